/*
 * Parses a picker navigation feature's seed fields into a list of carousel entries and a list of
 * logos, and launches its page. mapFeatureFields builds both lists from the fields the base class
 * holds. The Parcel constructor calls it again after super(in), so the lists are rebuilt from the
 * restored fields; nothing in this class writes the lists to the parcel. startFeature passes this
 * feature as the CONFIG_EXTRA extra to PickerNavigationActivity, which is why the class offers a
 * Parcelable CREATOR.
 */
package com.lanmerix.picker_navigation.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.picker_navigation.activity.PickerNavigationActivity;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker navigation feature: the carousel's entries and the logos over it, read from the seed
 * fields, and read again from them after the feature has travelled through a Parcel. Its page
 * reads it from the extra "config_extra".
 */
public class VFPickerNavigationFeature extends VFFeature {

    public static final String CONFIG_EXTRA = "config_extra";

    private List<PickerNavigationEntry> entries;
    private List<VFPickerLogo> logos;

    public VFPickerNavigationFeature() {
        super();
    }

    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper helper = new VFSeedJsonParserHelper(getFields());
        // Both lists are replaced on each call, so mapping a second time does not append
        // duplicates. They are non-null, and possibly empty, even when a field is absent.
        entries = new ArrayList<>();
        logos = new ArrayList<>();
        try {
            JSONArray array = helper.getJsonArray("entries", false);
            // The null check sits in the loop condition, so an absent field leaves its list empty
            // instead of throwing.
            for (int i = 0; array != null && i < array.length(); i++) {
                entries.add(new PickerNavigationEntry(array.getJSONObject(i)));
            }
            array = helper.getJsonArray("logos", false);
            for (int i = 0; array != null && i < array.length(); i++) {
                logos.add(new VFPickerLogo(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // A malformed element stops parsing at that point. Entries added before it stay, and
            // if the bad element is in "entries", logos stays empty.
            e.printStackTrace();
        }
    }

    @Override
    public void startFeature(Activity activity) {
        activity.startActivity(new Intent(activity, PickerNavigationActivity.class).putExtra(CONFIG_EXTRA, this));
    }

    @Override
    public void startFeature(Activity activity, boolean includeTransition) {
        // The transition flag is ignored; both overloads launch the page the same way.
        startFeature(activity);
    }

    public List<PickerNavigationEntry> getEntries() {
        return entries;
    }

    public List<VFPickerLogo> getLogos() {
        return logos;
    }

    protected VFPickerNavigationFeature(Parcel in) {
        super(in);
        // Must run after super(in), because mapFeatureFields reads getFields(), which the base
        // constructor restores.
        mapFeatureFields();
    }

    public static final Parcelable.Creator<VFPickerNavigationFeature> CREATOR = new Parcelable.Creator<VFPickerNavigationFeature>() {
        @Override
        public VFPickerNavigationFeature createFromParcel(Parcel source) {
            return new VFPickerNavigationFeature(source);
        }

        @Override
        public VFPickerNavigationFeature[] newArray(int size) {
            return new VFPickerNavigationFeature[size];
        }
    };
}
