/*
 * Declares the binding type for the image map layout: four public view fields, two bindable
 * variables whose setters subclasses implement, and static inflate and bind helpers that go
 * through DataBindingUtil with R.layout.activity_imagemap.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.lanmerix.codebase.R;
import com.lanmerix.common_tools.utils.CustomToolbar;
import com.lanmerix.imagemap.activities.VFImageMapActivity;
import com.lanmerix.imagemap.config.VFImageMapFeature;

public abstract class ActivityImagemapBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final PercentRelativeLayout rootPercentageRelativeLayout;
    @NonNull
    public final CustomToolbar toolbar;
    @NonNull
    public final CustomToolbar toolbarTrans;
    /**
     * The getters below return these fields directly. Whether a setter updates views or requests a
     * rebind is up to the subclass.
     */
    @Bindable
    protected VFImageMapActivity mActivity;
    @Bindable
    protected VFImageMapFeature mPage;
    /**
     * Subclasses pass in the views they located in the layout. The fields are final, so they stay
     * fixed for the life of the binding.
     */
    protected ActivityImagemapBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView backgroundImage
        , PercentRelativeLayout rootPercentageRelativeLayout
        , CustomToolbar toolbar
        , CustomToolbar toolbarTrans
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.rootPercentageRelativeLayout = rootPercentageRelativeLayout;
        this.toolbar = toolbar;
        this.toolbarTrans = toolbarTrans;
    }
    public abstract void setActivity(@Nullable VFImageMapActivity Activity);
    @Nullable
    public VFImageMapActivity getActivity() {
        return mActivity;
    }
    public abstract void setPage(@Nullable VFImageMapFeature Page);
    @Nullable
    public VFImageMapFeature getPage() {
        return mPage;
    }
    /**
     * Delegates with DataBindingUtil's default component, which is null unless one has been set.
     */
    @NonNull
    public static ActivityImagemapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityImagemapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return androidx.databinding.DataBindingUtil.<ActivityImagemapBinding>inflate(inflater, R.layout.activity_imagemap, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityImagemapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityImagemapBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // The view is inflated without a parent and never attached, so no parent layout params are
        // applied to the root.
        return androidx.databinding.DataBindingUtil.<ActivityImagemapBinding>inflate(inflater, R.layout.activity_imagemap, null, false, component);
    }
    public static ActivityImagemapBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id is passed to bind, and the cast assumes the view was inflated from
     * activity_imagemap.
     */
    public static ActivityImagemapBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ActivityImagemapBinding)bind(component, view, R.layout.activity_imagemap);
    }
}
