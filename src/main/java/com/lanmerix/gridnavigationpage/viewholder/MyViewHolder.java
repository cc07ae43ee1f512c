package com.lanmerix.gridnavigationpage.viewholder;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerix.codebase.BR;

/**
 * Holds the binding of one item and sets its obj and activity variables.
 */
public class MyViewHolder extends RecyclerView.ViewHolder {

    private final ViewDataBinding binding;

    public MyViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(Object obj, Object activity) {
        binding.setVariable(BR.obj, obj);
        binding.setVariable(BR.activity, activity);
        binding.executePendingBindings();
    }
}
