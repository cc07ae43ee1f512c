/*
 * Binds a list of AtlasApp records to swipeable rows in a RecyclerView. onBindViewHolder reads the
 * app at the holder's position and pushes its icon, state, title and parsed update time into the
 * ViewHolder, then wires three row controls to the click, update and delete listeners. The
 * listeners are held through weak references, so a callback is silently dropped once its target
 * has been garbage collected. Deleting shows a modal progress dialog and runs the delete listener
 * on an AsyncTask background thread.
 */
package com.lanmerix.preview_app.model;

import android.annotation.SuppressLint;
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
import com.lanmerix.preview_app.R;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

/**
 * Adapter to display a list of {@link AtlasApp} in a RecyclerView
 */
public class AtlasAppAdapter extends RecyclerView.Adapter<AtlasAppAdapter.ViewHolder> {
    private static int secondsForUndo;
    /**
     * Corner radius in dp for the app icon, converted to pixels for the current display in
     * setAppIcon.
     */
    private static final int appIconCornerRadius = 16;

    /**
     * Backing list shared with the caller; getItemCount and onBindViewHolder read it directly, so
     * the caller must notify the adapter after changing it.
     */
    private List<AtlasApp> atlasAppList;
    /**
     * Weak references keep the adapter from holding its listeners alive; each callback checks
     * get() for null before calling.
     */
    private WeakReference<ClickListener> clickListener;
    private WeakReference<DeleteListener> deleteListener;
    private WeakReference<UpdateListener> updateListener;

    public AtlasAppAdapter(List<AtlasApp> atlasAppList, ClickListener clickListener,
                           DeleteListener deleteListener, UpdateListener updateListener) {
        this.atlasAppList = atlasAppList;
        this.clickListener = new WeakReference<>(clickListener);
        this.deleteListener = new WeakReference<>(deleteListener);
        this.updateListener = new WeakReference<>(updateListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params without adding
        // the view; RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_featured_overview_list, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // Uses the holder's adapter position rather than the parameter i, and the same position is
        // captured into each listener below, so those callbacks report the position at bind time.
        AtlasApp atlasApp = atlasAppList.get(holder.getAdapterPosition());

        holder.setAppIcon(atlasApp.getAppIconUrl());
        holder.setCorrectState(atlasApp.getState());
        holder.setAppTitle(atlasApp.getTitle());
        // The raw updated_at string is parsed here; a null or unparsable value yields null, and
        // the row then shows a dash.
        holder.setAppLastUpdated(toCalendar(atlasApp.getLastUpdatedAt()));
        holder.setClickListener(clickListener, atlasApp, holder.getAdapterPosition());
        holder.setUpdateListener(updateListener, atlasApp, holder.getAdapterPosition());
        // Shuts down a delete scheduler left from an earlier binding, if this recycled holder has
        // one.
        holder.finishTimers();

        holder.setDeleteListener(deleteListener, atlasApp, holder.getAdapterPosition());
    }


    @Override
    public int getItemCount() {
        return atlasAppList.size();
    }

    /**
     * View Holder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Scheduler and pending task for a delayed delete; finishTimers and resetTimers stop them
         * when they are set.
         */
        private ScheduledExecutorService deleteScheduler;
        private ScheduledFuture<?> deleteHandle;

        private SwipeLayout itemView;
        private ViewGroup swipeView;
        private TextView appTitleTextView;
        private ImageView appIconImageView;
        private TextView appLastUpdatedTextView;
        private View notDownloadedOverlayView;
        private Button updateAppContentButton;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = (SwipeLayout) itemView;
            swipeView = (ViewGroup) itemView.findViewById(R.id.swipeView);
            appTitleTextView = (TextView) itemView.findViewById(R.id.appTitleTextView);
            appLastUpdatedTextView = (TextView) itemView.findViewById(R.id.appLastUpdatedTextView);
            appIconImageView = (ImageView) itemView.findViewById(R.id.appIconImageView);
            notDownloadedOverlayView = itemView.findViewById(R.id.notDownloadedOverlayView);
            updateAppContentButton = (Button) itemView.findViewById(R.id.updateAppContentButton);
        }

        /**
         * Only stops the scheduler from accepting new tasks, unlike resetTimers, which also
         * cancels the pending handle and interrupts running work.
         */
        public void finishTimers() {
            if (deleteScheduler != null) {
                deleteScheduler.shutdown();
            }
        }

        private void resetTimers() {
            if (deleteHandle != null) {
                deleteHandle.cancel(true);
            }

            if (deleteScheduler != null) {
                deleteScheduler.shutdownNow();
            }
        }

        public void setAppIcon(String appIconUrl) {
            // Converts 16 dp to pixels for this display, for example 32 px at a density of 2.0;
            // the result is truncated to int for the transformation.
            float appIconRadiusPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    appIconCornerRadius,
                    appIconImageView.getResources().getDisplayMetrics()
            );

            RoundedCornersTransformation transformation =
                    new RoundedCornersTransformation((int) appIconRadiusPx, 0);

