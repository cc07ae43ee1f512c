/*
 * Watches activity starts and checks for a new app package and then for new content, sending the
 * user to VFCMSUpdaterActivity either through dialogs or directly. onActivityStarted skips
 * updater, splash, onboarding and non-root activities, and reopens the updater when the download
 * service is busy. On the first start that passes those checks it calls updateApkDistri, which
 * runs the package check off the UI thread and shows a forced or optional update dialog. That path
 * falls through to updateDist when no package data comes back or the user picks the dialog's
 * second action. Resume trackers keep the last resumed activity in currentActivity, so a dialog
 * can be shown there when the starting activity cannot host it.
 */
package com.lanmerix.atlasclient.cms;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.orhanobut.logger.Logger;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFEasyAtlas;
import com.lanmerix.atlasclient.dialog.AppUpdateDialogFragment;
import com.lanmerix.atlasclient.dialog.ForceAppUpdateDialogFragment;
import com.lanmerix.atlasclient.downloader.VFDownloadService;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.model.queries.VFItemQuery;
import com.lanmerix.atlasclient.onboarding.OnboardingActivity;
import com.lanmerix.atlasclient.utils.VFDateParser;
import com.lanmerix.atlasclient.utils.VFHumanReadableFilesizeConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VFCMSUpdaterLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * One-element array holding the most recently resumed activity. Every resume tracker
     * registered by updateDist or updateApkDistri writes it, and the fallback paths read it; it
     * stays null until some activity resumes after a tracker is registered.
     */
    protected static final Activity[] currentActivity = new Activity[]{null};

    /**
     * Per instance, so updateApkDistri runs once for each registered callbacks object, on its
     * first start that passes the filters in onActivityStarted.
     */
    private boolean hasRun = false;

    /**
     * Static, so the tracker in updateDist is registered once for the process no matter how often
     * updateDist is called.
     */
    private static boolean resumeTrackerRegistered = false;



    /**
     * The first call registers a resume tracker that writes the same slot, so the last resumed
     * activity wins. It then asks for a distribution update and may show the update dialog.
     */
    public static void updateDist(Activity activity) {
        if (!resumeTrackerRegistered) {
        resumeTrackerRegistered = true;
        ( (Application) activity.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity[0] = activity;

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }
        });
        }

        // The callback gets the app record and a result code, and returns a boolean to
        // updateDistribution; the switch decides whether to go on to the dialog or return at once.
        VFEasyAtlas.updateDistribution(activity, VFApi.getAppToken(activity), VFApi.getRequestLiveVersion(activity), (vfApp, resultCode) -> {

            // Only result codes 3 and 7 lead on to the update dialog
            switch (resultCode) {
                // Both "download available" codes break out of the switch and continue to the
                // dialog below.
                case VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_AVAILABLE:
                case VFEasyAtlas.SUCCESS_CONTENT_NOT_COMPLETE_DOWNLOAD_AVAIL:
                    break;

                case VFEasyAtlas.SUCCESS_CONTENT_DOWNLOAD_UNAVAILABLE:
                    return false;

                // Every other code returns without a dialog: true when FROM_DB or SUCCESS holds
                // for it, false otherwise.
                default:


                    if (VFEasyAtlas.FROM_DB(resultCode)) {
                        return true;
                    }

                    if (!VFEasyAtlas.SUCCESS(resultCode)) {
                        return false;
                    }

                    return true;
            }

            // When the updater activity itself triggered the check, no dialog is shown over it.
            if (activity instanceof VFCMSUpdaterActivity) {
                return false;
            }

            //OPEN DIALOG!


            try {


                Date parsedDate = VFDateParser.toDate(vfApp.getUpdatedAt());

                AppUpdateDialogFragment updateDialogFragment = new AppUpdateDialogFragment();
                updateDialogFragment.setContentUpdate();

                // If the query returns null, the loop is skipped, no download-errors listener is
                // set, and the content-complete flag is left as setContentUpdate made it.
                List<VFFeatureItem> items = VFItemQuery.getItems(VFFeatureItem.class);


                View.OnClickListener downloadErrors = null;
                if (items != null) {

                    List<VFFeatureItem> loadableItems = new ArrayList<>();
                    for (VFFeatureItem item : items) {
                        // The listener is built once, on the first item that cannot load from the
                        // database, and opens the updater limited to installed items.
                        if (!VFEasyAtlas.isItemLoadableFromDB(activity, VFApi.getAppToken(activity), item)) {
                            if (downloadErrors == null) {
                                downloadErrors = view -> {
                                    Intent i = new Intent(activity.getApplicationContext(), VFCMSUpdaterActivity.class);
                                    i.putExtra("ExcludeUninstalled", true);
                                    activity.startActivity(i);
                                };
                            }
                        } else {
                            loadableItems.add(item);
                        }
                    }

                    if (loadableItems.size() == 1 && loadableItems.get(0).getToken().equals(VFAppQuery.getInitialFeatureInfo(VFApi.getAppToken(activity)).getToken())) {
                        downloadErrors = null;
                    }

                    // For the not-complete code the error action is always dropped, even when some
                    // items failed to load.
                    if (resultCode == VFEasyAtlas.SUCCESS_CONTENT_NOT_COMPLETE_DOWNLOAD_AVAIL) {
                        downloadErrors = null;
                    }

                    if (loadableItems.size() < items.size()) {
                        updateDialogFragment.setContentComplete(false);
                    }
                }
                // Arguments are the update action (opens the updater), the optional
                // download-errors action, an action that does nothing, the version as text, the
                // update time relative to now, and the summed size in readable form.
                updateDialogFragment.init(v -> {
                    activity.startActivity(new Intent(activity.getApplicationContext(), VFCMSUpdaterActivity.class));

                },
                        downloadErrors,
                        view -> {

                        }, "" + vfApp.getVersion(), "" + VFDateParser.toRelative(parsedDate, new Date(), 1),
                        VFHumanReadableFilesizeConverter.bytesToHuman(vfApp.getSummedFileSize()));

                // The cast throws for an activity that is not an AppCompatActivity. That failure,
                // like a failure in date parsing, the queries or show, goes to the catch below.
                updateDialogFragment.show(((AppCompatActivity) (activity)).getSupportFragmentManager(), AppUpdateDialogFragment.TAG);
            } catch (Exception e) {

                // The retry repeats the same steps and shows the dialog on the currently resumed
                // activity, skipping it when the updater is in front.
                Logger.i("Updater Activity Invalid, Trying currently active Activity!");
                // If the updater is now in front, the retry is dropped and false is returned.
                if (currentActivity[0] instanceof VFCMSUpdaterActivity) {
                    return false;
                }
                try {
                    Date parsedDate = VFDateParser.toDate(vfApp.getUpdatedAt());

                    AppUpdateDialogFragment updateDialogFragment = new AppUpdateDialogFragment();
                    updateDialogFragment.setContentUpdate();

                    List<VFFeatureItem> items = VFItemQuery.getItems(VFFeatureItem.class);


                    View.OnClickListener downloadErrors = null;
                    if (items != null) {

                        List<VFFeatureItem> loadableItems = new ArrayList<>();
                        for (VFFeatureItem item : items) {
                            if (!VFEasyAtlas.isItemLoadableFromDB(activity, VFApi.getAppToken(activity), item)) {
                                if (downloadErrors == null) {
                                    downloadErrors = view -> {
                                        Intent i = new Intent(activity.getApplicationContext(), VFCMSUpdaterActivity.class);
                                        i.putExtra("ExcludeUninstalled", true);
                                        activity.startActivity(i);
                                    };
                                }
                            } else {
                                loadableItems.add(item);
                            }
                        }

                        if (loadableItems.size() == 1 && loadableItems.get(0).getToken().equals(VFAppQuery.getInitialFeatureInfo(VFApi.getAppToken(activity)).getToken())) {
                            downloadErrors = null;
                        }

                        if (resultCode == VFEasyAtlas.SUCCESS_CONTENT_NOT_COMPLETE_DOWNLOAD_AVAIL) {
                            downloadErrors = null;
                        }

                        if (loadableItems.size() < items.size()) {
                            updateDialogFragment.setContentComplete(false);
                        }
                    }
                    updateDialogFragment.init(v -> {
                        activity.startActivity(new Intent(activity.getApplicationContext(), VFCMSUpdaterActivity.class));
                        // Unlike the first attempt, the update action here also finishes the
                        // activity passed to updateDist.
                        activity.finish();

                    },
                            downloadErrors,
                            view -> {

                            }, "" + vfApp.getVersion(), "" + VFDateParser.toRelative(parsedDate, new Date(), 1),
                            VFHumanReadableFilesizeConverter.bytesToHuman(vfApp.getSummedFileSize()));

                    // With currentActivity[0] still null this call throws, and the inner catch
                    // handles it.
                    updateDialogFragment.show(((AppCompatActivity) (currentActivity[0])).getSupportFragmentManager(), AppUpdateDialogFragment.TAG);
                } catch (Exception e2) {
                    // Prints the traces of both failures, followed by the log line.
                    e.printStackTrace();
                    e2.printStackTrace();
                    Logger.wtf("Updater Activity Invalid");
                }
            }
            // Reached after a dialog was shown or after both attempts failed; either way the
            // callback returns false.
            return false;
        });

    }

    /**
     * Registers another resume tracker on every call, then asks for an app package update. The
     * reply is a list of strings: index 1 is the version, 2 the date, 3 the size in bytes, 4 a
     * force flag and 5 an optional reason.
     */
    @SuppressLint("StaticFieldLeak")
    private void updateApkDistri(Activity activity) {
        ( (Application) activity.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity[0] = activity;

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }
        });
        // The background work only starts the check; the callback moves to the UI thread before
        // touching dialogs.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {

                VFEasyAtlas.checkAppPackageUpdateAvail(activity, (strings, resultCode) -> {
                    activity.runOnUiThread(() -> {
                        if (strings != null) {


                            Integer forceUpdate = null;
                            // Index 4 counts only if it parses as an integer; any integer, 0
                            // included, selects the forced dialog. Example:
                            // ["…","2.1","…","5000000","x"] fails to parse and gets the optional
                            // dialog instead.
                            if (strings.size() >= 5) {
                                try {
                                    forceUpdate = Integer.parseInt(strings.get(4));
                                } catch (Exception ignored) {
                                }
                            }
                            if (strings.size() >= 5 && forceUpdate != null) {


                                ForceAppUpdateDialogFragment forceAppUpdateDialogFragment = new ForceAppUpdateDialogFragment();


                                try {


                                    // Long.parseLong throws on a non-numeric size. The catch then
                                    // shows the fragment later with whatever setters ran before
                                    // the failure.
                                    forceAppUpdateDialogFragment.setAppSize(VFHumanReadableFilesizeConverter.bytesToHuman(Long.parseLong(strings.get(3))));

                                    forceAppUpdateDialogFragment.setOnupdateClickedListener(view -> {
                                        Intent intent = new Intent(activity.getApplicationContext(), VFCMSUpdaterActivity.class);
                                        intent.putExtra("ApkUpdate", true);
                                        activity.startActivity(intent);
                                    });


                                    forceAppUpdateDialogFragment.setSetAppVersion(strings.get(1));
                                    if (strings.size() >= 6) {
                                        forceAppUpdateDialogFragment.setForcedReason(strings.get(5));
                                    }
                                    // Not cancelable, so the user cannot dismiss the forced dialog
                                    // without choosing its update action.
                                    forceAppUpdateDialogFragment.setCancelable(false);
                                    forceAppUpdateDialogFragment.show(((AppCompatActivity) (activity)).getSupportFragmentManager(), "ForceAppUpdateDialogFragment"); //Show Dialog Fragment
                                } catch (Exception ignored) {
                                    // The fallback waits 1000 ms and shows the same fragment on
                                    // the last resumed activity, which may have changed since the
                                    // check started.
                                    final ForceAppUpdateDialogFragment appUpdateDialogFragmentFinal = forceAppUpdateDialogFragment;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            appUpdateDialogFragmentFinal.show(((AppCompatActivity) (currentActivity[0])).getSupportFragmentManager(), "ForceAppUpdateDialogFragment");
                                        }
                                    }, 1000);
                                }


                            } else {
                                // Reached when the list is shorter than five entries or index 4 is
                                // not an integer. Any failure here is swallowed and no dialog
                                // appears.
                                try {
                                    Date parsedDate = VFDateParser.toDate(strings.get(2));

                                    AppUpdateDialogFragment appUpdateDialogFragment = new AppUpdateDialogFragment();
                                    // The second action leads on to the content check, so content
                                    // updates are offered only after the package dialog.
                                    appUpdateDialogFragment.init(v -> {
                                        Intent i = new Intent(activity.getApplicationContext(), VFCMSUpdaterActivity.class);
                                        i.putExtra("ApkUpdate", true);
                                        activity.startActivity(i);
                                    },
                                            view -> updateDist(activity),
                                            strings.get(1), VFDateParser.toRelative(parsedDate, new Date(), 1),
                                            VFHumanReadableFilesizeConverter.bytesToHuman(Long.parseLong(strings.get(3))));
                                    appUpdateDialogFragment.show(((AppCompatActivity) (activity)).getSupportFragmentManager(), AppUpdateDialogFragment.TAG);
                                } catch (Exception ignored) {

                                }
                            }
                        } else {
                            //check DistriUpdate!
                            updateDist(activity);
                            Exception e = new Exception();
                            e.printStackTrace();
                        }

                    });
                    // False is returned to checkAppPackageUpdateAvail as soon as the UI work is
                    // posted, before that work runs.
                    return false;
                });
                return null;
            }
        }.execute();


    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

        // The checks below run in order, and any match ends the method before the service check
        // and before updateApkDistri. Updater-related screens, splash screens (matched by a
        // substring of the local class name), onboarding, activities that are not the task root,
        // and sessions on a token other than the build's own are all skipped.
        if (activity instanceof VFCMSMainActivity || activity instanceof VFCMSUpdaterActivity) {
            return;
        }

        if (activity instanceof VFCMSOnDemandDownloadActivity) {
            return;
        }

        if (activity.getLocalClassName().contains("SplashScreen")) {
            return;
        }

        if (activity instanceof OnboardingActivity) {
            return;
        }

        if (!activity.isTaskRoot()) {
            return;
        }

        if (!VFApi.getAppToken(activity).equals(VFApi.getOriginalAppToken(activity))) {
            return;
        }


        // A running service hosting an on-demand download is left alone; any other running service
        // is bound so its current state can be checked.
        if (VFDownloadService.isServiceRunning) {
            if (VFDownloadService.isDownloadOnDemand()) {
                return;
            }
            activity.bindService(new Intent(activity, VFDownloadService.class), new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName className,
                                               IBinder service) {
                    // Bound to VFDownloadService; cast the IBinder to reach the service instance

                    VFDownloadService.LocalBinder binder = (VFDownloadService.LocalBinder) service;
                    if (binder.getService().isDownloadRunning()) {
                        // Activities whose class name contains "VFProfessional" are never
                        // redirected; they unbind and stop here.
                        if (activity.getClass().getName().contains("VFProfessional")) {
                            activity.unbindService(this);
                            return;
                        }
                        // The updater opens in APK mode when the service is updating the package,
                        // otherwise in content mode.
                        if (binder.getService().isUpdateApk()) {
                            Intent intent = new Intent(activity.getApplicationContext(), VFCMSUpdaterActivity.class);
                            intent.putExtra("ApkUpdate", true);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity.getApplicationContext(), VFCMSUpdaterActivity.class);
                            activity.startActivity(intent);
                        }
                    }

                    // Unbinds after each check, whether or not a download was running, so the
                    // activity keeps no binding.
                    activity.unbindService(this);

                }

                @Override
                public void onServiceDisconnected(ComponentName arg0) {
                }
            }, Context.BIND_AUTO_CREATE);
        }
        // The update check runs after the service binding starts, not after it answers, and only
        // once for this instance.
        if (!hasRun) {
            hasRun = true;
            updateApkDistri(activity);
        }
    }


    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {


    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
