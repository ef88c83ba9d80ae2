/*
 * Runtime-visible marker for a form property that holds a decimal field.
 */
package com.selvara.forms.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a form property that holds a decimal field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DecimalFieldMarker {
    /**
     * The field may be left empty unless this is set.
     */
    boolean required() default false;
}
