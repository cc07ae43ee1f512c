/*
 * Exposes the six identified views of base_popup_dialog_fragment as final fields and provides
 * static inflate and bind factories for that layout. The inflate overloads call
 * DataBindingUtil.inflate with an explicit type argument instead of a cast. The overloads without
 * a component use DataBindingUtil.getDefaultComponent(). A subclass resolves the views and passes
 * them through the protected constructor.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Binding of R.layout.base_popup_dialog_fragment (no variables): its views with an id.
 */
public abstract class BasePopupDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * The root of the layout. The subclass fills it from slot 0, so it is the view getRoot()
   * returns.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final FrameLayout topContainer;

  /**
   * Parameters follow field order. topContainer and contentContainer share the FrameLayout type,
   * so swapping them would compile and silently bind the wrong views.
   */
  protected BasePopupDialogFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CardView cardContainer, FrameLayout contentContainer, CoordinatorLayout coordinator, LinearLayoutCompat linearLayoutCompat, TextView titleTextView, FrameLayout topContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer = cardContainer;
    this.contentContainer = contentContainer;
    this.coordinator = coordinator;
    this.linearLayoutCompat = linearLayoutCompat;
    this.titleTextView = titleTextView;
    this.topContainer = topContainer;
  }

  @NonNull
  public static BasePopupDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BasePopupDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With the type argument, the compiler casts the result to the return type, so a layout bound
    // to another class throws ClassCastException here.
    return DataBindingUtil.<BasePopupDialogFragmentBinding>inflate(inflater, R.layout.base_popup_dialog_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static BasePopupDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BasePopupDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Null parent and attachToRoot false: the root's layout_ attributes are not applied, and the
    // caller must add getRoot() to a container.
    return DataBindingUtil.<BasePopupDialogFragmentBinding>inflate(inflater, R.layout.base_popup_dialog_fragment, null, false, bindingComponent);
  }

  public static BasePopupDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BasePopupDialogFragmentBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of an already inflated base_popup_dialog_fragment tree; no inflation
    // happens.
    return (BasePopupDialogFragmentBinding)bind(bindingComponent, view, R.layout.base_popup_dialog_fragment);
  }
}
