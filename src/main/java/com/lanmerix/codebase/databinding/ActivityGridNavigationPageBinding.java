/*
 * Gives typed access to twelve views of the activity_grid_navigation_page layout and three
 * bindable variables: the activity, the page model and the feature config. Each variable has an
 * abstract setter for subclasses and a getter that returns the stored field, which is null until
 * set. Static inflate overloads build the layout from a LayoutInflater, and the bind overloads
 * attach to an already inflated view. Overloads without a DataBindingComponent pass
 * DataBindingUtil's default one.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.lanmerix.gridnavigationpage.activities.VFGridNavigationPageActivity;
import com.lanmerix.gridnavigationpage.config.VFGridNavigationPageFeature;
import com.lanmerix.gridnavigationpage.models.VFGridNavigationPage;

public abstract class ActivityGridNavigationPageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView centerRecycler;

  @NonNull
  public final LinearLayout footerFrame;

  @NonNull
  public final FrameLayout footerSeperator;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final ImageButton ibNavBarLeft;

  @NonNull
  public final ImageButton ibNavBarRight;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final FrameLayout navbarSeperator;

  @NonNull
  public final ImageView recyclerBG;

  @NonNull
  public final TextView tvNavBarLeft;

  @NonNull
  public final TextView tvNavBarRight;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected VFGridNavigationPageActivity mActivity;

  @Bindable
  protected VFGridNavigationPage mPage;

  @Bindable
  protected VFGridNavigationPageFeature mFeature;

  /**
   * The subclass must pass the views in this parameter order, matching the slots its bindings
   * array assigns.
   */
  protected ActivityGridNavigationPageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView centerRecycler, LinearLayout footerFrame,
      FrameLayout footerSeperator, FrameLayout headerFrame, ImageButton ibNavBarLeft,
      ImageButton ibNavBarRight, ImageView ivLogo, FrameLayout navbarSeperator,
      ImageView recyclerBG, TextView tvNavBarLeft, TextView tvNavBarRight, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.centerRecycler = centerRecycler;
    this.footerFrame = footerFrame;
    this.footerSeperator = footerSeperator;
    this.headerFrame = headerFrame;
    this.ibNavBarLeft = ibNavBarLeft;
    this.ibNavBarRight = ibNavBarRight;
    this.ivLogo = ivLogo;
    this.navbarSeperator = navbarSeperator;
    this.recyclerBG = recyclerBG;
    this.tvNavBarLeft = tvNavBarLeft;
    this.tvNavBarRight = tvNavBarRight;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation decides whether setting the activity marks bindings dirty or requests a
   * rebind.
   */
  public abstract void setActivity(@Nullable VFGridNavigationPageActivity activity);

  @Nullable
  public VFGridNavigationPageActivity getActivity() {
    return mActivity;
  }

  /**
   * The page model is stored in mPage by the subclass, and getPage returns it unchanged.
   */
  public abstract void setPage(@Nullable VFGridNavigationPage page);

  @Nullable
  public VFGridNavigationPage getPage() {
    return mPage;
  }

  /**
   * The feature config is stored in mFeature by the subclass, and getFeature returns it unchanged.
   */
  public abstract void setFeature(@Nullable VFGridNavigationPageFeature feature);

  @Nullable
  public VFGridNavigationPageFeature getFeature() {
    return mFeature;
  }

  @NonNull
  public static ActivityGridNavigationPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so custom binding adapters come from DataBindingUtil's
    // global setting.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGridNavigationPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root and attachToRoot behave as in LayoutInflater; with attachToRoot false, root only lends
    // layout parameters.
    return DataBindingUtil.<ActivityGridNavigationPageBinding>inflate(inflater, R.layout.activity_grid_navigation_page, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityGridNavigationPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGridNavigationPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached, with no parent, so the caller must add the root view to a hierarchy
    // itself.
    return DataBindingUtil.<ActivityGridNavigationPageBinding>inflate(inflater, R.layout.activity_grid_navigation_page, null, false, bindingComponent);
  }

  public static ActivityGridNavigationPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityGridNavigationPageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id lets the shared lookup build the matching binding class, and the cast assumes
    // the result is this type.
    return (ActivityGridNavigationPageBinding)bind(bindingComponent, view, R.layout.activity_grid_navigation_page);
  }
}
