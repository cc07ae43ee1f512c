/*
 * Retrofit description of the REST endpoints for share items, featured items, the user's apps and
 * previews; each method returns an unexecuted Call, and the caller supplies the Authorization
 * value for getAtlasApps on every request.
 */
package com.lanmerix.preview_app.model;

import com.lanmerix.atlasclient.model.ShareItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface AtlasRestService {
    @GET("/v2/share/{shareCode}")
    Call<ShareItem> getShareItem(@Path("shareCode") String shareCode);

    @GET("/v2/featured")
    Call<List<ShareItem>> getFeaturedItems();

    @GET("/v2/apps")
    Call<List<AtlasApp>> getAtlasApps(@Header("Authorization") String auth);

    @Headers("Content-Type: application/json")
    @POST("/v2/shares")
    Call<List<ShareItem>> requestShareItemsUpdates(@Body HashMap<String, List<String>> body);

    /**
     * With encoded = true, the map's keys and values are sent as given, without being URL-encoded
     * again.
     */
    @GET("/v3/preview/{target_token}")
    Call<ShareItem> getPreviewItem(@Path("target_token") String targetToken,
                                   @QueryMap(encoded = true) Map<String, String> queryParams);
}
