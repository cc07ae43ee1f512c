/*
 * Builds ARBrowserUIParams from seed fields parsed with Gson into a key-to-field map, checks what
 * each getter derives from them, then writes the params to a Parcel, reads them back through
 * CREATOR and compares both written forms byte for byte.
 */
package com.lanmerix.arbrowser.models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Parcel;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanmerix.atlasclient.model.VFFeatureField;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.launchscreen.DemoAppFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ARBrowserUIParamsTest {

    /**
     * Gives the params as marshalled Parcel bytes, so two instances can be compared by what they
     * write.
     */
    private static byte[] parcelled(ARBrowserUIParams params) {
        Parcel parcel = Parcel.obtain();
        params.writeToParcel(parcel, 0);
        return parcel.marshall();
    }

    @Test
    public void navBarAndScannerComeFromTheSeedFields() throws Exception {
        DemoAppFixture.install();
        // Gson parses leniently here, which is why the unquoted keys and values are accepted.
        List<VFFeatureField> list = new Gson().fromJson("[{key: nav_bar_item_left, value: [{type: icon, title: Back,"
                + " icon_token: mlogo, target_id: 'f1!feature', tint_color: '#00FF00', highlighted: true}]},"
                + " {key: nav_bar_alpha, value: [{value: 0.5}]}, {key: nav_bar_color, value: [{value: '#FF0000'}]},"
                + " {key: nav_bar_logo, value: [{file_token: mlogo}]}, {key: nav_bar_height, value: [{value: 60}]},"
                + " {key: scanner_label, value: [{value: Scan}]}, {key: nav_bar_shadow, value: [{value: true}]}]",
                new TypeToken<List<VFFeatureField>>() {}.getType());
        Map<String, VFFeatureField> fields = new HashMap<>();
        for (VFFeatureField field : list) {
            // Keyed by field key; if a key appeared twice, the later field would replace the
            // earlier one.
            fields.put(field.key, field);
        }

        ARBrowserUIParams params = new ARBrowserUIParams(new VFSeedJsonParserHelper(fields));

        String image = VFPathUtil.imagePathFromToken("mlogo");
        VFARBrowserNavBarItem left = params.getLeft_navbar_item();
        // An item of type icon shows its icon and hides its title, even though this one has a
        // title.
        assertEquals(View.VISIBLE, left.getIconVisibility());
        assertEquals(View.GONE, left.getTitleVisibility());
        // The tint '#00FF00' is Color.GREEN.
        assertEquals(Color.GREEN, left.getTintColor());
        assertEquals(image, left.getIconPath());
        assertEquals("f1!feature", left.getFeatureLinkToken());
        assertTrue(left.isHighlighted());
        // No nav_bar_item_right field is given, so the right item is null.
        assertNull(params.getRight_navbar_item());
        // The alpha 0.5 becomes 127 (0.5 × 255 = 127.5, cut to 127) on top of the red from
        // nav_bar_color.
        assertEquals(Color.argb(127, 255, 0, 0), params.getNavBarColor());
        assertEquals(image, params.getNavbar_logo());
        assertEquals(60, params.getNavBarHeight());
        assertEquals("Scan", params.getScanner_label());
        assertTrue(params.isNavbar_shadow());

        Parcel parcel = Parcel.obtain();
        // parcelled is called twice, once for the bytes and once for their length; each call
        // writes the params anew.
        parcel.unmarshall(parcelled(params), 0, parcelled(params).length);
        // The read has to start at the beginning of the data that unmarshall filled in.
        parcel.setDataPosition(0);
        assertArrayEquals(parcelled(params), parcelled(ARBrowserUIParams.CREATOR.createFromParcel(parcel)));
    }
}
