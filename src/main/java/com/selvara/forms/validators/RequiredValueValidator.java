/*
 * Rejects null and zero-length text with VALUE_IS_REQUIRED.
 */
package com.selvara.forms.validators;

import com.selvara.forms.forms.DefaultValidationExceptionCode;
import com.selvara.forms.forms.ValidationException;

/**
 * Fails on a missing value: null, or an empty string.
 */
public class RequiredValueValidator implements Validator {
    @Override
    public void validate(Object input) throws ValidationException {
        // Only the length is checked, so " " passes, and values of other types always pass when
        // they are not null.
        if (input == null || (input instanceof CharSequence && ((CharSequence) input).length() == 0)) {
            throw new ValidationException(DefaultValidationExceptionCode.VALUE_IS_REQUIRED.getCode(), "value is required");
        }
    }
}
