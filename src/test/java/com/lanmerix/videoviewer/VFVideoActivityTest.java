/*
 * A single test opens the "fvideo" feature of the demo app. It expects the first child of the
 * player container to be a VideoView playing the local file that VFPathUtil resolves for the token
 * "mclip".
 */
package com.lanmerix.videoviewer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.launchscreen.DemoAppFixture;
import com.lanmerix.videoviewer.activities.VFVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VFVideoActivityTest {

    @Before
    public void setUp() throws Exception {
        DemoAppFixture.install();
    }

    @Test
    public void theFeaturesLocalVideoIsPlayed() {
        VFVideoActivity activity = DemoAppFixture.open("fvideo", VFVideoActivity.class);
        VideoView video = (VideoView) ((ViewGroup) activity.findViewById(R.id.player)).getChildAt(0);
        assertEquals(Uri.fromFile(new File(VFPathUtil.imagePathFromToken("mclip"))).toString(), shadowOf(video).getVideoURIString());
    }
}
