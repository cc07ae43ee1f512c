/*
 * Finds the five views of configuration_group_widget and hands them to the parent's fields; the
 * layout binds no expressions and holds no variables. invalidateAll raises the single dirty bit
 * and schedules a pass, and executeBindings only takes and clears that bit under the lock, so
 * hasPendingBindings turns false once the pass has run.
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
 * configuration_group_widget: slot 0 is the root, found by its tag, slots 1-4 by id.
 * There are no variables, so a binding pass only clears the flags.
 */
public class ConfigurationGroupWidgetBindingImpl extends ConfigurationGroupWidgetBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Indexes here must match the casts in the private constructor: index 1 is cast to
    // FrameLayout, 2 to TextView, 3 to ImageButton, 4 to LinearLayout.
    sViewsWithIds.put(R.id.configurationHeaderFrame, 1);
    sViewsWithIds.put(R.id.configurationGroupTitleTextView, 2);
    sViewsWithIds.put(R.id.configuratorGroupToggle, 3);
    sViewsWithIds.put(R.id.configurationGroupContainer, 4);
  }

  public ConfigurationGroupWidgetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: index 0 for the root plus the four ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ConfigurationGroupWidgetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.ImageButton) bindings[3]
        , (android.widget.LinearLayout) bindings[0]
        );
    // Removes the tag mapBindings used to find the root before setRootTag stores this binding on
    // it.
    this.rootConfigurationGroupLayout.setTag(null);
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
    // Returns true for any id and stores nothing, as there is no variable to hold.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means no field change ever triggers a rebind.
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
