/*
 * Renders an HTML string into the text_widget layout. The text comes from the params' "text" key
 * or from setHtml_text, and setParent_id picks a tagged view inside the host to inflate into. Both
 * values travel through the Parcel after the base fields. onEvent ignores updates, so the text
 * stays fixed once inflated.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.TextWidgetBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTML text, such as a category header of the configurator's sidebar, placed inside the view
 * tagged with parent_id when there is one. From JSON the text is params "text", as for
 * CaptionWidget.
 */
public class TextWidget extends Widget {

    public static final String TYPE = "text_widget";

    /**
     * Starts empty, so a widget without params shows blank text.
     */
    private String html_text = "";
    /**
     * Tag of a container inside the host parent; null means inflate straight into the parent. The
     * JSON constructor does not read it.
     */
    private String parent_id = null;
    private TextWidgetBinding binding;

    public TextWidget() {
    }

    public TextWidget(JSONObject jsonObject, String featureToken) throws JSONException {
        super(jsonObject, featureToken);
        // Params is null when the JSON had no "params" object; a params object without "text" also
        // leaves the text empty.
        if (getParams() != null) {
            html_text = new JSONObject(getParams()).optString("text", "");
        }
    }

    protected TextWidget(Parcel in) {
        super(in);
        this.html_text = in.readString();
        this.parent_id = in.readString();
    }

    @Override
    public TextWidgetBinding inflateLayout(Context context, ViewGroup parent) {
        ViewGroup customParent = null;
        if (parent_id != null) {
            try {
                // When the tagged view is not a ViewGroup, the assignment throws
                // ClassCastException; that case, like a missing tag, falls back to the parent.
                customParent = parent.findViewWithTag(parent_id);
            } catch (ClassCastException e) {
            }
        }
        if (customParent == null) {
            customParent = parent;
        }
        // Passing true as the last argument attaches the inflated view to the chosen parent
        // straight away.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.text_widget, customParent, true);
        // A null text, possible after setHtml_text(null) or from a Parcel, renders as empty.
        binding.textWidgetTextView.setText(Html.fromHtml(html_text == null ? "" : html_text, Html.FROM_HTML_MODE_COMPACT));
        // The root is tagged with this widget, so code holding the view can get back to its
        // widget.
        binding.getRoot().setTag(this);
        return binding;
    }

    @Override
    public void onEvent(Map<String, Object> values) {
    }

    public void setHtml_text(String html_text) {
        this.html_text = html_text;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.html_text);
        // The order must match the Parcel constructor: base fields, then html_text, then
        // parent_id.
        dest.writeString(this.parent_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TextWidget> CREATOR = new Parcelable.Creator<TextWidget>() {
        public TextWidget createFromParcel(Parcel source) {return new TextWidget(source);}
        public TextWidget[] newArray(int size) {return new TextWidget[size];}
    };
}
