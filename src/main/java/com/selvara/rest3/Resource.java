/*
 * An immutable triple of model name, identifier and FieldValues. fromJSON creates one while
 * decoding a body (it is package-private, used by DecoderFactory and FieldValues.getAsResource),
 * and the Builder creates one in code.
 */
package com.selvara.rest3;

import org.json.JSONException;
import org.json.JSONObject;

/** A decoded REST3 resource: its model type name, its identifier and its fields. */
public final class Resource {
    private final String model;
    private final String identifier;
    private final FieldValues fields;

    Resource(String model, String identifier, FieldValues fields) {
        this.model = model;
        this.identifier = identifier;
        this.fields = fields;
    }

    public String model() {
        return model;
    }

    public String identifier() {
        return identifier;
    }

    public FieldValues fields() {
        return fields;
    }

    /** Whether a JSON value is a resource of the wire format (an object with a "model"). */
    static boolean isResource(Object json) {
        return json instanceof JSONObject && ((JSONObject) json).has("model");
    }

    static Resource fromJSON(JSONObject json) throws FieldValues.ConversionError {
        JSONObject fields = json.optJSONObject("fields");
        // isNull is true both when "id" is missing and when it is JSON null, so either case
        // rejects the resource.
        if (json.isNull("id")) {
            throw new FieldValues.ConversionError("id", "resource without identifier");
        }
        // optString reads a numeric id as its text; a missing "fields" object becomes an empty
        // one, so getters return null rather than failing.
        return new Resource(json.optString("model"), json.optString("id"),
                new FieldValues(fields == null ? new JSONObject() : fields));
    }

    public static final class Builder {
        private String model;
        private String identifier;
        private final JSONObject fields = new JSONObject();

        public Builder model(String model) {
            this.model = model;
            return this;
        }

        public Builder identifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        /**
         * JSONObject.put throws a checked JSONException, for instance for NaN; it is rethrown
         * unchecked so the builder stays chainable.
         */
        public Builder put(String name, Object value) {
            try {
                fields.put(name, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public Resource build() {
            return new Resource(model, identifier, new FieldValues(fields));
        }
    }
}
