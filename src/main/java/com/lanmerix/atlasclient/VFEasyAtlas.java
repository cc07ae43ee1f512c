/*
 * Provides static entry points that start an app or experience, fetch and cache its JSON seed,
 * compare that seed with what Realm and the disk already hold, and start downloads through
 * VFEasyAtlasDownloader, plus kill-switch, package-update, user-project and stream-URL lookups.
 * Most update methods first report cached state to a VFEasyAtlasCallback, then enqueue a Retrofit
 * request whose handler parses folders, manifest items and per-language features, checks file
 * availability, writes the seed to cacheDir/app_seeds/<token>.json and reports status codes. The
 * callback's boolean answer after each report decides whether the flow goes on. The live/draft
 * preference is stored through VFApi before each request. The cached seed file is the shared state
 * that the local availability checks read back.
 */
package com.lanmerix.atlasclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.downloader.VFEasyAtlasDownloader;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.DBToken;
import com.lanmerix.atlasclient.model.database.IVFDbItem;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.database.VFProjectApp;
import com.lanmerix.atlasclient.model.database.VFProjectExperience;
import com.lanmerix.atlasclient.model.database.VFProjectItem;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.servicefactory.VFCMSServiceGenerator;
import com.lanmerix.atlasclient.servicefactory.VFServiceGenerator;
import com.lanmerix.atlasclient.utils.AtlasUtils;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.vamdisable.VFKillHandler;
import com.lanmerix.logging_analytics.KeenIOHelper;

import io.realm.Realm;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("all")
public class VFEasyAtlas {
	
	/**
	 * Joined as remote endpoint + this base + AAM identifier + tail + build suffix to form the
	 * configuration URL that checkKillswitch and checkAppPackageUpdateAvail fetch; for a debug
	 * build the URL ends in .../app/android/dev.
	 */
	private static final String VAM_BASE_URL = "distri/v2/products/";
	private static final String VAM_URL_TAIL = "/app/android/";
	
	/**
	 * Status codes handed to callbacks. Values below 100 are successes and values from 100 up are
	 * failures, which is the split SUCCESS relies on: 7 counts as success and 101 as failure.
	 * FROM_DB groups 1 and 101.
	 */
	public static final int SUCCESS_CONTENT_FROM_DB = 1,
			SUCCESS_CONTENT_FROM_HTTP = 2,
			SUCCESS_CONTENT_DOWNLOAD_AVAILABLE = 3,
			SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE = 4,
			SUCCESS_CONTENT_DOWNLOAD_STARTED = 5,
			BARE_AVAILABLE = 6,
			SUCCESS_CONTENT_NOT_COMPLETE_DOWNLOAD_AVAIL = 7,
			SUCESS_FEATURE_START = 10,
			FAILURE_CONTENT_FROM_DB = 101,
			FAILURE_CONTENT_FROM_HTTP = 102,
			FAILURE_FEATURE_START = 110;
	
	/**
	 * Code 100, sent by unpackBundledApp together with the stored app when the app already exists
	 * in the database; SUCCESS treats it as a failure because it is not below 100.
	 */
	private static final int FAILURE_UNIDENTIFIED = 100;
	
	/**
	 * Process-wide cache of a positive asset check. getHasUnpackedContent only ever sets it to
	 * true, and once it is true that method skips listing the assets again.
	 */
	private static boolean hasUnpackedContent = false;

	/**
	 * Lets callers force or clear the cached result that getHasUnpackedContent returns before it
	 * looks at the assets.
	 */
	public static void setHasUnpackedContent(boolean b) {
		hasUnpackedContent = b;
	}
	
	/**
	 * Scans the features array of the cached seed for the app token stored in VFApi and returns
	 * the first entry whose feature_type equals the given string, parsed as a VFFeatureItem.
	 * Returns null when nothing matches. If the seed file is missing, getStringFromFile returns
	 * null and the JSON parse fails; the catch logs that and the method also returns null.
	 */
	@Nullable
	public static VFFeatureItem checkIfLoginAddonIsPresent(Context context, String loginFeatureTypeString) {
		VFFeatureItem loginFeature = null;
		try {
			String appToken = VFApi.getAppToken(context);
			String fileContent = getStringFromFile(context.getCacheDir() + "/app_seeds/" + appToken + ".json");
			JSONObject appJSONObject = new JSONObject(fileContent);
			JSONArray modelArray = appJSONObject.getJSONArray("features");
			for(int i = 0; i < modelArray.length(); i++) {
				// The raw JSON value is compared with equals. An entry without a feature_type key
				// makes get throw, which aborts the whole scan into the catch, so later entries
				// are never examined.
				if (((JSONObject)modelArray.get(i)).get("feature_type").equals(loginFeatureTypeString)) {
					loginFeature = JSONHelper.parseItem(((JSONObject)modelArray.get(i)).toString(),
							VFFeatureItem.class);
					return loginFeature;
				}
			}
		} catch (Exception e) {
			Logger.e("Couldnt check for: "
							+ loginFeatureTypeString +
							"\n Error: " +
							e.getMessage());
		}
		return loginFeature;
	}

	// returns true if the bundled content and seed are present in the assets
	public static boolean getHasUnpackedContent() {
		// Returns the cached positive result at once, so the asset listing runs only until it
		// first succeeds.
		if (hasUnpackedContent) { return hasUnpackedContent; }
		// The directory name to look for follows the stored live/draft preference: a live request
		// needs a top-level asset named live, a draft request needs one named draft, and both need
		// seed.json beside it.
		boolean useLiveVersion = VFApi.getRequestLiveVersion(VFStaticSetupHelper.applicationContext);
		String storageTypeString = useLiveVersion ? "live" : "draft";
		try {
			boolean fileNameWasFound = false;
			boolean rightSeedWasFound = false;
			// Only the asset root is listed, and the two names may appear in any order. An
			// IOException from the asset manager counts as absent content.
			String[] fileArray = VFStaticSetupHelper.applicationContext.getAssets().list("");
			if (fileArray.length > 0) {
				for (String t : fileArray) {
					if (t.equals(storageTypeString)) {
						fileNameWasFound = true;
					}
					if (t.equals("seed.json")) {
						rightSeedWasFound = true;
					}

					// Checked after each entry, so the loop returns as soon as the second required
					// name has been seen; for a draft request, [draft, images, seed.json] returns
					// true at the third entry.
					if (fileNameWasFound && rightSeedWasFound) {
						setHasUnpackedContent(true);
						return true;
					}
				}
			}
		} catch (IOException e) {
			return false;
		}
		return false;
	}
	
	/* Main API methods */

