/*
 * Parses a list of 3D player commands from an action's params and, when called, passes itself by
 * reflection to the host activity's execute3dCommands method. Because the lookup is by reflection,
 * any activity class with a public method of that exact name and parameter type receives the
 * action; for other activities the error is only logged. The callback hears a begin before the
 * call and a finish after it. The parcel holds the base header first, then the typed command list.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.IVFActionCallback;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands its commands to the host's public execute3dCommands(VF3dCommandAction), which the 3D
 * activities define. From JSON, the commands are params "commands": [{command, argument}], the shape
 * VFProductVariationAction reads for its configuration (the key is not in the tree).
 */
public class VF3dCommandAction extends VFBaseAction {

    private List<VF3dCommand> commands = new ArrayList<>();

    public VF3dCommandAction() {
    }

    public VF3dCommandAction(JSONObject json, String parentIdentifier) throws JSONException {
        super(json, parentIdentifier);
        // getJSONObject throws JSONException when the action has no params object, while a missing
        // "commands" array only leaves the list empty.
        JSONArray array = json.getJSONObject("params").optJSONArray("commands");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject command = array.getJSONObject(i);
            // getString throws JSONException for an entry without "command" or "argument", which
            // stops the parsing of this action and of the createActionsFromJson call that built
            // it.
            commands.add(new VF3dCommand(command.getString("command"), command.getString("argument")));
        }
    }

    protected VF3dCommandAction(Parcel in) {
        super(in);
        this.commands = in.createTypedArrayList(VF3dCommand.CREATOR);
    }

    public List<VF3dCommand> getCommands() {
        return commands;
    }

    public void setCommands(List<VF3dCommand> commands) {
        this.commands = commands;
    }

    @Override
    public void callAction(Activity activity, @Nullable IVFActionCallback callback) {
        if (callback != null) { callback.didBeginAction(this); }
        try {
            // getMethod finds only public methods, inherited ones included; an exception thrown
            // inside execute3dCommands arrives wrapped in InvocationTargetException and is logged
            // the same way as a missing method.
            activity.getClass().getMethod("execute3dCommands", VF3dCommandAction.class).invoke(activity, this);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            Logger.e("3DCommandActions can only be called from P3DActivities");
        }
        // Reached also when the reflective call failed, so the callback still gets a finish after
        // its begin.
        if (callback != null) { callback.didFinishAction(this); }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.commands);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VF3dCommandAction> CREATOR = new Parcelable.Creator<VF3dCommandAction>() {
        public VF3dCommandAction createFromParcel(Parcel source) {return new VF3dCommandAction(source);}
        public VF3dCommandAction[] newArray(int size) {return new VF3dCommandAction[size];}
    };
}
