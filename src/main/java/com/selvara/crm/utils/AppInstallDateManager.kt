/*
 * Records and reads the app install date as a UTC millisecond timestamp in the default
 * SharedPreferences. The first read finds nothing stored, saves the current time and returns it,
 * so whichever call comes first fixes the install date. Instances are cached per Context and hold
 * it weakly, and every read or write throws if that context has been collected.
 */
package com.selvara.crm.utils

import android.content.Context
import androidx.preference.PreferenceManager
import hirondelle.date4j.DateTime
import java.lang.ref.WeakReference
import java.util.TimeZone
import java.util.WeakHashMap

/**
 * This class contains methods used to get and set the App Install Date.
 */
class AppInstallDateManager private constructor(
    context: Context
) {
    private val contextRef = WeakReference(context)

    /**
     * Get the date of install
     * @return Date as [DateTime]
     */
    var appInstallDate: DateTime
        get() {
            // If the stored entry is not a Long, getLong throws ClassCastException. The entry is
            // then overwritten with the current time and read again.
            return try {
                _getAppInstallDate()
            } catch (e: ClassCastException) {
                _setAppInstallDate()
                _getAppInstallDate()
            }
        }
        set(date) = _setAppInstallDate(date.getMilliseconds(UTC_TIME_ZONE))

    private fun _getAppInstallDate(): DateTime {
        val context = contextRef.get() ?: throw RuntimeException("Context null")
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        // 0 serves as the unset marker, so a stored timestamp of exactly 0 is also replaced with
        // the current time.
        val timestamp = preferences.getLong(APP_INSTALL_DATE, 0)
        return if (timestamp == 0L) {
            val currentTimestamp = System.currentTimeMillis()
            _setAppInstallDate(currentTimestamp)

            DateTime.forInstant(currentTimestamp, UTC_TIME_ZONE)
        } else {
            DateTime.forInstant(timestamp, UTC_TIME_ZONE)
        }
    }

    private fun _setAppInstallDate(timestamp: Long = System.currentTimeMillis()) {
        val context = contextRef.get() ?: throw RuntimeException("Context null")
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        preferences.edit()
            .putLong(APP_INSTALL_DATE, timestamp)
            .apply()
    }

    companion object {
        private val instances = WeakHashMap<Context, AppInstallDateManager>()
        /**
         * The cache is a WeakHashMap, so an entry disappears once nothing else strongly references
         * its context, and a later call builds a new manager.
         */
        fun getInstance(context: Context) = instances[context] ?: let {
            val manager = AppInstallDateManager(context)
            instances[context] = manager
            manager
        }

        private val UTC_TIME_ZONE: TimeZone = TimeZone.getTimeZone("UTC")
        private const val APP_INSTALL_DATE = "com.selvara.app_install_date"
    }
}
