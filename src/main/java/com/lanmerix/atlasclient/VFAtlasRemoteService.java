package com.lanmerix.atlasclient;

import com.lanmerix.atlasclient.model.ShareItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The content server's API (Retrofit). Seeds are requested with state 1 for the live content and
 * 0 for the draft. The credentials are set by the service generators.
 */
public interface VFAtlasRemoteService {
    @GET("/v2/distributions/{distribution}/seed")
    Call<ResponseBody> getDistributionAppSeed(@Path("distribution") String distributionToken, @Query("state") int state);

    @GET("/v2/apps/{app}/seed")
    Call<ResponseBody> getAppSeed(@Path("app") String token, @Query("state") int state);

    @GET("/v2/experiences/{experience}/seed")
    Call<ResponseBody> getExperienceSeed(@Path("experience") String token, @Query("state") int state);

    @GET("/v2/professional/experiences/{experience}/seed")
    Call<ResponseBody> getExperienceSeedProf(@Path("experience") String token, @Query("state") int state);

    @GET("/v2/projects")
    Call<ResponseBody> getUserProjects();

    @GET("/v2/projects/{project}")
    Call<ResponseBody> getUserProjectInfo(@Path("project") String projectToken);

    @GET("/v2/share/{shareCode}")
    Call<ShareItem> getShareItem(@Path("shareCode") String shareCode);

    /** body: {"shares": [share codes]} */
    @Headers("Content-Type: application/json")
    @POST("/v2/shares")
    Call<List<ShareItem>> requestShareItemsUpdates(@Body Map body);

    /** body: {"features": [experience tokens]}; the answer is an array of seeds. */
    @Headers("Content-Type: application/json")
    @POST("/v2/experiences")
    Call<ResponseBody> requestExperienceItemsUpdates(@Body Map body);

    @Headers("Content-Type: application/json")
    @POST("/v2/consumers")
    Call<ResponseBody> getNewConsumerAndDeviceToken(@Body HashMap<String, String> deviceInfo);

    @Headers("Content-Type: application/json")
    @POST("/v2/consumers/{consumer}/devices")
    Call<ResponseBody> getNewDeviceTokenForConsumer(@Path("consumer") String consumerToken, @Body HashMap<String, String> deviceInfo);

    /** The answer tells whether the vendor disabled this build: {"disabled", "disabled_reason"}. */
    @Headers("Content-Type: application/json")
    @POST("/v2/consumers/{consumer}/devices/{device}/reports")
    Call<ResponseBody> sendDeviceInfoToCms(@Path("consumer") String consumerToken, @Path("device") String consumerDeviceToken,
                                           @Body HashMap<String, String> deviceInfo);
}
