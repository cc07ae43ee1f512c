/*
 * Holds typed, non-null references to eight views of fragment_ofinstallarcore: a MaterialButton,
 * four text views, a RelativeLayout container, an ImageView status icon and a LinearLayout. A
 * subclass constructor supplies all of them at once, and they are never reassigned.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for R.layout.fragment_ofinstallarcore. Each public field points at one view of that layout.
 */
public abstract class FragmentOfinstallarcoreBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton bottomButton;

  @NonNull
  public final TextView failedTextView;

  @NonNull
  public final RelativeLayout installArCoreContainer;

  @NonNull
  public final ImageView installArCoreStatusIcon;

  @NonNull
  public final TextView installArCoreTextView;

  @NonNull
  public final TextView installArCoreTitleTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView skipTextView;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the Impl passes 0. The views come in
   * the sorted order of the field names, not in layout order, so a caller must match each argument
   * by its parameter name.
   */
  protected FragmentOfinstallarcoreBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, MaterialButton bottomButton, TextView failedTextView, RelativeLayout installArCoreContainer, ImageView installArCoreStatusIcon, TextView installArCoreTextView, TextView installArCoreTitleTextView, LinearLayout linearLayout, TextView skipTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButton = bottomButton;
    this.failedTextView = failedTextView;
    this.installArCoreContainer = installArCoreContainer;
    this.installArCoreStatusIcon = installArCoreStatusIcon;
    this.installArCoreTextView = installArCoreTextView;
    this.installArCoreTitleTextView = installArCoreTitleTextView;
    this.linearLayout = linearLayout;
    this.skipTextView = skipTextView;
  }
}
