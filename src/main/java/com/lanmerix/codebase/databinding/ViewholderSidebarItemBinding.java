/*
 * Exposes the image and text views of viewholder_sidebar_item as final fields, so a row is filled
 * without view lookups. A row is created with an inflate overload or wrapped around an existing
 * view with bind. Overloads without a component fall back to DataBindingUtil's default component.
 * ViewholderSidebarItemBindingImpl resolves both views and passes them to the protected
 * constructor.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Views of viewholder_sidebar_item, one product row of the sidebar list. The layout declares no variables.
 */
public abstract class ViewholderSidebarItemBinding extends ViewDataBinding {
  /**
   * Non-null: the subclass always supplies it from slot 1 of the mapped views.
   */
  @NonNull
  public final android.widget.ImageView imageView;

  /**
   * Supplied from slot 2 of the mapped views.
   */
  @NonNull
  public final android.widget.TextView textView;

  protected ViewholderSidebarItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imageView,
      android.widget.TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
  }

  @NonNull
  public static ViewholderSidebarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderSidebarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates as a plain ViewDataBinding and then casts, so a layout mapped to another binding
    // type fails here with a ClassCastException; with attachToRoot true the row is also added to
    // root.
    return (ViewholderSidebarItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.viewholder_sidebar_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderSidebarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderSidebarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the row comes back unattached and its layout params are
    // not computed from a parent.
    return (ViewholderSidebarItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.viewholder_sidebar_item, null, false, component);
  }

  public static ViewholderSidebarItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewholderSidebarItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Reuses or creates the binding for a view inflated from viewholder_sidebar_item; the cast
    // relies on that layout id.
    return (ViewholderSidebarItemBinding)bind(component, view, R.layout.viewholder_sidebar_item);
  }
}
