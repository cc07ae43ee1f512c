/*
 * Finds the six views of fragment_side_bar and passes them to the superclass; since the layout
 * binds no data, none of its bookkeeping changes any view. The constructor has mapBindings fill a
 * 6-slot array, with slot 0 as the root and slots 1 to 5 taken from sViewsWithIds. It then
 * schedules a rebind through invalidateAll. executeBindings only clears mDirtyFlags, after which
 * hasPendingBindings reports false.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public class FragmentSideBarBindingImpl extends FragmentSideBarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to the array slot that mapBindings fills; slot 0 is left out because it is
    // the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ib_markerSize, 1);
    sViewsWithIds.put(R.id.ib_close, 2);
    sViewsWithIds.put(R.id.root_scroll_view, 3);
    sViewsWithIds.put(R.id.widgetsRootLinearLayout, 4);
    sViewsWithIds.put(R.id.srollingBrandingFrame, 5);
  }

  public FragmentSideBarBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 6 is the array length: the root in slot 0 plus five views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentSideBarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.ImageButton) bindings[1]
        , (androidx.core.widget.NestedScrollView) bindings[3]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[4]
        );
    // bindings[0] is the root, already passed to the superclass as sideBarRoot, which is why its
    // tag is cleared through that field.
    this.sideBarRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1L is the only flag; it just marks a pass as pending.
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
    // No observable fields are registered, since the local field count is 0, so this never
    // triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing under the lock is the whole effect of a pass: no view depends on bound data.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
