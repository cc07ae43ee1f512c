/*
 * Concrete binding for onboarding_no_internet that fills both text views from string resources.
 * mapBindings gathers five views: the card root at 0, two text views found by tag at 1 and 2, and
 * the two icons found by id at 3 and 4. All but the private warningTextView go to the superclass.
 * The constructor ends with invalidateAll, so the first executeBindings pushes the texts through
 * DataBindingAdapters.setAtlasStringToView. Later passes do so only after another invalidateAll.
 */
package com.lanmerix.codebase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmerix.codebase.R;
import com.lanmerix.professional_screen.util.DataBindingAdapters;

public class OnboardingNoInternetBindingImpl extends OnboardingNoInternetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.noInternetIconImageView, 3);
        sViewsWithIds.put(R.id.noInternetCloseIcon, 4);
    }

    /**
     * Held here because no public field exposes it; it is the view at index 2 and receives the
     * warning text.
     */
    @NonNull
    private final TextView warningTextView;

    public OnboardingNoInternetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private OnboardingNoInternetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
                , (TextView) bindings[1]
                , (CardView) bindings[0]
        );
        this.warningTextView = (TextView) bindings[2];
        // Removes the tags mapBindings used to find these three views by position, leaving their
        // plain tag free for other use.
        this.warningTextView.setTag(null);
        this.offlineTitleTextView.setTag(null);
        this.onboardingNoInternetCard.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x1 is the only flag. After the constructor's invalidateAll the word is 1, so 1 &
        // 0x1 is nonzero and both texts are set; with flags at 0 nothing is rewritten. Each call
        // passes the view, a key name and the text from R.string.
        if ((dirtyFlags & 0x1L) != 0) {
            DataBindingAdapters.setAtlasStringToView(this.warningTextView, "onboarding_offline_warning_text", this.warningTextView.getResources().getString(R.string.onboarding_offline_warning_text));
            DataBindingAdapters.setAtlasStringToView(this.offlineTitleTextView, "onboarding_offline_warning_title", this.offlineTitleTextView.getResources().getString(R.string.onboarding_offline_warning_title));
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
}
