/*
 * Gives callers typed access to the eight views of fragment_ofcheckcontentupdate through final
 * public fields, plus static factories that produce a binding for that layout. Inflating goes
 * through DataBindingUtil.inflate with R.layout.fragment_ofcheckcontentupdate. Binding a
 * pre-inflated view goes through ViewDataBinding.bind with the same id. Each overload lacking a
 * DataBindingComponent passes DataBindingUtil.getDefaultComponent() to its fuller sibling. The
 * views themselves are supplied by a subclass through the protected constructor.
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

public abstract class FragmentOfcheckcontentupdateBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton bottomButton;

  @NonNull
  public final RelativeLayout checkContentUpdateContainer;

  @NonNull
  public final ImageView checkContentUpdateStatusIcon;

  @NonNull
  public final TextView checkContentUpdateTextView;

  @NonNull
  public final TextView checkContentUpdateTitleTextView;

  @NonNull
  public final TextView failedTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView skipTextView;

  /**
   * The subclass passes views it has already resolved from the root. Each lands in a final field,
   * so a binding refers to exactly one inflated tree for its lifetime.
   */
  protected FragmentOfcheckcontentupdateBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, MaterialButton bottomButton,
      RelativeLayout checkContentUpdateContainer, ImageView checkContentUpdateStatusIcon,
      TextView checkContentUpdateTextView, TextView checkContentUpdateTitleTextView,
      TextView failedTextView, LinearLayout linearLayout, TextView skipTextView) {
    // Must precede the field assignments, as Java requires, and gives the base class the
    // component, root and observable field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButton = bottomButton;
    this.checkContentUpdateContainer = checkContentUpdateContainer;
    this.checkContentUpdateStatusIcon = checkContentUpdateStatusIcon;
    this.checkContentUpdateTextView = checkContentUpdateTextView;
    this.checkContentUpdateTitleTextView = checkContentUpdateTitleTextView;
    this.failedTextView = failedTextView;
    this.linearLayout = linearLayout;
    this.skipTextView = skipTextView;
  }

  @NonNull
  public static FragmentOfcheckcontentupdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds only the default component before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOfcheckcontentupdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // attachToRoot true adds the new tree to root. False uses root only for layout parameters, as
    // LayoutInflater does.
    return (FragmentOfcheckcontentupdateBinding)DataBindingUtil.<FragmentOfcheckcontentupdateBinding>inflate(inflater, R.layout.fragment_ofcheckcontentupdate, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfcheckcontentupdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the two-argument overload, which inflates with no parent at all.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOfcheckcontentupdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Because the parent is null and attachToRoot is false, the root view comes back unattached
    // and without parent layout parameters.
    return (FragmentOfcheckcontentupdateBinding)DataBindingUtil.<FragmentOfcheckcontentupdateBinding>inflate(inflater, R.layout.fragment_ofcheckcontentupdate, null, false, component);
  }

  public static FragmentOfcheckcontentupdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentOfcheckcontentupdateBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds an already inflated view. The result is cast, which assumes the view was inflated from
    // fragment_ofcheckcontentupdate.
    return (FragmentOfcheckcontentupdateBinding)bind(component, view, R.layout.fragment_ofcheckcontentupdate);
  }
}
