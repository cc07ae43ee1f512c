/*
 * Builds a map contact feature's contact page and location page from its seed fields.
 * mapFeatureFields wraps getFields() in one parser helper and passes it to both page constructors.
 * startFeature opens VFMapContactActivity with the feature as a Parcelable extra. On unparcelling,
 * the pages are not read from the Parcel; they are rebuilt by mapFeatureFields once super(in) has
 * run.
 */
package com.lanmerix.map_contact_feature.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.map_contact_feature.activities.VFMapContactActivity;
import com.lanmerix.map_contact_feature.models.VFAdvancedLocationPage;
import com.lanmerix.map_contact_feature.models.VFMapContactPage;

/**
 * A map contact feature: a contact page and a location page read from the seed fields, and read
 * again from them after the feature has travelled through a Parcel.
 */
public class VFMapContactFeature extends VFFeature {

    /**
     * Both pages stay null until mapFeatureFields runs.
     */
    private VFMapContactPage mapContactPage;
    private VFAdvancedLocationPage locationPage;

    public VFMapContactFeature() {
        super();
    }

    @Override
    protected void mapFeatureFields() {
        // A single helper over the same fields serves both pages, so the two pages read one shared
        // set of seed values.
        VFSeedJsonParserHelper helper = new VFSeedJsonParserHelper(getFields());
        mapContactPage = new VFMapContactPage(helper);
        locationPage = new VFAdvancedLocationPage(helper);
    }

    @Override
    public void startFeature(Activity activity) {
        // The feature itself travels as the extra, so the activity gets a copy recreated through
        // CREATOR rather than this instance.
        activity.startActivity(new Intent(activity, VFMapContactActivity.class).putExtra(VFMapContactActivity.CONFIG_OBJECT_EXTRA, this));
    }

    @Override
    public void startFeature(Activity activity, boolean includeTransition) {
        // includeTransition is ignored; both overloads start the same activity in the same way.
        startFeature(activity);
    }

    public VFMapContactPage getMapContactPage() {
        return mapContactPage;
    }

    public VFAdvancedLocationPage getLocationPage() {
        return locationPage;
    }

    /**
     * mapFeatureFields must run after super(in), because it reads getFields() to rebuild both
     * pages.
     */
    protected VFMapContactFeature(Parcel in) {
        super(in);
        mapFeatureFields();
    }

    public static final Parcelable.Creator<VFMapContactFeature> CREATOR = new Parcelable.Creator<VFMapContactFeature>() {
        @Override
        public VFMapContactFeature createFromParcel(Parcel source) {
            return new VFMapContactFeature(source);
        }

        @Override
        public VFMapContactFeature[] newArray(int size) {
            return new VFMapContactFeature[size];
        }
    };
}
