package com.lanmerix.image_gallery.config;

import com.lanmerix.image_gallery.model.GalleryDataSet;

import java.io.Serializable;

/**
 * What a gallery shows: its images, and the colour of the line under the thumbnail strip.
 */
public class GalleryConfig implements Serializable {

    private final GalleryDataSet dataSet;
    private final int textColor;

    public GalleryConfig(GalleryDataSet dataSet, int textColor) {
        this.dataSet = dataSet;
        this.textColor = textColor;
    }

    public GalleryDataSet getDataSet() {
        return dataSet;
    }

    public int getTextColor() {
        return textColor;
    }
}
