/* Stand-in for Realm Java (io.realm), whose native core cannot load on a desktop JVM. */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
