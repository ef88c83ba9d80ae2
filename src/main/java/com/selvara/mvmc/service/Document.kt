/*
 * Holds everything needed to talk to the backend as one account: a Realm opened from a per-account
 * cached configuration, an OkHttp client that signs requests with OAuth, a Retrofit instance built
 * on a converter stack set up with that Realm's configuration, and the service facades on top. The
 * realm property is initialised before the init block reads its configuration, and Retrofit is
 * built before the facades, which read it. Lifetime is reference counted through acquire and
 * dispose, and the Realm closes only when the count returns to zero. Parcelling writes only the
 * account, so unparcelling builds a fresh Document.
 */
package com.selvara.mvmc.service

import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable

import androidx.preference.PreferenceManager

import com.selvara.accountmanagement.Account
import com.selvara.mvmc.models.MVMCRealmModule
import com.selvara.mvmc.models.accounts.MVMCUser
import com.selvara.mvmc.models.autowash.AutoWash
import com.selvara.mvmc.models.autowash.AutoWashDelivery
import com.selvara.mvmc.models.autowash.AutoWashOffer
import com.selvara.mvmc.models.autowash.AutoWashProduct
import com.selvara.mvmc.models.ecommerce.Cart
import com.selvara.mvmc.models.ecommerce.CartItem
import com.selvara.mvmc.models.ecommerce.Checkout
import com.selvara.mvmc.models.ecommerce.Order
import com.selvara.mvmc.models.gdpr.GdprConsent
import com.selvara.rest3.DecoderFactory
import com.selvara.rest3.MapperFactory
import com.selvara.rest3.Rest3
import com.selvara.rest3.Stack
import com.selvara.rest3.converter.Rest3ConverterFactory
import com.selvara.rest3.kotlin.UnitConverterFactory
import com.selvara.rest3.okhttp3.AcceptLanguageInterceptor
import com.selvara.rest3.okhttp3.OAuthAuthentication
import com.selvara.rest3.okhttp3.OkHttpOAuthConsumer
import com.selvara.rest3.okhttp3.ResponseFactory
import com.selvara.rest3.okhttp3.UserAgentInterceptor
import com.selvara.rest3.realm.MergerFactory

import io.realm.Realm
import io.realm.RealmConfiguration

import oauth.signpost.signature.HmacSha1MessageSigner

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.slf4j.LoggerFactory

import retrofit2.Retrofit

class Document(val account: Account): Parcelable {
    private val httpClient: OkHttpClient
    val retrofit: Retrofit
    val petrol: Petrol
    val accounts: Accounts
    val autowash: CarWash
    val kleen: Kleen
    val ecommerce: Ecommerce
    val gdpr: Gdpr

    /**
     * Kept in a field because SharedPreferences does not hold a strong reference to registered
     * listeners.
     */
    private val preferencesChangesListener = PreferencesChangesListener()

