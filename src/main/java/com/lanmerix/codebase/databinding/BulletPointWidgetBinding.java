/*
 * Exposes the root LinearLayout of the bullet_point_widget layout as bulletLinearLayout and offers
 * inflate and bind entry points; each overload without a component forwards with
 * DataBindingUtil.getDefaultComponent().
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public abstract class BulletPointWidgetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bulletLinearLayout;

  /**
   * bulletLinearLayout is the layout's root view, the same view as _root in the subclass.
   */
  protected BulletPointWidgetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bulletLinearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bulletLinearLayout = bulletLinearLayout;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false root only supplies
   * layout parameters.
   */
  @NonNull
  public static BulletPointWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BulletPointWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // Throws ClassCastException if the layout's binding is a different class.
    return (BulletPointWidgetBinding)DataBindingUtil.inflate(inflater, R.layout.bullet_point_widget, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container.
   */
  @NonNull
  public static BulletPointWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BulletPointWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (BulletPointWidgetBinding)DataBindingUtil.inflate(inflater, R.layout.bullet_point_widget, null, false, component);
  }

  public static BulletPointWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BulletPointWidgetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds an already inflated bullet_point_widget tree, passing the layout id so the matching
    // binding class is chosen.
    return (BulletPointWidgetBinding)bind(component, view, R.layout.bullet_point_widget);
  }
}
