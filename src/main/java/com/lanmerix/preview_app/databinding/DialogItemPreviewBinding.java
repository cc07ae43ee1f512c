/*
 * Holds typed references to every view of the dialog_item_preview layout, plus the ShareItem shown
 * in it, and offers static factories that inflate or attach that layout through DataBindingUtil.
 * Callers get an instance with inflate or bind, then call setShareItem. A subclass does the
 * rebinding, so this abstract type only stores the views, exposes the item and sends every factory
 * to the same layout resource. Overloads without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent(), so both paths end in the same library call.
 */
package com.lanmerix.preview_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.preview_app.R;
import com.lanmerix.professional_screen.view.ProgressPieView;

/**
 * Abstract so that views and factories are shared here, while setShareItem and the logic that
 * writes item values into the views live in a subclass.
 */
public abstract class DialogItemPreviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView addBookmarkTextView;

  @NonNull
  public final AppCompatButton cancelDownloadButton;

  @NonNull
  public final FloatingActionButton closeButton;

  @NonNull
  public final FrameLayout closeButtonContainer;

  @NonNull
  public final ScrollView descriptionScrollView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final AppCompatButton downloadViewButton;

  @NonNull
  public final TextView hashTagsView;

  @NonNull
  public final ImageView previewImageView;

  @NonNull
  public final ImageView progOverlayBG;

  @NonNull
  public final ProgressPieView progressView;

  @NonNull
  public final PercentFrameLayout progressViewContainer;

  @NonNull
  public final TextView removeBookmarkTextView;

  @NonNull
  public final PercentRelativeLayout rootDialogFrame;

  @NonNull
  public final FloatingActionButton shareButton;

  @NonNull
  public final FrameLayout shareButtonContainer;

  @NonNull
  public final TextView sizeTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final AppCompatButton updateViewButton;

  @Bindable
  protected ShareItem mShareItem;

  /**
   * Receives views the subclass has already resolved and cast, and keeps them in final fields;
   * _localFieldCount goes to ViewDataBinding for observable-field tracking, and the subclass
   * passes 0.
   */
  protected DialogItemPreviewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView addBookmarkTextView,
      AppCompatButton cancelDownloadButton, FloatingActionButton closeButton,
      FrameLayout closeButtonContainer, ScrollView descriptionScrollView,
      TextView descriptionTextView, AppCompatButton downloadViewButton, TextView hashTagsView,
      ImageView previewImageView, ImageView progOverlayBG, ProgressPieView progressView,
      PercentFrameLayout progressViewContainer, TextView removeBookmarkTextView,
      PercentRelativeLayout rootDialogFrame, FloatingActionButton shareButton,
      FrameLayout shareButtonContainer, TextView sizeTextView, TextView titleTextView,
      AppCompatButton updateViewButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBookmarkTextView = addBookmarkTextView;
    this.cancelDownloadButton = cancelDownloadButton;
    this.closeButton = closeButton;
    this.closeButtonContainer = closeButtonContainer;
    this.descriptionScrollView = descriptionScrollView;
    this.descriptionTextView = descriptionTextView;
    this.downloadViewButton = downloadViewButton;
    this.hashTagsView = hashTagsView;
    this.previewImageView = previewImageView;
    this.progOverlayBG = progOverlayBG;
    this.progressView = progressView;
    this.progressViewContainer = progressViewContainer;
    this.removeBookmarkTextView = removeBookmarkTextView;
    this.rootDialogFrame = rootDialogFrame;
    this.shareButton = shareButton;
    this.shareButtonContainer = shareButtonContainer;
    this.sizeTextView = sizeTextView;
    this.titleTextView = titleTextView;
    this.updateViewButton = updateViewButton;
  }

  /**
   * Implementations store the item, mark it dirty and request a rebind; null is accepted and
   * rebinds the views with null texts and a file size of 0.
   */
  public abstract void setShareItem(@Nullable ShareItem shareItem);

  @Nullable
  public ShareItem getShareItem() {
    return mShareItem;
  }

  @NonNull
  public static DialogItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload, so both share one
    // path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated tree is added to root; with false root only supplies
    // layout parameters for the returned view.
    return DataBindingUtil.<DialogItemPreviewBinding>inflate(inflater, R.layout.dialog_item_preview, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // somewhere itself.
    return DataBindingUtil.<DialogItemPreviewBinding>inflate(inflater, R.layout.dialog_item_preview, null, false, bindingComponent);
  }

  public static DialogItemPreviewBinding bind(@NonNull View view) {
    // Binds a view tree already inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogItemPreviewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on the view having been inflated from dialog_item_preview.
    return (DialogItemPreviewBinding)bind(bindingComponent, view, R.layout.dialog_item_preview);
  }
}
