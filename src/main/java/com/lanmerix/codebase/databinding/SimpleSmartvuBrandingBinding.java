/*
 * Abstract typed handle for simple_smartvu_branding, which exposes no views as fields and sets
 * nothing. The inflate and bind overloads fill in the default DataBindingComponent when none is
 * given, let DataBindingUtil or ViewDataBinding build the concrete class for the layout id, and
 * cast the result back to this type.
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
 * Views of simple_smartvu_branding, the simple smartvu branding. The layout declares no variables.
 */
public abstract class SimpleSmartvuBrandingBinding extends ViewDataBinding {
  protected SimpleSmartvuBrandingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SimpleSmartvuBrandingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SimpleSmartvuBrandingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // If the class registered for the layout id does not extend this type, the cast throws
    // ClassCastException.
    return (SimpleSmartvuBrandingBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.simple_smartvu_branding, root, attachToRoot, component);
  }

  @NonNull
  public static SimpleSmartvuBrandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SimpleSmartvuBrandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is passed, so the root gets no LayoutParams from its XML layout_ attributes until
    // the caller adds it to a container.
    return (SimpleSmartvuBrandingBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.simple_smartvu_branding, null, false, component);
  }

  public static SimpleSmartvuBrandingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SimpleSmartvuBrandingBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id picks the class to build, so the view should come from this layout.
    return (SimpleSmartvuBrandingBinding)bind(component, view, R.layout.simple_smartvu_branding);
  }
}
