/*
 * Shares a text message, and optionally a file from the app's manifest, through the system
 * ACTION_SEND intent. The JSON constructor resolves the file token to an absolute path at once by
 * scanning the manifest items and wrapping the match, so callAction only has to check that the
 * path names an existing file. When it does, the file is offered through a FileProvider content
 * URI with read permission granted; otherwise only the text is sent. Setters let the action be
 * built without JSON through the no-argument constructor.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.FileProvider;

import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;
import com.lanmerix.atlasclient.model.wrappers.VFSingleFileAtlasItemWrapper;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VFNativeShareAction extends VFBaseAction
{
    //region >>>>>>>>>>>>>>>>>>  Vars
    private String message = "";  //json: message - text to share
    /**
     * Holds the raw file token until the JSON constructor replaces it with an absolute path; it
     * keeps the token when the manifest is empty or has no matching item.
     */
    private String filePath = ""; //file path
    //endregion


    //region >>>>>>>>>>>>>>>>>  Constructors
    public VFNativeShareAction()
    {
    }
    protected VFNativeShareAction(Parcel in)
    {
        super(in);
        this.message = in.readString();
        this.filePath = in.readString();
    }

    public VFNativeShareAction(JSONObject json, String parentIdentifier) throws JSONException
    {
        super(json, parentIdentifier);
        //parent Params
        JSONObject jsonParams = json.getJSONObject("params");

        // Missing keys become null here, overriding the empty-string defaults above.
        message = jsonParams.isNull("message") ? null : jsonParams.getString("message");
        filePath = jsonParams.isNull("file") ? null : jsonParams.getString("file");

        // Lookup runs only for a non-empty token; null or "" skips it, and no file is attached
        // later.
        if( filePath!=null && filePath.length()>0)
        {
            List<VFManifestItem> manItems = VFManifestItemQuery.getAtlasItems( VFApi.getAppToken(VFStaticSetupHelper.applicationContext));

            //not found
            if( manItems==null || manItems.size()==0 ) { return; }

            //Lookup file mVFManifestItem
            VFManifestItem item = null;
            for (int i=0; i<manItems.size(); i++)
            {
                VFManifestItem itemTest = manItems.get(i);
                if(itemTest.getToken().equals(filePath))
                {
                    item =itemTest;
                    break;
                }
            }

            //not found
            if( item==null ) { return; }

            //create wrappers
            VFSingleFileAtlasItemWrapper wrapper = (VFSingleFileAtlasItemWrapper) VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(
                    VFApi.getAppToken(VFStaticSetupHelper.applicationContext), item, VFStaticSetupHelper.applicationContext);

            // The factory result is cast to the single-file wrapper, and from here on filePath
            // holds an absolute path rather than the token.
            filePath = wrapper.getAbsoluteSingleFilePath();
        }
    }
    //endregion

    //region >>>>>>>>>>>>>>>>>>  Getters/Setters
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    //endregion


    //region >>>>>>>>>>>>>>>>>  Override VFBaseAction
    @Override
    public void callAction(Activity activity, IVFActionCallback callback)
    {
        if( callback!=null ) { callback.didBeginAction(this); }

        //share using the SEND Intent
        Intent shareIntent = new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_TEXT, message)
                .setType("text/plain");

        //include file? A token that named no manifest item is no file, and the message goes alone.
        if( filePath != null && filePath.length()>0 && new File(filePath).isFile() )
        {
            // The authority is the package name plus ".fileprovider", which must match a
            // FileProvider the app declares; the read grant lets the receiving app open the
            // content URI.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(filePath)) );
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("image/*");
        }

        // Sent without a chooser; didFinishAction below fires once the intent is launched, not
        // when sharing completes.
        activity.startActivity(shareIntent);

        if( callback!=null ) { callback.didFinishAction(this); }
    }
    //endregion

    //region >>>>>>>>>>>>>>>>>  Parcel Data
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        // Order must match the Parcel constructor: base fields, message, file path.
        dest.writeString(this.message);
        dest.writeString(this.filePath);
    }

    public static final Parcelable.Creator<VFNativeShareAction> CREATOR = new Parcelable.Creator<VFNativeShareAction>()
    {
    public VFNativeShareAction createFromParcel(Parcel source) {return new VFNativeShareAction(source);}
    public VFNativeShareAction[] newArray(int size) {return new VFNativeShareAction[size];}
    };
    //endregion
}
