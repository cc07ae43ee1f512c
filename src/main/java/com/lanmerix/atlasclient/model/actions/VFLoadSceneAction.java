/*
 * Loads a different 3D scene into the running scene view, chosen by a manifest token from the
 * action JSON. The constructor reads the scene token, preferring scene_file and falling back to
 * 3d_scene_file, plus an optional on_load_action string. callAction looks the token up among the
 * app's manifest items, wraps the match to get its root folder, and hands that path to the 3D
 * kit's static loader through reflection. The early exits for no items or no match, and the caught
 * reflection failures, all still report didFinishAction after didBeginAction.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;
import com.lanmerix.atlasclient.model.wrappers.VFAny3dSceneItemWrapper;
import com.lanmerix.atlasclient.model.wrappers.VFAtlasItemWrapperFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VFLoadSceneAction: loads new scene in the current 3D scene view
 */
public class VFLoadSceneAction extends VFBaseAction
{
    //region >>>>>>>>>>>>>>>>>>  Vars
    private String sceneFileToken;  //json: scene_file or 3d_scene_file
    /**
     * Parsed, parcelled and returned by getOnLoadAction; callAction itself does not read it.
     */
    private String onLoadAction;  //json: "on_load_action" optional chained action
    //endregion


    //region >>>>>>>>>>>>>>>>>  Constructor
    public VFLoadSceneAction(JSONObject json, String parentIdentifier) throws JSONException
    {
        super(json, parentIdentifier);
        JSONObject jsonParams = json.getJSONObject("params");

        //parse scene file token
        sceneFileToken = jsonParams.isNull("scene_file") ? null : jsonParams.getString("scene_file");
        // Falls back only when scene_file is missing or JSON null; an empty scene_file string is
        // kept as the token.
        if(sceneFileToken == null)
        {
            sceneFileToken = jsonParams.isNull("3d_scene_file") ? null : jsonParams.getString("3d_scene_file");
        }

        //parse on load action
        onLoadAction = jsonParams.isNull("on_load_action") ? null : jsonParams.getString("on_load_action");
    }

    //endregion

    //region >>>>>>>>>>>>>>>>>>  Getters
    public String getSceneFileToken()
    {
        return sceneFileToken;
    }

    public String getOnLoadAction() {
        return onLoadAction;
    }
    //endregion


    //region >>>>>>>>>>>>>>>>>  Override VFBaseAction
    @Override
    public void callAction(Activity activity, @Nullable IVFActionCallback callback)
    {
        if( callback!=null ) { callback.didBeginAction(this); }

        // The manifest is queried again on every call, keyed by the app token from the shared
        // application context.
        List<VFManifestItem> manItems = VFManifestItemQuery.getAtlasItems( VFApi.getAppToken(VFStaticSetupHelper.applicationContext));

        //no items
        if( manItems==null || manItems.size()==0 ) { if( callback!=null ) { callback.didFinishAction(this); } return; }

        //Lookup file mVFManifestItem
        VFManifestItem item = null;
        // Linear scan keeps the first item whose token equals the scene token; with a null scene
        // token equals never matches, so the not-found exit is taken.
        for (int i=0; i<manItems.size(); i++)
        {

            VFManifestItem itemTest = manItems.get(i);
            if(itemTest.getToken().equals(getSceneFileToken()))
            {
                item = itemTest;
                break;
            }
        }

        //not found
        if( item==null ) { if( callback!=null ) { callback.didFinishAction(this); } return; }

        //create wrappers
        VFAny3dSceneItemWrapper wrapper = (VFAny3dSceneItemWrapper)VFAtlasItemWrapperFactory.createItemWrapperForAtlasItem(
                VFApi.getAppToken(VFStaticSetupHelper.applicationContext), item, VFStaticSetupHelper.applicationContext);

        // The 3D kit is reached by class name at runtime, so this module compiles without it;
        // loadStreamedSceneFromPath is static, hence the null receiver, and receives the wrapper's
        // absolute item root path.
        try
        {   Class panic3dkitClass = Class.forName( "com.lanmerix.panic3dkit.P3DKApi" );
            Method loadStreamedSceneMethod = panic3dkitClass.getMethod("loadStreamedSceneFromPath", String.class);
            loadStreamedSceneMethod.invoke(null, wrapper.getAbsoluteItemRootPath());
        }
        catch (ClassNotFoundException e)
        {
            // Each reflection failure, including an exception thrown inside the loader and wrapped
            // as InvocationTargetException, is printed and logged with the same message, and
            // control still reaches didFinishAction below.
            e.printStackTrace();
            Logger.e("LoadSceneAction can only be called from P3DActivities");
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
            Logger.e("LoadSceneAction can only be called from P3DActivities");
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
            Logger.e("LoadSceneAction can only be called from P3DActivities");
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
            Logger.e("LoadSceneAction can only be called from P3DActivities");
        }
        if( callback!=null ) { callback.didFinishAction(this); }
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
        // Order must match the Parcel constructor: base fields, scene token, on-load action.
        dest.writeString(this.sceneFileToken);
        dest.writeString(this.onLoadAction);
    }

    protected VFLoadSceneAction(Parcel in)
    {
        super(in);
        this.sceneFileToken = in.readString();
        this.onLoadAction = in.readString();
    }


    public static final Parcelable.Creator<VFLoadSceneAction> CREATOR = new Parcelable.Creator<VFLoadSceneAction>()
    {
        public VFLoadSceneAction createFromParcel(Parcel source) {return new VFLoadSceneAction(source);}
        public VFLoadSceneAction[] newArray(int size) {return new VFLoadSceneAction[size];}
    };
    //endregion
}
