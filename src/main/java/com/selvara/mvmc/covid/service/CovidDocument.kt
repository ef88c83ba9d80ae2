/*
 * Fetches the test drives inside a map box from the server and turns the returned URIs into
 * TestDrive records in the document's realm. It then deletes local test drives inside that box
 * whose identifiers the server no longer returns, so the local store mirrors the last response.
 */
package com.selvara.mvmc.covid.service

import com.google.android.gms.maps.model.LatLngBounds
import com.selvara.mvmc.covid.models.TestDrive
import com.selvara.mvmc.service.Document
import com.selvara.promises.Promise
import com.selvara.promises.realmObjects
import com.selvara.rest3.kotlin.getPromise
import org.slf4j.LoggerFactory

class CovidDocument(private val document: Document) {
    /**
     * Built once per CovidDocument, but the `covid` getter makes a new CovidDocument on every
     * read.
     */
    private val service = document.retrofit.create(CovidService::class.java)

    /**
     * The southwest corner supplies both minimums and the northeast corner both maximums.
     */
    fun testDrives(boundingBox: LatLngBounds): Promise<List<TestDrive>> {
        return service
            .listCovidTestDrive(
                minLat = boundingBox.southwest.latitude,
                maxLat = boundingBox.northeast.latitude,
                minLng = boundingBox.southwest.longitude,
                maxLng = boundingBox.northeast.longitude
            )
            .getPromise()
            .realmObjects<TestDrive>(document.realm)
            .then { data ->
                // Drop locally stored test drives inside the box that the server no longer returns
                val localTestDrives = TestDrive
                    .inBoundaryBox(document.realm, boundingBox)
                    .findAll()
                    .map { it.identifier }
                    .toSet()

                // Identifiers are compared as sets, so duplicates collapse.
                val remoteTestDrive = data
                    .map { it.identifier }
                    .toSet()

                // Example: local {a, b, c} minus remote {b, c} leaves {a} to delete.
                val deletedTestDrives = localTestDrives - remoteTestDrive

                // Skips opening a write transaction when nothing is stale.
                if (deletedTestDrives.isNotEmpty()) {
                    document.realm.executeTransaction {
                        it.where(TestDrive::class.java)
                            .`in`("identifier", deletedTestDrives.toTypedArray())
                            .findAll()
                            .deleteAllFromRealm()
                    }
                }
            }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(CovidDocument::class.java)
    }
}
