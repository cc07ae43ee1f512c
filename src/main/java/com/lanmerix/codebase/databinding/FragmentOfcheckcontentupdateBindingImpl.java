/*
 * Maps an inflated fragment_ofcheckcontentupdate tree onto the base binding's eight view fields
 * and fills the button and four text views with text. On construction, mapBindings fills an
 * eight-slot array, the slots are handed to the base constructor in its parameter order, tags on
 * six views are cleared, and invalidateAll requests a rebind. mDirtyFlags is the single piece of
 * shared state: invalidateAll sets bit 0, hasPendingBindings reports whether any bit is set, and
 * executeBindings reads and clears it under the instance lock. Only when bit 0 was set does it
 * call DataBindingAdapters.setAtlasStringToView, with a key and the same-named string resource.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public class FragmentOfcheckcontentupdateBindingImpl extends FragmentOfcheckcontentupdateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Registers the two id-located views for slots 6 and 7. The other six views occupy slots 0
        // to 5.
        sViewsWithIds.put(R.id.checkContentUpdateContainer, 6);
        sViewsWithIds.put(R.id.checkContentUpdateStatusIcon, 7);
    }

    public FragmentOfcheckcontentupdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests an array of 8 slots, one for each view, indexed 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentOfcheckcontentupdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 observable local fields means nothing is watched, matching the onFieldChange
        // that always returns false. Slots are reordered to fit the base constructor. For example,
        // the button from slot 4 is the first view argument and the root LinearLayout from slot 0
        // is the seventh. A wrong view type in any slot throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        // Only the slot 0 to 5 views have tags cleared. The container and status icon in slots 6
        // and 7 were matched by id and keep their tags.
        this.bottomButton.setTag(null);
        this.checkContentUpdateTextView.setTag(null);
        this.checkContentUpdateTitleTextView.setTag(null);
        this.failedTextView.setTag(null);
        this.linearLayout.setTag(null);
        this.skipTextView.setTag(null);
        setRootTag(root);
        // Must follow the assignments above so the rebind it requests finds every field set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only bit executeBindings tests, so setting it alone marks
                // everything dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flags count as pending. Right after construction the value is 0x1, so
            // this returns true until a bind pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id and value, keeps nothing, and answers true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking a snapshot and zeroing inside the lock ensures that an invalidateAll racing with
        // this pass is never dropped. It either lands in the snapshot or re-arms the bit for a
        // later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With 0x1 stored, 0x1 & 0x1 is 1, so all five texts are set. Once cleared, the mask gives
        // 0 and a repeat call leaves every view as it is.
        if ((dirtyFlags & 0x1L) != 0) {
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.bottomButton, "onboarding_check_content_button", bottomButton.getResources().getString(R.string.onboarding_check_content_button));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.checkContentUpdateTextView, "onboarding_check_content_text", checkContentUpdateTextView.getResources().getString(R.string.onboarding_check_content_text));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.checkContentUpdateTitleTextView, "onboarding_check_content_title", checkContentUpdateTitleTextView.getResources().getString(R.string.onboarding_check_content_title));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.failedTextView, "onboarding_check_content_failed", failedTextView.getResources().getString(R.string.onboarding_check_content_failed));
            // The same skip key and resource as the app-login and app-update layouts.
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.skipTextView, "onboarding_skip_for_now", skipTextView.getResources().getString(R.string.onboarding_skip_for_now));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
