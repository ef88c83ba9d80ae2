/*
 * Describes one model class: its name, its field and relationship maps, the ManagedObject class
 * that backs it, and the DataModel it belongs to. The maps are stored as given, so DataModel can
 * add inverse relationships to them after construction. validate checks that each relationship
 * resolves against the owning DataModel.
 */
package com.selvara.orm;

import com.selvara.orm.fields.Field;
import com.selvara.orm.fields.Relationship;

import java.util.Map;
import java.util.Map.Entry;

public final class Entity {

	private String name;
	/**
	 * Set by DataModel.register; validate needs it to be non-null.
	 */
	private DataModel dataModel = null;

	private Map<String,Field> fields;
	private Map<String,Relationship> relationships;
	private Class<? extends ManagedObject> implementation;

	public Entity(String name, Map<String,Field> fields, Map<String,Relationship> relationships, Class<? extends ManagedObject> implementation) {
		this.name = name;
		this.fields = fields;
		this.implementation = implementation;
		this.relationships = relationships;
	}

	public String getName() {
		return name;
	}
	
	public Map<String, Field> getFields() {
		return fields;
	}
	
	public Class<? extends ManagedObject> getImplementation() {
		return implementation;
	}
	
	public DataModel getDataModel() {
		return dataModel;
	}
	
	public void setDataModel(DataModel dataModel) {
		this.dataModel = dataModel;
	}
	
	public Map<String, Relationship> getRelationships() {
		return relationships;
	}
	
	/**
	 * Checks run in order for each relationship, and the first failure throws: the related entity
	 * name is set, that entity is registered, an inverse name is set, and the related entity has a
	 * relationship with that inverse name.
	 */
	public void validate() throws EntityValidationException {
		for(Entry<String, Relationship> entry : this.relationships.entrySet()) {
			String relationName = entry.getKey();
			Relationship relation = entry.getValue();
			
			String relatedEntityName = relation.getRelatedEntityName();
			if (relatedEntityName == null) {
				throw new EntityValidationException(this, "relationship " + relationName + " points to a null entity");
			}
			
			// This lookup goes through DataModel.getEntity, which would start the inverse-building
			// pass if validate were called outside it.
			Entity relatedEntity = this.getDataModel().getEntity(relatedEntityName);
			if (relatedEntity == null) {
				throw new EntityValidationException(this, "relationship " + relationName + " points to a an entity " + relatedEntityName + " that does not exist in the data model");
			}
			
			String relatedEntityRelationName = relation.getInverseRelationshipName();
			if (relatedEntityRelationName == null) {
				throw new EntityValidationException(this, "relationship " + relationName + " does not define an inverse relation");
			}
			
			Relationship attachedReverseRelation = relatedEntity.getRelationships().get(relatedEntityRelationName);
			if (attachedReverseRelation == null) {
				throw new EntityValidationException(this, "relationship " + relationName + " points to relation " + relatedEntityRelationName + " that does not exist in entity " + relatedEntityName);
			}
		}
	}

	@Override
	public String toString() {
		return "Entity named " + this.name;
	}
}
