/*
 * Fills the PDF viewer binding from an inflated view tree and stores the activity variable.
 * mapBindings collects the root and six id-mapped views into a seven-slot array. The private
 * constructor casts that array into the parent's fields and then schedules a rebind with
 * invalidateAll. setVariable routes the BR.activity id to setActivity, which only stores the
 * value. executeBindings clears the dirty bits and applies nothing to the views.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.VFPDFView;
import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;
import com.lanmerix.pdfviewer.activities.VFPdfActivity;

public class ActivityPdfViewerBindingImpl
  extends ActivityPdfViewerBinding
{
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags;
  @NonNull
  private final FrameLayout mboundView0;
  
  static
  {
    sViewsWithIds.put(R.id.header_frame, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.bookmarkButton, 3);
    sViewsWithIds.put(R.id.pdfView, 4);
    sViewsWithIds.put(R.id.indicatorFrame, 5);
    sViewsWithIds.put(R.id.indicatorTextView, 6);
  }
  
  public ActivityPdfViewerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
  {
    // Seven slots: index 0 is the root FrameLayout, and 1 to 6 are the header, title, bookmark,
    // PDF view, indicator frame and indicator text, as listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  
  private ActivityPdfViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, 0, (ImageView)bindings[3], (FrameLayout)bindings[1], (FrameLayout)bindings[5], (TextView)bindings[6], (VFPDFView)bindings[4], (TextView)bindings[2]);
    mDirtyFlags = -1L;
    mboundView0 = ((FrameLayout)bindings[0]);
    mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the -1 set above with bit 2 and schedules executeBindings; after it runs,
    // hasPendingBindings reports false.
    invalidateAll();
  }
  
  public void invalidateAll()
  {
    synchronized (this)
    {
      mDirtyFlags = 2L;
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
    boolean handled = true;
    // Any other id returns false, which tells the caller the variable does not belong to this
    // layout; a non-null value that is not a VFPdfActivity makes the cast throw
    // ClassCastException.
    if (BR.activity == variableId) {
      setActivity((VFPdfActivity)variable);
    } else {
      handled = false;
    }
    return handled;
  }
  
  public void setActivity(@Nullable VFPdfActivity activity)
  {
    // Stores the activity without setting a dirty bit or requesting a rebind, so no view update
    // follows from this call alone.
    mActivity = activity;
  }
  
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
}
