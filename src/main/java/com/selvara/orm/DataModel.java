/*
 * Holds the registry of entities for one content authority, keyed by lower-cased simple class
 * name. Entities are registered first, either from a class through FieldFactory or directly. The
 * first lookup through entities() or either getEntity overload then adds any missing inverse
 * relationships and validates every entity, once, before returning results. Entity.validate calls
 * back into getEntity, which is why a re-entry flag exists alongside the done flag.
 */
package com.selvara.orm;

import android.net.Uri;

import com.selvara.orm.fields.Field;
import com.selvara.orm.fields.FieldFactory;
import com.selvara.orm.fields.OneToManyRelationship;
import com.selvara.orm.fields.OneToOneKeyField;
import com.selvara.orm.fields.OneToOneRelationship;
import com.selvara.orm.fields.Relationship;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class DataModel {

	private String authority = null;

	/**
	 * checkingDataModel is true only while inverses are being built and validated; it stops the
	 * nested getEntity calls made during that pass from starting the pass again.
	 */
	private boolean didBuiltInverseRelationships = false;
	private boolean checkingDataModel = false;

	private Uri.Builder uriBuilder = null;

	/**
	 * Keys are lower-cased simple names, so "TireOffer" is stored as "tireoffer", and two classes
	 * with the same simple name in different packages replace each other.
	 */
	private final Map<String, Entity> registry = new HashMap<String, Entity>();

	public DataModel(String authority) {
		this.authority = authority;
	}

	/**
	 * Register the class as an entity 
	 * @param clazz			The class, must extend {@link ManagedObject}
	 * @param fields		The fields map
	 * @param relationships The relationship map
	 * @return The registered entity
	 */
	public Entity register(Class<? extends ManagedObject> clazz, Map<String, Field> fields, Map<String, Relationship> relationships) {
		Entity obj = new Entity(clazz.getSimpleName(), fields, relationships, clazz);
		this.register(obj);
		return obj;
	}

	public Entity register(Class<? extends ManagedObject> clazz) {
		Entity registeredEntity = this.register(clazz, new HashMap<String, Field>(), new HashMap<String, Relationship>());
		// The entity is stored in the registry with empty mutable maps before FieldFactory sees
		// it, so FieldFactory works on the same instance that lookups return.
		new FieldFactory(registeredEntity).introspectModelClass(clazz);

		return registeredEntity;
	}

	/**
	 * Register an entity in the model
	 * @param entity An {@link Entity}
	 * @return The registered entity
	 */
	public Entity register(Entity entity) {
		entity.setDataModel(this);
		this.registry.put(entity.getName().toLowerCase(), entity);
		return entity;
	}

	public Iterable<Entity> entities() {
		this.buildInverseRelationsIfNeeded();
		return this.registry.values();
	}

	public Entity getEntity(String entityName) {
		this.buildInverseRelationsIfNeeded();
		return this.registry.get(entityName.toLowerCase());
	}

	public boolean canHandle(Uri uri) {
		// The comparison ignores case, so "com.Example" and "com.example" both match.
		return uri.getAuthority().equalsIgnoreCase(this.authority);
	}

	public Entity getEntity(Class<? extends ManagedObject> clazz) {
		this.buildInverseRelationsIfNeeded();
		return this.registry.get(clazz.getSimpleName().toLowerCase());
	}

	public final String getAuthority() {
		return authority;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Datamodel with ").append(this.registry.size()).append(" models:");
		for(Entity entity : this.registry.values()) {
			builder.append("\t");
			builder.append(entity.getName());
		}
		
		return builder.toString();
	}

	private void buildInverseRelationsIfNeeded() {
		if (this.didBuiltInverseRelationships == false && this.checkingDataModel == false) {
			this.checkingDataModel = true;
			for(Entity entity : this.registry.values()) {
				// The loop iterates over a copy because the put below can add to the map of the
				// entity being iterated when a relationship points back to its own entity.
				for (Entry<String, Relationship> entry : new HashMap<String, Relationship>(entity.getRelationships()).entrySet()) {
					Relationship drsml = entry.getValue();
					String key = entry.getKey();

					// Only to-one relationships produce inverses; to-many relationships are
					// expected to be the inverse side.
					if (drsml.isToManyRelationship() == false) {

						Entity relatedEntity = this.getEntity(drsml.getRelatedEntityName());

						if (relatedEntity != null) {
							String relationName = drsml.getInverseRelationshipName();

							if (relatedEntity.getRelationships().get(relationName) == null) {

								Relationship relatedRelationship = null;
								// A OneToOneKeyField gets a one-to-one inverse. Any other to-one
								// key gets a one-to-many inverse. For example, a key "offer" on A
								// whose inverse name is "tires" gives B a
								// OneToManyRelationship("tires", "A", "offer").
								if (OneToOneKeyField.class.isAssignableFrom(drsml.getClass())) {
									relatedRelationship = new OneToOneRelationship(relationName, entity.getName(), key);
								} else {
									relatedRelationship = new OneToManyRelationship(relationName, entity.getName(), key);
								}

								relatedEntity.getRelationships().put(relationName, relatedRelationship);
							}

						} else {
							throw new RuntimeException("Entity " + entity.getName() + " defines a relation to entity "+ drsml.getRelatedEntityName() + " which does not exist in the datamodel");
						}
					}
				}
			}

			// Validation runs only after every inverse has been added, so inverses created here
			// pass the check in Entity.validate.
			try {
				for(Entity entity : this.registry.values()) {
					entity.validate();
				}
			} catch (EntityValidationException e) {
				throw new RuntimeException("Datamodel validation failed", e);
			}
			this.checkingDataModel = false;
			this.didBuiltInverseRelationships = true;
		}
	}

	private Uri.Builder getUriBuilder() {
		if (this.uriBuilder == null) {
			this.uriBuilder = new Uri.Builder();
			this.uriBuilder.scheme("content");
			this.uriBuilder.authority(this.authority);
		}
		return this.uriBuilder;
	}

	/**
	 * Unlike entities(), this returns the registry view without building inverses or validating.
	 */
	public final Collection<Entity> getRegisteredEntities() {
		return registry.values();
	}

}
