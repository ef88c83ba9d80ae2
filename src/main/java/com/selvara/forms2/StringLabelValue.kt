/*
 * Form value holding a string plus a separate display label, with no JSON form.
 */
package com.selvara.forms2

import org.json.JSONObject

internal data class StringLabelValue(private val value: String, override val label: String) : Value {
    override val string: String? get() = value
    override val jsonObject: JSONObject? get() = null
}
