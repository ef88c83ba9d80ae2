/*
 * Retrofit converter factory, shared as a single instance, that turns a ContentValues request body
 * into form-encoded fields. Any other body type gets null, so Retrofit moves on to the next
 * registered factory.
 */
package com.selvara.newskit2;

import android.content.ContentValues;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

class ContentValuesConverterFactory extends Converter.Factory {
  private final static ContentValuesConverterFactory instance = new ContentValuesConverterFactory();

  private ContentValuesConverterFactory() {
  }

  public static ContentValuesConverterFactory create() {
    return instance;
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // Only raw classes that are ContentValues or a subclass match; parameterized types fail the
    // instanceof check.
    if (type instanceof Class && ContentValues.class.isAssignableFrom((Class<?>)type))
      return new ContentValuesConverter();
    return null;
  }

  private static class ContentValuesConverter implements Converter<ContentValues, RequestBody> {
    @Override
    public RequestBody convert(ContentValues value) throws IOException {
      FormBody.Builder builder = new FormBody.Builder();
      // A null value is sent as an empty string so the key still appears in the form, e.g.
      // {a=null, b=5} yields fields a="" and b="5".
      for (String key : value.keySet())
        if (value.get(key) == null)
          builder.add(key, "");
        else
          builder.add(key, value.getAsString(key));
      return builder.build();
    }
  }
}
