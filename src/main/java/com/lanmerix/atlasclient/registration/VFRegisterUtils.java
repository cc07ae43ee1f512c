package com.lanmerix.atlasclient.registration;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.lanmerix.atlasclient.VFApi;

import java.util.UUID;

/**
 * The device's registration with the content server. The user registers on the server's page; the
 * link mailed back ("register?...") brings the consumer's ids into the app (VFRegistrationParser).
 */
public class VFRegisterUtils {
    private static final String PREFERENCES = "VFStoreRegisterPrefs";
    private static final String DEVICE_UUID = "DeviceUIID";

    /** This installation's id, made once and kept. */
    public static String getUUid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String uuid = preferences.getString(DEVICE_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString(DEVICE_UUID, uuid).apply();
        }
        return uuid;
    }

    /** Opens the server's registration page for this app and device in the browser. */
    public static void registerDevice(Context context) {
        Uri page = Uri.parse(VFApi.getRemoteEndpoint(context) + "register").buildUpon()
                .appendQueryParameter("app", VFApi.getAppToken(context))
                .appendQueryParameter("device_id", getUUid(context))
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
