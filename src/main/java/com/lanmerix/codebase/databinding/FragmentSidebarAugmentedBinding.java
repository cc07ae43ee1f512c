/*
 * Gives typed fields for ten views of the fragment_sidebar_augmented layout, which binds no
 * variables, so this type only exposes views. The inflate overloads end in DataBindingUtil.inflate
 * with R.layout.fragment_sidebar_augmented, and the bind overloads in ViewDataBinding.bind with
 * that id. Each result is cast to this abstract type. Overloads that omit a DataBindingComponent
 * fill in DataBindingUtil.getDefaultComponent(), so the four-argument inflate and the two-argument
 * bind are the only points that pick the component.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public abstract class FragmentSidebarAugmentedBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final ImageButton buttonAddToList;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final ImageButton ibMarkerSettings;

  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final LinearLayout sidebarRoot;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final FrameLayout tophack;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final LinearLayout widgetsRootLinearLayout;

  /**
   * The ten views must already be located by the caller and are assigned in declaration order;
   * _localFieldCount is forwarded untouched to ViewDataBinding, which uses it as the number of
   * observable fields tracked.
   */
  protected FragmentSidebarAugmentedBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bottomFrame, ImageButton buttonAddToList,
      ImageButton buttonClose, ImageButton ibMarkerSettings, NestedScrollView rootScrollView,
      LinearLayout sidebarRoot, LinearLayout topLayout, FrameLayout tophack, TextView tvPageTitle,
      LinearLayout widgetsRootLinearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomFrame = bottomFrame;
    this.buttonAddToList = buttonAddToList;
    this.buttonClose = buttonClose;
    this.ibMarkerSettings = ibMarkerSettings;
    this.rootScrollView = rootScrollView;
    this.sidebarRoot = sidebarRoot;
    this.topLayout = topLayout;
    this.tophack = tophack;
    this.tvPageTitle = tvPageTitle;
    this.widgetsRootLinearLayout = widgetsRootLinearLayout;
  }

  @NonNull
  public static FragmentSidebarAugmentedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so inflating this way behaves the same as the
    // four-argument form with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSidebarAugmentedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Fails with ClassCastException if the binding mapped to fragment_sidebar_augmented is not a
    // FragmentSidebarAugmentedBinding.
    return (FragmentSidebarAugmentedBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_sidebar_augmented, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSidebarAugmentedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSidebarAugmentedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the returned root is detached and must be added
    // to a container by the caller.
    return (FragmentSidebarAugmentedBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_sidebar_augmented, null, false, component);
  }

  public static FragmentSidebarAugmentedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSidebarAugmentedBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Only a view inflated from fragment_sidebar_augmented gives this binding, because the layout
    // id selects the class that is built.
    return (FragmentSidebarAugmentedBinding)bind(component, view, R.layout.fragment_sidebar_augmented);
  }
}
