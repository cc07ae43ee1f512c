package com.lanmerix.atlasclient.cms;

import android.content.pm.ApplicationInfo;

import com.bugsnag.android.Bugsnag;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.common_tools.VFBaseApplication;
import com.lanmerix.logging_analytics.utils.BuildConfigHelper;

/**
 * The Application of a CMS-built client app (launcher VFCMSMainActivity): it reports its build
 * type, "debug" for a debuggable build, else "release", sets up the client library and crash
 * reporting (its API key is the manifest's com.bugsnag.android.API_KEY).
 */
public class VFCMSApplication extends VFBaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        BuildConfigHelper.setBuildType((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "debug" : "release");
        VFStaticSetupHelper.setup(this);
        Bugsnag.init(this);
    }
}
