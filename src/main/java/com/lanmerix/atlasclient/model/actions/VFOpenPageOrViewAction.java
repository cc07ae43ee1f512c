/*
 * Switches from the current 3D scene activity to another 3D feature named by a token. callAction
 * first runs the password check for the target feature, and only onPassed continues: it looks up
 * the feature's type, confirms the activity is the 3D kit's standard activity, reads the current
 * feature token from it, then broadcasts an open request and asks the activity to finish. All
 * access to the 3D kit goes through reflection on class and method names; lookup failures either
 * end the switch early or leave the previous token null. Cancelling the password check does
 * nothing.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.model.VFPasswordProtectionManager;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFFeatureInfoQuery;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class VFOpenPageOrViewAction extends VFBaseAction
{
    //region >>>>>>>>>>>>>>>>>>  Vars
    private String targetFeatureToken;  //json: target_feature
    //endregion


    //region >>>>>>>>>>>>>>>>>  Constructor
    public VFOpenPageOrViewAction(){ }

    public VFOpenPageOrViewAction(JSONObject json, String parentIdentifier) throws JSONException
    {
        super(json, parentIdentifier);
        JSONObject jsonParams = json.getJSONObject("params");

        //parse target feature token
        targetFeatureToken = jsonParams.isNull("target_feature") ? "" : jsonParams.getString("target_feature");
        // Both markers are removed wherever they appear, leaving the bare token: "abc!feature"
        // becomes "abc"; a missing key gives "".
        targetFeatureToken = targetFeatureToken.replace("!feature", "");
        targetFeatureToken = targetFeatureToken.replace("!action", "");
    }
    //endregion

    //region >>>>>>>>>>>>>>>>>>  Override VFBaseAction
    @Override
    public void callAction(Activity activity, @Nullable IVFActionCallback callback)
    {
        //password protection
        VFPasswordProtectionManager passwordManager = new VFPasswordProtectionManager(targetFeatureToken, activity, false); //setup manager
        // The listener is attached before start() below, so the check has somewhere to report its
        // outcome.
        passwordManager.setPasswordProtectionCallbackListener(new VFPasswordProtectionManager.PasswordProtectionCallback()
        {
            @Override
            public void onPassed()
            {
                // Feature info is read for the app token; a null result leaves the feature
                // invalid.
                VFFeatureItem featureInfo = VFFeatureInfoQuery.getFeatureInfo(VFApi.getAppToken(activity), targetFeatureToken);

                boolean validLanmerixFeature = false;

                if( featureInfo !=null)
                {
                    String featureType = featureInfo.getFeatureType();
                    // Only these seven types count; any other type leaves validLanmerixFeature
                    // false, and the method returns below.
                    if( featureType.equals("virtual_floor_plan") ||
                            featureType.equals("virtual_product_view") ||
                            featureType.equals("virtual_tour_view") ||
                            featureType.equals("virtual_showcase_view") ||
                            featureType.equals("building_3d_view") ||
                            featureType.equals("ar_browser_view")  ||
                            featureType.equals("configurator_view_3d")  )
                    {
                        validLanmerixFeature = true;
                    }
                }


                //is panic3dkit standard activity?
                Class<?> standardActivityClass = null; //P3DKStandardActivity - looked up by reflection
                boolean isStandardActivity = false;
                try
                {
                    // Looked up by reflection. If the class is absent, isStandardActivity stays false
                    // and the method returns.
                    standardActivityClass = Class.forName("com.lanmerix.panic3dkit.P3DKStandardActivity");
                    isStandardActivity = standardActivityClass.isInstance(activity);
                }
                catch (ClassNotFoundException e)
                {
                    e.printStackTrace();
                }

                //if not valid lanmerix feature or not the 3d scene activity - do nothing
                if( isStandardActivity==false || validLanmerixFeature==false)
                {
                    return;
                }

                //get previous feature from P3DKStandardActivity
                String prevFeatureToken = null;
                // Reads getConfigObject().getToken() from the activity; a reflection failure, or a
                // token that is not a String, is printed and leaves prevFeatureToken null, and the
                // switch carries on.
                try
                {
                    //get config object
                    Method methodGetConfigObject = standardActivityClass.getMethod("getConfigObject");
                    if( methodGetConfigObject==null ){ return; }
                    Object configObject = methodGetConfigObject.invoke(activity);

                    //get token
                    Method methodGetToken = configObject.getClass().getMethod("getToken");
                    if( methodGetToken==null ){ return; }
                    prevFeatureToken = (String)methodGetToken.invoke(configObject);

                }
                catch (IllegalAccessException e) {e.printStackTrace();}
                catch (InvocationTargetException e) {e.printStackTrace();}
                catch (NoSuchMethodException e) {e.printStackTrace();}
                catch (ClassCastException e){e.printStackTrace();}


                //get method
                Method method = null; //P3DKStandardActivity close method
                try
                {
                    method = standardActivityClass.getMethod("requestToFinishActivity");
                }
                catch (NoSuchMethodException e){e.printStackTrace();}
                // Checked before broadcasting, so no open request is sent unless the current
                // activity can also be told to finish.
                if( method==null ){ return; } //no method to close out this activity

                //create open feature intent
                Intent openFeatureIntent = new Intent();
                // The broadcast carries the target token and the token of the feature being left,
                // which is null if it could not be read.
                openFeatureIntent
                        .setAction("com.lanmerix.open3DFeatureFrom3D")
                        .putExtra("target_token", targetFeatureToken)
                        .putExtra("previous_feature", prevFeatureToken);
                //broadcast intent
                activity.sendBroadcast(openFeatureIntent);

                //close current scene activity
                try
                {
                    // Runs after the broadcast, so the open request is already out when the scene
                    // activity is asked to finish; an invocation failure here is only printed.
                    method.invoke(activity); //requestToFinishActivity
                }
                catch (IllegalAccessException e){e.printStackTrace();}
                catch (InvocationTargetException e){e.printStackTrace();}
            }

            @Override
            public void onCancel()
            {
            }
        });
        // The switch itself happens only in onPassed above, once the check passes.
        passwordManager.start();

    }
    //endregion



    //region >>>>>>>>>>>>>>>>>>  Getters/Setters
    public String getTargetFeatureToken()
    {
        return targetFeatureToken;
    }
    public void setTargetFeatureToken(String targetFeatureToken)
    {
        this.targetFeatureToken = targetFeatureToken;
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
        // Only the target token is parcelled, after the base fields, matching the read order
        // below.
        dest.writeString(this.targetFeatureToken);
    }

    protected VFOpenPageOrViewAction(Parcel in)
    {
        super(in);
        this.targetFeatureToken = in.readString();
    }

    public static final Parcelable.Creator<VFOpenPageOrViewAction> CREATOR = new Parcelable.Creator<VFOpenPageOrViewAction>()
    {
        public VFOpenPageOrViewAction createFromParcel(Parcel source) {return new VFOpenPageOrViewAction(source);}
        public VFOpenPageOrViewAction[] newArray(int size) {return new VFOpenPageOrViewAction[size];}
    };
    //endregion

}
