/*
 * Connects element_layout's views to a ConfigOptions value. setConfigOption records the value and
 * sets a dirty bit, and the next pass copies the value's title and subtitle into two text views.
 * mapBindings returns seven slots: the root in slot 0, three views found by their binding tags in
 * slots 1 to 3, and three views found by id in slots 4 to 6. Bit 0x1 marks a changed configOption
 * and bit 0x2 a full invalidation; a pass reads and clears both under the lock before it touches
 * any view.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;

/**
 * Binding for element_layout: the title and subtitle show those of configOption.
 */
public class ElementLayoutBindingImpl extends ElementLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only these three views are looked up by id. Slots 1 to 3 are filled from the views'
        // binding tags instead, so their numbers do not appear here.
        sViewsWithIds.put(R.id.checkboxFill, 4);
        sViewsWithIds.put(R.id.ivPreviewIcon, 5);
        sViewsWithIds.put(R.id.selectedFrame, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ElementLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, three tagged views and three views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ElementLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to parameters as follows: 4 checkbox fill, 5 preview icon, 6 selected frame,
        // then 1 preview text, 3 subtitle and 2 title, since the parent lists subtitle before
        // title.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags that let mapBindings find slots 1 to 3.
        this.tvPreviewText.setTag(null);
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x3 sets both the configOption bit and the full-invalidation bit. The next pass
                // therefore rewrites both texts even if no option was ever set, in which case both
                // become null.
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
        // Only configOption is known here; any other id returns false and leaves the binding
        // unchanged.
        if (com.lanmerix.codebase.BR.configOption == variableId) {
            setConfigOption((com.lanmerix.configurator.model.ConfigOptions) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setConfigOption(@Nullable com.lanmerix.configurator.model.ConfigOptions configOption) {
        this.mConfigOption = configOption;
        synchronized(this) {
            // Marks only the configOption bit; the OR keeps any bit already pending from
            // invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered on this binding that configOption changed, before the rebind
        // is requested.
        notifyPropertyChanged(com.lanmerix.codebase.BR.configOption);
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
            dirtyFlags = mDirtyFlags;
            // Copying and clearing in one locked block means a setter that runs after this block
            // sets a fresh bit and gets its own pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        com.lanmerix.configurator.model.ConfigOptions configOption = mConfigOption;
        // For example, after setConfigOption alone the copy is 0x1 and after invalidateAll it is
        // 0x3; both give a non-zero result. A copy of 0 skips the view updates.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null option writes null to both texts rather than leaving the old text in place.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, configOption != null ? configOption.title : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, configOption != null ? configOption.subtitle : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
