package com.lanmerix.simplesmartvu.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the simple smartvu scene with the extras it was started with, then steps aside.
 */
public class VFSimpleSmartvuStartupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, VFSimpleSmartvuActivity.class).putExtras(getIntent()));
        finish();
    }
}
