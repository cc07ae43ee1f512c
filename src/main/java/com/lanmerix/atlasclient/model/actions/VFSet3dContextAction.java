/*
 * Builds an action from the JSON "params" object, reading a context string and an on-enter action
 * name. When called, it passes itself and the callback's action list to a public method named
 * executeSetContextAction, found by reflection on the calling Activity. Begin and finish
 * notifications surround that call. The two strings also travel through a Parcel in a fixed order.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.IVFActionCallback;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This action can only be used inside P3DActivities
 * There has to be an implemented method inside the activity which is named
 * "executeSetContextAction(VFSet3dContextAction action, List actions)" and which will be called
 * when the action is called
 */
public class VFSet3dContextAction extends VFBaseAction {

  String p3dcontext;

  /**
   * A missing "params" object makes getJSONObject throw JSONException. A missing or JSON-null
   * "context" is stored as "".
   */
  public VFSet3dContextAction(JSONObject jsonBaseAction, String stepIdentifier) throws JSONException {
    super(jsonBaseAction, stepIdentifier);

    JSONObject jsonObjectParams = jsonBaseAction.getJSONObject("params");
    p3dcontext = jsonObjectParams.isNull("context") ? "" : jsonObjectParams.getString("context");
    // Every "!action" substring is removed, so "!actionintro" becomes "intro". A missing or null
    // value becomes "".
    on_enter_action = jsonObjectParams.isNull("on_enter_action") ? "" : jsonObjectParams.getString("on_enter_action").replace("!action", "");
  }

  @Override
  public void callAction(Activity context, @Nullable IVFActionCallback actionCallback) {

    if (actionCallback != null)
      actionCallback.didBeginAction(this);

    // Without a callback, the target method receives null instead of a list.
    List<VFBaseAction> actions = actionCallback != null ? actionCallback.getActionList() : null;

    try {
      System.out.println(context.getClass());
      System.out.println(context.getClass().getMethods());
      // getMethod finds only public methods, inherited ones included, and the parameter types must
      // be exactly VFSet3dContextAction and List. An exception thrown inside the target method
      // arrives wrapped as InvocationTargetException and is only logged.
      context.getClass().getMethod("executeSetContextAction", VFSet3dContextAction.class, List.class).invoke(context, this, actions);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
      Logger.e("3DCommandActions can only be called from P3DActivities");
    } catch (SecurityException e) {
      e.printStackTrace();
      Logger.e("3DCommandActions can only be called from P3DActivities");
    } catch (InvocationTargetException e) {
      e.printStackTrace();
      Logger.e("3DCommandActions can only be called from P3DActivities");
    } catch (IllegalAccessException e) {
      e.printStackTrace();
      Logger.e("3DCommandActions can only be called from P3DActivities");
    }

    // Every reflective failure is caught above, so finish is reported even when the target method
    // was not found or failed.
    if (actionCallback != null)
      actionCallback.didFinishAction(this);
  }

  public String getP3dcontext() {
    return p3dcontext;
  }

  public void setP3dcontext(String p3dcontext) {
    this.p3dcontext = p3dcontext;
  }

  public String getOn_enter_action() {
    return on_enter_action;
  }

  public void setOn_enter_action(String on_enter_action) {
    this.on_enter_action = on_enter_action;
  }

  String on_enter_action;

  public VFSet3dContextAction() {
  }

  /**
   * The write order must match the read order in the Parcel constructor: base fields, then
   * p3dcontext, then on_enter_action.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(this.p3dcontext);
    dest.writeString(this.on_enter_action);
  }

  protected VFSet3dContextAction(Parcel in) {
    super(in);
    this.p3dcontext = in.readString();
    this.on_enter_action = in.readString();
  }

  public static final Parcelable.Creator<VFSet3dContextAction> CREATOR = new Parcelable.Creator<VFSet3dContextAction>() {
    @Override
    public VFSet3dContextAction createFromParcel(Parcel source) {
      return new VFSet3dContextAction(source);
    }

    @Override
    public VFSet3dContextAction[] newArray(int size) {
      return new VFSet3dContextAction[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }
}
