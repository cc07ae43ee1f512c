/*
 * Declares the views of the activity_map layout as public final fields and holds the bound
 * VFGenericMapActivity. It also offers static inflate and bind factories that all go through
 * DataBindingUtil with R.layout.activity_map. A subclass fills the fields through the protected
 * constructor and supplies setActivity, which is where changes get scheduled for the views.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMapBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout bottomBarContainer;
    @NonNull
    public final com.lanmerix.map_contact_feature.VFMapsBottomBarButton findMeButton;
    @NonNull
    public final com.lanmerix.map_contact_feature.VFMapsBottomBarButton findObjectButton;
    @NonNull
    public final com.lanmerix.map_contact_feature.VFMapsBottomBarButton findRouteButton;
    @NonNull
    public final android.widget.TextView tvTitle;
    /**
     * Written only through setActivity in the subclass; getActivity returns it as is, null until
     * set.
     */
    @Bindable
    protected com.lanmerix.map_contact_feature.activities.VFGenericMapActivity mActivity;
    @NonNull
    public final android.widget.FrameLayout headerFrame;
    @NonNull
    public final com.mapbox.mapboxsdk.maps.MapView mapview;
    @NonNull
    public final androidx.percentlayout.widget.PercentRelativeLayout rootFrame;

    /**
     * Parameters come in alphabetical order of view name, not in field order; a subclass passes
     * views by position, so its arguments must follow this list.
     */
    protected ActivityMapBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout bottomBarContainer
        , com.lanmerix.map_contact_feature.VFMapsBottomBarButton findMeButton
        , com.lanmerix.map_contact_feature.VFMapsBottomBarButton findObjectButton
        , com.lanmerix.map_contact_feature.VFMapsBottomBarButton findRouteButton
        , android.widget.FrameLayout headerFrame
        , com.mapbox.mapboxsdk.maps.MapView mapview
        , androidx.percentlayout.widget.PercentRelativeLayout rootFrame
        , android.widget.TextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBarContainer = bottomBarContainer;
        this.findMeButton = findMeButton;
        this.findObjectButton = findObjectButton;
        this.findRouteButton = findRouteButton;
        this.tvTitle = tvTitle;
        this.headerFrame = headerFrame;
        this.mapview = mapview;
        this.rootFrame = rootFrame;
    }
    public abstract void setActivity(@Nullable com.lanmerix.map_contact_feature.activities.VFGenericMapActivity Activity);
    @Nullable
    public com.lanmerix.map_contact_feature.activities.VFGenericMapActivity getActivity() {
        return mActivity;
    }
    @NonNull
    public static ActivityMapBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default binding component when the caller gives none.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMapBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated layout is added to root; otherwise root only
        // supplies layout parameters.
        return androidx.databinding.DataBindingUtil.<ActivityMapBinding>inflate(inflater, com.lanmerix.codebase.R.layout.activity_map, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMapBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMapBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the result is detached and has no parent-derived
        // layout parameters.
        return androidx.databinding.DataBindingUtil.<ActivityMapBinding>inflate(inflater, com.lanmerix.codebase.R.layout.activity_map, null, false, bindingComponent);
    }
    /**
     * The view must be the root of an inflated activity_map layout.
     */
    public static ActivityMapBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMapBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Looks up the layout id to create or reuse the binding for this view, then casts it to
        // this type.
        return (ActivityMapBinding)bind(bindingComponent, view, com.lanmerix.codebase.R.layout.activity_map);
    }
}
