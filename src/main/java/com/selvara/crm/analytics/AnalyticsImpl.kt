/*
 * Collects analytics events from activity lifecycle callbacks, user property changes and direct
 * calls, and either uploads each encoded event at once or queues it in an encrypted Realm database
 * until an account is known. The public logEvent first resolves advertising info, fetching it on a
 * background task once and caching it. It then encodes the event with the current session and
 * hands the payload to UploadService or to the Realm queue. synchronize supplies the account and
 * drains that queue in creation order. SessionManager session changes reset the once-per-session
 * set, and observers hear about every event that passes that check.
 */
package com.selvara.crm.analytics

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle

import androidx.preference.PreferenceManager

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.selvara.accountmanagement.Account
import com.selvara.crm.CRMAgent
import com.selvara.crm.analytics.models.AnalyticsModule
import com.selvara.crm.analytics.models.Event
import com.selvara.crm.utils.AdsInfoProvider
import com.selvara.crm.utils.AsyncResult
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.then_

import io.realm.Realm
import io.realm.RealmConfiguration

import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID

import org.slf4j.LoggerFactory

internal class AnalyticsImpl internal constructor(context: Context, agent: CRMAgent) : Analytics, Application.ActivityLifecycleCallbacks, SessionManager.Observer {

    companion object {
        private val realmConfiguration: RealmConfiguration
        private val logger = LoggerFactory.getLogger(AnalyticsImpl::class.java)

        /**
         * Sent with each upload and stored beside each queued payload, so queued events keep the
         * version they were encoded with.
         */
        internal const val EVENT_API_VERSION = "1.2"

        init {
            val builder = RealmConfiguration.Builder()
            try {
                // A SHA-512 digest is 64 bytes, the key length Realm requires; if the algorithm is
                // missing, the empty catch leaves the database unencrypted.
                val messageDigest = MessageDigest.getInstance("SHA-512")
                val digest = messageDigest.digest("deadbeef".toByteArray())
                builder.encryptionKey(digest)
            } catch (exception: NoSuchAlgorithmException) {
            }
            // deleteRealmIfMigrationNeeded drops queued events on a schema change instead of
            // migrating them, and allowWritesOnUiThread lets the transactions below run on
            // whatever thread calls them.
            realmConfiguration = builder.deleteRealmIfMigrationNeeded().name("com.selvara.crm.Analytics.realm").modules(AnalyticsModule()).allowWritesOnUiThread(true).build()
        }
    }

    /**
     * Weak references: once the context or agent is cleared, the private logEvent sees a null
     * context or config and queues events in Realm instead of uploading.
     */
    private var contextRef: WeakReference<Context> = WeakReference(context)
    private val agentRef: WeakReference<CRMAgent> = WeakReference(agent)
    private val eventEncoder = EventEncoder(context)
    private val observers = ArrayList<WeakReference<Analytics.Observer>>()
    private var account: Account? = null
    private val sessionManager = SessionManager(context)
    /**
     * Keys of events logged in the current session; onSessionChanged clears it.
     */
    private val sessionEvents = LinkedHashSet<EventKey>()
    /**
     * Set by the first userEngagement call, so sessionStart is logged only once per instance.
     */
    private var sessionStartEventSent = false
    /**
     * Filled by fetchAdInfo; while it is null, every logEvent call starts its own fetch.
     */
    private var adsInfo: AdsInfoProvider? = null

    /**
     * Exposes AdvertisingIdClient.Info through the AdsInfoProvider interface the encoder takes.
     */
    private class AdsInfoAdapter(private val adsInfo: AdvertisingIdClient.Info) : AdsInfoProvider {

        override val isLimitAdTrackingEnabled: Boolean
            get() = adsInfo.isLimitAdTrackingEnabled

        override val id: String
            get() = adsInfo.id.toString()
    }

    init {
        // Lifecycle callbacks are registered only when the application context is an Application;
        // otherwise no screen views or resumes are tracked automatically.
        val application = context.applicationContext as? Application
        application?.registerActivityLifecycleCallbacks(this)
        this.sessionManager.addObserver(this)

    }

