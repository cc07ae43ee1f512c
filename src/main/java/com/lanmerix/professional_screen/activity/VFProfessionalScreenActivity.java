/*
 * Shows a searchable list of the share items configured for the current feature, backed by a Realm
 * cache and refreshed from the server. On create it starts password protection for the initial
 * feature. It fills the list from cached ShareItem rows when every configured share code has one,
 * and otherwise calls updateShareItems. That method chains three steps. getShareItems fetches
 * items for share codes, getExperiencePseudoShares builds ShareItem objects for experience tokens
 * from raw JSON, and a last step puts the collected items into configured order and requests a
 * download for each. Both fetch steps merge into Realm and append to the shared shareItems list,
 * so the callbacks run them one after the other.
 */
package com.lanmerix.professional_screen.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasRemoteService;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.fragments.VFCMSUpdateFragment;
import com.lanmerix.atlasclient.model.Payload;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.VFPasswordProtectionManager;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.servicefactory.VFCMSServiceGenerator;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.professional_screen.model.SmartViewShare;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.realm.Realm;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VFProfessionalScreenActivity extends VFProfessionalBaseActivity implements VFIAnalyticsScreen {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.noItemAvailableTextView.setText(VFStringUtil.getString(this, "professional_view_no_items_found_label", R.string.professional_view_no_items_found_label));

        // 1.) start the password protection for the initial feature
        for (VFFeatureItem item: VFFeatureInfoQuery.getFeatures(VFApi.getAppToken(this))) {
            // Only the feature whose token equals the initial feature's token gets a manager. If
            // no feature matches, no password protection starts here.
            if (!item.getToken().equals(VFAppQuery.getInitialFeatureInfo(VFApi.getAppToken(this)).getToken())){
                continue;
            }
            VFPasswordProtectionManager passwordProtectionManager = new VFPasswordProtectionManager(item.getToken(), this, true);
            passwordProtectionManager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback() {
                @Override
                public void onPassed() {
                }

                @Override
                public void onCancel() {
                }
            });
            passwordProtectionManager.start();
        }

        final VFProfessionalScreenActivity activity = this;

        // reload the share items with pull down
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh collapses the app bar and clears the search. Passing true submits
            // the empty query, so onQueryTextSubmit resets the adapter filter before the reload
            // starts.
            activity.binding.appBarLayout.setExpanded(false, true);
            activity.binding.searchView.setQuery("", true);
            updateShareItems();
        });

        // The same Realm instance is handed to the download-finished receiver, so it and this
        // screen read and write through one instance.
        realm = DBHelper.openRealmInstance(VFStaticSetupHelper.applicationContext);
        dlFinishedReceiver.setRealm(realm);

        //2.) check for available local sharecodes
        for (SmartViewShare code : feature.getSmartviewSharecodes()) {
            ShareItem shareItem = realm.where(ShareItem.class)
                    .equalTo("shareCode", code.code)
                    .findFirst();
            // Private share codes count only while the login add-on reports a login. Otherwise the
            // cached row is ignored, even when it exists.
            if (shareItem != null && (!code.isPrivate || VFApi.isLogginAddonLoggedIn(this))) {
                shareItems.add(shareItem);
            }
        }

        // The cache is used only when every configured code produced an item. With 3 codes and 2
        // cached matches, the sizes differ (2 vs 3) and the list is reloaded from the network. A
        // private code hidden while logged out causes the same mismatch.
        if (!shareItems.isEmpty() && shareItems.size() == feature.getSmartviewSharecodes().size()) {
            binding.noItemAvailableTextView.setVisibility(View.GONE);
            shareItemAdapter.updateItemList(shareItems);
        }else {
            updateShareItems();
        }

        binding.searchViewCardviewContainer.setOnClickListener(v -> {
            // Tapping anywhere on the card opens the search field, not just the icon.
            binding.searchView.setIconified(false);
        });

        // Starts collapsed without animation; the later calls animate because the screen is
        // already visible.
        binding.appBarLayout.setExpanded(false, false);

        binding.searchView.setOnCloseListener(() -> {
            activity.binding.appBarLayout.setExpanded(false, true);
            // Returning false keeps SearchView's default close behavior of clearing the text and
            // iconifying.
            return false;
        });

        binding.searchView.setOnQueryTextFocusChangeListener((view, b) -> {
            // Collapses only when focus is lost with an empty query, so a typed filter keeps the
            // bar open.
            if (activity.binding.searchView.getQuery().length() == 0 && b == false) {
                activity.binding.appBarLayout.setExpanded(false, true);
            }
        });

        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

            }
        });

        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Dropping focus here does not collapse the bar, because the focus listener above
                // only collapses when the query is empty.
                binding.searchView.clearFocus();
                shareItemAdapter.setSearchQuery(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // The filter is applied on every keystroke, so submit only adds the focus change.
                shareItemAdapter.setSearchQuery(s);
                return true;
            }
        });
    }

    @Override
    public void updateShareItems() {
        // The list is emptied and shown empty with the refresh spinner running, because the fetch
        // callbacks below rebuild shareItems from scratch.
        shareItems.clear();
        shareItemAdapter.setSmartViewShares(feature.getSmartviewSharecodes());
        shareItemAdapter.updateItemList(shareItems);
        shareItemAdapter.notifyDataSetChanged();
        binding.swipeRefreshLayout.setRefreshing(true);

        shareItemCounter = feature.getSmartviewSharecodes().size();

        final VFProfessionalScreenActivity activity = this;
        // update the app feature information
        VFEasyAtlas.updateDistribution(this, VFApi.getAppToken(this), VFApi.getRequestLiveVersion(this), (app, status) -> {
            if (VFEasyAtlas.SUCCESS(status)) {

                // Among the success statuses, only the download-available one overlays the CMS
                // update fragment in the drawer root frame, with fade animations.
                if (status == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_AVAILABLE) {
                    activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).add(
                            R.id.drawerRootFrame, new VFCMSUpdateFragment()
                    ).commit();
                }
                return true;
            }
            return false;
        });
        // 3.) keep the fetched share items in sharecode order and download each of them if it is a smartview collection
        Runnable downloadShareItems = () -> {
            // The items fetched by the two requests arrive grouped by request, so they are rebuilt
            // here in the order of the configured codes. With codes [A private, B] and fetched
            // items [B, A] while logged out, the result is [B]. The break keeps at most one item
            // per code, and items matching no code are dropped.
            List<SmartViewShare> currentSmartviewCodes = activity.feature.getSmartviewSharecodes();
            // A copy is taken first, because the same list is cleared and refilled inside the
            // loop.
            List<ShareItem> tmpShareItems= (List<ShareItem>)activity.shareItems.clone();

            activity.shareItems.clear();
            for (SmartViewShare shareCode: currentSmartviewCodes) {
                for (ShareItem item: tmpShareItems) {
                    if (shareCode.code.equals(item.getShareCode()) && (!shareCode.isPrivate || VFApi.isLogginAddonLoggedIn(activity))) {
                        activity.shareItems.add(item);
                        break;
                    }
                }
            }

            for (ShareItem item: activity.shareItems) {

                VFEasyAtlas.downloadAppExperienceIfSmartviewCollection(activity, item.getPayload().getToken(), VFApi.getRequestLiveVersion(activity), null, (app, status) -> {

                    // init progressbar etc.
                    if (status == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_STARTED) {
                        // Dialog controls are touched only if a preview dialog is currently bound.
                        // The Realm state update below runs either way.
                        if (activity.currentDialogBinding != null) {
                            activity.currentDialogBinding.downloadViewButton.setClickable(false);
                            ViewCompat.setBackgroundTintList(activity.currentDialogBinding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));

                            activity.currentDialogBinding.progressViewContainer.setVisibility(View.VISIBLE);
                            activity.previewDialogIsDone = false;
                            activity.currentDialogBinding.cancelDownloadButton.setVisibility(View.VISIBLE);
                        }

                        // Binding the download service here means progress is reported only for
                        // items that actually started downloading.
                        activity.dlServiceConnectionMan.bindService();

                        // State changes on a managed ShareItem must happen inside a Realm
                        // transaction. Progress is reset to 0 so the adapter does not show a value
                        // left over from an earlier download.
                        activity.realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                ShareItem itemToUpdate = item;

                                if (itemToUpdate != null) {
                                    itemToUpdate.setState(ShareItem.State.DOWNLOADING);
                                    itemToUpdate.setCurrentDownloadProgress(0L);
                                }
                            }
                        });
                    }

                    // When no download is available, the item is marked UPDATE_AVAILABLE and the
                    // download listener is told it succeeded, so waiting UI finishes as for a
                    // completed download.
                    if (status == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE) {
                        activity.realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                ShareItem itemToUpdate = item;
                                if (itemToUpdate != null) {
                                    itemToUpdate.setState(ShareItem.State.UPDATE_AVAILABLE);
                                }
                            }
                        });
                        activity.dlServiceConnectionMan.getDownloadListener().onDownloadSuccess();

                    }

                    // Results served from the database and success statuses both count as handled.
                    // Any other status logs an error and returns false.
                    if (VFEasyAtlas.FROM_DB(status)) {
                        return true;
                    }

                    if (VFEasyAtlas.SUCCESS(status)) {
                        return true;
                    }

                    Logger.e("Couldn't download SmartviewCollection on shareItemFetch");
                    return false;

                }, item.getType()+"_sharecode");
            }

            // Runs once, after the loop has passed over every item in shareItems.
            activity.onShareItemsFinished();
        };

        Runnable shareItemFetch = () -> {
            activity.getExperiencePseudoShares(feature.getSmartviewSharecodes(), experiences -> {
                if (experiences != null) {
                    for (ShareItem experience : experiences) {
                        if (experience == null) {
                            continue;
                        }

                        // Experience items carry their token as shareCode (set in
                        // getExperiencePseudoShares), so this lookup finds an earlier cached copy
                        // of the same experience.
                        ShareItem cachedItem = activity.realm.where(ShareItem.class).equalTo("shareCode", experience.getShareCode()).findFirst();
                        activity.realm.beginTransaction();

                        // A server error for an item removes its cached row.
                        if (experience.getPayload().getError() != null) {
                            // the server reported an error for this item
                            if (cachedItem != null) cachedItem.deleteFromRealm();
                        } else {
                            if (cachedItem != null) {
                                cachedItem.setFileSize(experience.getFileSize());
                                cachedItem.setTitle(experience.getTitle());
                                cachedItem.setPreviewImageUrlPath(experience.getPreviewImageUrlPath());
                                cachedItem.setThumbImageUrlPath(experience.getThumbImageUrlPath());
                                cachedItem.setEmpty(experience.getEmpty());
                                cachedItem.setPrivate(experience.isPrivate());
                                // The outdated check runs before updatedAt and version are
                                // overwritten below, so it compares the old cached values with the
                                // server copy. Only DOWNLOADED items switch to UPDATE_AVAILABLE;
                                // items in any other state keep their state.
                                if (cachedItem.isOutdated(experience) && cachedItem.getState() == ShareItem.State.DOWNLOADED) {
                                    cachedItem.setState(ShareItem.State.UPDATE_AVAILABLE);
                                }
                                cachedItem.setUpdatedAtString(experience.getUpdatedAtString());
                                cachedItem.setVersion(experience.getVersion());
                                // copyToRealmOrUpdate returns the managed instance, and the
                                // variable is reassigned so setFeatured changes the stored row
                                // inside the open transaction.
                                experience = activity.realm.copyToRealmOrUpdate(cachedItem);
                            } else {
                                experience = activity.realm.copyToRealmOrUpdate(experience);
                            }
                            experience.setFeatured(true);
                        }

                        activity.realm.commitTransaction();

                        activity.shareItems.add(experience);

                    }
                }
                // The reorder and download step runs even when the experience request failed
                // (experiences is null), so the share-code items from the first request still get
                // processed.
                downloadShareItems.run();
            });

        };

        // Share-code items are fetched first; the experience fetch starts only from this callback,
        // so the two merges never write shareItems at the same time.
        getShareItems(feature.getSmartviewSharecodes(), shareItems -> {
            if (shareItems != null) {
                for (ShareItem item : shareItems) {
                    // Items without a payload token are skipped before any Realm work, so they
                    // never reach the cache or the list.
                    if (item == null || item.getPayload().getToken() == null) {
                        continue;
                    }
                    try {
                        ShareItem cachedItem = activity.realm.where(ShareItem.class).equalTo("shareCode", item.getShareCode()).findFirst();
                        activity.realm.beginTransaction();

                        if (item.getPayload().getError() != null) {
                            // the server reported an error for this item
                            if (cachedItem != null) cachedItem.deleteFromRealm();
                        } else {
                            if (cachedItem != null) {
                                // Unlike the experience merge, file size is not copied here.
                                cachedItem.setTitle(item.getTitle());
                                cachedItem.setPreviewImageUrlPath(item.getPreviewImageUrlPath());
                                cachedItem.setThumbImageUrlPath(item.getThumbImageUrlPath());
                                cachedItem.setEmpty(item.getEmpty());
                                cachedItem.setPrivate(item.isPrivate());
                                if (cachedItem.isOutdated(item) && cachedItem.getState() == ShareItem.State.DOWNLOADED) {
                                    cachedItem.setState(ShareItem.State.UPDATE_AVAILABLE);
                                }
                                cachedItem.setUpdatedAtString(item.getUpdatedAtString());
                                cachedItem.setVersion(item.getVersion());
                                item = activity.realm.copyToRealmOrUpdate(cachedItem);
                            } else {
                                item = activity.realm.copyToRealmOrUpdate(item);
                            }
                            item.setFeatured(true);
                        }

                        activity.realm.commitTransaction();

                        // Errored items were removed from the cache above and are not added to the
                        // list either.
                        if (item.getPayload().getError() == null)
                            activity.shareItems.add(item);
                    } catch (IllegalStateException e) {
                        // An IllegalStateException can leave a transaction open. Cancelling it
                        // rolls back this item only and lets the next item start its own
                        // transaction.
                        if (activity.realm.isInTransaction()) {
                            activity.realm.cancelTransaction();
                        }
                        continue;
                    }

                }
            }
            //3. start the experience fetch after the sharecode fetch
            shareItemFetch.run();
        });


    }

    /**
     * Sends only entries of type share_code under the key "shares". For [share_code X,
     * experience_token Y], the body carries [X], and Y goes to getExperiencePseudoShares. The
     * callback gets the parsed list, or null on any failure.
     */
    void getShareItems(List<SmartViewShare> smartViewShares, Function<List<ShareItem>> callback) {
        VFAtlasRemoteService client = VFCMSServiceGenerator.createServiceWithCMSCredentials(VFAtlasRemoteService.class, this);
        HashMap payload = new HashMap();
        ArrayList shares = new ArrayList();

        for (SmartViewShare sv : smartViewShares) {
            if (sv.type == SmartViewShare.Type.share_code) {
                shares.add(sv.code);
            }
        }

        payload.put("shares", shares);

        client.requestShareItemsUpdates(payload).enqueue(new Callback<List<ShareItem>>() {
            @Override
            public void onResponse(Call<List<ShareItem>> call, Response<List<ShareItem>> response) {
                // Any status other than 200 goes through onFailure, so the callback receives null,
                // not an empty list. A 204 is handled this way too.
                if (!response.isSuccessful() || response.code() != 200) {
                    onFailure(call, new IllegalArgumentException());
                    return;
                }

                List<ShareItem> shares = response.body();
                callback.execute(shares);
            }

            @Override
            public void onFailure(Call<List<ShareItem>> call, Throwable t) {
                callback.execute(null);
            }
        });
    }

    void getExperiencePseudoShares(List<SmartViewShare> smartViewShares, Function<List<ShareItem>> callback) {
        VFAtlasRemoteService client;
        // Inside the viewer app the client authenticates with the distribution token plus either
        // the current login token or, if none, the distribution secret. Other apps use the CMS
        // credentials.
        if (getPackageName().contains("com.lanmerix.viewer")) {
            // in the viewer app prefer the current login token over the distribution secret
            String token = null;
            try {
                // The login helper is looked up by reflection. Any lookup or invocation failure is
                // printed and leaves token null, which falls back to the distribution secret just
                // like an empty token.
                token = (String) Class.forName("com.lanmerix.preview_app.model.UserLoginStateHelper").getDeclaredMethod("getCurrentLoginToken", Context.class).invoke(null, this);
            } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
            String loginSecret = null;
            if (token == null || token.equals("")) {
                loginSecret = VFApi.getDistributionSecret(this);
            } else {
                loginSecret = token;
            }
            client = VFCMSServiceGenerator.createService(VFAtlasRemoteService.class, VFApi.getDistributionToken(this), loginSecret, this);
        } else {
            client = VFCMSServiceGenerator.createServiceWithCMSCredentials(VFAtlasRemoteService.class, this);
        }
        HashMap payload = new HashMap();
        ArrayList experiences = new ArrayList();

        for (SmartViewShare sv : smartViewShares) {
            if (sv.type == SmartViewShare.Type.experience_token) {
                experiences.add(sv.code);
            }
        }

        // Only experience_token entries are sent, under "features".
        payload.put("features", experiences);

        client.requestExperienceItemsUpdates(payload).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful() || response.code() != 200) {
                    onFailure(call, new IllegalArgumentException());
                    return;
                }

                String json = null;
                List<ShareItem> experiences = new ArrayList<>();
                try {
                    // The body is parsed by hand into ShareItem objects. Any missing key or bad
                    // value throws, and the whole response then counts as failed, not just that
                    // entry.
                    json = response.body().string();
                    JSONArray objects = new JSONArray(json);

                    for (int i = 0; i < objects.length(); i++) {
                        JSONObject object = objects.getJSONObject(i);

                        // map the manifest to fetch the fileSize
                        long filesize = 0;
                        if (object != null) {
                            JSONArray manifest = object.getJSONArray("manifest");
                            if (manifest != null) {
                                if (manifest.length() > 0) {
                                    for (int j = 0; j < manifest.length(); j++) {
                                        filesize += manifest.getJSONObject(j).getLong("file_size");
                                    }
                                }
                            }
                        }

                        ShareItem shareItem = new ShareItem();
                        shareItem.setFileSize(filesize);
                        shareItem.setTitle(object.getString("title"));
                        shareItem.setDescription(object.getString("description"));
                        shareItem.setPreviewImageUrlPath(object.getString("app_icon_url"));
                        shareItem.setUpdatedAtString(object.getString("updated_at"));
                        // The version is read as a long and narrowed to int to fit the ShareItem
                        // field.
                        shareItem.setVersion((int) object.getLong("version"));

                        Payload payload = new Payload();
                        payload.setToken(object.getString("token"));

                        shareItem.setPayload(payload);
                        shareItem.setEmpty(object.getBoolean("empty"));
                        // The token is used both as payload token and as shareCode, which is how
                        // the merge and reorder steps match experiences to their configured codes.
                        shareItem.setShareCode(object.getString("token"));
                        shareItem.setType("experience");

                        experiences.add(shareItem);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The raw body (or null if reading it failed) is logged for diagnosis before
                    // the failure path hands the callback null.
                    Log.d("response", String.valueOf(json));
                    onFailure(call, new IllegalArgumentException());
                    return;
                }
                callback.execute(experiences);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.execute(null);
            }
        });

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
            // Any exception while resolving the app, including no app for the token, yields an
            // empty title instead of propagating.
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            return "";
        }

    }

    @Override
    public String getFeatureName() {
        // A fixed name, so analytics report every instance of this screen under one label whatever
        // the feature's title.
        return "Professional Start Page";
    }
}
