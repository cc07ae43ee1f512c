/*
 * Builds the whole browser screen in code from the ManualInAppBrowserConfig passed in the starting
 * intent, with no layout file. A vertical LinearLayout stacks the bar, the progress bar and the
 * web view, and the web view's client shows the progress bar when a page starts and hides it when
 * it finishes.
 */
package com.lanmerix.inappbrowser.activity;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmerix.inappbrowser.ManualInAppBrowserConfig;
import com.lanmerix.inappbrowser.TouchyWebView;

/**
 * In-app browser: a bar with the config's title and a close button above the page, with a
 * progress bar while a page loads. Links open inside it.
 */
public class WebViewActivity extends AppCompatActivity {

    public static final String EXTRA_IN_APP_BROWSER_CONFIG = "EXTRA_IN_APP_BROWSER_CONFIG";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every step below reads the config, so the starting intent must carry it under this key.
        ManualInAppBrowserConfig config = getIntent().getParcelableExtra(EXTRA_IN_APP_BROWSER_CONFIG);
        // 56 dp converted to pixels for the screen's density, used both as the bar's height and as
        // the close button's square size; at a density of 2.0 it is 112 px.
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(config.getBarColor());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView close = new TextView(this);
        close.setText("\u2715");
        close.setTextColor(config.getTitleColor());
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(v -> finish());
        bar.addView(close, barHeight, barHeight);
        TextView title = new TextView(this);
        title.setText(config.getTitle());
        title.setTextColor(config.getTitleColor());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Width 0 with weight 1 lets the title take all of the bar's width left after the close
        // button.
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, LinearLayout.LayoutParams.MATCH_PARENT, barHeight);

        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // Indeterminate, so it animates without progress values; the tint list recolours that
        // animation in the config's progress colour.
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(config.getProgressColor()));
        root.addView(progressBar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TouchyWebView webView = new TouchyWebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        // Height 0 with weight 1 gives the page all the height left under the bar and the progress
        // bar.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        webView.loadUrl(config.getUrl());
    }
}
