package com.lanmerix.atlasclient.servicefactory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanmerix.atlasclient.VFApi;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services for the content server (VFApi.getRemoteEndpoint) that send one kind of
 * HTTP Basic credentials: the app's, a signed-in user's or the distribution's. Answers are handed
 * to the callbacks on the main thread.
 */
public class VFServiceGenerator {

    public static <S> S createServiceWithAppCredentials(Class<S> serviceClass, Context context) {
        return createService(serviceClass, VFApi.getEncodedCredentialsForAppBasicAuthorization(context), context);
    }

    public static <S> S createServiceWithUserCredentials(Class<S> serviceClass, Context context, String userToken) {
        return createService(serviceClass, VFApi.getEncodedCredentialsForLoggedInUserBasicAuthorization(context, userToken), context);
    }

    public static <S> S createServiceWithDistCredentials(Class<S> serviceClass, Context context) {
        return createService(serviceClass, Credentials.basic(VFApi.getDistributionToken(context), VFApi.getDistributionSecret(context)), context);
    }

    /** A service whose requests carry the given Authorization header value. */
    static <S> S createService(Class<S> serviceClass, String authorization, Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", authorization).build()))
                .build();
        Handler mainThread = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(VFApi.getRemoteEndpoint(context))
                .client(client)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
