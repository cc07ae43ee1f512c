/*
 * Declares the view fields of the onboarding layout, plus static factories that inflate or bind
 * that layout and return it as this type. The inflate overloads without a DataBindingComponent use
 * the default component, and those without a parent pass null and false, so the view is created
 * unattached.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public abstract class ActivityOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomIndicatorContainer;

  @NonNull
  public final TextView companytextView;

  @NonNull
  public final LinearLayout fragmentContainer;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout topBarLayout;

  @NonNull
  public final TextView welcomeTextView;

  /**
   * Subclasses pass in views already found in the inflated tree, and each is stored as given in a
   * final field; _localFieldCount tells the base how many observable fields to track.
   */
  protected ActivityOnboardingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomIndicatorContainer, TextView companytextView,
      LinearLayout fragmentContainer, LinearLayout linearLayout, FrameLayout overlayContainer,
      FrameLayout rootLayout, ScrollView scrollView, FrameLayout topBarLayout,
      TextView welcomeTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomIndicatorContainer = bottomIndicatorContainer;
    this.companytextView = companytextView;
    this.fragmentContainer = fragmentContainer;
    this.linearLayout = linearLayout;
    this.overlayContainer = overlayContainer;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.topBarLayout = topBarLayout;
    this.welcomeTextView = welcomeTextView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component set through DataBindingUtil, which can be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast expects the layout's registered binding to be this type or a subclass, and throws
    // ClassCastException otherwise.
    return (ActivityOnboardingBinding) DataBindingUtil.inflate(inflater, R.layout.activity_onboarding, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the returned root is not attached, and the caller
    // must add it to a parent.
    return (ActivityOnboardingBinding) DataBindingUtil.inflate(inflater, R.layout.activity_onboarding, null, false, component);
  }

  public static ActivityOnboardingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityOnboardingBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Uses the base class's bind with the onboarding layout id, so the view passed in is expected
    // to be the root of that layout.
    return (ActivityOnboardingBinding)bind(component, view, R.layout.activity_onboarding);
  }
}
