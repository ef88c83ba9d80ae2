package com.selvara.forms2

abstract class AbstractForm: Form {
    abstract protected val fields: Map<String, Field>
    private val _data = mutableMapOf<String, Value>() ///< raw data
    private var _cleanedData: MutableMap<String, Value>? = null
    private var _errors: MutableMap<String, MutableList<ValidationError>>? = null

    override val data: Map<String, Value>
    get() = _data

    /**
     * Throws until isValid() has run, and throws again after any put(), because put() clears the
     * result.
     */
    override val cleanedData: Map<String, Value>
        get() = _cleanedData ?: throw IllegalStateException("did you call isValid before ?")

    override val errors: Map<String, List<ValidationError>>
        get() = _errors ?: throw IllegalStateException("did you call isValid before ?")

    override fun isValid(force: Boolean): Boolean {
        // Once validated, the stored result is returned without cleaning again. Only put() resets
        // this.
        if (_errors != null)
            return errors.isEmpty()

        val cleandData = mutableMapOf<String, Value>()
        val errors = mutableMapOf<String, MutableList<ValidationError>>()

        // Only declared fields are cleaned, and a field's clean() throws at most once, so each
        // field gets at most one error here.
        fields.forEach { (fieldName, field) ->
            try {
                // A field that was never put is cleaned as Value.Null, so required checks still
                // apply to it.
                val value = data[fieldName] ?: Value.Null
                val cleanedValue = field.clean(value)
                cleandData[fieldName] = cleanedValue
            } catch (e: ValidationError) {
                if (errors.containsKey(fieldName))
                    errors[fieldName]!!.add(e)
                else
                    errors[fieldName] = mutableListOf(e)
            }
        }

        // The form-level clean() runs even when field errors exist. cleanedData is set before it
        // runs, so clean() can read the cleaned field values.
        _cleanedData = cleandData
        try {
            clean()
        } catch (e: ValidationError) {
            if (errors.containsKey(Form.nonField))
                errors[Form.nonField]!!.add(e)
            else
                errors[Form.nonField] = mutableListOf(e)
        }

        // A non-null _errors marks the form as validated.
        _errors = errors

        return errors.isEmpty()
    }

    /**
     * Rejects the nonField key, which is reserved for form-level errors, and any name not declared
     * in fields.
     */
    fun put(field: String, value: Value) {
        if (field == Form.nonField)
            throw IllegalArgumentException("field can't be equal to nonField constant")

        if (!fields.contains(field))
            throw IllegalArgumentException("field ${field} is not defined as a form field. Must be one of ${fields.keys.joinToString(",")}")

        _data[field] = value
        // The stored result is cleared so the next isValid() validates the new data.
        _cleanedData = null
        _errors = null
    }

    @Throws(PasswordField.Mismatch::class)
    override fun clean() {
        // to be overridden in subclasses
    }
}
