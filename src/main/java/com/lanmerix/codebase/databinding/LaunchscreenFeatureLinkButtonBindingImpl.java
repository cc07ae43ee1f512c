/*
 * Binds one launch-screen feature link object onto a fixed view tree. Views are looked up once
 * into an array, and a bitmask records what changed. Setting a new link, or invalidating
 * everything, raises a bit and asks for a rebind. executeBindings later snapshots and clears the
 * bits under the object's lock, reads the link once, and copies its title, colors, image token and
 * flags onto the views in one pass. A null link binds defaults: no title, color 0, image not
 * filled and the detail icon hidden.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmerix.codebase.BR;
import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.model.VFLaunchScreenFeatureLink;

public class LaunchscreenFeatureLinkButtonBindingImpl extends LaunchscreenFeatureLinkButtonBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id take array slots 8 to 11, after slots 0 to 7 that hold the remaining
        // bound views, which is why mapBindings is asked for 12 entries.
        sViewsWithIds.put(R.id.cardView, 8);
        sViewsWithIds.put(R.id.rippleLayout, 9);
        sViewsWithIds.put(R.id.imageBlurView, 10);
        sViewsWithIds.put(R.id.titleBlurView, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout boundView0;
    @NonNull
    private final android.widget.RelativeLayout boundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView boundView3;
    @NonNull
    private final android.widget.ImageView boundView6;

    public LaunchscreenFeatureLinkButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills a 12-slot array, so each cast in the private
        // constructor reads a view by its slot instead of searching the tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LaunchscreenFeatureLinkButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go to the superclass in its declared parameter order, so each slot index here
        // must stay paired with the right parameter; a view of another type in a slot fails the
        // cast with ClassCastException at construction.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (eightbitlab.com.blurview.BlurView) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.balysv.materialripple.MaterialRippleLayout) bindings[9]
            , (eightbitlab.com.blurview.BlurView) bindings[11]
            , (android.widget.FrameLayout) bindings[2]
            );
        // Each bound view's tag is reset to null after lookup, while setRootTag below stores this
        // binding on the root so it can be found from that view.
        this.bottomContainer.setTag(null);
        this.itemNotDownloadedContainer.setTag(null);
        this.linkTextView.setTag(null);
        // Slots 0, 1, 3 and 6 are kept in private fields here because the superclass constructor
        // takes no parameters for them.
        this.boundView0 = (android.widget.LinearLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (android.widget.RelativeLayout) bindings[1];
        this.boundView1.setTag(null);
        this.boundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.boundView3.setTag(null);
        this.boundView6 = (android.widget.ImageView) bindings[6];
        this.boundView6.setTag(null);
        this.topContainer.setTag(null);
        setRootTag(root);
        // Construction ends with every bind pending, so the views get the current link, null at
        // first, rather than keeping layout defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; it falls inside the 0x3 mask tested in
                // executeBindings, so every view is rebound even when no link was ever set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, from a new link or a full refresh, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the featureLink id is accepted; any other id returns false so the caller can tell
        // the variable does not belong to this layout. A value of another type under that id fails
        // the cast with ClassCastException.
        if (BR.featureLink == variableId) {
            setFeatureLink((VFLaunchScreenFeatureLink) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFeatureLink(@Nullable VFLaunchScreenFeatureLink FeatureLink) {
        // The link is stored before its bit is raised, so a rebind that sees the bit also sees the
        // new reference.
        this.mFeatureLink = FeatureLink;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of featureLink are told before the rebind is requested; the views themselves
        // only change when executeBindings runs.
        notifyPropertyChanged(BR.featureLink);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the local field count passed up is 0, so this
        // always reports that nothing needs rebinding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setFeatureLink arriving
            // mid-bind raises a fresh bit and asks for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int iVFLaunchScreenFeatureLinkIsDetailButtonEnabledViewVISIBLEViewGONE = 0;
        java.lang.String vFLaunchScreenFeatureLinkTitle = null;
        int vFLaunchScreenFeatureLinkTint_color = 0;
        int vFLaunchScreenFeatureLinkTitle_background_color = 0;
        boolean vFLaunchScreenFeatureLinkIsImage_filled = false;
        boolean vFLaunchScreenFeatureLinkIsDetailButtonEnabled = false;
        int vFLaunchScreenFeatureLinkImage_background_color = 0;
        // The link is read once into a local, so every view in this pass is bound from the same
        // object even if setFeatureLink runs meanwhile.
        com.lanmerix.launchscreen.model.VFLaunchScreenFeatureLink FeatureLink = mFeatureLink;
        java.lang.String vFLaunchScreenFeatureLinkImage_token = null;

        // 0x3 covers bit 0 (link replaced) and bit 1 (full refresh); either one means all values
        // are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null link the locals keep their defaults: null title, color 0 for both
                // backgrounds and the tint, isImage_filled false and the detail button disabled.
                if (FeatureLink != null) {
                    // read FeatureLink.isImage_filled
                    vFLaunchScreenFeatureLinkIsImage_filled = FeatureLink.isImage_filled();
                    // read FeatureLink.title_background_color
                    vFLaunchScreenFeatureLinkTitle_background_color = FeatureLink.getTitle_background_color();
                    // read FeatureLink.isDetail_button_enabled
                    vFLaunchScreenFeatureLinkIsDetailButtonEnabled = FeatureLink.isDetail_button_enabled();
                    // read FeatureLink.title
                    vFLaunchScreenFeatureLinkTitle = FeatureLink.getTitle();
                    // read FeatureLink.image_background_color
                    vFLaunchScreenFeatureLinkImage_background_color = FeatureLink.getImage_background_color();
                    // read FeatureLink.image_token
                    vFLaunchScreenFeatureLinkImage_token = FeatureLink.getImage_token();
                    // read FeatureLink.tint_color
                    vFLaunchScreenFeatureLinkTint_color = FeatureLink.getTint_color();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // If isDetail_button_enabled is true, boundView6 becomes VISIBLE; if false,
                // including for a null link, it becomes GONE and takes no layout space.
                if(vFLaunchScreenFeatureLinkIsDetailButtonEnabled) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read FeatureLink.isDetail_button_enabled ? View.VISIBLE : View.GONE
                iVFLaunchScreenFeatureLinkIsDetailButtonEnabledViewVISIBLEViewGONE = ((vFLaunchScreenFeatureLinkIsDetailButtonEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Background colors become plain color drawables; with the default 0 from a null link
            // the container background is fully transparent.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.bottomContainer, androidx.databinding.adapters.Converters.convertColorToDrawable(vFLaunchScreenFeatureLinkTitle_background_color));
            // The same image token goes to bindMakeSquare on three containers and to the image and
            // visibility adapters below, so all of them track one value.
            com.lanmerix.launchscreen.utils.DataBindingUtils.bindMakeSquare(this.bottomContainer, vFLaunchScreenFeatureLinkImage_token);
            com.lanmerix.launchscreen.utils.DataBindingUtils.bindMakeSquare(this.itemNotDownloadedContainer, vFLaunchScreenFeatureLinkImage_token);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.linkTextView, vFLaunchScreenFeatureLinkTitle);
            // The tint color serves twice: as the title's text color here and as the image tint of
            // boundView6 below.
            this.linkTextView.setTextColor(vFLaunchScreenFeatureLinkTint_color);
            com.lanmerix.launchscreen.utils.DataBindingUtils.bindMakeSquare(this.boundView1, vFLaunchScreenFeatureLinkImage_token);
            com.lanmerix.launchscreen.utils.DataBindingUtils.bindImageTokenCenterCrop(this.boundView3, vFLaunchScreenFeatureLinkImage_token);
            com.lanmerix.launchscreen.utils.DataBindingUtils.bindImageScaleType(this.boundView3, vFLaunchScreenFeatureLinkIsImage_filled);
            this.boundView6.setVisibility(iVFLaunchScreenFeatureLinkIsDetailButtonEnabledViewVISIBLEViewGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.topContainer, androidx.databinding.adapters.Converters.convertColorToDrawable(vFLaunchScreenFeatureLinkImage_background_color));
            com.lanmerix.launchscreen.utils.DataBindingUtils.bindVisibilityIfImage(this.topContainer, vFLaunchScreenFeatureLinkImage_token);
            // setImageTintList exists only from API 21, so on older Android versions the icon
            // keeps its own colors while the title text is still tinted.
            if (getBuildSdkInt() >= 21) {
                this.boundView6.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(vFLaunchScreenFeatureLinkTint_color));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): featureLink
        flag 1 (0x2L): null
        flag 2 (0x4L): android.view.View.GONE
        flag 3 (0x8L): android.view.View.VISIBLE
    flag mapping end*/
}
