/*
 * Builds the About screen binding by mapping the layout's views into a 19-slot array and handing
 * them to the parent constructor. The static table assigns slots 1 to 18 by view id, and slot 0 is
 * the root. The constructor then clears the root's tag, stores the binding on the root and marks
 * it dirty. With no variables, setVariable, onFieldChange and executeBindings do no view work, and
 * the dirty flag only tells hasPendingBindings whether a pass is still due.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public class ActivityAboutAppBindingImpl extends ActivityAboutAppBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so mapBindings maps nothing through includes.
        sIncludes = null;
        // Every bound view has an id and no binding expression, so all are looked up by id.
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot that mapBindings fills for that id; here tvConfig lands in
        // bindings[1].
        sViewsWithIds.put(R.id.tvConfig, 1);
        sViewsWithIds.put(R.id.tvVersion, 2);
        sViewsWithIds.put(R.id.tvPackagename, 3);
        sViewsWithIds.put(R.id.tvUrlScheme, 4);
        sViewsWithIds.put(R.id.tvAppstore, 5);
        sViewsWithIds.put(R.id.tvViewStorepage, 6);
        sViewsWithIds.put(R.id.tvUpdateCheck, 7);
        sViewsWithIds.put(R.id.tvAppUpdateCheck, 8);
        sViewsWithIds.put(R.id.tvSourceCms, 9);
        sViewsWithIds.put(R.id.tvCmsMode, 10);
        sViewsWithIds.put(R.id.tvCmsRevision, 11);
        sViewsWithIds.put(R.id.tvAppClientVersion, 12);
        sViewsWithIds.put(R.id.deviceLanguageLayout, 13);
        sViewsWithIds.put(R.id.tvDeviceLanguage, 14);
        sViewsWithIds.put(R.id.tv3dRuntimeVersion, 15);
        sViewsWithIds.put(R.id.tv3dRuntimeApi, 16);
        sViewsWithIds.put(R.id.tv3dDeviceType, 17);
        sViewsWithIds.put(R.id.tvThirdParty, 18);
    }

    public ActivityAboutAppBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root at 0 plus the 18 ids in the table, so the highest slot used, 18,
        // fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityAboutAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the parent's sorted parameter list. For example,
        // deviceLanguageLayout, the first parameter, takes bindings[13], and tvConfig, the tenth,
        // takes bindings[1].
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view, so the binding can later be found from that view.
        setRootTag(root);
        // Sets flag 0 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag suffices, because no expression needs to be rebound selectively.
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
        // Returns true for any id, although the layout has no variable to store.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // no binding expressions
        synchronized(this) {
            // Resetting under the lock makes hasPendingBindings return false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
