/*
 * Provides typed fields for six views of the fragment_side_bar layout, which has no bound
 * variables, so the binding only locates views. The inflate overloads all end in
 * DataBindingUtil.inflate with R.layout.fragment_side_bar, and the bind overloads in
 * ViewDataBinding.bind with that layout id, each cast to this type. Forms without a
 * DataBindingComponent argument pass DataBindingUtil.getDefaultComponent().
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public abstract class FragmentSideBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageButton ibMarkerSize;

  @NonNull
  public final NestedScrollView rootScrollView;

  /**
   * Receives the layout's root view, so it is the same object as getRoot().
   */
  @NonNull
  public final LinearLayout sideBarRoot;

  @NonNull
  public final LinearLayout srollingBrandingFrame;

  @NonNull
  public final LinearLayout widgetsRootLinearLayout;

  /**
   * Each view must already be found by the caller and is stored as given; _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected FragmentSideBarBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton ibClose, ImageButton ibMarkerSize,
      NestedScrollView rootScrollView, LinearLayout sideBarRoot, LinearLayout srollingBrandingFrame,
      LinearLayout widgetsRootLinearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ibClose = ibClose;
    this.ibMarkerSize = ibMarkerSize;
    this.rootScrollView = rootScrollView;
    this.sideBarRoot = sideBarRoot;
    this.srollingBrandingFrame = srollingBrandingFrame;
    this.widgetsRootLinearLayout = widgetsRootLinearLayout;
  }

  @NonNull
  public static FragmentSideBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSideBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast throws ClassCastException if the library maps fragment_side_bar to a binding that
    // is not of this type.
    return (FragmentSideBarBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_side_bar, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSideBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSideBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The root is inflated without a parent and is not attached, so the caller must add it to a
    // container.
    return (FragmentSideBarBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_side_bar, null, false, component);
  }

  public static FragmentSideBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSideBarBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must come from fragment_side_bar, because the layout id decides which binding is
    // built.
    return (FragmentSideBarBinding)bind(component, view, R.layout.fragment_side_bar);
  }
}
