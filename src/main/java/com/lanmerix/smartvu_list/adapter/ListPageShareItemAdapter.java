/*
 * Keeps the full item list and a filtered copy. Any change of items or search query rebuilds the
 * copy and notifies the whole list, while shares and download tokens are only stored and show up
 * on the next bind. Binding fills a card with the preview image, title, last update date, state
 * overlays, a download indicator when the payload token is queued, and a private label from the
 * matching share. Click handlers call back into the hosting SmartViewListActivity. On the bookmark
 * activity the swipe menu removes the bookmark and, once the item is downloaded, deletes content;
 * elsewhere its delete button deletes content.
 */
package com.lanmerix.smartvu_list.adapter;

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
import com.lanmerix.professional_screen.model.SmartViewShare;
import com.lanmerix.smartvu_list.activity.VFSmartVuListPageBaseActivity;
import com.lanmerix.smartvu_list.activity.VFSmartVuListPageBookmarkActivity;
import com.lanmerix.smartvu_list.model.VFSmartVuListPageFeature;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Share item cards of the list pages, filtered by the search query on their titles. On the
 * bookmark page a card can also remove its bookmark; sharing goes through the list page.
 */
public class ListPageShareItemAdapter extends BaseShareItemAdapter {
    /**
     * The caller's list is kept by reference; only filteredShareItems is built here.
     */
    private ArrayList<ShareItem> shareItems;
    private ArrayList<ShareItem> filteredShareItems = new ArrayList<>();
    private List<SmartViewShare> smartViewShares = new ArrayList<>();
    private List<String> downloadQueueTokens = new ArrayList<>();
    /**
     * Null means no filter. An empty string also matches every title, because contains("") is
     * true.
     */
    private String searchQuery;

    public ListPageShareItemAdapter(ArrayList<ShareItem> shareItems, VFSmartVuListPageFeature feature) {
        this.shareItems = shareItems;
        // Filtering in the constructor makes getItemCount valid before any query is set.
        filterItems();
    }

    @Override
    public void setSmartViewShares(ArrayList<SmartViewShare> smartViewShares) {
        // No notify happens here, so share changes appear on the next bind.
        this.smartViewShares = smartViewShares;
    }

    @Override
    public void updateItemList(ArrayList<ShareItem> shareItems) {
        this.shareItems = shareItems;
        filterItems();
    }

    @Override
    public void refreshCurrentDownloads(ArrayList<String> currentDownloads) {
        this.downloadQueueTokens = currentDownloads;
    }

    @Override
    public void setSearchQuery(String query) {
        searchQuery = query;
        filterItems();
    }

