/* Stand-in for Realm Java (io.realm), whose native core cannot load on a desktop JVM. */
package io.realm;

import java.util.List;

/**
 * Base of the model classes. The stand-in stores the objects themselves: an object becomes
 * managed when it is copied into (or created by) a Realm, and invalid once deleted.
 */
public abstract class RealmObject implements RealmModel {
    /**
     * Field writes on managed objects are never checked against a transaction here; Realm throws
     * for writes outside one.
     */
    transient RealmStore realmStore;
    transient boolean realmRemoved;

    public final boolean isValid() {
        return realmStore == null || !realmRemoved;
    }

    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        // Deleting an already deleted object does nothing here; Realm throws
        // IllegalStateException.
        realmStore.remove(this);
    }

    /** The listener runs after each commit that changed this object's fields or deleted it. */
    public final void addChangeListener(final RealmChangeListener<? super RealmModel> listener) {
        if (realmStore == null) {
            throw new IllegalArgumentException("Only managed objects can have change listeners");
        }
        realmStore.addListener(this, listener, new Runnable() {
            private List<Object> last = RealmStore.snapshot(RealmObject.this);

            @Override
            public void run() {
                List<Object> now = RealmStore.snapshot(RealmObject.this);
                if (realmRemoved || !now.equals(last)) {
                    last = now;
                    listener.onChange(RealmObject.this);
                }
            }
        });
    }

    public final void removeAllChangeListeners() {
        if (realmStore != null) {
            realmStore.removeListener(this, null);
        }
    }

    public static void deleteFromRealm(RealmModel object) {
        ((RealmObject) object).deleteFromRealm();
    }
}
