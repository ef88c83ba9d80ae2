/*
 * Field that turns strings, epoch-millisecond numbers or Date objects into a java.util.Date and
 * stores it in ContentValues as "yyyy-MM-dd" text. Strings are parsed either with the single
 * pattern given at construction or with a static fallback list. The first format that parses wins,
 * and if none does a ValidationException is raised. Formatting for storage uses a per-thread
 * formatter, while parsing locks each DateFormat it uses, because SimpleDateFormat keeps mutable
 * state inside the instance.
 */
package com.selvara.forms.fields;

import com.selvara.forms.ContentValue;
import com.selvara.forms.forms.DefaultValidationExceptionCode;
import com.selvara.forms.forms.ValidationException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateField extends Field {

    /**
     * One formatter per thread, so getContentValue can format without locking. No zone is set, so
     * it uses the device default zone.
     */
    private static final ThreadLocal<DateFormat> contentValueDateFormatter = new ThreadLocal<DateFormat>() {
        @Override
        protected  DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }
    };

    /**
     * Shared by all instances and threads, and each entry is locked while it parses. It holds one
     * pattern, parsed in the device default zone.
     */
    private static final List<DateFormat> DATE_FORMATS = new ArrayList<DateFormat>();

    static {
        DATE_FORMATS.add(new SimpleDateFormat("yyyy-MM-dd", Locale.US));
    }

    /**
     * Null means strings are parsed with the DATE_FORMATS fallback list.
     */
    private DateFormat dateFormat = null;

    public DateField() {
        super();
    }

    public DateField(boolean required, Object initialValue) {
        super(required, initialValue);
    }

    /**
     * A custom pattern is parsed in the device default zone; a null or empty pattern keeps the fallback list.
     */
    public DateField(boolean required, Object initialValue, String dateFormat) {
        super(required, initialValue);
        if (dateFormat != null && dateFormat.length() > 0) {
            DateFormat currentDateFormat = new SimpleDateFormat(dateFormat, Locale.US);
            currentDateFormat.setTimeZone(TimeZone.getDefault());
            this.dateFormat = currentDateFormat;
        }
    }

    /**
     * The given formatter is used as passed, with its own zone and leniency. Passing null keeps
     * the fallback list.
     */
    public DateField(boolean required, Object initialValue, DateFormat dateFormat) {
        super(required, initialValue);
        this.dateFormat = dateFormat;
    }

    public static DateField optionalDateField() {
        return new DateField();
    }

    public static DateField requiredDateField() {
        return new DateField(true, null);
    }

    @Override
    public ContentValue getContentValue(Object value) {
        if (value == null) {
            return ContentValue.Null;
        }

        // Expects the clean value from toJava, which is a Date here. Any other type fails this
        // cast.
        Date date = (Date) value;
        DateFormat formatter = contentValueDateFormatter.get();
        // The time of day is dropped, keeping only year, month and day as seen in the device zone.
        String string = formatter.format(date);
        return new ContentValue(string);
    }

    @Override
    public Object toJava(Object value) throws ValidationException {
        Object cleanedValue = super.toJava(value);

        if (cleanedValue == null) {

            return null;

        } else {

            boolean found = false;

            if (cleanedValue instanceof Date) {

                found = true;

            } else if (cleanedValue instanceof String) {

                // Wrapping the custom formatter in a one-element list lets one loop serve both
                // cases. A custom pattern never falls back to the default list.
                for (DateFormat currentDateFormat : this.dateFormat != null ? Arrays.asList(this.dateFormat) : DATE_FORMATS) {
                    try {
                        // Locked because a SimpleDateFormat keeps parse state in the instance, and
                        // the DATE_FORMATS entries are shared across threads.
                        synchronized (currentDateFormat) {
                            cleanedValue = currentDateFormat.parse((String) cleanedValue);
                        }
                        found = true;
                        break;
                    } catch (ParseException e) {
                    }
                }

                if (!found) {
                    throw new ValidationException(DefaultValidationExceptionCode.UNABLE_TO_PARSE_DATE.getCode(), "unable to parse date: " + cleanedValue);
                }

            } else if (cleanedValue instanceof Long) {

                // Long, Integer and Double are all read as milliseconds since the epoch. Integer
                // 1000 gives one second after the epoch, and a Double such as 1500.9 is truncated
                // to 1500.
                cleanedValue = new Date((Long) cleanedValue);
                found = true;

            } else if (cleanedValue instanceof Integer) {

                cleanedValue = new Date(Long.valueOf((Integer) cleanedValue));
                found = true;

            } else if (cleanedValue instanceof Double) {

                cleanedValue = new Date(((Double) cleanedValue).longValue());
                found = true;

            }

            // Found is false here only for types outside the branches, such as Float or Calendar.
            // A string that fails to parse has already thrown with the parse code.
            if (!found) {
                throw new ValidationException(DefaultValidationExceptionCode.UNABLE_TO_CONVERT_TYPE.getCode(), "unable to convert type: " + cleanedValue);
            }

        }

        return cleanedValue;

    }

}
