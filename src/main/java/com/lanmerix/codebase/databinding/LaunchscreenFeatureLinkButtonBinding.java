/*
 * Declares typed fields for the eight views of the launch screen feature link button and the
 * bindable feature link value. It offers static overloads that inflate
 * R.layout.launchscreen_feature_link_button or bind an already inflated view. The views include
 * two blur views, a card, a ripple layout and top and bottom containers, and each is set once in
 * the constructor. setFeatureLink is left to a subclass, which stores the link in mFeatureLink for
 * getFeatureLink to return. Overloads without a component use DataBindingUtil.getDefaultComponent.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.balysv.materialripple.MaterialRippleLayout;
import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.model.VFLaunchScreenFeatureLink;

import eightbitlab.com.blurview.BlurView;

public abstract class LaunchscreenFeatureLinkButtonBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final BlurView imageBlurView;

  @NonNull
  public final RelativeLayout itemNotDownloadedContainer;

  @NonNull
  public final TextView linkTextView;

  @NonNull
  public final MaterialRippleLayout rippleLayout;

  @NonNull
  public final BlurView titleBlurView;

  @NonNull
  public final FrameLayout topContainer;

  @Bindable
  protected VFLaunchScreenFeatureLink mFeatureLink;

  /**
   * The subclass passes the views it found, in this parameter order. Each is stored in a final
   * field, so the references never change after construction.
   */
  protected LaunchscreenFeatureLinkButtonBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bottomContainer, CardView cardView, BlurView imageBlurView,
      RelativeLayout itemNotDownloadedContainer, TextView linkTextView,
      MaterialRippleLayout rippleLayout, BlurView titleBlurView, FrameLayout topContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomContainer = bottomContainer;
    this.cardView = cardView;
    this.imageBlurView = imageBlurView;
    this.itemNotDownloadedContainer = itemNotDownloadedContainer;
    this.linkTextView = linkTextView;
    this.rippleLayout = rippleLayout;
    this.titleBlurView = titleBlurView;
    this.topContainer = topContainer;
  }

  /**
   * Has no body here, so the subclass decides how a new link is stored and rebound.
   */
  public abstract void setFeatureLink(@Nullable VFLaunchScreenFeatureLink featureLink);

  @Nullable
  public VFLaunchScreenFeatureLink getFeatureLink() {
    return mFeatureLink;
  }

  @NonNull
  public static LaunchscreenFeatureLinkButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Chains to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LaunchscreenFeatureLinkButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LaunchscreenFeatureLinkButtonBinding)DataBindingUtil.inflate(inflater, R.layout.launchscreen_feature_link_button, root, attachToRoot, component);
  }

  @NonNull
  public static LaunchscreenFeatureLinkButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LaunchscreenFeatureLinkButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root view
    // itself.
    return (LaunchscreenFeatureLinkButtonBinding)DataBindingUtil.inflate(inflater, R.layout.launchscreen_feature_link_button, null, false, component);
  }

  public static LaunchscreenFeatureLinkButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LaunchscreenFeatureLinkButtonBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Looks up or creates the binding for a view inflated from this layout and casts it to this
    // type.
    return (LaunchscreenFeatureLinkButtonBinding)bind(component, view, R.layout.launchscreen_feature_link_button);
  }
}
