/*
 * Wraps a possibly null value; as a data class, it compares by value.
 */
package com.selvara.crm.utils

data class Optional<out T>(val value: T?)
