/*
 * Shows the about screen. It inflates about_layout, writes a version string into about_version,
 * and opens the VFLicenseManager license dialog when about_show_licenses is clicked.
 */
package com.lanmerix.license_manager;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class AboutActivity extends AppCompatActivity {

    @ViewById
    TextView about_version;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);

        // about_version is already bound at this point, because setContentView triggers the view
        // binding in AboutActivity_.
        about_version.setText("1.0");
    }

    @Click
    public void about_show_licenses(){
        VFLicenseManager.getLicenseManager().showLicenseDialog(this);
    }

}
