/*
 * Builds the analytics events for the tires feature as extension factories on Analytics.Event's
 * companion, so callers write Analytics.Event.tiresQuery(...). Each event has a fixed name and a
 * string-keyed map of parameter values.
 */
package com.selvara.mvmc.tires

import android.net.Uri

import com.selvara.crm.analytics.Analytics
import com.selvara.mvmc.tires.models.TireOffer
import com.selvara.mvmc.tires.ui.Query

internal fun Analytics.Event.Companion.tiresServiceOpened() = Analytics.Event("tires_service_opened")
/**
 * The three dimensions are joined into one value. For example, width 205, height 55 and diameter
 * 16 give "205x55x16".
 */
internal fun Analytics.Event.Companion.tiresQuery(query: Query, resultsCount: Int) =
    Analytics.Event("tires_offer_search", mapOf(
        "dim" to Analytics.ParamValue.value("${query.params.width}x${query.params.height}x${query.params.diameter}"),
        "results" to Analytics.ParamValue.value(resultsCount)
    ))

/**
 * Every source other than the two named ones is reported as "other". A missing source identifier
 * is sent as an empty value, so the key is always present.
 */
internal fun Analytics.Event.Companion.tireOfferClicked(offer: TireOffer, url: Uri) =
    Analytics.Event("tire_offer_clicked", mapOf(
        "source" to Analytics.ParamValue.value(when (offer.source) {
            TireOffer.Source.RIPPLE -> "ripple"
            TireOffer.Source.AVATACAR -> "avatacar"
            else -> "other"
        }),
        "source_id" to Analytics.ParamValue.value(offer.sourceIdentifier ?: ""),
        "url" to Analytics.ParamValue.value(url.toString())
    ))
