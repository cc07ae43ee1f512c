/*
 * Holds the settings of one runnable feature, built from a feature item and passed between Android
 * components as a Parcelable. initFeature copies the item's plain settings and applies defaults.
 * It parses the actions, widgets and extensions JSON with the feature token, reads the fields JSON
 * into a map keyed by field key, and finally calls the subclass's mapFeatureFields. Subclasses
 * then read field values through the protected helpers, which walk field key, value index and JSON
 * key and fall back to a caller default when a step finds nothing. writeToParcel and the Parcel
 * constructor must keep exactly the same field order.
 */
package com.lanmerix.atlasclient;

import android.app.Activity;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lanmerix.atlasclient.model.VFBookmarkableItem;
import com.lanmerix.atlasclient.model.VFFeatureField;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.extension.VFExtension;
import com.lanmerix.extension.VFExtensions;
import com.lanmerix.widgets.Widget;
import com.lanmerix.widgets.Widgets;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
* Represents a feature that can be run.
*/
public abstract class VFFeature implements Parcelable {

  private String title;
  private String token;
  private String appToken;
  private String previousFeatureToken;
  private String type;
  private String statusBar;
  private String screenOrientation;
  private String screenOrientationTablet;
  private String password;
  private List<VFExtension> extensions;
  private Map<String, String> compatibility;
  private String sidebarBehavior;
  private String screenshotButtonStatus;
  private String description;
  private String hashtags;
  private boolean hideWatermark;
  private boolean hideBranding;

  /**
   * Neither initFeature nor writeToParcel touches this, so an instance read back from a parcel
   * reports false until setPreviewSupported is called.
   */
  private boolean isPreviewSupported = false;

  /**
   * Keyed by VFFeatureField.key; filled by initFeature and rebuilt from a JSON string when read
   * from a parcel.
   */
  private Map<String, VFFeatureField> fields;
  private VFManifestItem[] requiredFiles;
  private List<VFBaseAction> actions;
  private List<Widget> widgets;

  private String[] scenePaths = new String[]{};

  public VFFeature() {
  }

  public void setPreviewSupported(boolean status) {
    this.isPreviewSupported = status;
  }

  public boolean isPreviewSupported() {
    return isPreviewSupported;
  }

