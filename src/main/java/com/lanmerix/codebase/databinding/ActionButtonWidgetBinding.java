/*
 * Gives typed access to the one button of R.layout.action_button_widget and the ways to obtain the
 * binding. Each inflate overload ends in DataBindingUtil.inflate with that layout, and each bind
 * overload wraps a view already inflated from it. Overloads that take no DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent() instead, so callers that never set a component get the
 * default one.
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
 * Binding of R.layout.action_button_widget (no variables): its views with an id.
 */
public abstract class ActionButtonWidgetBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view slot the subclass found; final, so it cannot be
   * swapped after construction.
   */
  @NonNull
  public final Button actionButtonWidgetButton;

  protected ActionButtonWidgetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button actionButtonWidgetButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonWidgetButton = actionButtonWidgetButton;
  }

  @NonNull
  public static ActionButtonWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionButtonWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only supplies layout params and the view is not added to it; a
    // null root gives no layout params at all.
    return DataBindingUtil.<ActionButtonWidgetBinding>inflate(inflater, R.layout.action_button_widget, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActionButtonWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionButtonWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is passed, so the inflated tree is returned detached, with no layout params from a
    // container.
    return DataBindingUtil.<ActionButtonWidgetBinding>inflate(inflater, R.layout.action_button_widget, null, false, bindingComponent);
  }

  public static ActionButtonWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActionButtonWidgetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view already inflated from action_button_widget; the layout id tells the library
    // which binding class to build.
    return (ActionButtonWidgetBinding)bind(bindingComponent, view, R.layout.action_button_widget);
  }
}
