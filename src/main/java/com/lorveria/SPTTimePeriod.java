package com.lorveria;

import java.util.Calendar;
import java.util.Locale;

/**
 * Holds the start and end instants as Calendars. A millis value of 0 means that bound is unset.
 */
class SPTTimePeriod {

    private Calendar mStart = null;
    private Calendar mEnd = null;

    private SPTTimePeriod(long start, long end) {

        // The locale sets the calendar's week rules. The time zone is still the device default, so
        // the hour checks use local time.
        Locale curLocale = new Locale("fr", "FR");

        if(start != 0) {
            mStart = Calendar.getInstance(curLocale);
            mStart.setTimeInMillis(start);
        }

        if(end != 0) {
            mEnd = Calendar.getInstance(curLocale);
            mEnd.setTimeInMillis(end);
        }

        // If only one bound was set, both fields point to the same Calendar, giving a zero
        // duration. If both were 0, both fields stay null.
        if(mStart == null) {
            mStart = mEnd;
        }

        if(mEnd == null) {
            mEnd = mStart;
        }
    }

    //used to instantiate the class
    public static SPTTimePeriod newFrom(long start, long end) {
        SPTTimePeriod ret = new SPTTimePeriod(start, end);

        //Invalid value, if start or end is still null
        return ((ret.mStart == null || ret.mEnd == null) ? null : ret);
    }

    //private method to know if duration surpass a week
    private boolean isMoreThanAWeek() {
        // 7*24*60*60*1000 = 604,800,000 ms, which is within int range.
        long threeDaysMillis = 7 * 24 * 60 * 60 * 1000;
        return (duration() > threeDaysMillis);
    }

    // to compare if two days occurs oin the same day
    public boolean happensOnSameDay() {
        if(mStart != null && mEnd != null) {
            // Compares calendar fields, so 23:59 and 00:01 on the next day count as different
            // days.
            boolean sameDay = (mStart.get(Calendar.DATE) == mEnd.get(Calendar.DATE));
            boolean sameMonth = (mStart.get(Calendar.MONTH) == mEnd.get(Calendar.MONTH));
            boolean sameYear = (mStart.get(Calendar.YEAR) == mEnd.get(Calendar.YEAR));

            return (sameDay && sameMonth && sameYear);
        }
        return false;
    }

    //used to obtain duration of the TimePeriod
    public long duration() {
        // The result is negative when end precedes start.
        return ((mStart != null && mEnd != null) ? (mEnd.getTimeInMillis() - mStart.getTimeInMillis()) : 0);
    }

    /*
     * Private method which resolve callstack for inHourRangeMethods
     * The problem was to manage the following enters => [23H -> 4H]
     * In this case, the range is not [4H-23H], but [23H-24H] U [O-4H]
     * [4H] included only at minute 0
     */
    private boolean hourMinuteInHourRange(Integer hour, Integer minute, Integer startHour, Integer endHour) {

        // Hours are clamped into 0..24 before comparing.
        startHour = (startHour > 24 ? 24 : startHour);
        endHour = (endHour > 24 ? 24 : endHour);

        startHour = (startHour < 0 ? 0 : startHour);
        endHour = (endHour < 0 ? 0 : endHour);

        // The end hour is included only at minute 0. For example, a range of 8..18 accepts 18:00
        // but not 18:01. For 23..4, 23:30 and 04:00 match but 04:01 does not.
        if (startHour <= endHour) {
            return startHour <= hour
                    && (hour < endHour || (hour == endHour && minute == 0));
        } else {
            return hourMinuteInHourRange(hour, minute, startHour, 24)
                    || hourMinuteInHourRange(hour, minute, 0, endHour);
        }
    }

    //if the date respect constraints upper
    private boolean dateInHourRange(Calendar date, Integer startH, Integer endH) {
        if(date != null) {
            Integer hour = date.get(Calendar.HOUR_OF_DAY);
            Integer min = date.get(Calendar.MINUTE);
            //Distribute methods
            return hourMinuteInHourRange(hour, min, startH, endH);
        }
        return false;
    }


    //if start and end Date respect constraints upper
    public boolean startsAndEndsInHourRange(Integer startH, Integer endH) {
        // Both instants must fall in the same hour range. A null instant gives false.
        return (dateInHourRange(mStart, startH, endH)
                && dateInHourRange(mEnd, startH, endH));
    }


    //if start and end Date respect constraints more complex
    public boolean inComplexHourRange(Integer startSH, Integer startEH, Integer stopSH, Integer stopEH) {
        // The start instant must be in startSH..startEH and the end instant in stopSH..stopEH.
        return (dateInHourRange(mStart, startSH, startEH)
                && dateInHourRange(mEnd, stopSH, stopEH));
    }

    /*
     * used to see if visit time period occurs in a certain day
     */
    public boolean inWeekDayRange(Integer startWeekdayRange, Integer endWeekdayRange) {

        // Calendar weekdays run from SUNDAY = 1 to SATURDAY = 7, and the range bounds are clamped
        // into that span.
        Integer startWeekDay = (mStart != null ? mStart.get(Calendar.DAY_OF_WEEK) : Calendar.SUNDAY);
        Integer endWeekDay = (mEnd != null ? mEnd.get(Calendar.DAY_OF_WEEK) : Calendar.SUNDAY);

        startWeekdayRange = (startWeekdayRange > Calendar.SATURDAY ? Calendar.SATURDAY : startWeekdayRange);
        endWeekdayRange = (endWeekdayRange > Calendar.SATURDAY ? Calendar.SATURDAY : endWeekdayRange);

        startWeekdayRange = (startWeekdayRange < Calendar.SUNDAY ? Calendar.SUNDAY : startWeekdayRange);
        endWeekdayRange = (endWeekdayRange < Calendar.SUNDAY ? Calendar.SUNDAY : endWeekdayRange);

        //Test day of range
        boolean inRangeOfDay = false;
        if (startWeekdayRange <= endWeekdayRange) {
            if(startWeekDay <= endWeekDay) {
                inRangeOfDay = !(startWeekdayRange > endWeekDay || startWeekDay > endWeekdayRange);
            } else {
                // The period wraps the week. For example, Friday(6) to Monday(2) covers 6..7 and
                // 1..2, so it misses a range only if the range lies entirely after the end day and
                // before the start day.
                inRangeOfDay = !(startWeekdayRange > endWeekDay && startWeekDay > endWeekdayRange);
            }
        } else {
            // A wrapped range such as 6..2 is checked as 6..7 or 1..2.
            inRangeOfDay = (inWeekDayRange(startWeekdayRange, Calendar.SATURDAY)
                    || inWeekDayRange(Calendar.SUNDAY, endWeekdayRange));
        }

        //If duration > a week, return true
        if (inRangeOfDay == false && isMoreThanAWeek() != true) {
            return false;
        } else {
            return true;
        }
    }
}
