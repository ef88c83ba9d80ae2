package com.selvara.forms2

/**
 * A required field rejects Value.Null. An optional field accepts null only if choices contains
 * Value.Null.
 */
class ChoiceField (private val required: Boolean = true, private val choices: Set<Value>): Field {
    @Throws(ValidationError::class)
    override fun clean(input: Value): Value {
        if (required && input == Value.Null)
            throw MissingRequiredValue()
        if (!choices.contains(input))
            throw ValidationError(R.string.forms_unexpected_value)
        return input
    }
}
