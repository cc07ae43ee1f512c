package com.lanmerix.panic3dkit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.google.ar.core.ArCoreApk;
import com.lanmerix.atlasclient.VFApi;
import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.model.queries.SeedFixture;
import com.lanmerix.atlasclient.model.queries.VFDBQuery;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.Collections;

/**
 * The test seed's app ("app1", with the scene item "s1") as the shown app, a device without
 * ARCore, an empty engine log; features built from feature JSON as the loader builds them, and
 * started the way the program starts them.
 */
public class Scene3dFixture {

    /**
     * items: whole feature items (with "feature_type") and manifest items added to the seed's app,
     * so the queries find them.
     */
    public static Context setUp(String... items) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        VFStaticSetupHelper.applicationContext = context;
        VFDBQuery.setApplicationContext(context);
        ShadowEnvironment.setExternalStorageState(context.getExternalFilesDir(null), Environment.MEDIA_MOUNTED);
        JSONObject seed = new JSONObject(SeedFixture.seed());
        for (String item : items) {
            JSONObject json = new JSONObject(item);
            seed.getJSONArray(json.has("feature_type") ? "features" : "manifest").put(json);
        }
        // the theme feature of the seed is loaded on every activity start: give it the lists every
        // feature has
        for (int i = 0; i < seed.getJSONArray("features").length(); i++) {
            JSONObject feature = seed.getJSONArray("features").getJSONObject(i);
            for (String list : new String[]{"fields", "widgets", "actions", "extensions"}) {
                if (!feature.has(list)) {
                    feature.put(list, new org.json.JSONArray());
                }
            }
        }
        // and the items their description and hashtags
        for (int i = 0; i < seed.getJSONArray("manifest").length(); i++) {
            JSONObject item = seed.getJSONArray("manifest").getJSONObject(i);
            for (String text : new String[]{"description", "hashtags"}) {
                if (!item.has(text)) {
                    item.put(text, "");
                }
            }
        }
        SeedFixture.store(JSONHelper.parseItems(seed.getJSONArray("folders").toString(), VFFolderItem.class));
        SeedFixture.store(JSONHelper.parseItems(seed.getJSONArray("manifest").toString(), VFManifestItem.class));
        SeedFixture.store(JSONHelper.parseItems(seed.getJSONArray("features").toString(), VFFeatureItem.class));
        SeedFixture.store(Collections.singletonList(JSONHelper.parseItem(seed.toString(), VFApp.class)));
        // drops the app that the manifest query kept from an earlier test
        VFManifestItemQuery.getManifestItem("", "");
        VFApi.setAppToken("app1", context);
        ArCoreApk.setAvailability(ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE);
        UnityPlayer.messages.clear();
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(context).build());
        } catch (IllegalStateException alreadySet) {
            // an earlier test set it
        }
        return context;
    }

    /**
     * featureJson holds the item's keys after "token" and "feature_type".
     */
    public static <T extends VFFeature> T feature(T feature, String token, String type, String featureJson) {
        feature.initFeature(JSONHelper.parseItem(item(token, type, featureJson), VFFeatureItem.class));
        return feature;
    }

    /**
     * The feature item: featureJson's keys over defaults (no widgets, actions or extensions, a
     * sidebar shown at start).
     */
    public static String item(String token, String type, String featureJson) {
        try {
            JSONObject item = new JSONObject("{" + featureJson + "}");
            String[][] defaults = {{"token", token}, {"version", "1"}, {"feature_type", type}, {"title", token + " title"},
                    {"screenshot_button_status", "default"}, {"sidebar_behaviour", "show_initially"}, {"initial_files", "[]"},
                    {"compatibility", "{}"}, {"widgets", "[]"}, {"actions", "[]"}, {"extensions", "[]"}, {"fields", "[]"}};
            for (String[] entry : defaults) {
                if (!item.has(entry[0])) {
                    item.put(entry[0], new org.json.JSONTokener(entry[1].matches("[\\[{0-9].*") ? entry[1] : JSONObject.quote(entry[1])).nextValue());
                }
            }
            return item.toString();
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Starts the feature from a plain activity, follows the started activities (startup screens
     * hand on) and returns the 3D activity, its player started and its first scene loaded.
     */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A start(VFFeature feature) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        feature.startFeature(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (true) {
            Activity next = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            idle(2);
            Intent forwarded = shadowOf(next).getNextStartedActivity();
            if (!(next instanceof P3DKHybridActivity) && forwarded != null) {
                intent = forwarded;
                continue;
            }
            return (A) next;
        }
    }

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static boolean sent(String message) {
        return UnityPlayer.messages.contains(message);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
