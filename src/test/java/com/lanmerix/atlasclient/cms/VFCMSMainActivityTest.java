/*
 * Exercises VFCMSMainActivity, the client app's entry screen, against a ContentServer that
 * startServer launches for each test through ClientAppFixture. Each test first sets the build type
 * with BuildConfigHelper and then builds the activity through the start helper. It then checks
 * which activity comes next, what VFApi stored, what is local, or which fragments are attached.
 * Tests that download create a VFDownloadService and hand it queued start intents with
 * ContentServerFixture.deliverStartIntents inside waitFor loops, because Robolectric only records
 * service starts. stopServer resets the unpacked-content flag and stops the server unless a test
 * has already nulled it.
 */
package com.lanmerix.atlasclient.cms;

import static com.lanmerix.atlasclient.ContentServerFixture.createDownloadService;
import static com.lanmerix.atlasclient.ContentServerFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmerix.atlasclient.ContentServerFixture;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.fragments.VFCMSUpdateFragment;
import com.lanmerix.atlasclient.onboarding.OnboardingActivity;
import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.activity.VFLaunchScreenActivity;
import com.lanmerix.logging_analytics.utils.BuildConfigHelper;
import com.lanmerix.stubs.ContentServer;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** The client app's start (VFCMSMainActivity) against the stand-in content server. */
@RunWith(ClientAppTestRunner.class)
public class VFCMSMainActivityTest {
    /**
     * The Robolectric application. The debug test asserts that it is a VFCMSApplication.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Null after the offline test stops the server early, which is why stopServer checks for null.
     */
    private ContentServer server;
    /**
     * Only tests that expect a download create it; the other tests leave it null.
     */
    private VFDownloadService service;

    @Before
    public void startServer() throws Exception {
        server = ClientAppFixture.start(context);
    }

    @After
    public void stopServer() throws Exception {
        // Undoes the setHasUnpackedContent(true) of the offline test, whichever test has just run.
        VFEasyAtlas.setHasUnpackedContent(false);
        if (server != null) {
            ContentServerFixture.stop(server);
        }
    }

    /**
     * Runs the activity through create, start and resume, with the deep link as intent data. A
     * null link gives an intent without data, like a plain launcher start.
     */
    private VFCMSMainActivity start(String link) {
        Intent intent = new Intent(context, VFCMSMainActivity.class).setData(link == null ? null : Uri.parse(link));
        return Robolectric.buildActivity(VFCMSMainActivity.class, intent).setup().get();
    }

