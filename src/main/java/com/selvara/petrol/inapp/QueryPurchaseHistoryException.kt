/*
 * Carries a failed purchase-history query's response code and debug message.
 */
package com.selvara.petrol.inapp

class QueryPurchaseHistoryException(val responseCode : Int, val debugMessage: String) : Exception()
