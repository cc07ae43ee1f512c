/*
 * Shows one row per product, with its title and its image file, and paints the selected row light
 * gray. A tap on a row makes it the selection, rebinds every row and reports the new position to
 * the owning widget through PickListener. Both public constructors wrap the widget's own
 * productChanged method, so one adapter serves ProductWidget and RelatedProductWidget. The grid
 * stays empty for a null list, and for fewer than two products unless setForceShowList(true) was
 * called.
 */
package com.lanmerix.widgets.product_widget;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.lanmerix.codebase.databinding.ViewholderProductWidgetBinding;
import com.lanmerix.widgets.ProductWidget;
import com.lanmerix.widgets.RelatedProductWidget;

import java.io.File;
import java.util.List;

/**
 * The product grid of ProductWidget and RelatedProductWidget: a tap selects a product and reports
 * its position to the widget. A list of one product shows nothing to pick unless forced.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

    /**
     * Lets one adapter report to two unrelated widget classes; each public constructor passes a
     * method reference to its widget's productChanged(int).
     */
    private interface PickListener {
        void productChanged(int position);
    }

    private final List<ProductWidget.ProductWidgetProduct> products;
    private final PickListener pickListener;
    private boolean forceShowList = false;
    /**
     * Index into products of the highlighted row; it starts at the first product and becomes -1
     * after setSelectedProduct is given a product the list does not hold, so that no row is
     * highlighted.
     */
    private int selected = 0;

    public ProductAdapter(List<ProductWidget.ProductWidgetProduct> products, ProductWidget widget) {
        this(products, widget::productChanged);
    }

    public ProductAdapter(List<ProductWidget.ProductWidgetProduct> products, RelatedProductWidget widget) {
        this(products, widget::productChanged);
    }

    private ProductAdapter(List<ProductWidget.ProductWidgetProduct> products, PickListener pickListener) {
        this.products = products;
        this.pickListener = pickListener;
    }

    public void setForceShowList(boolean forceShowList) {
        this.forceShowList = forceShowList;
        notifyDataSetChanged();
    }

    public void setSelectedProduct(ProductWidget.ProductWidgetProduct product) {
        // indexOf compares with equals and returns -1 when the product is absent.
        selected = products.indexOf(product);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ViewholderProductWidgetBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProductWidget.ProductWidgetProduct product = products.get(position);
        holder.binding.productTitleTextView.setText(product.title);
        if (product.imagePath != null && !product.imagePath.isEmpty()) {
            Picasso.get().load(new File(product.imagePath)).into(holder.binding.productImageView);
        } else {
            // A recycled holder may still have a load pending for its earlier product, which would
            // otherwise land in this row after it is cleared.
            Picasso.get().cancelRequest(holder.binding.productImageView);
            holder.binding.productImageView.setImageDrawable(null);
        }
        holder.binding.getRoot().setBackgroundColor(position == selected ? Color.LTGRAY : Color.TRANSPARENT);
        holder.binding.getRoot().setOnClickListener(v -> {
            // The position is read when the tap happens, not taken from the bind, because rows can
            // move after they were bound.
            selected = holder.getAdapterPosition();
            // Rebinding every row clears the highlight of the row that was selected before.
            notifyDataSetChanged();
            pickListener.productChanged(selected);
        });
    }

    @Override
    public int getItemCount() {
        // For example, one product with forceShowList false gives 0 rows, with it true gives 1
        // row, and three products give 3 rows either way.
        return products == null || (products.size() < 2 && !forceShowList) ? 0 : products.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ViewholderProductWidgetBinding binding;

        ViewHolder(ViewholderProductWidgetBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
