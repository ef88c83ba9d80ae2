/*
 * Adds an email pattern check on top of TextField cleaning. Empty text skips the check, and text
 * that fails it raises InvalidEmailAddress.
 */
package com.selvara.forms2

import android.util.Patterns

class EmailField(required: Boolean = true)
    :TextField(required)
{
    @Throws(ValidationError::class)
    override fun clean(input: Value): Value {
        val cleaned =  super.clean(input)
        if (cleaned.string.toString().isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(cleaned.string.toString()).matches())
            throw InvalidEmailAddress()
        return cleaned
    }

    class InvalidEmailAddress: ValidationError(R.string.form_invalid_email)
}
