/*
 * Gives typed access to the views of activity_picker_navigation: a PercentFrameLayout root, a
 * RecyclerView, a title text, and a floating action button with its background image and container
 * frame. The static inflate and bind methods hand the layout id to DataBindingUtil and cast the
 * binding it returns. The concrete subclass passes the located views to the protected constructor.
 * No bindable variables are declared, so the class only exposes views.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanmerix.codebase.R;

public abstract class ActivityPickerNavigationBinding
  extends ViewDataBinding
{
  @NonNull
  public final TextView itemTitleTextView;
  @NonNull
  public final FloatingActionButton productFAB;
  @NonNull
  public final AppCompatImageView productFABBackground;
  @NonNull
  public final FrameLayout productFABContainer;
  @NonNull
  public final RecyclerView recycler;
  /**
   * Holds the layout's own root view, the one the subclass takes from slot 0 of the mapped array.
   */
  @NonNull
  public final PercentFrameLayout rootView;
  
  /**
   * Stores the views as given; which array slot feeds each field is decided in the subclass
   * constructor.
   */
  protected ActivityPickerNavigationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView itemTitleTextView, FloatingActionButton productFAB, AppCompatImageView productFABBackground, FrameLayout productFABContainer, RecyclerView recycler, PercentFrameLayout rootView)
  {
    super(bindingComponent, root, localFieldCount);
    this.itemTitleTextView = itemTitleTextView;
    this.productFAB = productFAB;
    this.productFABBackground = productFABBackground;
    this.productFABContainer = productFABContainer;
    this.recycler = recycler;
    this.rootView = rootView;
  }
  
  @NonNull
  public static ActivityPickerNavigationBinding inflate(@NonNull LayoutInflater inflater)
  {
    // Uses DataBindingUtil's default component, which is null unless one was registered.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static ActivityPickerNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent)
  {
    // Inflates detached, with no parent and no attaching; the cast holds because
    // activity_picker_navigation maps to this binding type.
    return (ActivityPickerNavigationBinding)DataBindingUtil.inflate(inflater, R.layout.activity_picker_navigation, null, false, bindingComponent);
  }
  
  @NonNull
  public static ActivityPickerNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
  {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
  
  @NonNull
  public static ActivityPickerNavigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent)
  {
    // The parent supplies layout parameters and, when attachToParent is true, receives the
    // inflated root.
    return (ActivityPickerNavigationBinding)DataBindingUtil.inflate(inflater, R.layout.activity_picker_navigation, parent, attachToParent, bindingComponent);
  }
  
  public static ActivityPickerNavigationBinding bind(@NonNull View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  public static ActivityPickerNavigationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
  {
    // Wraps an already inflated activity_picker_navigation view instead of inflating again.
    return (ActivityPickerNavigationBinding)bind(bindingComponent, view, R.layout.activity_picker_navigation);
  }
}
