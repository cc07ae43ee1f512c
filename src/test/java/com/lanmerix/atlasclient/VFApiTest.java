package com.lanmerix.atlasclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.lanmerix.atlasclient.model.queries.SeedFixture;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;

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
        build.putString("com.lanmerix.atlasclient.APP_TOKEN", "app1");
        build.putString("com.lanmerix.atlasclient.APP_SECRET", "s3cret");
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = build;

        String credentials = Base64.getEncoder().encodeToString("app1:s3cret".getBytes(StandardCharsets.UTF_8));
        assertEquals("Basic " + credentials, VFApi.getEncodedCredentialsForAppBasicAuthorization(context));
    }

    @Test
    public void theLiveFlagPicksTheStoredContent() throws Exception {
        SeedFixture.storeSeed(context);
        VFApi.setRequestLiveVersion(false, context);
        assertNull(VFAppQuery.getApp("app1"));
        VFApi.setRequestLiveVersion(true, context);
        assertNotNull(VFAppQuery.getApp("app1"));
    }
}
