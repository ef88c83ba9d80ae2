/*
 * Maps the Basic model onto a table with four columns (identifier as primary key, plus a string,
 * an integer and a float) and moves objects between plain Java instances, JSON and that table. A
 * proxy instance reads and writes its row through ProxyState; every getter first checks the realm
 * is valid. The static helpers cover the other routes in and out: JSON import, copyOrUpdate and
 * copy, the insert and insertOrUpdate variants that work on raw table pointers, and detached
 * copies. Each creation path sets the per-thread object context before constructing a proxy,
 * because realm$injectObjectContext reads that context.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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
 * Every accessor goes through proxyState and columnInfo, and both are assigned only in
 * realm$injectObjectContext.
 */
public class com_selvara_rest3_realm_test_BasicRealmProxy extends com.selvara.rest3.realm.test.Basic
    implements RealmObjectProxy {

    /**
     * Holds the column key of each Basic field. The keys are looked up once from the schema and
     * then copied instead of being looked up again.
     */
    static final class BasicColumnInfo extends ColumnInfo {
        long identifierColKey;
        long stringFieldColKey;
        long integerFieldColKey;
        long floatFieldColKey;

        /**
         * Resolves the four column keys from the "Basic" object schema. Each addColumnDetails call
         * registers the field under its Java name and its stored name, and returns the key that
         * the accessors pass to Row and Table.
         */
        BasicColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the four columns registered below.
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Basic");
            this.identifierColKey = this.addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this.stringFieldColKey = this.addColumnDetails("stringField", "stringField", objectSchemaInfo);
            this.integerFieldColKey = this.addColumnDetails("integerField", "integerField", objectSchemaInfo);
            this.floatFieldColKey = this.addColumnDetails("floatField", "floatField", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base constructor carries over the shared
         * details, and copy(src, this) then fills in the four keys declared in this subclass.
         */
        BasicColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new BasicColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final BasicColumnInfo src = (BasicColumnInfo) rawSrc;
            final BasicColumnInfo dst = (BasicColumnInfo) rawDst;
            dst.identifierColKey = src.identifierColKey;
            dst.stringFieldColKey = src.stringFieldColKey;
            dst.integerFieldColKey = src.integerFieldColKey;
            dst.floatFieldColKey = src.floatFieldColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and then served by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Null until realm$injectObjectContext runs. After that it is shared with whoever put it into
     * the object context.
     */
    private BasicColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. It holds the realm, the row, the default-value
     * flag and the excluded fields of this proxy.
     */
    private ProxyState<com.selvara.rest3.realm.test.Basic> proxyState;

    /**
     * setConstructionFinished dereferences proxyState, so the object context must already have
     * been injected by this point. Each creation path in this class sets the thread's object
     * context before calling new.
     */
    com_selvara_rest3_realm_test_BasicRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Runs once per proxy: the null check makes later calls return at once. The values come from
     * the thread-local context that the caller filled just before construction, so the caller must
     * clear that context afterwards.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // This state lives in the current thread's context, so construction has to happen on the
        // thread that set it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (BasicColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<com.selvara.rest3.realm.test.Basic>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * The column is nullable, so a stored null becomes a Java null instead of 0.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$identifier() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.identifierColKey)) {
            return null;
        }
        // The stored long is narrowed to int. For example, 2147483648 would come back as
        // -2147483648.
        return (int) proxyState.getRow$realm().getLong(columnInfo.identifierColKey);
    }

    /**
     * The primary key is fixed once the row exists. During construction the call returns without
     * writing. At any other time, after the validity check, it always throws.
     */
    public void realmSet$identifier(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }
        // The validity check runs first, so a closed or invalid realm reports that problem before
        // the primary-key error.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'identifier' cannot be changed after object was created.");
    }

    /**
     * Row.getString is called directly, with no isNull check in this getter.
     */
    public String realmGet$stringField() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.stringFieldColKey);
    }

    /**
     * Has two write paths. While the proxy is being constructed, a value is written only if the
     * context allowed default values, and it goes through the table with the trailing true flag.
     * Otherwise the value is written through the row after a validity check, and null clears the
     * column.
     */
    public void realmSet$stringField(String value) {
        if (proxyState.isUnderConstruction()) {
            // When default values are not accepted, setters called during construction are
            // silently ignored, so the row keeps what was already stored.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            } else {
                // The table-level setters take the object key explicitly and pass true as the
                // final flag. The row-level setters below take no such flag.
                final Row row$realm = proxyState.getRow$realm();
                if (value == null) {
                    row$realm.getTable().setNull(columnInfo.stringFieldColKey, row$realm.getObjectKey(), true);
                    return;
                } else {
                    row$realm.getTable().setString(columnInfo.stringFieldColKey, row$realm.getObjectKey(), value, true);
                    return;
                }
            }
        }
        // Outside construction, writes require a valid realm. Writing in a way that is not
        // allowed, such as outside a write transaction, is left to the row setter to reject.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stringFieldColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.stringFieldColKey, value);
        }
    }

    /**
     * Same null handling and narrowing to int as realmGet$identifier, but for integerField.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$integerField() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.integerFieldColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.integerFieldColKey);
    }

    /**
     * Same construction and default-value rules as realmSet$stringField. A non-null Integer is
     * unboxed and widened to long for setLong.
     */
    public void realmSet$integerField(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            } else {
                final Row row$realm = proxyState.getRow$realm();
                if (value == null) {
                    row$realm.getTable().setNull(columnInfo.integerFieldColKey, row$realm.getObjectKey(), true);
                    return;
                } else {
                    row$realm.getTable().setLong(columnInfo.integerFieldColKey, row$realm.getObjectKey(), value, true);
                    return;
                }
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.integerFieldColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.integerFieldColKey, value);
        }
    }

    /**
     * A stored null returns null. Otherwise the float is returned boxed, with no conversion.
     */
    public Float realmGet$floatField() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.floatFieldColKey)) {
            return null;
        }
        return proxyState.getRow$realm().getFloat(columnInfo.floatFieldColKey);
    }

    /**
     * Same construction and default-value rules as realmSet$stringField, using the float setters.
     */
    public void realmSet$floatField(Float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            } else {
                final Row row$realm = proxyState.getRow$realm();
                if (value == null) {
                    row$realm.getTable().setNull(columnInfo.floatFieldColKey, row$realm.getObjectKey(), true);
                    return;
                } else {
                    row$realm.getTable().setFloat(columnInfo.floatFieldColKey, row$realm.getObjectKey(), value, true);
                    return;
                }
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.floatFieldColKey);
        } else {
            proxyState.getRow$realm().setFloat(columnInfo.floatFieldColKey, value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the table layout this class expects: four persisted properties, matching the
        // four addPersistedProperty calls. In the arguments that follow, only identifier is marked
        // as primary key, no property is indexed, and none is required, so every column accepts
        // null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Basic", false, 4, 0);
        // arguments: primary key, indexed, required
        builder.addPersistedProperty("", "identifier", RealmFieldType.INTEGER, true, false, false);
        builder.addPersistedProperty("", "stringField", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "integerField", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "floatField", RealmFieldType.FLOAT, false, false, false);
        return builder.build();
    }

    /**
     * Returns the same instance every time, built once at class load.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds a new BasicColumnInfo by resolving the column keys against the given
     * schema.
     */
    public static BasicColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BasicColumnInfo(schemaInfo);
    }

    /**
     * Imports one JSON object. With update set, it first looks for an existing row with the same
     * identifier and wraps that row. Otherwise it creates a new row, which needs an identifier key
     * in the JSON. Only the fields present in the JSON are then written, so absent keys leave
     * stored values untouched.
     */
    @SuppressWarnings("cast")
    public static com.selvara.rest3.realm.test.Basic createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
                                                                                        boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        com_selvara_rest3_realm_test_BasicRealmProxy obj = null;
        // The lookup runs only when update is true. Without update, a duplicate identifier is left
        // for createObjectInternal to handle.
        if (update) {
            final Table table = realm.getTable(com.selvara.rest3.realm.test.Basic.class);
            final long pkColumnKey = ((BasicColumnInfo) realm.getSchema().getColumnInfo(com.selvara.rest3.realm.test.Basic.class)).identifierColKey;
            long rowIndex = Table.NO_MATCH;
            // In org.json, isNull is true both for an explicit null and for a missing key. So with
            // update set and no identifier in the JSON, this searches for a row whose key is null.
            if (json.isNull("identifier")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("identifier"));
            }
            // A proxy for the matched row is built inside the context. The finally block clears
            // the context even if construction throws, so the next construction on this thread
            // does not pick up stale state.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The false flag means default values are not accepted while the proxy is
                    // constructed, so the existing row keeps its values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.selvara.rest3.realm.test.Basic.class), false, Collections.<String>emptyList());
                    obj = new io.realm.com_selvara_rest3_realm_test_BasicRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached without update, or with update but no matching row. In both cases a new row is
        // created.
        if (obj == null) {
            // Checks the key explicitly, because isNull alone cannot tell a missing key from an
            // explicit null.
            if (!json.has("identifier")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
            }
            if (json.isNull("identifier")) {
                obj = (io.realm.com_selvara_rest3_realm_test_BasicRealmProxy) realm.createObjectInternal(com.selvara.rest3.realm.test.Basic.class, null, true, excludeFields);
            } else {
                // getInt converts the JSON value to an int. For example, 7.9 becomes 7 and "12"
                // becomes 12.
                obj = (io.realm.com_selvara_rest3_realm_test_BasicRealmProxy) realm.createObjectInternal(com.selvara.rest3.realm.test.Basic.class, json.getInt("identifier"), true, excludeFields);
            }
        }
        // Each field is written through the proxy's setter, which writes to the row because
        // construction has already finished.
        if (json.has("stringField")) {
            if (json.isNull("stringField")) {
                obj.realmSet$stringField(null);
            } else {
                obj.realmSet$stringField((String) json.getString("stringField"));
            }
        }
        if (json.has("integerField")) {
            if (json.isNull("integerField")) {
                obj.realmSet$integerField(null);
            } else {
                // getInt narrows JSON numbers the same way it does for the identifier.
                obj.realmSet$integerField((int) json.getInt("integerField"));
            }
        }
        if (json.has("floatField")) {
            if (json.isNull("floatField")) {
                obj.realmSet$floatField(null);
            } else {
                // The double from JSON is narrowed to float, so a value such as 0.1 is stored as
                // the nearest float.
                obj.realmSet$floatField((float) json.getDouble("floatField"));
            }
        }
        return obj;
    }

    /**
     * Reads one streamed JSON object into a plain Basic, then hands it to copyToRealmOrUpdate. So
     * an existing row with the same identifier is updated, and otherwise a new row is created.
     */
    @SuppressWarnings("cast")
    public static com.selvara.rest3.realm.test.Basic createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // An unmanaged instance: nothing touches the realm until the final copy.
        final com.selvara.rest3.realm.test.Basic obj = new com.selvara.rest3.realm.test.Basic();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                // peek is checked before reading because nextInt throws on a null token. skipValue
                // consumes the null so the reader moves on to the next name.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$identifier((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$identifier(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("stringField")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$stringField((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$stringField(null);
                }
            } else if (name.equals("integerField")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$integerField((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    obj.realmSet$integerField(null);
                }
            } else if (name.equals("floatField")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$floatField((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    obj.realmSet$floatField(null);
                }
            } else {
                // Unknown names are skipped together with their whole value, including nested
                // objects or arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The identifier only has to be present, not non-null. A JSON null is accepted and stored
        // as a null key.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
        }
        // The returned object is the managed copy, not the plain obj built above.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps a row in a new proxy. The context is filled just for the constructor, then cleared so
     * it does not leak into the next construction on this thread.
     */
    static com_selvara_rest3_realm_test_BasicRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.selvara.rest3.realm.test.Basic.class), false, Collections.<String>emptyList());
        io.realm.com_selvara_rest3_realm_test_BasicRealmProxy obj = new io.realm.com_selvara_rest3_realm_test_BasicRealmProxy();
        // Unlike the other callers, this clear is not in a finally block, so it runs only if
        // construction succeeds.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed Basic for the given object. An unfrozen proxy already managed by a realm
     * at the same path is returned as is, and one owned by a realm on another thread is rejected.
     * If update is set and the identifier already exists, the row is updated in place. Otherwise a
     * new row is copied from the object.
     */
    public static com.selvara.rest3.realm.test.Basic copyOrUpdate(Realm realm, BasicColumnInfo columnInfo,
                                                                        com.selvara.rest3.realm.test.Basic object,
                                                                        boolean update,
                                                                        Map<RealmModel, RealmObjectProxy> cache,
                                                                        Set<ImportFlag> flags) {
        // Frozen objects skip this block, so they are always copied as new data, even when they
        // come from this realm.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null
                    && proxy.realmGet$proxyState().getRealm$realm() != realm) {
                // Only an object from a different realm instance is checked against the current
                // thread. The same instance cannot be on another thread.
                if (proxy.realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
            }
            // Compares realm paths, not instances, so an object from another instance of the same
            // file on this thread is returned without copying.
            if (proxy.realmGet$proxyState().getRealm$realm() != null
                    && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results, so an object reached twice
        // within one copy operation produces a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.selvara.rest3.realm.test.Basic) cachedRealmObject;
        }

        com_selvara_rest3_realm_test_BasicRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            final Table table = realm.getTable(com.selvara.rest3.realm.test.Basic.class);
            final long pkColumnKey = columnInfo.identifierColKey;
            long rowIndex = Table.NO_MATCH;
            // A null identifier is looked up with findFirstNull, because the key column is
            // nullable.
            Number value = object.realmGet$identifier();
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstLong(pkColumnKey, value.longValue());
            }
            // When no row has this key, canUpdate becomes false and the copy branch creates a new
            // row.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_selvara_rest3_realm_test_BasicRealmProxy();
                    // The object is cached before update runs, so later lookups of the same object
                    // get this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update writes the fields into the found row. copy creates a new row from scratch.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject's four fields, or returns the cached result if newObject
     * was already copied.
     */
    public static com.selvara.rest3.realm.test.Basic copy(Realm realm, BasicColumnInfo columnInfo,
                                                               com.selvara.rest3.realm.test.Basic newObject,
                                                               boolean update, Map<RealmModel, RealmObjectProxy> cache,
                                                               Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.selvara.rest3.realm.test.Basic) cachedRealmObject;
        }

        Table table = realm.getTable(com.selvara.rest3.realm.test.Basic.class);
        // The builder gathers all field values and the import flags, and writes them in one
        // createNewObject call.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addInteger(columnInfo.identifierColKey, newObject.realmGet$identifier());
        builder.addString(columnInfo.stringFieldColKey, newObject.realmGet$stringField());
        builder.addInteger(columnInfo.integerFieldColKey, newObject.realmGet$integerField());
        builder.addFloat(columnInfo.floatFieldColKey, newObject.realmGet$floatField());

        // newProxyInstance wraps the new row with default values ignored, so nothing the
        // constructor sets overwrites the copied values.
        com_selvara_rest3_realm_test_BasicRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        // The result is cached under the source object, so repeated references within the same
        // operation reuse this row.
        cache.put(newObject, realmObject);

        return realmObject;
    }

    /**
     * Adds one object to the table without creating a proxy, and returns the row's key. An
     * unfrozen object already managed by a realm at the same path is not inserted again; its
     * existing key is returned.
     */
    public static long insert(Realm realm, com.selvara.rest3.realm.test.Basic object, Map<RealmModel, Long> cache) {
        // Frozen proxies fall through and are inserted as new data, even when their realm path
        // matches.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.selvara.rest3.realm.test.Basic.class);
        long tableNativePtr = table.getNativePtr();
        BasicColumnInfo columnInfo = (BasicColumnInfo) realm.getSchema().getColumnInfo(com.selvara.rest3.realm.test.Basic.class);
        long pkColumnKey = columnInfo.identifierColKey;
        Integer primaryKeyValue = object.realmGet$identifier();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            // Calls the getter again instead of reusing primaryKeyValue. The boxed Integer is
            // unboxed here and is never null on this branch.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        // A new row is created only when no row has this key. An existing key goes to
        // Table.throwDuplicatePrimaryKeyException instead of being reused.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the fields are written, so the object maps to its row as soon
        // as that row exists.
        cache.put(object, rowIndex);
        String realmGet$stringField = object.realmGet$stringField();
        // Only non-null fields are written. Null fields keep whatever a new row starts with. The
        // trailing false is the same flag that the construction-time setters pass as true.
        if (realmGet$stringField != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stringFieldColKey, rowIndex, realmGet$stringField, false);
        }
        Number realmGet$integerField = object.realmGet$integerField();
        if (realmGet$integerField != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.integerFieldColKey, rowIndex, realmGet$integerField.longValue(), false);
        }
        Float realmGet$floatField = object.realmGet$floatField();
        if (realmGet$floatField != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.floatFieldColKey, rowIndex, realmGet$floatField, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. It resolves the table, pointer and column keys once, then handles each
     * object the way single insert does.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.selvara.rest3.realm.test.Basic.class);
        long tableNativePtr = table.getNativePtr();
        BasicColumnInfo columnInfo = (BasicColumnInfo) realm.getSchema().getColumnInfo(com.selvara.rest3.realm.test.Basic.class);
        long pkColumnKey = columnInfo.identifierColKey;
        com.selvara.rest3.realm.test.Basic object = null;
        while (objects.hasNext()) {
            object = (com.selvara.rest3.realm.test.Basic) objects.next();
            // An object seen earlier in this run, or already present in the cache passed in, is
            // skipped, so repeats in the iterator do not trigger the duplicate-key path.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from the same path is recorded with its existing key rather
                    // than inserted.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            Integer primaryKeyValue = object.realmGet$identifier();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$stringField = object.realmGet$stringField();
            if (realmGet$stringField != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stringFieldColKey, rowIndex, realmGet$stringField, false);
            }
            Number realmGet$integerField = object.realmGet$integerField();
            if (realmGet$integerField != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.integerFieldColKey, rowIndex, realmGet$integerField.longValue(), false);
            }
            Float realmGet$floatField = object.realmGet$floatField();
            if (realmGet$floatField != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.floatFieldColKey, rowIndex, realmGet$floatField, false);
            }
        }
    }

    /**
     * Like insert, except that an existing key is reused instead of rejected, and every field is
     * written, including nulls.
     */
    public static long insertOrUpdate(Realm realm, com.selvara.rest3.realm.test.Basic object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.selvara.rest3.realm.test.Basic.class);
        long tableNativePtr = table.getNativePtr();
        BasicColumnInfo columnInfo = (BasicColumnInfo) realm.getSchema().getColumnInfo(com.selvara.rest3.realm.test.Basic.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long rowIndex = Table.NO_MATCH;
        if (object.realmGet$identifier() == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        // If the identifier already exists, that row is used as is, and the writes below overwrite
        // its fields.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        }
        // The cache records the row key whether the row was found or just created.
        cache.put(object, rowIndex);
        String realmGet$stringField = object.realmGet$stringField();
        if (realmGet$stringField != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stringFieldColKey, rowIndex, realmGet$stringField, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stringFieldColKey, rowIndex, false);
        }
        Number realmGet$integerField = object.realmGet$integerField();
        if (realmGet$integerField != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.integerFieldColKey, rowIndex, realmGet$integerField.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.integerFieldColKey, rowIndex, false);
        }
        Float realmGet$floatField = object.realmGet$floatField();
        if (realmGet$floatField != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.floatFieldColKey, rowIndex, realmGet$floatField, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.floatFieldColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same skip rules as bulk insert for objects already
     * cached or already managed at the same path.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.selvara.rest3.realm.test.Basic.class);
        long tableNativePtr = table.getNativePtr();
        BasicColumnInfo columnInfo = (BasicColumnInfo) realm.getSchema().getColumnInfo(com.selvara.rest3.realm.test.Basic.class);
        long pkColumnKey = columnInfo.identifierColKey;
        com.selvara.rest3.realm.test.Basic object = null;
        while (objects.hasNext()) {
            object = (com.selvara.rest3.realm.test.Basic) objects.next();
            // Skipping objects already in the cache also means that an object appearing twice in
            // the iterator is written only once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            if (object.realmGet$identifier() == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
            } else {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
            }
            cache.put(object, rowIndex);
            String realmGet$stringField = object.realmGet$stringField();
            if (realmGet$stringField != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stringFieldColKey, rowIndex, realmGet$stringField, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stringFieldColKey, rowIndex, false);
            }
            Number realmGet$integerField = object.realmGet$integerField();
            if (realmGet$integerField != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.integerFieldColKey, rowIndex, realmGet$integerField.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.integerFieldColKey, rowIndex, false);
            }
            Float realmGet$floatField = object.realmGet$floatField();
            if (realmGet$floatField != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.floatFieldColKey, rowIndex, realmGet$floatField, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.floatFieldColKey, rowIndex, false);
            }
        }
    }

    /**
     * Builds a plain Basic holding the current field values of a managed object. The cache, keyed
     * by source object, remembers the shallowest depth at which each object was reached.
     */
    public static com.selvara.rest3.realm.test.Basic createDetachedCopy(com.selvara.rest3.realm.test.Basic realmObject,
                                                                             int currentDepth, int maxDepth,
                                                                             Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null once currentDepth exceeds maxDepth. For example, with maxDepth 0 only a
        // call at depth 0 produces an object.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.selvara.rest3.realm.test.Basic unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.selvara.rest3.realm.test.Basic();
            cache.put(realmObject, new CacheData<>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.selvara.rest3.realm.test.Basic) cachedObject.object;
            }
            // Reached when the object was cached at a deeper level. For example, it was first seen
            // at depth 3 and is now seen at depth 1. The same instance is refilled and minDepth
            // drops to 1, so a later visit at depth 2 returns it at once.
            unmanagedObject = (com.selvara.rest3.realm.test.Basic) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // All four fields are plain values, so each is copied directly through the getters.
        unmanagedObject.realmSet$identifier(realmObject.realmGet$identifier());
        unmanagedObject.realmSet$stringField(realmObject.realmGet$stringField());
        unmanagedObject.realmSet$integerField(realmObject.realmGet$integerField());
        unmanagedObject.realmSet$floatField(realmObject.realmGet$floatField());
        return unmanagedObject;
    }

    /**
     * Writes newObject's four fields into the existing row behind realmObject and returns
     * realmObject. The builder must target the same table as that row.
     */
    static com.selvara.rest3.realm.test.Basic update(Realm realm, BasicColumnInfo columnInfo,
                                                          com.selvara.rest3.realm.test.Basic realmObject,
                                                          com.selvara.rest3.realm.test.Basic newObject,
                                                          Map<RealmModel, RealmObjectProxy> cache,
                                                          Set<ImportFlag> flags) {
        // The builder collects the values with the import flags, and the single update call
        // applies them.
        final Table table = realm.getTable(com.selvara.rest3.realm.test.Basic.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
            builder.addInteger(columnInfo.identifierColKey, newObject.realmGet$identifier());
            builder.addString(columnInfo.stringFieldColKey, newObject.realmGet$stringField());
            builder.addInteger(columnInfo.integerFieldColKey, newObject.realmGet$integerField());
            builder.addFloat(columnInfo.floatFieldColKey, newObject.realmGet$floatField());

        // Applies the collected values to the row matched by the primary key set in the builder,
        // rather than creating a new row.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Formats the object as "Basic = proxy[{identifier:1},{stringField:null},...]", with the text
     * "null" for null fields.
     */
    @Override
    public String toString() {
        // Returns a fixed message for an invalid object, so the getters, which would fail their
        // validity check, are never called.
        if (!RealmObject.isValid(this)) return "Invalid object";
        StringBuilder stringBuilder = new StringBuilder("Basic = proxy[");
        stringBuilder.append("{identifier:");
        stringBuilder.append(realmGet$identifier() != null ? realmGet$identifier() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stringField:");
        stringBuilder.append(realmGet$stringField() != null ? realmGet$stringField() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{integerField:");
        stringBuilder.append(realmGet$integerField() != null ? realmGet$integerField() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{floatField:");
        stringBuilder.append(realmGet$floatField() != null ? realmGet$floatField() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the state set during injection, or null if injection has not happened yet.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the realm path, the table name and the row key, so the hash identifies a row rather
     * than its field values.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. For example, key 5 adds 5, and key 4294967297 (high
        // and low halves both 1) adds 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they share the same realm path, the same frozen state, the
     * same realm version, the same table and the same row key. Field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_selvara_rest3_realm_test_BasicRealmProxy aBasic = (com_selvara_rest3_realm_test_BasicRealmProxy)o;

        final BaseRealm otherRealm = aBasic.proxyState.getRealm$realm();
        final BaseRealm thisRealm = proxyState.getRealm$realm();
        final String otherRealmName = otherRealm.getPath();
        final String thisRealmName = thisRealm.getPath();
        if (otherRealmName != null ? !otherRealmName.equals(thisRealmName) : thisRealmName != null) return false;
        // A frozen and a live proxy on the same row are not equal, even when their contents match.
        if (otherRealm.isFrozen() != thisRealm.isFrozen()) {
            return false;
        }
        // Proxies from different versions of the realm are unequal, even when they point at the
        // same row.
        if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBasic.proxyState.getRow$realm().getTable().getName();

        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row keys are compared last, after the path, version and table checks have passed.
        if (proxyState.getRow$realm().getObjectKey() != aBasic.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * The same name that the column info and schema builder use for the table.
     */
    public static String getSimpleClassName() {
        return "Basic";
    }

    /**
     * Exposes the stored class name as a compile-time constant, matching getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Basic";
    }
}
