/*
 * Exposes the media widget layout's three bound views and static entry points that inflate the
 * layout or bind an existing view to it. The views are a FrameLayout named mediaWidgetRoorLayout,
 * a LinearLayout and a GridLayout. Every overload without a component delegates to the one that
 * takes it, using the library's default component.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public abstract class MediaWidgetBinding extends ViewDataBinding {
  @NonNull
  public final GridLayout mediaWidgetGridLayout;

  @NonNull
  public final LinearLayout mediaWidgetListLayout;

  @NonNull
  public final FrameLayout mediaWidgetRoorLayout;

  /**
   * Receives views the concrete binding has already looked up; the fields are final, so a
   * different view tree needs a new binding instance.
   */
  protected MediaWidgetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, GridLayout mediaWidgetGridLayout, LinearLayout mediaWidgetListLayout,
      FrameLayout mediaWidgetRoorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mediaWidgetGridLayout = mediaWidgetGridLayout;
    this.mediaWidgetListLayout = mediaWidgetListLayout;
    this.mediaWidgetRoorLayout = mediaWidgetRoorLayout;
  }

  @NonNull
  public static MediaWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MediaWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates R.layout.media_widget under the optional parent; attachToRoot decides whether the
    // new tree is added to that parent.
    return DataBindingUtil.<MediaWidgetBinding>inflate(inflater, R.layout.media_widget, root, attachToRoot, component);
  }

  @NonNull
  public static MediaWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MediaWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and attachToRoot false leave the tree detached and without parent layout
    // params before it is bound.
    return bind(inflater.inflate(R.layout.media_widget, null, false), component);
  }

  public static MediaWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MediaWidgetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast relies on the view having been inflated from R.layout.media_widget, whose id
    // selects the binding class.
    return (MediaWidgetBinding)bind(component, view, R.layout.media_widget);
  }
}
