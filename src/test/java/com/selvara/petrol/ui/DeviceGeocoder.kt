/*
 * A Robolectric shadow of Geocoder whose only answer is the address a test sets beforehand.
 */
package com.selvara.petrol.ui

import android.location.Address
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The device's geocoder (a shadow of Geocoder) in a test that sets the address it finds, wherever it is asked. */
@Implements(Geocoder::class)
class DeviceGeocoder {
    companion object {
        var address: Address? = null
    }

    /**
     * Returns at most maxResults addresses, and none while address is null, whatever coordinates
     * are asked.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = listOfNotNull(address).take(maxResults)
}
