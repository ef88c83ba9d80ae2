package com.selvara.crm.analytics

import android.Manifest
import android.annotation.SuppressLint
import android.app.admin.DeviceAdminReceiver
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import android.text.TextUtils
import android.text.format.DateFormat
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.google.android.gms.location.LocationServices
import com.google.firebase.iid.FirebaseInstanceId
import com.jaredrummler.android.device.DeviceName
import com.selvara.crm.utils.AdsInfoProvider
import com.selvara.crm.utils.AppInstallDateManager
import com.selvara.crm.utils.AppInstanceProvider
import com.selvara.crm.utils.MccTable
import com.selvara.crm.utils.promise
import com.selvara.promises.Promise
import com.selvara.rest3.Rest3
import com.selvara.rest3.kotlin.then_
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.net.NetworkInterface
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * This helper class transforms events that were made available from the API into a JSON format.
 * This frees the API code from yet another input data structure contract.
 */
class EventEncoder(
        context: Context,
        val appInstanceProvider: AppInstanceProvider = AppInstanceAdapter.instance
) : SharedPreferences.OnSharedPreferenceChangeListener {

    // We need a reference to the context to collect some device information. We expect a context
    // to remain available properly during the lifecycle of the object, but we don't want to create
    // any leaks.
    private val contextRef = WeakReference(context)

    // We will need to communicate with the FusedLocationProviderClient to collect the last known
    // location.
    private val locationClient = LocationServices.getFusedLocationProviderClient(context)

    // Collect the IAB Consent string
    private var consent: String? = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(IAB_CONSENT_STRING_KEY, null)

    /**
     * Registering here keeps the consent field current for as long as this encoder is listening,
     * without re-reading preferences on every event.
     */
    init {
        // Keep the IAB Consent string up to date
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * This method is responsible for expressing each property of the event as a JSON payload.
     */
    fun encode(event: Analytics.Event, adsInfo: AdsInfoProvider, session: Session): Promise<JSONObject> {
        // We will to encode the event JSON asynchronously because GPS information is taken from a
        // FusedLocationProviderClient API which only provides results through a
        // com.google.android.gms.Task instance.

        // We build the main part of the resulting event JSON first.
        val json = JSONObject()
        // userDim and deviceDim are getters and are rebuilt for each event, while carrierDim and
        // appDim are lazy and computed once per encoder.
        json.put("user", userDim)
        json.put("device", deviceDim(adsInfo))
        json.put("event", eventDim(event, session))
        json.put("carrier", carrierDim)
        json.put("record_timestamp", event.timestamp)
        json.put("app", appDim)

        // Every other dimension is added synchronously; "geo" is added to the same object only
        // once the location promise resolves, so the returned JSON is complete only after that.
        return geoDim().then_ { geoObject ->
            json.put("geo", geoObject)
            json
        }
    }

    /**
     * The `user` dimension collects global information about the App and the instance of the user
     * we're tracking. It includes the App install date as well as the IAB Consent string.
     */
    private val userDim: JSONObject
        get() {
            val json = JSONObject()
            val context = Rest3.getContext()
            // Install date is sent as epoch milliseconds in UTC.
            val installDate = AppInstallDateManager.getInstance(context).appInstallDate.getMilliseconds(UTC)
            json.put("install_timestamp", installDate)
            json.put("consent", consent ?: JSONObject.NULL)
            return json
        }

    private fun eventDim(event: Analytics.Event, session: Session): JSONObject {
        val json = JSONObject()

        val date = Date(event.timestamp)
        json.put("name", event.name)
        // The day follows the device's default time zone, while "timestamp" stays an absolute
        // epoch value, so the two can point to different calendar days.
        json.put("date", DateFormat.format("yyyy-MM-dd", date))
        json.put("timestamp", event.timestamp)
        json.put("session", session.id.toString())
        // An event without params sends null rather than an empty object.
        if(event.params.isEmpty()) {
            json.put("params", JSONObject.NULL)

        }
        else {
            val params = JSONObject()
            for((key, value) in event.params) {
                when (value) {
                    is Analytics.ParamValue.String -> params.put(key, value.value)
                    is Analytics.ParamValue.Long -> params.put(key, value.value)
                    is Analytics.ParamValue.Boolean -> params.put(key, value.value)
                    is Analytics.ParamValue.Double -> params.put(key, value.value)
                    is Analytics.ParamValue.Null -> params.put(key, JSONObject.NULL)
                }
            }
            json.put("params", params)
        }

        val eventValue = event.value
        if(eventValue != null) {
            val value = JSONObject()
            value.put("currency", eventValue.currency)
            // Plain notation keeps the amount free of exponents, e.g. a value of 1E+3 is sent as
            // "1000".
            value.put("amount", eventValue.amount.toPlainString())
            json.put("value", value)
        }
        else {
            json.put("value", JSONObject.NULL)
        }
        return json
    }

    /**
     * The `device` dimension collects information about the user device, hardware, software
     * version, OS and language configurations.
     */
    private fun deviceDim(provider: AdsInfoProvider): JSONObject {
        val json = JSONObject()
        json.put("device_category", "mobile")
        json.put("mobile_brand_name", Build.BRAND ?: Build.MANUFACTURER)
        json.put("mobile_model_name", Build.MODEL)
        json.put("mobile_marketing_name", DeviceName.getDeviceName())
        json.put("device_model", Build.MODEL)
        json.put("user_default_language", Locale.getDefault().language)
        json.put("platform_version", Build.VERSION.SDK_INT.toString())
        json.put("platform", "android")
        json.put("limited_ad_tracking", provider.isLimitAdTrackingEnabled)
        // When ad tracking is limited, the advertising id is withheld and null is sent instead.
        if(provider.isLimitAdTrackingEnabled)
            json.put("resettable_device_id", JSONObject.NULL)
        else
            json.put("resettable_device_id", provider.id)

        val context = contextRef.get()
        // The MAC address is only read when a location permission is granted or a context is still
        // available; otherwise null is sent.
        if (hasLocationPermissions && context != null) {
            val macAddress = getWifiMacAddress(context)
            // The placeholder address returned by the system is reported as no address
            json.put("mac_address", if (macAddress == "02:00:00:00:00:00") JSONObject.NULL else macAddress)
        } else {
            json.put("mac_address", JSONObject.NULL)
        }

        return json
    }

    private fun getWifiMacAddress(context: Context): String? {
        // The wlan0 interface is tried first; an empty result falls back to the device policy
        // manager, which may return null.
        val macAddress = getMacAddress("wlan0")
        return if (TextUtils.isEmpty(macAddress))
            getWifiMacAddressWithDevicePolicyManager(context)
        else macAddress
    }

    private fun getMacAddress(interfaceName: String): String {
        try {
            for (intf in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!intf.getName().equals(interfaceName, ignoreCase = true)) {
                    continue
                }

                // An interface without a hardware address yields "", which triggers the fallback.
                val hardwareAddress = intf.hardwareAddress ?: return ""

                val buf = StringBuilder()
                for (aMac in hardwareAddress) {
                    // Each byte becomes two uppercase hex digits plus a colon, e.g. bytes 0x0A,
                    // 0xFF give "0A:FF:" before the trailing colon is removed below.
                    buf.append(String.format("%02X:", aMac))
                }
                if (buf.length > 0) {
                    buf.deleteCharAt(buf.length - 1)
                }
                return buf.toString()
            }
        } catch (e: Exception) { /* nothing */
        }

        // Reached when no interface matches or enumeration throws.
        return ""
    }

    private fun getWifiMacAddressWithDevicePolicyManager(context: Context): String? {
        // This path only runs on API 24 and up, and only when the admin is active; otherwise it
        // returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            with(DeviceAdminReceiver()) {
                val manager = getManager(context.applicationContext)
                val who = getWho(context.applicationContext)
                if (manager.isAdminActive(who)) {
                    return manager.getWifiMacAddress(who)
                }
            }

        }
        return null
    }

    /**
     * On updates of the shared preferences, we pull the IAB Consent String again.
     */
    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        // Changes to other keys are ignored; removing the consent key sets consent back to null.
        if (key == IAB_CONSENT_STRING_KEY) {
            consent = preferences?.getString(IAB_CONSENT_STRING_KEY, null)
        }
    }

    private fun checkPermission(permission: String): Boolean {
        val context = contextRef.get()
        // A context that has been collected counts as permission not granted.
        return context != null && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, permission)
    }

    private val hasLocationPermissions: Boolean get() = checkPermission(Manifest.permission.ACCESS_FINE_LOCATION) || checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Fetches the geo dimension.
     */
    private fun geoDim(): Promise<JSONObject> {
        // Collecting the geo dimension implies communicating with the
        // FusedLocationProviderClient to access the last know location of this device. This needs
        // to be a deferred result using a `Promise` instance.
        if (hasLocationPermissions) {
            try {
                // A missing last location resolves to NULL_LOCATION rather than failing the
                // promise.
                return locationClient.lastLocation.promise.then_ { optionalLocation ->
                    val location: Location? = optionalLocation.value

                    if (location != null) {
                        val loc = JSONObject()
                        loc.put("longitude", location.longitude)
                        loc.put("latitude", location.latitude)
                        // Accuracy is the horizontal radius in meters reported by Location.
                        loc.put("hz_accuracy", location.accuracy)

                        val result = JSONObject()
                        result.put("location", loc)
                        result
                    } else {
                        NULL_LOCATION
                    }
                }
            } catch (e: SecurityException) {
                // A SecurityException raised while requesting the location is rethrown unchecked
                // to the caller of encode.
                throw RuntimeException(e)
            }

        } else {
            // Without permission the promise is already resolved, so encode completes without
            // waiting.
            return Promise(NULL_LOCATION)
        }
    }

    /**
     * This dimension collects information about the carrier.
     */
    private val carrierDim: Any by lazy {
        // lazy caches no exception, so a vanished context makes every access throw until one
        // succeeds.
        val context = contextRef.get() ?: throw RuntimeException("Context vanished")
        val configuration = context.resources.configuration
        // A value of 0 means the configuration has no MCC or MNC; in that case carrier is null.
        if (configuration.mcc > 0 && configuration.mnc > 0) {
            val result = JSONObject()
            // Zero-padding keeps two-digit MNCs intact, e.g. mnc 1 becomes "01", while mcc 208
            // stays "208".
            val mnc = String.format("%02d", configuration.mnc)
            val mcc = String.format("%02d", configuration.mcc)
            result.put("mcc", mcc)
            result.put("mnc", mnc)
            val entry = MccTable.find(mcc, mnc)
            result.put("iso_cc", entry?.isoCountryCode ?: JSONObject.NULL)
            result
        } else {
            JSONObject.NULL
        }
    }

    /**
     * The `app` dimension collects information about the App itself: version, instance id, store
     * and package name.
     */
    private val appDim: JSONObject by lazy {
        val currentContext = contextRef.get() ?: throw RuntimeException("Context vanished")
        val json = JSONObject()

        val packageName = currentContext.packageName

        // If package info cannot be read, "Unknown" is sent.
        val appVersion =
        try {
            val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
            packageInfo.versionName
        }
        catch (e: PackageManager.NameNotFoundException) {
            "Unknown"
        }
        catch (e: IllegalStateException) {
            "Unknown"
        }

        json.put("app_version", appVersion)

        val instanceId = appInstanceProvider.getInstanceId()
        if(instanceId != null) {
            json.put("app_instance_id", instanceId)
        }
        else {
            json.put("app_instance_id", JSONObject.NULL)
        }

        // The installer name is null when the installer is unknown, and null is sent in that case.
        val installerPackageName = currentContext.packageManager.getInstallerPackageName(currentContext.packageName)
        if(installerPackageName != null) {
            json.put("app_store", installerPackageName)
        }
        else {
            json.put("app_store", JSONObject.NULL)
        }

        json.put("platform", "android")

        json.put("app_id", currentContext.packageName ?: "_")

        json
    }

    private class AppInstanceAdapter : AppInstanceProvider {
        override fun getInstanceId(): String? =
                FirebaseInstanceId.getInstance().id

        companion object {
            /**
             * The adapter holds no Context, so a single shared instance serves as the default
             * provider.
             */
            @SuppressLint("StaticFieldLeak")
            val instance = AppInstanceAdapter()
        }
    }

    companion object {
        // The IAB Consent String is shared using Android's SharedPreferences key
        private const val IAB_CONSENT_STRING_KEY = "IABConsent_ConsentString"
        private val UTC = TimeZone.getTimeZone("UTC")

        /**
         * A constant JSON Object that is used as a readable representation of the absence of a
         * location. We're not creating a new object every time we fail to obtain GPS data.
         */
        @JvmField
        val NULL_LOCATION = nullLocation()

        private fun nullLocation(): JSONObject {
            val json = JSONObject()
            json.put("location", JSONObject.NULL)
            return json
        }
    }
}
