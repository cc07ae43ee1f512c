/*
 * Exposes the root LinearLayout and the page TextView of bookmarkable_pdf_item. It supplies static
 * factories to inflate that layout or bind one already inflated. The inflate overloads use
 * DataBindingUtil.inflate with an explicit type argument, and the ones without a component fill in
 * the default component. The protected constructor receives the views a subclass has resolved.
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

/**
 * Binding of R.layout.bookmarkable_pdf_item (no variables): its views with an id.
 */
public abstract class BookmarkablePdfItemBinding extends ViewDataBinding {
  /**
   * The layout's root view. The subclass takes it from slot 0, so it is the same view getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout bookmarkPdfButton;

  @NonNull
  public final TextView pageTextView;

  /**
   * Both views are passed positionally in field order. The subclass passes 0 for _localFieldCount.
   */
  protected BookmarkablePdfItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bookmarkPdfButton, TextView pageTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookmarkPdfButton = bookmarkPdfButton;
    this.pageTextView = pageTextView;
  }

  @NonNull
  public static BookmarkablePdfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BookmarkablePdfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<BookmarkablePdfItemBinding>inflate(inflater, R.layout.bookmarkable_pdf_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static BookmarkablePdfItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BookmarkablePdfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Null parent and attachToRoot false: the root's layout_ attributes are not applied, and the
    // caller must add getRoot() to a container itself.
    return DataBindingUtil.<BookmarkablePdfItemBinding>inflate(inflater, R.layout.bookmarkable_pdf_item, null, false, bindingComponent);
  }

  public static BookmarkablePdfItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BookmarkablePdfItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of an inflated bookmarkable_pdf_item. ViewDataBinding.bind builds the
    // binding over it without inflating.
    return (BookmarkablePdfItemBinding)bind(bindingComponent, view, R.layout.bookmarkable_pdf_item);
  }
}
