/*
 * Extensions on FieldValues that turn optional values into null and make required values throw.
 * Lat/lng reads go through the GoogleMapsMapper singleton.
 */
package com.selvara.rest3

import com.google.android.gms.maps.model.LatLng
import com.selvara.rest3.googlemaps.GoogleMapsMapper

import org.json.JSONObject

/**
 * With rejectEmpty, which is the default, "" becomes null, so an empty string and a missing key
 * look the same. Pass false to keep "".
 */
fun FieldValues.getAsOptionalString(key: String, rejectEmpty: Boolean = true) = getAsString(key)
        ?.let { if (it.isEmpty() && rejectEmpty) null else it }

/**
 * An object with no keys counts as empty, so {} gives null unless rejectEmpty is false.
 */
fun FieldValues.getAsOptionalJSONObject(key: String, rejectEmpty: Boolean = true): JSONObject? = getAsJSONObject(key)
        ?.let { if (rejectEmpty && it.length() == 0) null else it }

fun FieldValues.getAsOptionalLatLng(key: String) = GoogleMapsMapper.getInstance().getAsLatLng(this, key)

fun FieldValues.getAsRequiredLatLng(key: String): LatLng = GoogleMapsMapper.getInstance().getAsRequiredLatLng(this, key)

/**
 * A missing timestamp throws a ConversionError that names the key, instead of returning null.
 */
fun FieldValues.getAsRequiredTimestampMilliseconds(key: String) = getAsTimestampMilliseconds(key)
        ?: throw FieldValues.ConversionError(key, "value is missing (null)")
