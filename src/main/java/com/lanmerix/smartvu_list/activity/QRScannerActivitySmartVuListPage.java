/*
 * Turns a scanned QR code, or a URL the activity was opened with, into a bookmarked share item and
 * hands the outcome back as an activity result. Both inputs meet in handleResult. A URL whose base
 * matches a known share address has its share code looked up in Realm; if the item is absent it is
 * fetched from the CMS service, stored as bookmarked and reported with its code. Any other URL is
 * reported for opening in the in-app browser. The Realm instance is opened lazily on the first
 * valid share link and closed in onDestroy, and the branches of handleResult finish the activity
 * either directly or from the network callback.
 */
package com.lanmerix.smartvu_list.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.Result;
import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasRemoteService;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.servicefactory.VFCMSServiceGenerator;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.professional_screen.activity.VFProfessionalScreenActivity;
import com.lanmerix.smartvu_list.model.VFSmartVuListPageFeature;

import io.realm.Realm;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Scans QR codes and resolves share links into bookmarked share items.
 */
public class QRScannerActivitySmartVuListPage extends Activity implements ZXingScannerView.ResultHandler {

    public static final String EXTRA_KEY_SHARE_INFO = "EXTRA_KEY_SHARE_INFO";
    /**
     * Opened lazily by handleResult on the first valid share link and closed in onDestroy, so it
     * stays null until a share link is handled.
     */
    protected Realm realm;
    private ZXingScannerView mScannerView;

