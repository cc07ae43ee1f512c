/*
 * Launches the image map screen with this feature as an intent extra and builds the image map
 * model from the feature's seed fields and app token. The model itself travels in the Parcel. It
 * is written after the base fields and read back in the same position, so writeToParcel and the
 * Parcel constructor must stay in step.
 */
package com.lanmerix.imagemap.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.imagemap.activities.VFImageMapActivity;
import com.lanmerix.imagemap.models.VFImageMapModel;

import org.json.JSONException;

/**
 * An annotated image map feature: a background image with buttons, labels and hotspots, read from
 * the seed fields into a VFImageMapModel whose files are looked up in the app's manifest.
 */
public class VFImageMapFeature extends VFFeature {

    private VFImageMapModel imageMapModel;

    public VFImageMapFeature() {
        super();
    }

    @Override
    protected void mapFeatureFields() {
        // On a JSONException the trace is printed and the previous model is kept, which is null if
        // none was built.
        try {
            imageMapModel = new VFImageMapModel(getFields(), getAppToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startFeature(Activity activity) {
        activity.startActivity(new Intent(activity, VFImageMapActivity.class).putExtra(VFImageMapActivity.CONFIG_OBJECT_EXTRA, this));
    }

    @Override
    public void startFeature(Activity activity, boolean includeTransition) {
        // The transition flag is ignored.
        startFeature(activity);
    }

    public VFImageMapModel getImageMapModel() {
        return imageMapModel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.imageMapModel, flags);
    }

    protected VFImageMapFeature(Parcel in) {
        super(in);
        // The class loader of VFImageMapModel is passed so readParcelable can find its CREATOR.
        this.imageMapModel = in.readParcelable(VFImageMapModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<VFImageMapFeature> CREATOR = new Parcelable.Creator<VFImageMapFeature>() {
        @Override
        public VFImageMapFeature createFromParcel(Parcel source) {
            return new VFImageMapFeature(source);
        }

        @Override
        public VFImageMapFeature[] newArray(int size) {
            return new VFImageMapFeature[size];
        }
    };
}
