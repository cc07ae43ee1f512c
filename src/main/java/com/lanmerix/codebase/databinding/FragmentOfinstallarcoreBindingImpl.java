/*
 * Finds the eight views of fragment_ofinstallarcore and, on its binding pass, sets the captions of
 * the button and four text views. mapBindings fills eight slots, six from binding tags and two
 * from sViewsWithIds. The private constructor casts the slots into the superclass's parameter
 * order, clears the six tags and calls invalidateAll, which sets dirty bit 0 and requests a
 * rebind. executeBindings reads and clears the flags under the lock. With bit 0 set, it calls
 * DataBindingAdapters.setAtlasStringToView five times, each with a key string and a string
 * resource. The container and status icon get no values here.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public class FragmentOfinstallarcoreBindingImpl extends FragmentOfinstallarcoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression are looked up by id.
        sViewsWithIds = new SparseIntArray();
        // Slots 6 and 7 follow the six tagged slots, 0 to 5.
        sViewsWithIds.put(R.id.installArCoreContainer, 6);
        sViewsWithIds.put(R.id.installArCoreStatusIcon, 7);
    }

    public FragmentOfinstallarcoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 is the root LinearLayout, 1 the title, 2 the body text, 3 the failure text, 4
        // the button, 5 the skip text, 6 the container and 7 the status icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentOfinstallarcoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views sorted by field name, so slot 4 (the button) comes first
        // and the root in slot 0 comes seventh.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        // Only the six views found by tag have their tags cleared; the container and icon were
        // found by id.
        this.bottomButton.setTag(null);
        this.failedTextView.setTag(null);
        this.installArCoreTextView.setTag(null);
        this.installArCoreTitleTextView.setTag(null);
        this.linearLayout.setTag(null);
        this.skipTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag covers all five captions.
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
            // Reading and zeroing under the same lock means the value read is exactly the value
            // cleared.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With the flags at 1L from the constructor, 1 & 1 is nonzero and all five captions are
        // set. Later passes skip this block until invalidateAll sets bit 0 again.
        if ((dirtyFlags & 0x1L) != 0) {
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.bottomButton, "onboarding_install_arcore_button", bottomButton.getResources().getString(R.string.onboarding_install_arcore_button));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.failedTextView, "onboarding_install_arcore_failed", failedTextView.getResources().getString(R.string.onboarding_install_arcore_failed));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.installArCoreTextView, "onboarding_install_arcore_text", installArCoreTextView.getResources().getString(R.string.onboarding_install_arcore_text));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.installArCoreTitleTextView, "onboarding_install_arcore_title", installArCoreTitleTextView.getResources().getString(R.string.onboarding_install_arcore_title));
            // Uses the same key and string resource as the skip text in
            // FragmentOfregisterappBindingImpl.
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.skipTextView, "onboarding_skip_for_now", skipTextView.getResources().getString(R.string.onboarding_skip_for_now));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
