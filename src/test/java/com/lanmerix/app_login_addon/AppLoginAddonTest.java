/*
 * Signs users in and out through the two login add-ons, against a content server started from
 * stubs/content before each test and stopped after it. signIn does the web part itself: it posts
 * the credentials to the login page the dialog's WebView loaded and passes the server's redirect
 * to the WebView's client, which is how the add-on learns the result. The tests cover a user login
 * with a wrong and a right password, the login step a debug build's onboarding shows once the
 * add-on is known and again after the session runs out, a sign-in that finishes after the
 * onboarding was destroyed, and app login session expiry.
 */
package com.lanmerix.app_login_addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanmerix.atlasclient.ContentServerFixture;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.cms.ClientAppFixture;
import com.lanmerix.atlasclient.cms.ClientAppTestRunner;
import com.lanmerix.atlasclient.cms.VFCMSMainActivity;
import com.lanmerix.atlasclient.feature.UserLoginAddon;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.onboarding.OFAppLogin;
import com.lanmerix.atlasclient.onboarding.OnboardingActivity;
import com.lanmerix.atlasclient.onboarding.OnboardingStateUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.activity.VFLaunchScreenActivity;
import com.lanmerix.logging_analytics.utils.BuildConfigHelper;
import com.lanmerix.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Signing in and out with the login add-ons; the stand-in content server issues the tokens. */
@RunWith(ClientAppTestRunner.class)
public class AppLoginAddonTest {
    /**
     * Each Login call's callback appends its result, so the index is the order of the calls: the
     * second login's result is at index 1.
     */
    private final List<Boolean> results = new ArrayList<>();
    private Activity activity;
    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        activity = Robolectric.setupActivity(Activity.class);
        server = ContentServer.start(new File("stubs/content"));
        VFApi.VFAPI_ENDPOINT_PRODUCTION = server.baseUrl() + "/";
    }

    @After
    public void stopServer() throws Exception {
        // Also destroys any download service a test created, so that no later test finds it
        // running.
        ContentServerFixture.stop(server);
    }

    /**
     * Fills in the sign-in page the login dialog opened (the stand-in server's) and hands the page
     * it redirects to to the dialog's WebView.
     */
    private void signIn(String email, String password) throws Exception {
        // The WebView is taken as the third child of the latest dialog's view; if the dialog's
        // layout changes, this cast fails.
        WebView webView = (WebView) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(2);
        String page = shadowOf(webView).getLastLoadedUrl();
        assertTrue(page, page.startsWith(server.baseUrl() + "/app/demoapp/login?"));
        HttpURLConnection form = (HttpURLConnection) new URL(page).openConnection();
        // Redirects are not followed, so that the Location header of the server's reply can be
        // read and passed on as the WebView would receive it.
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        form.getOutputStream().write(("email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        // Reading the header sends the request with its form body; the redirect target carries the
        // outcome that the add-on's WebViewClient handles.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, form.getHeaderField("Location"));
    }

    @Test
    public void aUserSignsInWithTheServersTokensAndSignsOut() throws Exception {
        UserLoginAddon.Login(activity, results::add);
        // A wrong password must give a false result and leave the add-on signed out.
        signIn("demo@example.com", "wrong");
        assertFalse(results.get(0));
        assertFalse(VFApi.isLogginAddonLoggedIn(activity));

        UserLoginAddon.Login(activity, results::add);
        signIn("demo@example.com", "demo-password");
        assertTrue(results.get(1));
        assertTrue(VFApi.isLogginAddonLoggedIn(activity));

        // Logging out must clear the signed-in state that the previous login set.
        UserLoginAddon.Logout(activity);
        assertFalse(VFApi.isLogginAddonLoggedIn(activity));
    }

    /** A start of the client app: the onboarding it opens, its first step (app update) skipped; null when it opens the app. */
    private OnboardingActivity nextStart(Intent intent) {
        // The main activity starts either the onboarding or the launch screen; any other activity
        // fails the assertion.
        Intent next = shadowOf(Robolectric.buildActivity(VFCMSMainActivity.class, intent).setup().get()).getNextStartedActivity();
        if (!next.getComponent().getClassName().equals(OnboardingActivity.class.getName())) {
            assertEquals(VFLaunchScreenActivity.class.getName(), next.getComponent().getClassName());
            return null;
        }
        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        // Skips the first step; idling the main looper runs the posted work, so the next step's
        // fragment is attached when this returns.
        onboarding.findViewById(R.id.skipTextView).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return onboarding;
    }

    @Test
    public void aDebugBuildAsksForSignInOnceTheAddonIsKnownAndAfterTheSessionExpired() throws Exception {
        server.stop();
        // This test needs the client app's server, so the one started before the test is replaced;
        // the @After method stops the new one.
        server = ClientAppFixture.start(activity.getApplication());
        BuildConfigHelper.setBuildType("debug");
        Intent start = new Intent(activity, VFCMSMainActivity.class);
        Intent onboardingDone = new Intent(start).putExtra("FORCE_START_APP", true);
        // the first start knows no add-on; its onboarding brings the content and ends in a forced start
        nextStart(start);
        // Downloading the content is what makes the login add-on known to the app.
        ClientAppFixture.downloadContent(activity.getApplication(), ContentServerFixture.createDownloadService(activity));
        assertNull(nextStart(onboardingDone));

        // Now that the add-on is known, the debug build's onboarding shows the login step, whose
        // bottom button opens the sign-in dialog.
        OnboardingActivity onboarding = nextStart(start);
        OFAppLogin login = (OFAppLogin) onboarding.getSupportFragmentManager().findFragmentByTag(OFAppLogin.class.getName());
        login.getView().findViewById(R.id.bottomButton).performClick();
        signIn("demo@example.com", "demo-password");
        assertTrue(VFApi.isLogginAddonLoggedIn(activity));
        // After signing in, both a forced start and a plain start open the app without onboarding.
        assertNull(nextStart(onboardingDone));
        assertNull(nextStart(start));

        // Moves the session start back 25 hours, i.e. 90,000,000 ms; after that the next start
        // shows the login step again and the add-on reports signed out.
        AppLoginStateHelper.setSessionStart(activity, System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        onboarding = nextStart(start);
        assertTrue(onboarding.getSupportFragmentManager().findFragmentByTag(OFAppLogin.class.getName()) instanceof OFAppLogin);
        assertFalse(VFApi.isLogginAddonLoggedIn(activity));
    }

    @Test
    public void aSignInThatEndsAfterTheOnboardingClosedStillCompletesTheStep() throws Exception {
        BuildConfigHelper.setBuildType("release");
        // With the add-on marked present, the login step is the fragment the onboarding shows
        // first in its container.
        VFApi.setLoginAddonPresent(activity, true);
        ActivityController<OnboardingActivity> onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup();
        OFAppLogin login = (OFAppLogin) onboarding.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        login.getView().findViewById(R.id.bottomButton).performClick();
        // The onboarding is destroyed before the sign-in ends, yet the step must still be stored
        // as complete.
        onboarding.pause().stop().destroy();
        signIn("demo@example.com", "demo-password");
        assertTrue(OnboardingStateUtil.getOnboardingStepComplete(activity, OFAppLogin.class));
    }

    @Test
    public void anAppLoginSessionExpiresAfterTheFeaturesInterval() throws Exception {
        VFAppLoginFeature feature = new VFAppLoginFeature();
        // check_session_interval is 2; below, a session started 3 hours ago counts as expired and
        // a new one does not.
        feature.initFeature(JSONHelper.parseItem("{\"token\": \"fapplogin\", \"feature_type\": \"app_login_addon\", \"actions\": [], \"widgets\": [], "
                + "\"extensions\": [], \"fields\": [{\"key\": \"check_session_interval\", \"value\": [{\"value\": 2}]}]}", VFFeatureItem.class));
        AppLoginAddon.Login(activity, results::add);
        signIn("demo@example.com", "demo-password");
        assertTrue(results.get(0));
        assertFalse(AppLoginStateHelper.isAppLoginSessionExpired(activity, feature));

        AppLoginStateHelper.setSessionStart(activity, System.currentTimeMillis() - 3 * 60 * 60 * 1000L);
        assertTrue(AppLoginStateHelper.isAppLoginSessionExpired(activity, feature));

        AppLoginAddon.Logout(activity);
        // Once logged out there is no session left, so it is not reported as expired.
        assertFalse(AppLoginStateHelper.isAppLoginSessionExpired(activity, feature));
    }
}
