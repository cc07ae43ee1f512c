/*
 * Binds a contact screen layout with a map view, header frame, fallback image, title, info text
 * and six share buttons to a VFMapContactActivity. The activity's feature and its map contact page
 * supply a title, a fallback image path and six share strings, and static VFAppStyle getters
 * supply background, foreground and text colours. setVariable or setActivity sets bit 0 of
 * mDirtyFlags and invalidateAll sets bit 1; each then asks for a rebind. executeBindings later
 * takes and clears those bits and pushes values into the views. The six click listeners all route
 * to _internalCallbackOnClick, which reads the tapped button's share string again at click time
 * and passes it to DataBindingUtils.onButtonClick.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;
import com.lanmerix.map_contact_feature.activities.VFMapContactActivity;

/**
 * Implements the callback Listener interface so that each OnClickListener made in the constructor
 * can call back into _internalCallbackOnClick with its own id.
 */
public class ActivityMapContactBindingLandImpl extends ActivityMapContactBinding implements com.lanmerix.codebase.generated.callback.OnClickListener.Listener {

    /**
     * The layout has no included layouts, so mapBindings needs no include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no binding expression; mapBindings puts each one in the slot
     * given here, 23 to 26, after the tagged views in slots 0 to 22.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mapview, 23);
        sViewsWithIds.put(R.id.icon_frame, 24);
        sViewsWithIds.put(R.id.iconFrameLinearLayout, 25);
        sViewsWithIds.put(R.id.info_container, 26);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView10;
    /**
     * Slots 4/5, 7/8, 10/11, 13/14, 16/17 and 19/20 are frame and image pairs; each frame's
     * visibility follows one share string, and each image is tinted with the foreground colour.
     */
    @NonNull
    private final android.widget.ImageView mboundView11;
    @NonNull
    private final android.widget.FrameLayout mboundView13;
    @NonNull
    private final android.widget.ImageView mboundView14;
    @NonNull
    private final android.widget.FrameLayout mboundView16;
    @NonNull
    private final android.widget.ImageView mboundView17;
    @NonNull
    private final android.widget.FrameLayout mboundView19;
    @NonNull
    private final android.widget.ImageView mboundView20;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.FrameLayout mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Each listener carries an id from 1 to 6 that _internalCallbackOnClick switches on:
     * mCallback12 is id 1, mCallback13 is 2, and so on up to mCallback17 as 6.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    public ActivityMapContactBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an array of 27 slots, 0 to 26, each
        // holding a tagged view or a view listed in sViewsWithIds; the private constructor below
        // only casts those slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityMapContactBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means no observable fields are tracked, which is why
        // onFieldChange never has work. Slot 0 is the root PercentRelativeLayout passed as
        // rootFrame, and slot 23 is the map view.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.FrameLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.FrameLayout) bindings[26]
            , null
            , (android.widget.ImageView) bindings[3]
            , (com.mapbox.mapboxsdk.maps.MapView) bindings[23]
            , (androidx.percentlayout.widget.PercentRelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[2]
            );
        // mapBindings located the tagged views by their tags, so clearing them frees each view's
        // tag. setRootTag below then stores this binding on the root view so it can be looked up
        // from that view later.
        this.headerFrame.setTag(null);
        this.ibFacebook.setTag(null);
        this.ibInstagram.setTag(null);
        this.ibLinkedin.setTag(null);
        this.ibWeb.setTag(null);
        this.ibXing.setTag(null);
        this.ibYoutube.setTag(null);
        this.ivMapfallback.setTag(null);
        // Frame and image views that have no field in the base type are kept here so that
        // executeBindings can set their visibility and tint.
        this.mboundView10 = (android.widget.FrameLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.FrameLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.widget.FrameLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.ImageView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (android.widget.FrameLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.widget.ImageView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.rootFrame.setTag(null);
        this.tvInfo.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 6);
        mCallback15 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 4);
        mCallback13 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 2);
        mCallback16 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 5);
        mCallback14 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 3);
        mCallback12 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 1);
        // invalidateAll runs last, after every field that executeBindings reads has been assigned.
        // Because the field initializer has already run by now, invalidateAll replaces the
        // all-ones starting value of mDirtyFlags with 0x2, so the first pass binds colours,
        // listeners and page values.
        invalidateAll();
    }

    /**
     * Sets only bit 1, but the page block in executeBindings tests 0x3. With flags 0x2, both 0x2 &
     * 0x3 and 0x2 & 0x2 equal 2, so both blocks run. Assigning instead of OR-ing drops a pending
     * bit 0, and nothing is lost because bit 1 rebinds the same page values.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings instead of running it, so several calls before
        // the next frame lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means work is pending, from a setActivity or invalidateAll until the
            // next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.activity is accepted, and any other id returns false. A value that is not a
     * VFMapContactActivity makes the cast throw ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((VFMapContactActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null activity is accepted; the next pass then finds no page and hands null to every
     * page-driven view. Only bit 0 is set, so colours and listeners are left as they are.
     */
    public void setActivity(@Nullable VFMapContactActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs anything observing this binding that the activity property
        // changed; requestRebind then schedules the pass that reads it.
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    /**
     * No observable field is registered (localFieldCount is 0), so no change ever calls for a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A setActivity or invalidateAll that arrives
        // while this pass is binding then sets fresh bits and gets its own later pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorBackground = 0;
        int colorForeground = 0;
        int colorText = 0;
        java.lang.String contactHeader = null;
        java.lang.String shareYoutube = null;
        java.lang.String shareXing = null;
        java.lang.String fallbackImagePath = null;
        com.lanmerix.map_contact_feature.models.VFMapContactPage mapContactPage = null;
        // mActivity is read once into a local so that the whole pass works from one activity even
        // if setActivity runs meanwhile.
        com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity = mActivity;
        java.lang.String shareWeb = null;
        java.lang.String shareInstagram = null;
        com.lanmerix.map_contact_feature.config.VFMapContactFeature feature = null;
        java.lang.String shareLinkedin = null;
        java.lang.String shareFacebook = null;

        // Runs when bit 0 or bit 1 is set. Each step from activity to feature to page is guarded,
        // and a null at any step leaves that value and all later ones null. For example, if
        // getFeature returns null, the title, image path and all six share strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (activity != null) {
                    // read Activity.feature
                    feature = activity.getFeature();
                }


                if (feature != null) {
                    // read Feature.mapContactPage
                    mapContactPage = feature.getMapContactPage();
                }


                // The title, image path and all six share strings come from the same page object
                // in one step, so they are always bound together.
                if (mapContactPage != null) {
                    // read MapContactPage.contactHeader
                    contactHeader = mapContactPage.getContactHeader();
                    // read MapContactPage.shareYoutube
                    shareYoutube = mapContactPage.getShareYoutube();
                    // read MapContactPage.shareXing
                    shareXing = mapContactPage.getShareXing();
                    // read MapContactPage.fallbackImagePath
                    fallbackImagePath = mapContactPage.getFallbackImagePath();
                    // read MapContactPage.shareWeb
                    shareWeb = mapContactPage.getShareWeb();
                    // read MapContactPage.shareInstagram
                    shareInstagram = mapContactPage.getShareInstagram();
                    // read MapContactPage.shareLinkedin
                    shareLinkedin = mapContactPage.getShareLinkedin();
                    // read MapContactPage.shareFacebook
                    shareFacebook = mapContactPage.getShareFacebook();
                }
        }
        // Colours come from static getters and are read only on a pass with bit 1 set. setActivity
        // alone gives flags 0x1, and 0x1 & 0x2 is 0, so the old colours stay; a style change shows
        // only after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

                    // read AppStyle.getBackgroundColor()
                    colorBackground = com.lanmerix.appstyle_feature.VFAppStyle.getBackgroundColor();
                    // read AppStyle.getForegroundColor()
                    colorForeground = com.lanmerix.appstyle_feature.VFAppStyle.getForegroundColor();
                    // read AppStyle.getTextColor()
                    colorText = com.lanmerix.appstyle_feature.VFAppStyle.getTextColor();
        }

        if ((dirtyFlags & 0x3L) != 0) {

            com.lanmerix.simplehomescreen.util.DataBindingUtils.loadImage(this.ivMapfallback, fallbackImagePath);
            // Each frame follows one share string: mboundView4 uses shareFacebook, mboundView7
            // shareXing, mboundView10 shareLinkedin, mboundView13 shareYoutube, mboundView16
            // shareInstagram and mboundView19 shareWeb.
            com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.mboundView10, shareLinkedin);
            com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.mboundView13, shareYoutube);
            com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.mboundView16, shareInstagram);
            com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.mboundView19, shareWeb);
            com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.mboundView4, shareFacebook);
            com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.mboundView7, shareXing);
            // TextViewBindingAdapter.setText skips the update when the text has not changed, so an
            // activity-driven pass with the same title does not reset it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, contactHeader);
        }
        // Listeners are set in this block, not the page block, because they are fixed objects that
        // read the current activity when clicked, so a new activity needs no re-wiring.
        if ((dirtyFlags & 0x2L) != 0) {

            // The header frame takes the foreground colour and the root frame the background
            // colour, each wrapped in a ColorDrawable by convertColorToDrawable; the info text
            // takes the text colour.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.headerFrame, androidx.databinding.adapters.Converters.convertColorToDrawable(colorForeground));
            this.ibFacebook.setOnClickListener(mCallback12);
            this.ibInstagram.setOnClickListener(mCallback16);
            this.ibLinkedin.setOnClickListener(mCallback14);
            this.ibWeb.setOnClickListener(mCallback17);
            this.ibXing.setOnClickListener(mCallback13);
            this.ibYoutube.setOnClickListener(mCallback15);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootFrame, androidx.databinding.adapters.Converters.convertColorToDrawable(colorBackground));
            this.tvInfo.setTextColor(colorText);
            // setImageTintList exists only from API 21, so on older devices the six icons keep
            // their untinted images while the rest of the styling still applies.
            if(getBuildSdkInt() >= 21) {
                this.mboundView11.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorForeground));
                this.mboundView14.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorForeground));
                this.mboundView17.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorForeground));
                this.mboundView20.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorForeground));
                this.mboundView5.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorForeground));
                this.mboundView8.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorForeground));
            }
        }
    }

    /**
     * sourceId is the id given to the OnClickListener in the constructor, from 1 to 6; any other
     * id falls through the switch and does nothing. Each case repeats the same guarded walk from
     * mActivity to the page to fetch its own share string.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Id 6 comes from mCallback17, which is set on ibWeb.
            case 6: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // feature != null
                boolean featureJavaLangObjectNull = false;
                // mapContactPage != null
                boolean mapContactPageJavaLangObjectNull = false;
                com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity = mActivity;
                java.lang.String shareWeb = null;
                com.lanmerix.map_contact_feature.config.VFMapContactFeature feature = null;
                com.lanmerix.map_contact_feature.models.VFMapContactPage mapContactPage = null;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    feature = activity.getFeature();

                    featureJavaLangObjectNull = (feature) != (null);
                    if (featureJavaLangObjectNull) {


                        mapContactPage = feature.getMapContactPage();

                        mapContactPageJavaLangObjectNull = (mapContactPage) != (null);
                        if (mapContactPageJavaLangObjectNull) {


                            shareWeb = mapContactPage.getShareWeb();
                        }
                    }
                }
                // The click is forwarded only when activity, feature and page all exist, so a tap
                // before setActivity, or with no page, does nothing.
                if (activityJavaLangObjectNull) {
                    if (featureJavaLangObjectNull) {
                        if (mapContactPageJavaLangObjectNull) {

                            // The share string itself is not checked here, so onButtonClick
                            // receives the tapped view and whatever getShareWeb returned.
                            com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, shareWeb);
                        }
                    }
                }
                break;
            }
            // Id 4 comes from mCallback15, which is set on ibYoutube.
            case 4: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // feature != null
                boolean featureJavaLangObjectNull = false;
                // mapContactPage != null
                boolean mapContactPageJavaLangObjectNull = false;
                com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity = mActivity;
                java.lang.String shareYoutube = null;
                com.lanmerix.map_contact_feature.config.VFMapContactFeature feature = null;
                com.lanmerix.map_contact_feature.models.VFMapContactPage mapContactPage = null;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    feature = activity.getFeature();

                    featureJavaLangObjectNull = (feature) != (null);
                    if (featureJavaLangObjectNull) {


                        mapContactPage = feature.getMapContactPage();

                        mapContactPageJavaLangObjectNull = (mapContactPage) != (null);
                        if (mapContactPageJavaLangObjectNull) {


                            shareYoutube = mapContactPage.getShareYoutube();
                        }
                    }
                }
                if (activityJavaLangObjectNull) {
                    if (featureJavaLangObjectNull) {
                        if (mapContactPageJavaLangObjectNull) {

                            com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, shareYoutube);
                        }
                    }
                }
                break;
            }
            // Id 2 comes from mCallback13, which is set on ibXing.
            case 2: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // feature != null
                boolean featureJavaLangObjectNull = false;
                // activity
                com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity = mActivity;
                // mapContactPage != null
                boolean mapContactPageJavaLangObjectNull = false;
                java.lang.String shareXing = null;
                com.lanmerix.map_contact_feature.config.VFMapContactFeature feature = null;
                com.lanmerix.map_contact_feature.models.VFMapContactPage mapContactPage = null;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    feature = activity.getFeature();

                    featureJavaLangObjectNull = (feature) != (null);
                    if (featureJavaLangObjectNull) {


                        mapContactPage = feature.getMapContactPage();

                        mapContactPageJavaLangObjectNull = (mapContactPage) != (null);
                        if (mapContactPageJavaLangObjectNull) {


                            shareXing = mapContactPage.getShareXing();
                        }
                    }
                }
                if (activityJavaLangObjectNull) {
                    if (featureJavaLangObjectNull) {
                        if (mapContactPageJavaLangObjectNull) {

                            com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, shareXing);
                        }
                    }
                }
                break;
            }
            // Id 5 comes from mCallback16, which is set on ibInstagram.
            case 5: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // feature != null
                boolean featureJavaLangObjectNull = false;
                // mapContactPage != null
                boolean mapContactPageJavaLangObjectNull = false;
                com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity = mActivity;
                java.lang.String shareInstagram = null;
                com.lanmerix.map_contact_feature.config.VFMapContactFeature feature = null;
                com.lanmerix.map_contact_feature.models.VFMapContactPage mapContactPage = null;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    feature = activity.getFeature();

                    featureJavaLangObjectNull = (feature) != (null);
                    if (featureJavaLangObjectNull) {


                        mapContactPage = feature.getMapContactPage();

                        mapContactPageJavaLangObjectNull = (mapContactPage) != (null);
                        if (mapContactPageJavaLangObjectNull) {


                            shareInstagram = mapContactPage.getShareInstagram();
                        }
                    }
                }
                if (activityJavaLangObjectNull) {
                    if (featureJavaLangObjectNull) {
                        if (mapContactPageJavaLangObjectNull) {

                            com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, shareInstagram);
                        }
                    }
                }
                break;
            }
            // Id 3 comes from mCallback14, which is set on ibLinkedin.
            case 3: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // feature != null
                boolean featureJavaLangObjectNull = false;
                // mapContactPage != null
                boolean mapContactPageJavaLangObjectNull = false;
                com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity = mActivity;
                java.lang.String shareLinkedin = null;
                com.lanmerix.map_contact_feature.config.VFMapContactFeature feature = null;
                com.lanmerix.map_contact_feature.models.VFMapContactPage mapContactPage = null;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    feature = activity.getFeature();

                    featureJavaLangObjectNull = (feature) != (null);
                    if (featureJavaLangObjectNull) {


                        mapContactPage = feature.getMapContactPage();

                        mapContactPageJavaLangObjectNull = (mapContactPage) != (null);
                        if (mapContactPageJavaLangObjectNull) {


                            shareLinkedin = mapContactPage.getShareLinkedin();
                        }
                    }
                }
                if (activityJavaLangObjectNull) {
                    if (featureJavaLangObjectNull) {
                        if (mapContactPageJavaLangObjectNull) {

                            com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, shareLinkedin);
                        }
                    }
                }
                break;
            }
            // Id 1 comes from mCallback12, which is set on ibFacebook.
            case 1: {
                // localize variables for thread safety
                // activity != null
                boolean activityJavaLangObjectNull = false;
                // feature != null
                boolean featureJavaLangObjectNull = false;
                // activity
                com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity = mActivity;
                // mapContactPage != null
                boolean mapContactPageJavaLangObjectNull = false;
                java.lang.String shareFacebook = null;
                com.lanmerix.map_contact_feature.config.VFMapContactFeature feature = null;
                com.lanmerix.map_contact_feature.models.VFMapContactPage mapContactPage = null;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    feature = activity.getFeature();

                    featureJavaLangObjectNull = (feature) != (null);
                    if (featureJavaLangObjectNull) {


                        mapContactPage = feature.getMapContactPage();

                        mapContactPageJavaLangObjectNull = (mapContactPage) != (null);
                        if (mapContactPageJavaLangObjectNull) {


                            shareFacebook = mapContactPage.getShareFacebook();
                        }
                    }
                }
                if (activityJavaLangObjectNull) {
                    if (featureJavaLangObjectNull) {
                        if (mapContactPageJavaLangObjectNull) {

                            com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, shareFacebook);
                        }
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
