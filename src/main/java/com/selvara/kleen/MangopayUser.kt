/*
 * Models the user record of model accounts.mangopay_user, parsed from a serialized JSON object and
 * passed between Android components as a Parcelable. from reads pk and the fields object, and
 * hands the whole raw object to CardRegistration.from. writeToParcel and CREATOR must keep the
 * same order: long, int flag, two strings, then the parcelable.
 */
package com.selvara.kleen

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

class MangopayUser private constructor(
	val identifier: Long,
	val hasPaymentCard: Boolean,
	val cardAlias: String?,
	val cardType: String?,
	val cardRegistration: CardRegistration?
) : Parcelable {
	companion object {
		@JvmField val CREATOR = object : Parcelable.Creator<MangopayUser> {
			// Reads in the order writeToParcel writes; any non-zero int becomes true.
			override fun createFromParcel(parcel: Parcel?) = MangopayUser(
				parcel!!.readLong(),
				parcel.readInt() != 0,
				parcel.readString(),
				parcel.readString(),
				parcel.readParcelable<CardRegistration>(CardRegistration::class.java.classLoader)
			)
			override fun newArray(size: Int): Array<MangopayUser?> = Array(size) { _ -> null }
		}

		internal fun from(raw: JSONObject): MangopayUser {
			val fields = raw.getJSONObject("fields")
			val pk: Long = raw.getLong("pk")
			val model = raw.getString("model")
			// assert runs only when JVM assertions are enabled; otherwise another model parses
			// without complaint.
			assert(model == "accounts.mangopay_user")

			// Receives raw rather than fields, so the registration is looked up on the outer
			// object.
			val registration = CardRegistration.from(raw)
			val has_card: Boolean = fields.getBoolean("has_valid_mangopay_card")
			val card_alias: String? = fields.nullableString("card_alias")
			val card_type: String? = fields.nullableString("card_type")

			return MangopayUser(
				pk,
				has_card,
				card_alias,
				card_type,
				registration
			)
		}
	}

	override fun describeContents() = 0

	/**
	 * With a null dest, nothing is written.
	 */
	override fun writeToParcel(dest: Parcel?, flags: Int) {
		dest?.writeLong(identifier)
		// Encodes the Boolean as 1 or 0 for createFromParcel to read back.
		dest?.writeInt(when(hasPaymentCard) { true -> 1 ; false -> 0 })
		dest?.writeString(cardAlias)
		dest?.writeString(cardType)
		dest?.writeParcelable(cardRegistration, flags)
	}
}
