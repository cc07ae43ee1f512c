/*
 * Turns an inflated fragment_ofcheckappupdate tree into the base binding's eight view fields and
 * sets the text of four text views and the button. mapBindings fills an eight-slot array, the
 * private constructor hands the slots to the base class in its parameter order, clears the tags,
 * and calls invalidateAll. invalidateAll sets one dirty bit and requests a rebind,
 * hasPendingBindings reads that bit, and executeBindings consumes it under the same lock. When the
 * bit was set, each view is passed to DataBindingAdapters.setAtlasStringToView together with a key
 * and the resource string of the same name.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public class FragmentOfcheckappupdateBindingImpl extends FragmentOfcheckappupdateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 6 and 7 belong to the container and status icon, which are found by id. The other
        // six views fill slots 0 to 5.
        sViewsWithIds.put(R.id.checkNewAppContainer, 6);
        sViewsWithIds.put(R.id.appUpdateStatusIcon, 7);
    }

    public FragmentOfcheckappupdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 sizes the array that mapBindings returns, with indexes 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentOfcheckappupdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields are registered, so onFieldChange never has work to do. The
        // argument order is the base constructor's, not slot order. For example, the status icon
        // from slot 7 comes first and the title from slot 1 comes fourth. A slot holding another
        // view type would throw ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        // Tags are cleared on the slot 0 to 5 views only. The two id-located views in slots 6 and
        // 7 keep theirs.
        this.appupdateTextView.setTag(null);
        this.bottomButton.setTag(null);
        this.checkForUpdateTitleTextView.setTag(null);
        this.failedTextView.setTag(null);
        this.linearLayout.setTag(null);
        this.skipTextView.setTag(null);
        setRootTag(root);
        // Placed after all fields and tags are set, so the requested rebind sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites whatever was pending with bit 0, the only bit executeBindings checks.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Starts out true, because the field begins with all bits set and the constructor then
            // leaves 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id and value is accepted without being stored, and the result is always true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags in one synchronized block means an invalidateAll arriving
        // mid-pass sets the bit again for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The flags are 0x1 after construction, so the masked value is 1 and every text is set. A
        // second run with no invalidateAll in between masks 0 and does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.appupdateTextView, "onboarding_check_app_update_text", appupdateTextView.getResources().getString(R.string.onboarding_check_app_update_text));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.bottomButton, "onboarding_check_app_update_button", bottomButton.getResources().getString(R.string.onboarding_check_app_update_button));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.checkForUpdateTitleTextView, "onboarding_check_app_update_title", checkForUpdateTitleTextView.getResources().getString(R.string.onboarding_check_app_update_title));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.failedTextView, "onboarding_check_app_update_failed", failedTextView.getResources().getString(R.string.onboarding_check_app_update_failed));
            // Shares the skip key and resource with the other onboarding layouts.
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.skipTextView, "onboarding_skip_for_now", skipTextView.getResources().getString(R.string.onboarding_skip_for_now));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
