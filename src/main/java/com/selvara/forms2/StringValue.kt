/*
 * Form value holding one nullable string, used as both value and label, with no JSON form.
 */
package com.selvara.forms2

import org.json.JSONObject

internal data class StringValue(private val value: String?) : Value {
    override val string: String? get() = value
    override val label: String? get() = value
    override val jsonObject: JSONObject? get() = null
}
