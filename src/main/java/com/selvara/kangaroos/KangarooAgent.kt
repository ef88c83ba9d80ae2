/*
 * Configures and holds the single shared agent that decides whether a kangaroo can be handled.
 * Builder picks an environment host and a deep-link set, builds the agent once and stores it for
 * the static instance getter. canManage runs compatibility checks in a fixed order and reports the
 * first failure to analytics. Parcelling writes only the Config; restoring builds a fresh agent
 * with a new document and new analytics, but does not register it as the shared instance.
 */
package com.selvara.kangaroos

import android.annotation.SuppressLint
import android.content.res.Resources
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.selvara.kangaroos.model.Kangaroo
import com.selvara.kangaroos.service.document.KangarooDocument
import com.selvara.promises.Promise
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
class KangarooAgent private constructor(
    internal val config: Config
) : Parcelable {

    @Parcelize
    data class Config(
        val host: Uri,
        val deepLinkSet: Set<String>
    ) : Parcelable {

        // The deep link set is parcelled as a plain string list
        companion object : Parceler<Config> {
            override fun Config.write(parcel: Parcel, flags: Int) {
                parcel.writeParcelable(host, flags)
                parcel.writeStringList(deepLinkSet.toList())
            }

            override fun create(parcel: Parcel): Config {
                // Fields are read in the same order write stores them: the host first, then the
                // deep-link list, which is turned back into a set.
                val host = parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!
                val deepLinkSet = parcel.createStringArrayList()!!.toSet()
                return Config(host, deepLinkSet)
            }
        }
    }

    class Environment(internal val host: Uri) {
        companion object {
            @JvmField
            val integration = Environment(Uri.parse( "https://kangaroos-dev.sample-host.example"))
            @JvmField
            val production = Environment(Uri.parse( "https://kangaroos.sample-host.example"))
        }
    }

    @IgnoredOnParcel
    private val kangarooDocument = KangarooDocument(this)
    @IgnoredOnParcel
    val kangarooAnalytics = KangarooAnalytics()

    fun makeManager(fragment: Fragment, slug: String, layout: Int): KangarooManager {
        return KangarooManager(fragment, slug, this, layout)
    }

    @SuppressLint("ResourceType")
    internal fun canManage(kangaroo: Kangaroo): Boolean {
        // Checks run in order and stop at the first failure, so a destroyed kangaroo with an
        // unsupported colour reports only destroyed.
        if (kangaroo.isDestroyed) {
            kangarooAnalytics.onKangarooIncompatible(kangaroo, reason = "destroyed")
            return false
        }

        if (kangaroo.idleAnimation == Kangaroo.IdleAnimation.OTHER) {
            kangarooAnalytics.onKangarooIncompatible(kangaroo, reason = "unsupported_animation")
            return false
        }

        if (kangaroo.color == Kangaroo.Color.OTHER) {
            kangarooAnalytics.onKangarooIncompatible(kangaroo, reason = "unsupported_color")
            return false
        }

        // Passes when the system asset locales and the kangaroo's languages share at least one
        // entry.
        if (Resources.getSystem().assets.locales.intersect(kangaroo.languages).isEmpty()) {
            kangarooAnalytics.onKangarooIncompatible(kangaroo, reason = "incompatible_language")
            return false
        }

        // Every deep link the kangaroo uses must be registered. With the default set {destroy}, a
        // kangaroo using destroy and share fails as missing_url_handler:(share).
        kangaroo.deepLinkSet.forEach {
            if (!config.deepLinkSet.contains(it)) {
                kangarooAnalytics.onKangarooIncompatible(kangaroo, reason = "missing_url_handler:($it)")
                return false
            }
        }

        return true
    }

    internal fun ready() = Promise(kangarooDocument)

    class Builder {
        private var environment = Environment.production
        // Defaults to destroy alone; setDeepLinkSet replaces this set instead of adding to it.
        private var deepLinkSet = mutableSetOf<String>("destroy").toSet()

        fun setEnvironment(environment: Environment): Builder {
            this.environment = environment
            return this
        }

        fun setDeepLinkSet(deepLinkSet: Set<String>): Builder {
            this.deepLinkSet = deepLinkSet
            return this
        }

        fun build(): KangarooAgent {
            // Only one agent can be built while sharedInstance is set; a second build throws
            // whatever its settings.
            if (sharedInstance != null) throw IllegalArgumentException("KangarooAgent instance already exists")
            val instance = KangarooAgent(Config(environment.host, deepLinkSet))
            sharedInstance = instance
            return instance
        }
    }

    // Only the config is parcelled; the document and analytics are rebuilt on creation
    companion object : Parceler<KangarooAgent> {
        private var sharedInstance: KangarooAgent? = null

        @JvmStatic
        val instance: KangarooAgent
            get() = sharedInstance ?: throw IllegalArgumentException("KangarooAgent not initialized")

        override fun KangarooAgent.write(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(config, flags)
        }

        override fun create(parcel: Parcel): KangarooAgent {
            val config = parcel.readParcelable<Config>(Config::class.java.classLoader)!!
            return KangarooAgent(config)
        }
    }
}
