package com.lanmerix.panic3dkit.config;

import android.os.Parcelable;

import com.lanmerix.atlasclient.model.actions.VFBaseAction;
import com.lanmerix.panic3dkit.models.VFActionButton;

import org.json.JSONObject;

import java.util.List;

/**
 * What the 3D viewer (P3DKStandardActivity) reads from the feature it shows. It travels in the
 * intent extra "CONFIG_OBJECT_EXTRA".
 */
public interface Standard3DConfig extends Parcelable {
    String[] getScenePaths();

    String[] getSceneTokens();

    List<VFActionButton> getActionButtons();

    VFBaseAction getActionWithIdentifier(String actionId);

    int getBackgroundColor();

    int getMenuBackgroundColor();

    int getMenuTintColor();

    JSONObject getMetaContentJSON(String token);

    String getScreenshotButtonStatus();

    String getTitle();

    boolean isArEnabled();

    boolean isCardboardEnabled();
}
