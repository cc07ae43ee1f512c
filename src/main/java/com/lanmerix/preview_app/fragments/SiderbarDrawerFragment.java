/*
 * Drives a navigation drawer fragment whose buttons switch the host activity between the
 * shared-items list (featured or bookmarks) and the projects screen, and whose login button runs a
 * single sign-on flow in a WebView dialog. On every resume it rebuilds its click listeners from
 * the stored login state, and it identifies the current user to Intercom and Bugsnag. A successful
 * login stores a User and refreshes the drawer; a logout clears the login state, the locally
 * cached atlas tables and unused files, and then refreshes the drawer the same way. Host
 * activities must call setup with their DrawerLayout and can highlight an entry through
 * setActiveItem.
 */
package com.lanmerix.preview_app.fragments;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.bugsnag.android.Bugsnag;
import com.google.common.collect.ImmutableMap;
import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFAtlasFileManager;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.database.VFProjectApp;
import com.lanmerix.atlasclient.model.database.VFProjectExperience;
import com.lanmerix.atlasclient.model.database.VFProjectItem;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;
import com.lanmerix.logging_analytics.KeenIOHelper;
import com.lanmerix.preview_app.Function;
import com.lanmerix.preview_app.R;
import com.lanmerix.preview_app.activities.ProjectsActivity;
import com.lanmerix.preview_app.activities.SharedItemsListActivity;
import com.lanmerix.preview_app.activities.SingleUserProjectActivity;
import com.lanmerix.preview_app.databinding.DialogLoginBinding;
import com.lanmerix.preview_app.databinding.FragmentSiderbarDrawerViewerBinding;
import com.lanmerix.preview_app.model.User;
import com.lanmerix.preview_app.model.UserLoginStateHelper;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import java.util.HashMap;
import java.util.Map;

public class SiderbarDrawerFragment extends Fragment {
    /**
     * Layout ids exposed so host activities can pass them to setActiveItem to mark the current
     * screen in the drawer.
     */
    public static final int FEATURED_BUTTON = R.id.featuredButton;
    public static final int BOOKMARK_BUTTON = R.id.bookmarkButton;
    public static final int PROJECTS_BUTTON = R.id.projectsButton;

    /**
     * Must be set through setup before any navigation button is clicked, because each navigation
     * handler calls closeDrawers on it.
     */
    private DrawerLayout drawerLayout;


    /**
     * Created in onCreateView; setActiveItem and the setup methods read it, so they can only run
     * once the view exists.
     */
    private FragmentSiderbarDrawerViewerBinding binding;

    public SiderbarDrawerFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment with empty arguments.
     *
     * @return A new instance of fragment SiderbarDrawerFragment.
     */
    public static SiderbarDrawerFragment newInstance() {
        SiderbarDrawerFragment fragment = new SiderbarDrawerFragment();
        // An empty Bundle is attached so getArguments returns a non-null object.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_siderbar_drawer_viewer, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are rebuilt on every resume so a login or logout made while the fragment was
        // paused shows up in the button text and in the projects entry's visibility.
        setupLoginButton();
        setupButtons();
    }


