/*
 * Holds the seven views of the update-available dialog, three buttons and four text views, as
 * public final fields that the protected constructor assigns once. There are no bindable variables
 * and no inflate or bind helpers here, so an instance comes from a subclass that finds the views,
 * such as DialogfragmentUpdateAvailableBindingImpl.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.dialogfragment_update_available, the update-available dialog.
 */
public abstract class DialogfragmentUpdateAvailableBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentIncompleteTextView;

  @NonNull
  public final TextView detailsTextView;

  @NonNull
  public final Button downloadErrorsButton;

  @NonNull
  public final Button laterButton;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Button updateButton;

  /**
   * Views arrive in alphabetical order of their field names, and a subclass must follow that order
   * when it passes the slots it found.
   */
  protected DialogfragmentUpdateAvailableBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView contentIncompleteTextView, TextView detailsTextView, Button downloadErrorsButton, Button laterButton, TextView messageTextView, TextView titleTextView, Button updateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentIncompleteTextView = contentIncompleteTextView;
    this.detailsTextView = detailsTextView;
    this.downloadErrorsButton = downloadErrorsButton;
    this.laterButton = laterButton;
    this.messageTextView = messageTextView;
    this.titleTextView = titleTextView;
    this.updateButton = updateButton;
  }
}
