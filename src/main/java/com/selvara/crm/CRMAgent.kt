/*
 * Holds the API credentials and host that the CRM code reads through getInstance. Builder defaults
 * to production, builds a CRMAgentImpl and stores it as the shared instance; getInstance throws
 * until build has run. Loading the companion registers the CRM account type with the account
 * store.
 */
package com.selvara.crm

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.selvara.crm.analytics.Analytics
import com.selvara.crm.remoteconfig.RemoteConfig
import com.selvara.promises.Promise

abstract class CRMAgent(internal val config: Config) {

    class Config(val apiKey: String, val apiSecret: String, val host: Uri) : Parcelable {
        /**
         * Fields are written as key, secret, host, and createFromParcel reads them back in that
         * order, expecting none of them to be null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(apiKey)
            parcel.writeString(apiSecret)
            parcel.writeParcelable(host, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Config> = object : Parcelable.Creator<Config> {
                override fun createFromParcel(parcel: Parcel): Config {
                    return Config(parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readParcelable(Config::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<Config?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The two predefined environments, or any other host (a setting).
     */
    class Environment(internal val host: Uri) {
        companion object {
            @JvmField
            val integration = Environment(Uri.parse("https://crm-dev.example/"))
            @JvmField
            val production = Environment(Uri.parse("https://crm.example/"))
        }
    }

    class Builder(private val apiKey: String, private val apiSecret: String) {
        private var environment = Environment.production
        fun setEnvironment(environment: Environment): Builder {
            this.environment = environment
            return this
        }
        fun build(): CRMAgent {
            // Each build replaces the shared instance, so later getInstance calls see the newest
            // agent.
            return CRMAgentImpl(Config(apiKey, apiSecret, environment.host)).also { sharedInstance = it }
        }
    }

    internal abstract fun login(identity: String): Promise<Unit>
    internal abstract fun logout()
    abstract fun setIdentity(identity: String)

    companion object {
        // Runs once when the companion is first used, such as by build or getInstance, so the
        // account type is registered before an agent can be reached.
        init {
            CRMAccountType.register()
        }

        private var sharedInstance: CRMAgent? = null

        @JvmStatic
        fun getInstance(): CRMAgent {
            return sharedInstance ?: throw RuntimeException("CRMAgent not configured")
        }

        // Same lookup as getInstance exposed as a property; reading it throws while no agent has
        // been built.
        @get:JvmName("instance")
        val instance: CRMAgent
            get() = getInstance()
    }

    abstract val analytics: Analytics
    abstract val remoteConfig: RemoteConfig
}
