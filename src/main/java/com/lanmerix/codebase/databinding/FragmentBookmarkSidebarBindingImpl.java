/*
 * Turns the inflated sidebar tree into the parent's two view fields plus a separate reference to
 * the root LinearLayout. The constructor hands the collected views on, then invalidateAll requests
 * the first pass, which clears the dirty flag without touching any view.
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
 * fragment_bookmark_sidebar: slot 0 is the root, found by its tag, slots 1-2 by id.
 * There are no variables, so a binding pass only clears the flags.
 */
public class FragmentBookmarkSidebarBindingImpl extends FragmentBookmarkSidebarBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The numbers are slot indexes. The private constructor casts slot 1 to ImageButton and slot 2
    // to LinearLayout, so these must stay in step.
    sViewsWithIds.put(R.id.closeButtonBm, 1);
    sViewsWithIds.put(R.id.bookmarkedPdfContainer, 2);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentBookmarkSidebarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root and the two ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentBookmarkSidebarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent lists the container first, so slot 2 comes before slot 1.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ImageButton) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clearing the root's tag removes the marker mapBindings matched; setRootTag then stores this
    // binding there instead.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the all-ones value set by the field initializer, leaving one pending bit.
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
    // With no variables, any id returns true and the value is not kept.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // After the copy and reset, hasPendingBindings returns false until invalidateAll runs again.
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
