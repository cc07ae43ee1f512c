/*
 * Binds the simple list layout to a VFSimpleListFeature. The constructor maps seven views into
 * ActivitySimpleListBinding's fields and queues a first pass. setFeature stores the feature and
 * sets bit 0 of mDirtyFlags, and executeBindings later applies the feature's header color and
 * title to the toolbar. mDirtyFlags, guarded by this, is shared by the setters and
 * executeBindings; bit 1 means invalidate all. Only the toolbar is updated from data.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class ActivitySimpleListBindingImpl extends ActivitySimpleListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Indexes 2 to 6 are resolved by id. Slots 0 (root) and 1 (toolbar) are tagged views, so
        // they are absent here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contentContainer, 2);
        sViewsWithIds.put(R.id.coordinator, 3);
        sViewsWithIds.put(R.id.app_bar_layout, 4);
        sViewsWithIds.put(R.id.groupRecyclerView, 5);
        sViewsWithIds.put(R.id.noItemAvailableTextView, 6);
    }

    public ActivitySimpleListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, for indexes 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySimpleListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Clears the root and toolbar tags after mapping, since both views were located through
        // them.
        this.simpleListRoot.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Ensures the toolbar is set at least once, with defaults if no feature arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bit with 0x2; the 0x3 mask in executeBindings still
                // treats that as a full refresh.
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
        // Only BR.feature is handled; any other id returns false with nothing changed.
        if (BR.feature == variableId) {
            setFeature((com.lanmerix.simple_list.VFSimpleListFeature) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeature(@Nullable com.lanmerix.simple_list.VFSimpleListFeature Feature) {
        this.mFeature = Feature;
        synchronized(this) {
            // Example: flags 0x2 pending from the constructor become 0x3, and one pass applies the
            // feature.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.feature);
        // The views change only when the scheduled executeBindings runs, not inside this setter.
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
            // Because copying and zeroing happen under the lock, a setFeature during this pass
            // leaves a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanmerix.simple_list.VFSimpleListFeature feature = mFeature;

        long dirtyFlagsOrLatest = dirtyFlags & 0x3L;
        int featureHeaderColor = 0;
        java.lang.String featureTitleText = null;

        // The getters are read only when something is dirty and a feature exists.
        if ((dirtyFlagsOrLatest != 0L) && (feature != null)) {
            featureHeaderColor = feature.getHeaderColor();
            featureTitleText = feature.getTitleText();
        }
        // Runs even for a null feature, resetting the toolbar to a color-0 background and no
        // title.
        if ((dirtyFlagsOrLatest != 0L)) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.toolbar, androidx.databinding.adapters.Converters.convertColorToDrawable(featureHeaderColor));
            this.toolbar.setTitle(featureTitleText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feature
        flag 1 (0x2L): null
    flag mapping end*/
}
