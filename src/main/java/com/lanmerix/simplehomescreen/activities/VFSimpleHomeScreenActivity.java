/*
 * Builds the home screen from the VFSimpleHomeScreenConfig received as a parcelable extra. Up to
 * two background images are loaded into two fixed image views, a logo view is created and centred
 * in its container, and one button is inflated per feature link. The activity is set on the
 * binding and exposes the config through getConfig. DataBindingUtils.onButtonClick reaches the
 * config that way when a button is tapped.
 */
package com.lanmerix.simplehomescreen.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lanmerix.atlasclient.cms.VFPageBaseActivity;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivitySimpleHomeScreenBinding;
import com.lanmerix.codebase.databinding.ItemSimpleHomeScreenButtonBinding;
import com.lanmerix.simplehomescreen.config.VFSimpleHomeScreenConfig;
import com.lanmerix.simplehomescreen.util.DataBindingUtils;

/**
 * The simple home screen: its background images in a flipper, the logo, and its menu buttons, the
 * first half in the left column and the rest in the right one.
 */
public class VFSimpleHomeScreenActivity extends VFPageBaseActivity {

    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";

    private ActivitySimpleHomeScreenBinding binding;
    private VFSimpleHomeScreenConfig config;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_simple_home_screen);
        config = getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);
        binding.setActivity(this);

        ImageView[] backgrounds = {binding.backgroundImageViewOne, binding.backgroundImageViewTwo};
        // The loop stops at the shorter of the two views and the paths. Extra paths are ignored,
        // and a missing one leaves its view unchanged.
        for (int i = 0; i < backgrounds.length && i < config.getBackgroundImagePaths().size(); i++) {
            DataBindingUtils.loadImage(backgrounds[i], config.getBackgroundImagePaths().get(i));
        }

        ImageView logo = new ImageView(this);
        // The logo is wrapped to its own size and centred in the container.
        binding.logoContainer.addView(logo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        DataBindingUtils.loadImage(logo, config.getLogoPath());

        int links = config.getFeatureLinks().size();
        for (int i = 0; i < links; i++) {
            ItemSimpleHomeScreenButtonBinding button = ItemSimpleHomeScreenButtonBinding.inflate(getLayoutInflater(),
                    i < (links + 1) / 2 ? binding.leftMenuButtonContainer : binding.rightMenuButtonContainer, true);
            button.setConfig(config);
            button.setFeatureLink(config.getFeatureLinks().get(i));
            // Applies the config and link to the views now instead of on the next frame.
            button.executePendingBindings();
        }
    }

    public VFSimpleHomeScreenConfig getConfig() {
        return config;
    }
}
