package com.lanmerix.preview_app.model;

import android.content.Context;

/**
 * The logged-in user of the viewer: login token, e-mail and profile id.
 */
public class User {
    private String loginToken;
    private String eMail;
    private String userId;

    public User() {
    }

    public User(String loginToken, String eMail, String userId) {
        this.loginToken = loginToken;
        this.eMail = eMail;
        this.userId = userId;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String geteMail() {
        return eMail;
    }

    public String getUserId() {
        return userId;
    }

    /** Stores this user as the logged-in one; a user without values logs out. */
    public void persist(Context context) {
        UserLoginStateHelper.persist(this, context);
    }
}
