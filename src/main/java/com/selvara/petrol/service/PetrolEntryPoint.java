/*
 * Keeps one lazily created process-wide instance that stores the Context passed to init.
 * getContext returns null until init runs, and a later init call replaces the stored Context.
 */
package com.selvara.petrol.service;

import android.content.Context;

public class PetrolEntryPoint {

    /**
     * Station age to decide if a station is obsolete or not
     */
    private static final int STATION_AGE_OBSOLETE = 8;

    private Context context = null;

    public final void init(Context context) {
        this.context = context;
    }

    private PetrolEntryPoint() {}

    public static PetrolEntryPoint getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final PetrolEntryPoint instance = new PetrolEntryPoint();
    }

    public Context getContext() { return context; }

}
