/*
 * Colours two views that have no ids in fragment_prof_list_page from the bound
 * VFProfessionalFeature. The constructor has mapBindings collect 9 views from the root into an
 * array, hands slots 3 to 8 to the superclass as its public fields and keeps slots 0 to 2
 * privately, then marks everything dirty. setFeature and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock; if
 * either bit was set, it reads headerColor and headerHighlightColor and applies them as the
 * backgrounds of mboundView1 and mboundView2.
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

public class FragmentProfListPageBindingImpl extends FragmentProfListPageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the array that mapBindings fills; slots 0 to 2 are absent
    // here and hold the root and the two recoloured views.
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

  public FragmentProfListPageBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 is the array length, one more than the highest slot, 8, used by recycler.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentProfListPageBindingImpl(DataBindingComponent bindingComponent, View root,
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
    // Forces a first pass, so the views get colour 0 even if setFeature is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so the pending state becomes exactly the full-refresh bit;
        // executeBindings tests 0x3L, so this bit alone is enough to repaint both views.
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
    // Only BR.feature is accepted; any other id returns false and changes nothing, and a value
    // that is not a VFProfessionalFeature throws ClassCastException.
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
    // The field is written before the dirty bit is set, so any pass that sees the bit also reads
    // the new feature.
    this.mFeature = Feature;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.feature);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, since the superclass was given a local field count of 0,
    // so field changes never trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing in one locked step means a setFeature that runs during this pass sets
      // a fresh bit for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.lanmerix.professional_screen.model.VFProfessionalFeature feature = mFeature;
    int featureHeaderColor = 0;
    int featureHeaderHighlightColor = 0;

    // For example, after only setFeature, dirtyFlags is 0x1, and 0x1 & 0x3 is 1, so the colours
    // are recomputed.
    if ((dirtyFlags & 0x3L) != 0) {



        // With a null feature both colours stay 0, which as an ARGB int is fully transparent.
        if (feature != null) {
            // read feature.headerColor
            featureHeaderColor = feature.getHeaderColor();
            // read feature.headerHighlightColor
            featureHeaderHighlightColor = feature.getHeaderHighlightColor();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

        // convertColorToDrawable wraps the colour int in a ColorDrawable so it can be used as a
        // background.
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