    override fun logEvent(event: Analytics.Event) {
        // flag 2: the event is logged only once per session
        if (event.flags and 2 > 0) {
            if (sessionEvents.contains(event.key)) return
        }
        // The key is recorded even for events without flag 2, so a later flagged event with the
        // same key is skipped for the rest of the session.
        sessionEvents.add(event.key)
        val adsInfo = this.adsInfo
        if (adsInfo == null) {
            fetchAdInfo().then_ {
                logEvent(event, it)
            }.error {
                logger.error("failed to log event", it)
            }
        } else {
            logEvent(event, adsInfo)
        }
        logger.info("Event: " + event.name)
        // Observers are told synchronously, before the asynchronous encode and upload finish, and
        // cleared references are skipped.
        observers.filter { it.get() != null }.forEach { it.get()?.onEvent(event) }
    }

    /**
     * account and config are read before encoding starts; if the account, the config or the
     * context is missing when the payload is ready, the payload is stored in Realm, otherwise it
     * is uploaded directly.
     */
    private fun logEvent(event: Analytics.Event, adsInfo: AdsInfoProvider) {
        val account = this.account
        val config = agentRef.get()?.config

        val encoder = this.eventEncoder
        encoder.encode(event, adsInfo, sessionManager.currentSession).then_ { payload ->
            val context = contextRef.get()
            if (account == null || config == null || context == null) {
                val realm = Realm.getInstance(realmConfiguration)
                realm.executeTransaction {
                    val item = realm.createObject(Event::class.java)
                    item.payload = payload
                    item.version = EVENT_API_VERSION
                }
                realm.close()
            } else {
                UploadService.upload(context, payload, EVENT_API_VERSION, account, config)
            }
        }.error {
        }
    }

    /**
     * Stores the account so later events upload directly, uploads every queued event sorted by
     * creationTime, then deletes them all in one transaction and returns an already-fulfilled
     * promise; it throws if the agent is gone.
     */
    internal fun synchronize(account: Account): Promise<Unit> {
        this.account = account
        val config = agentRef.get()?.config ?: throw RuntimeException("agent vanished")

        val realm = Realm.getInstance(realmConfiguration)
        val context = contextRef.get() ?: return Promise<Unit> { it.reject(Exception("context vanished")) }

        val events = realm.where(Event::class.java).findAll().sort("creationTime")
        events.forEach {
            UploadService.upload(context, it.payload, it.version, account, config)
        }
        realm.executeTransaction { realm.where(Event::class.java).findAll().deleteAllFromRealm() }
        realm.close()
        return Promise<Unit> { it.fulfill(Unit) }
    }

    private fun fetchAdInfo(): Promise<AdsInfoProvider> {
        val app = contextRef.get() ?: throw RuntimeException("context vanished")

        // The task settles this promise on completion; the adapter is cached in adsInfo so later
        // logEvent calls skip the fetch.
        return Promise<AdvertisingIdClient.Info> {
            FetchInfoTask(it, app).execute()
        }.then_ {
            AdsInfoAdapter(it).apply {
                adsInfo = this
            }
        }
    }

    override fun userEngagement() {
        // The session is pinged on every call; only the sessionStart event is limited by the flag.
        sessionManager.currentSession.ping()
        if (sessionStartEventSent) return
        sessionStartEventSent = true
        logEvent(Analytics.Event.sessionStart())
    }

    override fun decorate(url: Uri, campaign: String?): Uri {
        val uriBuilder = url.buildUpon()
        // UTM parameters are added only when a campaign is given, e.g. campaign "spring" gives
        // utm_source=example-app&utm_campaign=spring&utm_medium=android-app before click_id and
        // session_id.
        campaign?.let {
            uriBuilder.appendQueryParameter("utm_source", "example-app")
            uriBuilder.appendQueryParameter("utm_campaign", it)
            uriBuilder.appendQueryParameter("utm_medium", "android-app")
        }
        // A fresh UUID each call, so decorating the same URL twice gives different results.
        uriBuilder.appendQueryParameter("click_id", UUID.randomUUID().toString())
        uriBuilder.appendQueryParameter("session_id", sessionManager.currentSession.id.toString())
        return uriBuilder.build()
    }

