/*
 * Holds typed references to the six views of the launch screen layout and one bindable launch
 * screen feature, with static entry points that inflate or bind that layout through
 * DataBindingUtil. A caller first gets an instance from inflate or bind, then supplies the feature
 * with setFeature, which the concrete subclass implements together with the step that writes the
 * feature into the views. The view fields are final and set once in the constructor.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.feature.VFLaunchScreenFeature;
import com.lanmerix.launchscreen.model.WrapContentHeightViewPager;

import eightbitlab.com.blurview.BlurView;

public abstract class ActivityVflaunchScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final FrameLayout customNavBar;

  @NonNull
  public final WrapContentHeightViewPager featurePager;

  @NonNull
  public final FrameLayout rootFrameLayout;

  @NonNull
  public final LinearLayout sliderDots;

  @Bindable
  protected VFLaunchScreenFeature mFeature;

  /**
   * Takes the root and the six child views already found by the subclass; _localFieldCount goes to
   * ViewDataBinding as the number of observable local fields to track.
   */
  protected ActivityVflaunchScreenBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView backgroundImageView, BlurView blurView,
      FrameLayout customNavBar, WrapContentHeightViewPager featurePager, FrameLayout rootFrameLayout,
      LinearLayout sliderDots) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImageView = backgroundImageView;
    this.blurView = blurView;
    this.customNavBar = customNavBar;
    this.featurePager = featurePager;
    this.rootFrameLayout = rootFrameLayout;
    this.sliderDots = sliderDots;
  }

  @Nullable
  public VFLaunchScreenFeature getFeature() {
    return mFeature;
  }

  /**
   * Implementations store the feature and request a rebind; the views update when the bindings
   * next run.
   */
  public abstract void setFeature(@Nullable VFLaunchScreenFeature feature);

  @NonNull
  public static ActivityVflaunchScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless the app registered one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVflaunchScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates the launch screen layout and returns the binding registered for it; with
    // attachToRoot true the tree is added to root.
    return (ActivityVflaunchScreenBinding)DataBindingUtil.inflate(inflater, R.layout.activity_vflaunch_screen, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVflaunchScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVflaunchScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller places getRoot() in a hierarchy
    // itself.
    return (ActivityVflaunchScreenBinding)DataBindingUtil.inflate(inflater, R.layout.activity_vflaunch_screen, null, false, component);
  }

  public static ActivityVflaunchScreenBinding bind(@NonNull View view) {
    // Binds an already inflated view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityVflaunchScreenBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must come from the launch screen layout, since the layout id selects the binding to
    // build.
    return (ActivityVflaunchScreenBinding)bind(component, view, R.layout.activity_vflaunch_screen);
  }
}
