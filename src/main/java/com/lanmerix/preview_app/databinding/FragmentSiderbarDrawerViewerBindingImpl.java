/*
 * Builds the drawer binding by locating its five TextViews by id and taking the root FrameLayout
 * from slot 0, then hands them to the base constructor. There are no variables or expressions, so
 * the dirty mask has one bit and each rebind pass only clears it.
 */
package com.lanmerix.preview_app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.preview_app.R;

public class FragmentSiderbarDrawerViewerBindingImpl extends FragmentSiderbarDrawerViewerBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers differ from field order: R.id.intercomButton maps to 5, so bindings[5] becomes
   * intercomButton, while loginButton and projectsButton take slots 4 and 3.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.bookmarkButton, 1);
    sViewsWithIds.put(R.id.featuredButton, 2);
    sViewsWithIds.put(R.id.projectsButton, 3);
    sViewsWithIds.put(R.id.loginButton, 4);
    sViewsWithIds.put(R.id.intercomButton, 5);
  }

  public FragmentSiderbarDrawerViewerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root at 0 plus the five id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentSiderbarDrawerViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.FrameLayout) bindings[0]
        );
    // Clears the root's tag once mapping is done, then tags the root with this binding.
    this.rootDrawerFrame.setTag(null);
    setRootTag(root);
    // Leaves one dirty bit set, so hasPendingBindings stays true until the first pass clears it.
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
    // Only resets the mask, since nothing in this layout is bound to data.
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
