/* Stand-in for Realm Java (io.realm), whose native core cannot load on a desktop JVM. */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.IdentityHashMap;

/**
 * One opened database. Every instance opened on the same path shares the same stored objects
 * (kept in memory for the life of the process); writes happen inside a transaction.
 */
public class Realm implements Closeable {
    private static Context applicationContext;

    private final RealmConfiguration configuration;
    final RealmStore store;
    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.store = RealmStore.at(configuration.getPath());
    }

    public static synchronized void init(Context context) {
        // the process's application; a new one (a test's) brings its own files directory
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static synchronized Context applicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return applicationContext;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        // Each call makes a new instance; Realm returns one cached, reference-counted instance per
        // thread and configuration.
        return new Realm(configuration);
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        // Open instances never block the delete here; Realm throws IllegalStateException while any
        // of them is open.
        return RealmStore.delete(configuration.getPath());
    }

    /**
     * Only closing is checked; Realm also refuses use from a thread other than the one that opened
     * the instance.
     */
    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    private void checkSchema(Class<?> cls) {
        if (!configuration.holds(cls)) {
            throw new IllegalArgumentException(cls.getSimpleName() + " is not part of the schema for this Realm");
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> cls) {
        checkOpen();
        checkSchema(cls);
        return RealmQuery.of(this, cls);
    }

    public void beginTransaction() {
        checkOpen();
        // A second begin on the same thread is accepted here, since the lock is reentrant; Realm
        // throws IllegalStateException instead.
        store.begin();
    }

    public void commitTransaction() {
        checkOpen();
        store.commit();
    }

    public void cancelTransaction() {
        checkOpen();
        store.cancel();
    }

    public boolean isInTransaction() {
        return store.writeLock.isHeldByCurrentThread();
    }

    /** Runs the transaction and commits it; an exception cancels it and is thrown on. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkOpen();
        checkSchema(object.getClass());
        // The argument itself becomes managed and is returned; Realm returns a separate managed
        // copy.
        return store.copy(object, new IdentityHashMap<>());
    }

    public <E extends RealmModel> E createObject(Class<E> cls) {
        checkOpen();
        checkSchema(cls);
        if (RealmStore.primaryKey(cls) != null) {
            throw new IllegalArgumentException(cls.getSimpleName() + " has a primary key: use createObject(Class, Object) instead.");
        }
        E object = newInstance(cls);
        store.add((RealmObject) object);
        return object;
    }

    public <E extends RealmModel> E createObject(Class<E> cls, Object primaryKeyValue) {
        checkOpen();
        checkSchema(cls);
        if (store.findByPrimaryKey(cls, primaryKeyValue) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
        }
        E object = newInstance(cls);
        RealmStore.set(RealmStore.primaryKey(cls), object, primaryKeyValue);
        store.add((RealmObject) object);
        return object;
    }

    private static <E> E newInstance(Class<E> cls) {
        try {
            java.lang.reflect.Constructor<E> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an object of " + cls.getName(), e);
        }
    }

    /** Every instance sees the last committed data at once: there is nothing to refresh. */
    public void refresh() {
        checkOpen();
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (isInTransaction()) {
            cancelTransaction();
        }
        closed = true;
    }
}
