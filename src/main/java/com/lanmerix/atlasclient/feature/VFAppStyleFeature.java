/*
 * Holds an app theme of four colors, phone and tablet screen orientations and a status bar mode,
 * read from the feature's fields, and applies it across activities. mapFeatureFields parses the
 * fields with defaults, and startFeature copies them into the static VFAppStyle store.
 * appstyleCallbacks asks VFFeatureLoader to load the app's app_theme feature for each qualifying
 * new activity. appstyleRotationStatusbarCallbacks reads VFAppStyle back and passes its values to
 * handleOrientation and handleStatusbar for that activity. The seven values also travel through
 * Parcel.
 */
package com.lanmerix.atlasclient.feature;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.orhanobut.logger.Logger;
import com.lanmerix.appstyle_feature.VFAppStyle;
import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.cms.VFCMSMainActivity;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.onboarding.OnboardingActivity;
import com.lanmerix.atlasclient.utils.VFDeviceUtil;
import com.lanmerix.atlasclient.utils.VFFeatureLoader;
import com.lanmerix.atlasclient.utils.VFSeedJsonParserHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VFAppStyleFeature extends VFFeature {


    /**
     * Feature type used both to find the theme feature in the app's data and to register this
     * class with the loader.
     */
    public final static String FEATURE_NAME = "app_theme";

    /**
     * Intent extra key under which an activity may receive a VFFeature whose own orientation
     * settings decide whether the app-wide ones are applied.
     */
    public final static String CONFIG_OBJECT_EXTRA = "CONFIG_OBJECT_EXTRA";

    private int background_color;
    private int text_color;
    private int foreground_color;
    private int tint_color;
    /**
     * Orientation and status bar hold option strings such as auto, force_portrait,
     * force_landscape, force_hidden or app_default, which handleOrientation and handleStatusbar
     * match.
     */
    private String orientation;
    private String orientation_tablet;

    private String statusbar;

    public VFAppStyleFeature() {
    }

    @Override
    protected void mapFeatureFields() {
        // Each value is read from index 0 of its group with a fallback, so missing entries still
        // give a complete theme.
        VFSeedJsonParserHelper featureFieldsHelper = new VFSeedJsonParserHelper(this.getFields());

        // Background and foreground default to #424952, text and tint to white.
        background_color =  featureFieldsHelper.getColorOrDefaultValue("app_style",0, "background_color", Color.parseColor("#424952"), true);

        text_color =  featureFieldsHelper.getColorOrDefaultValue("app_style",0, "text_color", Color.parseColor("#ffffff"), true);

        foreground_color =  featureFieldsHelper.getColorOrDefaultValue("app_style",0, "foreground_color", Color.parseColor("#424952"), true);

        tint_color =  featureFieldsHelper.getColorOrDefaultValue("app_style",0, "tint_color", Color.parseColor("#ffffff"), true);


        orientation = featureFieldsHelper.getStringOrDefaultValue("screen_orientation",0, "value", "app_default", true);
        statusbar = featureFieldsHelper.getStringOrDefaultValue("status_bar",0, "value", "app_default", true);

        // Read after orientation because the phone value is the tablet's default: a theme with
        // only screen_orientation = force_landscape yields force_landscape for both.
        orientation_tablet = featureFieldsHelper.getStringOrDefaultValue("tablet_screen_orientation",0, "value", orientation, true);
    }

    @Override
    public void startFeature(Activity activ) {
        // The store is reset, then each of the seven values is set from this object; activ is not
        // used.
        VFAppStyle.resetStyle();
        VFAppStyle.setBackground_color(this.background_color);
        VFAppStyle.setText_color(this.text_color);
        VFAppStyle.setForeground_color(this.foreground_color);
        VFAppStyle.setTint_color(this.tint_color);
        VFAppStyle.setScreen_orientation(this.orientation);
        VFAppStyle.setTablet_screen_orientation(this.orientation_tablet);
        VFAppStyle.setStatusbar_visibility(this.statusbar);
    }

    @Override
    public void startFeature(Activity activ, boolean hasStarted) {
        this.startFeature(activ);
    }

    /**
     * For each new activity not excluded below, looks up the first app_theme feature of the
     * current app and has VFFeatureLoader load it; only onActivityCreated does anything.
     */
    public static Application.ActivityLifecycleCallbacks appstyleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            if (activity instanceof VFCMSMainActivity) return;

            if (activity instanceof OnboardingActivity) return;

            // The class name is lowercased first, so com.example.SplashScreenActivity is skipped
            // as well.
            if (activity.getClass().getName().toLowerCase().contains("splashscreen")) return;

            if (activity.getClass().getPackage().getName().equals("com.lanmerix.preview_app.activities")) return;

            VFFeatureItem feature = VFAppQuery.getFirstFeatureWithType(VFApi.getAppToken(activity), FEATURE_NAME);
            if (feature == null) return;

            String featureToken = feature.getToken();

            // Without a feature token there is nothing to load; null and empty are treated the
            // same.
            if (featureToken == null || featureToken.equals("")) return;

            try {
                // The class is registered under app_theme before loadFeature is asked for the
                // feature by app token and feature token.
                VFFeatureLoader.getSharedInstance().addAvailableFeature(FEATURE_NAME, VFAppStyleFeature.class);
                VFFeatureLoader.getSharedInstance().loadFeature(VFApi.getAppToken(activity), featureToken, activity);
            }
            catch (IndexOutOfBoundsException e) {
                Logger.e("Error parsing appstyle");
            }

            return;
        }

        @Override
        public void onActivityStarted(Activity activity) {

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
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * Sets one activity's requested orientation from an option string. The CMS screen is always
     * portrait; four screens matched by simple-name substring, and onboarding, keep their own. A
     * P3DKStandardActivity is driven through its own method by reflection, and any other activity
     * gets the Android setting directly.
     */
    public static void handleOrientation(Activity activity, String orientation) {

        if (activity instanceof VFCMSMainActivity ) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }

        if ( (activity.getClass().getSimpleName().contains("ViewerMainActivity"))
            || ( activity.getClass().getSimpleName().contains("LandingPageActivity"))
            || ( activity.getClass().getSimpleName().contains("QRCodeScannerActivity"))
                || ( activity.getClass().getSimpleName().contains("SharedItemsListActivity"))) {
            return;
        }

        if (activity instanceof OnboardingActivity) return;

        Class p3dkActivityClass = null;
        Method requestPreferredOrientation = null;

        boolean isP3DKActivity = false;

        // The P3DK class is found by name, so when it is not in the app the exception is printed
        // and the ordinary branch is taken.
        try {
            p3dkActivityClass = Class.forName("com.lanmerix.panic3dkit.P3DKStandardActivity");
            isP3DKActivity = p3dkActivityClass.isInstance(activity);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // The outer catch swallows any exception, e.g. the NullPointerException a null orientation
        // raises in the switch, leaving the orientation unchanged.
        try {
            if (!isP3DKActivity) {
                switch (orientation) {
                    case "auto":
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                        break;
                    case "force_portrait":
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;
                    case "force_landscape":
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                    // app_default and any unknown string fall to the device default: landscape on
                    // a tablet, portrait otherwise.
                    case "app_default":

                    default:
                        //DEFAULT
                        if (VFDeviceUtil.isTablet()) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        break;
                }
            } else {
                //Use Panic3DKit
                try {
                    // Looked up as a public method taking one String; if it is absent the
                    // activity's orientation is left as it was.
                    requestPreferredOrientation = p3dkActivityClass.getMethod("requestPreferredOrientation", String.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                if (requestPreferredOrientation == null) {
                    //no such method
                    //failsafe
                    return;
                }

                try {
                    // Options are mapped to the names this method takes; app_default and unknown
                    // values request nothing.
                    switch (orientation) {
                        case "auto":
                            requestPreferredOrientation.invoke(activity, "AutoRotation");
                            break;
                        case "force_portrait":
                            requestPreferredOrientation.invoke(activity, "Portrait");
                            break;
                        case "force_landscape":
                            requestPreferredOrientation.invoke(activity, "LandscapeLeft");
                            break;
                        case "app_default":

                        default:
                            //DEFAULT
                            break;
                    }
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets one activity's status bar from an option string. It skips the same screens as
     * handleOrientation, plus any activity whose simple name contains P3DKStandardActivity.
     */
    public static void handleStatusbar(Activity activity, String statusbar) {

        if (activity instanceof VFCMSMainActivity ) return;


        if (activity instanceof OnboardingActivity) return;

        if ( (activity.getClass().getSimpleName().contains("ViewerMainActivity"))
                || ( activity.getClass().getSimpleName().contains("LandingPageActivity"))
                || ( activity.getClass().getSimpleName().contains("QRCodeScannerActivity"))
                || ( activity.getClass().getSimpleName().contains("SharedItemsListActivity"))) {
            return;
        }

        if (activity.getClass().getSimpleName().contains("P3DKStandardActivity"))
        {
            //is a panic 3dkit activity
            return;
        }

        if(Build.VERSION.SDK_INT >= 23)
        {
            //clear status bar icon theme ( light Icon - apply if needed )
            View decorView = activity.getWindow().getDecorView();
            // Only the light-status-bar bit is removed and other flags are kept, so every case
            // starts from light icons; force_visible_dark sets the bit again.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // No catch surrounds this switch, so a null statusbar throws NullPointerException to the
        // caller.
        switch (statusbar) {
            // Black bar with light icons; clearing FLAG_TRANSLUCENT_STATUS and adding
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets setStatusBarColor take effect from API 21.
            case "force_visible_light":
                if(Build.VERSION.SDK_INT >= 21) {
                    final Window window = activity.getWindow();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.BLACK);
                }
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case "force_visible_dark":
                if(Build.VERSION.SDK_INT >= 21) {
                    final Window window = activity.getWindow();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                    //restore status bar icon color (only able on MARSHMALLOW and +)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //LIGHT STATUSBAR
                        View decor = activity.getWindow().getDecorView();
                        window.setStatusBarColor(Color.WHITE);
                        // This assigns the whole system UI visibility, so any other flags on the
                        // decor view are replaced by this one.
                        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else if (Build.VERSION.SDK_INT >= 21) {
                        // On API 21 and 22 the dark-icon flag is not available, so the bar is made
                        // light gray instead of white.
                        window.setStatusBarColor(Color.LTGRAY);
                    }

                }
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case "force_hidden":
                //fullscreen activity
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case "app_default":

            // app_default and unknown values hide the status bar just as force_hidden does.
            default:
                //failsafe
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    /**
     * Applies orientation and status bar to each new activity from the values held in VFAppStyle;
     * only onActivityCreated does anything.
     */
    public static Application.ActivityLifecycleCallbacks appstyleRotationStatusbarCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

            // The CMS screen is locked to the orientation it was created in: portrait stays
            // portrait, anything else becomes landscape. Its status bar is left alone.
            if (activity instanceof VFCMSMainActivity ) {
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

              return;
            }

            if (activity.getClass().getPackage().getName().equals("com.lanmerix.preview_app.activities")) return;

            if (activity instanceof OnboardingActivity) return;

            // Orientation is applied only when the activity got a config object whose setting for
            // this device class is app_default. E.g. on a tablet with getScreenOrientationTablet()
            // = app_default and a stored tablet orientation of force_portrait, handleOrientation
            // locks portrait. Without the extra the orientation is untouched, while the status bar
            // is applied either way.
            if (activity.getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA) != null) {
                VFFeature configObject = activity.getIntent().getParcelableExtra(CONFIG_OBJECT_EXTRA);

                //try to get tablet force orientations

                if (configObject.getScreenOrientationTablet() != null &&  (configObject.getScreenOrientationTablet().equals("app_default") && VFDeviceUtil.isTablet())) {
                    handleOrientation(activity, VFAppStyle.getTablet_screen_orientation());
                }

                if (configObject.getScreenOrientation() != null &&  (configObject.getScreenOrientation().equals("app_default") && !VFDeviceUtil.isTablet())) {
                    handleOrientation(activity, VFAppStyle.getScreen_orientation());
                }
            }

            //try to get statusbar settings
            handleStatusbar(activity, VFAppStyle.getStatusbar_visibility());
        }

        @Override
        public void onActivityStarted(Activity activity) {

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
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public int getBackground_color() {
        return background_color;
    }

    public int getText_color() {
        return text_color;
    }

    public int getForeground_color() {
        return foreground_color;
    }

    public int getTint_color() {
        return tint_color;
    }

    /**
     * Setters change only this object; VFAppStyle gets new values only when startFeature runs.
     */
    public void setBackground_color(int background_color) {
        this.background_color = background_color;
    }

    public void setText_color(int text_color) {
        this.text_color = text_color;
    }

    public void setForeground_color(int foreground_color) {
        this.foreground_color = foreground_color;
    }

    public void setTint_color(int tint_color) {
        this.tint_color = tint_color;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getOrientation_tablet() {
        return orientation_tablet;
    }

    public void setOrientation_tablet(String orientation_tablet) {
        this.orientation_tablet = orientation_tablet;
    }

    public String getStatusbar() {
        return statusbar;
    }

    public void setStatusbar(String statusbar) {
        this.statusbar = statusbar;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the superclass state as four ints then three strings, the order the Parcel
        // constructor reads them back in.
        dest.writeInt(this.background_color);
        dest.writeInt(this.text_color);
        dest.writeInt(this.foreground_color);
        dest.writeInt(this.tint_color);
        dest.writeString(this.orientation);
        dest.writeString(this.orientation_tablet);
        dest.writeString(this.statusbar);
    }

    protected VFAppStyleFeature(Parcel in) {
        super(in);
        this.background_color = in.readInt();
        this.text_color = in.readInt();
        this.foreground_color = in.readInt();
        this.tint_color = in.readInt();
        this.orientation = in.readString();
        this.orientation_tablet = in.readString();
        this.statusbar = in.readString();
    }

    /**
     * Lets Android rebuild this feature, or an array of it, from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<VFAppStyleFeature> CREATOR = new Parcelable.Creator<VFAppStyleFeature>() {
        public VFAppStyleFeature createFromParcel(Parcel source) {
            return new VFAppStyleFeature(source);
        }

        public VFAppStyleFeature[] newArray(int size) {
            return new VFAppStyleFeature[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
