package com.selvara.forms.forms;

/**
 * List of strings representing the possible validation exceptions
 *
 */
public enum DefaultValidationExceptionCode {

    /**
     * Unknown exception
     */
    UNKNOWN("unknown validation error"),

    /**
     * Generic code for <code>ValidationException</code> that responds to several validation exceptions.
     */
    CUMULATED_EXCEPTIONS("cumulated exceptions"),

    /**
     * Is thrown when the value to convert it not defined.
     */
    VALUE_IS_REQUIRED("value is required"),

    /**
     * Is thrown when the value does not exceed the minimum value set for the field
     */
    VALUE_IS_TOO_SHORT("value is too short"),

    /**
     * Is thrown when the value exceeds the maximum value set for the field
     */
    VALUE_IS_TOO_LONG("value is too long"),

    /**
     * Is thrown when the value cannot be converted into the internal type of a field
     */
    UNABLE_TO_CONVERT_TYPE("unable to convert type"),

    /**
     * Is thrown when the value is not a number while it is expected
     */
    UNABLE_TO_PARSE_NUMBER("unable to parse number"),

    /**
     * Is thrown when the value is not a supported boolean value
     */
    UNABLE_TO_PARSE_BOOLEAN("unable to parse boolean"),

    /**
     * Is thrown when the value is not a date while it is expected
     */
    UNABLE_TO_PARSE_DATE("unable to parse date"),
    /**
     * Is thrown when the value is not a date-time while it is expected.
     */
    UNABLE_TO_PARSE_DATE_TIME("unable to parse datetime"),

    /**
     * Is thrown when the value is not an expected number (too large)
     */
    VALUE_IS_TOO_BIG("value is too big"),

    /**
     * Is thrown when the value is not an expected number (too small)
     */
    VALUE_IS_TOO_SMALL("value is too small"),

    /**
     * Is thrown when the value is not valid
     */
    VALUE_IS_INVALID("value is not valid"),;

    /**
     * Text stored in ValidationException.getCode(); Form recognises cumulated exceptions by
     * comparing this text, so each constant's text must stay distinct.
     */
    private String code;

    DefaultValidationExceptionCode(String code) {
        this.code = code;
    }

    /**
     * Returns the text passed in the constructor, e.g. "value is required" for VALUE_IS_REQUIRED.
     */
    public String getCode() {
        return code;
    }
}
