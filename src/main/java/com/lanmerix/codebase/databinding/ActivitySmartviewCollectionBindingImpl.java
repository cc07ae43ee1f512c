/*
 * Finds each view of the smartview collection layout once at construction, then on every rebind
 * copies the feature's background colour and collection title into the root layout and title text,
 * and sets the no-items label. A two-bit dirty mask, read and written under synchronized(this),
 * records why a rebind is needed: setFeature sets 0x1 and invalidateAll sets 0x2. executeBindings
 * snapshots and clears the mask, then updates only the views whose bits are set. requestRebind
 * asks for executeBindings to run later instead of running it inline.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class ActivitySmartviewCollectionBindingImpl extends ActivitySmartviewCollectionBinding {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views found by id; slots 0 to 2 are absent
     * here and belong to the three views whose tags are cleared in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backgroundImageView, 3);
        sViewsWithIds.put(R.id.coordinator, 4);
        sViewsWithIds.put(R.id.app_bar_layout, 5);
        sViewsWithIds.put(R.id.collapsing_toolbar, 6);
        sViewsWithIds.put(R.id.searchViewCardviewContainer, 7);
        sViewsWithIds.put(R.id.searchView, 8);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 9);
        sViewsWithIds.put(R.id.nestedScrollView, 10);
        sViewsWithIds.put(R.id.topButtonContainer, 11);
        sViewsWithIds.put(R.id.bookmarkButton, 12);
        sViewsWithIds.put(R.id.shareButton, 13);
        sViewsWithIds.put(R.id.logoImageView, 14);
        sViewsWithIds.put(R.id.actionButtonContainer, 15);
        sViewsWithIds.put(R.id.recycler, 16);
    }

    public ActivitySmartviewCollectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy and fills an array of 17 slots, one more than the
        // highest index 16 used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivitySmartviewCollectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields, which matches onFieldChange never reacting to an observable
        // field.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[15]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[12]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.SearchView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[13]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            );
        // Removes the lookup tags from the three views that carry binding expressions, now that
        // mapBindings has found them.
        this.noItemAvailableTextView.setTag(null);
        this.rootLayout.setTag(null);
        this.titleTextView.setTag(null);
        // Stores this binding on the root view so later lookups of the binding from that view
        // return this instance.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills all views, including the label
        // that only bit 0x2 sets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing; dropping a pending 0x1 is harmless because bit 0x2
                // alone also passes the 0x3 checks in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending; this binding has no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the feature variable is known; any other id returns false and leaves the binding
        // unchanged, while a value of the wrong type fails the cast.
        if (BR.feature == variableId) {
            setFeature((com.lanmerix.smartview_collection.model.VFSMartviewCollectionFeature) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeature(@Nullable com.lanmerix.smartview_collection.model.VFSMartviewCollectionFeature Feature) {
        this.mFeature = Feature;
        synchronized(this) {
            // ORs so a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners registered on this binding that the feature changed.
        notifyPropertyChanged(BR.feature);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; a setFeature that arrives after this sets a fresh
            // bit and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int featureBackgroundColor = 0;
        android.graphics.drawable.ColorDrawable androidxDatabindingConverterIntToDrawableFeatureBackgroundColor = null;
        java.lang.String featureCollectionTitle = null;
        // Reads mFeature once so both values come from the same object even if setFeature runs
        // meanwhile.
        com.lanmerix.smartview_collection.model.VFSMartviewCollectionFeature feature = mFeature;

        // Mask 0x3 covers both bits: after setFeature the flags are 0x1 and 0x1 & 0x3 is 1, after
        // invalidateAll they are 0x2 and 0x2 & 0x3 is 2, so either case recomputes the values.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null feature the colour stays 0 and the title null, giving a transparent
                // ColorDrawable background and an empty title.
                if (feature != null) {
                    // read feature.backgroundColor
                    featureBackgroundColor = feature.getBackgroundColor();
                    // read feature.collectionTitle
                    featureCollectionTitle = feature.getCollectionTitle();
                }


                // read androidx.databinding.adapters.Converters.convertColorToDrawable(feature.backgroundColor)
                androidxDatabindingConverterIntToDrawableFeatureBackgroundColor = androidx.databinding.adapters.Converters.convertColorToDrawable(featureBackgroundColor);
        }
        // Only bit 0x2 reaches this, so the label is set at construction and on invalidateAll but
        // not on setFeature; it passes a lookup key and the prof_list_no_item_available resource
        // text.
        if ((dirtyFlags & 0x2L) != 0) {

            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.noItemAvailableTextView, "professional_view_no_items_found_label", this.noItemAvailableTextView.getResources().getString(R.string.prof_list_no_item_available));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Applies the values computed above, using the same mask as the first block so they
            // are never applied uncomputed.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, androidxDatabindingConverterIntToDrawableFeatureBackgroundColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, featureCollectionTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feature
        flag 1 (0x2L): null
    flag mapping end*/
}
