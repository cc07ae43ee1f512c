/*
 * Holds typed references to four views of the AR mode buttons layout and provides static inflate
 * and bind helpers that create the binding through DataBindingUtil. It declares no bindable
 * variable or setter, so callers use it to reach the view frames and their container. The fields
 * are final and assigned once in the constructor.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public abstract class ArModeButtonsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout arViewFrame;

  @NonNull
  public final FrameLayout miniHoloFrame;

  @NonNull
  public final FrameLayout to1HoloFrame;

  @NonNull
  public final LinearLayout viewModeContainer;

  /**
   * Receives the root and the four views already located; _localFieldCount is passed on to
   * ViewDataBinding unchanged.
   */
  protected ArModeButtonsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout arViewFrame, FrameLayout miniHoloFrame, FrameLayout to1HoloFrame,
      LinearLayout viewModeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arViewFrame = arViewFrame;
    this.miniHoloFrame = miniHoloFrame;
    this.to1HoloFrame = to1HoloFrame;
    this.viewModeContainer = viewModeContainer;
  }

  @NonNull
  public static ArModeButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless the app registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ArModeButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Returns the binding registered for this layout; with attachToRoot true the inflated tree is
    // added to root.
    return (ArModeButtonsBinding)DataBindingUtil.inflate(inflater, R.layout.ar_mode_buttons, root, attachToRoot, component);
  }

  @NonNull
  public static ArModeButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ArModeButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the caller must add getRoot() to a view hierarchy.
    return (ArModeButtonsBinding)DataBindingUtil.inflate(inflater, R.layout.ar_mode_buttons, null, false, component);
  }

  /**
   * Binds an existing view tree using the default component.
   */
  public static ArModeButtonsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ArModeButtonsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must have been inflated from the AR mode buttons layout, as its id selects the
    // binding built here.
    return (ArModeButtonsBinding)bind(component, view, R.layout.ar_mode_buttons);
  }
}
