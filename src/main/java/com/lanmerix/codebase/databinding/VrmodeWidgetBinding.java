/*
 * Holds the one Button of the vrmode_widget layout for callers that inflate or bind that layout.
 * The inflate overloads build a new view tree, either under a parent or detached, while the bind
 * overloads wrap a view that already exists. The shorter overloads pass DataBindingUtil's default
 * component on. VrmodeWidgetBindingImpl looks up the button and gives it to the protected
 * constructor.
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
 * Binding of R.layout.vrmode_widget (no variables): its views with an id.
 */
public abstract class VrmodeWidgetBinding extends ViewDataBinding {
  /**
   * Non-null: the subclass reads it from slot 1 of the mapped views.
   */
  @NonNull
  public final Button vrModeWidgetButton;

  protected VrmodeWidgetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button vrModeWidgetButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vrModeWidgetButton = vrModeWidgetButton;
  }

  @NonNull
  public static VrmodeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VrmodeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true the inflated view is added to root and still returned through this
    // binding.
    return DataBindingUtil.<VrmodeWidgetBinding>inflate(inflater, R.layout.vrmode_widget, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static VrmodeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VrmodeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Null parent and false: the view is returned detached.
    return DataBindingUtil.<VrmodeWidgetBinding>inflate(inflater, R.layout.vrmode_widget, null, false, bindingComponent);
  }

  public static VrmodeWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static VrmodeWidgetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes view is the root of a vrmode_widget layout.
    return (VrmodeWidgetBinding)bind(bindingComponent, view, R.layout.vrmode_widget);
  }
}
