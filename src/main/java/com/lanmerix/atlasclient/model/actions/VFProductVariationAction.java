/*
 * Defines a product variation action. It holds a category, optional subtitle and link overrides,
 * and a configuration of 3D commands parsed from params. Invoking it runs the configuration as a
 * VF3dCommandAction with a null callback. That run is reported through onNextActionCalled, between
 * this action's begin and finish events. The strings and the nested configuration round-trip
 * through a Parcel.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.lanmerix.atlasclient.IVFActionCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFProductVariationAction extends VFBaseAction {

    private String category;
    private VF3dCommandAction configuration;
    private String overrideSubtitle;
    private String overrideLink;

    public VFProductVariationAction(JSONObject jsonObject, String parentIdentifier) throws JSONException {
        super(jsonObject, parentIdentifier);

        final JSONObject params = jsonObject.getJSONObject("params");
        // An absent key leaves the field null. has does not screen out a JSON null value, unlike
        // the isNull check used for configuration below.
        if(params.has("category")){
            category = params.getString("category");
        }
        if(params.has("configuration")){
            JSONArray commands;
            // A JSON null configuration yields a wrapper with an empty command list, while an
            // absent key leaves configuration null.
            if(params.isNull("configuration")){
                commands = new JSONArray();
            }
            else{
                commands = params.getJSONArray("configuration");
            }
            List<VF3dCommand> commandList = new ArrayList<>();
            for (int i =0; i< commands.length();i++){
                // Each element must be an object with command and argument values, or
                // JSONException aborts construction.
                JSONObject commandObject = commands.getJSONObject(i);
                VF3dCommand command = new VF3dCommand(commandObject.getString("command"),commandObject.getString("argument"));
                commandList.add(command);
            }
            // The wrapper is built with the no-argument constructor and given only the parsed
            // commands.
            VF3dCommandAction commandAction = new VF3dCommandAction();
            commandAction.setCommands(commandList);
            configuration = commandAction;
        }
        if(params.has("override_subtitle")){
            overrideSubtitle = params.getString("override_subtitle");
        }
        if(params.has("override_link")){
            overrideLink = params.getString("override_link");
        }
    }

    @Override
    public void callAction(Activity activity, @Nullable IVFActionCallback actionCallback) {
        if (actionCallback != null) {
            actionCallback.didBeginAction(this);
        }

        // With no configuration, only the begin and finish events fire.
        if(configuration!=null){
            // The configuration runs with a null callback; it is reported once through
            // onNextActionCalled instead.
            configuration.callAction(activity, null);
            if (actionCallback != null) {
                actionCallback.onNextActionCalled(configuration);
            }
        }

        if(actionCallback != null){
            actionCallback.didFinishAction(this);
        }
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public VF3dCommandAction getConfiguration() {
        return configuration;
    }

    public void setConfiguration(VF3dCommandAction configuration) {
        this.configuration = configuration;
    }

    public String getOverrideSubtitle() {
        return overrideSubtitle;
    }

    public void setOverrideSubtitle(String overrideSubtitle) {
        this.overrideSubtitle = overrideSubtitle;
    }

    public String getOverrideLink() {
        return overrideLink;
    }

    public void setOverrideLink(String overrideLink) {
        this.overrideLink = overrideLink;
    }

    // Parcelable
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.category);
        // The nested action is written as a Parcelable and read back with the VF3dCommandAction
        // class loader. The field order must match the constructor below.
        dest.writeParcelable(this.configuration, flags);
        dest.writeString(this.overrideSubtitle);
        dest.writeString(this.overrideLink);
    }

    // Parcelable
    protected VFProductVariationAction(Parcel in) {
        super(in);
        this.category = in.readString();
        this.configuration = in.readParcelable(VF3dCommandAction.class.getClassLoader());
        this.overrideSubtitle = in.readString();
        this.overrideLink = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VFProductVariationAction> CREATOR = new Parcelable.Creator<VFProductVariationAction>() {
        @Override
        public VFProductVariationAction createFromParcel(Parcel source) {
            return new VFProductVariationAction(source);
        }

        @Override
        public VFProductVariationAction[] newArray(int size) {
            return new VFProductVariationAction[size];
        }
    };
}
