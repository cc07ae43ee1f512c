/*
 * Stand-in for BetterVideoPlayer (not served): a small player over the platform's VideoView
 * (MediaPlayer). It plays the given source, starts it once prepared when auto play is on, and
 * reports preparing, prepared, start, pause, completion and errors to its callback.
 */
package com.halilibo.bettervideoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class BetterVideoPlayer extends FrameLayout {

    private final VideoView videoView;
    private BetterVideoCallback callback;
    private boolean autoPlay;

    public BetterVideoPlayer(Context context) {
        this(context, null);
    }

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(mp -> {
            if (callback != null) callback.onPrepared(this);
            if (autoPlay) start();
        });
        videoView.setOnCompletionListener(mp -> {
            if (callback != null) callback.onCompletion(this);
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            if (callback != null) callback.onError(this, new Exception("MediaPlayer error " + what + ", " + extra));
            return true;
        });
    }

    public void setCallback(BetterVideoCallback callback) {
        this.callback = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setSource(Uri source) {
        if (callback != null) callback.onPreparing(this);
        videoView.setVideoURI(source);
    }

    private void start() {
        videoView.start();
        if (callback != null) callback.onStarted(this);
    }

    public void pause() {
        videoView.pause();
        if (callback != null) callback.onPaused(this);
    }
}
