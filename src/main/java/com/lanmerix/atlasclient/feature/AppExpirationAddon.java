package com.lanmerix.atlasclient.feature;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.lanmerix.atlasclient.VFApi;
import com.lanmerix.atlasclient.VFFeature;
import com.lanmerix.atlasclient.model.database.VFFeatureItem;
import com.lanmerix.atlasclient.model.queries.VFAppQuery;
import com.lanmerix.atlasclient.utils.VFDateParser;
import com.lanmerix.atlasclient.utils.VFStringUtil;
import com.lanmerix.codebase.R;

import java.util.Date;

/**
 * Feature "app_expiration_addon": the app's content expires at the date of its field
 * "expiration_date", or at once when that date cannot be read. From then on every screen of the
 * app that comes to the front is covered by a dialog that cannot be dismissed; its button closes
 * the app.
 */
public class AppExpirationAddon extends VFFeature {
    public final static String FEATURE_NAME = "app_expiration_addon";

    private String expirationDate;

    public AppExpirationAddon() {
    }

    @Override
    protected void mapFeatureFields() {
        expirationDate = getStringOrDefaultValue("expiration_date", 0, "value", null);
    }

    /** True from the expiration date on, or for a date that cannot be read; an app without one never expires. */
    boolean isExpired(Date now) {
        Date expiration = expirationDate == null ? null : VFDateParser.toDate(expirationDate);
        return expirationDate != null && (expiration == null || !now.before(expiration));
    }

    @Override
    public void startFeature(Activity activity) {
        if (isExpired(new Date())) {
            new AlertDialog.Builder(activity)
                    .setTitle(VFStringUtil.getString(activity, "app_expired_alert_title", R.string.app_expired_alert_title))
                    .setMessage(VFStringUtil.getString(activity, "app_expired_alert_message", R.string.app_expired_alert_message))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.finishAffinity())
                    .show();
        }
    }

    @Override
    public void startFeature(Activity activity, boolean includeTransition) {
        startFeature(activity);
    }

    /**
     * Checks the app's expiration add-on whenever one of its screens comes to the front.
     */
    public static Application.ActivityLifecycleCallbacks expirationCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            VFFeatureItem item = VFAppQuery.getFirstFeatureWithType(VFApi.getAppToken(activity), FEATURE_NAME);
            if (item != null) {
                AppExpirationAddon addon = new AppExpirationAddon();
                addon.initFeature(item);
                addon.startFeature(activity);
            }
        }

        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(expirationDate);
    }

    protected AppExpirationAddon(Parcel in) {
        super(in);
        expirationDate = in.readString();
    }

    public static final Parcelable.Creator<AppExpirationAddon> CREATOR = new Parcelable.Creator<AppExpirationAddon>() {
        public AppExpirationAddon createFromParcel(Parcel source) {
            return new AppExpirationAddon(source);
        }

        public AppExpirationAddon[] newArray(int size) {
            return new AppExpirationAddon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
