/*
 * Turns a raw Value into a cleaned Value, or throws ValidationError.
 */
package com.selvara.forms2

interface Field {
    @Throws(ValidationError::class)
    fun clean(input: Value): Value
}
