/*
 * Retrofit calls for orders, checkouts and carts. Judging by the paths, items are added to a cart
 * with addCartItem, the cart becomes a checkout through createCheckout, and that checkout is then
 * completed or cancelled by its id. Deletions are typed Call<Unit>; every other call carries the
 * REST3 annotation and is typed as a list of Uri.
 */
package com.selvara.mvmc.service.api

import android.net.Uri
import com.selvara.rest3.converter.REST3
import kotlin.Unit
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ECommerceService {
    @REST3
    @GET("api/2.0/ecommerce/orders/")
    fun listOrders(): Call<List<Uri>>

    @REST3
    @GET("api/2.0/ecommerce/orders/pending/")
    fun listPendingOrders(): Call<List<Uri>>

    @REST3
    @GET("api/2.0/ecommerce/orders/{id}/")
    fun getOrder(@Path("id") id: Long): Call<List<Uri>>

    @REST3
    @GET("api/2.0/ecommerce/checkout/")
    fun listCheckouts(): Call<List<Uri>>

    @REST3
    @GET("api/2.0/ecommerce/checkout/{id}/")
    fun getCheckout(@Path("id") id: Long): Call<List<Uri>>

    @REST3
    @POST("api/2.0/ecommerce/checkout/{id}/cancel/")
    fun cancelCheckout(@Path("id") id: Long): Call<List<Uri>>

    @REST3
    @POST("api/2.0/ecommerce/checkout/{id}/complete/")
    fun completeCheckout(@Path("id") id: Long): Call<List<Uri>>

    /**
     * Posts to the same path as completeCheckout, but adds a form-encoded promocode field to the
     * body.
     */
    @REST3
    @FormUrlEncoded
    @POST("api/2.0/ecommerce/checkout/{id}/complete/")
    fun completeCheckoutWithPromocode(@Path("id") id: Long, @Field("promocode") promoCode: String): Call<List<Uri>>

    @REST3
    @GET("api/2.0/ecommerce/cart/")
    fun listCart(): Call<List<Uri>>

    @REST3
    @POST("api/2.0/ecommerce/cart/")
    fun createCart(): Call<List<Uri>>

    @REST3
    @GET("api/2.0/ecommerce/cart/{id}/")
    fun getCart(@Path("id") id: Long): Call<List<Uri>>

    @REST3
    @POST("api/2.0/ecommerce/cart/{id}/checkout/")
    fun createCheckout(@Path("id") cartId: Long): Call<List<Uri>>

    @DELETE("api/2.0/ecommerce/cart/{id}/")
    fun deleteCart(@Path("id") id: Long): Call<Unit>

    /**
     * The cart id goes in the path, while the offer id is sent as a string form field. The
     * quantity is encoded as its decimal text, so 2 becomes quantity=2.
     */
    @REST3
    @FormUrlEncoded
    @POST("api/2.0/ecommerce/cart/{id}/items/")
    fun addCartItem(
        @Path("id") id: Long,
        @Field("offer_type") offerType: String,
        @Field("offer_id") offerId: String,
        @Field("quantity") quantity: Int
    ): Call<List<Uri>>

    @DELETE("api/2.0/ecommerce/cart-item/{id}/")
    fun deleteCartItem(@Path("id") id: Long): Call<Unit>
}
