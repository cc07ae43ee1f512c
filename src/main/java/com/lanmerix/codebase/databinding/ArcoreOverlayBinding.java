/*
 * Holds typed references to six views of arcore_overlay: the root FrameLayout p3dArcoreOverlay,
 * two TextViews, a LinearLayout, an ImageButton and a Button. The constructor takes them in
 * field-name order and keeps them in final fields. The inflate overloads all reach
 * DataBindingUtil.inflate with arcore_overlay, and bind wraps an already inflated view. Every
 * overload without a component falls back to DataBindingUtil.getDefaultComponent().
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
 * Views of arcore_overlay, the AR guidance overlay. The layout declares no variables.
 */
public abstract class ArcoreOverlayBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton closeTutorialButton;

  @NonNull
  public final android.widget.TextView p3dArInstruction;

  @NonNull
  public final android.widget.LinearLayout p3dArTutorial;

  @NonNull
  public final android.widget.TextView p3dArTutorialText;

  /**
   * The layout's root view; the subclass fills it from slot 0.
   */
  @NonNull
  public final android.widget.FrameLayout p3dArcoreOverlay;

  @NonNull
  public final android.widget.Button p3dResizeObjectButton;

  /**
   * Parameters follow field-name order, not the slot order of the layout, so callers must match
   * positions exactly.
   */
  protected ArcoreOverlayBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton closeTutorialButton,
      android.widget.TextView p3dArInstruction,
      android.widget.LinearLayout p3dArTutorial,
      android.widget.TextView p3dArTutorialText,
      android.widget.FrameLayout p3dArcoreOverlay,
      android.widget.Button p3dResizeObjectButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeTutorialButton = closeTutorialButton;
    this.p3dArInstruction = p3dArInstruction;
    this.p3dArTutorial = p3dArTutorial;
    this.p3dArTutorialText = p3dArTutorialText;
    this.p3dArcoreOverlay = p3dArcoreOverlay;
    this.p3dResizeObjectButton = p3dResizeObjectButton;
  }

  @NonNull
  public static ArcoreOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ArcoreOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil returns the base type, so the result is cast to this class, which matches
    // the binding class the library builds for arcore_overlay.
    return (ArcoreOverlayBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.arcore_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static ArcoreOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ArcoreOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates without a parent, so the root has no layout params from a container.
    return (ArcoreOverlayBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.arcore_overlay, null, false, component);
  }

  public static ArcoreOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ArcoreOverlayBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id passed here lets the library build the binding class for arcore_overlay from
    // this view.
    return (ArcoreOverlayBinding)bind(component, view, R.layout.arcore_overlay);
  }
}
