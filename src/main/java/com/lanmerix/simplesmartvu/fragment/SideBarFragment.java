package com.lanmerix.simplesmartvu.fragment;

import com.lanmerix.simplesmartvu.feature.VFSimpleSmartvuFeature;

/**
 * Sidebar of the simple smartvu scene: the 3D viewer's sidebar, whose marker-size button only
 * shows when the scene can be shown at life size.
 */
public class SideBarFragment extends com.lanmerix.panic3dkit.fragment.SideBarFragment {

    public void setFeature(VFSimpleSmartvuFeature feature) {
        if (!feature.isEnable_lifesize()) {
            binding.ibMarkerSettings.setVisibility(android.view.View.GONE);
        }
    }
}
