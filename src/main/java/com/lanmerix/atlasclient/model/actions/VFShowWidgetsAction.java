/*
 * Reads an optional "widget_ids" array from the JSON "params" object into a list of strings. When
 * called, the action passes that list to a public onShowWidgets(List) method on the Activity,
 * found by reflection. Failures are logged and never rethrown, so begin and finish are both
 * reported to the callback. The list is carried through a Parcel after the base fields.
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
 * This action can be used to show widgets (based on the widget ids)
 * For this action there has to be an implemented Method in the Activity:
 * public void onShowWidgets(List<String> widget_ids)
 */
public class VFShowWidgetsAction extends VFBaseAction {

  /**
   * Starts empty, so a missing or null "widget_ids" makes onShowWidgets receive an empty list
   * rather than null.
   */
  ArrayList<String> widget_ids = new ArrayList<>();

  public VFShowWidgetsAction() {
  }

  protected VFShowWidgetsAction(Parcel in) {
    super(in);
    // Pairs with writeStringList in writeToParcel and must stay after super(in).
    this.widget_ids = in.createStringArrayList();
  }

  public VFShowWidgetsAction(JSONObject jsonBaseAction, String stepIdentifier) throws JSONException {
    super(jsonBaseAction, stepIdentifier);

    JSONObject paramsJsonObject = jsonBaseAction.getJSONObject("params");
    if(!paramsJsonObject.isNull("widget_ids")) {
      JSONArray widgetIdsJsonArray = paramsJsonObject.getJSONArray("widget_ids");

      // Ids are added in array order, and duplicates are kept. A JSON null element makes getString
      // throw, which aborts construction.
      for (int i = 0; i<widgetIdsJsonArray.length(); i++){
        widget_ids.add(widgetIdsJsonArray.getString(i));
      }
    }

  }

  @Override
  public void callAction(Activity context, @Nullable IVFActionCallback actionCallback) {

    if (actionCallback != null)
      actionCallback.didBeginAction(this);


    try {
      // The lookup needs the parameter type to be exactly List. The ArrayList field is passed as
      // is, not copied.
      context.getClass().getMethod("onShowWidgets", List.class).invoke(context, widget_ids);
    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | SecurityException e) {
      e.printStackTrace();
      Logger.e("SearchAction can only be called from Activitys that have implemented \"onShowWidgets\"");
    }

    // This line is reached after any of the caught failures as well.
    if (actionCallback != null)
      actionCallback.didFinishAction(this);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeStringList(this.widget_ids);
  }


  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<VFShowWidgetsAction> CREATOR = new Parcelable.Creator<VFShowWidgetsAction>() {
    @Override
    public VFShowWidgetsAction createFromParcel(Parcel source) {
      return new VFShowWidgetsAction(source);
    }

    @Override
    public VFShowWidgetsAction[] newArray(int size) {
      return new VFShowWidgetsAction[size];
    }
  };
}
