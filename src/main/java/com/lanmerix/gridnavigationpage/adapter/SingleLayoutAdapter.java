/*
 * Gives a RecyclerView one data-binding layout for every item. Each holder is inflated from the
 * same layout id whatever the view type, and on bind the subclass supplies the item object and the
 * activity, which the holder sets as binding variables.
 */
package com.lanmerix.gridnavigationpage.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.gridnavigationpage.viewholder.MyViewHolder;

/**
 * An adapter whose items all use one data binding layout; each item binds the object of its
 * position and the adapter's activity.
 */
public abstract class SingleLayoutAdapter extends RecyclerView.Adapter<MyViewHolder> {

    private final int layoutId;

    public SingleLayoutAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bind(getObjForPosition(position), getActivity());
    }

    /**
     * Subclasses supply this, getActivity and RecyclerView's own getItemCount.
     */
    protected abstract Object getObjForPosition(int position);

    protected abstract Object getActivity();
}
