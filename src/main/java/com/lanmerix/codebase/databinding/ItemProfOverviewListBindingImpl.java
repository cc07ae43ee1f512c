/*
 * Binds a swipeable list row whose views are looked up once and whose four button labels are
 * filled in a single pass. The constructor maps 21 views, clears their binding tags and calls
 * invalidateAll, which sets flag 0x1 and schedules executeBindings. executeBindings takes and
 * clears the flags under the object lock. While 0x1 is set, it passes each label view a string key
 * and a string read from that view's resources to DataBindingAdapters.setAtlasStringToView. There
 * are no variables or observed fields, so only another invalidateAll marks the row dirty again.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmerix.codebase.R;

public class ItemProfOverviewListBindingImpl extends ItemProfOverviewListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 4 are absent here
        // because those views are found by their binding tags, while slots 5 to 20 are found by
        // id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.belowView, 5);
        sViewsWithIds.put(R.id.bewloCardContainer, 6);
        sViewsWithIds.put(R.id.deleteButtonBackground, 7);
        sViewsWithIds.put(R.id.deleteButtonFrame, 8);
        sViewsWithIds.put(R.id.deleteButton, 9);
        sViewsWithIds.put(R.id.shareBackground, 10);
        sViewsWithIds.put(R.id.deleteContentButton, 11);
        sViewsWithIds.put(R.id.swipeView, 12);
        sViewsWithIds.put(R.id.card_view, 13);
        sViewsWithIds.put(R.id.appIconImageView, 14);
        sViewsWithIds.put(R.id.notDownloadedOverlayView, 15);
        sViewsWithIds.put(R.id.currentlyDownloadDingProgressView, 16);
        sViewsWithIds.put(R.id.appTitleTextView, 17);
        sViewsWithIds.put(R.id.appLastUpdatedTextView, 18);
        sViewsWithIds.put(R.id.privateTextView, 19);
        sViewsWithIds.put(R.id.statusIndicatorContainer, 20);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView2;
    // dirty flags, all set until the first binding
    private long mDirtyFlags = -1L;

    public ItemProfOverviewListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 21 sizes the array to hold slots 0 through 20, matching the highest index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ItemProfOverviewListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields and hands each slot to the parent constructor in its parameter
        // order, so each cast must match the view type at that slot. Slot 0 holds the SwipeLayout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.ImageView) bindings[9]
            , (androidx.percentlayout.widget.PercentFrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[20]
            , (com.daimajia.swipe.SwipeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.Button) bindings[4]
            );
        // Clearing the tags drops the binding markers once the views have been found. setRootTag
        // then links the root view back to this binding.
        this.deleteButtonTextView.setTag(null);
        this.deleteContentButtonTextView.setTag(null);
        // Slot 2 has no field in the parent, so it is kept here for the label set in
        // executeBindings.
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.swipeLayout.setTag(null);
        this.updateAppContentButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than or-ing is enough because 0x1 is the only bit this binding
                // uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so nothing is stored for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a flag set by another thread during binding is
            // kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Each call gets the view, a string key and the text of a string resource looked up
            // through that same view's resources.
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.deleteButtonTextView, "professional_view_cell_item_delete_button", this.deleteButtonTextView.getResources().getString(R.string.prof_delete));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.deleteContentButtonTextView, "professional_bookmark_view_cell_item_delete_content_button", this.deleteContentButtonTextView.getResources().getString(R.string.prof_delete_content));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.mboundView2, "professional_view_cell_item_share_button", this.mboundView2.getResources().getString(R.string.prof_share));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.updateAppContentButton, "card_view_update_button", this.updateAppContentButton.getResources().getString(R.string.update_text_prof));
        }
    }
}
