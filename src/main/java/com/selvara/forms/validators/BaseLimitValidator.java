package com.selvara.forms.validators;

import com.selvara.forms.forms.DefaultValidationExceptionCode;
import com.selvara.forms.forms.ValidationException;

import java.util.Locale;

/**
 * Base class that performs a "limit" check, for sizes (length) or limits (numeric values).
 */
public abstract class BaseLimitValidator implements  Validator {

    /**
     * int to compare
     */
    private Number limit;

    /*
     * local caching
     */
    private DefaultValidationExceptionCode code = null;
    /**
     * Receives the limit as the first argument and the checked value as the second.
     */
    private String errorMessageFormat = null;

    /**
     * Constructor
     * @param code            the {@link com.selvara.forms.forms.DefaultValidationExceptionCode}
     * @param errorMessageFormat the error represented by the {@link java.lang.String}
     * @param limit           the limit value
     */
    public BaseLimitValidator(DefaultValidationExceptionCode code, String errorMessageFormat, Number limit) {
        this.code = code;
        this.errorMessageFormat = errorMessageFormat;
        this.limit = limit;
    }

    /**
     * Check the given value against the defined limit
     * @param input input value to check
     * @throws ValidationException if value is not valid
     */
    @Override
    public void validate(Object input) throws ValidationException {
        // A null result means the input could not be read as a number; it fails the same way as an
        // out-of-limit value.
        Number value = cleanInput(input);
        if (value == null || !isValid(value, limit)) {
            // English locale keeps decimals with a dot, e.g. a limit of 2.5 prints as "2.5" on
            // every device; a null value prints as "null".
            String message = String.format(Locale.ENGLISH, this.errorMessageFormat, this.limit, value);
            throw new ValidationException(this.code.getCode(), message);
        }
    }

    /**
     * @param input the input object
     * @return an object decasted into a number (returns null if input cannot be parsed properly)
     */
    protected abstract Number cleanInput(Object input);

    /**
     * @param value the value to check
     * @param limit the limit that the value should have
     * @return true if the value is valid
     */
    protected abstract boolean isValid(Number value, Number limit);
}
