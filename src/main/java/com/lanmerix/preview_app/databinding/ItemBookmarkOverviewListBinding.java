/*
 * Declares the view-holder binding for the bookmark overview list row, with one public final field
 * per view in the swipeable row layout. The fields are filled once, through the constructor, by
 * the concrete binding subclass. Callers obtain an instance either by inflating the row layout
 * through one of the inflate overloads or by wrapping an already inflated row with bind; the
 * overloads without a component fall back to the data binding default component. The class
 * declares no bindable variables.
 */
package com.lanmerix.preview_app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.balysv.materialripple.MaterialRippleLayout;
import com.daimajia.swipe.SwipeLayout;
import com.lanmerix.preview_app.R;

public abstract class ItemBookmarkOverviewListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appIconImageView;

  @NonNull
  public final ProgressBar appIconImageViewProgressOverlay;

  @NonNull
  public final TextView appLastUpdatedTextView;

  @NonNull
  public final TextView appTitleTextView;

  @NonNull
  public final LinearLayout belowView;

  @NonNull
  public final ProgressBar currentlyDownloadDingProgressView;

  @NonNull
  public final FrameLayout deleteButton;

  @NonNull
  public final ImageView downloadAppImageView;

  @NonNull
  public final View notDownloadedOverlayView;

  @NonNull
  public final FrameLayout removeBookmarkButton;

  @NonNull
  public final FrameLayout statusIndicatorContainer;

  /**
   * The row's root view, taken from index 0 of the subclass's mapped view array; the other views
   * sit inside it.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final MaterialRippleLayout swipeView;

  @NonNull
  public final Button updateAppContentButton;

  /**
   * Only subclasses call this, passing views already found in the inflated hierarchy;
   * _localFieldCount is the number of observable fields the subclass watches, and the view
   * arguments must keep this exact order.
   */
  protected ItemBookmarkOverviewListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView appIconImageView, ProgressBar appIconImageViewProgressOverlay,
      TextView appLastUpdatedTextView, TextView appTitleTextView, LinearLayout belowView,
      ProgressBar currentlyDownloadDingProgressView, FrameLayout deleteButton,
      ImageView downloadAppImageView, View notDownloadedOverlayView, FrameLayout removeBookmarkButton,
      FrameLayout statusIndicatorContainer, SwipeLayout swipeLayout,
      MaterialRippleLayout swipeView, Button updateAppContentButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appIconImageView = appIconImageView;
    this.appIconImageViewProgressOverlay = appIconImageViewProgressOverlay;
    this.appLastUpdatedTextView = appLastUpdatedTextView;
    this.appTitleTextView = appTitleTextView;
    this.belowView = belowView;
    this.currentlyDownloadDingProgressView = currentlyDownloadDingProgressView;
    this.deleteButton = deleteButton;
    this.downloadAppImageView = downloadAppImageView;
    this.notDownloadedOverlayView = notDownloadedOverlayView;
    this.removeBookmarkButton = removeBookmarkButton;
    this.statusIndicatorContainer = statusIndicatorContainer;
    this.swipeLayout = swipeLayout;
    this.swipeView = swipeView;
    this.updateAppContentButton = updateAppContentButton;
  }

  /**
   * Same as the four-argument overload with the default component; with attachToRoot true the row
   * is added to root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ItemBookmarkOverviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBookmarkOverviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil inflates the row layout and builds its binding; the cast holds because that
    // binding's type is this class.
    return (ItemBookmarkOverviewListBinding)DataBindingUtil.inflate(inflater, R.layout.item_bookmark_overview_list, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root has no parent layout parameters until it is
   * added somewhere.
   */
  @NonNull
  public static ItemBookmarkOverviewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBookmarkOverviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ItemBookmarkOverviewListBinding)DataBindingUtil.inflate(inflater, R.layout.item_bookmark_overview_list, null, false, component);
  }

  /**
   * Wraps an existing row view using the default component.
   */
  public static ItemBookmarkOverviewListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBookmarkOverviewListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Resolves the binding for a view that was inflated from the bookmark row layout, passing that
    // layout id to the base class lookup.
    return (ItemBookmarkOverviewListBinding)bind(component, view, R.layout.item_bookmark_overview_list);
  }
}
