/*
 * Shares one fixed date pattern for the dates sent to the data stream. It uses the US locale so
 * that digits and field names don't change with the device language.
 */
package com.lorveria.helper;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The date format of the dates sent to the data stream, e.g. "2021-03-05 14:02:09 +0100". */
public class DateHelper {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);
}
