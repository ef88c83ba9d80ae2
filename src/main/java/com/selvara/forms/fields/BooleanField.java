/*
 * Field that turns booleans, numbers and a fixed set of words into a Boolean and can store the
 * cleaned value into ContentValues. toJava runs the base conversion first and then picks a branch
 * by runtime type. Input it cannot map raises ValidationException, whose code tells an unknown
 * word apart from an unsupported type.
 */
package com.selvara.forms.fields;

import android.content.ContentValues;

import com.selvara.forms.ContentValue;
import com.selvara.forms.forms.DefaultValidationExceptionCode;
import com.selvara.forms.forms.ValidationException;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class BooleanField extends Field {

    /**
     * Matched after English lower-casing, so "YES", "Yes" and "yes" all give true. The two lists
     * share no entry.
     */
    private static final List<String> YES_STRING_VALUES = Arrays.asList("yes", "y", "true", "t", "1", "oui");
    private static final List<String> NO_STRING_VALUES = Arrays.asList("no", "n", "false", "f", "0", "non", "none", "null");

    public BooleanField() {
        super();
    }

    public BooleanField(boolean required, Object initialValue) {
        super(required, initialValue);
    }

    @Override
    public ContentValue getContentValue(Object value) {
        return new ContentValue((Boolean) value);
    }

    public static BooleanField optionalBooleanField() {
        return new BooleanField();
    }

    public static BooleanField requiredBooleanField() {
        return new BooleanField(true, null);
    }

    @Override
    public Object toJava(Object value) throws ValidationException {

        Object cleanedValue = super.toJava(value);

        if (cleanedValue == null) {

            return null;

        } else if (cleanedValue instanceof Boolean) {

            return cleanedValue;

        } else if (cleanedValue instanceof Number) {

            // Any non-zero integer part is true, and intValue truncates first, so 0.5 becomes 0
            // and gives false while 2 gives true.
            return (((Number) cleanedValue).intValue() != 0);

        } else if (cleanedValue instanceof String) {

            String lowercaseStringValue = ((String) cleanedValue).toLowerCase(Locale.ENGLISH);

            if (YES_STRING_VALUES.contains(lowercaseStringValue)) {

                return true;

            } else if (NO_STRING_VALUES.contains(lowercaseStringValue)) {

                return false;

            } else {

                throw new ValidationException(DefaultValidationExceptionCode.UNABLE_TO_PARSE_BOOLEAN.getCode(), "unable to parse boolean: " + cleanedValue);

            }

        } else {

            throw new ValidationException(DefaultValidationExceptionCode.UNABLE_TO_CONVERT_TYPE.getCode(), "unable to convert type: " + cleanedValue);

        }

    }

    public void setCleanContentValue(ContentValues contentValues, String key, Object value) throws ValidationException {
        // getCleanValue runs toJava, the required check and any validators in that order, so a bad
        // string throws here before anything is written to contentValues.
        Boolean cleanBooleanValue = (Boolean) this.getCleanValue(value);

        if (cleanBooleanValue == null) {
            contentValues.putNull(key);
        } else {
            contentValues.put(key, cleanBooleanValue);
        }
    }
}
