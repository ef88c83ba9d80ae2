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
    private long version = -2;

    RealmResults(RealmQuery<E> query) {
        this.query = query.copy();
    }

    private List<E> objects() {
        long now = query.version();
        if (objects == null || now == -1 || now != version) {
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

    @Override
    public RealmQuery<E> where() {
        return RealmQuery.over(new ArrayList<>(objects()));
    }

    public RealmResults<E> sort(String field) {
        return new RealmResults<>(query.copy().sort(field));
    }

    public RealmResults<E> sort(String field, Sort order) {
        return new RealmResults<>(query.copy().sort(field, order));
    }

    public RealmResults<E> sort(String[] fields, Sort[] orders) {
        return new RealmResults<>(query.copy().sort(fields, orders));
    }

    public E first() {
        List<E> list = objects();
        if (list.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return list.get(0);
    }

    public E last() {
        List<E> list = objects();
        if (list.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return list.get(list.size() - 1);
    }

    public Number max(String field) {
        return RealmQuery.aggregate(objects(), field, true);
    }

    public Number min(String field) {
        return RealmQuery.aggregate(objects(), field, false);
    }

    @Override
    public boolean deleteAllFromRealm() {
        List<E> list = new ArrayList<>(objects());
        for (E object : list) {
            RealmObject.deleteFromRealm((RealmModel) object);
        }
        return !list.isEmpty();
    }

    /** The listener runs after each commit that changed which objects match, or their fields. */
    public void addChangeListener(final RealmChangeListener<RealmResults<E>> listener) {
        query.realm().store.addListener(this, listener, new Runnable() {
            private List<Object> last = snapshot();

            @Override
            public void run() {
                List<Object> now = snapshot();
                if (!now.equals(last)) {
                    last = now;
                    listener.onChange(RealmResults.this);
                }
            }
        });
    }

    private List<Object> snapshot() {
        List<Object> all = new ArrayList<>();
        for (E object : objects()) {
            all.add(object);
            all.add(RealmStore.snapshot(object));
        }
        return all;
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        query.realm().store.removeListener(this, listener);
    }

    public void removeAllChangeListeners() {
        query.realm().store.removeListener(this, null);
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    @Override
    public boolean isValid() {
        return query.realm() == null || !query.realm().isClosed();
    }

    @Override
    public boolean isManaged() {
        return true;
    }
}
