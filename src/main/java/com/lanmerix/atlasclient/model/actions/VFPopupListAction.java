/*
 * Defines an action that shows a list dialog of titled entries. When an entry is tapped, it runs
 * the action whose identifier matches that entry's action id. Entries come from the params entries
 * array, and each is built with the same parent identifier. The actions to match come from the
 * callback's action list, read when the dialog is built, and each matched action runs with a null
 * callback. Entries round-trip through a Parcel as a typed list.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lanmerix.atlasclient.IVFActionCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VFPopupListAction extends VFBaseAction {

    /**
     * Order matches the dialog rows, because the tapped position indexes straight back into this
     * list.
     */
    private List<VFPopupListActionEntry> entries;

    public VFPopupListAction(JSONObject jsonObject, String parentIdentifier) throws JSONException {
        super(jsonObject, parentIdentifier);
        entries = new ArrayList<>();

        final JSONObject params = jsonObject.getJSONObject("params");
        // getJSONArray throws when entries is missing or not an array. The cast below throws
        // ClassCastException for any element that is not an object.
        final JSONArray entriesJsonArray= params.getJSONArray("entries");
        for (int i =0;i< entriesJsonArray.length();i++){
            JSONObject action = (JSONObject) entriesJsonArray.get(i);
            VFPopupListActionEntry entry = new VFPopupListActionEntry(action,parentIdentifier);
            entries.add(entry);
        }
    }

    public List<VFPopupListActionEntry> getEntries() { return entries; }

    /**
     * The click listeners call getEntries at tap time, so replacing the list after a dialog is
     * shown changes what a tap resolves to.
     */
    public void setEntries(List<VFPopupListActionEntry> entries) {
        this.entries = entries;
    }

    @Override
    public void callAction(Activity activity, @Nullable IVFActionCallback actionCallback){
        // Row labels are the entry titles in list order; an empty list shows a dialog with only
        // the title.
        String[] entryNames = new String[getEntries().size()];
        for(int i = 0; i < entryNames.length; i++){
            entryNames[i] = getEntries().get(i).getTitle();
        }
        // Without a callback the list stays empty, so a tap matches nothing and runs nothing.
        List<VFBaseAction> actionList = new ArrayList<>();
        if(actionCallback != null){
            actionList = actionCallback.getActionList();
        }
        final List<VFBaseAction> finalActionList = actionList;
        // AppCompat activities get the AndroidX dialog and others the platform one; both branches
        // build the same items and click handling.
        if(activity instanceof AppCompatActivity){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(getListTitle()).setItems(entryNames, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // which is the index of the tapped row.
                    VFPopupListActionEntry vfPopupListActionEntry = getEntries().get(which);
                    //TODO: check if actions really exits.
                    VFBaseAction action = null;
                    if (finalActionList != null) {
                        for (VFBaseAction s : finalActionList) {
                            // The first action whose identifier equals the entry's action id wins;
                            // with no match the tap just closes the dialog.
                            if (s.getIdentifier().equals(vfPopupListActionEntry.getActionId())) {
                                action = s;
                                break;
                            }
                        }
                    }
                    if(null != action){
                        action.callAction(activity, null);
                    }
                }
            });
            builder.show();

        } else {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setTitle(getListTitle()).setItems(entryNames, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    VFPopupListActionEntry vfPopupListActionEntry = getEntries().get(which);
                    //TODO: check if actions really exits.
                    VFBaseAction action = null;
                    if (finalActionList != null) {
                        for (VFBaseAction s : finalActionList) {
                            if (s.getIdentifier().equals(vfPopupListActionEntry.getActionId())) {
                                action = s;
                                break;
                            }
                        }
                    }
                    if(null != action){
                        action.callAction(activity, null);
                    }
                }
            });
            builder.show();
        }
    }

    // Parcelable
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The Parcel constructor must read this with VFPopupListActionEntry.CREATOR so the list
        // comes back with the same entries.
        dest.writeTypedList(this.entries);
    }

    protected VFPopupListAction(Parcel in) {
        super(in);
        this.entries = in.createTypedArrayList(VFPopupListActionEntry.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<VFPopupListAction> CREATOR = new Parcelable.Creator<VFPopupListAction>() {
        @Override
        public VFPopupListAction createFromParcel(Parcel source) {
            return new VFPopupListAction(source);
        }

        @Override
        public VFPopupListAction[] newArray(int size) {
            return new VFPopupListAction[size];
        }
    };
}
