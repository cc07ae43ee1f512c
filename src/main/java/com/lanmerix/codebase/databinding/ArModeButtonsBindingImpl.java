/*
 * Fills a seven-slot array from the ar_mode_buttons tree: the root LinearLayout at 0, three tagged
 * label TextViews at 1 to 3, and the three mode frames at 4 to 6 by id. The frames and the root go
 * to the parent, while the labels stay in private fields because only this class writes them.
 * executeBindings rewrites the labels whenever flag 0 is set, and in this class only invalidateAll
 * and the field's starting value set it.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Binding for ar_mode_buttons. The three mode labels are filled with atlas strings on the first pass.
 */
public class ArModeButtonsBindingImpl extends ArModeButtonsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 6 follow the label slots 1 to 3, which mapBindings finds by tag rather than
        // by id.
        sViewsWithIds.put(R.id.ar_view_frame, 4);
        sViewsWithIds.put(R.id.mini_holo_frame, 5);
        sViewsWithIds.put(R.id.to1_holo_frame, 6);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ArModeButtonsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root, three labels and three frames.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ArModeButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root, becomes viewModeContainer, as the setTag call below shows; the
        // three frames come first, in slot order 4, 5, 6.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.TextView) bindings[1];
        // The tag only served the lookup; once the view is held in mboundView1, it is cleared.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // viewModeContainer is the root, so this clears the root's lookup tag before setRootTag
        // stores the binding on it.
        this.viewModeContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the bit executeBindings checks before writing the labels, so calling
                // this makes the labels be written again on the next pass.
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
        // Any id is accepted and nothing is stored.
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
            // Taking and clearing the flags in one locked step keeps a concurrent invalidateAll
            // from being lost.
            mDirtyFlags = 0;
        }
        // Bit 0 is the only bit that is tested, and it is set on the first pass as well as after
        // each invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            // Each label receives an atlas string key and a literal text, in view order: 3D, On
            // Table, Life Size.
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.mboundView1, "smartview_mode_name_segmented_control_3d", "3D");
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.mboundView2, "smartview_mode_name_segmented_control_on_table", "On Table");
            com.lanmerix.professional_screen.util.DataBindingAdapters.setAtlasStringToView(this.mboundView3, "smartview_mode_name_segmented_control_lifesize", "Life Size");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
