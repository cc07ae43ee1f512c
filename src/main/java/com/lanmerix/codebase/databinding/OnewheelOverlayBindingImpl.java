/*
 * Connects the overlay layout's views to OnewheelOverlayBinding and writes three text labels
 * during a binding pass. The public constructor maps the inflated tree into 42 slots. The private
 * constructor passes the id-named slots up to the superclass as typed views and keeps slots 1 to
 * 3, TextViews without ids, in its own fields. invalidateAll sets the one dirty bit and requests a
 * rebind. executeBindings takes and clears the bits under this object's lock and, when bit 0x1 was
 * set, hands each label view a string key and a literal text through
 * DataBindingAdapters.setAtlasStringToView.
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
public class OnewheelOverlayBindingImpl extends OnewheelOverlayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-to-slot table; it begins at 4 because slots 0 to 3 hold the root and the three tagged
        // label views. Example: R.id.drawerLayout maps to slot 7, which is cast to
        // P3DKDrawerLayout in the superclass call.
        sViewsWithIds.put(R.id.headerFrame, 4);
        sViewsWithIds.put(R.id.tvTitleView, 5);
        sViewsWithIds.put(R.id.rightNavBarIconContainer, 6);
        sViewsWithIds.put(R.id.drawerLayout, 7);
        sViewsWithIds.put(R.id.oneWheellayoutconainer, 8);
        sViewsWithIds.put(R.id.logo_view, 9);
        sViewsWithIds.put(R.id.topRightButtonsContainer, 10);
        sViewsWithIds.put(R.id.openDrawer, 11);
        sViewsWithIds.put(R.id.actionButtonStart3D, 12);
        sViewsWithIds.put(R.id.actionButtonStartEgo, 13);
        sViewsWithIds.put(R.id.ib_marker_settings, 14);
        sViewsWithIds.put(R.id.resetArButton, 15);
        sViewsWithIds.put(R.id.showArTutorialButton, 16);
        sViewsWithIds.put(R.id.categoryScrollView, 17);
        sViewsWithIds.put(R.id.categoryContainer, 18);
        sViewsWithIds.put(R.id.pickerRecycler, 19);
        sViewsWithIds.put(R.id.tvProductTitleView, 20);
        sViewsWithIds.put(R.id.viewModeContainer, 21);
        sViewsWithIds.put(R.id.ar_view_frame, 22);
        sViewsWithIds.put(R.id.mini_holo_frame, 23);
        sViewsWithIds.put(R.id.to1_holo_frame, 24);
        sViewsWithIds.put(R.id.onetooneRadio, 25);
        sViewsWithIds.put(R.id.center_progress, 26);
        sViewsWithIds.put(R.id.ar_control_container, 27);
        sViewsWithIds.put(R.id.arResetButton, 28);
        sViewsWithIds.put(R.id.arPauseButton, 29);
        sViewsWithIds.put(R.id.screenShotButtonContainer, 30);
        sViewsWithIds.put(R.id.screenShotButton, 31);
        sViewsWithIds.put(R.id.screenShotButtonOutlineReset, 32);
        sViewsWithIds.put(R.id.enableScreenshotButton, 33);
        sViewsWithIds.put(R.id.closeScreenshotModeButton, 34);
        sViewsWithIds.put(R.id.screenShowPreviewContainer, 35);
        sViewsWithIds.put(R.id.screenShowPreviewView, 36);
        sViewsWithIds.put(R.id.saveScreenShotButton, 37);
        sViewsWithIds.put(R.id.shareScreenShotButton, 38);
        sViewsWithIds.put(R.id.deleteScreenShotButton, 39);
        sViewsWithIds.put(R.id.flashView, 40);
        sViewsWithIds.put(R.id.action_button_container, 41);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public OnewheelOverlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 covers slots 0 to 41; action_button_container at 41 is the highest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private OnewheelOverlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the order of the superclass parameters, not by slot: the first
        // argument is bindings[41] and the root at slot 0 comes much later. Many arguments share a
        // type, so a swapped slot would still compile while binding the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.FrameLayout) bindings[27]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[29]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[28]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.HorizontalScrollView) bindings[17]
            , (android.widget.ProgressBar) bindings[26]
            , (android.widget.ImageButton) bindings[34]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[39]
            , (com.lanmerix.panic3dkit.view.P3DKDrawerLayout) bindings[7]
            , (android.widget.ImageButton) bindings[33]
            , (android.widget.FrameLayout) bindings[40]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[25]
            , (android.widget.ImageButton) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[37]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (android.widget.FrameLayout) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (android.widget.FrameLayout) bindings[35]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (android.widget.TextView) bindings[38]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[21]
            );
        // The three label views have no id, so only this class holds them, in private fields, for
        // executeBindings to write into.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Clears the tag by which mapBindings found the root, as done for each label just above.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which writes the three labels.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 exists; setting it is what makes the next pass rewrite the labels.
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
        // Every id is reported as set though nothing is stored; the pass reads no variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and then zeroing under the lock means a concurrent invalidateAll sets the
            // bit again for a later pass instead of being lost.
            mDirtyFlags = 0;
        }
        // Taken on the first pass, since the flags start nonzero, and after each invalidateAll;
        // otherwise the labels are left as they are.
        if ((dirtyFlags & 0x1L) != 0) {
            // Each call passes the target view, a string key and a literal English label. The
            // pairs are fixed: mboundView1 gets the 3D key, mboundView2 the on-table key and
            // mboundView3 the life-size key.
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.mboundView1, "smartview_mode_name_segmented_control_3d", "3D");
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.mboundView2, "smartview_mode_name_segmented_control_on_table", "On Table");
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.mboundView3, "smartview_mode_name_segmented_control_lifesize", "Life Size");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
