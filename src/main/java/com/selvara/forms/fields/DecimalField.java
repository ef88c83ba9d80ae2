/*
 * A number field whose values are BigDecimal. Both cleanedNumber overloads go through a string to
 * BigDecimal, toJava limits the whole-part digits, and getContentValue writes the value without an
 * exponent.
 */
package com.selvara.forms.fields;

import com.selvara.forms.ContentValue;
import com.selvara.forms.forms.DefaultValidationExceptionCode;
import com.selvara.forms.forms.ValidationException;

import java.math.BigDecimal;

/**
 * A decimal number, kept as given. Its whole part may have at most maxDigits - decimalPlaces
 * digits (maxDigits 0: no limit); a bigger one is too big.
 */
public class DecimalField extends NumberField {
    private final int maxDigits;
    private final int decimalPlaces;

    public DecimalField(boolean required, Object initialValue, Number minValue, Number maxValue, int maxDigits, int decimalPlaces) {
        super(required, initialValue, minValue, maxValue);
        this.maxDigits = maxDigits;
        this.decimalPlaces = decimalPlaces;
    }

    @Override
    public Object toJava(Object value) throws ValidationException {
        BigDecimal decimal = (BigDecimal) super.toJava(value);
        // precision minus scale counts the whole-part digits. With maxDigits 5 and decimalPlaces 2
        // the limit is 3: 123.45 (precision 5, scale 2) passes, 1234.5 (5, 1) gives 4 and fails,
        // and 0.05 (1, 2) gives -1. Fractional digits are not counted here.
        if (decimal != null && maxDigits > 0 && decimal.precision() - decimal.scale() > maxDigits - decimalPlaces) {
            throw new ValidationException(DefaultValidationExceptionCode.VALUE_IS_TOO_BIG.getCode(), "value " + decimal + " has more than " + maxDigits + " digits");
        }
        return decimal;
    }

    @Override
    public Number cleanedNumber(Number number) {
        // Going through toString keeps a Double's printed form, e.g. 0.1 stays 0.1 instead of its
        // binary expansion.
        return cleanedNumber(number.toString());
    }

    @Override
    public Number cleanedNumber(String string) throws NumberFormatException {
        return new BigDecimal(string);
    }

    @Override
    public ContentValue getContentValue(Object cleanValue) {
        // toPlainString writes 1E+3 as 1000.
        return cleanValue == null ? ContentValue.Null : new ContentValue(((BigDecimal) cleanValue).toPlainString());
    }
}
