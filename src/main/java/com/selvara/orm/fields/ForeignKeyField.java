/*
 * Column descriptor for a to-one reference to another entity. It is stored like an integer column
 * and carries the relationship's metadata: its name, the related entity's name, the inverse
 * relationship name and the Java field that backs it.
 */
package com.selvara.orm.fields;

public class ForeignKeyField extends IntegerField implements Relationship {

    private final String relationName;
    /**
     * Not final: setInverseRelationshipName can replace the name chosen at construction.
     */
    private String inverseRelationshipName;
    /**
     * Null until setReferenceFieldName is called; FieldFactory sets it to the Java field name
     * right after registering the relation.
     */
    private String referenceFieldName;
    private final String relatedEntityName;

    public ForeignKeyField(Class<? extends Object> receiverClass, boolean primaryKey, boolean nullable, boolean canBeBlank, String relationName, String relatedEntityName, String inverseRelationshipName, boolean unique) {
        // Annotation-built variant: passes false where FieldFactory's IntegerField calls pass the
        // dbIndex flag, and takes uniqueness from the caller.
        super(receiverClass, primaryKey, nullable, canBeBlank, false, Boolean.valueOf(unique));
        this.relationName = relationName;
        this.relatedEntityName = relatedEntityName;
        this.inverseRelationshipName = inverseRelationshipName;
    }
    
    public ForeignKeyField(boolean primaryKey, boolean nullable, boolean canBeBlank, String relationName, String relatedEntityName, String inverseRelationshipName) {
        // Fixes the receiver class to Long and takes no unique argument.
        super(Long.class, primaryKey, nullable, canBeBlank, Boolean.FALSE);
        this.relationName = relationName;
        this.relatedEntityName = relatedEntityName;
        this.inverseRelationshipName = inverseRelationshipName;
    }

    @Override
    public String getRelationshipName() {
        return this.relationName;
    }

    public Relationship getInverseRelationship() {
        throw new RuntimeException("Not implemented");
    }
    
    @Override
    public String getRelatedEntityName() {
        return this.relatedEntityName;
    }
    
    @Override
    public String getReferenceFieldName() {
        return this.referenceFieldName;
    }
    
    @Override
    public void setReferenceFieldName(String fieldName) {
        this.referenceFieldName = fieldName;
    }
    
    @Override
    public String getInverseRelationshipName() {
        return this.inverseRelationshipName;
    }
    
    @Override
    public void setInverseRelationshipName(String name) {
        this.inverseRelationshipName = name;
    }
    
    @Override
    public boolean isRelation() {
        return true;
    }

    @Override
    public boolean isToManyRelationship() {
        // Returning false is what lets FieldFactory register this relation instead of rejecting
        // it.
        return false;
    }
}
