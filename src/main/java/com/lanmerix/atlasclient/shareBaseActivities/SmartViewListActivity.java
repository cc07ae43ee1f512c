/*
 * Base screen for a list of shared items that the user can preview, download, open, update or
 * delete, with the list refresh itself left to subclasses through updateShareItems. Tapping an
 * item passes a password check and opens a preview dialog whose main button either starts a
 * download through updateAppExperienceBase or launches content that is already downloaded.
 * Progress, success and error events come back through a listener given to the download service
 * connection manager. That listener redraws the adapter and updates the open preview dialog, which
 * it finds through the shared fields currentDialog, currentDialogBinding and currentShareItem.
 * Item state changes are written inside Realm transactions, and onStart puts back the original app
 * token that viewApp swaps for the item's own token.
 */
package com.lanmerix.atlasclient.shareBaseActivities;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;

import com.google.common.collect.ImmutableMap;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.cms.VFPageBaseActivity;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.downloader.VFDownloadServiceConnectionManager;
import com.lanmerix.atlasclient.downloader.VFEasyAtlasDownloader;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.VFError;
import com.lanmerix.atlasclient.model.VFPasswordProtectionManager;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFHumanReadableFilesizeConverter;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.DialogItemPreviewProfBinding;
import com.lanmerix.logging_analytics.KeenIOHelper;
import com.lanmerix.professional_screen.activity.VFProfessionalScreenActivity;
import com.lanmerix.preview_app.receiver.DownloadFinishedReceiver;
import com.lanmerix.professional_screen.util.ShareItemFromDBPurger;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

abstract public class SmartViewListActivity extends VFPageBaseActivity implements ShareItemFromDBPurger {

	/**
	 * Dialog that onStop dismisses; showPreviewDialog points it at the same dialog as
	 * previewDialog, but only this field is cleared on stop.
	 */
	protected AlertDialog currentDialog;
	/**
	 * Binding of the preview dialog that download callbacks update; it stays set after the dialog
	 * closes, so callbacks compare titles before touching it.
	 */
	protected DialogItemPreviewProfBinding currentDialogBinding;
	/**
	 * Used for every state write and for deletions, so it must be assigned before any of them run;
	 * onDestroy closes it.
	 */
	protected Realm realm;
	protected BaseShareItemAdapter shareItemAdapter;
	/**
	 * Searched by payload token in onDownloadSuccess to find which item finished downloading.
	 */
	protected ArrayList<ShareItem> shareItems = new ArrayList<>();
	protected int shareItemCounter = 0;
	/**
	 * Kept while a download runs so that success and error callbacks can make it cancelable again;
	 * the cancel and dismiss listeners clear it only once previewDialogIsDone is true.
	 */
	protected AlertDialog previewDialog = null;
	/**
	 * False from the moment a download starts in the preview dialog until a success or error
	 * callback ends it.
	 */
	protected boolean previewDialogIsDone = true;
	/**
	 * Item shown in the most recent preview dialog; progress updates are drawn only when its token
	 * matches the service's current download.
	 */
	protected ShareItem currentShareItem = null;
	/**
	 * Default tint for buttons and hashtags; onStart replaces it when the app style is
	 * overwritten.
	 */
	protected int tintColor = Color.parseColor("#0E9AEF");
	protected DownloadFinishedReceiver dlFinishedReceiver = new DownloadFinishedReceiver();

	@Override
	public void DeleteShareItemFromDB(final ShareItem shareItem) {
		// Removing from the database means a full delete, so the record itself is dropped as well
		// as the app data.
		deleteItem(shareItem, true);
	}

	public void deleteItem(final ShareItem shareItem) {
		// Without the flag the record stays in the list and is only reset to NEW.
		deleteItem(shareItem, false);
	}

