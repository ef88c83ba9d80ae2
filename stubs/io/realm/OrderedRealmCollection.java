/* Stand-in for Realm Java (io.realm), whose native core cannot load on a desktop JVM. */
package io.realm;

import java.util.List;

/** A list of stored objects: {@link RealmResults} or {@link RealmList}. */
public interface OrderedRealmCollection<E> extends List<E> {
    boolean deleteAllFromRealm();
}
