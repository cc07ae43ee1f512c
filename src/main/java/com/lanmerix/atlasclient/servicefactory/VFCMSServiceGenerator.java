package com.lanmerix.atlasclient.servicefactory;

import android.content.Context;

import okhttp3.Credentials;

/**
 * Builds Retrofit services for the CMS side of the content server: with the distribution's
 * credentials, or with a given id and secret (e.g. the distribution token and a user's sign-in
 * token).
 */
public class VFCMSServiceGenerator {

    public static <S> S createServiceWithCMSCredentials(Class<S> serviceClass, Context context) {
        return VFServiceGenerator.createServiceWithDistCredentials(serviceClass, context);
    }

    public static <S> S createService(Class<S> serviceClass, String user, String secret, Context context) {
        return VFServiceGenerator.createService(serviceClass, Credentials.basic(user, secret), context);
    }
}
