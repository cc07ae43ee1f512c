/*
 * Wraps the price_widget layout, exposing its one TextView, and offers static inflate and bind
 * factories. Overloads without a component fill in DataBindingUtil.getDefaultComponent(). The
 * others ask DataBindingUtil, or ViewDataBinding.bind for an existing view, for the binding of
 * this layout id.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Binding of R.layout.price_widget (no variables): its views with an id.
 */
public abstract class PriceWidgetBinding extends ViewDataBinding {
  /**
   * The subclass fills this from slot 0, which is the layout's root, so binding.getRoot() and this
   * field are the same view.
   */
  @NonNull
  public final TextView priceWidgetTextView;

  protected PriceWidgetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView priceWidgetTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceWidgetTextView = priceWidgetTextView;
  }

  @NonNull
  public static PriceWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PriceWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The generic type argument types the result directly, so no cast is needed here. A non-null
    // root supplies layout params, and attachToRoot true adds the view to it.
    return DataBindingUtil.<PriceWidgetBinding>inflate(inflater, R.layout.price_widget, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PriceWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PriceWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the root's layout_ attributes produce no layout params until the view
    // is added somewhere.
    return DataBindingUtil.<PriceWidgetBinding>inflate(inflater, R.layout.price_widget, null, false, bindingComponent);
  }

  public static PriceWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PriceWidgetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Expects view to come from price_widget, since the binding is looked up by that layout id.
    return (PriceWidgetBinding)bind(bindingComponent, view, R.layout.price_widget);
  }
}
