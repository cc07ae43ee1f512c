package com.lanmerix.smartview_browser.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the AR image browser with the extras it was started with, then steps aside.
 */
public class SmartViewBrowserStartupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SmartViewBrowser_Activity.class).putExtras(getIntent()));
        finish();
    }
}
