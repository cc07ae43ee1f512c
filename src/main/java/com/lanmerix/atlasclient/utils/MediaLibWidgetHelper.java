/*
 * Looks up a manifest item by token under the app token that the context yields. It then either
 * reports the item's title, preview image path and type as a string map, or opens the popup that
 * fits its type. Both methods read the item afresh on each call, and nothing is kept between them.
 */
package com.lanmerix.atlasclient.utils;

import android.app.Activity;
import android.content.Context;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.atlasclient.model.actions.VFImagePopupAction;
import com.lanmerix.atlasclient.model.actions.VFPdfPopupAction;
import com.lanmerix.atlasclient.model.actions.VFVideoAction;
import com.lanmerix.atlasclient.model.database.VFManifestItem;
import com.lanmerix.atlasclient.model.queries.VFManifestItemQuery;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What MediaWidget shows of a manifest item and the popup a tap opens; the widget reaches it by
 * reflection. The popups are those of the image, PDF and video actions.
 */
public class MediaLibWidgetHelper {

    /**
     * ItemTitle, PreviewImagePath and ItemType ("movie", "image", "document", …) of an item.
     */
    public static HashMap<String, String> GetInfoForItemToken(Context context, String itemToken) {
        VFManifestItem item = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(context), itemToken);
        HashMap<String, String> info = new HashMap<>();
        info.put("ItemTitle", item.getTitle());
        info.put("PreviewImagePath", VFPathUtil.getPreviewImagePath(itemToken));
        info.put("ItemType", item.getItemType());
        return info;
    }

    /**
     * Movies open in the video popup and documents in the PDF popup, both titled with the item
     * title. Any other type, images included, opens the image popup, which gets no title. The
     * context must be an Activity, since it is cast for callAction.
     */
    public static void OpenPopupForItem(Context context, String itemToken) throws JSONException {
        VFManifestItem item = VFManifestItemQuery.getManifestItem(VFApi.getAppToken(context), itemToken);
        JSONObject params = new JSONObject();
        VFBaseAction popup;
        switch (item.getItemType()) {
            case "movie":
                // The params object is built in place: put returns it, so the file key and the
                // title land in the same object that is wrapped under "params".
                popup = new VFVideoAction(new JSONObject().put("params", params.put("video_file", itemToken).put("popup_title", item.getTitle())), null);
                break;
            case "document":
                popup = new VFPdfPopupAction(new JSONObject().put("params", params.put("pdf_file", itemToken).put("popup_title", item.getTitle())), null);
                break;
            default:
                popup = new VFImagePopupAction(new JSONObject().put("params", params.put("image_file", itemToken)), null);
        }
        popup.callAction((Activity) context, null);
    }
}
