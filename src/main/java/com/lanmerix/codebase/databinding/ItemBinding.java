/*
 * Gives typed access to the eight views of the R.layout.item layout: a CardView, a ripple layout,
 * three images, an overlay frame, a title text and a disabling overlay. Each inflate overload ends
 * in DataBindingUtil.inflate and casts the result. When the caller passes no DataBindingComponent,
 * the default one is used. bind wraps a view that was already inflated instead of inflating a new
 * one. The final fields are filled only through the protected constructor, which a concrete
 * subclass calls with views it has looked up in the inflated tree.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.balysv.materialripple.MaterialRippleLayout;
import com.lanmerix.codebase.R;

public abstract class ItemBinding extends ViewDataBinding {
  @NonNull
  public final View disabledOverlay;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final ImageView overlayImageView;

  @NonNull
  public final MaterialRippleLayout ripplelayout;

  @NonNull
  public final CardView rootFrameLayout;

  @NonNull
  public final ImageView titleIconView;

  @NonNull
  public final TextView titleText;

  /**
   * _localFieldCount tells ViewDataBinding how many observable objects to watch. The fields are
   * final, so the views handed in here stay fixed for the binding's whole life.
   */
  protected ItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View disabledOverlay, ImageView imageView, FrameLayout overlayFrame,
      ImageView overlayImageView, MaterialRippleLayout ripplelayout, CardView rootFrameLayout,
      ImageView titleIconView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.disabledOverlay = disabledOverlay;
    this.imageView = imageView;
    this.overlayFrame = overlayFrame;
    this.overlayImageView = overlayImageView;
    this.ripplelayout = ripplelayout;
    this.rootFrameLayout = rootFrameLayout;
    this.titleIconView = titleIconView;
    this.titleText = titleText;
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null and attachToRoot is false, the parent only supplies layout parameters.
    // With attachToRoot true, the view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast relies on R.layout.item being registered with a binding of this type.
    return (ItemBinding) DataBindingUtil.inflate(inflater, R.layout.item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false gives a detached view without parent layout
    // parameters. The caller must add it to a hierarchy itself.
    return (ItemBinding) DataBindingUtil.inflate(inflater, R.layout.item, null, false, component);
  }

  public static ItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Reuses a view inflated earlier rather than inflating, so the view passed in should come from
    // R.layout.item.
    return (ItemBinding)bind(component, view, R.layout.item);
  }
}
