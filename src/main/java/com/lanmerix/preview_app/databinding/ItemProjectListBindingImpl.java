/*
 * Implements the project row binding: mapBindings fills a five-slot view array, setProject records
 * the project and sets a dirty bit, and executeBindings later copies the project's title, update
 * date and preview image URL into the views. Dirty bit 0x1 means the project changed and 0x2 means
 * invalidate everything. Each binding pass takes and clears the flags under a lock, then does its
 * view work outside it.
 */
package com.lanmerix.preview_app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.preview_app.R;

public class ItemProjectListBindingImpl extends ItemProjectListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the arrow has an explicit slot; the icon, title and date views, slots 1 to 3, are
        // located by mapBindings through their layout tags.
        sViewsWithIds.put(R.id.arrowImageView, 4);
    }

    public ItemProjectListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root ripple layout at 0, the three bound views at 1 to 3, and the arrow at
        // 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemProjectListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.balysv.materialripple.MaterialRippleLayout) bindings[0]
            );
        // Clearing these tags leaves the views without their layout tags once mapping has used
        // them; the root then gets this binding through setRootTag.
        this.projectIconImageView.setTag(null);
        this.projectTitleTextView.setTag(null);
        this.projectUpdatedAtTextView.setTag(null);
        this.rippleLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate-all bit, kept apart from 0x1 so executeBindings' 0x3
                // test reacts to either.
                mDirtyFlags = 0x2L;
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
        // 11 is the id of the project variable
        if (11 == variableId) {
            setProject((com.lanmerix.atlasclient.model.database.VFProjectItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProject(@Nullable com.lanmerix.atlasclient.model.database.VFProjectItem Project) {
        this.mProject = Project;
        synchronized(this) {
            // Marks the project bit; for example a fresh set leaves 0x1, and 0x1 & 0x3 is nonzero,
            // so the next pass rebinds.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of variable id 11 before scheduling the rebind.
        notifyPropertyChanged(11);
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
            mDirtyFlags = 0;
        }
        java.lang.String projectProjectGetUpdatedAt = null;
        // Reads mProject once so every getter in this pass comes from the same project even if
        // setProject runs meanwhile.
        com.lanmerix.atlasclient.model.database.VFProjectItem Project = mProject;
        java.lang.String projectProjectGetTitle = null;
        java.lang.String projectProjectGetPreviewImageUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null project all three strings stay null and those nulls are still passed
                // to the views below, replacing the previous project's values.
                if (Project != null) {
                    projectProjectGetUpdatedAt = Project.getUpdatedAt();
                    projectProjectGetTitle = Project.getTitle();
                    projectProjectGetPreviewImageUrl = Project.getPreviewImageUrl();
                }
        }
        // Applies the values when either bit is set, for example after invalidateAll the flags are
        // 0x2 and 0x2 & 0x3 is 2.
        if ((dirtyFlags & 0x3L) != 0) {
            com.lanmerix.preview_app.adapter.ProjectsAdapter.bindProjectImage(this.projectIconImageView, projectProjectGetPreviewImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.projectTitleTextView, projectProjectGetTitle);
            com.lanmerix.preview_app.adapter.ProjectsAdapter.bindDate(this.projectUpdatedAtTextView, projectProjectGetUpdatedAt);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
