package com.lanmerix.atlasclient.model.queries;

import android.content.Context;

import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFFolderItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.json.JSONHelper;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * The test seed (src/test/resources/seed.json), parsed with JSONHelper and stored in the library's
 * Realm as DBHelper.itemsToRealm stores items: under their DBID version tokens.
 */
public class SeedFixture {
    public static String seed() {
        InputStream in = SeedFixture.class.getClassLoader().getResourceAsStream("seed.json");
        return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
    }

    public static void store(List<? extends RealmObject> items) {
        Realm realm = VFDBQuery.openRealm();
        realm.executeTransaction(r -> {
            for (RealmObject item : items) {
                r.copyToRealmOrUpdate(item);
            }
        });
        realm.close();
    }

    public static void storeSeed(Context context) throws Exception {
        VFDBQuery.setApplicationContext(context);
        String seed = seed();
        JSONObject json = new JSONObject(seed);
        store(JSONHelper.parseItems(json.getJSONArray("folders").toString(), VFFolderItem.class));
        store(JSONHelper.parseItems(json.getJSONArray("manifest").toString(), VFManifestItem.class));
        store(JSONHelper.parseItems(json.getJSONArray("features").toString(), VFFeatureItem.class));
        store(Collections.singletonList(JSONHelper.parseItem(seed, VFApp.class)));
    }
}
