/*
 * Resolves the popup layout's views and hands them to the base class in field order. It also keeps
 * a dirty-flag word that invalidateAll sets and executeBindings clears under the instance lock.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * base_popup_dialog_fragment: slot 0 is the root, found by its tag, slots 1-5 by id.
 * There are no variables, so a binding pass only clears the flags.
 */
public class BasePopupDialogFragmentBindingImpl extends BasePopupDialogFragmentBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // For example, R.id.topContainer goes to slot 1, which the constructor casts to FrameLayout
    // for topContainer. The CardView, LinearLayoutCompat, title and content follow at slots 2 to
    // 5.
    sViewsWithIds.put(R.id.topContainer, 1);
    sViewsWithIds.put(R.id.cardContainer, 2);
    sViewsWithIds.put(R.id.linearLayoutCompat, 3);
    sViewsWithIds.put(R.id.titleTextView, 4);
    sViewsWithIds.put(R.id.contentContainer, 5);
  }

  public BasePopupDialogFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root at 0 plus the five ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private BasePopupDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Fields take slots out of order. For example, coordinator, third in field order, gets
    // bindings[0], the root.
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[2]
        , (android.widget.FrameLayout) bindings[5]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.FrameLayout) bindings[1]
        );
    // Clears the tag that mapBindings used to find the root before setRootTag stores the binding
    // on it.
    this.coordinator.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flags with 0x1 and schedules a pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
