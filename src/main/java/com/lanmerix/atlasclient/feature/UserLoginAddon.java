/*
 * Shows the app's sign-in page in a WebView inside an AlertDialog. It reads the result from the
 * redirect URL the page navigates to, stores the returned values through VFApi and reports the
 * outcome to a caller-supplied receiver. Login builds the dialog, starts loading the page and
 * returns at once; the result arrives later in shouldOverrideUrlLoading, which dismisses the
 * dialog and calls the receiver. Logout blanks the same four values a successful login stores, and
 * both send an analytics event tagged with the app token.
 */
package com.lanmerix.atlasclient.feature;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.common.collect.ImmutableMap;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.logging_analytics.KeenIOHelper;

import java.net.URLDecoder;
import java.util.Objects;
import java.util.UUID;

public class UserLoginAddon extends VFFeature {
    /**
     * Receives the parsed status; it stays false when parsing fails before the status parameter is
     * read.
     */
    public interface LoginResultReceiver {
        void onLoginResult(boolean loginSuccess);
    }

    // The sign-in host; a content server set in place of the default endpoint serves the page itself.
    private static final String LOGIN_HOST = "https://sso.login-portal.example/";
    //URL parameters: appToken, sessionId, Channel (live | draft)
    @SuppressWarnings("SpellCheckingInspection")
    private static final String LOGIN_URL = "app/<appToken>/login?session_id=<sessionid>&channel=<channel>&device_name=<devicename>";

    public UserLoginAddon() {

    }

    @Override
    protected void mapFeatureFields() {
        // Nothing
    }

    @Override
    public void startFeature(Activity activ) {
        // Nothing
    }

    @Override
    public void startFeature(Activity activ, boolean hasStarted) {
        startFeature(activ);
    }

    private static String generateUUID() {
        return UUID.randomUUID().toString();
    }

    public static void Login(final Context context, LoginResultReceiver callback) {
        // Two 36-character UUID strings are joined and then cut to 24 characters, so the result
        // comes wholly from the first UUID, e.g. "123e4567-e89b-12d3-a456-" including its fourth
        // hyphen.
        String sessionId = generateUUID()+generateUUID();
        sessionId = sessionId.substring(0,24);
        final String finalSessionId = sessionId;

        // A one-element array lets the anonymous client and the dismiss listener reach a dialog
        // that is only created after the WebView is set up.
        AlertDialog[] dialog = new AlertDialog[1];

        FrameLayout container = new FrameLayout(context);
        // The hidden EditText gives the dialog a view that accepts text input, so AlertDialog does
        // not flag its window to keep the soft keyboard away from the page's form fields.
        EditText focusHolder = new EditText(context);
        container.addView(focusHolder);
        focusHolder.setVisibility(View.INVISIBLE);

        final ProgressBar progressBar = new ProgressBar(context);
        container.addView(progressBar);
        progressBar.setIndeterminate(true);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        ((FrameLayout.LayoutParams) progressBar.getLayoutParams()).gravity = Gravity.CENTER;
        // 16 dp in pixels: the spinner gets 16 dp at the sides and 64 dp above and below, e.g. 48
        // px and 192 px at density 3.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        ((FrameLayout.LayoutParams) progressBar.getLayoutParams()).setMargins(margin, 4 * margin, margin, 4 * margin);
        
        WebView webView = new WebView(context);
        //noinspection SuspiciousNameCombination
        webView.setMinimumHeight((int) (context.getResources().getDisplayMetrics().heightPixels / 2f));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.invalidate();
                view.requestLayout();
                // The keyboard is forced open only on the sign-in page itself.
                if (url.contains("sso.login-portal.example/app/")) {
                    InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager != null)
                        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
                super.onPageFinished(view, url);
            }

