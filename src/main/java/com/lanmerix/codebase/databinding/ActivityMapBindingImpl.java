/*
 * Binds the map screen's title, header color and root background. setActivity sets bit 0x1 and
 * invalidateAll sets bit 0x2. executeBindings takes and clears the bits under the lock. It shows
 * the title of the activity's VFMapContactFeature when either bit is set (mask 0x3), and reapplies
 * the VFAppStyle foreground and background colors only on a full refresh.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;

public class ActivityMapBindingImpl extends ActivityMapBinding  {

    /**
     * No included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with ids but no bound values take slots 3 to 7, after the root, header frame and
        // title in slots 0 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mapview, 3);
        sViewsWithIds.put(R.id.bottomBarContainer, 4);
        sViewsWithIds.put(R.id.findObjectButton, 5);
        sViewsWithIds.put(R.id.findMeButton, 6);
        sViewsWithIds.put(R.id.findRouteButton, 7);
    }

    public ActivityMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array of 8 has one slot per mapped view, 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing observable is watched, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (com.lanmerix.map_contact_feature.VFMapsBottomBarButton) bindings[6]
            , (com.lanmerix.map_contact_feature.VFMapsBottomBarButton) bindings[5]
            , (com.lanmerix.map_contact_feature.VFMapsBottomBarButton) bindings[7]
            , (android.widget.FrameLayout) bindings[1]
            , (com.mapbox.mapboxsdk.maps.MapView) bindings[3]
            , (androidx.percentlayout.widget.PercentRelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Resets the tags of the three views that receive values.
        this.headerFrame.setTag(null);
        this.rootFrame.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // The first rebind then applies the title and both colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes both the 0x3 and the 0x2 tests, so a full refresh updates every view.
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
        // Only the activity variable is known here; any other id returns false.
        if (BR.activity == variableId) {
            setActivity((com.lanmerix.map_contact_feature.activities.VFGenericMapActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.lanmerix.map_contact_feature.activities.VFGenericMapActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x1 refreshes only the title; the colors wait for a full refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock keeps bits set by a concurrent setter for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String featureTitle = null;
        int VFAppStyleGetForegroundColor = 0;
        int VFAppStyleGetBackgroundColor = 0;

        com.lanmerix.map_contact_feature.activities.VFGenericMapActivity activity = mActivity;
        // The feature is fetched through the activity on each pass, so a new feature on the same
        // activity only shows after setActivity or invalidateAll runs again.
        com.lanmerix.map_contact_feature.config.VFMapContactFeature feature = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no activity, or an activity without a feature, the title is set to null.
                if (activity != null) {
                    // read activity.getFeature()
                    feature = activity.getFeature();
                }


                if (feature != null) {
                    // read feature.getTitle()
                    featureTitle = feature.getTitle();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {
                // read VFAppStyle.getForegroundColor()
                VFAppStyleGetForegroundColor = VFAppStyle.getForegroundColor();
                // read VFAppStyle.getBackgroundColor()
                VFAppStyleGetBackgroundColor = VFAppStyle.getBackgroundColor();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, featureTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The header takes the foreground color and the root frame the background color, each
            // wrapped in a drawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.headerFrame, androidx.databinding.adapters.Converters.convertColorToDrawable(VFAppStyleGetForegroundColor));
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootFrame, androidx.databinding.adapters.Converters.convertColorToDrawable(VFAppStyleGetBackgroundColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
