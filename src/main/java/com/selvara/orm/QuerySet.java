package com.selvara.orm;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.selvara.forms.ContentValue;
import com.selvara.orm.fields.Field;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class QuerySet<T extends ManagedObject> implements Cloneable, Iterable<T> {

    private static final Logger logger = LoggerFactory.getLogger(QuerySet.class);

    /**
     * Class that holds the result of {@link #getOrCreate(Map, ContentValues)}
     *
     * @see #getOrCreate(Map, ContentValues)
     */
    class GetOrCreateResult {

        /**
         * <code>true</code> if the object was just created, <code>false</code> if it already existed
         */
        private boolean created;

        /**
         * The managed object
         */
        private T managedObject;

        /**
         * Return <code>true</code> if the object was just created, <code>false</code> if it already existed
         * @return <code>true</code> if the object was just created, <code>false</code> if it already existed
         */
        public boolean isCreated() {
            return created;
        }

        /**
         * Return the managed object
         * @return the managed object
         */
        public ManagedObject getManagedObject() {
            return managedObject;
        }

        /**
         * Create a new instance of {@link QuerySet.GetOrCreateResult}
         * @param created <code>true</code> if the object was created, <code>false</code> otherwise
         * @param managedObject the {@link ManagedObject}
         */
        protected GetOrCreateResult(boolean created, T managedObject) {
            this.created = created;
            this.managedObject = managedObject;
        }
    }

    /**
     * Default limit - no limit
     */
    private static final int NO_LIMIT = -1;

    /**
     * The maximum number of results to return
     */
    private int limit = NO_LIMIT;

    /**
     * The index to start the result list from
     */
    private int offset = 0;

    /**
     * The {@link Query} object
     */
    private Query query = null;

    /**
     * The entity managed by this builder
     */
    private Entity entity;

    /**
     * A list of {@link ManagedObject} as a result of this query
     */
    private List<T> result = null;

    /**
     * A list of {@link Uri} matching this query
     */
    private List<Uri> uris = null;

    /**
     * The "ManagedObjectContext" dealing with
     */
    private ManagedObjectContext managedObjectContext;

    /**
     * Create a new instance of {@link QuerySet}
     *
     * @param managedObjectContext The {@link ManagedObjectContext}
     * @param entity               The {@link Entity}
     */
    public QuerySet(ManagedObjectContext managedObjectContext, Entity entity) {
        this.managedObjectContext = managedObjectContext;
        this.entity = entity;
        this.query = new Query(entity);
    }

    /**
     * Create a new instance of {@link QuerySet}
     *
     * @param context     The {@link ManagedObjectContext}
     * @param entityName  The name of the {@link Entity}
     */
    public QuerySet(ManagedObjectContext context, String entityName) {
        this(context, context.getPersistentStoreCoordinator().getEntity(entityName));
    }

    /**
     * Make copy of this object to make its internal state immutable
     */
    @SuppressWarnings({"MethodDoesntCallSuperMethod"})
    public QuerySet<T> clone() {
        // Only query, limit and offset are carried over. The result and uri caches start empty, so
        // a derived set always runs its own query.
        QuerySet<T> clone = new QuerySet<T>(this.managedObjectContext, this.entity);
        // The query is cloned because filter(), limit() and orderBy() change the clone's query.
        // Sharing it would add those changes to this set too.
        clone.query = query.clone();
        clone.limit = limit;
        clone.offset = offset;
        return clone;
    }

    /**
     * Filter by value, using the equality operator
     *
     * @param name  The name of the field
     * @param value A value to filter with
     * @return A new object with the new restriction
     */
    public QuerySet<T> filter(String name, Object value) {
        return _filter(name, coerce(value));
    }

    /**
     * Filter by value, using the equality operator
     *
     * @param name  The name of the field
     * @param value A value to filter with
     * @return A new object with the new restriction
     */
    private QuerySet<T> _filter(String name, Object value) {
        // A Collection value becomes an IN test and any other value an equality test. Both
        // filter() and exclude() follow this rule.
        Q.Comparator comparator = value instanceof Collection ? Q.Comparator.In : Q.Comparator.Equals;
        return filter(new Q(name, comparator, value));
    }

    /**
     * Filter by an {@link Boolean} instance
     *
     * @param name  The name of the field
     * @param value A value to filter with
     * @return A new object with the new restriction
     */
    public QuerySet<T> filter(String name, Boolean value) {
        // The value is unboxed, so it must not be null. Booleans are matched as the strings "1"
        // and "0".
        return _filter(name, value ? "1" : "0");
    }

    /**
     * Filter by an {@link ManagedObject} instance
     *
     * @param name  The name of the field
     * @param value A value to filter with
     * @return A new object with the new restriction
     */
    public QuerySet<T> filter(String name, ManagedObject value) {
        // Matching is done on the related object's id, so value must not be null.
        return _filter(name, value.getId());
    }

    /**
     * Filter by an {@link Date} instance
     *
     * @param name  The name of the field
     * @param value A value to filter with
     * @return A new object with the new restriction
     */
    public QuerySet<T> filter(String name, Date value) {
        // Dates are matched as epoch milliseconds, so the column must hold them in that form.
        return _filter(name, value.getTime());
    }

    /**
     * Filter by an {@link Uri} instance
     *
     * @param name  The name of the field
     * @param value A value to filter with
     * @return A new object with the new restriction
     */
    public QuerySet<T> filter(String name, Uri value) {
        // The id is parsed from the last path segment. For example, a Uri ending in "/42" filters
        // on 42.
        return _filter(name, ContentUris.parseId(value));
    }

    /**
     * Filter by an {@link Long} instance
     *
     * @param name  The name of the field
     * @param value A value to filter with
     * @return A new object with the new restriction
     */
    public QuerySet<T> filter(String name, Long value) {
        return _filter(name, value);
    }

    /**
     * Filter by an {@link Integer} instance
     *
     * @param name  The name of the field
     * @param value A value to filter with
     * @return A new object with the new restriction
     */
    public QuerySet<T> filter(String name, Integer value) {
        return _filter(name, value);
    }

    /**
     * Filter by an {@link Short} instance
     *
     * @param name  The name of the field
     * @param value A value to filter with
     * @return A new object with the new restriction
     */
    public QuerySet<T> filter(String name, Short value) {
        return _filter(name, value);
    }

    /**
     * Filter by an {@link String} instance
     *
     * @param name  The name of the field
     * @param value A value to filter with
     * @return A new object with the new restriction
     */
    public QuerySet<T> filter(String name, String value) {
        return _filter(name, value);
    }

    /**
     * Filter by an {@link Float} instance
     *
     * @param name  The name of the field
     * @param value A value to filter with
     * @return A new object with the new restriction
     */
    public QuerySet<T> filter(String name, Float value) {
        return _filter(name, value);
    }

    /**
     * Filter by an {@link Byte} instance
     *
     * @param name  The name of the field
     * @param value A value to filter with
     * @return A new object with the new restriction
     */
    public QuerySet<T> filter(String name, Byte value) {
        return _filter(name, value);
    }

    /**
     * Filter by an {@link Double} instance
     *
     * @param name  The name of the field
     * @param value A value to filter with
     * @return A new object with the new restriction
     */
    public QuerySet<T> filter(String name, Double value) {
        return _filter(name, value);
    }

    /**
     * Filter by an {@link byte[]} instance
     *
     * @param name  The name of the field
     * @param value A value to filter with
     * @return A new object with the new restriction
     */
    public QuerySet<T> filter(String name, byte[] value) {
        return _filter(name, value);
    }

    /**
     * Create a new ORM query, and filter the existing set with it
     *
     * @param filter A {@link Q} containing the filters
     * @return A new object with the new restriction
     */
    public QuerySet<T> filter(Q filter) {
        QuerySet<T> clone = clone();
        clone.query.add(filter);
        return clone;
     }

    /**
     * Create a new ORM query, and filter the existing set with it
     *
     * @param values The key-value pair to filter with
     * @return A new object with the new restriction
     */
    public QuerySet<T> filter(ContentValues values) {
        List<Q> qs = new ArrayList<Q>();

        for (Map.Entry<String, Object> entry : values.valueSet()) {
            qs.add(new Q(entry.getKey(), Q.EQ, entry.getValue()));
        }

        return filter(new Q().combine(qs, Q.AND));
    }

    /**
     * Exclude matching values
     *
     * @param name  The name of the field
     * @param value Exclude all objects having <i>name</i> = <i>value</i>
     * @return A new object with the new restriction
     */
    public QuerySet<T> exclude(String name, Object value) {
        Q.Comparator comparator = value instanceof Collection ? Q.Comparator.In : Q.Comparator.Equals;
        // Only the value is coerced. The comparator is still chosen from the raw value, so a
        // Collection still gives an IN test.
        return filter(new Q(name, comparator, coerce(value)).negate());
    }

    /**
     * Set the limit for these results
     *
     * @param limit The limit
     * @return A new object with the new restriction
     */
    public QuerySet<T> limit(int limit) {
        QuerySet<T> clone = clone();
        clone.limit = limit;
        // The limit is stored in both places. The query's copy is what execute() sees.
        clone.query.setLimit(limit);
        return clone;
    }

    /**
     * Set the list to start from
     *
     * @param offset the offset
     * @return A new object with the new restriction
     */
    public QuerySet<T> offset(int offset) {
        QuerySet<T> clone = clone();
        clone.offset = offset;
        clone.query.setOffset(offset);
        return clone;
    }

    /**
     * Returns a new QuerySet with the results ordered by the given fieldNames.
     *
     * @param fieldNames
     *          the field name or names to be used for ordering
     * @return A new object with the new restriction
     */
    public QuerySet<T> orderBy(String... fieldNames) {
        QuerySet<T> result = clone();
        for (String fieldName : fieldNames) {
            String order = fieldName;
            // A leading "-" means descending order. For example, "-date" becomes "date DESC" and
            // "name" stays "name".
            if (fieldName.startsWith("-")) {
                order = fieldName.substring(1, fieldName.length());
                order += " DESC";
            }
            result.query.addOrderBy(order);
        }
        return result;
    }

    /**
     * Execute the query and return the result
     *
     * @return A list of matching {@link ManagedObject}
     */
    public List<T> result() {
        // The list is built once and reused on later calls, including by iterator() and get().
        // Derived sets get a fresh cache through clone().
        if (result == null) {
            result = new ArrayList<T>();
            Cursor c = null;
            try {
                c = query.execute(managedObjectContext);

                if (c != null) {
                    c.moveToFirst();
                    // Each row must include an "id" column: indexOf returns -1 when it is missing.
                    // The index is looked up once because every row shares the same columns.
                    int columnIndexId = Arrays.asList(c.getColumnNames()).indexOf("id");
                    // On an empty cursor moveToFirst leaves the cursor after the last row, so the
                    // loop does not run and an empty list is cached.
                    while (!c.isAfterLast()) {
                        long id = c.getLong(columnIndexId);
                        result.add((T)managedObjectContext.getOrCreateManagedObject(entity, c, id));
                        c.moveToNext();
                    }
                }
                else {
                    // A null cursor is cached as an empty result, so later calls on this instance
                    // return the empty list without querying again.
                    logger.error("unable to get a cursor to fetch data");
                }
            } finally {
                // Closing in finally frees the cursor even when building a managed object throws
                // partway through the rows.
                if (c != null) c.close();
            }
        }
        return result;
    }

    /**
     * Execute the query and return the result, in the form of {@link Uri}
     *
     * @return A list of matching {@link Uri}
     */
    public List<Uri> uris() {
        if (uris == null) {
            uris = new ArrayList<Uri>();
            for (Long id : (List<Long>) query.values(managedObjectContext, "id")) {
                uris.add(managedObjectContext.getPersistentStoreCoordinator().getUri(entity, id));
            }
        }
        return uris;
    }

    /**
     * Ensure the object is of a supported type
     *
     * @param o The object
     * @return If not supported, the object converted to a String
     * @see com.selvara.orm.Q#SUPPORTED_CLASSES
     */
    public Object coerce(Object o) {
        if (o == null) return null;

        // Each element is coerced on its own, so a list of Dates becomes a list of longs for an IN
        // test.
        if (o instanceof Collection) {
            Collection c = (Collection)o;
            List results = new ArrayList(c.size());
            for (Object x : c) {
                results.add(coerce(x));
            }
            return results;
        }

        // Supported classes are returned before the Date and Boolean branches below are checked.
        if (Q.SUPPORTED_CLASSES.contains(o.getClass())) {
            return o;
        }
        if (o instanceof Date) {
            return ((Date) o).getTime();
        }
        if (o instanceof java.sql.Date) {
            return ((java.sql.Date)o).getTime();
        }
        if (o instanceof Boolean) {
            return ((Boolean) o) ? "1" : "0";
        }
        if (o instanceof Uri) {
            String id = ((Uri) o).getLastPathSegment();
            // A Uri with no path segment falls through to toString() below. A segment that is not
            // a number makes parseLong throw.
            if (id != null) {
                return Long.parseLong(id);
            }
        }
        else if (o.getClass() == ManagedObject.class || ManagedObject.class.isAssignableFrom(o.getClass())) {
            return ((ManagedObject) o).getId();
        }
        // Any other type is compared by its string form.
        return o.toString();
    }

    /**
     * Get a single item by id
     *
     * @param id The id of the item
     * @return The object if found, <i>null</i> otherwise
     */
    public T get(long id) {
        return get(new Q("id", Q.EQ, id));
    }

    /**
     * Get a single managed objects based on a some fields mapping
     * @param values The content values to map
     * @return a managed object or null if none found
     */
    public T get(Map<String, Object> values) {
        List<Q> qs = new ArrayList<Q>();

        for (Map.Entry<String, Object> entry : values.entrySet()) {
            qs.add(new Q(entry.getKey(), Q.EQ, entry.getValue()));
        }

        return get(new Q().combine(qs, Q.AND));
    }

    /**
     * Get a single managed objects based on a some content values mapping
     * @param values The content values to map
     * @return a managed object or null if none found
     */
    public T get(ContentValues values) {
        List<Q> qs = new ArrayList<Q>();

        for (Map.Entry<String, Object> entry : values.valueSet()) {
            qs.add(new Q(entry.getKey(), Q.EQ, entry.getValue()));
        }

        return get(new Q().combine(qs, Q.AND));
    }

    /**
     * Get a single object by its field and its value
     *
     * @param name  The name of the field
     * @param value The value of the field
     * @return The object if found, <i>null</i> otherwise
     */
    public T get(String name, String value) {
        return get(new Q(name, Q.Comparator.Equals, value));
    }

    /**
     * Get a single object by its field and its value
     *
     * @param query A <i>Q</i> to match the result upon
     * @return The object if found, <i>null</i> otherwise
     */
    public T get(Q query) {
        QuerySet<T> qs = filter(query);
        // The result is cached on the filtered copy, so the second result() call below does not
        // query again.
        int size = qs.result().size();
        // More than one match is an error, not a choice of the first row. Callers that want any
        // match should use first().
        if (size > 1) {
            throw new RuntimeException(String.format(Locale.ENGLISH,
                    "Too many rows returned for entity %s with query %s",
                    entity.getName(), query));
        }
        if (size == 1) {
            return qs.result().get(0);
        }
        return null;
    }

    /**
     * Gets the existing object corresponding to the specified lookup content values, or creates a new one with the
     * given keyword arguments.
     *
     * @param lookup contains lookup fields referencing the original collection
     * @param fields contains other fields to apply on the newly created {@link ManagedObject}
     *
     * @return a wrapper with the {@link ManagedObject} and a boolean to know if it was created or not
     */
    public QuerySet<T>.GetOrCreateResult getOrCreate(Map<String, Object> lookup, ContentValues fields) {
        // A lookup that matches more than one row throws from get() before anything is inserted.
        T object = get(lookup);
        boolean created = false;
        if (object == null) {
            // all other contains "defaults" value, parse only the ones we want
            ContentValues values = new ContentValues(fields);
            Map<String, Field> valueFields = entity.getFields();
            for (Map.Entry<String, Field> entry : valueFields.entrySet()) {
                Field field = entry.getValue();
                String key = entry.getKey();

                // Lookup keys that are not fields of the entity are left out of the insert.
                if (lookup.containsKey(key)) {
                    Object o = lookup.get(key);
                    // A null lookup value is written as an explicit null and is not passed to
                    // toDatabase().
                    ContentValue contentValue = o == null ? ContentValue.Null :
                            field.toDatabase(o);

                    contentValue.putIn(values, key);
                }
            }

            object = managedObjectContext.insertObject(entity, values);
            created = true;
        }
        return new GetOrCreateResult(created, object);
    }

    /**
     * Get the latest object, according to the given field. Not implemented: always throws.
     *
     * @param fieldName The field to order by
     * @return never returns
     */
    public T latest(String fieldName) {
        throw new RuntimeException("Not Implemented");
    }

    /**
     * Get the latest object, according to the "id" field. Not implemented: always throws.
     *
     * @return never returns
     */
    public T latest() {
        throw new RuntimeException("Not Implemented");
    }

    /**
     * Update this set in the database. All filters (from
     * <code>.filter()</code> and <code>.exclude()</code> will be used.
     *
     * @param values A dictionary containing the column values to update
     * @return The number of rows affected
     */
    public int update(ContentValues values) {
        // The count is the size of the list returned by the query update.
        return query.update(managedObjectContext, values).size();
    }

    /**
     * Delete all items in this set from the database
     */
    public void delete() {
        query.delete(managedObjectContext);
    }

    /**
     * Count all items matching the filters
     *
     * @return Returns the total number of items matching the filters
     */
    public long count() {
        return query.count(managedObjectContext);
    }

    /**
     * Test whether any items match the query
     *
     * @return <i>true</i> if some items match, <i>false</i> otherwise
     */
    public boolean exists() {
        return query.exists(managedObjectContext);
    }

    /**
     * Iterator pattern
     *
     * @return An iterator based on the result
     */
    public Iterator<T> iterator() {
        return result().iterator();
    }

    /**
     * Fetch the first item in the result-set
     * @return The first item in the result-set, or <i>null</i> if not item was found
     */
    public T first()
    {
        // The limit is applied to a copy, so this set's own limit and cached result stay as they
        // are.
        List<T> results = limit(1).result();
        return results.isEmpty() ? null : results.get(0);
    }
}