  /**
   * When no app token was set beforehand, it is looked up through
   * VFStaticSetupHelper.applicationContext, which VFStaticSetupHelper.setup assigns, so setup has
   * to run before this path is used.
   */
  public void initFeature(VFFeatureItem item) {
    title = item.getTitle();
    token = item.getToken();
    description = item.getFeatureDescription();
    hashtags = item.getHashtags();
    screenshotButtonStatus = item.getScreenshotButtonStatus();
    sidebarBehavior = item.getSidebar_behaviour();
    // Only looked up while still null, so a token given through initFeature(item, appToken) is
    // kept rather than replaced.
    if (this.appToken == null) {
      this.appToken = VFApi.getAppToken(VFStaticSetupHelper.applicationContext);
    }
    type = item.getFeatureType();
    type = item.getFeatureType();
    fields = loadFields(item);
    requiredFiles = loadRequiredFiles(item);
    statusBar = item.getStatusBar();
    // A missing status bar or phone orientation falls back to the marker value app_default.
    if (statusBar == null) {
      statusBar = "app_default";
    }
    screenOrientation = item.getScreenOrientation();
    if (screenOrientation == null) {
      screenOrientation = "app_default";
    }
    hideWatermark = item.getHideWatermark();
    hideBranding = item.getHideBranding();
    screenOrientationTablet = item.getScreenOrientationTablet();
    // The tablet orientation inherits the already resolved phone value: phone portrait and tablet
    // null give tablet portrait, and both null give app_default for both.
    if (screenOrientationTablet == null) {
      screenOrientationTablet = screenOrientation;
    }
    password = item.getPassword();
    String actionsString = item.getActionsString();
    // On missing or malformed JSON the exception is only printed and actions becomes an empty list.
    // Widgets below follow the same rule; extensions keep their previous value, which is null on a
    // new instance.
    try {
      // The token was assigned above and is handed to every parsed action; a null string is parsed
      // as an empty array.
      JSONArray actionsArray = new JSONArray(actionsString != null ? actionsString : "[]");
      this.actions = VFBaseAction.createActionsFromJson(actionsArray, this.token);
    } catch (JSONException e) {
      e.printStackTrace();
      this.actions = new ArrayList<>();
    }
    String widgetsString = item.getWidgetsString();
    try {
      JSONArray widgetsArray = new JSONArray(widgetsString != null ? widgetsString : "[]");
      this.widgets = Widgets.createWidgetsFromJson(widgetsArray, this.token);
    } catch (JSONException e) {
      e.printStackTrace();
      this.widgets = new ArrayList<>();
    }
    String extensions = item.getExtensions();
    try {
      JSONArray extensionArray = new JSONArray(extensions);
      this.extensions = VFExtensions.createExtensionsFromJson(extensionArray, this.token);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    Gson gson = new Gson();

    Type compatibilityType = new TypeToken<Map<String, String>>() {
    }.getType();
    // Gson returns null for a null string, so compatibility is null when the item has no
    // compatibility JSON.
    this.compatibility = gson.fromJson(item.getCompatibilityString(), compatibilityType);

    // Called last so the subclass sees fields, actions, widgets and every other setting already
    // filled.
    mapFeatureFields();
  }

  /**
   * The previous token is stored before init because initFeature never assigns it.
   */
  public void initFeatureWithPrevious(VFFeatureItem item, String previousFeatureToken) {
    this.previousFeatureToken = previousFeatureToken;
    initFeature(item);
  }

  /**
   * Storing the app token first makes initFeature skip its own lookup.
   */
  public void initFeature(VFFeatureItem item, String appToken) {
    this.appToken = appToken;
    initFeature(item);
  }

  public List<VFExtension> getExtensions() {
    return extensions;
  }

  public void setExtensions(List<VFExtension> extensions) {
    this.extensions = extensions;
  }

  /**
   * Linear scan that returns the first action whose identifier equals the argument, or null when
   * none matches.
   */
  public VFBaseAction getActionWithIdentifier(String identifier) {
    for (VFBaseAction action : this.actions) {
      if (action.getIdentifier().equals(identifier)) {
        return action;
      }
    }
    return null;
  }

  /**
   * Builds a new list, empty when no action has the type; the feature's own list is left
   * unchanged.
   */
  public List<VFBaseAction> getActionsWithActionType(String actionType) {
    List<VFBaseAction> results = new ArrayList<>();

    for (VFBaseAction action : this.actions) {
      if (action.getActionType().equals(actionType)) {
        results.add(action);
      }
    }
    return results;
  }

  /**
   * Matches on the widget id and returns the first hit, or null when none matches.
   */
  public Widget getWidgetsWithIdentifier(String identifier) {
    for (Widget widget : this.widgets) {
      if (widget.getId().equals(identifier)) {
        return widget;
      }
    }
    return null;
  }

  public List<Widget> getWidgetsWithWidgetType(String widgetType) {
    List<Widget> results = new ArrayList<>();

    for (Widget widget : this.widgets) {
      if (widget.getWidgetType().equals(widgetType)) {
        results.add(widget);
      }
    }
    return results;
  }

  public List<Widget> getWidgets() {
    return this.widgets;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getToken() {
    return token;
  }

  public String getAppToken() {
    return appToken;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getSidebarBehavior() {
    return sidebarBehavior;
  }

  public void setSidebarBehavior(String sidebarBehavior) {
    this.sidebarBehavior = sidebarBehavior;
  }

  public String getScreenshotButtonStatus() {
    return screenshotButtonStatus;
  }

  public void setScreenshotButtonStatus(String screenshotButtonStatus) {
    this.screenshotButtonStatus = screenshotButtonStatus;
  }

  public void setHideWatermark(boolean status) {
    this.hideWatermark = status;
  }

  public boolean getHideWatermark() {
    return hideWatermark;
  }

  public void setHideBranding(boolean status) {
    this.hideBranding = status;
  }

  public boolean getHideBranding() {
    return hideBranding;
  }

  /**
   * Returns null for an unknown key; the protected value helpers below turn that null into their
   * default.
   */
  public VFFeatureField getFieldWithKey(String key) {
    return fields.get(key);
  }

  public VFManifestItem[] getRequiredFiles() {
    return requiredFiles;
  }

  public List<VFBaseAction> getActions() { return actions; }

  /**
   * Returns null here; a subclass can override it to supply bookmarkable items.
   */
  public List<VFBookmarkableItem> getBookmarkables() { return null; }

  public Map<String, VFFeatureField> getFields() {
    return fields;
  }

  public Map<String, String> getCompatibility() {
    return compatibility;
  }

  /**
   * The fields JSON is an array of field objects, and each goes into a HashMap under its key, so
   * if two fields are keyed title, the later one wins.
   */
  private Map<String, VFFeatureField> loadFields(VFFeatureItem realmFeature) {
    Gson gson = new GsonBuilder().create();
    Type type = new TypeToken<ArrayList<VFFeatureField>>() {
    }.getType();
    ArrayList<VFFeatureField> fields = gson.fromJson(realmFeature.getFieldsJson(), type);
    Map<String, VFFeatureField> fieldMap = new HashMap<>();
    for (VFFeatureField field : fields) {
      fieldMap.put(field.key, field);
    }
    return fieldMap;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String value) {
    this.description = value;
  }

  public String getHashtags() {
    return hashtags;
  }

  public void setHashtags(String value) {
    this.hashtags = value;
  }

  /**
   * Ignores its argument and returns a new empty array, so after initFeature getAtlasItemWithToken
   * finds nothing.
   */
  private VFManifestItem[] loadRequiredFiles(VFFeatureItem realmFeature) {
    return new VFManifestItem[]{};
  }

  /**
   * Counts a field's value entries, or 0 when the key is unknown.
   */
  protected int getValueArraySize(String key) {
    VFFeatureField field = getFieldWithKey(key);
    if (field == null) {
      return 0;
    }

    JsonArray values = field.getValue();
    return values.size();
  }

  /**
   * Returns null when the field is missing or valueIndex is at or past the end: with two values,
   * index 2 gives null. Each value entry must be a JSON object, since Gson's getAsJsonObject
   * throws otherwise. An absent jsonKey also yields null from JsonObject.get.
   */
  protected JsonElement getJsonElement(String key, int valueIndex, String jsonKey) {
    VFFeatureField field = getFieldWithKey(key);
    if (field == null) {
      return null;
    }
    JsonArray values = field.getValue();
    if (values.size() <= valueIndex) {
      return null;
    }
    JsonElement entry = field.getValue().get(valueIndex);
    JsonObject obj = entry.getAsJsonObject();

    return obj.get(jsonKey);
  }

  protected JsonArray getJsonArray(String key) {
    VFFeatureField field = getFieldWithKey(key);
    if (field == null) {
      return null;
    }
    return field.getValue();
  }

  /**
   * The default is used whenever any step of getJsonElement yields null.
   */
  protected String getStringOrDefaultValue(String key, int valueIndex, String jsonKey, String defaultValue) {
    JsonElement value = getJsonElement(key, valueIndex, jsonKey);
    if (value == null) {
      return defaultValue;
    }
    return value.getAsString();
  }

  /**
   * The string goes to Color.parseColor, so #FF0000 gives 0xFFFF0000, while a present but
   * unparsable string throws IllegalArgumentException instead of returning the default.
   */
  protected int getColorOrDefaultValue(String key, int valueIndex, String jsonKey, int defaultValue) {
    JsonElement colorValue = getJsonElement(key, valueIndex, jsonKey);
    if (colorValue == null) {
      return defaultValue;
    }
    String colorString = colorValue.getAsString();

    return Color.parseColor(colorString);
  }

  protected long getLongOrDefaultValue(String key, int valueIndex, String jsonKey, long defaultValue) {
    JsonElement longValue = getJsonElement(key, valueIndex, jsonKey);
    if (longValue == null) {
      return defaultValue;
    }

    return longValue.getAsLong();
  }

  protected boolean getBooleanOrDefaultValue(String key, int valueIndex, String jsonKey, boolean defaultValue) {
    JsonElement lockValue = getJsonElement(key, valueIndex, jsonKey);
    if (lockValue == null) {
      return defaultValue;
    }

    return lockValue.getAsBoolean();
  }

  protected double getDoubleOrDefaultValue(String key, int valueIndex, String jsonKey, double defaultValue) {
    JsonElement doubleValue = getJsonElement(key, valueIndex, jsonKey);
    if (doubleValue == null) {
      return defaultValue;
    }
    return doubleValue.getAsDouble();
  }

  public String getPreviousFeatureToken() {
    return this.previousFeatureToken;
  }

  public String getStatusBar() {
    return statusBar;
  }

  public String getScreenOrientation() {
    return screenOrientation;
  }

  public String getPassword() {
    return password;
  }

  /**
   * Linear search through requiredFiles by token; null when no item matches.
   */
  protected VFManifestItem getAtlasItemWithToken(String token) {
    for (VFManifestItem atlasItem : this.requiredFiles) {
      if (atlasItem.getToken().equals(token)) {
        return atlasItem;
      }
    }
    return null;
  }

  public String getScreenOrientationTablet() {
    return screenOrientationTablet;
  }

  public void setScreenOrientationTablet(String screenOrientationTablet) {
    this.screenOrientationTablet = screenOrientationTablet;
  }

  public void setStatusBar(String statusBar) {
    this.statusBar = statusBar;
  }

  public void setScreenOrientation(String screenOrientation) {
    this.screenOrientation = screenOrientation;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public void setScenePaths(String[] scenePaths) {

  }

  public String[] getScenePaths() {
    return null;
  }

  /**
   * Implemented by subclasses to start the feature from the given activity.
   */
  public abstract void startFeature(Activity activity);

  public abstract void startFeature(Activity activity, boolean includeTransition);

  /**
   * Invoked at the end of initFeature; subclasses read their own values out of fields here.
   */
  protected abstract void mapFeatureFields();

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.title);
    parcel.writeString(this.token);
    parcel.writeString(this.appToken);
    parcel.writeString(this.type);
    Gson gson = new GsonBuilder().create();
    // Written as a JSON object keyed by field key, matching the Map type the constructor reads it
    // back as.
    parcel.writeString(gson.toJson(this.fields));
    parcel.writeTypedArray(this.requiredFiles, i);
    parcel.writeList(this.actions);
    parcel.writeList(this.widgets);
    parcel.writeString(this.previousFeatureToken);
    parcel.writeString(this.statusBar);
    parcel.writeString(this.screenOrientation);
    parcel.writeString(this.screenOrientationTablet);
    parcel.writeString(this.password);
    parcel.writeList(this.extensions);
    parcel.writeString(gson.toJson(this.compatibility));
    parcel.writeString(this.sidebarBehavior);
    parcel.writeString(this.screenshotButtonStatus);
    parcel.writeString(this.description);
    parcel.writeString(this.hashtags);
    parcel.writeByte(this.hideWatermark ? (byte) 1 : (byte) 0);
    parcel.writeByte(this.hideBranding ? (byte) 1 : (byte) 0);

  }

  /**
   * Reads in exactly the order writeToParcel writes. The lists are created before each readList
   * call because readList adds the items into an existing list.
   */
  protected VFFeature(Parcel in) {
    this.title = in.readString();
    this.token = in.readString();
    this.appToken = in.readString();
    this.type = in.readString();
    Gson gson = new GsonBuilder().create();
    Type type = new TypeToken<Map<String, VFFeatureField>>() {
    }.getType();
    this.fields = gson.fromJson(in.readString(), type);
    // Relies on VFManifestItem.CREATOR to rebuild the array written by writeTypedArray.
    this.requiredFiles = in.createTypedArray(VFManifestItem.CREATOR);
    this.actions = new ArrayList<VFBaseAction>();
    in.readList(this.actions, VFBaseAction.class.getClassLoader());
    this.widgets = new ArrayList<Widget>();
    in.readList(this.widgets, Widget.class.getClassLoader());
    this.previousFeatureToken = in.readString();
    this.statusBar = in.readString();
    this.screenOrientation = in.readString();
    this.screenOrientationTablet = in.readString();
    this.password = in.readString();
    this.extensions = new ArrayList<VFExtension>();
    in.readList(this.extensions, VFExtension.class.getClassLoader());
    Type compatibilityType = new TypeToken<Map<String, String>>() {
    }.getType();
    this.compatibility = gson.fromJson(in.readString(), compatibilityType);
    this.sidebarBehavior = in.readString();
    this.screenshotButtonStatus = in.readString();
    this.description = in.readString();
    this.hashtags = in.readString();
    // Any non-zero byte reads as true.
    this.hideWatermark = in.readByte() != 0;
    this.hideBranding = in.readByte() != 0;

  }
}
