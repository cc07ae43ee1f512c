/*
 * Drives the home screen's drawer under Robolectric against a local content server. Clicking the
 * login button opens a dialog whose web view is pointed at a sign-in page. The test plays the
 * browser's part: it fetches that page over HTTP itself and hands the redirect it gets back to the
 * web view's client. Each test gets a fresh server and home activity, and the server is stopped
 * afterwards. Sign-in state is read back through UserLoginStateHelper, and the projects button,
 * login label and support-chat toast are checked to follow it.
 */
package com.lanmerix.preview_app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanmerix.atlasclient.ContentServerFixture;
import com.lanmerix.preview_app.R;
import com.lanmerix.preview_app.ViewerTestSupport;
import com.lanmerix.preview_app.activities.SharedItemsListActivity;
import com.lanmerix.preview_app.model.UserLoginStateHelper;
import com.lanmerix.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The drawer: sign-in and sign-out through the SSO pages, and the support chat. */
@RunWith(RobolectricTestRunner.class)
public class SiderbarDrawerFragmentTest {
    /**
     * The Robolectric application, the same context the login state is stored under and string
     * resources are resolved against.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private ContentServer server;
    private SharedItemsListActivity home;

    @Before
    public void start() throws Exception {
        // A new server per test; the @After method stops it, so no server outlives its test.
        server = ViewerTestSupport.startServer();
        // setup() drives the activity through create, start and resume, so the drawer's buttons
        // exist before any test clicks them.
        home = Robolectric.buildActivity(SharedItemsListActivity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        ContentServerFixture.stop(server);
    }

    /** The SSO page the login dialog's web view was sent to, and its client. */
    private WebView loginWebView() {
        // getLatestDialog returns the most recently shown dialog, so this is only called right
        // after the step that opened the web dialog; in the sign-out test the confirmation dialog
        // comes first and is dismissed before this runs.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.webView);
    }

    /**
     * Loads the page as the web view would, sending the form when one is given (as its user fills
     * it in); the page's answer is a redirect, whose address is returned.
     */
    private static String redirectOf(String page, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        // Redirects are not followed so the 302 itself and its Location header reach the caller;
        // following them would return the target page instead.
        connection.setInstanceFollowRedirects(false);
        // With form null the page is fetched with a plain GET, as in the sign-out step.
        if (form != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any other status fails here, so a page that answers with content instead of a redirect
        // is caught before Location is read.
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    private void signIn(String password) throws Exception {
        // The same button serves as login when signed out and as logout when signed in.
        home.findViewById(R.id.loginButton).performClick();
        WebView web = loginWebView();
        String page = shadowOf(web).getLastLoadedUrl();
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client must let the sign-in page itself load in the web view; only the address the
        // form redirects to is taken over.
        assertFalse("the sign-in page itself loads", client.shouldOverrideUrlLoading(web, page));
        // %40 is the URL encoding of @ in the email field. A wrong password also ends in a
        // redirect that the client intercepts; the test checks the toast it leads to.
        assertTrue(client.shouldOverrideUrlLoading(web, redirectOf(page, "email=demo%40example.com&password=" + password)));
        // Runs the work the client posted to the main looper, such as storing the login and
        // updating the drawer, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void signInKeepsTheServersTokenAndSignOutDropsIt() throws Exception {
        View projects = home.findViewById(R.id.projectsButton);
        // While signed out the projects button is hidden.
        assertEquals(View.GONE, projects.getVisibility());

        // A wrong password shows the login error toast and leaves nobody signed in.
        signIn("wrong-password");
        assertEquals(context.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
        assertFalse(UserLoginStateHelper.isLoggedIn(context));

        signIn("demo-password");
        // Token, email and profile ID come from the server's answer for the demo account and are
        // read back from stored state.
        assertEquals("demo-login-token", UserLoginStateHelper.getCurrentLoginToken(context));
        assertEquals("demo@example.com", UserLoginStateHelper.getCurrentUserEMail(context));
        assertEquals("77", UserLoginStateHelper.getCurrentProfileID(context));
        assertEquals(View.VISIBLE, projects.getVisibility());
        TextView login = home.findViewById(R.id.loginButton);
        assertEquals(context.getString(R.string.action_logout), login.getText().toString());

        // While signed in, the click first asks for confirmation; its positive button starts
        // sign-out.
        login.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        WebView web = loginWebView();
        // Sign-out loads the server's logout page in the same kind of web dialog.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/logout/"));
        // That page redirects on a plain GET; the client taking over the redirect clears the
        // stored login and resets the drawer.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirectOf(shadowOf(web).getLastLoadedUrl(), null)));
        assertFalse(UserLoginStateHelper.isLoggedIn(context));
        assertEquals(View.GONE, projects.getVisibility());
        assertEquals(context.getString(R.string.login_text), login.getText().toString());
    }

    @Test
    public void theSupportChatOpensForTheSignedInUser() throws Exception {
        home.findViewById(R.id.intercomButton).performClick();
        // Signed out, the chat opens as guest; after sign-in it names the signed-in user's email.
        assertEquals("Support chat (guest)", ShadowToast.getTextOfLatestToast());

        signIn("demo-password");
        home.findViewById(R.id.intercomButton).performClick();
        assertEquals("Support chat (demo@example.com)", ShadowToast.getTextOfLatestToast());
    }
}
