/*
 * Launches the grid navigation page screen, handing it this feature as an intent extra, and builds
 * the page model from the feature's seed fields. The model is never written into the Parcel. The
 * Parcel constructor restores the base feature and then calls mapFeatureFields again, so the page
 * is rebuilt from the fields on the receiving side.
 */
package com.lanmerix.gridnavigationpage.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.gridnavigationpage.activities.VFGridNavigationPageActivity;
import com.lanmerix.gridnavigationpage.models.VFGridNavigationPage;

import org.json.JSONException;

/**
 * A grid navigation page feature. Its page layout is read from the seed fields, and read again
 * from them after the feature has travelled through a Parcel.
 */
public class VFGridNavigationPageFeature extends VFFeature {

    private VFGridNavigationPage gridNavigationPage;

    public VFGridNavigationPageFeature() {
        super();
    }

    @Override
    protected void mapFeatureFields() {
        // On a JSONException the trace is printed and gridNavigationPage keeps its earlier value,
        // which is null if no mapping succeeded before.
        try {
            gridNavigationPage = new VFGridNavigationPage(new VFSeedJsonParserHelper(getFields()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startFeature(Activity activity) {
        activity.startActivity(new Intent(activity, VFGridNavigationPageActivity.class).putExtra(VFGridNavigationPageActivity.CONFIG_OBJECT_EXTRA, this));
    }

    @Override
    public void startFeature(Activity activity, boolean includeTransition) {
        // The transition flag is ignored, so both overloads start the screen the same way.
        startFeature(activity);
    }

    public VFGridNavigationPage getGridNavigationPage() {
        return gridNavigationPage;
    }

    protected VFGridNavigationPageFeature(Parcel in) {
        super(in);
        mapFeatureFields();
    }

    public static final Parcelable.Creator<VFGridNavigationPageFeature> CREATOR = new Parcelable.Creator<VFGridNavigationPageFeature>() {
        @Override
        public VFGridNavigationPageFeature createFromParcel(Parcel source) {
            return new VFGridNavigationPageFeature(source);
        }

        @Override
        public VFGridNavigationPageFeature[] newArray(int size) {
            return new VFGridNavigationPageFeature[size];
        }
    };
}
