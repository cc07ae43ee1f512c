/*
 * Implements the bookmark row binding: a static table maps layout view ids to slots in the array
 * that mapBindings fills, and the constructor hands those slots to the superclass fields. The row
 * has no bound variables or expressions. invalidateAll, hasPendingBindings and executeBindings
 * share one dirty flag word under a lock, so rebinding only clears that word.
 */
package com.lanmerix.preview_app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.preview_app.R;

public class ItemBookmarkOverviewListBindingImpl extends ItemBookmarkOverviewListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the mapped views array; slot 0 is kept for the root,
        // which is why numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.belowView, 1);
        sViewsWithIds.put(R.id.deleteButton, 2);
        sViewsWithIds.put(R.id.removeBookmarkButton, 3);
        sViewsWithIds.put(R.id.swipeView, 4);
        sViewsWithIds.put(R.id.appIconImageView, 5);
        sViewsWithIds.put(R.id.appTitleTextView, 6);
        sViewsWithIds.put(R.id.appLastUpdatedTextView, 7);
        sViewsWithIds.put(R.id.notDownloadedOverlayView, 8);
        sViewsWithIds.put(R.id.currentlyDownloadDingProgressView, 9);
        sViewsWithIds.put(R.id.appIconImageViewProgressOverlay, 10);
        sViewsWithIds.put(R.id.statusIndicatorContainer, 11);
        sViewsWithIds.put(R.id.downloadAppImageView, 12);
        sViewsWithIds.put(R.id.updateAppContentButton, 13);
    }

    public ItemBookmarkOverviewListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated hierarchy and fills a 14-element array, the root plus the
        // 13 ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemBookmarkOverviewListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields, then casts each slot in the order the superclass constructor
        // expects, for example slot 5 to the app icon and slot 0 to the swipe layout root.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[8]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[11]
            , (com.daimajia.swipe.SwipeLayout) bindings[0]
            , (com.balysv.materialripple.MaterialRippleLayout) bindings[4]
            , (android.widget.Button) bindings[13]
            );
        // Clears the root's existing tag before setRootTag stores this binding on it, so later
        // lookups from that view find this object.
        this.swipeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single dirty bit is enough because the row has no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, since the field starts with every
            // bit set and the constructor also invalidates.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable ids exist for this row; every call returns true without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags under the same lock as invalidateAll; with nothing to apply,
        // a binding pass only clears the pending state.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
