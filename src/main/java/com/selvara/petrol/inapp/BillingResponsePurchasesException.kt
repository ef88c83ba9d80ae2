/*
 * Carries a failed purchases query's response code and debug message.
 */
package com.selvara.petrol.inapp

class BillingResponsePurchasesException(val responseCode : Int, val debugMessage: String) : Exception()
