/*
 * Exposes the single ImageView of R.layout.image_view_widget as a public field, with static
 * factories to inflate the layout or attach to an inflated copy. Every overload lacking a
 * DataBindingComponent forwards DataBindingUtil.getDefaultComponent(). Inflate ends in
 * DataBindingUtil.inflate, and bind in ViewDataBinding.bind with the layout id.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Binding of R.layout.image_view_widget (no variables): its views with an id.
 */
public abstract class ImageViewWidgetBinding extends ViewDataBinding {
  /**
   * The layout root itself; the concrete binding takes it from slot 0.
   */
  @NonNull
  public final ImageView imageView;

  protected ImageViewWidgetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  @NonNull
  public static ImageViewWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageViewWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The generic argument types the result, so no cast is needed. With attachToRoot true the view
    // is also added to root; with false, root only lends its layout parameters.
    return DataBindingUtil.<ImageViewWidgetBinding>inflate(inflater, R.layout.image_view_widget, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ImageViewWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageViewWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Without a parent the returned root has no container layout parameters.
    return DataBindingUtil.<ImageViewWidgetBinding>inflate(inflater, R.layout.image_view_widget, null, false, bindingComponent);
  }

  public static ImageViewWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ImageViewWidgetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id selects the binding class, so view should be the root of image_view_widget.
    return (ImageViewWidgetBinding)bind(bindingComponent, view, R.layout.image_view_widget);
  }
}
