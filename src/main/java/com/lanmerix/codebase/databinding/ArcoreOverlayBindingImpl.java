/*
 * Wires arcore_overlay into a six-slot array, with the root at slot 0 and five views found through
 * the id table at 1 to 5. The views are passed to the parent in its field-name order. The
 * constructor then clears the root's lookup tag, stores itself on the root and sets flag 0, which
 * keeps hasPendingBindings true until executeBindings runs.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Binding for arcore_overlay. The layout has no variables, so a pass only clears the dirty flags.
 */
public class ArcoreOverlayBindingImpl extends ArcoreOverlayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here set the indices the constructor casts; for example, p3d_ar_instruction
        // lands in bindings[1].
        sViewsWithIds.put(R.id.p3d_ar_instruction, 1);
        sViewsWithIds.put(R.id.p3d_ar_tutorial, 2);
        sViewsWithIds.put(R.id.closeTutorialButton, 3);
        sViewsWithIds.put(R.id.p3d_ar_tutorial_text, 4);
        sViewsWithIds.put(R.id.p3d_resize_object_button, 5);
    }

    public ArcoreOverlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the five ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ArcoreOverlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // closeTutorialButton is the first parameter but comes from bindings[3], the slot the
        // table gave its id.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.Button) bindings[5]
            );
        // p3dArcoreOverlay is the root, so this clears the plain tag mapBindings read; setRootTag
        // then stores this binding on the root.
        this.p3dArcoreOverlay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists, and hasPendingBindings checks nothing but whether the flags
                // are non-zero.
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
        // Any id is accepted and nothing is kept, since the layout declares no variables.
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
            // Reset under the lock, so hasPendingBindings returns false once this pass has run.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
