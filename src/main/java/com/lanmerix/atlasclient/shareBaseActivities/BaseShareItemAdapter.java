package com.lanmerix.atlasclient.shareBaseActivities;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.codebase.databinding.ItemProfOverviewListBinding;
import com.lanmerix.professional_screen.model.SmartViewShare;

import java.util.ArrayList;

/**
 * The share item cards of the list screens (SmartViewListActivity): the items, their share
 * entries, the search query and the downloads that are running.
 */
public abstract class BaseShareItemAdapter extends RecyclerView.Adapter<BaseShareItemAdapter.MyViewHolder> {

    public abstract void setSmartViewShares(ArrayList<SmartViewShare> smartViewShares);

    public abstract void updateItemList(ArrayList<ShareItem> shareItems);

    /** The tokens of the downloads that are running or queued; the caller rebinds. */
    public abstract void refreshCurrentDownloads(ArrayList<String> currentDownloads);

    public abstract void setSearchQuery(String query);

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ItemProfOverviewListBinding binding;

        public MyViewHolder(ItemProfOverviewListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
