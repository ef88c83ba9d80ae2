/*
 * An immutable value that a mapper builds through Entity.Builder: a model class name, key fields,
 * plain fields and named relations to other entities. build() copies the builder's maps into
 * unmodifiable views that keep insertion order, and the merger reads those maps. An empty relation
 * list is what clears a relation.
 */
package com.selvara.rest3;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * What a mapper makes of a resource, for the merger: the name of the model class, the key fields
 * that find the stored object, the fields to set on it, and its relations to other entities.
 */
public final class Entity {
    private final String name;
    private final Map<String, Object> keys;
    private final Map<String, Object> fields;
    private final Map<String, List<Entity>> relations;

    /**
     * Copying the maps means later calls on the same builder do not change an entity already
     * built; LinkedHashMap keeps the order in which entries were put.
     */
    private Entity(Builder builder) {
        this.name = builder.name;
        this.keys = Collections.unmodifiableMap(new LinkedHashMap<>(builder.keys));
        this.fields = Collections.unmodifiableMap(new LinkedHashMap<>(builder.fields));
        this.relations = Collections.unmodifiableMap(new LinkedHashMap<>(builder.relations));
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getKeys() {
        return keys;
    }

    public Map<String, Object> getFields() {
        return fields;
    }

    /** Each relation's entities; an empty list clears the relation. */
    public Map<String, List<Entity>> getRelations() {
        return relations;
    }

    public static final class Builder {
        private String name;
        private final Map<String, Object> keys = new LinkedHashMap<>();
        private final Map<String, Object> fields = new LinkedHashMap<>();
        private final Map<String, List<Entity>> relations = new LinkedHashMap<>();

        public Builder() {
        }

        public Builder(String name) {
            this.name = name;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder putKey(String field, Object value) {
            keys.put(field, value);
            return this;
        }

        public Builder putField(String field, Object value) {
            fields.put(field, value);
            return this;
        }

        public Builder putNullField(String field) {
            fields.put(field, null);
            return this;
        }

        /** Stores the day as the date of its midnight, UTC. */
        public Builder putDayField(String field, DateTime day) {
            // date4j reads the day in the given zone, so 1970-01-02 becomes Date(86400000); a null
            // day stores a null field, as putNullField does.
            fields.put(field, day == null ? null : new Date(day.getMilliseconds(TimeZone.getTimeZone("UTC"))));
            return this;
        }

        /** A null entity clears the relation. */
        public Builder relatedTo(String relation, Entity entity) {
            // Replaces any earlier entities of this relation; a null entity leaves the new list
            // empty.
            List<Entity> list = new ArrayList<>();
            if (entity != null) {
                list.add(entity);
            }
            relations.put(relation, list);
            return this;
        }

        /**
         * Appends to the relation's list, creating it on first use, so a to-many relation can be
         * built one entity at a time.
         */
        public Builder accumulateRelatedTo(String relation, Entity entity) {
            List<Entity> list = relations.get(relation);
            if (list == null) {
                list = new ArrayList<>();
                relations.put(relation, list);
            }
            list.add(entity);
            return this;
        }

        /**
         * Has the same effect as relatedTo with a null entity.
         */
        public Builder clearRelation(String relation) {
            relations.put(relation, new ArrayList<Entity>());
            return this;
        }

        /**
         * The name is the only thing build checks; keys, fields and relations may all be empty.
         */
        public Entity build() {
            if (name == null) {
                throw new IllegalStateException("an entity needs the name of its model class");
            }
            return new Entity(this);
        }
    }
}
