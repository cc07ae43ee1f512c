/*
 * Provides a typed handle for the activity_list_page layout. It exposes fourteen views as final
 * fields and holds one bindable variable, a VFSmartVuListPageFeature, whose setter a concrete
 * subclass implements. Callers get an instance through the static inflate or bind overloads. Each
 * overload passes this layout's resource id to DataBindingUtil, using either the given
 * DataBindingComponent or the default one. After creation, setFeature supplies the data that the
 * subclass pushes into the views.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lanmerix.codebase.R;
import com.lanmerix.smartvu_list.model.VFSmartVuListPageFeature;

/**
 * Each view field is assigned once in the constructor and is non-null for the life of the binding,
 * so callers can use the fields without checks.
 */
public abstract class ActivityListPageBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout drawerRootFrame;

  @NonNull
  public final View headerSeparator;

  @NonNull
  public final TextView noItemAvailableTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final CardView searchViewCardviewContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected VFSmartVuListPageFeature mFeature;

  /**
   * The views arrive already resolved from the inflated hierarchy. _localFieldCount tells
   * ViewDataBinding how many observable fields it must track for this layout.
   */
  protected ActivityListPageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, ImageView backgroundImageView, CollapsingToolbarLayout collapsingToolbar,
      FrameLayout contentContainer, CoordinatorLayout coordinator, DrawerLayout drawerLayout,
      FrameLayout drawerRootFrame, View headerSeparator, TextView noItemAvailableTextView,
      RecyclerView recyclerView, SearchView searchView, CardView searchViewCardviewContainer,
      SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.backgroundImageView = backgroundImageView;
    this.collapsingToolbar = collapsingToolbar;
    this.contentContainer = contentContainer;
    this.coordinator = coordinator;
    this.drawerLayout = drawerLayout;
    this.drawerRootFrame = drawerRootFrame;
    this.headerSeparator = headerSeparator;
    this.noItemAvailableTextView = noItemAvailableTextView;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.searchViewCardviewContainer = searchViewCardviewContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the value and schedule a rebind rather than updating views here.
   */
  public abstract void setFeature(@Nullable VFSmartVuListPageFeature feature);

  @Nullable
  public VFSmartVuListPageFeature getFeature() {
    // Returns the stored value unchanged, or null if no feature has been set yet.
    return mFeature;
  }

  @NonNull
  public static ActivityListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, so any custom binding adapters come from
    // that global setting.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only because the binding registered for R.layout.activity_list_page is a
    // subclass of this type. With attachToRoot true, the inflated view is added to root.
    return (ActivityListPageBinding) DataBindingUtil.inflate(inflater, R.layout.activity_list_page, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityListPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with a null parent and attachToRoot false, so the returned root view is detached
    // and the caller must place binding.getRoot() into a hierarchy.
    return (ActivityListPageBinding) DataBindingUtil.inflate(inflater, R.layout.activity_list_page, null, false, component);
  }

  public static ActivityListPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityListPageBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds to a hierarchy that is already inflated. The view must be the root of an
    // activity_list_page layout, since that layout id is what the lookup matches against.
    return (ActivityListPageBinding)bind(component, view, R.layout.activity_list_page);
  }
}
