/*
 * Exposes the toggle button, options container and title view of category_header, plus one
 * bindable variable, a ConfigProperties held in mConfigProp. setConfigProp is abstract, while
 * getConfigProp just returns the field, which is null until something sets it. The static
 * factories inflate category_header or bind an already inflated tree. They cast the
 * DataBindingUtil result and use the default component when none is given.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Views of category_header, one property of the legacy configurator, with its variable configProp.
 */
public abstract class CategoryHeaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton ibToggle;

  @NonNull
  public final android.widget.LinearLayout optionsContainer;

  @NonNull
  public final android.widget.TextView tvTitle;

  @Bindable
  protected com.lanmerix.configurator.model.ConfigProperties mConfigProp;

  /**
   * ibToggle, optionsContainer and tvTitle arrive positionally in field order from the subclass.
   */
  protected CategoryHeaderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton ibToggle,
      android.widget.LinearLayout optionsContainer,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibToggle = ibToggle;
    this.optionsContainer = optionsContainer;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract, so storing the value and any rebinding are up to the subclass. The parameter is
   * nullable.
   */
  public abstract void setConfigProp(@Nullable com.lanmerix.configurator.model.ConfigProperties configProp);

  @Nullable
  public com.lanmerix.configurator.model.ConfigProperties getConfigProp() {
    return mConfigProp;
  }

  @NonNull
  public static CategoryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CategoryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (CategoryHeaderBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.category_header, root, attachToRoot, component);
  }

  @NonNull
  public static CategoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Null parent and attachToRoot false: the root's layout_ attributes are not applied, and the
    // caller must add getRoot() to a container.
    return (CategoryHeaderBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.category_header, null, false, component);
  }

  public static CategoryHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CategoryHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // view must already be the root of an inflated category_header tree.
    return (CategoryHeaderBinding)bind(component, view, R.layout.category_header);
  }
}
