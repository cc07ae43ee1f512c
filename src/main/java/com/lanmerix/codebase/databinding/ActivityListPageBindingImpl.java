/*
 * Concrete binding for activity_list_page that finds the layout's views, keeps a dirty bitmask and
 * copies five values from the current VFSmartVuListPageFeature into the background, drawer,
 * separator and toolbar views. setFeature or invalidateAll sets bits and requests a rebind. The
 * framework later calls executeBindings, which takes and clears the bits under this object's lock
 * and then applies the values. With no feature set, the views still get defaults: a null image,
 * colour 0 backgrounds and a null title.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;
import com.lanmerix.professional_screen.util.DataBindingAdapters;
import com.lanmerix.smartvu_list.model.VFSmartVuListPageFeature;

public class ActivityListPageBindingImpl extends ActivityListPageBinding {
  /**
   * The layout has no included sub-layouts, so mapBindings has none to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 4–13 of the bindings array. Slots 0–3 are filled from binding tags on
   * the four views that receive expressions, which is why the constructor clears those tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.drawerRootFrame, 4);
    sViewsWithIds.put(R.id.contentContainer, 5);
    sViewsWithIds.put(R.id.coordinator, 6);
    sViewsWithIds.put(R.id.app_bar_layout, 7);
    sViewsWithIds.put(R.id.collapsing_toolbar, 8);
    sViewsWithIds.put(R.id.searchViewCardviewContainer, 9);
    sViewsWithIds.put(R.id.searchView, 10);
    sViewsWithIds.put(R.id.swipeRefreshLayout, 11);
    sViewsWithIds.put(R.id.recyclerView, 12);
    sViewsWithIds.put(R.id.noItemAvailableTextView, 13);
  }

  public ActivityListPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and fills 14 slots, one more than the highest index used (13). Every
    // slot is cast in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ActivityListPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 local fields because nothing observable is tracked, which matches onFieldChange
    // always returning false. Each index must match the slot given in sViewsWithIds or by the
    // view's tag.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[7]
        , (ImageView) bindings[3]
        , (CollapsingToolbarLayout) bindings[8]
        , (FrameLayout) bindings[5]
        , (CoordinatorLayout) bindings[6]
        , (DrawerLayout) bindings[0]
        , (FrameLayout) bindings[4]
        , (View) bindings[2]
        , (TextView) bindings[13]
        , (RecyclerView) bindings[12]
        , (SearchView) bindings[10]
        , (CardView) bindings[9]
        , (SwipeRefreshLayout) bindings[11]
        , (Toolbar) bindings[1]
        );
    // Clears the binding tags once mapBindings has used them. setRootTag then stores this binding
    // on the root view so a later bind(view) can find it.
    this.backgroundImageView.setTag(null);
    this.drawerLayout.setTag(null);
    this.headerSeparator.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    // Schedules the first full bind, so the views show defaults even before setFeature is called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, leaving only bit 0x2. That bit falls inside executeBindings'
        // 0x3 mask, so every view is rewritten even if the feature did not change.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any bit left since the last executeBindings means work is pending. There are no child
        // bindings to ask as well.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.feature == variableId) {
      setFeature((VFSmartVuListPageFeature) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFeature(@Nullable VFSmartVuListPageFeature Feature) {
    // Null is accepted. The next bind then resets every bound view to its default.
    this.mFeature = Feature;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Lets property-change listeners registered on this binding learn that the feature changed,
    // separate from the view update.
    notifyPropertyChanged(BR.feature);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a field change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and zeroes the flags inside the lock, so a setFeature that arrives during the bind
    // sets new bits and causes another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String titleText = null;
    int backgroundColor = 0;
    int androidColorHeaderSeparatorHeaderHighlightColor = 0;
    int androidColorToolbarHeaderColor = 0;
    java.lang.String backgroundImage = null;
    VFSmartVuListPageFeature feature = mFeature;

    // The mask 0x3 covers both the feature bit 0x1 and the invalidate bit 0x2. For example, after
    // setFeature alone the flags are 0x1, and 0x1 & 0x3 = 1 reads all five values.
    if ((dirtyFlags & 0x3L) != 0) {
        if (feature != null) {
          // Read Feature.backgroundColor
          backgroundColor = feature.getBackgroundColor();
          // Read Feature.titleText
          titleText = feature.getTitleText();
          // Read Feature.headerHighlightColor
          androidColorHeaderSeparatorHeaderHighlightColor = feature.getHeaderHighlightColor();
          // Read Feature.headerColor
          androidColorToolbarHeaderColor = feature.getHeaderColor();
          // Read Feature.backgroundImage
          backgroundImage = feature.getBackgroundImage();
        }
    }
    // The same mask guards the writes. When the feature is null, backgroundColor stays 0, which
    // becomes a ColorDrawable of colour 0, a fully transparent background.
    if ((dirtyFlags & 0x3L) != 0) {
        DataBindingAdapters.bindImage(this.backgroundImageView, backgroundImage);
        ViewBindingAdapter.setBackground(this.drawerLayout, Converters.convertColorToDrawable(backgroundColor));
        ViewBindingAdapter.setBackground(this.headerSeparator, Converters.convertColorToDrawable(androidColorHeaderSeparatorHeaderHighlightColor));
        ViewBindingAdapter.setBackground(this.toolbar, Converters.convertColorToDrawable(androidColorToolbarHeaderColor));
        this.toolbar.setTitle(titleText);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): Feature
      flag 1 (0x2L): null
    flag mapping end*/
}
