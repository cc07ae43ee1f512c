/*
 * Holds typed references to the views of the smartview_browser_layout layout, including a Spinner,
 * and gives static ways to create or attach such a holder. Each inflate overload ends in
 * DataBindingUtil.inflate with R.layout.smartview_browser_layout, and each bind overload ends in
 * ViewDataBinding.bind with that id. Overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The library hands back a concrete subclass, such as
 * SmartviewBrowserLayoutBindingImpl, which maps the tree and passes each view to the protected
 * constructor. After that the non-null public fields never change.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanmerix.codebase.R;
import com.lanmerix.panic3dkit.view.P3DKDrawerLayout;

public abstract class SmartviewBrowserLayoutBinding extends ViewDataBinding {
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

  /**
   * Typed as P3DKDrawerLayout, so callers reach that class's own methods without a cast.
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

  /**
   * The only Spinner here; the subclass reads it from slot 17, which the overlay layout uses for a
   * different view.
   */
  @NonNull
  public final Spinner languageSpinner;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final FrameLayout miniHoloFrame;

  @NonNull
  public final ImageButton openDrawer;

  /**
   * Top view of the layout, taken from slot 0 of the mapped array.
   */
  @NonNull
  public final FrameLayout rootLayout;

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
   * Only subclasses call this, after mapping the layout. View parameters follow the fields in
   * alphabetical order, so languageSpinner sits between ivLogo and logoView. Many share a type, so
   * a swapped argument compiles but binds the wrong view.
   */
  protected SmartviewBrowserLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton actionButtonStartAr, ImageButton actionButtonStartCardboard,
      ImageButton actionButtonToggleGyro, FrameLayout arControlContainer,
      FloatingActionButton arPauseButton, FloatingActionButton arResetButton,
      FrameLayout arViewFrame, ProgressBar centerProgress, P3DKDrawerLayout drawerLayout,
      FrameLayout headerFrame, ImageButton ibCart, ImageButton ibInfo, ImageView ivLogo,
      Spinner languageSpinner, ImageView logoView, FrameLayout miniHoloFrame, ImageButton openDrawer,
      FrameLayout rootLayout, ImageButton showArTutorialButton, FrameLayout to1HoloFrame,
      LinearLayout topRightButtonsContainer, TextView tvNavbarText, LinearLayout viewModeContainer) {
    // The subclass passes 0 as the local field count because it watches no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonStartAr = actionButtonStartAr;
    this.actionButtonStartCardboard = actionButtonStartCardboard;
    this.actionButtonToggleGyro = actionButtonToggleGyro;
    this.arControlContainer = arControlContainer;
    this.arPauseButton = arPauseButton;
    this.arResetButton = arResetButton;
    this.arViewFrame = arViewFrame;
    this.centerProgress = centerProgress;
    this.drawerLayout = drawerLayout;
    this.headerFrame = headerFrame;
    this.ibCart = ibCart;
    this.ibInfo = ibInfo;
    this.ivLogo = ivLogo;
    this.languageSpinner = languageSpinner;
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
  public static SmartviewBrowserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component stays null unless the app sets one with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmartviewBrowserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true, the tree is added to root and the binding wraps the layout's own top
    // view; with false, root only supplies layout params.
    return (SmartviewBrowserLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.smartview_browser_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SmartviewBrowserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SmartviewBrowserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the root's layout_ attributes are not applied until the caller places
    // the view in a container.
    return (SmartviewBrowserLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.smartview_browser_layout, null, false, component);
  }

  public static SmartviewBrowserLayoutBinding bind(@NonNull View view) {
    // For a tree already inflated from this layout by other means, such as setContentView.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SmartviewBrowserLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id selects the class that maps this layout; the cast narrows the ViewDataBinding
    // result.
    return (SmartviewBrowserLayoutBinding)bind(component, view, R.layout.smartview_browser_layout);
  }
}
