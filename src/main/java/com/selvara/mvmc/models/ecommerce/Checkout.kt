/*
 * Checkout is a Realm-stored checkout that keeps its state, mode and user-info lists as raw
 * strings, plus a related cart. Its nested Mapper copies the resource fields into an Entity. It
 * joins the "missing_user_info" and "required_user_info" arrays into comma-separated strings and
 * maps the nested "cart" resource through the factory. The getters reverse this by converting raw
 * strings to enums and splitting the stored lists on the same delimiters. Anything written by the
 * Mapper must therefore stay readable by those getters.
 */
package com.selvara.mvmc.models.ecommerce

import com.selvara.rest3.Entity
import com.selvara.rest3.FieldValues
import com.selvara.rest3.MapperFactory
import com.selvara.rest3.Resource
import com.selvara.rest3.getAsOptionalString

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Checkout : RealmObject() {

    @PrimaryKey
    var identifier: Long = -1
        private set

    /**
     * Unlike the other stored fields, this has a public setter.
     */
    var deferredURL: String? = null
    private var _state: String? = null
    private var _mode: String? = null
    private var _requiredUserInfo: String? = null
    private var _missingUserInfo: String? = null
    private var _cart: Cart? = null

    val state: State
        get() = State.with(_state)

    val mode: Mode
        get() = Mode.with(_mode)

    /**
     * Reading this throws when no cart relation is stored, which is the case when the mapped
     * resource had no "cart".
     */
    val cart: Cart
        get() = _cart ?: throw RuntimeException("Checkout should have a cart")

    val missingUserInfo: List<UserInfo>
        get() {
            // Empty strings are filtered out because splitting "" yields one empty entry, which
            // would otherwise map to a single UNKNOWN. For example, "email,gender" gives [EMAIL,
            // GENDER] and "" gives an empty list.
            _missingUserInfo?.takeIf { it.isNotEmpty() }?.let {
                return it.split(MISSING_USER_INFO_ARRAY_DELIMITER).map { rawValue -> UserInfo.with(rawValue) }
            }
            return emptyList()
        }

    val requiredUserInfo: List<String>
        get() {
            _requiredUserInfo?.takeIf { it.isNotEmpty() }?.let {
                // The raw strings are returned without conversion, and the same empty-string guard
                // applies.
                return it.split(REQUIRED_USER_INFO_ARRAY_DELIMITER)
            }
            return emptyList()
        }

    enum class Mode {
        MVMC, DEFERRED_TO_PROVIDER, CARPAY_DIEM, DUMMY, KLEEN, UNKNOWN;

        companion object {
            internal fun with(value: String?): Mode {
                // Values are matched literally, spelling included, such as "defered_to_provider".
                // Any other value, including null, gives UNKNOWN.
                return when (value) {
                    "dummy" -> DUMMY
                    "kleen" -> KLEEN
                    "internal" -> MVMC
                    "defered_to_provider" -> DEFERRED_TO_PROVIDER
                    "carpay_diem" -> CARPAY_DIEM
                    else -> UNKNOWN
                }
            }
        }
    }

    enum class State {
        DEFERRED,
        MISSING_USER_INFO,
        VERIFIED_EMAIL_REQUIRED,
        PENDING,
        ORDERED,
        MISSING_PAYMENT_INFO,
        READY,
        CANCELLED,
        EULA_VALIDATION_REQUIRED,
        UNKNOWN;

        companion object {
            internal fun with(value: String?): State {
                // Only these exact strings are recognised, including the spelling "defered", and
                // anything else or null becomes UNKNOWN.
                return when (value) {
                    "ordered" -> ORDERED
                    "pending" -> PENDING
                    "missing_payment_info" -> MISSING_PAYMENT_INFO
                    "eula_validation_required" -> EULA_VALIDATION_REQUIRED
                    "ready" -> READY
                    "cancelled" -> CANCELLED
                    "defered" -> DEFERRED
                    "verified_email_required" -> VERIFIED_EMAIL_REQUIRED
                    "missing_user_info" -> MISSING_USER_INFO
                    else -> UNKNOWN
                }
            }
        }
    }

    enum class UserInfo {
        FIRST_NAME,
        LAST_NAME,
        GENDER,
        EMAIL,
        PHONE_NUMBER,
        BIRTHDAY,
        NATIONALITY,
        HOME_COUNTRY,
        UNKNOWN;

        companion object {
            internal fun with(value: String?): UserInfo {
                // Unlisted values become UNKNOWN, so missingUserInfo can contain UNKNOWN entries
                // next to recognised ones.
                return when (value) {
                    "gender" -> GENDER
                    "phone_number" -> PHONE_NUMBER
                    "first_name" -> FIRST_NAME
                    "home_country" -> HOME_COUNTRY
                    "nationality" -> NATIONALITY
                    "email" -> EMAIL
                    "birthday" -> BIRTHDAY
                    "last_name" -> LAST_NAME
                    else -> UNKNOWN
                }
            }
        }
    }

    class Mapper : com.selvara.rest3.Mapper {
        @Throws(FieldValues.ConversionError::class)
        override fun map(resource: Resource, factory: MapperFactory): Entity {
            val fields = resource.fields()
            // Absent arrays default to empty lists. These join to an empty string, which the
            // getters turn back into empty lists.
            val missingUserInfo = fields.getAsStringArray("missing_user_info", emptyList())
            val requiredUserInfo = fields.getAsStringArray("required_user_info", emptyList())

            val builder = Entity.Builder(Checkout::class.java.simpleName)
                    .putKey(Fields.IDENTIFIER, resource.identifier())
                    .putField(Fields.STATE, fields.getAsString("state"))
                    .putField(Fields.MODE, fields.getAsString("mode"))
                    .putField(Fields.DEFERRED_URL, fields.getAsOptionalString("defered_url"))
                    .putField(Fields.MISSING_USER_INFO, missingUserInfo.joinToString(MISSING_USER_INFO_ARRAY_DELIMITER))
                    .putField(Fields.REQUIRED_USER_INFO, requiredUserInfo.joinToString(REQUIRED_USER_INFO_ARRAY_DELIMITER))

            val cartResource = fields.getAsResource("cart")
            // When a cart is present it is mapped through the factory and related. Otherwise the
            // relation is cleared, and the cart getter would then throw.
            if (cartResource != null) {
                builder.relatedTo(Fields.CART, factory.map(cartResource))
            } else {
                builder.clearRelation(Fields.CART)
            }

            return builder.build()
        }
    }

    interface Fields {
        companion object {
            const val DEFERRED_URL = "deferredURL"
            const val IDENTIFIER = "identifier"
            const val STATE = "_state"
            const val MODE = "_mode"
            const val REQUIRED_USER_INFO = "_requiredUserInfo"
            const val MISSING_USER_INFO = "_missingUserInfo"
            const val CART = "_cart"
        }
    }

    companion object {
        /**
         * Writing in the Mapper and splitting in the getters share these delimiters. Strings
         * already stored keep whatever separator was used when they were written.
         */
        private const val MISSING_USER_INFO_ARRAY_DELIMITER = ","
        private const val REQUIRED_USER_INFO_ARRAY_DELIMITER = ","
    }
}
