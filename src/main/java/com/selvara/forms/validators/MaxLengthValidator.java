/*
 * Limit validator on a string's length: the length is the number checked, and a value that isn't
 * text gives null.
 */
package com.selvara.forms.validators;

import com.selvara.forms.forms.DefaultValidationExceptionCode;

/**
 * Checks the length of a string value against the limit.
 */
public class MaxLengthValidator extends BaseLimitValidator {
    public MaxLengthValidator(int limit) {
        super(DefaultValidationExceptionCode.VALUE_IS_TOO_LONG, "length %2$s is longer than %1$s", limit);
    }

    @Override
    protected Number cleanInput(Object input) {
        return input instanceof CharSequence ? ((CharSequence) input).length() : null;
    }

    @Override
    protected boolean isValid(Number value, Number limit) {
        // Inclusive: with limit 5, length 5 passes and length 6 fails.
        return value.intValue() <= limit.intValue();
    }
}
