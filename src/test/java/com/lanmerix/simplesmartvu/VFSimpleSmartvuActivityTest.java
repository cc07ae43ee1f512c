/*
 * Runs the smart-view lamp feature under ClientAppTestRunner, with the demo app set up by
 * Scene3dFixture before each test. One test opens the feature as the app would. The other two copy
 * the stored feature JSON and change its fields. They then load it with VFFeatureLoader without
 * starting it, start it from a plain activity, and follow the launch to the smart-view screen.
 * Commands sent to the 3D player are recorded and checked with sent, so assertions are about what
 * the screen told the player rather than about rendering.
 */
package com.lanmerix.simplesmartvu;

import static com.lanmerix.panic3dkit.Scene3dFixture.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Parcel;
import android.widget.ImageButton;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.cms.ClientAppTestRunner;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.json.JSONHelper;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.DemoAppFixture;
import com.lanmerix.panic3dkit.P3DKManager;
import com.lanmerix.panic3dkit.Scene3dFixture;
import com.lanmerix.simplesmartvu.activities.VFSimpleSmartvuActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;


/** The content set's lamp (fsmartvu), downloaded by the client app and opened as the app opens it. */
@RunWith(ClientAppTestRunner.class)
public class VFSimpleSmartvuActivityTest {

    @Before
    public void setUp() throws Exception {
        Scene3dFixture.setUpDemoApp();
    }

    @Test
    public void theLampsShopIconOpensItsTarget() {
        VFSimpleSmartvuActivity screen = Scene3dFixture.open("fsmartvu");
        ImageButton shop = screen.findViewById(R.id.ib_cart);
        shop.performClick();
        // The cart button opens the feature set as the lamp's shop target.
        assertEquals("fvproduct", DemoAppFixture.openedFeature(screen));
    }

    @Test
    public void aLampWithoutARightNavItemOpens() throws Exception {
        JSONObject lamp = DemoAppFixture.seedFeature("fsmartvu");
        JSONArray fields = lamp.getJSONArray("fields");
        // Iterating backwards keeps the indices still to be visited valid after a removal; going
        // forwards would skip the field following each removed one.
        for (int i = fields.length() - 1; i >= 0; i--) {
            if (fields.getJSONObject(i).getString("key").equals("nav_bar_item_right")) {
                fields.remove(i);
            }
        }
        Activity from = Robolectric.setupActivity(Activity.class);
        // The feature is built from the edited item and launched from the plain activity; follow
        // then builds the screen from the started intent.
        VFFeatureLoader.getSharedInstance().loadFeatureWithoutStarting(VFApi.getAppToken(from),
                JSONHelper.parseItem(lamp.toString(), VFFeatureItem.class), null, from, false).startFeature(from);
        VFSimpleSmartvuActivity screen = Scene3dFixture.follow(from);

        assertNotNull(screen.getConfigObject().getScenePaths()[0]);
        // Without the right nav item the screen still loads its first scene as a streamed scene.
        assertTrue(sent("loadStreamedSceneFromPath:" + screen.getConfigObject().getScenePaths()[0]));
        // The cart button is then left without a click listener.
        assertFalse(screen.findViewById(R.id.ib_cart).hasOnClickListeners());
    }

    @Test
    public void aLampWithAMaterialSlotOpensAndATriggerWithoutItsActionRunsNone() throws Exception {
        JSONObject lamp = DemoAppFixture.seedFeature("fsmartvu");
        JSONArray fields = lamp.getJSONArray("fields");
        for (int i = 0; i < fields.length(); i++) {
            if (fields.getJSONObject(i).getString("key").equals("product")) {
                JSONObject product = fields.getJSONObject(i).getJSONArray("value").getJSONObject(0);
                // Maps the plug trigger to an action; activating the trigger below must not send
                // the light-on layout.
                product.getJSONObject("scene_mapped_triggers").put("plug", "aplug!action");
                // org.json's parser accepts the single-quoted JSON used here.
                product.put("scene_material_slots", new JSONObject("{'shade': {'title': 'Shade', 'properties': [{'colour': 'red'}]}}"));
            }
        }
        Activity from = Robolectric.setupActivity(Activity.class);
        VFFeature feature = VFFeatureLoader.getSharedInstance().loadFeatureWithoutStarting(VFApi.getAppToken(from),
                JSONHelper.parseItem(lamp.toString(), VFFeatureItem.class), null, from, false);
        // Parcelling the feature and reading it back starts a copy, so the trigger mapping and
        // material slot must survive parcelling for the screen to open.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(feature, 0);
        // Rewinds to the start so readParcelable reads what was just written.
        parcel.setDataPosition(0);
        ((VFFeature) parcel.readParcelable(VFFeature.class.getClassLoader())).startFeature(from);
        Scene3dFixture.follow(from);

        // Drops the commands sent while opening, so sent below sees only what the trigger caused.
        UnityPlayer.messages.clear();
        P3DKManager.didActivateTrigger(1, "plug", true);
        // Lets queued player work run before checking what was sent.
        Scene3dFixture.idle(1);
        assertFalse(sent("setSceneLayout:light-on"));
    }
}
