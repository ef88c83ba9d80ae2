/*
 * Single-check validators that return normally on success and throw on failure, with shared
 * instances for the non-empty and character-class checks and factories for length limits. Callers
 * run several by calling validate in turn, and the first failure ends the run.
 */
package com.selvara.forms2

import android.text.TextUtils

interface Validator<T> {
    fun validate(value: T)

    companion object {
        val nonEmpty = object : Validator<String?> {
            override fun validate(value: String?) {
                // TextUtils.isEmpty treats both null and the empty string as missing.
                if (TextUtils.isEmpty(value)) throw MissingRequiredValue()
            }
        }

        fun minLength(minLength: Int) = object : Validator<String?> {
            override fun validate(value: String?) {
                // A null value counts as length 0, so minLength(3) throws TooShort(3, 0) on null
                // and TooShort(3, 2) on "ab".
                val length = value?.length ?: 0
                if (length >= minLength) return
                throw LengthError.TooShort(minLength, length)
            }
        }

        fun maxLength(maxLength: Int) = object : Validator<String?> {
            override fun validate(value: String?) {
                val length = value?.length ?: 0
                // The limit is inclusive: maxLength(5) accepts five characters and rejects six
                // with TooBig(5, 6).
                if (length <= maxLength) return
                throw LengthError.TooBig(maxLength, length)
            }
        }

        val hasUpperCaseLetter = object : Validator<String?> {
            override fun validate(value: String?) {
                // Any single uppercase character anywhere passes; null is treated as an empty
                // string and fails.
                val upperCaseChars = value?.filter { it.isUpperCase() } ?: ""
                if (upperCaseChars.isNotEmpty()) return
                throw ValidationError(R.string.form_invalid_no_upper_case)
            }
        }

        val hasLowerCaseLetter = object : Validator<String?> {
            override fun validate(value: String?) {
                val lowerCaseChars = value?.filter { it.isLowerCase() } ?: ""
                if (lowerCaseChars.isNotEmpty()) return
                throw ValidationError(R.string.form_invalid_no_lower_case)
            }
        }

        val containsDigit = object : Validator<String?> {
            override fun validate(value: String?) {
                val digit = value?.filter { it.isDigit() } ?: ""
                if (digit.isNotEmpty()) return
                throw ValidationError(R.string.form_invalid_no_digit)
            }
        }
    }
}
