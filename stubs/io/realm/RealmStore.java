/* Stand-in for Realm Java (io.realm), whose native core cannot load on a desktop JVM. */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The in-memory database behind every Realm opened on one path: the stored objects per model
 * class, the write lock of the transactions, a version that moves on every change, and the
 * change listeners, which run on their own thread's looper after each commit.
 */
final class RealmStore {
    /**
     * Nothing is written to the file at the path, so stored data ends with the process; Realm
     * keeps it in that file.
     */
    private static final Map<String, RealmStore> stores = new HashMap<>();
    private static final Map<Class<?>, List<Field>> fieldCache = new HashMap<>();

    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> objects = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private Map<Class<?>, List<RealmObject>> beforeTransaction;
    private volatile long version;

    private static final class Registration {
        final Object owner;
        final Object listener;
        final Handler handler;
        final Runnable onCommit;

        Registration(Object owner, Object listener, Handler handler, Runnable onCommit) {
            this.owner = owner;
            this.listener = listener;
            this.handler = handler;
            this.onCommit = onCommit;
        }
    }

    static synchronized RealmStore at(String path) {
        RealmStore store = stores.get(path);
        if (store == null) {
            store = new RealmStore();
            stores.put(path, store);
        }
        return store;
    }

    static synchronized boolean delete(String path) {
        RealmStore store = stores.remove(path);
        if (store != null) {
            store.clear();
        }
        // True is always returned here; Realm returns false when the files could not be deleted.
        return true;
    }

    long version() {
        return version;
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---- transactions

    void begin() {
        writeLock.lock();
        synchronized (this) {
            beforeTransaction = copyOf(objects);
        }
    }

    void commit() {
        checkInTransaction();
        synchronized (this) {
            beforeTransaction = null;
            version++;
        }
        writeLock.unlock();
        notifyListeners();
    }

    /** Puts back the objects that the transaction added or deleted. */
    void cancel() {
        // Field values changed in the transaction stay as set; Realm's cancelTransaction discards
        // every change the transaction made.
        checkInTransaction();
        synchronized (this) {
            for (List<RealmObject> list : objects.values()) {
                for (RealmObject o : list) {
                    o.realmStore = null;
                }
            }
            objects.clear();
            objects.putAll(beforeTransaction);
            for (List<RealmObject> list : objects.values()) {
                for (RealmObject o : list) {
                    o.realmStore = this;
                    o.realmRemoved = false;
                }
            }
            beforeTransaction = null;
            version++;
        }
        writeLock.unlock();
    }

    private static Map<Class<?>, List<RealmObject>> copyOf(Map<Class<?>, List<RealmObject>> map) {
        Map<Class<?>, List<RealmObject>> copy = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmObject>> e : map.entrySet()) {
            copy.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        return copy;
    }

    // ---- objects

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> all(Class<E> cls) {
        List<RealmObject> list = objects.get(cls);
        return list == null ? new ArrayList<E>() : new ArrayList<>((List<E>) list);
    }

    synchronized void add(RealmObject o) {
        checkInTransaction();
        List<RealmObject> list = objects.get(o.getClass());
        if (list == null) {
            list = new ArrayList<>();
            objects.put(o.getClass(), list);
        }
        list.add(o);
        o.realmStore = this;
        o.realmRemoved = false;
        version++;
    }

    synchronized void remove(RealmObject o) {
        checkInTransaction();
        List<RealmObject> list = objects.get(o.getClass());
        if (list != null && list.remove(o)) {
            o.realmRemoved = true;
            version++;
        }
    }

    private synchronized void clear() {
        for (List<RealmObject> list : objects.values()) {
            for (RealmObject o : list) {
                o.realmRemoved = true;
            }
        }
        objects.clear();
        version++;
    }

    synchronized RealmObject findByPrimaryKey(Class<?> cls, Object key) {
        Field pk = primaryKey(cls);
        List<RealmObject> list = objects.get(cls);
        if (pk == null || list == null) {
            return null;
        }
        for (RealmObject o : list) {
            // Keys are compared with Objects.equals, so an Integer key never matches a stored Long
            // key and such a duplicate is not refused; Realm matches them as numbers.
            if (Objects.equals(get(pk, o), key)) {
                return o;
            }
        }
        return null;
    }

    /**
     * Stores an unmanaged object and the unmanaged objects it links to; a primary key that is
     * stored already is refused.
     */
    @SuppressWarnings("unchecked")
    <E> E copy(E object, IdentityHashMap<Object, Object> done) {
        RealmObject o = (RealmObject) object;
        if ((o.realmStore == this && !o.realmRemoved) || done.containsKey(o)) {
            return object;
        }
        Field pk = primaryKey(o.getClass());
        if (pk != null && findByPrimaryKey(o.getClass(), get(pk, o)) != null) {
            throw new IllegalArgumentException("Primary key value already exists: " + get(pk, o));
        }
        done.put(o, o);
        for (Field f : fields(o.getClass())) {
            Object value = get(f, o);
            if (value instanceof RealmObject) {
                set(f, o, copy(value, done));
            } else if (value instanceof RealmList) {
                RealmList<Object> list = (RealmList<Object>) value;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) instanceof RealmObject) {
                        list.set(i, copy(list.get(i), done));
                    }
                }
            }
        }
        add(o);
        return object;
    }

    // ---- change listeners

    void addListener(Object owner, Object listener, Runnable onCommit) {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Change listeners need a thread with a Looper.");
        }
        synchronized (registrations) {
            registrations.add(new Registration(owner, listener, new Handler(looper), onCommit));
        }
    }

    void removeListener(Object owner, Object listener) {
        synchronized (registrations) {
            for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
                Registration r = it.next();
                if (r.owner == owner && (listener == null || r.listener == listener)) {
                    it.remove();
                }
            }
        }
    }

    private void notifyListeners() {
        List<Registration> copy;
        synchronized (registrations) {
            copy = new ArrayList<>(registrations);
        }
        for (final Registration r : copy) {
            r.handler.post(new Runnable() {
                @Override
                public void run() {
                    boolean registered;
                    synchronized (registrations) {
                        registered = registrations.contains(r);
                    }
                    if (registered) {
                        r.onCommit.run();
                    }
                }
            });
        }
    }

    // ---- reflection on the model classes

    /** The stored fields of a model class: all but static, transient and @Ignore ones. */
    static synchronized List<Field> fields(Class<?> cls) {
        List<Field> fields = fieldCache.get(cls);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = cls; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || f.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
            fieldCache.put(cls, fields);
        }
        return fields;
    }

    static Field field(Class<?> cls, String name) {
        for (Field f : fields(cls)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' is not a stored field of " + cls.getSimpleName());
    }

    static Field primaryKey(Class<?> cls) {
        for (Field f : fields(cls)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The values at a dotted field path; a list along the path contributes all its elements. */
    static List<Object> values(Object o, String path) {
        List<Object> current = new ArrayList<>();
        current.add(o);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object c : current) {
                if (c == null) {
                    continue;
                }
                Object v = get(field(c.getClass(), name), c);
                if (v instanceof Collection) {
                    next.addAll((Collection<?>) v);
                } else {
                    next.add(v);
                }
            }
            current = next;
        }
        return current;
    }

    /** The field values of an object, to tell whether it changed between two commits. */
    static List<Object> snapshot(Object o) {
        List<Object> values = new ArrayList<>();
        for (Field f : fields(o.getClass())) {
            Object v = get(f, o);
            values.add(v instanceof Collection ? new ArrayList<>((Collection<?>) v) : v);
        }
        return values;
    }
}
