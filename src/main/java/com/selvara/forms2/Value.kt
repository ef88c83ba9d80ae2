/*
 * Read-only view of a form value, with factories that choose the concrete holder.
 */
package com.selvara.forms2

import hirondelle.date4j.DateTime
import org.json.JSONObject

interface Value {
    val string: String?
    val label: String?
    val jsonObject: JSONObject?

    companion object {
        // A null string maps to the shared NullValue instance, not to a StringValue holding null.
        fun of(value: String?): Value = when (value) {
            null -> NullValue.instance
            else -> StringValue(value)
        }

        fun of(value: String, label: String): Value = StringLabelValue(value, label)

        fun ofDate(value: DateTime): Value = DateValue(value)

        val Null: Value = NullValue.instance
    }
}
