package com.lanmerix.image_gallery.model;

import java.io.Serializable;

/**
 * One image of a gallery: its file on disk.
 */
public class GalleryDataSetItem implements Serializable {

    private final String imagePath;

    public GalleryDataSetItem(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
