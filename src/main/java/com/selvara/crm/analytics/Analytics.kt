/*
 * Defines the analytics contract and the event model it consumes. Events are made either step by
 * step with EventBuilder or through the factories in Event's companion, and each one carries a
 * name, a map of typed ParamValue entries, an optional EventValue and integer flags. An event's
 * timestamp and key are fixed when it is constructed, while its Android Bundle is rebuilt from the
 * params on every read. The interface pairs logEvent with an Observer type whose onEvent takes the
 * same Event.
 */
package com.selvara.crm.analytics

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import java.math.BigDecimal

interface Analytics {
    fun logEvent(event: Analytics.Event)

    fun userEngagement()
    fun decorate(uri: Uri, source: String? = null): Uri

    fun setUserProperty(property: Property, value: String)
    fun removeUserProperty(property: Property)

    fun addObserver(observer: Observer)
    fun removeObserver(observer: Observer)

    interface Property {
        val name: String
    }

    interface Observer {
        fun onEvent(event: Analytics.Event)
    }

    /**
     * The constructor is internal, so code outside this module starts from a name handed out here.
     * Params live in a map, so setting the same key twice keeps only the last value, and every
     * setter returns this so calls can be chained.
     */
    class EventBuilder internal constructor(private val name: String) {
        private val params: MutableMap<String, Analytics.ParamValue> = mutableMapOf()
        private var value: Analytics.EventValue? = null

        fun setParam(key: String, value: String): EventBuilder {
            params[key] = Analytics.ParamValue.String(value)

            return this
        }

        fun setParam(key: String, value: Long): EventBuilder {
            this.params[key] = Analytics.ParamValue.Long(value)

            return this
        }

        fun setParam(key: String, value: Boolean): EventBuilder {
            this.params[key] = Analytics.ParamValue.Boolean(value)

            return this
        }

        fun setParam(key: String, value: Double): EventBuilder {
            this.params[key] = Analytics.ParamValue.Double(value)

            return this
        }

        /**
         * Stores the Null marker rather than removing the key, so bundle still writes the key,
         * with a null string.
         */
        fun setNull(key: String): EventBuilder {
            params[key] = Analytics.ParamValue.Null

            return this
        }

        fun build(): Analytics.Event {
            // toMap copies the params, so later setParam calls on this builder do not change an
            // event that was already built.
            return Analytics.Event(name, params.toMap(), value)
        }
    }

