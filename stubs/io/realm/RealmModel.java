/* Stand-in for Realm Java (io.realm), whose native core cannot load on a desktop JVM. */
package io.realm;

/** What every stored model is; {@link RealmObject} implements it. */
public interface RealmModel {
}
