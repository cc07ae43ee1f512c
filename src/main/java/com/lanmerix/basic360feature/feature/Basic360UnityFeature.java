package com.lanmerix.basic360feature.feature;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the engine's 360 viewer takes, as JSON (Basic360Feature.toJSON): the stops by file token,
 * the hotspot image, and whether to keep old textures and hide hotspot titles.
 */
public class Basic360UnityFeature {
    public Map<String, Basic360Stop> availableStops = new HashMap<>();
    public String customAnnotationImagePath;
    public boolean cacheOldTextures;
    public boolean hideHotspotTitles;

    /**
     * One 360 picture: either one equirectangular image or six cube faces, with its annotations.
     */
    public static class Basic360Stop {
        public boolean isEquirectangular;
        public String equirectangularImage;
        public String cubeFront;
        public String cubeRight;
        public String cubeBack;
        public String cubeLeft;
        public String cubeUp;
        public String cubeDown;
        public List<Basic360Annotation> annotations;
    }

    /**
     * A hotspot on a 360 picture, read from the item's properties: its title, where it sits
     * (yaw and pitch in degrees) and the file token of the stop it leads to.
     */
    public static class Basic360Annotation {
        public String title;
        public double yaw;
        public double pitch;
        public String target;
    }
}
