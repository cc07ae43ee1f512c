package com.lanmerix.widgets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the widgets a feature's "widgets" array describes: {"identifier", "widget_type",
 * "params": {...}} (base keys not in the tree; they follow the feature JSON's "feature_type").
 * A host inflates each widget into its layout, then calls init with its values and its click
 * listeners, both keyed by widget type, and later pushes new values through onEvent.
 */
public abstract class Widget implements Parcelable {

    private String id;
    protected String widgetType;
    private String params;
    protected Widgets.WidgetOnClickListener onClickListener;
    protected Widgets.WidgetEventListener eventListener;

    /**
     * A widget a host builds itself takes the type its class is registered under.
     */
    public Widget() {
        widgetType = Widgets.typeOf(getClass());
    }

    public Widget(JSONObject json, String featureToken) throws JSONException {
        id = json.optString("identifier", "");
        widgetType = json.optString("widget_type", "");
        params = json.isNull("params") ? null : json.getJSONObject("params").toString();
    }

    protected Widget(Parcel in) {
        id = in.readString();
        widgetType = in.readString();
        params = in.readString();
    }

    public abstract ViewDataBinding inflateLayout(Context context, ViewGroup parent);

    /**
     * Takes this widget's click listener and event listener from the hosts' maps, found under its
     * type.
     */
    public void init(Map<String, Object> values, Map<String, Widgets.WidgetOnClickListener> clickListeners) {
        onClickListener = clickListeners.get(widgetType);
        Object listener = values.get(widgetType);
        if (listener instanceof Widgets.WidgetEventListener) {
            eventListener = (Widgets.WidgetEventListener) listener;
        }
    }

    public abstract void onEvent(Map<String, Object> values);

    /**
     * The "params" object as JSON text, or null when the widget has none.
     */
    public String getParams() {
        return params;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWidgetType() {
        return widgetType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(widgetType);
        dest.writeString(params);
    }
}
