/*
 * Exposes the list item layout's six bound views so callers fill them directly: a MaterialButton,
 * a LinearLayout, a RelativeLayout, a preview ImageView and title and subtitle TextViews. Static
 * inflate and bind overloads create or attach the binding. Those without a component pass
 * DataBindingUtil's default one, and the inflate without a parent inflates a detached tree and
 * then binds it.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanmerix.codebase.R;

public abstract class MediaWidgetListItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final LinearLayout mediaWidgetItemLinearRoot;

  @NonNull
  public final RelativeLayout mediaWidgetItemListRoot;

  @NonNull
  public final ImageView previewImageView;

  @NonNull
  public final TextView subTitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Called by the concrete binding with views it already found, in this parameter order; each is
   * assigned once to a final field.
   */
  protected MediaWidgetListItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, MaterialButton button, LinearLayout mediaWidgetItemLinearRoot,
      RelativeLayout mediaWidgetItemListRoot, ImageView previewImageView, TextView subTitleView,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.mediaWidgetItemLinearRoot = mediaWidgetItemLinearRoot;
    this.mediaWidgetItemListRoot = mediaWidgetItemListRoot;
    this.previewImageView = previewImageView;
    this.subTitleView = subTitleView;
    this.titleView = titleView;
  }

  @NonNull
  public static MediaWidgetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both overloads go through the same DataBindingUtil
    // path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MediaWidgetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the tree to root; false uses root, which may be null, only for layout
    // params.
    return DataBindingUtil.<MediaWidgetListItemBinding>inflate(inflater, R.layout.media_widget_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static MediaWidgetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MediaWidgetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and attachToRoot false leave the tree detached before it is bound.
    return bind(inflater.inflate(R.layout.media_widget_list_item, null, false), component);
  }

  public static MediaWidgetListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MediaWidgetListItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only for a view inflated from R.layout.media_widget_list_item, whose id
    // selects the binding class.
    return (MediaWidgetListItemBinding)bind(component, view, R.layout.media_widget_list_item);
  }
}
