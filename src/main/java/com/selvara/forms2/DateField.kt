package com.selvara.forms2

import android.text.TextUtils

import hirondelle.date4j.DateTime

class DateField(val required: Boolean = true) : Field {
    @Throws(ValidationError::class)
    override fun clean(input: Value): Value {
        // The required check looks at the string form before the type check, so it covers
        // DateValue inputs too.
        val raw = input.string
        if (required && TextUtils.isEmpty(raw))
            throw MissingRequiredValue()

        if (input is DateValue)
            return input
        else {
            // An optional field left empty cleans to Value.Null, not a DateValue.
            if (TextUtils.isEmpty(raw))
                return Value.Null
            // DateTime parses lazily, so text that is no full date is caught here, not when formatted.
            if (!DateTime.isParseable(raw) || !DateTime(raw).hasYearMonthDay())
                throw ValidationError(R.string.forms_unexpected_value)
            val date = DateTime(raw)
            return DateValue(date)
        }
    }

}
