/*
 * Converts one model's resources to entities, nesting through the factory.
 */
package com.selvara.rest3;

/** Maps the resources of one model type to the entity that the merger stores. */
public interface Mapper {
    Entity map(Resource resource, MapperFactory factory) throws FieldValues.ConversionError;
}
