/*
 * Holds a promo code with a decimal amount, a currency and an optional expiration, built from a
 * JSON record's "fields" object. It is parcelled as four strings in a fixed order, which
 * createFromParcel reads back in that order.
 */
package com.selvara.kleen

import android.os.Parcel
import android.os.Parcelable
import hirondelle.date4j.DateTime
import java.math.BigDecimal
import java.util.Currency
import org.json.JSONObject

class PromoCode private constructor(
    val code: String,
    val amount: BigDecimal,
    val currency: Currency,
    val expirationDate: DateTime?
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(code)
    parcel.writeString(amount.toString())
    parcel.writeString(currency.currencyCode)
    // A null expiration is written as a null string, which parseDateTime turns back into null.
    parcel.writeString(expirationDate?.rawDateString)
  }

  override fun describeContents() = 0

  companion object CREATOR : Parcelable.Creator<PromoCode> {


    override fun createFromParcel(parcel: Parcel): PromoCode? =
      with(parcel) {
        val code = requireNotNull(readString())
        // Building from the string keeps the scale, so "10.50" comes back as 10.50 rather than
        // 10.5.
        val amount = BigDecimal(readString())
        // Currency.getInstance throws IllegalArgumentException when the code is not a known
        // currency code.
        val currency = Currency.getInstance(readString())
        val expirationDate = parseDateTime(readString())
        PromoCode(code, amount, currency, expirationDate)
      }

    /**
     * Both a null and an empty string give no date.
     */
    private fun parseDateTime(s: String?): DateTime? = s?.let {
      if (it == "") null else DateTime(it)
    }

    override fun newArray(size: Int): Array<out PromoCode?> = arrayOfNulls(size)

    internal fun from(jso: JSONObject): PromoCode {
      val model = jso.optString("model") == "kleen.promocode"
      val fields = jso.getJSONObject("fields")
      val code = fields.getString("code")
      val amountRaw = fields.getString("price")
      val amount = BigDecimal(amountRaw)
      val currency = Currency.getInstance(fields.getString("currency_code"))
      val dateRaw = fields.opt("expiration_date")
      // opt returns null for an absent key and JSONObject.NULL for a JSON null, and either one
      // means there is no expiration.
      val expirationDate: DateTime? = if (dateRaw == null || dateRaw == JSONObject.NULL) {
        null
      } else {
        // endOfDay moves the date to the last moment of that day, so a code expiring on a date
        // stays valid for all of it.
        DateTime(fields.optString("expiration_date")).endOfDay
      }
      return PromoCode(code, amount, currency, expirationDate)
    }

  }

}
