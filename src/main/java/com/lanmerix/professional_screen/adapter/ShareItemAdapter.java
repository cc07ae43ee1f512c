/*
 * Shows share items as swipeable cards in a list and filters them by a case-insensitive title
 * search. filterItems builds filteredShareItems from the full list set by the constructor or
 * updateItemList, and every bind, click and count reads that filtered list by adapter position.
 * Each change to the list or the query re-runs the filter and refreshes the list. onBindViewHolder
 * fills each card from its item and from the separately supplied download tokens and
 * SmartViewShare entries. Clicks go to the hosting activity found from the view's context, and the
 * swipe buttons differ when that activity is the bookmark screen.
 */
package com.lanmerix.professional_screen.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.percentlayout.widget.PercentFrameLayout;

import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.shareBaseActivities.BaseShareItemAdapter;
import com.lanmerix.atlasclient.shareBaseActivities.SmartViewListActivity;
import com.lanmerix.atlasclient.utils.AtlasUtils;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ItemProfOverviewListBinding;
import com.lanmerix.professional_screen.activity.VFProfessionalBookmarkActivity;
import com.lanmerix.professional_screen.activity.VFProfessionalScreenActivity;
import com.lanmerix.professional_screen.model.SmartViewShare;
import com.lanmerix.professional_screen.model.VFProfessionalFeature;
import com.lanmerix.professional_screen.util.ShareItemFromDBPurger;
import com.lanmerix.smartview_collection.activity.VFSmartViewCollectionActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShareItemAdapter extends BaseShareItemAdapter {
    /**
     * Full, unfiltered list. The constructors and updateItemList store the caller's list reference
     * itself rather than a copy.
     */
    private ArrayList<ShareItem> shareItems = new ArrayList<ShareItem>();

    /**
     * Payload tokens of items being downloaded. A card shows its progress view when its token is
     * in this list.
     */
    private List<String> downloadQueueTokens = new ArrayList<>();

    /**
     * Matched by code against each item's share code to decide whether the private label is shown.
     */
    private List<SmartViewShare> smartViewShares = new ArrayList<SmartViewShare>();

    /**
     * The rows actually displayed. Adapter positions index into this list, not into shareItems.
     */
    private ArrayList<ShareItem> filteredShareItems = new ArrayList<>();

    /**
     * A null or empty query means no filtering.
     */
    private String searchQuery;

    public ShareItemAdapter(ArrayList<ShareItem> shareItems) {
        this.shareItems = shareItems;
        filterItems();
    }

    public ShareItemAdapter(ArrayList<ShareItem> shareItems, VFProfessionalFeature feature) {
        this.shareItems = shareItems;
        filterItems();
    }

    @Override
    public void setSmartViewShares(ArrayList<SmartViewShare> smartViewShares) {
        this.smartViewShares = smartViewShares;
    }

    @Override
    public void updateItemList(ArrayList<ShareItem> shareItems) {
        this.shareItems = shareItems;
        filterItems();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemProfOverviewListBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.item_prof_overview_list, parent, false);
        return new MyViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(BaseShareItemAdapter.MyViewHolder holder, final int position) {
        ItemProfOverviewListBinding binding = holder.binding;
        binding.cardView.setContentDescription(filteredShareItems.get(position).getPayload().getToken());
        try{
            // A null preview path loads the placeholder drawable directly. Otherwise the parsed
            // URI is loaded, with the placeholder shown until the image arrives.
            if(filteredShareItems.get(position).getPreviewImageUrlPath() == null){
                Picasso.get().load(R.drawable.app_icon_placeholder).into(binding.appIconImageView);
            } else {
                Picasso.get().load(Uri.parse(filteredShareItems.get(position).getPreviewImageUrlPath())).placeholder(R.drawable.app_icon_placeholder).into(binding.appIconImageView);
            }
            binding.appTitleTextView.setText(filteredShareItems.get(position).getTitle());
            setAppLastUpdated(filteredShareItems.get(position).getUpdatedAtDate(), binding);
            setCorrectState(filteredShareItems.get(position).getState(), binding);
            if (downloadQueueTokens.contains(filteredShareItems.get(position).getPayload().getToken())) {
                holder.itemView.findViewById(R.id.currentlyDownloadDingProgressView).setVisibility(View.VISIBLE);
            } else {
                holder.itemView.findViewById(R.id.currentlyDownloadDingProgressView).setVisibility(View.GONE);
            }

            if (filteredShareItems.get(position).getState() == ShareItem.State.UPDATE_AVAILABLE) {
                binding.updateAppContentButton.setVisibility(View.VISIBLE);
            } else {
                binding.updateAppContentButton.setVisibility(View.GONE);
            }

            // Only the first share with a matching code sets privateTextView. With no match, it
            // stays hidden.
            binding.privateTextView.setVisibility(View.GONE);
            for (SmartViewShare share : smartViewShares) {
                if (filteredShareItems.get(position).getShareCode().equals(share.code)) {
                    if (share.isPrivate) {
                        binding.privateTextView.setVisibility(View.VISIBLE);
                    } else {
                        binding.privateTextView.setVisibility(View.GONE);
                    }
                    break;
                }
            }

            // At click time the item is read from filteredShareItems using the position captured
            // at bind time. The host activity must be a SmartViewListActivity for the cast to
            // succeed.
            binding.cardView.setOnClickListener((View v) -> {
                ((SmartViewListActivity) AtlasUtils.getActivity(v.getContext())).checkPasswordandStartPreview(filteredShareItems.get(position));
            });

            // Asks the host activity to delete the item's content, then animates the swipe layout
            // closed. Used by the delete-content button, and by the delete button everywhere
            // except the bookmark screen.
            View.OnClickListener deleteContentOnclickListener = (View v) -> {
                ((SmartViewListActivity) AtlasUtils.getActivity(v.getContext())).deleteItem(filteredShareItems.get(position));
                holder.binding.swipeLayout.close(true, true);
            };

            // Turns literal backslash-n sequences in the label's text into real line breaks.
            binding.deleteContentButtonTextView.setText(binding.deleteContentButtonTextView.getText().toString().replace("\\n", "\n"));

            //Professional bookmark view
            if(holder.itemView.getContext() instanceof VFProfessionalBookmarkActivity) {
                // On the bookmark screen swipe is always enabled, overriding setCorrectState,
                // which disables it for NEW items. The share action is hidden there.
                binding.swipeLayout.setSwipeEnabled(true);
                binding.shareBackground.setVisibility(View.GONE);
                binding.deleteContentButton.setVisibility(View.VISIBLE);
                //bookmarks swipe
                binding.deleteButton.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.baseline_delete_forever_white_24));
                binding.deleteButtonTextView.setText(VFStringUtil.getString(holder.itemView.getContext(), "professional_bookmark_view_cell_item_delete_bookmark_button", R.string.prof_delete_bookmark));
                // NEW items show only the delete-bookmark button, at full width (widthPercent 1).
                // All other items show both buttons, each at half width (0.5).
                if(filteredShareItems.get(position).getState() == ShareItem.State.NEW) {
                    binding.deleteContentButton.setVisibility(View.GONE);
                    ((PercentFrameLayout.LayoutParams) binding.deleteButtonFrame
                            .getLayoutParams())
                            .getPercentLayoutInfo().widthPercent = 1;
                } else {
                    // make both buttons width 50%
                    binding.deleteContentButton.setVisibility(View.VISIBLE);
                    ((PercentFrameLayout.LayoutParams) binding.deleteButtonFrame
                            .getLayoutParams())
                            .getPercentLayoutInfo().widthPercent = (float) 0.5;
                }
                binding.deleteContentButton.setOnClickListener(deleteContentOnclickListener);

                // Deletes the content first, then removes the share item through the view's
                // context. That context must implement ShareItemFromDBPurger, or the cast fails.
                binding.deleteButtonBackground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteContentOnclickListener.onClick(v);
                        ((ShareItemFromDBPurger)v.getContext()).DeleteShareItemFromDB(filteredShareItems.get(position));
                    }
                });
            } else {
                binding.deleteButtonBackground.setOnClickListener(deleteContentOnclickListener);
            }

            // Sends the share request to whichever of the three activity types hosts the list.
            // With any other host nothing is shared, but the swipe layout still closes.
            binding.shareBackground.setOnClickListener((View v) -> {
                Activity activity = AtlasUtils.getActivity(v.getContext());
                if(activity instanceof VFProfessionalScreenActivity){
                    ((VFProfessionalScreenActivity) AtlasUtils.getActivity(v.getContext()))
                            .shareShareItem(filteredShareItems.get(position));
                } else if(activity instanceof VFProfessionalBookmarkActivity){
                    ((VFProfessionalBookmarkActivity) AtlasUtils.getActivity(v.getContext()))
                            .shareShareItem(filteredShareItems.get(position));
                } else if(activity instanceof  VFSmartViewCollectionActivity) {
                    ((VFSmartViewCollectionActivity) AtlasUtils.getActivity(v.getContext()))
                            .shareShareItem(filteredShareItems.get(position));
                }
                holder.binding.swipeLayout.close(true, true);
            });
        } catch (ArrayIndexOutOfBoundsException e) {
            this.notifyDataSetChanged();
            return;
        }

    }

    @Override
    public void refreshCurrentDownloads(ArrayList<String> currentDownloads){
        // Does not notify the adapter, so progress views change only when rows are next bound.
        this.downloadQueueTokens = currentDownloads;
    }

    /**
     * Formats the date in the default locale's default date style, or shows "-" when the date is
     * null. The result is inserted as the argument of the localized "last updated" string.
     */
    public void setAppLastUpdated(Calendar lastUpdated, ItemProfOverviewListBinding binding) {
        DateFormat dateFormat = SimpleDateFormat.getDateInstance();
        String formattedLastUpdate = (lastUpdated != null) ? dateFormat.format(lastUpdated.getTime()) : "-";
        String lastUpdatedText = VFStringUtil.getString(binding.getRoot().getContext(), "card_view_download_item_last_updated", R.string.app_last_updated_prof, formattedLastUpdate);
        binding.appLastUpdatedTextView.setText(lastUpdatedText);
    }

    public void setCorrectState(ShareItem.State state, ItemProfOverviewListBinding binding){
        // NEW items cannot be swiped. Each bind closes the layout so a recycled view is not left
        // open from its previous item.
        binding.swipeLayout.setSwipeEnabled(state == ShareItem.State.NEW ? false : true);
        binding.swipeLayout.close(true);

        if(state == ShareItem.State.NEW){
            binding.notDownloadedOverlayView.setVisibility(View.VISIBLE);
        } else {
            binding.notDownloadedOverlayView.setVisibility(View.GONE);
        }

        if(state == ShareItem.State.UPDATE_AVAILABLE){
            binding.updateAppContentButton.setVisibility(View.VISIBLE);
        } else{
            binding.updateAppContentButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSearchQuery(String query) {
        searchQuery = query;
        filterItems();
    }

    /**
     * Matches by case-insensitive substring on the title, so the query "rep" keeps "Quarterly
     * Report". A null or empty query keeps every item. The adapter is always notified afterwards.
     */
    protected void filterItems() {
        if (searchQuery != null && !searchQuery.equals("")) {
            filteredShareItems = new ArrayList<>();

            for (ShareItem shareItem : shareItems) {
                if (shareItem.getTitle().toLowerCase().contains(searchQuery.toLowerCase())) {
                    filteredShareItems.add(shareItem);
                }
            }
        } else {
            // A new list, so later changes to filteredShareItems never alter the caller's
            // shareItems list.
            filteredShareItems = new ArrayList<>(shareItems);
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filteredShareItems.size();
    }

    /**
     * Keeps a typed reference to this layout's binding so onBindViewHolder can reach its views
     * directly.
     */
    class MyViewHolder extends BaseShareItemAdapter.MyViewHolder {

        public ItemProfOverviewListBinding binding;

        public MyViewHolder(ItemProfOverviewListBinding itemBinding) {
            super(itemBinding);
            this.binding = itemBinding;
        }

    }
}
