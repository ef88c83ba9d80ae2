/*
 * A Stack layer that sends each resource to the Mapper registered under its model name and
 * collects the entities in input order.
 */
package com.selvara.rest3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Maps each resource with the mapper registered for its model type name. */
public class MapperFactory implements Stack.Layer<List<Resource>, List<Entity>> {
    private final Map<String, Mapper> mappers = new HashMap<>();

    public MapperFactory register(String model, Mapper mapper) {
        // Registering the same model again replaces the earlier mapper.
        mappers.put(model, mapper);
        return this;
    }

    public Entity map(Resource resource) throws FieldValues.ConversionError {
        Mapper mapper = mappers.get(resource.model());
        if (mapper == null) {
            // One unregistered model stops the whole batch with a ConversionError.
            throw new FieldValues.ConversionError("model", "no mapper registered for model " + resource.model());
        }
        // Passing this lets a mapper map nested resources, such as relations, through the same
        // registry.
        return mapper.map(resource, this);
    }

    @Override
    public List<Entity> process(List<Resource> resources) throws FieldValues.ConversionError {
        List<Entity> entities = new ArrayList<>();
        for (Resource resource : resources) {
            entities.add(map(resource));
        }
        return entities;
    }
}
