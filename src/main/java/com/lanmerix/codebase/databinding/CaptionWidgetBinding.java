/*
 * Exposes the caption TextView of the caption_widget layout and provides inflate and bind entry
 * points that build or attach the binding; overloads without a component argument forward with
 * DataBindingUtil.getDefaultComponent().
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

public abstract class CaptionWidgetBinding extends ViewDataBinding {
  @NonNull
  public final TextView captionWidgetTextView;

  /**
   * The subclass passes the TextView it located; the field is final and set only here.
   */
  protected CaptionWidgetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView captionWidgetTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.captionWidgetTextView = captionWidgetTextView;
  }

  /**
   * attachToRoot true adds the tree to root; false uses root only for layout parameters.
   */
  @NonNull
  public static CaptionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CaptionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // Throws ClassCastException if caption_widget resolves to a different binding class.
    return (CaptionWidgetBinding)DataBindingUtil.inflate(inflater, R.layout.caption_widget, root, attachToRoot, component);
  }

  @NonNull
  public static CaptionWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CaptionWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (CaptionWidgetBinding)DataBindingUtil.inflate(inflater, R.layout.caption_widget, null, false, component);
  }

  /**
   * Attaches to a view already inflated from caption_widget, with the default component.
   */
  public static CaptionWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CaptionWidgetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (CaptionWidgetBinding)bind(component, view, R.layout.caption_widget);
  }
}
