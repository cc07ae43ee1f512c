package com.lanmerix.simplehomescreen.util;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.lanmerix.atlasclient.utils.AtlasUtils;
import com.lanmerix.atlasclient.utils.VFDataBindingUtil;
import com.lanmerix.simplehomescreen.activities.VFSimpleHomeScreenActivity;
import com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenFeatureLink;

import java.io.File;

/**
 * Data-binding helpers of the simple home screen (also used by the map pages).
 */
public class DataBindingUtils {

    /** Shows the image file at path; a missing path or file leaves the view as it is. */
    public static void loadImage(ImageView imageView, String path) {
        if (path != null && !path.isEmpty() && new File(path).exists()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    /** Opens the button's target feature or runs the home screen's action it names. */
    public static void onButtonClick(View view, VFSimpleHomeScreenFeatureLink featureLink) {
        VFSimpleHomeScreenActivity activity = (VFSimpleHomeScreenActivity) AtlasUtils.getActivity(view.getContext());
        VFDataBindingUtil.onFeatureOrActionClicked(view, featureLink.getTargetId(), activity.getConfig());
    }
}
