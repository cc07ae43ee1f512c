/*
 * Defines an action with no parameters of its own that asks the current activity to handle a
 * section shortcut. It calls a public no-argument onSectionShortcut method on the activity's
 * class, found by reflection, between the begin and finish callback events. Only base-class state
 * is parceled.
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

public class VFSectionShortcutAction extends VFBaseAction {
    /**
     * Package-private, so only code in this package can build it from JSON; no params are read.
     */
    VFSectionShortcutAction(JSONObject jsonObject, String parentIdentifier) throws JSONException {
        super(jsonObject, parentIdentifier);
    }

    @Override
    public void callAction(Activity activity, @Nullable IVFActionCallback actionCallback) {
        if(actionCallback != null){
            actionCallback.didBeginAction(this);
        }

        try {
            // getMethod finds public methods only, inherited ones included. A missing method, or
            // an exception thrown inside it, is logged and swallowed, so the finish event still
            // fires.
            Method m = activity.getClass().getMethod("onSectionShortcut");
            m.invoke(activity);
        }
        catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | SecurityException e) {
            e.printStackTrace();
            Logger.e("SectionShortcutAction can only be called from Activitys that have implemented \"onSectionShortcut\"");
        }

        if(actionCallback != null){
            actionCallback.didFinishAction(this);
        }
    }

    // Parcelable
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No fields beyond the base class are parceled.
        super.writeToParcel(dest, flags);
    }
    /**
     * No-argument constructor that defers to the base class.
     */
    public VFSectionShortcutAction(){
        super();
    }
    protected VFSectionShortcutAction(Parcel in) {
        super(in);
    }
    @Override
    public int describeContents() {
        return 0;
    }
    public static final Parcelable.Creator<VFSectionShortcutAction> CREATOR = new Parcelable.Creator<VFSectionShortcutAction>() {
        @Override
        public VFSectionShortcutAction createFromParcel(Parcel source) {
            return new VFSectionShortcutAction(source);
        }

        @Override
        public VFSectionShortcutAction[] newArray(int size) {
            return new VFSectionShortcutAction[size];
        }
    };
}
