/*
 * Field that converts strings, epoch numbers, Date and date4j DateTime values into a DateTime in
 * UTC, and stores it as "yyyy-MM-dd HH:mm:ss.SSS" UTC text. Each input is first read as wall-clock
 * time in the source zone, which defaults to UTC and can be set per instance, and is then shifted
 * from that zone to UTC. Strings are tried against one custom pattern or an ordered list of
 * default patterns. The default parsers are built and cached per thread and per zone, so no
 * default parser is used by two threads. getContentValue expects the UTC DateTime that toJava
 * returns.
 */
package com.selvara.forms.fields;

import com.selvara.forms.ContentValue;
import com.selvara.forms.forms.DefaultValidationExceptionCode;
import com.selvara.forms.forms.ValidationException;

import hirondelle.date4j.DateTime;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DateTimeField extends Field {

    /**
     * Per-thread formatter fixed to UTC, so the stored text does not depend on the device zone.
     */
    private static final ThreadLocal<DateFormat> contentValueDateFormatter = new ThreadLocal<DateFormat>() {
        @Override
        protected  DateFormat initialValue() {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            return dateFormat;
        }
    };

    /**
     * Order matters: the first pattern that parses wins, and DateFormat.parse(String) may stop
     * before the end of the text, so a longer pattern comes before the one matching its prefix.
     */
    private static final String[] DEFAULT_DATE_TIME_FORMATS = {
            "yyyy-MM-dd HH:mm:ss.SSSZ",
            "yyyy-MM-dd HH:mm:ss.SSS",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mmZ",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSS",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ssZZZ",
            "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
            "yyyy-MM-dd'T'HH:mm:ss"
    };

    /**
     * Parsers per source zone, shared by every instance and built once per zone and thread, since
     * SimpleDateFormat is not thread-safe.
     */
    private static final ThreadLocal<Map<TimeZone, List<DateFormat>>> DATE_TIME_FORMATS = new ThreadLocal<Map<TimeZone, List<DateFormat>>>() {
        @Override
        protected Map<TimeZone, List<DateFormat>> initialValue() {
            return new HashMap<TimeZone, List<DateFormat>>();
        }
    };

    /**
     * When set, only this formatter parses strings, and its own zone decides how the text is read.
     * sourceTimeZone still sets the zone of the DateTime built from the parsed instant.
     */
    private DateFormat dateFormat = null;
    private TimeZone sourceTimeZone = TimeZone.getTimeZone("UTC");

    public DateTimeField() {
        super();
    }

    public DateTimeField(boolean required, Object initialValue) {
        super(required, initialValue);
    }

    /**
     * With a pattern, the zone goes onto that formatter and sourceTimeZone stays UTC, so the
     * parsed instant comes out directly as UTC. Without one, the zone becomes sourceTimeZone for
     * the default parsers and for numbers. An unknown zone ID gives GMT, as TimeZone.getTimeZone
     * does.
     */
    public DateTimeField(boolean required, Object initialValue, String dateFormat, String sourceTimeZone) {
        super(required, initialValue);
        if (dateFormat != null && dateFormat.length() > 0) {
            DateFormat currentDateFormat = new SimpleDateFormat(dateFormat, Locale.US);
            currentDateFormat.setTimeZone(TimeZone.getTimeZone(sourceTimeZone));
            this.dateFormat = currentDateFormat;
        } else {
            this.sourceTimeZone = TimeZone.getTimeZone(sourceTimeZone);
        }
    }

    /**
     * The formatter keeps its own zone, and sourceTimeZone stays UTC, so parsed text ends up as
     * the UTC wall-clock time of the parsed instant.
     */
    public DateTimeField(boolean required, Object initialValue, DateFormat dateFormat) {
        super(required, initialValue);
        this.dateFormat = dateFormat;
    }

    public DateTimeField(boolean required, Object initialValue, TimeZone sourceTimeZone) {
        super(required, initialValue);
        this.sourceTimeZone = sourceTimeZone;
    }

    public static DateTimeField optionalDateTimeField() {
        return new DateTimeField();
    }

    public static DateTimeField requiredDateTimeField() {
        return new DateTimeField(true, null);
    }

    @Override
    public ContentValue getContentValue(Object value) {
        if (value == null) {
            return ContentValue.Null;
        }

        // Reads the DateTime's fields as UTC, matching toJava, which always ends in UTC. A clean
        // value at 10:30:00 is stored with the same wall-clock time, 10:30:00.000.
        DateTime dateTime = (DateTime) value;

        // Convert to UTC.
        TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
        long milliseconds = dateTime.getMilliseconds(utcTimeZone);
        Date date = new Date(milliseconds);

        DateFormat formatter = contentValueDateFormatter.get();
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

            if (cleanedValue instanceof DateTime) {

                // A DateTime input is taken as wall-clock time in sourceTimeZone and still goes
                // through the shift to UTC below. Passing toJava's own output back in leaves it
                // unchanged only when sourceTimeZone is UTC.
                found = true;

            } else if (cleanedValue instanceof String) {

                // SimpleDateFormat reads every digit of a fraction as milliseconds, so a six-digit
                // fraction (microseconds) is cut to its first three digits.
                String text = ((String) cleanedValue).replaceFirst("(:\\d{2}\\.\\d{3})\\d{3}(?!\\d)", "$1");
                // The custom formatter is tried alone; otherwise the default patterns are tried in
                // declared order. The first pattern that parses ends the loop.
                for (DateFormat currentDateFormat : this.dateFormat != null ? Arrays.asList(this.dateFormat) : getFormatsForTimeZone(sourceTimeZone)) {
                    try {
                        // parse yields an instant, and forInstant expresses it as wall-clock time
                        // in sourceTimeZone. The shift to UTC after the branches then turns it
                        // into UTC wall-clock time.
                        cleanedValue = DateTime.forInstant(currentDateFormat.parse(text).getTime(), sourceTimeZone);
                        found = true;
                        break;
                    } catch (ParseException e) {
                    }
                }

                if (!found) {
                    throw new ValidationException(DefaultValidationExceptionCode.UNABLE_TO_PARSE_DATE_TIME.getCode(), "unable to parse datetime: " + cleanedValue);
                }

            } else if (cleanedValue instanceof Long) {

                // Long and Double are milliseconds since the epoch, but Integer is taken as
                // seconds. Integer 60 gives 60000 ms, one minute after the epoch, while Long 60
                // gives 60 ms.
                cleanedValue = DateTime.forInstant((Long) cleanedValue, sourceTimeZone);
                found = true;

            } else if (cleanedValue instanceof Integer) {

                // The multiplication is done in long, so the largest int of seconds, about 2.1e9,
                // becomes about 2.1e12 ms without overflow.
                long milliseconds = Long.valueOf((Integer) cleanedValue) * 1000L;

                cleanedValue = DateTime.forInstant(milliseconds, sourceTimeZone);
                found = true;

            } else if (cleanedValue instanceof Double) {

                cleanedValue = DateTime.forInstant(((Double) cleanedValue).longValue(), sourceTimeZone);
                found = true;

            } else if (cleanedValue instanceof Date) {

                cleanedValue = DateTime.forInstant(((Date) cleanedValue).getTime(), sourceTimeZone);
                found = true;

            }

            // Found is false here only for types outside the branches, such as Float. A string
            // that fails to parse has already thrown with the datetime parse code.
            if (!found) {
                throw new ValidationException(DefaultValidationExceptionCode.UNABLE_TO_CONVERT_TYPE.getCode(), "unable to convert type: " + cleanedValue);
            }

            // Convert to UTC.
            cleanedValue = ((DateTime) cleanedValue).changeTimeZone(sourceTimeZone, TimeZone.getTimeZone("UTC"));
        }

        // A null input returns null before the zone shift. Every other path returns UTC wall-clock
        // time, so 09:00 read in a zone two hours ahead of UTC comes back as 07:00.
        return cleanedValue;
    }

    /**
     * Builds and caches the default parsers for a zone on its first use in this thread.
     */
    private List<DateFormat> getFormatsForTimeZone(TimeZone timeZone) {
        // The map belongs to the calling thread through the ThreadLocal, so its lists are only
        // ever used by that thread and need no lock.
        List<DateFormat> dateFormats = DATE_TIME_FORMATS.get().get(timeZone);

        if (dateFormats == null) {
            dateFormats = new ArrayList<DateFormat>();

            // Built in the declared order of DEFAULT_DATE_TIME_FORMATS, which the parse loop
            // relies on.
            for (String dateTimeFormat : DEFAULT_DATE_TIME_FORMATS) {
                DateFormat dateFormat = new SimpleDateFormat(dateTimeFormat, Locale.US);
                dateFormat.setTimeZone(timeZone);
                dateFormats.add(dateFormat);
            }

            DATE_TIME_FORMATS.get().put(timeZone, dateFormats);
        }

        return dateFormats;
    }

    public final TimeZone getSourceTimeZone() {
        return sourceTimeZone;
    }

    /**
     * Changes later toJava calls in two ways: how strings without a custom pattern and numbers are
     * read, and the zone shifted from to reach UTC.
     */
    public final void setSourceTimeZone(TimeZone sourceTimeZone) {
        this.sourceTimeZone = sourceTimeZone;
    }

}
