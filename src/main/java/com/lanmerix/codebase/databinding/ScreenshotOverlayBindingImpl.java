/*
 * Connects a screenshot_overlay tree to the base fields. mapBindings fills five slots, with the
 * root found by tag in slot 0 and four views found by id, and the private constructor casts them
 * into place, registers on the root and queues a first pass. After that only mDirtyFlags changes,
 * guarded by the instance lock, and executeBindings just resets it.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Binding for screenshot_overlay. The layout has no variables, so a pass only clears the dirty flags.
 */
public class ScreenshotOverlayBindingImpl extends ScreenshotOverlayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These ids map to slots 1 to 4. Slot 0 is the root, which brings the count passed to
        // mapBindings to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.screenShotButtonContainer, 1);
        sViewsWithIds.put(R.id.screenShotButton, 2);
        sViewsWithIds.put(R.id.screenShowPreviewContainer, 3);
        sViewsWithIds.put(R.id.screenShowPreviewView, 4);
    }

    public ScreenshotOverlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ScreenshotOverlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes screenShotButton first, so slot 2 leads, followed by the
        // containers from slots 1 and 3, the preview from slot 4 and the root from slot 0.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Clears the tag that mapBindings read on the root, then setRootTag records this binding
        // there.
        this.screenshotOverlayParent.setTag(null);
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

    /**
     * Every id is accepted with true even though nothing is stored, since no variables are
     * declared.
     */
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
        // Copying and clearing in one locked step keeps a concurrent invalidateAll from being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
