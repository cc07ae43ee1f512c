/*
 * Renders a map of property names to values as a vertical list of two-column rows, or hides the
 * frame when there is nothing to show. inflateLayout stores an empty frame binding. init then
 * either routes the value map through onEvent or hides the frame. onEvent clears the frame and
 * rebuilds every row from scratch on each call, so repeated events replace the rows rather than
 * append to them. Rows are plain views created in code, not from a layout.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.EmptyWidgetBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductPropertyWidget extends Widget {
    /**
     * Must be set by inflateLayout before init; onEvent skips work while it is null.
     */
    private EmptyWidgetBinding binding;
    public final static String TYPE = "product_properties_widget";

    public ProductPropertyWidget(JSONObject jsonData, String projectName) throws JSONException {
        super(jsonData, projectName);
    }

    /**
     * Key whose value must be a HashMap from property name to property value.
     */
    public final static String PROPERTY_WIDGET_PROPERTIES = "property_widget_properties";

    @Override
    public EmptyWidgetBinding inflateLayout(Context ctx, ViewGroup viewGroup){
        EmptyWidgetBinding binding = DataBindingUtil.inflate(LayoutInflater.from(ctx), R.layout.empty_widget, viewGroup, true);
        this.binding = binding;
        binding.getRoot().setTag(this);
        return binding;
    }

    @Override
    public void init(Map<String, Object> values, Map<String, Widgets.WidgetOnClickListener> eventListeners) {
        super.init(values, eventListeners);
        // A key mapped to null or to an empty map still reaches onEvent, which hides the frame in
        // that case.
        if(values.containsKey(PROPERTY_WIDGET_PROPERTIES)){
            onEvent(values);
        } else {
            this.binding.EmptyWidgetFrame.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(Map<String, Object> values) {
        if(this.binding != null && values.containsKey(PROPERTY_WIDGET_PROPERTIES)){
            // The value is cast to HashMap before isEmpty is called, so a Map of another
            // implementation type throws ClassCastException here instead of being shown.
            if(values.get(PROPERTY_WIDGET_PROPERTIES) != null && !((HashMap) values.get(PROPERTY_WIDGET_PROPERTIES)).isEmpty()) {
                HashMap<String,String> properties = (HashMap<String, String>) values.get(PROPERTY_WIDGET_PROPERTIES);
                Context ctx = this.binding.getRoot().getContext();
                // Removing the old views first is what makes each event a full replacement of the
                // displayed rows.
                this.binding.EmptyWidgetFrame.removeAllViews();

                LinearLayout linearLayout = new LinearLayout(ctx);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                this.binding.EmptyWidgetFrame.addView(linearLayout);
                // Rows appear in HashMap iteration order, which need not match the order in which
                // the entries were inserted.
                for (Map.Entry<String,String> entry : properties.entrySet()) {
                    LinearLayout propertyLayout = new LinearLayout(ctx);
                    propertyLayout.setOrientation(LinearLayout.HORIZONTAL);
                    TextView textViewPropertyName = new TextView(ctx);
                    textViewPropertyName.setText(entry.getKey());
                    textViewPropertyName.setTypeface(Typeface.DEFAULT_BOLD);
                    textViewPropertyName.setTextColor(Color.BLACK);
                    // Names are bold and drawn at 70% opacity, so they stand apart from the fully
                    // opaque values.
                    textViewPropertyName.setAlpha(0.7f);

                    // Adding the view to a LinearLayout gives it LinearLayout.LayoutParams, which
                    // the margin and width adjustments at the end of the loop body cast to. Those
                    // casts are only valid after this addView. The name column gets a fixed width
                    // of 120dp with a 12dp right margin, so values line up. On a display with
                    // density 2.0 this becomes 240px wide with a 24px gap.
                    propertyLayout.addView(textViewPropertyName);
                    TextView textViewPropertyValue = new TextView(ctx);
                    textViewPropertyValue.setText(entry.getValue());
                    textViewPropertyValue.setTextColor(Color.BLACK);
                    propertyLayout.addView(textViewPropertyValue);
                    linearLayout.addView(propertyLayout);
                    ((LinearLayout.LayoutParams) textViewPropertyName.getLayoutParams()).setMargins(0,0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, ctx.getResources().getDisplayMetrics()),0);
                    ((LinearLayout.LayoutParams) textViewPropertyName.getLayoutParams()).width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, ctx.getResources().getDisplayMetrics());
                }
                // Made visible again because an earlier empty event may have hidden the frame.
                this.binding.EmptyWidgetFrame.setVisibility(View.VISIBLE);
            }else {
                this.binding.EmptyWidgetFrame.setVisibility(View.GONE);
            }
        }

    }




    /**
     * Compulsory implementation below
     * */
    @Override
    public int describeContents() {
        // No file descriptors are involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only superclass state is parcelled; the built rows and the binding are not.
        super.writeToParcel(dest, flags);
    }

    public ProductPropertyWidget() {
    }

    protected ProductPropertyWidget(Parcel in) {
        super(in);
    }

    /**
     * Lets the Parcelable framework recreate this widget through the Parcel constructor.
     */
    public static final Parcelable.Creator<ProductPropertyWidget> CREATOR = new Parcelable.Creator<ProductPropertyWidget>() {
        @Override
        public ProductPropertyWidget createFromParcel(Parcel source) {
            return new ProductPropertyWidget(source);
        }

        @Override
        public ProductPropertyWidget[] newArray(int size) {
            return new ProductPropertyWidget[size];
        }
    };
}
