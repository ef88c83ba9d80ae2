/*
 * Supplies Retrofit request-body converters that turn String, Number, Boolean and JSONObject
 * parameters into plain-text multipart parts. requestBodyConverter first checks whether the
 * parameter carries a Part or PartMap annotation. It then matches the parameter's declared class
 * and returns one of four stateless nested converters, each of which builds its body with a
 * multipart/form-data media type. Parameters that are not form parts, or whose type matches none
 * of the four, get null.
 */
package com.selvara.kleen;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

final class StringConverterFactory extends Converter.Factory {

    /**
     * Returning null for parameters without Part or PartMap lets Retrofit's other registered
     * factories handle those bodies.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        boolean isFormData = false;

        boolean partFound = false;
        boolean partMapFound = false;
        final int lenParameterAnnotations = parameterAnnotations.length;
        // Only the first Part or PartMap found matters, and either one marks the parameter as form
        // data.
        for (int i = 0; i < lenParameterAnnotations; i++) {
            Annotation annotation = parameterAnnotations[i];
            if (annotation instanceof Part) {
                partFound = true;
                break;
            }
            if (annotation instanceof PartMap) {
                partMapFound = true;
                break;
            }
        }
        isFormData = partFound || partMapFound;

        if (isFormData) {
            // A generic type such as List<String> is not a Class, so it skips every check and gets
            // null.
            if (type instanceof Class<?>) {
                Class<?> cls = (Class<?>) type;

                // The checks run in this order and ask whether String could be assigned to the
                // declared type, so a parameter declared as Object or CharSequence also gets the
                // string converter.
                if (cls.isAssignableFrom(String.class)) {
                    return new StringConverter();
                }

                if (cls.isAssignableFrom(Number.class)) {
                    return new NumberConverter();
                }

                if (cls.isAssignableFrom(Boolean.class)) {
                    return new BooleanConverter();
                }

                if (cls.isAssignableFrom(JSONObject.class)) {
                    return new JSONObjectConverter();
                }
            }
        }

        return null;
    }

    private static class StringConverter implements Converter<String, RequestBody> {

        private static final MediaType formData = MediaType.parse("multipart/form-data");

        @Override
        public RequestBody convert(String value) throws IOException {
            return RequestBody.create(formData, value);
        }
    }

    private static class NumberConverter implements Converter<Number, RequestBody> {

        private static final MediaType formData = MediaType.parse("multipart/form-data");

        @Override
        public RequestBody convert(Number value) throws IOException {
            return RequestBody.create(formData, String.valueOf(value));
        }
    }

    private static class BooleanConverter implements Converter<Boolean, RequestBody> {

        private static final MediaType formData = MediaType.parse("multipart/form-data");

        @Override
        public RequestBody convert(Boolean value) throws IOException {
            // Booleans are sent as the text 1 or 0, so true becomes 1 rather than true.
            return RequestBody.create(formData, value.booleanValue() ? "1" : "0");
        }
    }

    private static class JSONObjectConverter implements Converter<JSONObject, RequestBody> {

        private static final MediaType formData = MediaType.parse("multipart/form-data");

        @Override
        public RequestBody convert(JSONObject value) throws IOException {
            return RequestBody.create(formData, value.toString());
        }
    }
}
