/*
 * Shows related products in a two-column grid, following the same setup path as ProductWidget but
 * reading a different list key. inflateLayout sets a fixed title text. init reads the list,
 * applies the optional force-show flag, and shows the title only when more than one product
 * exists, or hides everything when the key is absent. Unlike ProductWidget, it does not read a
 * start selection. productChanged reports adapter selections through the inherited eventListener;
 * onEvent is empty.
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

public class RelatedProductWidget extends Widget {
    public static final String TYPE = "related_product_list_widget";

    private ProductWidgetBinding binding;
    /**
     * Holds the list instance taken from the value map, shared with the adapter without copying.
     */
    private List<ProductWidget.ProductWidgetProduct> productList;
    private int activeProduct = 0;


    public RelatedProductWidget(){
    }

    protected RelatedProductWidget(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<RelatedProductWidget> CREATOR = new Parcelable.Creator<RelatedProductWidget>() {
        @Override
        public RelatedProductWidget createFromParcel(Parcel source) {
            return new RelatedProductWidget(source);
        }

        @Override
        public RelatedProductWidget[] newArray(int size) {
            return new RelatedProductWidget[size];
        }
    };

    /**
     * Differs from ProductWidget's list key, so both widgets can read their lists from the same
     * value map.
     */
    public static final String PRODUCT_LIST = "related_product_list";
    /**
     * Same string as ProductWidget.PRODUCT_CHANGED, so a listener receiving this event cannot tell
     * from the key alone which widget sent it.
     */
    public static final String PRODUCT_CHANGED = "product_changed";
    /**
     * Same key string as ProductWidget.FORCE_SHOW_LIST, so one map entry sets the flag for both
     * widgets.
     */
    public static final String FORCE_SHOW_LIST = "force_show_list";

    @Override
    public ProductWidgetBinding inflateLayout(Context ctx, ViewGroup viewGroup){
        ProductWidgetBinding binding = ProductWidgetBinding.inflate(LayoutInflater.from(ctx),  viewGroup, true);
        this.binding = binding;
        // The title text is set before init, which then decides whether the title is visible.
        binding.productWidgetTitleTextView.setText("Related Products");
        binding.getRoot().setTag(this);
        return binding;
    }

    public RelatedProductWidget(JSONObject jsonData, String projectName) throws JSONException {
        super(jsonData, projectName);
        // Replaces the superclass's widgetType with this class's constant.
        widgetType = RelatedProductWidget.TYPE;
    }


    @Override
    public void init(Map<String, Object> values, Map<String, Widgets.WidgetOnClickListener> eventListeners) {
        super.init(values, eventListeners);
        if(values.containsKey(PRODUCT_LIST)){
            this.productList = (List<ProductWidget.ProductWidgetProduct>) values.get(PRODUCT_LIST);
            // Two columns: for example, 3 products fill one full row and half of a second row.
            binding.productWidgetRecycler.setLayoutManager(new GridLayoutManager(binding.productWidgetRecycler.getContext(), 2));
            // ProductAdapter accepts this widget as well as ProductWidget, and passes selections
            // back through this widget's productChanged.
            ProductAdapter productAdapter = new ProductAdapter(this.productList, this);
            // Unboxing a null value for a present key throws NullPointerException.
            if(values.containsKey(FORCE_SHOW_LIST)  &&  (boolean) values.get(FORCE_SHOW_LIST)){
                productAdapter.setForceShowList(true);
            }
            binding.productWidgetRecycler.setAdapter(productAdapter);
            // With zero or one products, or a null list, the title stays hidden.
            if (productList != null && productList.size() > 1){
                binding.productWidgetTitleTextView.setVisibility(View.VISIBLE);
            } else {
                binding.productWidgetTitleTextView.setVisibility(View.GONE);

            }
        } else {
            binding.productWidgetTitleTextView.setVisibility(View.GONE);
            binding.productWidgetRecycler.setVisibility(View.GONE);
            // Hiding the root removes the whole widget from layout; the child calls keep the
            // children hidden if the root is later shown.
            binding.productWidgetRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(Map<String, Object> values) {

    }



    public void productChanged(int position){
        // Uses the inherited eventListener, which init is expected to have provided.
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
        // The list and binding are not parcelled.
        super.writeToParcel(dest, flags);
    }

}
