package io.intercom.android.sdk;

import android.app.Application;
import android.widget.Toast;

import io.intercom.android.sdk.identity.Registration;

/**
 * Stand-in for the Intercom SDK's client (the support chat, a remote service that cannot be had
 * here), with the members the viewer calls. It keeps who is chatting: an identified user after
 * registerIdentifiedUser, a guest after registerUnidentifiedUser or logout. The messenger is a
 * toast that names that user.
 */
public class Intercom {
    private static Intercom client;

    private final Application application;
    private Registration user;

    private Intercom(Application application) {
        this.application = application;
    }

    public static void initialize(Application application, String apiKey, String appId) {
        client = new Intercom(application);
    }

    /**
     * The client made by initialize, which must run first.
     */
    public static Intercom client() {
        if (client == null) {
            throw new IllegalStateException("Intercom.initialize has not been called");
        }
        return client;
    }

    public void displayMessenger() {
        String who = user == null ? "guest" : user.getEmail();
        Toast.makeText(application, "Support chat (" + who + ")", Toast.LENGTH_LONG).show();
    }

    public void registerIdentifiedUser(Registration registration) {
        user = registration;
    }

    public void registerUnidentifiedUser() {
        user = null;
    }

    /**
     * Push messages come from the chat service; there is none here.
     */
    public void handlePushMessage() {
    }

    public void logout() {
        user = null;
    }
}
