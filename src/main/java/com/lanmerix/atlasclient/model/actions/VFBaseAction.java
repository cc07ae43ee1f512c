package com.lanmerix.atlasclient.model.actions;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.lanmerix.atlasclient.IVFActionCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every action a feature's "actions" array describes. An action object is
 * {"identifier", "action_type", "name", "params": {...}}; the tree names none of these base keys,
 * they follow the feature JSON's own naming ("feature_type"). Links name an action as
 * "<identifier>!action", which is its target token.
 * The parcel starts with five strings (identifier, target token, name, action type, list title),
 * the header VFSmartVuListPageBaseActivity builds by hand for a VFWebAction.
 */
public abstract class VFBaseAction implements Parcelable {

    private interface Factory {
        VFBaseAction create(JSONObject json, String parentIdentifier) throws JSONException;
    }

    /**
     * Action type string -> class. "open_website_action", "show_configuration_groups_action" and
     * "combined_action" are the strings the code names; the others are not in the tree and are
     * taken from each class's name.
     */
    private static final Map<String, Factory> TYPES = new LinkedHashMap<>();
    static {
        TYPES.put("open_website_action", VFWebAction::new);
        TYPES.put("show_configuration_groups_action", VFShowWidgetsAction::new);
        TYPES.put("combined_action", VFCombinedAction::new);
        TYPES.put("image_popup_action", VFImagePopupAction::new);
        TYPES.put("load_scene_action", VFLoadSceneAction::new);
        TYPES.put("native_share_action", VFNativeShareAction::new);
        TYPES.put("open_message_action", VFOpenMessageAction::new);
        TYPES.put("open_page_or_view_action", VFOpenPageOrViewAction::new);
        TYPES.put("pdf_popup_action", VFPdfPopupAction::new);
        TYPES.put("player_360_transition_action", VFPlayer360TransitionAction::new);
        TYPES.put("popup_action", VFPopupAction::new);
        TYPES.put("popup_list_action", VFPopupListAction::new);
        TYPES.put("product_variation_action", VFProductVariationAction::new);
        TYPES.put("search_action", VFSearchAction::new);
        TYPES.put("section_shortcut_action", VFSectionShortcutAction::new);
        TYPES.put("set_3d_context_action", VFSet3dContextAction::new);
        TYPES.put("video_action", VFVideoAction::new);
        TYPES.put("3d_command_action", VF3dCommandAction::new);
        TYPES.put("bookmark_action", VFBookmarkAction::new);
    }

    private String identifier = "";
    private String targetToken = "";
    private String name = "";
    private String actionType = "";
    private String listTitle = "";

    public VFBaseAction() {
    }

    public VFBaseAction(JSONObject json, String parentIdentifier) throws JSONException {
        identifier = json.optString("identifier", "");
        targetToken = identifier + "!action";
        name = json.optString("name", "");
        actionType = json.optString("action_type", "");
        listTitle = name;
    }

    protected VFBaseAction(Parcel in) {
        identifier = in.readString();
        targetToken = in.readString();
        name = in.readString();
        actionType = in.readString();
        listTitle = in.readString();
    }

    /**
     * Builds each action of a feature's array; an object of a type no class is known for is left
     * out. The list is mutable.
     */
    public static List<VFBaseAction> createActionsFromJson(JSONArray array, String parentIdentifier) throws JSONException {
        List<VFBaseAction> actions = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            Factory factory = TYPES.get(json.optString("action_type"));
            if (factory != null) {
                actions.add(factory.create(json, parentIdentifier));
            }
        }
        return actions;
    }

    public abstract void callAction(Activity activity, @Nullable IVFActionCallback callback);

    public String getIdentifier() {
        return identifier;
    }

    public String getTargetToken() {
        return targetToken;
    }

    public String getName() {
        return name;
    }

    public String getActionType() {
        return actionType;
    }

    public String getListTitle() {
        return listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(targetToken);
        dest.writeString(name);
        dest.writeString(actionType);
        dest.writeString(listTitle);
    }
}
