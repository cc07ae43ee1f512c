/*
 * Keeps one shared collection of license notices and displays it. Callers add Notice objects
 * through the lazily created singleton, and showLicenseDialog shows every notice added so far
 * using the licenses dialog library. showAboutScreen opens AboutActivity_. wrapAboutTheAppButton
 * inflates a caller's layout inside a wrapper that has a corner button opening that about screen.
 */
package com.lanmerix.license_manager;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import de.psdev.licensesdialog.LicensesDialog;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

public class VFLicenseManager {
    /**
     * Notices accumulate across calls; nothing in this class removes them.
     */
    private Notices notices = new Notices();
    private static VFLicenseManager licenseManager;

    public static VFLicenseManager getLicenseManager(){
        // Checks again inside the lock so that two threads racing on the first call construct only
        // one instance.
        if(licenseManager == null){
            synchronized (VFLicenseManager.class){
                if(licenseManager == null)
                    licenseManager = new VFLicenseManager();
            }
        }

        return licenseManager;
    }

    public void addNotice(Notice notice){
        this.notices.addNotice(notice);
    }

    public void showLicenseDialog(Context context){
        new LicensesDialog.Builder(context)
                .setNotices(this.notices)
                .build()
                .show();
    }

    public void showAboutScreen(Context context){
        AboutActivity_.intent(context).start();
    }

    public enum LOCATION{
        TOP_LEFT,BOTTOM_LEFT, TOP_RIGHT, BOTTOM_RIGHT
    }

    @SuppressWarnings("ResourceType")
    public static View wrapAboutTheAppButton(int contentLayout, final Context context, LOCATION location) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View wrappingLayout = inflater.inflate(R.layout.about_wrapping_layout, null);
        View button = wrappingLayout.findViewById(R.id.about_overlay_button);
        ViewGroup contentContainer = wrappingLayout.findViewById(R.id.about_overlay_content);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) button.getLayoutParams();
        // Gravity places the button in the chosen corner of its FrameLayout parent.
        switch (location){
            case TOP_LEFT:
                layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case TOP_RIGHT:
                layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case BOTTOM_LEFT:
                layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case BOTTOM_RIGHT:
                layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
        }

        button.setLayoutParams(layoutParams);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The about screen is started with the context that was passed to
                // wrapAboutTheAppButton.
                VFLicenseManager.getLicenseManager().showAboutScreen(context);
            }
        });
        // Passing the container as root attaches the inflated content to it, so the returned
        // wrapper holds both the content and the button.
        inflater.inflate(contentLayout, contentContainer);
        return wrappingLayout;
    }
}
