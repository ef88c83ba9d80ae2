/*
 * Maps the ExchangeRate model onto a Realm database row: this subclass overrides the model's
 * accessors so every read and write goes through ProxyState to the native row, using column keys
 * cached in ExchangeRateColumnInfo. Static helpers declare the expected schema of five required
 * columns with an integer primary key, build or update objects from a JSONObject or a streaming
 * JsonReader, copy unmanaged objects into a Realm, insert rows straight through native table
 * calls, and make detached copies. Each proxy construction site first sets the thread-local
 * BaseRealm.objectContext, then constructs the proxy, which takes its realm, row and column info
 * from that context, and then clears it. Equality and hashing depend on the Realm path, table name
 * and object key, never on field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.selvara.petrol.service.models.ExchangeRate;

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
 * Managed form of ExchangeRate; the model's plain fields are bypassed and the row in the owning
 * Realm holds the values.
 */
public class com_selvara_petrol_service_models_ExchangeRateRealmProxy extends com.selvara.petrol.service.models.ExchangeRate
    implements RealmObjectProxy {

    /**
     * Holds the native column key of each of the five persisted fields, so accessors index the row
     * directly instead of resolving column names on every call.
     */
    static final class ExchangeRateColumnInfo extends ColumnInfo {
        long identifierColKey;
        long rateColKey;
        long updateTimestampMillisColKey;
        long sourceCurrencyCodeColKey;
        long targetCurrencyCodeColKey;

        /**
         * super(5) reserves room for five columns; each addColumnDetails call finds the column of
         * that name in the "ExchangeRate" object schema and returns its key, so a field added to
         * the model needs a line here, a line in copy(ColumnInfo, ColumnInfo) and a larger count.
         */
        ExchangeRateColumnInfo(OsSchemaInfo schemaInfo) {
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ExchangeRate");
            this.identifierColKey = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this.rateColKey = addColumnDetails("rate", "rate", objectSchemaInfo);
            this.updateTimestampMillisColKey = addColumnDetails("updateTimestampMillis", "updateTimestampMillis", objectSchemaInfo);
            this.sourceCurrencyCodeColKey = addColumnDetails("sourceCurrencyCode", "sourceCurrencyCode", objectSchemaInfo);
            this.targetCurrencyCodeColKey = addColumnDetails("targetCurrencyCode", "targetCurrencyCode", objectSchemaInfo);
        }

        /**
         * Builds a copy of an existing column info: super copies the shared base state with the
         * given mutability, then copy(src, this) brings over the five keys.
         */
        ExchangeRateColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ExchangeRateColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ExchangeRateColumnInfo src = (ExchangeRateColumnInfo) rawSrc;
            final ExchangeRateColumnInfo dst = (ExchangeRateColumnInfo) rawDst;
            dst.identifierColKey = src.identifierColKey;
            dst.rateColKey = src.rateColKey;
            dst.updateTimestampMillisColKey = src.updateTimestampMillisColKey;
            dst.sourceCurrencyCodeColKey = src.sourceCurrencyCodeColKey;
            dst.targetCurrencyCodeColKey = src.targetCurrencyCodeColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every accessor dereferences
     * proxyState, so a proxy is usable only after injection.
     */
    private ExchangeRateColumnInfo columnInfo;
    private ProxyState<com.selvara.petrol.service.models.ExchangeRate> proxyState;

    /**
     * Dereferences proxyState, so the object context must already be injected when this runs;
     * every construction site in this class sets BaseRealm.objectContext just before new. Marking
     * construction finished switches the setters from their construction-time branch to the
     * checked write branch.
     */
    com_selvara_petrol_service_models_ExchangeRateRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ExchangeRateColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.selvara.petrol.service.models.ExchangeRate>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$identifier() {
        // Checks that the owning Realm is still usable before touching the native row; the other
        // getters follow the same order.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.identifierColKey);
    }

    @Override
    public void realmSet$identifier(long value) {
        // While under construction the value is ignored, because the key was already fixed when
        // the row was created with it; afterwards every call throws, after first validating the
        // Realm.
        if (!proxyState.isUnderConstruction()) {
            // Primary Key, check if realm is mutable, this also
            // check that object is valid.
            proxyState.getRealm$realm().checkIfValid();
            // The primary key can only be set while the object is being constructed.
            throw new RealmException("Primary key field 'identifier' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$rate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rateColKey);
    }

    @Override
    public void realmSet$rate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rate' to null.");
            }
            row.getTable().setString(columnInfo.rateColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rate' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.rateColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$updateTimestampMillis() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.updateTimestampMillisColKey);
    }

    @Override
    public void realmSet$updateTimestampMillis(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.updateTimestampMillisColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.updateTimestampMillisColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$sourceCurrencyCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sourceCurrencyCodeColKey);
    }

    @Override
    public void realmSet$sourceCurrencyCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sourceCurrencyCode' to null.");
            }
            row.getTable().setString(columnInfo.sourceCurrencyCodeColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sourceCurrencyCode' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.sourceCurrencyCodeColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$targetCurrencyCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.targetCurrencyCodeColKey);
    }

    @Override
    public void realmSet$targetCurrencyCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'targetCurrencyCode' to null.");
            }
            row.getTable().setString(columnInfo.targetCurrencyCodeColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'targetCurrencyCode' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.targetCurrencyCodeColKey, value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 5 must match the number of addPersistedProperty calls below. Per the flags,
        // identifier is the primary key; sourceCurrencyCode and targetCurrencyCode are indexed;
        // all five properties are required, which is why the setters refuse null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "ExchangeRate", false, 5, 0);
        // Arguments: primary key, indexed, required
        builder.addPersistedProperty(NO_ALIAS, "identifier", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty(NO_ALIAS, "rate", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "updateTimestampMillis", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "sourceCurrencyCode", RealmFieldType.STRING, false, true, true);
        builder.addPersistedProperty(NO_ALIAS, "targetCurrencyCode", RealmFieldType.STRING, false, true, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ExchangeRateColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ExchangeRateColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "ExchangeRate";
    }

    public static final class ClassNameHelper {
        /**
         * Must stay equal to the table name used in the schema and in getSimpleClassName.
         */
        public static final String INTERNAL_CLASS_NAME = "ExchangeRate";
    }

    @SuppressWarnings("cast")
    public static com.selvara.petrol.service.models.ExchangeRate createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        com.selvara.petrol.service.models.ExchangeRate obj = null;
        if (update) {
            final Table table = realm.getTable(com.selvara.petrol.service.models.ExchangeRate.class);
            final ExchangeRateColumnInfo columnInfo = (ExchangeRateColumnInfo) realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.ExchangeRate.class);
            long pkColumnKey = columnInfo.identifierColKey;
            long rowKey = Table.NO_MATCH;
            // org.json's isNull is true for a missing key as well as for JSON null, so without an
            // identifier the lookup is skipped and the code falls through to the throw below.
            if (!json.isNull("identifier")) {
                rowKey = table.findFirstLong(pkColumnKey, json.getLong("identifier"));
            }
            if (rowKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The finally clears the thread-local context even if construction throws, so the
                // row set here is never injected into a later proxy.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowKey), realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.ExchangeRate.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_selvara_petrol_service_models_ExchangeRateRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached when update is false or no row matched; a missing identifier key is rejected
            // here.
            if (json.has("identifier")) {
                if (json.isNull("identifier")) {
                    obj = (io.realm.com_selvara_petrol_service_models_ExchangeRateRealmProxy) realm.createObjectInternal(com.selvara.petrol.service.models.ExchangeRate.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_selvara_petrol_service_models_ExchangeRateRealmProxy) realm.createObjectInternal(com.selvara.petrol.service.models.ExchangeRate.class, json.getLong("identifier"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
            }
        }
        if (json.has("rate")) {
            if (json.isNull("rate")) {
                obj.realmSet$rate(null);
            } else {
                obj.realmSet$rate((String) json.getString("rate"));
            }
        }
        if (json.has("updateTimestampMillis")) {
            if (json.isNull("updateTimestampMillis")) {
                // The timestamp is a primitive long, so a JSON null is refused here instead of
                // being passed to a setter.
                throw new IllegalArgumentException("Trying to set non-nullable field 'updateTimestampMillis' to null.");
            } else {
                obj.realmSet$updateTimestampMillis((long) json.getLong("updateTimestampMillis"));
            }
        }
        if (json.has("sourceCurrencyCode")) {
            if (json.isNull("sourceCurrencyCode")) {
                obj.realmSet$sourceCurrencyCode(null);
            } else {
                obj.realmSet$sourceCurrencyCode((String) json.getString("sourceCurrencyCode"));
            }
        }
        if (json.has("targetCurrencyCode")) {
            if (json.isNull("targetCurrencyCode")) {
                obj.realmSet$targetCurrencyCode(null);
            } else {
                obj.realmSet$targetCurrencyCode((String) json.getString("targetCurrencyCode"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static com.selvara.petrol.service.models.ExchangeRate createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Needed because an unmanaged long defaults to 0: without this flag, an object with no
        // identifier field could not be told apart from one with identifier 0.
        boolean jsonHasPrimaryKey = false;
        final com.selvara.petrol.service.models.ExchangeRate obj = new com.selvara.petrol.service.models.ExchangeRate();

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'identifier' to null.");
                } else {
                    obj.realmSet$identifier((long) reader.nextLong());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("rate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$rate(null);
                } else {
                    obj.realmSet$rate((String) reader.nextString());
                }
            } else if (name.equals("updateTimestampMillis")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'updateTimestampMillis' to null.");
                } else {
                    obj.realmSet$updateTimestampMillis((long) reader.nextLong());
                }
            } else if (name.equals("sourceCurrencyCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$sourceCurrencyCode(null);
                } else {
                    obj.realmSet$sourceCurrencyCode((String) reader.nextString());
                }
            } else if (name.equals("targetCurrencyCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$targetCurrencyCode(null);
                } else {
                    obj.realmSet$targetCurrencyCode((String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // For example {"rate":"1.2"} alone reaches here with the flag still false and is rejected,
        // even though obj's identifier reads 0.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    static io.realm.com_selvara_petrol_service_models_ExchangeRateRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The false flag makes construction-time setter calls no-ops, so the row keeps the values
        // already stored in it.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.ExchangeRate.class), false, Collections.<String> emptyList());
        io.realm.com_selvara_petrol_service_models_ExchangeRateRealmProxy obj = new io.realm.com_selvara_petrol_service_models_ExchangeRateRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static com.selvara.petrol.service.models.ExchangeRate copyOrUpdate(Realm realm, ExchangeRateColumnInfo columnInfo, com.selvara.petrol.service.models.ExchangeRate object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live proxy is returned unchanged when it already belongs to a Realm at the same path;
        // one bound to a Realm on another thread is refused. Frozen objects, unmanaged objects and
        // proxies of other Realms fall through and are treated as data to copy.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final io.realm.BaseRealm realm$realm = proxy.realmGet$proxyState().getRealm$realm();
                if (realm$realm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result within one operation, so an
        // object met twice yields the same managed object instead of a second insert.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.selvara.petrol.service.models.ExchangeRate) cachedRealmObject;
        }

        com.selvara.petrol.service.models.ExchangeRate realmObject = null;
        boolean canUpdate = update;
        // Example: with update true and identifier 42, an existing row 42 is wrapped and
        // overwritten by update(); with no row 42, canUpdate becomes false and copy() creates it.
        if (canUpdate) {
            final Table table = realm.getTable(com.selvara.petrol.service.models.ExchangeRate.class);
            long pkColumnKey = columnInfo.identifierColKey;
            long rowKey = table.findFirstLong(pkColumnKey, object.realmGet$identifier());
            if (rowKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_selvara_petrol_service_models_ExchangeRateRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static com.selvara.petrol.service.models.ExchangeRate copy(Realm realm, ExchangeRateColumnInfo columnInfo, com.selvara.petrol.service.models.ExchangeRate newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Returns the cached result if this source object was already copied during the same
        // operation.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.selvara.petrol.service.models.ExchangeRate) cachedRealmObject;
        }

        Table table = realm.getTable(com.selvara.petrol.service.models.ExchangeRate.class);
        // Collects all five values, including the primary key, and creates the row in one step;
        // the flags are passed on to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.identifierColKey, newObject.realmGet$identifier());
        builder.addString(columnInfo.rateColKey, newObject.realmGet$rate());
        builder.addInteger(columnInfo.updateTimestampMillisColKey, newObject.realmGet$updateTimestampMillis());
        builder.addString(columnInfo.sourceCurrencyCodeColKey, newObject.realmGet$sourceCurrencyCode());
        builder.addString(columnInfo.targetCurrencyCodeColKey, newObject.realmGet$targetCurrencyCode());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // Wraps the new row in a proxy through the thread-local context, then records it in the
        // cache against the source object.
        io.realm.com_selvara_petrol_service_models_ExchangeRateRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object straight through native table calls and returns its object key without
     * building a proxy. An object already managed by a Realm at the same path only has its key
     * returned. An identifier already present in the table makes throwDuplicatePrimaryKeyException
     * throw, so this never overwrites a row.
     */
    public static long insert(Realm realm, com.selvara.petrol.service.models.ExchangeRate object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.selvara.petrol.service.models.ExchangeRate.class);
        long tableNativePtr = table.getNativePtr();
        ExchangeRateColumnInfo columnInfo = (ExchangeRateColumnInfo) realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.ExchangeRate.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long rowKey = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$identifier();
        if (primaryKeyValue != null) {
            rowKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        if (rowKey == Table.NO_MATCH) {
            rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the fields are written, so callers can map this object to its row key.
        cache.put(object, rowKey);
        String realmGet$rate = object.realmGet$rate();
        // A null string is skipped here rather than written, so the column keeps what the new row
        // was created with.
        if (realmGet$rate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rateColKey, rowKey, realmGet$rate, false);
        }
        long realmGet$updateTimestampMillis = object.realmGet$updateTimestampMillis();
        Table.nativeSetLong(tableNativePtr, columnInfo.updateTimestampMillisColKey, rowKey, realmGet$updateTimestampMillis, false);
        String realmGet$sourceCurrencyCode = object.realmGet$sourceCurrencyCode();
        if (realmGet$sourceCurrencyCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceCurrencyCodeColKey, rowKey, realmGet$sourceCurrencyCode, false);
        }
        String realmGet$targetCurrencyCode = object.realmGet$targetCurrencyCode();
        if (realmGet$targetCurrencyCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.targetCurrencyCodeColKey, rowKey, realmGet$targetCurrencyCode, false);
        }
        return rowKey;
    }

    /**
     * Bulk form of insert. Objects already in the cache are skipped, so the same instance
     * appearing twice in the iterator is written once; two distinct objects sharing an identifier
     * still make the second one throw a duplicate key error.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.selvara.petrol.service.models.ExchangeRate.class);
        long tableNativePtr = table.getNativePtr();
        ExchangeRateColumnInfo columnInfo = (ExchangeRateColumnInfo) realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.ExchangeRate.class);
        long pkColumnKey = columnInfo.identifierColKey;
        com.selvara.petrol.service.models.ExchangeRate object = null;
        while (objects.hasNext()) {
            object = (com.selvara.petrol.service.models.ExchangeRate) objects.next();
            // Already-managed objects of this Realm are recorded with their existing keys and
            // skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowKey = Table.NO_MATCH;
                Object primaryKeyValue = object.realmGet$identifier();
                if (primaryKeyValue != null) {
                    rowKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
                }
                if (rowKey == Table.NO_MATCH) {
                    rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowKey);
                String realmGet$rate = object.realmGet$rate();
                if (realmGet$rate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rateColKey, rowKey, realmGet$rate, false);
                }
                long realmGet$updateTimestampMillis = object.realmGet$updateTimestampMillis();
                Table.nativeSetLong(tableNativePtr, columnInfo.updateTimestampMillisColKey, rowKey, realmGet$updateTimestampMillis, false);
                String realmGet$sourceCurrencyCode = object.realmGet$sourceCurrencyCode();
                if (realmGet$sourceCurrencyCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sourceCurrencyCodeColKey, rowKey, realmGet$sourceCurrencyCode, false);
                }
                String realmGet$targetCurrencyCode = object.realmGet$targetCurrencyCode();
                if (realmGet$targetCurrencyCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.targetCurrencyCodeColKey, rowKey, realmGet$targetCurrencyCode, false);
                }
            }
        }
    }

    /**
     * Like insert, but a matching identifier reuses the existing row instead of throwing, and each
     * field is then overwritten with the object's value.
     */
    public static long insertOrUpdate(Realm realm, com.selvara.petrol.service.models.ExchangeRate object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.selvara.petrol.service.models.ExchangeRate.class);
        long tableNativePtr = table.getNativePtr();
        ExchangeRateColumnInfo columnInfo = (ExchangeRateColumnInfo) realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.ExchangeRate.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long rowKey = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$identifier();
        if (primaryKeyValue != null) {
            rowKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        if (rowKey == Table.NO_MATCH) {
            rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        }
        cache.put(object, rowKey);
        String realmGet$rate = object.realmGet$rate();
        // Unlike insert, a null string is passed to nativeSetNull instead of being skipped, so an
        // existing row's old value is not silently kept.
        if (realmGet$rate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rateColKey, rowKey, realmGet$rate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rateColKey, rowKey, false);
        }
        long realmGet$updateTimestampMillis = object.realmGet$updateTimestampMillis();
        Table.nativeSetLong(tableNativePtr, columnInfo.updateTimestampMillisColKey, rowKey, realmGet$updateTimestampMillis, false);
        String realmGet$sourceCurrencyCode = object.realmGet$sourceCurrencyCode();
        if (realmGet$sourceCurrencyCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceCurrencyCodeColKey, rowKey, realmGet$sourceCurrencyCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sourceCurrencyCodeColKey, rowKey, false);
        }
        String realmGet$targetCurrencyCode = object.realmGet$targetCurrencyCode();
        if (realmGet$targetCurrencyCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.targetCurrencyCodeColKey, rowKey, realmGet$targetCurrencyCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.targetCurrencyCodeColKey, rowKey, false);
        }
        return rowKey;
    }

    /**
     * Bulk form of insertOrUpdate with the same cache skip as the bulk insert. If two distinct
     * objects in the iterator share an identifier, both write the same row and the later one's
     * values remain.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.selvara.petrol.service.models.ExchangeRate.class);
        long tableNativePtr = table.getNativePtr();
        ExchangeRateColumnInfo columnInfo = (ExchangeRateColumnInfo) realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.ExchangeRate.class);
        long pkColumnKey = columnInfo.identifierColKey;
        com.selvara.petrol.service.models.ExchangeRate object = null;
        while (objects.hasNext()) {
            object = (com.selvara.petrol.service.models.ExchangeRate) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowKey = Table.NO_MATCH;
                Object primaryKeyValue = object.realmGet$identifier();
                if (primaryKeyValue != null) {
                    rowKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
                }
                if (rowKey == Table.NO_MATCH) {
                    rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
                }
                cache.put(object, rowKey);
                String realmGet$rate = object.realmGet$rate();
                if (realmGet$rate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rateColKey, rowKey, realmGet$rate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rateColKey, rowKey, false);
                }
                long realmGet$updateTimestampMillis = object.realmGet$updateTimestampMillis();
                Table.nativeSetLong(tableNativePtr, columnInfo.updateTimestampMillisColKey, rowKey, realmGet$updateTimestampMillis, false);
                String realmGet$sourceCurrencyCode = object.realmGet$sourceCurrencyCode();
                if (realmGet$sourceCurrencyCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sourceCurrencyCodeColKey, rowKey, realmGet$sourceCurrencyCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sourceCurrencyCodeColKey, rowKey, false);
                }
                String realmGet$targetCurrencyCode = object.realmGet$targetCurrencyCode();
                if (realmGet$targetCurrencyCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.targetCurrencyCodeColKey, rowKey, realmGet$targetCurrencyCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.targetCurrencyCodeColKey, rowKey, false);
                }
            }
        }
    }

    public static com.selvara.petrol.service.models.ExchangeRate createDetachedCopy(com.selvara.petrol.service.models.ExchangeRate realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null beyond maxDepth, for example currentDepth 3 with maxDepth 2, and for a null
        // input. ExchangeRate has no link fields, so depth matters only for this cutoff and for
        // cache reuse.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.selvara.petrol.service.models.ExchangeRate unmanagedObject;
        // Example: an object cached at minDepth 2 and met again at depth 1 has its fields copied
        // again and minDepth lowered to 1.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.selvara.petrol.service.models.ExchangeRate) cachedObject.object;
            } else {
                unmanagedObject = (com.selvara.petrol.service.models.ExchangeRate) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            unmanagedObject = new com.selvara.petrol.service.models.ExchangeRate();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        Realm dynamicRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // unmanagedObject is a plain ExchangeRate, so this calls the model's own setter, not the
        // proxy override that refuses primary key changes.
        unmanagedObject.realmSet$identifier(realmObject.realmGet$identifier());
        unmanagedObject.realmSet$rate(realmObject.realmGet$rate());
        unmanagedObject.realmSet$updateTimestampMillis(realmObject.realmGet$updateTimestampMillis());
        unmanagedObject.realmSet$sourceCurrencyCode(realmObject.realmGet$sourceCurrencyCode());
        unmanagedObject.realmSet$targetCurrencyCode(realmObject.realmGet$targetCurrencyCode());
        return unmanagedObject;
    }

    /**
     * Writes all five values from newObject onto the existing row realmObject already points to,
     * including the unchanged primary key, then returns that same proxy, which now reads the new
     * values.
     */
    static com.selvara.petrol.service.models.ExchangeRate update(Realm realm, ExchangeRateColumnInfo columnInfo, com.selvara.petrol.service.models.ExchangeRate realmObject, com.selvara.petrol.service.models.ExchangeRate newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(com.selvara.petrol.service.models.ExchangeRate.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.identifierColKey, newObject.realmGet$identifier());
        builder.addString(columnInfo.rateColKey, newObject.realmGet$rate());
        builder.addInteger(columnInfo.updateTimestampMillisColKey, newObject.realmGet$updateTimestampMillis());
        builder.addString(columnInfo.sourceCurrencyCodeColKey, newObject.realmGet$sourceCurrencyCode());
        builder.addString(columnInfo.targetCurrencyCodeColKey, newObject.realmGet$targetCurrencyCode());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @SuppressWarnings("ArrayToString")
    @Override
    public String toString() {
        // Example result: ExchangeRate =
        // proxy[{identifier:7},{rate:1.2},{updateTimestampMillis:0},{sourceCurrencyCode:EUR},{targetCurrencyCode:USD}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ExchangeRate = proxy[");
        {
            stringBuilder.append("{identifier:");
            stringBuilder.append(realmGet$identifier());
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{rate:");
            stringBuilder.append(realmGet$rate());
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{updateTimestampMillis:");
            stringBuilder.append(realmGet$updateTimestampMillis());
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{sourceCurrencyCode:");
            stringBuilder.append(realmGet$sourceCurrencyCode());
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{targetCurrencyCode:");
            stringBuilder.append(realmGet$targetCurrencyCode());
            stringBuilder.append("}");
        }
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
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_selvara_petrol_service_models_ExchangeRateRealmProxy aExchangeRate = (com_selvara_petrol_service_models_ExchangeRateRealmProxy)o;

        final BaseRealm otherRealm = aExchangeRate.proxyState.getRealm$realm();
        final BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Compares snapshot versions, so a frozen proxy and a proxy from a later version of the
        // same Realm differ even when they point at the same row.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aExchangeRate.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aExchangeRate.proxyState.getRow$realm().getObjectKey())
            return false;

        return true;
    }

}
