/*
 * Provides typed entry points that inflate R.layout.fragment_sidebar_building3d or attach to an
 * already inflated copy of it. Inflate overloads end in DataBindingUtil.inflate and bind overloads
 * in ViewDataBinding.bind. Each fills in DataBindingUtil.getDefaultComponent() when no component
 * is passed, and the result is cast to this abstract type. The class keeps no view fields of its
 * own.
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
 * Views of fragment_sidebar_building3d, the building sidebar. The layout declares no variables.
 */
public abstract class FragmentSidebarBuilding3dBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable fields the concrete subclass watches.
   */
  protected FragmentSidebarBuilding3dBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentSidebarBuilding3dBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSidebarBuilding3dBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only lends layout parameters; with true, the new view is also
    // added to it.
    return (FragmentSidebarBuilding3dBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_sidebar_building3d, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSidebarBuilding3dBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSidebarBuilding3dBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (FragmentSidebarBuilding3dBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_sidebar_building3d, null, false, component);
  }

  public static FragmentSidebarBuilding3dBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSidebarBuilding3dBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id picks which binding class is built, so view should be the root of this layout.
    return (FragmentSidebarBuilding3dBinding)bind(component, view, R.layout.fragment_sidebar_building3d);
  }
}
