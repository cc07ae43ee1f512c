/*
 * Shows the server's featured share items in a grid, filters them through a search view, and
 * mirrors the server list into Realm on refresh. A refresh fetches the full featured list, inserts
 * new items, updates known ones and deletes local featured items the server no longer returns, all
 * in one transaction. For each downloaded item it then asks VFEasyAtlas whether newer content
 * exists and marks the item UPDATE_AVAILABLE when it does. The adapter finally receives the
 * featured items in ascending sortOrder. A stored share code is opened once during adapter setup,
 * as in the bookmark list.
 */
package com.lanmerix.preview_app.fragments;

import android.widget.Toast;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dgreenhalgh.android.simpleitemdecoration.grid.GridBottomOffsetItemDecoration;
import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.servicefactory.VFServiceGenerator;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.preview_app.R;
import com.lanmerix.preview_app.VFLanmerixApp;
import com.lanmerix.preview_app.adapter.FeaturedListAdapter;
import com.lanmerix.preview_app.model.AtlasRestService;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeaturedItemsListFragment extends BaseShareItemViewerListFragment {

    /**
     * Share code to open once when setupAdapter next runs; it is then reset to null.
     */
    private String startWithShareCode = null;

    public static FeaturedItemsListFragment newInstance() {
        return new FeaturedItemsListFragment();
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

        // Typing and submitting both push the query into the adapter for live filtering;
        // submitting also clears focus.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                ((FeaturedListAdapter)adapter).setSearchQuery(query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                ((FeaturedListAdapter)adapter).setSearchQuery(newText);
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
        // Three columns on tablets and one on phones, with the same span count given to the layout
        // manager and the decoration.
        int spans = VFDeviceUtil.isTablet() ? 3 : 1;
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spans));
        recyclerView.addItemDecoration(new GridBottomOffsetItemDecoration(0, spans));
        super.setupRecyclerView();
    }

    @Override
    public void setupAdapter(RealmResults<ShareItem> shareItems) {
        adapter = new FeaturedListAdapter(getContext(), shareItems, this, this, this);

        // Opens the first item whose share code matches, passing its position, then clears the
        // code whether or not a match was found.
        if (startWithShareCode != null) {
            List<ShareItem> shareItemList = ((FeaturedListAdapter)adapter).getShareItemList();
            for(int i = 0;i<shareItemList.size();i++) {
                if (shareItemList.get(i).getShareCode().equals(startWithShareCode)) {
                    onClick(shareItemList.get(i), i);
                    break;
                }
            }
            startWithShareCode = null;
        }
    }

    @Override
    public RealmResults<ShareItem> getLocalShareItemList(String sort) {
        RealmResults<ShareItem> shareItems = null;
        try {
            if (sort != null) {
                shareItems = realm.where(ShareItem.class).equalTo("featured", true).findAll().sort(sort);
            } else {
                shareItems = realm.where(ShareItem.class).equalTo("featured", true).findAll().sort("sortOrder", Sort.ASCENDING);
            }
        } catch (Exception e) {
            return null;
        }

        return shareItems;
    }

    @Override
    public ShareItem getShareItemWithShareCode(String shareCode) {
        // Only a featured item matches, so a share code stored only as a bookmark returns null
        // here.
        return realm.where(ShareItem.class).equalTo("shareCode", shareCode).equalTo("featured", true).findFirst();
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

        AtlasRestService service = VFServiceGenerator.createServiceWithAppCredentials(AtlasRestService.class, VFLanmerixApp.getAppContext());
        Call<List<ShareItem>> shareCall = service.getFeaturedItems();
        // Redraws the current data straight away, before the request has returned.
        adapter.notifyDataSetChanged();


        shareCall.enqueue(new Callback<List<ShareItem>>() {
            @Override
            public void onResponse(Call<List<ShareItem>> call, Response<List<ShareItem>> response) {
                try {
                    // If server responded with correct status
                    if (response.isSuccessful() && response.code() == 200) {

                        // Start updating the local item list
                        getRealmObject().beginTransaction();

                        List<ShareItem> shareItems = response.body();
                        // For every item returned from the server
                        for (ShareItem shareItem : shareItems) {
                            // Query the corresponding item from the local list
                            ShareItem existing = realm.where(ShareItem.class).equalTo("shareCode", shareItem.getShareCode()).equalTo("featured", true).findFirst();
                            // A new item is copied in as sent, and featured is set explicitly so
                            // the stored copy always carries the flag these queries filter on.
                            if (existing == null) {
                                // If no corresponding item was found from the local list,
                                // copy item directly to the local item list from the list retrieved from the server
                                existing = realm.copyToRealmOrUpdate(shareItem);
                                existing.setFeatured(true);
                            } else {
                                // A known item takes the server's title, image paths, sort order
                                // and payload flags; its download state is kept unless it needs an
                                // update.
                                existing.setTitle(shareItem.getTitle());
                                existing.setPreviewImageUrlPath(shareItem.getPreviewImageUrlPath());
                                existing.setThumbImageUrlPath(shareItem.getThumbImageUrlPath());
                                existing.setSortOrder(shareItem.getSortOrder());

                                existing.getPayload().setHideWatermark(shareItem.getPayload().getHideWatermark());
                                existing.getPayload().setHideBranding(shareItem.getPayload().getHideBranding());

                                // isOutdated is checked before version and update time are
                                // overwritten, because afterwards the comparison would see the new
                                // values; only DOWNLOADED items move to UPDATE_AVAILABLE.
                                if (existing.isOutdated(shareItem)) {
                                    if (existing.getState() == ShareItem.State.DOWNLOADED) {
                                        existing.setState(ShareItem.State.UPDATE_AVAILABLE);
                                    }
                                }
                                existing.setUpdatedAtString(shareItem.getUpdatedAtString());
                                existing.setVersion(shareItem.getVersion());
                            }
                        }

                        // Remove local featured items no longer returned by the server
                        RealmResults<ShareItem> tempList = realm.where(ShareItem.class).equalTo("featured", true).findAll().sort("sortOrder", Sort.ASCENDING);
                        // Walking from the end means a removal cannot shift the items that have
                        // not been visited yet.
                        for(int i = tempList.size() - 1; i >= 0; i--) {
                            ShareItem shareItem = tempList.get(i);
                            // Whether an item is kept depends on ShareItem's equals between the
                            // stored item and the items the server returned.
                            if (!shareItems.contains(shareItem)) {
                                shareItem.deleteFromRealm();
                            }
                        }

                        // Without a context the update check below cannot run, so the changes made
                        // so far are committed and the refresh stops.
                        if (getContext() == null) {
                            realm.commitTransaction();
                            return;
                        }

                        tempList = realm.where(ShareItem.class).equalTo("featured", true).findAll().sort("sortOrder", Sort.ASCENDING);
                        for(int i = 0; i < tempList.size(); i++) {
                            // A detached copy lets the callback read the share code and payload
                            // without holding a managed object.
                            ShareItem shareItem = realm.copyFromRealm(tempList.get(i));
                            if (shareItem.getState() == ShareItem.State.DOWNLOADED) {
                                final Semaphore semaphore = new Semaphore(1);
                                // The callback receives a result flag. Results served from the
                                // database return true at once. A failed check returns false. When
                                // newer content is available the item is marked and false is
                                // returned, and any other success returns true.
                                VFEasyAtlas.updateAppExperienceBase(getContext(), shareItem.getPayload().getToken(), true, null,(appExperience, resultFlag) -> {
                                    if (VFEasyAtlas.FROM_DB(resultFlag))
                                        return true;

                                    boolean handleDownloadOrUpdate = true;
                                    if (!VFEasyAtlas.SUCCESS(resultFlag)) {
                                        // Not success, process failed
                                        semaphore.release();
                                        handleDownloadOrUpdate = false;
                                    }
                                    // Result code 3: mark the item as having an update available
                                    if (resultFlag.intValue() == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_AVAILABLE) {
                                        realm.executeTransaction( r -> {
                                            // The item is looked up again by share code inside its
                                            // own transaction, because the callback holds only the
                                            // detached copy; if it has been deleted in the
                                            // meantime nothing changes.
                                            ShareItem managed = r.where(ShareItem.class).equalTo("shareCode", shareItem.getShareCode()).equalTo("featured", true).findFirst();
                                            if (managed != null) {
                                                managed.setState(ShareItem.State.UPDATE_AVAILABLE);
                                            }
                                        });

                                        semaphore.release();
                                        handleDownloadOrUpdate = false;
                                    }
                                    return handleDownloadOrUpdate;
                                }, shareItem.getType());
                            }
                        }
                        // After the commit the adapter is given the sorted featured query taken
                        // after the deletions, so removed items drop out of the grid.
                        realm.commitTransaction();
                        swipeRefreshLayout.setRefreshing(false);
                        ((FeaturedListAdapter)adapter).setShareItemList(tempList);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        adapter.notifyDataSetChanged();
                    }

                    // The empty view is re-evaluated after both a successful refresh and a non-200
                    // reply.
                    showNoItemViewIfNeeded();
                } catch (IllegalStateException e) {
                    // On a Realm state error any open transaction is rolled back, so the stored
                    // list stays as it was before the refresh, and the spinner and list are reset.
                    e.printStackTrace();
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<ShareItem>> call, Throwable t) {
                // A network failure leaves the stored featured items untouched.
                Logger.e("Could not request app list from server. Error: " + t.toString());
                showNoItemViewIfNeeded();
                swipeRefreshLayout.setRefreshing(false);
                // The toast is guarded because the fragment may have lost its activity by the time
                // the failure arrives.
                try {
                    Toast.makeText(getActivity(), R.string.featured_list_failed_gallery_update, Toast.LENGTH_LONG).show();
                } catch (NullPointerException e) {
                    Logger.e("Activity changed while showing Toast, still showing toast and catched: " + e.getMessage());
                }

            }
        });

    }

    @Override
    public void updateAdapterData(ArrayList<String> downloadingShareItem) {
        ((FeaturedListAdapter)adapter).refreshCurrentDownloads(downloadingShareItem);
        adapter.notifyDataSetChanged();
    }

}
