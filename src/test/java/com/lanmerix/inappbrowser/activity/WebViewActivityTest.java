/*
 * One Robolectric test starts WebViewActivity with a ManualInAppBrowserConfig extra. It checks
 * that the title bar shows the configured title and colour, that the web view loads the configured
 * URL, and that the bar's first button finishes the activity.
 */
package com.lanmerix.inappbrowser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanmerix.inappbrowser.ManualInAppBrowserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsTheConfiguredPageUnderItsTitleAndCloses() {
        // The activity reads its config from the "EXTRA_IN_APP_BROWSER_CONFIG" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("EXTRA_IN_APP_BROWSER_CONFIG",
                new ManualInAppBrowserConfig("https://shop.example/chair", "Chair", Color.WHITE, Color.BLUE, Color.BLUE));
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        // The layout root holds the bar as child 0 and the WebView as child 2; inside the bar the
        // title is child 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup bar = (ViewGroup) root.getChildAt(0);
        assertEquals("Chair", ((TextView) bar.getChildAt(1)).getText().toString());
        assertEquals(Color.BLUE, ((TextView) bar.getChildAt(1)).getCurrentTextColor());
        // The WebView shadow records the last URL passed to it, so no page is fetched.
        assertEquals("https://shop.example/chair", shadowOf((WebView) root.getChildAt(2)).getLastLoadedUrl());
        bar.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
