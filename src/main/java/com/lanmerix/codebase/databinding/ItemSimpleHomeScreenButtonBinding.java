/*
 * Declares the typed view fields and the two bindable values for the home screen button layout. It
 * also offers static entry points that inflate that layout or bind an existing view. Subclasses
 * supply setFeatureLink and setConfig, which store into the protected fields that the getters read
 * back. Every inflate and bind overload ends in DataBindingUtil with
 * R.layout.item_simple_home_screen_button and uses the default component when none is given.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;
import com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenConfig;
import com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenFeatureLink;

public abstract class ItemSimpleHomeScreenButtonBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout buttonRoot;

  @NonNull
  public final TextView buttonTextView;

  @Bindable
  protected VFSimpleHomeScreenFeatureLink mFeatureLink;

  @Bindable
  protected VFSimpleHomeScreenConfig mConfig;

  /**
   * Stores the two views the subclass already located; _localFieldCount is the number of
   * observable fields the subclass tracks.
   */
  protected ItemSimpleHomeScreenButtonBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout buttonRoot, TextView buttonTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonRoot = buttonRoot;
    this.buttonTextView = buttonTextView;
  }

  /**
   * Has no body here, so the subclass decides how a new link is stored and rebound.
   */
  public abstract void setFeatureLink(@Nullable VFSimpleHomeScreenFeatureLink featureLink);

  @Nullable
  public VFSimpleHomeScreenFeatureLink getFeatureLink() {
    return mFeatureLink;
  }

  public abstract void setConfig(@Nullable VFSimpleHomeScreenConfig config);

  @Nullable
  public VFSimpleHomeScreenConfig getConfig() {
    return mConfig;
  }

  @NonNull
  public static ItemSimpleHomeScreenButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSimpleHomeScreenButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemSimpleHomeScreenButtonBinding)DataBindingUtil.inflate(inflater, R.layout.item_simple_home_screen_button, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSimpleHomeScreenButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSimpleHomeScreenButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view
    // itself.
    return (ItemSimpleHomeScreenButtonBinding)DataBindingUtil.inflate(inflater, R.layout.item_simple_home_screen_button, null, false, component);
  }

  public static ItemSimpleHomeScreenButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSimpleHomeScreenButtonBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Looks up or creates the binding for a view inflated from this layout and casts it to this
    // type.
    return (ItemSimpleHomeScreenButtonBinding)bind(component, view, R.layout.item_simple_home_screen_button);
  }
}
