/*
 * Wraps a date4j DateTime as a form Value: string gives year-month-day, and the label uses the
 * default locale's date format.
 */
package com.selvara.forms2

import hirondelle.date4j.DateTime

import java.text.DateFormat
import java.util.Date
import java.util.TimeZone

import org.json.JSONObject

class DateValue (val date: DateTime): Value {
    companion object {
        private val utc = TimeZone.getTimeZone("UTC")
    }

    override val string: String? get() = date.format("YYYY-MM-DD")
    /**
     * Both the milliseconds and the formatter use UTC, so the displayed day never shifts with the
     * device time zone.
     */
    override val label: String get() = DateFormat.getDateInstance().apply { timeZone = utc }.format(Date(date.getMilliseconds(utc)))
    override val jsonObject: JSONObject? get() = null
}
