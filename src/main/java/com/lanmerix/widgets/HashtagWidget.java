/*
 * Shows a plain-text hashtag string from the key-value store in a text view, and hides the view
 * when the value is missing, null or empty. inflateLayout creates and tags the binding. init then
 * defers to onEvent when the key is present, and onEvent can be called again with a changed store.
 * The text is set as-is with no HTML parsing, and only base state is parceled.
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
import com.lanmerix.codebase.databinding.HashtagWidgetBinding;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HashtagWidget extends Widget {
    private HashtagWidgetBinding binding;

    public final static String TYPE = "hashtag_widget";
    /**
     * Store key whose value is displayed verbatim.
     */
    public final static String HASHTAG_WIDGET_HASHTAGS = "HASHTAG_WIDGET_HASHTAGS";

    public HashtagWidget(JSONObject jsonObject, String widgetKey) throws JSONException  {
        super(jsonObject, widgetKey);

    }

    @Override
    public HashtagWidgetBinding inflateLayout(Context context, ViewGroup parentLayout) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.hashtag_widget, parentLayout, true);
        // Tags the root view with this widget so the owner can be recovered from the view.
        binding.getRoot().setTag(this);
        return binding;
    }

    @Override
    public void init(Map<String, Object> kvStore, Map<String, Widgets.WidgetOnClickListener> clickEventList) {
        super.init(kvStore, clickEventList);
        if(kvStore.containsKey(HASHTAG_WIDGET_HASHTAGS)) {
            onEvent(kvStore);
        }
        else
        {
            // Needs the binding, so inflation must come first.
            binding.hashtagWidgetTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(Map<String, Object> kvStore) {

        // With no binding the call does nothing. Without the key, the view keeps whatever state it
        // had.
        if(binding != null && kvStore.containsKey(HASHTAG_WIDGET_HASHTAGS) && kvStore.containsKey(HASHTAG_WIDGET_HASHTAGS)) {

            // This emptiness test calls equals on the raw Object without a cast. A non-String
            // value therefore passes the test and then throws on the String cast below.
            if(kvStore.get(HASHTAG_WIDGET_HASHTAGS) != null && !kvStore.get(HASHTAG_WIDGET_HASHTAGS).equals(""))
            {
                binding.hashtagWidgetTextView.setVisibility(View.VISIBLE);
                binding.hashtagWidgetTextView.setText((String)kvStore.get(HASHTAG_WIDGET_HASHTAGS));
            }
            else
            {
                binding.hashtagWidgetTextView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The binding is rebuilt by inflateLayout, so only base state is written.
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<HashtagWidget> CREATOR = new Parcelable.Creator<HashtagWidget>() {
        @Override
        public HashtagWidget createFromParcel(Parcel in) {
            return new HashtagWidget(in);
        }

        @Override
        public HashtagWidget[] newArray(int size) {
            return new HashtagWidget[size];
        }
    };

    public HashtagWidget() {
    }

    /**
     * Mirrors writeToParcel by reading base state only.
     */
    protected HashtagWidget(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
