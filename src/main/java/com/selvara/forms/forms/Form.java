package com.selvara.forms.forms;

import android.content.ContentValues;

import com.selvara.forms.fields.Field;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * {@link Form} is the central piece of validation of <code>XForms</code>. It performs:
 * <ul>
 * <li>assign input data to fields</li>
 * <li>check and convert this input data to proper fields internal representations</li>
 * <li>perform classic validation checks, these checks being defined at the {@link Field} level</li>
 * <li>perform custom cleaning for validators that need to cross-checks several fields (ie. password comparison)</li>
 * <li>give an easy access to clean fields, and generate some outputs in the proper field values formats.</li>
 * <li>generate map of errors and valid validation results</li>
 * </ul>
 * <p/>
 * In order to be efficient, fields have to be registered in the {@link #populateFields()} method and {@link #clean()} need to be
 * overriden to perform custom cleaning. {@link #postClean} can also be used for additional computations once the
 * form has been cleaned.
 * <p/>
 * The root-class for all <code>XForms</code> is {@link Form}
 */
public abstract class Form {

    /**
     * The key to use to put global form {@link ValidationException} in {@link #getValidationExceptions()} map
     * when an error concerns all the fields and not only one. It can be useful
     * to raise errors with multiple fields.
     */
    public static final String NON_FIELD_ERRORS_KEY = "Form.NON_FIELD_ERRORS_KEY";

    /**
     * Raw input data
     */
    private Map<String, Object> data = null;

    /**
     * Cleaned content values (data in the proper internal format)
     */
    private Map<String, Object> cleanedData = null;

    /**
     * Cleaned content values (data in the database-compatible values)
     */
    private ContentValues cleanedValues = null;

    /**
     * Collection of errors
     */
    private Map<String, ValidationException> validationExceptions = null;

    /**
     * Register of available fields
     */
    private Map<String, Field> fields = null;

    /**
     * Construct a new <code>XForm</code>
     *
     * @param data The Map containing the raw data coming from input forms. Must be defined before calling <code>clean()</code> methods.
     */
    public Form(Map<String, Object> data) {
        super();
        // A null map is replaced by an empty one, so a lookup in cleanFields finds no value rather
        // than failing.
        if (null != data) {
            this.data = data;
        } else {
            this.data = new HashMap<String, Object>();
        }
    }

    public ContentValues getCleanedValues() {
        return cleanedValues;
    }

    /**
     * Return <code>true</code> if the form is valid
     */
    public final boolean isValid() {
        // Reading the exceptions runs the full cleaning on first call, so this method can trigger
        // validation itself.
        return (this.getValidationExceptions() == null || this.getValidationExceptions().isEmpty());
    }

    /**
     * Add the given field for the given property (i.e. form key)
     *
     * @param propertyName the property the field is registered for
     * @param field        the field to register
     */
    public void registerField(String propertyName, Field field) throws IllegalArgumentException {
        // Empty names are rejected here because cleanFields builds the custom method name from the
        // first character.
        if (propertyName == null || field == null || propertyName.length() == 0) {
           throw new IllegalArgumentException("cannot register a null or empty property/field : " + propertyName + "/" + field);
        }
        // getFields() runs populateFields() first, so a key registered there cannot be registered
        // again from outside.
        if (this.getFields().containsKey(propertyName)) {
            throw new IllegalArgumentException(propertyName + " property is already registered in this form, cannot override it");
        }
        this.getFields().put(propertyName, field);
    }

    /**
     * Return the field registered for the given property
     *
     * @param property the property to look up
     * @return The field or <code>null</code> if no field has been registered
     */
    public final Field getField(String property) {
        return this.getFields().get(property);
    }

    /**
     * Get the registered fields for this form
     *
     * @return The registered fields
     */
    private Map<String, Field> getFields() {
        // The map is assigned before populateFields() runs, so registerField() calls made from
        // inside it reuse this map instead of recursing.
        if (null == this.fields) {
            this.fields = new HashMap<String, Field>();
            this.populateFields();
        }
        return this.fields;
    }

    /**
     * Assign given value against given property in data
     * @param value           The value for the property
     * @param property The property
     */
    public final void setValueForProperty(Object value, String property) {
        // Clearing the exceptions makes the next isValid() or getValidationExceptions() call clean
        // the whole form again.
        this.data.put(property, value);
        // reset validation exceptions
        this.validationExceptions = null;
    }

    /**
     * Return the map containing the cleaned data
     */
    public final Map<String, Object> getCleanedData() {
        // Null until a validation has run; afterwards it is whatever clean() returned.
        return this.cleanedData;
    }

    /**
     * Return the form or fields <code>ValidationException</code>
     *
     * @return A Map of {@link ValidationException}, empty if the form is valid
     */
    public final Map<String, ValidationException> getValidationExceptions() {
        if (null == this.validationExceptions) {
            this.fullClean();
        }
        return this.validationExceptions;
    }

    /**
     * @return a human readable string containing the list of non valid fields,
     * alongside with their localized error messages
     */
    public final String getReadableValidationExceptions() {
        StringBuilder builder = new StringBuilder();
        if (this.getValidationExceptions() != null) {
            for (Map.Entry<String, ValidationException> entry : this.getValidationExceptions().entrySet()) {
                builder.append("- '")
                        .append(entry.getKey())
                        .append("': \n");
                // A cumulated exception has no message of its own, so each child is listed
                // instead, e.g. "- 'email': \n>>value is required\n" for a single exception.
                if (entry.getValue().getCode().equals(DefaultValidationExceptionCode.CUMULATED_EXCEPTIONS.getCode())) {
                    for (ValidationException exception : entry.getValue().getChildrenExceptions()) {
                        builder.append(">>")
                                .append(exception)
                                .append("\n");
                    }
                } else {
                    builder.append(">>")
                            .append(entry.getValue().getLocalizedMessage())
                            .append("\n");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Main entrance to run every cleaning routine
     */
    private void fullClean() {
        // Order matters: field cleaning fills cleanedData, clean() may cross-check it, and
        // postClean() sees the final result.
        this.cleanedData = new HashMap<String, Object>(this.getFields().keySet().size());
        this.validationExceptions = new HashMap<String, ValidationException>(this.getFields().keySet().size());
        this.cleanedValues = new ContentValues();
        this.cleanFields();
        this.cleanForm();
        this.postClean();
    }

    /**
     * Clean fields (value type and custom cleaning)
     */
    private void cleanFields() {
        for (String property : this.getFields().keySet()) {
            Object value = this.data != null ? this.data.get(property) : null;
            Field field = this.getFields().get(property);
            try {
                // May throw ValidationException, which skips the custom method and records the
                // error below.
                Object cleanValue = field.getCleanValue(value);
                this.cleanedData.put(property, cleanValue);

                // The converted value is stored first; a custom clean method, if present,
                // overwrites both entries with its own result.
                field.getContentValue(cleanValue).putIn(this.cleanedValues, property);
                // optional custom cleaning method: clean<Property>(Object)
                StringBuilder methodName = new StringBuilder("clean").append(property.substring(0, 1).toUpperCase(Locale.ENGLISH)).append(property.substring(1, property.length()));
                try {
                    // getDeclaredMethod only finds methods declared on the concrete form class
                    // itself, not ones inherited from a parent form.
                    Method method = this.getClass().getDeclaredMethod(methodName.toString(), new Class<?>[]{Object.class});
                    method.setAccessible(true);
                    cleanValue = method.invoke(this, new Object[]{cleanValue});
                    this.cleanedData.put(property, cleanValue);

                    field.getContentValue(cleanValue).putIn(this.cleanedValues, property);
                } catch (SecurityException e) {
                    throw new RuntimeException(e);
                } catch (NoSuchMethodException e) {
                	// this is not an error, custom cleaning are optional
                } catch (IllegalArgumentException e) {
					throw new RuntimeException(e);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				} catch (InvocationTargetException e) {
                	// Only ValidationException is turned into a field error; any other failure in
                	// a custom method aborts the whole cleaning.
                	if (e.getTargetException() instanceof ValidationException) {
                		// let validation errors be captured, and wrap other errors in runtime exceptions
                		throw (ValidationException) e.getTargetException();
                	} else {
                		throw new RuntimeException(e);
                	}
				}
            } catch (ValidationException e) {
                // A failing property is left out of both cleanedData and cleanedValues, so only
                // valid fields appear in the output.
                this.validationExceptions.put(property, e);
                //Remove the malformed entry in case of a validation Exception
                this.cleanedData.remove(property);
                this.cleanedValues.remove(property);
            }
        }
    }

    /**
     * Perform global form cleaning
     */
    private void cleanForm() {
        try {
            // The returned map replaces cleanedData; if clean() throws, the field-level results
            // are kept and the error goes under NON_FIELD_ERRORS_KEY.
            this.cleanedData = this.clean();
        } catch (ValidationException e) {
            this.validationExceptions.put(Form.NON_FIELD_ERRORS_KEY, e);
        }
    }

    /**
     * This method runs after the fields have been cleaned, so all cleaned data for form are available.
     * It may perform additional cross-fields validation based on already clean fields.
     *
     * @throws ValidationException if the form as a whole is not valid
     */
    protected Map<String, Object> clean() throws ValidationException {
        // Default keeps the field results unchanged.
        return this.cleanedData;
    }

    /**
     * Perform additional computations once the form has been cleaned. It does not throw {@link ValidationException}
     * like {@link #clean()} does
     */
    protected void postClean() {
    }

    /**
     * Populate form fields or, in other words, register fields with a property/name. This is the main
     * method to be overriden to initialize the form. Form fields must be registered with call to
     * <code>registerField(String,Field)</code>
     */
    protected abstract void populateFields();

    /**
     * @return the cleaned data formatted as a map of string
     */
    public Map<String, String> getFormattedData(){
        // Null before any validation has run; a null cleaned value becomes the text "null".
        if (cleanedData != null) {
            HashMap<String, String> formattedData = new HashMap<String, String>(cleanedData.size());
            for (Map.Entry<String, Object> entry : cleanedData.entrySet()) {
                formattedData.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return formattedData;
        }
        return null;
    }

}
