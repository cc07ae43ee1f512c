/*
 * Paints the background of two views without ids in fragment_prof_sidebar from the header colours
 * of the bound VFProfessionalFeature. mapBindings gathers 9 views from the root into an array:
 * slots 3 to 8, listed in sViewsWithIds, become the superclass's public fields, and slots 0 to 2
 * stay private here. Calls to setFeature or invalidateAll raise bits in mDirtyFlags and request a
 * rebind. executeBindings then claims and resets those bits under the lock, and when either is
 * present it copies headerColor to mboundView1 and headerHighlightColor to mboundView2 as
 * ColorDrawable backgrounds.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;
import com.lanmerix.professional_screen.model.VFProfessionalFeature;

public class FragmentProfSidebarBindingImpl extends FragmentProfSidebarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each id is paired with the array slot that mapBindings writes its view into; the unlisted
    // slots 0 to 2 are taken up in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topLinearLayout, 3);
    sViewsWithIds.put(R.id.logoImageView, 4);
    sViewsWithIds.put(R.id.textViewSmartViews, 5);
    sViewsWithIds.put(R.id.textViewBookmarks, 6);
    sViewsWithIds.put(R.id.textViewLogin, 7);
    sViewsWithIds.put(R.id.recycler, 8);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  @NonNull
  private final android.widget.LinearLayout mboundView1;
  @NonNull
  private final android.view.View mboundView2;

  public FragmentProfSidebarBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array has 9 entries, since the highest slot used is 8, the recycler.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentProfSidebarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[3]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.view.View) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Schedules an initial pass, so both views get colour 0 before any feature is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any pending bits with the full-refresh bit; because executeBindings checks
        // 0x3L, this bit alone repaints both views.
        mDirtyFlags = 0x2L;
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
    // Accepts only BR.feature and returns false for anything else; passing an object of the wrong
    // type throws ClassCastException at the cast.
    if (BR.feature == variableId) {
      setFeature((VFProfessionalFeature) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFeature(@Nullable VFProfessionalFeature Feature) {
    // The feature is stored before the bit is raised, so a pass triggered by this bit sees the new
    // value.
    this.mFeature = Feature;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.feature);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The superclass was told there are 0 observable fields, so there is never a field change to
    // react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags together under the lock keeps a concurrent setFeature from
      // being lost: its bit survives for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.lanmerix.professional_screen.model.VFProfessionalFeature feature = mFeature;
    int featureHeaderColor = 0;
    int featureHeaderHighlightColor = 0;

    // For example, invalidateAll leaves 0x2, and 0x2 & 0x3 is 2, which is not zero, so the colours
    // are read again.
    if ((dirtyFlags & 0x3L) != 0) {



        // If no feature is bound, both colours remain 0, a fully transparent ARGB value.
        if (feature != null) {
            // read feature.headerColor
            featureHeaderColor = feature.getHeaderColor();
            // read feature.headerHighlightColor
            featureHeaderHighlightColor = feature.getHeaderHighlightColor();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(featureHeaderColor));
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(featureHeaderHighlightColor));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): feature
      flag 1 (0x2L): null
    flag mapping end*/
}
