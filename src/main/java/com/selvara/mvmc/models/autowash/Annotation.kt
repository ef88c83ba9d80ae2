package com.selvara.mvmc.models.autowash

import android.net.Uri
import com.google.android.gms.maps.model.LatLng

/**
 * The purpose of this interface is to present entity that need to be displayed on map
 * views as annotation for a generic view.
 */
interface Annotation {
    /**
     * Nullable, so map views must cope with entities that have no brand icon.
     */
    val brandIcon: Uri?
    val location: LatLng?
    val discount: Double
}
