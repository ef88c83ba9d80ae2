/* Stand-in for Realm Java (io.realm), whose native core cannot load on a desktop JVM. */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * The live result of a query: it is read again whenever the store has changed since the last
 * read, so it always shows the current objects.
 */
public class RealmResults<E> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final RealmQuery<E> query;
    private List<E> objects;
    private long version;

    RealmResults(RealmQuery<E> query) {
        this.query = query.copy();
    }

    private List<E> objects() {
        long now = query.version();
        if (objects == null || now != version) {
            objects = query.evaluate();
            version = now;
        }
        return objects;
    }

    @Override
    public E get(int index) {
        return objects().get(index);
    }

    @Override
    public int size() {
        return objects().size();
    }

    public RealmResults<E> sort(String field) {
        return new RealmResults<>(query.copy().sort(field));
    }

    public RealmResults<E> sort(String field, Sort order) {
        return new RealmResults<>(query.copy().sort(field, order));
    }

    public E first() {
        List<E> list = objects();
        if (list.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return list.get(0);
    }

    @Override
    public boolean deleteAllFromRealm() {
        List<E> list = new ArrayList<>(objects());
        for (E object : list) {
            RealmObject.deleteFromRealm((RealmModel) object);
        }
        return !list.isEmpty();
    }
}
