/*
 * Holds typed references to the views of the smartview collection activity layout plus one
 * bindable feature model, and offers static entry points that inflate or bind that layout through
 * DataBindingUtil. A caller first obtains an instance from inflate or bind, then hands it a
 * feature with setFeature. The concrete subclass implements setFeature and the step that pushes
 * the feature's values into the views. Every view field is final and filled once in the
 * constructor, so each keeps pointing at the same view for the life of the binding.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lanmerix.codebase.R;
import com.lanmerix.smartview_collection.model.VFSMartviewCollectionFeature;

public abstract class ActivitySmartviewCollectionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionButtonContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView backgroundImageView;

  @NonNull
  public final AppCompatImageButton bookmarkButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppCompatImageView logoImageView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView noItemAvailableTextView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final CardView searchViewCardviewContainer;

  @NonNull
  public final AppCompatImageButton shareButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final LinearLayout topButtonContainer;

  @Bindable
  protected VFSMartviewCollectionFeature mFeature;

  /**
   * Receives the root and every child view already located by the subclass; _localFieldCount is
   * passed on to ViewDataBinding as the number of observable local fields this binding tracks.
   */
  protected ActivitySmartviewCollectionBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout actionButtonContainer, AppBarLayout appBarLayout,
      AppCompatImageView backgroundImageView, AppCompatImageButton bookmarkButton,
      CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator,
      AppCompatImageView logoImageView, NestedScrollView nestedScrollView,
      TextView noItemAvailableTextView, RecyclerView recycler, ConstraintLayout rootLayout,
      SearchView searchView, CardView searchViewCardviewContainer, AppCompatImageButton shareButton,
      SwipeRefreshLayout swipeRefreshLayout, TextView titleTextView,
      LinearLayout topButtonContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonContainer = actionButtonContainer;
    this.appBarLayout = appBarLayout;
    this.backgroundImageView = backgroundImageView;
    this.bookmarkButton = bookmarkButton;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.logoImageView = logoImageView;
    this.nestedScrollView = nestedScrollView;
    this.noItemAvailableTextView = noItemAvailableTextView;
    this.recycler = recycler;
    this.rootLayout = rootLayout;
    this.searchView = searchView;
    this.searchViewCardviewContainer = searchViewCardviewContainer;
    this.shareButton = shareButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleTextView = titleTextView;
    this.topButtonContainer = topButtonContainer;
  }

  /**
   * Returns whatever setFeature last stored, so callers must handle null before a feature is set.
   */
  @Nullable
  public VFSMartviewCollectionFeature getFeature() {
    return mFeature;
  }

  /**
   * Implementations store the feature, mark it dirty and request a rebind; the views change when
   * the bindings next execute, not during this call.
   */
  public abstract void setFeature(@Nullable VFSMartviewCollectionFeature feature);

  @NonNull
  public static ActivitySmartviewCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless the app registered one with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySmartviewCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil.inflate inflates the layout and returns the binding registered for it, so
    // the cast matches this layout; with attachToRoot true the inflated tree is added to root.
    return (ActivitySmartviewCollectionBinding)DataBindingUtil.inflate(inflater, R.layout.activity_smartview_collection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySmartviewCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument overload below, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySmartviewCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() into a
    // hierarchy itself, for example with setContentView.
    return (ActivitySmartviewCollectionBinding)DataBindingUtil.inflate(inflater, R.layout.activity_smartview_collection, null, false, component);
  }

  /**
   * For a view tree that already exists, such as one inflated elsewhere; uses the default
   * component.
   */
  public static ActivitySmartviewCollectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySmartviewCollectionBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The layout id tells ViewDataBinding which binding to build, so the view passed in must have
    // been inflated from this layout.
    return (ActivitySmartviewCollectionBinding)bind(component, view, R.layout.activity_smartview_collection);
  }
}
