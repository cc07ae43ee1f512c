/*
 * Shows the items configured by the current feature's SmartView share codes, refreshes them from
 * the CMS, and starts or records their downloads. onCreate runs password protection for the app's
 * initial feature and fills shareItems from Realm in the feature's code order, leaving out private
 * entries when the user is logged out. It calls updateShareItems only when the stored items do not
 * cover every code. updateShareItems chains three asynchronous steps. Step 0 fetches share-code
 * items, step 1 fetches experience-token items, and step 2 reorders the gathered list to match the
 * feature and requests each download. Steps 0 and 1 merge server data into Realm and append to the
 * shared shareItems list, so each step is started only from the previous step's callback. Search
 * text filters through the adapter, and the app bar collapses when the search closes or is
 * emptied.
 */
package com.lanmerix.smartvu_list.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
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
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class VFSmartVuListPageFeaturedActivity
        extends VFSmartVuListPageBaseActivity
        implements VFIAnalyticsScreen {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //Always call the superclass first
        super.onCreate(savedInstanceState);

        binding.noItemAvailableTextView.setText(VFStringUtil.getString(
                this,
                "professional_view_no_items_found_label",
                R.string.professional_view_no_items_found_label
        ));

        //Check if password protected
        List<VFFeatureItem> features = VFFeatureInfoQuery.getFeatures(VFApi.getAppToken(this));
        for (VFFeatureItem featureItem : features) {
            // The initial feature info is queried again on each iteration, and every feature whose
            // token matches gets its own password protection manager.
            if (featureItem.getToken().equals(VFAppQuery.getInitialFeatureInfo(VFApi.getAppToken(this)).getToken())) {
                VFPasswordProtectionManager passwordManager = new VFPasswordProtectionManager(featureItem.getToken(), this, true);
                // Both callbacks are empty, so passing or cancelling the check causes no action in
                // this class.
                passwordManager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onPassed() {

                    }
                });
                passwordManager.start();
            }
        }

        VFSmartVuListPageFeaturedActivity activity = this;

        //Set recyclerview Swipe behavior
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            //Close appBar, clear the search query and get the latest items from the server
            activity.binding.appBarLayout.setExpanded(false, true);
            // Clearing the text fires onQueryTextChange with an empty string, which resets the
            // adapter filter before the server refresh starts.
            activity.binding.searchView.setQuery("", true);
            activity.updateShareItems();
        });

        // The Realm is opened before the lookups below and shared with the download receiver.
        realm = DBHelper.openRealmInstance(VFStaticSetupHelper.applicationContext);
        dlFinishedReceiver.setRealm(realm);
        //Get the featured items from Realm
        for (SmartViewShare sharecode : feature.getSmartviewSharecodes()) {
            // Items are looked up by share code in the feature's order, and codes with no stored
            // item are skipped.
            ShareItem shareItem = realm.where(ShareItem.class).equalTo("shareCode", sharecode.code).findFirst();
            if (shareItem != null) {
                // A private code is shown only when the login add-on reports a logged-in user.
                if (sharecode.isPrivate) {
                    if (VFApi.isLogginAddonLoggedIn(this)) {
                        shareItems.add(shareItem);
                    }
                } else {
                    shareItems.add(shareItem);
                }
            }
        }

        // Stored items are used without a network call only when every configured code produced
        // one. For example, 3 codes with 3 found items skip the refresh, while 3 codes with 2
        // items (one missing, or private while logged out) call updateShareItems.
        if (!shareItems.isEmpty() && shareItems.size() == feature.getSmartviewSharecodes().size()) {
            binding.noItemAvailableTextView.setVisibility(View.GONE);
            shareItemAdapter.updateItemList(shareItems);
        } else {
            //Get shareitems
            updateShareItems();
        }

        //Set Cardview container action for clicking
        binding.searchViewCardviewContainer.setOnClickListener(view ->
                activity.binding.searchView.setIconified(false));

        //Set AppBarLayout behavior
        binding.appBarLayout.setExpanded(false, false);
        binding.searchView.setOnCloseListener(() -> {
            binding.appBarLayout.setExpanded(false, true);
            return false;
        });
        binding.searchView.setOnQueryTextFocusChangeListener((view, hasFocus) -> {
            if (activity.binding.searchView.getQuery().length() == 0 && !hasFocus) {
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
        // The list and the adapter are emptied first, and the adapter gets the feature's share
        // list before the asynchronous steps refill shareItems.
        shareItemAdapter.setSmartViewShares(feature.getSmartviewSharecodes());
        shareItemAdapter.updateItemList(shareItems);
        shareItemAdapter.notifyDataSetChanged();

        // Shows the refresh spinner while the chained steps below run.
        binding.swipeRefreshLayout.setRefreshing(true);

        //Iterate through featured items, fetch information (i.e. size) & download
        shareItemCounter = feature.getSmartviewSharecodes().size();

        //Fetch distribution updates to know if the app needs an update
        VFSmartVuListPageFeaturedActivity activity = this;
        // The distribution check runs alongside the share-item steps and is not awaited before
        // step 0 starts.
        VFEasyAtlas.updateDistribution(this, VFApi.getAppToken(this), VFApi.getRequestLiveVersion(this), (success, resultValue) -> {
            if (VFEasyAtlas.SUCCESS(resultValue)) {
                //Show the CMS update screen
                if (resultValue.intValue() == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_AVAILABLE) {
                    activity.getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                            .add(R.id.drawerRootFrame, new VFCMSUpdateFragment())
                            .commit();
                }
                return true;
            } else {
                return false;
            }
        });

        //DEFINE STEP 2
        Runnable shareItemsStep = () -> {
            // Step 2 is run only from step 1's callback, after steps 0 and 1 have appended their
            // items.
            List<SmartViewShare> sharesToUpdate = feature.getSmartviewSharecodes();
            //Create a copy of shareItems
            List<ShareItem> availableShareItems = (List<ShareItem>) shareItems.clone();
            //Clear shareItems
            shareItems.clear();
            // The outer loop over the feature's codes sets the order. For example, codes [B, A]
            // with gathered items [A, B] give [B, A]. Codes without a gathered item are dropped,
            // and the break adds each code at most once.
            for (SmartViewShare share : sharesToUpdate) {
                for (ShareItem item : availableShareItems) {
                    if (share.code.equals(item.getShareCode())) {
                        //Add if not private or if logged in
                        if (!share.isPrivate || VFApi.isLogginAddonLoggedIn(activity)) {
                            //Re-add the shareItem in the original order
                            shareItems.add(item);
                            break;
                        }
                    }
                }
            }
            for (ShareItem item : shareItems) {
                // One download request is made per item, keyed by its payload token and tagged
                // with the item type plus "_sharecode".
                VFEasyAtlas.downloadAppExperienceIfSmartviewCollection(this, item.getPayload().getToken(), VFApi.getRequestLiveVersion(this), null, (success, resultValue) -> {
                    //Download started
                    if (resultValue.intValue() == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_STARTED) {
                        // The dialog controls are updated only when a preview dialog binding
                        // exists; the service binding and state change happen either way.
                        if (activity.currentDialogBinding != null) {
                            activity.currentDialogBinding.downloadViewButton.setClickable(false);
                            ViewCompat.setBackgroundTintList(activity.currentDialogBinding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));
                            activity.currentDialogBinding.progressViewContainer.setVisibility(View.VISIBLE);

                            activity.previewDialogIsDone = false;
                            activity.currentDialogBinding.cancelDownloadButton.setVisibility(View.VISIBLE);

                        }
                        activity.dlServiceConnectionMan.bindService();
                        // Marks the item as downloading and writes it to Realm inside a
                        // transaction.
                        activity.realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                item.setState(ShareItem.State.DOWNLOADING);
                                realm.copyToRealmOrUpdate(item);
                            }
                        });
                    }
                    //Already downloaded
                    if (resultValue.intValue() == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE) {
                        // Content that is already present is marked downloaded, and the download
                        // listener's success handler is called directly.
                        activity.realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                item.setState(ShareItem.State.DOWNLOADED);
                                realm.copyToRealmOrUpdate(item);
                            }
                        });
                        activity.dlServiceConnectionMan.getDownloadListener().onDownloadSuccess();
                    }
                    // Results from the database and any success code count as handled; every other
                    // result is logged and returns false.
                    if(VFEasyAtlas.FROM_DB(resultValue)){
                        return true;
                    } else if (VFEasyAtlas.SUCCESS(resultValue)) {
                        return true;
                    }else{
                        Logger.e("Couldn't download SmartviewCollection on shareItemFetch");
                        return false;
                    }
                }, item.getType() + "_sharecode");
            }
            // Runs after the loop has issued a request for every item in the reordered list.
            onShareItemsFinished();
        };

        //DEFINE STEP 1
        Runnable experiencePseudoSharesStep = () ->
            //Fetch all items at once
            getExperiencePseudoShares(feature.getSmartviewSharecodes(), itemsFound -> {
                //Save the list to realm
                if (itemsFound != null) {
                    // A null list means the request failed, so merging is skipped but step 2 still
                    // runs.
                    for (ShareItem item : itemsFound) {
                        if (item != null) {
                            ShareItem shareItemFromDB = realm.where(ShareItem.class).equalTo("shareCode", item.getShareCode()).findFirst();

                            // The transaction opens after the lookup and is committed once the
                            // insert, update or delete below is done.
                            realm.beginTransaction();

                            // Detect error code, space or other error
                            if (item.getPayload().getError() != null) {
                                // Delete shareItem if already existing on database
                                if (shareItemFromDB != null) {
                                    // An item with a payload error removes its existing row.
                                    // Unlike step 0, the item is still appended to shareItems
                                    // below.
                                    shareItemFromDB.deleteFromRealm();
                                }
                            } else {
                                // If not existing, copy to database
                                if (shareItemFromDB == null) {
                                    // The managed instance that is returned replaces item, so
                                    // setFeatured below is written inside the open transaction.
                                    item = realm.copyToRealmOrUpdate(item);
                                } else {
                                    // File size is copied here because step 1 computes it from the
                                    // manifest; step 0 does not copy it.
                                    shareItemFromDB.setFileSize(item.getFileSize());
                                    shareItemFromDB.setTitle(item.getTitle());
                                    shareItemFromDB.setPreviewImageUrlPath(item.getPreviewImageUrlPath());
                                    shareItemFromDB.setThumbImageUrlPath(item.getThumbImageUrlPath());
                                    shareItemFromDB.setEmpty(item.getEmpty());
                                    shareItemFromDB.setPrivate(item.isPrivate());
                                    // Check if the item is outdated and set the state
                                    if (shareItemFromDB.isOutdated(item) && shareItemFromDB.getState() == ShareItem.State.DOWNLOADED) {
                                        shareItemFromDB.setState(ShareItem.State.UPDATE_AVAILABLE);
                                    }
                                    // Updated-at and version are copied only after the isOutdated
                                    // comparison, so the check sees the stored values rather than
                                    // the new ones.
                                    shareItemFromDB.setUpdatedAtString(item.getUpdatedAtString());
                                    shareItemFromDB.setVersion(item.getVersion());

                                    item = realm.copyToRealmOrUpdate(shareItemFromDB);
                                }

                                // Set featured
                                item.setFeatured(true);
                            }

                            realm.commitTransaction();

                            //Add to shareItems, but make sure it's done in the same order
                            shareItems.add(item);
                        }
                    }
                }
                //Call next step
                shareItemsStep.run();
            });

        //DEFINE STEP 0
        getShareItems(feature.getSmartviewSharecodes(), itemsFound -> {
            //Save the list to realm
            if (itemsFound != null) {
                // Step 0 merges the share-code items returned by the server; a null list skips
                // straight to step 1.
                for (ShareItem item : itemsFound) {
                    if (item != null) {
                        //Failsafe catch token being null
                        if (item.getPayload().getToken() != null) {
                            try {
                                ShareItem shareItemFromDB = realm.where(ShareItem.class).equalTo("shareCode", item.getShareCode()).findFirst();

                                // A failure inside this block is caught below, where any open
                                // transaction is cancelled so the next item can start its own.
                                realm.beginTransaction();

                                // Detect error code, space or other error
                                if (item.getPayload().getError() != null) {
                                    // Delete shareItem if already existing on database
                                    if (shareItemFromDB != null) {
                                        shareItemFromDB.deleteFromRealm();
                                    }
                                } else {
                                    // If not existing, copy to database
                                    if (shareItemFromDB == null) {
                                        // A new code is inserted, and the returned managed object
                                        // is used from here on so the featured flag persists.
                                        item = realm.copyToRealmOrUpdate(item);
                                    } else {
                                        // The file size is not copied here; step 1 is where it is
                                        // filled in.
                                        shareItemFromDB.setTitle(item.getTitle());
                                        shareItemFromDB.setPreviewImageUrlPath(item.getPreviewImageUrlPath());
                                        shareItemFromDB.setThumbImageUrlPath(item.getThumbImageUrlPath());
                                        shareItemFromDB.setEmpty(item.getEmpty());
                                        shareItemFromDB.setPrivate(item.isPrivate());

                                        // Check if the item is outdated and set the state
                                        if (shareItemFromDB.isOutdated(item) && shareItemFromDB.getState() == ShareItem.State.DOWNLOADED) {
                                            // Only a downloaded item that is outdated moves to
                                            // UPDATE_AVAILABLE; other states are kept.
                                            shareItemFromDB.setState(ShareItem.State.UPDATE_AVAILABLE);
                                        }
                                        // These values are set after the outdated check for the
                                        // same reason as in step 1.
                                        shareItemFromDB.setUpdatedAtString(item.getUpdatedAtString());
                                        shareItemFromDB.setVersion(item.getVersion());

                                        item = realm.copyToRealmOrUpdate(shareItemFromDB);
                                    }

                                    // Set featured
                                    item.setFeatured(true);
                                }

                                realm.commitTransaction();

                                //Add to shareItems, but make sure it's done in the same order
                                if (item.getPayload().getError() == null)
                                    shareItems.add(item);
                            } catch (IllegalStateException e) {
                                // Cancelling the open transaction keeps the Realm usable for the
                                // remaining items; the failed item is not added.
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                                Logger.e("Couldn't save ShareItem on shareItemFetch");
                            }
                        }
                    }
                }
            }
            //Call next step
            experiencePseudoSharesStep.run();
        });
    }

    /**
     * Sends only share_code entries under the "shares" key using CMS credentials. The callback
     * receives the response body on HTTP 200 and null otherwise.
     */
    void getShareItems(List<SmartViewShare> shareCodes, Function<List<ShareItem>> callback) {
        VFAtlasRemoteService service;
        service = VFCMSServiceGenerator.createServiceWithCMSCredentials(VFAtlasRemoteService.class, VFSmartVuListPageFeaturedActivity.this);

        Map<String, Object> bodyMap = new HashMap<>();
        List<String> shares = new ArrayList<>();
        for(SmartViewShare featureResponse : shareCodes){
            if (featureResponse.type == SmartViewShare.Type.share_code) {
                shares.add(featureResponse.code);
            }
        }
        bodyMap.put("shares",shares);

        Call<List<ShareItem>> experiencesToUpdate = service.requestShareItemsUpdates(bodyMap);
        experiencesToUpdate.enqueue(new retrofit2.Callback<List<ShareItem>>() {
            @Override
            public void onResponse(@NonNull Call<List<ShareItem>> call, @NonNull Response<List<ShareItem>> response) {
                List<ShareItem> shareItemsWithSize = null;
                if (response.isSuccessful() && response.code() == 200) {
                    shareItemsWithSize = response.body();
                    callback.execute(shareItemsWithSize);
                } else{
                    // Routing non-200 responses through onFailure means the callback sees null for
                    // both network and HTTP failures.
                    onFailure(call, new IllegalArgumentException());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ShareItem>> call, @NonNull Throwable t) {
                callback.execute(null);
            }
        });
    }

    void getExperiencePseudoShares(List<SmartViewShare> shareCodes, Function<List<ShareItem>> callback) {
        VFAtlasRemoteService service;
        // Inside the viewer package, the login token is looked up reflectively. If the helper
        // class or method cannot be found or invoked, the token stays null.
        if(getPackageName().contains("com.lanmerix.viewer")){
            String token = null;
            try {
                Class<?> userLoginStateHelperClass = Class.forName("com.lanmerix.preview_app.model.UserLoginStateHelper");
                Method getLoginTokenMethod = userLoginStateHelperClass.getDeclaredMethod("getCurrentLoginToken", Context.class);
                token = (String) getLoginTokenMethod.invoke(null, VFSmartVuListPageFeaturedActivity.this);
            } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
            // With no login token, or an empty one, the distribution secret is used instead.
            if(token == null || token.equals("")){
                token = VFApi.getDistributionSecret(this);
            }
            service = VFCMSServiceGenerator.createService(VFAtlasRemoteService.class, VFApi.getDistributionToken(this), token, VFSmartVuListPageFeaturedActivity.this);
        }else{
            service = VFCMSServiceGenerator.createServiceWithCMSCredentials(VFAtlasRemoteService.class, VFSmartVuListPageFeaturedActivity.this);
        }

        Map<String, Object> bodyMap = new HashMap<>();
        List<String> shares = new ArrayList<String>();
        for(SmartViewShare featureResponse : shareCodes){
            if (featureResponse.type == SmartViewShare.Type.experience_token) {
                shares.add(featureResponse.code);
            }
        }
        // Only experience_token entries are sent, under the "features" key.
        bodyMap.put("features",shares);
        // 1. Request Experiences from CMS
        Call<ResponseBody> experiencesToUpdate = service.requestExperienceItemsUpdates(bodyMap);
        // 2. Parse response -> Create ShareItems
        experiencesToUpdate.enqueue(new retrofit2.Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String body = null;
                if (response.isSuccessful() && response.code() == 200){
                    List<ShareItem> shareItems = new ArrayList<>();
                    try {
                        // The body is read once and parsed as a JSON array with one object per
                        // experience.
                        body = response.body().string();
                        JSONArray experiences = new JSONArray(body);
                        for (int e = 0; e < experiences.length(); e++){
                            JSONObject experience = experiences.getJSONObject(e);
                            // The file size is the sum of the manifest's file_size values. For
                            // example, entries of 100 and 250 give 350. A missing manifest key
                            // throws and ends in the catch below.
                            long experienceFileSize = 0;
                            if (experience != null){
                                JSONArray manifest = experience.getJSONArray("manifest");
                                if (manifest != null && manifest.length() > 0){
                                    for (int p = 0; p < manifest.length(); p++){
                                        experienceFileSize += manifest.getJSONObject(p).getLong("file_size");
                                    }
                                }
                            }
                            ShareItem experienceItem = new ShareItem();
                            experienceItem.setFileSize(experienceFileSize);
                            experienceItem.setTitle(experience.getString("title"));
                            experienceItem.setDescription(experience.getString("description"));
                            experienceItem.setPreviewImageUrlPath(experience.getString("app_icon_url"));
                            experienceItem.setUpdatedAtString(experience.getString("updated_at"));
                            // The version is read as a long and narrowed to int.
                            experienceItem.setVersion((int) experience.getLong("version"));
                            Payload payload = new Payload();
                            payload.setToken(experience.getString("token"));
                            experienceItem.setPayload(payload);
                            experienceItem.setEmpty(experience.getBoolean("empty"));
                            // The token doubles as the share code, so Realm lookups and step 2's
                            // matching use it. The type "experience" makes the download tag
                            // "experience_sharecode".
                            experienceItem.setShareCode(experience.getString("token"));
                            experienceItem.setType("experience");
                            shareItems.add(experienceItem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("response", String.valueOf(body));
                        // Returning here stops the callback from also being called with the
                        // partial list.
                        onFailure(call, new IllegalArgumentException());
                        return;
                    }
                    callback.execute(shareItems);
                }else{
                    onFailure(call, new IllegalArgumentException());
                }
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
            // Any failure while looking up the app or its title returns an empty title.
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        return "Professional Start Page";
    }

}
