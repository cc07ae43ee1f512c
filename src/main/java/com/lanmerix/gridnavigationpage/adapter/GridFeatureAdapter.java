/*
 * Binds the grid page's entries to items of a single layout and sizes each item from the page
 * settings. The constructor takes the entry list and converts the page's even and odd entry
 * heights from dp to pixels. onBindViewHolder then either gives alternating fixed heights or
 * divides the recycler's height among the rows. It also spaces columns with half the inter-item
 * gap and toggles a not-downloaded overlay. The page, the binding and the app token are read back
 * through the owning VFGridNavigationPageActivity, so the adapter must be created with the
 * activity that hosts the recycler.
 */
package com.lanmerix.gridnavigationpage.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.codebase.R;
import com.lanmerix.gridnavigationpage.activities.VFGridNavigationPageActivity;
import com.lanmerix.gridnavigationpage.config.VFGridNavigationPageFeature;
import com.lanmerix.gridnavigationpage.models.VFGridNavigationEntry;
import com.lanmerix.gridnavigationpage.models.VFGridNavigationPage;
import com.lanmerix.gridnavigationpage.utils.DataBindingUtils;
import com.lanmerix.gridnavigationpage.viewholder.MyViewHolder;

import java.util.List;

public class GridFeatureAdapter extends SingleLayoutAdapter {
    /**
     * Taken from the page at construction; a null list makes getItemCount return 0.
     */
    private List<VFGridNavigationEntry> entryList;
    /**
     * When true, items take the fixed even and odd heights instead of a share of the recycler's
     * height.
     */
    private boolean useScrollable = false;
    /**
     * Pixel heights for even and odd positions; these starting values are always replaced in the
     * constructor.
     */
    private int evenHeight = 300;
    private int oddHeight = 200;
    private VFGridNavigationPageActivity activity;

    public GridFeatureAdapter(int id, VFGridNavigationPageFeature feature, VFGridNavigationPageActivity activity) {
        super(id);
        this.entryList = feature.getGridNavigationPage().getEntries();
        this.activity = activity;

        // This is the density scale (480 dpi gives 3), applied to the configured entry
        // heights below.
        float dpsToPix = activity.getResources().getDisplayMetrics().densityDpi / 160f;

        VFGridNavigationPage page = feature.getGridNavigationPage();
        this.useScrollable = page.isUseScrollableEntries();
        // An even entry height of 100 at density 3 becomes 300 px; the fraction is truncated by
        // the int cast.
        this.evenHeight =  (int) (page.getEvenEntryHeight() * dpsToPix);
        this.oddHeight =  (int) (page.getOddEntryHeight() * dpsToPix);
    }

    @Override
    protected Object getObjForPosition(int position) {
        return entryList.get(position);
    }

    @Override
    public int getItemCount() {
        if (entryList == null)
            return 0;
        return entryList.size();
    }

