/*
 * Shows a full-screen dialog, built in code, with a title, a VideoView with media controls and an
 * optional action button. The static dialog field is shared between showVideoDialog and
 * dismissDialog, and each show first closes the previous dialog. A local token is played at once
 * from its file; for a stream, the content URL is resolved on a background thread and playback is
 * posted back to the main thread.
 */
package com.lanmerix.videoviewer;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.utils.VFPathUtil;

import java.io.File;

/**
 * The video popup of VFVideoAction, which reaches it by reflection: a title, the video of a
 * manifest token (its file, or for a streamed item the stream URL the server gives for it), and a
 * button when the action chains another one. One popup is open at a time.
 */
public class VideoDialog {

    /**
     * The dialog currently on screen, or null; being static, it is shared by every caller in the
     * process.
     */
    private static Dialog dialog;

    public static void showVideoDialog(Context context, String videoToken, String title, String buttonTitle,
                                       View.OnClickListener listener, Boolean autoPlay, Boolean isStream) {
        dismissDialog();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        content.addView(titleView);
        VideoView videoView = new VideoView(context);
        videoView.setMediaController(new MediaController(context));
        // Height 0 with weight 1 gives the video all the vertical space the title and button
        // leave.
        content.addView(videoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The button is added only when there is a listener; buttonTitle is then ignored.
        if (listener != null) {
            Button button = new Button(context);
            button.setText(buttonTitle);
            button.setOnClickListener(listener);
            content.addView(button);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();

        // Both Boolean arguments are unboxed, isStream here and autoPlay in play, so a null for
        // either throws NullPointerException.
        if (isStream) {
            // The manifest lookup runs on the calling thread; only the stream URL resolution below
            // runs on the worker thread.
            VFManifestItem item = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(context), videoToken);
            String contentUrl = item.getContentUrl();
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                String streamUrl = VFEasyAtlas.getStreamURLFromVideoURL(context, contentUrl);
                // VideoView must be touched on the main thread, so the resolved URL is posted back
                // through a main-looper Handler; by then the dialog may already have been
                // dismissed.
                main.post(() -> play(videoView, Uri.parse(streamUrl), autoPlay));
            }).start();
        } else {
            // Non-stream videos play from the local file path the token maps to.
            play(videoView, Uri.fromFile(new File(VFPathUtil.imagePathFromToken(videoToken))), autoPlay);
        }
    }

    private static void play(VideoView videoView, Uri uri, Boolean autoPlay) {
        videoView.setVideoURI(uri);
        if (autoPlay) {
            videoView.start();
        }
    }

    /**
     * Does nothing when no dialog is open; clearing the field means a second call is a no-op.
     */
    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
