/*
 * Holds typed, non-null references to four views of fragment_ofalldone: two text views, a
 * MaterialButton and a LinearLayout. A subclass constructor hands them in once, and they are never
 * reassigned.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for R.layout.fragment_ofalldone. Each public field points at one view of that layout.
 */
public abstract class FragmentOfalldoneBinding extends ViewDataBinding {
  @NonNull
  public final TextView allDoneText;

  @NonNull
  public final TextView allDoneTitleText;

  @NonNull
  public final MaterialButton bottomButton;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * _localFieldCount goes straight to ViewDataBinding; FragmentOfalldoneBindingImpl passes 0
   * because it tracks no observable fields. The views arrive already cast, in parameter order.
   */
  protected FragmentOfalldoneBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView allDoneText, TextView allDoneTitleText, MaterialButton bottomButton, LinearLayout linearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allDoneText = allDoneText;
    this.allDoneTitleText = allDoneTitleText;
    this.bottomButton = bottomButton;
    this.linearLayout = linearLayout;
  }
}
