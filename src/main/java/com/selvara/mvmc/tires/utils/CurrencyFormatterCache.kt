/*
 * Keeps one currency NumberFormat per currency code, created on first request with the device's
 * default locale and reused on later calls.
 */
package com.selvara.mvmc.tires.utils

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class CurrencyFormatterCache {

    private val priceFormatters = mutableMapOf<String, NumberFormat>()

    fun get(currencyCode: String): NumberFormat = priceFormatters.getOrPut(currencyCode) {
        val formatter = NumberFormat.getCurrencyInstance(Locale.getDefault())
        // An unknown currency code makes Currency.getInstance throw here, so nothing is stored for
        // that code.
        formatter.currency = Currency.getInstance(currencyCode)
        formatter
    }
}
