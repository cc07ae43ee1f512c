/*
 * Exposes the TextView of the bullet_point_element layout and provides inflate and bind entry
 * points that create or attach the binding; the overloads without a component forward with
 * DataBindingUtil.getDefaultComponent().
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

public abstract class BulletPointElementBinding extends ViewDataBinding {
  @NonNull
  public final TextView bulletpointPoint;

  /**
   * Called by the subclass once the TextView has been located; that subclass passes 0 as
   * _localFieldCount.
   */
  protected BulletPointElementBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView bulletpointPoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bulletpointPoint = bulletpointPoint;
  }

  /**
   * attachToRoot true adds the inflated tree to root; false uses root only for layout parameters.
   */
  @NonNull
  public static BulletPointElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BulletPointElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast fails with ClassCastException if this layout resolves to another binding class.
    return (BulletPointElementBinding)DataBindingUtil.inflate(inflater, R.layout.bullet_point_element, root, attachToRoot, component);
  }

  @NonNull
  public static BulletPointElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BulletPointElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (BulletPointElementBinding)DataBindingUtil.inflate(inflater, R.layout.bullet_point_element, null, false, component);
  }

  /**
   * Attaches to a view already inflated from bullet_point_element rather than inflating a new one.
   */
  public static BulletPointElementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BulletPointElementBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (BulletPointElementBinding)bind(component, view, R.layout.bullet_point_element);
  }
}
