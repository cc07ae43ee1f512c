/*
 * Declares the view handles and the feature variable for the activity_simple_list layout. Static
 * inflate and bind factories delegate to DataBindingUtil with R.layout.activity_simple_list. The
 * constructor sets the seven final view fields once from the subclass's mapped views. getFeature
 * reads mFeature, and only the abstract setFeature writes it; its implementation schedules the
 * rebind. Callers inflate or bind the layout, then call setFeature.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.lanmerix.codebase.R;
import com.lanmerix.simple_list.VFSimpleListFeature;

public abstract class ActivitySimpleListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView groupRecyclerView;

  @NonNull
  public final TextView noItemAvailableTextView;

  /**
   * Layout root; subclasses pass mapped slot 0.
   */
  @NonNull
  public final LinearLayout simpleListRoot;

  /**
   * A bound view: its background and title follow the feature's header color and title text.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Null until setFeature runs, in which case the binding falls back to color 0 and a null title.
   */
  @Bindable
  protected VFSimpleListFeature mFeature;

  protected ActivitySimpleListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, FrameLayout contentContainer,
      CoordinatorLayout coordinator, RecyclerView groupRecyclerView,
      TextView noItemAvailableTextView, LinearLayout simpleListRoot, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.contentContainer = contentContainer;
    this.coordinator = coordinator;
    this.groupRecyclerView = groupRecyclerView;
    this.noItemAvailableTextView = noItemAvailableTextView;
    this.simpleListRoot = simpleListRoot;
    this.toolbar = toolbar;
  }

  public abstract void setFeature(@Nullable VFSimpleListFeature feature);

  @Nullable
  public VFSimpleListFeature getFeature() {
    return mFeature;
  }

  @NonNull
  public static ActivitySimpleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null unless one has been
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySimpleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // When attachToRoot is false, root only supplies layout parameters and the caller adds the
    // view itself.
    return (ActivitySimpleListBinding)DataBindingUtil.<ActivitySimpleListBinding>inflate(inflater, R.layout.activity_simple_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySimpleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySimpleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the returned views are not attached anywhere.
    return (ActivitySimpleListBinding)DataBindingUtil.<ActivitySimpleListBinding>inflate(inflater, R.layout.activity_simple_list, null, false, component);
  }

  public static ActivitySimpleListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySimpleListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id tells the library which binding class to create for an already inflated view.
    return (ActivitySimpleListBinding)bind(component, view, R.layout.activity_simple_list);
  }
}
