/*
 * Displays a list of products in a two-column grid through a ProductAdapter and reports selection
 * changes upward. init reads the product list and the optional flags from the value map, wires the
 * adapter, and shows the title only when more than one product exists. It hides the whole widget
 * when no list key is given. The adapter receives this widget and can call productChanged.
 * productChanged forwards the position to the inherited eventListener under the PRODUCT_CHANGED
 * key. onEvent is empty, so the list is only set up in init.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lanmerix.codebase.databinding.ProductWidgetBinding;
import com.lanmerix.widgets.product_widget.ProductAdapter;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductWidget extends Widget {



    public static final String TYPE = "product_list_widget";

    private ProductWidgetBinding binding;
    /**
     * The same list instance that was handed to the adapter. It is not copied, so it is shared
     * with the caller.
     */
    private List<ProductWidgetProduct> productList;
    private int activeProduct = 0;


    public ProductWidget(){
    }

    protected ProductWidget(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ProductWidget> CREATOR = new Parcelable.Creator<ProductWidget>() {
        @Override
        public ProductWidget createFromParcel(Parcel source) {
            return new ProductWidget(source);
        }

        @Override
        public ProductWidget[] newArray(int size) {
            return new ProductWidget[size];
        }
    };

    /**
     * Key for a List of ProductWidgetProduct shown in the grid.
     */
    public static final String PRODUCT_LIST = "product_list";
    public static final String PRODUCT_CHANGED = "product_changed";
    /**
     * Key for the ProductWidgetProduct that the adapter marks as selected at start.
     */
    public static final String START_WITH_PRODUCT = "prod_start_with_prod";
    /**
     * Key for a boolean flag passed to the adapter through setForceShowList.
     */
    public static final String FORCE_SHOW_LIST = "force_show_list";

    @Override
    public ProductWidgetBinding inflateLayout(Context ctx, ViewGroup viewGroup){
        // Uses the binding's generated inflate method; the value true attaches the view to
        // viewGroup.
        ProductWidgetBinding binding = ProductWidgetBinding.inflate(LayoutInflater.from(ctx),  viewGroup, true);
        this.binding = binding;
        binding.getRoot().setTag(this);
        return binding;
    }

    public ProductWidget(JSONObject jsonData, String projectName) throws JSONException {
        super(jsonData, projectName);
        // Overrides whatever widgetType the superclass set from the JSON with this class's fixed
        // type string.
        widgetType = ProductWidget.TYPE;
    }


    @Override
    public void init(Map<String, Object> values, Map<String, Widgets.WidgetOnClickListener> eventListeners) {
        super.init(values, eventListeners);
        if(values.containsKey(PRODUCT_LIST)){
            this.productList = (List<ProductWidgetProduct>) values.get(PRODUCT_LIST);
            // The second argument to GridLayoutManager sets two columns; with 5 products this
            // gives three rows, the last holding one item.
            binding.productWidgetRecycler.setLayoutManager(new GridLayoutManager(binding.productWidgetRecycler.getContext(), 2));
            ProductAdapter productAdapter = new ProductAdapter(this.productList, this);
            // The value is unboxed to boolean, so a present key mapped to null throws
            // NullPointerException.
            if(values.containsKey(FORCE_SHOW_LIST)  &&  (boolean) values.get(FORCE_SHOW_LIST)){
                productAdapter.setForceShowList(true);
            }
            binding.productWidgetRecycler.setAdapter(productAdapter);
            // The title appears only when there are at least two products; a single product or a
            // null list hides it.
            if (productList != null && productList.size() > 1){
                binding.productWidgetTitleTextView.setVisibility(View.VISIBLE);
            } else {
                binding.productWidgetTitleTextView.setVisibility(View.GONE);

            }
            if (values.containsKey(START_WITH_PRODUCT)){
                // Called after setAdapter so that the selection is applied to the adapter now
                // attached to the recycler.
                productAdapter.setSelectedProduct((ProductWidgetProduct) values.get(START_WITH_PRODUCT));
            }
        } else {
            binding.productWidgetTitleTextView.setVisibility(View.GONE);
            binding.productWidgetRecycler.setVisibility(View.GONE);
            // Hiding the root already hides its children. The two calls above also mark those
            // children as GONE in case the root is shown later.
            binding.productWidgetRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(Map<String, Object> values) {

    }

    /**
     * Value holder for one grid entry. Its fields are public and mutable.
     */
    public static class ProductWidgetProduct {
        public String imagePath;
        public String title;
        public String id;

        public ProductWidgetProduct(String imagePath, String title, String id){
            this.imagePath = imagePath;
            this.title = title;
            this.id = id;
        }
    }

    /**
     * Requires init to have run, so that the inherited eventListener is available. The position is
     * passed as given.
     */
    public void productChanged(int position){
        eventListener.onEvent(PRODUCT_CHANGED, position);
    }

    /**
     * Compulsory implementation below
     * */

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The product list and binding are not parcelled.
        super.writeToParcel(dest, flags);
    }
}
