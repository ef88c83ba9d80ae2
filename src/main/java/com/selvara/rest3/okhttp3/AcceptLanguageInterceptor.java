/*
 * An OkHttp interceptor that puts the current default locale on every request as its BCP 47
 * language tag.
 */
package com.selvara.rest3.okhttp3;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Asks the server to answer in the device's language: Accept-Language is the default locale. */
public final class AcceptLanguageInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // The locale is read on each request, so a change of default locale applies from the next
        // call. header() replaces any Accept-Language already set.
        return chain.proceed(chain.request().newBuilder()
                .header("Accept-Language", Locale.getDefault().toLanguageTag())
                .build());
    }
}
