/*
 * Shows the locally stored share items flagged as bookmarked in a grid, filters them through a
 * search view, and refreshes them against the server. A refresh sends every local bookmarked share
 * code to the update endpoint. Inside one Realm transaction it then deletes items whose returned
 * payload reports an error and copies changed fields onto the rest, marking downloaded outdated
 * items as having an update. After each response the adapter gets a fresh title-sorted query. A
 * share code stored before the adapter is built is opened once during adapter setup and then
 * cleared.
 */
package com.lanmerix.preview_app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dgreenhalgh.android.simpleitemdecoration.grid.GridBottomOffsetItemDecoration;
import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.servicefactory.VFServiceGenerator;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.preview_app.R;
import com.lanmerix.preview_app.VFLanmerixApp;
import com.lanmerix.preview_app.activities.SharedItemsListActivity;
import com.lanmerix.preview_app.adapter.BookmarkListAdapter;
import com.lanmerix.preview_app.model.AtlasRestService;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookmarkedItemsListFragment extends BaseShareItemViewerListFragment {

    /**
     * Share code to open the next time setupAdapter runs; setupAdapter and openShareItem both
     * reset it to null, so a stored code is acted on at most once.
     */
    private String startWithShareCode = null;

    public static BookmarkedItemsListFragment newInstance() {
        return new BookmarkedItemsListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base layout supplies the empty-state text and button; only the text is changed here,
        // to the bookmark wording.
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        TextView textView = layout.findViewById(R.id.noItemAvailableTextView);
        textView.setText(getString(R.string.viewer_no_bookmarks));
        View button = layout.findViewById(R.id.browseExamplesButton);
        button.setOnClickListener(v -> {
            // Inside SharedItemsListActivity the featured list is swapped in directly; from any
            // other activity a SharedItemsListActivity is started with the StartWithFeatured extra
            // and a fade transition.
            if (BookmarkedItemsListFragment.this.getActivity() instanceof SharedItemsListActivity) {
                ((SharedItemsListActivity) BookmarkedItemsListFragment.this.getActivity()).insertFeaturedListFragment();
            } else {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(BookmarkedItemsListFragment.this.getActivity(),
                        R.anim.fade_in, R.anim.fade_out);
                Intent intent = new Intent(BookmarkedItemsListFragment.this.getActivity(), SharedItemsListActivity.class);
                intent.putExtra("StartWithFeatured", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                ActivityCompat.startActivity(BookmarkedItemsListFragment.this.getActivity(), intent, options.toBundle());
                // The calling activity is finished after the launch, so it is not left beneath the
                // featured list.
                if (!(BookmarkedItemsListFragment.this.getActivity() instanceof SharedItemsListActivity)) {
                    BookmarkedItemsListFragment.this.getActivity().finish();
                }
            }
        });
        return layout;
    }

    @Override
    public void setupSearchView(SearchView searchView) {
        super.setupSearchView(searchView);

        // Tapping anywhere on the collapsed search view expands it, not only tapping its icon.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setIconified(false);
            }
        });

        // Both typing and submitting push the query into the adapter, so the list filters as the
        // user types; submitting also clears focus from the search field.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ((BookmarkListAdapter)adapter).setSearchQuery(query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                ((BookmarkListAdapter)adapter).setSearchQuery(newText);
                return true;
            }
        });
    }

    public String getStartWithShareCode() {
        return startWithShareCode;
    }

    public void setStartWithShareCode(String startWithShareCode) {
        this.startWithShareCode = startWithShareCode;
    }

    @Override
    protected void setupRecyclerView() {
        // Tablets get three columns and phones one; the same span count goes to the layout manager
        // and the decoration so they agree. The base setup runs last, once the layout manager is
        // in place.
        int spans = VFDeviceUtil.isTablet() ? 3 : 1;
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spans));
        recyclerView.addItemDecoration(new GridBottomOffsetItemDecoration(0, spans));
        super.setupRecyclerView();
    }

    @Override
    public void setupAdapter(RealmResults<ShareItem> shareItems) {
        // The fragment itself fills all three listener roles the adapter's constructor takes.
        adapter = new BookmarkListAdapter(getContext(), shareItems, this, this, this);
        // The adapter's list is scanned in order and the first item whose share code matches is
        // opened through onClick with its position; a match at position 2 calls onClick(item, 2).
        // The code is cleared even when nothing matched, so a missing bookmark is not looked for
        // again.
        if (startWithShareCode != null) {
            List<ShareItem> shareItemList = ((BookmarkListAdapter)adapter).getShareItemList();
            for(int i = 0;i<shareItemList.size();i++) {
                if (shareItemList.get(i).getShareCode().equals(startWithShareCode)) {
                    onClick(shareItemList.get(i), i);
                    break;
                }
            }
            startWithShareCode = null;
        }
    }

    /**
     * Same lookup as in setupAdapter, but for a code given now; the adapter must already be set
     * up. Clearing the pending code afterwards keeps a later setupAdapter from opening a second
     * item.
     */
    public void openShareItem(String shareCode) {
        List<ShareItem> shareItemList = ((BookmarkListAdapter)adapter).getShareItemList();
        for(int i = 0;i<shareItemList.size();i++) {
            if (shareItemList.get(i).getShareCode().equals(shareCode)) {
                onClick(shareItemList.get(i), i);
                break;
            }
        }
        startWithShareCode = null;
    }

    @Override
    public RealmResults<ShareItem> getLocalShareItemList(String sort) {
        RealmResults<ShareItem> shareItems = null;
        try {
            if (sort != null) {
                shareItems = (RealmResults<ShareItem>) realm.where(ShareItem.class).equalTo("bookmarked", true).findAll().sort(sort);
            } else {
                shareItems = (RealmResults<ShareItem>) realm.where(ShareItem.class).equalTo("bookmarked", true).findAll();
            }
        } catch (Exception e) {
            return null;
        }

        return shareItems;
    }

    @Override
    public ShareItem getShareItemWithShareCode(String shareCode) {
        // Only a bookmarked item matches, so a known share code whose item is not bookmarked
        // returns null.
        return realm.where(ShareItem.class).equalTo("shareCode", shareCode).equalTo("bookmarked", true).findFirst();
    }

    @Override
    public void updateShareItemList() {

        // Posting defers the spinner reset to the view's message queue instead of running it
        // immediately.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        AtlasRestService remoteService = VFServiceGenerator.createServiceWithAppCredentials(AtlasRestService.class,  VFLanmerixApp.getAppContext());


        // Every local bookmarked code goes into the request body under the key "shares", so two
        // bookmarks send {"shares": ["A1", "B2"]} and the server answers for exactly those codes.
        List<ShareItem> localShareItems = getLocalShareItemList(null);

        List<String> shareCodes = new ArrayList<>();
        for ( ShareItem shareItem : localShareItems) {
            shareCodes.add(shareItem.getShareCode());
        }

        Map<String, List<String>> shareItemRequest = new HashMap<>();
        shareItemRequest.put("shares", shareCodes);

        Call<List<ShareItem>> appListcall = remoteService.requestShareItemsUpdates((HashMap<String, List<String>>) shareItemRequest);

        appListcall.enqueue(new Callback<List<ShareItem>>() {
            @Override
            public void onResponse(Call<List<ShareItem>> call, Response<List<ShareItem>> shareItemsResponse) {
                try {
                    // If server responded with correct status
                    if (shareItemsResponse.isSuccessful() && shareItemsResponse.code() == 200) {
                        Logger.d("response: " + shareItemsResponse.body().toString());
                        // All deletions and field updates for one response happen in a single
                        // transaction and are committed together.
                        getRealmObject().beginTransaction();
                        for (ShareItem newShareItem : shareItemsResponse.body()) {

                            ShareItem existing = realm.where(ShareItem.class).equalTo("shareCode", newShareItem.getShareCode()).equalTo("bookmarked", true).findFirst();
                            // An item whose returned payload reports an error is deleted locally.
                            // Returned items with no local bookmarked match are skipped, so this
                            // refresh never adds bookmarks.
                            if (newShareItem.getPayload().getError() != null) {
                                if (existing != null) {
                                    existing.deleteFromRealm();
                                }
                            } else {
                                if (existing != null) {
                                    existing.setTitle(newShareItem.getTitle());
                                    existing.setPreviewImageUrlPath(newShareItem.getPreviewImageUrlPath());
                                    existing.setThumbImageUrlPath(newShareItem.getThumbImageUrlPath());
                                    existing.setEmpty(newShareItem.getEmpty());
                                    existing.getPayload().setHideWatermark(newShareItem.getPayload().getHideWatermark());
                                    existing.getPayload().setHideBranding(newShareItem.getPayload().getHideBranding());

                                    // isOutdated is checked before version and update time are
                                    // overwritten below, because afterwards the comparison would
                                    // see the new values. Only a DOWNLOADED item moves to
                                    // UPDATE_AVAILABLE; items in any other state keep theirs.
                                    if (existing.isOutdated(newShareItem)) {
                                        if (existing.getState() == ShareItem.State.DOWNLOADED) {
                                            existing.setState(ShareItem.State.UPDATE_AVAILABLE);
                                        }
                                    }
                                    existing.setUpdatedAtString(newShareItem.getUpdatedAtString());
                                    existing.setVersion(newShareItem.getVersion());

                                    realm.copyToRealmOrUpdate(existing);
                                }
                            }
                        }

                        realm.commitTransaction();
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.notifyDataSetChanged();
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.notifyDataSetChanged();
                    }
                } catch (IllegalStateException e) {
                    // An IllegalStateException during the Realm work rolls back any open
                    // transaction, discarding partial changes; the list is still reloaded below.
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                }



                // Whatever the outcome, the adapter gets a new title-sorted query, so deletions
                // made above disappear from the screen.
                RealmResults<ShareItem> shareItems = (RealmResults<ShareItem>) getLocalShareItemList("title");
                ((BookmarkListAdapter)adapter).setShareItemList(shareItems);



                showNoItemViewIfNeeded();
            }

            @Override
            public void onFailure(Call<List<ShareItem>> call, Throwable t) {
                // A network failure leaves the stored bookmarks untouched; only the empty view,
                // the spinner and a toast react.
                Logger.e("Could not request app list from server. Error: " + t.toString());
                showNoItemViewIfNeeded();
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), R.string.featured_list_failed_gallery_update, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void updateAdapterData(ArrayList<String> downloadingShareItem) {
        ((BookmarkListAdapter)adapter).refreshCurrentDownloads(downloadingShareItem);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(ShareItem shareItem, int index) {
        // Items whose type is exactly "item" cannot be opened from the bookmark list; a dialog
        // says so, and every other type goes to the base class handler.
        if (shareItem.getType().equals("item")) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.bookmark_list_single_download_not_supported_title)
                    .setMessage(R.string.bookmark_list_single_download_not_supported_message)
                    .setNegativeButton("Ok", null)
                    .setCancelable(true)
                    .create().show();
        } else {
            super.onClick(shareItem, index);
        }
    }


}
