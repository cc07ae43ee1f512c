/*
 * Fills a grid cell from a VFGridNavigationEntry and the page activity's grid settings, and routes
 * clicks on the cell root to DataBindingUtils. mDirtyFlags uses three bits: 0x1 is obj, 0x2 is
 * activity, 0x4 is a full refresh. The setters set their bit, and executeBindings applies only the
 * views whose mask matches, then clears the flags. The constructor creates the click callback
 * before invalidateAll, so the first pass can attach it. At click time _internalCallbackOnClick
 * reads the current obj and activity.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.generated.callback.OnClickListener;
import com.lanmerix.gridnavigationpage.activities.VFGridNavigationPageActivity;
import com.lanmerix.gridnavigationpage.models.VFGridNavigationEntry;

public class ViewholderGridItemBindingImpl extends ViewholderGridItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback19;

    public ViewholderGridItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 ripple root, 1 background image, 2 overlay frame, 3 icon/title container,
        // 4 icon, 5 title text, 6 disclosure image, 7 not-downloaded overlay. Slots 2 and 5 stay
        // private here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewholderGridItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (com.balysv.materialripple.MaterialRippleLayout) bindings[0]
            );
        this.disclosureImage.setTag(null);
        this.iconImageView.setTag(null);
        this.iconTitleLinearContainer.setTag(null);
        this.ivItemBackgroundImage.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.notDownloadedOverlay.setTag(null);
        this.viewholderRoot.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new OnClickListener(this, 1);
        // The listener must exist before invalidateAll. The first executeBindings sees bit 0x4 and
        // sets it on the root.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 matches both masks 0x5 and 0x6, so a full refresh rebinds every view and
                // reattaches the click listener. Assignment replaces any pending bits, which this
                // refresh covers anyway.
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR id. An id that is neither obj nor activity changes nothing and
        // returns false.
        if (BR.obj == variableId) {
            // A value of another type throws ClassCastException at this cast.
            setObj((VFGridNavigationEntry) variable);
        }
        else if (BR.activity == variableId) {
            setActivity((VFGridNavigationPageActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setObj(@Nullable VFGridNavigationEntry Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Example: with flags 0, setObj makes them 0x1. Then 0x1 & 0x5 = 1, so the entry views
            // refresh, while 0x1 & 0x6 = 0 skips the activity-driven views.
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified now, while views change only when the scheduled rebind runs.
        notifyPropertyChanged(BR.obj);
        super.requestRebind();
    }
    public void setActivity(@Nullable VFGridNavigationPageActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x2 is caught only by mask 0x6: disclosure image and top margin.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.activity);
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
            // Taking and clearing together under the lock means a setter running during this pass
            // sets a fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copying to locals gives every read below one consistent pair, even if a setter runs
        // meanwhile.
        com.lanmerix.gridnavigationpage.models.VFGridNavigationEntry obj = mObj;
        com.lanmerix.gridnavigationpage.activities.VFGridNavigationPageActivity activity = mActivity;
        // Defaults stand when a source is null: strings and enums stay null and ints stay 0. These
        // defaults are still pushed to the views below.
        java.lang.String activityFeatureGridNavigationPageDisclosureImagePath = null;
        com.lanmerix.gridnavigationpage.models.VFGridNavigationEntry.VFOverlayMode objOverlayMode = null;
        java.lang.String objTitle = null;
        java.lang.String objIconImagePath = null;
        int objTitleColor = 0;
        int objOverlayColorARGB = 0;
        com.lanmerix.gridnavigationpage.models.VFGridNavigationEntry.VFTitleAlignment objTitleAlignment = null;
        java.lang.String objBackgroundImagePath = null;
        com.lanmerix.gridnavigationpage.models.VFGridNavigationEntry.VFTitleMode objTitleMode = null;
        com.lanmerix.gridnavigationpage.config.VFGridNavigationPageFeature activityFeature = null;
        com.lanmerix.gridnavigationpage.models.VFGridNavigationPage activityFeatureGridNavigationPage = null;
        int activityFeatureGridNavigationPageInterItemSpace = 0;
        int objBackgroundColor = 0;

        if ((dirtyFlags & 0x5L) != 0) {

                // With obj null nothing is read, so the views get a null title and color 0, which
                // is fully transparent in ARGB, for title, overlay and background.
                if (obj != null) {
                    // read obj.overlayMode
                    objOverlayMode = obj.getOverlayMode();
                    // read obj.backgroundImagePath
                    objBackgroundImagePath = obj.getBackgroundImagePath();
                    // read obj.titleColor
                    objTitleColor = obj.getTitleColor();
                    // read obj.title
                    objTitle = obj.getTitle();
                    // read obj.iconImagePath
                    objIconImagePath = obj.getIconImagePath();
                    // read obj.titleAlignment
                    objTitleAlignment = obj.getTitleAlignment();
                    // read obj.overlayColorARGB
                    objOverlayColorARGB = obj.getOverlayColorARGB();
                    // read obj.backgroundColor
                    objBackgroundColor = obj.getBackgroundColor();
                    // read obj.titleMode
                    objTitleMode = obj.getTitleMode();
                }
        }
        // Walks activity, then feature, then gridNavigationPage, stopping at the first null.
        // Spacing then stays 0 and the disclosure path null.
        if ((dirtyFlags & 0x6L) != 0) {

                // read activity.feature
                activityFeature = null;
                if (activity != null) {
                    activityFeature = activity.getFeature();
                }
                // read activity.feature.gridNavigationPage
                activityFeatureGridNavigationPage = null;
                if (activityFeature != null) {
                    activityFeatureGridNavigationPage = activityFeature.getGridNavigationPage();
                }


                if (activityFeatureGridNavigationPage != null) {
                    // read activity.feature.gridNavigationPage.interItemSpace
                    activityFeatureGridNavigationPageInterItemSpace = activityFeatureGridNavigationPage.getInterItemSpace();
                    // read activity.feature.gridNavigationPage.disclosureImagePath
                    activityFeatureGridNavigationPageDisclosureImagePath = activityFeatureGridNavigationPage.getDisclosureImagePath();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Same mask as the reads above, so these two views change only on a new activity or a
            // full refresh.
            com.lanmerix.gridnavigationpage.utils.DataBindingUtils.loadImageFit(this.disclosureImage, activityFeatureGridNavigationPageDisclosureImagePath);
            com.lanmerix.gridnavigationpage.utils.DataBindingUtils.bindLayoutMarginTop(this.viewholderRoot, activityFeatureGridNavigationPageInterItemSpace);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Entry-driven views update on bit 0x1 or a full refresh.
            com.lanmerix.gridnavigationpage.utils.DataBindingUtils.loadImageHalfSize(this.iconImageView, objIconImagePath);
            com.lanmerix.gridnavigationpage.utils.DataBindingUtils.bindTitleAlignment(this.iconTitleLinearContainer, objTitleAlignment);
            com.lanmerix.gridnavigationpage.utils.DataBindingUtils.bindTitleMode(this.iconTitleLinearContainer, objTitleMode);
            com.lanmerix.gridnavigationpage.utils.DataBindingUtils.loadImage(this.ivItemBackgroundImage, objBackgroundImagePath);
            // The overlay ARGB int is wrapped as a drawable for the frame at slot 2. The same
            // alignment and overlay mode also go to notDownloadedOverlay, so both frames get
            // identical settings.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(objOverlayColorARGB));
            com.lanmerix.gridnavigationpage.utils.DataBindingUtils.bindTitleAlignment(this.mboundView2, objTitleAlignment);
            com.lanmerix.gridnavigationpage.utils.DataBindingUtils.bindOverlayMode(this.mboundView2, objOverlayMode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, objTitle);
            // The raw ARGB int is applied as is, so with obj null the title is drawn in color 0.
            this.mboundView5.setTextColor(objTitleColor);
            com.lanmerix.gridnavigationpage.utils.DataBindingUtils.bindTitleAlignment(this.notDownloadedOverlay, objTitleAlignment);
            com.lanmerix.gridnavigationpage.utils.DataBindingUtils.bindOverlayMode(this.notDownloadedOverlay, objOverlayMode);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.viewholderRoot, androidx.databinding.adapters.Converters.convertColorToDrawable(objBackgroundColor));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only a full refresh reaches here. Later setObj or setActivity calls leave the
            // existing root listener in place.
            this.viewholderRoot.setOnClickListener(mCallback19);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // obj
        com.lanmerix.gridnavigationpage.models.VFGridNavigationEntry obj = mObj;
        // obj != null
        boolean objJavaLangObjectNull = false;
        // activity
        com.lanmerix.gridnavigationpage.activities.VFGridNavigationPageActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // obj.featureLinkToken
        java.lang.String objFeatureLinkToken = null;



        // Runs when the root is clicked through mCallback19, which is the only callback, so
        // sourceId is not checked. It forwards only when both obj and activity are set, and passes
        // the link token without a null check.
        objJavaLangObjectNull = (obj) != (null);
        if (objJavaLangObjectNull) {




            objFeatureLinkToken = obj.getFeatureLinkToken();


            activityJavaLangObjectNull = (activity) != (null);
            if (activityJavaLangObjectNull) {


                // The feature is read from the activity at click time, not taken from the last
                // bind.
                com.lanmerix.gridnavigationpage.utils.DataBindingUtils.onFeatureOrActionClicked(callbackArg_0, objFeatureLinkToken, activity.getFeature());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
