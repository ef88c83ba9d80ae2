/*
 * Session tracks an analytics session's id, creation time and expiry; ping() pushes the expiry
 * forward, save() writes all three fields to the default shared preferences, and load() reads them
 * back, filling in defaults when nothing is stored.
 */
package com.selvara.crm.analytics

import android.content.Context
import androidx.preference.PreferenceManager
import java.util.UUID

class Session(val id: UUID, val creationTime: Long, expirationTime: Long? = null) {
    /**
     * Without an explicit expiry, the session lasts SESSION_TIMEOUT from creation; e.g.
     * creationTime 1,000,000 gives 1,120,000.
     */
    var expirationTime:Long = expirationTime ?: this.creationTime + SESSION_TIMEOUT

    fun ping() {
        // Measured from the current clock, not from creationTime.
        this.expirationTime = System.currentTimeMillis() + SESSION_TIMEOUT
    }

    fun save(context: Context) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        prefs.edit()
                .putString("$KEY_PREFIX.id", id.toString())
                .putLong("$KEY_PREFIX.creationTime", creationTime)
                .putLong("$KEY_PREFIX.expirationTime", expirationTime)
                .apply()
    }

    companion object {
        const val KEY_PREFIX = "com.selvara.crm.Session"
        const val SESSION_TIMEOUT = 2L * 60L * 1000L // 2 minutes

        fun load(context: Context): Session {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val idString = prefs.getString("$KEY_PREFIX.id", null)
            val creationTime = prefs.getLong("$KEY_PREFIX.creationTime", System.currentTimeMillis())
            // Relies on creationTime read just above, so a stored-less load expires two minutes
            // after now.
            val expirationTime = prefs.getLong("$KEY_PREFIX.expirationTime", creationTime + SESSION_TIMEOUT)
            val id = if(idString == null) UUID.randomUUID() else UUID.fromString(idString) ?: UUID.randomUUID()
            return Session(id, creationTime, expirationTime)
        }
    }
}
