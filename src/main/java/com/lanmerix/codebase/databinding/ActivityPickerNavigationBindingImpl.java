/*
 * Fills the picker navigation binding from an inflated view tree. mapBindings gathers the root and
 * five id-mapped views into a six-slot array. The private constructor casts them into the parent's
 * fields, clears the root's tag and calls invalidateAll to schedule a rebind. With no variables
 * and no bound expressions, executeBindings only clears the dirty bits.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanmerix.codebase.R;

public class ActivityPickerNavigationBindingImpl
  extends ActivityPickerNavigationBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags;
  
  static
  {
    sViewsWithIds.put(R.id.recycler, 1);
    sViewsWithIds.put(R.id.itemTitleTextView, 2);
    sViewsWithIds.put(R.id.productFABContainer, 3);
    sViewsWithIds.put(R.id.productFABBackground, 4);
    sViewsWithIds.put(R.id.productFAB, 5);
  }
  
  public ActivityPickerNavigationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    // Six slots: index 0 is the root PercentFrameLayout, 1 the recycler, 2 the title text, 3 the
    // FAB container, 4 its background and 5 the FAB.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  
  private ActivityPickerNavigationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0, (TextView)bindings[2], (FloatingActionButton)bindings[5], (AppCompatImageView)bindings[4], (FrameLayout)bindings[3], (RecyclerView)bindings[1], (PercentFrameLayout)bindings[0]);
    mDirtyFlags = -1L;
    // Clears the layout tag the runtime used to recognise the root during mapping.
    rootView.setTag(null);
    // Links this binding to the root so a later bind on that root returns the same object.
    setRootTag(root);
    // Sets bit 1 over the -1 above and schedules one pass, after which hasPendingBindings reports
    // false.
    invalidateAll();
  }
  
  public void invalidateAll()
  {
    synchronized (this)
    {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  protected void executeBindings()
  {
    synchronized (this)
    {
      long dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
      return;
    }
  }
  
  public boolean setVariable(int variableId, @Nullable Object variable)
  {
    // Claims every variable id as handled, although the layout declares no variables.
    return true;
  }
  
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No observable fields are registered, so a field change never requests a rebind.
    return false;
  }
}
