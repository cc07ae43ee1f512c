/*
 * Exposes the single TextView of R.layout.hashtag_widget as a public field and offers factory
 * methods that inflate or attach that layout. Overloads without a DataBindingComponent delegate
 * with DataBindingUtil.getDefaultComponent(). Inflate ends in DataBindingUtil.inflate, and bind in
 * ViewDataBinding.bind with the layout id.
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
 * Binding of R.layout.hashtag_widget (no variables): its views with an id.
 */
public abstract class HashtagWidgetBinding extends ViewDataBinding {
  /**
   * Also the layout root: the concrete binding fills it from slot 0.
   */
  @NonNull
  public final TextView hashtagWidgetTextView;

  protected HashtagWidgetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView hashtagWidgetTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hashtagWidgetTextView = hashtagWidgetTextView;
  }

  @NonNull
  public static HashtagWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HashtagWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The type argument lets DataBindingUtil.inflate return this type without a cast; with
    // attachToRoot true the view is also added to root.
    return DataBindingUtil.<HashtagWidgetBinding>inflate(inflater, R.layout.hashtag_widget, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HashtagWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HashtagWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the root gets no layout parameters from a container.
    return DataBindingUtil.<HashtagWidgetBinding>inflate(inflater, R.layout.hashtag_widget, null, false, bindingComponent);
  }

  public static HashtagWidgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HashtagWidgetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id picks the binding class, so view should be the root of hashtag_widget.
    return (HashtagWidgetBinding)bind(bindingComponent, view, R.layout.hashtag_widget);
  }
}