	public static boolean startApp(@NonNull Activity activity,
	                                                     String appToken,
														 boolean loadLiveVersion) {
		// The token and the live/draft flag are persisted before the database lookup and the
		// feature load, because later calls in this class read them back from VFApi rather than
		// from parameters.
		VFApi.setAppToken(appToken, activity);
		if (loadLiveVersion) {
			VFApi.setRequestLiveVersion(true, activity);
		}
		else {
			VFApi.setRequestLiveVersion(false, activity);
		}
		// If the app is not in the database yet, the method returns false without loading anything
		// and prints every stored app token for diagnosis.
		VFApp app = VFAppQuery.getApp(appToken);
		if (app != null) {
			VFApi.setCompanyToken(app.getCompanyToken(), activity);
			VFApi.setProjectToken(app.getProjectToken(), activity);
			// Global analytics properties are added only when the package name does not contain
			// the viewer marker.
			if (!activity.getApplicationContext().getPackageName().contains("lanmerix.viewer")) {
				KeenIOHelper.addGlobalProperty("project_token", app.getProjectToken());
				KeenIOHelper.addGlobalProperty("company_token", app.getCompanyToken());
			}


			// Opens the app at its stored initial feature. The loader's boolean result is returned
			// directly; if the loader throws, the stack trace is printed and the method falls
			// through to false.
			String initialFeatureToken = app.getInitialFeature();
			try {
				boolean success = VFFeatureLoader.getSharedInstance().loadFeature(
								appToken, initialFeatureToken, activity);
							return success;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Logger.wtf("StartApp: App is null!");
			System.out.println("All avail apps: ");
			List<VFApp> appList = VFItemQuery.getItems(VFApp.class);
			if (appList != null) {
				for (VFApp a : appList) {
					System.out.println(a.getToken());
				}
			}
		}
		return false;
	}

    /**
     * Reads the cached seed for the token and reports whether every manifest item and every folder
     * it lists is already present, passing the seed's own draft flag to both availability checks.
     * Any failure, such as no cached seed, malformed JSON or a missing folders or manifest array,
     * yields false, so unreadable state counts as not available.
     */
    public static boolean checkContentAvailLocal(@NonNull Context context,
	                                             String appToken) {
		try {
			String fileContent = getStringFromFile(context.getCacheDir() + "/app_seeds/" + appToken + ".json");
			JSONObject appJSONObject = new JSONObject(fileContent);

			List<VFFolderItem> folderItems = JSONHelper.parseItems(appJSONObject.getJSONArray("folders")
							.toString(), VFFolderItem.class);
			List<VFManifestItem> itemsToConsider = JSONHelper.parseItems(
							appJSONObject.getJSONArray("manifest").toString(), VFManifestItem.class);

			VFApp app = JSONHelper.parseItem(fileContent, VFApp.class);
			boolean isDraft = app.isDraft();

			return VFEasyAtlasDownloader.checkItemAvailability(context, itemsToConsider, isDraft, false)
							&& VFEasyAtlasDownloader.checkFolderItemAvailability(context, folderItems, isDraft, false);
		}
		catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns true only when each initial-file token of the feature has a manifest row for this
	 * app in the database and VFEasyAtlasDownloader reports none of those rows missing on disk.
	 * The loop returns false at the first token without a row; for initial files [a, b] with only
	 * a stored, the disk is never checked.
	 */
	public static boolean isItemLoadableFromDB (@NonNull Context context,
	                                            @NonNull String appToken,
	                                            @NonNull VFFeatureItem item) {
		List<String> initialItemTokensForFeature = item.getInitialFiles();
		List<VFManifestItem> initialItemsForFeature = new ArrayList<>();
		for (String s : initialItemTokensForFeature) {
			VFManifestItem i = VFManifestItemQuery.getManifestItem(appToken, s);
			if (i != null) {
				initialItemsForFeature.add(i);
			}
			else {
				return false;
			}
		}
		// A null result from the disk check is treated like an empty one, meaning nothing is
		// missing, so the method then returns true.
		List<VFManifestItem> messingItems = VFEasyAtlasDownloader.getMessingItemsFromDisk(context,
						initialItemsForFeature, VFAppQuery.getApp(appToken));
		if (messingItems != null && !messingItems.isEmpty()) {
			return false;
		}
		return true;
	}

	/**
	 * Decides whether a feature's initial files are on disk. When an app is stored and the cached
	 * seed is not newer than it, the candidates are the database's manifest rows for the feature;
	 * otherwise, including when no app is stored, they are the seed's full manifest. A feature
	 * with no initial files, or any exception along the way, returns true, so errors are reported
	 * as available rather than missing.
	 */
	public static boolean checkContentAvailLocalForFeature(@NonNull Context context,
                                                           String appToken,
                                                           VFFeatureItem featureItem) {
		try {
			VFApp possiblyOldApp = VFAppQuery.getApp(appToken);
			String fileContent = getStringFromFile(context.getCacheDir() + "/app_seeds/" + appToken + ".json");
			JSONObject appJSONObject = new JSONObject(fileContent);
			VFApp possiblyNewApp = JSONHelper.parseItem(fileContent, VFApp.class);
			List<VFManifestItem> itemsToConsider;
			if (possiblyOldApp != null && !possiblyNewApp.isNewerThan(possiblyOldApp)) {
				itemsToConsider = VFManifestItemQuery.getAtlasItemsFromFeature(appToken, featureItem.getToken());
			}
			else { //consider all items from new seed
				itemsToConsider = JSONHelper.parseItems(
						appJSONObject.getJSONArray("manifest").toString(), VFManifestItem.class);
			}
			List<String> initialItemTokensForFeature = featureItem.getInitialFiles();
			if (initialItemTokensForFeature != null && !initialItemTokensForFeature.isEmpty()) {
				List<VFManifestItem> initialItemsForFeature = new ArrayList<VFManifestItem>();
				// Candidates are filtered by token, so an initial-file token that is absent from
				// the candidate list is simply left out of the check; initial files [a, b] with
				// only a in the candidates checks a alone.
				for (VFManifestItem i : itemsToConsider) {
					if (initialItemTokensForFeature.contains(i.getToken())) {
						initialItemsForFeature.add(i);
					}
				}

				return VFEasyAtlasDownloader.checkItemAvailability(context, initialItemsForFeature,
								possiblyNewApp.isDraft(), false);
			}
			return true;
		}
		catch (Exception e) {
			return true;
		}
	}
	/**
	 * Builds the feature's initial manifest items from the cached seed and returns those that are
	 * missing on disk or have no database row for the stored app, without duplicate tokens.
	 * Returns an empty list when the feature has no initial files and null when anything throws,
	 * including reading or parsing the seed. Callers must therefore tell null, meaning unknown,
	 * apart from empty, meaning nothing is missing.
	 */
	public static List<VFManifestItem> getMissingManifestItemsForFeature(@NonNull Context context,
                                                                         @NonNull String appToken,
                                                                         @NonNull VFFeatureItem featureItem) {
		List<VFManifestItem> missingItems = new ArrayList<>();
		try {
			String fileContent = getStringFromFile(context.getCacheDir() + "/app_seeds/" + appToken + ".json");
			JSONObject appJSONObject = new JSONObject(fileContent);
			List<VFManifestItem> itemsToConsider = JSONHelper.parseItems(
					appJSONObject.getJSONArray("manifest").toString(), VFManifestItem.class);

			List<String> initialItemTokensForFeature = featureItem.getInitialFiles();
			if (initialItemTokensForFeature != null && !initialItemTokensForFeature.isEmpty()) {
				List<VFManifestItem> initialItemsForFeature = new ArrayList<VFManifestItem>();
				for (VFManifestItem i : itemsToConsider) {
					if (initialItemTokensForFeature.contains(i.getToken())) {
						initialItemsForFeature.add(i);
					}
				}
				VFApp possiblyNewApp = JSONHelper.parseItem(fileContent, VFApp.class);

				// Both missing-item checks receive the app as stored in the database for this
				// token, not the app parsed from the cached seed.
				missingItems = VFEasyAtlasDownloader.getMessingItemsFromDisk(context, initialItemsForFeature, VFAppQuery.getApp(appToken));
				List<VFManifestItem> itemsMissingInDB = getMissingItemsFromDB(context, initialItemsForFeature, VFAppQuery.getApp(appToken));
				//add to list but double-check that only unique items are added
				for (VFManifestItem item : itemsMissingInDB) {
					if (missingItems.isEmpty()) {
						missingItems.add(item);
					}
					else {
						boolean alreadyContainsTrickyItem = false;
						for (VFManifestItem missingItem : missingItems) {
							//check for each item in missingItems if trickItem is same...
							if (missingItem.getToken().equals(item.getToken())) {
								alreadyContainsTrickyItem = true;
								break;
							}
						}
						if (!alreadyContainsTrickyItem) {
							missingItems.add(item);
						}
					}
				}
				return missingItems;
			}
			return new ArrayList<>();
		}
		catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns, in input order, the items that have no manifest row under the given app's token.
	 * The input objects themselves are collected, not database copies, and an empty input gives an
	 * empty list.
	 */
	public static List<VFManifestItem> getMissingItemsFromDB(Context context, List<VFManifestItem> items, VFApp app) {
		List<VFManifestItem> missingItems = new ArrayList<>();
		for (VFManifestItem item : items) {
			VFManifestItem mItem = VFManifestItemQuery.getManifestItem(app.getToken(), item.getToken());
			if (mItem == null) {
				missingItems.add(item);
			}
		}
		return missingItems;
	}
			
  /**
   * Fixes the seed source of updateAppExperienceBase to "app", which selects the app seed
   * endpoint.
   */
  public static void updateApp(@NonNull final Context context, @NonNull final String appToken,
			final boolean useLiveVersion, @Nullable final String userToken, @NonNull final VFEasyAtlasCallback<VFApp, Integer, Boolean> cb) {
			   updateAppExperienceBase(context, appToken, useLiveVersion, userToken, cb, "app");
	  }
	
	/**
	 * Same flow as updateApp but with source "experience"; updateAppExperienceBase then picks the
	 * professional or the regular experience endpoint.
	 */
	public static void updateExperience(@NonNull final Context context, @NonNull final String appToken,
			final boolean useLiveVersion, @Nullable final String userToken, @NonNull final VFEasyAtlasCallback<VFApp, Integer, Boolean> cb) {
		updateAppExperienceBase(context, appToken, useLiveVersion, userToken, cb, "experience");
	}

	/**
	 * Overload that keeps preloadOnlyDownloadedExperiences false and forwards hasInternet
	 * unchanged.
	 */
	public static void updateDistribution(@NonNull final Context context, @NonNull final String distToken,
												  final boolean useLiveVersion, @NonNull final VFEasyAtlasCallback<VFApp, Integer, Boolean> cb, boolean hasInternet) {
		updateDistribution(context, distToken, useLiveVersion, cb, hasInternet, false);
	}

	/**
	 * Overload that passes hasInternet as true and preloadOnlyDownloadedExperiences as false.
	 */
	public static void updateDistribution(@NonNull final Context context, @NonNull final String distToken,
												  final boolean useLiveVersion, @NonNull final VFEasyAtlasCallback<VFApp, Integer, Boolean> cb) {
		updateDistribution(context, distToken, useLiveVersion, cb, true, false);
	}

	/**
	 * Refreshes a distribution. It first reports the stored app, or its absence, then fetches the
	 * distribution seed for the distribution token read from VFApi, while distToken is used for
	 * the database lookup and the seed file name. On a successful response the seed is parsed,
	 * file availability is checked and the callback gets a download code before
	 * updateAppExperience starts. On an unsuccessful status the seed on the device is used
	 * instead, and a transport failure reports FAILURE_CONTENT_FROM_HTTP.
	 */
	@SuppressLint("StaticFieldLeak")
	public static void updateDistribution(@NonNull final Context context, @NonNull final String distToken,
												  final boolean useLiveVersion, @NonNull final VFEasyAtlasCallback<VFApp, Integer, Boolean> cb,  boolean hasInternet, boolean preloadOnlyDownloadedExperiences) {

		if (useLiveVersion) {
			VFApi.setRequestLiveVersion(true, context);
		} else {
			VFApi.setRequestLiveVersion(false, context);
		}

		VFApp dbApp = VFAppQuery.getApp(distToken);
		//checking if callback will render, dont download if not..
		boolean downloadIsStillRequired = false;
		if (dbApp != null) {
			// Each callback answer works as a go/stop signal; returning false to the database
			// report ends the method before any network request is made.
			downloadIsStillRequired = cb.execute(dbApp, SUCCESS_CONTENT_FROM_DB);
		} else {
			downloadIsStillRequired = cb.execute(null, FAILURE_CONTENT_FROM_DB);
		}
		if (!downloadIsStillRequired) return;
		// The request uses CMS credentials, and state is 1 when useLiveVersion is set and 0
		// otherwise.
		VFAtlasRemoteService vfAtlasRemoteService = VFCMSServiceGenerator.createServiceWithCMSCredentials(VFAtlasRemoteService.class, context);
		String distTokenOf = VFApi.getDistributionToken(context);
		int state = useLiveVersion ? 1 : 0;
		vfAtlasRemoteService.getDistributionAppSeed(distTokenOf, state).enqueue(new Callback<ResponseBody>() {
				   @Override
				   public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						if (response.isSuccessful() && response.body() != null) {
							 try {
								  // For live requests the previously cached seed goes into
								  // rawResponse and the fresh body becomes fileContent; for draft
								  // requests the body is read once into rawResponse and reused as
								  // fileContent. The body is read exactly once on either path,
								  // which matters because a ResponseBody's string() consumes its
								  // stream.
								  String rawResponse = null;
								   if (useLiveVersion) {
								   	rawResponse = getStringFromFile(context.getCacheDir() + "/app_seeds/" + distToken + ".json");
								   } else {
								   	rawResponse = response.body().string();
								   }


								  String fileContent = useLiveVersion ? response.body().string() : rawResponse;
									JSONObject appJSONObject = new JSONObject(fileContent);
									List<VFFolderItem> folderItems = new ArrayList<>();
									// Each section is parsed in its own try that catches only
									// AssertionError, which leaves that section empty. A missing
									// array still raises JSONException, which ends in
									// FAILURE_CONTENT_FROM_HTTP.
									try {
										folderItems = JSONHelper.parseItems(appJSONObject.getJSONArray("folders")
												.toString(), VFFolderItem.class);
									} catch (AssertionError e) {
									}
									List<VFManifestItem> manifestItems = new ArrayList<>();
									try {
										manifestItems = JSONHelper.parseItems(
												appJSONObject.getJSONArray("manifest").toString(), VFManifestItem.class);
									} catch (AssertionError e) {
									}

									List<VFFeatureItem> features = new ArrayList<>();
									try {
										features = parseFeatureItemsForAllLanguages(context, fileContent);
									} catch (AssertionError e) {
									}
									// parseFeatureItemsForAllLanguages returns null when no
									// feature could be parsed, so that result is replaced with an
									// empty list here.
									if (features == null) features = new ArrayList<>();

									VFApp app = JSONHelper.parseItem(appJSONObject.toString(), VFApp.class);

									int result;
									// SUCCESS_CONTENT_FROM_HTTP is sent without an app. Returning
									// false stops processing after parsing, before anything is
									// written to disk or Realm.
									if (cb.execute(null, SUCCESS_CONTENT_FROM_HTTP)) {
										boolean manifestItemsAvailable = true;

										// When the seed is not newer than the stored app and the
										// stored initial feature's files are all in place,
										// BARE_AVAILABLE lets the caller show content at once.
										// Returning false there ends the method and leaves the
										// cached seed and the database untouched.
										if (dbApp != null && !app.isNewerThan(dbApp)) {
											// app is already stored locally, check whether the initial feature can be shown right away
											VFFeatureItem dbfeature = VFFeatureInfoQuery.getFeatureInfo(dbApp.getToken(), dbApp.getInitialFeature());
											if (dbfeature != null) {
												boolean initialFeatureLoadableFromDb = isItemLoadableFromDB (context, dbApp.getToken(), dbfeature);
												if (initialFeatureLoadableFromDb) {
													boolean continueInDownload = cb.execute(dbApp, BARE_AVAILABLE);
													if (!continueInDownload) { return; }
												}
											}
										}
										// For live requests the files must be available for both
										// the previously cached seed and the fresh seed. If the
										// cached seed cannot be parsed, its part counts as
										// available, so only the fresh seed decides. A complete
										// cached seed plus one absent new manifest item gives
										// false.
										if (useLiveVersion && rawResponse != null) {
											String fileContentLive = rawResponse;
											try {
												JSONObject appJSONObjectLive = new JSONObject(fileContentLive);
												List<VFFolderItem> folderItemsLive = JSONHelper.parseItems(appJSONObjectLive.getJSONArray("folders").toString(), VFFolderItem.class);
												List<VFManifestItem> manifestItemsLive = JSONHelper.parseItems(appJSONObjectLive.getJSONArray("manifest").toString(), VFManifestItem.class);

												VFApp liveApp = JSONHelper.parseItem(fileContentLive, VFApp.class);
												manifestItemsAvailable =  VFEasyAtlasDownloader.checkItemAvailability(context, manifestItemsLive, liveApp.isDraft(), false) &&  VFEasyAtlasDownloader.checkFolderItemAvailability(context, folderItemsLive, liveApp.isDraft(), false) ;
											}
											catch (Exception e) {
												manifestItemsAvailable = true;
											}
											// the newly received items have to be available as well
											if (!(VFEasyAtlasDownloader.checkItemAvailability(context, manifestItems, app.isDraft(), false) &&  VFEasyAtlasDownloader.checkFolderItemAvailability(context, folderItems, app.isDraft(), false))) {
												manifestItemsAvailable = false;
											}
										}
										else {
											manifestItemsAvailable =  VFEasyAtlasDownloader.checkItemAvailability(context, manifestItems, app.isDraft(), false) &&  VFEasyAtlasDownloader.checkFolderItemAvailability(context, folderItems, app.isDraft(), false) ;
										}
										 // Outcome choice: if the app is stored, not newer and
										 // complete, the features are written to Realm, the seed
										 // is cached and DOWNLOAD_UNAVAILABLE ends the flow
										 // without a download. If the app is stored and not newer
										 // but incomplete, the code is
										 // NOT_COMPLETE_DOWNLOAD_AVAIL. A new or newer app gets
										 // DOWNLOAD_AVAILABLE.
										 if ((dbApp != null && !app.isNewerThan(dbApp) && manifestItemsAvailable)) {
									 		Realm realm = DBHelper.openRealmInstance(context.getApplicationContext());
									 		DBHelper.itemsToRealm(features, realm);
									 		realm.close();
									 		String filename = context.getCacheDir() + "/app_seeds/" + distToken + ".json";
									 		writeToFile(context, fileContent, filename);
									 		cb.execute(app, SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE);
									 		return;
										} else if (!manifestItemsAvailable && dbApp != null && !app.isNewerThan(dbApp)) {
											result = SUCCESS_CONTENT_NOT_COMPLETE_DOWNLOAD_AVAIL;
										}
										 else {
											result = SUCCESS_CONTENT_DOWNLOAD_AVAILABLE;
										}
										// The callback's answer to the offered code gates the
										// download, and the seed file is written only after the
										// callback agrees.
										if (!cb.execute(app, result)) {
												  return;
										}
										//write to file (example : seeds/APP_TOKEN.json)
										String filename = context.getCacheDir() + "/app_seeds/" + distToken + ".json";
										writeToFile(context, fileContent, filename);
										List<VFManifestItem> itemsToPrioritize;
										List<VFFeatureItem> parsedFeaturesLocal;
										// With preloadOnlyDownloadedExperiences, a feature is
										// passed on only if a database feature with the same
										// token, compared case-insensitively, is loadable from the
										// database. Only manifest items that are initial files of
										// the kept features are downloaded: with features A and B
										// where only A is stored and complete, only A's initial
										// files are fetched. If the feature query returns null,
										// everything is passed on as in the default branch.
										if (preloadOnlyDownloadedExperiences) {
											itemsToPrioritize = new ArrayList();
											parsedFeaturesLocal = new ArrayList();
											List<VFFeatureItem> dbFeatures = VFItemQuery.getItems(VFFeatureItem.class);
											if (dbFeatures != null) {
												for (VFFeatureItem feature : features) {
													for (VFFeatureItem dbFeature : dbFeatures) {
														if (dbFeature.getToken().equalsIgnoreCase(feature.getToken())) {
															// The database row's initial files decide
															// loadability, but the fresh seed's feature object
															// is the one added to the download list.
															if (isItemLoadableFromDB(context, distToken, dbFeature)) {
																parsedFeaturesLocal.add(feature);
															}
															break;
														}
													}
												}
												for (VFManifestItem item : manifestItems) {
													for (VFFeatureItem feature : parsedFeaturesLocal) {
														// The break adds each manifest item at most once,
														// even when several kept features list it as an
														// initial file.
														if (feature.getInitialFiles().contains(item.getToken())) {
															itemsToPrioritize.add(item);
															break;
														}
													}
												}
											}
											else {
												parsedFeaturesLocal = features;
												itemsToPrioritize = manifestItems;
											}
										}
										else {
											itemsToPrioritize = manifestItems;
											parsedFeaturesLocal = features;
										}

										//actually download data
										 VFEasyAtlasDownloader.updateAppExperience(context, app,
												new ArrayList<>(itemsToPrioritize),
												new ArrayList<>(parsedFeaturesLocal),
												new ArrayList<>(folderItems),
												null, false);
										// Sent right after updateAppExperience has received copies
										// of the chosen item, feature and folder lists; the user
										// token argument is null for distributions.
										cb.execute(app, SUCCESS_CONTENT_DOWNLOAD_STARTED);
									}
								} catch (IOException | JSONException e) {
									e.printStackTrace();
									Logger.e("Couldn't get app");
									cb.execute(null, FAILURE_CONTENT_FROM_HTTP);
							 }
						} else {
							// An unsuccessful HTTP status or an empty body falls back to seed
							// content already on the device instead of failing at once.
							Logger.d("Timeout! Trying bundled seed!");
							try {
								// Mirrors the online branch with the sources swapped. For live,
								// the cached seed is kept for comparison and the bundled assets
								// seed becomes fileContent; for draft, the bundled seed serves as
								// both. If the asset cannot be read, the empty result makes the
								// JSON parse fail and FAILURE_CONTENT_FROM_HTTP is reported.
								String seedFileContent = null;
								if (useLiveVersion) {
									seedFileContent = getStringFromFile(context.getCacheDir()
													+ "/app_seeds/" + distToken + ".json");
								} else {
									seedFileContent = readBundledSeed(context);
								}


								String fileContent = useLiveVersion ? readBundledSeed(context) : seedFileContent ;
								JSONObject appJSONObject = new JSONObject(fileContent);
								List<VFFolderItem> folderItems = JSONHelper.parseItems(appJSONObject.getJSONArray("folders").toString(), VFFolderItem.class);
								List<VFManifestItem> manifestItems = JSONHelper.parseItems(appJSONObject.getJSONArray("manifest").toString(), VFManifestItem.class);
								List<VFFeatureItem> features = parseFeatureItemsForAllLanguages(context, fileContent);
								if (features == null) features = new ArrayList<>();

								VFApp app = JSONHelper.parseItem(appJSONObject.toString(), VFApp.class);

								// In this branch the stored app counts as current only when the
								// versions are exactly equal. A match caches the seed and reports
								// DOWNLOAD_UNAVAILABLE before SUCCESS_CONTENT_FROM_HTTP is ever
								// sent.
								if (dbApp != null && app.getVersion() == dbApp.getVersion()) { //case app is already stored locally
									//write to file
									String filename = context.getCacheDir() + "/app_seeds/" + distToken + ".json";
									writeToFile(context, fileContent, filename);

									int result = SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE;

									cb.execute(app, result);
									return;
								}
								if (cb.execute(null, SUCCESS_CONTENT_FROM_HTTP)) {
									int result;
									boolean manifestItemsAvailable = true;
									// Here live availability rests on the cached seed alone; only
									// if that seed fails to parse are the bundled seed's items
									// checked instead.
									if (useLiveVersion && seedFileContent != null) {
										try {
											JSONObject appJSONObjectLive = new JSONObject(seedFileContent);
											List<VFFolderItem> folderItemsLive = JSONHelper.parseItems(appJSONObjectLive.getJSONArray("folders").toString(), VFFolderItem.class);
											List<VFManifestItem> manifestItemsLive = JSONHelper.parseItems(appJSONObjectLive.getJSONArray("manifest").toString(), VFManifestItem.class);

											VFApp liveApp = JSONHelper.parseItem(seedFileContent, VFApp.class);
											manifestItemsAvailable =  VFEasyAtlasDownloader.checkItemAvailability(context, manifestItemsLive, liveApp.isDraft(), false) &&  VFEasyAtlasDownloader.checkFolderItemAvailability(context, folderItemsLive, liveApp.isDraft(), false) ;
										}
										catch (Exception e) {
											manifestItemsAvailable =  VFEasyAtlasDownloader.checkItemAvailability(context, manifestItems, app.isDraft(), false) &&  VFEasyAtlasDownloader.checkFolderItemAvailability(context, folderItems, app.isDraft(), false) ;
										}
									}
									else {
										manifestItemsAvailable =  VFEasyAtlasDownloader.checkItemAvailability(context, manifestItems, app.isDraft(), false) &&  VFEasyAtlasDownloader.checkFolderItemAvailability(context, folderItems, app.isDraft(), false) ;
									}

									 // This fallback has no BARE_AVAILABLE or NOT_COMPLETE code.
									 // Either there is nothing to download, or DOWNLOAD_AVAILABLE
									 // is offered and, on agreement, the seed is written and every
									 // parsed item, feature and folder is handed to the
									 // downloader.
									 if ((dbApp != null && !app.isNewerThan(dbApp) && manifestItemsAvailable)) {
										result = SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE;
										String filename = context.getCacheDir() + "/app_seeds/" + distToken + ".json";
										writeToFile(context, fileContent, filename);
										cb.execute(app, result);
									} else {
										 if (cb.execute(app, SUCCESS_CONTENT_DOWNLOAD_AVAILABLE)) {
											 //write to file
											 String filename = context.getCacheDir() + "/app_seeds/" + distToken + ".json";
											 writeToFile(context, fileContent, filename);
											 VFEasyAtlasDownloader.updateAppExperience(context, app, new ArrayList<>(manifestItems),
													new ArrayList<>(features), new ArrayList<>(folderItems), null, false);
											 cb.execute(app, SUCCESS_CONTENT_DOWNLOAD_STARTED);
										 }

									 }


								}
							}
							catch (IOException | JSONException e) {
								e.printStackTrace();
								Logger.e("Couldn't get app");
								cb.execute(null, FAILURE_CONTENT_FROM_HTTP);
							}
						}
				   }

				   // Transport failures report FAILURE_CONTENT_FROM_HTTP directly, without trying
				   // the seed on the device.
				   @Override
				   public void onFailure(Call<ResponseBody> call, Throwable t) {
						Logger.e(t, "Couldn't get app");
						cb.execute(null, FAILURE_CONTENT_FROM_HTTP);
				   }
			  });

	  }

	
	/**
	 * Stores a shared preview straight from a ShareItem payload, with no seed request. It builds a
	 * draft VFApp with generateVfApp, writes it and its folders, manifest items and features to
	 * Realm in one transaction, asks VFEasyAtlasDownloader to fetch the preview files, and then
	 * reports availability to the callback. The callback is first given FAILURE_CONTENT_FROM_DB,
	 * and its answer decides whether service credentials are set up.
	 */
	public static void downloadPreviewData(@NonNull final Context context, @NonNull final String appToken, @Nullable final String userToken, @NonNull final VFEasyAtlasCallback<VFApp, Integer, Boolean> cb, @NonNull String prefixedToken, @NonNull ShareItem shareItem) {

		// A token containing _sharecode marks share-code sharing. The marker is stripped, and in
		// that case distribution credentials are never chosen.
		boolean normalSharing = !prefixedToken.contains("_sharecode");
		if (!normalSharing) {
			prefixedToken = prefixedToken.replace("_sharecode", "");
		}
		VFAtlasRemoteService remoteService = null;

		if (cb.execute(null, FAILURE_CONTENT_FROM_DB)) {
			// Professional mode is detected from the concrete Activity class name. It selects
			// distribution credentials only for normal sharing; otherwise user credentials are
			// used when a user token is given, and app credentials when it is not.
			boolean isActivityPro = context instanceof Activity && context.getClass().getName().contains("VFProfessionalScreenActivity");

			if (isActivityPro && normalSharing) {
				remoteService = VFServiceGenerator.createServiceWithDistCredentials(VFAtlasRemoteService.class, context);
			} else {
				// For normal sharing or if user calls this.
				if (userToken != null) {
					remoteService = VFServiceGenerator.createServiceWithUserCredentials(VFAtlasRemoteService.class, context, userToken);
				} else {
					remoteService = VFServiceGenerator.createServiceWithAppCredentials(VFAtlasRemoteService.class, context);
				}
			}
		}

		List<VFFolderItem> uFolders = shareItem.getPayload().getFolders();
		List<VFManifestItem> mItems = shareItem.getPayload().getManifest();
		List<VFFeatureItem> parsedFeatures = shareItem.getPayload().getFeatures();


		// Everything is written inside the single transaction opened here and committed after the
		// three loops. Each payload object goes through copyFromRealm, and the result is both kept
		// in a list and stored with copyToRealmOrUpdate, so an existing row with the same primary
		// key is overwritten.
		Realm realm = DBHelper.openRealmInstance(context);
		realm.beginTransaction();
		VFApp app = generateVfApp(shareItem);
		realm.copyToRealmOrUpdate(app);
		List<VFManifestItem> realmItems = new ArrayList<>();
		List<VFFeatureItem> realmFeatures = new ArrayList<>();
		List<VFFolderItem> realmFolder = new ArrayList<>();

		for (VFFolderItem f : uFolders) {
			VFFolderItem realmUFolder = realm.copyFromRealm(f);
			realmFolder.add(realmUFolder);
			realm.copyToRealmOrUpdate(realmUFolder);
		}
		for (VFManifestItem i : mItems) {
			VFManifestItem realmItem = realm.copyFromRealm(i);
			realmItems.add(realmItem);
			realm.copyToRealmOrUpdate(realmItem);
		}
		for (VFFeatureItem t : parsedFeatures) {
			VFFeatureItem realmFeature = realm.copyFromRealm(t);
			realmFeatures.add(realmFeature);
			realm.copyToRealmOrUpdate(realmFeature);
		}
		realm.commitTransaction();
		realm.close();

		// The lists are rebuilt after the Realm is closed and copied again at the call, so the
		// downloader receives plain ArrayLists separate from the ones filled during the
		// transaction.
		realmItems = new ArrayList<>(realmItems);
		realmFeatures = new ArrayList<>(realmFeatures);
		realmFolder = new ArrayList<>(realmFolder);

		// The preview download receives the user token, which may be null, and the app built from
		// the payload rather than a database copy.
		VFEasyAtlasDownloader.downloadPreviewData(context, app, new ArrayList<>(realmItems), new ArrayList<>(realmFeatures), new ArrayList<>(realmFolder), userToken, false);
		// Availability is checked with both flags set to true against the original payload lists.
		// If anything is missing, the caller is offered NOT_COMPLETE_DOWNLOAD_AVAIL and, on
		// agreement, told DOWNLOAD_STARTED; the download itself was already requested above.
		if (cb.execute(null, SUCCESS_CONTENT_FROM_HTTP)) {
			boolean availability = VFEasyAtlasDownloader.checkItemAvailability(context, mItems, true, true)
							&& VFEasyAtlasDownloader.checkFolderItemAvailability(context, uFolders, true, true);

			if (!availability) {
				if (cb.execute(null, SUCCESS_CONTENT_NOT_COMPLETE_DOWNLOAD_AVAIL)) {
					cb.execute(null, SUCCESS_CONTENT_DOWNLOAD_STARTED);
				}
			} else {
				cb.execute(null, SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE);
			}
		}
	}
	
	/**
	 * Maps a share payload onto a VFApp. Folders become DBTokens with token and update time,
	 * manifest items also carry their version, and features carry only token and version. The app
	 * is always marked as draft, and its DBIDVersionToken is set to the literal "-Preview".
	 */
	public static VFApp generateVfApp (ShareItem item) {
		VFApp app = new VFApp();
		 app.setToken(item.getPayload().getToken());
		 app.setTitle(item.getPayload().getTitle());
		 app.setDescription(item.getPayload().getDescription());

		 List<DBToken> folders = new ArrayList<>();
		 for (VFFolderItem i : item.getPayload().getFolders()) {
			  DBToken t = new DBToken();
			  t.setToken(i.getToken());
			  t.setUpdatedAt(i.getUpdatedAt());
			  folders.add(t);
		 }

		 List<DBToken> items = new ArrayList<>();
		 for (VFManifestItem i : item.getPayload().getManifest()){
			  DBToken t = new DBToken();
			  t.setToken(i.getToken());
			  t.setUpdatedAt(i.getUpdatedAt());
			  t.setVersion(i.getVersion());
			  items.add(t);
		 }

		 List<DBToken> features = new ArrayList<>();
		 for (VFFeatureItem i : item.getPayload().getFeatures()) {
			  DBToken t = new DBToken();
			  t.setToken(i.getToken());
			  t.setVersion(i.getVersion());
			  features.add(t);
		 }

		 app.setFolderTokens(folders);
		 app.setManifestItemTokens(items);
		 app.setFeatureTokens(features);

		 app.setVersion(item.getPayload().getVersion());
		 app.setInitialFeature(item.getPayload().getInitialFeature());
		 app.setUpdatedAt(item.getPayload().getUpdatedAt());
		 app.setThumbnailImageUrl(item.getPayload().getThumbnailImageUrl());
		 app.setHashtags(item.getPayload().getHashtags());
		 app.setEmpty(item.getPayload().isEmpty());
		 app.setDraft(true); //always draft
		 app.setAppType(item.getPayload().getAppType());
		 app.setSummedFileSize(item.getPayload().getSummedFileSize());
		 app.setCompanyInfo(item.getPayload().getCompanyInfo());
		 app.setCompanyToken(item.getPayload().getCompanyToken());
		 app.setProjectToken(item.getPayload().getProjectToken());
		app.setDBIDVersionToken("-" + "Preview");
		return app;
	}
			
	/**
	 * Shared flow behind updateApp and updateExperience. It stores the live/draft preference,
	 * reports the stored app or its absence, picks credentials, enqueues the app or experience
	 * seed request, and on success chooses between no download, completing missing files, or a
	 * full download. source must be "app" or "experience", optionally with _sharecode appended,
	 * which is stripped and marks share-code use; any other value leaves no call to enqueue.
	 */
	public static void updateAppExperienceBase(@NonNull final Context context, @NonNull final String appToken,
																  final boolean useLiveVersion, @Nullable final String userToken, @NonNull final VFEasyAtlasCallback<VFApp, Integer, Boolean> cb, @NonNull String source ) {
		if (useLiveVersion) {
			VFApi.setRequestLiveVersion(true, context);
		} else {
			VFApi.setRequestLiveVersion(false, context);
		}

		VFAtlasRemoteService remoteService = null;

		boolean isExp = source.contains("_sharecode");
		if (isExp) {
			source = source.replace("_sharecode", "");
		}
		VFApp dbApp = VFAppQuery.getApp(appToken);
		if (dbApp != null) {
			// Returning false to either database report stops the method before credentials are
			// built or a request is sent.
			if (!cb.execute(dbApp, SUCCESS_CONTENT_FROM_DB)) {
				return;
			}
		} else {
			if (!cb.execute(null, FAILURE_CONTENT_FROM_DB)) {
				return;
			}
		}

		// Distribution credentials and the professional experience endpoint are used only when
		// called from the professional screen activity and not for share-code requests.
		boolean isActivityPro = context instanceof Activity && context.getClass().getName().contains("VFProfessionalScreenActivity");

		if (isActivityPro && !isExp) {
			remoteService = VFServiceGenerator.createServiceWithDistCredentials(VFAtlasRemoteService.class, context);
		} else {
			// For normal sharing or if user calls this.
			if (userToken != null) {
				remoteService = VFServiceGenerator.createServiceWithUserCredentials(VFAtlasRemoteService.class, context, userToken);
			} else {
				remoteService = VFServiceGenerator.createServiceWithAppCredentials(VFAtlasRemoteService.class, context);
			}
		}

		Call<ResponseBody> call = null;
		if (source.equals("app")) {
			call = remoteService.getAppSeed(appToken, useLiveVersion ? 1 : 0);
		} else if (source.equals("experience")) {
			if (isActivityPro && !isExp) {
				call = remoteService.getExperienceSeedProf(appToken, useLiveVersion ? 1 : 0);
			} else {
				call = remoteService.getExperienceSeed(appToken, useLiveVersion ? 1 : 0);
			}
		}

		call.enqueue(new Callback<ResponseBody>() {
			   @Override
			   public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					if (response.isSuccessful() && response.body() != null) {
						 try {
							 String seedFileContent = null;
							  String rawResponse = null;
							 // For live requests the cached seed, if any, is kept for comparison
							 // and the fresh body is parsed; for draft requests the body is read
							 // once and serves both roles.
							 if (useLiveVersion) {
							 	 seedFileContent = getStringFromFile(context.getCacheDir()
											  + "/app_seeds/" + appToken + ".json");
							 } else {
							 	 rawResponse = response.body().string();
							 	 seedFileContent = rawResponse;
							 }
							  String fileContent = useLiveVersion ? response.body().string() : seedFileContent ;
							 JSONObject appJSONObject = new JSONObject(fileContent);
							 List<VFFolderItem> folderItems = JSONHelper.parseItems(appJSONObject.getJSONArray("folders").toString(), VFFolderItem.class);
							 List<VFManifestItem> manifestItems = JSONHelper.parseItems(appJSONObject.getJSONArray("manifest").toString(), VFManifestItem.class);
							 List<VFFeatureItem> features = parseFeatureItemsForAllLanguages(context, fileContent);
							 if (features == null) features = new ArrayList<>();
							 VFApp app = JSONHelper.parseItem(appJSONObject.toString(), VFApp.class);

							 // Outside the viewer package, the draft flag is overwritten from the
							 // preference stored at the top of this method: useLiveVersion true
							 // gives isDraft false. That flag then reaches the availability checks
							 // and the downloader.
							 if (!context.getPackageName().contains("com.lanmerix.viewer")) {
								 app.setDraft(!VFApi.getRequestLiveVersion(context));
							 }

							 if (cb.execute(null, SUCCESS_CONTENT_FROM_HTTP)) {
								 boolean manifestItemsAvailable = true;
								 // Live availability is judged from the previously cached seed
								 // alone and falls back to the fresh seed only if the cached one
								 // fails to parse; without a cached seed, the fresh seed is
								 // checked.
								 if (useLiveVersion && seedFileContent != null) {
									 try {
										 JSONObject appJSONObjectLive = new JSONObject(seedFileContent);
										 List<VFFolderItem> folderItemsLive = JSONHelper.parseItems(appJSONObjectLive.getJSONArray("folders").toString(), VFFolderItem.class);
										 List<VFManifestItem> manifestItemsLive = JSONHelper.parseItems(appJSONObjectLive.getJSONArray("manifest").toString(), VFManifestItem.class);

										 VFApp liveApp = JSONHelper.parseItem(seedFileContent, VFApp.class);
										 manifestItemsAvailable =  VFEasyAtlasDownloader.checkItemAvailability(context, manifestItemsLive, liveApp.isDraft(), false) &&  VFEasyAtlasDownloader.checkFolderItemAvailability(context, folderItemsLive, liveApp.isDraft(), false) ;
									 }
									 catch (Exception e) {
										 manifestItemsAvailable =  VFEasyAtlasDownloader.checkItemAvailability(context, manifestItems, app.isDraft(), false) &&  VFEasyAtlasDownloader.checkFolderItemAvailability(context, folderItems, app.isDraft(), false) ;
									 }
								 }
								 else {
									 manifestItemsAvailable =  VFEasyAtlasDownloader.checkItemAvailability(context, manifestItems, app.isDraft(), false) &&  VFEasyAtlasDownloader.checkFolderItemAvailability(context, folderItems, app.isDraft(), false) ;
								 }

								 // For a stored app that is not newer: missing files lead to
								 // NOT_COMPLETE_DOWNLOAD_AVAIL and, on agreement, a written seed,
								 // the full lists passed to the downloader and DOWNLOAD_STARTED,
								 // while complete content only refreshes the cached seed and
								 // reports DOWNLOAD_UNAVAILABLE. New or newer apps are offered
								 // DOWNLOAD_AVAILABLE.
								 if (dbApp != null && !app.isNewerThan(dbApp)) {
									 if (!manifestItemsAvailable) { //download missing files!
										 if (cb.execute(app, SUCCESS_CONTENT_NOT_COMPLETE_DOWNLOAD_AVAIL)) {
											 //write to file
											 String filename = context.getCacheDir() + "/app_seeds/" + appToken + ".json";
											 writeToFile(context, fileContent, filename);

											 VFEasyAtlasDownloader.updateAppExperience(context, app, new ArrayList<>(manifestItems),
													new ArrayList<>(features), new ArrayList<>(folderItems), userToken, false);
											 cb.execute(app, SUCCESS_CONTENT_DOWNLOAD_STARTED);
										 }
									 } else { //don't download
										 String filename = context.getCacheDir() + "/app_seeds/" + appToken + ".json";
										 writeToFile(context, fileContent, filename);
										 cb.execute(app, SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE);
									 }
								 } else if (cb.execute(app, SUCCESS_CONTENT_DOWNLOAD_AVAILABLE)) { //download files!
									 //write to file
									 String filename = context.getCacheDir() + "/app_seeds/" + appToken + ".json";
									 writeToFile(context, fileContent, filename);

									 VFEasyAtlasDownloader.updateAppExperience(context, app, new ArrayList<>(manifestItems),
											new ArrayList<>(features), new ArrayList<>(folderItems), userToken, false);
									 cb.execute(app, SUCCESS_CONTENT_DOWNLOAD_STARTED);
								 }

							 }
						  }
						  catch (IOException | JSONException e) {
								e.printStackTrace();
								Logger.e("Couldn't get app");
								cb.execute(null, FAILURE_CONTENT_FROM_HTTP);
						  }
					 }
					 else {
						  // A non-successful status or empty body fails directly, with no fallback
						  // to a seed on the device.
						  Logger.e("Couldn't get app");
						  cb.execute(null, FAILURE_CONTENT_FROM_HTTP);
					 }
			   }
			   
			   @Override
			   public void onFailure(Call<ResponseBody> call, Throwable t) {
					Logger.e(t, "Couldn't get app");
					cb.execute(null, FAILURE_CONTENT_FROM_HTTP);
			   }
		  });

	}

		/**
		 * Same request setup as updateAppExperienceBase, with the same credential choice and
		 * source handling; it differs only in what the response handler does with the seed.
		 */
		public static void downloadAppExperienceIfSmartviewCollection(@NonNull final Context context, @NonNull final String appToken,
																  final boolean useLiveVersion, @Nullable final String userToken, @NonNull final VFEasyAtlasCallback<VFApp, Integer, Boolean> cb, @NonNull String source ) {
		if (useLiveVersion) {
			VFApi.setRequestLiveVersion(true, context);
		} else {
			VFApi.setRequestLiveVersion(false, context);
		}

		VFAtlasRemoteService remoteService = null;

		boolean isExp = source.contains("_sharecode");
		if (isExp) {
			source = source.replace("_sharecode", "");
		}
		VFApp dbApp = VFAppQuery.getApp(appToken);
		if (dbApp != null) {
			if (!cb.execute(dbApp, SUCCESS_CONTENT_FROM_DB)) {
				return;
			}
		} else {
			if (!cb.execute(null, FAILURE_CONTENT_FROM_DB)) {
				return;
			}
		}

		boolean isActivityPro = context instanceof Activity && context.getClass().getName().contains("VFProfessionalScreenActivity");

		if (isActivityPro && !isExp) {
			remoteService = VFServiceGenerator.createServiceWithDistCredentials(VFAtlasRemoteService.class, context);
		} else {
			// For normal sharing or if user calls this.
			if (userToken != null) {
				remoteService = VFServiceGenerator.createServiceWithUserCredentials(VFAtlasRemoteService.class, context, userToken);
			} else {
				remoteService = VFServiceGenerator.createServiceWithAppCredentials(VFAtlasRemoteService.class, context);
			}
		}

		Call<ResponseBody> call = null;
		if (source.equals("app")) {
			call = remoteService.getAppSeed(appToken, useLiveVersion ? 1 : 0);
		} else if (source.equals("experience")) {
			if (isActivityPro && !isExp) {
				call = remoteService.getExperienceSeedProf(appToken, useLiveVersion ? 1 : 0);
			} else {
				call = remoteService.getExperienceSeed(appToken, useLiveVersion ? 1 : 0);
			}
		}

		call.enqueue(new Callback<ResponseBody>() {
			   @Override
			   public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					if (response.isSuccessful() && response.body() != null) {
						 try {
							 String seedFileContent = null;
							 String rawResponse = null;
							 if (useLiveVersion) {
								 seedFileContent = getStringFromFile(context.getCacheDir()
												 + "/app_seeds/" + appToken + ".json");
							 } else {
								 rawResponse = response.body().string();
								 seedFileContent = rawResponse;
							 }

							 //Only download if there is a single feature with sm_collection
							 String fileContent = useLiveVersion ? response.body().string() : seedFileContent;
							 JSONObject appJSONObject = new JSONObject(fileContent);
							 List<VFFolderItem> folderItems = JSONHelper.parseItems(appJSONObject.getJSONArray("folders").toString(), VFFolderItem.class);
							 List<VFManifestItem> manifestItems = JSONHelper.parseItems(appJSONObject.getJSONArray("manifest").toString(), VFManifestItem.class);
							 List<VFFeatureItem> features = parseFeatureItemsForAllLanguages(context, fileContent);

							 // The seed is acted on only when the combined feature list of all
							 // languages has exactly one entry of type smartview_collection. A
							 // seed with that one feature in two languages yields two entries, and
							 // nothing more is reported after the database callback.
							 if (features != null && features.size() == 1 && features.get(0).getFeatureType().equals("smartview_collection")) {
								 VFApp app = JSONHelper.parseItem(appJSONObject.toString(), VFApp.class);

								 if (!context.getPackageName().contains("com.lanmerix.viewer")) {
									 app.setDraft(!VFApi.getRequestLiveVersion(context));
								 }

								 if (cb.execute(null, SUCCESS_CONTENT_FROM_HTTP)) {
									 boolean manifestItemsAvailable = true;
									 if (useLiveVersion && seedFileContent != null) {
										 try {
											 JSONObject appJSONObjectLive = new JSONObject(seedFileContent);
											 List<VFFolderItem> folderItemsLive = JSONHelper.parseItems(appJSONObjectLive.getJSONArray("folders").toString(), VFFolderItem.class);
											 List<VFManifestItem> manifestItemsLive = JSONHelper.parseItems(appJSONObjectLive.getJSONArray("manifest").toString(), VFManifestItem.class);

											 VFApp liveApp = JSONHelper.parseItem(seedFileContent, VFApp.class);
											 manifestItemsAvailable = VFEasyAtlasDownloader.checkItemAvailability(context, manifestItemsLive, liveApp.isDraft(), false) && VFEasyAtlasDownloader.checkFolderItemAvailability(context, folderItemsLive, liveApp.isDraft(), false);
										 } catch (Exception e) {
											 manifestItemsAvailable = VFEasyAtlasDownloader.checkItemAvailability(context, manifestItems, app.isDraft(), false) && VFEasyAtlasDownloader.checkFolderItemAvailability(context, folderItems, app.isDraft(), false);
										 }
									 } else {
										 manifestItemsAvailable = VFEasyAtlasDownloader.checkItemAvailability(context, manifestItems, app.isDraft(), false) && VFEasyAtlasDownloader.checkFolderItemAvailability(context, folderItems, app.isDraft(), false);
									 }

									 // Unlike the base flow, a download is offered for a new or
									 // newer app and also whenever any file is missing. With an
									 // equal stored version and all files present, only the seed
									 // is written and DOWNLOAD_UNAVAILABLE is reported.
									 if ((dbApp == null || app.isNewerThan(dbApp)) || !manifestItemsAvailable) { //download files!
										 if (cb.execute(app, SUCCESS_CONTENT_DOWNLOAD_AVAILABLE)) {
											 //write to file
											 String filename = context.getCacheDir() + "/app_seeds/" + appToken + ".json";
											 writeToFile(context, fileContent, filename);

											 VFEasyAtlasDownloader.updateAppExperience(context, app, new ArrayList<>(manifestItems),
													 new ArrayList<>(features), new ArrayList<>(folderItems), userToken, false);
											 cb.execute(app, SUCCESS_CONTENT_DOWNLOAD_STARTED);
										 }
									 } else { //don't download
										 String filename = context.getCacheDir() + "/app_seeds/" + appToken + ".json";
										 writeToFile(context, fileContent, filename);
										 cb.execute(app, SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE);
									 }

								 }
							 }
						  }
						  catch (IOException | JSONException e) {
							  e.printStackTrace();
							  Logger.e("Couldn't get app");
							  cb.execute(null, FAILURE_CONTENT_FROM_HTTP);
						  }
					 }
					 else {
						  Logger.e("Couldn't get app");
						  cb.execute(null, FAILURE_CONTENT_FROM_HTTP);
					 }
			   }

			   @Override
			   public void onFailure(Call<ResponseBody> call, Throwable t) {
				   Logger.e(t, "Couldn't get app");
				   cb.execute(null, FAILURE_CONTENT_FROM_HTTP);
			   }
		  });

	}

