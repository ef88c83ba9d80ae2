/*
 * Base class for form fields. It holds whether a value is required, an initial value and an
 * optional list of extra validators. getCleanValue is the entry point: it runs the subclass's
 * toJava conversion, then the required check, then every added validator on the converted value.
 * Subclasses override toJava to convert raw input and implement getContentValue to wrap a clean
 * value for storage.
 */
package com.selvara.forms.fields;

import android.util.Log;

import com.selvara.forms.ContentValue;
import com.selvara.forms.forms.ValidationException;
import com.selvara.forms.validators.RequiredValueValidator;
import com.selvara.forms.validators.Validator;

import java.util.ArrayList;
import java.util.List;

public abstract class Field {

    private boolean required = false;
    private Object initialValue = null;
    /**
     * Created lazily by addValidator. Null means no validators, which runValidators treats as
     * nothing to check.
     */
    private List<Validator> validators = null;

    public Field() {

    }

    public Field(boolean required) {

        this.required = required;

    }

    public Field(Object initialValue) {

        this.initialValue = initialValue;

    }

    public Field(boolean required, Object initialValue) {

        this.required = required;
        this.initialValue = initialValue;

    }

    public final void addValidator(Validator validator) {

        if (validators == null) {

            validators = new ArrayList<Validator>();

        }

        validators.add(validator);

    }

    /**
     * Validators see the converted value, so a length check on a CharField applies to the text
     * made from a number. A required field given null fails in validate before any validator runs.
     */
    public final Object getCleanValue(Object value) throws ValidationException {

        Object cleanedValue = toJava(value);

        validate(cleanedValue);

        runValidators(cleanedValue);

        return cleanedValue;

    }

    /**
     * Not final, so subclasses can add checks. When required is false nothing is checked here and
     * null passes.
     */
    public void validate(Object value) throws ValidationException {

        if (required) {

            new RequiredValueValidator().validate(value);

        }

    }

    private final void runValidators(Object value) throws ValidationException {

        if (validators != null) {

            // Every validator runs even after one fails, and all failures are thrown together in
            // one exception, so a caller sees every broken rule at once.
            List<ValidationException> validationExceptions = new ArrayList<ValidationException>();

            for (Validator validator : validators) {

                try {

                    validator.validate(value);

                } catch (ValidationException e) {

                    validationExceptions.add(e);

                }

            }

            if (!validationExceptions.isEmpty()) {

                throw new ValidationException(validationExceptions);

            }

        }

    }

    /**
     * Identity conversion. Subclasses call it first and then convert its result by type.
     */
    public Object toJava(Object value) throws ValidationException {

        return value;

    }

    /**
     * Returns null both for a null clean value and for any validation failure, which is only
     * logged at verbose level, so callers cannot tell the two apart. The text comes from toString,
     * so for a DateField it is Date.toString rather than the stored yyyy-MM-dd form.
     */
    public final String getStringRepresentationForValue(Object value) {

        String stringRepresentationForValue = null;

        try {

            Object cleanedValue = getCleanValue(value);

            if (cleanedValue != null) {

                stringRepresentationForValue = cleanedValue.toString();

            }

        } catch (ValidationException e) {

            Log.v(this.getClass().getName(), e.getLocalizedMessage());

        }

        return stringRepresentationForValue;

    }

    public abstract ContentValue getContentValue(Object cleanValue);

    public final boolean isRequired() {
        return required;
    }

    public final Object getInitialValue() {
        return initialValue;
    }
}
