/*
 * Models weekly opening slots parsed from a JSON array whose objects carry day, start_time and
 * end_time strings, and answers which slot applies at a given moment. Decoding turns each entry
 * into a Slot of two TimeComponents on the same Day and sorts the list; any malformed entry, or an
 * empty array, yields null rather than a partial result. TimeComponents and Slot order by day
 * (Monday first, as declared), then hour, then minute, and both find methods rely on that
 * ordering. Day converts date4j weekday numbers and takes localized names from the context held by
 * Rest3.
 */
package com.selvara.mvmc.models.autowash

import com.selvara.mvmc.R
import com.selvara.rest3.Rest3
import hirondelle.date4j.DateTime
import org.json.JSONArray
import java.util.Locale

/**
 * decode is the only code here that calls the private constructor, and it passes the list already
 * sorted.
 */
class AvailabilityHours private constructor(val slots: List<Slot>) {
    enum class Day {
        MONDAY,
        TUESDAY,
        WEDNESDAY,
        THURSDAY,
        FRIDAY,
        SATURDAY,
        SUNDAY;

        val localizedString: String get() {
            val context = Rest3.getContext()
            return when(this) {
                MONDAY -> context.getString(R.string.mvmc_monday)
                TUESDAY -> context.getString(R.string.mvmc_tuesday)
                WEDNESDAY -> context.getString(R.string.mvmc_wednesday)
                THURSDAY -> context.getString(R.string.mvmc_thursday)
                FRIDAY -> context.getString(R.string.mvmc_friday)
                SATURDAY -> context.getString(R.string.mvmc_saturday)
                SUNDAY -> context.getString(R.string.mvmc_sunday)
            }
        }

        companion object {
            fun forInstant(instant: DateTime): Day {
                // date4j numbers weekdays from 1 for Sunday to 7 for Saturday, so this mapping is
                // shifted by one against the enum order; any other value throws.
                return when(instant.weekDay) {
                    1 -> SUNDAY
                    2 -> MONDAY
                    3 -> TUESDAY
                    4 -> WEDNESDAY
                    5 -> THURSDAY
                    6 -> FRIDAY
                    7 -> SATURDAY
                    else -> throw IllegalArgumentException("weekday should be in [1-7]")
                }
            }

            fun decode(raw: String): Day? {
                // Matching ignores case under the root locale, so the device locale cannot change
                // it; an unknown name gives null, which makes the whole decode fail.
                return when(raw.lowercase(Locale.ROOT)) {
                    "saturday" -> SATURDAY
                    "friday" -> FRIDAY
                    "monday" -> MONDAY
                    "tuesday" -> TUESDAY
                    "sunday" -> SUNDAY
                    "wednesday" -> WEDNESDAY
                    "thursday" -> THURSDAY
                    else -> null
                }
            }
        }
    }

    data class TimeComponents(
        val day: Day,
        val hour: Int,
        val minute: Int = 0
    ): Comparable<TimeComponents> {
        /**
         * Days compare by declaration order, so any Sunday time is later than every Monday time
         * and comparisons never wrap across the end of the week.
         */
        override fun compareTo(other: TimeComponents): Int {
            return if (day == other.day) {
                if (hour == other.hour) {
                    minute.compareTo(other.minute)
                } else hour.compareTo(other.hour)
            } else day.compareTo(other.day)
        }

        val formatted: String get() {
            // Both parts are padded to two digits, e.g. hour 9 and minute 5 give "09h05".
            return "%02dh%02d".format(hour, minute)
        }
    }

    data class Slot(
        val startTime: TimeComponents,
        val endTime: TimeComponents
    ): Comparable<Slot> {
        override fun compareTo(other: Slot): Int {
            return if (startTime == other.startTime) {
                endTime.compareTo(other.endTime)
            } else startTime.compareTo(other.startTime)
        }
    }

    init {
        // Slots are expected to be non-empty; decode never builds an empty instance
        slots.isEmpty()
    }

    // Slot containing the instant, otherwise the slot following the last one already ended,
    // wrapping around to the first slot
    fun find(instant: DateTime): Slot {
        val day = Day.forInstant(instant)
        val time = TimeComponents(day, instant.hour.toInt(), instant.minute.toInt())
        // Bounds are inclusive at both ends. With slots Mon 08:00-12:00 and Mon 14:00-18:00: Mon
        // 13:00 is in neither, the last ended slot is 08-12, so 14-18 is returned; Sun 20:00 finds
        // 14-18 ended last with nothing after it, so it wraps to 08-12; Mon 07:00 finds nothing
        // ended and also falls back to the first slot.
        return slots.filter { slot -> slot.startTime <= time && slot.endTime >= time}
            .sorted().firstOrNull() ?:
            slots.filter { slot -> slot.endTime < time }
                .sorted().lastOrNull()?.let { slot -> slots
                    .filter { it > slot }
                    .sorted()
                    .firstOrNull() ?: slots.first() }
            ?: slots.first()
    }

    fun find(day: Day): List<Slot> {
        // Only the start day is checked; decode gives both ends the same day.
        return slots.filter { slot -> slot.startTime.day == day }
            .sorted()
    }

    companion object {
        fun decode(jsa: JSONArray): AvailabilityHours? {
            val jsos = (0 until jsa.length()).map { jsa.getJSONObject(it) }
            val slots = mutableListOf<Slot>()
            for (jso in jsos) {
                // getString throws JSONException when a key is missing, and that exception is not
                // caught here.
                val day = Day.decode(jso.getString("day")) ?: return null
                val startParts = jso.getString("start_time").split(":")
                val endParts = jso.getString("end_time").split(":")
                // At least hour and minute parts are required; extra parts such as seconds are
                // ignored, so "08:30:00" reads as 8:30, and values are not range-checked.
                if (endParts.size < 2) return null
                if (startParts.size < 2) return null
                val sh = startParts[0].toIntOrNull() ?: return null
                val sm = startParts[1].toIntOrNull() ?: return null
                val eh = endParts[0].toIntOrNull() ?: return null
                val em = endParts[1].toIntOrNull() ?: return null

                val slot = Slot(
                    startTime = TimeComponents(day, sh, sm),
                    endTime = TimeComponents(day, eh, em)
                )
                slots.add(slot)
            }
            val sorted = slots.sorted()
            // An empty array gives null.
            if (sorted.isEmpty()) return null
            return AvailabilityHours(sorted)
        }

        fun decode(raw: String): AvailabilityHours? {
            // The JSONArray constructor throws JSONException on malformed text instead of
            // returning null.
            return decode(JSONArray(raw))
        }
    }
}
