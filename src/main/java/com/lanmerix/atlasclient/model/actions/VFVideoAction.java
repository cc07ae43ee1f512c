/*
 * Reads video popup settings from the JSON "params" object and asks a manifest query whether the
 * video is a stream. When called, it loads a VideoDialog class by name and invokes its static
 * showVideoDialog. An optional button listener runs the next action named by "button_action",
 * dismisses the dialog and reports finish. Begin is reported when called, but finish comes only
 * from that button click. Every field is carried through a Parcel.
 */
package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanmerix.atlasclient.IVFActionCallback;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFStaticSetupHelper;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This action can only be called if the library "com.lanmerix.videoviewer.VideoDialog" is inside the
 * dependencies of the app.
 */
public class VFVideoAction extends VFBaseAction {

  /**
   * These defaults apply to the no-argument constructor. The JSON constructor replaces the strings
   * with the parsed value or "".
   */
  String title = "";
  String videoToken = "";
  String buttonAction =  null;
  String buttonTitle = "Open";
  Boolean autoPlay = true;
  Boolean isStream = false;

  public VFVideoAction() {
  }

  protected VFVideoAction(Parcel in) {
    super(in);
    this.title = in.readString();
    this.videoToken = in.readString();
    this.buttonAction = in.readString();
    this.buttonTitle = in.readString();
    // readValue pairs with writeValue, so null Booleans survive the round trip.
    this.autoPlay = (Boolean) in.readValue(Boolean.class.getClassLoader());
    this.isStream = (Boolean) in.readValue(Boolean.class.getClassLoader());
  }

  public VFVideoAction(JSONObject jsonBaseAction, String stepIdentifier) throws JSONException {
    super(jsonBaseAction, stepIdentifier);

    JSONObject jsonObjectParams = jsonBaseAction.getJSONObject("params");

    title = jsonObjectParams.isNull("popup_title") ? "" : jsonObjectParams.getString("popup_title");
    buttonAction = jsonObjectParams.isNull("button_action") ? "" : jsonObjectParams.getString("button_action");
    // A missing title becomes "" here and is replaced with "Open" later in callAction.
    buttonTitle = jsonObjectParams.isNull("button_title") ? "" : jsonObjectParams.getString("button_title");
    videoToken = jsonObjectParams.isNull("video_file") ? "" : jsonObjectParams.getString("video_file");
    // autoplay defaults to true when absent or null.
    autoPlay = jsonObjectParams.isNull("autoplay") ? true : jsonObjectParams.getBoolean("autoplay");


    // Any exception during the lookup, including a null manifest item, leaves isStream false and
    // is only logged.
    try {
      String targetToken = VFApi.getAppToken(VFStaticSetupHelper.applicationContext);
      if (VFManifestItemQuery.getManifestItem(targetToken, videoToken).isStream()) {
        isStream = true;
      }
    } catch (Exception e) {
      Log.e("MovieAction loading", "cant parse if stream or not");
    }
  }

  @Override
  public void callAction(Activity context, @Nullable IVFActionCallback actionCallback) {
    if (actionCallback != null)
      actionCallback.didBeginAction(this);

    try {

      // The class is resolved at runtime, so this code compiles without the viewer library. If the
      // library is absent, the exception is only printed.
      Class videoDialogClass = Class.forName("com.lanmerix.videoviewer.VideoDialog");
      // The signature must match exactly: a Context, three Strings, a listener and two Boolean
      // wrappers, in that order.
      Method VideoDialogShowVideoDialog = videoDialogClass.getMethod("showVideoDialog", Context.class,
              String.class, String.class, String.class, View.OnClickListener.class, Boolean.class, Boolean.class);

      VFVideoAction action = this;

      // A click searches the callback's list for the first action whose identifier equals
      // buttonAction. It runs that action without a callback, reports onNextActionCalled,
      // dismisses the dialog, reports finish and stops. With no match or no callback, a click does
      // nothing.
      View.OnClickListener onClickListener = v -> {
        if (actionCallback != null) {
          for (VFBaseAction nextAction : actionCallback.getActionList()) {
            if (nextAction.getIdentifier().equals(buttonAction)) {
              nextAction.callAction(context, null);
              actionCallback.onNextActionCalled(nextAction);
              try {
                Class dialogClass = Class.forName("com.lanmerix.videoviewer.VideoDialog");
                Method dismissDialogMethod = dialogClass.getMethod("dismissDialog");
                // dismissDialog is static, so it is invoked with a null target.
                dismissDialogMethod.invoke(null);
              } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | ClassNotFoundException e) {
                e.printStackTrace();
              }
              actionCallback.didFinishAction(action);
              return;
            }
          }
        }
      };

      // An empty or null button action passes a null listener to the dialog.
      if (buttonAction == null || buttonAction.equals("")) {
        onClickListener = null;
      }

      // The fallback is written into the field, so a later parcel carries "Open".
      if (buttonTitle == null||buttonTitle.equals("")) {
        buttonTitle = "Open";
      }
      // A null target invokes a static method. The argument order is token, title, button title,
      // listener, autoplay, stream.
      VideoDialogShowVideoDialog.invoke(null, context, videoToken, title, buttonTitle, onClickListener, autoPlay, isStream);

    } catch (NoSuchMethodException | ClassNotFoundException | InvocationTargetException | IllegalAccessException e) {
      e.printStackTrace();
    }

  }


  public Boolean getAutoPlay() {
    return autoPlay;
  }

  public void setAutoPlay(Boolean autoPlay) {
    this.autoPlay = autoPlay;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(this.title);
    dest.writeString(this.videoToken);
    dest.writeString(this.buttonAction);
    dest.writeString(this.buttonTitle);
    dest.writeValue(this.autoPlay);
    dest.writeValue(this.isStream);
  }


  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<VFVideoAction> CREATOR = new Parcelable.Creator<VFVideoAction>() {
    @Override
    public VFVideoAction createFromParcel(Parcel source) {
      return new VFVideoAction(source);
    }

    @Override
    public VFVideoAction[] newArray(int size) {
      return new VFVideoAction[size];
    }
  };
}
