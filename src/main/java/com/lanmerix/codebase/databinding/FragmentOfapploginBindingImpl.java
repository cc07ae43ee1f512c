/*
 * Resolves the eight views of fragment_ofapplogin into the base binding's fields and fills five of
 * them with text. Construction runs mapBindings over the root, passes the array slots to the base
 * constructor, clears view tags, then calls invalidateAll so a rebind is requested. The dirty bit
 * in mDirtyFlags is the state shared by invalidateAll, hasPendingBindings and executeBindings.
 * executeBindings clears it under the lock and, if it was set, passes each text view and the
 * button, with a key string and the matching resource string, to
 * DataBindingAdapters.setAtlasStringToView.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public class FragmentOfapploginBindingImpl extends FragmentOfapploginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the two views located by id to slots 6 and 7 of the array that mapBindings fills.
        // Slots 0 to 5 hold the remaining views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appLoginContainer, 6);
        sViewsWithIds.put(R.id.appLoginStatusIcon, 7);
    }

    public FragmentOfapploginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The value 8 is the array size, one slot per view, so valid indexes run from 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentOfapploginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable field is tracked, which is why
        // onFieldChange has nothing to handle. Arguments follow the base constructor's parameter
        // order, not slot order. For example, the title text is slot 1 but the fourth view
        // argument. Each cast must match the view type at that slot, or a ClassCastException is
        // thrown.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            );
        // Clears tags only on the six views in slots 0 to 5. The container and status icon in
        // slots 6 and 7 were found by id and keep their tags.
        this.appLoginAppTextView.setTag(null);
        this.appLoginTitleTextView.setTag(null);
        this.bottomButton.setTag(null);
        this.failedTextView.setTag(null);
        this.linearLayout.setTag(null);
        this.skipTextView.setTag(null);
        setRootTag(root);
        // Comes last so every field is assigned before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only bit 0 is enough, because executeBindings tests no other bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value of the
            // field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Ignores both arguments, stores nothing and reports true for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags inside one lock. An invalidateAll that runs before the copy
        // is handled in this pass. One that runs after it sets the bit again and requests another
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After construction the flags hold 0x1, and 0x1 & 0x1 is nonzero, so all five texts are
        // applied. A later pass with no invalidateAll in between sees 0 and leaves the views
        // untouched.
        if ((dirtyFlags & 0x1L) != 0) {
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.appLoginAppTextView, "app_login_text", appLoginAppTextView.getResources().getString(R.string.app_login_text));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.appLoginTitleTextView, "app_login_title", appLoginTitleTextView.getResources().getString(R.string.app_login_title));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.bottomButton, "app_login_button", bottomButton.getResources().getString(R.string.app_login_button));
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.failedTextView, "app_login_failed", failedTextView.getResources().getString(R.string.app_login_failed));
            // The same key and resource appear in the check-update layouts, so their skip text
            // follows this one.
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.skipTextView, "onboarding_skip_for_now", skipTextView.getResources().getString(R.string.onboarding_skip_for_now));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
