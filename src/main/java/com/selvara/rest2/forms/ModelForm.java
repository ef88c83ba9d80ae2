/*
 * Builds a form's fields from an ORM entity's field definitions. The candidate names are the
 * include list, or every entity field when it is null, minus the exclude list. For each name other
 * than "id" and other than relationship fields, the ORM field's type, and for numeric types its
 * receiver class, chooses a matching form field. The field is required when the ORM field is not
 * nullable, and it takes the ORM field's initial value. A field whose type has no mapping is
 * skipped with a warning, so the form is still built.
 */
package com.selvara.rest2.forms;

import android.util.Log;

import com.selvara.forms.forms.Form;
import com.selvara.orm.Entity;
import com.selvara.orm.fields.BooleanField;
import com.selvara.orm.fields.CharField;
import com.selvara.orm.fields.DateField;
import com.selvara.orm.fields.DateTimeField;
import com.selvara.orm.fields.DecimalField;
import com.selvara.orm.fields.IntegerField;
import com.selvara.orm.fields.RealField;
import com.selvara.orm.fields.TextField;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ModelForm extends Form {
	private Entity entity;

	/**
	 * Null means nothing is excluded.
	 */
	private String[] attributesToExclude;

	/**
	 * Null means every field of the entity is a candidate.
	 */
	private String[] attributesToInclude;

	public ModelForm(Map<String, Object> data, Entity entity) {
		this(data, entity, null, null);
	}

	public ModelForm(Map<String, Object> data, Entity entity, String[] attributesToInclude, String[] attributesToExclude) {
		super(data);
		this.entity = entity;
		this.attributesToInclude = attributesToInclude;
		this.attributesToExclude = attributesToExclude;
	}

	@Override
	protected void populateFields() {
		// A set drops duplicate names, and fields are registered in the set's iteration order, not
		// the order of the include array.
		Set<String> fieldNames = new HashSet<String>();
		if (this.attributesToInclude != null) {
			fieldNames.addAll(Arrays.asList(this.attributesToInclude));
		} else {
			fieldNames.addAll(this.entity.getFields().keySet());
		}
		if (this.attributesToExclude != null) {
			fieldNames.removeAll(Arrays.asList(this.attributesToExclude));
		}
		for (String fieldName : fieldNames) {
			if (fieldName.equals("id"))
				continue;
			com.selvara.orm.fields.Field ormField = this.entity.getFields().get(fieldName);
			if (isRelationship(ormField))
				continue;
			boolean required = !ormField.nullable();
			Object initialValue = ormField.getInitialValue();
			Class<?> receiverType = ormField.getReceiverClass();
			com.selvara.forms.fields.Field formField = null;
			if (ormField instanceof CharField) {
				CharField charField = (CharField) ormField;
				// Minimum length is 1 only when the field may be neither blank nor null. For
				// example, a non-nullable, non-blank CharField gets minLength 1 and its ORM max
				// length, while a nullable one gets no minimum.
				Integer minLength = ormField.canBeBlank() || ormField.nullable() ? null : 1;
				formField = new com.selvara.forms.fields.CharField(required,
						initialValue, minLength, charField.getMaxLength());
			} else if (ormField instanceof TextField) {
				// The same minimum-length rule applies, but a TextField gives no maximum length.
				Integer minLength = ormField.canBeBlank() || ormField.nullable() ? null : 1;
				formField = new com.selvara.forms.fields.CharField(required,
						initialValue, minLength, null);
			} else if (ormField instanceof DateField) {
				formField = new com.selvara.forms.fields.DateField(required,
						initialValue);
			} else if (ormField instanceof DateTimeField) {
				formField = new com.selvara.forms.fields.DateTimeField(
						required, initialValue);
			} else if (ormField instanceof IntegerField) {
				// The form type follows the receiver class; any receiver other than Integer, Long
				// or Short leaves formField null and ends in the warning below.
				if (receiverType == Integer.class) {
					formField = new com.selvara.forms.fields.IntegerField(
							required, initialValue);
				} else if (receiverType == Long.class) {
					formField = new com.selvara.forms.fields.LongField(
							required, initialValue);
				} else if (receiverType == Short.class) {
					formField = new com.selvara.forms.fields.ShortField(
							required, initialValue);
				}
			} else if (ormField instanceof DecimalField) {
				formField = new com.selvara.forms.fields.DecimalField(
						required, initialValue, null, null);
			} else if (ormField instanceof RealField) {
				// Only a Double receiver is mapped; any other RealField receiver ends in the
				// warning.
				if (receiverType == Double.class) {
					formField = new com.selvara.forms.fields.DoubleField(
							required, initialValue);
				}
			} else if (ormField instanceof BooleanField) {
				formField = new com.selvara.forms.fields.BooleanField(
						required, initialValue);
			}
			// An unmapped attribute is logged and skipped rather than thrown, so the remaining
			// fields still register.
			if (formField != null) {
				registerField(fieldName, formField);
			} else {
				Log.w(getClass().getName(),
						"The attribute \""
								+ fieldName
								+ "\" cannot be mapped to an existing Field."
								+ "You may want to declare it in the exclusion list of your ModelForm.");
			}

		}
	}

	public final boolean isRelationship(com.selvara.orm.fields.Field field) {
		return field.isRelation();
	}
}
