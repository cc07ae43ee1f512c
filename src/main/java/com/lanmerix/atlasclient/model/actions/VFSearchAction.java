/*
 * Defines an action with no parameters of its own that asks the current activity to handle a
 * search. It looks up a public no-argument onSearchAction method on the activity's class by
 * reflection. It invokes that method between the begin and finish callback events. Only base-class
 * state is parceled.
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

public class VFSearchAction extends VFBaseAction {
    public VFSearchAction(JSONObject jsonObject, String parentIdentifier) throws JSONException {
        super(jsonObject, parentIdentifier);
    }

    @Override
    public void callAction(Activity activity, @Nullable IVFActionCallback actionCallback) {
        if(actionCallback != null) {
            actionCallback.didBeginAction(this);
        }

        try {
            // getMethod finds public methods only, inherited ones included; a missing method is
            // logged and the finish event still fires.
            Method m = activity.getClass().getMethod("onSearchAction");
            // An exception thrown inside onSearchAction arrives wrapped in
            // InvocationTargetException and is swallowed the same way.
            m.invoke(activity);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | SecurityException e) {
            e.printStackTrace();
            Logger.e("SearchAction can only be called from Activitys that have implemented \"onSearchAction\"");
        }

        if(actionCallback != null){
            actionCallback.didFinishAction(this);
        }
    }

    /**
     * No-argument constructor that defers to the base class.
     */
    public VFSearchAction(){
        super();
    }

    // Parcelable
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // No fields beyond the base class are parceled.
        super.writeToParcel(dest, flags);
    }

    protected VFSearchAction(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VFSearchAction> CREATOR = new Parcelable.Creator<VFSearchAction>() {
        @Override
        public VFSearchAction createFromParcel(Parcel source) {
            return new VFSearchAction(source);
        }

        @Override
        public VFSearchAction[] newArray(int size) {
            return new VFSearchAction[size];
        }
    };
}
