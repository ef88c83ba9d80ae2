/*
 * An OkHttp interceptor that stamps every request with a User-Agent naming the app package, its
 * version and the Android release. The string is built once from the package manager when the
 * interceptor is made.
 */
package com.selvara.rest3.okhttp3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Sets the User-Agent of every request to "package/version android/release". */
public final class UserAgentInterceptor implements Interceptor {
    /**
     * Fixed at construction, for example "com.example.app/1.2 android/9", so a version change
     * shows only in a new interceptor.
     */
    private final String userAgent;

    public UserAgentInterceptor(Context context) {
        String packageName = context.getPackageName();
        String versionName;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is looked up, and this fallback keeps construction from
            // failing if the lookup does.
            versionName = "Unknown";
        }
        this.userAgent = String.format("%s/%s android/%s", packageName, versionName, Build.VERSION.RELEASE);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
    }
}
