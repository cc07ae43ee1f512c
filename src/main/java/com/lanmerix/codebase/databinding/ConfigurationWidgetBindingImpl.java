/*
 * Finds the eight views of configuration_widget, seven by id and the root by its tag, and hands
 * the seven to the parent's fields. No expressions are bound, so invalidateAll raises one dirty
 * bit and schedules a pass, and executeBindings just takes and clears it under the lock.
 * hasPendingBindings reports that bit until the pass has run.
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
 * configuration_widget: slot 0 is the root, found by its tag, slots 1-7 by id.
 * There are no variables, so a binding pass only clears the flags.
 */
public class ConfigurationWidgetBindingImpl extends ConfigurationWidgetBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Indexes must match the casts in the private constructor; for instance 2 is cast to View, 3
    // to ImageView, 5 to FrameLayout.
    sViewsWithIds.put(R.id.rootConfigurationContainer, 1);
    sViewsWithIds.put(R.id.checkboxFill, 2);
    sViewsWithIds.put(R.id.ivPreviewIcon, 3);
    sViewsWithIds.put(R.id.tvPreviewText, 4);
    sViewsWithIds.put(R.id.selectedFrame, 5);
    sViewsWithIds.put(R.id.configurationWidgetTitle, 6);
    sViewsWithIds.put(R.id.tvSubtitle, 7);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ConfigurationWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root at 0 plus the seven ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ConfigurationWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[7]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that identified the root, before setRootTag stores this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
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
    // Accepts any id by returning true, yet keeps nothing.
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
      // Copy-then-clear under the lock; with nothing to apply, the copy is not used.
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
