/*
 * Turns the section layout into its binding by inflating it or by binding an existing view, using
 * DataBindingUtil's default component whenever none is passed. The concrete subclass supplies the
 * TextView found in that layout.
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
 * Typed handle for section, a magazine section title, exposing its TextView. The layout declares
 * no variables.
 */
public abstract class SectionBinding extends ViewDataBinding {
  /**
   * The view with id section_text, fixed once at construction.
   */
  @NonNull
  public final TextView sectionText;

  /**
   * Protected: the concrete subclass finds the TextView and passes it along with the root and the
   * local field count.
   */
  protected SectionBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView sectionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sectionText = sectionText;
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // A given parent lends layout parameters even when attachToRoot is false.
    return DataBindingUtil.<SectionBinding>inflate(inflater, R.layout.section, root, attachToRoot, component);
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflated with no parent, the view has no parent layout parameters until the caller adds it
    // to a hierarchy.
    return bind(inflater.inflate(R.layout.section, null, false), component);
  }

  public static SectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SectionBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The view must be the root of an inflated section for the cast to hold.
    return (SectionBinding)bind(component, view, R.layout.section);
  }
}