    private static final String TAG = "QR_Code_Scanner_Activity";
    /**
     * The dialog from the latest showLoadingDialog call; it is replaced on each call and not
     * cleared after dismissal.
     */
    private ProgressDialog myProgress;
    /**
     * Feature configuration from the launching intent, passed on in most result intents so the
     * receiving screen keeps its settings.
     */
    private VFSmartVuListPageFeature feature;
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
        // Read before any result is handled, because the deep-link path below already builds
        // result intents with it.
        feature = getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
        Uri dataUri = getIntent().getData();
        // A launch with a data URI skips scanning and passes the URI straight to handleResult with
        // a null scan result, which later selects the deep-link branches.
        if (dataUri != null) {
            handleResult(null, dataUri.toString());
        }
    }

    @Override
    public Intent getIntent() {
        return super.getIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();          // Start camera on resume
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    protected void onDestroy() {
        // Realm is only opened on demand, so it may still be null here.
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }

    @Override
    public void handleResult(Result rawResult) {
        // Scanner callback; it delegates with no URL, so the scanned text is used.
        handleResult(rawResult, null);
    }

    /**
     * Exactly one source is used: the scan's text when rawResult is non-null, otherwise
     * scannedUrl. A null rawResult also marks a deep-link launch, which changes how the non-share
     * branch starts the next screen.
     */
    public void handleResult(Result rawResult, String scannedUrl) {
        String targetUrlPath;
        if(rawResult != null) {
            Logger.d(TAG + ": " + rawResult.getText()); // Prints scan results
            targetUrlPath = rawResult.getText();
        } else {
            targetUrlPath = scannedUrl;
        }

        // Only links whose base matches a known share address are resolved as share items;
        // everything else is treated as a web link.
        if (isValidBaseUrl(targetUrlPath)) {
            String shareCode = VFStringUtil.getLastPathComponentOfString(targetUrlPath);
            if(realm == null) {
                realm = DBHelper.openRealmInstance(this.getApplicationContext());
            }
            // The local lookup by share code decides between a network fetch and reusing the
            // stored item.
            ShareItem shareItem = realm.where(ShareItem.class).equalTo("shareCode", shareCode).findFirst();

            //If the ShareItem does not exist in Realm
            if (shareItem == null) {
                showLoadingDialog(VFStringUtil.getString(this, "professional_view_add_share_item_message_requesting_title", R.string.request_share_item_details_title_prof),
                        VFStringUtil.getString(this, "professional_view_add_share_item_message_requesting_desc", R.string.request_share_item_details_message_prof), false);
                // The request uses CMS credentials; the non-cancelable loading dialog stays up
                // until onResponse or onFailure dismisses it.
                VFAtlasRemoteService service = VFCMSServiceGenerator.createServiceWithCMSCredentials(VFAtlasRemoteService.class, this);
                service.getShareItem(shareCode).enqueue(new Callback<ShareItem>() {
                    @Override
                    public void onResponse(Call<ShareItem> call, Response<ShareItem> response) {
                        // The response can arrive after onDestroy has closed Realm; returning here
                        // avoids touching a closed instance.
                        if (realm.isClosed()) {
                            return;
                        }
                        ShareItem newShareItem = response.body();
                        // An empty body is treated like a network failure, so both end in the same
                        // failure result.
                        if(newShareItem == null) {
                            onFailure(call, new IllegalArgumentException());
                            return;
                        }
                        // Only items of type experience are bookmarked here. Any other type shows
                        // an alert, and dismissing it by the button or otherwise routes into
                        // onFailure, which closes the activity with a failure result.
                        if(!"experience".equals(newShareItem.getType())){
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(QRScannerActivitySmartVuListPage.this);
                            alertDialog.setMessage(VFStringUtil.getString(QRScannerActivitySmartVuListPage.this, "card_view_unsupported_item_alert_message", R.string.prof_item_not_smartview));
                            alertDialog.setPositiveButton(VFStringUtil.getString(QRScannerActivitySmartVuListPage.this, "card_view_unsupported_item_alert_button", android.R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    onFailure(call, new IllegalArgumentException());
                                }
                            });
                            alertDialog.show();
                            return;
                        }

                        // copyToRealmOrUpdate inserts the fetched item or overwrites a stored one
                        // with the same primary key. The flags are then set on the managed copy
                        // inside the same transaction, so they are persisted.
                        realm.beginTransaction();
                        ShareItem shareItem = realm.copyToRealmOrUpdate(newShareItem);
                        shareItem.setFeatured(false);
                        shareItem.setBookmarked(true);
                        realm.commitTransaction();
                        dismissLoadingDialog();
                        // Result for a freshly fetched item: success true, plus the share code so
                        // the caller can open it.
                        Intent intent = new Intent(QRScannerActivitySmartVuListPage.this, VFSmartVuListPageBookmarkActivity.class);
                        intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                        intent.putExtra("success", true);
                        intent.putExtra("SharedItemsListNewBookmark", true);
                        intent.putExtra("ShareCode", shareCode);
                        setResult(Activity.RESULT_OK, intent);
                        QRScannerActivitySmartVuListPage.this.finish();
                    }

                    @Override
                    public void onFailure(Call<ShareItem> call, Throwable t) {
                        dismissLoadingDialog();

                        // Failure result: success false and no ShareCode, so a caller that only
                        // acts on ShareCode or OpenInAppBrowser ignores it.
                        Intent intent = new Intent(QRScannerActivitySmartVuListPage.this, VFProfessionalScreenActivity.class);
                        intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                        intent.putExtra("success", false);
                        setResult(Activity.RESULT_OK, intent);
                        QRScannerActivitySmartVuListPage.this.finish();

                        Toast.makeText(QRScannerActivitySmartVuListPage.this, VFStringUtil.getString(QRScannerActivitySmartVuListPage.this, "professional_view_download_content_error_alert_title", R.string.item_start_error_message_prof), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Item already stored: no request is made and success is false, but ShareCode is
                // still sent so the item can be opened.
                Intent intent = new Intent(this, VFSmartVuListPageBookmarkActivity.class);
                intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                intent.putExtra("success", false);
                intent.putExtra("SharedItemsListNewBookmark", true);
                intent.putExtra("ShareCode", shareCode);
                // With no calling activity, as on a deep-link launch through startActivity, nobody
                // receives the result, so the bookmark screen is started directly. Its
                // configuration comes from the last local feature of type list_screen_advanced; if
                // there is none, the token of a new empty VFFeatureItem is used for the lookup.
                if(getCallingActivity() == null) {
                    VFFeatureItem feature = new VFFeatureItem();
                    for (VFFeatureItem localFeature : VFFeatureInfoQuery.getFeatures(VFApi.getAppToken(this))) {
                        if (localFeature.getFeatureType().equals("list_screen_advanced")) {
                            feature = localFeature;
                        }
                    }
                    intent.putExtra("CONFIG_OBJECT_EXTRA", VFFeatureLoader.getSharedInstance().getFeatureByToken(VFApi.getAppToken(this), feature.getToken()));
                    startActivity(intent);
                }
                setResult(Activity.RESULT_OK, intent);
                this.finish();
            }
        } else {
            // Non-share URL: the result asks the caller to open it in the in-app browser.
            Intent intent = new Intent(this, VFProfessionalScreenActivity.class);
            intent.putExtra("OpenInAppBrowser", targetUrlPath);
            setResult(Activity.RESULT_OK, intent);

            // When this activity is the task root or was opened from a data URI, there may be no
            // list screen waiting for the result, so the bookmark screen is started with the URL
            // itself.
            if (isTaskRoot() || rawResult == null) {
                Intent newIntent = new Intent(this, VFSmartVuListPageBookmarkActivity.class);
                newIntent.putExtra("OpenInAppBrowser", targetUrlPath);
                newIntent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                startActivity(newIntent);
            }

            this.finish();
        }
    }

    /**
     * Accepts the URL when its base, as returned by the removal helper, equals the share host of
     * the current endpoint (production or stage) or the custom share scheme base. The custom
     * scheme is accepted on any endpoint, and any other endpoint accepts only that scheme.
     */
    private boolean isValidBaseUrl(String url) {
        String baseUrl = VFStringUtil.getStringByRemoveLastPathComponent(url);
        if(VFApi.getRemoteEndpoint(this).equals(VFApi.VFAPI_ENDPOINT_PRODUCTION)) {
            if(baseUrl.equals("https://share.sample.example")) {
                return true;
            }
        } else if(VFApi.getRemoteEndpoint(this).equals(VFApi.VFAPI_ENDPOINT_STAGE)) {
            if(baseUrl.equals("https://share-stage.sample.example")) {
                return true;
            }
        }
        if(baseUrl.equals("lanmerix://share")) {
            return true;
        }
        return false;
    }

    /**
     * Offers to open a non-share URL in an external app; declining resumes the camera preview with
     * the given handler, so scanning continues.
     */
    private void showNotLanmerixItemDialog(String url, Context context, ZXingScannerView.ResultHandler resultHandler) {
        new AlertDialog.Builder(context)
                .setTitle(VFStringUtil.getString(this, "professional_view_download_content_error_alert_title", R.string.scan_result_headline_no_lanmerix_item_prof))
                .setMessage(VFStringUtil.getString(this, "professional_view_add_share_item_invalid", R.string.scan_result_body_no_lanmerix_item_prof, url))
                .setPositiveButton(VFStringUtil.getString(this, "card_view_download_item_no_wifi_yes", android.R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(url));
                        // Catching ActivityNotFoundException keeps a URL with no matching app from
                        // crashing the activity; the dialog just closes.
                        try {
                            startActivity(browserIntent);
                        } catch (ActivityNotFoundException e) {
                            // no app can view this text
                        }
                    }
                })
                .setNegativeButton(VFStringUtil.getString(this, "card_view_download_item_no_wifi_no", android.R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mScannerView.resumeCameraPreview(resultHandler);
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Builds a new horizontal, non-cancelable dialog scaled 0 to 100 with its numeric counter
     * hidden. With isIndeterminate false, the bar moves only through updateProgressDialog.
     */
    protected void showLoadingDialog(String title, String message, boolean isIndeterminate) {
        myProgress = new ProgressDialog(this);
        myProgress.setTitle(title);
        myProgress.setMessage(message);
        myProgress.setIndeterminate(isIndeterminate);
        myProgress.setProgressNumberFormat(null);
        myProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        myProgress.setMax(100);
        myProgress.setCancelable(false);
        myProgress.show();
    }

    /**
     * Maps a fraction to the 0–100 scale; for example, 0.42 becomes 42. It does nothing before the
     * first dialog is shown.
     */
    protected void updateProgressDialog(float propressValue) {
        if (myProgress != null) {
            myProgress.setProgress((int) (propressValue * 100f));
        }
    }

    /**
     * Does nothing when no dialog was ever shown.
     */
    protected void dismissLoadingDialog() {
        if (myProgress != null) {
            myProgress.dismiss();
        }
    }
}
