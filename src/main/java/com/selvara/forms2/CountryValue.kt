package com.selvara.forms2

import java.util.Locale

import org.json.JSONObject

data class CountryValue private constructor(val locale: Locale): Value {
    companion object {
        /**
         * A null code gives Value.Null instead of a CountryValue. A code such as "fr" becomes
         * the region of a Locale with an empty language.
         */
        fun of(iso31661theta2: String?) = if (iso31661theta2 == null) Value.Null else CountryValue(Locale("", iso31661theta2))
    }
    /**
     * Locale stores the region in upper case, so "fr" comes back as "FR".
     */
    override val string: String get() = locale.country
    /**
     * The country name in the device's default locale.
     */
    override val label: String get() = this.locale.displayCountry
    override val jsonObject: JSONObject? get() = null
}
