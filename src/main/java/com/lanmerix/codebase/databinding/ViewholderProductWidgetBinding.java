/*
 * Gives typed access to the image and title views of the viewholder_product_widget layout. Callers
 * get an instance either by inflating the layout through an inflate overload or by wrapping a view
 * that already exists with bind. The overloads without a DataBindingComponent pass
 * DataBindingUtil's default component on. The concrete subclass resolves both views and hands them
 * to the protected constructor, which keeps them in final fields so they are read without view
 * lookups.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Binding of R.layout.viewholder_product_widget (no variables): its views with an id.
 */
public abstract class ViewholderProductWidgetBinding extends ViewDataBinding {
  /**
   * Non-null because the subclass always fills it from slot 1 of its mapped views.
   */
  @NonNull
  public final ImageView productImageView;

  /**
   * Filled from slot 2 of the mapped views.
   */
  @NonNull
  public final TextView productTitleTextView;

  protected ViewholderProductWidgetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView productImageView, TextView productTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productImageView = productImageView;
    this.productTitleTextView = productTitleTextView;
  }

  @NonNull
  public static ViewholderProductWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderProductWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only supplies layout params and the caller adds the view
    // itself; with true, the inflated view is added to root and is still returned through this
    // binding.
    return DataBindingUtil.<ViewholderProductWidgetBinding>inflate(inflater, R.layout.viewholder_product_widget, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewholderProductWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderProductWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with a null parent and false, so the view comes back unattached and its layout
    // attributes have no parent to resolve against.
    return DataBindingUtil.<ViewholderProductWidgetBinding>inflate(inflater, R.layout.viewholder_product_widget, null, false, bindingComponent);
  }

  public static ViewholderProductWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewholderProductWidgetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Looks up the binding for a view through the base class; the cast assumes the view is the
    // root of a viewholder_product_widget layout.
    return (ViewholderProductWidgetBinding)bind(bindingComponent, view, R.layout.viewholder_product_widget);
  }
}
