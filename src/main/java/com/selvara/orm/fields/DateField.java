/*
 * Stores calendar dates as "yyyy-MM-dd" text and turns them back into java.util.Date or
 * java.sql.Date, depending on the receiver class. Parsing goes through a per-thread
 * SimpleDateFormat, because that class keeps mutable state and must not be shared between threads.
 * Comparison accepts either a Date or the stored text form, and matches on epoch milliseconds.
 */
package com.selvara.orm.fields;

import android.database.Cursor;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateField extends Field {

    public static final String DATEFIELD_TYPE = "DateField";

    /**
     * No time zone is set, so parsed dates fall at midnight in the JVM's default zone; changing
     * the zone would shift the millisecond values that equalsValues compares.
     */
    public static DateFormat  newFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    private final ThreadLocal<DateFormat> dateFormatter;

    public DateField(Class<? extends Object> receiverClass, boolean primaryKey, boolean nullable, boolean canBeBlank, Boolean hasDBIndex) {
        super(receiverClass, primaryKey, nullable, canBeBlank, hasDBIndex, false, new com.selvara.forms.fields.DateField(!nullable && !canBeBlank, null));
        this.dateFormatter = new ThreadLocal<DateFormat>() {
            @Override
            protected DateFormat initialValue() {
                return newFormat();
            }
        };

    }

    public DateField(Class<? extends Object> receiverClass, boolean primaryKey, boolean nullable, boolean canBeBlank, Boolean hasDBIndex, Boolean isUnique) {
        super(receiverClass, primaryKey, nullable, canBeBlank, hasDBIndex, isUnique, new com.selvara.forms.fields.DateField(!nullable && !canBeBlank, null));
        this.dateFormatter = new ThreadLocal<DateFormat>() {
            @Override
            protected DateFormat initialValue() {
                return newFormat();
            }
        };

    }


    @Override
    public Object toReceiver(Cursor c, int columnIndex) {
        // A SQL NULL returns null before any parsing, so nullable columns never reach the parser.
        if (c.isNull(columnIndex)) {
            return null;
        }
        Date date;
        String dateString = c.getString(columnIndex);
        try {
            date = dateFormatter.get().parse(dateString);
        } catch (ParseException e) {
            // A stored string that does not match the pattern aborts the read with an unchecked
            // exception rather than yielding null.
            throw new RuntimeException("Invalid date format " + dateString, e);
        }
        // Only an exact match on java.sql.Date switches the result type; any other receiver class
        // gets the plain java.util.Date.
        if (getReceiverClass() == java.sql.Date.class) {
            return new java.sql.Date(date.getTime());
        } else {
            return date;
        }
    }

    @Override
    public boolean equalsValues(Object first, Object second) {
        // When both are non-null, first must be a Date; second may be its text form, which is
        // parsed with the same pattern so that both sides land on the same midnight millisecond.
        boolean result = first == second;
        if (!result && first != null && second != null) {
            long ms;
            if (second instanceof String) {
                try {
                    ms = dateFormatter.get().parse((String) second).getTime();
                } catch (ParseException ex) {
                    throw new RuntimeException("Invalid date format " + second, ex);
                }

            } else if (second instanceof Date) {
                ms = ((Date) second).getTime();
            } else if (second instanceof java.sql.Date) {
                ms = ((java.sql.Date) second).getTime();
            } else {
                throw new RuntimeException("Invalid DateField input type " + second.getClass().getName());
            }
            result = ms == ((Date)first).getTime();
        }
        return result;
    }

    @Override
    public boolean isRelation() {
        return false;
    }

    @Override
    public String getType() {
        return DATEFIELD_TYPE;
    }
}
