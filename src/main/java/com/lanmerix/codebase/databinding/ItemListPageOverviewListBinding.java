/*
 * Holds typed references to the twenty views of R.layout.item_list_page_overview_list. This is a
 * list row built on a SwipeLayout, with delete, delete-content and share frames. It also has a
 * card showing an icon, a title, last-updated text, a progress bar, a not-downloaded overlay, a
 * private label, status indicators and an update button. The final fields are filled only through
 * the protected constructor, which a subclass calls with views it has looked up. Static inflate
 * overloads go through DataBindingUtil.inflate with this layout and use the default
 * DataBindingComponent when none is passed. bind attaches to a view inflated earlier.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentFrameLayout;

import com.daimajia.swipe.SwipeLayout;
import com.lanmerix.codebase.R;

public abstract class ItemListPageOverviewListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appIconImageView;

  @NonNull
  public final TextView appLastUpdatedTextView;

  @NonNull
  public final TextView appTitleTextView;

  @NonNull
  public final FrameLayout belowView;

  @NonNull
  public final CardView bewloCardContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ProgressBar currentlyDownloadDingProgressView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final PercentFrameLayout deleteButtonBackground;

  @NonNull
  public final FrameLayout deleteButtonFrame;

  @NonNull
  public final TextView deleteButtonTextView;

  @NonNull
  public final FrameLayout deleteContentButton;

  @NonNull
  public final TextView deleteContentButtonTextView;

  @NonNull
  public final View notDownloadedOverlayView;

  @NonNull
  public final TextView privateTextView;

  @NonNull
  public final FrameLayout shareBackground;

  @NonNull
  public final LinearLayout statusIndicatorContainer;

  /**
   * In the concrete binding this is the layout's root view, taken from slot 0 of the bindings
   * array.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final RelativeLayout swipeView;

  /**
   * Its label is written by the concrete binding's executeBindings, not here.
   */
  @NonNull
  public final Button updateAppContentButton;

  /**
   * Several parameters share a type: five are TextViews and four are FrameLayouts. Two of them
   * passed in swapped order still compile, and the wrong view is wired silently.
   */
  protected ItemListPageOverviewListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView appIconImageView, TextView appLastUpdatedTextView,
      TextView appTitleTextView, FrameLayout belowView, CardView bewloCardContainer,
      CardView cardView, ProgressBar currentlyDownloadDingProgressView, ImageView deleteButton,
      PercentFrameLayout deleteButtonBackground, FrameLayout deleteButtonFrame,
      TextView deleteButtonTextView, FrameLayout deleteContentButton,
      TextView deleteContentButtonTextView, View notDownloadedOverlayView,
      TextView privateTextView, FrameLayout shareBackground, LinearLayout statusIndicatorContainer,
      SwipeLayout swipeLayout, RelativeLayout swipeView, Button updateAppContentButton) {
    // _localFieldCount is the number of observable objects ViewDataBinding will watch for this
    // layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.appIconImageView = appIconImageView;
    this.appLastUpdatedTextView = appLastUpdatedTextView;
    this.appTitleTextView = appTitleTextView;
    this.belowView = belowView;
    this.bewloCardContainer = bewloCardContainer;
    this.cardView = cardView;
    this.currentlyDownloadDingProgressView = currentlyDownloadDingProgressView;
    this.deleteButton = deleteButton;
    this.deleteButtonBackground = deleteButtonBackground;
    this.deleteButtonFrame = deleteButtonFrame;
    this.deleteButtonTextView = deleteButtonTextView;
    this.deleteContentButton = deleteContentButton;
    this.deleteContentButtonTextView = deleteContentButtonTextView;
    this.notDownloadedOverlayView = notDownloadedOverlayView;
    this.privateTextView = privateTextView;
    this.shareBackground = shareBackground;
    this.statusIndicatorContainer = statusIndicatorContainer;
    this.swipeLayout = swipeLayout;
    this.swipeView = swipeView;
    this.updateAppContentButton = updateAppContentButton;
  }

  @NonNull
  public static ItemListPageOverviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever DataBindingComponent was set as the default on DataBindingUtil, which is null
    // if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemListPageOverviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast relies on this layout being registered with a binding of this type.
    return (ItemListPageOverviewListBinding) DataBindingUtil.inflate(inflater, R.layout.item_list_page_overview_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemListPageOverviewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemListPageOverviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the row gets no parent layout parameters until the caller adds it somewhere.
    return (ItemListPageOverviewListBinding) DataBindingUtil.inflate(inflater, R.layout.item_list_page_overview_list, null, false, component);
  }

  public static ItemListPageOverviewListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemListPageOverviewListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from this layout without inflating it again.
    return (ItemListPageOverviewListBinding)bind(component, view, R.layout.item_list_page_overview_list);
  }
}
