/*
 * Plays one video described by a VFVideoFeature passed in the launching intent, either from a
 * local file or from a stream URL that is resolved in the background. onCreate reads the config
 * and the player view, then setupViews looks up the manifest item, picks the file or stream path,
 * shows offline or mobile-data warnings, and applies the status bar and orientation settings. The
 * stream task is kept in a field so onDestroy can cancel it, and onStop pauses playback. The
 * analytics methods report the config, a title and a fixed feature name.
 */
package com.lanmerix.videoviewer.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.halilibo.bettervideoplayer.BetterVideoCallback;
import com.halilibo.bettervideoplayer.BetterVideoPlayer;
import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.cms.VFPageBaseActivity;
import com.lanmerix.atlasclient.feature.VFAppStyleFeature;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.utils.VFHumanReadableFilesizeConverter;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.logging_analytics.VFIAnalyticsScreen;
import com.lanmerix.videoviewer.config.VFVideoFeature;

import java.io.File;

public class VFVideoActivity extends VFPageBaseActivity implements BetterVideoCallback, VFIAnalyticsScreen {
    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";
    VFVideoFeature config;
    BetterVideoPlayer player;
    AsyncTask<Void, Void, String> streamTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_viewer);
        // setupViews dereferences config right away, so the intent must carry a VFVideoFeature
        // under this key.
        config = getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);
        player = findViewById(R.id.player);
        setupViews();
    }

    @SuppressLint("StaticFieldLeak")
    public void setupViews(){
        String filepath=config.getVideoModel().getAbsoluteFilePath();
        File f = new File(filepath);

        // Callback and auto-play are configured before either branch below assigns a source.
        player.setCallback(this);
        player.setAutoPlay(true);
        String videoToken = config.getVideoModel().getFileToken();
        // Without a token, the file name serves as the manifest key
        if(videoToken == null) {
            // Takes the last path segment, for example "/data/videos/intro.mp4" gives "intro.mp4".
            String[] videoURI = config.getVideoModel().getAbsoluteFilePath().split("/");
            videoToken = videoURI[videoURI.length - 1];
        }
        final VFManifestItem videoItem = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(this), videoToken);
        // Returning here also skips the background colour, status bar and orientation steps at the
        // end of this method.
        if(videoItem == null){
            Toast.makeText(this, VFStringUtil.getString(this, "video_player_streaming_error", R.string.errorLoadingVideo), Toast.LENGTH_SHORT).show();
            return;
        }
        if(!videoItem.isStream()) {
            player.setSource(Uri.fromFile(f));
            Logger.v("Playing Video from file");
        }else {
            Logger.v("WebStreaming Video");
            // With no network the stream is not resolved at all and the dialog is the only
            // feedback.
            if(!isNetworkAvailable()){
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(VFStringUtil.getString(this, "video_player_streaming_no_video", R.string.errorNoInternetVideoStream));
                    builder.setPositiveButton(VFStringUtil.getString(this, "load_feature_device_cannot_launch_3d_alert_button", android.R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
            }
            else if(videoItem != null) {
                ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Warn about the download size when not on Wi-Fi
                if (mWifi == null || !mWifi.isConnected()) {
                    // The warning includes the manifest file size converted by bytesToHuman into a
                    // readable unit.
                    Toast.makeText(this, VFStringUtil.getString(this, "video_player_streaming_warning", R.string.videoStreamWarning, VFHumanReadableFilesizeConverter.bytesToHuman(videoItem.getFileSize())), Toast.LENGTH_SHORT).show();
                }
                // The content URL is converted to a playable stream URL off the main thread;
                // onPostExecute runs on the main thread, where the player's source can be set.
                streamTask = new AsyncTask<Void, Void, String>(){
                    @Override
                    protected String doInBackground(Void... voids) {
                        String vUrl = videoItem.getContentUrl();
                        return VFEasyAtlas.getStreamURLFromVideoURL(VFVideoActivity.this, vUrl);
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        super.onPostExecute(s);
                        player.setSource(Uri.parse(s));
                    }
                }.execute();
            }else{
                Toast.makeText(this, VFStringUtil.getString(this, "video_player_streaming_error", R.string.errorLoadingVideo), Toast.LENGTH_SHORT).show();
            }
        }
        final int black = 0xFF000000;
        player.setBackgroundColor(black);
        // The value "app_default" leaves the app-wide status bar untouched; any other value is
        // passed to the style feature.
        if(!config.getStatusBar().equals("app_default"))
        VFAppStyleFeature.handleStatusbar(this, config.getStatusBar());
        // Orientation follows the same rule: only values other than "app_default" override the app
        // setting.
        if(!config.getScreenOrientation().equals("app_default"))
        VFAppStyleFeature.handleOrientation(this, config.getScreenOrientation());
    }

    @Override
    protected void onStop(){
        // Pausing on stop keeps the video from playing while the activity is not visible.
        player.pause();
        super.onStop();
    }

    @Override
    protected void onDestroy(){
        // The task exists only when the streaming branch ran; cancelling it with interruption
        // stops a pending URL lookup from setting a source on a destroyed activity.
        if(streamTask != null)
            streamTask.cancel(true);
        super.onDestroy();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Counts the network as available as soon as the system reports an active one.
        return activeNetworkInfo != null;
    }

    /**
     * The player callbacks from here through onToggleControls are required by BetterVideoCallback
     * and take no action.
     */
    @Override
    public void onStarted(BetterVideoPlayer betterVideoPlayer) {

    }

    @Override
    public void onPaused(BetterVideoPlayer betterVideoPlayer) {

    }

    @Override
    public void onPreparing(BetterVideoPlayer betterVideoPlayer) {

    }

    @Override
    public void onPrepared(BetterVideoPlayer betterVideoPlayer) {

    }

    @Override
    public void onBuffering(int i) {

    }

    @Override
    public void onError(BetterVideoPlayer betterVideoPlayer, Exception e) {

    }

    @Override
    public void onCompletion(BetterVideoPlayer betterVideoPlayer) {

    }

    @Override
    public void onToggleControls(BetterVideoPlayer betterVideoPlayer, boolean b) {

    }

    @Override
    public Object getFeature() {
        return config;
    }

    @Override
    public String getScreenTitle() {
        // Null config, null title and the literal text "null" all yield an empty screen title.
        if(config == null || config.getTitle() == null || config.getTitle().equals("null"))
            return "";
        return config.getTitle();
    }

    @Override
    public String getAppTitle() {
        // Any exception while loading the app record, such as a missing app, yields an empty
        // title.
        try{
            return VFAppQuery.getApp(VFApi.getAppToken(this)).getTitle();
        }catch (Exception e){
            return "";
        }
    }

    @Override
    public String getFeatureName() {
        return "Movie Player";
    }
}
