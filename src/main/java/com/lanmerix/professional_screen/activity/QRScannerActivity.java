/*
 * Scans a QR code, or takes a URI delivered in the launching intent, and routes the text. A share
 * link recognised for the current API endpoint is resolved to a share item, either found in Realm
 * or fetched from the remote service and stored as a bookmark, before handing off to the bookmark
 * screen. Any other text goes to the professional screen for the in-app browser. Each outcome sets
 * a result intent. When the activity is the task root or was started from a URI, it also starts
 * the target activity itself before finishing.
 */
package com.lanmerix.professional_screen.activity;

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
import com.lanmerix.atlasclient.servicefactory.VFCMSServiceGenerator;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.professional_screen.model.VFProfessionalFeature;

import io.realm.Realm;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QRScannerActivity extends Activity implements ZXingScannerView.ResultHandler
{
    private static final String TAG = "QR_Code_Scanner_Activity";

    private ZXingScannerView mScannerView;
	/**
	 * Opened lazily on the first share-link result and set back to null by closeRealm, so a later
	 * use reopens it.
	 */
	protected Realm realm;
	/**
	 * Holds the last dialog shown by showLoadingDialog; dismissLoadingDialog does not clear it.
	 */
	private ProgressDialog myProgress;
	private VFProfessionalFeature feature;
	public final static String EXTRA_KEY_SHARE_INFO = "EXTRA_KEY_SHARE_INFO";

	@Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        setContentView(mScannerView);                // Set the scanner view as the content view
        // Null when the launching intent has no such extra; it is passed on in the intents that
        // open the next screen.
        feature = (VFProfessionalFeature) getIntent().getParcelableExtra("CONFIG_OBJECT_EXTRA");
		Uri uri = getIntent().getData();
		// A data URI is handled at once with a null Result. That null later forces the next screen
		// to be started explicitly, since no scanning caller is waiting for a result.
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
        // The handler is registered before the camera starts, so scans made after each resume
        // reach handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here releases the camera while the activity is not in the foreground.
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
    	handleResult(result, null);
    }

	/**
	 * Exactly one source is used: the scan text when result is non-null, otherwise url.
	 */
	public void handleResult(Result result, String url) {
		final String targetUrlPath;
		if (result != null) {
			Logger.d(TAG + ": " + result.getText());
			targetUrlPath = result.getText();
		} else {
			targetUrlPath = url;
		}

		// check if this is a valid target url
		if (this.isValidBaseUrl(targetUrlPath)) {
		    final String shareCode = VFStringUtil.getLastPathComponentOfString(targetUrlPath);
		    if (realm == null) {
                realm = DBHelper.openRealmInstance(getApplicationContext());
            }
		    // A locally stored item with this code skips the network request entirely.
		    final ShareItem shareItemExists = realm.where(ShareItem.class).equalTo("shareCode", shareCode).findFirst();
		    if (shareItemExists == null) {
                // The dialog cannot be cancelled, so it stays until the callback dismisses it.
                showLoadingDialog(VFStringUtil.getString(this, "professional_view_add_share_item_message_requesting_title", R.string.request_share_item_details_title_prof), VFStringUtil.getString(this, "professional_view_add_share_item_message_requesting_desc", R.string.request_share_item_details_message_prof), false);

                VFAtlasRemoteService service = VFCMSServiceGenerator.createServiceWithCMSCredentials(VFAtlasRemoteService.class, this);

                Call<ShareItem> call = service.getShareItem(shareCode);
                // Retrofit delivers these callbacks on the main thread, which is where the
                // thread-confined realm was opened.
                call.enqueue(new Callback<ShareItem>() {
                    @Override
                    public void onResponse(Call<ShareItem> call, Response<ShareItem> response) {
                        // The body is null for unsuccessful responses; that case goes to the
                        // failure path below.
                        ShareItem shareItem = response.body();

                        if (shareItem != null) {
                            // Only items of type "experience" are accepted. For any other type an
                            // alert is shown, and its dismissal routes into onFailure, which
                            // closes the realm and finishes.
                            if (!"experience".equals(shareItem.getType())) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(QRScannerActivity.this);
                                builder.setMessage(VFStringUtil.getString(QRScannerActivity.this, "card_view_unsupported_item_alert_message", R.string.prof_item_not_smartview));
                                builder.setPositiveButton(VFStringUtil.getString(QRScannerActivity.this, "card_view_unsupported_item_alert_button", android.R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                });
                                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        onFailure(call, new IllegalArgumentException());
                                    }
                                });
                                builder.show();
                            }
                            else {
                                // copyToRealmOrUpdate returns the managed copy, so the flags must
                                // be set on realmShareItem inside the transaction to be persisted.
                                realm.beginTransaction();
                                ShareItem realmShareItem = realm.copyToRealmOrUpdate(shareItem);
                                realmShareItem.setFeatured(false);
                                realmShareItem.setBookmarked(true);
                                realm.commitTransaction();
                                // The realm is closed before navigating; the managed item is not
                                // touched after this.
                                closeRealm();

                                dismissLoadingDialog();

                                Intent intent = new Intent(QRScannerActivity.this, VFProfessionalBookmarkActivity.class);
                                intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                                intent.putExtra("success", true);
                                intent.putExtra("SharedItemsListNewBookmark",true);
                                intent.putExtra("ShareCode", shareCode);
                                // The result reaches a caller that started this activity for a
                                // result. When this is the task root or a deep link, no such
                                // caller exists, so the bookmark screen is started directly with
                                // RunFeature set.
                                setResult(RESULT_OK, intent);
                                if(isTaskRoot() || result == null) {
                                    intent = new Intent(QRScannerActivity.this, VFProfessionalBookmarkActivity.class);
                                    intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                                    intent.putExtra("RunFeature", true);
                                    intent.putExtra("SharedItemsListNewBookmark",true);
                                    intent.putExtra("ShareCode", shareCode);
                                    startActivity(intent);
                                }
                                finish();
                            }
                        }
                        else {
                            onFailure(call, new IllegalArgumentException());
                        }
                    }

                    @Override
                    public void onFailure(Call<ShareItem> call, Throwable t) {
                        // Failure returns to the professional screen with success false; it starts
                        // that screen itself only when this activity is the task root.
                        dismissLoadingDialog();
                        closeRealm();

                        Intent intent = new Intent(QRScannerActivity.this, VFProfessionalScreenActivity.class);
                        intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                        intent.putExtra("success", false);
                        setResult(RESULT_OK, intent);
                        if(isTaskRoot()) {
                            intent = new Intent(QRScannerActivity.this, VFProfessionalScreenActivity.class);
                            intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                            startActivity(intent);
                        }
                        finish();

                        Toast.makeText(QRScannerActivity.this, VFStringUtil.getString(QRScannerActivity.this, "professional_view_download_content_error_alert_title", R.string.item_start_error_message_prof), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            else {
                // The item already exists locally, so nothing is fetched. success is false here,
                // unlike the branch that stores a newly fetched item, but the share code is still
                // passed on.
                Intent intent = new Intent(this, VFProfessionalBookmarkActivity.class);
                intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                intent.putExtra("success", false);
                intent.putExtra("SharedItemsListNewBookmark",true);
                intent.putExtra("ShareCode", shareCode);
                setResult(RESULT_OK, intent);
                if(isTaskRoot() || result == null) {
                    intent = new Intent(this, VFProfessionalBookmarkActivity.class);
                    intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
                    intent.putExtra("RunFeature", true);
                    intent.putExtra("SharedItemsListNewBookmark",true);
                    intent.putExtra("ShareCode", shareCode);
                    startActivity(intent);
                }
                closeRealm();
                finish();
            }
		}
		else {
			// The result intent carries only the raw text; the explicitly started screen also
			// receives the feature.
			Intent intent = new Intent(this, VFProfessionalScreenActivity.class);
			intent.putExtra("OpenInAppBrowser", targetUrlPath);
			setResult(RESULT_OK, intent);
			if(isTaskRoot() || result == null) {
				intent = new Intent(this, VFProfessionalScreenActivity.class);
				intent.putExtra("OpenInAppBrowser", targetUrlPath);
				intent.putExtra("CONFIG_OBJECT_EXTRA", feature);
				startActivity(intent);
			}
			finish();
		}

	}

	/** checks if the passed url is a valid share url */
	private boolean isValidBaseUrl(String url) {
		String enpoint = VFApi.getRemoteEndpoint(this);
		if (enpoint.equals(VFApi.VFAPI_ENDPOINT_PRODUCTION)) {
			if (url.matches(".*(short\\.example\\/s|share\\.maker\\.example)\\/([a-zA-Z0-9]+)") || url.matches(".*(short.example\\/p|preview.maker.example)\\/(i|a|sv)\\/[a-zA-Z0-9]+\\?auth=[a-zA-Z0-9%]+") || url.matches("sharelink:\\/\\/share\\/([a-zA-Z0-9]*)")) {
				return true;
			} else {
				return false;
			}
		} else if (enpoint.equals(VFApi.VFAPI_ENDPOINT_STAGE)) {
			if (url.matches(".*share-stage\\.maker\\.example\\/([a-zA-Z0-9]+)")) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/** show an alert dialog to decide if the user wants to open this link in an external browser, instead of opening it in the app
	 * @param targetUrlPath - the url string
	 * @param context - calling context
	 * @param resultHandler - in case the user chooses to not open the link, the scanner preview is resumed with this handler
	 */
	private void showNotLanmerixItemDialog(final String targetUrlPath, Context context, final ZXingScannerView.ResultHandler resultHandler) {
		new AlertDialog.Builder(context)
				.setTitle(VFStringUtil.getString(this, "professional_view_download_content_error_alert_title", R.string.scan_result_headline_no_lanmerix_item_prof))
				.setMessage(VFStringUtil.getString(this, "professional_view_add_share_item_invalid", R.string.scan_result_body_no_lanmerix_item_prof, targetUrlPath))
				.setPositiveButton(VFStringUtil.getString(this, "card_view_download_item_no_wifi_yes", android.R.string.yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// open link in external browser
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(targetUrlPath));
						try {
							startActivity(i);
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
				.setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * The horizontal style with a maximum of 100 pairs with updateProgressDialog. A null number
	 * format hides the "x/100" counter, and the dialog cannot be cancelled by the user.
	 */
	protected void showLoadingDialog(String title, String message, boolean indeterminate) {
		myProgress = new ProgressDialog(this);
		myProgress.setTitle(title);
		myProgress.setMessage(message);
		myProgress.setIndeterminate(indeterminate);
		myProgress.setProgressNumberFormat(null);
		myProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		myProgress.setMax(100);
		myProgress.setCancelable(false);
		myProgress.show();
	}

	/**
	 * percent is a fraction; 0.42 becomes progress 42 after the int cast truncates. It is a no-op
	 * before any dialog has been shown.
	 */
	protected void updateProgressDialog(float percent) {
		if(myProgress != null) {
			myProgress.setProgress((int)(percent*100));
		}
	}

	/**
	 * This does nothing if no dialog was ever shown; dismissing one already dismissed is harmless.
	 */
	protected void dismissLoadingDialog() {
		if(myProgress != null) {
			myProgress.dismiss();
		}
	}

	/**
	 * Setting the field to null makes repeated calls no-ops and lets handleResult reopen a fresh
	 * instance.
	 */
	private void closeRealm() {
		if (realm != null) {
			realm.close();
			realm = null;
		}
	}

}
