/*
 * Raised when a required field receives no value.
 */
package com.selvara.forms2

class MissingRequiredValue : ValidationError(R.string.form_invalid_empty)
