/*
 * A Retrofit converter factory, shared as one instance, that handles only the Unit response type
 * and declines every other type so later factories can claim it.
 */
package com.selvara.promises.rest3;

import com.selvara.promises.Unit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/** Claims the response bodies of Call&lt;Unit&gt;: the body is dropped and Unit.unit returned. */
public final class VoidConverterFactory extends Converter.Factory {
    private static final VoidConverterFactory instance = new VoidConverterFactory();

    private VoidConverterFactory() {
    }

    public static VoidConverterFactory create() {
        return instance;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit to ask the next registered factory; the test is by
        // identity, so only Unit.class itself matches.
        if (type != Unit.class) {
            return null;
        }
        return new Converter<ResponseBody, Unit>() {
            @Override
            public Unit convert(ResponseBody value) {
                // Closing the unread body releases its connection.
                value.close();
                return Unit.unit;
            }
        };
    }
}
