/*
 * Concrete binding for the atlas-starting layout. It maps four views, has no variables, and uses a
 * single dirty bit. invalidateAll sets bit 0x1 and requests a rebind. executeBindings then clears
 * that bit and sets the installing text through DataBindingAdapters.setAtlasStringToView.
 * setVariable returns true for every id without storing anything.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmerix.codebase.R;

public class ActivityAtlasStartingBindingImpl extends ActivityAtlasStartingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views are found by id into slots 2 and 3. They are not among the views whose
        // tags are cleared at 256.
        sViewsWithIds.put(R.id.overlayContainer, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
    }

    public ActivityAtlasStartingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityAtlasStartingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.atlasInstallingTextView.setTag(null);
        this.rootFrameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding has, so it stands for all bindings.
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
            // No variable is compared or stored here; the result is true for any id and any value.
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

        if ((dirtyFlags & 0x1L) != 0) {

            // Passes the text view, a fixed lookup key and a string resource to
            // setAtlasStringToView; how it chooses between the key and the resource text is
            // decided there. This runs once per invalidation, since nothing else sets the bit.
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.atlasInstallingTextView, "activity_atlas_starting_installing", this.atlasInstallingTextView.getResources().getString(R.string.cms_update_dialog_postprocessing));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
