package com.lanmerix.map_contact_feature.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lanmerix.atlasclient.cms.VFPageBaseActivity;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityMapContactBinding;
import com.lanmerix.map_contact_feature.config.VFMapContactFeature;

/**
 * The map contact page: the contact header and info, the share buttons that have links, and the
 * map (or its fallback image).
 */
public class VFMapContactActivity extends VFPageBaseActivity {

    public static final String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";

    private VFMapContactFeature feature;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMapContactBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_map_contact);
        feature = getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);
        binding.setActivity(this);
        binding.tvInfo.setText(feature.getMapContactPage().getContactInfo());
    }

    public VFMapContactFeature getFeature() {
        return feature;
    }
}
