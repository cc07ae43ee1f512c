/*
 * Tests of the virtual showcase opened from the "fvshowcase" feature, run under
 * ClientAppTestRunner with Scene3dFixture. Messages sent to the Unity player are collected in
 * UnityPlayer.messages, and sent() checks for them. After each click that should reach the scene,
 * the tests call idle(1) before reading state. The tests cover stepping through tour entries, a
 * context action and switching AR on and off.
 */
package com.lanmerix.virtualshowcase.activities;

import static com.lanmerix.panic3dkit.Scene3dFixture.idle;
import static com.lanmerix.panic3dkit.Scene3dFixture.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lanmerix.atlasclient.cms.ClientAppTestRunner;
import com.lanmerix.codebase.R;
import com.lanmerix.panic3dkit.P3DKContext;
import com.lanmerix.panic3dkit.P3DKHybridActivity;
import com.lanmerix.panic3dkit.Scene3dFixture;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(ClientAppTestRunner.class)
public class VFVirtualShowcaseActivityTest {

    private VFVirtualShowcaseActivity showcase;

    @Before
    public void setUp() throws Exception {
        Scene3dFixture.setUpDemoApp();
        // Each test gets its own freshly opened showcase.
        showcase = Scene3dFixture.open("fvshowcase");
    }

    @Test
    public void theShowcaseWalksFromEntryToEntry() {
        TextView caption = showcase.findViewById(R.id.tv_tour_caption);
        // The caption shows the entry title with its position. This tour has two entries.
        assertEquals("Hall (1/2)", caption.getText().toString());

        // The message list is cleared so that index 0 holds the first message sent after the next
        // click.
        UnityPlayer.messages.clear();
        showcase.findViewById(R.id.bt_tour_next).performClick();
        idle(1);
        assertTrue(UnityPlayer.messages.get(0).startsWith("loadStreamedSceneFromPath:"));
        assertEquals("House (2/2)", caption.getText().toString());
        assertEquals("The house from outside", ((TextView) showcase.findViewById(R.id.tv_tour_description)).getText().toString());
        showcase.findViewById(R.id.tagButton).performClick();
        // On the second entry the tag button sends change360View with m360.
        assertTrue(sent("change360View:m360"));

        // "Next" on the last entry wraps to the first: "House (2/2)" becomes "Hall (1/2)".
        showcase.findViewById(R.id.bt_tour_next).performClick();
        idle(1);
        assertEquals("Hall (1/2)", caption.getText().toString());
    }

    /**
     * On the first entry the tag button is a context action. It sends changeContext with the EGO
     * code and puts the player in EGO_MODE_TOUCH. It also sends setSceneLayout:living-room, the
     * action the context runs on entering.
     */
    @Test
    public void aContextActionRunsItsOnEnterActionOnceTheContextIsEntered() {
        showcase.findViewById(R.id.tagButton).performClick();
        idle(1);
        assertTrue(sent("changeContext:" + P3DKContext.EGO.getCode()));
        assertEquals(P3DKHybridActivity.PLAYER_STATE.EGO_MODE_TOUCH, showcase.getPlayerState());
        assertTrue(sent("setSceneLayout:living-room"));
    }

    @Test
    public void leavingArHidesTheArControls() {
        // The mini holo frame switches to VIRTUAL_MODEL_AR and shows the AR controls. The AR view
        // frame switches back to VIRTUAL_MODEL and hides them.
        showcase.findViewById(R.id.mini_holo_frame).performClick();
        idle(1);
        assertEquals(P3DKHybridActivity.PLAYER_STATE.VIRTUAL_MODEL_AR, showcase.getPlayerState());
        assertEquals(View.VISIBLE, showcase.findViewById(R.id.ar_control_container).getVisibility());

        showcase.findViewById(R.id.ar_view_frame).performClick();
        idle(1);
        assertEquals(P3DKHybridActivity.PLAYER_STATE.VIRTUAL_MODEL, showcase.getPlayerState());
        assertEquals(View.GONE, showcase.findViewById(R.id.ar_control_container).getVisibility());
    }
}