	@SuppressLint("StaticFieldLeak")
	public void deleteItem(final ShareItem shareItem, final boolean deleteFully) {
		// A spinner-only dialog that cannot be cancelled, shown while the deletion work runs.
		final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
		final ProgressBar progressBar = new ProgressBar(this);
		progressBar.setIndeterminate(true);
		progressBar.setPadding(32, 32, 32, 32);
		builder.setView(progressBar);
		builder.setCancelable(false);
		final androidx.appcompat.app.AlertDialog dialog = builder.create();

		AsyncTask<Void, Void, Void> getInfoForAllAppsAsyncTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog.show();
			}

			@Override
			protected Void doInBackground(Void... voids) {

				// The actual work is posted to the main looper rather than done on the background
				// thread, so the Realm writes and the delete call run on the main thread.
				Handler handler = new Handler(getMainLooper());

				handler.post(() -> {

					realm.executeTransaction(realm1 -> {
						// The state goes back to NEW before the app data is deleted, so a kept
						// record shows up as not downloaded.
						shareItem.setState(ShareItem.State.NEW);
					});

					VFEasyAtlas.deleteApp(
							SmartViewListActivity.this, shareItem.getPayload().getToken(),
							VFApi.getRequestLiveVersion(SmartViewListActivity.this));

					// Only a full delete removes the Realm object; after deleteFromRealm the
					// shareItem reference must not be used again.
					if (deleteFully) {
						realm.beginTransaction();
						shareItem.deleteFromRealm();
						realm.commitTransaction();
					}
				});

				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				// The subclass reloads the list, then the blocking spinner is removed.
				updateShareItems();
				dialog.dismiss();
			}
		};
		getInfoForAllAppsAsyncTask.execute();
	}

	public abstract void updateShareItems();

	@Override
	public void onStart() {
		// Status bar and orientation are set before super.onStart: tablets are forced to landscape
		// and phones to portrait.
		VFAppStyleFeature.handleStatusbar(this, "force_visible_light");
		if (VFDeviceUtil.isTablet()) {
			VFAppStyleFeature.handleOrientation(this, "force_landscape");
		} else {
			VFAppStyleFeature.handleOrientation(this, "force_portrait");
		}

		if (VFAppStyle.getApp_style_overwritten()) {
			tintColor = VFAppStyle.getTintColor();
		}

		super.onStart();
		// viewApp replaces the app token with the opened item's token, so returning to this screen
		// resets it to the original token.
		VFApi.forceSetAppToken(VFApi.getOriginalAppToken(this), this);
		dlServiceConnectionMan.onStart();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(dlFinishedReceiver);
		realm.close();
		super.onDestroy();
	}

	@Override
	public void onStop() {
		// The service connection is released first, and any open preview dialog is dismissed and
		// forgotten so that later callbacks do not find it.
		dlServiceConnectionMan.onStop();
		if (currentDialog != null) {
			currentDialog.dismiss();
		}
		currentDialog = null;
		super.onStop();
	}

	/**
	 * Hands the ids of running downloads to the adapter and redraws every row, so items in the
	 * list can show their download status.
	 */
	protected void updateAdapterData(ArrayList<String> currentDownloads) {
		shareItemAdapter.refreshCurrentDownloads(currentDownloads);
		shareItemAdapter.notifyDataSetChanged();
	}

	private VFDownloadService.DownloadListener getDownloadListener() {
		return new VFDownloadService.DownloadListener() {

			@Override
			public void onDownloadStarted() {
				// Service callbacks may arrive off the UI thread, so adapter updates are moved
				// onto it.
				runOnUiThread(() -> {
					updateAdapterData(dlServiceConnectionMan.getService().getRunningDownloads());
				});
			}

			@Override
			public void onDownloadQueueChanged() {
				runOnUiThread(() -> {
					updateAdapterData(dlServiceConnectionMan.getService().getRunningDownloads());
				});
			}

			@Override
			public void onProgressChanged(int progress, int max) {
				try {
					if (currentDialogBinding != null &&
							currentDialogBinding.progressView != null) {
						// The outer post moves the work to the UI thread; the check happens there
						// because the dialog may have closed or changed item in the meantime.
						currentDialogBinding.progressView.post(new Runnable() {
							@Override
							public void run() {
								if (currentShareItem == null) return;

								try {
									// Only the item that the service is downloading right now gets
									// the real progress; any other item in the dialog shows an
									// empty bar. Exceptions here are ignored.
									if (currentShareItem.getPayload().getToken().equals(dlServiceConnectionMan.getService().getCurrentDownload())) {
										currentDialogBinding.progressView.post(() -> currentDialogBinding.progressView.animateProgressFill(progress));
									} else {
										currentDialogBinding.progressView.post(() -> currentDialogBinding.progressView.animateProgressFill(0));
									}
								} catch (Exception e) {
								}
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onDownloadSuccess() {
				// The service can be unbound at this point, hence the null checks before each use.
				if (dlServiceConnectionMan.getService() != null) {
					dlServiceConnectionMan.getService().removeNotification();
				}

				if (currentDialogBinding != null && currentDialog != null) {
					// set button to open again and allow to open app
					currentDialogBinding.downloadViewButton.post(() -> {
						// The title check confirms the dialog still shows the item whose download
						// finished; the button is switched to View, and the close button and
						// cancelable state are restored.
						if (currentShareItem == null || currentShareItem.getTitle().equals(
								currentDialogBinding.titleTextView.getText().toString())) {
							currentDialogBinding.downloadViewButton.setText(
									VFStringUtil.getString(SmartViewListActivity.this, "card_view_open_button", R.string.prof_action_button_view));
							currentDialogBinding.downloadViewButton.setContentDescription("View");
							currentDialogBinding.downloadViewButton.setClickable(true);
							ViewCompat.setBackgroundTintList(currentDialogBinding.downloadViewButton,
									ColorStateList.valueOf(tintColor));
							currentDialogBinding.progressViewContainer.setVisibility(View.INVISIBLE);
							previewDialogIsDone = true;
							currentDialogBinding.closeButtonContainer.setVisibility(View.VISIBLE);
							previewDialog.setCancelable(true);
							currentDialogBinding.cancelDownloadButton.setVisibility(View.GONE);
						}
					});
				}

				String currentDownloadId = null;

				if (dlServiceConnectionMan.getService() != null) {
					currentDownloadId = dlServiceConnectionMan.getService().getCurrentDownload();
				}

				final String currentDownload = currentDownloadId;
				ShareItem currentShareItemDownload = null;

				// Finds the finished item by matching its payload token against the service's
				// current download id; items without a payload or token are skipped, and only the
				// first match is marked DOWNLOADED.
				if (currentDownload != null) {
					for (ShareItem item : shareItems) {
						if (item.getPayload() != null && item.getPayload().getToken() != null &&
								item.getPayload().getToken().equals(currentDownload)) {
							currentShareItemDownload = item;
							break;
						}
					}
				}

				if (currentShareItemDownload != null) {
					final ShareItem finalShareItem = currentShareItemDownload;
					realm.executeTransaction(new Realm.Transaction() {
						@Override
						public void execute(Realm realm) {
							finalShareItem.setState(ShareItem.State.DOWNLOADED);
						}
					});
				}

				// Without a bound service there are no running downloads, so an empty list clears
				// every row's download state.
				if (dlServiceConnectionMan.getService() != null) {
					updateAdapterData(dlServiceConnectionMan.getService().getRunningDownloads());
				} else {
					updateAdapterData(new ArrayList<>());
				}
			}

			@Override
			public void onDownloadError(VFError vfError) {
				if (currentDialog != null) {
					// A user cancel produces an error with this exact description and is not
					// reported with a toast; any other error is.
					if (!vfError.getDescription().equals("Download Cancelled")) {
						Toast.makeText(SmartViewListActivity.this,
								VFStringUtil.getString(SmartViewListActivity.this,
										"card_view_download_item_error_alert_message",
										R.string.item_start_error_message_prof), Toast.LENGTH_SHORT).show();
					}
					currentDialogBinding.downloadViewButton.post(new Runnable() {
						@Override
						public void run() {
							// Puts the dialog back to its pre-download state, but only if it still
							// shows the same item as currentShareItem.
							if (currentShareItem != null && currentShareItem.getTitle().equals(
									currentDialogBinding.titleTextView.getText().toString())) {

								currentDialogBinding.downloadViewButton.setText(
										VFStringUtil.getString(SmartViewListActivity.this,
												"card_view_download_button", R.string.prof_action_button_download));
								currentDialogBinding.downloadViewButton.setContentDescription("Download");
								currentDialogBinding.downloadViewButton.setClickable(true);
								ViewCompat.setBackgroundTintList(currentDialogBinding.downloadViewButton,
										ColorStateList.valueOf(tintColor));
								currentDialogBinding.progressViewContainer.setVisibility(View.INVISIBLE);
								previewDialogIsDone = true;
								currentDialogBinding.closeButtonContainer.setVisibility(View.VISIBLE);
								previewDialog.setCancelable(true);
								currentDialogBinding.cancelDownloadButton.setVisibility(View.GONE);

								// An item with an update available can still be opened, so the
								// button reads View and the update button comes back.
								if (currentShareItem.getState().equals(ShareItem.State.UPDATE_AVAILABLE)) {
									currentDialogBinding.downloadViewButton.setText(
											VFStringUtil.getString(SmartViewListActivity.this, "card_view_open_button", R.string.prof_action_button_view));
									currentDialogBinding.updateViewButton.setVisibility(View.VISIBLE);
								}
							}
						}
					});
				}

				if (dlServiceConnectionMan.getService() != null) {
					dlServiceConnectionMan.getService().removeNotification();
				}
				// After an error the adapter is given no running downloads, even when other
				// downloads are still queued.
				updateAdapterData(new ArrayList<>());
			}
		};
	}

	private VFDownloadServiceConnectionManager.ServiceConnectionCallbacks getServiceConnectionCallbacks() {
		return new VFDownloadServiceConnectionManager.ServiceConnectionCallbacks() {
			@Override
			public void onBind() {
				// Once bound, the list is redrawn with whatever downloads the service already has
				// running.
				updateAdapterData(dlServiceConnectionMan.getService().getRunningDownloads());
			}

			@Override
			public void onUnBind() {
				// nothing right now
			}
		};
	}

	/**
	 * Built in a field initializer, so the callbacks and listener exist before any lifecycle
	 * method runs; both capture this activity.
	 */
	protected VFDownloadServiceConnectionManager dlServiceConnectionMan = new VFDownloadServiceConnectionManager(this,
			getServiceConnectionCallbacks(),
			getDownloadListener()
	);

	void viewApp(ShareItem shareItem, DialogItemPreviewProfBinding binding, AlertDialog dialog) {
		// The item's token is set both normally and by force so the launched content runs under
		// it; onStart restores the original.
		VFApi.setAppToken(shareItem.getPayload().getToken(), SmartViewListActivity.this);
		VFApi.forceSetAppToken(shareItem.getPayload().getToken(), SmartViewListActivity.this);

		if (!VFEasyAtlas.startApp(SmartViewListActivity.this, shareItem.getPayload().getToken(),
				VFApi.getRequestLiveVersion(SmartViewListActivity.this))) {
			Log.e(VFProfessionalScreenActivity.class.getName(), "FIXME!");
			Toast.makeText(SmartViewListActivity.this, "Entry not linked", Toast.LENGTH_SHORT).show();
		} else {
			String appToken = shareItem.getPayload().getToken();
			// Each app token has its own preferences file holding a first-launch flag and the last
			// launched version.
			SharedPreferences keenPreferences = getSharedPreferences("vfkeen" + appToken, MODE_PRIVATE);
			// The first successful launch sends a download event and records the version; later
			// launches send an update event only when the stored version string differs, for
			// example stored "3" and current 4 gives "4", an update event, and then "4" is stored.
			if (keenPreferences.getBoolean("firstlaunch", true)) {
				//send keen event
				Map keenSourceVF =
						ImmutableMap.builder()
								.put("type", "share")
								.put("token", shareItem.getShareCode()).build();
				Map keenEventVF =
						ImmutableMap.builder()
								.put("event_type", "download")
								.put("source", keenSourceVF).build();
				KeenIOHelper.sendEvent("events", keenEventVF);

				// mark first launch executed
				SharedPreferences.Editor editor = keenPreferences.edit();
				editor.putBoolean("firstlaunch", false);
				editor.putString("appversion", "" + VFAppQuery.getApp(shareItem.getPayload().getToken()).getVersion());
				editor.apply();
			} else {
				String appverion = keenPreferences.getString("appversion", null);
				if (!("" + VFAppQuery.getApp(shareItem.getPayload().getToken()).getVersion()).equals(appverion)) {
					//send keen event
					Map keenSourceVF =
							ImmutableMap.builder()
									.put("type", "share")
									.put("token", shareItem.getShareCode())
									.build();
					Map keenEventVF =
							ImmutableMap.builder()
									.put("event_type", "update")
									.put("source", keenSourceVF)
									.build();
					KeenIOHelper.sendEvent("events", keenEventVF);

					SharedPreferences.Editor editor = keenPreferences.edit();
					editor.putString("appversion", "" + VFAppQuery.getApp(shareItem.getPayload().getToken()).getVersion());
					editor.apply();
				}
			}
		}
	}

	void updateApp(ShareItem shareItem, DialogItemPreviewProfBinding binding, AlertDialog dialog) {
		// An update is the same download path as a first download.
		downloadApp(shareItem, binding, dialog);
	}

	void downloadApp(final ShareItem shareItem, final @Nullable DialogItemPreviewProfBinding binding, final @Nullable AlertDialog dialog) {
		if (shareItem != null) {
			// The callback gets a result code, and the last argument is the item type followed by
			// "_sharecode".
			VFEasyAtlas.updateAppExperienceBase(SmartViewListActivity.this, shareItem.getPayload().getToken(), VFApi.getRequestLiveVersion(SmartViewListActivity.this),
					null, (app, integer) -> {
						// A started download locks the dialog into its progress state, when a
						// dialog is given, and binds the service so that progress events arrive.
						if (integer == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_STARTED) {
							if (binding != null) {
								binding.downloadViewButton.setClickable(false);
								ViewCompat.setBackgroundTintList(binding.downloadViewButton,
										ColorStateList.valueOf(Color.LTGRAY));
								binding.progressViewContainer.setVisibility(View.VISIBLE);
								previewDialogIsDone = false;
								binding.cancelDownloadButton.setVisibility(View.VISIBLE);
							}

							dlServiceConnectionMan.bindService();
						}
						// With no content to download, the success callback runs directly and the
						// item is marked DOWNLOADED.
						if (integer == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE) {
							dlServiceConnectionMan.getDownloadListener().onDownloadSuccess();
							realm.executeTransaction(new Realm.Transaction() {
								@Override
								public void execute(Realm realm) {
									shareItem.setState(ShareItem.State.DOWNLOADED);
								}
							});
						}
						// Results that come from the database return true before the success
						// check, so they never show the failure toast.
						if (VFEasyAtlas.FROM_DB(integer)) {
							return true;
						}
						if (!VFEasyAtlas.SUCCESS(integer)) {
							Toast.makeText(SmartViewListActivity.this,
									VFStringUtil.getString(SmartViewListActivity.this,
											"card_view_download_item_error_alert_title", R.string.cms_update_dialog_failure),
									Toast.LENGTH_SHORT).show();
							return false;
						}
						return true;
					}
					, shareItem.getType() + "_sharecode");
		}
	}

	// check password
	// start the prof preview dialog
	@Override
	public void checkPasswordandStartPreview(final ShareItem shareItem) {

		// showPreviewDialog runs only when the password check passes; cancelling does nothing.
		VFPasswordProtectionManager passwordProtectionManager = new VFPasswordProtectionManager(shareItem, this, false);
		VFPasswordProtectionManager.PasswordProtectionCallback callback = new VFPasswordProtectionManager.PasswordProtectionCallback() {
			@Override
			public void onPassed() {
				showPreviewDialog(shareItem);
			}

			@Override
			public void onCancel() {
			}
		};

		passwordProtectionManager.setPasswordProtectionCallbackListener(callback);

		passwordProtectionManager.start();
	}

	public void showPreviewDialog(final ShareItem item) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(SmartViewListActivity.this);
		final DialogItemPreviewProfBinding binding = DataBindingUtil.inflate(
				LayoutInflater.from(SmartViewListActivity.this),
				R.layout.dialog_item_preview_prof,
				null,
				false
		);
		// Pending bindings are executed before the view goes into the dialog so that bound values
		// are in place when it first lays out.
		binding.setShareItem(item);
		binding.hashTagsView.setTextColor(tintColor);
		ViewCompat.setBackgroundTintList(binding.downloadViewButton,
				ColorStateList.valueOf(tintColor));
		ViewCompat.setBackgroundTintList(binding.cancelDownloadButton,
				ColorStateList.valueOf(tintColor));

		binding.executePendingBindings();

		builder.setView(binding.getRoot());

		((ViewGroup) binding.getRoot()).getLayoutTransition().enableTransitionType(
				LayoutTransition.CHANGING);

		long fileSize = item.getFileSize();

		VFApp vfApp = VFAppQuery.getApp(item.getPayload().getToken());

		if (vfApp != null) {
			String hashtagsString = vfApp.getHashtags();
			if (hashtagsString != null) {
				// Comma-separated hashtags become one prefixed string, for example "art, design"
				// becomes "#art #design"; a result of one character or less leaves the view
				// unchanged.
				String hashTagsFormated = hashtagsString.replace(", ", " #");
				if (hashTagsFormated.length() > 1) {
					binding.hashTagsView.setText("#" + hashTagsFormated);
				}
			}

			// When the item has no size, the sizes of the app's manifest items are summed, for
			// example 1000 + 2500 gives 3500 bytes; if the sum is still 0 no size is shown.
			if (fileSize == 0) {
				List<VFManifestItem> manifestItems = VFManifestItemQuery.getAtlasItems(vfApp.getToken());

				long totalSize = 0;
				if (manifestItems != null) {
					for (VFManifestItem item1 : manifestItems) {
						totalSize += item1.getFileSize();
					}
				}

				fileSize = totalSize;
			}
		}

		if (fileSize > 0) {
			final long finalFileSize = fileSize;
			Handler handler = new Handler();
			Runnable r = new Runnable() {
				public void run() {
					binding.sizeTextView.setText(VFHumanReadableFilesizeConverter.bytesToHuman(finalFileSize));
				}
			};

			// The size text is set after a short 10 ms delay instead of directly.
			handler.postDelayed(r, 10);
		}

		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// While a download runs the reference is kept, so download callbacks can still
				// reach the dialog after it is cancelled or dismissed.
				if (previewDialogIsDone) {
					previewDialog = null;
				}
			}
		});

		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (previewDialogIsDone) {
					previewDialog = null;
				}
			}
		});

		AlertDialog dialog = builder.create();

		//set correct button state and click listener

		if (item.isCollection() && item.getState().equals(ShareItem.State.DOWNLOADED)) {
			viewApp(item, binding, dialog);
			return;
		}


		if (item.getState().equals(ShareItem.State.DOWNLOADED)) {
			binding.downloadViewButton.setText(
					VFStringUtil.getString(SmartViewListActivity.this, "card_view_open_button", R.string.prof_action_button_view));

			binding.downloadViewButton.setContentDescription("View");
		} else if (item.getState().equals(ShareItem.State.UPDATE_AVAILABLE)) {
			binding.downloadViewButton.setText(
					VFStringUtil.getString(SmartViewListActivity.this, "card_view_open_button", R.string.prof_action_button_view));
			binding.updateViewButton.setVisibility(View.VISIBLE);

			// Starting an update locks the dialog into its progress state and hides the update
			// button.
			binding.updateViewButton.setOnClickListener(view -> {
				updateApp(item, binding, dialog);
				binding.downloadViewButton.setClickable(false);
				ViewCompat.setBackgroundTintList(binding.downloadViewButton,
						ColorStateList.valueOf(Color.LTGRAY));
				binding.progressViewContainer.setVisibility(View.VISIBLE);
				previewDialogIsDone = false;
				binding.cancelDownloadButton.setVisibility(View.VISIBLE);

				binding.updateViewButton.setVisibility(View.GONE);
			});
		}

		binding.downloadViewButton.setOnClickListener(view -> {
			// Downloaded items and items with an update available both open; any other state
			// starts a download and locks the dialog into its progress state.
			if (item.getState().equals(ShareItem.State.DOWNLOADED)) {
				viewApp(item, binding, dialog);
			} else if (item.getState().equals(ShareItem.State.UPDATE_AVAILABLE)) {
				viewApp(item, binding, dialog);
			} else {
				downloadApp(item, binding, dialog);

				binding.downloadViewButton.setClickable(false);
				ViewCompat.setBackgroundTintList(binding.downloadViewButton,
						ColorStateList.valueOf(Color.LTGRAY));
				binding.progressViewContainer.setVisibility(View.VISIBLE);
				previewDialogIsDone = false;
				binding.cancelDownloadButton.setVisibility(View.VISIBLE);
			}
		});

		// Asks for confirmation; yes cancels all running downloads, not only this item's, and the
		// error callback then restores the dialog.
		binding.cancelDownloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(SmartViewListActivity.this);

				builder.setTitle(VFStringUtil.getString(SmartViewListActivity.this, "card_view_download_item_not_found_no_internet_connection_alert_button_cancel", R.string.cancel_download_dialog_prof));
				builder.setPositiveButton(VFStringUtil.getString(SmartViewListActivity.this, "card_view_download_item_no_wifi_yes", android.R.string.yes), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						VFEasyAtlasDownloader.cancelAllRunningDownloads(SmartViewListActivity.this);
					}
				});

				builder.setNegativeButton(VFStringUtil.getString(SmartViewListActivity.this, "card_view_download_item_no_wifi_no", android.R.string.no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		});

		binding.closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Handler handler = new Handler();
				// Dismissal is delayed by 50 ms after the tap.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
					}
				}, 50);
			}
		});

		// These shared fields are what the download listener uses to find and update this dialog.
		previewDialog = dialog;
		currentDialog = dialog;
		currentDialogBinding = binding;
		currentShareItem = item;
		dialog.show();

		WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

		if (VFDeviceUtil.isTablet()) {
			wmlp.copyFrom(dialog.getWindow().getAttributes());

			// On tablets the width is 56% of the screen height, for example 1600 px high gives
			// 1600 * 0.8 * 0.7 = 896 px.
			int dialogWidth = (int) (getResources().getDisplayMetrics().heightPixels * 0.8f * 0.7f);
			wmlp.width = dialogWidth;

			dialog.getWindow().setAttributes(wmlp);
		}

		// check if the share item is still being downloaded
		if (dlServiceConnectionMan.getService() != null) {
			// Reopening the dialog for an item that is downloading or queued shows it locked in
			// progress, as if its download had just started.
			String currentDl = dlServiceConnectionMan.getService().getCurrentDownload();
			boolean isCurrentDl = currentDl != null && currentDl.equals(item.getPayload().getToken());
			boolean isInQueue = dlServiceConnectionMan.getService().getRunningDownloads().contains(item.getPayload().getToken());

			if (isCurrentDl || isInQueue) {
				binding.downloadViewButton.setClickable(false);
				ViewCompat.setBackgroundTintList(binding.downloadViewButton,
						ColorStateList.valueOf(Color.LTGRAY));
				binding.progressViewContainer.setVisibility(View.VISIBLE);
				previewDialogIsDone = false;
				binding.cancelDownloadButton.setVisibility(View.VISIBLE);
			}
		}
	}
}
