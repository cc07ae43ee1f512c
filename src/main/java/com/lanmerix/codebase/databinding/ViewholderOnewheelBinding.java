/*
 * Abstract typed handle for viewholder_onewheel, with no view fields and nothing to set. Each
 * overload without a component uses DataBindingUtil's default one. Inflation and binding go
 * through the data binding library by layout id, and the returned object is cast to this type.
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
 * Views of viewholder_onewheel, one entry of the one-wheel picker. The layout declares no variables.
 */
public abstract class ViewholderOnewheelBinding extends ViewDataBinding {
  protected ViewholderOnewheelBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewholderOnewheelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderOnewheelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only if the class built for viewholder_onewheel extends this one, and
    // otherwise throws ClassCastException.
    return (ViewholderOnewheelBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.viewholder_onewheel, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderOnewheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewholderOnewheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Because the root is inflated without a parent, its layout_ attributes get no LayoutParams,
    // which matters when a list adapter later attaches it.
    return (ViewholderOnewheelBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.viewholder_onewheel, null, false, component);
  }

  public static ViewholderOnewheelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewholderOnewheelBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id decides which binding is created, so the view must be this layout's root.
    return (ViewholderOnewheelBinding)bind(component, view, R.layout.viewholder_onewheel);
  }
}
