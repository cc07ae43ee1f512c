/*
 * Turns fragment_feature_slide_page into its binding, either by inflating the layout or by binding
 * a view that is already inflated. Each overload that takes no DataBindingComponent passes
 * DataBindingUtil's default one, so every path ends in the two-argument bind or in
 * DataBindingUtil.inflate.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Typed handle for fragment_feature_slide_page, one page of the launch screen's feature pager.
 * The layout has no views of its own beyond the root and declares no variables.
 */
public abstract class FragmentFeatureSlidePageBinding extends ViewDataBinding {
  /**
   * Protected, so only a concrete subclass builds the binding; the root view and the local field
   * count go unchanged to ViewDataBinding.
   */
  protected FragmentFeatureSlidePageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentFeatureSlidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFeatureSlidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // A given parent supplies layout parameters even when attachToRoot is false; when it is true,
    // the inflated layout is also added to that parent.
    return DataBindingUtil.<FragmentFeatureSlidePageBinding>inflate(inflater, R.layout.fragment_feature_slide_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeatureSlidePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFeatureSlidePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false give a detached view without parent layout parameters, which the
    // caller must add to a hierarchy itself.
    return bind(inflater.inflate(R.layout.fragment_feature_slide_page, null, false), component);
  }

  public static FragmentFeatureSlidePageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentFeatureSlidePageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of an inflated fragment_feature_slide_page for the cast to hold.
    return (FragmentFeatureSlidePageBinding)bind(component, view, R.layout.fragment_feature_slide_page);
  }
}
