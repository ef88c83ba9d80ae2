/*
 * Builds column descriptors for an entity by reading marker annotations on a model class's fields,
 * including fields declared on its superclasses up to ManagedObject. Each Java field is tested
 * against the marker types in a fixed order, the first marker present decides the descriptor, and
 * unmarked fields are skipped. Results are registered into the entity given to the constructor.
 * Relation descriptors are also registered under their relationship name and told which Java field
 * backs them.
 */
package com.selvara.orm.fields;

import com.selvara.orm.Entity;
import com.selvara.orm.ManagedObject;
import com.selvara.orm.annotation.BooleanFieldMarker;
import com.selvara.orm.annotation.CharFieldMarker;
import com.selvara.orm.annotation.DateFieldMarker;
import com.selvara.orm.annotation.DateTimeFieldMarker;
import com.selvara.orm.annotation.DecimalFieldMarker;
import com.selvara.orm.annotation.DoubleFieldMarker;
import com.selvara.orm.annotation.FloatFieldMarker;
import com.selvara.orm.annotation.ForeignKeyFieldMarker;
import com.selvara.orm.annotation.IntegerFieldMarker;
import com.selvara.orm.annotation.LongIntegerFieldMarker;
import com.selvara.orm.annotation.OneToOneKeyFieldMarker;
import com.selvara.orm.annotation.ShortFieldMarker;
import com.selvara.orm.annotation.TextFieldMarker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FieldFactory {

    /**
     * Target of every registration made by introspectModelClass; its name also seeds the default
     * inverse relationship names.
     */
    private Entity entity;

    public FieldFactory(Entity entity) {
        this.entity = entity;
    }

    /**
     * Returns null when the field carries none of the listed markers. Because the checks form an
     * else-if chain, a field carrying two markers gets only the one tested first; for example,
     * CharFieldMarker wins over TextFieldMarker.
     */
    private Field newFieldForAnnotation(java.lang.reflect.Field javaField) {
        Field field = null;

        if (javaField.isAnnotationPresent(CharFieldMarker.class)) {
            CharFieldMarker annotation = javaField.getAnnotation(CharFieldMarker.class);
            field = new CharField(annotation.maxLength(), annotation.receiverClass(), annotation.primaryKey(),
                    annotation.nullable(), annotation.blank(), annotation.dbIndex(), annotation.unique());
        } else if (javaField.isAnnotationPresent(TextFieldMarker.class)) {
            TextFieldMarker annotation = javaField.getAnnotation(TextFieldMarker.class);
            field = new TextField(annotation.receiverClass(), annotation.primaryKey(),
                annotation.nullable(), annotation.blank(), annotation.dbIndex(), annotation.unique());
        } else if (javaField.isAnnotationPresent(DateFieldMarker.class)) {
            DateFieldMarker annotation = javaField.getAnnotation(DateFieldMarker.class);
            // The index and unique flags are boxed to Boolean to match the DateField constructor's
            // parameter types.
            field = new DateField(annotation.receiverClass(), annotation.primaryKey(), 
                annotation.nullable(), annotation.blank(), Boolean.valueOf(annotation.dbIndex()), Boolean.valueOf(annotation.unique()));
        } else if (javaField.isAnnotationPresent(DateTimeFieldMarker.class)) {
            DateTimeFieldMarker annotation = javaField.getAnnotation(DateTimeFieldMarker.class);
            field = new DateTimeField(annotation.receiverClass(), annotation.primaryKey(), annotation.nullable(),
                    annotation.blank(), annotation.dbIndex(), annotation.unique());
        } else if (javaField.isAnnotationPresent(ShortFieldMarker.class)) {
            ShortFieldMarker annotation = javaField.getAnnotation(ShortFieldMarker.class);
            // Short, long and plain integer markers all produce an IntegerField, differing only in
            // the values each annotation supplies.
            field = new IntegerField(annotation.receiverClass(), annotation.primaryKey(), annotation.nullable(),
                    annotation.blank(), annotation.dbIndex(), Boolean.valueOf(annotation.unique()));
        } else if (javaField.isAnnotationPresent(LongIntegerFieldMarker.class)) {
            LongIntegerFieldMarker annotation = javaField.getAnnotation(LongIntegerFieldMarker.class);
            field = new IntegerField(annotation.receiverClass(), annotation.primaryKey(), annotation.nullable(),
                    annotation.blank(), annotation.dbIndex(), Boolean.valueOf(annotation.unique()));
        } else if (javaField.isAnnotationPresent(IntegerFieldMarker.class)) {
            IntegerFieldMarker annotation = javaField.getAnnotation(IntegerFieldMarker.class);
            field = new IntegerField(annotation.receiverClass(), annotation.primaryKey(), annotation.nullable(),
                    annotation.blank(), annotation.dbIndex(), Boolean.valueOf(annotation.unique()));
        } else if (javaField.isAnnotationPresent(DoubleFieldMarker.class)) {
            DoubleFieldMarker annotation = javaField.getAnnotation(DoubleFieldMarker.class);
            // Double and float markers both produce a RealField.
            field = new RealField(annotation.receiverClass(), annotation.primaryKey(), annotation.nullable(),
                    annotation.blank(), Boolean.valueOf(annotation.dbIndex()), Boolean.valueOf(annotation.unique()));
        } else if (javaField.isAnnotationPresent(FloatFieldMarker.class)) {
            FloatFieldMarker annotation = javaField.getAnnotation(FloatFieldMarker.class);
            field = new RealField(annotation.receiverClass(), annotation.primaryKey(), annotation.nullable(),
                    annotation.blank(), Boolean.valueOf(annotation.dbIndex()), Boolean.valueOf(annotation.unique()));
        } else if (javaField.isAnnotationPresent(DecimalFieldMarker.class)) {
            DecimalFieldMarker annotation = javaField.getAnnotation(DecimalFieldMarker.class);
            field = new DecimalField(annotation.receiverClass(), annotation.primaryKey(), annotation.nullable(),
                    annotation.blank(), annotation.dbIndex(), annotation.unique());
        } else if (javaField.isAnnotationPresent(BooleanFieldMarker.class)) {
            BooleanFieldMarker annotation = javaField.getAnnotation(BooleanFieldMarker.class);
            // No unique flag is passed for boolean columns.
            field = new BooleanField(annotation.receiverClass(), annotation.primaryKey(), annotation.nullable(),
                    annotation.blank(), Boolean.valueOf(annotation.dbIndex()));
        } else if (javaField.isAnnotationPresent(ForeignKeyFieldMarker.class)) {
            ForeignKeyFieldMarker annotation = javaField.getAnnotation(ForeignKeyFieldMarker.class);
            String inverseRelationshipName = annotation.inverseRelationName();
            // An empty inverseRelationName means a default is built from the entity name: an
            // entity named "Invoice" gives "invoiceSet". The entity name must be non-empty, or
            // substring(0, 1) throws.
            if (inverseRelationshipName.length() == 0) {
                // Locale.ENGLISH keeps the lower-casing the same whatever the device locale,
                // avoiding cases such as Turkish dotless i.
                inverseRelationshipName = String.format(Locale.ENGLISH, "%s%sSet",
                        entity.getName().substring(0, 1).toLowerCase(Locale.ENGLISH),
                        entity.getName().substring(1));
            }
            field = new ForeignKeyField(annotation.receiverClass(), annotation.primaryKey(), annotation.nullable(),
                    annotation.blank(), annotation.relationName(), annotation.relatedEntityName(), inverseRelationshipName, annotation.unique());
        } else if (javaField.isAnnotationPresent(OneToOneKeyFieldMarker.class)) {
            OneToOneKeyFieldMarker annotation = javaField.getAnnotation(OneToOneKeyFieldMarker.class);
            String inverseRelationshipName = annotation.inverseRelationName();
            // The one-to-one default drops the Set suffix, so "Invoice" gives "invoice".
            if (inverseRelationshipName.length() == 0) {
                inverseRelationshipName = String.format(Locale.ENGLISH, "%s%s",
                        entity.getName().substring(0, 1).toLowerCase(Locale.ENGLISH),
                        entity.getName().substring(1));
            }
            field = new OneToOneKeyField(annotation.receiverClass(), annotation.primaryKey(), annotation.nullable(),
                    annotation.blank(), annotation.relationName(), annotation.relatedEntityName(), inverseRelationshipName);
        }

        return field;
    }

    public void introspectModelClass(Class<? extends ManagedObject> modelClass) {
        // getDeclaredFields returns private fields but not inherited ones, which is why the loop
        // climbs the hierarchy and appends each superclass's fields, ending with ManagedObject's
        // own.
        List<java.lang.reflect.Field> fields = new ArrayList<java.lang.reflect.Field>(modelClass.getDeclaredFields().length);
        fields.addAll(Arrays.asList(modelClass.getDeclaredFields()));
        // The loop ends because the parameter type bounds modelClass to ManagedObject or a
        // subclass; passing ManagedObject itself skips the loop.
        while (modelClass != ManagedObject.class) {
            modelClass = (Class<? extends ManagedObject>) modelClass.getSuperclass();
            fields.addAll(Arrays.asList(modelClass.getDeclaredFields()));
        }
        // Subclass fields are processed before superclass fields, so registrations follow that
        // order.
        for (java.lang.reflect.Field forField : fields) {
            Field field = newFieldForAnnotation(forField);
            if (field != null) {
                if (field.isRelation()) {
                    Relationship relationship = (Relationship) field;
                    // A to-many relation stops introspection with an exception; only single-valued
                    // relations are registered.
                    if (relationship.isToManyRelationship()) {
                        throw new RuntimeException("To many relations not handled for now");
                    }
                    
                    String fieldName = forField.getName();
                    // A relation is stored twice, under its relationship name among the
                    // relationships and under the Java field name among the fields, and it records
                    // that Java field name as its reference field.
                    entity.getRelationships().put(relationship.getRelationshipName(), relationship);
                    entity.getFields().put(fieldName, field);
                    relationship.setReferenceFieldName(fieldName);
                } else {
                    entity.getFields().put(forField.getName(), field);
                }
            }
        }
    }
}
