/*
 * Holds one process-wide list of factories that build push notification handlers from a Context;
 * callers register factories through the singleton and package code reads them back as a read-only
 * view.
 */
package com.selvara.pushnotification;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Registry {

    /**
     * Class loading initialises the instance lazily and thread-safely on the first getInstance
     * call.
     */
    private static class SingletonHolder {
        private final static Registry instance = new Registry();
    }

    public static Registry getInstance() {
        return SingletonHolder.instance;
    }

    private Registry() {
    }

    public synchronized final void add(Factory factory) {
        this.factories.add(factory);
    }

    public interface Factory {
        NotificationHandler createHandler(Context context);
    }

    List<Factory> factories = new ArrayList<Factory>();

    List<Factory> getFactories() {
        return Collections.unmodifiableList(factories);
    }
}
