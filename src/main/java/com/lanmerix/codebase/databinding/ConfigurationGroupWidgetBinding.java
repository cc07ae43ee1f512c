/*
 * Holds direct references to the five id-bearing views of configuration_group_widget and offers
 * the ways to obtain a binding for it. The inflate overloads inflate the layout through
 * DataBindingUtil, and the bind overloads wrap a view already inflated from it. Overloads that
 * take no DataBindingComponent pass the default component. The fields are set once, by the
 * subclass constructor, from views it has already located in the tree.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Binding of R.layout.configuration_group_widget (no variables): its views with an id.
 */
public abstract class ConfigurationGroupWidgetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout configurationGroupContainer;

  @NonNull
  public final TextView configurationGroupTitleTextView;

  @NonNull
  public final FrameLayout configurationHeaderFrame;

  @NonNull
  public final ImageButton configuratorGroupToggle;

  @NonNull
  public final LinearLayout rootConfigurationGroupLayout;

  protected ConfigurationGroupWidgetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout configurationGroupContainer, TextView configurationGroupTitleTextView, FrameLayout configurationHeaderFrame, ImageButton configuratorGroupToggle, LinearLayout rootConfigurationGroupLayout) {
    // The count of observed local fields goes to the base class; the concrete subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.configurationGroupContainer = configurationGroupContainer;
    this.configurationGroupTitleTextView = configurationGroupTitleTextView;
    this.configurationHeaderFrame = configurationHeaderFrame;
    this.configuratorGroupToggle = configuratorGroupToggle;
    this.rootConfigurationGroupLayout = rootConfigurationGroupLayout;
  }

  @NonNull
  public static ConfigurationGroupWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConfigurationGroupWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated view is added to root; with false, a non-null root only
    // supplies layout parameters.
    return DataBindingUtil.<ConfigurationGroupWidgetBinding>inflate(inflater, R.layout.configuration_group_widget, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ConfigurationGroupWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument form below with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConfigurationGroupWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Null parent and false: the layout root's own layout parameters are not resolved against a
    // parent, and the caller must add the returned root view to a parent itself.
    return DataBindingUtil.<ConfigurationGroupWidgetBinding>inflate(inflater, R.layout.configuration_group_widget, null, false, bindingComponent);
  }

  public static ConfigurationGroupWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ConfigurationGroupWidgetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on the lookup by configuration_group_widget producing a binding of this
    // class.
    return (ConfigurationGroupWidgetBinding)bind(bindingComponent, view, R.layout.configuration_group_widget);
  }
}
