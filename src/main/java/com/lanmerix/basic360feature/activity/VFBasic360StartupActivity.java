package com.lanmerix.basic360feature.activity;

import android.os.Bundle;

import com.lanmerix.basic360feature.feature.Basic360Feature;
import com.lanmerix.panic3dkit.P3DKApi;
import com.lanmerix.panic3dkit.P3DKStandardActivity;

/**
 * The basic 360 viewer: the engine's 360 scene, set up with the feature's stops. No scene package
 * is streamed (the feature's scene path is empty), as for a virtual tour.
 */
public class VFBasic360StartupActivity extends P3DKStandardActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isVirtualTour = true;
        super.onCreate(savedInstanceState);
        if (configObject instanceof Basic360Feature) {
            P3DKApi.performCommand("setBasic360Feature", ((Basic360Feature) configObject).toJSON());
        }
    }
}
