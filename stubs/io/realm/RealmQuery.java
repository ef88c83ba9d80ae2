/* Stand-in for Realm Java (io.realm), whose native core cannot load on a desktop JVM. */
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.List;

/**
 * A query over the stored objects of one class. Conditions are ANDed;
 * {@link #or()} separates alternatives, {@link #not()} negates the next condition or group, and
 * beginGroup/endGroup nest. A field may be a dotted path through links and lists: a condition
 * on a list holds when it holds for one of its elements.
 */
public class RealmQuery<E> {

    private interface Condition {
        boolean test(Object object);
    }

    private static final class Group {
        final List<List<Condition>> alternatives = new ArrayList<>();
        boolean negateNext;

        Group() {
            alternatives.add(new ArrayList<Condition>());
        }

        Condition asCondition() {
            final List<List<Condition>> copy = new ArrayList<>();
            for (List<Condition> all : alternatives) {
                copy.add(new ArrayList<>(all));
            }
            return new Condition() {
                @Override
                public boolean test(Object object) {
                    for (List<Condition> all : copy) {
                        boolean holds = true;
                        for (Condition c : all) {
                            if (!c.test(object)) {
                                holds = false;
                                break;
                            }
                        }
                        if (holds) {
                            return true;
                        }
                    }
                    return false;
                }
            };
        }
    }

    private final Realm realm;
    private final Class<E> cls;
    private final Deque<Group> groups = new ArrayDeque<>();
    private final List<String> sortFields = new ArrayList<>();
    private final List<Sort> sortOrders = new ArrayList<>();

    private RealmQuery(Realm realm, Class<E> cls) {
        this.realm = realm;
        this.cls = cls;
        groups.push(new Group());
    }

    static <E> RealmQuery<E> of(Realm realm, Class<E> cls) {
        return new RealmQuery<>(realm, cls);
    }

    private RealmQuery<E> add(Condition condition) {
        Group group = groups.peek();
        if (group.negateNext) {
            final Condition positive = condition;
            condition = new Condition() {
                @Override
                public boolean test(Object object) {
                    return !positive.test(object);
                }
            };
            group.negateNext = false;
        }
        group.alternatives.get(group.alternatives.size() - 1).add(condition);
        return this;
    }

    /** A condition that holds when one of the values at the field path matches. */
    private interface Match {
        boolean matches(Object value);
    }

    /**
     * Field names and paths are resolved only when the query runs, and only on objects that exist,
     * so a wrong name fails late or never; Realm throws IllegalArgumentException as the condition
     * is added.
     */
    private RealmQuery<E> where(final String field, final Match match) {
        return add(new Condition() {
            @Override
            public boolean test(Object object) {
                for (Object value : RealmStore.values(object, field)) {
                    if (match.matches(value)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (isIntegral(a) && isIntegral(b)) {
                return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
            }
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        if (a instanceof String && b instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        if (a instanceof Boolean && b instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        // A type mismatch throws here only while the query runs, and equalTo with a mismatched
        // type just matches nothing; Realm throws when such a condition is added.
        throw new IllegalArgumentException("Cannot compare " + a + " and " + b);
    }

    private static boolean isIntegral(Object n) {
        return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    }

    private static boolean same(Object value, Object expected) {
        if (value == null || expected == null) {
            return value == expected;
        }
        if (value instanceof Number && expected instanceof Number) {
            return compare(value, expected) == 0;
        }
        return value.equals(expected);
    }

    private RealmQuery<E> equal(String field, final Object expected) {
        return where(field, new Match() {
            @Override
            public boolean matches(Object value) {
                return same(value, expected);
            }
        });
    }

    /** sign: the wanted sign of compare(value, bound); orEqual: whether 0 passes too. */
    private RealmQuery<E> compareWith(String field, final Object bound, final int sign, final boolean orEqual) {
        return where(field, new Match() {
            @Override
            public boolean matches(Object value) {
                if (value == null) {
                    return false;
                }
                int c = Integer.signum(compare(value, bound));
                return c == sign || (orEqual && c == 0);
            }
        });
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Double value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Float value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Date value) {
        return equal(field, value);
    }

    private RealmQuery<E> inValues(String field, Object[] values) {
        final List<Object> list = Arrays.asList(values);
        return where(field, new Match() {
            @Override
            public boolean matches(Object value) {
                for (Object expected : list) {
                    if (same(value, expected)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public RealmQuery<E> in(String field, String[] values) {
        return inValues(field, values);
    }

    public RealmQuery<E> in(String field, Long[] values) {
        return inValues(field, values);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, long value) {
        return compareWith(field, value, 1, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, double value) {
        return compareWith(field, value, 1, true);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, Date value) {
        return compareWith(field, value, 1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, long value) {
        return compareWith(field, value, -1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, double value) {
        return compareWith(field, value, -1, true);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, Date value) {
        return compareWith(field, value, -1, true);
    }

    public RealmQuery<E> isNull(final String field) {
        return add(new Condition() {
            @Override
            public boolean test(Object object) {
                List<Object> values = RealmStore.values(object, field);
                return values.isEmpty() || values.contains(null);
            }
        });
    }

    public RealmQuery<E> beginGroup() {
        groups.push(new Group());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new IllegalStateException("endGroup() without beginGroup()");
        }
        return add(groups.pop().asCondition());
    }

    public RealmQuery<E> or() {
        groups.peek().alternatives.add(new ArrayList<Condition>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        groups.peek().negateNext = true;
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String field, Sort order) {
        sortFields.add(field);
        sortOrders.add(order);
        return this;
    }

    /** A copy of this query, to refine without changing it. */
    RealmQuery<E> copy() {
        RealmQuery<E> copy = new RealmQuery<>(realm, cls);
        copy.groups.clear();
        copy.groups.push(new Group());
        copy.add(condition());
        copy.sortFields.addAll(sortFields);
        copy.sortOrders.addAll(sortOrders);
        return copy;
    }

    private Condition condition() {
        if (groups.size() != 1) {
            throw new IllegalStateException("beginGroup() without endGroup()");
        }
        return groups.peek().asCondition();
    }

    /** The store's version, which moves on every change. */
    long version() {
        return realm.store.version();
    }

    Realm realm() {
        return realm;
    }

    /** Runs the query now. */
    List<E> evaluate() {
        Condition condition = condition();
        List<E> source = realm.store.all(cls);
        List<E> result = new ArrayList<>();
        for (E object : source) {
            if (object != null && condition.test(object)) {
                result.add(object);
            }
        }
        if (!sortFields.isEmpty()) {
            Collections.sort(result, new Comparator<E>() {
                @Override
                public int compare(E a, E b) {
                    for (int i = 0; i < sortFields.size(); i++) {
                        Object x = first(a, sortFields.get(i));
                        Object y = first(b, sortFields.get(i));
                        int c = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : RealmQuery.compare(x, y));
                        if (c != 0) {
                            return sortOrders.get(i) == Sort.DESCENDING ? -c : c;
                        }
                    }
                    return 0;
                }
            });
        }
        return result;
    }

    private static Object first(Object object, String field) {
        List<Object> values = RealmStore.values(object, field);
        return values.isEmpty() ? null : values.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public E findFirst() {
        List<E> result = evaluate();
        return result.isEmpty() ? null : result.get(0);
    }

    public long count() {
        return evaluate().size();
    }

}
