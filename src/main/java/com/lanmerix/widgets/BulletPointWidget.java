/*
 * Shows a vertical list of text bullets taken from the "entries" array in the widget's JSON
 * params. Either the JSON constructor or the Parcel constructor fills the entries list.
 * inflateLayout then inflates the container layout into the parent, and one element layout per
 * entry into the container, in list order. No click handling or event reaction is added.
 */
package com.lanmerix.widgets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.BulletPointElementBinding;
import com.lanmerix.codebase.databinding.BulletPointWidgetBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Displays a bullet points list. Requires list of "entries" in the "params" section.
 */
public class BulletPointWidget extends Widget {

    public static final String TYPE="bullet_points_widget";
    /**
     * Holds individual items
     */
    private List<String> entries=new ArrayList<>();

    private BulletPointWidgetBinding binding;

    public BulletPointWidget() {
    }

    protected BulletPointWidget(Parcel in) {
        super(in);
        // Reads back the list that writeStringList stored, replacing the empty list set by the
        // field initializer.
        entries=in.createStringArrayList();
    }

    public BulletPointWidget(JSONObject jsonObject, String type) throws JSONException {
        super(jsonObject, type);
        if (getParams()!=null) {
            JSONObject params = new JSONObject(getParams());
            // getJSONArray throws JSONException when "entries" is missing or is not an array, so
            // the constructor fails. An empty array gives an empty list.
            JSONArray elements = params.getJSONArray("entries");
            if (elements != null) {
                for (int i = 0; i < elements.length(); i++) {
                    entries.add(elements.getString(i));
                }
            }
        }
    }

    @Override
    public BulletPointWidgetBinding inflateLayout(final Context context, final ViewGroup parent) {
        BulletPointWidgetBinding binding =  DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bullet_point_widget,parent,true);
        this.binding = binding;
        // The tag lets code walking the view tree get this widget from its root view.
        binding.getRoot().setTag(this);

        /*
        Add individual entries
         */
        for (String entry:entries) {
            // Each element layout is attached to bulletLinearLayout as it is inflated, so three
            // entries give three rows in array order. With no entries the container stays empty.
            // Every call to inflateLayout builds a fresh set of rows.
            BulletPointElementBinding entryBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bullet_point_element,binding.bulletLinearLayout,true);
            entryBinding.bulletpointPoint.setText(entry);
        }

        return binding;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must follow super.writeToParcel so that the Parcel constructor reads the list after the
        // superclass data.
        dest.writeStringList(entries);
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
    /**
     * A {@link Parcelable.Creator} to instantiate this from a {@link android.os.Parcel}
     */
    public static final Creator<BulletPointWidget> CREATOR = new Creator<BulletPointWidget>() {
        public BulletPointWidget createFromParcel(Parcel source) {
            return new BulletPointWidget(source);
        }

        public BulletPointWidget[] newArray(int size) {
            return new BulletPointWidget[size];
        }
    };
}
