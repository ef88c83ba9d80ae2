/*
 * Signals a successful purchase-history query that returned no records.
 */
package com.selvara.petrol.inapp

class QueryPurchaseHistoryNoDataException : Exception()
