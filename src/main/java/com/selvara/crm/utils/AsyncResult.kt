/*
 * Carries either a computed value or the exception that prevented it.
 */
package com.selvara.crm.utils

sealed class AsyncResult<X> {
    class Success<X>(val value: X): AsyncResult<X>()
    class Error<X>(val exception: Exception): AsyncResult<X>()
}
