/*
 * Lets Retrofit send String, Number, Boolean and JSONObject parameters of multipart requests as
 * plain-text parts. requestBodyConverter picks a converter only for parameters annotated @Part or
 * @PartMap whose declared type is a class. Each converter writes the value's text with a
 * multipart/form-data media type. Returning null for anything else lets Retrofit ask the next
 * registered factory.
 */
package com.selvara.petrol.service.models;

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

	private static final MediaType formData = MediaType.parse("multipart/form-data");

	@Override
	public Converter<?, RequestBody> requestBodyConverter(final Type type,
			final Annotation[] parameterAnnotations, final Annotation[] methodAnnotations,
			final Retrofit retrofit)
	{
		// The loop stops at the first Part or PartMap annotation it finds.
		boolean isPart = false;
		boolean isPartMap = false;
		for (final Annotation annotation : parameterAnnotations) {
			if (annotation instanceof Part) {
				isPart = true;
				break;
			} else if (annotation instanceof PartMap) {
				isPartMap = true;
				break;
			}
		}

		if ((isPart || isPartMap) && type instanceof Class<?>) {
			final Class<?> clz = (Class<?>) type;
			// isAssignableFrom matches when the declared type is the checked class or a supertype
			// of it. The checks run in order, so a parameter declared as Object gets the string
			// converter.
			if (clz.isAssignableFrom(String.class)) {
				return new StringConverter();
			} else if (clz.isAssignableFrom(Number.class)) {
				return new NumberConverter();
			} else if (clz.isAssignableFrom(Boolean.class)) {
				return new BooleanConverter();
			} else if (clz.isAssignableFrom(JSONObject.class)) {
				return new JSONObjectConverter();
			}
		}

		return null;
	}

	private static class StringConverter implements Converter<String, RequestBody> {
		@Override
		public RequestBody convert(final String value) throws IOException {
			return RequestBody.create(formData, value);
		}
	}

	private static class NumberConverter implements Converter<Number, RequestBody> {
		@Override
		public RequestBody convert(final Number value) throws IOException {
			// Uses the number's string form, so 2.5 becomes "2.5".
			return RequestBody.create(formData, String.valueOf(value));
		}
	}

	private static class BooleanConverter implements Converter<Boolean, RequestBody> {
		@Override
		public RequestBody convert(final Boolean value) throws IOException {
			// Booleans are sent as 1 or 0 rather than true or false.
			return RequestBody.create(formData, value ? "1" : "0");
		}
	}

	private static class JSONObjectConverter implements Converter<JSONObject, RequestBody> {
		@Override
		public RequestBody convert(final JSONObject value) throws IOException {
			// Sent as the object's compact JSON text.
			return RequestBody.create(formData, value.toString());
		}
	}
}
