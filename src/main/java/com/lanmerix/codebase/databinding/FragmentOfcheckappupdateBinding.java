/*
 * Exposes the eight views of the fragment_ofcheckappupdate layout as final public fields and
 * provides static ways to obtain a binding for that layout. The inflate overloads create a new
 * view tree through DataBindingUtil. The bind overloads attach a binding to a tree inflated
 * elsewhere. Overloads without a component argument substitute
 * DataBindingUtil.getDefaultComponent() and delegate, so only the two-argument bind and the
 * component-taking inflate methods reach the library.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanmerix.codebase.R;

public abstract class FragmentOfcheckappupdateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appUpdateStatusIcon;

  @NonNull
  public final TextView appupdateTextView;

  @NonNull
  public final MaterialButton bottomButton;

  @NonNull
  public final TextView checkForUpdateTitleTextView;

  @NonNull
  public final RelativeLayout checkNewAppContainer;

  @NonNull
  public final TextView failedTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView skipTextView;

  /**
   * Called only through a subclass, which supplies already resolved views. The fields are final,
   * so the views cannot be swapped after construction.
   */
  protected FragmentOfcheckappupdateBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView appUpdateStatusIcon, TextView appupdateTextView,
      MaterialButton bottomButton, TextView checkForUpdateTitleTextView,
      RelativeLayout checkNewAppContainer, TextView failedTextView, LinearLayout linearLayout,
      TextView skipTextView) {
    // Lets the base class store the component, root view and observable field count before the
    // view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.appUpdateStatusIcon = appUpdateStatusIcon;
    this.appupdateTextView = appupdateTextView;
    this.bottomButton = bottomButton;
    this.checkForUpdateTitleTextView = checkForUpdateTitleTextView;
    this.checkNewAppContainer = checkNewAppContainer;
    this.failedTextView = failedTextView;
    this.linearLayout = linearLayout;
    this.skipTextView = skipTextView;
  }

  @NonNull
  public static FragmentOfcheckappupdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with the default component and nothing else changed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOfcheckappupdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only provides
    // layout parameters, matching LayoutInflater.
    return (FragmentOfcheckappupdateBinding)DataBindingUtil.<FragmentOfcheckappupdateBinding>inflate(inflater, R.layout.fragment_ofcheckappupdate, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfcheckappupdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates without any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOfcheckappupdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false yields a detached root view with no parent layout
    // parameters. The caller must add it to a hierarchy.
    return (FragmentOfcheckappupdateBinding)DataBindingUtil.<FragmentOfcheckappupdateBinding>inflate(inflater, R.layout.fragment_ofcheckappupdate, null, false, component);
  }

  public static FragmentOfcheckappupdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentOfcheckappupdateBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds an existing view instead of inflating. The cast holds only if the view came from
    // fragment_ofcheckappupdate.
    return (FragmentOfcheckappupdateBinding)bind(component, view, R.layout.fragment_ofcheckappupdate);
  }
}
