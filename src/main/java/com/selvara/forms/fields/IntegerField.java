/*
 * A number field whose values are Integer.
 */
package com.selvara.forms.fields;

import com.selvara.forms.ContentValue;

/**
 * A whole number; a decimal input is truncated.
 */
public class IntegerField extends NumberField {
    public IntegerField(boolean required, Object initialValue, Number minValue, Number maxValue) {
        super(required, initialValue, minValue, maxValue);
    }

    @Override
    public Number cleanedNumber(Number number) {
        // intValue drops the fraction toward zero: 3.9 gives 3, and -3.9 gives -3.
        return number.intValue();
    }

    @Override
    public Number cleanedNumber(String string) throws NumberFormatException {
        // A string is parsed strictly, so "3.5" throws NumberFormatException instead of being
        // truncated.
        return Integer.parseInt(string);
    }

    @Override
    public ContentValue getContentValue(Object cleanValue) {
        return cleanValue == null ? ContentValue.Null : new ContentValue((Integer) cleanValue);
    }
}
