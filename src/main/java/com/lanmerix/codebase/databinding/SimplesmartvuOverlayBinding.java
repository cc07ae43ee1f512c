/*
 * Holds typed references to the views of the simplesmartvu_overlay layout and gives static ways to
 * create or attach such a holder. Each inflate overload ends in DataBindingUtil.inflate with
 * R.layout.simplesmartvu_overlay, and each bind overload ends in ViewDataBinding.bind with the
 * same layout id. Overloads that take no component fill in DataBindingUtil.getDefaultComponent().
 * The library hands back a concrete subclass, such as SimplesmartvuOverlayBindingImpl, which maps
 * the view tree and passes every view it finds to the protected constructor. The public final
 * fields are set once there and are marked non-null, so callers can use them without checks.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanmerix.codebase.R;
import com.lanmerix.panic3dkit.view.P3DKDrawerLayout;

public abstract class SimplesmartvuOverlayBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton actionButtonStartAr;

  @NonNull
  public final ImageButton actionButtonStartCardboard;

  @NonNull
  public final ImageButton actionButtonToggleGyro;

  @NonNull
  public final FrameLayout arControlContainer;

  @NonNull
  public final FloatingActionButton arPauseButton;

  @NonNull
  public final FloatingActionButton arResetButton;

  @NonNull
  public final FrameLayout arViewFrame;

  @NonNull
  public final ProgressBar centerProgress;

  @NonNull
  public final FrameLayout closeCBButton;

  /**
   * Typed as P3DKDrawerLayout rather than a plain ViewGroup, so callers reach that class's own
   * methods without a cast.
   */
  @NonNull
  public final P3DKDrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final ImageButton ibCart;

  @NonNull
  public final ImageButton ibInfo;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final FrameLayout miniHoloFrame;

  @NonNull
  public final ImageButton openDrawer;

  /**
   * Top view of the layout; the subclass fills it from slot 0 of the mapped array, the slot kept
   * for the root.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView sceneWatermark;

  @NonNull
  public final ImageButton showArTutorialButton;

  @NonNull
  public final FrameLayout to1HoloFrame;

  @NonNull
  public final LinearLayout topRightButtonsContainer;

  @NonNull
  public final TextView tvNavbarText;

  @NonNull
  public final LinearLayout viewModeContainer;

  /**
   * Only subclasses call this, after mapping the layout. The view parameters follow the fields in
   * alphabetical order, from actionButtonStartAr to viewModeContainer. Several share a type, such
   * as nine ImageButtons or FrameLayouts, so a swapped argument still compiles but wires the wrong
   * view.
   */
  protected SimplesmartvuOverlayBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton actionButtonStartAr, ImageButton actionButtonStartCardboard,
      ImageButton actionButtonToggleGyro, FrameLayout arControlContainer,
      FloatingActionButton arPauseButton, FloatingActionButton arResetButton,
      FrameLayout arViewFrame, ProgressBar centerProgress, FrameLayout closeCBButton,
      P3DKDrawerLayout drawerLayout, FrameLayout headerFrame, ImageButton ibCart,
      ImageButton ibInfo, ImageView ivLogo, ImageView logoView, FrameLayout miniHoloFrame,
      ImageButton openDrawer, FrameLayout rootLayout, ImageView sceneWatermark,
      ImageButton showArTutorialButton, FrameLayout to1HoloFrame,
      LinearLayout topRightButtonsContainer, TextView tvNavbarText, LinearLayout viewModeContainer) {
    // _localFieldCount is the number of observable fields the subclass watches;
    // SimplesmartvuOverlayBindingImpl passes 0.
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
    this.sceneWatermark = sceneWatermark;
    this.showArTutorialButton = showArTutorialButton;
    this.to1HoloFrame = to1HoloFrame;
    this.topRightButtonsContainer = topRightButtonsContainer;
    this.tvNavbarText = tvNavbarText;
    this.viewModeContainer = viewModeContainer;
  }

  @NonNull
  public static SimplesmartvuOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which stays null unless the app sets one through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SimplesmartvuOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout params. With true, the new tree is added
    // to root, and the binding still wraps the layout's own top view, not root.
    return (SimplesmartvuOverlayBinding)DataBindingUtil.inflate(inflater, R.layout.simplesmartvu_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static SimplesmartvuOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SimplesmartvuOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params
    // until the caller adds the view to a container.
    return (SimplesmartvuOverlayBinding)DataBindingUtil.inflate(inflater, R.layout.simplesmartvu_overlay, null, false, component);
  }

  public static SimplesmartvuOverlayBinding bind(@NonNull View view) {
    // For a view tree already inflated from this layout by other means, for example
    // setContentView.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SimplesmartvuOverlayBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id lets the library pick the class that maps this layout; the cast narrows its
    // ViewDataBinding result to this type.
    return (SimplesmartvuOverlayBinding)bind(component, view, R.layout.simplesmartvu_overlay);
  }
}
