package com.lanmerix.image_gallery.model;

import java.io.Serializable;
import java.util.List;

/**
 * The images of a gallery, in page order.
 */
public class GalleryDataSet implements Serializable {

    private final List<GalleryDataSetItem> items;

    public GalleryDataSet(List<GalleryDataSetItem> items) {
        this.items = items;
    }

    public List<GalleryDataSetItem> getItems() {
        return items;
    }
}
