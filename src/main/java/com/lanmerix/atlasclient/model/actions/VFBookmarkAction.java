/*
 * Reads two colours from the action's params into ARGB ints, both black unless set, and writes
 * them to the parcel after the base header in the order the parcel constructor reads them back.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.lanmerix.atlasclient.IVFActionCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The colours of a screen's bookmark button: params "bookmark_color" while the shown item is not
 * bookmarked, "unbookmark_color" while it is (keys taken from the getters; "#RRGGBB"). The screen
 * that shows the button does the bookmarking, so calling the action only reports it.
 */
public class VFBookmarkAction extends VFBaseAction {

    private int bookmark_color = Color.BLACK;
    private int unbookmark_color = Color.BLACK;

    public VFBookmarkAction(JSONObject json, String parentIdentifier) throws JSONException {
        super(json, parentIdentifier);
        // getJSONObject throws JSONException when the action has no params object at all.
        JSONObject params = json.getJSONObject("params");
        // isNull is true for a missing key and for a JSON null, so either keeps black.
        // Color.parseColor turns "#FF0000" into 0xFFFF0000 and throws IllegalArgumentException for
        // text it cannot parse; that exception is not a JSONException, so it leaves
        // createActionsFromJson unhandled.
        if (!params.isNull("bookmark_color")) { bookmark_color = Color.parseColor(params.getString("bookmark_color")); }
        if (!params.isNull("unbookmark_color")) { unbookmark_color = Color.parseColor(params.getString("unbookmark_color")); }
    }

    protected VFBookmarkAction(Parcel in) {
        super(in);
        this.bookmark_color = in.readInt();
        this.unbookmark_color = in.readInt();
    }

    public int getBookmark_color() {
        return bookmark_color;
    }

    public int getUnbookmark_color() {
        return unbookmark_color;
    }

    @Override
    public void callAction(Activity activity, @Nullable IVFActionCallback callback) {
        // With a null callback nothing happens at all.
        if (callback != null) {
            callback.didBeginAction(this);
            callback.didFinishAction(this);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.bookmark_color);
        dest.writeInt(this.unbookmark_color);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VFBookmarkAction> CREATOR = new Parcelable.Creator<VFBookmarkAction>() {
        public VFBookmarkAction createFromParcel(Parcel source) {return new VFBookmarkAction(source);}
        public VFBookmarkAction[] newArray(int size) {return new VFBookmarkAction[size];}
    };
}