    override fun onActivityPaused(activity: Activity) {
        sessionManager.save()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    /**
     * Each resume counts as engagement, which pings the session that onActivityPaused later saves.
     */
    override fun onActivityResumed(activity: Activity) {
        userEngagement()
    }

    override fun onActivityStarted(activity: Activity) {
        logEvent(Analytics.Event.screenView(activity.javaClass))
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun addObserver(observer: Analytics.Observer) {
        // Weakly held, so observers that are garbage collected drop out without calling
        // removeObserver.
        observers.add(WeakReference(observer))
    }

    override fun removeObserver(observer: Analytics.Observer) {
        // Removes only the first matching entry, then prunes entries whose observers were
        // collected.
        val index = observers.indexOfFirst { it.get() == observer }
        if (index >= 0) {
            observers.removeAt(index)
        }
        observers.removeAll { it.get() == null }
    }

    override fun setUserProperty(property: Analytics.Property, value: String) {
        val context = contextRef.get() ?: return
        // Values persist in default shared preferences under this prefix, so change detection
        // survives restarts.
        val key = "crm.analytics.property." + property.name
        val oldValue = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null)

        // An event is logged only on a real change: setting "theme" to "dark" twice logs one
        // property_changed event, with old_value Null the first time.
        if (oldValue == null || oldValue != value) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply()
            val parameters = linkedMapOf(
                    "property" to Analytics.ParamValue.String(property.name),
                    "old_value" to (oldValue?.let { Analytics.ParamValue.String(it) } ?: Analytics.ParamValue.Null),
                    "new_value" to Analytics.ParamValue.String(value))
            logEvent(Analytics.Event("property_changed", parameters))
        }
    }

    override fun removeUserProperty(property: Analytics.Property) {
        val context = contextRef.get() ?: return
        val key = "crm.analytics.property." + property.name
        val oldValue = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null)

        // Nothing is removed or logged if the property was never set.
        oldValue?.let {
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).apply()
            val newValue = Analytics.ParamValue.Null
            val parameters = linkedMapOf(
                    "property" to Analytics.ParamValue.String(property.name),
                    "old_value" to Analytics.ParamValue.String(it),
                    "new_value" to newValue)
            logEvent(Analytics.Event("property_changed", parameters))
        }
    }

    override fun onSessionChanged(session: Session) {
        // Clearing the set lets flag-2 events be logged again in the new session.
        sessionEvents.clear()
    }

    /**
     * Runs the blocking getAdvertisingIdInfo call off the main thread and settles the promise from
     * onPostExecute; success fulfills it, and a failure, a null result or a cancellation rejects
     * it.
     */
    @SuppressLint("StaticFieldLeak")
    private class FetchInfoTask(private val handler: Promise.FulfillHandler<AdvertisingIdClient.Info>, context: Context) : AsyncTask<Unit, Unit, AsyncResult<AdvertisingIdClient.Info>>() {

        private val contextRef: WeakReference<Context> = WeakReference(context)

        override fun doInBackground(vararg params: Unit?): AsyncResult<AdvertisingIdClient.Info> {
            val context = contextRef.get() ?: throw RuntimeException("context vanished")

            return try {
                val adsInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                AsyncResult.Success(adsInfo)
            } catch (e: Exception) {
                AsyncResult.Error(e)
            }
        }

        override fun onPostExecute(result: AsyncResult<AdvertisingIdClient.Info>?) {
            super.onPostExecute(result)
            when (result) {
                is AsyncResult.Success -> handler.fulfill(result.value)
                is AsyncResult.Error -> handler.reject(result.exception)
                else -> handler.reject(Exception("unspecified error"))
            }
        }

        override fun onCancelled() {
            super.onCancelled()
            handler.reject(Exception("cancelled"))
        }
    }
}
