/*
 * Shows the locally stored share items that are flagged as bookmarked, in a searchable,
 * swipe-to-refresh list built on the base activity's binding, adapter, shareItems list and realm.
 * onCreate opens the Realm instance and hands it to the download receiver before any query runs.
 * It then loads bookmarks only when the inherited shareItems list is empty. updateShareItems
 * rebuilds that list from a Realm query, pushes it to the adapter and toggles the empty-state
 * label; it runs on creation, on pull-to-refresh, and on resume when the launching intent carries
 * a new-bookmark extra. Search text is forwarded to the adapter, and the app bar collapses when
 * the search is closed or emptied.
 */
package com.lanmerix.smartvu_list.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;

import io.realm.RealmResults;

public class VFSmartVuListPageBookmarkActivity
        extends VFSmartVuListPageBaseActivity
        implements VFIAnalyticsScreen {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //Always call the superclass first
        super.onCreate(savedInstanceState);

        binding.noItemAvailableTextView.setText(VFStringUtil.getString(
                this,
                "professional_bookmark_view_no_items_found_label",
                R.string.professional_bookmark_view_no_items_found_label
        ));

        // The Realm must be open before updateShareItems queries it, and the download receiver is
        // given the same instance.
        realm = DBHelper.openRealmInstance(VFStaticSetupHelper.applicationContext);
        dlFinishedReceiver.setRealm(realm);

        //Get shareitems
        if (shareItems.isEmpty()) {
            // Only an empty list triggers a database query; a list that already has entries keeps
            // them and just hides the empty-state label.
            updateShareItems();
        } else {
            binding.noItemAvailableTextView.setVisibility(View.GONE);
        }

        //Set recyclerview Swipe behavior
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //Close appBar and clear the search query
                binding.appBarLayout.setExpanded(false, true);
                // Clearing the text fires onQueryTextChange with an empty string, which resets the
                // adapter's filter before the list is reloaded.
                binding.searchView.setQuery("", true);
                //Update shareitems
                updateShareItems();
            }
        });

        VFSmartVuListPageBookmarkActivity activity = this;

        //Set Cardview container action for clicking
        binding.searchViewCardviewContainer.setOnClickListener(view ->
                activity.binding.searchView.setIconified(false));

        //Set AppBarLayout behavior
        binding.appBarLayout.setExpanded(false, false);
        binding.searchView.setOnCloseListener(() -> {
            binding.appBarLayout.setExpanded(false, true);
            // Returning false lets the SearchView run its default close handling after the app bar
            // starts collapsing.
            return false;
        });
        binding.searchView.setOnQueryTextFocusChangeListener((view, hasFocus) -> {
            // Both conditions are required, so a field that still holds a query keeps the bar open
            // when it loses focus.
            if (activity.binding.searchView.getQuery().length() == 0 && !hasFocus) {
                //Close appBar when the empty search view loses focus
                activity.binding.appBarLayout.setExpanded(false, true);
            }
        });

        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
            }
        });

        //Set query listener
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String queryText) {
                binding.searchView.clearFocus();
                shareItemAdapter.setSearchQuery(queryText);
                // Returning true marks the submit as handled, so filtering is left entirely to the
                // adapter.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                shareItemAdapter.setSearchQuery(newText);
                return true;
            }
        });
    }

    @Override
    public void updateShareItems() {
        shareItems.clear();
        // Only rows whose bookmarked field is true are loaded, and they are copied from the Realm
        // results into the plain shareItems list that the adapter uses.
        RealmResults<ShareItem> shareItemsFound = realm.where(ShareItem.class).equalTo("bookmarked", true).findAll();
        if (shareItemsFound != null) {
            for (ShareItem item : shareItemsFound) {
                shareItems.add(item);
            }
        }
        // The adapter gets the rebuilt list and is then told that the whole data set changed,
        // because no per-item positions are tracked.
        shareItemAdapter.updateItemList(shareItems);
        shareItemAdapter.notifyDataSetChanged();

        if (shareItems.isEmpty()) {
            binding.noItemAvailableTextView.setVisibility(View.VISIBLE);
        } else {
            //Hides label indicating there are no bookmarks available
            binding.noItemAvailableTextView.setVisibility(View.GONE);
        }

        // Stops the refresh spinner, which is still showing when a swipe triggered this method.
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // getIntent returns the same intent on every resume, so once the extra is present each
        // later resume reloads the list again.
        if (getIntent().hasExtra("SharedItemsListNewBookmark")) {
            updateShareItems();
        }
    }

    @Override
    public Object getFeature() {
        return feature;
    }

    @Override
    public String getScreenTitle() {
        return feature.getTitle();
    }

    @Override
    public String getAppTitle() {
        try {
            // Any failure while looking up the app or its title yields an empty title instead of
            // an exception.
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        return "Professional Bookmark Page";
    }

}
