/*
 * Gives Retrofit a response converter for calls marked with REST3 and declines every other call.
 * The converter hands the raw body to the one shared stack, and the stack's result becomes the
 * call's value. Exceptions are adjusted on the way out so that they fit Converter.convert, which
 * may only throw IOException.
 */
package com.selvara.rest3.converter;

import android.net.Uri;

import com.selvara.rest3.Stack;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts the response body of each {@link REST3} call through the stack: the call answers the
 * URIs of the objects merged from the body. Other calls are left to the next factories.
 */
public final class Rest3ConverterFactory extends Converter.Factory {
    /**
     * Shared by every converter this factory returns, so the stack's process method may be called
     * for several calls at once.
     */
    private final Stack<ResponseBody, List<Uri>> stack;

    public Rest3ConverterFactory(Stack<ResponseBody, List<Uri>> stack) {
        this.stack = stack;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        for (Annotation annotation : annotations) {
            // Only the annotation decides here and the type is never looked at, so a marked call
            // must declare a return type that a List<Uri> fits.
            if (annotation instanceof REST3) {
                return new Converter<ResponseBody, List<Uri>>() {
                    @Override
                    public List<Uri> convert(ResponseBody body) throws IOException {
                        try {
                            return stack.process(body);
                        } catch (IOException | RuntimeException e) {
                            // IOException and unchecked exceptions are rethrown as they are, so
                            // Retrofit and the caller see the original failure.
                            throw e;
                        } catch (Exception e) {
                            // Any other checked exception from the stack is wrapped, because
                            // convert may declare only IOException.
                            throw new IOException(e);
                        }
                    }
                };
            }
        }
        // Null means this factory does not convert the call, and Retrofit asks the factories added
        // after it.
        return null;
    }
}
