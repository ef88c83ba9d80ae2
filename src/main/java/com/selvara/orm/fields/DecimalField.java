/*
 * Maps a decimal column, read as text, to BigDecimal, and compares values numerically so that a
 * difference in scale does not count as a change.
 */
package com.selvara.orm.fields;

import android.database.Cursor;

import java.math.BigDecimal;

public class DecimalField extends Field {

    public static final String DECIMALFIELD_TYPE = "DecimalField";
    
    public DecimalField(Class<? extends Object> receiverClass, boolean primaryKey, boolean nullable, boolean canBeBlank, boolean hasDBIndex, boolean unique) {
        super(receiverClass, primaryKey, nullable, canBeBlank, hasDBIndex, unique, new com.selvara.forms.fields.DecimalField(!nullable && !canBeBlank, null));
    }
    
    public DecimalField(Class<? extends Object> receiverClass, boolean primaryKey, boolean nullable, boolean canBeBlank, boolean hasDBIndex) {
        super(receiverClass, primaryKey, nullable, canBeBlank, hasDBIndex, false, new com.selvara.forms.fields.DecimalField(!nullable && !canBeBlank, null));
    }

    @Override
    public boolean isRelation() {
        return false;
    }

    @Override
    public Object toReceiver(Cursor c, int columnIndex) {
        if (c.isNull(columnIndex)) {
            return null;
        } else if (this.getReceiverClass() != BigDecimal.class) {
            throw new RuntimeException("Invalid DecimalField receiver class");
        }
        // Building the value from its text keeps the stored digits as written, with no binary
        // floating-point rounding.
        return new BigDecimal(c.getString(columnIndex));
    }

    @Override
    public boolean equalsValues(Object first, Object second) {
        boolean result = first == second;
        if (!result && first != null && second != null) {
            BigDecimal other = null;
            BigDecimal firstDecimal = (BigDecimal) first;
            if (second instanceof BigDecimal) {
                other = (BigDecimal) second;
            } else if (second instanceof String) {
                other = new BigDecimal((String) second);
            }
            if (other != null) {
                // compareTo ignores scale: 1.50 and 1.5 compare as 0 and count as equal, while
                // BigDecimal.equals would treat them as different.
                result = firstDecimal.compareTo(other) == 0;
            }
        }
        return result;
    }

    @Override
    public String getType() {
        return DECIMALFIELD_TYPE;
    }
}
