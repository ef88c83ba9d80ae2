/*
 * Stores the map type in a private preferences file and tells registered observers which keys
 * changed. A setter that really changes a value records its key and posts a dispatch to the
 * handler. Observers therefore hear about changes on a later pass of that thread's message loop,
 * with keys from several changes gathered into one set. Observers are held through weak
 * references, so registering one does not keep it alive.
 */
package com.selvara.petrol.service.models;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UserPreferences {

    public static final String MAP_TYPE_PREF = "mapType";

    private static final String USER_PREFS = "com.selvara.petrol.userprefs";

    private static final Logger logger = LoggerFactory.getLogger(UserPreferences.class);

    /**
     * Cleared references stay in this list, and dispatch skips them.
     */
    List<WeakReference<Observer>> observers = new ArrayList<>();

    public int mapType(Context context) {
        // Defaults to 1 when no map type has been saved.
        return context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE).getInt("mapType", 1);
    }

    public void setMapType(Context context, int mapType) {
        // Skipping equal values avoids both a write and a notification that would report no real
        // change.
        if (mapType != mapType(context)) {
            context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE)
                    .edit()
                    .putInt("mapType", mapType)
                    .apply();
            recordChange(MAP_TYPE_PREF);
        }
    }

    public void addObserver(Observer observer) {
        observers.add(new WeakReference<>(observer));
    }

    public void removeObserver(Observer observer) {
        // Only the first reference to the same instance is removed; an observer registered twice
        // keeps one copy.
        WeakReference<Observer> target = null;
        for (WeakReference<Observer> ref : observers) {
            if (ref.get() == observer) {
                target = ref;
                break;
            }
        }
        if (target != null){
            observers.remove(target);
        }
    }

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * this object, and that thread must have one.
     */
    Handler handler = new Handler();
    Set<String> dirtyKeys = new HashSet<>();

    // Collects changed keys and notifies observers on the next handler pass.
    private void recordChange(String key) {
        handler.removeCallbacksAndMessages(this);
        dirtyKeys.add(key);
        handler.post(new Runnable() {
            @Override
            public void run() {
                dispatchChanges();
            }
        });
    }

    private void dispatchChanges() {
        // Posts that run after the set has been drained find it empty and do nothing, so a burst
        // of changes is reported once.
        if (!dirtyKeys.isEmpty()) {
            logger.info("changes: {}", dirtyKeys);
            Set<String> changes = new HashSet<>(dirtyKeys);
            dirtyKeys.clear();
            // Iterating over a copy lets observers add or remove themselves during the callback;
            // the separate changes set is not affected by later changes either.
            for (WeakReference<Observer> ref : new ArrayList<>(observers)) {
                Observer observer = ref.get();
                if (observer != null) {
                    observer.onUserPreferenceChanged(this, changes);
                }
            }
        }
    }

    public interface Observer {

        void onUserPreferenceChanged(UserPreferences preferences, Set<String> changed);

    }

}
