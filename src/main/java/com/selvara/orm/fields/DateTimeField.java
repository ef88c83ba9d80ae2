/*
 * Stores timestamps as "yyyy-MM-dd HH:mm:ss.SSS" text in UTC and reads them back as date4j
 * DateTime values, converting through epoch milliseconds. A per-thread formatter keeps any single
 * SimpleDateFormat from being shared between threads. The form-layer field is also built with UTC,
 * so both paths use the same zone.
 */
package com.selvara.orm.fields;

import android.database.Cursor;

import hirondelle.date4j.DateTime;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeField extends Field {
    public static final String DATETIMEFIELD_TYPE = "DateTimeField";

    public static DateFormat newFormat() {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd " + "HH:mm:ss.SSS", Locale.US);
        // Pinning UTC makes the stored text independent of the device's default zone, so the same
        // instant always yields the same string.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private final ThreadLocal<DateFormat> dateTimeInternalFormatter;

    public DateTimeField(Class<? extends Object> receiverClass, boolean primaryKey, boolean nullable, boolean canBeBlank, boolean hasDBIndex) {
        super(receiverClass, primaryKey, nullable, canBeBlank, hasDBIndex, false, new com.selvara.forms.fields.DateTimeField(!nullable && !canBeBlank, null, TimeZone.getTimeZone("UTC")));
        this.dateTimeInternalFormatter = new ThreadLocal<DateFormat>() {
            @Override
            protected final DateFormat initialValue() {
                return newFormat();
            }
        };
    }

    public DateTimeField(Class<? extends Object> receiverClass, boolean primaryKey, boolean nullable, boolean canBeBlank, boolean hasDBIndex, boolean isUnique) {
        super(receiverClass, primaryKey, nullable, canBeBlank, hasDBIndex, isUnique, new com.selvara.forms.fields.DateTimeField(!nullable && !canBeBlank, null, TimeZone.getTimeZone("UTC")));
        this.dateTimeInternalFormatter = new ThreadLocal<DateFormat>() {
            @Override
            protected final DateFormat initialValue() {
                return newFormat();
            }
        };
    }

    public Object toReceiver(Cursor c, int columnIndex) {
        if (c.isNull(columnIndex)) {
            return null;
        } else if (this.getReceiverClass() != DateTime.class) {
            throw new RuntimeException("Invalid DateTimeField receiver class");
        }
        try {
            Date date = dateTimeInternalFormatter.get().parse(c.getString(columnIndex));
            // The parsed Date is an absolute instant; it is rebuilt as a DateTime in UTC so that
            // its fields match the stored text.
            DateTime dateTime = DateTime.forInstant(date.getTime(), TimeZone.getTimeZone("UTC"));
            return dateTime;
        } catch (ParseException e) {
            throw new RuntimeException("Unable to parse db saved date time" , e);
        }
    }

    @Override
    public boolean equalsValues(Object first, Object second) {
        boolean result = first == second;
        if (!result && first != null && second != null) {
            // Here first must be a DateTime. A string is matched by formatting first into the
            // storage pattern and comparing text, so the match must be exact: a time written as
            // "12:00:00" without the three millisecond digits never equals "12:00:00.000".
            if (second instanceof String) {
                long t = ((DateTime) first).getMilliseconds(TimeZone.getTimeZone("UTC"));
                String s = dateTimeInternalFormatter.get().format(new Date(t));
                result = s.equals(second);
            } else if (second instanceof DateTime) {
                // Two DateTime values are equal when they give the same UTC millisecond count.
                result = ((DateTime) second).getMilliseconds(TimeZone.getTimeZone("UTC"))
                        == ((DateTime) first).getMilliseconds(TimeZone.getTimeZone("UTC"));
            } else{
                throw new RuntimeException("Invalid DateTimeField input type " + second.getClass().getName());
            }
        }
        return result;
    }

    @Override
    public boolean isRelation() {
        return false;
    }

    @Override
    public String getType() {
        return DATETIMEFIELD_TYPE;
    }
}
