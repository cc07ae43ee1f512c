/*
 * Binds shared items into swipeable RecyclerView rows with a title search filter and a per-row
 * download-in-progress marker, keeping the full list in shareItemList and the shown subset in
 * filteredShareItems. Rows of NEW items cannot be swiped, icons load without rounding and no date
 * text is written. Row taps, the update button and the delete action reach listeners through weak
 * references. The share action is wired in onBindViewHolder and builds its text from the adapter's
 * context. Deletion runs the delete listener on a background thread behind a blocking progress
 * dialog.
 */
package com.lanmerix.preview_app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.preview_app.R;
import com.lanmerix.preview_app.Utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public class FeaturedListAdapter extends RecyclerView.Adapter<FeaturedListAdapter.ViewHolder> {

    private static final int appIconCornerRadius = 1;
    private static int secondsForUndo;

    private Context context;
    /**
     * Source list; filterItems reads it on every call, so it must be set before the first filter.
     */
    private List<ShareItem> shareItemList;
    /**
     * Rows shown; filterItems replaces it with a new list each time.
     */
    private ArrayList<ShareItem> filteredShareItems;
    private WeakReference<ClickListener> clickListener;
    private WeakReference<DeleteListener> deleteListener ;
    private WeakReference<UpdateListener> updateListener ;
    private ShareItem currentShareItem = null;
    /**
     * Tokens of payloads being downloaded; refreshCurrentDownloads replaces it.
     */
    private List<String> downloadQueueTokens = new ArrayList<>();
    private String searchQuery;

    /**
     * Re-filters the new list with the current query.
     */
    public void setShareItemList(List<ShareItem> shareItemList) {
        this.shareItemList = shareItemList;
        filterItems();
        notifyDataSetChanged();
    }

    public FeaturedListAdapter(Context context, List<ShareItem> items, FeaturedListAdapter.ClickListener clickListener, FeaturedListAdapter.DeleteListener deleteListener, FeaturedListAdapter.UpdateListener updateListener) {
        this.context = context;
        // A null result from readList falls back to an empty list so the contains check during
        // binding has a list to search.
        downloadQueueTokens = Utils.readList(context,"ShareDownloadQueue");
        if (downloadQueueTokens == null) downloadQueueTokens = new ArrayList<>();
        this.shareItemList = items;
        this.clickListener = new WeakReference<>(clickListener);
        this.deleteListener = new WeakReference<>(deleteListener);
        this.updateListener = new WeakReference<>(updateListener);
        // Builds filteredShareItems before the RecyclerView asks for the count.
        filterItems();
    }

    @Override
    public FeaturedListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_featured_overview_list, parent, false);
        return new FeaturedListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FeaturedListAdapter.ViewHolder holder, int position) {
        // Reads the holder's adapter position instead of the position argument; no bounds check is
        // made, so that position must lie within filteredShareItems.
        final ShareItem shareItem = filteredShareItems.get(holder.getAdapterPosition());

        holder.setAppIcon(shareItem.getPreviewImageUrlPath());
        holder.setCorrectState(shareItem.getState());
        holder.setAppTitle(shareItem.getTitle());
        holder.setAppLastUpdated(shareItem.getUpdatedAtDate());
        holder.setClickListener(clickListener, shareItem, holder.getAdapterPosition());
        holder.setUpdateListener(updateListener, shareItem, holder.getAdapterPosition());
        // Stops any leftover delete scheduler before the delete listener is attached again.
        holder.finishTimers();
        holder.setDeleteListener(deleteListener, shareItem, holder.getAdapterPosition());

        // Shows the progress view only for items whose payload token is queued, and hides it
        // otherwise so a recycled row does not keep the previous item's marker.
        if(downloadQueueTokens.contains(shareItem.getPayload().getToken())){
            holder.itemView.findViewById(R.id.currentlyDownloadDingProgressView).setVisibility(View.VISIBLE);
        }else{
            holder.itemView.findViewById(R.id.currentlyDownloadDingProgressView).setVisibility(View.GONE);
        }

        // Attached here, where the adapter's context is reachable from the static holder; the
        // strings come from that context and the chooser starts from the row's own context.
        holder.itemView.findViewById(R.id.shareBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/*");

                // Text is the auto-text string and, on a new line, the share link with the share
                // code appended; the subject joins the title, the owner name and the auto-subject
                // string.
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, context.getString(R.string.share_button_auto_text)+ "\n https://share.example/"+shareItem.getShareCode());
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareItem.getTitle()+ " from " + shareItem.getOwnerName() + " "+context.getString(R.string.share_button_auto_subject));
                Intent shareIntent = Intent.createChooser(sharingIntent, "Open in...");
                holder.itemView.getContext().startActivity(shareIntent);
            }
        });
    }


    /**
     * Counts only filtered rows and toggles no empty-state views.
     */
    @Override
    public int getItemCount() {
        return filteredShareItems.size();
    }

    /**
     * Returns the adapter's filtered list itself, without re-filtering.
     */
    public List<ShareItem> getShareItemList() {
        return filteredShareItems;
    }

    /**
     * Stores the given list as is and does not notify; markers change when rows are next bound.
     */
    public void refreshCurrentDownloads(ArrayList<String> currentDownloads){
        downloadQueueTokens = currentDownloads;
    }

    public void setSearchQuery(String query) {
        this.searchQuery = query;
        filterItems();
    }

    /**
     * Case-insensitive substring match on titles, e.g. query "news" keeps "Weekly News" and drops
     * "Archive"; null or "" copies the whole list. Every call ends by notifying the RecyclerView.
     */
    protected void filterItems() {
        if (searchQuery != null && !searchQuery.equals("")) {
                filteredShareItems = new ArrayList<>();
                for (ShareItem item : shareItemList) {


                    if (item.getTitle().toLowerCase().contains(searchQuery.toLowerCase())) {
                        filteredShareItems.add(item);
                    }
                }
        } else {
            filteredShareItems = new ArrayList<>(shareItemList);
        }

        notifyDataSetChanged();
    }

    /**
     * Holds the row's views; the inflated root must be a SwipeLayout for the cast below.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private SwipeLayout itemView;
        private ViewGroup swipeView;
        private TextView appTitleTextView;
        private TextView appLastUpdatedTextView;
        private ImageView appIconImageView;
        private View notDownloadedOverlayView;
        private Button updateAppContentButton;
        private View statusIndicatorContainer;

        private ScheduledExecutorService deleteScheduler;
        private ScheduledFuture<?> deleteHandle;

        public ViewHolder(View v) {
            super(v);

            itemView = (SwipeLayout) v;
            swipeView = (ViewGroup)v.findViewById(R.id.swipeView);
            appTitleTextView = (TextView)v.findViewById(R.id.appTitleTextView);
            appLastUpdatedTextView = (TextView)v.findViewById(R.id.appLastUpdatedTextView);
            appIconImageView = (ImageView)v.findViewById(R.id.appIconImageView);
            notDownloadedOverlayView = v.findViewById(R.id.notDownloadedOverlayView);
            statusIndicatorContainer =v.findViewById(R.id.statusIndicatorContainer);
            // The status indicator starts hidden; setCorrectState shows it for NEW items.
            statusIndicatorContainer.setVisibility(View.GONE);
            updateAppContentButton = (Button)v.findViewById(R.id.updateAppContentButton);
        }

        /**
         * Graceful shutdown: queued tasks still run, new ones are refused.
         */
        public void finishTimers() {
            if (deleteScheduler != null) {
                deleteScheduler.shutdown();
            }

        }

        /**
         * Cancels the pending delete with interruption and stops the scheduler immediately.
         */
        private void resetTimers() {
            if (deleteHandle != null) {
                deleteHandle.cancel(true);
            }

            if (deleteScheduler != null) {
                deleteScheduler.shutdownNow();
            }

        }

        /**
         * The placeholder covers both loading and failed loads; no corner transformation is
         * applied.
         */
        public void setAppIcon(String appIconId) {
            Picasso.get()
                    .load(appIconId)
                    .placeholder(R.drawable.app_icon_placeholder)
                    .error(R.drawable.app_icon_placeholder)
                    .into(appIconImageView);
        }

        public void setAppTitle(String title) {
            appTitleTextView.setText(title);
        }

        public void setAppLastUpdated(Calendar calendar) {
        }

        public void setCorrectState(ShareItem.State state) {
            // NEW items cannot be swiped, so their share and delete actions stay out of reach;
            // close(true) shuts a row left open by the holder's previous item.
            itemView.setSwipeEnabled(state != ShareItem.State.NEW);
            itemView.close(true);

            // NEW shows the not-downloaded overlay; only UPDATE_AVAILABLE shows the update button.
            if (state == ShareItem.State.NEW) {
                notDownloadedOverlayView.setVisibility(View.VISIBLE);
            } else {
                notDownloadedOverlayView.setVisibility(View.GONE);
            }

            if (state == ShareItem.State.UPDATE_AVAILABLE) {
                updateAppContentButton.setVisibility(View.VISIBLE);
            } else {
                updateAppContentButton.setVisibility(View.GONE);
            }

            if (state != ShareItem.State.NEW) {
                statusIndicatorContainer.setVisibility(View.GONE);
            }else{
                statusIndicatorContainer.setVisibility(View.VISIBLE);
            }
        }

        /**
         * The position captured here is the bind-time index passed on to onUpdate.
         */
        public void setUpdateListener(final WeakReference<UpdateListener> clickListenerWeakReference, final ShareItem shareItem, final int position) {
            updateAppContentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeaturedListAdapter.UpdateListener clickListener = clickListenerWeakReference.get();
                    if (clickListener != null) {
                        clickListener.onUpdate(shareItem, position);
                    }
                }
            });
        }

        /**
         * The clickable area is the swipe surface view; a cleared reference makes the tap do
         * nothing.
         */
        public void setClickListener(final WeakReference<ClickListener> clickListenerWeakReference, final ShareItem shareItem, final int position) {
            swipeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListenerWeakReference != null) {
                        FeaturedListAdapter.ClickListener clickListener = clickListenerWeakReference.get();
                        if (clickListener != null) {
                            clickListener.onClick(shareItem, position);
                        }
                    }
                }
            });
        }

        /**
         * The delete control here is deleteButtonBackground; pressing it starts the delete and
         * closes the row at once, without waiting for the delete to finish.
         */
        public void setDeleteListener(final WeakReference<DeleteListener> deleteListener, final ShareItem shareItem, final int position) {
            itemView.findViewById(R.id.deleteButtonBackground).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteItem(deleteListener, shareItem);
                    ViewHolder.this.itemView.close(true, true);
                }
            });
        }

        /**
         * Shows a non-cancelable spinner dialog on the main thread and calls onDelete on an
         * AsyncTask worker thread with the holder's position at that moment. It then dismisses the
         * dialog on the main thread. If the listener has been collected, the dialog shows and
         * closes with no delete.
         */
        @SuppressLint("StaticFieldLeak")
        public void deleteItem(final WeakReference<DeleteListener> deleteListener, final ShareItem shareItem) {
            AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext());
            ProgressBar progressBar = new ProgressBar(itemView.getContext());
            progressBar.setIndeterminate(true);
            builder.setView(progressBar);
            builder.setCancelable(false);
            final AlertDialog dialog = builder.create();
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    dialog.show();

                }

                @Override
                protected Void doInBackground(Void... voids) {
                    FeaturedListAdapter.DeleteListener clickListener = deleteListener.get();
                    if (clickListener != null) {
                        clickListener.onDelete(shareItem, getAdapterPosition());
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    dialog.dismiss();
                }
            }.execute();
        }
    }


    public interface ClickListener {
        void onClick(ShareItem shareItem, int adapterPosition);
    }

    /**
     * No flag for a full delete is passed here.
     */
    public interface DeleteListener {
        void onDelete(ShareItem shareItem, int adapterPosition);
    }

    public interface UpdateListener {
        void onUpdate(ShareItem shareItem, int adapterPosition);
    }
}
