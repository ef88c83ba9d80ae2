/*
 * Holds one mapped resource: a name, keys and fields as ContentValues, and named relations. Each
 * get accessor creates an empty container on first call if none is set, so callers can add to it
 * directly. The has checks report emptiness without creating anything.
 */
package com.selvara.rest2.resourceprocessor.mapper;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents a resource that maps from the source model to the final one
 * 
 * keys: are the key values of the resource
 * relations: are relation mapped resources with a relation name
 *  
 */
public class MappedResource implements Serializable {
	private static final long serialVersionUID = 1L;
	private ContentValues keys;
	private ContentValues fields;
	private Map<String, Object> relations;
	private String name;
	
	public MappedResource() {
		this(null, null, null, null);
	}
	
	public MappedResource(String name, ContentValues keys, ContentValues fields, Map<String, Object> relations) {
		super();
		this.name = name;
		this.keys = keys;
		this.fields = fields;
		this.relations = relations;
	}
	
	public ContentValues getKeys() {
		// Calling this only creates an empty container, so hasKeys() stays false until something
		// is put into it.
		if (keys == null)
			keys = new ContentValues();
		return keys;
	}
	
	public boolean hasKeys() {
		return keys != null && keys.size() > 0;
	}
	
	public void setKeys(ContentValues keys) {
		this.keys = keys;
	}
	
	/**
	 * Creates the container if needed. A repeated name replaces the earlier value, since
	 * ContentValues.put overwrites.
	 */
	public void setKey(String name, String value) {
		if (keys == null)
			keys = new ContentValues();
		
		keys.put(name, value);
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public ContentValues getFields() {
		if (fields == null)
			fields = new ContentValues();
		
		return fields;
	}
	
	public boolean hasFields() {
		return fields != null && fields.size() > 0;
	}
	
	public void setFields(ContentValues fields) {
		this.fields = fields;
	}
	
	/**
	 * Returns the stored map itself, so adding to it changes this resource.
	 */
	public Map<String, Object> getRelations() {
		if (relations == null)
			relations = new HashMap<String, Object>();
		
		return relations;
	}
	
	public boolean hasRelations() {
		return relations != null && relations.size() > 0;
	}
	
	public void setRelations(Map<String, Object> relations) {
		this.relations = relations;
	}
}
