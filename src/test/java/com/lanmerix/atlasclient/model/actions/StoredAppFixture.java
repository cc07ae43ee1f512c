package com.lanmerix.atlasclient.model.actions;

import android.content.Context;
import android.os.Environment;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.queries.SeedFixture;
import com.squareup.picasso.Picasso;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The test seed's app1 stored and shown, with its storage mounted and Picasso ready, as the
 * library's actions and widgets find them in a running app.
 */
public class StoredAppFixture {
    public static Context install() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        VFStaticSetupHelper.applicationContext = context;
        ShadowEnvironment.setExternalStorageState(context.getExternalFilesDir(null), Environment.MEDIA_MOUNTED);
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(context).build());
        } catch (IllegalStateException alreadySet) {
            // one Picasso for all tests
        }
        SeedFixture.storeSeed(context);
        VFApi.forceSetAppToken("app1", context);
        return context;
    }
}
