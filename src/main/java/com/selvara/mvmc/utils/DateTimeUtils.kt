/*
 * Converts a date4j DateTime to a java.util.Date, read in UTC unless another zone is given.
 */
package com.selvara.mvmc.utils

import hirondelle.date4j.DateTime
import java.util.Date
import java.util.TimeZone

fun DateTime.asDate(timeZone: TimeZone = TimeZone.getTimeZone("UTC")) = Date(getMilliseconds(timeZone))