    class Event internal constructor(
        val name: String,
        internal val params: Map<String, Analytics.ParamValue> = emptyMap(),
        internal val value: Analytics.EventValue? = null,
        internal val flags: Int = 0
    ) {
        /**
         * Captured at construction, not when the event is passed to logEvent.
         */
        internal val timestamp: Long = System.currentTimeMillis()
        /**
         * Built from name and params only, so value, flags and timestamp never feed into it.
         */
        internal val key: EventKey = EventKey(name, params)

        val bundle: Bundle
            get() {
                // A new Bundle is created on each access; changes made to a returned Bundle are
                // not kept by the event.
                val bundle = Bundle()

                for ((key, value) in params) {
                    when (value) {
                        is Analytics.ParamValue.String -> {
                            // Strings are cut to their first 100 characters; a 150-character value
                            // keeps 100, and shorter values pass through unchanged.
                            bundle.putString(key, (value.value).take(100))
                        }
                        is Analytics.ParamValue.Boolean -> bundle.putBoolean(key, value.value)
                        is Analytics.ParamValue.Long -> bundle.putLong(key, value.value)
                        is Analytics.ParamValue.Double -> bundle.putDouble(key, value.value)
                        is Analytics.ParamValue.Null -> {
                            bundle.putString(key, null)
                        }
                    }
                }

                return bundle
            }

        companion object {
            /**
             * Only sessionStart sets this flag among the factories shown here.
             */
            internal const val FLAG_SESSION_COALESCE = 2

            const val ECOMMERCE_PURCHASE = "ecommerce_purchase"
            const val BEGIN_CHECKOUT = "begin_checkout"
            const val PRESENT_OFFER = "present_offer"
            const val SIGN_UP = "sign_up"
            const val LOGIN = "login"
            const val SEARCH = "search"

            internal const val PROPERTY_CHANGED = "property_changed"

            internal fun sessionStart(): Analytics.Event {
                return Analytics.Event("session_start", flags = FLAG_SESSION_COALESCE)
            }

            fun login(method: String): Analytics.Event {
                return Analytics.Event(LOGIN, mapOf("method" to Analytics.ParamValue.String(method)))
            }

            fun signup(): Analytics.Event {
                return Analytics.Event(SIGN_UP)
            }

            /**
             * The activity's simple class name fills firebase_screen_class; for MainActivity that
             * is "MainActivity".
             */
            fun screenView(cls: Class<out Activity>, name: String? = null): Analytics.Event {
                val params: MutableMap<String, Analytics.ParamValue> = mutableMapOf(
                    "firebase_screen_class" to Analytics.ParamValue.String(cls.simpleName)
                )

                // A missing name is stored as Null rather than left out, so firebase_screen_name
                // is always present in the params and reaches the Bundle as a null string.
                if (name != null) {
                    params["firebase_screen_name"] = Analytics.ParamValue.String(name)
                } else {
                    params["firebase_screen_name"] = Analytics.ParamValue.Null
                }
                return Analytics.Event("screen_view", params)
            }

            fun screenView(fragment: Fragment): Analytics.Event {
                val activity = fragment.activity

                // A fragment that is not attached to an activity has no screen class to report, so
                // this throws instead of logging.
                if (activity == null) {
                    throw RuntimeException("No activity bound to this fragment")
                } else {
                    // The fragment's simple class name becomes the screen name, paired with the
                    // host activity's class.
                    return this.screenView(
                        activity.javaClass,
                        fragment.javaClass.simpleName
                    )
                }

            }
        }
    }

    /**
     * Subtype names shadow the Kotlin built-ins inside this class, which is why the wrapped types
     * are written as kotlin.String and so on.
     */
    sealed class ParamValue {
        data class String(val value: kotlin.String) : ParamValue()

        data class Long(val value: kotlin.Long) : ParamValue()
        data class Boolean(val value: kotlin.Boolean) : ParamValue()
        data class Double(val value: kotlin.Double) : ParamValue()
        object Null : ParamValue()

        companion object {
            /**
             * There is no Int variant, so an Int is widened and stored as a Long.
             */
            fun value(value: kotlin.Int): Analytics.ParamValue {
                return Analytics.ParamValue.Long(value.toLong())
            }

            fun value(value: kotlin.Long): Analytics.ParamValue {
                return Analytics.ParamValue.Long(value)
            }

            fun value(value: kotlin.String): Analytics.ParamValue {
                return Analytics.ParamValue.String(value)
            }

            fun value(value: kotlin.Boolean): Analytics.ParamValue {
                return Analytics.ParamValue.Boolean(value)
            }

            fun value(value: kotlin.Double): Analytics.ParamValue {
                return Analytics.ParamValue.Double(value)
            }

            /**
             * Standard parameter keys; METHOD matches the "method" key that login writes.
             */
            const val TRANSACTION_ID = "transaction_id"
            const val VALUE = "value"
            const val ITEM_ID = "item_id"
            const val ITEM_NAME = "item_name"
            const val LEVEL = "level"
            const val ITEM_CATEGORY = "item_category"
            const val PRICE = "price"
            const val QUANTITY = "quantity"
            const val ORIGIN = "origin"
            const val METHOD = "method"
        }
    }

    /**
     * Pairs a monetary amount with its currency, kept as BigDecimal to avoid rounding.
     */
    data class EventValue(val amount: BigDecimal, val currency: String)
}
