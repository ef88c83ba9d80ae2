/*
 * Wraps a TestDrive as a clustering map item. It copies the identifier, name and location;
 * logoBitmap stays null until it is assigned.
 */
package com.selvara.mvmc.covid.ui

import android.graphics.Bitmap

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.selvara.mvmc.covid.models.TestDrive

class TestDriveMapItem(testDrive: TestDrive) : ClusterItem {
    val testDriveIdentifier: Long = testDrive.identifier
    val title: String? = testDrive.name
    val location: LatLng = testDrive.location
    var logoBitmap: Bitmap? = null

    override fun getPosition(): LatLng {
        return location
    }
}
