/*
 * Shows a price string in a single text view and hides that view when no usable price is supplied.
 * After inflateLayout has created and stored the binding, init runs the same visibility logic as
 * onEvent when the price key is present in the value map, and hides the text otherwise. Later
 * calls to onEvent update the text or hide it again. Parcelling passes only the superclass state,
 * so the binding must be rebuilt by inflating again after restore.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.PriceWidgetBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceWidget extends Widget {
    /**
     * Set only by inflateLayout; onEvent checks it for null, but the else branch of init
     * dereferences it directly.
     */
    private PriceWidgetBinding binding;

    /**
     * Identifier string for this widget kind.
     */
    public final static String TYPE = "price_widget";

    public PriceWidget(JSONObject jsonData, String projectName) throws JSONException {
        super(jsonData, projectName);
    }

    /**
     * Key in the value map whose entry is expected to be a String price.
     */
    public final static String PRICE_WIDGET_PRICE = "price_widget_price";


    @Override
    public PriceWidgetBinding inflateLayout(Context ctx, ViewGroup viewGroup){
        // The final argument true attaches the inflated view to viewGroup immediately.
        PriceWidgetBinding binding = DataBindingUtil.inflate(LayoutInflater.from(ctx), R.layout.price_widget, viewGroup, true);
        this.binding = binding;
        // Tagging the root with the widget lets code holding only the view find its owning widget.
        binding.getRoot().setTag(this);
        return binding;
    }

    @Override
    public void init(Map<String, Object> values, Map<String, Widgets.WidgetOnClickListener> eventListeners) {
        super.init(values, eventListeners);
        // Checks only for the key. A key mapped to null or "" still goes through onEvent, which
        // then hides the text.
        if(values.containsKey(PRICE_WIDGET_PRICE)){
            onEvent(values);
        } else {
            this.binding.priceWidgetTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(Map<String, Object> values) {
        // Maps without the price key are ignored, so an unrelated event leaves the current text
        // and visibility unchanged.
        if(this.binding != null && values.containsKey(PRICE_WIDGET_PRICE)){
            // Both null and the empty string count as "no price"; for example "" hides the view,
            // while "9,99 €" shows it. A non-String value that is not "" reaches the cast below
            // and throws ClassCastException.
            if(values.get(PRICE_WIDGET_PRICE) != null && !values.get(PRICE_WIDGET_PRICE).equals("")) {
                this.binding.priceWidgetTextView.setVisibility(View.VISIBLE);
                this.binding.priceWidgetTextView.setText((String) values.get(PRICE_WIDGET_PRICE));
            }else {
                this.binding.priceWidgetTextView.setVisibility(View.GONE);
            }
        }

    }




    /**
     * Compulsory implementation below
     * */
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds nothing of its own; the binding is not written to the parcel.
        super.writeToParcel(dest, flags);
    }

    public PriceWidget() {
    }

    protected PriceWidget(Parcel in) {
        super(in);
    }

    /**
     * Used by the Parcelable framework to rebuild instances through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<PriceWidget> CREATOR = new Parcelable.Creator<PriceWidget>() {
        @Override
        public PriceWidget createFromParcel(Parcel source) {
            return new PriceWidget(source);
        }

        @Override
        public PriceWidget[] newArray(int size) {
            return new PriceWidget[size];
        }
    };
}
