/*
 * A static holder for one Context, set once at startup and read wherever a Context is needed;
 * getContext fails fast when it has not been set.
 */
package com.selvara.rest3;

import android.content.Context;

/**
 * Holds the application context for the REST3 layer; the Application sets it at start.
 * <p>
 * Wire format of a REST3 body (what the {@link DecoderFactory} reads): a resource, or a JSON
 * array of resources. A resource is {"model": type name, "id": identifier, "fields": {...}}; a
 * field whose value is a resource, or an array of resources, is a relation to them.
 */
public final class Rest3 {
    private static Context context;

    private Rest3() {
    }

    public static void setContext(Context context) {
        // The application context is preferred to the given one, so the static field does not hold
        // an Activity.
        Rest3.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("Rest3.setContext() was not called");
        }
        return context;
    }
}
