package com.lanmerix.atlasclient.model.queries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lanmerix.atlasclient.model.database.DBToken;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.utils.AtlasUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class VFAppQueryTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        SeedFixture.storeSeed(context);
    }

    @Test
    public void storedSeedIsFoundAgainThroughTheQueries() throws Exception {
        VFApp app = VFAppQuery.getApp("app1");
        assertEquals("f1", app.getInitialFeature());
        assertEquals("fo1", VFManifestItemQuery.getManifestItem("app1", "m1").getFolderToken());
        assertEquals(2, VFManifestItemQuery.getAtlasItems("app1", "fo1").size());
        assertEquals("m1", VFManifestItemQuery.getAtlasItemsFromFeature("app1", "f1").get(0).getToken());
        assertEquals("fo1", VFFolderItemQuery.getAtlasItems("app1").get(0).getToken());

        VFFeatureItem start = VFAppQuery.getInitialFeatureInfo("app1");
        assertEquals("magazine", start.getFeatureType());
        assertEquals("open_website_action", new JSONArray(start.getActionsString()).getJSONObject(0).getString("action_type"));
        assertEquals("#FF0000", new JSONArray(start.getFieldsJson()).getJSONObject(0)
                .getJSONArray("value").getJSONObject(0).getString("value"));
        assertEquals("f2", VFAppQuery.getFirstFeatureWithType("app1", "app_theme").getToken());
    }

    @Test
    public void versionsOfAnItemAreRowsOfTheirOwnAndAStoredVersionIsUpdated() {
        VFManifestItem newer = JSONHelper.parseItem("{\"token\":\"m1\",\"version\":3,"
                + "\"updated_at\":\"2019-06-01T08:00:00.000+02:00\",\"title\":\"Chair 2\"}", VFManifestItem.class);
        VFManifestItem renamed = JSONHelper.parseItem("{\"token\":\"m1\",\"version\":2,"
                + "\"updated_at\":\"2019-05-01T09:30:00.000+02:00\",\"title\":\"Armchair\"}", VFManifestItem.class);
        SeedFixture.store(Arrays.asList(newer, renamed));

        assertEquals(2, VFItemQuery.getItems(VFManifestItem.class, "m1").size());
        DBToken stored = new DBToken();
        stored.setToken("m1");
        stored.setUpdatedAt("2019-05-01T09:30:00.000+02:00");
        assertEquals("Armchair", VFItemQuery.getItem(VFManifestItem.class, stored).getTitle());
    }

    @Test
    public void localizedFeaturesGiveOneRowPerLanguageAndFallBackToTheFirstLanguage() throws Exception {
        String seed = "{\"features_de\":[{\"token\":\"f1\",\"version\":4,\"title\":\"Start\"}],"
                + "\"features_en\":[{\"token\":\"f1\",\"version\":4,\"title\":\"Home\"}]}";
        Locale deviceLocale = Locale.getDefault();
        Locale.setDefault(Locale.FRENCH);
        List<VFFeatureItem> rows = new ArrayList<>();
        try {
            for (String name : AtlasUtils.getAllLocalizedFeaturesArrayNames(context, seed)) {
                for (VFFeatureItem row : JSONHelper.parseItems(new JSONObject(seed).getJSONArray(name).toString(), VFFeatureItem.class)) {
                    row.setLanguage(name.replace("features_", ""));
                    row.setDBIDVersionToken();
                    rows.add(row);
                }
            }
        } finally {
            Locale.setDefault(deviceLocale);
        }
        VFItemQuery.clearItemsFromDB(VFFeatureItem.class);
        SeedFixture.store(rows);

        assertEquals(2, VFItemQuery.getItems(VFFeatureItem.class, "f1").size());
        assertEquals("Start", VFAppQuery.getInitialFeatureInfo("app1").getTitle());
        assertEquals("Home", VFItemQuery.getItemForLanguage(VFFeatureItem.class, "f1", 4, "en").getTitle());
    }

    @Test
    public void deletesRemoveOnlyTheNamedRows() {
        VFApp older = JSONHelper.parseItem("{\"token\":\"app1\",\"version\":2,\"updated_at\":\"2019-01-01T10:00:00.000+02:00\"}", VFApp.class);
        SeedFixture.store(Arrays.asList(older));
        assertEquals(3, VFAppQuery.getApp("app1").getVersion());

        VFItemQuery.clearItemsFromDB(VFApp.class, "app1", "2019-05-02T10:00:00.000+02:00");
        assertEquals(2, VFAppQuery.getApp("app1").getVersion());
        VFItemQuery.clearItemsFromDB(VFManifestItem.class, "m1");
        assertNull(VFManifestItemQuery.getManifestItem("app1", "m1"));
        assertEquals(1, VFItemQuery.getItems(VFManifestItem.class).size());
    }
}
