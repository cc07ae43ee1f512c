/*
 * Gives typed access to the views of the fragment_siderbar_drawer_viewer layout: five TextView
 * fields and the FrameLayout at its root. No variables are declared, so instances serve only for
 * view access. Every static inflate and bind overload resolves to that layout through
 * DataBindingUtil, and the overloads without a component use the default one.
 */
package com.lanmerix.preview_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.preview_app.R;

@SuppressWarnings("unchecked")
public abstract class FragmentSiderbarDrawerViewerBinding extends ViewDataBinding {
  @NonNull
  public final TextView bookmarkButton;

  @NonNull
  public final TextView featuredButton;

  @NonNull
  public final TextView intercomButton;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView projectsButton;

  @NonNull
  public final FrameLayout rootDrawerFrame;

  /**
   * Parameters arrive in alphabetical field order, not slot order; the subclass picks the matching
   * bindings slot for each one.
   */
  protected FragmentSiderbarDrawerViewerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView bookmarkButton, TextView featuredButton,
      TextView intercomButton, TextView loginButton, TextView projectsButton,
      FrameLayout rootDrawerFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookmarkButton = bookmarkButton;
    this.featuredButton = featuredButton;
    this.intercomButton = intercomButton;
    this.loginButton = loginButton;
    this.projectsButton = projectsButton;
    this.rootDrawerFrame = rootDrawerFrame;
  }

  @NonNull
  public static FragmentSiderbarDrawerViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSiderbarDrawerViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout parameters
    // of the returned view.
    return DataBindingUtil.<FragmentSiderbarDrawerViewerBinding>inflate(inflater, R.layout.fragment_siderbar_drawer_viewer, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentSiderbarDrawerViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSiderbarDrawerViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the caller attaches the returned root.
    return DataBindingUtil.<FragmentSiderbarDrawerViewerBinding>inflate(inflater, R.layout.fragment_siderbar_drawer_viewer, null, false, bindingComponent);
  }

  public static FragmentSiderbarDrawerViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSiderbarDrawerViewerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on the view having been inflated from this layout.
    return (FragmentSiderbarDrawerViewerBinding)bind(bindingComponent, view, R.layout.fragment_siderbar_drawer_viewer);
  }
}