            // The placeholder is shown both while loading and on failure; resizeDimen with the
            // same dimension on both sides plus centerCrop gives a square icon before the corners
            // are rounded with zero margin.
            Picasso.get()
                    .load(appIconUrl)
                    .resizeDimen(R.dimen.appOverviewListIconSize, R.dimen.appOverviewListIconSize)
                    .placeholder(R.drawable.app_icon_placeholder)
                    .error(R.drawable.app_icon_placeholder)
                    .centerCrop()
                    .transform(transformation)
                    .into(appIconImageView);
        }

        public void setAppTitle(String appTitle) {
            appTitleTextView.setText(appTitle);
        }

        public void setAppLastUpdated(Calendar lastUpdated) {
            // Default-locale, date-only format, so the time of day is dropped.
            DateFormat df = SimpleDateFormat.getDateInstance();

            String lastUpdatedDate = lastUpdated != null ? df.format(lastUpdated.getTime()) : "-";

            // The string resource is used as a format pattern, with the date text as its only
            // argument.
            String lastUpdatedAppInfo = String.format(
                    itemView.getContext().getResources().getString(R.string.app_last_updated),
                    lastUpdatedDate);

            appLastUpdatedTextView.setText(lastUpdatedAppInfo);
        }

        /**
         * Update UI to show correct download state (not downloaded overlay, update button).
         */
        public void setCorrectState(AtlasApp.State state) {
            // Swiping is enabled for every state except NEW, and any swipe left open on a recycled
            // row is closed with animation.
            itemView.setSwipeEnabled(state != AtlasApp.State.NEW);
            itemView.close(true);

            if (state == AtlasApp.State.NEW) {
                notDownloadedOverlayView.setVisibility(View.VISIBLE);
            } else {
                notDownloadedOverlayView.setVisibility(View.GONE);
            }

            if (state == AtlasApp.State.UPDATE_AVAILABLE) {
                updateAppContentButton.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
                // shift between states.
                updateAppContentButton.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Set the button click listener to the update listener.
         */
        public void setUpdateListener(final WeakReference<UpdateListener> updateListener,
                                      final AtlasApp atlasApp, final int position) {
            // The listener receives the app and the position captured when the row was bound.
            updateAppContentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    UpdateListener listener = updateListener.get();
                    if (listener != null) {
                        listener.onUpdate(atlasApp, position);
                    }
                }
            });
        }

        /**
         * Set the item click listener to the click listener
         */
        public void setClickListener(final WeakReference<ClickListener> clickListener,
                                     final AtlasApp atlasApp, final int position) {
            swipeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        ClickListener listener = clickListener.get();
                        if (listener != null) {
                            listener.onClick(atlasApp, position);
                        }
                    }
                }
            });
        }

        /**
         * Set the delete button click listener to delete the item
         */
        public void setDeleteListener(final WeakReference<DeleteListener> deleteListener,
                                      final AtlasApp atlasApp, final int position) {
            // The delete button is looked up inside the row on each bind; after the delete starts,
            // the row is closed with animation and its close listeners notified.
            itemView.findViewById(R.id.deleteButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteItem(deleteListener, atlasApp);
                    itemView.close(true, true);
                }
            });
        }

        /**
         * Delete item in the background while showing a progress dialog
         */
        @SuppressLint("StaticFieldLeak")
        public void deleteItem(final WeakReference<DeleteListener> deleteListener,
                               final AtlasApp atlasApp) {

            // Non-cancelable dialog holding only an indeterminate spinner, so the user cannot
            // dismiss it while the delete runs.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(itemView.getContext());

            final ProgressBar progressBar = new ProgressBar(itemView.getContext());
            progressBar.setIndeterminate(true);

            alertDialog.setView(progressBar);
            alertDialog.setCancelable(false);

            final AlertDialog dialog = alertDialog.create();

            // onPreExecute and onPostExecute run on the main thread and bracket the background
            // call, showing the dialog before it and dismissing it after; onDelete itself runs off
            // the main thread, so it must not touch views.
            AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    dialog.show();
                }

                @Override
                protected Void doInBackground(Void... voids) {
                    DeleteListener listener = deleteListener.get();
                    if (listener != null) {
                        // The position is read when the task runs, not when the row was bound as
                        // for the other listeners.
                        listener.onDelete(atlasApp, getAdapterPosition());
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    dialog.dismiss();
                }
            };

            asyncTask.execute();
        }
    }

    /**
     * ViewHolder Listener
     */
    public interface ClickListener {
        void onClick(AtlasApp atlasApp, int position);
    }

    /**
     * ViewHolder Listener
     */
    public interface DeleteListener {
        /**
         * Called from the delete AsyncTask's background thread, with the adapter position at that
         * moment.
         */
        void onDelete(AtlasApp atlasApp, int position);
    }

    /**
     * ViewHolder Listener
     */
    public interface UpdateListener {
        void onUpdate(AtlasApp atlasApp, int position);
    }

    // Helper
    private static Calendar toCalendar(String dateString) {
        // Returns null for a null input or a parse failure, which callers treat as an unknown
        // date.
        Calendar cal = GregorianCalendar.getInstance();

        if (dateString == null) {
            return null;
        }

        Date dt;
        try {
            // Requires milliseconds and a numeric zone offset such as +0000; a string lacking the
            // '.SSS' part, for instance, fails here, is printed to the stack trace output and
            // returns null.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            dt = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        cal.setTime(dt);
        return cal;
    }
}
