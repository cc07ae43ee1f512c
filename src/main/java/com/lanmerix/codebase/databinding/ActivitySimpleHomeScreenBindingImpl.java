/*
 * Concrete binding for activity_simple_home_screen that only maps views. The constructor fills the
 * eight view fields from one mapBindings pass. setActivity just stores the activity reference, and
 * executeBindings clears the dirty flags without touching any view. mDirtyFlags is the only state
 * shared by invalidateAll, hasPendingBindings and executeBindings.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class ActivitySimpleHomeScreenBindingImpl extends ActivitySimpleHomeScreenBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 are found by id. Slot 0 is the root, located through its binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backgroundImageSwitcher, 1);
        sViewsWithIds.put(R.id.backgroundImageViewOne, 2);
        sViewsWithIds.put(R.id.backgroundImageViewTwo, 3);
        sViewsWithIds.put(R.id.logo_container, 4);
        sViewsWithIds.put(R.id.leftMenuButtonContainer, 5);
        sViewsWithIds.put(R.id.centerMenuDivider, 6);
        sViewsWithIds.put(R.id.rightMenuButtonContainer, 7);
    }

    public ActivitySimpleHomeScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count, one per index 0 to 7 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySimpleHomeScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ViewFlipper) bindings[1]
            , (com.lanmerix.parallax_imageview.ParallaxImageView) bindings[2]
            , (com.lanmerix.parallax_imageview.ParallaxImageView) bindings[3]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Clears the root's mapping tag now that the root sits in slot 0.
        this.rootView.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 and schedules a pass, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Accepts only BR.activity. Other ids return false, and a value of another type throws
        // ClassCastException.
        if (BR.activity == variableId) {
            setActivity((com.lanmerix.simplehomescreen.activities.VFSimpleHomeScreenActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.lanmerix.simplehomescreen.activities.VFSimpleHomeScreenActivity Activity) {
        // Only stores the reference. No flag bit is set and no rebind is requested, so the views
        // do not change.
        this.mActivity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen under one lock. With no expressions in this layout,
            // clearing is the whole pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
