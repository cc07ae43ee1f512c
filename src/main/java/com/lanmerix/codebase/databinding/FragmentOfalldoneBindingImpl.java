/*
 * Finds the four views of fragment_ofalldone and, on its binding pass, fills the two texts and the
 * button caption. mapBindings fills four slots from binding tags alone. The private constructor
 * passes them to the superclass, clears those tags and calls invalidateAll, which sets dirty bit 0
 * and requests a rebind. executeBindings reads and clears the flags under the lock. If bit 0 was
 * set, it calls DataBindingAdapters.setAtlasStringToView for each text view and the button, with a
 * key string and a string resource.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public class FragmentOfalldoneBindingImpl extends FragmentOfalldoneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map, so every view is located by its binding tag.
        sViewsWithIds = null;
    }

    public FragmentOfalldoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root LinearLayout, 1 the title, 2 the body text and 3 the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentOfalldoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the binding tags on all four views, since every one was found by tag.
        this.allDoneText.setTag(null);
        this.allDoneTitleText.setTag(null);
        this.bottomButton.setTag(null);
        this.linearLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, and it covers all three strings.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing happen under one lock. An invalidateAll that runs during the
            // rest of the pass therefore leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Trace: the constructor leaves the flags at 1L, so this branch runs on the first pass. It
        // runs again only after another invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.allDoneText, "onboarding_all_done_text", allDoneText.getResources().getString(R.string.onboarding_all_done_text));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.allDoneTitleText, "onboarding_all_done_title", allDoneTitleText.getResources().getString(R.string.onboarding_all_done_title));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.bottomButton, "onboarding_all_done_button", bottomButton.getResources().getString(R.string.onboarding_all_done_button));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
