/*
 * Value standing for absence: it has no string or JSON. Its label is read through Form.context, so
 * Form.init must run first. Equality holds only for the single shared instance.
 */
package com.selvara.forms2

import org.json.JSONObject

/**
 * Singleton reached through Value.Null.
 */
class NullValue private constructor(): Value {
    companion object {
        internal val instance: NullValue = NullValue()
    }

    override val string: String?
            get() = null

    override val label: String?
            get() = Form.context.getString(R.string.form_none)

    override fun equals(other: Any?) = other is NullValue && other === instance

    override fun hashCode() = 0x1234

    override val jsonObject: JSONObject?
        get() = null
}
