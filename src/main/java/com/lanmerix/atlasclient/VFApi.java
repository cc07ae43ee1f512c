package com.lanmerix.atlasclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

import com.lanmerix.logging_analytics.utils.BuildConfigHelper;

import java.nio.charset.StandardCharsets;

/**
 * The client's settings and credentials. What the user and the content change is kept in the
 * SharedPreferences "VFApi"; what a build fixes (its own app token and secret, the distribution
 * and the VAM product) comes from the application's manifest meta-data, named
 * "com.lanmerix.atlasclient." + APP_TOKEN, APP_SECRET, DISTRIBUTION_TOKEN, DISTRIBUTION_SECRET,
 * AAM_IDENTIFIER or AAM_SECRET.
 */
public class VFApi {
    /**
     * The content server's address, read on each request. Runs point it elsewhere with the system
     * property "lanmerix.endpoint"; tests assign it the address of the server they start.
     */
    public static final String VFAPI_ENDPOINT_DEFAULT = "https://api.atlas.example/";
    public static String VFAPI_ENDPOINT_PRODUCTION = System.getProperty("lanmerix.endpoint", VFAPI_ENDPOINT_DEFAULT);
    public static final String VFAPI_ENDPOINT_STAGE = "https://api-stage.atlas.example/";

    private static final String CLIENT_VERSION_NAME = "1.0";
    private static final String PREFERENCES = "VFApi";
    private static final String META_DATA_PREFIX = "com.lanmerix.atlasclient.";

    private static final String APP_TOKEN = "AppToken";
    private static final String REQUEST_LIVE_VERSION = "RequestLiveVersion";
    private static final String COMPANY_TOKEN = "CompanyToken";
    private static final String PROJECT_TOKEN = "ProjectToken";
    private static final String USED_LANG = "UsedLang";
    private static final String APP_STANDARD_LANGUAGE = "AppStandardLanguage";
    private static final String DATABASE_INITIALIZED = "DataBaseInitialized";
    private static final String ONBOARDING_DONE = "OnboardingDone";
    private static final String APP_WANTS_TO_START_WITH_SHARECODE = "AppWantsToStartWithSharecode";
    private static final String APP_DISABLED = "AppDisabled";
    private static final String APP_DISABLED_REASON = "AppDisabledReason";
    private static final String APP_REGISTERED = "AppRegistered";
    private static final String APP_REGISTER_ACCESS_TOKEN = "AppRegisterAccessToken";
    private static final String APP_REGISTER_ENCRYPTED_MAIL = "AppRegisterEncryptedMail";
    private static final String CONSUMER_ID = "ConsumerId";
    private static final String CONSUMER_DEVICE_ID = "ConsumerDeviceId";
    private static final String CONSUMER_TOKEN = "ConsumerToken";
    private static final String CONSUMER_DEVICE_TOKEN = "ConsumerDeviceToken";
    private static final String CMS_USER_ID = "CmsUserId";
    private static final String COMPANY_USER_ID = "CompanyUserId";
    private static final String LOGIN_ADDON_PRESENT = "LoginAddonPresent";
    private static final String LOGIN_ADDON_SESSION_EXPIRATION_DURATION = "LoginAddonSessionExpirationDuration";
    private static final String LOGIN_ADDON_SESSION_TOKEN = "LoginAddonSessionToken";
    private static final String LOGIN_ADDON_AUTH_TOKEN = "LoginAddonAuthToken";
    private static final String LOGIN_ADDON_EMAIL = "LoginAddonEmail";
    private static final String LOGIN_ADDON_USER_TOKEN = "LoginAddonUserToken";

    /** The application context of the last call, for the getters that take none. */
    private static Context applicationContext;

