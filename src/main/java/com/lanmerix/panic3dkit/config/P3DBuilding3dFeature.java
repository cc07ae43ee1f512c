package com.lanmerix.panic3dkit.config;

import com.lanmerix.atlasclient.model.actions.VFBaseAction;

import java.util.List;

/**
 * A 3D config with a start action: the actions whose identifier it names run when a scene has
 * loaded.
 */
public interface P3DBuilding3dFeature {
    String getStartAction();

    List<VFBaseAction> getActions();
}
