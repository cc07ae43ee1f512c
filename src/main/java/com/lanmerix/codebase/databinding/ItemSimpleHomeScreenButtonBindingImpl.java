/*
 * Binds one home screen button. The feature link supplies the title and a highlighted state, and
 * the config supplies the colors for each state. Each setter stores its value, sets its dirty bit
 * (0x1 for the link, 0x2 for the config) and requests a rebind. invalidateAll sets 0x4, which also
 * installs the click listener. executeBindings derives bits 0x8 to 0x40 from the highlight state
 * to choose which colors to read, then applies background, text color, listener and title as their
 * bits require.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmerix.codebase.BR;

public class ItemSimpleHomeScreenButtonBindingImpl extends ItemSimpleHomeScreenButtonBinding implements com.lanmerix.codebase.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null because the two views are found only by their binding tags, at slots 0 and
        // 1.
        sViewsWithIds = null;
    }
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    // dirty flags, all set until the first binding
    private long mDirtyFlags = -1L;

    public ItemSimpleHomeScreenButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemSimpleHomeScreenButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.buttonRoot.setTag(null);
        this.buttonTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback24 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone gives a full pass. It falls inside the 0x7 mask that reads the link
                // and applies the colors, and inside the 0x5 mask that sets the title.
                mDirtyFlags = 0x4L;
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
        // Dispatches on the BR id. An id matching neither variable returns false, so the caller
        // knows it was not applied.
        if (BR.featureLink == variableId) {
            setFeatureLink((com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenFeatureLink) variable);
        }
        else if (BR.config == variableId) {
            setConfig((com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFeatureLink(@Nullable com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenFeatureLink FeatureLink) {
        this.mFeatureLink = FeatureLink;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers and schedules executeBindings. Bits from repeated setter
        // calls accumulate until executeBindings clears them.
        notifyPropertyChanged(BR.featureLink);
        super.requestRebind();
    }
    public void setConfig(@Nullable com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenConfig Config) {
        this.mConfig = Config;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.config);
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
        // Locals start at 0, false or null. A null config leaves every color 0, which Android
        // reads as fully transparent. A null feature link counts as not highlighted and gives a
        // null title.
        java.lang.String featureLinkTitle = null;
        com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenFeatureLink featureLink = mFeatureLink;
        int buttonColorDataBind = 0;
        int featureLinkIsHighlightedButtonHighlightColor = 0;
        com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenConfig config = mConfig;
        int buttonTextColor = 0;
        int highlightTextColor = 0;
        boolean featureLinkIsHighlighted = false;
        int buttonHighlightColorDataBind = 0;
        int configHighlightTextColorButtonTextColor = 0;

        // Any of 0x1, 0x2 or 0x4 means the highlight state must be read again, because the chosen
        // colors depend on both values.
        if ((dirtyFlags & 0x7L) != 0) {



                if (featureLink != null) {
                    // read featureLink.isHighlighted()
                    featureLinkIsHighlighted = featureLink.isHighlighted();
                }
            if((dirtyFlags & 0x7L) != 0) {
                // Bits 0x10 and 0x40 request the highlight text and background colors; 0x8 and
                // 0x20 request the normal ones. For example, a first pass with a highlighted link
                // turns flags 0x4 into 0x54, so only getHighlightTextColor and
                // getButtonHighlightColorDataBind are called.
                if(featureLinkIsHighlighted) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            // The title depends only on the feature link, so it is read only for 0x1 or 0x4. A
            // config-only change (0x2) skips it.
            if ((dirtyFlags & 0x5L) != 0) {
                if (featureLink != null) {
                    // read featureLink.title
                    featureLinkTitle = featureLink.getTitle();
                }
            }
        }

        // 0x78 is the union of the four derived bits, so config getters run only for the state
        // chosen above.
        if ((dirtyFlags & 0x78L) != 0) {

            if((dirtyFlags & 0x20L) != 0) {
                if (config != null) {
                    // read config.getButtonColorDataBind()
                    buttonColorDataBind = config.getButtonColorDataBind();
                }
            }
            if((dirtyFlags & 0x40L) != 0) {
                if(config != null) {
                    // read config.getButtonHighlightColorDataBind()
                    buttonHighlightColorDataBind = config.getButtonHighlightColorDataBind();
                }
            }


            if((dirtyFlags & 0x8L) != 0) {
                if (config != null) {
                    // read config.getButtonTextColor()
                    buttonTextColor = config.getButtonTextColor();
                }
            }

            if((dirtyFlags & 0x10L) != 0) {
                if (config != null) {
                    // read config.getHighlightTextColor()
                    highlightTextColor = config.getHighlightTextColor();
                }
            }
        }

        if((dirtyFlags & 0x7L) != 0) {
                // The highlight state picks which pair of colors is applied; the pair that was not
                // read stays 0.
                featureLinkIsHighlightedButtonHighlightColor = featureLinkIsHighlighted ? buttonHighlightColorDataBind : buttonColorDataBind;
                configHighlightTextColorButtonTextColor = featureLinkIsHighlighted ? highlightTextColor : buttonTextColor;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonRoot, androidx.databinding.adapters.Converters.convertColorToDrawable(featureLinkIsHighlightedButtonHighlightColor));
            this.buttonTextView.setTextColor(configHighlightTextColorButtonTextColor);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.buttonRoot.setOnClickListener(mCallback24);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // For example, setConfig alone gives flags 0x2, which fails the 0x5 test, so the text
            // is kept while the colors are reapplied.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonTextView, featureLinkTitle);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the field at click time, so the most recently set link is passed, which may be
        // null.
        com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenFeatureLink featureLink = mFeatureLink;

        com.lanmerix.simplehomescreen.util.DataBindingUtils.onButtonClick(callbackArg_0, featureLink);
    }
}
