/*
 * Builds a form's fields by reflection over the subclass's own declared Field members and
 * registers each under its member name.
 */
package com.selvara.forms.forms;

import com.selvara.forms.fields.Field;

import java.util.Map;

/**
 * A form whose fields are the Field members that its class declares, each registered under the
 * member's name.
 */
public abstract class DeclarativeForm extends Form {
    public DeclarativeForm(Map<String, Object> data) {
        super(data);
    }

    @Override
    protected void populateFields() {
        // getDeclaredFields lists only this class's members, not its superclasses', in no order
        // that Java specifies; private members are included, hence setAccessible.
        for (java.lang.reflect.Field member : getClass().getDeclaredFields()) {
            if (Field.class.isAssignableFrom(member.getType())) {
                try {
                    member.setAccessible(true);
                    registerField(member.getName(), (Field) member.get(this));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
