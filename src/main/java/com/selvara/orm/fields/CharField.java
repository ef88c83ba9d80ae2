/*
 * Maps a text column to an entity attribute, keeping a maximum length alongside the common column
 * flags and reading values back with the cursor's string getter.
 */
package com.selvara.orm.fields;

import android.database.Cursor;

public class CharField extends Field {

    public static final String CHARFIELD_TYPE = "CharField";

	/**
	 * Only stored and returned by getMaxLength; nothing in this class checks values against it.
	 */
	protected int maxLength;
	
	public CharField(int maxLength, Class<? extends Object> receiverClass, boolean primaryKey, boolean nullable, boolean canBeBlank, boolean hasDBIndex, boolean unique) {
		// The form field is required only when neither null nor blank is allowed, so
		// nullable=false with canBeBlank=true still gives an optional form field.
		super(receiverClass, primaryKey, nullable, canBeBlank, hasDBIndex, unique, new com.selvara.forms.fields.CharField(!nullable && !canBeBlank, null));
		this.maxLength = maxLength;
	}
	
	public CharField(int maxLength, Class<? extends Object> receiverClass, boolean primaryKey, boolean nullable, boolean canBeBlank, boolean hasDBIndex) {
	    // Same as the seven-argument form, with unique fixed to false.
	    super(receiverClass, primaryKey, nullable, canBeBlank, hasDBIndex, false, new com.selvara.forms.fields.CharField(!nullable && !canBeBlank, null));
        this.maxLength = maxLength;
    }
	
	public int getMaxLength() {
		return this.maxLength;
	}

    @Override
    public boolean isRelation() {
        return false;
    }
    
    @Override
    public Object toReceiver(Cursor c, int columnIndex) {
        return c.getString(columnIndex);
    }

    @Override
    public String getType() {
        return CHARFIELD_TYPE;
    }
	
}
