/*
 * Wraps the product_widget layout, exposing a LinearLayout root, a title TextView and a
 * RecyclerView as final fields, along with static inflate and bind factories. Overloads without a
 * component fall back to DataBindingUtil.getDefaultComponent(). The others ask DataBindingUtil or
 * ViewDataBinding.bind for this layout's binding, and its concrete subclass fills the fields.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.codebase.R;

/**
 * Binding of R.layout.product_widget (no variables): its views with an id.
 */
public abstract class ProductWidgetBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView productWidgetRecycler;

  /**
   * The subclass fills this from slot 0, so it is the same view as binding.getRoot().
   */
  @NonNull
  public final LinearLayout productWidgetRoot;

  @NonNull
  public final TextView productWidgetTitleTextView;

  /**
   * Parameters come as recycler, root, title, and the subclass feeds them from slots 2, 0 and 1.
   */
  protected ProductWidgetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView productWidgetRecycler, LinearLayout productWidgetRoot, TextView productWidgetTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.productWidgetRecycler = productWidgetRecycler;
    this.productWidgetRoot = productWidgetRoot;
    this.productWidgetTitleTextView = productWidgetTitleTextView;
  }

  @NonNull
  public static ProductWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProductWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // A non-null root supplies layout params, and attachToRoot true also adds the tree to it.
    return DataBindingUtil.<ProductWidgetBinding>inflate(inflater, R.layout.product_widget, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ProductWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProductWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Returned detached, so the caller adds binding.getRoot() to a parent.
    return DataBindingUtil.<ProductWidgetBinding>inflate(inflater, R.layout.product_widget, null, false, bindingComponent);
  }

  public static ProductWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ProductWidgetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view should be the root of a product_widget tree, since the lookup is by this layout id.
    return (ProductWidgetBinding)bind(bindingComponent, view, R.layout.product_widget);
  }
}
