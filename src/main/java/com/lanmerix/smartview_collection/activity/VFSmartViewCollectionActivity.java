/*
 * Shows a collection page built from a feature object passed in the launching intent: a header
 * image, a logo or title, one outlined button per configured action, and a searchable list of
 * share items. onCreate draws the header and buttons from the feature, fills the list from
 * Realm-cached ShareItems, and reloads from the network when the cache is empty or does not match
 * the configured shares. updateShareItems chains the two remote fetches, getShareItems and then
 * getExperiencePseudoShares, through Function callbacks. Each result set is merged into Realm and
 * added to the shared shareItems list, then reordered, handed to the downloader and shown by
 * onShareItemsFinished. The Realm instance, the adapter, the list and the download receiver are
 * fields inherited from SmartViewListActivity and are shared by every step.
 */
package com.lanmerix.smartview_collection.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasRemoteService;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.Payload;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.servicefactory.VFCMSServiceGenerator;
import com.lanmerix.atlasclient.shareBaseActivities.SmartViewListActivity;
import com.lanmerix.atlasclient.utils.VFColorUtil;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFWelcomePageManager;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivitySmartviewCollectionBinding;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.professional_screen.adapter.ShareItemAdapter;
import com.lanmerix.professional_screen.model.SmartViewShare;
import com.lanmerix.smartview_collection.model.VFSMartviewCollectionFeature;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import io.realm.RealmResults;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity for one collection feature; it also reports itself to analytics through
 * VFIAnalyticsScreen, using the feature, its title and the app title.
 */
public class VFSmartViewCollectionActivity extends SmartViewListActivity implements VFIAnalyticsScreen {

    /**
     * Generated binding for the page layout; every view used in this class is reached through it.
     */
    private ActivitySmartviewCollectionBinding binding;
    /**
     * Configuration read from the intent in onCreate; nearly every method dereferences it, so it
     * must be set before anything else runs.
     */
    private VFSMartviewCollectionFeature feature;
    /**
     * Kept so anonymous classes such as the welcome Runnable can reach the activity, since inside
     * them this refers to the anonymous object.
     */
    private Activity activity = this;
    private boolean isPreview;
    /**
     * Stored item whose payload token matches this feature; it stays null when none exists, and
     * the bookmark and share buttons are then left in their layout defaults.
     */
    private ShareItem thisFeatureAsShareItem = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry the feature under this key, because the steps below dereference it
        // without a check.
        feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");



        binding = DataBindingUtil.setContentView(this,R.layout.activity_smartview_collection);
        binding.setFeature(feature);
        isPreview = getIntent().getBooleanExtra("isPreview",false);
        binding.executePendingBindings();



        // On API 23 and later the status bar is given the primary color, and the light flag
        // switches its icons to dark; setSystemUiVisibility replaces any flags set earlier.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimary));

            // Update the SystemUiVisibility dynamically to change the status bar text color
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The header image is stored locally and found through its token, so Picasso loads it from
        // a File rather than a URL.
        Picasso.get().load(new File(VFPathUtil.imagePathFromToken(feature.getHeaderImage())))
            .into(binding.backgroundImageView);

        // The image view's height is set from the file's pixel height so the header keeps the
        // file's proportions at the device density.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.backgroundImageView.getLayoutParams();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only the dimensions are read into options, so no bitmap is
        // allocated just to measure it.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(VFPathUtil.imagePathFromToken(feature.getHeaderImage()), options);
        // densityDpi/160f gives the scale factor. 480 dpi gives 3, 420 dpi gives 2.625 and
        // 240 dpi gives 1.5, so a 300 px tall file becomes 900, 787 or 450 px.
        float density = getResources().getDisplayMetrics().densityDpi/160f;
        layoutParams.height = (int) (options.outHeight * density);
        binding.backgroundImageView.setLayoutParams(layoutParams);

