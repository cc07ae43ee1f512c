/*
 * Typed view holder for the dialog_item_preview_list_page layout. It exposes each view of the
 * inflated layout as a final field and holds one bindable ShareItem. Every static inflate and bind
 * overload funnels into DataBindingUtil with this layout id and casts the result to this type. The
 * concrete subclass decides how the item is written into the views, and callers set and read the
 * item through setShareItem and getShareItem.
 */
package com.lanmerix.codebase.databinding;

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
import com.lanmerix.codebase.R;
import com.lanmerix.professional_screen.view.ProgressPieView;

/**
 * Each view field is assigned once in the constructor from views the subclass located, so it stays
 * fixed for the life of the binding.
 */
public abstract class DialogItemPreviewListPageBinding extends ViewDataBinding {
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

  /**
   * Holds the last item passed to setShareItem; it is null until one is set and may be set back to
   * null.
   */
  @Bindable
  protected ShareItem mShareItem;

  protected DialogItemPreviewListPageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton cancelDownloadButton,
      FloatingActionButton closeButton, FrameLayout closeButtonContainer,
      ScrollView descriptionScrollView, TextView descriptionTextView,
      AppCompatButton downloadViewButton, TextView hashTagsView, ImageView previewImageView,
      ImageView progOverlayBG, ProgressPieView progressView,
      PercentFrameLayout progressViewContainer, PercentRelativeLayout rootDialogFrame,
      FloatingActionButton shareButton, FrameLayout shareButtonContainer, TextView sizeTextView,
      TextView titleTextView, AppCompatButton updateViewButton) {
    // The base class uses the local field count to size its tracking of observable fields; the
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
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
    this.rootDialogFrame = rootDialogFrame;
    this.shareButton = shareButton;
    this.shareButtonContainer = shareButtonContainer;
    this.sizeTextView = sizeTextView;
    this.titleTextView = titleTextView;
    this.updateViewButton = updateViewButton;
  }

  /**
   * The subclass stores the item, marks it dirty and requests a rebind, so the views update on the
   * next binding pass rather than inside this call.
   */
  public abstract void setShareItem(@Nullable ShareItem shareItem);

  @Nullable
  public ShareItem getShareItem() {
    return mShareItem;
  }

  @NonNull
  public static DialogItemPreviewListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered through DataBindingUtil.setDefaultComponent, which is null
    // when none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogItemPreviewListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters and the returned root view is
    // not added to it; the cast holds because the layout id maps to this binding type.
    return (DialogItemPreviewListPageBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_item_preview_list_page, root, attachToRoot, component);
  }

  @NonNull
  public static DialogItemPreviewListPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogItemPreviewListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with false leaves the root view detached and without parent-derived layout
    // parameters.
    return (DialogItemPreviewListPageBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_item_preview_list_page, null, false, component);
  }

  public static DialogItemPreviewListPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogItemPreviewListPageBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from this layout instead of inflating a new one, so no second
    // view tree is created.
    return (DialogItemPreviewListPageBinding)bind(component, view, R.layout.dialog_item_preview_list_page);
  }
}
