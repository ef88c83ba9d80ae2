/*
 * Holds a card registration read from the fields object of a JSON record and makes it Parcelable
 * so it can pass between Android components. from returns null when any required field is missing,
 * and CREATOR reads the values back in the same order that writeToParcel writes them.
 */
package com.selvara.kleen

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

class CardRegistration(
    val registrationId: String,
    val accessKey: String,
    val preregistrationData: String,
    val registrationUri: Uri
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel, since a parcel has no
     * field names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(registrationId)
            writeString(accessKey)
            writeString(preregistrationData)
            writeParcelable(registrationUri, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<CardRegistration> = object : Parcelable.Creator<CardRegistration> {
            override fun createFromParcel(parcel: Parcel): CardRegistration {
                return with(parcel) {
                    CardRegistration(
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        readParcelable(CardRegistration::class.java.classLoader)!!
                    )
                }
            }

            override fun newArray(size: Int): Array<CardRegistration?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * getJSONObject throws JSONException when raw has no fields object, so only missing inner
         * keys give a null result.
         */
        fun from(raw: JSONObject): CardRegistration? {
            val fields = raw.getJSONObject("fields")
            raw.getString("model") == "accounts.mangopay_user"

            // Passing null as the fallback makes a missing key yield null, which ends from with
            // null.
            val registrationId = fields.optString("card_registration_id", null) ?: return null
            val accessKey = fields.optString("access_key", null) ?: return null
            val preregistrationData = fields.optString("preregistration_data", null) ?: return null
            return CardRegistration(
                registrationId,
                accessKey,
                preregistrationData,
                Uri.parse(fields.optString("card_registration_url", null) ?: return null)
            )
        }
    }
}
