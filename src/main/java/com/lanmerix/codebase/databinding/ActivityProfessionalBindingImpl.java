/*
 * Connects the professional screen layout to a VFProfessionalFeature. The constructor maps the
 * layout's 14 views into the fields of ActivityProfessionalBinding, and setFeature stores the
 * feature and marks it dirty. executeBindings later copies the feature's colors, title and
 * background image onto the toolbar, header separator, drawer and background image view.
 * mDirtyFlags is a long bit set shared by the setters and executeBindings, guarded by
 * synchronizing on this. A rebind does work only when bit 0 (feature changed) or bit 1 (invalidate
 * all) is set.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class ActivityProfessionalBindingImpl extends ActivityProfessionalBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each plain view id to its slot in the bindings array. Slots 0 to 3 are absent because
     * those views carry binding expressions and are found through their binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.drawerRootFrame, 4);
        sViewsWithIds.put(R.id.contentContainer, 5);
        sViewsWithIds.put(R.id.coordinator, 6);
        sViewsWithIds.put(R.id.app_bar_layout, 7);
        sViewsWithIds.put(R.id.collapsing_toolbar, 8);
        sViewsWithIds.put(R.id.searchViewCardviewContainer, 9);
        sViewsWithIds.put(R.id.searchView, 10);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 11);
        sViewsWithIds.put(R.id.recyclerView, 12);
        sViewsWithIds.put(R.id.noItemAvailableTextView, 13);
    }

    public ActivityProfessionalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns a 14-slot array, one slot per view index 0 to
        // 13, which the private constructor casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityProfessionalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields; none are watched, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[6]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[4]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (androidx.appcompat.widget.SearchView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Clears the binding tags on the four expression views (slots 0 to 3) now that they have
        // been mapped.
        this.backgroundImageView.setTag(null);
        this.drawerLayout.setTag(null);
        this.headerSeparator.setTag(null);
        this.toolbar.setTag(null);
        // setRootTag stores this binding on root so DataBindingUtil can look it up from the view
        // later.
        setRootTag(root);
        // Forces a first pass so the views get values even if setFeature is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 1 alone still passes the 0x3 mask in
                // executeBindings, so every bound view is refreshed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.feature is accepted. Any other id leaves the binding untouched and returns
        // false, and a value of the wrong type throws ClassCastException.
        if (BR.feature == variableId) {
            setFeature((com.lanmerix.professional_screen.model.VFProfessionalFeature) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeature(@Nullable com.lanmerix.professional_screen.model.VFProfessionalFeature Feature) {
        // The reference is stored outside the lock; only the flag update is synchronized.
        this.mFeature = Feature;
        synchronized(this) {
            // Example: flags 0x0 become 0x1, which passes the 0x3 mask at the next
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that feature changed. requestRebind then schedules
        // executeBindings rather than updating the views here.
        notifyPropertyChanged(BR.feature);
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
            // Takes and resets the flags in one locked step. A setFeature racing with this pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanmerix.professional_screen.model.VFProfessionalFeature feature = mFeature;

        long dirtyFlagsOrLatest = dirtyFlags & 0x3L;
        // These defaults apply when feature is null: color 0 for the three backgrounds and null
        // for the title and image, so clearing the feature resets the views.
        int featureBackgroundColor = 0;
        java.lang.String featureTitleText = null;
        int featureHeaderHighlightColor = 0;
        int featureHeaderColor = 0;
        java.lang.String featureBackgroundImage = null;

        // Example: after invalidateAll with no feature, flags are 0x2, the getters are skipped,
        // and the views get color-0 drawables and a null title.
        if ((dirtyFlagsOrLatest != 0L) && (feature != null)) {
            featureBackgroundColor = feature.getBackgroundColor();
            featureTitleText = feature.getTitleText();
            featureHeaderHighlightColor = feature.getHeaderHighlightColor();
            featureHeaderColor = feature.getHeaderColor();
            featureBackgroundImage = feature.getBackgroundImage();
        }
        if ((dirtyFlagsOrLatest != 0L)) {
            // Either dirty bit updates all five view properties together.
            com.lanmerix.professional_screen.util.DataBindingAdapters.bindImage(this.backgroundImageView, featureBackgroundImage);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.drawerLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(featureBackgroundColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.headerSeparator, androidx.databinding.adapters.Converters.convertColorToDrawable(featureHeaderHighlightColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.toolbar, androidx.databinding.adapters.Converters.convertColorToDrawable(featureHeaderColor));
            this.toolbar.setTitle(featureTitleText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feature
        flag 1 (0x2L): null
    flag mapping end*/
}
