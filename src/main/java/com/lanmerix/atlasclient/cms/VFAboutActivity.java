/*
 * Fills an about screen with build, package, store, content-source and device details, and offers
 * the static updateDist content check, which PackageUpdateClickListener also calls. onCreate binds
 * the layout, makes the status bar black on API 21 and above, then calls setup, which writes each
 * field once from VFApi, the stored app record and a reflective probe of a 3D kit class.
 * updateDist shows a progress-only dialog and tracks the most recently resumed activity through a
 * lifecycle callback. It then starts VFEasyAtlas.updateDistribution and, based on the result code,
 * either prompts to open VFCMSUpdaterActivity or closes the progress dialog.
 */
package com.lanmerix.atlasclient.cms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.model.database.VFApp;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.ActivityAboutAppBinding;
import com.lanmerix.license_manager.VFLicenseManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VFAboutActivity extends AppCompatActivity {

    ActivityAboutAppBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_about_app);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
        setup();
    }

    public static void updateDist(final Activity activity) {
        // Tracks the latest resumed activity as a fallback host for the update dialog
        final Activity[] currentActivity = {activity};
        // The cast needs the application context to be the Application object, which is what
        // registering the lifecycle callback requires.
        final Application application = (Application)activity.getApplicationContext();
        final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks()
        {
            @Override
            public void onActivityResumed(Activity a)
            {
                currentActivity[0] = a;
            }
            @Override public void onActivityCreated(Activity a, Bundle b)               {}
            @Override public void onActivityStarted(Activity a)                         {}
            @Override public void onActivityPaused(Activity a)                          {}
            @Override public void onActivityStopped(Activity a)                         {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b)     {}
            @Override public void onActivityDestroyed(Activity activity)                {}
        };
        // The callback is removed only by the dismiss listener set below, so tracking lasts as
        // long as the progress dialog stays open.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog);
        FrameLayout frameLayout = new FrameLayout(activity);
        ProgressBar progressBar = new ProgressBar(activity);
        frameLayout.addView(progressBar);
        // The params are read after addView, because that call gives the child
        // FrameLayout.LayoutParams; before it they would be null, and the cast would fail.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) progressBar.getLayoutParams();
        // Converts 12 dp to pixels, for example 24 px at a display density of 2.0.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        params.setMargins(margin, margin, margin, margin);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        builderSingle.setView(frameLayout);
        AlertDialog dialog = builderSingle.create();
        dialog.setOnDismissListener(d -> application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks));
        dialog.show();

        // The token and the live-or-draft flag are read from the calling activity, and the
        // callback result decides whether the progress dialog closes.
        VFEasyAtlas.updateDistribution(activity, VFApi.getAppToken(activity), VFApi.getRequestLiveVersion(activity), (app, updateResult) -> {
            // Results 3 and 7 report an available update
            if(updateResult.intValue() == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_AVAILABLE || updateResult.intValue() == VFEasyAtlas.SUCCESS_CONTENT_NOT_COMPLETE_DOWNLOAD_AVAIL ) {
                // When the caller is already the updater screen, no prompt is shown and the
                // progress dialog just closes.
                if ( ! (activity instanceof VFCMSUpdaterActivity) ) {
                    // If showing the prompt on the original activity throws, for example because
                    // that window is gone, the catch retries on the last resumed activity tracked
                    // by the lifecycle callback.
                    try {
                        dialog.dismiss();
                        new AlertDialog.Builder(activity)
                                .setTitle(R.string.cms_update_dialog_update_available_header_message)
                                .setMessage(R.string.cms_update_dialog_update_available_body_message)
                                .setNegativeButton(R.string.dialog_button_no, (dialog1, which) -> {
                                    dialog1.dismiss();
                                }).setPositiveButton(R.string.dialog_button_yes, (dialog1, which) -> {
                                    activity.startActivity(new Intent(activity.getApplicationContext(), VFCMSUpdaterActivity.class));
                                }).create().show();
                    }
                    catch( Exception uiException){
                            Logger.i("Updater Activity Invalid, Trying currently active Activity!");
                            // The fallback also shows no prompt when the resumed activity is
                            // already the updater.
                            if ( currentActivity[0] instanceof VFCMSUpdaterActivity){
                                dialog.dismiss();
                                return false;
                            }
                            try {
                                dialog.dismiss();
                                new AlertDialog.Builder(currentActivity[0])
                                        .setTitle(R.string.cms_update_dialog_update_available_header_message)
                                        .setMessage(R.string.cms_update_dialog_update_available_body_message)
                                        .setNegativeButton(R.string.dialog_button_no, (dialog1, which) -> {
                                            dialog1.dismiss();
                                        }).setPositiveButton(R.string.dialog_button_yes, (dialog1, which) -> {
                                            Intent intent = new Intent(currentActivity[0], VFCMSUpdaterActivity.class);
                                            currentActivity[0].startActivity(intent);
                                        }).create().show();
                            } catch (Exception uiExceptionApplication){
                                uiExceptionApplication.printStackTrace();
                                Logger.wtf("Updater Activity Invalid");
                            }
                    }
                    // Closing the progress dialog again makes sure it is gone whichever branch ran
                    // above, and the dismiss also unregisters the lifecycle callback.
                    dialog.dismiss();
                    return false;
                } else {
                    dialog.dismiss();
                    return false;
                }
            } else if ( updateResult.intValue() == VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE ) {
                dialog.dismiss();
                return false;
            } else if ( VFEasyAtlas.FROM_DB(updateResult) ) {
                return true;
            } else if ( !VFEasyAtlas.SUCCESS(updateResult) ){
                dialog.dismiss();
                return false;
            }
            return true;
        });
    }

    private void setup() {
        binding.tvConfig.setText(VFApi.getBuildType(this));
        binding.tvVersion.setText(VFApi.getAppVersionName(this) + " b" + String.valueOf(VFApi.getAppVersion(this)));
        binding.tvPackagename.setText(getPackageName());
        // Viewer packages get a fixed scheme. Other packages derive the scheme from their package
        // name.
        if ( getPackageName().contains("com.lanmerix.viewer")){
            binding.tvUrlScheme.setText("examplesoft://");
        } else {
            // The replacements run in order. For example, "com.lanmerix.vfpapp.shop.dev_draft"
            // becomes "shop.dev_draft", then "shop-dev_draft", then "shop-dev-draft", and the next
            // line adds "://".
            String defaultProtocol = getPackageName().replace("com.lanmerix.vfpapp.","")
                    .replace(".dev","-dev")
                    .replace(".beta","-beta")
                    .replace("_draft","-draft");
            defaultProtocol += "://";
            binding.tvUrlScheme.setText(defaultProtocol);
        }
        // This test lowercases the build type first, while the app-update test further down
        // matches "release" with case.
        if ( VFApi.getBuildType(this).toLowerCase().contains("release") ){
            binding.tvAppstore.setText("Google Play");
            ((View)(binding.tvViewStorepage.getParent())).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(intent); // start Intent
                }
            });
        } else {
                binding.tvAppstore.setText("Examplesoft App Manager");

                ((View)(binding.tvViewStorepage.getParent())).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String urlProd = "https://apps.examplesoft.example/products/";
                        // The product page address is the base URL, then the app's own identifier
                        // from VFApi, then "/android".
                        String aam_identifier = VFApi.getAAMIdentifier(VFAboutActivity.this);
                        final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse( urlProd + aam_identifier + "/android" ));
                        startActivity(intent); // start Intent
                    }
                });

        }

        // Viewer packages report no update check and hide the app-update row.
        if ( (getPackageName().contains("com.lanmerix.viewer"))) {
            binding.tvUpdateCheck.setText("No");
            ((View) binding.tvAppUpdateCheck.getParent()).setVisibility(View.GONE);
        } else {
            binding.tvUpdateCheck.setText("Yes");
            // Only non-release builds get a tappable manual app-package check. In release builds
            // the row is shown with no action.
            if ( !VFApi.getBuildType(this).contains("release")) {
                ((View) binding.tvAppUpdateCheck.getParent()).setOnClickListener(new PackageUpdateClickListener(this));
            }
        }

        binding.tvSourceCms.setText(VFApi.getRemoteEndpoint(this));

        if ( VFApi.getRequestLiveVersion(this)) {
            binding.tvCmsMode.setText("Live");
        } else {
            binding.tvCmsMode.setText("Draft");
        }

        if ( (getPackageName().contains("com.lanmerix.viewer"))) {
            ((View)binding.tvCmsRevision.getParent()).setVisibility(View.GONE);
        } else {
            // The revision comes from the stored record for the current app token. With no record,
            // the field keeps its layout default.
            VFApp app = VFAppQuery.getApp(VFApi.getAppToken(this));
            if (app != null) {
                String version = "#" + String.valueOf(app.getVersion());
                binding.tvCmsRevision.setText(version);
            }
        }

        binding.tvAppClientVersion.setText(VFApi.getClientVersionName() + " (" + getString(R.string.codebase_timestamp) + ")");

        // The language row is made visible only when a language is returned, so otherwise it keeps
        // the visibility set in the layout.
        if ( VFApi.getUsedLang(this) != null){
            binding.tvDeviceLanguage.setText(VFApi.getUsedLang(this));
            binding.deviceLanguageLayout.setVisibility(View.VISIBLE);
        }

        binding.tv3dRuntimeVersion.setText(String.valueOf(258));
        binding.tv3dRuntimeApi.setText(String.valueOf(3214));

        // The 3D kit is found by reflection, so its absence is caught as ClassNotFoundException
        // and the device type keeps its layout text. Methods are invoked with a null receiver, so
        // they must be static.
        try {
            Class cls = Class.forName("com.lanmerix.panic3dkit.P3DKManager");
            // These defaults apply when a method is not found. With neither method present, the
            // label reads "Slow".
            boolean slowDevice = true;
            boolean legacyDevice = false;
            Method functions[] = cls.getDeclaredMethods();
            for (Method method : functions) {
                if (method.getName().equals("getIsSlowDevice")) {
                    slowDevice = (Boolean) method.invoke(null);
                }
                if (method.getName().equals("getIsLegacyDevice")) {
                    legacyDevice = (Boolean) method.invoke(null);
                }
            }

            // Legacy takes priority over slow, so a device reported as both shows "Legacy".
            if ( legacyDevice){
                binding.tv3dDeviceType.setText("Legacy");
            } else {
                if ( slowDevice) {
                    binding.tv3dDeviceType.setText("Slow");
                } else {
                    binding.tv3dDeviceType.setText("Fast");
                }
            }

        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }

        ((View)binding.tvThirdParty.getParent()).setOnClickListener(view -> {
            VFLicenseManager.getLicenseManager().showLicenseDialog(this);
        });
    }
}
