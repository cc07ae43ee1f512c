/*
 * Feeds the picker carousel: each entry of the feature becomes one image cell, and tapping a cell
 * either opens its target or, if it is not the centered cell, scrolls the carousel to it.
 */
package com.lanmerix.picker_navigation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.squareup.picasso.Picasso;
import com.lanmerix.atlasclient.utils.VFDataBindingUtil;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ViewholderItemBinding;
import com.lanmerix.picker_navigation.config.PickerNavigationEntry;
import com.lanmerix.picker_navigation.config.VFPickerNavigationFeature;

import java.io.File;

public class PickerNavigationAdapter extends RecyclerView.Adapter<PickerNavigationAdapter.MyViewHolder> {

    VFPickerNavigationFeature feature;

    public PickerNavigationAdapter(VFPickerNavigationFeature feature) {
        this.feature = feature;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewholderItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.viewholder_item, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The image path comes from the entry's image token; Picasso scales it to fit inside
        // 1080x1080 while keeping its aspect ratio, which bounds the size of the decoded bitmap.
        Picasso.get().load(new File(VFPathUtil.imagePathFromToken(feature.getEntries().get(position).getImage_token())))
                .resize(1080, 1080).centerInside().into(holder.binding.imageView);

        holder.binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the cell's root being a direct child of a RecyclerView whose layout
                // manager is a CarouselLayoutManager, as PickerNavigationActivity sets up.
                int currentPosition = ((CarouselLayoutManager) ((RecyclerView) holder.binding.getRoot().getParent()).getLayoutManager()).getCenterItemPosition();

                // Only the centered cell dispatches its target; any other cell is first scrolled
                // to the center, so a second tap is needed to open it.
                if (holder.getAdapterPosition() == currentPosition) {
                    VFDataBindingUtil.onFeatureOrActionClicked(v, feature.getEntries().get(position).getTarget_id(), feature);
                } else {
                    ((RecyclerView) holder.binding.getRoot().getParent()).smoothScrollToPosition(holder.getAdapterPosition());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
       return  feature.getEntries().size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ViewholderItemBinding binding;

        public MyViewHolder(ViewholderItemBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }
}
