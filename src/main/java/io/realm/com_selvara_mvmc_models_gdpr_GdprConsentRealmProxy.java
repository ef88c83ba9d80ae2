/*
 * Maps the GdprConsent model onto a Realm table with five columns: a required long primary key
 * named identifier, a nullable long named version, and three nullable strings. The proxy subclass
 * sends every field read and write through a Row, using column keys held in GdprConsentColumnInfo
 * that are resolved from the schema. Static helpers create or update rows from a JSONObject or a
 * JsonReader, copy unmanaged objects into a Realm, bulk-write with insert and insertOrUpdate, and
 * build detached copies. A proxy only works once realm$injectObjectContext has filled proxyState
 * from the object context, so callers set that context before constructing a proxy and clear it
 * afterwards. The cache maps passed to the copy and insert helpers record each source object's
 * result, so one call never handles the same instance twice.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.selvara.mvmc.models.gdpr.GdprConsent;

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
 * Managed form of GdprConsent: each realmGet$/realmSet$ override reads or writes the bound row
 * instead of a Java field, so two proxies bound to the same row see the same values.
 */
public class com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy extends GdprConsent
    implements RealmObjectProxy {

    /**
     * Holds the column key for each of the five GdprConsent columns; every accessor and bulk
     * writer passes these keys to the Row or Table calls, so they must match the open file's
     * schema.
     */
    static final class GdprConsentColumnInfo extends ColumnInfo {
        long identifierColKey;
        long versionColKey;
        long _stateColKey;
        long stateChangeTimeColKey;
        long bodyColKey;

        /**
         * Resolves every column key by name from the GdprConsent entry of the given schema; the
         * second name argument is the name the key is registered under, which here is the same as
         * the column name.
         */
        GdprConsentColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the five columns added below; adding a persisted field means raising this
            // count and adding a matching addColumnDetails call.
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("GdprConsent");
            this.identifierColKey = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this.versionColKey = addColumnDetails("version", "version", objectSchemaInfo);
            this._stateColKey = addColumnDetails("_state", "_state", objectSchemaInfo);
            this.stateChangeTimeColKey = addColumnDetails("stateChangeTime", "stateChangeTime", objectSchemaInfo);
            this.bodyColKey = addColumnDetails("body", "body", objectSchemaInfo);
        }

        /**
         * Copy constructor: the base class copies its own state and the mutable flag, then
         * copy(src, this) transfers the five keys, which the base class does not know about.
         */
        GdprConsentColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new GdprConsentColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to this type, so passing a ColumnInfo for another model throws
         * ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final GdprConsentColumnInfo src = (GdprConsentColumnInfo) rawSrc;
            final GdprConsentColumnInfo dst = (GdprConsentColumnInfo) rawDst;
            dst.identifierColKey = src.identifierColKey;
            dst.versionColKey = src.versionColKey;
            dst._stateColKey = src._stateColKey;
            dst.stateChangeTimeColKey = src.stateChangeTimeColKey;
            dst.bodyColKey = src.bodyColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads; it is the table layout this proxy expects, served by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys used by every accessor; set only in realm$injectObjectContext, so it stays null
     * until that method has run.
     */
    private GdprConsentColumnInfo columnInfo;
    /**
     * Binds this proxy to its realm and row and tracks whether construction has finished; the
     * setters use that flag to choose between default-value writes and normal writes.
     */
    private ProxyState<GdprConsent> proxyState;

    /**
     * proxyState must already be non-null when this body runs, or this line throws
     * NullPointerException; every caller shown sets the object context before calling new so that
     * realm$injectObjectContext can fill it.
     */
    com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Takes the realm, row, column info, default-value flag and excluded fields from the current
     * object context and stores them on this proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        // Guard that makes a second call a no-op, so an already bound proxy is never rebound to
        // another row.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (GdprConsentColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<GdprConsent>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$identifier() {
        // Validates the owning realm before the read. No null check is needed here because the
        // schema marks identifier as required.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.identifierColKey);
    }

    @Override
    public void realmSet$identifier(long value) {
        // During construction the write is silently dropped, so the row keeps the primary key it
        // was created with.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Once the proxy exists, any attempt to change the primary key fails, even if the value
        // passed equals the stored one; only the realm validity check runs first.
        throw new RealmException("Primary key field 'identifier' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$version() {
        proxyState.getRealm$realm().checkIfValid();
        // A null column maps to a null Long; a stored 0 is returned as 0, so absent and zero stay
        // distinct.
        if (proxyState.getRow$realm().isNull(columnInfo.versionColKey)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.versionColKey);
    }

    @Override
    public void realmSet$version(Long value) {
        // While the proxy is still under construction, the value counts as a field default and is
        // written only if the context allowed default values.
        if (proxyState.isUnderConstruction()) {
            // The update paths build proxies with the flag false, so wrapping an existing row
            // never overwrites its stored version with a default value.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Writes go through the row's table with the trailing flag set to true, unlike the
            // plain Row calls used once construction has finished.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.versionColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.versionColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        // After construction a normal write follows: the realm is validated, then null clears the
        // column and any other value is stored as is.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.versionColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.versionColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$_state() {
        // Returns null when the column is null; the cast only narrows the declared type.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._stateColKey);
    }

    @Override
    public void realmSet$_state(String value) {
        // Same construction-time rule as realmSet$version: the write is skipped unless default
        // values are accepted, and otherwise goes through the table.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._stateColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo._stateColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._stateColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo._stateColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$stateChangeTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stateChangeTimeColKey);
    }

    @Override
    public void realmSet$stateChangeTime(String value) {
        // Follows the same two-phase pattern; stateChangeTime is stored as an ordinary string,
        // with no parsing or format check.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stateChangeTimeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.stateChangeTimeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stateChangeTimeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.stateChangeTimeColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$body() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bodyColKey);
    }

    @Override
    public void realmSet$body(String value) {
        // The same two-phase write applies to body; an empty string is stored as given and is kept
        // distinct from null.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bodyColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.bodyColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bodyColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bodyColKey, value);
        }
    }

    /**
     * The builder is told to expect five persisted properties and no computed ones; the property
     * order here matches the column keys resolved in GdprConsentColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "GdprConsent", false, 5, 0);
        // identifier is flagged as primary key and required, which is why its getter returns a
        // primitive long and its setter rejects later changes.
        builder.addPersistedProperty("", "identifier", RealmFieldType.INTEGER, true, false, true);
        // The remaining four properties are neither primary key, indexed nor required, so each may
        // hold null.
        builder.addPersistedProperty("", "version", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "_state", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "stateChangeTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "body", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Returns new column info for the given schema; it must be called with a schema that contains
     * a GdprConsent entry, because the constructor looks that entry up by name.
     */
    public static GdprConsentColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new GdprConsentColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "GdprConsent";
    }

    /**
     * Exposes the internal table name as a compile-time constant, the same string that
     * getSimpleClassName returns.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "GdprConsent";
    }

    /**
     * With update true, an existing row with the JSON identifier is reused; otherwise a new row is
     * created. Only keys present in the JSON are written. Example: {"identifier":7,"body":null}
     * with update true and row 7 present sets body to null and leaves version, _state and
     * stateChangeTime as they were.
     */
    @SuppressWarnings("cast")
    public static GdprConsent createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy obj = null;
        // The primary key column is found through the realm's schema, because no column info is
        // passed in.
        if (update) {
            Table table = realm.getTable(GdprConsent.class);
            long pkColumnKey = ((GdprConsentColumnInfo) realm.getSchema().getColumnInfo(GdprConsent.class)).identifierColKey;
            long rowIndex = Table.NO_MATCH;
            // A missing or JSON-null identifier leaves rowIndex at NO_MATCH, which falls through
            // to the create path below.
            if (!json.isNull("identifier")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("identifier"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The proxy is built with default values turned off, and the context is cleared in
                // finally so that a failure does not leave this row bound for the next proxy
                // created on this thread.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(GdprConsent.class), false, Collections.<String> emptyList());
                    obj = new com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached when update is false or no row matched; a new row needs the primary key, so
            // its absence is an error, while an explicit JSON null is passed on as a null key.
            if (!json.has("identifier")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
            }
            if (json.isNull("identifier")) {
                // createObjectInternal returns a proxy whose construction has finished, so the
                // setters below take the normal write path.
                obj = (com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy) realm.createObjectInternal(GdprConsent.class, null, true, excludeFields);
            } else {
                obj = (com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy) realm.createObjectInternal(GdprConsent.class, json.getLong("identifier"), true, excludeFields);
            }
        }
        // has() checks that the key exists and isNull() checks for a JSON null, so an absent key
        // leaves the column untouched and an explicit null clears it.
        if (json.has("version")) {
            if (json.isNull("version")) {
                obj.realmSet$version(null);
            } else {
                obj.realmSet$version((long) json.getLong("version"));
            }
        }
        if (json.has("_state")) {
            if (json.isNull("_state")) {
                obj.realmSet$_state(null);
            } else {
                obj.realmSet$_state((String) json.getString("_state"));
            }
        }
        if (json.has("stateChangeTime")) {
            if (json.isNull("stateChangeTime")) {
                obj.realmSet$stateChangeTime(null);
            } else {
                obj.realmSet$stateChangeTime((String) json.getString("stateChangeTime"));
            }
        }
        if (json.has("body")) {
            if (json.isNull("body")) {
                obj.realmSet$body(null);
            } else {
                obj.realmSet$body((String) json.getString("body"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into an unmanaged GdprConsent, then saves it with copyToRealmOrUpdate,
     * so an existing row with the same identifier is overwritten. Example:
     * {"identifier":3,"extra":1,"version":null} skips extra, sets version to null and writes row
     * 3.
     */
    @SuppressWarnings("cast")
    public static GdprConsent createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain model instance, not a proxy, so these setters only fill Java fields until the
        // final copy.
        GdprConsent obj = new GdprConsent();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                // A null primary key is rejected at once; the null token is consumed before the
                // exception is thrown.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'identifier' to null.");
                } else {
                    obj.realmSet$identifier((long) reader.nextLong());
                    jsonHasPrimaryKey = true;
                }
            } else if (name.equals("version")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$version(null);
                } else {
                    obj.realmSet$version((long) reader.nextLong());
                }
            } else if (name.equals("_state")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$_state(null);
                } else {
                    obj.realmSet$_state((String) reader.nextString());
                }
            } else if (name.equals("stateChangeTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$stateChangeTime(null);
                } else {
                    obj.realmSet$stateChangeTime((String) reader.nextString());
                }
            } else if (name.equals("body")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$body(null);
                } else {
                    obj.realmSet$body((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped, including nested objects or arrays, so extra JSON
                // members do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been read, so the identifier may appear anywhere
        // among the keys.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy: the context must be set before new, because
     * construction reads it through realm$injectObjectContext.
     */
    static com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(GdprConsent.class), false, Collections.<String> emptyList());
        com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy obj = new com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy();
        // Clearing keeps this row from being picked up by the next proxy built on this thread.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed GdprConsent for the given object. A live proxy from the same realm file is
     * returned unchanged, a source already in cache returns its earlier result, and otherwise the
     * object is either written over the row with the same identifier (update true and a match
     * exists) or copied into a new row.
     */
    public static GdprConsent copyOrUpdate(Realm realm, GdprConsentColumnInfo columnInfo, GdprConsent object, boolean update,
                                           Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip this shortcut and are copied like unmanaged objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Proxies are tied to the thread of their realm instance, so one from another
                // thread is refused rather than read here.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file on the same thread: the object is already stored there, so no copy is
                // made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache lets one copy pass reuse the result for an instance it has already handled.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (GdprConsent) cachedRealmObject;
        }

        com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy realmObject = null;
        if (update) {
            Table table = realm.getTable(GdprConsent.class);
            long pkColumnKey = columnInfo.identifierColKey;
            long rowIndex = table.findFirstLong(pkColumnKey, object.realmGet$identifier());
            // No row has this identifier, so the request falls back to a plain copy that creates
            // the row.
            if (rowIndex == Table.NO_MATCH) {
                update = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy();
                    // The existing-row proxy is cached before update runs, so later lookups of the
                    // same source object in this pass return it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update is true here only if a matching row was found, so update always receives a
        // non-null realmObject.
        return (update) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all five values of newObject and returns a proxy for it; an object
     * already in cache is returned without a second row being created.
     */
    public static GdprConsent copy(Realm realm, GdprConsentColumnInfo columnInfo, GdprConsent newObject, boolean update,
                                   Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (GdprConsent) cachedRealmObject;
        }

        Table table = realm.getTable(GdprConsent.class);
        // The builder collects the column values and writes them in one step when the object is
        // created, honouring the import flags given.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.identifierColKey, newObject.realmGet$identifier());
        builder.addInteger(columnInfo.versionColKey, newObject.realmGet$version());
        builder.addString(columnInfo._stateColKey, newObject.realmGet$_state());
        builder.addString(columnInfo.stateChangeTimeColKey, newObject.realmGet$stateChangeTime());
        builder.addString(columnInfo.bodyColKey, newObject.realmGet$body());

        // Create the underlying object and cache it
        com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Keyed by the unmanaged source, so copying the same instance again in this pass returns
        // this proxy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes one object straight through native table calls, with no proxy, and returns the row's
     * object key. It throws if a row with this identifier already exists, unless the object is
     * itself a live proxy of this realm file, whose key is returned as is.
     */
    public static long insert(Realm realm, GdprConsent object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(GdprConsent.class);
        long tableNativePtr = table.getNativePtr();
        GdprConsentColumnInfo columnInfo = (GdprConsentColumnInfo) realm.getSchema().getColumnInfo(GdprConsent.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$identifier();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        // No match means a new row is created keyed by identifier; a match means a duplicate, and
        // the exception is thrown before any column is written.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The cache is filled before the optional columns are written; it records the row key for
        // this source object.
        cache.put(object, rowIndex);
        Long realmGet$version = object.realmGet$version();
        // Null values are skipped rather than written, so a new row keeps its initial value for
        // that column.
        if (realmGet$version != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.versionColKey, rowIndex, realmGet$version, false);
        }
        String realmGet$_state = object.realmGet$_state();
        if (realmGet$_state != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._stateColKey, rowIndex, realmGet$_state, false);
        }
        String realmGet$stateChangeTime = object.realmGet$stateChangeTime();
        if (realmGet$stateChangeTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stateChangeTimeColKey, rowIndex, realmGet$stateChangeTime, false);
        }
        String realmGet$body = object.realmGet$body();
        if (realmGet$body != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bodyColKey, rowIndex, realmGet$body, false);
        }
        return rowIndex;
    }

    /**
     * Bulk version of insert: it resolves the table, column info and primary key column once and
     * then applies the per-object rules in the loop.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(GdprConsent.class);
        long tableNativePtr = table.getNativePtr();
        GdprConsentColumnInfo columnInfo = (GdprConsentColumnInfo) realm.getSchema().getColumnInfo(GdprConsent.class);
        long pkColumnKey = columnInfo.identifierColKey;
        GdprConsent object = null;
        while (objects.hasNext()) {
            object = (GdprConsent) objects.next();
            // The cache skips objects already written, so the same instance appearing twice is
            // inserted once, while two distinct instances with the same identifier still raise the
            // duplicate-key exception.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    // A live proxy of the same file is not copied; its own object key is recorded
                    // in cache for the caller.
                    if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = object.realmGet$identifier();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
                }
                // A match in the table is an error here, unlike in insertOrUpdate, which reuses
                // the row.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Long realmGet$version = object.realmGet$version();
                if (realmGet$version != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.versionColKey, rowIndex, realmGet$version, false);
                }
                String realmGet$_state = object.realmGet$_state();
                if (realmGet$_state != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._stateColKey, rowIndex, realmGet$_state, false);
                }
                String realmGet$stateChangeTime = object.realmGet$stateChangeTime();
                if (realmGet$stateChangeTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stateChangeTimeColKey, rowIndex, realmGet$stateChangeTime, false);
                }
                String realmGet$body = object.realmGet$body();
                if (realmGet$body != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bodyColKey, rowIndex, realmGet$body, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same identifier is reused and overwritten instead
     * of causing an exception; the object key of the written row is returned.
     */
    public static long insertOrUpdate(Realm realm, GdprConsent object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(GdprConsent.class);
        long tableNativePtr = table.getNativePtr();
        GdprConsentColumnInfo columnInfo = (GdprConsentColumnInfo) realm.getSchema().getColumnInfo(GdprConsent.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$identifier();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        // When a row already exists, rowIndex keeps the found key and every column below is
        // rewritten.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        }
        cache.put(object, rowIndex);
        Long realmGet$version = object.realmGet$version();
        if (realmGet$version != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.versionColKey, rowIndex, realmGet$version, false);
        } else {
            // A null value is written as an explicit null so that an update clears the old value;
            // insert skips nulls instead.
            Table.nativeSetNull(tableNativePtr, columnInfo.versionColKey, rowIndex, false);
        }
        String realmGet$_state = object.realmGet$_state();
        if (realmGet$_state != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._stateColKey, rowIndex, realmGet$_state, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._stateColKey, rowIndex, false);
        }
        String realmGet$stateChangeTime = object.realmGet$stateChangeTime();
        if (realmGet$stateChangeTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stateChangeTimeColKey, rowIndex, realmGet$stateChangeTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stateChangeTimeColKey, rowIndex, false);
        }
        String realmGet$body = object.realmGet$body();
        if (realmGet$body != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bodyColKey, rowIndex, realmGet$body, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bodyColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: per object it reuses or creates the row by identifier,
     * overwrites all four non-key columns, and writes nulls explicitly.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(GdprConsent.class);
        long tableNativePtr = table.getNativePtr();
        GdprConsentColumnInfo columnInfo = (GdprConsentColumnInfo) realm.getSchema().getColumnInfo(GdprConsent.class);
        long pkColumnKey = columnInfo.identifierColKey;
        GdprConsent object = null;
        while (objects.hasNext()) {
            object = (GdprConsent) objects.next();
            // Objects already in cache are skipped, so a repeated instance is written only once
            // per call.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = object.realmGet$identifier();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
                }
                // No duplicate check is made: two distinct objects with the same identifier both
                // land on one row, and the later one's values win.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
                }
                cache.put(object, rowIndex);
                Long realmGet$version = object.realmGet$version();
                if (realmGet$version != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.versionColKey, rowIndex, realmGet$version, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.versionColKey, rowIndex, false);
                }
                String realmGet$_state = object.realmGet$_state();
                if (realmGet$_state != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._stateColKey, rowIndex, realmGet$_state, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._stateColKey, rowIndex, false);
                }
                String realmGet$stateChangeTime = object.realmGet$stateChangeTime();
                if (realmGet$stateChangeTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stateChangeTimeColKey, rowIndex, realmGet$stateChangeTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.stateChangeTimeColKey, rowIndex, false);
                }
                String realmGet$body = object.realmGet$body();
                if (realmGet$body != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bodyColKey, rowIndex, realmGet$body, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bodyColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged GdprConsent holding the current values of a managed one, limited by
     * depth and shared through cache. Example: with maxDepth 0, a call at depth 0 copies, while a
     * call at depth 1 returns null.
     */
    public static GdprConsent createDetachedCopy(GdprConsent realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null input, or a depth past the limit, yields null instead of a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Each source object maps to one unmanaged copy together with the smallest depth at which
        // it was filled.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        GdprConsent unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new GdprConsent();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Already filled at this depth or a shallower one, so the existing copy is returned
            // unchanged.
            if (currentDepth >= cachedObject.minDepth) {
                return (GdprConsent) cachedObject.object;
            }
            // Reached now at a shallower depth than before: the same instance is refilled and the
            // new minimum depth recorded.
            unmanagedObject = (GdprConsent) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // These calls run on a plain model instance, so the primary key setter just stores the
        // value.
        unmanagedObject.realmSet$identifier(realmObject.realmGet$identifier());
        unmanagedObject.realmSet$version(realmObject.realmGet$version());
        unmanagedObject.realmSet$_state(realmObject.realmGet$_state());
        unmanagedObject.realmSet$stateChangeTime(realmObject.realmGet$stateChangeTime());
        unmanagedObject.realmSet$body(realmObject.realmGet$body());
        return unmanagedObject;
    }

    /**
     * Writes newObject's values onto the existing row behind realmObject and returns realmObject
     * itself, not a new proxy.
     */
    static GdprConsent update(Realm realm, GdprConsentColumnInfo columnInfo, GdprConsent realmObject, GdprConsent newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(GdprConsent.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.identifierColKey, newObject.realmGet$identifier());
        builder.addInteger(columnInfo.versionColKey, newObject.realmGet$version());
        builder.addString(columnInfo._stateColKey, newObject.realmGet$_state());
        builder.addString(columnInfo.stateChangeTimeColKey, newObject.realmGet$stateChangeTime());
        builder.addString(columnInfo.bodyColKey, newObject.realmGet$body());
        // The identifier is among the columns added, and this call writes them into the existing
        // object rather than creating one.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid proxy, for example one whose object was deleted, prints a fixed text instead
        // of reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example: identifier 7, version 2 and the three strings null give "GdprConsent =
        // proxy[{identifier:7},{version:2},{_state:null},{stateChangeTime:null},{body:null}]".
        StringBuilder stringBuilder = new StringBuilder("GdprConsent = proxy[");
        stringBuilder.append("{identifier:");
        stringBuilder.append(realmGet$identifier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{version:");
        stringBuilder.append(realmGet$version() != null ? realmGet$version() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_state:");
        stringBuilder.append(realmGet$_state() != null ? realmGet$_state() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stateChangeTime:");
        stringBuilder.append(realmGet$stateChangeTime() != null ? realmGet$stateChangeTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{body:");
        stringBuilder.append(realmGet$body() != null ? realmGet$body() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding to helpers such as copyOrUpdate and insert, which read the realm and row
     * from it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash is built from realm path, table name and object key, so two proxies for the same
     * row hash alike; it does not depend on field values.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Standard 17/31 combination; a null path or table name adds 0 instead of throwing.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int: key 5 gives 5, and key 4294967297 (2^32 + 1) gives
        // 4294967297 ^ 1 = 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row, seen from the same file, the same
     * frozen state and the same realm version; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy aGdprConsent = (com_selvara_mvmc_models_gdpr_GdprConsentRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aGdprConsent.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Null-tolerant comparison of the paths: both null counts as a match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen and a live view of the same row are treated as different objects.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies read at different realm versions may hold different values, so they are not
        // considered equal even for the same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aGdprConsent.proxyState.getRow$realm().getTable().getName();
        // The table names are compared the same null-tolerant way as the paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The last check is the row's object key, which identifies the row within its table.
        if (proxyState.getRow$realm().getObjectKey() != aGdprConsent.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
