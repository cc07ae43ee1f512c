/*
 * Lists virtual products in a sidebar RecyclerView, showing each product's title and preview image
 * and reporting taps to an IVFSideBarListener. Preview paths come from Utils.getPreviewImagePath
 * using each product's scene token, and Picasso loads the file into the row image. The adapter
 * keeps a reference to the caller's list rather than a copy, and it reports zero rows when the
 * list holds exactly one product.
 */
package com.lanmerix.augmentedview.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanmerix.augmentedview.IVFSideBarListener;
import com.lanmerix.augmentedview.Utils;
import com.lanmerix.augmentedview.config.VFVirtualProduct;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ViewholderSidebarItemBinding;

import java.io.File;
import java.util.List;

public class SideBarAdapter extends RecyclerView.Adapter<SideBarAdapter.MyViewHolder> {

    private List<VFVirtualProduct> productList;
    private IVFSideBarListener listener;

    public SideBarAdapter(List<VFVirtualProduct> productList, IVFSideBarListener listener) {
        this.productList = productList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SideBarAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewholderSidebarItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.viewholder_sidebar_item, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.binding.textView.setText(productList.get(position).getTitle());
        // Each bind runs a full manifest lookup for the scene token.
        File file = new File(Utils.getPreviewImagePath(productList.get(position).getScene_token()));
        Picasso.get().load(file).into(holder.binding.imageView);
        // The position is read when the click happens, not when the row is bound, so the product
        // passed to the listener follows any later shifts in the list.
        holder.itemView.setOnClickListener(v -> listener.onProductSelected(productList.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        // A single product shows no sidebar entries
        return productList.size() == 1 ? 0 : productList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ViewholderSidebarItemBinding binding;

        public MyViewHolder(@NonNull ViewholderSidebarItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Applies any pending bindings right away, so the row's views are up to date before it
            // is first bound.
            binding.executePendingBindings();
        }

    }
}
