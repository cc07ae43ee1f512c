/*
 * Hosts the update screen. It styles the status bar, inflates the layout and, on first creation
 * only, adds either the APK update fragment or the content update fragment depending on the
 * "ApkUpdate" extra. While VFCMSOnDemandDownloadActivity has the on-demand flag set, it finishes
 * at once instead. Back is ignored until setDownloadIsError(true) is called.
 */
package com.lanmerix.atlasclient.cms;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.fragments.VFCMSApkUpdateFragment;
import com.lanmerix.atlasclient.fragments.VFCMSUpdateFragment;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityAtlasStartingBinding;

@SuppressWarnings("WeakerAccess")
public class VFCMSUpdaterActivity extends AppCompatActivity {

    ActivityAtlasStartingBinding binding = null;
    /**
     * Only when this is true does Back close the screen.
     */
    boolean download_is_error = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // Dark status bar icons need API 23, so newer devices get a white bar with
            // light-status-bar icons and API 21–22 get an opaque grey bar.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                View decor = getWindow().getDecorView();
                window.setStatusBarColor(Color.WHITE);
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

                window.setStatusBarColor(0xFFCCCCCC);
            }
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_atlas_starting);

        // After recreation the fragment manager restores the existing fragment, so adding again
        // would stack a second one.
        if (savedInstanceState == null) startUpdate();
    }

    public void startUpdate() {
        // The on-demand flag is set by VFCMSOnDemandDownloadActivity and cleared on success or
        // error; while it is set, no update fragment is shown.
        if(VFDownloadService.isDownloadOnDemand()) {
            finish();
        } else {
            boolean isApkUpdate = getIntent().getBooleanExtra("ApkUpdate", false);
            if (isApkUpdate) {
                VFCMSApkUpdateFragment startFrag = new VFCMSApkUpdateFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                        .add(R.id.rootFrameLayout, startFrag)
                        .commit();
            }
            else {
                VFCMSUpdateFragment startFrag = new VFCMSUpdateFragment();
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                        .add(R.id.rootFrameLayout, startFrag)
                        .commit();
            }
        }
    }

    public void setDownloadIsError(boolean download_is_error) {
        this.download_is_error = download_is_error;
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed unless a download error has been flagged.
        if(download_is_error) {
            super.onBackPressed();
        }
    }
}
