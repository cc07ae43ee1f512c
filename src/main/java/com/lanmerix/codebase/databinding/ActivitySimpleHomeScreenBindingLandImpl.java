/*
 * Maps the same views to the same slot numbers as ActivitySimpleHomeScreenBindingImpl, so either
 * class can back an ActivitySimpleHomeScreenBinding and callers see the same fields. The
 * constructor maps eight views in one pass. setActivity stores the reference without scheduling
 * work, and executeBindings only resets mDirtyFlags, which it shares with invalidateAll and
 * hasPendingBindings. After construction, no method here updates any view.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class ActivitySimpleHomeScreenBindingLandImpl extends ActivitySimpleHomeScreenBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 1 to 7. Slot 0, the RelativeLayout root, is located through its binding
        // tag instead.
        sViewsWithIds.put(R.id.backgroundImageSwitcher, 1);
        sViewsWithIds.put(R.id.backgroundImageViewOne, 2);
        sViewsWithIds.put(R.id.backgroundImageViewTwo, 3);
        sViewsWithIds.put(R.id.logo_container, 4);
        sViewsWithIds.put(R.id.leftMenuButtonContainer, 5);
        sViewsWithIds.put(R.id.centerMenuDivider, 6);
        sViewsWithIds.put(R.id.rightMenuButtonContainer, 7);
    }

    public ActivitySimpleHomeScreenBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an 8-entry array sized for indexes 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySimpleHomeScreenBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, matching onFieldChange returning false.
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
        this.rootView.setTag(null);
        setRootTag(root);
        // Leaves the flags at 0x2 until the scheduled pass clears them.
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
        // Accepts only BR.activity. Other ids return false, and a non-activity value throws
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
        // A plain assignment. Nothing is marked dirty, so no rebind follows.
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
            // The snapshot and reset happen as one locked step, so a concurrent invalidateAll is
            // either seen before the reset or left pending afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
