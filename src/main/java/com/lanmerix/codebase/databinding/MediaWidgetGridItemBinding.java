/*
 * Exposes the grid item layout's three bound views, a MaterialButton and two AppCompatImageViews,
 * along with static inflate and bind entry points. Overloads without a component delegate to the
 * component-taking ones using DataBindingUtil's default component. Those then either inflate
 * through DataBindingUtil or bind the freshly inflated view.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanmerix.codebase.R;

public abstract class MediaWidgetGridItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final AppCompatImageView filetypeIconImageView;

  @NonNull
  public final AppCompatImageView previewImageView;

  /**
   * Receives views the concrete binding already found; each is assigned once to a final field that
   * callers configure directly.
   */
  protected MediaWidgetGridItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, MaterialButton button, AppCompatImageView filetypeIconImageView,
      AppCompatImageView previewImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.filetypeIconImageView = filetypeIconImageView;
    this.previewImageView = previewImageView;
  }

  @NonNull
  public static MediaWidgetGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MediaWidgetGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the inflated tree is added to root; with false root only supplies
    // layout params and may be null.
    return DataBindingUtil.<MediaWidgetGridItemBinding>inflate(inflater, R.layout.media_widget_grid_item, root, attachToRoot, component);
  }

  @NonNull
  public static MediaWidgetGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MediaWidgetGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflating with a null parent leaves the new tree detached, then binds it the same way as
    // bind(View, component).
    return bind(inflater.inflate(R.layout.media_widget_grid_item, null, false), component);
  }

  public static MediaWidgetGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MediaWidgetGridItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Only a view inflated from R.layout.media_widget_grid_item yields this type; the layout id
    // picks the binding class.
    return (MediaWidgetGridItemBinding)bind(component, view, R.layout.media_widget_grid_item);
  }
}
