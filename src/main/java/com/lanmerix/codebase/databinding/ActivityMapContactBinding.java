/*
 * Declares the views of the activity_map_contact layout and holds the bound VFMapContactActivity.
 * The views are a map with a fallback image, a header with a title, a frame of six icon buttons,
 * and an info text area. The static inflate and bind methods all resolve
 * R.layout.activity_map_contact through DataBindingUtil. A subclass supplies the views through the
 * protected constructor and implements setActivity.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMapContactBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton ibFacebook;
    @NonNull
    public final android.widget.ImageButton ibInstagram;
    @NonNull
    public final android.widget.ImageButton ibLinkedin;
    @NonNull
    public final android.widget.ImageButton ibWeb;
    @NonNull
    public final android.widget.ImageButton ibXing;
    @NonNull
    public final android.widget.ImageButton ibYoutube;
    /**
     * The only view field that may be null, so check it before use; all the others are marked
     * non-null.
     */
    @Nullable
    public final android.widget.ScrollView infoScrollView;
    @NonNull
    public final android.widget.TextView tvTitle;
    /**
     * Set through the subclass's setActivity and read back by getActivity, null until then.
     */
    @Bindable
    protected com.lanmerix.map_contact_feature.activities.VFMapContactActivity mActivity;
    @NonNull
    public final android.widget.FrameLayout headerFrame;
    @NonNull
    public final android.widget.FrameLayout iconFrame;
    @NonNull
    public final android.widget.LinearLayout iconFrameLinearLayout;
    @NonNull
    public final android.widget.FrameLayout infoContainer;
    @NonNull
    public final android.widget.ImageView ivMapfallback;
    @NonNull
    public final com.mapbox.mapboxsdk.maps.MapView mapview;
    @NonNull
    public final androidx.percentlayout.widget.PercentRelativeLayout rootFrame;
    @NonNull
    public final android.widget.TextView tvInfo;

    /**
     * Arguments are taken in alphabetical order of view name, not in field order, so a subclass
     * must pass its views in exactly this order.
     */
    protected ActivityMapContactBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout headerFrame
        , android.widget.ImageButton ibFacebook
        , android.widget.ImageButton ibInstagram
        , android.widget.ImageButton ibLinkedin
        , android.widget.ImageButton ibWeb
        , android.widget.ImageButton ibXing
        , android.widget.ImageButton ibYoutube
        , android.widget.FrameLayout iconFrame
        , android.widget.LinearLayout iconFrameLinearLayout
        , android.widget.FrameLayout infoContainer
        , android.widget.ScrollView infoScrollView
        , android.widget.ImageView ivMapfallback
        , com.mapbox.mapboxsdk.maps.MapView mapview
        , androidx.percentlayout.widget.PercentRelativeLayout rootFrame
        , android.widget.TextView tvInfo
        , android.widget.TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerFrame = headerFrame;
        this.ibFacebook = ibFacebook;
        this.ibInstagram = ibInstagram;
        this.ibLinkedin = ibLinkedin;
        this.ibWeb = ibWeb;
        this.ibXing = ibXing;
        this.ibYoutube = ibYoutube;
        this.iconFrame = iconFrame;
        this.iconFrameLinearLayout = iconFrameLinearLayout;
        this.infoContainer = infoContainer;
        // May receive null when the inflated layout has no scroll view.
        this.infoScrollView = infoScrollView;
        this.ivMapfallback = ivMapfallback;
        this.mapview = mapview;
        this.rootFrame = rootFrame;
        this.tvInfo = tvInfo;
        this.tvTitle = tvTitle;
    }
    public abstract void setActivity(@Nullable com.lanmerix.map_contact_feature.activities.VFMapContactActivity Activity);
    @Nullable
    public com.lanmerix.map_contact_feature.activities.VFMapContactActivity getActivity() {
        return mActivity;
    }
    @NonNull
    public static ActivityMapContactBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default binding component when the caller gives none.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMapContactBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated layout is added to root; otherwise root only
        // supplies layout parameters.
        return androidx.databinding.DataBindingUtil.<ActivityMapContactBinding>inflate(inflater, com.lanmerix.codebase.R.layout.activity_map_contact, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMapContactBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMapContactBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the result is detached and has no parent-derived
        // layout parameters.
        return androidx.databinding.DataBindingUtil.<ActivityMapContactBinding>inflate(inflater, com.lanmerix.codebase.R.layout.activity_map_contact, null, false, bindingComponent);
    }
    /**
     * The view must be the root of an inflated activity_map_contact layout.
     */
    public static ActivityMapContactBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMapContactBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Looks up the layout id to create or reuse the binding for this view, then casts it to
        // this type.
        return (ActivityMapContactBinding)bind(bindingComponent, view, com.lanmerix.codebase.R.layout.activity_map_contact);
    }
}
