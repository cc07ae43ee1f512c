package com.lanmerix.common_tools;

import android.app.Application;

/**
 * Base of the applications that embed the common tools.
 */
public class VFBaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
