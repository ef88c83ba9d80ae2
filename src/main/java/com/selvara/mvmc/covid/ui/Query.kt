/*
 * Keeps the map's current bounding box, tells weakly held observers when it moves far enough, and
 * loads test drives for it through document.covid. Setting boundingBox compares the new box with
 * the stored one, and only a real change is stored and passed to observers. listTestDrives fails
 * with NoLocation until a box has been set.
 */
package com.selvara.mvmc.covid.ui

import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import com.selvara.mvmc.covid.models.TestDrive
import com.selvara.mvmc.covid.service.covid
import com.selvara.mvmc.service.Document
import com.selvara.promises.Promise

import java.lang.ref.WeakReference

class Query(private val document: Document) {

    interface Observer {
        fun onQueryChanged(query: Query, bounds: LatLngBounds?)
    }

    class NoLocation: Exception()

    var boundingBox: LatLngBounds? = null
        set(value) {

            // A change means one side is null or a corner moved over 25 meters. For example, a pan
            // that moves the southwest corner 10 m and the northeast corner 30 m counts as a
            // change.
            fun isBboxChanged(): Boolean {
                if(field == value) {
                    return false
                }

                val prev = field
                if(prev == null || value == null) {
                    // difference between null and a value
                    return true
                }

                val distSw = SphericalUtil.computeDistanceBetween(value.southwest, prev.southwest)
                val distNe = SphericalUtil.computeDistanceBetween(value.northeast, prev.northeast)

                // we need to load more than a 25 meters move
                return distSw > 25 || distNe > 25
            }

            if(isBboxChanged()) {
                field = value
                onBoundingBoxChanged()
            }
        }

    fun listTestDrives(): Promise<List<TestDrive>> {
        return boundingBox?.let { bbox ->
            document.covid.testDrives(bbox)
        } ?: Promise(NoLocation())
    }

    private fun onBoundingBoxChanged() {
        observers.forEach {
            it.get()?.onQueryChanged(this, boundingBox)
        }
    }

    /**
     * Entries are weak, so observers that have been collected are skipped during notification.
     */
    private val observers = ArrayList<WeakReference<Observer>>()

    fun addObserver(obs: Observer) {
        // Observers are matched by identity, so adding the same observer twice keeps only one
        // entry.
        val idx = observers.indexOfFirst {
            it.get() === obs
        }
        if(idx < 0) {
            observers.add(WeakReference(obs))
        }
    }

    fun removeObserver(obs: Observer) {
        val idx = observers.indexOfFirst {
            it.get() === obs
        }
        if(idx >= 0) {
            observers.removeAt(idx)
        }
    }

}
