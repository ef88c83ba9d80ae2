/*
 * Singleton that writes key-value records into its own Realm file, locate.realm, limited to
 * LocateModule's classes. init creates the instance and getInstance returns it. setIdentity and
 * updatePermission both go through put, which upserts a PersistentRecord by uuid in a short-lived
 * Realm, so a new write for a key replaces the old value.
 */
package com.selvara.locate

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import io.realm.Realm
import io.realm.RealmConfiguration

/**
 * The locate SDK's agent: it keeps the user's identity and the state of each location permission
 * as persistent records in its own Realm (LocateModule). The Application initialises it when the
 * LOCATE feature is on.
 */
class LocateAgent private constructor() {
    /**
     * Writes are allowed on the UI thread because put runs its transaction synchronously on the
     * calling thread, which may be the main one.
     */
    private val realmConfiguration = RealmConfiguration.Builder()
        .name("locate.realm")
        .modules(LocateModule())
        .allowWritesOnUiThread(true)
        .build()

    /** The identity ("<host>/<user identifier>") that the records belong to. */
    fun setIdentity(identity: String, context: Context) = put(IDENTITY, identity)

    /** Records, for each location permission asked, whether the activity now holds it. */
    fun updatePermission(activity: Activity, permissions: Array<String>) {
        // Permissions other than location ones are ignored. Each is checked now rather than read
        // from a result, e.g. a granted ACCESS_FINE_LOCATION stores "granted" under
        // "permission:android.permission.ACCESS_FINE_LOCATION".
        permissions.filter { it in LOCATION_PERMISSIONS }.forEach {
            val granted = ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
            put(PERMISSION + it, if (granted) "granted" else "denied")
        }
    }

    private fun put(uuid: String, raw: String) {
        // use closes this Realm instance after the transaction, even when it throws.
        Realm.getInstance(realmConfiguration).use { realm ->
            realm.executeTransaction {
                // Finds or creates the record by primary key, so a repeated key updates the same
                // record.
                val record = it.where(PersistentRecord::class.java).equalTo("uuid", uuid).findFirst()
                    ?: it.createObject(PersistentRecord::class.java, uuid)
                record.raw = raw
            }
        }
    }

    companion object {
        private const val IDENTITY = "identity"
        private const val PERMISSION = "permission:"
        private val LOCATION_PERMISSIONS = setOf(
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
        )

        private var instance: LocateAgent? = null

        /**
         * True once init has run at least once.
         */
        @JvmStatic
        val isInitialized: Boolean get() = instance != null

        @JvmStatic
        fun init() {
            // Each call replaces the instance.
            instance = LocateAgent()
        }

        /**
         * Fails before init instead of returning null.
         */
        @JvmStatic
        fun getInstance(): LocateAgent = instance ?: throw IllegalStateException("LocateAgent.init() was not called")
    }
}