    @Test
    public void aDebugBuildOpensTheOnboardingUntilItIsDone() {
        // Confirms that the runner loaded the client manifest, whose application class is
        // VFCMSApplication.
        assertTrue(context instanceof VFCMSApplication);
        BuildConfigHelper.setBuildType("debug");
        VFCMSMainActivity activity = start(null);
        // In a debug build the first start goes to OnboardingActivity, and the onboarding flag
        // stays false because nothing completed it.
        assertEquals(OnboardingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(VFApi.isOnboardingDone(context));
    }

    @Test
    public void aRegistrationLinkStoresTheConsumersCredentials() {
        BuildConfigHelper.setBuildType("debug");
        // Building the activity is enough for the link's query parameters to be parsed and stored;
        // the assertions below read them back right away.
        start("demoapp://register?consumer_id=12&consumer_device_id=34&consumer_token=ct&consumer_device_token=cdt"
                + "&cms_user_id=5&company_user_id=6&access_token=at&encrypted_mail=em");

        // Numeric parameters come back as numbers (consumer_id=12 gives 12), and the token strings
        // come back unchanged.
        assertEquals(12, VFApi.getConsumerId(context));
        assertEquals(34, VFApi.getConsumerDeviceId(context));
        assertEquals("ct", VFApi.getConsumerToken(context));
        assertEquals("cdt", VFApi.getConsumerDeviceToken(context));
        assertEquals(5, VFApi.getCmsUserId(context));
        assertEquals(6, VFApi.getCompanyUserId(context));
        assertTrue(VFApi.getAppRegistered());
        assertEquals("at", VFApi.getAppRegisterAccessToken());
        assertEquals("em", VFApi.getAppRegisteredMail());
    }

    @Test
    public void theFirstStartDownloadsTheContentOpensTheFirstFeatureAndReportsToTheServer() throws Exception {
        // A release build, unlike the two debug tests above, so no onboarding is expected.
        BuildConfigHelper.setBuildType("release");
        service = createDownloadService(context);

        // without content the start shows the update screen, which has the service download it
        VFCMSMainActivity first = start("demoapp://share/DEMO1");
        // Waits until the update screen has queued its service start before reading its status
        // view.
        waitFor(() -> shadowOf(context).peekNextStartedService() != null);
        TextView status = first.findViewById(R.id.downloadTextView);
        // Each poll hands queued intents to the service. The loop ends once the activity has
        // started its next screen after the download.
        waitFor(() -> ContentServerFixture.deliverStartIntents(context, service) && shadowOf(first).peekNextStartedActivity() != null);
        assertEquals(VFLaunchScreenActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // After the download, the status text stays at the postprocessing message.
        assertEquals(context.getString(R.string.cms_update_dialog_postprocessing), status.getText().toString());
        assertTrue(VFEasyAtlas.checkContentAvailLocal(context, "demoapp"));
        // The share code DEMO1, the last path segment of the link, was stored.
        assertEquals("DEMO1", VFApi.getAppWantsToStartWithSharecode(context));
        // the start got the consumer's tokens
        waitFor(() -> VFApi.getConsumerDeviceToken(context) != null);
        assertFalse(VFApi.getAppDisabled());

        // the next one reports with them, and learns that the vendor disabled the build (the
        // product service's kill switch, which answers for itself, is held back)
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        // Rewrites the served distribution so that a later request for it returns disabled: true
        // and the reason "Ended".
        Files.write(new File(server.contentDir(), "distributions/demodist.json").toPath(),
                "{\"secret\": \"demodist-secret\", \"app\": \"demoapp\", \"disabled\": true, \"disabled_reason\": \"Ended\"}"
                        .getBytes(StandardCharsets.UTF_8));
        VFCMSMainActivity next = start(null);
        // The second start goes straight to the first feature, because the content is already
        // local.
        assertEquals(VFLaunchScreenActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        // The disabled flag is set only when the report's response arrives, hence the wait.
        waitFor(VFApi::getAppDisabled);
        assertEquals("Ended", VFApi.getAppDisabledReason());
        // The server keeps each consumer in consumers/<consumer token>.json. The report sits under
        // devices.<device token>.reports[0].
        JsonObject consumer = JsonParser.parseString(new String(Files.readAllBytes(new File(server.contentDir(),
                "consumers/" + VFApi.getConsumerToken(context) + ".json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject report = consumer.getAsJsonObject("devices").getAsJsonObject(VFApi.getConsumerDeviceToken(context))
                .getAsJsonArray("reports").get(0).getAsJsonObject();
        // A release build reports the channel "live" and the build_configuration "release".
        assertEquals("live", report.get("channel").getAsString());
        assertEquals("release", report.get("build_configuration").getAsString());
    }

    @Test
    public void aDistributionTheReportDisablesShowsTheDisabledScreenOnTheNextStart() throws Exception {
        BuildConfigHelper.setBuildType("release");
        service = createDownloadService(context);
        // Disables the distribution before any start, so the first start's report already learns
        // of it.
        Files.write(new File(server.contentDir(), "distributions/demodist.json").toPath(),
                "{\"secret\": \"demodist-secret\", \"app\": \"demoapp\", \"disabled\": true, \"disabled_reason\": \"Ended\"}"
                        .getBytes(StandardCharsets.UTF_8));
        // the product's kill switch, which does not disable, answers after the report
        java.util.List<Runnable> killSwitch = new java.util.ArrayList<>();
        // Tasks are collected rather than run. They are run by hand once getAppDisabled is true.
        ShadowPausedAsyncTask.overrideExecutor(killSwitch::add);
        // a start gets the consumer's tokens, reports with them and is told the build is disabled
        start(null);
        waitFor(() -> VFApi.getConsumerDeviceToken(context) != null);
        waitFor(VFApi::getAppDisabled);
        // Runs the held tasks, then idles the main looper so their results are delivered before
        // the next start.
        killSwitch.forEach(Runnable::run);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // the next start shows the disabled screen
        VFCMSMainActivity next = start(null);
        String tag = com.lanmerix.atlasclient.vamdisable.KillSwitchDialogFragment.TAG;
        // The disabled screen is the KillSwitchDialogFragment, attached under its TAG. It appears
        // only after the start, so the test polls for it.
        waitFor(() -> next.getSupportFragmentManager().findFragmentByTag(tag) != null);
        TextView reason = next.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.disabledReasonTextView);
        // The shown reason is the disabled_reason written into the distribution file.
        assertEquals("Ended", reason.getText().toString());
    }

    @Test
    public void leavingReturningToOrRotatingTheUpdateScreenKeepsOneUpdateScreen() {
        BuildConfigHelper.setBuildType("release");
        service = createDownloadService(context);
        // Pausing and then resuming mimics leaving and returning to the screen. An update fragment
        // added again on resume would raise the count to 2.
        ActivityController<VFCMSMainActivity> screen = Robolectric.buildActivity(VFCMSMainActivity.class).setup().pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VFCMSUpdateFragment).count());
        // recreate destroys and rebuilds the activity as on rotation, restoring the saved
        // fragments, and the count must still be 1.
        screen.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VFCMSUpdateFragment).count());
    }

    @Test
    public void aFirstStartWithoutNetworkUnpacksTheBundledContentAndOpensTheFirstFeature() throws Exception {
        BuildConfigHelper.setBuildType("release");
        // Stops the server and nulls the field so that stopServer skips it.
        ContentServerFixture.stop(server);
        server = null;
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Robolectric lists each file below an asset folder by its path ("live/manifest_items/…"),
        // where a device lists the folder itself ("live"); this is the device's answer.
        assertTrue(Arrays.asList(context.getAssets().list("")).contains("seed.json"));
        // A seed.json at the asset root and a non-empty live folder are the bundled content that
        // this start must unpack.
        assertTrue(context.getAssets().list("live").length > 0);
        // Sets the flag that stopServer turns off again after the test.
        VFEasyAtlas.setHasUnpackedContent(true);

        VFCMSMainActivity activity = start(null);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(VFLaunchScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The content is local even though no server was running, so it came from the assets.
        assertTrue(VFEasyAtlas.checkContentAvailLocal(context, "demoapp"));
    }

    @Test
    public void aFirstStartWhoseSeedIsNotFoundShowsTheErrorAndRetryBringsTheContent() throws Exception {
        BuildConfigHelper.setBuildType("release");
        service = createDownloadService(context);
        // Moving the seed out of place, rather than deleting it, lets the test put it back for the
        // retry.
        File seed = new File(server.contentDir(), "apps/demoapp/seed.json");
        File away = new File(server.contentDir(), "apps/demoapp/seed.away");
        assertTrue(seed.renameTo(away));

        // the server answers the seed with 404: the update screen shows the failure and Retry
        VFCMSMainActivity activity = start(null);
        TextView status = activity.findViewById(R.id.downloadTextView);
        View retry = activity.findViewById(R.id.restartDownloadButton);
        // Polling stops once the Retry button is visible, which happens after the failed download.
        waitFor(() -> ContentServerFixture.deliverStartIntents(context, service) && retry.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.cms_update_dialog_failure), status.getText().toString());

        // once it answers, Retry downloads the content and opens the first feature
        assertTrue(away.renameTo(seed));
        // Retry starts a new download, so the loop below must deliver its start intent to the
        // service again.
        retry.performClick();
        waitFor(() -> ContentServerFixture.deliverStartIntents(context, service) && shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(VFLaunchScreenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiryDateInThePastOrUnreadableCoversTheContentAndAFutureOneShowsIt() throws Exception {
        BuildConfigHelper.setBuildType("release");
        File served = new File(server.contentDir(), "apps/demoapp/seed.json");
        String seed = new String(Files.readAllBytes(served.toPath()), StandardCharsets.UTF_8);
        // Inserts a feature of type app_expiration_addon with expiration_date 2020-01-31 at the
        // head of the served seed's features array.
        Files.write(served.toPath(), seed.replace("\"features\": [", "\"features\": [{\"token\": \"fexpiry\", \"version\": 1, "
                + "\"feature_type\": \"app_expiration_addon\", \"actions\": [], \"widgets\": [], \"extensions\": [], \"fields\": [{\"key\": \"expiration_date\", \"value\": [{\"value\": \"2020-01-31\"}]}]},")
                .getBytes(StandardCharsets.UTF_8));
        // Uses a fresh download service, because the service field stays null in this test.
        ClientAppFixture.downloadContent(context, createDownloadService(context));
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The downloaded seed is cached here. Each round rewrites this copy and re-parses it
        // instead of downloading again.
        File cached = new File(context.getCacheDir(), "app_seeds/demoapp.json");
        String cachedSeed = new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8);

        // Each pair is a date and its expected outcome. 2020-01-31 and the dotted 31.01.2020 must
        // give "expired"; 2099-01-31 must give "shown".
        for (String[] date : new String[][] {{"2020-01-31", "expired"}, {"31.01.2020", "expired"}, {"2099-01-31", "shown"}}) {
            Files.write(cached.toPath(), cachedSeed.replace("2020-01-31", date[0]).getBytes(StandardCharsets.UTF_8));
            VFEasyAtlas.reParseFeatures(context, "demoapp", true);
            // Keeps the latest dialog from before the start, so that a dialog left from an earlier
            // round does not count for this one.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            Intent firstFeature = shadowOf(start(null)).getNextStartedActivity();
            // Starts the first feature that the main activity launched; the expiry dialog, if any,
            // appears there.
            Robolectric.buildActivity(VFLaunchScreenActivity.class, firstFeature).setup();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The date is the assertion message, so a failure names its round.
            assertEquals(date[0], date[1], dialog != before && dialog.isShowing() ? "expired" : "shown");
        }
    }
}