        // A non-empty logo token replaces the title text with the logo image; otherwise the logo
        // view is hidden and the title stays.
        if(feature.getLogoImage() != null && !feature.getLogoImage().equals("")){
            binding.titleTextView.setVisibility(View.GONE);
            Picasso.get().load(new File(VFPathUtil.imagePathFromToken(feature.getLogoImage()))).into(binding.logoImageView);
        } else {
            binding.logoImageView.setVisibility(View.GONE);
        }


        // A dark background keeps the white defaults and only whitens the empty-list text; a light
        // one turns the title, the empty text and both icon buttons black.
        if(VFColorUtil.isColorDark(feature.getBackgroundColor())){

            binding.noItemAvailableTextView.setTextColor(Color.WHITE);
        } else {
            binding.titleTextView.setTextColor(Color.BLACK);
            binding.noItemAvailableTextView.setTextColor(Color.BLACK);
            ImageViewCompat.setImageTintList(binding.bookmarkButton, ColorStateList.valueOf(Color.BLACK));
            ImageViewCompat.setImageTintList(binding.shareButton, ColorStateList.valueOf(Color.BLACK));
        }


        // Dips are turned into pixels with the screen density, e.g. at density 3 the 1 dp stroke
        // is 3 px, the 8 dp margin 24 px and the 24 dp radius 72 px.
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().getDisplayMetrics());
        int textsize =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        int cornerradius =   (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, getResources().getDisplayMetrics());



        // Buttons are created in the order of getActionTokens; each token is looked up by
        // identifier among getActions, and the first match wins.
        if(!feature.getActionTokens().isEmpty()){
            for(String token : feature.getActionTokens()) {
                VFBaseAction usedAction = null;
                for (VFBaseAction action : feature.getActions()) {
                    if (action.getIdentifier().equals(token)) {
                        usedAction = action;
                        break;
                    }
                }

                // MaterialButton needs a MaterialComponents theme to build its styling, so it is
                // created from a context wrapped with one.
                Context contextrap = new ContextThemeWrapper(this,
                        R.style.Theme_MaterialComponents_Light_NoActionBar);

                MaterialButton actionButton = new MaterialButton(contextrap);
                actionButton.setTextSize(12);
                actionButton.setAllCaps(false);

                // A token with no matching action still gets a button, with no label and a click
                // that does nothing, because the listener checks this captured copy for null.
                VFBaseAction finalUsedAction = usedAction;
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(finalUsedAction != null)
                            finalUsedAction.callAction(VFSmartViewCollectionActivity.this,null);
                    }
                });

                // The button is added before its layout params are read, because the container
                // assigns them on addView; the cast expects that container to be a LinearLayout.
                binding.actionButtonContainer.addView(actionButton);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) actionButton.getLayoutParams();
                params.setMargins(margin,margin,margin,margin);
                actionButton.setLayoutParams(params);

                actionButton.setCornerRadius(cornerradius);

                if(usedAction != null)
                    actionButton.setText(usedAction.getName());



                actionButton.setStrokeWidth(strokeWidth);

                // The outline and text follow the same dark-or-light test as the header, so
                // buttons stay readable on either background.
                if(VFColorUtil.isColorDark(feature.getBackgroundColor())) {
                    actionButton.setTextColor(Color.WHITE);
                    actionButton.setStrokeColor(ColorStateList.valueOf(Color.WHITE));
                } else {
                    actionButton.setTextColor(Color.BLACK);
                    actionButton.setStrokeColor(ColorStateList.valueOf(Color.BLACK));
                }
                actionButton.setBackgroundColor(Color.TRANSPARENT);
            }
        }



        // Opens the shared Realm and gives it to the download receiver, which needs it when a
        // download finishes.
        realm = DBHelper.openRealmInstance(VFStaticSetupHelper.applicationContext);
        dlFinishedReceiver.setRealm(realm);
        // Cached items are shown first, in the feature's share order; a private share is only
        // listed while the login add-on reports a logged-in user.
        for(SmartViewShare share : feature.getSmartViewsShares()){
            ShareItem si = realm.where(ShareItem.class).equalTo("shareCode", share.code).findFirst();
            if(si != null){
                if(!share.isPrivate || VFApi.isLogginAddonLoggedIn(this)){
                    shareItems.add(si);
                }
            }
        }

        // Every stored item is scanned for the one whose payload token equals this feature's
        // token; the break at the end keeps the first match only.
        RealmResults<ShareItem> shareItemResults = realm.where(ShareItem.class).findAll();
        for (ShareItem shareItem : shareItemResults) {
            if (shareItem.getPayload().getToken().equals(feature.getToken())) {
                thisFeatureAsShareItem = shareItem;
                binding.bookmarkButton.setVisibility(View.VISIBLE);

                // The share button appears only when the share code is shorter than the token;
                // items built by getExperiencePseudoShares copy the token into the share code, so
                // they never get one.
                if (thisFeatureAsShareItem.getShareCode().length() < thisFeatureAsShareItem.getPayload().getToken().length()) {
                    binding.shareButton.setVisibility(View.VISIBLE);
                    binding.shareButton.setOnClickListener(v -> shareShareItem(thisFeatureAsShareItem));
                }

                if (thisFeatureAsShareItem.isBookmarked())
                    binding.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_favorite_white_24));
                else
                    binding.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.baseline_favorite_border_white_24));

                if(!VFColorUtil.isColorDark(feature.getBackgroundColor())){
                    ImageViewCompat.setImageTintList(binding.bookmarkButton, ColorStateList.valueOf(Color.BLACK));
                }

                // Each tap flips the flag inside a write transaction, which Realm requires for
                // changing a managed object, and then swaps the icon to match.
                binding.bookmarkButton.setOnClickListener(v -> {
                    if (thisFeatureAsShareItem.isBookmarked()) {
                        realm.beginTransaction();
                        thisFeatureAsShareItem.setBookmarked(false);
                        realm.commitTransaction();
                        binding.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.baseline_favorite_border_white_24));
                    } else {
                        realm.beginTransaction();
                        thisFeatureAsShareItem.setBookmarked(true);
                        realm.commitTransaction();
                        binding.bookmarkButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.baseline_favorite_white_24));

                    }

                });
                break;
            }
        }

        // The adapter keeps the share definitions beside the items, so rows can be matched back to
        // their configured share.
        shareItemAdapter = new ShareItemAdapter(shareItems);
        shareItemAdapter.setSmartViewShares(feature.getSmartViewsShares());


        shareItemAdapter.notifyDataSetChanged();

        // Pull to refresh collapses the app bar and submits an empty query, which clears the
        // search filter through the query listener before the list is reloaded.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> {
            binding.appBarLayout.setExpanded(false, true);
            binding.searchView.setQuery("",true);

            updateShareItems();
        });

        // A network reload runs when nothing is cached or the counts differ, e.g. 5 configured
        // shares with 3 cached items; otherwise the cached list is shown and the empty text
        // hidden.
        if (shareItems.isEmpty() || shareItems.size() != feature.getSmartViewsShares().size())
            updateShareItems();
        else
            binding.noItemAvailableTextView.setVisibility(View.GONE);


        // Tablets get a three-column grid and phones a single-column list; both use the same
        // adapter.
        if(VFDeviceUtil.isTablet()){
            binding.recycler.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));

            binding.recycler.setAdapter(shareItemAdapter);
        } else {
            LinearLayoutManager llm = new LinearLayoutManager(this,RecyclerView.VERTICAL, false);
            binding.recycler.setLayoutManager(llm);

            binding.recycler.setAdapter(shareItemAdapter);

        }

        dlFinishedReceiver.setRealm(realm);

        // The receiver hears the download-finished broadcast; onShareItemsFinished later gives it
        // the current item list.
        registerReceiver(dlFinishedReceiver, new IntentFilter("com.lanmerix.download_finished"));

        // Posting defers scrolling to the top and collapsing the app bar to a later pass on the
        // main looper, after the layout built above has been queued.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                binding.nestedScrollView.fullScroll(View.FOCUS_UP);
                binding.appBarLayout.setExpanded(false,false);
            }
        });


        // Tapping anywhere on the search card opens the search field, not only on the icon.
        binding.searchViewCardviewContainer.setOnClickListener(view -> binding.searchView.setIconified(false));

        // Returning false lets the SearchView go on with its own close handling after the app bar
        // collapses.
        binding.searchView.setOnCloseListener(() -> {
            binding.appBarLayout.setExpanded(false,true);
            return false;
        });

        // The app bar collapses when the field loses focus with an empty query; a typed query
        // keeps it as it is.
        binding.searchView.setOnQueryTextFocusChangeListener((view, b) -> {
            if(binding.searchView.getQuery().length() == 0 && !b)
                binding.appBarLayout.setExpanded(false,true);
        });




        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

            }

        });



        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Clearing focus on submit closes the keyboard; both submit and each keystroke
                // pass the text to the adapter as its filter.
                binding.searchView.clearFocus();
                shareItemAdapter.setSearchQuery(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                shareItemAdapter.setSearchQuery(s);

                return true;
            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();

        // The welcome dialog starts 500 ms after the activity becomes visible and uses the
        // activity's root view.
        welcomeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new VFWelcomePageManager(activity, feature, binding.getRoot()).startWelcomeDialog();
            }
        }, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The rectangle is captured by the listener and filled once on first scroll, so the fade
        // reference point is measured a single time for this listener.
        Rect scrollBounds = new Rect();
        binding.nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The reference is the action button area; if it has no visible rectangle, the
                // logo is tried, and then the title.
                if (scrollBounds.bottom == 0)
                    binding.actionButtonContainer.getGlobalVisibleRect(scrollBounds);

                if (scrollBounds.bottom == 0
                        && scrollBounds.top == 0
                        && scrollBounds.left == 0
                        && scrollBounds.right == 0)
                    binding.logoImageView.getGlobalVisibleRect(scrollBounds);

                if (scrollBounds.bottom == 0
                        && scrollBounds.top == 0
                        && scrollBounds.left == 0
                        && scrollBounds.right == 0)
                    binding.titleTextView.getGlobalVisibleRect(scrollBounds);

                // Header parts fade in step with the scroll, alpha = (bottom - scrollY) / bottom;
                // with bottom 600, scrollY 150 gives 0.75 and scrollY 600 gives 0.
                binding.actionButtonContainer.setAlpha((float) (scrollBounds.bottom - scrollY) / (float) scrollBounds.bottom);
                binding.logoImageView.setAlpha((float) (scrollBounds.bottom - scrollY) / (float) scrollBounds.bottom);
                binding.titleTextView.setAlpha((float) (scrollBounds.bottom - scrollY) / (float) scrollBounds.bottom);
                binding.topButtonContainer.setAlpha((float) (scrollBounds.bottom - scrollY) / (float) scrollBounds.bottom);


            }
        });






    }



    @Override
    public void updateShareItems() {
        // The list is emptied and pushed to the adapter at once, so old rows vanish while the
        // refresh spinner shows.
        shareItems.clear();

        shareItemAdapter.setSmartViewShares(feature.getSmartViewsShares());
        shareItemAdapter.updateItemList(shareItems);
        shareItemAdapter.notifyDataSetChanged();

        binding.swipeRefreshLayout.setRefreshing(true);

        // The counter starts at the number of configured shares.
        shareItemCounter = feature.getSmartViewsShares().size();

        // Final step of the chain: reorders the fetched items to the feature's share order, starts
        // their downloads, then updates the screen.
        Runnable dlItems = () -> {
            List<SmartViewShare> smartViewShares2 = feature.getSmartViewsShares();
            // A copy is taken because the list is cleared and rebuilt from it; each share keeps at
            // most one item, private shares need a logged-in user, and fetched items with no
            // matching share are dropped.
            List<ShareItem> shareCopy = (List<ShareItem>) shareItems.clone();
            shareItems.clear();

            for (SmartViewShare smartViewShare : smartViewShares2) {
                for (ShareItem item: shareCopy) {
                    if (smartViewShare.code.equals(item.getShareCode())
                            && (!smartViewShare.isPrivate || VFApi.isLogginAddonLoggedIn(this))) {
                        shareItems.add(item);
                        break;
                    }
                }
            }

            for (ShareItem item : shareItems) {
                // Each item is handed to the downloader with its payload token, the requested live
                // version, and a key built from its type plus the sharecode suffix.
                VFEasyAtlas.downloadAppExperienceIfSmartviewCollection(this, item.getPayload().getToken(), VFApi.getRequestLiveVersion(this),null, (downloadedApp, what) -> {
                    // Callback code 5 disables the dialog's download button, shows its progress
                    // and cancel controls, binds the download service and sets the item to
                    // VIEW_OPENS.
                    if (what.intValue() == 5) {
                        if (currentDialogBinding != null) {
                            currentDialogBinding.downloadViewButton.setClickable(false);
                            ViewCompat.setBackgroundTintList(currentDialogBinding.downloadViewButton, ColorStateList.valueOf(Color.LTGRAY));

                            currentDialogBinding.progressViewContainer.setVisibility(View.VISIBLE);
                            previewDialogIsDone = false;
                            currentDialogBinding.cancelDownloadButton.setVisibility(View.VISIBLE);
                        }

                        dlServiceConnectionMan.bindService();

                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(@NonNull Realm realm) {
                                item.setState(ShareItem.State.VIEW_OPENS);
                            }
                        });
                    }

                    // Callback code 4 marks the item DOWNLOADED and tells the download listener it
                    // succeeded.
                    if (what.intValue() == 4) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(@NonNull Realm realm) {
                                item.setState(ShareItem.State.DOWNLOADED);
                            }
                        });
                        dlServiceConnectionMan.getDownloadListener().onDownloadSuccess();
                    }

                    // A result from the local database counts as handled; any other non-success is
                    // logged and returns false.
                    if (VFEasyAtlas.FROM_DB(what)) {
                        return true;
                    } else if (!VFEasyAtlas.SUCCESS(what)) {
                        Logger.e("Couldn't download SmartviewCollection on shareItemFetch");
                        return false;
                    }

                    return true;
                }, item.getType() + "_sharecode");
            }

            // Reached once every item has been passed to the downloader; it hides or shows the
            // empty text and pushes the list to the adapter.
            onShareItemsFinished();
        };

        // Second step of the chain: fetches the experience-token shares, merges them into Realm,
        // appends them to the list and then runs dlItems.
        Runnable getExperiences = () -> getExperiencePseudoShares(feature.getSmartViewsShares(),shareItems -> {

            if(shareItems != null){
                for(ShareItem item : shareItems){
                    if(item!= null) {
                        // Each result is merged in one transaction: a payload error deletes the
                        // cached row, an existing row gets the new fields, and a new item is
                        // copied in.
                        ShareItem dbItem = realm.where(ShareItem.class).equalTo("shareCode", item.getShareCode()).findFirst();
                        realm.beginTransaction();
                        if (item.getPayload().getError() != null){
                            if (dbItem != null)
                                dbItem.deleteFromRealm();
                        }else {
                            if (dbItem != null) {
                                dbItem.setFileSize(item.getFileSize());
                                dbItem.setTitle(item.getTitle());
                                dbItem.setPreviewImageUrlPath(item.getPreviewImageUrlPath());
                                dbItem.setThumbImageUrlPath(item.getThumbImageUrlPath());
                                dbItem.setEmpty(item.getEmpty());
                                dbItem.setPrivate(item.isPrivate());
                                dbItem.getPayload().setHideWatermark(item.getPayload().getHideWatermark());
                                dbItem.getPayload().setHideBranding(item.getPayload().getHideBranding());

                                // A downloaded row that the fetched item shows as outdated is
                                // moved to UPDATE_AVAILABLE; in any other state the state is left
                                // alone.
                                if (dbItem.isOutdated(item)) {
                                    if (dbItem.getState() == ShareItem.State.DOWNLOADED)
                                        dbItem.setState(ShareItem.State.UPDATE_AVAILABLE);
                                }

                                // The timestamp and version are copied only after the outdated
                                // check, because that check compares the stored values with the
                                // fetched ones.
                                dbItem.setUpdatedAtString(item.getUpdatedAtString());
                                dbItem.setVersion(item.getVersion());

                                // The reassignment makes item the managed Realm copy, so the list
                                // holds live database objects and setFeatured runs inside the open
                                // transaction.
                                item = realm.copyToRealmOrUpdate(dbItem);
                            } else
                                item = realm.copyToRealmOrUpdate(item);
                            item.setFeatured(true);
                        }
                        realm.commitTransaction();
                        // Items with a payload error are skipped; the others were made managed
                        // above.
                        if (item.getPayload().getError() == null)
                            this.shareItems.add(item);

                    }
                }
            }
            dlItems.run();

        });

        // First step of the chain: fetches the share-code shares and merges them the same way,
        // except that the file size is not copied and items without a token are skipped.
        getShareItems(feature.getSmartViewsShares(),(shareItems) -> {



                if(shareItems != null) {
                    for (ShareItem item : shareItems) {
                        if (item != null && item.getPayload().getToken() != null)
                            try {

                                ShareItem dbItem = realm.where(ShareItem.class).equalTo("shareCode", item.getShareCode()).findFirst();
                                realm.beginTransaction();
                                if (item.getPayload().getError() != null){
                                    if (dbItem != null)
                                        dbItem.deleteFromRealm();
                                } else {
                                    if (dbItem != null) {
                                        dbItem.setTitle(item.getTitle());
                                        dbItem.setPreviewImageUrlPath(item.getPreviewImageUrlPath());
                                        dbItem.setThumbImageUrlPath(item.getThumbImageUrlPath());
                                        dbItem.setEmpty(item.getEmpty());
                                        dbItem.setPrivate(item.isPrivate());
                                        dbItem.getPayload().setHideWatermark(item.getPayload().getHideWatermark());
                                        dbItem.getPayload().setHideBranding(item.getPayload().getHideBranding());

                                        if (dbItem.isOutdated(item)) {
                                            if (dbItem.getState() == ShareItem.State.DOWNLOADED)
                                                dbItem.setState(ShareItem.State.UPDATE_AVAILABLE);
                                        }

                                        dbItem.setUpdatedAtString(item.getUpdatedAtString());
                                        dbItem.setVersion(item.getVersion());

                                        item = realm.copyToRealmOrUpdate(dbItem);
                                    } else
                                        item = realm.copyToRealmOrUpdate(item);
                                    item.setFeatured(true);
                                }
                                realm.commitTransaction();
                                if (item.getPayload().getError() == null)
                                    this.shareItems.add(item);

                            } catch (IllegalStateException e) {
                                if (realm.isInTransaction())
                                    realm.cancelTransaction();
                            }

                    }
                }
                // The chain goes on even when this fetch failed and passed null, so experience
                // items and cached downloads are still handled.
                getExperiences.run();

        });



    }

    /**
     * Posts only the share-code entries under the key shares and calls back with the parsed list,
     * or with null on any failure.
     */
    void getShareItems(List<SmartViewShare> smartViewShares,final Function<List<ShareItem>> callback){

        VFAtlasRemoteService remoteService = VFCMSServiceGenerator.createServiceWithCMSCredentials(VFAtlasRemoteService.class, this);
        Map<String,List<String>> postData = new HashMap<>();
        List<String> sharecodes = new ArrayList<>();
        for(SmartViewShare share : smartViewShares){
            if (share.type == SmartViewShare.Type.share_code) {
                sharecodes.add(share.code);
            }
        }
        postData.put("shares",sharecodes);
        Call<List<ShareItem>> call = remoteService.requestShareItemsUpdates(postData);
        call.enqueue(new Callback<List<ShareItem>>() {
            @Override
            public void onResponse(Call<List<ShareItem>> call, Response<List<ShareItem>> response) {

                // Only a 200 response is accepted; any other response, including other success
                // codes, goes through onFailure and calls back with null.
                if(response.isSuccessful() && response.code() == 200){
                    List<ShareItem> convertedShareItems = response.body();
                    callback.execute(convertedShareItems);
                } else {
                    onFailure(call,new IllegalArgumentException());
                }
            }

            @Override
            public void onFailure(Call<List<ShareItem>> call, Throwable t) {
                callback.execute(null);
            }
        });
    }


    /**
     * Posts only the experience-token entries under the key features and builds ShareItems from
     * the raw JSON response; the callback gets null on any failure.
     */
    void getExperiencePseudoShares(List<SmartViewShare> smartViewShares,final Function<List<ShareItem>> callback){
        VFAtlasRemoteService remoteService = null;

        // For apps whose package name contains this prefix, credentials come from a login helper
        // found by reflection, so this code has no compile-time link to that class.
        if(this.getPackageName().contains("com.lanmerix.viewer")) {
            String loginSecret = null;
            try {
                Class<?> c = Class.forName("com.lanmerix.preview_app.model.UserLoginStateHelper");
                Method method = c.getDeclaredMethod("getCurrentLoginToken", Context.class);
                loginSecret = (String) method.invoke(null,this);
            } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }

            // If the helper is missing, throws or returns null or an empty string, the
            // distribution secret is used instead.
            if(loginSecret == null || loginSecret.equals(""))
                loginSecret = VFApi.getDistributionSecret(this);

            remoteService = VFCMSServiceGenerator.createService(VFAtlasRemoteService.class,VFApi.getDistributionToken(this) , loginSecret,this);
        } else {
            remoteService = VFCMSServiceGenerator.createServiceWithCMSCredentials(VFAtlasRemoteService.class, this);
        }

        Map<String,List<String>> postData = new HashMap<>();
        List<String> sharecodes = new ArrayList<>();
        for(SmartViewShare share : smartViewShares){
            if (share.type == SmartViewShare.Type.experience_token) {
                sharecodes.add(share.code);
            }
        }
        postData.put("features",sharecodes);
        Call<ResponseBody> call = remoteService.requestExperienceItemsUpdates(postData);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                if(response.isSuccessful() && response.code() == 200){

                    ArrayList<ShareItem> convertedShareItems = new ArrayList<>();
                    String responseString = null;

                    try {
                        // The body can be read only once, so the string is kept for the log line
                        // in the catch block.
                        responseString = response.body().string();
                        JSONArray list = new JSONArray(responseString);
                        // Any entry that lacks a required field throws and fails the whole batch,
                        // which then calls back with null.
                        for(int i = 0;i < list.length(); i++){

                            long fileSize = 0L;

                            JSONObject jsonObject = list.getJSONObject(i);
                            if(jsonObject != null){
                                JSONArray manifest = jsonObject.getJSONArray("manifest");
                                // The file size is the sum of the manifest's file_size values,
                                // e.g. entries of 1200 and 800 give 2000; an empty manifest leaves
                                // 0.
                                if(manifest != null && manifest.length() > 0){
                                    fileSize = 0L;
                                    for(int j = 0; j < manifest.length(); j++){
                                        fileSize += manifest.getJSONObject(j).getLong("file_size");
                                    }
                                }
                            }
                            ShareItem item = new ShareItem();
                            item.setFileSize(fileSize);
                            item.setTitle(jsonObject.getString("title"));
                            item.setDescription(jsonObject.getString("description"));
                            item.setPreviewImageUrlPath(jsonObject.getString("app_icon_url"));
                            item.setUpdatedAtString(jsonObject.getString("updated_at"));
                            // The version is read as a long and narrowed to int.
                            item.setVersion((int) jsonObject.getLong("version"));
                            Payload payload = new Payload();
                            payload.setToken(jsonObject.getString("token"));
                            item.setPayload(payload);
                            item.setEmpty(jsonObject.getBoolean("empty"));
                            // The token doubles as the share code, so these items are looked up in
                            // Realm by it, and the shorter-code test in onCreate hides the share
                            // button for them.
                            item.setShareCode(jsonObject.getString("token"));
                            item.setType("experience");
                            convertedShareItems.add(item);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("response",String.valueOf(responseString));
                        onFailure(call,new IllegalArgumentException());
                        return;
                    }
                    callback.execute(convertedShareItems);
                } else {
                    onFailure(call,new IllegalArgumentException());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.execute(null);
            }
        });
    }

    /**
     * Shows the empty text when nothing survived the refresh, gives the final list to the adapter,
     * stops the spinner and passes the list to the download receiver.
     */
    void onShareItemsFinished() {
        if (shareItems.isEmpty())
            binding.noItemAvailableTextView.setVisibility(View.VISIBLE);
        else
            binding.noItemAvailableTextView.setVisibility(View.GONE);

        shareItemAdapter.setSmartViewShares(feature.getSmartViewsShares());
        shareItemAdapter.updateItemList(shareItems);
        binding.swipeRefreshLayout.setRefreshing(false);

        dlFinishedReceiver.setShareItemList(shareItems);
    }



    /**
     * Sends the share link and a subject built from the title and owner name through a text send
     * intent, letting the user pick the target app in a chooser.
     */
    public void shareShareItem(ShareItem shareItem) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/*");
        String shareMessage = getString(R.string.share_button_auto_text) + "\n https://share.example/" + shareItem.getShareCode();
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        intent.putExtra(Intent.EXTRA_SUBJECT, shareItem.getTitle() + " from " + shareItem.getOwnerName() + " " + getString(R.string.share_button_auto_subject));

        startActivity(Intent.createChooser(intent, "Open in..."));
    }

    @Override
    public Object getFeature() {
        return feature;
    }

    @Override
    public String getScreenTitle() {
        return feature.getTitle();
    }

    /**
     * Looks up the app by its token; any exception, such as a missing app, yields an empty title.
     */
    @Override
    public String getAppTitle() {
        try {
            VFApp app = VFAppQuery.getApp(VFApi.getAppToken(this));
            return app.getTitle();
        } catch (Exception e){
            return "";
        }
    }

    @Override
    public void onBackPressed() {
        // When this page is the task root in an app whose package name contains the prefix, the
        // shared-items list is started by reflection, so going back does not just leave the app.
        if(isTaskRoot()){
            if(getApplicationContext().getPackageName().toLowerCase().contains("com.lanmerix.viewer")){
                try {
                    Class<?> c = Class.forName("com.lanmerix.preview_app.activities.SharedItemsListActivity");
                    startActivity(new Intent(this,c));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

        }
        // Back handling of the parent always runs, whether or not the list activity was started.
        super.onBackPressed();
    }

    @Override
    public String getFeatureName() {
        return "Smartview Collection Page";
    }

    /**
     * Single-method callback used by both fetchers; a null argument means the request or its
     * parsing failed.
     */
    protected interface Function<T> {
        void execute(T param);
    }

}