    private static SharedPreferences preferences(Context context) {
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }
        return applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static String buildSetting(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString(META_DATA_PREFIX + name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String basicAuthorization(String user, String password) {
        String credentials = user + ":" + (password == null ? "" : password);
        return "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    // ----- app token and content mode -----

    /** The app whose content is shown; the build's own app until another is set. */
    public static String getAppToken(Context context) {
        return preferences(context).getString(APP_TOKEN, getOriginalAppToken(context));
    }

    /** Sets the shown app; an empty token is ignored. */
    public static void setAppToken(String token, Context context) {
        if (token != null && !token.isEmpty()) {
            forceSetAppToken(token, context);
        }
    }

    /** Sets the shown app; null goes back to the build's own app. */
    public static void forceSetAppToken(String token, Context context) {
        preferences(context).edit().putString(APP_TOKEN, token).apply();
    }

    public static String getOriginalAppToken(Context context) {
        return buildSetting(context, "APP_TOKEN");
    }

    /** True for published (live) content, false for drafts. Live is the default. */
    public static boolean getRequestLiveVersion(Context context) {
        return preferences(context).getBoolean(REQUEST_LIVE_VERSION, true);
    }

    public static void setRequestLiveVersion(boolean live, Context context) {
        preferences(context).edit().putBoolean(REQUEST_LIVE_VERSION, live).apply();
    }

    public static String getCompanyToken(Context context) {
        return preferences(context).getString(COMPANY_TOKEN, "");
    }

    public static void setCompanyToken(String token, Context context) {
        preferences(context).edit().putString(COMPANY_TOKEN, token).apply();
    }

    public static String getProjectToken(Context context) {
        return preferences(context).getString(PROJECT_TOKEN, "");
    }

    public static void setProjectToken(String token, Context context) {
        preferences(context).edit().putString(PROJECT_TOKEN, token).apply();
    }

    /** The content language in use; "" until a seed with localized features was parsed. */
    public static String getUsedLang(Context context) {
        return preferences(context).getString(USED_LANG, "");
    }

    public static void setUsedLang(Context context, String language) {
        preferences(context).edit().putString(USED_LANG, language).apply();
    }

    /** The app's first content language, the fallback of getUsedLang; null when unknown. */
    public static String getAppStandartLanguage(Context context) {
        return preferences(context).getString(APP_STANDARD_LANGUAGE, null);
    }

    public static void setAppStandartLanguage(Context context, String language) {
        preferences(context).edit().putString(APP_STANDARD_LANGUAGE, language).apply();
    }

    public static boolean isDataBaseInitialized(Context context) {
        return preferences(context).getBoolean(DATABASE_INITIALIZED, false);
    }

    public static void setDataBaseInitialized(boolean initialized, Context context) {
        preferences(context).edit().putBoolean(DATABASE_INITIALIZED, initialized).apply();
    }

    // ----- endpoints, build and versions -----

    public static String getRemoteEndpoint(Context context) {
        return VFAPI_ENDPOINT_PRODUCTION;
    }

    /** The build type the application reports: "debug", "beta", "release" or "live". */
    public static String getBuildType(Context context) {
        return BuildConfigHelper.getBuildType();
    }

    public static int getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? null : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The version of this client library. */
    public static String getClientVersionName() {
        return CLIENT_VERSION_NAME;
    }

    // ----- credentials -----

    public static String getDistributionToken(Context context) {
        return buildSetting(context, "DISTRIBUTION_TOKEN");
    }

    public static String getDistributionSecret(Context context) {
        return buildSetting(context, "DISTRIBUTION_SECRET");
    }

    public static String getAAMIdentifier(Context context) {
        return buildSetting(context, "AAM_IDENTIFIER");
    }

    /** The Authorization header value of the VAM product service, sent as it is. */
    public static String getAAMSecret(Context context) {
        return buildSetting(context, "AAM_SECRET");
    }

    /** HTTP Basic credentials of the build's own app: its token and secret. */
    public static String getEncodedCredentialsForAppBasicAuthorization(Context context) {
        return basicAuthorization(getOriginalAppToken(context), buildSetting(context, "APP_SECRET"));
    }

    /** HTTP Basic credentials of a logged-in user: the build's app token and the user's sign-in token. */
    public static String getEncodedCredentialsForLoggedInUserBasicAuthorization(Context context, String userToken) {
        return basicAuthorization(getOriginalAppToken(context), userToken);
    }

    // ----- app state -----

    public static boolean isOnboardingDone(Context context) {
        return preferences(context).getBoolean(ONBOARDING_DONE, false);
    }

    public static void setOnboardingDone(Context context, boolean done) {
        preferences(context).edit().putBoolean(ONBOARDING_DONE, done).apply();
    }

    /** The share code a deep link asked to open; null when none. */
    public static String getAppWantsToStartWithSharecode(Context context) {
        return preferences(context).getString(APP_WANTS_TO_START_WITH_SHARECODE, null);
    }

    public static void setAppWantsToStartWithSharecode(String shareCode, Context context) {
        preferences(context).edit().putString(APP_WANTS_TO_START_WITH_SHARECODE, shareCode).apply();
    }

    public static void clearAppWantsToStartWithShareCode(Context context) {
        preferences(context).edit().remove(APP_WANTS_TO_START_WITH_SHARECODE).apply();
    }

    /** Whether the vendor disabled this app (the kill switch). */
    public static boolean getAppDisabled() {
        return preferences(null).getBoolean(APP_DISABLED, false);
    }

    /** The vendor's reason for disabling this app; "" when none was given. */
    public static String getAppDisabledReason() {
        return preferences(null).getString(APP_DISABLED_REASON, "");
    }

    public static void setAppDisabled(Context context, boolean disabled, String reason) {
        preferences(context).edit().putBoolean(APP_DISABLED, disabled).putString(APP_DISABLED_REASON, reason).apply();
    }

    // ----- registration and consumer -----

    public static boolean getAppRegistered() {
        return preferences(null).getBoolean(APP_REGISTERED, false);
    }

    public static void setAppRegistered(Context context) {
        preferences(context).edit().putBoolean(APP_REGISTERED, true).apply();
    }

    public static String getAppRegisterAccessToken() {
        return preferences(null).getString(APP_REGISTER_ACCESS_TOKEN, null);
    }

    public static void setAppRegisterAccessToken(Context context, String accessToken) {
        preferences(context).edit().putString(APP_REGISTER_ACCESS_TOKEN, accessToken).apply();
    }

    public static String getAppRegisteredMail() {
        return preferences(null).getString(APP_REGISTER_ENCRYPTED_MAIL, null);
    }

    public static void setAppRegisterEncryptedMail(Context context, String encryptedMail) {
        preferences(context).edit().putString(APP_REGISTER_ENCRYPTED_MAIL, encryptedMail).apply();
    }

    /** -1 while unset, like the other ids below. */
    public static int getConsumerId(Context context) {
        return preferences(context).getInt(CONSUMER_ID, -1);
    }

    public static void setConsumerId(Context context, int id) {
        preferences(context).edit().putInt(CONSUMER_ID, id).apply();
    }

    public static int getConsumerDeviceId(Context context) {
        return preferences(context).getInt(CONSUMER_DEVICE_ID, -1);
    }

    public static void setConsumerDeviceId(Context context, int id) {
        preferences(context).edit().putInt(CONSUMER_DEVICE_ID, id).apply();
    }

    public static int getCmsUserId(Context context) {
        return preferences(context).getInt(CMS_USER_ID, -1);
    }

    public static void setCmsUserId(Context context, int id) {
        preferences(context).edit().putInt(CMS_USER_ID, id).apply();
    }

    public static int getCompanyUserId(Context context) {
        return preferences(context).getInt(COMPANY_USER_ID, -1);
    }

    public static void setCompanyUserId(Context context, int id) {
        preferences(context).edit().putInt(COMPANY_USER_ID, id).apply();
    }

    /** null while unset. */
    public static String getConsumerToken(Context context) {
        return preferences(context).getString(CONSUMER_TOKEN, null);
    }

    public static void setConsumerToken(Context context, String token) {
        preferences(context).edit().putString(CONSUMER_TOKEN, token).apply();
    }

    /** null while unset. */
    public static String getConsumerDeviceToken(Context context) {
        return preferences(context).getString(CONSUMER_DEVICE_TOKEN, null);
    }

    public static void setConsumerDeviceToken(Context context, String token) {
        preferences(context).edit().putString(CONSUMER_DEVICE_TOKEN, token).apply();
    }

    // ----- login addon -----

    public static boolean isLoginAddonPresent(Context context) {
        return preferences(context).getBoolean(LOGIN_ADDON_PRESENT, false);
    }

    public static void setLoginAddonPresent(Context context, boolean present) {
        preferences(context).edit().putBoolean(LOGIN_ADDON_PRESENT, present).apply();
    }

    public static void setLoginAddonSessionExpirationDuration(Context context, long millis) {
        preferences(context).edit().putLong(LOGIN_ADDON_SESSION_EXPIRATION_DURATION, millis).apply();
    }

    public static void setLoginAddonSessionToken(Context context, String token) {
        preferences(context).edit().putString(LOGIN_ADDON_SESSION_TOKEN, token).apply();
    }

    public static void setLoginAddonAuthToken(Context context, String token) {
        preferences(context).edit().putString(LOGIN_ADDON_AUTH_TOKEN, token).apply();
    }

    public static void setLoginAddonEmail(Context context, String email) {
        preferences(context).edit().putString(LOGIN_ADDON_EMAIL, email).apply();
    }

    public static void setLoginAddonUserToken(Context context, String token) {
        preferences(context).edit().putString(LOGIN_ADDON_USER_TOKEN, token).apply();
    }

    /** Logged in while the login addon holds an auth token; logout stores "". */
    public static boolean isLogginAddonLoggedIn(Context context) {
        String token = preferences(context).getString(LOGIN_ADDON_AUTH_TOKEN, "");
        return token != null && !token.isEmpty();
    }
}
