/*
 * Exposes five views of the screenshot_overlay layout as final fields: the root FrameLayout
 * parent, two FrameLayout containers and two AppCompatImageViews. Static inflate and bind
 * factories obtain the binding. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to their siblings. Those with a component call
 * DataBindingUtil.inflate or ViewDataBinding.bind with the layout id, and the concrete subclass
 * returned fills each field once in its constructor.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Views of screenshot_overlay, the screenshot button and preview. The layout declares no variables.
 */
public abstract class ScreenshotOverlayBinding extends ViewDataBinding {
  /**
   * Typed as AppCompatImageView, so the layout must declare a view of that class or a subclass
   * under this id, or the subclass cast fails.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView screenShotButton;

  @NonNull
  public final android.widget.FrameLayout screenShotButtonContainer;

  @NonNull
  public final android.widget.FrameLayout screenShowPreviewContainer;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView screenShowPreviewView;

  /**
   * Filled from slot 0, the root, so it is the same view as binding.getRoot().
   */
  @NonNull
  public final android.widget.FrameLayout screenshotOverlayParent;

  /**
   * Parameter order is alphabetical by field, not the layout's slot order. The subclass passes 0
   * for _localFieldCount.
   */
  protected ScreenshotOverlayBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView screenShotButton,
      android.widget.FrameLayout screenShotButtonContainer,
      android.widget.FrameLayout screenShowPreviewContainer,
      androidx.appcompat.widget.AppCompatImageView screenShowPreviewView,
      android.widget.FrameLayout screenshotOverlayParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.screenShotButton = screenShotButton;
    this.screenShotButtonContainer = screenShotButtonContainer;
    this.screenShowPreviewContainer = screenShowPreviewContainer;
    this.screenShowPreviewView = screenShowPreviewView;
    this.screenshotOverlayParent = screenshotOverlayParent;
  }

  @NonNull
  public static ScreenshotOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScreenshotOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The result is cast from ViewDataBinding. A non-null root gives layout params, and
    // attachToRoot true adds the overlay to root.
    return (ScreenshotOverlayBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.screenshot_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static ScreenshotOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScreenshotOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Without a parent, the overlay comes back detached and its root's layout_ attributes produce
    // no layout params.
    return (ScreenshotOverlayBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.screenshot_overlay, null, false, component);
  }

  public static ScreenshotOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ScreenshotOverlayBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // view should come from screenshot_overlay, since the lookup is by that layout id.
    return (ScreenshotOverlayBinding)bind(component, view, R.layout.screenshot_overlay);
  }
}
