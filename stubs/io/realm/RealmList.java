/* Stand-in for Realm Java (io.realm), whose native core cannot load on a desktop JVM. */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

/** The list field of a model: a plain list that becomes managed with its object. */
public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {
    transient boolean managed;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    @Override
    public RealmQuery<E> where() {
        return RealmQuery.over(this);
    }

    @Override
    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        for (E element : new ArrayList<>(this)) {
            RealmObject.deleteFromRealm((RealmModel) element);
        }
        clear();
        return any;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isManaged() {
        return managed;
    }
}
