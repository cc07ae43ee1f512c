/*
 * Turns section_doclib into its binding by inflating the layout or by binding an already inflated
 * view. Overloads without a DataBindingComponent use DataBindingUtil's default, and every path
 * ends in DataBindingUtil.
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
 * Typed handle for section_doclib. The layout has no views of its own beyond the root and
 * declares no variables.
 */
public abstract class SectionDoclibBinding extends ViewDataBinding {
  /**
   * Protected, so only a concrete subclass builds the binding; the root and the local field count
   * pass unchanged to ViewDataBinding.
   */
  protected SectionDoclibBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SectionDoclibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SectionDoclibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // A given parent supplies layout parameters even when attachToRoot is false; when it is true,
    // the layout is also added to that parent.
    return DataBindingUtil.<SectionDoclibBinding>inflate(inflater, R.layout.section_doclib, root, attachToRoot, component);
  }

  @NonNull
  public static SectionDoclibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SectionDoclibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent the view is detached and has no parent layout parameters, so the caller must
    // add it to a hierarchy.
    return bind(inflater.inflate(R.layout.section_doclib, null, false), component);
  }

  public static SectionDoclibBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SectionDoclibBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of an inflated section_doclib for the cast to hold.
    return (SectionDoclibBinding)bind(component, view, R.layout.section_doclib);
  }
}