	/**
	 * Builds the configuration URL, fetches it on an AsyncTask with HttpURLConnection, and passes
	 * the disabled reason or null to VFKillHandler and then to the callback, with code 0. A config
	 * that says disabled but has no disabled_reason yields an empty string, so null means either
	 * not disabled or not readable.
	 */
	@SuppressLint("StaticFieldLeak")
	public static void checkKillswitch (Context context, VFEasyAtlasCallback<String, Integer, Boolean> cb) {
		try {
			 String baseURL = VFApi.getRemoteEndpoint(context) + VAM_BASE_URL + VFApi.getAAMIdentifier(context) + VAM_URL_TAIL;
			 // The seed suffix defaults to the CMS_TYPE string resource and is replaced by the
			 // static VF_CMS_SEED field when the optional VFCmsParams class can be loaded by
			 // reflection; a missing class or field only prints a stack trace.
			 String seedName = context.getString(com.lanmerix.codebase.R.string.CMS_TYPE);
             try {
                 Class<?> c1 = Class.forName("com.lanmerix.cms_params.VFCmsParams");
                 seedName = (String)c1.getDeclaredField("VF_CMS_SEED").get(null);
             } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
                 e.printStackTrace();
             }

			 // Debug builds end in dev and beta builds end in beta, so the seed name affects only
			 // other build types.
			 if (VFApi.getBuildType(context).equals("debug")) {
				 baseURL += "dev";
			 }
			 else if (VFApi.getBuildType(context).equals("beta")) {
				 baseURL += "beta";
			 }
			 else {
				 baseURL += seedName;
			 }

			 final String finalRequestURL = baseURL;

			 new AsyncTask<Void, Void, String>() {

				  protected String doInBackground(Void... voids) {
				  	 URL url = null;
				  	 HttpURLConnection connection = null;
				  	 String response = null;
					 boolean isDisabled = false;
					 String reason = null;

					  try {
						  url = new URL(finalRequestURL);
						  connection = (HttpURLConnection) url.openConnection();

						  // The Authorization header is set to the value VFApi returns, sent as
						  // is.
						  connection.setRequestProperty("Authorization", VFApi.getAAMSecret(context));
						  InputStream in = new BufferedInputStream(connection.getInputStream());
						  ByteArrayOutputStream baos = new ByteArrayOutputStream();
						  int read = 0;
						  // Copies the body byte by byte into memory; toString then decodes it
						  // with the platform default charset.
						  while ((read = in .read()) != -1) {
							  baos.write((byte) read);
						  }

						  response = baos.toString();
						  in.close();
						  baos.close();
					  } catch (MalformedURLException e) {
						  e.printStackTrace();
					  } catch (IOException e) {
						  e.printStackTrace();
					  } finally {
						  if (connection != null) {
							  connection.disconnect();
						  }
					  }

					 // A failed request leaves response null. Parsing then fails, one of the
					 // catches is reached and reason stays null, which the callback sees as not
					 // disabled.
					 try {
						 JSONObject config = new JSONObject(response);
						 isDisabled = config.getBoolean("disabled");
						 if (isDisabled) {
							 reason = config.getString("disabled_reason");
						 }
					 } catch (JSONException e) {
						 //fine here, if end user forgot!
					 } catch (Exception e) {
						 // no response could be read
						 return reason;
					 }
					  if (isDisabled && reason == null) {
						  reason = "";
					  }
					 return reason;
				  }

				  // Runs on the main thread. VFKillHandler receives the reason before the
				  // callback, and the callback's return value is ignored.
				  protected void onPostExecute(String reason) {
					 super.onPostExecute(reason);
						VFKillHandler.initKillSwitchChange(reason, context);
						cb.execute(reason, 0);
				 }
			}.execute();
		}
		catch (Exception e) {
			cb.execute(null, 0);
		}
	}

	/**
	 * Uses the same URL as checkKillswitch to look for a newer app package in non-release builds.
	 * The result, when present, holds in order: download URL, version name, build date, file size,
	 * and optionally the forced build number and its reason. null means no update, a release
	 * build, or an unreadable response.
	 */
	@SuppressLint("StaticFieldLeak")
	public static void checkAppPackageUpdateAvail (Context context, VFEasyAtlasCallback<ArrayList<String>, Integer, Boolean> cb) {
		try {
			 String baseURL = VFApi.getRemoteEndpoint(context) + VAM_BASE_URL + VFApi.getAAMIdentifier(context) + VAM_URL_TAIL;
			 String seedName = context.getString(com.lanmerix.codebase.R.string.CMS_TYPE);
			 try {
				 Class<?> c1 = Class.forName("com.lanmerix.cms_params.VFCmsParams");
				 seedName = (String)c1.getDeclaredField("VF_CMS_SEED").get(null);
			 } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
				 e.printStackTrace();
			 }
			 if (VFApi.getBuildType(context).equals("debug")) {
				 baseURL += "dev";
			 }
			 else if (VFApi.getBuildType(context).equals("beta")) {
				 baseURL += "beta";
			 }
			 else {
				 baseURL += seedName;
			 }

			 // Release builds get null at once, before any request is made.
			 if (VFApi.getBuildType(context).equals("release")) { cb.execute(null, 0); return; } //don't check for packages in release builds
			 final String finalRequestURL = baseURL;

			 new AsyncTask<Void, Void, ArrayList<String>>() {

				  protected ArrayList<String> doInBackground(Void... voids) {
						 URL url = null;
						 HttpURLConnection connection = null;
						 String response = null;
						  ArrayList<String> apkTrainInfos = null;
					  try {
								url = new URL(finalRequestURL);
								connection = (HttpURLConnection) url.openConnection();

								connection.setRequestProperty("Authorization", VFApi.getAAMSecret(context));
								InputStream in = new BufferedInputStream(connection.getInputStream());
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								int read = 0;
								while ((read = in .read()) != -1) {
									 baos.write((byte) read);
								}


								  response = baos.toString();
								in.close();
				 			   baos.close();
					  } catch (MalformedURLException e) {
									e.printStackTrace();
					  } catch (IOException e) {
								e.printStackTrace();
					  } finally {
								if (connection != null) {
									 connection.disconnect();
								}
					  }
					  try {
						  JSONObject config = new JSONObject(response);
						  int lb = config.getInt("version");
						  boolean expired = config.getBoolean("expired");
						  // An update is offered only when the remote version number is greater
						  // than the installed one and expired is false: remote 42 against
						  // installed 41 qualifies, while 41 against 41 does not.
						  if (lb > VFApi.getAppVersion(context) && !expired) { //someting to update!
							   JSONObject copy = config.getJSONObject("config");
							   String installUrl = copy.getString("latest_app_download_url");
							   apkTrainInfos = new ArrayList<>();
							   apkTrainInfos.add(installUrl);
							   apkTrainInfos.add(config.getString("version_name"));
							   apkTrainInfos.add(config.getString("build_date"));
							   apkTrainInfos.add("" + copy.getLong("file_size"));
								// The list is assigned before the optional force fields are read.
								// If one of them is absent and get throws, the catch still returns
								// the four entries already collected.
								if (config.get("force_update_to_build") != null) {
									apkTrainInfos.add("" + config.getInt("force_update_to_build"));
									if (config.get("force_update_to_build_reason") != null) {
										apkTrainInfos.add("" + config.getString("force_update_to_build_reason"));

									}
								}
						  }
					  }
					  catch (JSONException e) {
						  try {
							  e.printStackTrace();
						  }
						  catch (Exception ex) {

						  }
					  }
					  catch (Exception e) {
						  // no response could be read
						  return apkTrainInfos;
					  }
					  return apkTrainInfos;
				 }

				  // Delivers the list, or null, on the main thread with code 0.
				  protected void onPostExecute(ArrayList<String> apkTrainInfos) {
					 super.onPostExecute(apkTrainInfos);
					 cb.execute(apkTrainInfos, 0);
				 }
			}.execute();
		}
		catch (Exception e) {
			cb.execute(null, 0);
		}
	}
	
	/**
	 * Installs the content bundled in assets when the app is not in the database yet. It copies
	 * the live or draft asset folder to external files, parses assets/seed.json into Realm and
	 * caches the seed. An app that is already stored is reported at once with FAILURE_UNIDENTIFIED
	 * and nothing is copied. The database-initialized flag is set right away in both cases, before
	 * the background copy finishes.
	 */
	@SuppressLint("StaticFieldLeak")
	public static void unpackBundledApp(@NonNull final Context context, @NonNull final String appToken,
                                        final boolean useLiveVersion, @NonNull final VFEasyAtlasCallback<VFApp, Integer, Boolean> cb ) {
		if (useLiveVersion) {
			VFApi.setRequestLiveVersion(true, context);
		} else {
			VFApi.setRequestLiveVersion(false, context);
		}
		VFApp dbApp = VFAppQuery.getApp(appToken);
		if (dbApp == null) {
			final AsyncTask<Void, Void, VFApp> t = new AsyncTask<Void, Void, VFApp>() {
				
				@Override
				protected VFApp doInBackground(Void... params) {
					// The asset folder name is also the target directory under
					// getExternalFilesDir. An empty or absent asset folder returns null, and the
					// callback then gets FAILURE_CONTENT_FROM_DB.
					String basePackageName = useLiveVersion ? "live" : "draft";
					final String pathToPackage = context.getExternalFilesDir(null).getAbsolutePath()
									+ "/" + basePackageName;
					File atlasFile = new File(pathToPackage);
					try {
						String[] fileArray = context.getAssets().list(basePackageName);
						if (fileArray != null && fileArray.length > 0) {

							// Make sure we have the directory where our files will go
							VFEasyAtlasDownloader.prepStorageBaseDir(context);

							atlasFile.mkdirs();

							Logger.d("Copying files...");
							
							AtlasUtils.copyFileOrDir(context.getApplicationContext(), basePackageName);

							// The seed is read from the assets root, not from the copied folder.
							String seed = readBundledSeed(context);

							JSONObject appJSONObject = new JSONObject(seed);

							List<VFFolderItem> folderItems = JSONHelper.parseItems(appJSONObject.getJSONArray("folders")
											.toString(), VFFolderItem.class);
							List<VFManifestItem> manifestItems = JSONHelper.parseItems(
											appJSONObject.getJSONArray("manifest").toString(), VFManifestItem.class);
							List<VFFeatureItem> features =parseFeatureItemsForAllLanguages(context, seed);
							VFApp app = JSONHelper.parseItem(appJSONObject.toString(), VFApp.class);

							String packageName = app.getDBIDVersionToken();

							//inserting items to Realm
							Realm realm = DBHelper.openRealmInstance(context.getApplicationContext());

							// Folders, manifest items, features and then the app are written
							// through one Realm instance opened on the background thread and
							// closed before the task returns.
							DBHelper.itemsToRealm(folderItems, realm);
							DBHelper.itemsToRealm(manifestItems, realm);
							DBHelper.itemsToRealm(features, realm);
							DBHelper.itemToRealm(app, realm);
							realm.close();
							realm = null;

							//write to file
							String filename = context.getCacheDir() + "/app_seeds/" + appToken + ".json";
							// The seed is cached under the app token so that the local checks and
							// the update flows can compare against it later.
							writeToFile(context, seed, filename);

							return app;
						} else {
							return null;
						}
					} catch (IOException | JSONException e) {
						e.printStackTrace();
					}
					
					return null;
				}
				
				@Override
				protected void onPostExecute(VFApp app) {
					if (app != null) {
						cb.execute(app, SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE);
					} else {
						cb.execute(null, FAILURE_CONTENT_FROM_DB);
					}
				}
			};
			
			t.execute();
			
		} else {
			// Reported synchronously with code 100 together with the stored app.
			cb.execute(dbApp, FAILURE_UNIDENTIFIED);
		}
		VFApi.setDataBaseInitialized(true, context);
	}

	/**
	 * Collects features from every localized features array named by AtlasUtils and concatenates
	 * them in array order. Each item is tagged with a language taken from its array name minus the
	 * features_ prefix: features_en and features_de with 2 and 3 entries give 5 items, the first
	 * two tagged en. Without localized names, the single array AtlasUtils selects is parsed with
	 * no language tag. Returns null on JSON errors.
	 */
	public static List<VFFeatureItem> parseFeatureItemsForAllLanguages(Context context, String seed) {
		try {
			JSONObject appJSONObject = new JSONObject(seed);
			ArrayList<String> allArrayNames = AtlasUtils.getAllLocalizedFeaturesArrayNames(context, seed);
			if(allArrayNames == null || allArrayNames.size() == 0){
				return JSONHelper.parseItems(appJSONObject.getJSONArray(AtlasUtils.getLocalizedFeaturesArrayName(context, seed))
						.toString(), VFFeatureItem.class);
			}else {
				List<VFFeatureItem> parsedfeatures = JSONHelper.parseItems(appJSONObject.getJSONArray(allArrayNames.get(0))
						.toString(), VFFeatureItem.class);
				for (VFFeatureItem item : parsedfeatures) {
					item.setLanguage(allArrayNames.get(0).replace("features_", ""));
					item.setDBIDVersionToken();
				}
				for (int i = 1; i < allArrayNames.size(); i++) {
					List<VFFeatureItem> parsedfeatures2 = JSONHelper.parseItems(appJSONObject.getJSONArray(allArrayNames.get(i))
							.toString(), VFFeatureItem.class);
					for (VFFeatureItem item : parsedfeatures2) {
						item.setLanguage(allArrayNames.get(i).replace("features_", ""));
						item.setDBIDVersionToken();
					}
					//adding features to features list
					parsedfeatures.addAll(parsedfeatures2);
				}

				// The loop returns on its first pass, so the localized branch returns null when it
				// parsed no feature and never returns an empty list, while the single-array branch
				// can.
				for (VFFeatureItem item : parsedfeatures) {
					return parsedfeatures; //only return the list if at least one feature was parsed
				}
				return null;
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	////////////// Clean-up API methods ///////////////////////////////////////////////
	public static void deleteApp(Context context, String token, boolean isLiveVersion) {
		// The cached seed file is deleted first, even when the app has no database row. Then the
		// app's rows are cleared and DBHelper and VFAtlasFileManager remove what is no longer
		// referenced.
		if (isLiveVersion) {
			VFApi.setRequestLiveVersion(true, context);
		} else {
			VFApi.setRequestLiveVersion(false, context);
		}

		// The result of File.delete is not checked, so a missing seed file is not an error.
		File savedJson = new File(context.getCacheDir() + "/app_seeds/" + token + ".json");
		savedJson.delete();
		VFApp app = VFAppQuery.getApp(token);
		if (app == null) { return; }
		VFItemQuery.clearItemsFromDB(VFApp.class, app.getToken());
		
		DBHelper.cleanUnused();
		VFAtlasFileManager.cleanUnused();
	}
	
	///////////// Reset all features from a seed //////////////////////////////////////////////////
	public static void reParseFeatures(Context context, String token, boolean isLiveVersion) {
		// Rebuilds the feature rows from the seed already cached for the token, without any
		// network request.
		if (isLiveVersion) {
			VFApi.setRequestLiveVersion(true, context);
		} else {
			VFApi.setRequestLiveVersion(false, context);
		}
		try {
			// Reading and parsing happen before any row is cleared, so IO or JSON errors, which
			// are only printed, leave the database unchanged.
			String seed = getStringFromFile(context.getCacheDir() + "/app_seeds/" + token + ".json");
			JSONObject appJSONObject = new JSONObject(seed);
			List<VFFeatureItem> features = parseFeatureItemsForAllLanguages(context, seed);
			if (features != null && !features.isEmpty()) {
				// This clears the feature rows of this seed's features only, so other apps keep
				// theirs. It runs only when the cached seed produced at least one feature, so a
				// broken seed leaves the old rows in place.
				for (VFFeatureItem feature : features) {
					VFItemQuery.clearItemsFromDB(VFFeatureItem.class, feature.getToken());
				}
				
				//inserting items to Realm
				Realm realm = DBHelper.openRealmInstance(context.getApplicationContext());
				DBHelper.itemsToRealm(features, realm);
				
				realm.close();
				realm = null;
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
	}
	
	///////////// User updating functions ////////////////////////////////////////////////////////////////////////
	
	public static void updateUserProjects(Context context, String userToken,
	                                      final VFEasyAtlasCallback<List<VFProjectItem>, Integer, Boolean> cb) {
		// Project data is always requested as draft, and the stored preference stays switched to
		// draft after this call.
		VFApi.setRequestLiveVersion(false, context);
		final List<VFProjectItem> cachedProjects = VFItemQuery.getItems(VFProjectItem.class);
		// An empty cache is reported the same way as no cache, with FAILURE_CONTENT_FROM_DB.
		if (cachedProjects != null && !cachedProjects.isEmpty()) {
			if (!cb.execute(cachedProjects, SUCCESS_CONTENT_FROM_DB)) {
				return;
			}
		} else {
			if (!cb.execute(null, FAILURE_CONTENT_FROM_DB)) {
				return;
			}
		}
		
		// Non-empty results are written to Realm, passed through DBHelper.cleanUnused and
		// unProxyfi, and delivered with SUCCESS_CONTENT_FROM_HTTP after the Realm is closed. An
		// empty or missing projects list is reported as FAILURE_CONTENT_FROM_HTTP.
		VFServiceGenerator.createServiceWithUserCredentials(VFAtlasRemoteService.class, context, userToken).getUserProjects().enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if (response.isSuccessful() && response.body() != null) {
					try {
						String fileContent = response.body().string();
						JSONObject projectsObject = new JSONObject(fileContent);
						List<VFProjectItem> projects = JSONHelper.parseItems(projectsObject.getJSONArray("projects").toString(), VFProjectItem.class);
						if (projects != null && !projects.isEmpty()) {
							Realm realm = DBHelper.openRealmInstance(context.getApplicationContext());
							DBHelper.itemsToRealm(projects, realm);
							projects = DBHelper.unProxyfi(DBHelper.cleanUnused(projects, realm), realm);
							realm.close();
							realm = null;
							
							if (!cb.execute(projects, SUCCESS_CONTENT_FROM_HTTP)) {
								return;
							}
						}
						else {
							cb.execute(null, FAILURE_CONTENT_FROM_HTTP);
						}
					} catch (IOException | JSONException e) {
						e.printStackTrace();
						cb.execute(null, FAILURE_CONTENT_FROM_HTTP);
					}
				} else {
					Logger.e("Couldn't get user projects");
					cb.execute(null, FAILURE_CONTENT_FROM_HTTP);
				}
			}
			
			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				Logger.e(t, "Couldn't get user projects");
				cb.execute(null, FAILURE_CONTENT_FROM_HTTP);
			}
		});
	}
	
	/**
	 * Same two-phase pattern for one project. Cached experiences and apps whose parent token
	 * matches are reported first. Then the project info is fetched, each parsed row is tagged with
	 * this project token and stored, and stored rows of this project that the response no longer
	 * contains are deleted.
	 */
	public static void updateSingleUserProject(final Context context, final String userToken,
	                                           final String projectToken,
	                                           final VFEasyAtlasCallback<List<IVFDbItem>, Integer, Boolean> cb) {
		VFApi.setRequestLiveVersion(false, context);
		
		final List<IVFDbItem> cachedProjects = new ArrayList<>();
		final List<VFProjectExperience> experiences = VFItemQuery.getItems(VFProjectExperience.class);
		final List<VFProjectApp> apps = VFItemQuery.getItems(VFProjectApp.class);
		if (experiences != null) {
			for (VFProjectExperience e : experiences) {
				if (e.getParentProjectToken().equals(projectToken)) {
					cachedProjects.add(e);
				}
			}
		}
		if (apps != null) {
			for (VFProjectApp a : apps) {
				if (a.getParentProjectToken().equals(projectToken)) {
					cachedProjects.add(a);
				}
			}
		}
		// A non-empty cachedProjects already means one of the full tables is non-empty, so in
		// effect any matching cached row yields SUCCESS_CONTENT_FROM_DB.
		if (!cachedProjects.isEmpty() && ((apps != null && !apps.isEmpty()) || (experiences != null && !experiences.isEmpty()))) {
			if (!cb.execute(cachedProjects, SUCCESS_CONTENT_FROM_DB)) {
				return;
			}
		} else {
			if (!cb.execute(null, FAILURE_CONTENT_FROM_DB)) {
				return;
			}
		}

		// The list is cleared right after reporting, so a callback that keeps the cached list
		// beyond that call must copy it.
		cachedProjects.clear();
		
		VFServiceGenerator.createServiceWithUserCredentials(VFAtlasRemoteService.class, context, userToken).getUserProjectInfo(projectToken).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if (response.isSuccessful() && response.body() != null) {
					try {
						String fileContent = response.body().string();
						JSONObject projectsObject = new JSONObject(fileContent);
						List<VFProjectExperience> experiences = JSONHelper.parseItems(projectsObject.getJSONArray("experiences").toString(), VFProjectExperience.class);
						List<VFProjectApp> apps = JSONHelper.parseItems(projectsObject.getJSONArray("apps").toString(), VFProjectApp.class);

						// When the response's experiences array is empty, nothing is stored and
						// stored experiences of this project are not pruned; the same holds for
						// apps below.
						if (experiences != null && !experiences.isEmpty()) {
							for (VFProjectExperience e : experiences) {
								// Rows are tagged before storing, so the database rows and the
								// delivered list both carry the project token.
								e.setParentProjectToken(projectToken);
							}
							Realm realm = DBHelper.openRealmInstance(context.getApplicationContext());
							experiences = DBHelper.itemsToRealm(experiences, realm);
							experiences = DBHelper.unProxyfi(experiences, realm);
							DBHelper.filterUpToDateItems(experiences, realm);
							// Pruning deletes, in one transaction, every stored experience whose
							// DBIDVersionToken is absent from the list left after
							// filterUpToDateItems and whose parent is this project; rows of other
							// projects are kept. Stored [x1, x2] for this project and a response
							// of [x2, x3] delete x1.
							List<VFProjectExperience> allOldExperiencesFromRealm = realm.where(VFProjectExperience.class).findAll();
							if (allOldExperiencesFromRealm != null && allOldExperiencesFromRealm.size() > 0) {
								realm.beginTransaction();
								for (VFProjectExperience eiRealm : allOldExperiencesFromRealm) {
									boolean keepProjectExperienceInDB = false;
									for (VFProjectExperience ejson : experiences ) {
										if (ejson.getDBIDVersionToken().equals(eiRealm.getDBIDVersionToken())) {
											keepProjectExperienceInDB = true;
											break;
										}
									}
									if (!keepProjectExperienceInDB) {
										if (eiRealm.getParentProjectToken().equals(projectToken)) {
											eiRealm.deleteFromRealm();
										}
									}
								}
								realm.commitTransaction();
							}
							realm.close();
							realm = null;
						}

						if (apps != null && !apps.isEmpty()) {
							for (VFProjectApp a : apps) {
								a.setParentProjectToken(projectToken);
							}
							Realm realm = DBHelper.openRealmInstance(context.getApplicationContext());
							apps = DBHelper.itemsToRealm(apps, realm);
							apps = DBHelper.unProxyfi(apps, realm);
							DBHelper.filterUpToDateItems(apps, realm);
							// Same pruning for apps, matched by DBIDVersionToken and limited to
							// this project.
							List<VFProjectApp> allOldAppsFromRealm = realm.where(VFProjectApp.class).findAll();
							if (allOldAppsFromRealm != null && allOldAppsFromRealm.size() > 0) {
								realm.beginTransaction();
								for (VFProjectApp ajRealm : allOldAppsFromRealm) {
									boolean keepProjectAppInDB = false;
									for (VFProjectApp ajson : apps ) {
										if (ajson.getDBIDVersionToken().equals(ajRealm.getDBIDVersionToken())) {
											keepProjectAppInDB = true;
											break;
										}
									}
									if (!keepProjectAppInDB) {
										if (ajRealm.getParentProjectToken().equals(projectToken)) {
											ajRealm.deleteFromRealm();
										}
									}
								}
								realm.commitTransaction();
							}
							realm.close();
							realm = null;
						}

						// The delivered list holds experiences before apps, restricted to this
						// project. It is built from the response rather than the database and is
						// empty when the response had neither.
						List<IVFDbItem> totalAppsAndExperiences = new ArrayList<>();

						if (experiences != null) {
							for (VFProjectExperience e : experiences) {
								if (e.getParentProjectToken().equals(projectToken)) {
									totalAppsAndExperiences.add(e);
								}
							}
						}
						if (apps != null) {
							for (VFProjectApp a : apps) {
								if (a.getParentProjectToken().equals(projectToken)) {
									totalAppsAndExperiences.add(a);
								}
							}
						}

						if (!cb.execute(totalAppsAndExperiences, SUCCESS_CONTENT_FROM_HTTP)) {
							return;
						}
						
					} catch (IOException | JSONException e) {
						e.printStackTrace();
						cb.execute(null, FAILURE_CONTENT_FROM_HTTP);
					}
				} else {
					Logger.e("Couldn't get project");
					cb.execute(null, FAILURE_CONTENT_FROM_HTTP);
				}
			}
			
			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				Logger.e(t, "Couldn't user project");
				cb.execute(null, FAILURE_CONTENT_FROM_HTTP);
			}
		});
    }

	/////////////////////// Streaming updating functions ////////////////////////////////////////////////////////////////

	public static String getStreamURLFromVideoURL(Context context, String url) {
		// Turns an item URL into its download_url endpoint by replacing every occurrence of item,
		// so .../item/5 becomes .../download_url/5. It fetches that endpoint synchronously with
		// the app's basic credentials and returns the url field of the JSON reply. A status of 400
		// or above, or any IO or JSON error, yields an empty string. The call blocks, so it must
		// not run on the main thread.
		String returnUrl = "";
		String requestURL = url.replace("item", "download_url");
		URL getUrl = null;
		HttpURLConnection connection = null;
		
		try {
			getUrl = new URL(requestURL);
			connection = (HttpURLConnection) getUrl.openConnection();
			connection.setRequestProperty("Authorization", VFApi.getEncodedCredentialsForAppBasicAuthorization(context));

			if (connection.getResponseCode() >= 400) {
				return "";
			}
			
			BufferedReader in = new BufferedReader( new InputStreamReader(connection.getInputStream()));
			String inputLine;
			StringBuffer content = new StringBuffer();
			
			while ((inputLine = in.readLine()) != null) {
				content.append(inputLine);
				
			}
			in.close();

			JSONObject jObject = new JSONObject( content.toString());
			returnUrl = jObject.getString("url");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnUrl;
	}
	//////////////// Utils for reading and writing files /////////////////////////////////////////////////////
	
	@NonNull
	private static String convertStreamToString(@NonNull InputStream is) throws IOException {
		// Reads the stream line by line and rejoins the lines with \n, so line endings are
		// normalised and a trailing newline is dropped: a\r\nb\n becomes a\nb.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		Boolean firstLine = true;
		while ((line = reader.readLine())!= null) {
			if(firstLine){
				sb.append(line);
				firstLine = false;
			} else {
				sb.append("\n").append(line);
			}
		}
		reader.close();
		return sb.toString();
	}
	
	/**
	 * Returns null instead of throwing when the file does not exist; callers that pass the result
	 * straight to new JSONObject rely on their catch blocks for that case.
	 */
	@Nullable
	public static String getStringFromFile(String filePath) throws IOException {
		File fl = new File(filePath);
		if (!fl.exists()) {
			return null;
		}
		FileInputStream fin = new FileInputStream(fl);
		String ret = convertStreamToString(fin);
		fin.close();
		return ret;
	}
	
	/**
	 * Replaces the file. It deletes any old copy, creates missing parent directories such as
	 * app_seeds, then writes with the platform default charset. IO errors are printed and not
	 * reported to the caller.
	 */
	private static void writeToFile(Context context, String jsonContent, String filename) {
		File file = new File(filename);

		if (file.exists()){
			file.delete();
		}
		file.getParentFile().mkdirs();

		try {
			file.createNewFile();
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file));
			outputStreamWriter.write(jsonContent);
			outputStreamWriter.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads assets/seed.json as UTF-8 and joins its lines with no separator. If the asset cannot
	 * be opened or read, whatever was read so far is returned, possibly an empty string.
	 */
	private static @NonNull
	String readBundledSeed(Context context) {
		StringBuilder builder = new StringBuilder();
		String line;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(
					new InputStreamReader(context.getAssets().open("seed.json"), Charset.forName("UTF-8")));

			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
		} catch (IOException e) {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
				}
			}
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return builder.toString();
	}


	/**
	 * Uses the application context stored in VFStaticSetupHelper, so that context must be set
	 * before this is called.
	 */
	public static void deletePreviewFiles() {
		VFAtlasFileManager.deleteAllPreviewItems(VFStaticSetupHelper.applicationContext);
	}
	/////////////////// Callbacks for main downloading and parsing function and its return value ///////////////////
	
	public interface VFEasyAtlasCallback<T, U, R> {
		//T = returnType one: App that was loaded from DB or parsed from Json
		//U = indicator what type of ret value thrown (either success or error)
		R execute(T return_value_for_U, U situation_indicator);
	}
	
	/**
	 * Codes below 100 count as success: 7 gives true, while 100 and 101 give false. The 0 passed
	 * by the kill-switch and package checks also counts as success.
	 */
	public static boolean SUCCESS(int retVal) {
		return retVal < 100;
	}
	
	/**
	 * True for the database outcome in both directions, 1 and 101. Code 100, which also carries
	 * the stored app, is not included.
	 */
	public static boolean FROM_DB(int resultCode) {
		return (resultCode == SUCCESS_CONTENT_FROM_DB || resultCode == FAILURE_CONTENT_FROM_DB);
	}
}
