/*
 * Concrete binding for R.layout.item. It finds the layout's views by id in one pass and hands them
 * to ItemBinding. It tracks a single dirty bit, which invalidateAll sets and executeBindings
 * clears. The layout has no variables or expressions, so a rebind only resets that bit.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public class ItemBindingImpl extends ItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, which is why
   * the ids run from 1 to 7 and mapBindings is asked for 8 slots.
   */
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  /**
   * Starts with every bit set, so a fresh binding counts as pending. Afterwards only bit 0x1 is
   * ever set.
   */
  private long mDirtyFlags = -1L;

  static {
    viewsWithIds.put(R.id.ripplelayout, 1);
    viewsWithIds.put(R.id.imageView, 2);
    viewsWithIds.put(R.id.overlay_frame, 3);
    viewsWithIds.put(R.id.title_text, 4);
    viewsWithIds.put(R.id.title_icon_view, 5);
    viewsWithIds.put(R.id.overlay_image_view, 6);
    viewsWithIds.put(R.id.disabledOverlay, 7);
  }

  public ItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
  }
  private ItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root, is cast to CardView, so the layout's root must be a CardView. The
    // arguments follow the parent's parameter order, not slot order; for example, slot 7 comes
    // first.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[7]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.ImageView) bindings[6]
        , (com.balysv.materialripple.MaterialRippleLayout) bindings[1]
        , (androidx.cardview.widget.CardView) bindings[0]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[4]
        );
    // rootFrameLayout is the root view itself. Its tag is cleared before setRootTag stores this
    // binding on it.
    this.rootFrameLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock guards mDirtyFlags, which hasPendingBindings reads and executeBindings swaps out.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true until executeBindings zeroes the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any variableId and stores nothing.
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
    // Takes and clears the flags under the lock. Nothing follows, because no view depends on a
    // value.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
