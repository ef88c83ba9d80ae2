/*
 * Base for numeric fields. toJava accepts numbers and locale-formatted strings and passes the
 * result to a subclass's cleanedNumber, which gives the final number type. Optional minimum and
 * maximum bounds are checked by validators afterwards. String parsing uses a DecimalFormat for the
 * field's locale, which is US by default.
 */
package com.selvara.forms.fields;

import com.selvara.forms.forms.DefaultValidationExceptionCode;
import com.selvara.forms.forms.ValidationException;
import com.selvara.forms.validators.MaxValueValidator;
import com.selvara.forms.validators.MinValueValidator;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public abstract class NumberField extends Field {

    private Locale locale = Locale.US;

    public NumberField() {
        super();
    }

    public NumberField(boolean required, Object initialValue) {
        super(required, initialValue);
    }

    /**
     * A null bound adds no validator. The bounds are checked after conversion, on the number that
     * cleanedNumber returned.
     */
    public NumberField(boolean required, Object initialValue, Number minValue, Number maxValue) {
        super(required, initialValue);

        if (minValue != null) {
            addValidator(new MinValueValidator(minValue));
        }

        if (maxValue != null) {
            addValidator(new MaxValueValidator(maxValue));
        }

    }

    @Override
    public Object toJava(Object value) throws ValidationException {
        Object cleanedValue = super.toJava(value);

        if (cleanedValue == null) {
            return null;
        } else if (cleanedValue instanceof Number) {
            return cleanedNumber((Number) cleanedValue);
        } else if (cleanedValue instanceof String) {
            try {
                // The cast holds for locales whose NumberFormat is a DecimalFormat. Under the US
                // locale "1,234.5" parses to 1234.5. DecimalFormat.parse(String) stops at the
                // first character it cannot use, so "12abc" gives 12, while text with no leading
                // number throws ParseException.
                DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(locale);
                return cleanedNumber(decimalFormat.parse((String) cleanedValue));
            } catch (ParseException e) {
                throw new ValidationException(DefaultValidationExceptionCode.UNABLE_TO_PARSE_NUMBER.getCode(), "unable to parse number: " + cleanedValue + ": " + e.getLocalizedMessage());
            } catch (NumberFormatException e) {
                throw new ValidationException(DefaultValidationExceptionCode.UNABLE_TO_PARSE_NUMBER.getCode(), "unable to parse number: " + cleanedValue + ": " + e.getLocalizedMessage());
            }
        } else {
            // Booleans, dates and any other non-number, non-string type are rejected here.
            throw new ValidationException(DefaultValidationExceptionCode.UNABLE_TO_CONVERT_TYPE.getCode(), "unable to convert type: " + cleanedValue);
        }
    }

    public abstract Number cleanedNumber(Number number);

    public abstract Number cleanedNumber(String string) throws NumberFormatException;

    /**
     * Changes how later string inputs are parsed: with Locale.GERMANY, "1.234,5" parses to 1234.5.
     */
    public final void setLocale(Locale locale) {
        this.locale = locale;
    }

}
