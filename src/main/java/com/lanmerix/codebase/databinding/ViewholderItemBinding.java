/*
 * Base class for a binding to R.layout.viewholder_item, exposing its single ImageView. The inflate
 * overloads create the layout through DataBindingUtil and return the concrete subclass typed as
 * this class. The bind overloads attach to a view that is already inflated. Whenever no component
 * is supplied, DataBindingUtil's default component is used.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public abstract class ViewholderItemBinding extends ViewDataBinding {

    /**
     * Set once by the constructor from the subclass's mapped view array.
     */
    @NonNull
    public final ImageView imageView;

    protected ViewholderItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , ImageView imageView
) {
        // localFieldCount is how many observable fields the subclass tracks; the superclass sizes
        // its listener storage from it.
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    @NonNull
    public static ViewholderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Forwards with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewholderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil producing a binding for viewholder_item.
        return (ViewholderItemBinding)DataBindingUtil.<ViewholderItemBinding>inflate(inflater, R.layout.viewholder_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewholderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewholderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attaching, so the inflated root carries no parent layout params.
        return (ViewholderItemBinding)DataBindingUtil.<ViewholderItemBinding>inflate(inflater, R.layout.viewholder_item, null, false, bindingComponent);
    }
    public static ViewholderItemBinding bind(@NonNull View view) {
        // Uses the default component for a view that is already inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ViewholderItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from viewholder_item for the cast to succeed.
        return (ViewholderItemBinding)bind(bindingComponent, view, R.layout.viewholder_item);
    }

}
