/*
 * Maps the GasShortage model onto a four-column stored table with a string primary key. It
 * provides row-backed getters and setters plus static helpers that import JSON, copy, insert,
 * update and detach objects. Column keys are resolved once per schema into GasShortageColumnInfo.
 * A proxy can only be built while BaseRealm.objectContext holds a realm, row and column info,
 * which realm$injectObjectContext moves into proxyState. Every write path first looks up the
 * identifier column, and the result decides whether to reuse the existing row, create a new one or
 * reject a duplicate.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.selvara.petrol.service.models.GasShortage;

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

@SuppressWarnings("all")
public class com_selvara_petrol_service_models_GasShortageRealmProxy extends GasShortage
    implements RealmObjectProxy {

    /**
     * Holds the numeric column key of each of the four GasShortage columns. Keys are looked up by
     * name in the live schema, so accessors never search by column name at run time.
     */
    static final class GasShortageColumnInfo extends ColumnInfo {

        /**
         * Column key of the primary key column; used by every lookup that decides between creating
         * and reusing a row.
         */
        long identifierColKey;
        long sinceTimestampMillisColKey;
        long gasTypeColKey;
        long stationIdColKey;

        /**
         * Reserves room for four columns, then resolves each key from the "GasShortage" object
         * schema, registering each field under the same name for both its Java and stored forms.
         */
        GasShortageColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("GasShortage");
            this.identifierColKey = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this.sinceTimestampMillisColKey = addColumnDetails("sinceTimestampMillis", "sinceTimestampMillis", objectSchemaInfo);
            this.gasTypeColKey = addColumnDetails("gasType", "gasType", objectSchemaInfo);
            this.stationIdColKey = addColumnDetails("stationId", "stationId", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info with the requested mutability, then copies the four
         * keys across through copy(src, dst).
         */
        GasShortageColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new GasShortageColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final GasShortageColumnInfo src = (GasShortageColumnInfo) rawSrc;
            final GasShortageColumnInfo dst = (GasShortageColumnInfo) rawDst;
            dst.identifierColKey = src.identifierColKey;
            dst.sinceTimestampMillisColKey = src.sinceTimestampMillisColKey;
            dst.gasTypeColKey = src.gasTypeColKey;
            dst.stationIdColKey = src.stationIdColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads, then handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs; every accessor dereferences
     * proxyState, so none of them may run before that.
     */
    private GasShortageColumnInfo columnInfo;
    private ProxyState<GasShortage> proxyState;

    /**
     * proxyState must already have been set through realm$injectObjectContext by the time this
     * body runs, otherwise this call throws NullPointerException. Marking construction finished
     * switches the setters from the default-value branch to direct row writes.
     */
    com_selvara_petrol_service_models_GasShortageRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (GasShortageColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<GasShortage>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$identifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.identifierColKey);
    }

    @Override
    public void realmSet$identifier(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'identifier' cannot be changed after object was created.");
        }
    }

    @Override
    public long realmGet$sinceTimestampMillis() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.sinceTimestampMillisColKey);
    }

    @Override
    public void realmSet$sinceTimestampMillis(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.sinceTimestampMillisColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.sinceTimestampMillisColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$gasType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gasTypeColKey);
    }

    @Override
    public void realmSet$gasType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.gasTypeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.gasTypeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.gasTypeColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.gasTypeColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$stationId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.stationIdColKey)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.stationIdColKey);
    }

    @Override
    public void realmSet$stationId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stationIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.stationIdColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.stationIdColKey);
            } else {
                proxyState.getRow$realm().setLong(columnInfo.stationIdColKey, (long) value);
            }
        }
    }

    /**
     * Declares the schema this class expects: four persisted properties and no computed ones,
     * matching the counts passed to the builder. The three booleans after the field type mark
     * primary key, indexed and required.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "GasShortage", false, 4, 0);
        // Marked as primary key but not required, so a null identifier is allowed; that is why
        // every lookup below has a findFirstNull branch.
        builder.addPersistedProperty("", "identifier", RealmFieldType.STRING, true, false, false);
        // The only required column, which is why both JSON readers throw when this field is given
        // as null.
        builder.addPersistedProperty("", "sinceTimestampMillis", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "gasType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "stationId", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against the schema actually opened, as opposed to the expected
     * schema above.
     */
    public static GasShortageColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new GasShortageColumnInfo(schemaInfo);
    }

    /**
     * With update true, first tries to find an existing row whose identifier matches the JSON
     * value, or the first null identifier when the JSON value is null. If no row was found, or
     * update is false, a new object is created with the JSON identifier as its key. Only the other
     * fields present in the JSON are then written, so absent keys leave an existing row's values
     * untouched.
     */
    public static GasShortage createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        com_selvara_petrol_service_models_GasShortageRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(GasShortage.class);
            long pkColumnKey = ((GasShortageColumnInfo) realm.getSchema().getColumnInfo(GasShortage.class)).identifierColKey;
            long rowIndex = Table.NO_MATCH;
            if (json.isNull("identifier")) {
                rowIndex = table.findFirstNull(pkColumnKey);
            } else {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("identifier"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false so the proxy built for the found row keeps its
                    // stored values; the finally block clears the context even if construction
                    // throws, so no later proxy picks up this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(GasShortage.class), false, Collections.<String> emptyList());
                    obj = new com_selvara_petrol_service_models_GasShortageRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // A missing identifier key and an explicit null differ: missing throws, while null
            // creates the object with a null primary key.
            if (!json.has("identifier")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
            } else if (json.isNull("identifier")) {
                obj = (io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy) realm.createObjectInternal(GasShortage.class, null, true, excludeFields);
            } else {
                obj = (io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy) realm.createObjectInternal(GasShortage.class, json.getString("identifier"), true, excludeFields);
            }
        }
        // has() guards each field so absent keys are skipped; present-null keys reach the branches
        // below. For example, {"identifier":"a","sinceTimestampMillis":null} throws here after the
        // object for "a" has been obtained.
        if (json.has("sinceTimestampMillis")) {
            if (json.isNull("sinceTimestampMillis")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sinceTimestampMillis' to null.");
            } else {
                // Construction is finished at this point, so the setter writes straight into the
                // row.
                obj.realmSet$sinceTimestampMillis((long) json.getLong("sinceTimestampMillis"));
            }
        }
        if (json.has("gasType")) {
            if (json.isNull("gasType")) {
                obj.realmSet$gasType(null);
            } else {
                obj.realmSet$gasType((String) json.getString("gasType"));
            }
        }
        if (json.has("stationId")) {
            if (json.isNull("stationId")) {
                obj.realmSet$stationId(null);
            } else {
                obj.realmSet$stationId((long) json.getLong("stationId"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static GasShortage createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        GasShortage obj = new GasShortage();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                // The next token is peeked before reading, because a JSON null has to be consumed
                // with skipValue rather than read as a string.
                if (reader.peek() != JsonToken.NULL) {
                    ((GasShortage) obj).realmSet$identifier((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((GasShortage) obj).realmSet$identifier(null);
                }
                // Set for an explicit null as well, so {"identifier":null} passes the check after
                // the loop.
                jsonHasPrimaryKey = true;
            } else if (name.equals("sinceTimestampMillis")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed before throwing, leaving the reader positioned
                    // after this value.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sinceTimestampMillis' to null.");
                } else {
                    ((GasShortage) obj).realmSet$sinceTimestampMillis((long) reader.nextLong());
                }
            } else if (name.equals("gasType")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((GasShortage) obj).realmSet$gasType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((GasShortage) obj).realmSet$gasType(null);
                }
            } else if (name.equals("stationId")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((GasShortage) obj).realmSet$stationId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    ((GasShortage) obj).realmSet$stationId(null);
                }
            } else {
                // Unknown names are skipped together with their values, so extra JSON keys are
                // ignored rather than rejected.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Only checked after the whole object has been read, so the missing-key error comes after
        // endObject rather than at the first field.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The context has to be set before the constructor,
     * because realm$injectObjectContext reads it during construction, and cleared afterwards.
     * acceptDefaultValue is false so default field values are not written over the row.
     */
    static com_selvara_petrol_service_models_GasShortageRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(GasShortage.class), false, Collections.<String> emptyList());
        com_selvara_petrol_service_models_GasShortageRealmProxy obj = new com_selvara_petrol_service_models_GasShortageRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * An object already managed by a realm on this thread with the same path is returned as is.
     * One from another thread is rejected, while frozen objects and unmanaged ones are copied. The
     * cache, keyed by source object, makes repeated references within one call map to the same
     * stored object. With update true, the identifier lookup picks the row to overwrite. If no row
     * matches, the request falls back to copy, so a new row is created.
     */
    public static GasShortage copyOrUpdate(Realm realm, GasShortageColumnInfo columnInfo, GasShortage object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                // Checked before the path comparison, so an object from another thread is rejected
                // even if it lives in this same realm file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (GasShortage) cachedRealmObject;
        } else {
            com_selvara_petrol_service_models_GasShortageRealmProxy obj = null;
            if (update) {
                Table table = realm.getTable(GasShortage.class);
                long pkColumnKey = columnInfo.identifierColKey;
                String value = object.realmGet$identifier();
                long rowIndex = Table.NO_MATCH;
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnKey);
                } else {
                    rowIndex = table.findFirstString(pkColumnKey, value);
                }
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        obj = new com_selvara_petrol_service_models_GasShortageRealmProxy();
                        // The found row is cached before update runs, so any later reference to
                        // the same source object in this operation gets this proxy.
                        cache.put(object, (RealmObjectProxy) obj);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    // Example: update is true but no row has identifier "x"; update becomes false
                    // and the object for "x" is created by copy below.
                    update = false;
                }
            }

            if (update) {
                return update(realm, columnInfo, obj, object, cache, flags);
            } else {
                return copy(realm, columnInfo, object, update, cache, flags);
            }
        }
    }

    /**
     * Creates a new row from the values of newObject unless the cache already maps it. All four
     * values, the primary key included, are collected in an OsObjectBuilder, and createNewObject
     * writes them in one step. The resulting proxy is cached so later references to newObject
     * reuse it.
     */
    public static GasShortage copy(Realm realm, GasShortageColumnInfo columnInfo, GasShortage newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (GasShortage) cachedRealmObject;
        } else {
            Table table = realm.getTable(GasShortage.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Add all non-"object reference" fields
            builder.addString(columnInfo.identifierColKey, newObject.realmGet$identifier());
            builder.addInteger(columnInfo.sinceTimestampMillisColKey, newObject.realmGet$sinceTimestampMillis());
            builder.addString(columnInfo.gasTypeColKey, newObject.realmGet$gasType());
            // realmGet$stationId may return null, so the builder receives a null Long here for a
            // missing station.
            builder.addInteger(columnInfo.stationIdColKey, newObject.realmGet$stationId());

            // Create the underlying object and cache it
            Row row = builder.createNewObject();
            com_selvara_petrol_service_models_GasShortageRealmProxy realmObjectCopy = newProxyInstance(realm, row);
            cache.put(newObject, realmObjectCopy);
            return realmObjectCopy;
        }
    }

    /**
     * Writes one object with low-level table calls and returns the stored object key without
     * building a proxy. An object already managed by a realm with the same path is not written
     * again; its existing key is returned. An identifier that already exists makes
     * throwDuplicatePrimaryKeyException throw, so this path never overwrites a row.
     */
    public static long insert(Realm realm, GasShortage object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(GasShortage.class);
        long tableNativePtr = table.getNativePtr();
        GasShortageColumnInfo columnInfo = (GasShortageColumnInfo) realm.getSchema().getColumnInfo(GasShortage.class);
        long pkColumnKey = columnInfo.identifierColKey;
        String primaryKeyValue = object.realmGet$identifier();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the field writes, and the cache is filled whether or not the
        // remaining writes succeed.
        cache.put(object, rowIndex);
        // The last argument marks the write as a normal value, not a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.sinceTimestampMillisColKey, rowIndex, object.realmGet$sinceTimestampMillis(), false);
        String realmGet$gasType = object.realmGet$gasType();
        // Null values are not written: a freshly created row keeps whatever initial value its
        // column has.
        if (realmGet$gasType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gasTypeColKey, rowIndex, realmGet$gasType, false);
        }
        Number realmGet$stationId = object.realmGet$stationId();
        if (realmGet$stationId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.stationIdColKey, rowIndex, realmGet$stationId.longValue(), false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, native pointer and column keys are looked up once for all
     * objects. Each element must be a GasShortage, otherwise the cast throws ClassCastException.
     * Objects already in the cache are skipped, so an instance that appears twice is written only
     * once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(GasShortage.class);
        long tableNativePtr = table.getNativePtr();
        GasShortageColumnInfo columnInfo = (GasShortageColumnInfo) realm.getSchema().getColumnInfo(GasShortage.class);
        long pkColumnKey = columnInfo.identifierColKey;
        GasShortage object = null;
        while (objects.hasNext()) {
            object = (GasShortage) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // Managed objects of this realm are only recorded with their existing key;
                        // continue skips the lookup and writes for them.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = object.realmGet$identifier();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // Any identifier already stored, including one written earlier in this same
                    // batch by a different object, makes this call throw.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.sinceTimestampMillisColKey, rowIndex, object.realmGet$sinceTimestampMillis(), false);
                String realmGet$gasType = object.realmGet$gasType();
                if (realmGet$gasType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.gasTypeColKey, rowIndex, realmGet$gasType, false);
                }
                Number realmGet$stationId = object.realmGet$stationId();
                if (realmGet$stationId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.stationIdColKey, rowIndex, realmGet$stationId.longValue(), false);
                }
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same identifier is reused instead of
     * rejected. All four columns are then overwritten from the object.
     */
    public static long insertOrUpdate(Realm realm, GasShortage object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(GasShortage.class);
        long tableNativePtr = table.getNativePtr();
        GasShortageColumnInfo columnInfo = (GasShortageColumnInfo) realm.getSchema().getColumnInfo(GasShortage.class);
        long pkColumnKey = columnInfo.identifierColKey;
        String primaryKeyValue = object.realmGet$identifier();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.sinceTimestampMillisColKey, rowIndex, object.realmGet$sinceTimestampMillis(), false);
        String realmGet$gasType = object.realmGet$gasType();
        // Unlike insert, nulls are written explicitly. Example: a stored row with gasType "diesel"
        // and an object with gasType null leaves that column null afterwards.
        if (realmGet$gasType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gasTypeColKey, rowIndex, realmGet$gasType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gasTypeColKey, rowIndex, false);
        }
        Number realmGet$stationId = object.realmGet$stationId();
        if (realmGet$stationId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.stationIdColKey, rowIndex, realmGet$stationId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stationIdColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache skip and same-realm shortcut as the batch
     * insert. Duplicate identifiers in the input update the same row, so the last object for a key
     * wins.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(GasShortage.class);
        long tableNativePtr = table.getNativePtr();
        GasShortageColumnInfo columnInfo = (GasShortageColumnInfo) realm.getSchema().getColumnInfo(GasShortage.class);
        long pkColumnKey = columnInfo.identifierColKey;
        GasShortage object = null;
        while (objects.hasNext()) {
            object = (GasShortage) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = object.realmGet$identifier();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // Only creates a row when none matches; otherwise the found row is overwritten
                    // below.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.sinceTimestampMillisColKey, rowIndex, object.realmGet$sinceTimestampMillis(), false);
                String realmGet$gasType = object.realmGet$gasType();
                if (realmGet$gasType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.gasTypeColKey, rowIndex, realmGet$gasType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.gasTypeColKey, rowIndex, false);
                }
                Number realmGet$stationId = object.realmGet$stationId();
                if (realmGet$stationId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.stationIdColKey, rowIndex, realmGet$stationId.longValue(), false);
                } else {
                    // Clears the station column when the object has none, so a value left from an
                    // earlier write does not survive.
                    Table.nativeSetNull(tableNativePtr, columnInfo.stationIdColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds a plain GasShortage with the values of a managed one. Null is returned when the depth
     * limit is exceeded or the input is null. The cache remembers the shallowest depth at which
     * each source was copied. Example: first reached at depth 2, then at depth 1, the same
     * unmanaged object is refilled and minDepth becomes 1; a later visit at depth 3 returns it
     * unchanged.
     */
    public static GasShortage createDetachedCopy(GasShortage realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        GasShortage unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new GasShortage();
            // Cached before the fields are copied, so any later visit to this source in the same
            // call finds it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (GasShortage)cachedObject.object;
            }
            unmanagedObject = (GasShortage)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // The values are read through the proxy getters, so each read checks that the source realm
        // is still usable.
        unmanagedObject.realmSet$identifier(realmObject.realmGet$identifier());
        unmanagedObject.realmSet$sinceTimestampMillis(realmObject.realmGet$sinceTimestampMillis());
        unmanagedObject.realmSet$gasType(realmObject.realmGet$gasType());
        unmanagedObject.realmSet$stationId(realmObject.realmGet$stationId());
        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with all four values from newObject, the identifier
     * included, through updateExistingTopLevelObject. The same proxy is returned, now showing the
     * new values.
     */
    static GasShortage update(Realm realm, GasShortageColumnInfo columnInfo, GasShortage realmObject, GasShortage newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(GasShortage.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.identifierColKey, newObject.realmGet$identifier());
        builder.addInteger(columnInfo.sinceTimestampMillisColKey, newObject.realmGet$sinceTimestampMillis());
        builder.addString(columnInfo.gasTypeColKey, newObject.realmGet$gasType());
        builder.addInteger(columnInfo.stationIdColKey, newObject.realmGet$stationId());
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GasShortage = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("identifier");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$identifier() != null ? realmGet$identifier() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("sinceTimestampMillis");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$sinceTimestampMillis());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("gasType");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$gasType() != null ? realmGet$gasType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("stationId");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$stationId() != null ? realmGet$stationId() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the bound state that the static helpers above use to see which realm and row an
     * object belongs to.
     */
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
        // Folds the 64-bit key into an int by xoring its upper and lower halves; for key 1 that
        // term is 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than instanceof, so a GasShortage that is not a proxy never
        // equals one.
        if (o == null || getClass() != o.getClass()) return false;
        com_selvara_petrol_service_models_GasShortageRealmProxy aGasShortage = (com_selvara_petrol_service_models_GasShortageRealmProxy)o;

        BaseRealm otherRealm = aGasShortage.proxyState.getRealm$realm();
        BaseRealm realm = proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aGasShortage.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aGasShortage.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    public static String getSimpleClassName() {
        return "GasShortage";
    }

    /**
     * Holds the stored class name, the same string used for the schema lookups in the column info
     * and expected schema above.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "GasShortage";
    }
}
