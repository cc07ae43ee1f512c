/*
 * Builds one image-map hotspot from a JSON object and carries it between Android components as a
 * Parcelable. The JSON constructor reads the position, size, link target and highlight flag. When
 * an image token is present and the offline manifest has an item for it, the constructor turns
 * that token into an absolute file path through the item wrapper factory. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, because a parcel stores values by
 * position only.
 */
package com.lanmerix.imagemap.models;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class VFImageMapHotspot implements Parcelable{

    //PROPERTIES
    //--------------------------------------------------------------------------
    private Point point;
    private int size;
    private String imageToken;
    private String imagePath;
    private String linkToken;
    private String targetType;
    private boolean highlighted;

    //SUPPORTING
    //--------------------------------------------------------------------------
    private static String kVFJsonKey_X = "x";
    private static String kVFJsonKey_Y = "y";
    private static String kVFJsonKey_Size = "size";
    private static String kVFJsonKey_ImageToken = "image_token";
    private static String kVFJsonKey_TargetId = "target_id";
    private static String kVFJsonKey_TargetType = "target_type";
    private static String kVFJsonKey_Width = "width";
    private static String kVFJsonKey_Height = "height";
    private static String kVFJsonKey_Highlighted = "highlighted";

    //INITIALIZATION METHODS
    //--------------------------------------------------------------------------
    public VFImageMapHotspot(JSONObject jsonObject, String offlineManifestId) throws JSONException {

        //points (x & y)
        int x = new Integer(jsonObject.getString(kVFJsonKey_X));
        int y = new Integer(jsonObject.getString(kVFJsonKey_Y));
        // Both coordinates come as JSON strings and are parsed to ints, so {"x":"120","y":"45"}
        // gives Point(120, 45). A non-numeric string throws NumberFormatException, not
        // JSONException.
        this.point = new Point(x, y);

        // size
        this.size = Integer.valueOf(jsonObject.getString(kVFJsonKey_Size));

        // source token
        if(jsonObject.has(kVFJsonKey_ImageToken) && jsonObject.getString(kVFJsonKey_ImageToken) != null && !jsonObject.getString(kVFJsonKey_ImageToken).equals("")) {
            // The token is kept only when the key exists and its value is non-empty; otherwise
            // imageToken and imagePath both stay null.
            this.imageToken = jsonObject.getString(kVFJsonKey_ImageToken);

            // source path
            if (this.imageToken != null && VFManifestItemQuery.getManifestItem(offlineManifestId, this.imageToken) != null) {
                // The cast assumes the factory returns a single-file wrapper for this item. When
                // the manifest has no item for the token, imagePath stays null.
                VFSingleFileAtlasItemWrapper itemWrapper = (VFSingleFileAtlasItemWrapper) VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(offlineManifestId, VFManifestItemQuery.getManifestItem(offlineManifestId, this.imageToken), VFStaticSetupHelper.applicationContext);
                this.imagePath = itemWrapper.getAbsoluteSingleFilePath();
            }
        }

        // getString and getBoolean throw JSONException when a key is absent, so target_id,
        // target_type and highlighted are required, while image_token is optional.
        this.linkToken = jsonObject.getString(kVFJsonKey_TargetId);
        this.targetType = jsonObject.getString(kVFJsonKey_TargetType);

        this.highlighted = jsonObject.getBoolean(kVFJsonKey_Highlighted);

    }

    //PUBLIC GETTERS
    //--------------------------------------------------------------------------
    public Point getPoint() {
        return point;
    }
    public int getSize() {
        return size;
    }
    public String getImageToken() { return imageToken; }
    public String getImagePath() {
        return imagePath;
    }
    public String getLinkToken() {
        return linkToken;
    }
    public String getTargetType() {
        return targetType;
    }
    public boolean isHighlighted() { return highlighted; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor below; adding a
        // field means adding it at the same position in both.
        dest.writeParcelable(this.point, flags);
        dest.writeInt(this.size);
        dest.writeString(this.imageToken);
        dest.writeString(this.imagePath);
        dest.writeString(this.linkToken);
        dest.writeString(this.targetType);
        // Parcel has no boolean writer here, so the flag is stored as 1 or 0 and read back as
        // "non-zero means true".
        dest.writeByte(this.highlighted ? (byte) 1 : (byte) 0);
    }

    /**
     * Android finds this static CREATOR field by name to rebuild hotspots from a parcel, including
     * inside the model's typed lists.
     */
    public static final Parcelable.Creator<VFImageMapHotspot> CREATOR = new Parcelable.Creator<VFImageMapHotspot>() {
        @Override
        public VFImageMapHotspot createFromParcel(Parcel source) {
            return new VFImageMapHotspot(source);
        }

        @Override
        public VFImageMapHotspot[] newArray(int size) {
            return new VFImageMapHotspot[size];
        }
    };

    protected VFImageMapHotspot(Parcel in) {
        // Point's class loader is passed so readParcelable can find the Point creator when
        // unparcelling.
        this.point = in.readParcelable(Point.class.getClassLoader());
        this.size = in.readInt();
        this.imageToken = in.readString();
        this.imagePath = in.readString();
        this.linkToken = in.readString();
        this.targetType = in.readString();
        this.highlighted = in.readByte() != 0;
    }
}
