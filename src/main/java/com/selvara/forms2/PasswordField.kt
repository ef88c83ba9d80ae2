/*
 * Text field that runs each validator in order after TextField cleaning. The validators see the
 * raw input string, not the cleaned value, and any ValidationError they throw propagates out of
 * clean.
 */
package com.selvara.forms2

class PasswordField(required: Boolean = true, private val validators: List<Validator<String?>> = emptyList()): TextField(required)
{
    @Throws(ValidationError::class)
    override fun clean(input: Value): Value {
        val cleaned = super.clean(input)
        validators.forEach{ validator ->
            validator.validate(input.string)
        }
        return cleaned
    }

    companion object {
        /**
         * Shared preset: optional, with a minimum length of 8 and a lowercase letter, an uppercase
         * letter and a digit each required.
         */
        val strong = PasswordField(
                required = false,
                validators = listOf(
                        Validator.minLength(8),
                        Validator.hasLowerCaseLetter,
                        Validator.hasUpperCaseLetter,
                        Validator.containsDigit
                )
        )
    }

    /**
     * Declared as the error that Form.clean may throw.
     */
    class Mismatch: ValidationError(R.string.form_invalid_password_mismatch)
}
