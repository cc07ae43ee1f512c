/*
 * Binds a map-contact screen layout to a VFMapContactActivity and keeps the views in step with it.
 * Two kinds of source feed the views: static colors from VFAppStyle, and strings read through
 * activity.getFeature().getMapContactPage(). setActivity and invalidateAll record what changed as
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the object lock and applies only the matching groups of view updates. Six click callbacks
 * share one dispatch method, _internalCallbackOnClick, which reads the current activity when the
 * click happens rather than when it was bound.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

/**
 * Implements the callback Listener so that each of the six OnClickListener instances created in
 * the constructor can forward its click, with its own numeric id, to _internalCallbackOnClick on
 * this object.
 */
public class ActivityMapContactBindingImpl extends ActivityMapContactBinding implements com.lanmerix.codebase.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts, so mapBindings has no nested bindings
     * to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds views that have an id but no binding expressions, mapped to their slots in the
     * bindings array; these are the views the superclass stores but executeBindings never updates.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 23 to 27 come after the expression-bound views at 0 to 22, so the 28 slots that
        // mapBindings allocates cover indexes 0 through 27 with no gaps.
        sViewsWithIds.put(R.id.mapview, 23);
        sViewsWithIds.put(R.id.icon_frame, 24);
        sViewsWithIds.put(R.id.iconFrameLinearLayout, 25);
        sViewsWithIds.put(R.id.info_container, 26);
        sViewsWithIds.put(R.id.info_scroll_view, 27);
    }
    /**
     * Views with binding expressions but no id, so the superclass has no named field for them.
     * Frames at 4, 7, 10, 13, 16 and 19 have their visibility set from a share link, and the image
     * views at 5, 8, 11, 14, 17 and 20 get the foreground tint.
     */
    @NonNull
    private final FrameLayout mboundView10;
    @NonNull
    private final ImageView mboundView11;
    @NonNull
    private final FrameLayout mboundView13;
    @NonNull
    private final ImageView mboundView14;
    @NonNull
    private final FrameLayout mboundView16;
    @NonNull
    private final ImageView mboundView17;
    @NonNull
    private final FrameLayout mboundView19;
    @NonNull
    private final ImageView mboundView20;
    @NonNull
    private final FrameLayout mboundView4;
    @NonNull
    private final ImageView mboundView5;
    @NonNull
    private final FrameLayout mboundView7;
    @NonNull
    private final ImageView mboundView8;
    /**
     * Each callback is final and built once in the constructor, which is why executeBindings
     * attaches it only on a full invalidate. Going by where executeBindings attaches the ids, 1 is
     * Facebook, 2 Xing, 3 LinkedIn, 4 YouTube, 5 Instagram and 6 Web.
     */
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * mapBindings walks the inflated root and fills a 28-element array with views, found either by
     * tag or through sViewsWithIds. The private constructor then picks that array apart.
     */
    public ActivityMapContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each array slot to the type the superclass field expects, so a layout change that
     * moves or retypes a view must keep these indexes and casts in step. The 0 here matches
     * onFieldChange, which never reacts to any observed field.
     */
    private ActivityMapContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
            , (android.widget.ScrollView) bindings[27]
            , (android.widget.ImageView) bindings[3]
            , (com.mapbox.mapboxsdk.maps.MapView) bindings[23]
            , (androidx.percentlayout.widget.PercentRelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the marker tags that mapBindings used to find the bound views, so the tags are
        // free again once the views are held in fields.
        this.headerFrame.setTag(null);
        this.ibFacebook.setTag(null);
        this.ibInstagram.setTag(null);
        this.ibLinkedin.setTag(null);
        this.ibWeb.setTag(null);
        this.ibXing.setTag(null);
        this.ibYoutube.setTag(null);
        this.ivMapfallback.setTag(null);
        // Stores each id-less view before its tag is cleared. Once the tag is gone, this field is
        // the only handle the binding has on that view.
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
        // Attaches this binding to the root view, so that later lookups from that root can return
        // this same instance.
        setRootTag(root);
        // The callbacks must exist before invalidateAll runs, because the first binding pass
        // attaches them to the share buttons.
        mCallback6 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 6);
        mCallback4 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 1);
        // Schedules the first full binding pass. The constructor leaves the views unstyled and
        // empty until that pass runs.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2 and does not OR it in, yet still covers everything:
     * executeBindings tests the data group with mask 0x3, and 0x2 & 0x3 is nonzero. So one bit
     * refreshes colors, listeners and data together.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Only schedules executeBindings; the views are not touched on this call.
        requestRebind();
    }

    /**
     * Any set bit counts as pending. Right after setActivity the flags hold 0x1, so this returns
     * true until executeBindings clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter that lets callers bind by BR id without knowing this class. It returns false
     * for any id other than BR.activity and leaves state unchanged in that case.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.lanmerix.map_contact_feature.activities.VFMapContactActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new activity before raising bit 0x1, so the pass that the flag triggers reads the
     * new value. Only the 0x3-masked data group reruns: with flags at 0x1, the color block tests
     * 0x1 & 0x2 = 0 and is skipped.
     */
    @Override
    public void setActivity(@Nullable com.lanmerix.map_contact_feature.activities.VFMapContactActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding object itself that its activity property changed.
        // This is separate from refreshing this binding's own views.
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    /**
     * Always false, because no observable object is registered. Changes made inside the activity,
     * feature or page after binding reach the views only through another setActivity or
     * invalidateAll call.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags inside the lock means a setActivity that lands during this
        // pass raises its bit again and gets its own later pass, rather than being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mActivity into a local once, so every getter in this pass goes through the same
        // activity even if setActivity replaces it meanwhile.
        com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity = mActivity;
        java.lang.String activityFeatureMapContactPageContactHeader = null;
        com.lanmerix.map_contact_feature.config.VFMapContactFeature activityFeature = null;
        java.lang.String activityFeatureMapContactPageShareXing = null;
        java.lang.String activityFeatureMapContactPageFallbackImagePath = null;
        java.lang.String activityFeatureMapContactPageShareInstagram = null;
        int colorBackground = 0;
        int colorForeground = 0;
        com.lanmerix.map_contact_feature.models.VFMapContactPage activityFeatureMapContactPage = null;
        java.lang.String activityFeatureMapContactPageShareFacebook = null;
        java.lang.String activityFeatureMapContactPageShareLinkedin = null;
        int colorText = 0;
        java.lang.String activityFeatureMapContactPageShareWeb = null;
        java.lang.String activityFeatureMapContactPageShareYoutube = null;

        // Colors are read only on a full invalidate (bit 0x2). Otherwise the three locals stay 0
        // and are never applied, because the apply block tests the same bit.
        if ((dirtyFlags & 0x2L) != 0) {


                colorForeground = VFAppStyle.getForegroundColor();
                colorBackground = VFAppStyle.getBackgroundColor();
                colorText = VFAppStyle.getTextColor();
        }
        // Follows activity to feature to mapContactPage, stopping at the first null. For example,
        // a null feature leaves all eight strings null, and those nulls are still passed to the
        // view adapters below.
        if ((dirtyFlags & 0x3L) != 0) {



                if (activity != null) {
                    // read activity.feature
                    activityFeature = activity.getFeature();
                }


                if (activityFeature != null) {
                    // read activity.feature.mapContactPage
                    activityFeatureMapContactPage = activityFeature.getMapContactPage();
                }


                if (activityFeatureMapContactPage != null) {
                    // read activity.feature.mapContactPage.contactHeader
                    activityFeatureMapContactPageContactHeader = activityFeatureMapContactPage.getContactHeader();
                    // read activity.feature.mapContactPage.shareXing
                    activityFeatureMapContactPageShareXing = activityFeatureMapContactPage.getShareXing();
                    // read activity.feature.mapContactPage.fallbackImagePath
                    activityFeatureMapContactPageFallbackImagePath = activityFeatureMapContactPage.getFallbackImagePath();
                    // read activity.feature.mapContactPage.shareInstagram
                    activityFeatureMapContactPageShareInstagram = activityFeatureMapContactPage.getShareInstagram();
                    // read activity.feature.mapContactPage.shareFacebook
                    activityFeatureMapContactPageShareFacebook = activityFeatureMapContactPage.getShareFacebook();
                    // read activity.feature.mapContactPage.shareLinkedin
                    activityFeatureMapContactPageShareLinkedin = activityFeatureMapContactPage.getShareLinkedin();
                    // read activity.feature.mapContactPage.shareWeb
                    activityFeatureMapContactPageShareWeb = activityFeatureMapContactPage.getShareWeb();
                    // read activity.feature.mapContactPage.shareYoutube
                    activityFeatureMapContactPageShareYoutube = activityFeatureMapContactPage.getShareYoutube();
                }
        }
        // Backgrounds, text color, tints and click listeners change only on bit 0x2. A later
        // setActivity therefore keeps the listeners already attached, which is why the click path
        // re-reads the activity itself.
        if ((dirtyFlags & 0x2L) != 0) {

            // The header gets the foreground color and the root frame gets the background color,
            // each wrapped as a drawable through the binding converters.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.headerFrame, androidx.databinding.adapters.Converters.convertColorToDrawable(colorForeground));
            this.ibFacebook.setOnClickListener(mCallback1);
            this.ibInstagram.setOnClickListener(mCallback5);
            this.ibLinkedin.setOnClickListener(mCallback3);
            this.ibWeb.setOnClickListener(mCallback6);
            this.ibXing.setOnClickListener(mCallback2);
            this.ibYoutube.setOnClickListener(mCallback4);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootFrame, androidx.databinding.adapters.Converters.convertColorToDrawable(colorBackground));
            this.tvInfo.setTextColor(colorText);
            // setImageTintList exists only from API 21, so on older devices the six icons keep
            // their own colors.
            if(getBuildSdkInt() >= 21) {

                this.mboundView11.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorForeground));
                this.mboundView14.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorForeground));
                this.mboundView17.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorForeground));
                this.mboundView20.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorForeground));
                this.mboundView5.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorForeground));
                this.mboundView8.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorForeground));
            }
        }
        // Runs on either bit, so the fallback image, the six frame visibilities and the title are
        // recomputed after every setActivity and on a full invalidate.
        if ((dirtyFlags & 0x3L) != 0) {

            // The image path may be null here when any link in the activity chain was null; how
            // that case is shown depends on loadImage.
            com.lanmerix.simplehomescreen.util.DataBindingUtils.loadImage(this.ivMapfallback, activityFeatureMapContactPageFallbackImagePath);
            // Each frame's visibility depends on exactly one share link: 10 LinkedIn, 13 YouTube,
            // 16 Instagram, 19 Web, 4 Facebook and 7 Xing. Changing which frame goes with which
            // link must stay in step with the button listeners above.
            com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.mboundView10, activityFeatureMapContactPageShareLinkedin);
            com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.mboundView13, activityFeatureMapContactPageShareYoutube);
            com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.mboundView16, activityFeatureMapContactPageShareInstagram);
            com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.mboundView19, activityFeatureMapContactPageShareWeb);
            com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.mboundView4, activityFeatureMapContactPageShareFacebook);
            com.lanmerix.map_contact_feature.utils.DataBindingUtils.bindButtonVisibility(this.mboundView7, activityFeatureMapContactPageShareXing);
            // Sets the title from the contact header, using the binding adapter rather than a
            // plain setText call.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, activityFeatureMapContactPageContactHeader);
        }
    }
    /**
     * Receives the id of whichever callback fired plus the clicked view. An id outside 1 to 6
     * matches no case and does nothing. Each case walks the activity chain again when the click
     * happens, so it uses the current activity and page, not those of the last bind.
     */
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // Web button. It walks activity, feature and page, and only when all three are
            // non-null passes the clicked view and getShareWeb() to onButtonClick; a null anywhere
            // makes the click a no-op.
            case 6: {
                // localize variables for thread safety
                // com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity = mActivity;
                // com.lanmerix.map_contact_feature.config.VFMapContactFeature activity.feature
                com.lanmerix.map_contact_feature.config.VFMapContactFeature activityFeature = null;
                // com.lanmerix.map_contact_feature.config.VFMapContactFeature activity.feature != null
                boolean activityFeatureJavaLangObjectNull = false;
                // com.lanmerix.map_contact_feature.models.VFMapContactPage activity.feature.mapContactPage
                com.lanmerix.map_contact_feature.models.VFMapContactPage activityFeatureMapContactPage = null;
                // com.lanmerix.map_contact_feature.models.VFMapContactPage activity.feature.mapContactPage != null
                boolean activityFeatureMapContactPageJavaLangObjectNull = false;




                // The null tests are kept in booleans, but they act only as the guards of the
                // nested ifs below.
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activityFeature = activity.getFeature();

                    activityFeatureJavaLangObjectNull = (activityFeature) != (null);
                    if (activityFeatureJavaLangObjectNull) {


                        activityFeatureMapContactPage = activityFeature.getMapContactPage();

                        activityFeatureMapContactPageJavaLangObjectNull = (activityFeatureMapContactPage) != (null);
                        if (activityFeatureMapContactPageJavaLangObjectNull) {




                            // The link is read here at click time, so a page whose share values
                            // changed since the last bind delivers the new value.
                            com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, activityFeatureMapContactPage.getShareWeb());
                        }
                    }
                }
                break;
            }
            // YouTube button: the same null-guarded walk as case 6, passing getShareYoutube()
            // instead.
            case 4: {
                // localize variables for thread safety
                // com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity = mActivity;
                // com.lanmerix.map_contact_feature.config.VFMapContactFeature activity.feature
                com.lanmerix.map_contact_feature.config.VFMapContactFeature activityFeature = null;
                // com.lanmerix.map_contact_feature.config.VFMapContactFeature activity.feature != null
                boolean activityFeatureJavaLangObjectNull = false;
                // com.lanmerix.map_contact_feature.models.VFMapContactPage activity.feature.mapContactPage
                com.lanmerix.map_contact_feature.models.VFMapContactPage activityFeatureMapContactPage = null;
                // com.lanmerix.map_contact_feature.models.VFMapContactPage activity.feature.mapContactPage != null
                boolean activityFeatureMapContactPageJavaLangObjectNull = false;




                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activityFeature = activity.getFeature();

                    activityFeatureJavaLangObjectNull = (activityFeature) != (null);
                    if (activityFeatureJavaLangObjectNull) {


                        activityFeatureMapContactPage = activityFeature.getMapContactPage();

                        activityFeatureMapContactPageJavaLangObjectNull = (activityFeatureMapContactPage) != (null);
                        if (activityFeatureMapContactPageJavaLangObjectNull) {




                            // The clicked view is passed along with the link, so the handler can
                            // act from that view's context.
                            com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, activityFeatureMapContactPage.getShareYoutube());
                        }
                    }
                }
                break;
            }
            // Xing button: the same guarded walk, passing getShareXing().
            case 2: {
                // localize variables for thread safety
                // com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity = mActivity;
                // com.lanmerix.map_contact_feature.config.VFMapContactFeature activity.feature
                com.lanmerix.map_contact_feature.config.VFMapContactFeature activityFeature = null;
                // com.lanmerix.map_contact_feature.config.VFMapContactFeature activity.feature != null
                boolean activityFeatureJavaLangObjectNull = false;
                // com.lanmerix.map_contact_feature.models.VFMapContactPage activity.feature.mapContactPage
                com.lanmerix.map_contact_feature.models.VFMapContactPage activityFeatureMapContactPage = null;
                // com.lanmerix.map_contact_feature.models.VFMapContactPage activity.feature.mapContactPage != null
                boolean activityFeatureMapContactPageJavaLangObjectNull = false;




                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activityFeature = activity.getFeature();

                    activityFeatureJavaLangObjectNull = (activityFeature) != (null);
                    if (activityFeatureJavaLangObjectNull) {


                        activityFeatureMapContactPage = activityFeature.getMapContactPage();

                        activityFeatureMapContactPageJavaLangObjectNull = (activityFeatureMapContactPage) != (null);
                        if (activityFeatureMapContactPageJavaLangObjectNull) {




                            com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, activityFeatureMapContactPage.getShareXing());
                        }
                    }
                }
                break;
            }
            // Instagram button: the same guarded walk, passing getShareInstagram().
            case 5: {
                // localize variables for thread safety
                // com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity = mActivity;
                // com.lanmerix.map_contact_feature.config.VFMapContactFeature activity.feature
                com.lanmerix.map_contact_feature.config.VFMapContactFeature activityFeature = null;
                // com.lanmerix.map_contact_feature.config.VFMapContactFeature activity.feature != null
                boolean activityFeatureJavaLangObjectNull = false;
                // com.lanmerix.map_contact_feature.models.VFMapContactPage activity.feature.mapContactPage
                com.lanmerix.map_contact_feature.models.VFMapContactPage activityFeatureMapContactPage = null;
                // com.lanmerix.map_contact_feature.models.VFMapContactPage activity.feature.mapContactPage != null
                boolean activityFeatureMapContactPageJavaLangObjectNull = false;




                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activityFeature = activity.getFeature();

                    activityFeatureJavaLangObjectNull = (activityFeature) != (null);
                    if (activityFeatureJavaLangObjectNull) {


                        activityFeatureMapContactPage = activityFeature.getMapContactPage();

                        activityFeatureMapContactPageJavaLangObjectNull = (activityFeatureMapContactPage) != (null);
                        if (activityFeatureMapContactPageJavaLangObjectNull) {




                            com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, activityFeatureMapContactPage.getShareInstagram());
                        }
                    }
                }
                break;
            }
            // LinkedIn button: the same guarded walk, passing getShareLinkedin().
            case 3: {
                // localize variables for thread safety
                // com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity = mActivity;
                // com.lanmerix.map_contact_feature.config.VFMapContactFeature activity.feature
                com.lanmerix.map_contact_feature.config.VFMapContactFeature activityFeature = null;
                // com.lanmerix.map_contact_feature.config.VFMapContactFeature activity.feature != null
                boolean activityFeatureJavaLangObjectNull = false;
                // com.lanmerix.map_contact_feature.models.VFMapContactPage activity.feature.mapContactPage
                com.lanmerix.map_contact_feature.models.VFMapContactPage activityFeatureMapContactPage = null;
                // com.lanmerix.map_contact_feature.models.VFMapContactPage activity.feature.mapContactPage != null
                boolean activityFeatureMapContactPageJavaLangObjectNull = false;




                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activityFeature = activity.getFeature();

                    activityFeatureJavaLangObjectNull = (activityFeature) != (null);
                    if (activityFeatureJavaLangObjectNull) {


                        activityFeatureMapContactPage = activityFeature.getMapContactPage();

                        activityFeatureMapContactPageJavaLangObjectNull = (activityFeatureMapContactPage) != (null);
                        if (activityFeatureMapContactPageJavaLangObjectNull) {




                            com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, activityFeatureMapContactPage.getShareLinkedin());
                        }
                    }
                }
                break;
            }
            // Facebook button: the same guarded walk, passing getShareFacebook().
            case 1: {
                // localize variables for thread safety
                // com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity != null
                boolean activityJavaLangObjectNull = false;
                // activity
                com.lanmerix.map_contact_feature.activities.VFMapContactActivity activity = mActivity;
                // com.lanmerix.map_contact_feature.config.VFMapContactFeature activity.feature
                com.lanmerix.map_contact_feature.config.VFMapContactFeature activityFeature = null;
                // com.lanmerix.map_contact_feature.config.VFMapContactFeature activity.feature != null
                boolean activityFeatureJavaLangObjectNull = false;
                // com.lanmerix.map_contact_feature.models.VFMapContactPage activity.feature.mapContactPage
                com.lanmerix.map_contact_feature.models.VFMapContactPage activityFeatureMapContactPage = null;
                // com.lanmerix.map_contact_feature.models.VFMapContactPage activity.feature.mapContactPage != null
                boolean activityFeatureMapContactPageJavaLangObjectNull = false;




                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activityFeature = activity.getFeature();

                    activityFeatureJavaLangObjectNull = (activityFeature) != (null);
                    if (activityFeatureJavaLangObjectNull) {


                        activityFeatureMapContactPage = activityFeature.getMapContactPage();

                        activityFeatureMapContactPageJavaLangObjectNull = (activityFeatureMapContactPage) != (null);
                        if (activityFeatureMapContactPageJavaLangObjectNull) {




                            // The guard above makes sure getShareFacebook is called only on a
                            // non-null page. The link itself may still be null when it reaches
                            // onButtonClick.
                            com.lanmerix.map_contact_feature.utils.DataBindingUtils.onButtonClick(callbackArg_0, activityFeatureMapContactPage.getShareFacebook());
                        }
                    }
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true from creation. The
     * constructor's invalidateAll then replaces this with 0x2, so the all-ones value matters only
     * while construction is still running.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): VFAppStyle colors
    flag mapping end*/
}
