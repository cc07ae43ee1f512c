/*
 * Holds one command name and its string argument and carries them through a Parcel. The parcel
 * constructor reads the two strings in the order writeToParcel writes them, command first, so the
 * two methods must change together.
 */
package com.lanmerix.atlasclient.model.actions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One command for the 3D player, such as "setSceneLayout" or "activateTrigger", with its argument.
 */
public class VF3dCommand implements Parcelable {

    private final String command;
    private final String argument;

    public VF3dCommand(String command, String argument) {
        this.command = command;
        this.argument = argument;
    }

    protected VF3dCommand(Parcel in) {
        this.command = in.readString();
        this.argument = in.readString();
    }

    public String getCommand() {
        return command;
    }

    public String getArgument() {
        return argument;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.command);
        dest.writeString(this.argument);
    }

    /**
     * VF3dCommandAction passes this creator to createTypedArrayList to rebuild its command list.
     */
    public static final Parcelable.Creator<VF3dCommand> CREATOR = new Parcelable.Creator<VF3dCommand>() {
        public VF3dCommand createFromParcel(Parcel source) {return new VF3dCommand(source);}
        public VF3dCommand[] newArray(int size) {return new VF3dCommand[size];}
    };
}
