/*
 * Turns the seed fields into a title text, a header colour and the groups array. The Parcel
 * constructor runs mapFeatureFields again after super(in), so these values are rebuilt from the
 * restored fields and are never written to the Parcel themselves. startFeature opens
 * VFSimpleListActivity with this feature as its extra.
 */
package com.lanmerix.simple_list;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

import org.json.JSONArray;

/**
 * A simple list feature: a title bar and groups of linked features, read from the seed fields
 * ("title_text", "header_color", and "groups": [{"title", "features": [{"title", "target_id"}]}]),
 * and read again from them after the feature has travelled through a Parcel.
 */
public class VFSimpleListFeature extends VFFeature {

    private String titleText;
    private int headerColor;
    private JSONArray groups;

    public VFSimpleListFeature() {
        super();
    }

    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper helper = new VFSeedJsonParserHelper(getFields());
        // A missing title_text falls back to the feature's own title.
        titleText = helper.getStringOrDefaultValue("title_text", 0, "value", getTitle(), false);
        // A missing header_color falls back to the app style's foreground colour.
        headerColor = helper.getColorOrDefaultValue("header_color", 0, "value", VFAppStyle.getForegroundColor(), false);
        groups = helper.getJsonArray("groups", false);
        // The array is replaced with an empty one so that getGroups never returns null after
        // mapping.
        if (groups == null) {
            groups = new JSONArray();
        }
    }

    @Override
    public void startFeature(Activity activity) {
        activity.startActivity(new Intent(activity, VFSimpleListActivity.class).putExtra(VFSimpleListActivity.CONFIG_OBJECT_EXTRA, this));
    }

    @Override
    public void startFeature(Activity activity, boolean includeTransition) {
        // The transition flag is ignored, and both overloads open the page the same way.
        startFeature(activity);
    }

    public String getTitleText() {
        return titleText;
    }

    public int getHeaderColor() {
        return headerColor;
    }

    public JSONArray getGroups() {
        return groups;
    }

    protected VFSimpleListFeature(Parcel in) {
        super(in);
        // This call must come after super(in), because the seed fields it reads are restored
        // there.
        mapFeatureFields();
    }

    /**
     * Android requires this creator to rebuild the feature when VFSimpleListActivity reads it with
     * getParcelableExtra.
     */
    public static final Parcelable.Creator<VFSimpleListFeature> CREATOR = new Parcelable.Creator<VFSimpleListFeature>() {
        @Override
        public VFSimpleListFeature createFromParcel(Parcel source) {
            return new VFSimpleListFeature(source);
        }

        @Override
        public VFSimpleListFeature[] newArray(int size) {
            return new VFSimpleListFeature[size];
        }
    };
}
