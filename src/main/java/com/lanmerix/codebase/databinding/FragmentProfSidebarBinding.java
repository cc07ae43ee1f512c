/*
 * Gives typed access to the views of the fragment_prof_sidebar layout and keeps one bound
 * VFProfessionalFeature for a concrete subclass to turn into view changes. Every inflate overload
 * ends in DataBindingUtil.inflate with R.layout.fragment_prof_sidebar, and every bind overload
 * ends in ViewDataBinding.bind with that layout. Each result is cast to this abstract type.
 * Variants that take no component use DataBindingUtil.getDefaultComponent(). getFeature returns
 * whatever the subclass's setFeature last stored in mFeature.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.codebase.R;
import com.lanmerix.professional_screen.model.VFProfessionalFeature;

public abstract class FragmentProfSidebarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView textViewBookmarks;

  @NonNull
  public final TextView textViewLogin;

  @NonNull
  public final TextView textViewSmartViews;

  @NonNull
  public final LinearLayout topLinearLayout;

  /**
   * Null until setFeature runs; the subclass reads it during its binding pass to pick header
   * colours.
   */
  @Bindable
  protected VFProfessionalFeature mFeature;

  /**
   * The views arrive already looked up and are kept unchanged; _localFieldCount is forwarded to
   * ViewDataBinding as the number of observable fields the subclass watches.
   */
  protected FragmentProfSidebarBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView logoImageView, RecyclerView recycler,
      TextView textViewBookmarks, TextView textViewLogin, TextView textViewSmartViews,
      LinearLayout topLinearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImageView = logoImageView;
    this.recycler = recycler;
    this.textViewBookmarks = textViewBookmarks;
    this.textViewLogin = textViewLogin;
    this.textViewSmartViews = textViewSmartViews;
    this.topLinearLayout = topLinearLayout;
  }

  /**
   * Implementations record the feature and ask for a rebind; the views update on a later pass, not
   * within this call.
   */
  public abstract void setFeature(@Nullable VFProfessionalFeature feature);

  @Nullable
  public VFProfessionalFeature getFeature() {
    return mFeature;
  }

  @NonNull
  public static FragmentProfSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProfSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Throws ClassCastException if the binding that the library maps to this layout is not a
    // FragmentProfSidebarBinding.
    return (FragmentProfSidebarBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_prof_sidebar, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfSidebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProfSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent and false attachToRoot produce a detached root, which the caller is
    // responsible for adding to a parent.
    return (FragmentProfSidebarBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_prof_sidebar, null, false, component);
  }

  public static FragmentProfSidebarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentProfSidebarBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Expects a view inflated from fragment_prof_sidebar; the layout id is what selects the
    // binding class to build.
    return (FragmentProfSidebarBinding)bind(component, view, R.layout.fragment_prof_sidebar);
  }
}
