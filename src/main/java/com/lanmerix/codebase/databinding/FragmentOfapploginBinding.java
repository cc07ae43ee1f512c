/*
 * Holds typed references to the eight views of the fragment_ofapplogin layout and offers static
 * factories that either inflate that layout or wrap a view already inflated from it. Every factory
 * ends in DataBindingUtil.inflate or ViewDataBinding.bind with R.layout.fragment_ofapplogin. The
 * overloads without a DataBindingComponent fill in DataBindingUtil.getDefaultComponent(). A
 * concrete subclass resolves the views and passes them to the protected constructor, which stores
 * each one in a final public field so callers reach it directly.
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

public abstract class FragmentOfapploginBinding extends ViewDataBinding {
  @NonNull
  public final TextView appLoginAppTextView;

  @NonNull
  public final RelativeLayout appLoginContainer;

  @NonNull
  public final ImageView appLoginStatusIcon;

  @NonNull
  public final TextView appLoginTitleTextView;

  @NonNull
  public final MaterialButton bottomButton;

  @NonNull
  public final TextView failedTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView skipTextView;

  /**
   * Receives views the subclass has already resolved. Each is assigned once to a final field, so a
   * binding instance stays tied to the one view tree passed as _root.
   */
  protected FragmentOfapploginBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView appLoginAppTextView, RelativeLayout appLoginContainer,
      ImageView appLoginStatusIcon, TextView appLoginTitleTextView, MaterialButton bottomButton,
      TextView failedTextView, LinearLayout linearLayout, TextView skipTextView) {
    // Runs first so the base class records the component, the root and the number of observable
    // local fields before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.appLoginAppTextView = appLoginAppTextView;
    this.appLoginContainer = appLoginContainer;
    this.appLoginStatusIcon = appLoginStatusIcon;
    this.appLoginTitleTextView = appLoginTitleTextView;
    this.bottomButton = bottomButton;
    this.failedTextView = failedTextView;
    this.linearLayout = linearLayout;
    this.skipTextView = skipTextView;
  }

  @NonNull
  public static FragmentOfapploginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Differs from the four-argument overload only in supplying the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOfapploginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the inflated tree is added to root. When it is false, root only
    // supplies layout parameters, as with LayoutInflater. The returned binding is whatever
    // DataBindingUtil creates for this layout id, cast to this type.
    return (FragmentOfapploginBinding)DataBindingUtil.<FragmentOfapploginBinding>inflate(inflater, R.layout.fragment_ofapplogin, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOfapploginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOfapploginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and false, so the returned root view is detached and has no parent
    // layout parameters until a caller adds it somewhere.
    return (FragmentOfapploginBinding)DataBindingUtil.<FragmentOfapploginBinding>inflate(inflater, R.layout.fragment_ofapplogin, null, false, component);
  }

  public static FragmentOfapploginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentOfapploginBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps an existing view rather than inflating. The cast relies on the view having been
    // inflated from fragment_ofapplogin.
    return (FragmentOfapploginBinding)bind(component, view, R.layout.fragment_ofapplogin);
  }
}
