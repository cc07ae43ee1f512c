/*
 * Checks two VFApi lookups: the app's Basic credentials built from token and secret in the package
 * metadata, and whether the installed app's stored record is found, which depends on the
 * live-version flag.
 */
package com.lanmerix.atlasclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.launchscreen.DemoAppFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class VFApiTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theAppCredentialsComeFromTheSettings() {
        Bundle build = new Bundle();
        build.putString("com.lanmerix.atlasclient.APP_TOKEN", "demoapp");
        build.putString("com.lanmerix.atlasclient.APP_SECRET", "demoapp-secret");
        // Replaces the metadata that VFApi reads the app token and secret from.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = build;

        // Basic auth form: "Basic " followed by Base64 of "token:secret".
        String credentials = Base64.getEncoder().encodeToString("demoapp:demoapp-secret".getBytes(StandardCharsets.UTF_8));
        assertEquals("Basic " + credentials, VFApi.getEncodedCredentialsForAppBasicAuthorization(context));
    }

    @Test
    public void theLiveFlagPicksTheStoredContent() throws Exception {
        DemoAppFixture.install();
        VFApi.setRequestLiveVersion(false, context);
        // With the live flag off, the installed demo app's record is not found; with it on, it is.
        assertNull(VFAppQuery.getApp(VFApi.getAppToken(context)));
        VFApi.setRequestLiveVersion(true, context);
        assertNotNull(VFAppQuery.getApp(VFApi.getAppToken(context)));
    }
}
