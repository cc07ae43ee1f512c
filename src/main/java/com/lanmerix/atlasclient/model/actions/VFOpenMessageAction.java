/*
 * Shows a short text to the user, either as a toast or as a dialog with a title and an OK button,
 * chosen by the style parameter. The JSON constructor fills style, title and message, using
 * defaults for missing keys, and callAction only reads them.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.lanmerix.atlasclient.IVFActionCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VFOpenMessageAction
 * - opens a dialog popup or toast message
 * - opens using given activity
 */
public class VFOpenMessageAction extends VFBaseAction
{
    //region >>>>>>>>>>>>>>>>>>  Vars
    String messageType = "toast";
    String title = "";
    String message = "";
    //endregion

    //region >>>>>>>>>>>>>>>>>>  Constructor
    public VFOpenMessageAction()
    {
    }

    public VFOpenMessageAction(JSONObject json, String parentIdentifier) throws JSONException
    {
        super(json, parentIdentifier);
        JSONObject jsonParams = json.getJSONObject("params");

        // Missing style means "toast"; a missing title or message becomes an empty string, so
        // callAction never meets a null from JSON.
        messageType = jsonParams.isNull("style") ? "toast" : jsonParams.getString("style");
        title = jsonParams.isNull("title") ? "" : jsonParams.getString("title");
        message = jsonParams.isNull("message") ? "" : jsonParams.getString("message");
    }
    //endregion

    //region >>>>>>>>>>>>>>>>>>  Override VFBaseAction
    @Override
    public void callAction(Activity activity, @Nullable IVFActionCallback callback)
    {
        // Exact, case-sensitive match: "toast" gives a Toast, while any other value, such as
        // "alert" or "Toast", opens the AlertDialog; the title is used only by the dialog.
        if( messageType.equals("toast") )
        {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
        else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message)
                    .setTitle(title)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // User clicked OK button
                            dialog.dismiss();
                        }
                    });
            // Create the AlertDialog
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
    //endregion

    //region >>>>>>>>>>>>>>>>>>  Parcel Data
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        // Order must match the Parcel constructor: base fields, style, title, message.
        dest.writeString(this.messageType);
        dest.writeString(this.title);
        dest.writeString(this.message);
    }

    protected VFOpenMessageAction(Parcel in)
    {
        super(in);
        this.messageType = in.readString();
        this.title = in.readString();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<VFOpenMessageAction> CREATOR = new Parcelable.Creator<VFOpenMessageAction>()
    {
    public VFOpenMessageAction createFromParcel(Parcel source) {return new VFOpenMessageAction(source);}
    public VFOpenMessageAction[] newArray(int size) {return new VFOpenMessageAction[size];}
    };
    //endregion
}
