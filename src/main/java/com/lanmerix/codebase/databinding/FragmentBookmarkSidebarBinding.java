/*
 * Exposes the bookmark sidebar's close button and the LinearLayout named bookmarkedPdfContainer.
 * It provides static entry points that inflate fragment_bookmark_sidebar or bind a view already
 * inflated from it. Overloads without a DataBindingComponent forward with
 * DataBindingUtil.getDefaultComponent(), so every path ends in a DataBindingUtil call keyed by
 * R.layout.fragment_bookmark_sidebar.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Binding of R.layout.fragment_bookmark_sidebar (no variables): its views with an id.
 */
public abstract class FragmentBookmarkSidebarBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bookmarkedPdfContainer;

  @NonNull
  public final ImageButton closeButtonBm;

  /**
   * The subclass supplies both views once, container first, and the fields never change
   * afterwards.
   */
  protected FragmentBookmarkSidebarBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bookmarkedPdfContainer, ImageButton closeButtonBm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookmarkedPdfContainer = bookmarkedPdfContainer;
    this.closeButtonBm = closeButtonBm;
  }

  @NonNull
  public static FragmentBookmarkSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBookmarkSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true, the inflated views are added to root right away; with false, root is
    // used only for layout parameters, and a null root skips those too.
    return DataBindingUtil.<FragmentBookmarkSidebarBinding>inflate(inflater, R.layout.fragment_bookmark_sidebar, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentBookmarkSidebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBookmarkSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Same as passing a null parent and false: the returned root is detached and has no layout
    // parameters derived from a parent.
    return DataBindingUtil.<FragmentBookmarkSidebarBinding>inflate(inflater, R.layout.fragment_bookmark_sidebar, null, false, bindingComponent);
  }

  public static FragmentBookmarkSidebarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBookmarkSidebarBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Works only on a view inflated from fragment_bookmark_sidebar, since the library picks the
    // binding class by the layout id passed here.
    return (FragmentBookmarkSidebarBinding)bind(bindingComponent, view, R.layout.fragment_bookmark_sidebar);
  }
}
