/*
 * Raw card details, with the expiry as numeric month and year, passed to tokenize.
 */
package com.selvara.mvmc.service.mangopay

data class Card(val number: String, val ccv: String, val expiry: Expiry) {
    data class Expiry (val month: Int, val year: Int)
}
