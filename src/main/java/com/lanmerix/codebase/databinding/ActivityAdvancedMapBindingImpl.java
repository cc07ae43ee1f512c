/*
 * Binds the advanced-map layout's views to a VFAdvancedMapActivity. The constructor pulls six
 * views out of the inflated tree, then marks everything dirty. executeBindings later pushes the
 * style colors, the feature title and the static map image into those views. Two dirty bits drive
 * the work: 0x1 is set whenever the activity variable changes, and 0x2 is set only by
 * invalidateAll. executeBindings reads and clears both bits under the object's lock before it
 * touches any view.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class ActivityAdvancedMapBindingImpl extends ActivityAdvancedMapBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views listed here are found by their id rather than by a binding tag; adv_topFrame lands
        // in slot 5 of the six-slot bindings array.
        sViewsWithIds.put(R.id.adv_topFrame, 5);
    }

    public ActivityAdvancedMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityAdvancedMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match the superclass constructor's parameters, and each index is the
        // view's slot from mapBindings. The zero says that no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the markers that mapBindings used to find these views, so their tags are free
        // again. adv_topFrame is skipped because it was found by id.
        this.advHeaderFrame.setTag(null);
        this.advRootFrame.setTag(null);
        this.advTvTitle.setTag(null);
        this.mapPageFrame.setTag(null);
        this.staticMapImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set here, yet the title and image still refresh, because the
                // checks at 119 and 146 test the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Starts true even before any call, since mDirtyFlags begins with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.advActivity == variableId) {
            setAdvActivity((com.lanmerix.map_contact_feature.activities.VFAdvancedMapActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdvActivity(@Nullable com.lanmerix.map_contact_feature.activities.VFAdvancedMapActivity AdvActivity) {
        this.mAdvActivity = AdvActivity;
        synchronized(this) {
            // The OR keeps a pending 0x2 style refresh from being lost when the activity changes
            // first.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.advActivity);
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
            // Taking and zeroing the flags under the lock means a change that arrives mid-binding
            // sets fresh bits and triggers another pass.
            mDirtyFlags = 0;
        }
        java.lang.String advActivityLocationPageStatic_map_image = null;
        com.lanmerix.map_contact_feature.activities.VFAdvancedMapActivity advActivity = mAdvActivity;
        java.lang.String advActivityFeatureTitle = null;
        int backgroundColor = 0;
        int tintColor = 0;
        com.lanmerix.map_contact_feature.models.VFAdvancedLocationPage advActivityLocationPage = null;
        int foregroundColor = 0;
        com.lanmerix.map_contact_feature.config.VFMapContactFeature advActivityFeature = null;

        if ((dirtyFlags & 0x2L) != 0) {

            {
                foregroundColor = com.lanmerix.appstyle_feature.VFAppStyle.getForegroundColor();
            }
            {
                backgroundColor = com.lanmerix.appstyle_feature.VFAppStyle.getBackgroundColor();
            }
            {
                tintColor = com.lanmerix.appstyle_feature.VFAppStyle.getTintColor();
            }
        }

        // Either bit re-reads the activity. With dirtyFlags 0x1 the colors are skipped but the
        // title and image refresh; with 0x2 all five assignments run.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null activity leaves the title and image path null, and those nulls are still
                // passed to setText and loadImage at 148 and 149.
                if (advActivity != null) {
                    // read advActivity.locationPage
                    advActivityLocationPage = advActivity.getLocationPage();
                    // read advActivity.feature
                    advActivityFeature = advActivity.getFeature();
                }


                if (advActivityLocationPage != null) {
                    // read advActivity.locationPage.static_map_image
                    advActivityLocationPageStatic_map_image = advActivityLocationPage.getStatic_map_image();
                }
                if (advActivityFeature != null) {
                    // read advActivity.feature.title
                    advActivityFeatureTitle = advActivityFeature.getTitle();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The foreground color becomes the header background, the tint colors the title text,
            // and the background color fills the map frame.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.advHeaderFrame, androidx.databinding.adapters.Converters.convertColorToDrawable(foregroundColor));
            this.advTvTitle.setTextColor(tintColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mapPageFrame, androidx.databinding.adapters.Converters.convertColorToDrawable(backgroundColor));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.advTvTitle, advActivityFeatureTitle);
            com.lanmerix.simplehomescreen.util.DataBindingUtils.loadImage(this.staticMapImage, advActivityLocationPageStatic_map_image);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): advActivity
        flag 1 (0x2L): null
    flag mapping end*/
}
