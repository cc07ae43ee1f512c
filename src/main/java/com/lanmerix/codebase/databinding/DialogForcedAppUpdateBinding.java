/*
 * Holds the four views of the forced app update dialog as public final fields, which the protected
 * constructor assigns once. The class has no bindable variables and no static inflate or bind
 * methods, so an instance comes only from a subclass that finds the views, such as
 * DialogForcedAppUpdateBindingImpl.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.dialog_forced_app_update, the forced app update dialog.
 */
public abstract class DialogForcedAppUpdateBinding extends ViewDataBinding {
  @NonNull
  public final TextView detailsTextView;

  @NonNull
  public final TextView reasonTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Button updateButton;

  /**
   * The view arguments come in alphabetical order of their fields, so a subclass must pass each
   * view it found in the matching position.
   */
  protected DialogForcedAppUpdateBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView detailsTextView, TextView reasonTextView, TextView titleTextView, Button updateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailsTextView = detailsTextView;
    this.reasonTextView = reasonTextView;
    this.titleTextView = titleTextView;
    this.updateButton = updateButton;
  }
}
