package com.lanmerix.virtualshowcase.activities;

import static com.lanmerix.panic3dkit.Scene3dFixture.feature;
import static com.lanmerix.panic3dkit.Scene3dFixture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanmerix.codebase.R;
import com.lanmerix.panic3dkit.Scene3dFixture;
import com.lanmerix.virtualshowcase.feature.VFVirtualShowcaseFeature;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VFVirtualShowcaseActivityTest {

    @Test
    public void theShowcaseWalksFromEntryToEntry() throws Exception {
        Scene3dFixture.setUp();
        VFVirtualShowcaseActivity showcase = Scene3dFixture.start(feature(new VFVirtualShowcaseFeature(), "w1", "virtual_showcase_view",
                "\"fields\":[{\"key\":\"entries\",\"value\":[{\"caption\":\"Hall\",\"subtitle\":\"The hall\",\"content_token\":\"s1\"},"
                        + "{\"caption\":\"Roof\",\"subtitle\":\"The roof\",\"content_token\":\"s1\"}]}]"));
        TextView caption = showcase.findViewById(R.id.tv_tour_caption);
        assertEquals("Hall (1/2)", caption.getText().toString());

        UnityPlayer.messages.clear();
        showcase.findViewById(R.id.bt_tour_next).performClick();
        idle(1);
        assertTrue(UnityPlayer.messages.get(0).startsWith("loadStreamedSceneFromPath:"));
        assertEquals("Roof (2/2)", caption.getText().toString());
        assertEquals("The roof", ((TextView) showcase.findViewById(R.id.tv_tour_description)).getText().toString());

        showcase.findViewById(R.id.bt_tour_next).performClick();
        idle(1);
        assertEquals("Hall (1/2)", caption.getText().toString());
    }
}
