/*
 * Wraps the text_widget layout and exposes one TextView as textWidgetTextView. The inflate
 * overloads go to DataBindingUtil.inflate, and the bind overloads go to ViewDataBinding.bind with
 * R.layout.text_widget; overloads without a component use DataBindingUtil.getDefaultComponent(). A
 * concrete subclass maps the tree and calls the protected constructor, which sets the final field
 * once.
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

public abstract class TextWidgetBinding extends ViewDataBinding {
  @NonNull
  public final TextView textWidgetTextView;

  protected TextWidgetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView textWidgetTextView) {
    // The local field count comes from the subclass and tells the base how many observable fields
    // it watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.textWidgetTextView = textWidgetTextView;
  }

  @NonNull
  public static TextWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TextWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the tree is added to root, and the binding still wraps the layout's
    // own top view.
    return (TextWidgetBinding)DataBindingUtil.inflate(inflater, R.layout.text_widget, root, attachToRoot, component);
  }

  @NonNull
  public static TextWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TextWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the caller must add the returned root view to a container.
    return (TextWidgetBinding)DataBindingUtil.inflate(inflater, R.layout.text_widget, null, false, component);
  }

  public static TextWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TextWidgetBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id lets the library choose the class that maps text_widget; the cast narrows its
    // result to this type.
    return (TextWidgetBinding)bind(component, view, R.layout.text_widget);
  }
}
