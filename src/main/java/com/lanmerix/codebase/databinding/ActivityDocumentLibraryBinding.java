/*
 * Gives typed access to six views of the activity_document_library layout plus one bindable
 * VFDocumentLibraryActivity variable. It offers static factories that inflate that layout or bind
 * an existing view. Subclasses supply setActivity, and getActivity returns whatever was last
 * stored in mActivity, which is null until set. Overloads without a DataBindingComponent delegate
 * with DataBindingUtil's default one.
 */
package com.lanmerix.codebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.codebase.R;
import com.lanmerix.documentlibrary.activities.VFDocumentLibraryActivity;

public abstract class ActivityDocumentLibraryBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttonContainerLeft;

  @NonNull
  public final LinearLayout buttonContainerRight;

  @NonNull
  public final FrameLayout headerFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected VFDocumentLibraryActivity mActivity;

  /**
   * The subclass passes the views from its bindings array in this exact parameter order.
   */
  protected ActivityDocumentLibraryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout buttonContainerLeft, LinearLayout buttonContainerRight,
      FrameLayout headerFrame, RecyclerView recyclerView, SearchView searchView, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainerLeft = buttonContainerLeft;
    this.buttonContainerRight = buttonContainerRight;
    this.headerFrame = headerFrame;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation decides whether storing the activity also schedules a rebind.
   */
  public abstract void setActivity(@Nullable VFDocumentLibraryActivity activity);

  @Nullable
  public VFDocumentLibraryActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityDocumentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDocumentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters to the inflated tree.
    return DataBindingUtil.<ActivityDocumentLibraryBinding>inflate(inflater, R.layout.activity_document_library, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityDocumentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDocumentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached, with no parent and no parent layout parameters.
    return DataBindingUtil.<ActivityDocumentLibraryBinding>inflate(inflater, R.layout.activity_document_library, null, false, bindingComponent);
  }

  public static ActivityDocumentLibraryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityDocumentLibraryBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id selects which binding class the shared lookup builds for the view, and the
    // cast relies on it being this type.
    return (ActivityDocumentLibraryBinding)bind(bindingComponent, view, R.layout.activity_document_library);
  }
}
