/*
 * Gives access to the views of one configurator option row in element_layout and to the
 * ConfigOptions object shown in it. The static inflate and bind overloads fill in the default
 * DataBindingComponent when none is passed, then let DataBindingUtil create or find the binding
 * for R.layout.element_layout. A subclass implements setConfigOption, which stores the value in
 * mConfigOption, and getConfigOption reads that same field.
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
 * Views of element_layout, one option of the legacy configurator, with its variable configOption.
 */
public abstract class ElementLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View checkboxFill;

  @NonNull
  public final android.widget.ImageView ivPreviewIcon;

  @NonNull
  public final android.widget.FrameLayout selectedFrame;

  @NonNull
  public final android.widget.TextView tvPreviewText;

  @NonNull
  public final android.widget.TextView tvSubtitle;

  @NonNull
  public final android.widget.TextView tvTitle;

  @Bindable
  protected com.lanmerix.configurator.model.ConfigOptions mConfigOption;

  /**
   * A subclass passes the six views in this order and they are stored as given.
   */
  protected ElementLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.view.View checkboxFill,
      android.widget.ImageView ivPreviewIcon,
      android.widget.FrameLayout selectedFrame,
      android.widget.TextView tvPreviewText,
      android.widget.TextView tvSubtitle,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxFill = checkboxFill;
    this.ivPreviewIcon = ivPreviewIcon;
    this.selectedFrame = selectedFrame;
    this.tvPreviewText = tvPreviewText;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations must store the value in mConfigOption, since getConfigOption returns that
   * field.
   */
  public abstract void setConfigOption(@Nullable com.lanmerix.configurator.model.ConfigOptions configOption);

  @Nullable
  public com.lanmerix.configurator.model.ConfigOptions getConfigOption() {
    // Returns null until a value is set, or after null has been set.
    return mConfigOption;
  }

  @NonNull
  public static ElementLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ElementLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast is needed because the library call is typed to ViewDataBinding. It succeeds as long
    // as element_layout maps to a subclass of this type.
    return (ElementLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.element_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ElementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ElementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the root's layout attributes that need a parent are not applied, and the
    // caller must attach the view itself.
    return (ElementLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.element_layout, null, false, component);
  }

  public static ElementLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ElementLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds a view already inflated from element_layout; the library chooses the binding class by
    // the layout id given here.
    return (ElementLayoutBinding)bind(component, view, R.layout.element_layout);
  }
}
