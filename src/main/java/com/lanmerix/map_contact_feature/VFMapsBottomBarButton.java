package com.lanmerix.map_contact_feature;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * One button of the map page's bottom bar (find the object, find me, find the route).
 */
public class VFMapsBottomBarButton extends AppCompatImageButton {

    public VFMapsBottomBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
