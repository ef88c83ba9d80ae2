/*
 * Extension overloads turn Boolean and Location values into strings and pass them to
 * Analytics.setUserProperty, so change detection compares those strings.
 */
package com.selvara.crm.analytics

import android.location.Location

import java.util.Locale

fun Analytics.setUserProperty(property: Analytics.Property, value: Boolean) {
    setUserProperty(property, if (value) "true" else "false")
}

fun Analytics.setUserProperty(property: Analytics.Property, value: Location) {
    // Locale.US keeps a dot decimal separator; latitude 48.1234567 and longitude 11.5 become
    // "48.12346,11.50000".
    val locationString = String.format(Locale.US, "%.5f,%.5f", value.latitude, value.longitude)
    setUserProperty(property, locationString)
}
