/*
 * Handles a tap on the app-update row of VFAboutActivity by asking VFEasyAtlas whether a newer app
 * package exists. If updates is non-null, a yes/no dialog appears: yes opens VFCMSUpdaterActivity
 * with the "ApkUpdate" extra set to true, and no runs the content check in
 * VFAboutActivity.updateDist. If updates is null, it goes straight to updateDist, so declining or
 * lacking a package update still leads on to the content check.
 */
package com.lanmerix.atlasclient.cms;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.codebase.R;

class PackageUpdateClickListener implements View.OnClickListener{

    final VFAboutActivity aboutActivity;

    PackageUpdateClickListener(VFAboutActivity activity) {
        aboutActivity  = activity;
    }

    @Override
    public void onClick(View view) {
        VFEasyAtlas.checkAppPackageUpdateAvail(aboutActivity, (updates, updateResult) -> {
            if(updates != null) {
                new AlertDialog.Builder(aboutActivity)
                        .setTitle(R.string.aam_update_dialog_update_available_header_message)
                        .setMessage(R.string.aam_update_dialog_update_available_body_message)
                        .setNegativeButton(R.string.dialog_button_no, (dialog1, which) -> {
                            dialog1.dismiss();
                            VFAboutActivity.updateDist(aboutActivity);
                        }).setPositiveButton(R.string.dialog_button_yes, (dialog1, which) -> {
                            Intent intent = new Intent(
                                    aboutActivity.getApplicationContext(), VFCMSUpdaterActivity.class);
                            intent.putExtra("ApkUpdate",true);
                            aboutActivity.startActivity(intent);
                        }).create().show();
            } else {
                VFAboutActivity.updateDist(aboutActivity);
            }
            return false;
        });
    }
}
