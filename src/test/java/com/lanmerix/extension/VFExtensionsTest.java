/*
 * One test turns a JSON array of six extension entries into VFExtension objects with
 * VFExtensions.createExtensionsFromJson. It then writes the list through a Parcel and reads it
 * back. Each copy must keep its concrete class, its type and the params parsed from the JSON.
 */
package com.lanmerix.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Parcel;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VFExtensionsTest {

    @Test
    public void eachTypeBuildsItsExtensionWhichSurvivesTheFeaturesParcel() throws Exception {
        // The keys and values are unquoted, which the org.json parser accepts.
        List<VFExtension> extensions = VFExtensions.createExtensionsFromJson(new JSONArray("["
                + "{extension_type: background_extension, params: {color: '#FF0000'}},"
                + "{extension_type: lifesize_extension, params: {mode: wall, initial_mode: on_table}},"
                + "{extension_type: cardboard_extension}, {extension_type: language_switcher_extension},"
                + "{extension_type: markerset_extension, params: {}}, {extension_type: welcome_page_extension}]"), "f1");

        Parcel parcel = Parcel.obtain();
        parcel.writeList(extensions);
        parcel.setDataPosition(0);
        List<VFExtension> copies = new ArrayList<>();
        // readList needs a class loader that can find the extension classes' parcel creators.
        parcel.readList(copies, VFExtension.class.getClassLoader());

        // The classes follow the JSON order; the welcome page entry stays a plain VFExtension.
        Class<?>[] classes = {BackgroundcolorExtension.class, LifesizeExtension.class, CardboardExtension.class,
                LanguageSwitcherExtension.class, MarkersetExtension.class, VFExtension.class};
        for (int i = 0; i < classes.length; i++) {
            assertEquals(classes[i], copies.get(i).getClass());
            assertEquals(extensions.get(i).getType(), copies.get(i).getType());
        }
        // The color string '#FF0000' parses to Color.RED.
        assertEquals(Color.RED, ((BackgroundcolorExtension) copies.get(0)).getBackGroundColor());
        assertEquals("wall", ((LifesizeExtension) copies.get(1)).getMode());
        assertEquals("on_table", ((LifesizeExtension) copies.get(1)).getInitialMode());
        // Empty params leave the preview image path as the empty string.
        assertEquals("", ((MarkersetExtension) copies.get(4)).getPreviewImagePath());
        assertTrue(copies.get(5).getType().equals("welcome_page_extension"));
    }
}
