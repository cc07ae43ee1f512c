package com.lanmerix.virtualshowcase.fragment;

import com.lanmerix.virtualshowcase.feature.VFVirtualShowcaseFeature;

/**
 * Sidebar of the virtual showcase: the feature's title over the 3D viewer's sidebar.
 */
public class SideBarFragment extends com.lanmerix.panic3dkit.fragment.SideBarFragment {

    public void setFeature(VFVirtualShowcaseFeature feature) {
        binding.tvPageTitle.setText(feature.getTitle());
    }
}
