/*
 * Wraps the product_url_widget layout, exposing its single Button, with static inflate and bind
 * factories. Factories without a component use DataBindingUtil.getDefaultComponent(). The others
 * request the binding for this layout id from DataBindingUtil, or from ViewDataBinding.bind when
 * the view already exists.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Binding of R.layout.product_url_widget (no variables): its views with an id.
 */
public abstract class ProductUrlWidgetBinding extends ViewDataBinding {
  /**
   * The subclass fills this from slot 0, the layout's root, so it is the same view as
   * binding.getRoot().
   */
  @NonNull
  public final Button urlWidgetButton;

  protected ProductUrlWidgetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button urlWidgetButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.urlWidgetButton = urlWidgetButton;
  }

  @NonNull
  public static ProductUrlWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProductUrlWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Takes layout params from root when root is non-null, and adds the Button to root only if
    // attachToRoot is true.
    return DataBindingUtil.<ProductUrlWidgetBinding>inflate(inflater, R.layout.product_url_widget, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ProductUrlWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProductUrlWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Without a parent, the Button is returned detached and its layout_ attributes produce no
    // layout params yet.
    return DataBindingUtil.<ProductUrlWidgetBinding>inflate(inflater, R.layout.product_url_widget, null, false, bindingComponent);
  }

  public static ProductUrlWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ProductUrlWidgetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view should come from product_url_widget so that the lookup by layout id matches.
    return (ProductUrlWidgetBinding)bind(bindingComponent, view, R.layout.product_url_widget);
  }
}
