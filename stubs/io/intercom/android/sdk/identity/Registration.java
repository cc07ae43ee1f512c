package io.intercom.android.sdk.identity;

/**
 * Stand-in for the Intercom SDK's user registration (see io.intercom.android.sdk.Intercom): the
 * e-mail and user id of an identified chat user.
 */
public class Registration {
    private String email;
    private String userId;

    public static Registration create() {
        return new Registration();
    }

    public Registration withEmail(String email) {
        this.email = email;
        return this;
    }

    public Registration withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getEmail() {
        return email;
    }
}
