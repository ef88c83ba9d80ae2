/*
 * Describes the news API endpoints, which Retrofit resolves against the configured host. @REST3
 * methods go through the Rest3 converter and return Uris of merged News rows. The rest return Unit
 * or a String.
 */
package com.selvara.newskit2;

import android.content.ContentValues;
import android.net.Uri;

import com.selvara.promises.Unit;
import com.selvara.rest3.converter.REST3;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface NewsKitService {
    @REST3
    @GET("api/1.0/news/mine/")
    Call<List<Uri>> listNewsAfter(@Query("after") String after);

    @REST3
    @GET("api/1.0/news/mine/")
    Call<List<Uri>> listNews();

    @REST3
    @GET("api/1.0/news/mine/{id}/")
    Call<List<Uri>> getNews(@Path("id") int identifier);

    @GET("api/1.0/ping/")
    Call<String> ping();

    @FormUrlEncoded
    @POST("api/1.0/news/push-token/")
    Call<Unit> registerToken(@Field("bundle_identifier") String bundleIdentifier, @Field("is_sandbox") String isSandbox, @Field("type") String type, @Field("token") String token);

    @POST("api/1.0/news/{id}/read/")
    Call<Unit> markNewsAsRead(@Path("id") String newsIdentifier);

    @POST("api/1.0/news/profile/")
    Call<Unit> sendProfile(@Body ContentValues profile);

    /**
     * Hits the same path as the one-argument markNewsAsRead, but as a form post with a "dummy"
     * field.
     */
    @FormUrlEncoded
    @POST("api/1.0/news/{id}/read/")
    Call<Unit> markNewsAsRead(@Path("id") String newsIdentifier, @Field("dummy") String dummy);
}
