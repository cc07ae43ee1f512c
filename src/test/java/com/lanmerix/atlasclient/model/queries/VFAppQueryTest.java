/*
 * Checks the query classes against the demo app that DemoAppFixture installs and against rows that
 * SeedFixture adds on top. setUp installs the app before each test and reads the app token the
 * app-scoped queries take. The tests show that an item's rows are keyed per version and per
 * language. Storing a row with an existing key overwrites it, while a new updated_at or language
 * adds a row. The clear methods delete by token and, optionally, by updated_at.
 */
package com.lanmerix.atlasclient.model.queries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.model.database.DBToken;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.utils.AtlasUtils;
import com.lanmerix.launchscreen.DemoAppFixture;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class VFAppQueryTest {
    private Context context;
    private String app;

    @Before
    public void setUp() throws Exception {
        // The token comes from the context the install returns. The VFAppQuery,
        // VFManifestItemQuery and VFFolderItemQuery calls below are all scoped by it.
        context = DemoAppFixture.install();
        app = VFApi.getAppToken(context);
    }

    @Test
    public void storedSeedIsFoundAgainThroughTheQueries() throws Exception {
        assertEquals("flaunch", VFAppQuery.getApp(app).getInitialFeature());
        assertEquals("fdocuments", VFManifestItemQuery.getManifestItem(app, "mlogo").getFolderToken());
        assertEquals(14, VFManifestItemQuery.getAtlasItems(app, "fdocuments").size());
        assertEquals("mbackground", VFManifestItemQuery.getAtlasItemsFromFeature(app, "flaunch").get(0).getToken());
        assertEquals("fdocuments", VFFolderItemQuery.getAtlasItems(app).get(0).getToken());

        // fields_json is a JSON array of fields; the first field's value array holds file
        // references, here mbackground, the same item that getAtlasItemsFromFeature returned
        // first.
        VFFeatureItem start = VFAppQuery.getInitialFeatureInfo(app);
        assertEquals("launch_screen", start.getFeatureType());
        assertEquals("mbackground", new JSONArray(start.getFieldsJson()).getJSONObject(0)
                .getJSONArray("value").getJSONObject(0).getString("file_token"));
        // The actions come back as a JSON string, not parsed objects, so they are read through a
        // JSONArray.
        VFFeatureItem magazine = VFAppQuery.getFirstFeatureWithType(app, "magazine");
        assertEquals("fmagazine", magazine.getToken());
        assertEquals("open_website_action", new JSONArray(magazine.getActionsString()).getJSONObject(0).getString("action_type"));
    }

    @Test
    public void versionsOfAnItemAreRowsOfTheirOwnAndAStoredVersionIsUpdated() {
        // Both rows share mlogo's token. The renamed one carries the seeded row's updated_at, so
        // storing it overwrites that row, while the newer updated_at adds a second row: 2 rows
        // result, not 3.
        VFManifestItem newer = JSONHelper.parseItem("{\"token\":\"mlogo\",\"version\":2,"
                + "\"updated_at\":\"2024-06-01T10:00:00.000+0000\",\"title\":\"Logo 2\"}", VFManifestItem.class);
        VFManifestItem renamed = JSONHelper.parseItem("{\"token\":\"mlogo\",\"version\":1,"
                + "\"updated_at\":\"2024-05-01T10:00:00.000+0000\",\"title\":\"Brand\"}", VFManifestItem.class);
        SeedFixture.store(Arrays.asList(newer, renamed));

        assertEquals(2, VFItemQuery.getItems(VFManifestItem.class, "mlogo").size());
        DBToken stored = new DBToken();
        stored.setToken("mlogo");
        stored.setUpdatedAt("2024-05-01T10:00:00.000+0000");
        // A DBToken with a token and an updated_at selects one version; getItem finds the
        // overwritten row with its new title.
        assertEquals("Brand", VFItemQuery.getItem(VFManifestItem.class, stored).getTitle());
    }

    @Test
    public void localizedFeaturesGiveOneRowPerLanguageAndFallBackToTheFirstLanguage() throws Exception {
        String seed = "{\"features_de\":[{\"token\":\"flaunch\",\"version\":1,\"title\":\"Start\"}],"
                + "\"features_en\":[{\"token\":\"flaunch\",\"version\":1,\"title\":\"Home\"}]}";
        // French matches neither array. The default locale is process-wide, so it is restored in
        // finally whatever the parsing throws.
        Locale deviceLocale = Locale.getDefault();
        Locale.setDefault(Locale.FRENCH);
        List<VFFeatureItem> rows = new ArrayList<>();
        try {
            // Both language arrays are returned here, which yields the two flaunch rows counted
            // below.
            for (String name : AtlasUtils.getAllLocalizedFeaturesArrayNames(context, seed)) {
                for (VFFeatureItem row : JSONHelper.parseItems(new JSONObject(seed).getJSONArray(name).toString(), VFFeatureItem.class)) {
                    // features_de gives de and features_en gives en. The language is set before
                    // setDBIDVersionToken, and the two rows, equal in token and version, stay
                    // separate, as the count of 2 below expects.
                    row.setLanguage(name.replace("features_", ""));
                    row.setDBIDVersionToken();
                    rows.add(row);
                }
            }
        } finally {
            Locale.setDefault(deviceLocale);
        }
        // Clearing every feature row first drops the seeded flaunch, so the count below sees only
        // the de and en rows.
        VFItemQuery.clearItemsFromDB(VFFeatureItem.class);
        SeedFixture.store(rows);

        assertEquals(2, VFItemQuery.getItems(VFFeatureItem.class, "flaunch").size());
        // With no language asked for, the initial feature resolves to the de row, the seed's first
        // array.
        assertEquals("Start", VFAppQuery.getInitialFeatureInfo(app).getTitle());
        // getItemForLanguage narrows by token, version and language code.
        assertEquals("Home", VFItemQuery.getItemForLanguage(VFFeatureItem.class, "flaunch", 1, "en").getTitle());
    }

    @Test
    public void deletesRemoveOnlyTheNamedRows() {
        // A version-0 row under a different updated_at is added beside the seeded row. getApp
        // still returns the seeded row, so version 1 is expected.
        VFApp older = JSONHelper.parseItem("{\"token\":\"" + app + "\",\"version\":0,\"updated_at\":\"2024-01-01T10:00:00.000+0000\"}", VFApp.class);
        SeedFixture.store(Arrays.asList(older));
        assertEquals(1, VFAppQuery.getApp(app).getVersion());

        // Deleting by token and updated_at removes only the seeded row, so getApp then returns the
        // version-0 row.
        VFItemQuery.clearItemsFromDB(VFApp.class, app, "2024-05-01T10:00:00.000+0000");
        assertEquals(0, VFAppQuery.getApp(app).getVersion());
        // Deleting by token alone removes every mlogo row, and the other manifest items stay: 13
        // rows are expected to remain.
        VFItemQuery.clearItemsFromDB(VFManifestItem.class, "mlogo");
        assertNull(VFManifestItemQuery.getManifestItem(app, "mlogo"));
        assertEquals(13, VFItemQuery.getItems(VFManifestItem.class).size());
    }
}
