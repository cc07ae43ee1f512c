/*
 * Provides a fixed-label button that reports clicks through the inherited onClickListener.
 * inflateLayout reuses the generic action-button layout and sets its label. init must come after
 * inflateLayout, because it attaches a click handler to the stored binding. On click, the handler
 * calls extendedOnClick with the view, this widget and a one-entry map keyed by TYPE. onEvent does
 * nothing, so nothing changes after init.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.common.collect.ImmutableMap;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActionButtonWidgetBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductdetailsButtonWidget extends Widget {
    private ActionButtonWidgetBinding binding;
    /**
     * Used both as this widget's type identifier and as the key and value of the map sent with
     * each click.
     */
    public final static String TYPE = "product_details_button_widget";

    public ProductdetailsButtonWidget(JSONObject jsonData, String projectName) throws JSONException {
        super(jsonData, projectName);
    }

    @Override
    public ActionButtonWidgetBinding inflateLayout(Context ctx, ViewGroup viewGroup){
        ActionButtonWidgetBinding binding = DataBindingUtil.inflate(LayoutInflater.from(ctx), R.layout.action_button_widget, viewGroup, true);
        this.binding = binding;
        // The label is set at inflation and is not changed by any later call.
        binding.actionButtonWidgetButton.setText("Detailansicht");
        binding.getRoot().setTag(this);
        return binding;
    }

    @Override
    public void init(Map<String, Object> values, Map<String, Widgets.WidgetOnClickListener> eventListeners) {
        super.init(values, eventListeners);
        // Calling init again replaces the previous listener, because a View holds only one
        // OnClickListener.
        binding.actionButtonWidgetButton.setOnClickListener(v -> {
            // The map is {TYPE: TYPE}, so the receiver can tell this button's clicks apart by
            // checking for that key. The inherited onClickListener is read at click time, not when
            // the handler is attached.
            onClickListener.extendedOnClick(v, this, ImmutableMap.<String, Object>builder().put(TYPE, TYPE).build());
        });
    }

    @Override
    public void onEvent(Map<String, Object> values) {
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
        // Only superclass state is parcelled.
        super.writeToParcel(dest, flags);
    }

    public ProductdetailsButtonWidget() {
    }

    protected ProductdetailsButtonWidget(Parcel in) {
        super(in);
    }

    /**
     * Lets the Parcelable framework rebuild this widget from a Parcel.
     */
    public static final Parcelable.Creator<ProductdetailsButtonWidget> CREATOR = new Parcelable.Creator<ProductdetailsButtonWidget>() {
        @Override
        public ProductdetailsButtonWidget createFromParcel(Parcel source) {
            return new ProductdetailsButtonWidget(source);
        }

        @Override
        public ProductdetailsButtonWidget[] newArray(int size) {
            return new ProductdetailsButtonWidget[size];
        }
    };
}
