/*
 * A base activity for pages that pins the session's app token to the page's feature on every
 * create and start, and keeps a Realm open from onCreate to onDestroy. When a share code is
 * waiting at startup it is consumed once and the initial feature is attached to the intent. The
 * share item is then looked up in Realm or fetched remotely and stored, and a password check runs
 * before the card preview is shown. Pending welcome messages are cleared when the page stops.
 */
package com.lanmerix.atlasclient.cms;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasRemoteService;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.VFPasswordProtectionManager;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.servicefactory.VFCMSServiceGenerator;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VFPageBaseActivity extends AppCompatActivity {



    /**
     * Intent key for the page's feature. pageAppToken prefers it over "config_extra", and onCreate
     * fills it when a share code is handled.
     */
    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";

/**
 * Set only when a share code was waiting at creation; otherwise it stays null.
 */
VFFeature initialFeature;

    /**
     * The activity field is assigned at construction, before onCreate, so it is usable here. The
     * token is set to the app of the page's feature on every create and start.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VFApi.forceSetAppToken(pageAppToken(),activity);
        // Opened before the share lookup below, which queries it; onDestroy closes it.
        realm = DBHelper.openRealmInstance(getApplicationContext());

        // The stored code is cleared right after reading, so a later page does not handle it
        // again.
        String code = VFApi.getAppWantsToStartWithSharecode(activity);
        VFApi.clearAppWantsToStartWithShareCode(activity);

        if(code != null) {
            initialFeature = getInitialFeature();
            if(initialFeature != null) {
                // Placing the feature under CONFIG_OBJECT_EXTRA makes pageAppToken return its app
                // token on the following onStart.
                getIntent().putExtra(CONFIG_OBJECT_EXTRA, initialFeature);
            }
            loadSharedSmartVuCardView(code);

        }

    }

    protected void onStart() {
        super.onStart();

        VFApi.forceSetAppToken(pageAppToken(),activity);
    }

    @Override
    protected void onStop() {
        welcomeHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Closed only while still open, so a second close is never attempted.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroy();
    }

    /** The app of the feature the page shows (the picker's comes as "config_extra"), else the build's own. */
    private String pageAppToken() {
        // Example: an intent with both extras uses CONFIG_OBJECT_EXTRA. With only "config_extra",
        // that one is used; if the chosen extra is missing, the build's original token is used.
        VFFeature feature = getIntent().getParcelableExtra(getIntent().hasExtra(CONFIG_OBJECT_EXTRA) ? CONFIG_OBJECT_EXTRA : "config_extra");
        return feature != null ? feature.getAppToken() : VFApi.getOriginalAppToken(activity);
    }

    Realm realm;
    Activity activity = this;
    /** Posts the page's delayed welcome dialog; what is still pending is dropped when the page stops. */
    protected final Handler welcomeHandler = new Handler();
    private VFFeature getInitialFeature() {
        VFFeatureItem featureItem = VFAppQuery.getInitialFeatureInfo(VFApi.getAppToken(activity));
        return VFFeatureLoader.getSharedInstance().getFeatureByToken(VFApi.getAppToken(activity), featureItem.getToken());
    }


    public  void loadSharedSmartVuCardView(String shareCode){

        // A stored item is used directly; a miss goes to the network, which stores the item before
        // the same password step.
        ShareItem shareItem = realm.where(ShareItem.class).equalTo("shareCode", shareCode).findFirst();
        if(shareItem == null) {
            putShareItemIntoDBThenStart(shareCode);
        }else{
            checkPasswordandStartPreview(shareItem);

        }
    }

    public void putShareItemIntoDBThenStart(String shareCode){
        VFAtlasRemoteService atlasService = VFCMSServiceGenerator.createServiceWithCMSCredentials(VFAtlasRemoteService.class,this);
        atlasService.getShareItem(shareCode).enqueue(new Callback<ShareItem>() {
            @Override
            public void onResponse(Call<ShareItem> call, Response<ShareItem> response) {
                // A closed Realm means the page was destroyed, so the late response is dropped.
                if (realm.isClosed()) {
                    return;
                }

                final ShareItem shareItem1 = response.body();

                // A missing body and every exit from the unsupported-type alert are routed to
                // onFailure, which does nothing.
                if(shareItem1 == null){
                    onFailure(call, new IllegalArgumentException());
                    return;
                }
                // Only items of type "experience" are stored and previewed.
                if (!"experience".equals(shareItem1.getType())) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                    dialogBuilder.setMessage(VFStringUtil.getString(activity, "card_view_unsupported_item_alert_message", R.string.prof_item_not_smartview));
                    dialogBuilder.setPositiveButton(VFStringUtil.getString(activity, "card_view_unsupported_item_alert_button", android.R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            onFailure(call, new IllegalArgumentException());
                        }
                    });
                    dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                            onFailure(call, new IllegalArgumentException());
                        }
                    });
                    dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                            onFailure(call, new IllegalArgumentException());
                        }
                    });
                    dialogBuilder.show();
                } else {

                    // Stored or updated in one transaction and marked bookmarked and not featured;
                    // the managed copy is what goes on to the password check.
                    realm.beginTransaction();
                    ShareItem item = realm.copyToRealmOrUpdate(shareItem1);
                    item.setFeatured(false);
                    item.setBookmarked(true);
                    realm.commitTransaction();

                    checkPasswordandStartPreview(item);

                }


            }

            @Override
            public void onFailure(Call<ShareItem> call, Throwable t) {

            }
        });

    }

    public void checkPasswordandStartPreview(ShareItem shareItem){
        // The preview opens only from onPassed; cancelling the password step leaves the page
        // unchanged.
        VFPasswordProtectionManager passwordProtectionManager = new VFPasswordProtectionManager(shareItem, this, false);
        passwordProtectionManager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback() {

            @Override
            public void onPassed() {
                new VFShareCardViewModel().showPreviewDialog(shareItem, activity);
            }

            @Override
            public void onCancel() {

            }
        });
        passwordProtectionManager.start();

    }

}
