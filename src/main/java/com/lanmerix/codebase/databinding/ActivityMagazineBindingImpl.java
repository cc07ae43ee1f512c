/*
 * Keeps a magazine screen's header in step with a VFMagazineFeature: the nav-bar height, the left
 * and right nav-bar icons and labels, the logo, the title and the root background. The setters
 * record what changed as bits in mDirtyFlags (0x1 for the feature, 0x4 for everything) and request
 * a rebind. executeBindings later takes and clears those bits under the object lock and pushes
 * only the matching values to the views. The four click listeners made in the constructor all call
 * back into _internalCallbackOnClick with their own source id. That method reads the current
 * feature at click time and passes the left or right nav-bar item's link token on to
 * VFDataBindingUtil.onFeatureOrActionClicked.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.generated.callback.OnClickListener;

public class ActivityMagazineBindingImpl extends ActivityMagazineBinding implements OnClickListener.Listener {

    /**
     * No other layouts are included, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but get no bound value, each mapped to its slot in the bindings
     * array; slots 8 and 9 come from here, after the eight bound views in slots 0 to 7.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background_image, 8);
        sViewsWithIds.put(R.id.recyclerView, 9);
    }
    /**
     * Click listener for the right nav-bar label (source id 4); each of the four callbacks is
     * built once in the constructor and attached only during a full refresh.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    /**
     * Click listener for the left nav-bar label (source id 2).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    /**
     * Click listener for the left nav-bar icon button (source id 1).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    /**
     * Click listener for the right nav-bar icon button (source id 3).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    /**
     * Finds the views under root in one pass; the array size 10 must be one more than the highest
     * slot used, 9.
     */
    public ActivityMagazineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMagazineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands the views to the superclass by slot; the local field count of 0 means no
        // observable fields are watched, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // Resets the tag on each of the eight bound views once mapBindings has located them.
        this.headerFrame.setTag(null);
        this.ibNavBarLeft.setTag(null);
        this.ibNavBarRight.setTag(null);
        this.ivLogo.setTag(null);
        this.rootLayout.setTag(null);
        this.tvNavBarLeft.setTag(null);
        this.tvNavBarRight.setTag(null);
        this.tvTitle.setTag(null);
        // Links the root view to this binding, so DataBindingUtil.getBinding on the same root
        // returns this instance.
        setRootTag(root);
        // listeners
        mCallback23 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 4);
        mCallback21 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 2);
        mCallback20 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 1);
        mCallback22 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 3);
        // Marks everything pending, so the first rebind fills all views even if setFeature is
        // never called; with a null feature they get the defaults described in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than adding to them: 0x4 alone passes both the 0x5 and
                // the 0x4 tests in executeBindings, so every view and listener is set again. Until
                // this first runs the field holds all ones, which also counts as pending.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not declare, so a caller can tell the
        // value was not applied.
        boolean variableSet = true;
        if (BR.feature == variableId) {
            setFeature((com.lanmerix.magazinepage.config.VFMagazineFeature) variable);
        }
        else if (BR.activity == variableId) {
            setActivity((com.lanmerix.magazinepage.activities.VFMagazineActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeature(@Nullable com.lanmerix.magazinepage.config.VFMagazineFeature Feature) {
        // The field is written before the bit is set, so a rebind that sees 0x1 also sees the new
        // feature.
        this.mFeature = Feature;
        synchronized(this) {
            // Bit 0x1 marks only the feature-dependent views; it leaves the background color and
            // the listeners alone.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the feature property changed, before the rebind is
        // requested.
        notifyPropertyChanged(BR.feature);
        super.requestRebind();
    }
    @Override
    public void setActivity(@Nullable com.lanmerix.magazinepage.activities.VFMagazineActivity Activity) {
        // Only stores the reference: no view reads the activity, so no bit is set and no rebind is
        // requested.
        this.mActivity = Activity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (field count 0), so there is never a field change to
        // act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags inside the lock means a setter that runs during this pass
        // sets fresh bits and triggers another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mFeature once so every value below comes from the same object even if setFeature
        // runs meanwhile.
        com.lanmerix.magazinepage.config.VFMagazineFeature feature = mFeature;
        // read feature.isNavBarTitleVisible()
        boolean featureIsNavBarTitleVisible = false;
        // read feature.getNavBarLogoPath()
        java.lang.String featureNavBarLogoPath = null;
        // read feature.getTitleBarHeight()
        int featureTitleBarHeight = 0;
        // read feature.getRightNavBarItem()
        com.lanmerix.atlasclient.model.VFNavBarItem featureRightNavBarItem = null;
        // read feature.getLeftNavBarItem()
        com.lanmerix.atlasclient.model.VFNavBarItem featureLeftNavBarItem = null;
        // read feature.getLeftNavBarItem().getIconPath()
        java.lang.String featureLeftNavBarItemIconPath = null;
        // read feature.isNavBarTitleVisible() ? View.VISIBLE : View.GONE
        int isNavBarTitleVisibleViewVISIBLEViewGONE = 0;
        // read feature.getRightNavBarItem().getTitle()
        java.lang.String featureRightNavBarItemTitle = null;
        // read feature.getRightNavBarItem().getIconVisibility()
        int featureRightNavBarItemIconVisibility = 0;
        // read feature.getRightNavBarItem().getIconPath()
        java.lang.String featureRightNavBarItemIconPath = null;
        // read feature.getRightNavBarItem().getTitleVisibility()
        int featureRightNavBarItemTitleVisibility = 0;
        // read feature.getRightNavBarItem().getTintColor()
        int featureRightNavBarItemTintColor = 0;
        // read feature.getLeftNavBarItem().getTitle()
        java.lang.String featureLeftNavBarItemTitle = null;
        // read feature.getLeftNavBarItem().getTintColor()
        int featureLeftNavBarItemTintColor = 0;
        // read feature.getLeftNavBarItem().getIconVisibility()
        int featureLeftNavBarItemIconVisibility = 0;
        // read feature.getLeftNavBarItem().getTitleVisibility()
        int featureLeftNavBarItemTitleVisibility = 0;
        // read VFAppStyle.getBackgroundColor()
        int vFAppStyleGetBackgroundColor = 0;

        // 0x5 is true for a feature change (0x1) or a full refresh (0x4). When feature or one of
        // its nav-bar items is null, the defaults stay. For example, a null feature gives height
        // 0, null texts and images, and text color 0. The icons and labels get visibility 0, which
        // is View.VISIBLE, and the title gets View.GONE because the visibility flag stays false.
        if ((dirtyFlags & 0x5L) != 0) {
                if(feature != null) {
                    // read feature.isNavBarTitleVisible()
                    featureIsNavBarTitleVisible = feature.isNavBarTitleVisible();
                    // read feature.getNavBarLogoPath()
                    featureNavBarLogoPath = feature.getNavBarLogoPath();
                    // read feature.getTitleBarHeight()
                    featureTitleBarHeight = feature.getTitleBarHeight();
                    // read feature.getRightNavBarItem()
                    featureRightNavBarItem = feature.getRightNavBarItem();
                    // read feature.getLeftNavBarItem()
                    featureLeftNavBarItem = feature.getLeftNavBarItem();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(featureIsNavBarTitleVisible) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read feature.isNavBarTitleVisible() ? View.VISIBLE : View.GONE
                isNavBarTitleVisibleViewVISIBLEViewGONE = ((featureIsNavBarTitleVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // A null right item leaves its title, icon path, visibilities and tint at their
                // defaults.
                if(featureRightNavBarItem != null) {
                    // read feature.getRightNavBarItem().getTitle()
                    featureRightNavBarItemTitle = featureRightNavBarItem.getTitle();
                    // read feature.getRightNavBarItem().getIconVisibility()
                    featureRightNavBarItemIconVisibility = featureRightNavBarItem.getIconVisibility();
                    // read feature.getRightNavBarItem().getIconPath()
                    featureRightNavBarItemIconPath = featureRightNavBarItem.getIconPath();
                    // read feature.getRightNavBarItem().getTitleVisibility()
                    featureRightNavBarItemTitleVisibility = featureRightNavBarItem.getTitleVisibility();
                    // read feature.getRightNavBarItem().getTintColor()
                    featureRightNavBarItemTintColor = featureRightNavBarItem.getTintColor();
                }
                // A null left item likewise leaves all of its values at their defaults.
                if(featureLeftNavBarItem != null) {
                    // read feature.getLeftNavBarItem().getIconPath()
                    featureLeftNavBarItemIconPath = featureLeftNavBarItem.getIconPath();
                    // read feature.getLeftNavBarItem().getTitle()
                    featureLeftNavBarItemTitle = featureLeftNavBarItem.getTitle();
                    // read feature.getLeftNavBarItem().getTintColor()
                    featureLeftNavBarItemTintColor = featureLeftNavBarItem.getTintColor();
                    // read feature.getLeftNavBarItem().getIconVisibility()
                    featureLeftNavBarItemIconVisibility = featureLeftNavBarItem.getIconVisibility();
                    // read feature.getLeftNavBarItem().getTitleVisibility()
                    featureLeftNavBarItemTitleVisibility = featureLeftNavBarItem.getTitleVisibility();
                }
        }
        // The app background color is read only on a full refresh, so setFeature alone never
        // refreshes it.
        if ((dirtyFlags & 0x4L) != 0) {
                // read VFAppStyle.getBackgroundColor()
                vFAppStyleGetBackgroundColor = VFAppStyle.getBackgroundColor();
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // The header height comes straight from the feature, or 0 when there is none.
            com.lanmerix.magazinepage.VFMagazineDataBindingUtil.bindNavBarHeight(this.headerFrame, featureTitleBarHeight);
            com.lanmerix.magazinepage.VFMagazineDataBindingUtil.loadImageFit(this.ibNavBarLeft, featureLeftNavBarItemIconPath);
            this.ibNavBarLeft.setVisibility(featureLeftNavBarItemIconVisibility);
            com.lanmerix.magazinepage.VFMagazineDataBindingUtil.loadImageFit(this.ibNavBarRight, featureRightNavBarItemIconPath);
            this.ibNavBarRight.setVisibility(featureRightNavBarItemIconVisibility);
            com.lanmerix.magazinepage.VFMagazineDataBindingUtil.loadImageFit(this.ivLogo, featureNavBarLogoPath);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNavBarLeft, featureLeftNavBarItemTitle);
            this.tvNavBarLeft.setTextColor(featureLeftNavBarItemTintColor);
            this.tvNavBarLeft.setVisibility(featureLeftNavBarItemTitleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNavBarRight, featureRightNavBarItemTitle);
            this.tvNavBarRight.setTextColor(featureRightNavBarItemTintColor);
            this.tvNavBarRight.setVisibility(featureRightNavBarItemTitleVisibility);
            // The title text helper gets the whole feature, which may be null, while the title's
            // visibility comes from isNavBarTitleVisible.
            com.lanmerix.magazinepage.VFMagazineDataBindingUtil.bindMagazineTitleText(this.tvTitle, feature);
            this.tvTitle.setVisibility(isNavBarTitleVisibleViewVISIBLEViewGONE);
        }
        // The listeners need no feature-driven update because each callback reads mFeature when
        // clicked, so they are set only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {
            this.ibNavBarLeft.setOnClickListener(mCallback20);
            this.ibNavBarRight.setOnClickListener(mCallback22);
            // The int color is turned into a drawable before being set as the root layout's
            // background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(vFAppStyleGetBackgroundColor));
            this.tvNavBarLeft.setOnClickListener(mCallback21);
            this.tvNavBarRight.setOnClickListener(mCallback23);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 1 and 2 (left icon and label) lead to the same left-item action, and ids 3 and 4
        // (right icon and label) to the right-item action; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // feature != null
                boolean featureJavaLangObjectNull = false;
                // feature.getLeftNavBarItem()
                com.lanmerix.atlasclient.model.VFNavBarItem featureLeftNavBarItem = null;
                // feature
                com.lanmerix.magazinepage.config.VFMagazineFeature feature = mFeature;
                // feature.getLeftNavBarItem() != null
                boolean featureLeftNavBarItemJavaLangObjectNull = false;



                // A click before any feature is set is ignored.
                featureJavaLangObjectNull = (feature) != (null);
                if (featureJavaLangObjectNull) {


                    // The item is read at click time, so a new feature takes effect here even
                    // before the views are rebound.
                    featureLeftNavBarItem = feature.getLeftNavBarItem();

                    // A feature without a left item ignores the click.
                    featureLeftNavBarItemJavaLangObjectNull = (featureLeftNavBarItem) != (null);
                    if (featureLeftNavBarItemJavaLangObjectNull) {




                        // Passes the clicked view, the item's link token and the feature on for
                        // handling.
                        com.lanmerix.atlasclient.utils.VFDataBindingUtil.onFeatureOrActionClicked(callbackArg_0, featureLeftNavBarItem.getFeatureLinkToken(), feature);
                    }
                }
                break;
            }
            case 4: {
                // feature.getRightNavBarItem()
                com.lanmerix.atlasclient.model.VFNavBarItem featureRightNavBarItem = null;
                // feature != null
                boolean featureJavaLangObjectNull = false;
                // feature.getRightNavBarItem() != null
                boolean featureRightNavBarItemJavaLangObjectNull = false;
                // feature
                com.lanmerix.magazinepage.config.VFMagazineFeature feature = mFeature;



                // Right label: same null checks as the left cases, but with the right nav-bar
                // item.
                featureJavaLangObjectNull = (feature) != (null);
                if (featureJavaLangObjectNull) {


                    featureRightNavBarItem = feature.getRightNavBarItem();

                    featureRightNavBarItemJavaLangObjectNull = (featureRightNavBarItem) != (null);
                    if (featureRightNavBarItemJavaLangObjectNull) {




                        // Passes the clicked view, the right item's link token and the feature on
                        // for handling.
                        com.lanmerix.atlasclient.utils.VFDataBindingUtil.onFeatureOrActionClicked(callbackArg_0, featureRightNavBarItem.getFeatureLinkToken(), feature);
                    }
                }
                break;
            }
            case 2: {
                // feature
                com.lanmerix.magazinepage.config.VFMagazineFeature feature = mFeature;
                // feature != null
                boolean featureJavaLangObjectNull = false;
                // feature.getLeftNavBarItem()
                com.lanmerix.atlasclient.model.VFNavBarItem featureLeftNavBarItem = null;
                // feature.getLeftNavBarItem() != null
                boolean featureLeftNavBarItemJavaLangObjectNull = false;



                // Left label: identical to the left icon case.
                featureJavaLangObjectNull = (feature) != (null);
                if (featureJavaLangObjectNull) {


                    featureLeftNavBarItem = feature.getLeftNavBarItem();

                    featureLeftNavBarItemJavaLangObjectNull = (featureLeftNavBarItem) != (null);
                    if (featureLeftNavBarItemJavaLangObjectNull) {




                        com.lanmerix.atlasclient.utils.VFDataBindingUtil.onFeatureOrActionClicked(callbackArg_0, featureLeftNavBarItem.getFeatureLinkToken(), feature);
                    }
                }
                break;
            }
            case 3: {
                // feature
                com.lanmerix.magazinepage.config.VFMagazineFeature feature = mFeature;
                // feature.getRightNavBarItem()
                com.lanmerix.atlasclient.model.VFNavBarItem featureRightNavBarItem = null;
                // feature != null
                boolean featureJavaLangObjectNull = false;
                // feature.getRightNavBarItem() != null
                boolean featureRightNavBarItemJavaLangObjectNull = false;



                // Right icon: identical to the right label case.
                featureJavaLangObjectNull = (feature) != (null);
                if (featureJavaLangObjectNull) {


                    featureRightNavBarItem = feature.getRightNavBarItem();

                    featureRightNavBarItemJavaLangObjectNull = (featureRightNavBarItem) != (null);
                    if (featureRightNavBarItemJavaLangObjectNull) {




                        com.lanmerix.atlasclient.utils.VFDataBindingUtil.onFeatureOrActionClicked(callbackArg_0, featureRightNavBarItem.getFeatureLinkToken(), feature);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
