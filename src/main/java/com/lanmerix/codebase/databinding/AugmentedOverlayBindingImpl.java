/*
 * Finds the overlay's views in an inflated tree, passes them to the base class, and on each
 * binding pass writes text into three labels that have no public field. The public constructor
 * runs mapBindings over the tree into a 26-slot array, and the private constructor picks views out
 * of it by slot. The only state is one dirty-flag word guarded by the instance lock. invalidateAll
 * sets bit 0x1 and schedules a pass, and executeBindings takes and clears the flags before acting
 * on them.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Concrete binding for the overlay layout. The three mode labels are filled with atlas strings on the first pass.
 */
public class AugmentedOverlayBindingImpl extends AugmentedOverlayBinding {

    /**
     * No included layouts, so mapBindings fills no include slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, found by its
        // layout tag, and slots 1 to 3 are the labels, found by their binding tags, so none of
        // these need an entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, R.id.headerFrame goes to slot 4, and the private constructor casts
        // bindings[4] to FrameLayout for headerFrame.
        sViewsWithIds.put(R.id.headerFrame, 4);
        sViewsWithIds.put(R.id.ib_info, 5);
        sViewsWithIds.put(R.id.ib_cart, 6);
        sViewsWithIds.put(R.id.iv_logo, 7);
        sViewsWithIds.put(R.id.tv_navbarText, 8);
        sViewsWithIds.put(R.id.drawerLayout, 9);
        sViewsWithIds.put(R.id.logo_view, 10);
        sViewsWithIds.put(R.id.topRightButtonsContainer, 11);
        sViewsWithIds.put(R.id.openDrawer, 12);
        sViewsWithIds.put(R.id.action_button_toggle_gyro, 13);
        sViewsWithIds.put(R.id.action_button_start_cardboard, 14);
        sViewsWithIds.put(R.id.action_button_start_ar, 15);
        sViewsWithIds.put(R.id.showArTutorialButton, 16);
        sViewsWithIds.put(R.id.viewModeContainer, 17);
        sViewsWithIds.put(R.id.ar_view_frame, 18);
        sViewsWithIds.put(R.id.mini_holo_frame, 19);
        sViewsWithIds.put(R.id.to1_holo_frame, 20);
        sViewsWithIds.put(R.id.center_progress, 21);
        sViewsWithIds.put(R.id.ar_control_container, 22);
        sViewsWithIds.put(R.id.arResetButton, 23);
        sViewsWithIds.put(R.id.arPauseButton, 24);
        sViewsWithIds.put(R.id.closeCB_button, 25);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * mboundView1 to mboundView3 hold the labels that executeBindings writes. They are private, so
     * code outside this class reaches them only through the view tree.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    /**
     * mapBindings walks the tree under root once and fills slots 0 to 25. A view absent from the
     * layout leaves its slot null, and the casts below pass that null on.
     */
    public AugmentedOverlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private AugmentedOverlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields. The arguments follow the base class's field order, not slot
        // order: for example, actionButtonStartAr takes bindings[15] because
        // R.id.action_button_start_ar was put at 15.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.FrameLayout) bindings[22]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[24]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[23]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.ProgressBar) bindings[21]
            , (android.widget.FrameLayout) bindings[25]
            , (com.lanmerix.panic3dkit.view.P3DKDrawerLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[17]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // Clearing the tag that mapBindings used to find the label leaves the view's tag free for
        // other use.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // The root's layout tag is cleared the same way before setRootTag reuses the root.
        this.rootLayout.setTag(null);
        // setRootTag stores this binding on the root, so DataBindingUtil.getBinding(root) can find
        // it later.
        setRootTag(root);
        // Narrows the all-ones initial flags to 0x1 and schedules the first pass, which writes the
        // labels.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 comes only from invalidateAll, so the labels are rewritten once per
        // invalidation. Each call passes a view, a string key and an English text; for example,
        // mboundView1 gets smartview_mode_name_segmented_control_3d with 3D.
        if ((dirtyFlags & 0x1L) != 0) {
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.mboundView1, "smartview_mode_name_segmented_control_3d", "3D");
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.mboundView2, "smartview_mode_name_segmented_control_on_table", "On Table");
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.mboundView3, "smartview_mode_name_segmented_control_lifesize", "Life Size");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
