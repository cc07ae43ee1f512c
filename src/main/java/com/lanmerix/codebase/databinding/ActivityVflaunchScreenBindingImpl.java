/*
 * Finds the six launch screen views once, then on each rebind passes the feature's background
 * image token to DataBindingUtils.bindImageTokenCenterCrop for the background image and paints the
 * custom nav bar with the feature's nav bar colour. A two-bit dirty mask kept under
 * synchronized(this) records pending work: setFeature sets 0x1 and invalidateAll sets 0x2. Both
 * bits drive the same two updates, so any pending bit refreshes both views when executeBindings
 * runs.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class ActivityVflaunchScreenBindingImpl extends ActivityVflaunchScreenBinding {

    /**
     * Null because the layout includes no sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 3 to 5 hold views found by id; slots 0 to 2 are the root, background image and nav
     * bar, found by the tags cleared in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.blurView, 3);
        sViewsWithIds.put(R.id.featurePager, 4);
        sViewsWithIds.put(R.id.sliderDots, 5);
    }

    public ActivityVflaunchScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, one more than the highest index 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityVflaunchScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (eightbitlab.com.blurview.BlurView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (com.lanmerix.launchscreen.model.WrapContentHeightViewPager) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Removes the lookup tags from the three views with binding expressions once they are
        // found.
        this.backgroundImageView.setTag(null);
        this.customNavBar.setTag(null);
        this.rootFrameLayout.setTag(null);
        // Stores this binding on the root so later lookups from that view return this instance.
        setRootTag(root);
        // Sets bit 0x2 so the first pass fills both bound views even before a feature is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing; losing a pending 0x1 is harmless because 0x2 passes
                // the same 0x3 checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the feature variable is recognised; other ids return false and change nothing.
        if (BR.feature == variableId) {
            setFeature((com.lanmerix.launchscreen.feature.VFLaunchScreenFeature) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeature(@Nullable com.lanmerix.launchscreen.feature.VFLaunchScreenFeature Feature) {
        this.mFeature = Feature;
        synchronized(this) {
            // ORs so a pending 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding that the feature property changed.
        notifyPropertyChanged(BR.feature);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; later setFeature calls set a new bit and request
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String featureBackgroundImageToken = null;
        android.graphics.drawable.ColorDrawable androidxDatabindingConverterIntToDrawableFeatureNavbarBackgroundColor = null;
        com.lanmerix.launchscreen.feature.VFLaunchScreenFeature feature = mFeature;
        int featureNavbarBackgroundColor = 0;

        // Either bit passes: flags 0x1 after setFeature give 0x1 & 0x3 = 1, flags 0x2 after
        // invalidateAll give 2.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null feature leaves the token null and the colour 0, so a null token is passed
                // on and the nav bar gets a transparent ColorDrawable.
                if (feature != null) {
                    // read feature.backgroundImageToken
                    featureBackgroundImageToken = feature.getBackgroundImageToken();
                    // read feature.navbar_background_color
                    featureNavbarBackgroundColor = feature.getNavbar_background_color();
                }


                // read androidx.databinding.adapters.Converters.convertColorToDrawable(feature.navbar_background_color)
                androidxDatabindingConverterIntToDrawableFeatureNavbarBackgroundColor = androidx.databinding.adapters.Converters.convertColorToDrawable(featureNavbarBackgroundColor);
        }
        // Same mask as the block above, so the computed values are applied only when they were
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            com.lanmerix.launchscreen.utils.DataBindingUtils.bindImageTokenCenterCrop(this.backgroundImageView, featureBackgroundImageToken);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.customNavBar, androidxDatabindingConverterIntToDrawableFeatureNavbarBackgroundColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feature
        flag 1 (0x2L): null
    flag mapping end*/
}
