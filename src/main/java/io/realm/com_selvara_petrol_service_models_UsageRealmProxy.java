/*
 * Maps the Usage model onto a Realm table with four columns: an integer primary key "identifier",
 * a nullable integer "userId" and two nullable strings, "monthlySavings" and "monthlyCost".
 * UsageColumnInfo resolves each column's key from the live schema. Each proxy instance reads and
 * writes one Row through those keys. Static helpers bring outside data in: JSON import,
 * copyOrUpdate (which leads to copy or update), insert and insertOrUpdate. createDetachedCopy
 * takes data back out. Every place that builds a proxy first fills the thread-local
 * BaseRealm.objectContext and clears it afterwards, so a proxy is only constructed while that
 * context describes its realm, row and column keys.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.selvara.petrol.service.models.Usage;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of Usage: every getter and setter is overridden to go to the underlying Row instead
 * of Java fields, so values are read fresh from storage on each call.
 */
@SuppressWarnings("all")
public class com_selvara_petrol_service_models_UsageRealmProxy extends Usage
    implements RealmObjectProxy {

    /**
     * Holds the storage column key for each of the four Usage properties; proxies and static
     * helpers look columns up through these keys rather than by name.
     */
    static final class UsageColumnInfo extends ColumnInfo {
        long identifierColKey;
        long userIdColKey;
        long monthlySavingsColKey;
        long monthlyCostColKey;

        UsageColumnInfo(OsSchemaInfo schemaInfo) {
            // The 4 is the number of columns tracked, one per addColumnDetails call below.
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Usage");
            // Each call maps the Java-side field name to the internal column name (identical here)
            // and returns the key that the getters and setters pass to Row.
            this.identifierColKey = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.monthlySavingsColKey = addColumnDetails("monthlySavings", "monthlySavings", objectSchemaInfo);
            this.monthlyCostColKey = addColumnDetails("monthlyCost", "monthlyCost", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean); the key values are carried over so a mutable or
         * immutable snapshot addresses the same columns.
         */
        UsageColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new UsageColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final UsageColumnInfo src = (UsageColumnInfo) rawSrc;
            final UsageColumnInfo dst = (UsageColumnInfo) rawDst;
            dst.identifierColKey = src.identifierColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.monthlySavingsColKey = src.monthlySavingsColKey;
            dst.monthlyCostColKey = src.monthlyCostColKey;
        }
    }

    private static final String NO_ALIAS = "";
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext; every getter and setter dereferences it, so a proxy
     * is unusable before injection.
     */
    private UsageColumnInfo columnInfo;
    /**
     * Ties this proxy to its realm and row and records whether it is still under construction,
     * which the setters consult.
     */
    private ProxyState<Usage> proxyState;

    /**
     * proxyState must already be non-null when this body runs; marking construction finished
     * switches the setters from default-value mode to normal writes, and makes the identifier
     * setter throw from then on.
     */
    com_selvara_petrol_service_models_UsageRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes the injection idempotent: once state exists, a second call leaves the proxy bound
        // to its first row.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (UsageColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Usage>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public long realmGet$identifier() {
        // Validates the owning realm before touching the row; each accessor below does the same
        // before reading or writing.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.identifierColKey);
    }

    @Override
    public void realmSet$identifier(long value) {
        // While the proxy is being built the primary key comes from the row itself, so the value
        // is ignored; after construction any call fails, even with the same value.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'identifier' cannot be changed after object was created.");
        }
    }

    @Override
    public Long realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        // userId is nullable in storage, so a stored null becomes a Java null instead of 0.
        if (proxyState.getRow$realm().isNull(columnInfo.userIdColKey)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.userIdColKey);
    }

    @Override
    public void realmSet$userId(Long value) {
        // During construction, writes happen only when default values are accepted; otherwise the
        // row keeps whatever the creator already put there.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks this as a default-value write, which distinguishes it
                // from an ordinary update made after construction.
                row$realm.getTable().setNull(columnInfo.userIdColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setLong(columnInfo.userIdColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // After construction a null clears the column and any other value is stored as a long.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userIdColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.userIdColKey, (long) value);
        }
    }

    @Override
    public String realmGet$monthlySavings() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.monthlySavingsColKey);
    }

    @Override
    public void realmSet$monthlySavings(String value) {
        // Same construction-time and normal-write rules as realmSet$userId, applied to the string
        // column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.monthlySavingsColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.monthlySavingsColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }
        // Both string columns are nullable, so null is stored as an explicit null rather than an
        // empty string.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.monthlySavingsColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.monthlySavingsColKey, value);
        }
    }

    @Override
    public String realmGet$monthlyCost() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.monthlyCostColKey);
    }

    @Override
    public void realmSet$monthlyCost(String value) {
        // Mirrors realmSet$monthlySavings for the monthlyCost column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.monthlyCostColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.monthlyCostColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.monthlyCostColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.monthlyCostColKey, value);
        }
    }

    /**
     * Describes the table this class expects, so it can be compared with the schema in the file;
     * the 4 matches the four properties added below.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Usage", false, 4, 0);
        // flags: primary key, indexed, required
        builder.addPersistedProperty("", "identifier", io.realm.RealmFieldType.INTEGER, true, false, true);
        // The three non-key properties pass false for every flag, making them optional, unindexed
        // and nullable, which is why the setters accept null.
        builder.addPersistedProperty("", "userId", io.realm.RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "monthlySavings", io.realm.RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "monthlyCost", io.realm.RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called when a schema is opened; keys are resolved from that schema, so they stay valid only
     * for it.
     */
    public static UsageColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UsageColumnInfo(schemaInfo);
    }

    /**
     * Matches the table name used in the schema builder and in UsageColumnInfo.
     */
    public static String getSimpleClassName() {
        return "Usage";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Usage";
    }

    /**
     * Imports one JSON object. With update true and a non-null "identifier" that matches a row,
     * that row is reused; otherwise a new object is created with that key. Keys missing from the
     * JSON leave columns untouched. For example, {"identifier":5,"userId":null} with update true
     * and an existing row 5 sets userId to null and keeps both strings as they were.
     */
    @SuppressWarnings("cast")
    public static Usage createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        com_selvara_petrol_service_models_UsageRealmProxy obj;
        if (update) {
            final Table table = realm.getTable(Usage.class);
            final long pkColumnKey = ((UsageColumnInfo) realm.getSchema().getColumnInfo(Usage.class)).identifierColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null identifier skips the lookup, so the code falls through to creation
            // below.
            if (!json.isNull("identifier")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("identifier"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context must be set before the proxy is constructed and cleared in
                    // finally, so a failure cannot leave a stale row in the thread-local.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Usage.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_selvara_petrol_service_models_UsageRealmProxy();
                } finally {
                    objectContext.clear();
                }
            } else {
                obj = null;
            }
        } else {
            obj = null;
        }
        if (obj == null) {
            // The key field is mandatory in the JSON even when its value is null; a null value is
            // passed through as a null primary key to createObjectInternal.
            if (json.has("identifier")) {
                if (json.isNull("identifier")) {
                    obj = (io.realm.com_selvara_petrol_service_models_UsageRealmProxy) realm.createObjectInternal(Usage.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_selvara_petrol_service_models_UsageRealmProxy) realm.createObjectInternal(Usage.class, json.getLong("identifier"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
            }
        }
        // Each optional field is written only if its key is present, using has() followed by
        // isNull() to tell explicit null from absence.
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                obj.realmSet$userId(null);
            } else {
                obj.realmSet$userId((long) json.getLong("userId"));
            }
        }
        if (json.has("monthlySavings")) {
            if (json.isNull("monthlySavings")) {
                obj.realmSet$monthlySavings(null);
            } else {
                obj.realmSet$monthlySavings((String) json.getString("monthlySavings"));
            }
        }
        if (json.has("monthlyCost")) {
            if (json.isNull("monthlyCost")) {
                obj.realmSet$monthlyCost(null);
            } else {
                obj.realmSet$monthlyCost((String) json.getString("monthlyCost"));
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a detached Usage, then hands it to copyToRealmOrUpdate, so an
     * existing row with the same identifier is overwritten, not duplicated.
     */
    @SuppressWarnings("cast")
    public static Usage createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final Usage obj = new Usage();
        boolean hasIdentifier = false;
        reader.beginObject();
        while (reader.hasNext()) {
            final String name = reader.nextName();
            if (name.equals("identifier")) {
                // The null token is consumed before throwing so the reader is not left pointing at
                // an unread value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'identifier' to null.");
                } else {
                    obj.realmSet$identifier((long) reader.nextLong());
                }
                hasIdentifier = true;
            } else if (name.equals("userId")) {
                // Nullable fields take either the next value or, on a JSON null, consume the token
                // and store null.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$userId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    obj.realmSet$userId(null);
                }
            } else if (name.equals("monthlySavings")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$monthlySavings((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$monthlySavings(null);
                }
            } else if (name.equals("monthlyCost")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$monthlyCost((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$monthlyCost(null);
                }
            } else {
                // Unknown keys are skipped so extra JSON properties do not break the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs after the whole object is read, so a missing key is reported only once
        // the object has been fully consumed.
        if (!hasIdentifier) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy. The context is cleared right after construction; unlike
     * the JSON path this is not wrapped in try/finally.
     */
    static com_selvara_petrol_service_models_UsageRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Usage.class), false, Collections.<String>emptyList());
        io.realm.com_selvara_petrol_service_models_UsageRealmProxy obj = new io.realm.com_selvara_petrol_service_models_UsageRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed Usage for object. A live proxy from another thread is rejected, and one
     * already in a realm at the same path is returned as is. Objects already processed in this
     * batch come from cache. Otherwise, with update true and a matching primary key the row is
     * overwritten through update, or else a new row is made through copy.
     */
    public static Usage copyOrUpdate(Realm realm, UsageColumnInfo columnInfo, Usage object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this check and are always copied, even if they came from this realm.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final io.realm.internal.RealmObjectProxy proxy = (io.realm.internal.RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final io.realm.BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results, so an object reachable twice in
        // one operation is written once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Usage) cachedRealmObject;
        }

        io.realm.com_selvara_petrol_service_models_UsageRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Usage.class);
            long pkColumnKey = columnInfo.identifierColKey;
            long rowIndex = table.findFirstLong(pkColumnKey, object.realmGet$identifier());
            if (rowIndex == Table.NO_MATCH) {
                // No row has this key, so the call falls back to inserting a fresh row through
                // copy.
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_selvara_petrol_service_models_UsageRealmProxy();
                    // Cached before update runs, so lookups during the update already see the
                    // managed object.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all four values at once through OsObjectBuilder, then wraps it in
     * a proxy and records it in cache.
     */
    public static Usage copy(Realm realm, UsageColumnInfo columnInfo, Usage newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Usage) cachedRealmObject;
        }

        Table table = realm.getTable(Usage.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.identifierColKey, Long.valueOf(newObject.realmGet$identifier()));
        // Null values for the nullable columns are passed straight to the builder.
        builder.addInteger(columnInfo.userIdColKey, newObject.realmGet$userId());
        builder.addString(columnInfo.monthlySavingsColKey, newObject.realmGet$monthlySavings());
        builder.addString(columnInfo.monthlyCostColKey, newObject.realmGet$monthlyCost());

        io.realm.com_selvara_petrol_service_models_UsageRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Writes object as a new row without building a proxy and returns its object key. An object
     * already managed in this realm just returns its existing key. A row that already has the same
     * identifier triggers the duplicate primary key exception.
     */
    public static long insert(Realm realm, Usage object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm realm$realm = proxy.realmGet$proxyState().getRealm$realm();
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(Usage.class);
        long tableNativePtr = table.getNativePtr();
        UsageColumnInfo columnInfo = (UsageColumnInfo) realm.getSchema().getColumnInfo(Usage.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long rowIndex = Table.NO_MATCH;
        // identifier is a primitive long, so it is boxed here to give the key value passed to the
        // duplicate-key exception.
        Object primaryKeyValue = object.realmGet$identifier();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with its key already set, so the primary key column is never left
            // empty.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The cache is filled before field writes, mapping the source object to its new row.
        cache.put(object, rowIndex);
        Number realmGet$userId = object.realmGet$userId();
        // Only non-null values are written; a fresh row keeps its defaults for the nullable
        // columns.
        if (realmGet$userId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId.longValue(), false);
        }
        String realmGet$monthlySavings = object.realmGet$monthlySavings();
        if (realmGet$monthlySavings != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.monthlySavingsColKey, rowIndex, realmGet$monthlySavings, false);
        }
        String realmGet$monthlyCost = object.realmGet$monthlyCost();
        if (realmGet$monthlyCost != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.monthlyCostColKey, rowIndex, realmGet$monthlyCost, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert for one table. Column info and the native table pointer are fetched
     * once, then reused for every element.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Usage.class);
        long tableNativePtr = table.getNativePtr();
        UsageColumnInfo columnInfo = (UsageColumnInfo) realm.getSchema().getColumnInfo(Usage.class);
        long pkColumnKey = columnInfo.identifierColKey;
        Usage object = null;
        while (objects.hasNext()) {
            object = (Usage) objects.next();
            // Objects already written earlier in this batch are skipped, so a repeated instance
            // yields one row.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm realm$realm = proxy.realmGet$proxyState().getRealm$realm();
                    if (realm$realm.getPath().equals(realm.getPath())) {
                        // Objects already in this realm are recorded with their current key and
                        // not written again.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = object.realmGet$identifier();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
            } else {
                // A key clash with an existing row throws the duplicate primary key exception.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Number realmGet$userId = object.realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId.longValue(), false);
            }
            String realmGet$monthlySavings = object.realmGet$monthlySavings();
            if (realmGet$monthlySavings != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.monthlySavingsColKey, rowIndex, realmGet$monthlySavings, false);
            }
            String realmGet$monthlyCost = object.realmGet$monthlyCost();
            if (realmGet$monthlyCost != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.monthlyCostColKey, rowIndex, realmGet$monthlyCost, false);
            }
        }
    }

    /**
     * Like insert, but a matching identifier reuses that row instead of failing. Nulls are written
     * explicitly, so every column ends up reflecting object: a null userId clears a previously
     * stored value.
     */
    public static long insertOrUpdate(Realm realm, Usage object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm realm$realm = proxy.realmGet$proxyState().getRealm$realm();
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(Usage.class);
        long tableNativePtr = table.getNativePtr();
        UsageColumnInfo columnInfo = (UsageColumnInfo) realm.getSchema().getColumnInfo(Usage.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$identifier();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        // Only a missing key creates a row; a found row is overwritten in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        }
        cache.put(object, rowIndex);
        Number realmGet$userId = object.realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, rowIndex, false);
        }
        String realmGet$monthlySavings = object.realmGet$monthlySavings();
        if (realmGet$monthlySavings != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.monthlySavingsColKey, rowIndex, realmGet$monthlySavings, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.monthlySavingsColKey, rowIndex, false);
        }
        String realmGet$monthlyCost = object.realmGet$monthlyCost();
        if (realmGet$monthlyCost != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.monthlyCostColKey, rowIndex, realmGet$monthlyCost, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.monthlyCostColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. It uses the same skip rules as the bulk insert, but overwrites
     * rows that already exist instead of throwing.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Usage.class);
        long tableNativePtr = table.getNativePtr();
        UsageColumnInfo columnInfo = (UsageColumnInfo) realm.getSchema().getColumnInfo(Usage.class);
        long pkColumnKey = columnInfo.identifierColKey;
        Usage object = null;
        while (objects.hasNext()) {
            object = (Usage) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                    BaseRealm realm$realm = proxy.realmGet$proxyState().getRealm$realm();
                    if (realm$realm.getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = object.realmGet$identifier();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
            }
            cache.put(object, rowIndex);
            Number realmGet$userId = object.realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, rowIndex, false);
            }
            String realmGet$monthlySavings = object.realmGet$monthlySavings();
            if (realmGet$monthlySavings != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.monthlySavingsColKey, rowIndex, realmGet$monthlySavings, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.monthlySavingsColKey, rowIndex, false);
            }
            String realmGet$monthlyCost = object.realmGet$monthlyCost();
            if (realmGet$monthlyCost != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.monthlyCostColKey, rowIndex, realmGet$monthlyCost, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.monthlyCostColKey, rowIndex, false);
            }
        }
    }

    /**
     * Produces an unmanaged copy that can be used after the realm closes. It returns null past
     * maxDepth. The cache records the shallowest depth at which each object was copied: if an
     * object was first copied at depth 2 and is reached again at depth 1, it is refilled and
     * minDepth becomes 1; reaching it again at depth 2 or deeper returns the cached copy
     * unchanged.
     */
    public static Usage createDetachedCopy(Usage realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Usage unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Usage();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a shallower depth is already at least as complete, so it
            // is reused.
            if (currentDepth >= cachedObject.minDepth) {
                return (Usage)cachedObject.object;
            }
            unmanagedObject = (Usage) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Usage has no link fields, so all four values are copied directly and depth limits only
        // decide whether a copy is made at all.
        unmanagedObject.realmSet$identifier(realmObject.realmGet$identifier());
        unmanagedObject.realmSet$userId(realmObject.realmGet$userId());
        unmanagedObject.realmSet$monthlySavings(realmObject.realmGet$monthlySavings());
        unmanagedObject.realmSet$monthlyCost(realmObject.realmGet$monthlyCost());

        return unmanagedObject;
    }

    /**
     * Overwrites the row whose primary key matches newObject with all four of its values, nulls
     * included, and returns the existing proxy given as realmObject.
     */
    static Usage update(Realm realm, UsageColumnInfo columnInfo, Usage realmObject, Usage newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(Usage.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.identifierColKey, Long.valueOf(newObject.realmGet$identifier()));
        builder.addInteger(columnInfo.userIdColKey, newObject.realmGet$userId());
        builder.addString(columnInfo.monthlySavingsColKey, newObject.realmGet$monthlySavings());
        builder.addString(columnInfo.monthlyCostColKey, newObject.realmGet$monthlyCost());
        // The builder finds the target row through the identifier value added above, not through
        // realmObject.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // Returns a fixed text for deleted rows or closed realms, because the getters below would
        // fail on them.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Usage = proxy[");
        stringBuilder.append("{identifier:");
        stringBuilder.append(realmGet$identifier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId() != null ? realmGet$userId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{monthlySavings:");
        stringBuilder.append(realmGet$monthlySavings() != null ? realmGet$monthlySavings() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{monthlyCost:");
        stringBuilder.append(realmGet$monthlyCost() != null ? realmGet$monthlyCost() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XORing its high and low halves. For example, key
        // 0x100000002 gives 0x100000002 ^ 1 = 0x100000003, which is 3 after the cast.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_selvara_petrol_service_models_UsageRealmProxy aUsage = (com_selvara_petrol_service_models_UsageRealmProxy)o;

        final BaseRealm otherRealm = this.proxyState.getRealm$realm();
        final BaseRealm thisRealm = aUsage.proxyState.getRealm$realm();
        final String otherRealmPath = otherRealm.getPath();
        final String realmPath = thisRealm.getPath();
        if (otherRealmPath != null ? !otherRealmPath.equals(realmPath) : realmPath != null) return false;
        // A frozen proxy never equals a live one, even for the same row.
        if (otherRealm.isFrozen() != thisRealm.isFrozen()) return false;
        // Proxies read at different realm versions are treated as different objects.
        if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aUsage.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key identifies the row within the table, so a match here completes the row
        // identity check.
        if (proxyState.getRow$realm().getObjectKey() != aUsage.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }
}
