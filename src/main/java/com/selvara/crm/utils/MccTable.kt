/*
 * Looks up a mobile country code and mobile network code pair in a fixed table and returns the
 * matching entry with its ISO country code, or null for a pair not in the table. The table is
 * built once, on the first find call, and is keyed by the private Key data class. Its generated
 * equals and hashCode make two keys with the same strings match. Every entry listed maps to FR,
 * under the 308 and 208 country codes.
 */
package com.selvara.crm.utils

class MccTable {

    data class Entry(
        val mcc: String,
        val mnc: String,
        val isoCountryCode: String
    )

    companion object {
        /**
         * Matching is exact string equality, so a network code of "1" does not find the "01"
         * entry.
         */
        fun find(
            mcc: String,
            mnc: String
        ): Entry? = entries[Key(mcc, mnc)]

        /**
         * Kotlin's lazy defaults to synchronized mode, so the table is filled once even if find is
         * first called from several threads at the same time.
         */
        private val entries: Map<Key, Entry> by lazy {
            val results = mutableMapOf<Key, Entry>()

            // A repeated key would silently replace the earlier entry, so each pair appears only
            // once in the list.
            results[Key("308", "01")] = Entry(mcc = "308", mnc = "01", isoCountryCode = "FR") // Orange
            results[Key("308", "02")] = Entry(mcc = "308", mnc = "02", isoCountryCode = "FR") // Orange
            results[Key("308", "04")] = Entry(mcc = "308", mnc = "04", isoCountryCode = "FR") // SFR
            results[Key("308", "05")] = Entry(mcc = "308", mnc = "05", isoCountryCode = "FR") // Globalstar
            results[Key("308", "06")] = Entry(mcc = "308", mnc = "06", isoCountryCode = "FR") // Ofnis
            results[Key("308", "10")] = Entry(mcc = "308", mnc = "10", isoCountryCode = "FR") // SFR
            results[Key("308", "20")] = Entry(mcc = "308", mnc = "20", isoCountryCode = "FR") // Globalstar
            results[Key("208", "01")] = Entry(mcc = "208", mnc = "01", isoCountryCode = "FR") // Orange
            results[Key("208", "02")] = Entry(mcc = "208", mnc = "02", isoCountryCode = "FR") // Orange
            results[Key("208", "03")] = Entry(mcc = "208", mnc = "03", isoCountryCode = "FR") // Globalstar
            results[Key("208", "10")] = Entry(mcc = "208", mnc = "10", isoCountryCode = "FR") // SFR
            results[Key("208", "11")] = Entry(mcc = "208", mnc = "11", isoCountryCode = "FR") // SFR
            results[Key("208", "13")] = Entry(mcc = "208", mnc = "13", isoCountryCode = "FR") // Globalstar
            results[Key("208", "14")] = Entry(mcc = "208", mnc = "14", isoCountryCode = "FR")
            results[Key("208", "15")] = Entry(mcc = "208", mnc = "15", isoCountryCode = "FR") // Free
            results[Key("208", "16")] = Entry(mcc = "208", mnc = "16", isoCountryCode = "FR") // Free
            results[Key("208", "20")] = Entry(mcc = "208", mnc = "20", isoCountryCode = "FR") // Bouygues
            results[Key("208", "21")] = Entry(mcc = "208", mnc = "21", isoCountryCode = "FR")
            results[Key("208", "23")] = Entry(mcc = "208", mnc = "23", isoCountryCode = "FR")
            results[Key("208", "25")] = Entry(mcc = "208", mnc = "25", isoCountryCode = "FR") // Ofnis
            results[Key("208", "26")] = Entry(mcc = "208", mnc = "26", isoCountryCode = "FR")
            results[Key("208", "27")] = Entry(mcc = "208", mnc = "27", isoCountryCode = "FR")
            results[Key("208", "28")] = Entry(mcc = "208", mnc = "28", isoCountryCode = "FR")
            results[Key("208", "88")] = Entry(mcc = "208", mnc = "88", isoCountryCode = "FR") // Bouygues
            results[Key("208", "90")] = Entry(mcc = "208", mnc = "90", isoCountryCode = "FR") // Mobilkom
            results[Key("208", "91")] = Entry(mcc = "208", mnc = "91", isoCountryCode = "FR") // Virgin
            results[Key("208", "92")] = Entry(mcc = "208", mnc = "92", isoCountryCode = "FR") // Orange

            results
        }
    }

    /**
     * Keeps the two codes together as one map key; it is private so callers reach the table only
     * through find.
     */
    private data class Key(
        val mcc: String,
        val mnc: String
    )
}
