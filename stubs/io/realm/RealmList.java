/* Stand-in for Realm Java (io.realm), whose native core cannot load on a desktop JVM. */
package io.realm;

import java.util.ArrayList;

/** The list field of a model: a plain list whose objects are stored with their owner. */
public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {

    @Override
    public boolean deleteAllFromRealm() {
        // An unmanaged list is not refused here; Realm throws UnsupportedOperationException for
        // it.
        boolean any = !isEmpty();
        for (E element : new ArrayList<>(this)) {
            RealmObject.deleteFromRealm((RealmModel) element);
        }
        clear();
        return any;
    }
}
