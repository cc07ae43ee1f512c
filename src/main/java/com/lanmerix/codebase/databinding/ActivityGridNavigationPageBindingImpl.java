/*
 * Connects a grid navigation page's views to three bound variables through the androidx data
 * binding framework. The constructor finds thirteen views, builds four click listeners and calls
 * invalidateAll. Each setter that matters ORs a bit into mDirtyFlags and requests a rebind, and
 * executeBindings later takes and clears those bits to decide which groups of views to refresh.
 * Page data drives the header, nav bar items, separators, footer and background, while app style
 * colors and the click listeners are applied only on a full invalidation. Clicks come back through
 * _internalCallbackOnClick, which reads the current page and feature at click time and forwards
 * the chosen nav bar item's link token.
 */
package com.lanmerix.codebase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmerix.codebase.BR;

/**
 * The constructor passes this binding as the Listener of each OnClickListener, so clicks arrive at
 * _internalCallbackOnClick carrying the id given to that listener.
 */
public class ActivityGridNavigationPageBindingImpl extends ActivityGridNavigationPageBinding implements com.lanmerix.codebase.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id table, so mapBindings locates every view through
        // its binding tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Root RelativeLayout taken from slot 0 of the bindings array.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The four listeners are built once in the constructor and never replaced.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    /**
     * mapBindings walks the root and fills a 13-slot array. Slot 0 is the root, and slots 1 to 12
     * are the child views handed to the parent constructor below.
     */
    public ActivityGridNavigationPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityGridNavigationPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked. Each cast fails with
        // ClassCastException if its slot holds a different view type.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // Tags are cleared once mapBindings has used them to find the views.
        this.centerRecycler.setTag(null);
        this.footerFrame.setTag(null);
        this.footerSeperator.setTag(null);
        this.headerFrame.setTag(null);
        this.ibNavBarLeft.setTag(null);
        this.ibNavBarRight.setTag(null);
        this.ivLogo.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.navbarSeperator.setTag(null);
        this.recyclerBG.setTag(null);
        this.tvNavBarLeft.setTag(null);
        this.tvNavBarRight.setTag(null);
        this.tvTitle.setTag(null);
        // Records this binding on the root view, so a later bind call on the same view can find
        // it.
        setRootTag(root);
        // listeners
        mCallback11 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 4);
        // Together with mCallback11 (id 4), these ids are 1 for the left icon, 2 for the left
        // title, 3 for the right icon and 4 for the right title. Each id has a matching case in
        // _internalCallbackOnClick.
        mCallback9 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 2);
        mCallback8 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.lanmerix.codebase.generated.callback.OnClickListener(this, 3);
        // This sets only the full-invalidation bit, so the first executeBindings refreshes the
        // page views and also applies the style colors and listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags happens under the lock on this binding, so a setter
        // on another thread cannot interleave with executeBindings taking the flags.
        synchronized(this) {
                // This assigns rather than ORs, because 0x8 passes both executeBindings tests (0x8
                // & 0xa = 0x8, and 0x8 & 0x8 = 0x8). Any page or feature bit set earlier becomes
                // redundant.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones initial value, so this reports true from
            // construction until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a variable by its BR id to the typed setter. An unknown id returns false and
        // changes nothing, a wrong type for a known id throws ClassCastException from the cast,
        // and null is accepted.
        boolean variableSet = true;
        if (BR.activity == variableId) {
            setActivity((com.lanmerix.gridnavigationpage.activities.VFGridNavigationPageActivity) variable);
        }
        else if (BR.page == variableId) {
            setPage((com.lanmerix.gridnavigationpage.models.VFGridNavigationPage) variable);
        }
        else if (BR.feature == variableId) {
            setFeature((com.lanmerix.gridnavigationpage.config.VFGridNavigationPageFeature) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.lanmerix.gridnavigationpage.activities.VFGridNavigationPageActivity Activity) {
        // Only stores the activity: no dirty bit is set and no rebind is requested, and neither
        // executeBindings nor the click handler reads it.
        this.mActivity = Activity;
    }
    @Override
    public void setPage(@Nullable com.lanmerix.gridnavigationpage.models.VFGridNavigationPage Page) {
        this.mPage = Page;
        synchronized(this) {
            // Bit 0x2 makes the next executeBindings refresh every page-driven view.
            // notifyPropertyChanged tells observers that page changed, and requestRebind schedules
            // the pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.page);
        super.requestRebind();
    }
    @Override
    public void setFeature(@Nullable com.lanmerix.gridnavigationpage.config.VFGridNavigationPageFeature Feature) {
        this.mFeature = Feature;
        synchronized(this) {
            // Bit 0x4 matches neither executeBindings test (0x4 & 0xa = 0, and 0x4 & 0x8 = 0), so
            // a feature change alone updates no view. The feature is only read when a nav bar item
            // is clicked.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.feature);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means a setter running during this pass sets
        // fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain when page or a nav bar item is null. Int 0 is View.VISIBLE for the
        // visibility values, a zero height for the separators and a transparent color drawable,
        // and strings and paths stay null.
        int appStyleForegroundColor = 0;
        boolean pageFooterItemsEmpty = false;
        int pageTitleVisibility = 0;
        String pageBackgroundImagePath = null;
        String pageRightNavBarItemTitle = null;
        int pageRightNavBarItemTitleVisibility = 0;
        int pageRightNavBarItemTintColor = 0;
        int appStyleTintColor = 0;
        int pageRightNavBarItemIconVisibility = 0;
        int pageNavBarSeparatorHeight = 0;
        java.util.List<com.lanmerix.gridnavigationpage.models.VFGridNavigationPageFooterItem> pageFooterItems = null;
        int pageLeftNavBarItemIconVisibility = 0;
        com.lanmerix.gridnavigationpage.models.VFGridNavigationPageNavBarItem pageRightNavBarItem = null;
        String pageLeftNavBarItemTitle = null;
        com.lanmerix.gridnavigationpage.models.VFGridNavigationPageNavBarItem pageLeftNavBarItem = null;
        int pageLeftNavBarItemTintColor = 0;
        java.lang.String pageRightNavBarItemIconPath = null;
        int pageNavBarSeparatorColor = 0;
        int pageFooterItemsSize = 0;
        int pageTitleBarHeight = 0;
        java.lang.String pageLeftNavBarItemIconPath = null;
        int pageLeftNavBarItemTitleVisibility = 0;
        java.lang.String pageNavBarLogoPath = null;
        java.lang.String pageNavBarTitle = null;
        int pageFooterItemsSizeInt0ViewVISIBLEViewGONE = 0;
        // mPage is read once, so the whole pass works from one page object.
        com.lanmerix.gridnavigationpage.models.VFGridNavigationPage page = mPage;

        // 0xa covers page (0x2) and full invalidation (0x8). For example, setPage alone gives 0x2
        // & 0xa = 0x2, so page values are read.
        if ((dirtyFlags & 0xaL) != 0) {
            // read page
            if (page != null) {
                // read page.navBarSeparatorHeight
                pageNavBarSeparatorHeight = page.getNavBarSeparatorHeight();
                // read page.titleBarHeight
                pageTitleBarHeight = page.getTitleBarHeight();
                // read page.navBarLogoPath
                pageNavBarLogoPath = page.getNavBarLogoPath();
                // read page.backgroundImagePath
                pageBackgroundImagePath = page.getBackgroundImagePath();
                // read page.rightNavBarItem
                pageRightNavBarItem = page.getRightNavBarItem();
                // read page.leftNavBarItem
                pageLeftNavBarItem = page.getLeftNavBarItem();
                // read page.navBarTitle
                pageNavBarTitle = page.getNavBarTitle();
                // read page.footerItems
                pageFooterItems = page.getFooterItems();
                // read page.navBarSeparatorColor
                pageNavBarSeparatorColor = page.getNavBarSeparatorColor();
                // read page.titleVisibility
                pageTitleVisibility = page.getTitleVisibility();
            }

            // Nav bar items are read only when present. A missing item leaves its icon path and
            // title null and its visibilities and tint at 0; the left item below works the same
            // way.
            if (pageRightNavBarItem != null) {
                // read page.rightNavBarItem.title
                pageRightNavBarItemTitle = pageRightNavBarItem.getTitle();
                // read page.rightNavBarItem.iconPath
                pageRightNavBarItemIconPath = pageRightNavBarItem.getIconPath();
                // read page.rightNavBarItem.titleVisibility
                pageRightNavBarItemTitleVisibility = pageRightNavBarItem.getTitleVisibility();
                // read page.rightNavBarItem.tintColor
                pageRightNavBarItemTintColor = pageRightNavBarItem.getTintColor();
                // read page.rightNavBarItem.iconVisibility
                pageRightNavBarItemIconVisibility = pageRightNavBarItem.getIconVisibility();
            }
            if (pageLeftNavBarItem != null) {
                // read page.leftNavBarItem.iconVisibility
                pageLeftNavBarItemIconVisibility = pageLeftNavBarItem.getIconVisibility();
                // read page.leftNavBarItem.title
                pageLeftNavBarItemTitle = pageLeftNavBarItem.getTitle();
                // read page.leftNavBarItem.titleVisibility
                pageLeftNavBarItemTitleVisibility = pageLeftNavBarItem.getTitleVisibility();
                // read page.leftNavBarItem.iconPath
                pageLeftNavBarItemIconPath = pageLeftNavBarItem.getIconPath();
                // read page.leftNavBarItem.tintColor
                pageLeftNavBarItemTintColor = pageLeftNavBarItem.getTintColor();
            }
            // A null footer list leaves size 0 and empty false, while an empty list gives size 0
            // and empty true. Both hide the footer, but only the empty list passes true to
            // bindAlignParentBottom.
            if (pageFooterItems != null) {
                // read page.footerItems.size()
                pageFooterItemsSize = pageFooterItems.size();
                // read page.footerItems.isEmpty()
                pageFooterItemsEmpty = pageFooterItems.isEmpty();
            }

            // read page.footerItems.size() > 0
            boolean pageFooterItemsSizeInt0 = (pageFooterItemsSize) > (0);
            // Example: three footer items give 3 > 0, so the footer frame and its separator get
            // View.VISIBLE, while zero items or a null list give View.GONE. The 0x20 and 0x10 bits
            // go only into the local copy and never reach mDirtyFlags.
            if (pageFooterItemsSizeInt0) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
            // read page.footerItems.size() > 0 ? View.VISIBLE : View.GONE
            pageFooterItemsSizeInt0ViewVISIBLEViewGONE = ((pageFooterItemsSizeInt0) ? (View.VISIBLE) : (View.GONE));
        }

        // Style colors come from static getters on VFAppStyle and are read only on a full
        // invalidation, so a style change shows only after invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            // read VFAppStyle.getForegroundColor()
            appStyleForegroundColor = com.lanmerix.appstyle_feature.VFAppStyle.getForegroundColor();
            // read VFAppStyle.getTintColor()
            appStyleTintColor = com.lanmerix.appstyle_feature.VFAppStyle.getTintColor();
        }

        // The nav bar and footer separators share one height and one color, and the footer
        // separator shares the footer frame's visibility.
        if ((dirtyFlags & 0xaL) != 0) {
                com.lanmerix.gridnavigationpage.utils.DataBindingUtils.bindAlignParentBottom(this.centerRecycler, pageFooterItemsEmpty);
                this.footerFrame.setVisibility(pageFooterItemsSizeInt0ViewVISIBLEViewGONE);
                com.lanmerix.gridnavigationpage.utils.DataBindingUtils.bindLayoutHeightPx(this.footerSeperator, pageNavBarSeparatorHeight);
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.footerSeperator, androidx.databinding.adapters.Converters.convertColorToDrawable(pageNavBarSeparatorColor));
                this.footerSeperator.setVisibility(pageFooterItemsSizeInt0ViewVISIBLEViewGONE);
                com.lanmerix.gridnavigationpage.utils.DataBindingUtils.bindLayoutHeightPx(this.headerFrame, pageTitleBarHeight);
                com.lanmerix.gridnavigationpage.utils.DataBindingUtils.loadImageFit(this.ibNavBarLeft, pageLeftNavBarItemIconPath);
                this.ibNavBarLeft.setVisibility(pageLeftNavBarItemIconVisibility);
                com.lanmerix.gridnavigationpage.utils.DataBindingUtils.loadImageFit(this.ibNavBarRight, pageRightNavBarItemIconPath);
                this.ibNavBarRight.setVisibility(pageRightNavBarItemIconVisibility);
                com.lanmerix.gridnavigationpage.utils.DataBindingUtils.loadImageFit(this.ivLogo, pageNavBarLogoPath);
                com.lanmerix.gridnavigationpage.utils.DataBindingUtils.bindLayoutHeightPx(this.navbarSeperator, pageNavBarSeparatorHeight);
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.navbarSeperator, androidx.databinding.adapters.Converters.convertColorToDrawable(pageNavBarSeparatorColor));
                com.lanmerix.gridnavigationpage.utils.DataBindingUtils.loadImage(this.recyclerBG, pageBackgroundImagePath);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNavBarLeft, pageLeftNavBarItemTitle);
                this.tvNavBarLeft.setTextColor(pageLeftNavBarItemTintColor);
                this.tvNavBarLeft.setVisibility(pageLeftNavBarItemTitleVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNavBarRight, pageRightNavBarItemTitle);
                this.tvNavBarRight.setTextColor(pageRightNavBarItemTintColor);
                this.tvNavBarRight.setVisibility(pageRightNavBarItemTitleVisibility);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, pageNavBarTitle);
                this.tvTitle.setVisibility(pageTitleVisibility);
        }
        // Header and footer backgrounds and the title color follow the app style. Because the
        // listener objects never change, attaching them once per full invalidation is enough, so
        // page changes skip this block.
        if ((dirtyFlags & 0x8L) != 0) {
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.footerFrame, androidx.databinding.adapters.Converters.convertColorToDrawable(appStyleForegroundColor));
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.headerFrame, androidx.databinding.adapters.Converters.convertColorToDrawable(appStyleForegroundColor));
                this.ibNavBarLeft.setOnClickListener(mCallback8);
                this.ibNavBarRight.setOnClickListener(mCallback10);
                this.tvNavBarLeft.setOnClickListener(mCallback9);
                this.tvNavBarRight.setOnClickListener(mCallback11);
                this.tvTitle.setTextColor(appStyleTintColor);
        }
    }
    /**
     * mFeature and mPage are read at click time rather than taken from the last executeBindings. A
     * click after setPage but before the rebind therefore already uses the new page's nav bar
     * item, and a null feature is passed on unchecked.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // feature
        com.lanmerix.gridnavigationpage.config.VFGridNavigationPageFeature feature = mFeature;
        // page != null
        boolean pageJavaLangObjectNull = false;
        // page.rightNavBarItem
        com.lanmerix.gridnavigationpage.models.VFGridNavigationPageNavBarItem pageRightNavBarItem = null;
        // page
        com.lanmerix.gridnavigationpage.models.VFGridNavigationPage page = mPage;
        // page.leftNavBarItem
        com.lanmerix.gridnavigationpage.models.VFGridNavigationPageNavBarItem pageLeftNavBarItem = null;
        // page.rightNavBarItem != null
        boolean pageRightNavBarItemJavaLangObjectNull = false;
        // page.leftNavBarItem != null
        boolean pageLeftNavBarItemJavaLangObjectNull = false;


        // Ids 1 and 2 act on the left item, and 3 and 4 on the right. A null page or a missing
        // item makes the click do nothing, and an id with no case is ignored.
        switch(sourceId) {
            case 4: {
                pageJavaLangObjectNull = (page) != (null);
                if (pageJavaLangObjectNull) {


                    pageRightNavBarItem = page.getRightNavBarItem();

                    pageRightNavBarItemJavaLangObjectNull = (pageRightNavBarItem) != (null);
                    if (pageRightNavBarItemJavaLangObjectNull) {




                        com.lanmerix.gridnavigationpage.utils.DataBindingUtils.onFeatureOrActionClicked(callbackArg_0, pageRightNavBarItem.getFeatureLinkToken(), feature);
                    }
                }
                break;
            }
            case 2: {
                pageJavaLangObjectNull = (page) != (null);
                if (pageJavaLangObjectNull) {


                    pageLeftNavBarItem = page.getLeftNavBarItem();

                    pageLeftNavBarItemJavaLangObjectNull = (pageLeftNavBarItem) != (null);
                    if (pageLeftNavBarItemJavaLangObjectNull) {




                        com.lanmerix.gridnavigationpage.utils.DataBindingUtils.onFeatureOrActionClicked(callbackArg_0, pageLeftNavBarItem.getFeatureLinkToken(), feature);
                    }
                }
                break;
            }
            case 1: {
                pageJavaLangObjectNull = (page) != (null);
                if (pageJavaLangObjectNull) {


                    pageLeftNavBarItem = page.getLeftNavBarItem();

                    pageLeftNavBarItemJavaLangObjectNull = (pageLeftNavBarItem) != (null);
                    if (pageLeftNavBarItemJavaLangObjectNull) {




                        com.lanmerix.gridnavigationpage.utils.DataBindingUtils.onFeatureOrActionClicked(callbackArg_0, pageLeftNavBarItem.getFeatureLinkToken(), feature);
                    }
                }
                break;
            }
            case 3: {
                pageJavaLangObjectNull = (page) != (null);
                if (pageJavaLangObjectNull) {


                    pageRightNavBarItem = page.getRightNavBarItem();

                    pageRightNavBarItemJavaLangObjectNull = (pageRightNavBarItem) != (null);
                    if (pageRightNavBarItemJavaLangObjectNull) {




                        com.lanmerix.gridnavigationpage.utils.DataBindingUtils.onFeatureOrActionClicked(callbackArg_0, pageRightNavBarItem.getFeatureLinkToken(), feature);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): page
        flag 2 (0x4L): feature
        flag 3 (0x8L): null (set by invalidateAll)
    flag mapping end*/
}
