/*
 * Exposes the views of the fragment_prof_list_page layout as typed fields and holds one bound
 * variable, a VFProfessionalFeature, for a concrete subclass to apply to the views. The static
 * inflate overloads funnel into DataBindingUtil.inflate with R.layout.fragment_prof_list_page, and
 * the bind overloads into ViewDataBinding.bind with the same layout. The returned object is
 * whichever binding class the data binding library maps to that layout, cast to this type.
 * Overloads without a component argument fill in DataBindingUtil.getDefaultComponent(). The
 * feature is held in mFeature and read back by getFeature, while writing it is left to the
 * subclass's setFeature.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.codebase.R;
import com.lanmerix.professional_screen.model.VFProfessionalFeature;

public abstract class FragmentProfListPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView textViewBookmarks;

  @NonNull
  public final TextView textViewLogin;

  @NonNull
  public final TextView textViewSmartViews;

  @NonNull
  public final LinearLayout topLinearLayout;

  /**
   * Holds the feature whose header colours drive the layout; it stays null until setFeature is
   * called, and the subclass reads it when it rebinds.
   */
  @Bindable
  protected VFProfessionalFeature mFeature;

  /**
   * The caller must already have found each view; they are stored in the order given, and
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
   */
  protected FragmentProfListPageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView logoImageView, RecyclerView recycler,
      TextView textViewBookmarks, TextView textViewLogin, TextView textViewSmartViews,
      LinearLayout topLinearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImageView = logoImageView;
    this.recycler = recycler;
    this.textViewBookmarks = textViewBookmarks;
    this.textViewLogin = textViewLogin;
    this.textViewSmartViews = textViewSmartViews;
    this.topLinearLayout = topLinearLayout;
  }

  /**
   * Implementations store the feature and schedule a rebind, so the views change on the next
   * binding pass rather than at once.
   */
  public abstract void setFeature(@Nullable VFProfessionalFeature feature);

  @Nullable
  public VFProfessionalFeature getFeature() {
    return mFeature;
  }

  @NonNull
  public static FragmentProfListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProfListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only if the data binding library maps this layout to a subclass of this type;
    // otherwise it throws ClassCastException.
    return (FragmentProfListPageBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_prof_list_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfListPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProfListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passing a null parent with attachToRoot false leaves the inflated root detached, so the
    // caller must add binding.getRoot() to a parent itself.
    return (FragmentProfListPageBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_prof_list_page, null, false, component);
  }

  public static FragmentProfListPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentProfListPageBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Use this for a view already inflated from fragment_prof_list_page; a view from another
    // layout cannot yield this binding type.
    return (FragmentProfListPageBinding)bind(component, view, R.layout.fragment_prof_list_page);
  }
}
