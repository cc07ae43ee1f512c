/*
 * Abstract typed handle for the sidebar_activity_overlay layout. Its 23 public final fields reach
 * the layout's image buttons, frames, linear layouts, progress bar, image views, text view and a
 * P3DKDrawerLayout, and the constructor sets each one once from views the concrete subclass
 * located. The static inflate and bind overloads supply the default DataBindingComponent when none
 * is given and then go to DataBindingUtil.inflate or ViewDataBinding.bind, which choose the
 * concrete class by layout id. The result is cast back to this type, and callers use the fields
 * directly because there is nothing to set.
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
 * Views of sidebar_activity_overlay, the sidebar 3D viewer overlay. The layout declares no variables.
 */
public abstract class SidebarActivityOverlayBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton actionButtonStartAr;

  @NonNull
  public final android.widget.ImageButton actionButtonStartCardboard;

  @NonNull
  public final android.widget.ImageButton actionButtonToggleGyro;

  @NonNull
  public final android.widget.FrameLayout arControlContainer;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton arPauseButton;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton arResetButton;

  @NonNull
  public final android.widget.FrameLayout arViewFrame;

  @NonNull
  public final android.widget.ProgressBar centerProgress;

  @NonNull
  public final android.widget.FrameLayout closeCBButton;

  /**
   * Typed as P3DKDrawerLayout itself, so the view at this id must be that class or a subclass, or
   * the subclass's cast fails during construction.
   */
  @NonNull
  public final com.lanmerix.panic3dkit.view.P3DKDrawerLayout drawerLayout;

  @NonNull
  public final android.widget.FrameLayout headerFrame;

  @NonNull
  public final android.widget.ImageButton ibCart;

  @NonNull
  public final android.widget.ImageButton ibInfo;

  @NonNull
  public final android.widget.ImageView ivLogo;

  @NonNull
  public final android.widget.ImageView logoView;

  @NonNull
  public final android.widget.FrameLayout miniHoloFrame;

  @NonNull
  public final android.widget.ImageButton openDrawer;

  /**
   * This is the layout's root view, which the subclass passes in from slot 0 of its bindings array
   * rather than from the id table.
   */
  @NonNull
  public final android.widget.FrameLayout rootLayout;

  @NonNull
  public final android.widget.ImageButton showArTutorialButton;

  @NonNull
  public final android.widget.FrameLayout to1HoloFrame;

  @NonNull
  public final android.widget.LinearLayout topRightButtonsContainer;

  @NonNull
  public final android.widget.TextView tvNavbarText;

  @NonNull
  public final android.widget.LinearLayout viewModeContainer;

  /**
   * Parameters come in the same order as the fields. Swapping two arguments of the same type, such
   * as two ImageButtons, would still compile but would wire the wrong view to a field.
   */
  protected SidebarActivityOverlayBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton actionButtonStartAr,
      android.widget.ImageButton actionButtonStartCardboard,
      android.widget.ImageButton actionButtonToggleGyro,
      android.widget.FrameLayout arControlContainer,
      com.google.android.material.floatingactionbutton.FloatingActionButton arPauseButton,
      com.google.android.material.floatingactionbutton.FloatingActionButton arResetButton,
      android.widget.FrameLayout arViewFrame,
      android.widget.ProgressBar centerProgress,
      android.widget.FrameLayout closeCBButton,
      com.lanmerix.panic3dkit.view.P3DKDrawerLayout drawerLayout,
      android.widget.FrameLayout headerFrame,
      android.widget.ImageButton ibCart,
      android.widget.ImageButton ibInfo,
      android.widget.ImageView ivLogo,
      android.widget.ImageView logoView,
      android.widget.FrameLayout miniHoloFrame,
      android.widget.ImageButton openDrawer,
      android.widget.FrameLayout rootLayout,
      android.widget.ImageButton showArTutorialButton,
      android.widget.FrameLayout to1HoloFrame,
      android.widget.LinearLayout topRightButtonsContainer,
      android.widget.TextView tvNavbarText,
      android.widget.LinearLayout viewModeContainer) {
    // _localFieldCount is how many observable fields the base class tracks, and the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonStartAr = actionButtonStartAr;
    this.actionButtonStartCardboard = actionButtonStartCardboard;
    this.actionButtonToggleGyro = actionButtonToggleGyro;
    this.arControlContainer = arControlContainer;
    this.arPauseButton = arPauseButton;
    this.arResetButton = arResetButton;
    this.arViewFrame = arViewFrame;
    this.centerProgress = centerProgress;
    this.closeCBButton = closeCBButton;
    this.drawerLayout = drawerLayout;
    this.headerFrame = headerFrame;
    this.ibCart = ibCart;
    this.ibInfo = ibInfo;
    this.ivLogo = ivLogo;
    this.logoView = logoView;
    this.miniHoloFrame = miniHoloFrame;
    this.openDrawer = openDrawer;
    this.rootLayout = rootLayout;
    this.showArTutorialButton = showArTutorialButton;
    this.to1HoloFrame = to1HoloFrame;
    this.topRightButtonsContainer = topRightButtonsContainer;
    this.tvNavbarText = tvNavbarText;
    this.viewModeContainer = viewModeContainer;
  }

  @NonNull
  public static SidebarActivityOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SidebarActivityOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil builds the binding class registered for this layout id. The cast assumes
    // that class extends this one and throws ClassCastException if it does not.
    return (SidebarActivityOverlayBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.sidebar_activity_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static SidebarActivityOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SidebarActivityOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent the inflater creates no LayoutParams for the root, so the root's layout_
    // attributes from XML are dropped and the parent's defaults apply once the caller adds the
    // view.
    return (SidebarActivityOverlayBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.sidebar_activity_overlay, null, false, component);
  }

  public static SidebarActivityOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SidebarActivityOverlayBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id, not the view, chooses which binding class is built, so the view passed in
    // should be the root of this layout.
    return (SidebarActivityOverlayBinding)bind(component, view, R.layout.sidebar_activity_overlay);
  }
}
