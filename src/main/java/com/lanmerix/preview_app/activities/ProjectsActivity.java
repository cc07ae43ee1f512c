/*
 * Shows the signed-in user's projects in a list inside a drawer layout, loading them through
 * VFEasyAtlas.updateUserProjects with the current login token. onCreate sets up the toolbar, the
 * drawer toggle and the sidebar fragment, then starts a first load. If that load fails, it runs
 * the swipe-refresh listener from code; the listener does the same fetch but also reports errors
 * and stops the spinner. onResume highlights the projects entry in the sidebar and closes the
 * screen once the user is logged out. The camera-permission result opens QRCodeScannerActivity.
 */
package com.lanmerix.preview_app.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.TransitionInflater;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.preview_app.R;
import com.lanmerix.preview_app.Utils.Utils;
import com.lanmerix.preview_app.adapter.ProjectsAdapter;
import com.lanmerix.preview_app.databinding.ActivityProjectsBinding;
import com.lanmerix.preview_app.fragments.SiderbarDrawerFragment;
import com.lanmerix.preview_app.model.UserLoginStateHelper;

/**
 * Keeps the binding and adapter in fields because the fetch callbacks capture the activity and
 * update the list and empty-state text after onCreate has returned.
 */
public class ProjectsActivity extends AppCompatActivity {
    private ActivityProjectsBinding binding;
    private ProjectsAdapter adapter;

    protected ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_projects);

        // Tablets are locked to landscape and every other device to portrait, so the layout only
        // ever shows in one orientation per device class.
        if (VFDeviceUtil.isTablet()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setSupportActionBar(this.binding.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setTitle(R.string.side_menu_item_name_projects);

        // The toggle is registered as a drawer listener so it tracks drawer slides, and syncState
        // makes its indicator match the drawer's current open or closed state.
        toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {};
        binding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // The cast expects the fragment at sidebar_drawer to be a SiderbarDrawerFragment; setup
        // hands it this screen's drawer layout.
        SiderbarDrawerFragment drawerFragment = (SiderbarDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.sidebar_drawer);
        drawerFragment.setup(binding.drawerLayout);

        // The light status-bar flag needs API 23. setStatusBarColor only takes effect once the
        // translucent flag is cleared and the flag for drawing system-bar backgrounds is set.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimary));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The toolbar and both system-bar backgrounds are left out of the fade, so only the
        // content fades on enter and exit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fade fade = (Fade) TransitionInflater.from(this).inflateTransition(R.transition.window_fade);
            fade.excludeTarget(this.binding.toolbar, true);
            fade.excludeTarget(android.R.id.statusBarBackground, true);
            fade.excludeTarget(android.R.id.navigationBarBackground, true);
            getWindow().setEnterTransition(fade);
            getWindow().setExitTransition(fade);
        }

        // The adapter starts without projects, which is why the refresh error path checks
        // getProjects for null as well as empty.
        this.adapter = new ProjectsAdapter(null);
        this.binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        this.binding.recycler.setAdapter(adapter);

        final ProjectsActivity activity = this;

        // Refresh path: on success the list is replaced and the empty text hidden. On any failure
        // except FAILURE_CONTENT_FROM_DB a toast appears, and the empty text is shown only if
        // nothing is loaded yet, so a failed refresh keeps an earlier list on screen.
        SwipeRefreshLayout.OnRefreshListener refreshListener = () ->
                VFEasyAtlas.updateUserProjects(activity, UserLoginStateHelper.getCurrentLoginToken(this),
                        (projects, code) -> {
                            if (VFEasyAtlas.SUCCESS(code)) {
                                activity.adapter.setProjects(projects);
                                activity.binding.noItemAvailableTextView.setVisibility(View.GONE);
                            } else {
                                if (code != VFEasyAtlas.FAILURE_CONTENT_FROM_DB) {
                                    Toast.makeText(activity, getString(R.string.refresh_text_error), Toast.LENGTH_SHORT).show();

                                    if (activity.adapter.getProjects() == null || activity.adapter.getProjects().isEmpty()) {
                                        activity.binding.noItemAvailableTextView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            // The spinner is stopped only for codes that FROM_DB does not flag, so
                            // a database-sourced callback leaves it running.
                            if (!VFEasyAtlas.FROM_DB(code)) {
                                activity.binding.swipeRefreshLayout.setRefreshing(false);
                            }

                            return true;
                        });

        this.binding.swipeRefreshLayout.setOnRefreshListener(refreshListener);

        // First load: any failure shows the empty text at once and then hands over to the refresh
        // listener for a retry.
        VFEasyAtlas.updateUserProjects(this, UserLoginStateHelper.getCurrentLoginToken(this),
                (projects, code) -> {
                    if (VFEasyAtlas.SUCCESS(code)) {
                        activity.adapter.setProjects(projects);
                        activity.binding.noItemAvailableTextView.setVisibility(View.GONE);
                    } else {
                        activity.binding.noItemAvailableTextView.setVisibility(View.VISIBLE);

                        // setRefreshing(true) only shows the spinner and does not call the
                        // listener, so onRefresh is invoked explicitly. Posting the call defers it
                        // until the layout has processed its pending work.
                        activity.binding.swipeRefreshLayout.post(() -> {
                            activity.binding.swipeRefreshLayout.setRefreshing(true);
                            refreshListener.onRefresh();
                        });
                    }

                    return false;
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SiderbarDrawerFragment drawerFragment = (SiderbarDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.sidebar_drawer);
        drawerFragment.setActiveItem(R.id.projectsButton);

        // This check runs on every resume, so coming back to this screen after a logout closes it.
        if (!UserLoginStateHelper.isLoggedIn(this)) {
            this.finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.basic_viewer_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_scan:
                Utils.onActionAddItemClicked(this, item);
                return true;
            case android.R.id.home:
                // The home button opens the drawer instead of navigating up.
                binding.drawerLayout.openDrawer(Gravity.START);
                return true;
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case Utils.ZBAR_CAMERA_PERMISSION:
                // An empty grantResults array means the request was interrupted, and it is treated
                // like a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, QRCodeScannerActivity.class);
                    this.startActivityForResult(intent, 2000);
                } else {
                    Toast.makeText(this, "Please grant camera permission to use the QR Scanner", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the screen when the drawer is already
        // closed.
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }
}
