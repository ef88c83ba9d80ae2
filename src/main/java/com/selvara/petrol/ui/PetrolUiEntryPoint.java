/*
 * Process-wide singleton that keeps the context handed to init and passes the same context on to
 * the service layer's PetrolEntryPoint. getContext returns null until init has run.
 */
package com.selvara.petrol.ui;

import android.content.Context;

import com.selvara.petrol.service.PetrolEntryPoint;

public class PetrolUiEntryPoint {

    /**
     * The holder class is loaded, and the instance built, only on the first getInstance call, and
     * the JVM runs that initialization once.
     */
    private static class SingletonHolder {
        private static final PetrolUiEntryPoint instance = new PetrolUiEntryPoint();
    }

    public static final String COM_SELVARA_ESSENCE_LITE = "com.selvara.android.EssenceLite";

    private Context context = null;

    private PetrolUiEntryPoint() {}

    public static PetrolUiEntryPoint getInstance() {
        return SingletonHolder.instance;
    }

    public Context getContext() {

        return this.context;
    }

    /**
     * Stores the context before initializing the service layer; a second call replaces the stored
     * context.
     */
    final public void init(Context context) {

        this.context = context;

        PetrolEntryPoint.getInstance().init(context);
    }

}
