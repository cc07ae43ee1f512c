/*
 * Finds the update-available dialog's seven views by id in the inflated tree, hands them to the
 * parent constructor, and tracks a pending pass with one flag. mapBindings returns eight slots:
 * slot 0 for the root and slots 1 to 7 for the ids listed in sViewsWithIds. The layout has no
 * variables, so a pass only clears the flag.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

public class DialogfragmentUpdateAvailableBindingImpl extends DialogfragmentUpdateAvailableBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The views have ids and no binding expression, so all are looked up by id.
        sViewsWithIds = new SparseIntArray();
        // Each number is the slot the view lands in, and the casts in the private constructor
        // depend on these numbers.
        sViewsWithIds.put(R.id.titleTextView, 1);
        sViewsWithIds.put(R.id.messageTextView, 2);
        sViewsWithIds.put(R.id.detailsTextView, 3);
        sViewsWithIds.put(R.id.contentIncompleteTextView, 4);
        sViewsWithIds.put(R.id.updateButton, 5);
        sViewsWithIds.put(R.id.downloadErrorsButton, 6);
        sViewsWithIds.put(R.id.laterButton, 7);
    }

    public DialogfragmentUpdateAvailableBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are eight slots: the root plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogfragmentUpdateAvailableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match the parent's alphabetical parameters: 4 content
        // incomplete, 3 details, 6 download errors, 7 later, 2 message, 1 title, 5 update.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[5]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Field initializers have run by this point, so the all-ones starting value is replaced by
        // one bit and a pass is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit stands for the whole layout, because the layout declares no variables.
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
        // No variable exists, so every id is accepted and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // no binding expressions
        synchronized(this) {
            // After this, hasPendingBindings returns false until invalidateAll sets the bit again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
