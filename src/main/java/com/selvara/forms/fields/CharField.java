/*
 * Field that converts strings, numbers, booleans, java.util.Date and date4j DateTime values into a
 * String, and can check its length through validators added at construction. Strings pass through
 * unchanged. Numbers are formatted with the device locale and dates with the default DateFormat,
 * so the same input can give different text on different devices.
 */
package com.selvara.forms.fields;

import com.selvara.forms.ContentValue;
import com.selvara.forms.forms.DefaultValidationExceptionCode;
import com.selvara.forms.forms.ValidationException;
import com.selvara.forms.validators.MaxLengthValidator;
import com.selvara.forms.validators.MinLengthValidator;

import hirondelle.date4j.DateTime;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CharField extends Field {

    public CharField() {
        super();
    }

    public CharField(boolean required, Object initialValue) {
        super(required, initialValue);
    }

    /**
     * A null bound adds no validator, so CharField(true, null, null, 10) checks only the maximum
     * length. The validators run in getCleanValue after toJava, on the converted string.
     */
    public CharField(boolean required, Object initialValue, Integer minLength, Integer maxLength) {
        super(required, initialValue);

        if (minLength != null) {
            addValidator(new MinLengthValidator(minLength));
        }

        if (maxLength != null) {
            addValidator(new MaxLengthValidator(maxLength));
        }
    }

    public static CharField optionalCharField() {
        return new CharField();
    }

    public static CharField requiredCharField() {
        return new CharField(true, null);
    }

    @Override
    public ContentValue getContentValue(Object value) {
        return new ContentValue((String) value);
    }

    @Override
    public Object toJava(Object value) throws ValidationException {
        Object cleanedValue = super.toJava(value);

        if (cleanedValue == null) {
            return null;
        } else if (cleanedValue instanceof String) {
            return cleanedValue;
        } else if (cleanedValue instanceof Number) {
            // Uses the device default locale's grouping and decimal rules, so 1234.5 becomes
            // "1,234.5" under a US locale.
            return NumberFormat.getInstance(Locale.getDefault()).format(cleanedValue);
        } else if (cleanedValue instanceof Boolean) {
            return String.valueOf(cleanedValue);
        } else if (cleanedValue instanceof Date) {
            return DateFormat.getDateTimeInstance().format(cleanedValue);
        } else if (cleanedValue instanceof DateTime) {
            DateTime dateTime = (DateTime) cleanedValue;

            // Convert to UTC.
            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            // The DateTime carries no zone of its own, so its fields are read as UTC wall-clock
            // time to get an instant. The default DateFormat then renders that instant in the
            // device default zone.
            long milliseconds = dateTime.getMilliseconds(timeZone);
            Date date = new Date(milliseconds);

            return DateFormat.getDateTimeInstance().format(date);
        } else {
            // Any other type, such as a List, is rejected with the unsupported-type code.
            throw new ValidationException(DefaultValidationExceptionCode.UNABLE_TO_CONVERT_TYPE.getCode(), "unable to convert type: " + cleanedValue);
        }

    }

}
