/*
 * Describes a video page: mapFeatureFields turns the seed's file token into a VFVideoModel holding
 * the token and its local path, and startFeature opens VFVideoActivity with this feature as the
 * config extra. The model itself never goes into a Parcel.
 */
package com.lanmerix.videoviewer.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.videoviewer.activities.VFVideoActivity;
import com.lanmerix.videoviewer.models.VFVideoModel;

/**
 * A video page feature: the video file of the seed field "video_file", read again from the seed
 * fields after the feature has travelled through a Parcel.
 */
public class VFVideoFeature extends VFFeature {

    private VFVideoModel videoModel;

    public VFVideoFeature() {
        super();
    }

    @Override
    protected void mapFeatureFields() {
        // A missing field gives the empty token, so the model then holds whatever path
        // imagePathFromToken makes of it.
        String fileToken = new VFSeedJsonParserHelper(getFields()).getStringOrDefaultValue("video_file", 0, "file_token", "", true);
        videoModel = new VFVideoModel(fileToken, VFPathUtil.imagePathFromToken(fileToken));
    }

    @Override
    public void startFeature(Activity activity) {
        activity.startActivity(new Intent(activity, VFVideoActivity.class).putExtra(VFVideoActivity.CONFIG_OBJECT_EXTRA, this));
    }

    /**
     * The transition flag is ignored; both overloads launch the activity the same way.
     */
    @Override
    public void startFeature(Activity activity, boolean includeTransition) {
        startFeature(activity);
    }

    public VFVideoModel getVideoModel() {
        return videoModel;
    }

    protected VFVideoFeature(Parcel in) {
        super(in);
        // This must run after super(in), because it reads the fields that constructor restored;
        // writeToParcel is inherited and adds nothing of this class.
        mapFeatureFields();
    }

    public static final Parcelable.Creator<VFVideoFeature> CREATOR = new Parcelable.Creator<VFVideoFeature>() {
        @Override
        public VFVideoFeature createFromParcel(Parcel source) {
            return new VFVideoFeature(source);
        }

        @Override
        public VFVideoFeature[] newArray(int size) {
            return new VFVideoFeature[size];
        }
    };
}
