/*
 * Holds one action button and carries it between activities as a Parcelable.
 * parseActionButtonsFromJsonArray builds the buttons from a feature's seed fields, and the getters
 * feed the button row. writeToParcel and the Parcel constructor must handle the four fields in the
 * same order, or a button read back in another activity gets its values in the wrong fields.
 */
package com.lanmerix.panic3dkit.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.model.VFFeatureField;
import com.lanmerix.atlasclient.utils.VFPathUtil;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One button of a 3D view's action-button row: an icon or a tinted title, and the identifier of
 * the action it runs.
 */
public class VFActionButton implements Parcelable {

    private String title;
    private String absoluteIconPath;
    private int tintColor;
    private String targetId;

    public VFActionButton(String title, String absoluteIconPath, int tintColor, String targetId) {
        this.title = title;
        this.absoluteIconPath = absoluteIconPath;
        this.tintColor = tintColor;
        this.targetId = targetId;
    }

    /**
     * Reads the seed field "action_buttons": [{"title", "icon_token", "tint_color", "target"}].
     * The target loses its "!action" marker; an entry without an icon gets a null icon path, so
     * it shows its title. A missing field gives an empty list.
     */
    public static List<VFActionButton> parseActionButtonsFromJsonArray(Map<String, VFFeatureField> fields) throws JSONException {
        List<VFActionButton> buttons = new ArrayList<>();
        // When getJsonArray returns null, the empty list comes back at once instead of failing on
        // the loop.
        JSONArray entries = new VFSeedJsonParserHelper(fields).getJsonArray("action_buttons", false);
        if (entries == null) {
            return buttons;
        }
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            // A missing icon_token is passed on as an empty token; the icon becomes null only when
            // the path built from it is the empty string.
            String iconPath = VFPathUtil.imagePathFromToken(entry.optString("icon_token", ""));
            // An absent or empty tint_color falls back to Color.BLACK; any other text goes to
            // Color.parseColor, which throws IllegalArgumentException for text it cannot read and
            // ends the whole parse.
            String tint = entry.optString("tint_color", "");
            // target is required, because getString throws JSONException when it is absent;
            // replace drops every "!action", so "intro!action" becomes "intro".
            buttons.add(new VFActionButton(entry.optString("title", ""), iconPath.equals("") ? null : iconPath,
                    tint.equals("") ? Color.BLACK : Color.parseColor(tint), entry.getString("target").replace("!action", "")));
        }
        return buttons;
    }

    /**
     * Reads in the order writeToParcel writes: title, icon path, tint, target.
     */
    protected VFActionButton(Parcel in) {
        title = in.readString();
        absoluteIconPath = in.readString();
        tintColor = in.readInt();
        targetId = in.readString();
    }

    /**
     * Android uses this creator to rebuild buttons from a Parcel, one at a time or as an array.
     */
    public static final Creator<VFActionButton> CREATOR = new Creator<VFActionButton>() {
        @Override
        public VFActionButton createFromParcel(Parcel in) {
            return new VFActionButton(in);
        }

        @Override
        public VFActionButton[] newArray(int size) {
            return new VFActionButton[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getAbsoluteIconPath() {
        return absoluteIconPath;
    }

    public int getTintColor() {
        return tintColor;
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(absoluteIconPath);
        dest.writeInt(tintColor);
        dest.writeString(targetId);
    }
}
