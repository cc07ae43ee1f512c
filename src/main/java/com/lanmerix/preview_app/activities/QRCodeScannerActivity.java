/*
 * Turns a share code into a share or preview item; the code is either scanned from a QR code by a
 * ZXing camera view or delivered as the intent's data URI. When the activity is started from a
 * matching link, or the isSharecode extra is true, no camera view is created and every camera call
 * is skipped. handleResult checks the text against the current endpoint's URL patterns and sorts
 * it with checkUrlType. Share items go to Utils.handleShareItem. Preview items are fetched with
 * Retrofit, their identifiers get a -Preview suffix, they are stored with Realm, and
 * SharedItemsListActivity opens. Text that fails the check gets a dialog offering to open it
 * elsewhere or to keep scanning.
 */
package com.lanmerix.preview_app.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.Result;
import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.servicefactory.VFServiceGenerator;
import com.lanmerix.preview_app.R;
import com.lanmerix.preview_app.Utils.Utils;
import com.lanmerix.preview_app.model.AtlasRestService;
import com.lanmerix.preview_app.model.DBHelper;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QRCodeScannerActivity extends Activity implements ZXingScannerView.ResultHandler {
    public static final String EXTRA_KEY_SHARE_INFO = "EXTRA_KEY_SHARE_INFO";
    private static final String TAG = "QR_Code_Scanner_Activity";

    private ZXingScannerView mScannerView;

    /**
     * When true, mScannerView is never created. onResume, onPause and the dialog's decline button
     * all test this flag before touching the view, which stays null in that mode.
     */
    private boolean isSharecode = false;
    private ProgressDialog myProgress;
    /**
     * Opened on demand by handlePreviewItem and released in onDestroy, which also resets the field
     * to null.
     */
    protected Realm realm;

    @Override
    protected void onCreate(Bundle state) {//Create method um Intetn Werte abzufangen
        super.onCreate(state);

        Intent  ii;
        ii= this.getIntent();
        Uri uri = ii.getData();
        Bundle extras = ii.getExtras();
        if (uri != null) {
            String intent = uri.toString();

            // This match only decides whether the camera is skipped. find() accepts a match
            // anywhere in the URI, and the URI is still handled further down even when it does not
            // match.
            Pattern r = Pattern.compile(".*(short-link\\.example\\/s|share\\.item-host\\.example)\\/([a-zA-Z0-9]*)|previewapp:\\/\\/share\\/([a-zA-Z0-9]*)");
            Matcher m = r.matcher(intent);
            if (m.find()) {
                isSharecode = true;
            }
        }
        // extras.get returns an Object. The cast throws when the key is missing (unboxing null) or
        // holds a non-boolean, and the catch then leaves isSharecode false.
        if (!isSharecode && extras!=null ) {
            try {
                isSharecode = (boolean) extras.get("isSharecode");
            } catch (Exception e) {
                Log.d("QrScanner", e.getMessage());
            }
        }

        // The camera view exists only in scanning mode; it becomes the whole content view.
        if(!isSharecode){
            mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
            setContentView(mScannerView);
        }
        // A data URI is handled at once during onCreate, with a null Result, rather than waiting
        // for a scan.
        if (uri != null) {
            handleResult(null, uri.toString());
        }
    }
    @Override
    public Intent getIntent() {
        return super.getIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!isSharecode) {
            mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
            mScannerView.startCamera(); // Start camera on resume
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(!isSharecode) {
            mScannerView.stopCamera(); // Stop camera on pause
        }
    }

    @Override
    protected void onDestroy() {
        if (realm != null && !realm.isClosed()) {
            realm.close();
            realm = null;
        }
        super.onDestroy();
    }

    @Override
    public void handleResult(Result rawResult) {
        // Camera callback: passes no explicit code, so the scanned text is used.
        handleResult(rawResult, null);
    }

    public void handleResult(Result rawResult, String scannedShareCode) {

        // Preview files are deleted before every result is handled, whether or not the text turns
        // out valid.
        VFEasyAtlas.deletePreviewFiles();

        // When a Result is present, its text replaces any scannedShareCode passed in.
        if (rawResult != null) {
            Logger.d(TAG + ": " + rawResult.getText()); // Prints scan results
            scannedShareCode = rawResult.getText();
        }
        Log.d("QR", scannedShareCode);

        if (isValidUrl(scannedShareCode)) {
            //handel valid urls

            //check url type
            String urlType = checkUrlType(scannedShareCode);

            if (urlType.equals("ShareItemFromIntent")) {
                String pureShareCode = scannedShareCode.split("share/", -1)[1];
                Utils.handleShareItem(pureShareCode, false, this);

            } else {
                // Indexes used below: 2 is the "true"/"false" preview flag and 3 is the item id,
                // as filled in by parseScannedUrl.
                String parsedComponents[] = parseScannedUrl(scannedShareCode);
                boolean isPreview = parsedComponents[2].equals("true");

                if (urlType.equals("ShareItem")){
                    Utils.handleShareItem(parsedComponents[3], isPreview, this);

                }
                if (urlType.equals("PreviewItem")){
                    handlePreviewItem(parsedComponents, isPreview);
                }
            }
        } else {
            //handel not valid urls
            Logger.d(getString(R.string.scan_result_body_no_lanmerix_item, scannedShareCode));
            showNotLanmerixItemDialog(scannedShareCode, this, this);
        }
    }

    /**
     * The request uses parsedComponents[3] as the item id and [4] as the auth header. The type
     * header is always sv, whatever type was parsed.
     */
    private void handlePreviewItem(final String[] parsedComponents, boolean isPreview) {
        String type;
        type = parsedComponents[3];

        if (realm == null) {
            realm = DBHelper.openAppViewerRealmInstance(this.getApplicationContext());
        }

        // The dialog cannot be cancelled, so it stays up until a success, error or failure path
        // dismisses it.
        showLoadingDialog(getResources().getString(R.string.request_share_item_details_title), getResources().getString(R.string.request_share_item_details_message), false);

        AtlasRestService service = VFServiceGenerator.createServiceWithAppCredentials(AtlasRestService.class, this);
        String authString = parsedComponents[4];
        String itemId = parsedComponents[3];
        Map<String, String> headers = new HashMap<>();
        headers.put("type", "sv");
        headers.put("auth", authString);
        service.getPreviewItem(itemId, headers).enqueue(new Callback<ShareItem>() {
            @Override
            public void onResponse(Call<ShareItem> call, Response<ShareItem> response) {
                // On any non-200 status the user sees a toast, the result is set with success
                // false, SharedItemsListActivity is started and this screen finishes.
                if (response.code() != 200) {
                    Toast.makeText(QRCodeScannerActivity.this, getString(R.string.no_rights_to_watch_preview_message), Toast.LENGTH_SHORT).show();
                    Intent returnIntent = new Intent(QRCodeScannerActivity.this, SharedItemsListActivity.class);
                    returnIntent.putExtra("success", false);
                    setResult(Activity.RESULT_OK,returnIntent);

                    Intent scannerIntent = new Intent(QRCodeScannerActivity.this, SharedItemsListActivity.class);
                    startActivity(scannerIntent);
                    dismissLoadingDialog();
                    finish();
                } else {
                    ShareItem previewItem;

                    // The item is flagged as a preview before its identifiers are rewritten below.
                    response.body().setIsPreview(true);
                    previewItem = response.body();

                    // The same -Preview suffix goes on the database IDs of folders, manifest
                    // entries and features, on feature tokens, on each initial-file name, and on
                    // the share code, payload token and initial feature. Cross-references
                    // therefore still line up: a feature token T and an initial feature T both
                    // become T-Preview.
                    if (previewItem.getPayload().getFolders()!=null){
                        for (VFFolderItem e: previewItem.getPayload().getFolders()){
                            e.setDBIDVersionToken("-Preview");
                        }
                    }

                    if (previewItem.getPayload().getManifest()!=null){
                        for(VFManifestItem e: previewItem.getPayload().getManifest()){
                            e.setDBIDVersionToken("-Preview");
                        }
                    }

                    if (previewItem.getPayload().getFeatures()!=null){
                        for(VFFeatureItem e: previewItem.getPayload().getFeatures()){
                            //TODO Hier noch die richtigen Änderungen machen

                            e.setDBIDVersionToken("-Preview");

                            e.setToken(e.getToken()+"-Preview");
                            List<String> newInitialFiles = new ArrayList<String>();
                            for (String i: e.getInitialFiles()){
                                newInitialFiles.add(i +"-Preview");
                            }

                            e.setInitialFiles(newInitialFiles);
                        }
                    }

                    //todo: Shouldn't this be in the service?
                    previewItem.setShareCode(previewItem.getShareCode() + "-Preview");

                    previewItem.getPayload().setToken(previewItem.getPayload().getToken()+"-Preview");
                    previewItem.getPayload().setInitialFeature(previewItem.getPayload().getInitialFeature()+"-Preview");

                    // R_TODO: Is this only a test or should we make sure the user can only open smartviews from preview?
                    if (!"experience".equals(previewItem.getType())) {
                        // Only items of type experience are stored. For any other type a dialog
                        // appears, and both OK and cancel call onFailure with an
                        // IllegalStateException, which closes the loading dialog and suppresses
                        // the generic error toast.
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(QRCodeScannerActivity.this);

                        alertDialog.setMessage(R.string.prof_item_not_smartview);
                        alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                onFailure(call, new IllegalStateException());
                            }
                        });
                        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                onFailure(call, new IllegalStateException());
                            }
                        });
                        alertDialog.show();
                        return;
                    }

                    // The field can be null again if onDestroy released Realm while the request
                    // was still running, so it is reopened here.
                    if (realm == null) {
                        realm = DBHelper.openAppViewerRealmInstance(getApplicationContext());
                    }
                    // The write runs on a background thread; copyToRealmOrUpdate inserts the item
                    // or replaces the stored one with the same primary key. The success callback
                    // opens the list with isPreview set and the suffixed share code, which matches
                    // the stored record.
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.copyToRealmOrUpdate(previewItem);
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            dismissLoadingDialog();
                            Intent intent = new Intent(QRCodeScannerActivity.this, SharedItemsListActivity.class);
                            intent.putExtra("isPreview", true);
                            intent.putExtra("ShareCode", previewItem.getShareCode());
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ShareItem> call, Throwable t) {
                dismissLoadingDialog();

                Intent returnIntent = new Intent(QRCodeScannerActivity.this, SharedItemsListActivity.class);
                returnIntent.putExtra("success", false);
                setResult(Activity.RESULT_OK,returnIntent);

                Intent scannerIntent = new Intent(QRCodeScannerActivity.this, SharedItemsListActivity.class);
                startActivity(scannerIntent);

                finish();
                if (!(t instanceof IllegalStateException)) {
                    Toast.makeText(QRCodeScannerActivity.this, getString(R.string.app_start_error_message), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Hosts are checked in order by substring: share hosts first, then preview hosts, then the app
     * scheme. handleResult compares the returned strings literally, so they must stay identical
     * there.
     */
    private String checkUrlType(String url) {
        Log.d("previewtest", "url: " + url);
        if (url.contains("https://share.item-host.example/") || url.contains("https://short-link.example/s") || url.contains("https://share-stage.item-host.example/")) {
            return "ShareItem";
        } else if (url.contains("https://preview.item-host.example/") || url.contains("https://short-link.example/p")) {
            return "PreviewItem";
        } else if (url.contains("previewapp://share/")) {
            return "ShareItemFromIntent";
        } else {
            return "unknown";
        }
    }

    //Array contains: 0 server string, 1 type, 2 isPreview Bolean, 3 item id, 4 auth wenn vorhanden
    private String[] parseScannedUrl(String targetUrlPath) {
        int i = 0;
        String[] partsOne = targetUrlPath.split("\\?auth=");
        
        String[] parsedComponents = new String[5];
        String[] partsTwo = partsOne[0].split("/");

        for (int j = 0; j < partsTwo.length; j++) {
            Log.d("previewtest", "CompoentsStringArray: " + partsTwo[j]);
        }
        new HashMap<>();

        parsedComponents[0] = partsTwo[2]; //server string
        // The preview flag is true when the host contains preview or the first path segment is
        // exactly p.
        if (partsTwo[2].contains("preview")|| partsTwo[3].equals("p")){
            parsedComponents[2] = "true";
        }
        else{
            parsedComponents[2] = "false";
        }
        Log.d("previewtest", "stelle 3: " + partsTwo[3]);
        // The type comes from the first path segment; any value other than i, sv or a falls back
        // to sv.
        switch (partsTwo[3]) {
            case "i":
                parsedComponents[1] = "i";
                Log.d("previewtest", "gesetzt: i");
                break;
            case "sv":
                parsedComponents[1] = "sv";
                Log.d("previewtest", "gesetzt: sv");
                break;
            case "a":
                parsedComponents[1] = "a";
                Log.d("previewtest", "gesetzt: a");
                break;
            default:
                parsedComponents[1] = "sv";
                Log.d("previewtest", "gesetzt: sv");
                break;
        }

        // With exactly five parts, partsTwo[4] replaces the type when it equals i, sv or a;
        // otherwise the earlier type stays.
        if (partsTwo.length == 5) {
            //if 5 length
            switch (partsTwo[4]) {
                case "i":
                    parsedComponents[1] = "i";
                    Log.d("previewtest", "gesetzt: i");
                    break;
                case "sv":
                    parsedComponents[1] = "sv";
                    Log.d("previewtest", "gesetzt: sv");
                    break;
                case "a":
                    parsedComponents[1] = "a";
                    Log.d("previewtest", "gesetzt: a");
                    break;
            }
        }

        //if four length (already done)

        parsedComponents[3] = partsTwo[partsTwo.length - 1];

        // Without an ?auth= part, index 4 stays null, and that null is what handlePreviewItem
        // sends as the auth header.
        if (partsOne.length > 1) {
            parsedComponents[4] = partsOne[1];
        }


        for (String e : parsedComponents) {
            Log.d("previewtest", "parsedComponents Array index: " + i + " : " + e);
            i++;
        }

        return parsedComponents;
    }

    /**
     * matches() must match the whole text. Production accepts share links, preview links with an
     * alphanumeric or percent-encoded auth query, and app-scheme share links. Stage accepts only
     * stage share links, and any other endpoint rejects everything.
     */
    private boolean isValidUrl(String scannedShareCode) {
        String endpoint = VFApi.getRemoteEndpoint(this);
        if (endpoint.equals(VFApi.VFAPI_ENDPOINT_PRODUCTION)) {
            if (scannedShareCode.matches(".*(short-link\\.example\\/s|share\\.item-host\\.example)\\/([a-zA-Z0-9]+)") || //short && long share url
                    scannedShareCode.matches(".*(short-link.example\\/p|preview.item-host.example)\\/(i|a|sv)\\/[a-zA-Z0-9]+\\?auth=[a-zA-Z0-9%]+") || //preview url
                    scannedShareCode.matches("previewapp:\\/\\/share\\/([a-zA-Z0-9]*)")) { //universal url
                return true;
            } else {
                return false;
            }
        } else if (endpoint.equals(VFApi.VFAPI_ENDPOINT_STAGE)) {
            if (scannedShareCode.matches(".*share-stage\\.item-host\\.example\\/([a-zA-Z0-9]+)")) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * Yes sends the text to any app that handles ACTION_VIEW and logs when none exists. No resumes
     * the camera preview in scanning mode so another code can be read.
     */
    private void showNotLanmerixItemDialog(final String targetUrlPath, Context context, final ZXingScannerView.ResultHandler resultHandler) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.scan_result_headline_no_lanmerix_item)
                .setMessage(getString(R.string.scan_result_body_no_lanmerix_item, targetUrlPath))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(targetUrlPath));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Log.d("QrScanner", "No activity to view: " + targetUrlPath);
                        }
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (!isSharecode) {
                            mScannerView.resumeCameraPreview(resultHandler);
                        }
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }


    /**
     * Every call creates a new 0–100 horizontal dialog and replaces the field. A null number
     * format hides the numeric count under the bar.
     */
    protected void showLoadingDialog(String title, String message, boolean indetermined) {
        this.myProgress = new ProgressDialog(this);
        this.myProgress.setTitle(title);
        this.myProgress.setMessage(message);
        this.myProgress.setIndeterminate(indetermined);
        this.myProgress.setProgressNumberFormat(null);
        this.myProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.myProgress.setMax(100);
        this.myProgress.setCancelable(false);
        this.myProgress.show();
    }

    /**
     * Expects a fraction: 0.42 becomes 42 on the 0–100 bar. Nothing happens before a dialog has
     * been created.
     */
    protected void updateProgressDialog(float progress) {
        if (this.myProgress != null) {
            this.myProgress.setProgress((int)(progress * 100));
        }
    }

    /**
     * The field is not cleared after dismiss, so later calls dismiss the same dialog again.
     */
    protected void dismissLoadingDialog(){
        if (this.myProgress != null) {
            myProgress.dismiss();
        }
    }
}
