/*
 * Feeds a ViewPager one full-size, zoomable PhotoView per gallery image. Each view is created when
 * the pager asks for a page and removed when the pager releases it.
 */
package com.lanmerix.image_gallery.model.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;
import com.lanmerix.image_gallery.model.GalleryDataSet;

import java.io.File;

/**
 * One zoomable page per image of the data set.
 */
public class GalleryPageAdapter extends PagerAdapter {

    private final GalleryDataSet dataSet;

    public GalleryPageAdapter(GalleryDataSet dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public int getCount() {
        return dataSet.getItems().size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView page = new PhotoView(container.getContext());
        // Picasso loads the file asynchronously, so the page is returned before the image appears.
        Picasso.get().load(new File(dataSet.getItems().get(position).getImagePath())).into(page);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view itself is the page key. That is why isViewFromObject compares identity and
        // destroyItem can cast the key back to a View.
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
