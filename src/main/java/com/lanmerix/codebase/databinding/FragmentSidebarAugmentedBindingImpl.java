/*
 * Connects the views of fragment_sidebar_augmented to the fields of
 * FragmentSidebarAugmentedBinding and tracks whether a binding pass is due. The public constructor
 * runs mapBindings over the inflated tree into a ten-slot array. The private constructor hands
 * those slots to the superclass as typed views, registers the binding on the root and schedules a
 * first pass. A dirty-flag word guarded by this object's lock is set by invalidateAll and cleared
 * by executeBindings.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Binding for fragment_sidebar_augmented. The layout has no variables, so a pass only clears the dirty flags.
 */
public class FragmentSidebarAugmentedBindingImpl extends FragmentSidebarAugmentedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each view id to its slot in the bindings array; slot 0 is the root, located by its
        // tag. Example: R.id.buttonClose goes to slot 6, and bindings[6] becomes the third view
        // passed up.
        sViewsWithIds.put(R.id.tophack, 1);
        sViewsWithIds.put(R.id.topLayout, 2);
        sViewsWithIds.put(R.id.tv_page_title, 3);
        sViewsWithIds.put(R.id.ib_marker_settings, 4);
        sViewsWithIds.put(R.id.buttonAddToList, 5);
        sViewsWithIds.put(R.id.buttonClose, 6);
        sViewsWithIds.put(R.id.root_scroll_view, 7);
        sViewsWithIds.put(R.id.widgetsRootLinearLayout, 8);
        sViewsWithIds.put(R.id.bottomFrame, 9);
    }

    public FragmentSidebarAugmentedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 sizes the array to slots 0 to 9, matching the highest slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentSidebarAugmentedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go in the superclass parameter order, not slot order, so a misplaced slot means a
        // wrong field or a failed cast.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            );
        this.sidebarRoot.setTag(null);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
