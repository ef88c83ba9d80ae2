/*
 * Groups length errors; each passes its limit, not the actual length, to its message resource.
 */
package com.selvara.forms2

class LengthError {
    class TooShort(val minLength: Int, val actual: Int): ValidationError(R.string.form_invalid_too_short, minLength)
    class TooBig(val maxLength: Int, val actual: Int): ValidationError(R.string.form_invalid_too_big, maxLength)
}
