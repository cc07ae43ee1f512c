/*
 * Shows an HTML description string from a shared key-value store in a single text view, and hides
 * the view when there is nothing to show. inflateLayout must run first, because it creates the
 * binding that init and onEvent write to and it starts the text view hidden. init hands off to
 * onEvent when the description key is present, and onEvent can be called again later with a
 * changed store to refresh or hide the text. Only base state is parceled, so after unparceling the
 * description has to come back through the store.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.DescriptionWidgetBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DescriptionWidget extends Widget {
    private DescriptionWidgetBinding binding;

    public final static String TYPE = "description_widget";
    /**
     * Store key whose value is rendered as HTML. When the key is missing, init hides the view.
     * When the value is null or empty, onEvent hides it.
     */
    public final static String DESCRIPTION_WIDGET_DESCRIPTION = "description_widget_description";

    public DescriptionWidget(JSONObject jsonObject, String widgetKey) throws JSONException {
        super(jsonObject, widgetKey);

    }

    @Override
    public DescriptionWidgetBinding inflateLayout(Context context, ViewGroup parentLayout) {
        // Passing true attaches the inflated root straight to parentLayout, so callers must not
        // add the returned root view again.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.description_widget, parentLayout, true);
        // Starts hidden, so an empty widget takes no space until onEvent finds text.
        binding.descriptionWidgetTextView.setVisibility(View.GONE);
        // Tags the root view with this widget, so code holding only the view can get back to the
        // owning widget.
        binding.getRoot().setTag(this);
        return binding;
    }

    @Override
    public void init(Map<String, Object> kvStore, Map<String, Widgets.WidgetOnClickListener> clickEventList) {
        super.init(kvStore, clickEventList);
        // Both branches use binding, so inflateLayout must have run before init.
        if(kvStore.containsKey(DESCRIPTION_WIDGET_DESCRIPTION)) {
            onEvent(kvStore);
        }
        else
        {
            binding.descriptionWidgetTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(Map<String, Object> kvStore) {

        // The binding check turns onEvent into a no-op before inflation. A store without the key
        // leaves the current view state alone, whereas init hides the view in that case.
        if(binding!=null && kvStore.containsKey(DESCRIPTION_WIDGET_DESCRIPTION)) {
            // The value is cast to String, so a non-String value under this key throws
            // ClassCastException. Null and "" both fall to the hiding branch.
            if(kvStore.get(DESCRIPTION_WIDGET_DESCRIPTION) != null && !((String)kvStore.get(DESCRIPTION_WIDGET_DESCRIPTION)).equals(""))
            {

                String txtToRender = (String) kvStore.get(DESCRIPTION_WIDGET_DESCRIPTION);
                // API 24 and later use the flagged overload, so div, heading, list and paragraph
                // blocks are separated by single line breaks rather than blank lines.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    binding.descriptionWidgetTextView.setText(Html.fromHtml(txtToRender, Html.FROM_HTML_MODE_COMPACT
                            | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
                            | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
                            | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
                            | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));

                }
                else
                {
                    // Older releases only offer the single-argument fromHtml, which keeps its
                    // legacy block spacing.
                    binding.descriptionWidgetTextView.setText(Html.fromHtml(txtToRender));
                }
                binding.descriptionWidgetTextView.setVisibility(View.VISIBLE);
            }
            else
            {
                binding.descriptionWidgetTextView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The binding is view state and is rebuilt by inflateLayout, so only the base fields go
        // into the parcel.
        super.writeToParcel(dest, flags);
    }

    /**
     * Parcelable requires this creator. It rebuilds instances through the protected Parcel
     * constructor, which reads exactly what writeToParcel wrote.
     */
    public static final Parcelable.Creator<DescriptionWidget> CREATOR = new Parcelable.Creator<DescriptionWidget>() {
        @Override
        public DescriptionWidget createFromParcel(Parcel in) {
            return new DescriptionWidget(in);
        }

        @Override
        public DescriptionWidget[] newArray(int size) {
            return new DescriptionWidget[size];
        }
    };


    protected DescriptionWidget(Parcel in) {
        super(in);
    }

    public DescriptionWidget() {
    }
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
