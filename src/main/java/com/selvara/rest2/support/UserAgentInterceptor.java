/*
 * OkHttp interceptor that puts one User-Agent value on every request that passes through it. The
 * value is built once, in the constructor, from the app's package name, its version name and the
 * Android release.
 */
package com.selvara.rest2.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class UserAgentInterceptor implements Interceptor {

    public final String userAgent;

    public UserAgentInterceptor(Context context) {
        String packageName = context.getPackageName();
        String versionName;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException nnfe) {
            versionName = "Unknown";
        }
        // Example: package org.sample.app with version 1.2 on Android 6.0 gives
        // "org.sample.app/1.2 android/6.0". A missing package gives "Unknown" as the version. A
        // null version name is formatted as "null".
        this.userAgent = String.format("%s/%s android/%s", packageName, versionName, Build.VERSION.RELEASE);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // The existing header is removed first, so a User-Agent set by the caller is replaced
        // rather than sent twice.
        Request requestWithUserAgent = originalRequest.newBuilder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", this.userAgent)
                .build();
        // Proceed with the new request instead of the original request
        return chain.proceed(requestWithUserAgent);
    }
}
