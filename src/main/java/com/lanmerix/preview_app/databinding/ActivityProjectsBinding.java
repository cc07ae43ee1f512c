/*
 * Typed handle on the views of the activity_projects layout: the drawer root, the toolbar, the
 * refresh layout, the list and the empty-list text. The static inflate overloads create the layout
 * through DataBindingUtil, with or without a parent and a binding component. bind wraps a view
 * that is already inflated. The concrete work is done by ActivityProjectsBindingImpl, which the
 * app's mapper chooses from the root view's tag.
 */
package com.lanmerix.preview_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmerix.preview_app.R;

@SuppressWarnings("unchecked")
public abstract class ActivityProjectsBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView noItemAvailableTextView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The subclass finds the views and passes them in here. _localFieldCount is the number of
   * observed fields, and ActivityProjectsBindingImpl passes 0.
   */
  protected ActivityProjectsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, DrawerLayout drawerLayout, TextView noItemAvailableTextView,
      RecyclerView recycler, SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.noItemAvailableTextView = noItemAvailableTextView;
    this.recycler = recycler;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityProjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component fill in DataBindingUtil's default one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityProjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false, the parent only supplies layout params and the root is not added
    // to it.
    return DataBindingUtil.<ActivityProjectsBinding>inflate(inflater, R.layout.activity_projects, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityProjectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityProjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the layout params written in the XML for the root are not applied until the
    // root is added somewhere.
    return DataBindingUtil.<ActivityProjectsBinding>inflate(inflater, R.layout.activity_projects, null, false, bindingComponent);
  }

  public static ActivityProjectsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityProjectsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an inflated activity_projects, since the mapper checks its tag
    // before building the binding.
    return (ActivityProjectsBinding)bind(bindingComponent, view, R.layout.activity_projects);
  }
}
