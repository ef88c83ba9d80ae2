/*
 * Holds the Retrofit declarations for the tire endpoints. search is marked REST3 and yields a list
 * of Uri, while listDimensions has no such mark and yields the dimension database.
 */
package com.selvara.mvmc.tires.service

import android.net.Uri
import com.selvara.mvmc.tires.models.TireDimension
import com.selvara.rest3.converter.REST3
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface TiresService
{
    @REST3 @GET ("api/2.0/tires/offers/search/")
    // Every parameter is a String, so the caller formats the numbers and passes empty strings for
    // missing values.
    fun search (@Query ("width") width : String, @Query ("height") height : String, @Query ("diameter") diameter : String,
                @Query ("load") load : String, @Query ("speed") speed : String)
        : Call<List<Uri>>

    @GET ("api/2.0/tires/dimensions/")
    fun listDimensions ()
        : Call<TireDimension.Database>
}
