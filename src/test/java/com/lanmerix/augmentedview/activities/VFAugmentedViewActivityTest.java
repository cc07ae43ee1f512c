/*
 * Opens the fvproduct product screen of the demo app through Scene3dFixture. It checks what
 * reaches the 3D engine as UnityPlayer messages and what the screen's widgets show. The tests
 * cover the texture and material group sent on opening, a trigger sending a group again, and the
 * widget texts and buttons. They also cover the bookmark button's tint before and after
 * bookmarking, and a product whose seed names a material slot and tokens the app does not hold.
 * setUpDemoApp runs first in each test, before any bookmark is added or screen opened.
 */
package com.lanmerix.augmentedview.activities;

import static com.lanmerix.panic3dkit.Scene3dFixture.idle;
import static com.lanmerix.panic3dkit.Scene3dFixture.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.cms.ClientAppTestRunner;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFBookmarkManager;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.DemoAppFixture;
import com.lanmerix.panic3dkit.P3DKManager;
import com.lanmerix.panic3dkit.Scene3dFixture;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;

@RunWith(ClientAppTestRunner.class)
public class VFAugmentedViewActivityTest {

    @Test
    public void theProductSceneGetsItsTexturesSetupAndTriggerActions() throws Exception {
        Scene3dFixture.setUpDemoApp();
        VFAugmentedViewActivity screen = Scene3dFixture.open("fvproduct");
        // mlogo's preview image is loaded into the wood texture path, and the oak group is set
        // when the screen opens.
        assertTrue(sent("loadExternalTextureIntoPath:" + VFPathUtil.getPreviewImagePath("mlogo") + ",wood"));
        assertTrue(sent("setGroupWithName:oak"));
        assertEquals("199 EUR", ((TextView) screen.findViewById(R.id.priceWidgetTextView)).getText().toString());

        // Clearing the recorded messages first means the next check proves that the seat trigger
        // sent oak, not the opening.
        UnityPlayer.messages.clear();
        P3DKManager.didActivateTrigger(1, "seat", true);
        idle(1);
        assertTrue(sent("setGroupWithName:oak"));
    }

    @Test
    public void theProductsWidgetsShowAndItsBookmarkButtonBookmarksTheProduct() throws Exception {
        Scene3dFixture.setUpDemoApp();
        VFAugmentedViewActivity screen = Scene3dFixture.open("fvproduct");
        View widgets = screen.findViewById(R.id.widgetsRootLinearLayout);
        ArrayList<View> found = new ArrayList<>();
        // Each text must appear in exactly one view under the widgets root. The text is the
        // assertion message, so a missing or duplicated text is named when it fails.
        for (String text : new String[]{"Chair, walnut", "199 EUR", "CH-OAK", "A chair of solid oak", "#3d", "Solid wood", "80 cm",
                "Made to order", "Oiled", "45 cm", "Manual", "Lamp", "Dark wood"}) {
            found.clear();
            widgets.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            assertEquals(text, 1, found.size());
        }
        assertNotNull(widgets.findViewById(R.id.vrModeWidgetButton));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.urlWidgetButton).getVisibility());

        UnityPlayer.messages.clear();
        // found still holds the result for the last text, Dark wood, so this clicks that variant,
        // which is expected to send the walnut group.
        found.get(0).performClick();
        assertTrue(sent("setGroupWithName:walnut"));
        View bookmark = screen.findViewById(R.id.buttonAddToList);
        // Before bookmarking, the button is tinted #999999. Clicking it stores a bookmark of item
        // m3dproduct in feature fvproduct and turns the tint to #F28C28.
        assertEquals(Color.parseColor("#999999"), ViewCompat.getBackgroundTintList(bookmark).getDefaultColor());
        bookmark.performClick();
        assertTrue(VFBookmarkManager.getInstance().isBookmarkExists("m3dproduct", "fvproduct"));
        assertEquals(Color.parseColor("#F28C28"), ViewCompat.getBackgroundTintList(bookmark).getDefaultColor());
    }

    @Test
    public void anAlreadyBookmarkedProductShowsItsButtonAsBookmarked() throws Exception {
        Scene3dFixture.setUpDemoApp();
        // The bookmark exists before the screen opens, so the button must start with the
        // bookmarked tint.
        VFBookmarkManager.getInstance().addBookmark("m3dproduct", "fvproduct");
        VFAugmentedViewActivity screen = Scene3dFixture.open("fvproduct");
        View bookmark = screen.findViewById(R.id.buttonAddToList);
        assertEquals(Color.parseColor("#F28C28"), ViewCompat.getBackgroundTintList(bookmark).getDefaultColor());
    }

    @Test
    public void productsWithAMaterialSlotOrAFileTheAppLacksOpen() throws Exception {
        Context context = Scene3dFixture.setUpDemoApp();
        // The fvproduct seed is changed before loading: the first product gets the logo token
        // mgone and a seat material slot, and a stool with scene token mgone joins the related
        // products. org.json accepts the single-quoted literals.
        JSONObject chair = DemoAppFixture.seedFeature("fvproduct");
        JSONArray fields = chair.getJSONArray("fields");
        for (int i = 0; i < fields.length(); i++) {
            JSONArray value = fields.getJSONObject(i).getJSONArray("value");
            if (fields.getJSONObject(i).getString("key").equals("products")) {
                value.getJSONObject(0).put("logo_token", "mgone").put("scene_material_slots",
                        new JSONObject("{'seat': {'title': 'Seat', 'properties': [{'colour': 'red'}]}}"));
            } else if (fields.getJSONObject(i).getString("key").equals("related_products")) {
                value.put(new JSONObject("{'id': 'stool', 'title': 'Stool', 'scene_token': 'mgone'}"));
            }
        }
        // The altered item is parsed and loaded without starting, and the screen is opened with
        // what the loader returns.
        VFAugmentedViewActivity screen = DemoAppFixture.open(VFFeatureLoader.getSharedInstance().loadFeatureWithoutStarting(
                VFApi.getAppToken(context), JSONHelper.parseItem(chair.toString(), VFFeatureItem.class), null, null, false),
                VFAugmentedViewActivity.class);
        // The price still shows, so the screen opened despite the unknown token and the extra
        // slot.
        assertEquals("199 EUR", ((TextView) screen.findViewById(R.id.priceWidgetTextView)).getText().toString());
    }
}
