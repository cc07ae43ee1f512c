/*
 * Holds the two views of the list content group layout, a title TextView and a LinearLayout. It
 * offers static overloads that inflate that layout or bind an existing view. Every overload ends
 * in DataBindingUtil with R.layout.item_simple_list_content_group and uses the default
 * DataBindingComponent when none is passed. There are no bindable variables, so the contents of
 * groupTitle and linkedFeaturesRecycler are not set through this binding.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public abstract class ItemSimpleListContentGroupBinding extends ViewDataBinding {
  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final LinearLayout linkedFeaturesRecycler;

  /**
   * Stores the views the subclass mapped by id. The fields are final, so they stay fixed for the
   * binding's life.
   */
  protected ItemSimpleListContentGroupBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView groupTitle, LinearLayout linkedFeaturesRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupTitle = groupTitle;
    this.linkedFeaturesRecycler = linkedFeaturesRecycler;
  }

  @NonNull
  public static ItemSimpleListContentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSimpleListContentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemSimpleListContentGroupBinding)DataBindingUtil.inflate(inflater, R.layout.item_simple_list_content_group, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSimpleListContentGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSimpleListContentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent and does not attach, so the caller must add the returned root
    // view.
    return (ItemSimpleListContentGroupBinding)DataBindingUtil.inflate(inflater, R.layout.item_simple_list_content_group, null, false, component);
  }

  public static ItemSimpleListContentGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSimpleListContentGroupBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Looks up or creates the binding for a view inflated from this layout and casts it to this
    // type.
    return (ItemSimpleListContentGroupBinding)bind(component, view, R.layout.item_simple_list_content_group);
  }
}
