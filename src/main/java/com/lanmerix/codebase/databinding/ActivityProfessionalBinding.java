/*
 * Gives typed access to fourteen views of activity_professional, among them a drawer layout, an
 * app bar with a collapsing toolbar and toolbar, a search view inside a card, a swipe-refresh
 * container and a RecyclerView. It also holds one bindable variable, a VFProfessionalFeature,
 * which getFeature reads and the abstract setFeature writes; the concrete subclass supplies
 * setFeature. Instances come from the static inflate and bind methods, which pass the layout id to
 * DataBindingUtil and cast the binding it returns. The protected constructor only stores the views
 * it is given, so all view lookup happens in the subclass and the data binding runtime.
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
import com.lanmerix.professional_screen.model.VFProfessionalFeature;

public abstract class ActivityProfessionalBinding
  extends ViewDataBinding
{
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
  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View headerSeparator;
  @NonNull
  public final TextView noItemAvailableTextView;
  /**
   * Backs the layout's feature variable; it starts null after construction, and getFeature returns
   * whatever it holds.
   */
  @Bindable
  protected VFProfessionalFeature mFeature;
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
  
  /**
   * Stores the fourteen views in the order the subclass passes them; mFeature is not touched here,
   * so it begins null. localFieldCount goes unchanged to ViewDataBinding.
   */
  protected ActivityProfessionalBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AppBarLayout appBarLayout, ImageView backgroundImageView, CollapsingToolbarLayout collapsingToolbar, FrameLayout contentContainer, CoordinatorLayout coordinator, DrawerLayout drawerLayout, FrameLayout drawerRootFrame, View headerSeparator, TextView noItemAvailableTextView, RecyclerView recyclerView, SearchView searchView, CardView searchViewCardviewContainer, SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar)
  {
    super(bindingComponent, root, localFieldCount);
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
  
  @NonNull
  public static ActivityProfessionalBinding inflate(@NonNull LayoutInflater inflater)
  {
    // Uses DataBindingUtil's default component, which is null unless one was registered with it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static ActivityProfessionalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent)
  {
    // Inflates detached, with no parent and attachToParent false; the cast holds because
    // activity_professional maps to this binding type.
    return (ActivityProfessionalBinding)DataBindingUtil.inflate(inflater, R.layout.activity_professional, null, false, bindingComponent);
  }
  
  @NonNull
  public static ActivityProfessionalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static ActivityProfessionalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent)
  {
    // The parent supplies layout parameters and, when attachToParent is true, receives the
    // inflated root.
    return (ActivityProfessionalBinding)DataBindingUtil.inflate(inflater, R.layout.activity_professional, parent, attachToParent, bindingComponent);
  }
  
  public static ActivityProfessionalBinding bind(@NonNull View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  public static ActivityProfessionalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
  {
    // Wraps a view already inflated from activity_professional; the layout id tells the runtime
    // which binding class to build, and the result is cast to this type.
    return (ActivityProfessionalBinding)bind(bindingComponent, view, R.layout.activity_professional);
  }
  
  @Nullable
  public VFProfessionalFeature getFeature()
  {
    // Returns the stored feature reference itself, or null when none has been stored.
    return mFeature;
  }
  
  /**
   * Left to the subclass, which decides whether storing a feature also marks bindings dirty and
   * schedules a view update.
   */
  public abstract void setFeature(@Nullable VFProfessionalFeature feature);
}
