/*
 * Shows gallery thumbnails in a RecyclerView as fixed-size, centre-cropped ImageViews and reports
 * taps to an optional listener. The thumbnail size must be set before views are created and bound,
 * because it fixes each view's layout params and Picasso's resize target.
 */
package com.lanmerix.image_gallery.model.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanmerix.image_gallery.model.GalleryDataSet;
import com.lanmerix.image_gallery.model.GalleryDataSetItem;

import java.io.File;

/**
 * The thumbnail strip: one image of the set size per item; a tap is handed to the listener.
 */
public class GalleryThumbnailAdapter extends RecyclerView.Adapter<GalleryThumbnailAdapter.ViewHolder> {

    public interface ElementClickListener {
        void onElementClicked(GalleryDataSetItem element, int position);
    }

    private final GalleryDataSet dataSet;
    /**
     * Both stay 0 until setThumbImageSize is called. Picasso's resize rejects 0 by 0, so binding
     * before the size is set throws.
     */
    private int thumbWidth;
    private int thumbHeight;
    private ElementClickListener elementClickListener;

    public GalleryThumbnailAdapter(GalleryDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setThumbImageSize(int width, int height) {
        this.thumbWidth = width;
        this.thumbHeight = height;
    }

    public void setElementClickListener(ElementClickListener elementClickListener) {
        this.elementClickListener = elementClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // The size is fixed when the holder is created, so a later setThumbImageSize does not
        // resize recycled views.
        image.setLayoutParams(new RecyclerView.LayoutParams(thumbWidth, thumbHeight));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GalleryDataSetItem item = dataSet.getItems().get(position);
        Picasso.get().load(new File(item.getImagePath())).resize(thumbWidth, thumbHeight).centerCrop().into((ImageView) holder.itemView);
        // The listener is read at tap time, so a listener set after binding still gets taps.
        holder.itemView.setOnClickListener(v -> {
            if (elementClickListener != null) {
                // The position is taken at tap time, not from the bind argument, so it follows
                // later moves. It is NO_POSITION (-1) if the item was removed in the meantime.
                elementClickListener.onElementClicked(item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.getItems().size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
