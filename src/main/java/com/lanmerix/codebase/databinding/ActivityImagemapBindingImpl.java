/*
 * Concrete binding for the image map layout that only locates views: no view is bound to an
 * expression, so executeBindings just clears the dirty flags. A static table maps four view ids to
 * slots 1 to 4 of the array mapBindings fills, with slot 0 for the root RelativeLayout. Setting
 * the activity or page stores the value without marking anything dirty.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class ActivityImagemapBindingImpl extends ActivityImagemapBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views here are found by id. These slot numbers must match the constructor's casts: 3 for
        // backgroundImage, 2 for the percent layout, and 1 and 4 for the two toolbars.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.rootPercentageRelativeLayout, 2);
        sViewsWithIds.put(R.id.backgroundImage, 3);
        sViewsWithIds.put(R.id.toolbarTrans, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityImagemapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots hold the root plus the four ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityImagemapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.percentlayout.widget.PercentRelativeLayout) bindings[2]
            , (com.lanmerix.common_tools.utils.CustomToolbar) bindings[1]
            , (com.lanmerix.common_tools.utils.CustomToolbar) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit in use. Any nonzero value keeps hasPendingBindings true
                // until executeBindings runs.
                mDirtyFlags = 0x4L;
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
        if (BR.activity == variableId) {
            setActivity((com.lanmerix.imagemap.activities.VFImageMapActivity) variable);
        }
        else if (BR.page == variableId) {
            setPage((com.lanmerix.imagemap.config.VFImageMapFeature) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.lanmerix.imagemap.activities.VFImageMapActivity Activity) {
        this.mActivity = Activity;
    }
    @Override
    public void setPage(@Nullable com.lanmerix.imagemap.config.VFImageMapFeature Page) {
        // Like setActivity, this only stores the value, with no dirty bit and no rebind, because
        // executeBindings reads neither variable.
        this.mPage = Page;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags is the whole pass, and it ends the pending state that
        // invalidateAll set.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x4L is set by invalidateAll
    private long mDirtyFlags = 0xffffffffffffffffL;
}
