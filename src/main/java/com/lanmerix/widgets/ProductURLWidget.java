/*
 * Shows or hides a single button whose click behaviour is supplied from outside through the value
 * map. inflateLayout stores the binding. init hides the button when the key is absent and
 * otherwise defers to onEvent. onEvent installs the supplied View.OnClickListener and shows the
 * button, or hides it when the value is null. The widget does not interpret the value itself; the
 * caller decides what a click does.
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
import com.lanmerix.codebase.databinding.ProductUrlWidgetBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductURLWidget extends Widget {
    private ProductUrlWidgetBinding binding;

    /**
     * Identifier string for this widget kind.
     */
    public final static String TYPE = "product_url_widget";

    public ProductURLWidget(JSONObject jsonData, String projectName) throws JSONException {
        super(jsonData, projectName);
    }

    /**
     * Key whose value is used as the button's View.OnClickListener; any other non-null type causes
     * a ClassCastException in onEvent.
     */
    public final static String PRODUCTURL_WIDGET_URL = "producturl_widget_url";


    @Override
    public ProductUrlWidgetBinding inflateLayout(Context ctx, ViewGroup viewGroup){
        // Inflates and attaches to viewGroup at once, because the last argument is true.
        ProductUrlWidgetBinding binding = DataBindingUtil.inflate(LayoutInflater.from(ctx), R.layout.product_url_widget, viewGroup, true);
        this.binding = binding;
        binding.getRoot().setTag(this);
        return binding;
    }

    @Override
    public void init(Map<String, Object> values, Map<String, Widgets.WidgetOnClickListener> eventListeners) {
        super.init(values, eventListeners);
        // Only the presence of the key is checked here; a null value is handled in onEvent by
        // hiding the button.
        if(values.containsKey(PRODUCTURL_WIDGET_URL)){
            onEvent(values);
        } else {
            this.binding.urlWidgetButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(Map<String, Object> values) {
        // Events without the key leave the button's listener and visibility as they are.
        if(this.binding != null && values.containsKey(PRODUCTURL_WIDGET_URL)){
            if(values.get(PRODUCTURL_WIDGET_URL) == null) {
                this.binding.urlWidgetButton.setVisibility(View.GONE);
            }else {
                // The listener is set before the button is shown, so a visible button always has
                // the listener supplied by the latest event.
                this.binding.urlWidgetButton.setOnClickListener((View.OnClickListener) values.get(PRODUCTURL_WIDGET_URL));
                this.binding.urlWidgetButton.setVisibility(View.VISIBLE);
            }
        }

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
        // The binding and click listener are not parcelled; only superclass state travels.
        super.writeToParcel(dest, flags);
    }

    public ProductURLWidget() {
    }

    protected ProductURLWidget(Parcel in) {
        super(in);
    }

    /**
     * Factory used by the Parcelable framework to restore this widget.
     */
    public static final Parcelable.Creator<ProductURLWidget> CREATOR = new Parcelable.Creator<ProductURLWidget>() {
        @Override
        public ProductURLWidget createFromParcel(Parcel source) {
            return new ProductURLWidget(source);
        }

        @Override
        public ProductURLWidget[] newArray(int size) {
            return new ProductURLWidget[size];
        }
    };
}
