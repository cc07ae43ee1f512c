package com.lanmerix.atlasclient.cms;

import static com.lanmerix.atlasclient.ContentServerFixture.createDownloadService;
import static com.lanmerix.atlasclient.ContentServerFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmerix.atlasclient.ContentServerFixture;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.onboarding.OnboardingActivity;
import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.activity.VFLaunchScreenActivity;
import com.lanmerix.logging_analytics.utils.BuildConfigHelper;
import com.lanmerix.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The client app's start (VFCMSMainActivity) against the stand-in content server. */
@RunWith(ClientAppTestRunner.class)
public class VFCMSMainActivityTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private ContentServer server;
    private VFDownloadService service;

    @Before
    public void startServer() throws Exception {
        server = ClientAppFixture.start(context);
    }

    @After
    public void stopServer() throws Exception {
        ContentServerFixture.stop(server);
    }

    private VFCMSMainActivity start(String link) {
        Intent intent = new Intent(context, VFCMSMainActivity.class).setData(link == null ? null : Uri.parse(link));
        return Robolectric.buildActivity(VFCMSMainActivity.class, intent).setup().get();
    }

    @Test
    public void aDebugBuildOpensTheOnboardingUntilItIsDone() {
        assertTrue(context instanceof VFCMSApplication);
        BuildConfigHelper.setBuildType("debug");
        VFCMSMainActivity activity = start(null);
        assertEquals(OnboardingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(VFApi.isOnboardingDone(context));
    }

    @Test
    public void aRegistrationLinkStoresTheConsumersCredentials() {
        BuildConfigHelper.setBuildType("debug");
        start("demoapp://register?consumer_id=12&consumer_device_id=34&consumer_token=ct&consumer_device_token=cdt"
                + "&cms_user_id=5&company_user_id=6&access_token=at&encrypted_mail=em");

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
        BuildConfigHelper.setBuildType("release");
        service = createDownloadService(context);

        // without content the start shows the update screen, which has the service download it
        VFCMSMainActivity first = start("demoapp://share/DEMO1");
        waitFor(() -> shadowOf(context).peekNextStartedService() != null);
        TextView status = first.findViewById(R.id.downloadTextView);
        waitFor(() -> ContentServerFixture.deliverStartIntents(context, service) && shadowOf(first).peekNextStartedActivity() != null);
        assertEquals(VFLaunchScreenActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertEquals(context.getString(R.string.cms_update_dialog_postprocessing), status.getText().toString());
        assertTrue(VFEasyAtlas.checkContentAvailLocal(context, "demoapp"));
        assertEquals("DEMO1", VFApi.getAppWantsToStartWithSharecode(context));
        // the start got the consumer's tokens
        waitFor(() -> VFApi.getConsumerDeviceToken(context) != null);
        assertFalse(VFApi.getAppDisabled());

        // the next one reports with them, and learns that the vendor disabled the build (the
        // product service's kill switch, which answers for itself, is held back)
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        Files.write(new File(server.contentDir(), "distributions/demodist.json").toPath(),
                "{\"secret\": \"demodist-secret\", \"app\": \"demoapp\", \"disabled\": true, \"disabled_reason\": \"Ended\"}"
                        .getBytes(StandardCharsets.UTF_8));
        VFCMSMainActivity next = start(null);
        assertEquals(VFLaunchScreenActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
        waitFor(VFApi::getAppDisabled);
        assertEquals("Ended", VFApi.getAppDisabledReason());
        JsonObject consumer = JsonParser.parseString(new String(Files.readAllBytes(new File(server.contentDir(),
                "consumers/" + VFApi.getConsumerToken(context) + ".json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject report = consumer.getAsJsonObject("devices").getAsJsonObject(VFApi.getConsumerDeviceToken(context))
                .getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals("live", report.get("channel").getAsString());
        assertEquals("release", report.get("build_configuration").getAsString());
    }
}
