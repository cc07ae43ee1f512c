/*
 * Holds final references to four views of the panic3dkit_ontable_hud layout and gives static
 * inflate and bind entry points that produce the binding. Overloads without a component forward to
 * a sibling, passing DataBindingUtil.getDefaultComponent(). Overloads with a component pass the
 * layout id to DataBindingUtil or ViewDataBinding.bind. That call returns a concrete subclass
 * whose constructor fills the fields from the inflated tree.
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
 * Views of panic3dkit_ontable_hud, the on-table marker HUD (a portrait and a landscape layout). No variables.
 */
public abstract class Panic3dkitOntableHudBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton closeTutorialButton;

  @NonNull
  public final android.widget.TextView panic3dKitTextViewHowWork;

  @NonNull
  public final android.widget.ImageView targetMarkerImage;

  @NonNull
  public final android.widget.TextView titleTextView;

  /**
   * Only subclasses call this, and they pass 0 for _localFieldCount, the number of observed
   * fields, because nothing in this layout is observable.
   */
  protected Panic3dkitOntableHudBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton closeTutorialButton,
      android.widget.TextView panic3dKitTextViewHowWork,
      android.widget.ImageView targetMarkerImage,
      android.widget.TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeTutorialButton = closeTutorialButton;
    this.panic3dKitTextViewHowWork = panic3dKitTextViewHowWork;
    this.targetMarkerImage = targetMarkerImage;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public static Panic3dkitOntableHudBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Panic3dkitOntableHudBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The result is cast down from ViewDataBinding. A non-null root supplies layout params, and
    // attachToRoot true also adds the new tree to root.
    return (Panic3dkitOntableHudBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.panic3dkit_ontable_hud, root, attachToRoot, component);
  }

  @NonNull
  public static Panic3dkitOntableHudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Panic3dkitOntableHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent, the layout_ attributes on the layout's root view produce no layout
    // params until the caller adds the view to a parent.
    return (Panic3dkitOntableHudBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.panic3dkit_ontable_hud, null, false, component);
  }

  public static Panic3dkitOntableHudBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static Panic3dkitOntableHudBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The lookup goes by this layout id, so view should be the root of a tree inflated from
    // panic3dkit_ontable_hud.
    return (Panic3dkitOntableHudBinding)bind(component, view, R.layout.panic3dkit_ontable_hud);
  }
}
