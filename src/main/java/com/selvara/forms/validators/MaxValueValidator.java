/*
 * Limit validator on numeric values; a non-number gives null.
 */
package com.selvara.forms.validators;

import com.selvara.forms.forms.DefaultValidationExceptionCode;

import java.math.BigDecimal;

/**
 * Checks a numeric value against the limit (both compared as decimals).
 */
public class MaxValueValidator extends BaseLimitValidator {
    public MaxValueValidator(Number limit) {
        super(DefaultValidationExceptionCode.VALUE_IS_TOO_BIG, "value %2$s is bigger than %1$s", limit);
    }

    @Override
    protected Number cleanInput(Object input) {
        return input instanceof Number ? (Number) input : null;
    }

    @Override
    protected boolean isValid(Number value, Number limit) {
        // Going through strings compares mixed types exactly: Integer 10 against Double 9.5 fails,
        // while 2.0 against 2.00 counts as equal and passes. A NaN or infinite Double makes
        // BigDecimal throw NumberFormatException.
        return new BigDecimal(value.toString()).compareTo(new BigDecimal(limit.toString())) <= 0;
    }
}
