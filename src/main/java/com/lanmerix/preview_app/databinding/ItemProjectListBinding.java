/*
 * Declares the binding for a project list row: the row's views as public final fields plus one
 * bindable project variable. Subclasses supply the views through the constructor and must
 * implement setProject, which is how callers push a project into the row; getProject only returns
 * what was last set. The inflate and bind overloads create or attach a binding for the project row
 * layout, using the default data binding component when none is given.
 */
package com.lanmerix.preview_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.balysv.materialripple.MaterialRippleLayout;
import com.lanmerix.atlasclient.model.database.VFProjectItem;
import com.lanmerix.preview_app.R;

public abstract class ItemProjectListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrowImageView;

  @NonNull
  public final ImageView projectIconImageView;

  @NonNull
  public final TextView projectTitleTextView;

  @NonNull
  public final TextView projectUpdatedAtTextView;

  @NonNull
  public final MaterialRippleLayout rippleLayout;

  /**
   * The row's current project; null until setProject is called, or after it is called with null.
   */
  @Bindable
  protected VFProjectItem mProject;

  /**
   * Views must arrive in this order; the subclass passes the ripple layout as the row's root.
   */
  protected ItemProjectListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView arrowImageView, ImageView projectIconImageView,
      TextView projectTitleTextView, TextView projectUpdatedAtTextView,
      MaterialRippleLayout rippleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImageView = arrowImageView;
    this.projectIconImageView = projectIconImageView;
    this.projectTitleTextView = projectTitleTextView;
    this.projectUpdatedAtTextView = projectUpdatedAtTextView;
    this.rippleLayout = rippleLayout;
  }

  /**
   * Implementations store the project and schedule a rebind so the title, date and image views
   * update.
   */
  public abstract void setProject(@Nullable VFProjectItem project);

  @Nullable
  public VFProjectItem getProject() {
    return mProject;
  }

  @NonNull
  public static ItemProjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemProjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Inflates the project row layout and returns its binding; attachToRoot true adds the row to
    // root.
    return (ItemProjectListBinding)DataBindingUtil.inflate(inflater, R.layout.item_project_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProjectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemProjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the row has no parent layout parameters until it is attached.
    return (ItemProjectListBinding)DataBindingUtil.inflate(inflater, R.layout.item_project_list, null, false, component);
  }

  public static ItemProjectListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemProjectListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Resolves the binding for a view inflated from the project row layout.
    return (ItemProjectListBinding)bind(component, view, R.layout.item_project_list);
  }
}
