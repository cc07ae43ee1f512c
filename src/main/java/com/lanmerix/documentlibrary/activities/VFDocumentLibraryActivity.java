package com.lanmerix.documentlibrary.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lanmerix.atlasclient.cms.VFPageBaseActivity;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityDocumentLibraryBinding;

/**
 * The document library page: its header, search field and document list, bound to this activity.
 */
public class VFDocumentLibraryActivity extends VFPageBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDocumentLibraryBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_document_library);
        binding.setActivity(this);
    }
}
