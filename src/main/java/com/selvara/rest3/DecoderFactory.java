/*
 * The first parsing layer of a Stack: it turns a body string into Resource objects, converting
 * each JSON object with Resource.fromJSON. JSON syntax errors and non-object elements surface as a
 * ConversionError keyed "body".
 */
package com.selvara.rest3;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** Decodes a REST3 body (see {@link Rest3}) into its top-level resources, in order. */
public class DecoderFactory implements Stack.Layer<String, List<Resource>> {

    @Override
    public List<Resource> process(String body) throws FieldValues.ConversionError {
        List<Resource> resources = new ArrayList<>();
        try {
            // nextValue reads only the first JSON value, so a body holding a string, number or
            // literal reaches the else branch and is rejected.
            Object json = new JSONTokener(body).nextValue();
            if (json instanceof JSONArray) {
                JSONArray array = (JSONArray) json;
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws JSONException for a non-object element, which the catch
                    // below converts.
                    resources.add(Resource.fromJSON(array.getJSONObject(i)));
                }
            } else if (json instanceof JSONObject) {
                resources.add(Resource.fromJSON((JSONObject) json));
            } else {
                throw new FieldValues.ConversionError("body", "not a REST3 resource: " + body);
            }
        } catch (JSONException e) {
            throw new FieldValues.ConversionError("body", e);
        }
        return resources;
    }
}
