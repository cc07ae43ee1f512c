/*
 * Wraps the empty_widget layout and exposes one view, the FrameLayout kept in EmptyWidgetFrame.
 * The inflate and bind overloads that take no DataBindingComponent forward to their siblings with
 * DataBindingUtil.getDefaultComponent(). The full overloads ask the library to inflate or bind
 * R.layout.empty_widget and return its binding.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Binding of R.layout.empty_widget (no variables): its views with an id.
 */
public abstract class EmptyWidgetBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout EmptyWidgetFrame;

  /**
   * The subclass supplies the frame once, and the field never changes afterwards.
   */
  protected EmptyWidgetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout EmptyWidgetFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.EmptyWidgetFrame = EmptyWidgetFrame;
  }

  @NonNull
  public static EmptyWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EmptyWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The type argument avoids a cast here; the library picks the binding class from the layout
    // id.
    return DataBindingUtil.<EmptyWidgetBinding>inflate(inflater, R.layout.empty_widget, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static EmptyWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EmptyWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent and no attach, the caller must add binding.getRoot() to a container, and the
    // root's layout attributes that depend on a parent are not applied.
    return DataBindingUtil.<EmptyWidgetBinding>inflate(inflater, R.layout.empty_widget, null, false, bindingComponent);
  }

  public static EmptyWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static EmptyWidgetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must come from empty_widget for the cast to succeed.
    return (EmptyWidgetBinding)bind(bindingComponent, view, R.layout.empty_widget);
  }
}
