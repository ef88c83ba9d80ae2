/*
 * Mapper turns a server resource into an entity whose field names are the Realm properties, so the
 * raw login type, birthday, join time and account objects land in the private underscore fields.
 * Public getters rebuild typed values from those raw fields on every read: the login type from its
 * raw string, each account by parsing its stored JSON, and the join date from milliseconds in UTC.
 * The two account types also travel between screens as Parcelables.
 */
package com.selvara.mvmc.models.accounts

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.selvara.kleen.KleenClient
import com.selvara.rest3.Entity
import com.selvara.rest3.FieldValues
import com.selvara.rest3.MapperFactory
import com.selvara.rest3.Resource
import com.selvara.rest3.getAsOptionalJSONObject
import com.selvara.rest3.getAsOptionalString
import hirondelle.date4j.DateTime
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.json.JSONObject
import java.util.TimeZone

/**
 * The signed-in user of the MVMC server. The sub-accounts (petrol, kleen) are stored as the JSON
 * text of their resource fields.
 */
open class MVMCUser : RealmObject() {
    @PrimaryKey
    var identifier: Int = 0
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var emailHasBeenVerified: Boolean = false
    var phoneNumber: String? = null
    var address: String? = null
    var homeCountryCode: String? = null
    var nationalityCountryCode: String? = null
    /**
     * Raw values behind the typed getters below. Their names must stay equal to the field names
     * that Mapper puts.
     */
    private var loginType_: String? = null
    private var discoverableServices_: String? = null
    private var petrolAccount_: String? = null
    private var kleenAccount_: String? = null
    private var gender_: String? = null
    private var birthday_: String? = null
    private var _dateJoined: Long? = null

    /** How the user signed in; a device sign-in is the only one that is not registered. */
    enum class LoginType(val raw: String) {
        /**
         * raw must match the server's login_type value; a value with no match gives a null
         * loginType.
         */
        DEVICE("device"), EMAIL("email"), FACEBOOK("facebook"), GOOGLE("google");

        val isRegistered: Boolean get() = this != DEVICE
    }

    sealed class Gender {
        object Male : Gender()
        object Female : Gender()
        data class Other(val value: String?) : Gender()
    }

    /** The petrol server of this user: where it is, the app's OAuth consumer and the user's token. */
    data class PetrolAccount(
        val userId: String,
        val tokenKey: String,
        val tokenSecret: String,
        val apiKey: String,
        val apiSecret: String,
        val endpoint: Uri
    ) : Parcelable {
        /**
         * Written in constructor order, which createFromParcel reads back one by one; the endpoint
         * goes as text and is parsed again. A new field must be added to both in the same place.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(userId)
            dest.writeString(tokenKey)
            dest.writeString(tokenSecret)
            dest.writeString(apiKey)
            dest.writeString(apiSecret)
            dest.writeString(endpoint.toString())
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<PetrolAccount> {
            /**
             * A null string in the parcel fails at the non-null assertion.
             */
            override fun createFromParcel(source: Parcel) = PetrolAccount(
                source.readString()!!, source.readString()!!, source.readString()!!,
                source.readString()!!, source.readString()!!, Uri.parse(source.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<PetrolAccount>(size)

            /**
             * Every key is required: getString throws a JSONException when one is missing, so
             * petrolAccount throws rather than returning null for incomplete JSON.
             */
            internal fun from(json: JSONObject) = PetrolAccount(
                json.getString("user_id"), json.getString("token_key"), json.getString("token_secret"),
                json.getString("api_key"), json.getString("api_secret"), Uri.parse(json.getString("endpoint"))
            )
        }
    }

    /** The car wash server's credentials of this user. */
    data class KleenAccount(
        override val apiKey: String,
        override val apiSecret: String,
        override val tokenKey: String,
        override val tokenSecret: String,
        override val endpoint: Uri
    ) : KleenClient.Account, Parcelable {
        /**
         * A new client is built from these same credentials on each read.
         */
        internal val client: KleenClient get() = KleenClient(this)

        /**
         * The order differs from PetrolAccount's, with the API pair first; createFromParcel below
         * matches this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(apiKey)
            dest.writeString(apiSecret)
            dest.writeString(tokenKey)
            dest.writeString(tokenSecret)
            dest.writeString(endpoint.toString())
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<KleenAccount> {
            override fun createFromParcel(source: Parcel) = KleenAccount(
                source.readString()!!, source.readString()!!, source.readString()!!,
                source.readString()!!, Uri.parse(source.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<KleenAccount>(size)

            /**
             * Same required keys as PetrolAccount.from but in a different constructor order, so
             * the reads here must stay aligned with the parameters.
             */
            internal fun from(json: JSONObject) = KleenAccount(
                json.getString("api_key"), json.getString("api_secret"), json.getString("token_key"),
                json.getString("token_secret"), Uri.parse(json.getString("endpoint"))
            )
        }
    }

    /**
     * Joins the present names with one space, so a first name alone gives just that name. It gives
     * null when both names are null.
     */
    val fullName: String?
        get() = listOfNotNull(firstName, lastName).joinToString(" ").ifEmpty { null }

    /**
     * Matched by raw value, not by enum name: "email" gives EMAIL, while an unknown or null raw
     * value gives null.
     */
    val loginType: LoginType? get() = LoginType.values().firstOrNull { it.raw == loginType_ }

    /**
     * Parses the stored JSON on every read; null only when no account was stored.
     */
    val petrolAccount: PetrolAccount? get() = petrolAccount_?.let { PetrolAccount.from(JSONObject(it)) }

    val kleenAccount: KleenAccount? get() = kleenAccount_?.let { KleenAccount.from(JSONObject(it)) }

    val birthday: DateTime? get() = birthday_?.let { DateTime(it) }

    /** When the user joined; the epoch when the server does not say. */
    val dateJoined: DateTime get() = DateTime.forInstant(_dateJoined ?: 0L, UTC)

    /** Maps "mvmc.user" resources. */
    class Mapper : com.selvara.rest3.Mapper {
        @Throws(FieldValues.ConversionError::class)
        override fun map(resource: Resource, factory: MapperFactory): Entity {
            val values = resource.fields()
            // The entity is named after the class, and each putField name must equal a Realm field
            // name, private underscore ones included, for its value to reach that field.
            // login_type is the only required string, email_verified defaults to false, and the
            // accounts are stored as their JSON text.
            return Entity.Builder(MVMCUser::class.java.simpleName)
                .putKey("identifier", resource.identifier())
                .putField("firstName", values.getAsOptionalString("first_name"))
                .putField("lastName", values.getAsOptionalString("last_name"))
                .putField("email", values.getAsOptionalString("email"))
                .putField("emailHasBeenVerified", values.getAsBoolean("email_verified", false))
                .putField("phoneNumber", values.getAsOptionalString("phone_number"))
                .putField("address", values.getAsOptionalString("address"))
                .putField("homeCountryCode", values.getAsOptionalString("home_country"))
                .putField("nationalityCountryCode", values.getAsOptionalString("nationality"))
                .putField("birthday_", values.getAsOptionalString("birthday"))
                .putField("loginType_", values.getAsRequiredString("login_type"))
                .putField("petrolAccount_", values.getAsOptionalJSONObject("petrol_account")?.toString())
                .putField("kleenAccount_", values.getAsOptionalJSONObject("kleen_account")?.toString())
                .putField("_dateJoined", values.getAsTimestampMilliseconds("date_joined"))
                .build()
        }
    }

    companion object {
        /**
         * Time zone for dateJoined, so the stored milliseconds read the same on every device.
         */
        private val UTC = TimeZone.getTimeZone("UTC")
    }
}
