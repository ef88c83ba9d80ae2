/*
 * Base of every column type. It holds the column flags and an optional form-layer field, and turns
 * Java values into database values. Subclasses supply cursor reading, the type name and whether
 * the field is a relation, and may override equalsValues to compare in their own value domain.
 * When a form field is set, toDatabase sends non-null values through its clean-then-convert steps;
 * otherwise it maps boxed primitives, strings and byte arrays directly.
 */
package com.selvara.orm.fields;

import android.database.Cursor;

import com.selvara.forms.ContentValue;
import com.selvara.forms.forms.ValidationException;

public abstract class Field {

    private final Class<? extends Object> receiverClass;
    private final boolean isPrimaryKey;
    private final boolean canBeBlank;
    private final boolean hasDBIndex;
    private final boolean isUnique;
    private final boolean nullable;
    /**
     * Optional; when it is null, toDatabase falls back to its own switch on the value's type.
     */
    private final com.selvara.forms.fields.Field formField;

    public Field(Class<? extends Object> receiverClass, boolean isPrimaryKey, com.selvara.forms.fields.Field formField) {
        // Uses isPrimaryKey for both nullable and canBeBlank, with no index and no uniqueness.
        this(receiverClass, isPrimaryKey, isPrimaryKey, isPrimaryKey, false, false, formField);
    }

    public Field(Class<? extends Object> receiverClass, boolean isPrimaryKey, boolean nullable, boolean canBeBlank, boolean hasDBIndex, boolean isUnique, com.selvara.forms.fields.Field formField) {
        this.receiverClass = receiverClass;
        this.isPrimaryKey = isPrimaryKey;
        this.nullable = nullable;
        this.canBeBlank = canBeBlank;
        this.hasDBIndex = hasDBIndex;
        this.isUnique = isUnique;
        this.formField = formField;
    }

    public Class<? extends Object> getReceiverClass() {
        return this.receiverClass;
    }

    public abstract Object toReceiver(Cursor c, int columnIndex);

    /**
     * Converts a field value to its database representation
     */
    public ContentValue toDatabase(Object value) {
        ContentValue contentValue = null;

        // Null short-circuits to ContentValue.Null, so the form field never receives a null value.
        if (value == null) {
            return ContentValue.Null;
        }

        if (this.formField != null) {

            try {
                // Cleaning runs first, so a value that fails validation raises
                // ValidationException, which is rewrapped as an unchecked exception naming the
                // value.
                Object cleanValue = this.formField.getCleanValue(value);
                return this.formField.getContentValue(cleanValue);
            } catch (ValidationException e) {
                throw new RuntimeException(String.format("Can't convert '%s' to a database representation", value), e);
            }
        }
        else if (value instanceof Byte) {
            contentValue = new ContentValue((Byte) value);
        } else if (value instanceof Integer) {
            contentValue = new ContentValue((Integer) value);
        } else if (value instanceof Long) {
            contentValue = new ContentValue((Long) value);
        } else if (value instanceof Float) {
            contentValue = new ContentValue((Float) value);
        } else if (value instanceof Short) {
            contentValue = new ContentValue((Short) value);
        } else if (value instanceof String) {
            contentValue = new ContentValue((String) value);
        } else if (value instanceof byte[]) {
            contentValue = new ContentValue((byte[]) value);
        } else if (value instanceof Double) {
            contentValue = new ContentValue((Double) value);
        } else if (value instanceof Boolean) {
            contentValue = new ContentValue((Boolean) value);
        }

        // Any type outside the list above, such as a Character, ends up here when there is no form
        // field.
        if (contentValue == null) {
            throw new RuntimeException(String.format("Can't convert '%s' to a database representation", value));
        }

        return contentValue;
    }

    public boolean equalsValues(Object first, Object second) {
        // Identity covers the case where both are null; if only one is null the result stays
        // false; otherwise equals decides.
        boolean result = first == second;
        if (!result && first != null && second != null) {
            result = first.equals(second);
        }
        return result;
    }

    public boolean isPrimaryKey() {
        return this.isPrimaryKey;
    }

    public final boolean canBeBlank() {
        return this.canBeBlank;
    }

    public Boolean hasDBIndex() {
        return this.hasDBIndex;
    }

    public boolean isUnique() {
        return this.isUnique;
    }

    public boolean nullable() {
        return this.nullable;
    }

    /**
     * Return the field initial value
     */
    public Object getInitialValue() {
        return null;
    }

    public abstract boolean isRelation();

    public abstract String getType();
}
