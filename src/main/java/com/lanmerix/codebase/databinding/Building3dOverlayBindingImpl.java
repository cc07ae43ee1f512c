/*
 * Fills the overlay binding with views found in an inflated tree and sets the text of three
 * segment labels that have no public field. The public constructor calls mapBindings, which walks
 * the tree into a 33-slot array using the id-to-slot table below; the private constructor casts
 * each slot to its field type and hands them to the base class. Pending work is one dirty bit
 * guarded by this object's lock: invalidateAll sets it and requests a rebind, and executeBindings
 * clears it and applies the labels. No variables or observable fields are bound, so only
 * invalidateAll raises the bit.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;
import com.lanmerix.professional_screen.util.DataBindingAdapters;

public class Building3dOverlayBindingImpl extends Building3dOverlayBinding {

    /**
     * Null, so mapBindings looks for no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0 to 3 are not listed because
        // those views are found without ids, and slots 4 to 32 follow here, which is why the array
        // holds 33 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headerFrame, 4);
        sViewsWithIds.put(R.id.ib_info, 5);
        sViewsWithIds.put(R.id.ib_cart, 6);
        sViewsWithIds.put(R.id.iv_logo, 7);
        sViewsWithIds.put(R.id.titleText, 8);
        sViewsWithIds.put(R.id.drawerLayout, 9);
        sViewsWithIds.put(R.id.contentRelativeLayout, 10);
        sViewsWithIds.put(R.id.topRightButtonsContainer, 11);
        sViewsWithIds.put(R.id.openDrawer, 12);
        sViewsWithIds.put(R.id.action_button_toggle_gyro, 13);
        sViewsWithIds.put(R.id.action_button_start_cardboard, 14);
        sViewsWithIds.put(R.id.showArTutorialButton, 15);
        sViewsWithIds.put(R.id.nextScene, 16);
        sViewsWithIds.put(R.id.previousScene, 17);
        sViewsWithIds.put(R.id.loadingIndicator, 18);
        sViewsWithIds.put(R.id.viewModeContainer, 19);
        sViewsWithIds.put(R.id.ar_view_frame, 20);
        sViewsWithIds.put(R.id.mini_holo_frame, 21);
        sViewsWithIds.put(R.id.to1_holo_frame, 22);
        sViewsWithIds.put(R.id.center_progress, 23);
        sViewsWithIds.put(R.id.tour_control_background_overlay, 24);
        sViewsWithIds.put(R.id.bt_tour_back, 25);
        sViewsWithIds.put(R.id.bt_tour_next, 26);
        sViewsWithIds.put(R.id.tv_tour_description, 27);
        sViewsWithIds.put(R.id.closeCB_button, 28);
        sViewsWithIds.put(R.id.ar_control_container, 29);
        sViewsWithIds.put(R.id.arResetButton, 30);
        sViewsWithIds.put(R.id.arPauseButton, 31);
        sViewsWithIds.put(R.id.action_button_container, 32);
    }
    /**
     * The three segment labels get text in executeBindings but have no public field, so only this
     * class can reach them.
     */
    @NonNull
    private final android.widget.TextView mSegment3dLabel;
    @NonNull
    private final android.widget.TextView mSegmentOnTableLabel;
    @NonNull
    private final android.widget.TextView mSegmentLifeSizeLabel;

    public Building3dOverlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the slot count: the root at 0, the three labels at 1 to 3, and the 29 views with
        // ids at 4 to 32.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private Building3dOverlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the base constructor, not slot order; for example
        // actionButtonContainer comes first and reads slot 32 because R.id.action_button_container
        // maps to 32. Swapping two entries of the same type would still compile but wire the wrong
        // view.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.FrameLayout) bindings[29]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[31]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[30]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.ImageButton) bindings[25]
            , (android.widget.ImageButton) bindings[26]
            , (android.widget.ProgressBar) bindings[23]
            , (android.widget.FrameLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.lanmerix.panic3dkit.view.P3DKDrawerLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[19]
            );
        this.mSegment3dLabel = (android.widget.TextView) bindings[1];
        // Clears the tag mapBindings relied on to locate this view, which has no id.
        this.mSegment3dLabel.setTag(null);
        this.mSegmentOnTableLabel = (android.widget.TextView) bindings[2];
        this.mSegmentOnTableLabel.setTag(null);
        this.mSegmentLifeSizeLabel = (android.widget.TextView) bindings[3];
        this.mSegmentLifeSizeLabel.setTag(null);
        this.rootLayout.setTag(null);
        // Associates this binding with root so DataBindingUtil lookups on that view can find it.
        setRootTag(root);
        // Raises the dirty bit so the label text is applied on the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs the bit, which is enough while 0x1 is the only flag.
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the writers hold, so a flag set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; every id is reported as set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing is observed, matching the 0 passed as the local field
        // count.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear in one locked step, so an invalidateAll that lands during the label
        // updates sets the bit again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                // Each label goes to DataBindingAdapters.setAtlasStringToView with a key and an
                // English text; the same three calls repeat after every invalidateAll.
                DataBindingAdapters.setAtlasStringToView(this.mSegment3dLabel, "smartview_mode_name_segmented_control_3d", "3D");
                DataBindingAdapters.setAtlasStringToView(this.mSegmentOnTableLabel, "smartview_mode_name_segmented_control_on_table", "On Table");
                DataBindingAdapters.setAtlasStringToView(this.mSegmentLifeSizeLabel, "smartview_mode_name_segmented_control_lifesize", "Life Size");
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): _all
    flag mapping end*/
}
