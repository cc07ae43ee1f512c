/*
 * Stand-in for the Mapbox map view. The served SDK draws its maps with a native renderer that runs
 * only on a device; this plain stand-in is an empty FrameLayout that takes the map's place in the
 * layouts.
 */
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