    @Override
    protected Object getActivity() {
        return activity;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final VFGridNavigationPage page =
                ((VFGridNavigationPageActivity) getActivity()).getFeature().getGridNavigationPage();

        final List<VFGridNavigationEntry> entries = page.getEntries();


        // The entry's title mode decides, through DataBindingUtils, how the icon and title
        // container is shown.
        final View titleModeContainer = holder.itemView.findViewById(R.id.iconTitleLinearContainer);
        final VFGridNavigationEntry.VFTitleMode titleMode = entries.get(position).getTitleMode();
        DataBindingUtils.bindTitleMode(titleModeContainer,titleMode);


        // Scrollable mode gives the icon and the background image alternating heights: position 0
        // uses evenHeight and position 3 uses oddHeight. The casts require these views to sit in a
        // FrameLayout and a LinearLayout respectively.
        if(useScrollable) {

            FrameLayout.LayoutParams llItemBg = (FrameLayout.LayoutParams) holder.itemView.findViewById(R.id.iv_item_background_image).getLayoutParams();

            LinearLayout.LayoutParams llEntryImage = (LinearLayout.LayoutParams) holder.itemView.findViewById(R.id.iconImageView).getLayoutParams();

            int height;
            if (position % 2 != 0) {
                height = oddHeight;
            } else {
                height = evenHeight;

            }

            llEntryImage.height = height;
            llItemBg.height = height;


            holder.itemView.findViewById(R.id.iv_item_background_image).setLayoutParams(llItemBg);


            holder.itemView.findViewById(R.id.iconImageView).setLayoutParams(llEntryImage);

        }else{
            // In fill mode each row gets an equal share of the recycler's current height, so the
            // result depends on the recycler having been measured.
            int height_recyclerview = ((VFGridNavigationPageActivity) getActivity()).getBinding().centerRecycler.getHeight();


           View viewholderRoot =  holder.itemView.findViewById(R.id.viewholder_root);

            ViewGroup.LayoutParams llViewholderRoot = viewholderRoot.getLayoutParams();

            ViewGroup.LayoutParams llItemBg = ((ImageView)(holder.itemView.findViewById(R.id.iv_item_background_image))).getLayoutParams();


            int height;
            if (entries.size() == 0) {
                height = height_recyclerview;
                llViewholderRoot.height = height;
                llItemBg.height = height;

            } else {
                // Split the recycler height over the rounded-up number of rows, at least one
                height  = height_recyclerview / Math.max(1, (int) Math.ceil(entries.size() / (double) page.getNumberOfColumns()));
                // The row count is the quotient rounded up. For example, 7 entries in 2 columns gives
                // 3.5, rounded up to 4 rows; a 1200 px recycler then gives 300 px per entry.
                llViewholderRoot.height = height;
                llItemBg.height = height;

            }

            float dpsToPix = activity.getResources().getDisplayMetrics().densityDpi / 160f;
            // The inter-item space, converted from dp, is taken off the share. With 300 px per
            // entry and a space of 8 at density 3, the root becomes 276 px.
            llViewholderRoot.height -= (int) (page.getInterItemSpace()*dpsToPix);
            llItemBg.height -= (int) (page.getInterItemSpace()*dpsToPix);

            viewholderRoot.setLayoutParams(llViewholderRoot);

        }



        // Column spacing applies only to grids with a positive space. With 3 columns and a space
        // of 8 at density 3, half the space is 12 px. Position 0 gets (0, top, 12, 0), position 1
        // gets (12, top, 12, 0) and position 2 gets (12, top, 0, 0). The bottom margin is always
        // set to 0, and later rows keep their existing top margin.
        if (page.getNumberOfColumns() > 1 && page.getInterItemSpace()>0) {
            float dpsToPix = holder.itemView.getContext().getResources().getDisplayMetrics().densityDpi / 160f;

            ViewGroup.LayoutParams ll = holder.itemView.getLayoutParams();


            try {

                if (position % page.getNumberOfColumns() == 0) {
                    ((FrameLayout.LayoutParams) ll).setMargins(0, ((FrameLayout.LayoutParams) ll).topMargin, (int) ((page.getInterItemSpace() / 2) * dpsToPix), 0);
                } else if (position % page.getNumberOfColumns() - 1 == 0) {

                    ((FrameLayout.LayoutParams) ll).setMargins((int) ((page.getInterItemSpace() / 2) * dpsToPix), ((FrameLayout.LayoutParams) ll).topMargin, (int) ((page.getInterItemSpace() / 2) * dpsToPix), 0);
                } else {
                    ((FrameLayout.LayoutParams) ll).setMargins((int) ((page.getInterItemSpace() / 2) * dpsToPix), ((FrameLayout.LayoutParams) ll).topMargin, 0, 0);
                }


                // Items in the first row, whose positions are below the column count, get a top
                // margin of 0.
                if (position < page.getNumberOfColumns()) {
                    ((FrameLayout.LayoutParams) ll).setMargins(((FrameLayout.LayoutParams) ll).leftMargin, 0, ((FrameLayout.LayoutParams) ll).rightMargin, ((FrameLayout.LayoutParams) ll).bottomMargin);
                }


            } catch (ClassCastException e) {
                // Under the GridLayoutManager used for more than one column, the item's params are
                // GridLayoutManager.LayoutParams. The FrameLayout cast therefore throws before any
                // margin is set, and this branch applies the same margins through that type.
                if (position % page.getNumberOfColumns() == 0) {
                    ((GridLayoutManager.LayoutParams) ll).setMargins(0, ((GridLayoutManager.LayoutParams) ll).topMargin, (int) ((page.getInterItemSpace() / 2) * dpsToPix), 0);
                } else if (position % page.getNumberOfColumns() - 1 == 0) {

                    ((GridLayoutManager.LayoutParams) ll).setMargins((int) ((page.getInterItemSpace() / 2) * dpsToPix), ((GridLayoutManager.LayoutParams) ll).topMargin, (int) ((page.getInterItemSpace() / 2) * dpsToPix), 0);
                } else {
                    ((GridLayoutManager.LayoutParams) ll).setMargins((int) ((page.getInterItemSpace() / 2) * dpsToPix), ((GridLayoutManager.LayoutParams) ll).topMargin, 0, 0);
                }


                if (position < page.getNumberOfColumns()) {
                    ((GridLayoutManager.LayoutParams) ll).setMargins(((GridLayoutManager.LayoutParams) ll).leftMargin, 0, ((GridLayoutManager.LayoutParams) ll).rightMargin, ((GridLayoutManager.LayoutParams) ll).bottomMargin);
                }
            }
            // Reassigning the params makes the item view pick up the new margins on its next
            // layout.
            holder.itemView.setLayoutParams(ll);
        }

        // The not-downloaded overlay is hidden when there is no link token, when the token has no
        // feature info, or when the item can be loaded from the database. Otherwise it is
        // shown.
        if(entries.get(position).getFeatureLinkToken() != null && !entries.get(position).getFeatureLinkToken().equals(""))
        {
            // No feature info for the linked token: hide the overlay
            if(VFFeatureInfoQuery.getFeatureInfo(
                ((VFGridNavigationPageActivity) getActivity()).getFeature().getAppToken(),
                entries.get(position).getFeatureLinkToken()) == null)
            {
                holder.itemView.findViewById(R.id.notDownloadedOverlay).setVisibility(View.GONE);
            }else if(VFEasyAtlas.isItemLoadableFromDB(holder.itemView.getContext(),
                    ((VFGridNavigationPageActivity) getActivity()).getFeature().getAppToken(),
                    VFFeatureInfoQuery.getFeatureInfo(
                            ((VFGridNavigationPageActivity) getActivity()).getFeature().getAppToken(),
                            entries.get(position).getFeatureLinkToken()))) {
                holder.itemView.findViewById(R.id.notDownloadedOverlay).setVisibility(View.GONE);
            }else{
                holder.itemView.findViewById(R.id.notDownloadedOverlay).setVisibility(View.VISIBLE);
            }
        }else{
            holder.itemView.findViewById(R.id.notDownloadedOverlay).setVisibility(View.GONE);
        }
    }


}