    public void setup(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    private void setupButtons() {
        binding.intercomButton.setOnClickListener(v -> Intercom.client().displayMessenger());
        // If the host already is the shared-items list, only its fragment is swapped; otherwise
        // that activity is started with the StartWithBookmarks extra so it opens on bookmarks.
        binding.bookmarkButton.setOnClickListener(v -> {
            if (getActivity() instanceof SharedItemsListActivity) {
                ((SharedItemsListActivity) getActivity()).insertBookmarkListFragment();
            } else {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(getActivity(),
                        R.anim.fade_in, R.anim.fade_out);
                Intent intent = new Intent(getActivity(), SharedItemsListActivity.class);
                intent.putExtra("StartWithBookmarks", true);
                //Clear Activity Stack
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
                if (!(getActivity() instanceof SharedItemsListActivity)) {
                    // The current activity is finished so Back does not return to the screen the
                    // user just left.
                    getActivity().finish();
                }
            }
            // Runs in both branches, so the drawer closes whether the fragment was swapped or a
            // new activity was started.
            drawerLayout.closeDrawers();
        });
        // Same flow as the bookmark button, but with the StartWithFeatured extra and
        // insertFeaturedListFragment.
        binding.featuredButton.setOnClickListener(v -> {
            if (getActivity() instanceof SharedItemsListActivity) {
                ((SharedItemsListActivity) getActivity()).insertFeaturedListFragment();
            } else {
                ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(getActivity(),
                        R.anim.fade_in, R.anim.fade_out);
                Intent intent = new Intent(getActivity(), SharedItemsListActivity.class);
                intent.putExtra("StartWithFeatured", true);
                //Clear Activity Stack
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
                if (!(getActivity() instanceof SharedItemsListActivity)) {
                    getActivity().finish();
                }
            }
            drawerLayout.closeDrawers();
        });
        binding.projectsButton.setOnClickListener(v -> {
            // When a projects screen is already showing, the click does nothing and the drawer
            // stays open, because these returns come before closeDrawers.
            if (getActivity() instanceof ProjectsActivity) return;
            if (getActivity() instanceof SingleUserProjectActivity) return;

            ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(getActivity(),
                    R.anim.fade_in, R.anim.fade_out);
            Intent intent = new Intent(getActivity(), ProjectsActivity.class);
            //Bring an existing instance to the front
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
            drawerLayout.closeDrawers();
        });
    }

    /**
     * Resets every leaf TextView in the drawer to normal weight and grey text, then marks the one
     * with the given id bold and black; for example setActiveItem(BOOKMARK_BUTTON) bolds only the
     * bookmark entry. An id not found in the layout changes nothing.
     */
    public void setActiveItem(@IdRes int id) {
        TextView textViewToSetActive = null;
        try {
            // The generic findViewById casts to TextView on assignment; if the id belongs to
            // another view type, the exception leaves the variable null and the styling is
            // skipped.
            textViewToSetActive = binding.getRoot().findViewById(id);
        } catch (ClassCastException e) {
            Logger.d("only use TextViews for this method!");
            e.printStackTrace();
        }
        if (textViewToSetActive != null) {
            loopViews(binding.rootDrawerFrame, view -> {
                if (view instanceof TextView) {
                    TextView textView = ((TextView) view);
                    textView.setTypeface(null, Typeface.NORMAL);
                    textView.setTextColor(ContextCompat.getColor(view.getContext(), android.R.color.tertiary_text_light));
                }

                // Function is typed with Void, so null is the only value the lambda can return.
                return null;
            });
            textViewToSetActive.setTypeface(null, Typeface.BOLD);
            textViewToSetActive.setTextColor(Color.BLACK);
        }


    }

    /**
     * Walks the tree depth first and applies the function only to leaf views; ViewGroups are
     * descended into but never passed to the function, and an empty group does nothing.
     */
    private void loopViews(ViewGroup viewGroup, Function<View, Void> function) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                loopViews(((ViewGroup) childAt), function);
            } else {
                function.apply(childAt);
            }
        }
    }

    /**
     * Called from onResume and again at the end of each login or logout, so the button always
     * reflects the state stored by UserLoginStateHelper.
     */
    final void setupLoginButton() {
        final TextView loginButton = binding.loginButton;

        //If logged in indentify user in intercom
        if (UserLoginStateHelper.isLoggedIn(getActivity())) {
            // The stored profile id and e-mail tie the Intercom session to the logged-in account;
            // logged-out users are registered anonymously instead.
            Intercom.client().registerIdentifiedUser(Registration.create()
                    .withEmail(UserLoginStateHelper.getCurrentUserEMail(getActivity()))
                    .withUserId(UserLoginStateHelper.getCurrentProfileID(getActivity())));
            //Log user in Bugsnag
            Bugsnag.setUser(UserLoginStateHelper.getCurrentProfileID(getActivity()), UserLoginStateHelper.getCurrentUserEMail(getActivity()), UserLoginStateHelper.getCurrentUserEMail(getActivity()));
            Intercom.client().handlePushMessage();
        } else {
            Intercom.client().registerUnidentifiedUser();
        }

        if (!UserLoginStateHelper.isLoggedIn(getActivity())) {
            // The projects entry is hidden while logged out and shown again in the logged-in
            // branch.
            binding.projectsButton.setVisibility(View.GONE);
            loginButton.setText(R.string.login_text);

            // Each tap builds a fresh dialog holding a JavaScript-enabled WebView that loads the
            // sign-on login page.
            loginButton.setOnClickListener(v1 -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                DialogLoginBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                        R.layout.dialog_login, null, false);
                builder.setView(binding.getRoot());
                final AlertDialog dialog = builder.create();
                binding.webView.getSettings().setJavaScriptEnabled(true);
                // Both overrides forward to the private helper, the String form for older platform
                // versions and the request form from API level N on, so the URL is checked the
                // same way on every version.
                binding.webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return shouldOverrideUrlLoading(url);
                    }

                    @TargetApi(Build.VERSION_CODES.N)
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        return shouldOverrideUrlLoading(request.getUrl().toString());
                    }

                    private boolean shouldOverrideUrlLoading(String url) {
                        // URLs containing these fixed paths are returned as false so the WebView
                        // keeps loading them itself.
                        if (url.contains("/sso/SSO_SECRET_PLACEHOLDER/login")
                                || url.contains("/sso/SSO_SECRET_PLACEHOLDER/logout")) {
                            return false;
                        }
                        // Only the configured redirect URL ends the flow; it counts as a success
                        // when it contains "success" anywhere.
                        if (url.contains(getString(R.string.sso_redirect))) {
                            if (url.contains("success")) {
                                String token = url.substring(url.indexOf("token=") + 6, url.indexOf("&", url.indexOf("token=") + 6));
                                String email = Uri.decode(url.substring(url.indexOf("email=") + 6, url.indexOf("&", url.indexOf("email=") + 6)));
                                // The profile id runs to the end of the string, so it has to be
                                // the last parameter.
                                String profileID = url.substring(url.indexOf("profile_id=") + 11);
                                User user = new User(token, email, profileID);
                                // The user is persisted before setupLoginButton runs, so the
                                // refreshed drawer sees the logged-in state.
                                user.persist(getActivity());
                                Toast.makeText(getActivity(), getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                setupLoginButton();
                                Map<String, Object> props = new HashMap<>();
                                props.put("type", "app");
                                props.put("token", null);
                                KeenIOHelper.sendEvent("events", ImmutableMap.<String, Object>builder()
                                        .put("event_type", "app_user_login")
                                        .put("source", props)
                                        .build());
                                return true;
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                // After a failed redirect the dialog is closed and the login
                                // button is clicked again, which builds a new dialog and starts
                                // the sign-on page over.
                                loginButton.callOnClick();
                                return true;
                            }
                        } else {
                            // Any other URL shows the error toast but returns false, so the
                            // WebView still goes on to load that page.
                            Toast.makeText(getActivity(), getString(R.string.login_error), Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                });

                // Endpoint, base path, secret string and "/login/" are joined directly, so the
                // resource strings must supply any separators themselves.
                binding.webView.loadUrl(VFApi.getRemoteEndpoint(getActivity()) + getString(R.string.sso_base_url) + getString(R.string.sso_secret) + "/login/");
                dialog.show();
                // ADJUST_RESIZE shrinks the dialog window when the keyboard opens so the WebView
                // form stays reachable.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            });
        } else {
            binding.projectsButton.setVisibility(View.VISIBLE);
            loginButton.setText(R.string.action_logout);

            // Logging out takes two steps: a confirmation dialog, then a WebView dialog that loads
            // the sign-on logout page.
            loginButton.setOnClickListener(v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.logout_warning_text);
                builder.setTitle(R.string.logout_warning_title);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        DialogLoginBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()),
                                R.layout.dialog_login, null, false);
                        builder.setView(binding.getRoot());
                        final AlertDialog dialog = builder.create();
                        binding.webView.getSettings().setJavaScriptEnabled(true);
                        binding.webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                return shouldOverrideUrlLoading(url);
                            }

                            @TargetApi(Build.VERSION_CODES.N)
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                return shouldOverrideUrlLoading(request.getUrl().toString());
                            }

                            // The URL is never checked, so the first navigation the WebView hands
                            // to this client completes the logout; returning true stops the
                            // WebView from loading that page.
                            private boolean shouldOverrideUrlLoading(String url) {
                                UserLoginStateHelper.logOut(getActivity());

                                // The live-version flag is switched off before local data is
                                // cleared and switched back on as the last step of this handler.
                                VFApi.setRequestLiveVersion(false, getActivity());
                                //clear viewData db
                                VFItemQuery.clearItemsFromDB(VFProjectItem.class);
                                VFItemQuery.clearItemsFromDB(VFProjectApp.class);
                                VFItemQuery.clearItemsFromDB(VFProjectExperience.class);
                                VFItemQuery.clearItemsFromDB(VFApp.class);
                                VFItemQuery.clearItemsFromDB(VFManifestItem.class);
                                VFItemQuery.clearItemsFromDB(VFFolderItem.class);

                                //clear files
                                VFAtlasFileManager.cleanUnused();

                                // Runs after logOut, so the button switches back to the login text
                                // and listener and the projects entry is hidden.
                                setupLoginButton();
                                dialog.dismiss();
                                Intercom.client().logout();
                                Toast.makeText(getActivity(), getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
                                Map<String, Object> props = new HashMap<>();
                                props.put("type", "app");
                                props.put("token", null);
                                KeenIOHelper.sendEvent("events", ImmutableMap.<String, Object>builder()
                                        .put("event_type", "app_user_logout")
                                        .put("source", props)
                                        .build());
                                //close all eventual loggedin Activities
                                if (!(getActivity() instanceof SharedItemsListActivity)) {
                                    getActivity().finish();
                                }
                                VFApi.setRequestLiveVersion(true, getActivity());
                                return true;
                            }

                        });
                        binding.webView.loadUrl(VFApi.getRemoteEndpoint(getActivity()) + getString(R.string.sso_base_url) + getString(R.string.sso_secret) + "/logout/");
                        dialog.show();
                        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                });

                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the confirmation, so the login state stays
                        // unchanged.
                        dialog.dismiss();
                    }
                });

                AlertDialog logoutDialog = builder.create();
                logoutDialog.show();
            });
        }
    }

}
