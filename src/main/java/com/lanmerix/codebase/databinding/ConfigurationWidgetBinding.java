/*
 * Holds direct references to the seven id-bearing views of configuration_widget and offers the
 * ways to obtain a binding for it. inflate builds the layout through DataBindingUtil and bind
 * wraps a view already inflated from it; the overloads without a DataBindingComponent fall back to
 * the default component. Each field is assigned once, in the constructor, from views the subclass
 * has located.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Binding of R.layout.configuration_widget (no variables): its views with an id.
 */
public abstract class ConfigurationWidgetBinding extends ViewDataBinding {
  @NonNull
  public final View checkboxFill;

  @NonNull
  public final TextView configurationWidgetTitle;

  @NonNull
  public final ImageView ivPreviewIcon;

  /**
   * Despite its name this is an inner view with its own id, not the layout's root view.
   */
  @NonNull
  public final LinearLayout rootConfigurationContainer;

  @NonNull
  public final FrameLayout selectedFrame;

  @NonNull
  public final TextView tvPreviewText;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * Parameters follow the alphabetical order of the fields; three are TextViews, so swapped
   * arguments would still compile.
   */
  protected ConfigurationWidgetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View checkboxFill, TextView configurationWidgetTitle, ImageView ivPreviewIcon, LinearLayout rootConfigurationContainer, FrameLayout selectedFrame, TextView tvPreviewText, TextView tvSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxFill = checkboxFill;
    this.configurationWidgetTitle = configurationWidgetTitle;
    this.ivPreviewIcon = ivPreviewIcon;
    this.rootConfigurationContainer = rootConfigurationContainer;
    this.selectedFrame = selectedFrame;
    this.tvPreviewText = tvPreviewText;
    this.tvSubtitle = tvSubtitle;
  }

  @NonNull
  public static ConfigurationWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConfigurationWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the new view is added to root; with false, a non-null root only
    // supplies layout parameters.
    return DataBindingUtil.<ConfigurationWidgetBinding>inflate(inflater, R.layout.configuration_widget, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ConfigurationWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ConfigurationWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent: the caller adds the returned root view wherever it belongs.
    return DataBindingUtil.<ConfigurationWidgetBinding>inflate(inflater, R.layout.configuration_widget, null, false, bindingComponent);
  }

  public static ConfigurationWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ConfigurationWidgetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on the lookup by configuration_widget producing a binding of this class.
    return (ConfigurationWidgetBinding)bind(bindingComponent, view, R.layout.configuration_widget);
  }
}
