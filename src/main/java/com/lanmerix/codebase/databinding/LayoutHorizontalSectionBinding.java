/*
 * Exposes the horizontal-section layout's one bound view, a RecyclerView, and offers static entry
 * points that inflate the layout or bind an existing view to it. Each entry point passes either a
 * supplied binding component or the library's default one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.codebase.R;

public abstract class LayoutHorizontalSectionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  /**
   * Called by the concrete binding after it has found the views; the recycler reference is fixed
   * for the binding's lifetime.
   */
  protected LayoutHorizontalSectionBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  @NonNull
  public static LayoutHorizontalSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component set through DataBindingUtil.setDefaultComponent when the
    // caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHorizontalSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<LayoutHorizontalSectionBinding>inflate(inflater, R.layout.layout_horizontal_section, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHorizontalSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutHorizontalSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with a null parent and attachToRoot false, so the new tree gets no layout params
    // from a parent before it is bound.
    return bind(inflater.inflate(R.layout.layout_horizontal_section, null, false), component);
  }

  public static LayoutHorizontalSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutHorizontalSectionBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast holds only if the view was inflated from R.layout.layout_horizontal_section; the
    // layout id tells the library which binding class to create.
    return (LayoutHorizontalSectionBinding)bind(component, view, R.layout.layout_horizontal_section);
  }
}