    val realm = Realm.getInstance(realmConfig(account))
    private var retainCount = 1   //  We acquire the first retain when we open the database

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(account, 0)
    }

    /**
     * Every acquire needs a matching dispose. For example, after one acquire the count is 2, so
     * the first dispose leaves the Realm open and the second closes it and unregisters the
     * listener.
     */
    fun dispose() {
        retainCount--
        if (retainCount == 0) {
            realm.close()

            val preferences = PreferenceManager.getDefaultSharedPreferences(Rest3.getContext())
            preferences.unregisterOnSharedPreferenceChangeListener(preferencesChangesListener)
        }
    }

    fun acquire() {
        retainCount++
    }

    /**
     * Only logs when references are still outstanding; it releases nothing.
     */
    private fun finalizeDocument() {
        if (retainCount > 0) {
            logger.warn("document finalized with retain count > 0")
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(Document::class.java)

        private val realmConfigs = HashMap<String, RealmConfiguration>()

        @JvmField
        val CREATOR: Parcelable.Creator<Document> = object : Parcelable.Creator<Document> {
            override fun createFromParcel(parcel: Parcel): Document {
                // Reconstructing opens a new Realm instance and starts its own retain count at 1.
                return Document(parcel.readParcelable<Account>(Account::class.java.classLoader) ?: throw IllegalArgumentException("Required value was null."))
            }

            override fun newArray(size: Int): Array<Document?> {
                return arrayOfNulls(size)
            }
        }

        private fun realmConfig(account: Account): RealmConfiguration {
            // Locking on the MVMCUser class serialises lookups and inserts into the shared
            // HashMap.
            return synchronized(MVMCUser::class) {
                val config = MVMCAgent.Current.instance.config
                // Keyed by account type and token, so each account reuses one configuration
                // instead of building a new one per Document.
                val key = "MVMC-${account.accountTypeIdentifier}-${account.tokenKey}"
                val result = realmConfigs[key]
                if (result != null) {
                    result
                }
                else {
                    // Any schema change wipes the local database instead of migrating it.
                    val builder = RealmConfiguration.Builder()
                        .deleteRealmIfMigrationNeeded()

                    val additionalModels = mutableListOf<Any>()
                    // Realm modules supplied by the configured modules are added next to the app's
                    // own MVMCRealmModule.
                    config.modules.forEach {
                        it.realmModules.forEach {
                            additionalModels.add(it)
                        }
                    }
                    builder
                        .modules(MVMCRealmModule(), *additionalModels.toTypedArray())
                        .allowWritesOnUiThread(true)
                    val newConfig = builder.build()
                    realmConfigs[key] = newConfig

                    newConfig
                }
            }
        }

        private fun createMapper(): MapperFactory {
            // Each type name is paired with the mapper for its model, and configured modules may
            // register more afterwards.
            val result = MapperFactory()
                .register("mvmc.user", MVMCUser.Mapper())
                .register("mvmc.autowash", AutoWash.Mapper())
                .register("mvmc.autowash.offer", AutoWashOffer.Mapper())
                .register("mvmc.autowash.product", AutoWashProduct.Mapper())
                .register("mvmc.ecommerce.order", Order.Mapper())
                .register("mvmc.autowash.delivery", AutoWashDelivery.Mapper())
                .register("mvmc.consent", GdprConsent.Mapper())
                .register("mvmc.ecommerce.cart", Cart.Mapper())
                .register("mvmc.ecommerce.cart_item", CartItem.Mapper())
                .register("mvmc.ecommerce.checkout", Checkout.Mapper())


            val config = MVMCAgent.Current.instance.config
            config.modules.forEach {
                it.registerEntityMappers(result)
            }

            return result
        }
    }

    init {
        val context = Rest3.getContext()
        val config = MVMCAgent.Current.instance.config

        // The OAuth 1 consumer uses the app key and secret plus the account's token, and signs
        // with HMAC-SHA1.
        val settings = OkHttpOAuthConsumer(config.apiKey, config.apiSecret).apply {
            setTokenWithSecret(account.tokenKey, account.tokenSecret)
            val signer = HmacSha1MessageSigner().apply {
                setTokenSecret(account.tokenSecret)
            }
            setMessageSigner(signer)
        }
        val loggingInterceptor = HttpLoggingInterceptor { logger.info(it) }.setLevel(HttpLoggingInterceptor.Level.BASIC)
        val httpClientBuilder = OkHttpClient.Builder().apply {
            addInterceptor(UserAgentInterceptor(context))
            addInterceptor(AcceptLanguageInterceptor())
            // Added as a network interceptor, so signing runs after the application interceptors,
            // on the request actually sent.
            addNetworkInterceptor(OAuthAuthentication(settings))
            addInterceptor(loggingInterceptor)
        }
        httpClient = httpClientBuilder.build()

        // Uses realm.configuration, so the realm property declared above this init block must
        // already be initialised.
        val stack = Stack.Builder.with(ResponseFactory())
            .add(DecoderFactory())
            .add(createMapper())
            .add(MergerFactory(realm.configuration))
            .build()

        // Retrofit asks converter factories in the order they were added and uses the first that
        // handles a type, so the Rest3 converter is asked first.
        val retrofitBuilder = Retrofit.Builder()
            .baseUrl(config.hostName.toString())
            .apply {
                addConverterFactory(Rest3ConverterFactory(stack))
                addConverterFactory(ContentValuesConverterFactory.create())
                addConverterFactory(JSONObjectConverterFactory.create())
                addConverterFactory(UnitConverterFactory.create())
                // Retrofit gets its own client built from the same builder, not the httpClient
                // field.
                client(httpClientBuilder.build())
            }

        // Modules may adjust the builder before it is built.
        MVMCAgent.Current.instance.config.modules.forEach {
            it.configureRetrofit(retrofitBuilder, context)
        }

        retrofit = retrofitBuilder.build()

        // The facades are created last because their constructors may read retrofit, and CarWash
        // does so at once.
        petrol = Petrol(this)
        accounts = Accounts(this)
        autowash = CarWash(this)
        kleen = Kleen(this)
        ecommerce = Ecommerce(this)
        gdpr = Gdpr(this)

        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        preferences.registerOnSharedPreferenceChangeListener(preferencesChangesListener)
    }

    private inner class PreferencesChangesListener: SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
            // Reacts only when the consent string key is set to a value, not when it is removed.
            if (key == "IABConsent_ConsentString" && preferences?.getString(key, null) != null) {
                accounts.sendIdentifiers()
            }
        }
    }
}
