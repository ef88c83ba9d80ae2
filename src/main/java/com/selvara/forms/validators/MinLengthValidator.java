/*
 * Limit validator on a string's length: the length is the number checked, and a value that isn't
 * text gives null.
 */
package com.selvara.forms.validators;

import com.selvara.forms.forms.DefaultValidationExceptionCode;

/**
 * Checks the length of a string value against the limit.
 */
public class MinLengthValidator extends BaseLimitValidator {
    public MinLengthValidator(int limit) {
        super(DefaultValidationExceptionCode.VALUE_IS_TOO_SHORT, "length %2$s is shorter than %1$s", limit);
    }

    @Override
    protected Number cleanInput(Object input) {
        return input instanceof CharSequence ? ((CharSequence) input).length() : null;
    }

    @Override
    protected boolean isValid(Number value, Number limit) {
        // Inclusive: with limit 3, length 3 passes and length 2 fails.
        return value.intValue() >= limit.intValue();
    }
}
