/*
 * Holds typed, non-null references to eight views of fragment_ofregisterapp: a MaterialButton,
 * four text views, a RelativeLayout container, an ImageView status icon and a LinearLayout. A
 * subclass constructor supplies them once, and they are never reassigned.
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
 * Binding for R.layout.fragment_ofregisterapp. Each public field points at one view of that layout.
 */
public abstract class FragmentOfregisterappBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton bottomButton;

  @NonNull
  public final TextView failedTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout registerAppContainer;

  @NonNull
  public final ImageView registerAppStatusIcon;

  @NonNull
  public final TextView registerAppTextView;

  @NonNull
  public final TextView registerAppTitleTextView;

  @NonNull
  public final TextView skipTextView;

  /**
   * _localFieldCount is passed to ViewDataBinding unchanged, and FragmentOfregisterappBindingImpl
   * passes 0. The views come sorted by field name, so linearLayout sits third, between
   * failedTextView and registerAppContainer.
   */
  protected FragmentOfregisterappBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, MaterialButton bottomButton, TextView failedTextView, LinearLayout linearLayout, RelativeLayout registerAppContainer, ImageView registerAppStatusIcon, TextView registerAppTextView, TextView registerAppTitleTextView, TextView skipTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButton = bottomButton;
    this.failedTextView = failedTextView;
    this.linearLayout = linearLayout;
    this.registerAppContainer = registerAppContainer;
    this.registerAppStatusIcon = registerAppStatusIcon;
    this.registerAppTextView = registerAppTextView;
    this.registerAppTitleTextView = registerAppTitleTextView;
    this.skipTextView = skipTextView;
  }
}
