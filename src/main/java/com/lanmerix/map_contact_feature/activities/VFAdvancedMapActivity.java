/*
 * Shows a map contact feature's location page. onCreate takes the feature from the intent extra
 * and then hands the activity itself to the layout binding, which can reach the feature and its
 * location page through the two getters.
 */
package com.lanmerix.map_contact_feature.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lanmerix.atlasclient.cms.VFPageBaseActivity;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityAdvancedMapBinding;
import com.lanmerix.map_contact_feature.config.VFMapContactFeature;
import com.lanmerix.map_contact_feature.models.VFAdvancedLocationPage;

/**
 * The advanced map page: the feature's title over the static map image of its location page.
 */
public class VFAdvancedMapActivity extends VFPageBaseActivity {

    /**
     * Has the same text as the keys of the other map activities, so an intent built with any of
     * them carries the feature here.
     */
    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";

    private VFMapContactFeature feature;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAdvancedMapBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_advanced_map);
        // The feature is read before the activity is bound, so the getters already have a value
        // when the binding uses them.
        feature = getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);
        binding.setAdvActivity(this);
    }

    public VFMapContactFeature getFeature() {
        return feature;
    }

    /**
     * Delegates to the feature, so it needs the extra to have been present; a null feature throws
     * NullPointerException here.
     */
    public VFAdvancedLocationPage getLocationPage() {
        return feature.getLocationPage();
    }
}
