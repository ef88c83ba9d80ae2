/*
 * Wraps a Document and builds TiresService from that Document's Retrofit instance. search sends
 * the dimensions as text query values. Its result passes through realmObjects with the Document's
 * realm, which yields a Promise of TireOffer list. listDimensions returns the decoded dimension
 * database with no Realm step.
 */
package com.selvara.mvmc.tires.service

import com.selvara.mvmc.service.Document
import com.selvara.mvmc.tires.models.Tire
import com.selvara.mvmc.tires.models.TireDimension
import com.selvara.mvmc.tires.models.TireOffer
import com.selvara.promises.Promise
import com.selvara.promises.realmObjects
import com.selvara.rest3.kotlin.promise
import org.slf4j.LoggerFactory
import java.math.BigDecimal

class TiresDocument
{
    companion object
    {
        private val logger = LoggerFactory.getLogger (TiresDocument::class.java)!!
    }

    private val document : Document

    private val service : TiresService

    constructor (document : Document)
        : super ()
    {
        this.document = document

        this.service = document.retrofit.create (TiresService::class.java)
    }

    // toPlainString avoids exponent notation, so BigDecimal("1E+1") is sent as "10". A null load
    // or speed becomes an empty string, so those parameters still go out with no value.
    fun search (width : Int, height : BigDecimal, diameter : BigDecimal, load : Int? = null, speed : String? = null,
                extended : Boolean = false, seasons : Set<Tire.Season> = setOf (), fullSearch : Boolean = false)
        : Promise<List<TireOffer>>
    {
        // Call search service.
        return this
            .service
            .search (width.toString (),
                     height.toPlainString (), diameter.toPlainString (), load?.toString () ?: "", speed ?: "")
                .promise
                // Save in Realm and return relative object.
                .realmObjects (this.document.realm)
    }

    fun listDimensions () : Promise<TireDimension.Database> = this.service.listDimensions ().promise
}
