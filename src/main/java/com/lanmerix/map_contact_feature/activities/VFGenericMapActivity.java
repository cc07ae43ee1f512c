/*
 * Shows a map contact feature on the map page: onCreate reads the feature from the intent extra
 * and then binds the activity to the layout, which reaches it through getFeature.
 */
package com.lanmerix.map_contact_feature.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lanmerix.atlasclient.cms.VFPageBaseActivity;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityMapBinding;
import com.lanmerix.map_contact_feature.config.VFMapContactFeature;

/**
 * The map page: the feature's title over the map and its bottom bar.
 */
public class VFGenericMapActivity extends VFPageBaseActivity {

    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";

    private VFMapContactFeature feature;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMapBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_map);
        // getParcelableExtra returns null when the intent lacks this key, and getFeature then
        // returns null.
        feature = getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);
        binding.setActivity(this);
    }

    public VFMapContactFeature getFeature() {
        return feature;
    }
}
