/*
 * Parses colour strings and picks out the magazine entries that belong to one section. parseColor
 * first tries Android's parser, then falls back to an rgba(r,g,b,a) form, and returns 0 (fully
 * transparent) when both fail.
 */
package com.lanmerix.magazinepage;

import android.graphics.Color;

import com.lanmerix.magazinepage.models.VFMagazineEntry;
import com.lanmerix.magazinepage.models.VFMagazineSection;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    public static int parseColor(String colorString) {
        int parsedColor = 0;
        try {
            parsedColor = Color.parseColor(colorString);
        } catch (Exception e) {
            try {
                int red;
                int green;
                int blue;
                int opacity;

                // Each step peels off one comma-separated field. The integer fields must have no
                // spaces, since Integer.parseInt rejects them. Example: "rgba(255,0,0,0.5)" gives
                // red 255, green 0, blue 0 and opacity (int)(0.5 * 255) = 127.
                String rgbaString = colorString.replace("rgba(", "").replace(")", "");
                red = Integer.parseInt(rgbaString.substring(0, rgbaString.indexOf(",")));
                rgbaString = rgbaString.substring(rgbaString.indexOf(",") + 1);
                green = Integer.parseInt(rgbaString.substring(0, rgbaString.indexOf(",")));
                rgbaString = rgbaString.substring(rgbaString.indexOf(",") + 1);
                blue = Integer.parseInt(rgbaString.substring(0, rgbaString.indexOf(",")));
                rgbaString = rgbaString.substring(rgbaString.indexOf(",") + 1);
                // alpha is given as a fraction between 0 and 1
                opacity = (int) (Float.parseFloat(rgbaString) * 255);
                parsedColor = Color.argb(opacity, red, green, blue);
            } catch (Exception e1) {
                // On this path the result stays 0.
                e1.printStackTrace();
            }
        }

        return parsedColor;
    }
    /**
     * Keeps entries in their original order and returns an empty list when none match the section
     * identifier.
     */
    public static ArrayList<VFMagazineEntry> GetEntriesForSection(VFMagazineSection mSection, List<VFMagazineEntry> allEntries) {
        String sectionId = mSection.getSection_identifier();
        ArrayList<VFMagazineEntry> sectionEntries = new ArrayList<>();

        for (VFMagazineEntry entry : allEntries) {
            if (entry.getSection_identifier().equals(sectionId))
                sectionEntries.add(entry);
        }
        return sectionEntries;
    }
}
