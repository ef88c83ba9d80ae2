/*
 * Validates text input, throwing when empty if required or when longer than maxLength, and returns
 * null input as an empty string.
 */
package com.selvara.forms2

open class TextField(val required: Boolean = true, val maxLength: Int? = null) : Field {

    override fun clean(input: Value): Value {
        if (required) Validator.nonEmpty.validate(input.string)
        if (maxLength != null) Validator.maxLength(maxLength).validate(input.string)
        return Value.of(input.string ?: "")
    }
}
