/*
 * Base class for a grid cell binding over R.layout.viewholder_grid_item. It holds six views and
 * two bindable variables, obj and activity. Callers set the variables through the abstract
 * setters. The concrete subclass then marks dirty bits and later pushes entry data and page
 * settings into the views. The static inflate and bind overloads create or attach the binding,
 * using DataBindingUtil's default component when none is given.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;
import com.lanmerix.gridnavigationpage.activities.VFGridNavigationPageActivity;
import com.lanmerix.gridnavigationpage.models.VFGridNavigationEntry;

public abstract class ViewholderGridItemBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected VFGridNavigationEntry mObj;
    /**
     * Both variables live here as protected fields, so the getters below can return them. The
     * subclass setters store them and schedule rebinding.
     */
    @Bindable
    protected VFGridNavigationPageActivity mActivity;

    /**
     * Every view reference is fixed in the constructor and annotated NonNull, so each must exist
     * in the layout.
     */
    @NonNull
    public final android.widget.ImageView disclosureImage;
    @NonNull
    public final android.widget.ImageView iconImageView;
    @NonNull
    public final android.widget.LinearLayout iconTitleLinearContainer;
    @NonNull
    public final android.widget.ImageView ivItemBackgroundImage;
    @NonNull
    public final android.widget.FrameLayout notDownloadedOverlay;
    @NonNull
    public final com.balysv.materialripple.MaterialRippleLayout viewholderRoot;

    /**
     * The subclass passes views picked from its mapped array in this parameter order;
     * localFieldCount is the number of observable fields it tracks.
     */
    protected ViewholderGridItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.widget.ImageView disclosureImage
        , android.widget.ImageView iconImageView
        , android.widget.LinearLayout iconTitleLinearContainer
        , android.widget.ImageView ivItemBackgroundImage
        , android.widget.FrameLayout notDownloadedOverlay
        , com.balysv.materialripple.MaterialRippleLayout viewholderRoot
) {
        super(bindingComponent, root, localFieldCount);
        this.disclosureImage = disclosureImage;
        this.iconImageView = iconImageView;
        this.iconTitleLinearContainer = iconTitleLinearContainer;
        this.ivItemBackgroundImage = ivItemBackgroundImage;
        this.notDownloadedOverlay = notDownloadedOverlay;
        this.viewholderRoot = viewholderRoot;
    }
    /**
     * Left abstract so the concrete binding can record a dirty bit and request a rebind. Writing
     * mObj directly would not update views.
     */
    public abstract void setObj(@Nullable VFGridNavigationEntry Obj);
    @Nullable
    public VFGridNavigationEntry getObj() {
        // Returns the last value given to setObj, which may be null.
        return mObj;
    }
    /**
     * Same pattern as setObj: the implementation stores the value, sets its own dirty bit and
     * schedules a rebind.
     */
    public abstract void setActivity(@Nullable VFGridNavigationPageActivity Activity);
    @Nullable
    public VFGridNavigationPageActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ViewholderGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Forwards with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewholderGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil returns a binding for this layout.
        return (ViewholderGridItemBinding)DataBindingUtil.<ViewholderGridItemBinding>inflate(inflater, R.layout.viewholder_grid_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewholderGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewholderGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attach false means no parent layout params are applied to the root.
        return (ViewholderGridItemBinding)DataBindingUtil.<ViewholderGridItemBinding>inflate(inflater, R.layout.viewholder_grid_item, null, false, bindingComponent);
    }
    public static ViewholderGridItemBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewholderGridItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from viewholder_grid_item for the cast to hold.
        return (ViewholderGridItemBinding)bind(bindingComponent, view, R.layout.viewholder_grid_item);
    }

}
