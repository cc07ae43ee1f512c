/*
 * Holds a guided 3D showcase's configuration and hands it to the 3D viewer through
 * Standard3DConfig. mapFeatureFields reads the AR flag, background colour, entry list and action
 * buttons from the seed. The Parcel constructor and writeToParcel carry that state in the same
 * fixed order, so it survives the trip to VFVirtualShowcaseActivity. Scene paths and tokens are
 * rebuilt from the entries on each call, index for index.
 */
package com.lanmerix.virtualshowcase.feature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;
import com.lanmerix.extension.CardboardExtension;
import com.lanmerix.extension.VFExtension;
import com.lanmerix.panic3dkit.config.Standard3DConfig;
import com.lanmerix.panic3dkit.models.VFActionButton;
import com.lanmerix.virtualshowcase.activities.VFVirtualShowcaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A guided showcase ("virtual_showcase_view") walked through entry by entry in
 * VFVirtualShowcaseActivity. Seed fields: "entries" (one VFVirtualShowcaseEntry object per value),
 * "disable_ar", "background_color" and the action buttons.
 */
public class VFVirtualShowcaseFeature extends VFFeature implements Standard3DConfig {

    /**
     * Starts empty, so the scene arrays are empty rather than failing before any mapping.
     */
    private ArrayList<VFVirtualShowcaseEntry> entries = new ArrayList<>();
    private boolean disable_ar;
    private int backgroundColor = Color.WHITE;
    /**
     * The menu colours come from the app style when the object is created and are never read from
     * the seed; they reach the activity only through the Parcel.
     */
    private int menuBackgroundColor = VFAppStyle.getForegroundColor();
    private int menuTintColor = VFAppStyle.getTintColor();
    private List<VFActionButton> actionButtons;

    public VFVirtualShowcaseFeature() {
        setPreviewSupported(true);
    }

    @Override
    protected void mapFeatureFields() {
        VFSeedJsonParserHelper parser = new VFSeedJsonParserHelper(getFields());
        disable_ar = parser.getBooleanOrDefaultValue("disable_ar", 0, "value", false, false);
        backgroundColor = parser.getColorOrDefaultValue("background_color", 0, "value", Color.WHITE, false);
        // The list is replaced, not appended to, so mapping twice does not duplicate entries.
        entries = new ArrayList<>();
        try {
            JSONArray values = parser.getJsonArray("entries", true);
            // A missing "entries" array leaves the list empty, because of the null check in the
            // loop condition.
            for (int i = 0; values != null && i < values.length(); i++) {
                // getJSONObject throws for a value that is not an object; the catch then keeps the
                // entries read so far and skips parsing the action buttons.
                entries.add(new VFVirtualShowcaseEntry(values.getJSONObject(i)));
            }
            actionButtons = VFActionButton.parseActionButtonsFromJsonArray(getFields());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    protected VFVirtualShowcaseFeature(Parcel in) {
        super(in);
        // Reads mirror writeToParcel field for field; entries comes back as a deserialized list,
        // which works because VFVirtualShowcaseEntry is Serializable.
        entries = (ArrayList<VFVirtualShowcaseEntry>) in.readSerializable();
        disable_ar = in.readByte() != 0;
        backgroundColor = in.readInt();
        menuBackgroundColor = in.readInt();
        menuTintColor = in.readInt();
        actionButtons = in.createTypedArrayList(VFActionButton.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(entries);
        dest.writeByte((byte) (disable_ar ? 1 : 0));
        dest.writeInt(backgroundColor);
        dest.writeInt(menuBackgroundColor);
        dest.writeInt(menuTintColor);
        // A null list is written as length -1, and createTypedArrayList reads that back as null,
        // so a feature without buttons still has null after the trip.
        dest.writeTypedList(actionButtons);
    }

    public static final Parcelable.Creator<VFVirtualShowcaseFeature> CREATOR = new Parcelable.Creator<VFVirtualShowcaseFeature>() {
        @Override
        public VFVirtualShowcaseFeature createFromParcel(Parcel in) {
            return new VFVirtualShowcaseFeature(in);
        }

        @Override
        public VFVirtualShowcaseFeature[] newArray(int size) {
            return new VFVirtualShowcaseFeature[size];
        }
    };

    @Override
    public void startFeature(Activity activity) {
        activity.startActivity(new Intent(activity, VFVirtualShowcaseActivity.class).putExtra("CONFIG_OBJECT_EXTRA", this));
    }

    @Override
    public void startFeature(Activity activity, boolean isPreview) {
        // Same launch as the one-argument version, plus the "isPreview" boolean extra.
        activity.startActivity(new Intent(activity, VFVirtualShowcaseActivity.class).putExtra("CONFIG_OBJECT_EXTRA", this).putExtra("isPreview", isPreview));
    }

    public List<VFVirtualShowcaseEntry> getEntries() {
        return entries;
    }

    public boolean isDisable_ar() {
        return disable_ar;
    }

    /**
     * The entries' scenes in order; the first is shown at start.
     */
    @Override
    public String[] getScenePaths() {
        // Index i here, in getSceneTokens and in getEntries refers to the same stop; with no
        // entries both arrays are empty.
        String[] paths = new String[entries.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = VFPathUtil.scenePathFromToken(entries.get(i).getContent_token());
        }
        return paths;
    }

    @Override
    public String[] getSceneTokens() {
        String[] tokens = new String[entries.size()];
        for (int i = 0; i < tokens.length; i++) {
            tokens[i] = entries.get(i).getContent_token();
        }
        return tokens;
    }

    @Override
    public boolean isArEnabled() {
        return !disable_ar;
    }

    @Override
    public boolean isCardboardEnabled() {
        // Cardboard counts as enabled as soon as any extension is a CardboardExtension; a null or
        // empty extension list means disabled.
        if (getExtensions() != null) {
            for (VFExtension extension : getExtensions()) {
                if (extension instanceof CardboardExtension) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public List<VFActionButton> getActionButtons() {
        return actionButtons;
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public int getMenuBackgroundColor() {
        return menuBackgroundColor;
    }

    @Override
    public int getMenuTintColor() {
        return menuTintColor;
    }

    @Override
    public JSONObject getMetaContentJSON(String token) {
        // Reads the static application context, so it needs no activity but does need that context
        // to be set before this call.
        Context context = VFStaticSetupHelper.applicationContext;
        // Looks up the token's manifest item under the app token and returns the JSON of its meta
        // file.
        return new VFAny3dSceneItemWrapper(VFManifestItemQuery.getManifestItem(VFApi.getAppToken(context), token),
                VFApi.getAppToken(context), context).getJsonObjectFromMetaFile();
    }
}
