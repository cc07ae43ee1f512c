/*
 * Builds the bookmark list from the local database. onCreate sets the empty-list label, then opens
 * a realm and hands it to dlFinishedReceiver before the first updateShareItems, so the query and
 * the receiver share one instance. Pull-to-refresh clears the search text and reloads, while
 * typing or submitting a query only passes the text to the adapter's setSearchQuery without
 * querying the database again. The app bar stays collapsed when the search closes or loses focus
 * while empty. onActivityResult reloads when a result carries the new-bookmark extra, and the
 * analytics methods report the feature's title and the app's title.
 */
package com.lanmerix.professional_screen.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;

/**
 * The professional bookmark page: the stored share items whose bookmarked flag is true. Started
 * with "RunFeature", it opens the preview of the item named by "ShareCode".
 */
public class VFProfessionalBookmarkActivity extends VFProfessionalBaseActivity implements VFIAnalyticsScreen {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.noItemAvailableTextView.setText(VFStringUtil.getString(this, "professional_bookmark_view_no_items_found_label", R.string.professional_bookmark_view_no_items_found_label));

        // The realm must be open before updateShareItems runs, because that method queries it.
        realm = DBHelper.openRealmInstance(VFStaticSetupHelper.applicationContext);
        dlFinishedReceiver.setRealm(realm);
        updateShareItems();

        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            binding.appBarLayout.setExpanded(false, true);
            // Clearing the text fires onQueryTextChange with an empty string, which resets the
            // adapter's query before the reload. With an empty query the submit flag triggers no
            // submit.
            binding.searchView.setQuery("", true);
            updateShareItems();
        });
        // Tapping the card around the search view expands the field, so the whole card acts as the
        // search entry point.
        binding.searchViewCardviewContainer.setOnClickListener(v -> binding.searchView.setIconified(false));
        // The page starts with the bar collapsed and no animation; later collapses animate.
        binding.appBarLayout.setExpanded(false, false);
        binding.searchView.setOnCloseListener(() -> {
            binding.appBarLayout.setExpanded(false, true);
            // Returning false leaves SearchView to run its own close handling after the bar
            // collapses.
            return false;
        });
        binding.searchView.setOnQueryTextFocusChangeListener((view, hasFocus) -> {
            // The bar collapses only when focus leaves an empty field, so a typed filter keeps it
            // open.
            if (binding.searchView.getQuery().length() == 0 && !hasFocus) {
                binding.appBarLayout.setExpanded(false, true);
            }
        });
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Dropping focus closes the keyboard. Returning true marks the submit as handled,
                // so SearchView takes no default action of its own.
                binding.searchView.clearFocus();
                shareItemAdapter.setSearchQuery(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke re-filters, so the submit path mostly just hides the keyboard.
                shareItemAdapter.setSearchQuery(newText);
                return true;
            }
        });

        // The feature runs only after the list and listeners are set up.
        if (getIntent().getBooleanExtra("RunFeature", false)) {
            runFeatureFromIntent();
        }
    }

    @Override
    public void updateShareItems() {
        // The list is cleared in place rather than replaced, so any holder of this same list
        // object sees the new content.
        shareItems.clear();
        // Only rows whose bookmarked flag is true are kept. For example, five stored items with
        // two bookmarked give two entries.
        for (ShareItem item : realm.where(ShareItem.class).equalTo("bookmarked", true).findAll()) {
            shareItems.add(item);
        }
        onShareItemsFinished();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a share item added by the QR scanner is listed at once
        if (data != null && data.hasExtra("SharedItemsListNewBookmark")) {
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
        // Any failure, such as no token or no app found, yields an empty title instead of breaking
        // analytics.
        try {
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
