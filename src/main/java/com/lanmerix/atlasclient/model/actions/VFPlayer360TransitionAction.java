/*
 * Builds an action from a JSON object whose params give a title and a 360 file. When invoked, it
 * asks P3DKApi, loaded by reflection, to run its change360View command with that file. If a
 * callback is given, it hears didBeginAction before the command and didFinishAction after it,
 * whether or not the reflective call succeeds. Both strings round-trip through a Parcel.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.IVFActionCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class VFPlayer360TransitionAction extends VFBaseAction {

    /**
     * Read from params and parceled, but callAction does not use it.
     */
    String file_title_;
    String file360_;

    public VFPlayer360TransitionAction(JSONObject jsonObject, String parentIdentifier) throws JSONException {
        super(jsonObject, parentIdentifier);

        // getJSONObject throws JSONException when params is missing. isNull is true for an absent
        // key as well as a JSON null, so either case leaves the field as a Java null.
        JSONObject params = jsonObject.getJSONObject("params");
        file_title_ = params.isNull("file_title") ? null : params.getString("file_title");
        file360_ = params.isNull("file360") ? null : params.getString("file360");
    }

    @Override
    public void callAction(Activity activity, @Nullable IVFActionCallback actionCallback) {
        if (actionCallback != null) {
            actionCallback.didBeginAction(this);
        }

        // P3DKApi is resolved at runtime so the module does not depend on it directly
        try {
            Class<?> clazz = Class.forName("com.lanmerix.panic3dkit.P3DKApi");
            // Looks up a public performCommand(String, String) on the loaded class.
            Method method = clazz.getMethod("performCommand", String.class, String.class);

            // Static call, so the receiver is null; file360_ is passed as is, even when null.
            method.invoke(null, "change360View", file360_);

        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | SecurityException | ClassNotFoundException e) {
            // Any reflection failure is logged and swallowed, including an exception thrown inside
            // performCommand, so the finish event still fires.
            e.printStackTrace();
            Logger.e("P3DKApi not found!");
        }

        if (actionCallback != null) {
            actionCallback.didFinishAction(this);
        }
    }

    /**
     * No-argument constructor; both fields stay null.
     */
    public VFPlayer360TransitionAction() {
        super();
    }

    // Parcelable
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Write order must match the read order in the Parcel constructor: title, then file.
        dest.writeString(this.file_title_);
        dest.writeString(this.file360_);
    }

    protected VFPlayer360TransitionAction(Parcel in) {
        super(in);

        file_title_ = in.readString();
        file360_ = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VFPlayer360TransitionAction> CREATOR = new Parcelable.Creator<VFPlayer360TransitionAction>() {
        @Override
        public VFPlayer360TransitionAction createFromParcel(Parcel source) {
            return new VFPlayer360TransitionAction(source);
        }

        @Override
        public VFPlayer360TransitionAction[] newArray(int size) {
            return new VFPlayer360TransitionAction[size];
        }
    };
}
