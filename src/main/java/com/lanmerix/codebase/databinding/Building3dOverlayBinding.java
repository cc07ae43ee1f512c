/*
 * Gives typed, final access to the views of the building_3d_overlay layout and offers the static
 * entry points that create or attach that binding. Callers either inflate the layout through
 * DataBindingUtil, which builds the concrete binding and fills these fields, or call bind on a
 * view tree that was already inflated from the same layout. Each inflate and bind overload without
 * a component argument forwards to its sibling with DataBindingUtil.getDefaultComponent(), so each
 * entry style has one real path. The fields are set once in the constructor and can only be read
 * after that.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanmerix.codebase.R;
import com.lanmerix.panic3dkit.view.P3DKDrawerLayout;

/**
 * Abstract, so a subclass supplies the looked-up views through the protected constructor; user
 * code gets an instance only through inflate or bind.
 */
public abstract class Building3dOverlayBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout actionButtonContainer;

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
  public final ImageButton btTourBack;

  @NonNull
  public final ImageButton btTourNext;

  @NonNull
  public final ProgressBar centerProgress;

  @NonNull
  public final FrameLayout closeCBButton;

  @NonNull
  public final RelativeLayout contentRelativeLayout;

  /**
   * Typed as P3DKDrawerLayout, so the view with this id must be that class or a subclass, or the
   * cast made when the subclass builds the binding fails.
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
  public final ProgressBar loadingIndicator;

  @NonNull
  public final FrameLayout miniHoloFrame;

  @NonNull
  public final ImageButton nextScene;

  @NonNull
  public final ImageButton openDrawer;

  @NonNull
  public final ImageButton previousScene;

  /**
   * In the subclass this comes from bindings slot 0, which is the layout's root view.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageButton showArTutorialButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout to1HoloFrame;

  @NonNull
  public final LinearLayout topRightButtonsContainer;

  @NonNull
  public final RelativeLayout tourControlBackgroundOverlay;

  @NonNull
  public final TextView tvTourDescription;

  @NonNull
  public final LinearLayout viewModeContainer;

  /**
   * Takes every view in the order the subclass resolves them; _localFieldCount is the number of
   * observable fields the binding tracks, and the subclass passes 0.
   */
  protected Building3dOverlayBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout actionButtonContainer,
      ImageButton actionButtonStartCardboard, ImageButton actionButtonToggleGyro,
      FrameLayout arControlContainer, FloatingActionButton arPauseButton,
      FloatingActionButton arResetButton, FrameLayout arViewFrame, ImageButton btTourBack,
      ImageButton btTourNext, ProgressBar centerProgress, FrameLayout closeCBButton,
      RelativeLayout contentRelativeLayout, P3DKDrawerLayout drawerLayout, FrameLayout headerFrame,
      ImageButton ibCart, ImageButton ibInfo, ImageView ivLogo, ProgressBar loadingIndicator,
      FrameLayout miniHoloFrame, ImageButton nextScene, ImageButton openDrawer,
      ImageButton previousScene, FrameLayout rootLayout, ImageButton showArTutorialButton,
      TextView titleText, FrameLayout to1HoloFrame, LinearLayout topRightButtonsContainer,
      RelativeLayout tourControlBackgroundOverlay, TextView tvTourDescription,
      LinearLayout viewModeContainer) {
    // Java requires the superclass constructor first, so it receives the component and root before
    // any field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonContainer = actionButtonContainer;
    this.actionButtonStartCardboard = actionButtonStartCardboard;
    this.actionButtonToggleGyro = actionButtonToggleGyro;
    this.arControlContainer = arControlContainer;
    this.arPauseButton = arPauseButton;
    this.arResetButton = arResetButton;
    this.arViewFrame = arViewFrame;
    this.btTourBack = btTourBack;
    this.btTourNext = btTourNext;
    this.centerProgress = centerProgress;
    this.closeCBButton = closeCBButton;
    this.contentRelativeLayout = contentRelativeLayout;
    this.drawerLayout = drawerLayout;
    this.headerFrame = headerFrame;
    this.ibCart = ibCart;
    this.ibInfo = ibInfo;
    this.ivLogo = ivLogo;
    this.loadingIndicator = loadingIndicator;
    this.miniHoloFrame = miniHoloFrame;
    this.nextScene = nextScene;
    this.openDrawer = openDrawer;
    this.previousScene = previousScene;
    this.rootLayout = rootLayout;
    this.showArTutorialButton = showArTutorialButton;
    this.titleText = titleText;
    this.to1HoloFrame = to1HoloFrame;
    this.topRightButtonsContainer = topRightButtonsContainer;
    this.tourControlBackgroundOverlay = tourControlBackgroundOverlay;
    this.tvTourDescription = tvTourDescription;
    this.viewModeContainer = viewModeContainer;
  }

  /**
   * Inflates with the default component; with attachToRoot true the new tree is added to root, and
   * with false root only supplies layout parameters.
   */
  @NonNull
  public static Building3dOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Building3dOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds only when the layout maps to this binding type; a layout whose binding is a
    // different class would throw ClassCastException here.
    return (Building3dOverlayBinding)DataBindingUtil.inflate(inflater, R.layout.building_3d_overlay, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view's layout parameters are not resolved against any
   * container.
   */
  @NonNull
  public static Building3dOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Building3dOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (Building3dOverlayBinding)DataBindingUtil.inflate(inflater, R.layout.building_3d_overlay, null, false, component);
  }

  /**
   * Binds a view already inflated from building_3d_overlay instead of inflating a new one, again
   * with the default component.
   */
  public static Building3dOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static Building3dOverlayBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Uses the protected static bind inherited from ViewDataBinding, passing the layout id so the
    // library can pick the binding class for that layout.
    return (Building3dOverlayBinding)bind(component, view, R.layout.building_3d_overlay);
  }
}
