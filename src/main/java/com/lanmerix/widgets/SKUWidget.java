/*
 * Shows a SKU string in the title-text layout at a fixed 22sp size, and hides the text when no SKU
 * is given. inflateLayout stores the binding. init sends the value map through onEvent when the
 * SKU key is present and hides the text otherwise. onEvent sets the text and size, or hides the
 * view for a null or empty value. Only superclass state survives parcelling.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.TitleWidgetBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SKUWidget extends Widget {
    private TitleWidgetBinding binding;

    public final static String TYPE = "sku_widget";

    public SKUWidget(JSONObject jsonData, String projectName) throws JSONException {
        super(jsonData, projectName);
    }

    /**
     * Key whose value is expected to be a String SKU.
     */
    public final static String SKU_WIDGET_SKU = "sku_widget_sku";


    @Override
    public TitleWidgetBinding inflateLayout(Context ctx, ViewGroup viewGroup){
        // Reuses the title widget layout; the true argument attaches it to viewGroup.
        TitleWidgetBinding binding = DataBindingUtil.inflate(LayoutInflater.from(ctx), R.layout.title_widget, viewGroup, true);
        this.binding = binding;
        binding.getRoot().setTag(this);
        return binding;
    }

    @Override
    public void init(Map<String, Object> values, Map<String, Widgets.WidgetOnClickListener> eventListeners) {
        super.init(values, eventListeners);
        // Only the key is checked here; null and "" are hidden by onEvent.
        if(values.containsKey(SKU_WIDGET_SKU)){
            onEvent(values);
        } else {
            this.binding.titleTextWidgetText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(Map<String, Object> values) {
        // Events without the SKU key leave the view unchanged.
        if(this.binding != null && values.containsKey(SKU_WIDGET_SKU)){
            // A value other than null or "" is shown. A non-String value throws ClassCastException
            // at the cast below.
            if(values.get(SKU_WIDGET_SKU) != null && !values.get(SKU_WIDGET_SKU).equals("")) {
                this.binding.titleTextWidgetText.setVisibility(View.VISIBLE);
                this.binding.titleTextWidgetText.setText((String) values.get(SKU_WIDGET_SKU));
                // The size is set in SP units on every update, overriding the size from the shared
                // title layout, so it scales with the user's font setting.
                this.binding.titleTextWidgetText.setTextSize(TypedValue.COMPLEX_UNIT_SP,22.0f);
            }else {
                this.binding.titleTextWidgetText.setVisibility(View.GONE);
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
        // The binding is not parcelled.
        super.writeToParcel(dest, flags);
    }

    public SKUWidget() {
    }

    protected SKUWidget(Parcel in) {
        super(in);
    }

    /**
     * Factory the Parcelable framework uses to restore this widget.
     */
    public static final Parcelable.Creator<SKUWidget> CREATOR = new Parcelable.Creator<SKUWidget>() {
        @Override
        public SKUWidget createFromParcel(Parcel source) {
            return new SKUWidget(source);
        }

        @Override
        public SKUWidget[] newArray(int size) {
            return new SKUWidget[size];
        }
    };
}
