package com.selvara.crm.analytics

/**
 * Identifies an event by its name and parameters.
 *
 * @property name the event's type.
 * @property params the parameters to include as a map.
 */
data class EventKey (
        val name: String,
        val params: Map<String, Analytics.ParamValue>,
)
