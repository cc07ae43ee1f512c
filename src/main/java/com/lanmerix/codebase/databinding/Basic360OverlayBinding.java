/*
 * Gives basic360_overlay a binding type with no view fields, so the only view reachable through it
 * is the root, via getRoot(). Each inflate overload ends in DataBindingUtil.inflate with
 * R.layout.basic360_overlay and casts the result. The default component is substituted where none
 * is given.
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
 * Views of basic360_overlay, the 360 viewer overlay. The layout declares no variables.
 */
public abstract class Basic360OverlayBinding extends ViewDataBinding {
  /**
   * Takes no views, so a subclass passes only the component, the root and the observable-field
   * count.
   */
  protected Basic360OverlayBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static Basic360OverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Basic360OverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (Basic360OverlayBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.basic360_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static Basic360OverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Basic360OverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the root's layout_ attributes are not applied,
    // and the caller must add getRoot() to a container.
    return (Basic360OverlayBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.basic360_overlay, null, false, component);
  }

  public static Basic360OverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static Basic360OverlayBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // view must already be the root of an inflated basic360_overlay tree.
    return (Basic360OverlayBinding)bind(component, view, R.layout.basic360_overlay);
  }
}
