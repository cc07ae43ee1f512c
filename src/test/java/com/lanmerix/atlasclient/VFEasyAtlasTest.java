/*
 * Runs VFEasyAtlas's public calls against a content server started before each test with
 * ContentServerFixture: refreshing and downloading an app, checking, reparsing and deleting local
 * content, loading features, smartview collections, shared previews, user projects, the kill
 * switch, stream URLs, the login add-on lookup and failure codes. The calls report through
 * asynchronous callbacks, so each test collects the codes in a list and polls with waitFor, which
 * runs the main looper in between. Robolectric runs no services, so downloadDemoApp creates the
 * download service by hand and delivers the intents the client started it with.
 */
package com.lanmerix.atlasclient;

import static com.lanmerix.atlasclient.ContentServerFixture.createDownloadService;
import static com.lanmerix.atlasclient.ContentServerFixture.deliverStartIntents;
import static com.lanmerix.atlasclient.ContentServerFixture.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.downloader.VFEasyAtlasDownloader;
import com.lanmerix.atlasclient.cms.VFCMSOnDemandDownloadActivity;
import com.lanmerix.atlasclient.model.ShareItem;
import com.lanmerix.atlasclient.model.database.DBHelper;
import com.lanmerix.atlasclient.model.database.IVFDbItem;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.database.VFProjectApp;
import com.lanmerix.atlasclient.model.database.VFProjectItem;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.servicefactory.VFServiceGenerator;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.vamdisable.KillSwitchDialogFragment;
import com.lanmerix.atlasclient.vamdisable.VFKillHandler;
import com.lanmerix.codebase.R;
import com.lanmerix.pdfviewer.activities.VFPdfActivity;
import com.lanmerix.stubs.ContentServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class VFEasyAtlasTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        server = ContentServerFixture.start(context);
    }

    @After
    public void stopServer() throws Exception {
        ContentServerFixture.stop(server);
    }

    private File served(String path) {
        // The file as the server holds it, so a test can compare with it or change what is served.
        return new File(server.contentDir(), path);
    }

    /** Refreshes the demo app's seed and runs its download; returns the callback codes. */
    private List<Integer> downloadDemoApp() throws Exception {
        // The service has to exist before the refresh so that binding to it finds this instance.
        VFDownloadService service = createDownloadService(context);
        List<Integer> codes = new ArrayList<>();
        VFEasyAtlas.updateAppExperienceBase(context, "demoapp", true, null, (app, code) -> codes.add(code), "app");
        // The start intent is only sent once the download-started code arrives, so delivering
        // earlier would find nothing.
        waitFor(() -> codes.contains(VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_STARTED));
        deliverStartIntents(context, service);
        // The download has finished when the app record is stored and the service no longer
        // reports a running download.
        waitFor(() -> VFAppQuery.getApp("demoapp") != null && !service.isDownloadRunning());
        return codes;
    }

    private File storedFile(String appToken, String itemToken) {
        VFManifestItem item = VFManifestItemQuery.getManifestItem(appToken, itemToken);
        // Built from the sandbox content folder, the item's version token with any of + . ^ : ,
        // removed, and the item token; e.g. a token "1.2:3" gives the folder "123".
        return new File(new VFAtlasFileManager(appToken, context).getTargetSandboxContentFolderPath(),
                item.getDBIDVersionToken().replaceAll("[+.^:,]", "") + "/" + itemToken);
    }

    @Test
    public void refreshingAnAppCachesItsSeedStoresItsItemsAndDownloadsItsFiles() throws Exception {
        // A successful refresh reports exactly these four codes, in this order.
        assertEquals(Arrays.asList(101, 2, 3, 5), downloadDemoApp());

        // The seed is cached as app_seeds/<app token>.json under the cache directory.
        assertTrue(new File(context.getCacheDir(), "app_seeds/demoapp.json").isFile());
        assertNotNull(VFFeatureInfoQuery.getFeatureInfo("demoapp", "fpdf"));
        assertArrayEquals(Files.readAllBytes(served("apps/demoapp/files/mmanual.pdf").toPath()),
                Files.readAllBytes(storedFile("demoapp", "mmanual").toPath()));
        // The preview image path is resolved for the current app token, so the token has to be set
        // first.
        VFApi.setAppToken("demoapp", context);
        assertTrue(new File(VFPathUtil.previewImagePathFromFeatureToken("flaunch")).isFile());
    }

    @Test
    public void completeContentIsFoundLocallyAndAnAppIsResetOrDeleted() throws Exception {
        downloadDemoApp();
        assertTrue(VFEasyAtlas.checkContentAvailLocal(context, "demoapp"));
        // Emptying the folder of a single item is enough to make the local content incomplete.
        for (File file : storedFile("demoapp", "mreadme").getParentFile().listFiles()) {
            file.delete();
        }
        assertFalse(VFEasyAtlas.checkContentAvailLocal(context, "demoapp"));

        // All feature items are cleared and one of another app is stored; reparsing rebuilds the
        // demo app's features from the cached seed and leaves that other item in place.
        VFItemQuery.clearItemsFromDB(VFFeatureItem.class);
        Realm realm = DBHelper.openRealmInstance(context);
        DBHelper.itemsToRealm(JSONHelper.parseItems("[{\"token\": \"fofanotherapp\", \"version\": 1}]", VFFeatureItem.class), realm);
        realm.close();
        VFEasyAtlas.reParseFeatures(context, "demoapp", true);
        assertNotNull(VFFeatureInfoQuery.getFeatureInfo("demoapp", "fpdf"));
        assertEquals(1, VFItemQuery.getItems(VFFeatureItem.class, "fofanotherapp").size());

        File manual = storedFile("demoapp", "mmanual");
        // Deleting removes the app record, its cached seed and its stored files.
        VFEasyAtlas.deleteApp(context, "demoapp", true);
        assertNull(VFAppQuery.getApp("demoapp"));
        assertFalse(new File(context.getCacheDir(), "app_seeds/demoapp.json").exists());
        assertFalse(manual.exists());
    }

    @Test
    public void aFeatureStartsOrFirstDownloadsItsMissingFiles() throws Exception {
        downloadDemoApp();
        Activity activity = Robolectric.setupActivity(Activity.class);
        VFFeatureLoader loader = VFFeatureLoader.getSharedInstance();

        // With its files present, the feature starts its PDF activity directly.
        assertTrue(loader.loadFeature("demoapp", "fpdf", activity));
        assertEquals(VFPdfActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        for (File file : storedFile("demoapp", "mmanual").getParentFile().listFiles()) {
            file.delete();
        }
        // Once its files are missing, loading opens the on-demand download activity, passing the
        // calling feature's token as an extra.
        assertTrue(loader.loadFeature("demoapp", "fpdf", "flaunch", activity));
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(VFCMSOnDemandDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("flaunch", download.getStringExtra("PreviousFeatureToken"));
        // A feature token the app does not have gives false.
        assertFalse(loader.loadFeature("demoapp", "nofeature", activity));
    }

    @Test
    public void anExperienceThatIsOneSmartviewCollectionIsDownloaded() throws Exception {
        createDownloadService(context);
        List<Integer> codes = new ArrayList<>();
        VFEasyAtlas.downloadAppExperienceIfSmartviewCollection(context, "democollection", true, null,
                (app, code) -> codes.add(code), "experience");
        waitFor(() -> codes.contains(VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_STARTED));

        assertEquals(Arrays.asList(101, 2, 3, 5), codes);
        // The service is not run here; the test only checks that its start intent names the
        // collection.
        Intent start = shadowOf(context).getNextStartedService();
        assertEquals("democollection", start.getStringExtra("AppToken"));
    }

    @Test
    public void aSharedPreviewIsStoredAndDownloadedIntoThePreviewFolders() throws Exception {
        // The share item is fetched synchronously with the app's credentials and stored; the copy
        // returned by copyToRealmOrUpdate is the one used afterwards.
        ShareItem share = VFServiceGenerator.createServiceWithAppCredentials(VFAtlasRemoteService.class, context)
                .getShareItem("DEMO1").execute().body();
        Realm realm = DBHelper.openRealmInstance(context);
        realm.beginTransaction();
        ShareItem stored = realm.copyToRealmOrUpdate(share);
        realm.commitTransaction();
        VFDownloadService service = createDownloadService(context);
        List<Integer> codes = new ArrayList<>();

        VFEasyAtlas.downloadPreviewData(context, "demoapp", null, (app, code) -> codes.add(code), stored.getType(), stored);
        deliverStartIntents(context, service);
        // Done when the service is idle and every manifest item of the preview is available.
        waitFor(() -> !service.isDownloadRunning()
                && VFEasyAtlasDownloader.checkItemAvailability(context, stored.getPayload().getManifest(), true, true));

        // Same sequence as an app refresh except the third code, which is 7 instead of 3.
        assertEquals(Arrays.asList(101, 2, 7, 5), codes);
    }

    @Test
    public void aSignedInUsersProjectsAndAProjectsAppsAreListed() throws Exception {
        List<List<VFProjectItem>> projects = new ArrayList<>();
        // A result with FAILURE_CONTENT_FROM_DB is skipped by the ||, so only the other results
        // are added and the wait ends on the first of those.
        VFEasyAtlas.updateUserProjects(context, "demo-login-token", (list, code) -> code == VFEasyAtlas.FAILURE_CONTENT_FROM_DB || projects.add(list));
        waitFor(() -> projects.size() == 1);
        assertEquals("demoproject", projects.get(0).get(0).getToken());

        List<List<IVFDbItem>> entries = new ArrayList<>();
        VFEasyAtlas.updateSingleUserProject(context, "demo-login-token", "demoproject", (list, code) -> code == VFEasyAtlas.FAILURE_CONTENT_FROM_DB || entries.add(list));
        waitFor(() -> entries.size() == 1);
        // The project's entries must include the demo app as a VFProjectApp.
        assertTrue(entries.get(0).stream().anyMatch(entry -> entry instanceof VFProjectApp && entry.getToken().equals("demoapp")));
    }

    @Test
    public void theKillSwitchIsReadStoredAndShown() throws Exception {
        List<String> reasons = new ArrayList<>();
        VFEasyAtlas.checkKillswitch(context, (reason, code) -> reasons.add(reason));
        waitFor(() -> reasons.size() == 1);
        // The served product config is not disabled at first, so the reason is null and the app
        // stays enabled.
        assertNull(reasons.get(0));
        assertFalse(VFApi.getAppDisabled());

        // Rewriting the served config as disabled makes the next check report its reason and set
        // the disabled flag.
        Files.write(served("products/demoproduct/android/dev.json").toPath(),
                "{\"disabled\": true, \"disabled_reason\": \"Licence ended\", \"config\": {}}".getBytes(StandardCharsets.UTF_8));
        VFEasyAtlas.checkKillswitch(context, (reason, code) -> reasons.add(reason));
        waitFor(() -> reasons.size() == 2);
        assertEquals("Licence ended", reasons.get(1));
        assertTrue(VFApi.getAppDisabled());

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        VFKillHandler.showAppKilledDialog(activity);
        // The dialog is added asynchronously, so the test waits until its fragment is found by
        // tag.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(KillSwitchDialogFragment.TAG) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(KillSwitchDialogFragment.TAG);
        assertEquals("Licence ended", ((TextView) dialog.getView().findViewById(R.id.disabledReasonTextView)).getText().toString());
        assertFalse(dialog.isCancelable());
    }

    @Test
    public void aVideoItemsStreamingUrlIsResolved() {
        // A video URL with redirect=0 resolves to the same URL with redirect=1.
        assertEquals(server.baseUrl() + "/v2/item/mclip?redirect=1",
                VFEasyAtlas.getStreamURLFromVideoURL(context, server.baseUrl() + "/v2/item/mclip?redirect=0"));
    }

    @Test
    public void theLoginAddonIsFoundInTheCachedSeed() throws Exception {
        createDownloadService(context);
        List<Integer> codes = new ArrayList<>();
        VFEasyAtlas.updateAppExperienceBase(context, "demoapp", true, null, (app, code) -> codes.add(code), "app");
        waitFor(() -> codes.contains(VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_STARTED));
        // The add-on is looked up in the cached seed of the current app, so the token is set after
        // the seed was cached.
        VFApi.setAppToken("demoapp", context);

        assertEquals("flogin", VFEasyAtlas.checkIfLoginAddonIsPresent(context, "content_login_addon").getToken());
        // A type that no feature has gives null.
        assertNull(VFEasyAtlas.checkIfLoginAddonIsPresent(context, "no_addon"));
    }

    @Test
    public void seedsWhoseLanguageArraysAreEmptyAreRefreshedWithoutACrash() throws Exception {
        for (String app : new String[] {"demoapp", "democollection"}) {
            File seed = served("apps/" + app + "/seed.json");
            JSONObject json = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
            // Both seeds lose their features array and get an empty features_de array instead.
            json.remove("features");
            json.put("features_de", new JSONArray());
            Files.write(seed.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        }
        createDownloadService(context);
        List<Integer> collection = new ArrayList<>();
        VFEasyAtlas.downloadAppExperienceIfSmartviewCollection(context, "democollection", true, null,
                (app, code) -> collection.add(code), "experience");
        List<Integer> codes = new ArrayList<>();
        VFEasyAtlas.updateAppExperienceBase(context, "demoapp", true, null, (app, code) -> codes.add(code), "app");
        long end = System.currentTimeMillis() + 2000;
        // Waits at least 2 s, so that callbacks arriving late are collected before the lists are
        // checked.
        waitFor(() -> System.currentTimeMillis() > end && codes.contains(VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_STARTED));

        assertEquals(Arrays.asList(101, 2, 3, 5), codes);
        // The collection stops after its first code, while the app refresh still reports its full
        // sequence.
        assertEquals(Arrays.asList(101), collection);
    }

    @Test
    public void anUnknownAppOrUserEndsInTheHttpFailureCode() throws Exception {
        List<Integer> unknownApp = new ArrayList<>();
        VFEasyAtlas.updateAppExperienceBase(context, "noapp", true, null, (app, code) -> unknownApp.add(code), "app");
        List<Integer> unknownUser = new ArrayList<>();
        VFEasyAtlas.updateAppExperienceBase(context, "demoapp", false, "wrong-token", (app, code) -> unknownUser.add(code), "app");
        List<Integer> user = new ArrayList<>();
        // SUCCESS_CONTENT_DOWNLOAD_AVAILABLE is skipped, so the signed-in user's list only
        // collects the other codes.
        VFEasyAtlas.updateAppExperienceBase(context, "demoapp", false, "demo-login-token", (app, code) -> code != VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_AVAILABLE && user.add(code), "app");
        waitFor(() -> unknownApp.size() == 2 && unknownUser.size() == 2 && user.size() == 2);

        assertEquals(Arrays.asList(101, 102), unknownApp);
        assertEquals(Arrays.asList(101, 102), unknownUser);
        assertEquals(Arrays.asList(101, 2), user);
        // A refresh of an unknown app caches no seed.
        assertFalse(new File(context.getCacheDir(), "app_seeds/noapp.json").exists());
    }
}
