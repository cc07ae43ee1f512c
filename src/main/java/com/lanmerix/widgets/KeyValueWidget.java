/*
 * Builds a two-column table of label and value rows from an "entries" array in the widget's params
 * JSON. The constructor parses the entries once into an insertion-ordered map, and inflateLayout
 * turns that map into views. onEvent ignores the key-value store, so the rows stay fixed after
 * inflation. The map is parceled as a Serializable, so a restored widget inflates the same rows.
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

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyValueWidget extends Widget {
    private EmptyWidgetBinding binding;
    public final static String TYPE = "key_value_widget";
    /**
     * Insertion order sets row order. With duplicate keys, a later entry replaces the value but
     * keeps the first entry's position.
     */
    LinkedHashMap<String, String> propertyMap = new LinkedHashMap<String, String>();

    public KeyValueWidget(JSONObject jsonObject, String widgetKey) throws JSONException {
        super(jsonObject, widgetKey);

        // Without params the map stays empty and the table has no rows.
        if(this.getParams()!=null)
        {
            // The params are parsed as a JSON string. Malformed text throws JSONException out of
            // the constructor.
            final JSONObject jsonObjectParams = new JSONObject(this.getParams());
            // A missing or null entries field means no rows. A value that is not an array throws.
            if(!jsonObjectParams.isNull("entries"))
            {
                JSONArray entriesObject = jsonObjectParams.getJSONArray("entries");

                for(int i=0;i<entriesObject.length();i++)
                {
                    JSONObject entryObject = entriesObject.getJSONObject(i);

                    // A missing or null key or value becomes an empty string. For example,
                    // {"value":"5"} gives a row with a blank label, and all blank-key entries
                    // collapse into one row.
                    String entryKey = "";
                    String entryValue = "";

                    if(!entryObject.isNull("key"))
                    {
                        // getString coerces non-string JSON values, so 5 becomes "5".
                        entryKey = entryObject.getString("key");
                    }

                    if(!entryObject.isNull("value"))
                    {
                        entryValue = entryObject.getString("value");
                    }

                    propertyMap.put(entryKey,entryValue);
                }

            }
        }

    }

    @Override
    public EmptyWidgetBinding inflateLayout(Context context, ViewGroup parentLayout) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.empty_widget, parentLayout, true);
        binding.getRoot().setTag(this);

        // one row per entry: bold key label followed by its value
        binding.EmptyWidgetFrame.removeAllViews();
        // A vertical column holds one horizontal row per map entry.
        LinearLayout pricesLayout = new LinearLayout(context);
        pricesLayout.setOrientation(LinearLayout.VERTICAL);
        binding.EmptyWidgetFrame.addView(pricesLayout);

        for (Map.Entry<String, String> entry : propertyMap.entrySet()) {
            LinearLayout priceLayout = new LinearLayout(context);
            priceLayout.setOrientation(LinearLayout.HORIZONTAL);

            TextView priceLabel = new TextView(context);
            priceLabel.setText(entry.getKey());
            priceLabel.setTypeface(Typeface.DEFAULT_BOLD);
            priceLabel.setTextColor(Color.BLACK);
            // The label gets 70 percent opacity so it reads lighter than its value.
            priceLabel.setAlpha(0.7f);
            priceLayout.addView(priceLabel);

            TextView priceValue = new TextView(context);
            priceValue.setText(entry.getValue());
            priceValue.setTextColor(Color.BLACK);
            priceLayout.addView(priceValue);

            // Next, the label gets a 12dp right margin and a fixed 120dp width, both converted to
            // pixels through the display metrics. On a density of 3.0, for example, the width is
            // 360px. The fixed width lines values up across rows. The casts work because adding
            // the label to its LinearLayout row gave it LinearLayout.LayoutParams.
            pricesLayout.addView(priceLayout);

            ((LinearLayout.LayoutParams) priceLabel.getLayoutParams()).setMargins(0, 0, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 12,
                    context.getResources().getDisplayMetrics()), 0);
            ((LinearLayout.LayoutParams) priceLabel.getLayoutParams()).width = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 120,
                    context.getResources().getDisplayMetrics());
        }

       // The frame is made visible explicitly, even when the table has no rows.
       binding.EmptyWidgetFrame.setVisibility(View.VISIBLE);

        return binding;
    }

    /**
     * Empty on purpose: the content comes only from params, never from the store.
     */
    @Override
    public void onEvent(Map<String, Object> kvStore) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // LinkedHashMap is Serializable, so row order survives the round trip.
        dest.writeSerializable(propertyMap);
    }

    public static final Parcelable.Creator<KeyValueWidget> CREATOR = new Parcelable.Creator<KeyValueWidget>() {
        @Override
        public KeyValueWidget createFromParcel(Parcel in) {
            return new KeyValueWidget(in);
        }

        @Override
        public KeyValueWidget[] newArray(int size) {
            return new KeyValueWidget[size];
        }
    };

    protected KeyValueWidget(Parcel in) {
        super(in);
        // Unchecked cast of the map that writeToParcel wrote after the base state.
        propertyMap = (LinkedHashMap<String, String>) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
