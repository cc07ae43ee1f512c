/*
 * Stores the logged-in user's login token, e-mail and profile id as three string keys in one
 * private SharedPreferences file. Each setter writes its value, or removes the key when given
 * null. persist calls all three setters from a User, and getLoggedInUser rebuilds a User from the
 * three keys. logOut persists a freshly constructed User. Whether a user counts as logged in
 * depends only on the token.
 */
package com.lanmerix.preview_app.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persist User login info to SharedPreferences
 */
public class UserLoginStateHelper {
    private static final String PREVIEW_APP_SHARED_PREFERENCES = "com.lanmerix.previewapp";
    private static final String USER_LOGIN_TOKEN = "USER_LOGIN_TOKEN";
    private static final String USER_EMAIL = "USER_EMAIL";
    private static final String USER_PROFILE_ID = "USER_PROFILE_ID";


    /**
     * Open shared preferences.
     */
    protected static SharedPreferences openSharedPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app; every accessor reopens it through
        // here.
        return context.getSharedPreferences(
                PREVIEW_APP_SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * @return true if user is logged in.
     */
    public static boolean isLoggedIn(Context context) {
        SharedPreferences sharedPreferences = openSharedPreferences(context);

        String loginToken = sharedPreferences.getString(USER_LOGIN_TOKEN, null);

        // A token must have at least two characters: null, "" and "a" all count as logged out,
        // while "ab" counts as logged in.
        return loginToken != null && loginToken.length() > 1;
    }

    /**
     * @return The current login token.
     */
    public static String getCurrentLoginToken(Context context) {
        SharedPreferences sharedPreferences = openSharedPreferences(context);

        return sharedPreferences.getString(USER_LOGIN_TOKEN, null);
    }

    /**
     * Sets the current login token.
     */
    public static void setCurrentLoginToken(String loginToken, Context context) {
        SharedPreferences sharedPreferences = openSharedPreferences(context);

        // apply writes the change to memory at once and to disk asynchronously, so the next read
        // in this process already sees it; null removes the key instead of storing it.
        if (loginToken != null) {
            sharedPreferences.edit().putString(USER_LOGIN_TOKEN, loginToken).apply();
        } else {
            sharedPreferences.edit().remove(USER_LOGIN_TOKEN).apply();
        }
    }

    /**
     * @return The current user E-Mail address.
     */
    public static String getCurrentUserEMail(Context context) {
        SharedPreferences sharedPreferences = openSharedPreferences(context);

        return sharedPreferences.getString(USER_EMAIL, null);
    }

    /**
     * Sets the current user E-Mail address.
     */
    public static void setCurrentUserEMail(String userEMail, Context context) {
        SharedPreferences sharedPreferences = openSharedPreferences(context);

        if (userEMail != null) {
            sharedPreferences.edit().putString(USER_EMAIL, userEMail).apply();
        } else {
            sharedPreferences.edit().remove(USER_EMAIL).apply();
        }
    }

    /**
     * @return The current user ID.
     */
    public static String getCurrentProfileID(Context context) {
        SharedPreferences sharedPreferences = openSharedPreferences(context);

        return sharedPreferences.getString(USER_PROFILE_ID, null);
    }

    /**
     * Sets the user ID.
     */
    public static void setCurrentProfileID(String profileID, Context context) {
        SharedPreferences sharedPreferences = openSharedPreferences(context);

        if (profileID != null) {
            sharedPreferences.edit().putString(USER_PROFILE_ID, profileID).apply();
        } else {
            sharedPreferences.edit().remove(USER_PROFILE_ID).apply();
        }
    }

    /**
     * Persist logged in user.
     */
    public static void persist(User user, Context context) {
        // Three separate edits, each applied on its own; a null field on the user removes the
        // matching key.
        UserLoginStateHelper.setCurrentLoginToken(
                user.getLoginToken(), context);

        UserLoginStateHelper.setCurrentUserEMail(
                user.geteMail(), context);

        UserLoginStateHelper.setCurrentProfileID(
                user.getUserId(), context);
    }

    /**
     * Delete persisted user.
     */
    public static void logOut(Context context) {
        // Delegates to persist on a newly constructed User rather than removing the keys here.
        new User().persist(context);
    }

    /**
     * Get logged in user from local cache.
     */
    public static User getLoggedInUser(Context context) {
        // The token check alone decides; the e-mail and profile id are read as stored and may be
        // null.
        if (!UserLoginStateHelper.isLoggedIn(context)) {
            return null;
        }

        return new User(
                UserLoginStateHelper.getCurrentLoginToken(context),
                UserLoginStateHelper.getCurrentUserEMail(context),
                UserLoginStateHelper.getCurrentProfileID(context)
        );
    }

}