            @SuppressWarnings("SpellCheckingInspection")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("?token=")) {
                    boolean status = false;
                    try {
                        String token = url.substring(url.indexOf("token=")+6, url.indexOf("&", url.indexOf("token=")+6));
                        String email = URLDecoder.decode(url.substring(url.indexOf("email=")+6, url.indexOf("&", url.indexOf("email=")+6)));
                        status = (url.substring(url.indexOf("status=")+7, url.indexOf("&", url.indexOf("status=")+7)).equals("success"));
                        // user_token is read to the end of the URL, so it has to be the last
                        // parameter.
                        String userToken = url.substring(url.indexOf("user_token=")+11);

                        // Values are stored and the event sent only on success; otherwise earlier
                        // stored values stay as they were.
                        if (status) {
                            VFApi.setLoginAddonSessionToken(webView.getContext(), finalSessionId);
                            VFApi.setLoginAddonAuthToken(webView.getContext(), token);
                            VFApi.setLoginAddonEmail(webView.getContext(), email);
                            VFApi.setLoginAddonUserToken(webView.getContext(), userToken);

                            KeenIOHelper.sendEvent("events", ImmutableMap.builder()
                                    .put("event_type", "app_user_login")
                                    .put("source", ImmutableMap.builder()
                                            .put("type", "app")
                                            .put("token", VFApi.getAppToken(context))
                                            .build())
                                    .build());
                        }
                    } catch (Exception e) {
                        Toast.makeText(webView.getContext(), "An unknown error occurred", Toast.LENGTH_SHORT).show();
                    }
                    // The callback runs after dismissal for success, failure and parse errors
                    // alike.
                    if (dialog[0] != null)
                        dialog[0].dismiss();
                    callback.onLoginResult(status);
                    return false;
                } else {
                    view.loadUrl(url);
                    return false;
                }
            }
        });
        String endpoint = VFApi.getRemoteEndpoint(context);
        // After the placeholders are filled, the whole URL, app token and session id included, is
        // lowercased and spaces become underscores, e.g. "Google" and "Pixel 7" give
        // device_name=google-pixel_7.
        webView.loadUrl(
                ((endpoint.equals(VFApi.VFAPI_ENDPOINT_DEFAULT) ? LOGIN_HOST : endpoint) + LOGIN_URL).replace("<appToken>", VFApi.getAppToken(context)).replace("<sessionid>", sessionId)
                        .replace("<channel>", (VFApi.getRequestLiveVersion(context) ? "live" : "draft"))
                        .replace("<devicename>", Build.MANUFACTURER + "-" + Build.MODEL)
                        .toLowerCase().replace(" ", "_")
        );
        // Added last, so the WebView is stacked above the spinner in the FrameLayout.
        container.addView(webView);

        dialog[0] = new AlertDialog.Builder(context).setView(container).create();
        dialog[0].show();
        // Cancelling also dismisses, so the dismiss listener alone hides the keyboard. With no
        // focused view in the dialog, the container's window token is used.
        dialog[0].setOnDismissListener(di -> {
            InputMethodManager inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focused = dialog[0].getCurrentFocus();
            inputManager.hideSoftInputFromWindow((focused != null ? focused : container).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        });
        // ADJUST_RESIZE shrinks the dialog window when the keyboard opens, keeping the form in
        // view.
        Objects.requireNonNull(dialog[0].getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Blanks the four stored login values and sends a logout event without checking whether anyone
     * was signed in.
     */
    public static void Logout(Context context) {
        VFApi.setLoginAddonSessionToken(context, "");
        VFApi.setLoginAddonAuthToken(context, "");
        VFApi.setLoginAddonEmail(context, "");
        VFApi.setLoginAddonUserToken(context, "");
        KeenIOHelper.sendEvent("events", ImmutableMap.builder()
                .put("event_type", "app_user_logout")
                .put("source", ImmutableMap.builder()
                        .put("type", "app")
                        .put("token", VFApi.getAppToken(context))
                        .build())
                .build());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only superclass state is parcelled; the Parcel constructor reads it back the same way.
        super.writeToParcel(dest, flags);
    }

    protected UserLoginAddon(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<UserLoginAddon> CREATOR = new Parcelable.Creator<UserLoginAddon>() {
        public UserLoginAddon createFromParcel(Parcel source) {
            return new UserLoginAddon(source);
        }

        public UserLoginAddon[] newArray(int size) {
            return new UserLoginAddon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
