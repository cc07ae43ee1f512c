/*
 * Holds the single TextView of description_widget and offers the ways to obtain a binding for it.
 * The inflate overloads build the layout through DataBindingUtil and bind wraps an already
 * inflated view; forms without a DataBindingComponent use the default one. The field is set once,
 * by the subclass constructor.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Binding of R.layout.description_widget (no variables): its views with an id.
 */
public abstract class DescriptionWidgetBinding extends ViewDataBinding {
  /**
   * This TextView is the layout's root view itself, slot 0 in the subclass.
   */
  @NonNull
  public final TextView descriptionWidgetTextView;

  protected DescriptionWidgetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView descriptionWidgetTextView) {
    // The count of observed local fields goes to the base class; the concrete subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionWidgetTextView = descriptionWidgetTextView;
  }

  @NonNull
  public static DescriptionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DescriptionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the view is added to root; with false, a non-null root only supplies
    // layout parameters.
    return DataBindingUtil.<DescriptionWidgetBinding>inflate(inflater, R.layout.description_widget, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DescriptionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DescriptionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent: the caller adds the returned TextView to a parent itself.
    return DataBindingUtil.<DescriptionWidgetBinding>inflate(inflater, R.layout.description_widget, null, false, bindingComponent);
  }

  public static DescriptionWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DescriptionWidgetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on the lookup by description_widget producing a binding of this class.
    return (DescriptionWidgetBinding)bind(bindingComponent, view, R.layout.description_widget);
  }
}
