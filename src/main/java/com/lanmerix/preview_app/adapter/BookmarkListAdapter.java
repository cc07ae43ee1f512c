/*
 * Binds a list of shared items into swipeable RecyclerView rows, filtering them by a title search
 * and marking rows whose payload token is in the current download queue. The adapter keeps the
 * full list in shareItemList and rebuilds filteredShareItems from it on every filterItems call.
 * Binding and counting read only the filtered copy. Each ViewHolder wires row taps, the update
 * button, and the delete and share swipe actions to listeners the adapter holds through weak
 * references, so a listener that has been garbage-collected turns its action into a no-op.
 * Deletion shows a blocking progress dialog while the delete listener runs on a background thread.
 */
package com.lanmerix.preview_app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.TypedValue;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class BookmarkListAdapter extends RecyclerView.Adapter<BookmarkListAdapter.ViewHolder> {

    protected List<String> downloadQueue = new ArrayList<>();

    private static int secondsForUndo;

    /**
     * Corner radius of row icons in dp; setAppIcon converts it to pixels for the display's
     * density.
     */
    private static final int appIconCornerRadius = 16;

    private Context context;
    /**
     * Full, unfiltered list as handed in; the empty-state check in getItemCount reads this one,
     * not the filtered list.
     */
    private List<ShareItem> shareItemList;
    /**
     * What the rows show: a new ArrayList built from shareItemList by filterItems, so adding to or
     * reordering it does not change the source list.
     */
    private ArrayList<ShareItem> filteredShareItems;
    /**
     * Weak references, so the adapter does not keep the listening screen alive; each click handler
     * re-reads them and does nothing once they are cleared.
     */
    private WeakReference<ClickListener> clickListener;
    private WeakReference<DeleteListener> deleteListener ;
    private WeakReference<UpdateListener> updateListener ;

    /**
     * Current search text; null or empty means no filtering.
     */
    private String searchQuery;
    /**
     * Payload tokens of shares being downloaded; a row shows its progress view when its item's
     * token is in here.
     */
    private List<String> downloadQueueTokens = new ArrayList<>();

    /**
     * Replaces the source list and re-filters with the current query, so an active search stays
     * applied to the new items.
     */
    public void setShareItemList(List<ShareItem> shareItemList) {
        this.shareItemList = shareItemList;
        filterItems();
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself and does not notify, so progress views change only when rows
     * are next bound, e.g. after setShareItemList or setSearchQuery.
     */
    public void refreshCurrentDownloads(ArrayList<String> currentDownloads){
        downloadQueueTokens = currentDownloads;
    }

    /**
     * The context must be an Activity, because getItemCount casts it to find the empty-state
     * views. The initial queue comes from the list the list fragment stores under
     * "ShareDownloadQueue" once the download service is bound; before that there is none.
     */
    public BookmarkListAdapter(Context context, List<ShareItem> items, BookmarkListAdapter.ClickListener clickListener, BookmarkListAdapter.DeleteListener deleteListener , BookmarkListAdapter.UpdateListener updateListener) {
        this.context = context;
        // A null result falls back to an empty list so the contains check in onBindViewHolder
        // always has a list to search.
        downloadQueueTokens = Utils.readList(context,"ShareDownloadQueue");
        if (downloadQueueTokens == null) downloadQueueTokens = new ArrayList<>();
        this.shareItemList = items;
        this.clickListener = new WeakReference<>(clickListener);
        this.deleteListener = new WeakReference<>(deleteListener);
        this.updateListener = new WeakReference<>(updateListener);
        // Builds filteredShareItems before any getItemCount or bind call reads it.
        filterItems();
    }

    @Override
    public BookmarkListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row root is the SwipeLayout that the ViewHolder constructor casts it to.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_featured_overview_list, parent, false);
        return new BookmarkListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final BookmarkListAdapter.ViewHolder holder, int position) {
        // Uses the holder's current adapter position rather than the position argument, and skips
        // binding when it lies past the filtered list, e.g. position 5 with four filtered items.
        if (holder.getAdapterPosition() < filteredShareItems.size()) {
            final ShareItem shareItem = filteredShareItems.get(holder.getAdapterPosition());

            // Items whose isValid() is false are not bound.
            if (shareItem.isValid()) {
                holder.setAppIcon(shareItem.getPreviewImageUrlPath());
                holder.setCorrectState(shareItem.getState());
                holder.setAppTitle(shareItem.getTitle());
                holder.setAppLastUpdated(shareItem.getUpdatedAtDate());
                holder.setClickListener(clickListener, shareItem, holder.getAdapterPosition());
                holder.setUpdateListener(updateListener, shareItem, holder.getAdapterPosition());
                // Shuts down any delete scheduler the recycled holder still has before new
                // listeners are attached.
                holder.finishTimers();
                holder.setDeleteListener(deleteListener, shareItem, holder.getAdapterPosition());

                // Matches by payload token: a queued item shows the progress view and any other
                // hides it, which also clears a view left visible by the holder's previous item.
                if(downloadQueueTokens.contains(shareItem.getPayload().getToken())){
                    holder.itemView.findViewById(R.id.currentlyDownloadDingProgressView).setVisibility(View.VISIBLE);
                }else{
                    holder.itemView.findViewById(R.id.currentlyDownloadDingProgressView).setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public int getItemCount() {

        // Show the empty-state views when there are no items
        if (shareItemList.size() == 0) {
            ((Activity)context).findViewById(R.id.noItemAvailableTextView).setVisibility(View.VISIBLE);
            ((Activity)context).findViewById(R.id.browseExamplesButton).setVisibility(View.VISIBLE);
        }else {
            ((Activity)context).findViewById(R.id.noItemAvailableTextView).setVisibility(View.GONE);
            ((Activity)context).findViewById(R.id.browseExamplesButton).setVisibility(View.GONE);
        }
        // The empty-state views above are toggled against the unfiltered list, so a search that
        // matches nothing leaves them hidden while this returns 0.
        return filteredShareItems.size();
    }

    /**
     * Re-runs the filter, which also notifies the RecyclerView, then returns the adapter's own
     * filtered list rather than a copy.
     */
    public List<ShareItem> getShareItemList() {

        filterItems();
        return filteredShareItems;
    }

    /**
     * A new query is applied at once; null or "" restores the full list.
     */
    public void setSearchQuery(String query) {
        this.searchQuery = query;
        filterItems();
    }

    /**
     * Case-insensitive substring match on titles: with query "map", "Site Map" and "Roadmap" stay
     * and "Plans" is dropped. When shareItemList is null the previous filtered list is kept. Every
     * call ends by notifying the RecyclerView.
     */
    protected void filterItems() {
        if (shareItemList != null) {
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
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the row's child views once when the holder is created; the root itself is the
     * SwipeLayout whose surface and background actions are wired below.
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

        /**
         * Scheduler and handle for a pending delete; finishTimers and resetTimers stop them when
         * present.
         */
        private ScheduledExecutorService deleteScheduler;
        private ScheduledFuture<?> deleteHandle;

        public ViewHolder(View v) {
            super(v);

            statusIndicatorContainer =v.findViewById(R.id.statusIndicatorContainer);
            itemView = (SwipeLayout) v;
            swipeView = (ViewGroup)v.findViewById(R.id.swipeView);
            appTitleTextView = (TextView)v.findViewById(R.id.appTitleTextView);
            appLastUpdatedTextView = (TextView)v.findViewById(R.id.appLastUpdatedTextView);
            appIconImageView = (ImageView)v.findViewById(R.id.appIconImageView);
            notDownloadedOverlayView = v.findViewById(R.id.notDownloadedOverlayView);
            updateAppContentButton = (Button)v.findViewById(R.id.updateAppContentButton);
        }

        /**
         * shutdown lets already submitted tasks run to completion but accepts no new ones.
         */
        public void finishTimers() {
            if (deleteScheduler != null) {
                deleteScheduler.shutdown();
            }

        }

        /**
         * Unlike finishTimers, cancels the pending delete, interrupting it if running, and stops
         * the scheduler at once with shutdownNow.
         */
        private void resetTimers() {
            if (deleteHandle != null) {
                deleteHandle.cancel(true);
            }

            if (deleteScheduler != null) {
                deleteScheduler.shutdownNow();
            }

        }

        public void setAppIcon(String appIconId) {
            // Converts the dp radius to pixels: 16 dp on a density of 2.0 gives 32 px, passed to
            // the transformation with a margin of 0.
            float roundPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, appIconCornerRadius, appIconImageView.getResources().getDisplayMetrics());
            RoundedCornersTransformation transformation = new RoundedCornersTransformation((int)roundPx, 0);
            // The placeholder shows while the image loads and stays if loading fails.
            Picasso.get()
                    .load(appIconId)
                    .placeholder(R.drawable.app_icon_placeholder)
                    .error(R.drawable.app_icon_placeholder)
                    .transform(transformation)
                    .into(appIconImageView);
        }

        public void setAppTitle(String title) {
            appTitleTextView.setText(title);
        }

        public void setAppLastUpdated(Calendar calendar) {
            // Date-only format in the device's default locale and style.
            DateFormat df = SimpleDateFormat.getDateInstance();
            String dateString = "-";
            // A missing date shows as "-" inside the app_last_updated string.
            if (calendar != null) {
                dateString = df.format(calendar.getTime());
            }
            String lastUpdateText = String.format(itemView.getContext().getResources().getString(R.string.app_last_updated), dateString);
            appLastUpdatedTextView.setText(lastUpdateText);
        }

        public void setCorrectState(ShareItem.State state) {
            // Swiping is allowed for every state here; close(true) then shuts a row that a
            // previous item left swiped open.
            itemView.setSwipeEnabled(true);

            itemView.close(true);



            // NEW items get the not-downloaded overlay and the status indicator; only
            // UPDATE_AVAILABLE items get the update button.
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
         * The position is fixed at bind time, so if rows move without a rebind, onUpdate receives
         * the old index.
         */
        public void setUpdateListener(final WeakReference<BookmarkListAdapter.UpdateListener> clickListenerWeakReference, final ShareItem shareItem, final int position) {
            updateAppContentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookmarkListAdapter.UpdateListener clickListener = clickListenerWeakReference.get();
                    if (clickListener != null) {
                        clickListener.onUpdate(shareItem, position);
                    }
                }
            });
        }

        /**
         * Tapping the row surface reports the item and its bind-time position to the click
         * listener, if it is still referenced.
         */
        public void setClickListener(final WeakReference<BookmarkListAdapter.ClickListener> clickListenerWeakReference, final ShareItem shareItem, final int position) {
            swipeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListenerWeakReference != null) {
                        BookmarkListAdapter.ClickListener clickListener = clickListenerWeakReference.get();
                        if (clickListener != null) {
                            clickListener.onClick(shareItem, position);
                        }
                    }
                }
            });
        }

        public void setDeleteListener(final WeakReference<BookmarkListAdapter.DeleteListener> deleteListener, final ShareItem shareItem, final int position) {
            // The delete action always asks for a full delete (deletelocal true) and closes the
            // swipe layout right after starting it, without waiting for the delete to finish.
            itemView.findViewById(R.id.deleteBackground).setOnClickListener(view ->{
                deleteItem(deleteListener, shareItem,true);
                ViewHolder.this.itemView.close(true, true);

            });

            itemView.findViewById(R.id.shareBackground).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends plain text: the auto-text string followed on a new line by the share
                    // link with the item's share code appended. The subject joins the title, the
                    // owner name and the auto-subject string, and the whole is offered through a
                    // chooser.
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/*");

                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, itemView.getContext().getString(R.string.share_button_auto_text)+ "\n https://share.example/"+shareItem.getShareCode());
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareItem.getTitle()+ " from " + shareItem.getOwnerName() + " "+itemView.getContext().getString(R.string.share_button_auto_subject));
                    Intent shareIntent = Intent.createChooser(sharingIntent, "Open in...");
                    itemView.getContext().startActivity(shareIntent);
                }
            });

        }

        /**
         * Shows a non-cancelable dialog holding an indeterminate spinner while the delete listener
         * runs. onPreExecute and onPostExecute run on the main thread to show and dismiss it,
         * while onDelete runs on an AsyncTask worker thread, so listeners must not touch views
         * there. The position passed is read when the task runs, not at bind time, and
         * RecyclerView gives -1 if the holder no longer has one.
         */
        @SuppressLint("StaticFieldLeak")
        public void deleteItem(final WeakReference<BookmarkListAdapter.DeleteListener> deleteListener, final ShareItem shareItem, boolean deletelocal) {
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
                    // If the listener has been collected, nothing is deleted but the dialog still
                    // shows and closes.
                    BookmarkListAdapter.DeleteListener clickListener = deleteListener.get();
                    if (clickListener != null) {
                        clickListener.onDelete(shareItem, getAdapterPosition(),deletelocal);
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
     * fullyDelete receives the deletelocal flag, which the row's delete action sets to true.
     */
    public interface DeleteListener {
        void onDelete(ShareItem shareItem, int adapterPosition, boolean fullyDelete);
    }

    public interface UpdateListener {
        void onUpdate(ShareItem shareItem, int adapterPosition);
    }
}
