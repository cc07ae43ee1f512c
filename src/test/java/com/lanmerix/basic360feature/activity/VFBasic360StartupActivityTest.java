package com.lanmerix.basic360feature.activity;

import static com.lanmerix.panic3dkit.Scene3dFixture.feature;
import static com.lanmerix.panic3dkit.Scene3dFixture.sent;
import static org.junit.Assert.assertTrue;

import com.lanmerix.basic360feature.feature.Basic360Feature;
import com.lanmerix.panic3dkit.Scene3dFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VFBasic360StartupActivityTest {

    @Test
    public void theStopsOfThe360FeatureReachTheEngine() throws Exception {
        Scene3dFixture.setUp("{\"token\":\"m360\",\"version\":1,\"updated_at\":\"2019-05-01T09:30:00.000+02:00\","
                + "\"item_type\":\"image_360\",\"content_mime_type\":\"image/jpeg\",\"folder_token\":\"fo1\",\"title\":\"Hall\"}");
        Basic360Feature panorama = feature(new Basic360Feature(), "r1", "basic_360",
                "\"fields\":[{\"key\":\"files_360\",\"value\":[{\"file_token\":\"m360\",\"start_angle\":90}]}]");
        Scene3dFixture.start(panorama);
        assertTrue(sent("setBasic360Feature:" + panorama.toJSON()));
        assertTrue(panorama.toJSON().contains("\"m360\":{\"isEquirectangular\":true"));
    }
}
