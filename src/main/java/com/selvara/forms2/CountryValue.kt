package com.selvara.forms2

import java.util.Locale

import org.json.JSONObject

data class CountryValue private constructor(val locale: Locale): Value {
    companion object {
        /**
         * A null code gives Value.`null` instead of a CountryValue. A code such as "fr" becomes
         * the region of a Locale with an empty language.
         */
        fun of(iso31661theta2: String?) = if (iso31661theta2 == null) Value.`null` else CountryValue(Locale("", iso31661theta2))
    }
    /**
     * Locale stores the region in upper case, so "fr" comes back as "FR".
     */
    override fun getString() = locale.country
    /**
     * The country name in the device's default locale.
     */
    override fun getLabel() = this.locale.displayCountry
    override fun getJsonObject(): JSONObject? = null
}
