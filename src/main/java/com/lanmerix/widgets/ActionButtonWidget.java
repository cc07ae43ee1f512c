/*
 * Builds a text button from the widget's JSON params (title, action, button color and text color),
 * draws it into a parent through a data-binding layout, and reports clicks together with the
 * configured action. The JSON constructor or the Parcel constructor fills the four string fields.
 * inflateLayout must run before init, because init attaches the click handler to the binding that
 * inflateLayout stores. Clicks go to the inherited onClickListener, after super.init has run.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActionButtonWidgetBinding;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * (Simple) Widget with a text button. Upon clicking the button it will trigger an action specified in the widgets params.
 */
public class ActionButtonWidget extends Widget {
    /**
     * Set this as Widget type to create an ActionButtonWidget
     */
    public static final String TYPE="action_button_widget";
    /**
     * Key under which the configured action string is handed to the click listener.
     */
    public static final String WIDGET_ACTION_ID="ACTION_ID";

    private ActionButtonWidgetBinding binding;
    private String title;
    private String action;
    private String buttonColor;
    private String textColor;

    public ActionButtonWidget(JSONObject jsonObject, String type) throws JSONException {
        super(jsonObject, type);
        if (getParams()!=null) {
            JSONObject params = new JSONObject(getParams());
            // isNull is true both for a missing key and for an explicit JSON null, so either one
            // gives an empty string instead of an exception. With no params at all, the four
            // fields stay null.
            title = params.isNull("title") ? "" : params.getString("title");
            action = params.isNull("action") ? "" : params.getString("action");
            buttonColor = params.isNull("button_color") ? "" : params.getString("button_color");
            textColor = params.isNull("text_color") ? "" : params.getString("text_color");
        }
    }

    @Override
    public ActionButtonWidgetBinding inflateLayout(final Context context, final ViewGroup parent) {
        // Passing true attaches the inflated layout straight to parent, so it is visible in the
        // parent once this returns.
        ActionButtonWidgetBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.action_button_widget,parent,true);
        this.binding = binding;
        binding.actionButtonWidgetButton.setText(title);

        // Null and empty both mean no custom color, so the layout's default stays.
        // Color.parseColor takes forms such as "#FF0000" and throws IllegalArgumentException for a
        // string it cannot parse, which aborts inflation.
        if (buttonColor != null && !buttonColor.equals("")) {
            Log.d("buttonColor", "color = " + buttonColor);
            // SRC_ATOP tints only the pixels the background drawable already paints, so the button
            // keeps its shape.
            binding.actionButtonWidgetButton.getBackground().setColorFilter(Color.parseColor(buttonColor), PorterDuff.Mode.SRC_ATOP);
        }

        if (textColor != null && !textColor.equals("")) {
            binding.actionButtonWidgetButton.setTextColor(Color.parseColor(textColor));
        }
        // Tagging the root with the widget lets code that walks the view tree get the widget back
        // from its view.
        binding.getRoot().setTag(this);
        return binding;
    }

    public ActionButtonWidget(){

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: superclass data first, then title,
        // action, buttonColor and textColor.
        super.writeToParcel(dest,flags);
        dest.writeString(title);
        dest.writeString(action);
        dest.writeString(buttonColor);
        dest.writeString(textColor);
    }

    protected ActionButtonWidget(Parcel in) {
        super(in);
        //Mainly used for deserialization
        this.title=in.readString();
        this.action=in.readString();
        this.buttonColor=in.readString();
        this.textColor=in.readString();
    }

    /**
     * One default {@link Parcelable#describeContents()}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void onEvent(Map<String, Object> params) {

    }

    @Override
    public void init(
            final Map<String, Object> context,
            final Map<String, Widgets.WidgetOnClickListener> onClickListeners

    ) {

        super.init(context, onClickListeners);
        final ActionButtonWidget widget=this;
        // This reads binding, so it throws NullPointerException if inflateLayout has not run. Each
        // click sends a one-entry immutable map from ACTION_ID to action, so an empty action is
        // still delivered.
        binding.actionButtonWidgetButton.setOnClickListener(view -> widget.onClickListener.extendedOnClick(view,widget,
                Collections.singletonMap(WIDGET_ACTION_ID,widget.action)));
    }

    /**
     * A {@link Parcelable.Creator} to instantiate this from a {@link android.os.Parcel}
     */
    public static final Creator<ActionButtonWidget> CREATOR = new Creator<ActionButtonWidget>() {
        public ActionButtonWidget createFromParcel(Parcel source) {
            return new ActionButtonWidget(source);
        }

        public ActionButtonWidget[] newArray(int size) {
            return new ActionButtonWidget[size];
        }
    };
}
