/*
 * Adds an IN-style condition to a Realm query by expanding a collection into grouped equality
 * tests joined with OR, then hands the same query back for further chaining.
 */
package com.selvara.petrol.utils;

import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.util.Collection;
import java.util.Iterator;

@Deprecated
public final class RealmUtils {

    @Deprecated
    public static <X extends RealmObject> In<X> in(RealmQuery<X> query) {
        return new In<>(query);
    }

    public static final class In<T extends RealmObject> {
        private final RealmQuery<T> query;

        private In(RealmQuery<T> query) {
            this.query = query;
        }

        public In<T> strings(String field, Collection<String> strs) {
            // A null or empty collection adds no condition at all, so the query is left unfiltered
            // on this field rather than matching nothing.
            if (strs != null && !strs.isEmpty()) {
                query.beginGroup();
                Iterator<String> it = strs.iterator();
                while (it.hasNext()) {
                    query.equalTo(field, it.next());
                    // or() is placed only between values, never after the last: for ["a", "b"] the
                    // query gets beginGroup, equalTo a, or, equalTo b, endGroup.
                    if (it.hasNext()) {
                        query.or();
                    }
                }
                query.endGroup();
            }
            return this;
        }

        public In<T> longs(String field, Collection<Long> longs) {
            if (longs != null && !longs.isEmpty()) {
                query.beginGroup();
                Iterator<Long> it = longs.iterator();
                while (it.hasNext()) {
                    query.equalTo(field, it.next());
                    if (it.hasNext()) {
                        query.or();
                    }
                }
                query.endGroup();
            }
            return this;
        }

        public RealmQuery<T> query() {
            return query;
        }
    }
}
