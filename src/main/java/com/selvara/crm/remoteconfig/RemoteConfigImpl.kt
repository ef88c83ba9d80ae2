/*
 * Serves configuration values by layering server values, persisted through SharedPreferencesStore,
 * over in-memory defaults that callers must register first. synchronize builds an OAuth-signed
 * Retrofit client on each call and fetches the JSON. decode then writes the decoded values to the
 * store and compares snapshots taken before and after, so Observers hear only about keys whose
 * effective value changed. KeyObserver turns that Observer stream into per-key closures, and Bag
 * disposes a group of KeyObservers together.
 */
package com.selvara.crm.remoteconfig

import android.content.Context
import android.content.SharedPreferences
import com.selvara.accountmanagement.Account
import com.selvara.crm.CRMAgent
import com.selvara.crm.utils.JSONConverterFactory
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.asUnit
import com.selvara.rest3.kotlin.getPromise
import com.selvara.rest3.kotlin.then_
import com.selvara.rest3.okhttp3.OAuthAuthentication
import com.selvara.rest3.okhttp3.OkHttpOAuthConsumer
import com.selvara.rest3.okhttp3.UserAgentInterceptor
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import oauth.signpost.signature.HmacSha1MessageSigner
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.Retrofit

internal class RemoteConfigImpl(
        private val agent: CRMAgent,
        context: Context,
        preferences: SharedPreferences = context.getSharedPreferences("RemoteConfig", Context.MODE_PRIVATE)
): RemoteConfig {
    /**
     * Holds the in-flight request so that overlapping synchronize calls share it; it is cleared
     * once the request settles.
     */
    private var synchronizePromise: Promise<Unit>? = null

    /**
     * Registered defaults decide which keys exist, and store holds server values that override
     * them.
     */
    private val defaults = InMemoryStore()
    private val store = SharedPreferencesStore(preferences)
    private val observers = ArrayList<RemoteConfig.Observer>()
    private val contextRef = WeakReference(context)
    private val decoder = JSONDecoder()

    override fun register(defaults: Map<String, RemoteValue>) {
        defaults.forEach { (key, value) -> this.defaults.put(key, value) }
    }

    override fun addObserver(observer: RemoteConfig.Observer) {
        observers.add(observer)
    }

    override fun removeObserver(observer: RemoteConfig.Observer) {
        observers.remove(observer)
    }

    override fun getValue(key: String): RemoteValue {
        // A stored value wins over the default, but the default must still be registered even when
        // a stored value exists.
        val defaultValue = defaults.get(key) ?: throw RuntimeException("a default must be registered for key $key")
        return store.get(key) ?: defaultValue
    }

    /**
     * Effective values for registered keys only: stored keys without a default are left out, so
     * they never reach observers or resetPersistentValues.
     */
    private fun snapshot(): Map<String, RemoteValue> {
        val values = HashMap(defaults.getAll())
        values.keys.forEach {
            val storedValue = store.get(it) ?: return@forEach
            values[it] = storedValue
        }

        return Collections.unmodifiableMap(values)
    }

    /**
     * Synchronize the config values from the Services
     */
    fun synchronize(account: Account): Promise<Unit> {
        // A second call while a request is pending returns that pending promise instead of
        // starting another request.
        this.synchronizePromise?.let {
            return it
        }

        val context = this.contextRef.get() ?: throw RuntimeException("Context varnished")
        val consumer = OkHttpOAuthConsumer(this.agent.config.apiKey, this.agent.config.apiSecret)
        consumer.setTokenWithSecret(account.tokenKey, account.tokenSecret)

        val messageSigner = HmacSha1MessageSigner()
        messageSigner.setTokenSecret(account.tokenSecret)
        consumer.setMessageSigner(messageSigner)

        val okClient = OkHttpClient.Builder()
                .addInterceptor(UserAgentInterceptor(context))
                .addNetworkInterceptor(OAuthAuthentication(consumer))
                .build()

        val retrofit = Retrofit.Builder()
                .baseUrl(this.agent.config.host.toString())
                .addConverterFactory(JSONConverterFactory.create())
                .client(okClient)
                .build()

        val service = retrofit.create(Api::class.java)

        val promise = service.remoteConfig().getPromise().then_ { decode(it) }.asUnit()
        this.synchronizePromise = promise

        // Clears the pending slot whether the request succeeds or fails, so the next call fetches
        // again.
        return promise.always { this.synchronizePromise = null }
    }

    private fun decode(`object`: JSONObject) {
        val previousSnapshot = snapshot()
        previousSnapshot.forEach { (key, value) ->
            // FIXME: JSON decoder should actually
            //  un-nest the JSON object before storing it and determining what has changed
        }

        val newValues = decoder.decode(`object`)
        // Every decoded key is persisted, including keys that have no registered default.
        newValues.forEach { (key, value) -> store.put(key, value) }

        val currentSnapshot = snapshot()

        // computing what actually changed
        val diff = LinkedHashMap<String, RemoteValue>()
        // Example: default color is "red" and the server sends "blue"; previous red differs from
        // current blue, so diff becomes {color=blue}. Had the server sent "red", the key would be
        // skipped.
        currentSnapshot.forEach { (key, value) ->
            previousSnapshot[key]?.let {
                if (value == it) { return@forEach }
            }

            diff[key] = value
        }

        // Observers are notified only when at least one effective value changed.
        if (diff.isNotEmpty()) {
            onValueChanged(Collections.unmodifiableMap(diff))
        }
    }

    private fun onValueChanged(diff: Map<String, RemoteValue>) {
        this.observers.forEach {
            it.onRemoteConfigValueChanged(this, diff)
        }
    }

    internal fun resetPersistentValues() {
        // Removes stored overrides for registered keys, so getValue falls back to the defaults.
        snapshot().forEach {key, _ -> store.remove(key) }
    }

    override fun observe(key: String): RemoteConfig.KeyObserver {
        return KeyObserver(key, this)
    }

    override fun bag(): RemoteConfig.Bag {
        return Bag()
    }

    /**
     * Registers itself as an Observer on the config and passes changes for its own key to the
     * bound closures.
     */
    private class KeyObserver(private val key: String, private val remoteConfig: RemoteConfigImpl): RemoteConfig.KeyObserver, RemoteConfig.Observer {
        private val bindings = ArrayList<(String, RemoteValue) -> Unit>()

        override fun disposedBy(bag: RemoteConfig.Bag): RemoteConfig.KeyObserver {
            bag.addObserver(this@KeyObserver)
            return this@KeyObserver
        }

        override fun bind(closure: (String, RemoteValue) -> Unit): RemoteConfig.KeyObserver {
            // Registers with the config on the first bind only; dispose empties the list, so a
            // later bind registers again.
            if (bindings.isEmpty()) {
                remoteConfig.addObserver(this@KeyObserver)
            }

            bindings.add(closure)
            // Each new closure is called at once with the current effective value.
            closure(key, remoteConfig.getValue(key))
            return this@KeyObserver
        }

        override fun dispose() {
            bindings.clear()
            remoteConfig.removeObserver(this@KeyObserver)
        }

        override fun onRemoteConfigValueChanged(config: RemoteConfig, changes: Map<String, RemoteValue>) {
            // Ignores change sets that do not include this key.
            val value = changes[key] ?: return
            bindings.forEach { binding -> binding(key, value) }
        }
    }

    private class Bag: RemoteConfig.Bag {
        private val observers = ArrayList<RemoteConfig.KeyObserver>()

        override fun dispose() {
            // Disposes every observer added so far; the list itself is kept.
            observers.forEach { it.dispose() }
        }

        override fun addObserver(observer: RemoteConfig.KeyObserver) {
            observers.add(observer)
        }
    }
}
