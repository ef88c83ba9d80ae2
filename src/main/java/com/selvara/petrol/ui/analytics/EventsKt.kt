/*
 * Builds the analytics event recorded when a ping is sent, tagged with the originating screen.
 */
@file:JvmName("EventsKt")

package com.selvara.petrol.ui.analytics

import com.selvara.crm.analytics.Analytics

fun Analytics.Event.Companion.pingSent(from: String) =
    Analytics.Event(
        name = "pingSent",
        params = mapOf(
            "screen" to Analytics.ParamValue.String(from)
        )
    )
