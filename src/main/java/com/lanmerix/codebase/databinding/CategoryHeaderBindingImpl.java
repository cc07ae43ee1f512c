/*
 * Binds one ConfigProperties value to the header's title text. setVariable or setConfigProp stores
 * the value, marks bit 0x1 dirty and schedules a rebind, while invalidateAll marks both bits
 * (0x3). executeBindings takes and clears the flags under the instance lock and, if either bit was
 * set, writes configProp.title into tvTitle, or null when no value is held. The constructor finds
 * the views once with mapBindings, which fills a four-slot array.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Binding for category_header: the title shows configProp.title.
 */
public class CategoryHeaderBindingImpl extends CategoryHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 and 3 are found by these ids; slot 0 (the root) and slot 1 (tvTitle) have no
        // entry and are found by their binding tags instead.
        sViewsWithIds.put(R.id.ibToggle, 2);
        sViewsWithIds.put(R.id.optionsContainer, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CategoryHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root, tvTitle, ibToggle and optionsContainer; the casts below depend on this
        // numbering.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CategoryHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to locate slots 0 and 1, before setRootTag stores
        // this binding on the root.
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Forces one full pass, so the title is written even if no value is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 stands for configProp and bit 1 is set only here, so a pass after
                // invalidateAll always rewrites the title.
                mDirtyFlags = 0x3L;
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
        // Only the configProp id is accepted; any other id returns false and stores nothing.
        if (com.lanmerix.codebase.BR.configProp == variableId) {
            setConfigProp((com.lanmerix.configurator.model.ConfigProperties) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setConfigProp(@Nullable com.lanmerix.configurator.model.ConfigProperties configProp) {
        this.mConfigProp = configProp;
        synchronized(this) {
            // The bit is raised under the lock before the rebind is requested, so the scheduled
            // pass is sure to see it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.lanmerix.codebase.BR.configProp);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-then-clear under the lock: a flag raised while this pass runs stays set for the
            // next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanmerix.configurator.model.ConfigProperties configProp = mConfigProp;
        // Example: after setConfigProp alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so the
        // title is rewritten; with flags 0 nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, configProp != null ? configProp.title : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
