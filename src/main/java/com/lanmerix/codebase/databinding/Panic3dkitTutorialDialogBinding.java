/*
 * Exposes seven TextViews of the panic3dkit_tutorial_dialog layout as final fields, each filled
 * once by a subclass constructor, along with static factories for getting a binding. inflate
 * overloads that lack a component reuse DataBindingUtil.getDefaultComponent() and funnel into the
 * two that call DataBindingUtil.inflate with the layout id. bind overloads funnel into
 * ViewDataBinding.bind, which attaches to a tree that already exists instead of inflating one.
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
 * Views of panic3dkit_tutorial_dialog, the marker help dialog. The layout declares no variables.
 */
public abstract class Panic3dkitTutorialDialogBinding extends ViewDataBinding {
  /**
   * buttonOk and the other six fields are typed as TextView, so the matching views in the layout
   * must be TextView or a subclass of it.
   */
  @NonNull
  public final android.widget.TextView buttonOk;

  @NonNull
  public final android.widget.TextView panic3dkitMailbtn;

  @NonNull
  public final android.widget.TextView panic3dkitOpenbtn;

  @NonNull
  public final android.widget.TextView panic3dkitPrintbtn;

  @NonNull
  public final android.widget.TextView textView2;

  @NonNull
  public final android.widget.TextView textView3;

  @NonNull
  public final android.widget.TextView textView8;

  /**
   * Parameters come in alphabetical field order, which differs from the subclass's slot numbering.
   * The subclass passes 0 for _localFieldCount.
   */
  protected Panic3dkitTutorialDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView buttonOk,
      android.widget.TextView panic3dkitMailbtn,
      android.widget.TextView panic3dkitOpenbtn,
      android.widget.TextView panic3dkitPrintbtn,
      android.widget.TextView textView2,
      android.widget.TextView textView3,
      android.widget.TextView textView8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOk = buttonOk;
    this.panic3dkitMailbtn = panic3dkitMailbtn;
    this.panic3dkitOpenbtn = panic3dkitOpenbtn;
    this.panic3dkitPrintbtn = panic3dkitPrintbtn;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView8 = textView8;
  }

  @NonNull
  public static Panic3dkitTutorialDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Panic3dkitTutorialDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When root is non-null it supplies layout params, and attachToRoot true also adds the
    // inflated tree to it.
    return (Panic3dkitTutorialDialogBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.panic3dkit_tutorial_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static Panic3dkitTutorialDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static Panic3dkitTutorialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached with no parent, so the caller must add binding.getRoot() to a container
    // itself.
    return (Panic3dkitTutorialDialogBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.panic3dkit_tutorial_dialog, null, false, component);
  }

  public static Panic3dkitTutorialDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static Panic3dkitTutorialDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // view should be the root of a tree inflated from panic3dkit_tutorial_dialog, because the
    // binding is looked up by this layout id.
    return (Panic3dkitTutorialDialogBinding)bind(component, view, R.layout.panic3dkit_tutorial_dialog);
  }
}
