/*
 * Declares twelve views of fragment_sidebar_simplesmartvu as public final fields and supplies
 * factory methods that inflate or attach that layout. The protected constructor receives the views
 * from the concrete subclass, which finds them in the inflated tree, and assigns each once.
 * Inflate overloads go through DataBindingUtil.inflate and bind overloads through
 * ViewDataBinding.bind. They use DataBindingUtil.getDefaultComponent() when no component is given,
 * and the result is cast to this type.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Views of fragment_sidebar_simplesmartvu, the simple smartvu sidebar. The layout declares no variables.
 */
public abstract class FragmentSidebarSimplesmartvuBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout bottomBrandingFrame;

  @NonNull
  public final android.widget.FrameLayout bottomFrame;

  @NonNull
  public final android.widget.ImageButton buttonAddToList;

  @NonNull
  public final android.widget.ImageButton buttonClose;

  @NonNull
  public final android.widget.ImageButton ibMarkerSettings;

  @NonNull
  public final androidx.core.widget.NestedScrollView rootScrollView;

  /**
   * The layout root; the concrete binding fills it from slot 0, the root of the mapped tree.
   */
  @NonNull
  public final android.widget.LinearLayout sidebarRoot;

  @NonNull
  public final android.widget.LinearLayout srollingBrandingFrame;

  @NonNull
  public final android.widget.LinearLayout topLayout;

  @NonNull
  public final android.widget.FrameLayout tophack;

  @NonNull
  public final android.widget.TextView tvPageTitle;

  @NonNull
  public final android.widget.LinearLayout widgetsRootLinearLayout;

  /**
   * Parameters are sorted by field name and matched by position only. Five are LinearLayouts, two
   * FrameLayouts and three ImageButtons, so passing two of the same type swapped still compiles
   * but binds the wrong views.
   */
  protected FragmentSidebarSimplesmartvuBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout bottomBrandingFrame,
      android.widget.FrameLayout bottomFrame,
      android.widget.ImageButton buttonAddToList,
      android.widget.ImageButton buttonClose,
      android.widget.ImageButton ibMarkerSettings,
      androidx.core.widget.NestedScrollView rootScrollView,
      android.widget.LinearLayout sidebarRoot,
      android.widget.LinearLayout srollingBrandingFrame,
      android.widget.LinearLayout topLayout,
      android.widget.FrameLayout tophack,
      android.widget.TextView tvPageTitle,
      android.widget.LinearLayout widgetsRootLinearLayout) {
    // _localFieldCount is how many observable fields the subclass watches; the concrete class
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBrandingFrame = bottomBrandingFrame;
    this.bottomFrame = bottomFrame;
    this.buttonAddToList = buttonAddToList;
    this.buttonClose = buttonClose;
    this.ibMarkerSettings = ibMarkerSettings;
    this.rootScrollView = rootScrollView;
    this.sidebarRoot = sidebarRoot;
    this.srollingBrandingFrame = srollingBrandingFrame;
    this.topLayout = topLayout;
    this.tophack = tophack;
    this.tvPageTitle = tvPageTitle;
    this.widgetsRootLinearLayout = widgetsRootLinearLayout;
  }

  @NonNull
  public static FragmentSidebarSimplesmartvuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless one was set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSidebarSimplesmartvuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only lends layout parameters; with true, the inflated view is
    // added to root.
    return (FragmentSidebarSimplesmartvuBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_sidebar_simplesmartvu, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSidebarSimplesmartvuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSidebarSimplesmartvuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the returned root gets no layout parameters from a container.
    return (FragmentSidebarSimplesmartvuBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_sidebar_simplesmartvu, null, false, component);
  }

  public static FragmentSidebarSimplesmartvuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSidebarSimplesmartvuBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id picks which binding class is built, so view should be the root of this layout.
    return (FragmentSidebarSimplesmartvuBinding)bind(component, view, R.layout.fragment_sidebar_simplesmartvu);
  }
}
