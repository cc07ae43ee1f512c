/*
 * Exposes six views of activity_advanced_map that have ids, plus one variable held in
 * mAdvActivity. The subclass writes the variable through setAdvActivity, and getAdvActivity reads
 * it back. Every inflate overload goes through DataBindingUtil.inflate with this layout, and bind
 * attaches to a view already inflated from it. Forms without a component fall back to
 * DataBindingUtil.getDefaultComponent().
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;
import com.lanmerix.map_contact_feature.activities.VFAdvancedMapActivity;

/**
 * Typed access to the views of R.layout.activity_advanced_map with one bindable variable,
 * advActivity, whose feature title and static map image the concrete subclass shows.
 */
public abstract class ActivityAdvancedMapBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout advHeaderFrame;

  @NonNull
  public final RelativeLayout advRootFrame;

  @NonNull
  public final FrameLayout advTopFrame;

  @NonNull
  public final TextView advTvTitle;

  @NonNull
  public final FrameLayout mapPageFrame;

  @NonNull
  public final ImageView staticMapImage;

  @Bindable
  protected VFAdvancedMapActivity mAdvActivity;

  /**
   * Views arrive sorted by field name, so the subclass must map its slots onto this order.
   */
  protected ActivityAdvancedMapBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout advHeaderFrame, RelativeLayout advRootFrame,
      FrameLayout advTopFrame, TextView advTvTitle, FrameLayout mapPageFrame,
      ImageView staticMapImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advHeaderFrame = advHeaderFrame;
    this.advRootFrame = advRootFrame;
    this.advTopFrame = advTopFrame;
    this.advTvTitle = advTvTitle;
    this.mapPageFrame = mapPageFrame;
    this.staticMapImage = staticMapImage;
  }

  @Nullable
  public VFAdvancedMapActivity getAdvActivity() {
    // Returns null until a value has been set, since the field starts without one.
    return mAdvActivity;
  }

  /**
   * Abstract, so the subclass decides how a new value reaches mAdvActivity and the views.
   */
  public abstract void setAdvActivity(@Nullable VFAdvancedMapActivity advActivity);

  @NonNull
  public static ActivityAdvancedMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAdvancedMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The library picks the binding class from the layout id, and the result is cast to this type.
    return (ActivityAdvancedMapBinding)DataBindingUtil.inflate(inflater, R.layout.activity_advanced_map, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAdvancedMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAdvancedMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Null root and attachToRoot false: the inflated tree is returned on its own, with no
    // container layout params.
    return (ActivityAdvancedMapBinding)DataBindingUtil.inflate(inflater, R.layout.activity_advanced_map, null, false, component);
  }

  public static ActivityAdvancedMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAdvancedMapBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Used for a view tree that was inflated elsewhere from activity_advanced_map, instead of
    // inflating a new one.
    return (ActivityAdvancedMapBinding)bind(component, view, R.layout.activity_advanced_map);
  }
}
