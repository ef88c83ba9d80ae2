/*
 * Declares the HTTP endpoints of the petrol station backend as a Retrofit interface: station
 * creation, lookups by bounding box, nearest neighbours, path and id, price and fill-up reports,
 * feedback, closures, push tokens, exchange rates, usage, routes and account data. Calls annotated
 * with REST3 return lists of Uri, most write calls return Unit, and the nearby-users call is
 * parsed straight into NearbyUsers. Paths are relative, so the full address comes from the base
 * URL of the Retrofit instance that builds the implementation.
 */
package com.selvara.petrol.service.models;

import android.net.Uri;

import com.selvara.promises.Unit;
import com.selvara.rest3.converter.REST3;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** Defines the API of the Petrol search service. **/
@SuppressWarnings("unused")
interface PetrolService {

    @Multipart
    @POST("api/1.0/station/create-station/")
    Call<Unit> createStation(
            @Part("brand") String brand,
            @Part("address") String address,
            @Part("country_code") String countryCode,
            @Part("highway") Boolean highway,
            @Part("services") String services,
            @Part("timezone") String timezone,
            @Part("location") JSONObject location_,
            @Part("hz_accuracy") Float hzAccuracy,
            @Part("available_gas_types") String availableGasTypesJSONString,
            @PartMap Map<String, String> gasPrices,
            @Part MultipartBody.Part image);

    /**
     * The four query values give the latitude and longitude edges of the search rectangle, and
     * limit caps how many results the server is asked for.
     */
    @REST3
    @GET("api/1.0/station/bbox/")
    Call<List<Uri>> bboxStations(
            @Query("min_lat") double min_lat,
            @Query("max_lat") double max_lat,
            @Query("min_lng") double min_lng,
            @Query("max_lng") double max_lng,
            @Query("limit") int limit);


    /**
     * Nearest stations around a point, restricted by max_range and capped by limit.
     */
    @REST3
    @GET("api/1.0/station/knn/")
    Call<List<Uri>> nearbyStations(
            @Query("latitude") double latitude,
            @Query("longitude") double longitude,
            @Query("max_range") double max_range,
            @Query("limit") int limit);

    /**
     * Same endpoint as the overload above but without max_range, so the request carries no
     * max_range parameter at all.
     */
    @REST3
    @GET("api/1.0/station/knn/")
    Call<List<Uri>> nearbyStations(
            @Query("latitude") double latitude,
            @Query("longitude") double longitude,
            @Query("limit") int limit);

    /** Gets the latest stations updates in the given range **/
    @REST3
    @GET("api/1.0/station/updates/")
    Call<List<Uri>> getStationUpdates(
            @Query("latitude") double latitude,
            @Query("longitude") double longitude,
            @Query("max_range") double max_range,
            @Query("limit") int limit);

    /** Gets the stations of the given path in the given range **/
    @REST3
    @FormUrlEncoded
    @POST("api/1.0/station/path/")
    Call<List<Uri>> getStationsOnPath(
            @Field("path") String stringPath,
            @Field("max_range") int max_range,
            @Field("limit") int limit);

    /**
     * Gets information about a given station.
     */
    @REST3
    @GET("api/1.0/station/{id}/")
    Call<List<Uri>> getStation(@Path("id") long id);

    /**
     * Records a fill-up at a given station.
     */
    @FormUrlEncoded
    @POST("api/1.0/station/{id}/fill-up/")
    Call<Unit> recordFillUp(
            @Path("id") long id,
            @Field("gas_type") String gasTypeSlug,
            @Field("price") String priceString,
            @Field("quantity") String quantity,
            @Field("savings") String savings,
            @Field("locale") String locale);

    /**
     * Pushes a feedback for a given station update.
     */
    @FormUrlEncoded
    @POST("api/1.0/station/{id}/update/latest/feedback/")
    Call<Unit> sendFeedback(@Path("id") long id, @Field("x") String feedback);

    /**
     * Pushes gas price updates for a given station.
     */
    @FormUrlEncoded
    @POST("api/1.0/station/{id}/price-update/")
    Call<Unit> sendGasPriceUpdates(
            @Path("id") long id,
            @Field("available_gas_types") String services,
            @FieldMap Map<String, String> gasPrices);

    /** Pushes the push notification token.
    * */
    @FormUrlEncoded
    @POST("api/1.0/accounts/push-token/")
    Call<Unit> sendGCMToken(
            @Field("bundle_identifier") String bundleIdentifier,
            @Field("is_sandbox") String isSandbox,
            @Field("type") String type,
            @Field("token") String token);


    /** Gets all exchange rates.
     *  **/
    @REST3
    @GET("api/1.0/exchangerates/all")
    Call<List<Uri>> getExchangeRates();


    /**
     * Closes a station.
     */
    @Multipart
    @POST("api/1.0/station/{id}/close/")
    Call<Unit> closeStation(
            @Path("id") long id,
            @Part("close_reason") String closeReason,
            @Part MultipartBody.Part screenCaptureImage,
            @Part("reopen_on") String reopenOn,
            @Part("location") JSONObject location_,
            @Part("hz_accuracy") Float hzAccuracy);

    /**
     * Gets the number of users in a given location.
     */
    @GET("api/1.0/accounts/nearby-users/")
    Call<NearbyUsers> usersCount(@Query("latitude") double latitude, @Query("longitude") double longitude);


    /** Get the history user's usage of the app.
     */
    @REST3
    @GET("api/1.0/station/usage/")
    Call<List<Uri>> getUsage();

    /** Fetch all routes for a given vector.
     */
    @REST3
    @GET("api/1.0/routing/route/")
    Call<List<Uri>> getRoutes(
            @Query("src_latitude") double src_latitude,
            @Query("src_longitude") double src_longitude,
            @Query("trg_latitude") double trg_latitude,
            @Query("trg_longitude") double trg_longitude);

    /** Used to get the "me" account data
     * */
    @REST3
    @GET("api/1.0/accounts/me/")
    Call<List<Uri>> me();


}