    private void filterItems() {
        // A fresh list is built rather than clearing the old one.
        filteredShareItems = new ArrayList<>();
        for (ShareItem shareItem : shareItems) {
            // The match is a case-insensitive substring: the query "Pump" matches the title "Water
            // pump A".
            if (searchQuery == null || shareItem.getTitle().toLowerCase().contains(searchQuery.toLowerCase())) {
                filteredShareItems.add(shareItem);
            }
        }
        // The whole list is refreshed, because filtering can add, remove or reorder any position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filteredShareItems.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemProfOverviewListBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_prof_overview_list, parent, false);
        return new MyViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ItemProfOverviewListBinding binding = holder.binding;
        ShareItem item = filteredShareItems.get(position);
        // The card's content description is set to the payload token.
        binding.cardView.setContentDescription(item.getPayload().getToken());
        // With no preview path, only the placeholder is shown. Otherwise the placeholder shows
        // until the image loads.
        if (item.getPreviewImageUrlPath() == null) {
            Picasso.get().load(R.drawable.app_icon_placeholder).into(binding.appIconImageView);
        } else {
            Picasso.get().load(Uri.parse(item.getPreviewImageUrlPath())).placeholder(R.drawable.app_icon_placeholder).into(binding.appIconImageView);
        }
        binding.appTitleTextView.setText(item.getTitle());
        // "-" stands in when there is no update date. A date is formatted in the device's default
        // date style.
        String lastUpdated = item.getUpdatedAtDate() == null ? "-" : DateFormat.getDateInstance().format(item.getUpdatedAtDate().getTime());
        binding.appLastUpdatedTextView.setText(VFStringUtil.getString(binding.getRoot().getContext(), "card_view_download_item_last_updated", R.string.app_last_updated_prof, lastUpdated));

        // A NEW item is one whose content is not downloaded yet. Its swipe menu is disabled and
        // the overlay is shown.
        boolean isNew = item.getState() == ShareItem.State.NEW;
        binding.swipeLayout.setSwipeEnabled(!isNew);
        // Recycled holders may have been left open, so every bind starts with the swipe menu
        // closed.
        binding.swipeLayout.close(true);
        binding.notDownloadedOverlayView.setVisibility(isNew ? View.VISIBLE : View.GONE);
        binding.updateAppContentButton.setVisibility(item.getState() == ShareItem.State.UPDATE_AVAILABLE ? View.VISIBLE : View.GONE);
        binding.currentlyDownloadDingProgressView.setVisibility(downloadQueueTokens.contains(item.getPayload().getToken()) ? View.VISIBLE : View.GONE);
        // The private label is reset, then set from the first share with the same code. With no
        // match it stays hidden.
        binding.privateTextView.setVisibility(View.GONE);
        for (SmartViewShare share : smartViewShares) {
            if (item.getShareCode().equals(share.code)) {
                binding.privateTextView.setVisibility(share.isPrivate ? View.VISIBLE : View.GONE);
                break;
            }
        }

        // The host must be a SmartViewListActivity, because the cast and every click handler
        // depend on it.
        SmartViewListActivity activity = (SmartViewListActivity) AtlasUtils.getActivity(holder.itemView.getContext());
        binding.cardView.setOnClickListener(v -> activity.checkPasswordandStartPreview(item));
        // Both delete paths run this handler: it deletes the content, then closes the swipe menu.
        View.OnClickListener deleteContent = v -> {
            activity.deleteItem(item);
            binding.swipeLayout.close(true, true);
        };
        // A literal backslash-n in the label text is turned into a real line break.
        binding.deleteContentButtonTextView.setText(binding.deleteContentButtonTextView.getText().toString().replace("\\n", "\n"));

        if (activity instanceof VFSmartVuListPageBookmarkActivity) {
            // A bookmark can be removed in any state; the content only once it is downloaded.
            binding.swipeLayout.setSwipeEnabled(true);
            binding.shareBackground.setVisibility(View.GONE);
            binding.deleteButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.baseline_delete_forever_white_24));
            binding.deleteButtonTextView.setText(VFStringUtil.getString(activity, "professional_bookmark_view_cell_item_delete_bookmark_button", R.string.prof_delete_bookmark));
            binding.deleteContentButton.setVisibility(isNew ? View.GONE : View.VISIBLE);
            ((PercentFrameLayout.LayoutParams) binding.deleteButtonFrame.getLayoutParams()).getPercentLayoutInfo().widthPercent = isNew ? 1f : 0.5f;
            binding.deleteContentButton.setOnClickListener(deleteContent);
            binding.deleteButtonBackground.setOnClickListener(v -> {
                activity.DeleteShareItemFromDB(item);
                binding.swipeLayout.close(true, true);
            });
        } else {
            binding.deleteButtonBackground.setOnClickListener(deleteContent);
        }
        // The activity is cast to VFSmartVuListPageBaseActivity to share the item. On the bookmark
        // page this background is hidden, but the listener is still set.
        binding.shareBackground.setOnClickListener(v -> {
            ((VFSmartVuListPageBaseActivity) activity).shareShareItem(item);
            binding.swipeLayout.close(true, true);
        });
    }
}
