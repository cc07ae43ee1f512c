/*
 * Provides a typed handle for the activity_magazine layout. It exposes the header, navigation
 * buttons and labels, logo, title, list, background image and root layout as final fields. It
 * declares two bindable variables, the hosting VFMagazineActivity and a VFMagazineFeature, and
 * their setters are abstract. The static inflate and bind overloads resolve through
 * DataBindingUtil with R.layout.activity_magazine, using the default DataBindingComponent when
 * none is passed.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.codebase.R;
import com.lanmerix.magazinepage.activities.VFMagazineActivity;
import com.lanmerix.magazinepage.config.VFMagazineFeature;

public abstract class ActivityMagazineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final ImageButton ibNavBarLeft;

  @NonNull
  public final ImageButton ibNavBarRight;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvNavBarLeft;

  @NonNull
  public final TextView tvNavBarRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Starts null and is replaced only through setActivity. getActivity hands it back without
   * checks.
   */
  @Bindable
  protected VFMagazineActivity mActivity;

  /**
   * Starts null and is replaced only through setFeature, independent of mActivity. Either one can
   * be set without the other.
   */
  @Bindable
  protected VFMagazineFeature mFeature;

  /**
   * All ten views come from the already-inflated hierarchy. _localFieldCount sizes
   * ViewDataBinding's tracking of observable fields.
   */
  protected ActivityMagazineBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, FrameLayout headerFrame, ImageButton ibNavBarLeft,
      ImageButton ibNavBarRight, ImageView ivLogo, RecyclerView recyclerView,
      RelativeLayout rootLayout, TextView tvNavBarLeft, TextView tvNavBarRight, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.headerFrame = headerFrame;
    this.ibNavBarLeft = ibNavBarLeft;
    this.ibNavBarRight = ibNavBarRight;
    this.ivLogo = ivLogo;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.tvNavBarLeft = tvNavBarLeft;
    this.tvNavBarRight = tvNavBarRight;
    this.tvTitle = tvTitle;
  }

  /**
   * The subclass decides how and when the activity reaches the views.
   */
  public abstract void setActivity(@Nullable VFMagazineActivity activity);

  @Nullable
  public VFMagazineActivity getActivity() {
    return mActivity;
  }

  public abstract void setFeature(@Nullable VFMagazineFeature feature);

  @Nullable
  public VFMagazineFeature getFeature() {
    return mFeature;
  }

  @NonNull
  public static ActivityMagazineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's global default component, which supplies any custom binding adapters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMagazineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on the binding registered for R.layout.activity_magazine being a subclass of
    // this type.
    return (ActivityMagazineBinding) DataBindingUtil.inflate(inflater, R.layout.activity_magazine, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMagazineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMagazineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Uses a null parent and attachToRoot false, so the caller must attach binding.getRoot()
    // itself.
    return (ActivityMagazineBinding) DataBindingUtil.inflate(inflater, R.layout.activity_magazine, null, false, component);
  }

  public static ActivityMagazineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMagazineBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of an activity_magazine layout, because that layout id is what the
    // lookup matches against.
    return (ActivityMagazineBinding)bind(component, view, R.layout.activity_magazine);
  }
}
