/*
 * Each entry is a drawable resource id. getView and getDropDownView both go through imageView, so
 * the closed spinner and its list show the same image with 8 dp padding. A recycled view is reused
 * only when it is already an ImageView; otherwise a new one is created.
 */
package com.lanmerix.smartview_browser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

/**
 * Spinner adapter that shows one image (a language flag) per entry.
 */
public class SimpleImageArrayAdapter extends ArrayAdapter<Integer> {

    public SimpleImageArrayAdapter(Context context, Integer[] images) {
        // The layout given to the superclass is never inflated, because both view methods are
        // overridden.
        super(context, android.R.layout.simple_spinner_item, images);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return imageView(position, convertView);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return imageView(position, convertView);
    }

    private View imageView(int position, View convertView) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
        view.setImageResource(getItem(position));
        // 8 dp is converted to pixels, so a density of 2.0 gives 16 px on every side.
        int padding = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
