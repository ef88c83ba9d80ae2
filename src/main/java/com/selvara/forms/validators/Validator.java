/*
 * Contract of every form check: validate throws ValidationException on failure and returns
 * normally otherwise.
 */
package com.selvara.forms.validators;

import com.selvara.forms.forms.ValidationException;

/**
 * A check that a field runs on its converted value.
 */
public interface Validator {
    void validate(Object input) throws ValidationException;
}
