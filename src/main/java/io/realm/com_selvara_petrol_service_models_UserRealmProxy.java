/*
 * Connects the User model to a Realm database table of six columns: a long identifier used as the
 * primary key and five nullable strings. Each live proxy reads and writes its row through a
 * ProxyState that is filled from the thread-local object context. That context is set just before
 * the constructor runs and cleared right after. Static helpers turn JSON, unmanaged objects and
 * batches into rows, either by copying through an OsObjectBuilder or by writing straight to the
 * native table. createDetachedCopy goes the other way and copies a row into a plain User.
 * UserColumnInfo supplies the column keys that every path uses.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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

public class com_selvara_petrol_service_models_UserRealmProxy extends com.selvara.petrol.service.models.User
    implements RealmObjectProxy {

    /**
     * Holds the column key of each User property, looked up once by name in the "User" object
     * schema, so that getters, setters and importers can address columns by key and not by string.
     */
    static final class UserColumnInfo extends ColumnInfo {
        /**
         * Each key is set either by the schema lookup in the first constructor or by copy from
         * another instance, so every use must go through a UserColumnInfo that belongs to the same
         * schema.
         */
        long identifierColKey;
        long savingsColKey;
        long userNameColKey;
        long iconUrlStringColKey;
        long systemColKey;
        long localeIdentifierColKey;

        UserColumnInfo(OsSchemaInfo schemaInfo) {
            // The 6 matches the six columns registered below and the six properties in
            // createExpectedObjectSchemaInfo; a new property has to change all three.
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("User");
            this.identifierColKey = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this.savingsColKey = addColumnDetails("savings", "savings", objectSchemaInfo);
            this.userNameColKey = addColumnDetails("userName", "userName", objectSchemaInfo);
            this.iconUrlStringColKey = addColumnDetails("iconUrlString", "iconUrlString", objectSchemaInfo);
            this.systemColKey = addColumnDetails("system", "system", objectSchemaInfo);
            this.localeIdentifierColKey = addColumnDetails("localeIdentifier", "localeIdentifier", objectSchemaInfo);
        }

        /**
         * Builds a copy with the given mutability, then takes all six keys from src through
         * copy(ColumnInfo, ColumnInfo).
         */
        UserColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the ColumnInfo base class make a mutable or immutable snapshot without knowing the
         * User-specific fields.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new UserColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to UserColumnInfo, so passing column info of another model fails
         * with ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final UserColumnInfo src = (UserColumnInfo) rawSrc;
            final UserColumnInfo dst = (UserColumnInfo) rawDst;
            dst.identifierColKey = src.identifierColKey;
            dst.savingsColKey = src.savingsColKey;
            dst.userNameColKey = src.userNameColKey;
            dst.iconUrlStringColKey = src.iconUrlStringColKey;
            dst.systemColKey = src.systemColKey;
            dst.localeIdentifierColKey = src.localeIdentifierColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in realm$injectObjectContext; every getter and setter dereferences it, so it
     * must be injected before any field access.
     */
    private UserColumnInfo columnInfo;
    /**
     * Also null until realm$injectObjectContext runs; toString, hashCode and equals all read
     * through it.
     */
    private ProxyState<com.selvara.petrol.service.models.User> proxyState;

    /**
     * Package-private; callers create proxies only after setting the thread-local object context,
     * and this line needs proxyState to be injected beforehand, or it throws NullPointerException.
     */
    com_selvara_petrol_service_models_UserRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, default-value flag and exclude list out of the
     * thread-local context into this proxy, so each creation path must call objectContext.set
     * before new and clear afterwards.
     */
    @Override
    public void realm$injectObjectContext() {
        // Makes the injection idempotent: a second call keeps the first realm and row and does not
        // read a context that may already be cleared.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (UserColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.selvara.petrol.service.models.User>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * checkIfValid guards each read and write against use of a closed Realm or a Realm on the
     * wrong thread, before the row is touched.
     */
    @SuppressWarnings("cast")
    public long realmGet$identifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.identifierColKey);
    }

    /**
     * The identifier cannot change on a managed row: the call is ignored while the proxy is still
     * under construction, and afterwards it always throws once the realm check passes.
     */
    public void realmSet$identifier(long value) {
        if (proxyState.isUnderConstruction()) {
            // the primary key is set when the row is created
            return;
        }
        // The validity check runs first, so a closed Realm reports that state and not the
        // primary-key error.
        proxyState.getRealm$realm().checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'identifier' cannot be changed after object was created.");
    }

    /**
     * A null return means the column holds null; the five string columns are all nullable.
     */
    public String realmGet$savings() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.savingsColKey);
    }

    /**
     * Has two phases. During construction the value is written only if default values are
     * accepted, and it goes through the Table with the default flag set to true. After
     * construction it is a normal checked write to the row, where null clears the column.
     */
    public void realmSet$savings(String value) {
        if (proxyState.isUnderConstruction()) {
            // Proxies for existing rows are built with acceptDefaultValue false, so the field
            // defaults run by the User constructor cannot overwrite stored data.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // While under construction the row is reached through its table and object key, the
            // only path that can pass the default flag.
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.savingsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.savingsColKey, row.getObjectKey(), value, true);
            return;
        }
        // From here on it is an ordinary write on a fully built proxy; the Row setter needs the
        // realm to be valid and in a write transaction.
        proxyState.getRealm$realm().checkIfValid();
        // Null maps to setNull and not to setString, which keeps an absent value apart from an
        // empty string.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.savingsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.savingsColKey, value);
    }

    /**
     * Same read pattern as savings, using userNameColKey.
     */
    public String realmGet$userName() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.userNameColKey);
    }

    /**
     * Same two-phase write as realmSet$savings, against userNameColKey.
     */
    public void realmSet$userName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.userNameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.userNameColKey, value);
    }

    /**
     * Reads the iconUrlString column; null stays null.
     */
    public String realmGet$iconUrlString() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.iconUrlStringColKey);
    }

    /**
     * Same two-phase write as realmSet$savings, against iconUrlStringColKey.
     */
    public void realmSet$iconUrlString(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iconUrlStringColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.iconUrlStringColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.iconUrlStringColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.iconUrlStringColKey, value);
    }

    /**
     * Reads the system column; null stays null.
     */
    public String realmGet$system() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.systemColKey);
    }

    /**
     * Same two-phase write as realmSet$savings, against systemColKey.
     */
    public void realmSet$system(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.systemColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.systemColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.systemColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.systemColKey, value);
    }

    /**
     * Reads the localeIdentifier column; null stays null.
     */
    public String realmGet$localeIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.localeIdentifierColKey);
    }

    /**
     * Same two-phase write as realmSet$savings, against localeIdentifierColKey.
     */
    public void realmSet$localeIdentifier(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.localeIdentifierColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.localeIdentifierColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.localeIdentifierColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.localeIdentifierColKey, value);
    }

    /**
     * Describes the table this class expects, so the schema can be checked or created with the
     * same property names and types that UserColumnInfo looks up.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 6 is the count of persisted properties added below, and the 0 means none are
        // computed.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "User", false, 6, 0);
        // identifier is the only INTEGER column and the only one given true flags; the JSON paths
        // here treat it as the non-nullable primary key, while the five STRING properties get
        // false flags and accept null.
        builder.addPersistedProperty("", "identifier", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "savings", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "userName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "iconUrlString", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "system", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "localeIdentifier", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared instance built when the class loads; no new object is created per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the given schema; the result then serves every copy, insert and
     * proxy for that schema.
     */
    public static UserColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserColumnInfo(schemaInfo);
    }

    /**
     * With update true, an existing row with the JSON identifier is reused; otherwise a new row is
     * created with that key. Afterwards only the properties present in the JSON are written. A key
     * given as null clears that column, and a missing key leaves it as it is. For example,
     * {"identifier":7,"userName":null} on an existing row 7 clears userName and leaves savings
     * untouched.
     */
    public static com.selvara.petrol.service.models.User createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        com.selvara.petrol.service.models.User obj = null;
        // Lookup happens only in update mode; without it a duplicate identifier is left for
        // createObjectInternal to deal with.
        if (update) {
            Table table = realm.getTable(com.selvara.petrol.service.models.User.class);
            UserColumnInfo columnInfo = (UserColumnInfo) realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.User.class);
            long pkColumnKey = columnInfo.identifierColKey;
            long rowKey = Table.NO_MATCH;
            // A JSON null identifier skips the search, so rowKey stays NO_MATCH and the code falls
            // through to creating a new object with a null key.
            if (!json.isNull("identifier")) {
                rowKey = table.findFirstLong(pkColumnKey, json.getLong("identifier"));
            }
            // A match wraps the existing row in a proxy; acceptDefaultValue is false, so the User
            // field defaults do not touch the stored values.
            if (rowKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The thread-local context has to be cleared in finally, so that an exception in
                // the constructor cannot leave a stale row behind for the next proxy built on this
                // thread.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowKey), realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.User.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_selvara_petrol_service_models_UserRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; the identifier key must exist in the
        // JSON, even if its value is null.
        if (obj == null) {
            if (json.has("identifier")) {
                if (json.isNull("identifier")) {
                    obj = realm.createObjectInternal(com.selvara.petrol.service.models.User.class, null, true, excludeFields);
                } else {
                    obj = realm.createObjectInternal(com.selvara.petrol.service.models.User.class, json.getLong("identifier"), true, excludeFields);
                }
            } else {
                // A JSON object without "identifier" is rejected before any row is created.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
            }
        }
        // Setters go through the proxy interface so the values land in the managed row and not in
        // plain Java fields.
        final com_selvara_petrol_service_models_UserRealmProxyInterface objProxy = (com_selvara_petrol_service_models_UserRealmProxyInterface) obj;
        // has() checks that the key exists and isNull() checks for an explicit null, so each
        // property has three outcomes: skipped, cleared or set.
        if (json.has("savings")) {
            if (json.isNull("savings")) {
                objProxy.realmSet$savings(null);
            } else {
                objProxy.realmSet$savings((String) json.getString("savings"));
            }
        }
        if (json.has("userName")) {
            if (json.isNull("userName")) {
                objProxy.realmSet$userName(null);
            } else {
                objProxy.realmSet$userName((String) json.getString("userName"));
            }
        }
        if (json.has("iconUrlString")) {
            if (json.isNull("iconUrlString")) {
                objProxy.realmSet$iconUrlString(null);
            } else {
                objProxy.realmSet$iconUrlString((String) json.getString("iconUrlString"));
            }
        }
        if (json.has("system")) {
            if (json.isNull("system")) {
                objProxy.realmSet$system(null);
            } else {
                objProxy.realmSet$system((String) json.getString("system"));
            }
        }
        if (json.has("localeIdentifier")) {
            if (json.isNull("localeIdentifier")) {
                objProxy.realmSet$localeIdentifier(null);
            } else {
                objProxy.realmSet$localeIdentifier((String) json.getString("localeIdentifier"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged User, then saves it with
     * copyToRealmOrUpdate, so an existing row with the same identifier is overwritten and not
     * duplicated.
     */
    public static com.selvara.petrol.service.models.User createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain User is used here, so the setters below write its Java fields and do not touch a
        // row.
        final com.selvara.petrol.service.models.User obj = new com.selvara.petrol.service.models.User();
        final com_selvara_petrol_service_models_UserRealmProxyInterface objProxy = (com_selvara_petrol_service_models_UserRealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        // Properties can come in any order; each name is matched against the six known columns.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                // A null identifier is skipped first so the reader stays positioned, then the
                // import is refused.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'identifier' to null.");
                } else {
                    objProxy.realmSet$identifier((long) reader.nextLong());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("savings")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$savings(null);
                } else {
                    objProxy.realmSet$savings((String) reader.nextString());
                }
            } else if (name.equals("userName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$userName(null);
                } else {
                    objProxy.realmSet$userName((String) reader.nextString());
                }
            } else if (name.equals("iconUrlString")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$iconUrlString(null);
                } else {
                    objProxy.realmSet$iconUrlString((String) reader.nextString());
                }
            } else if (name.equals("system")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$system(null);
                } else {
                    objProxy.realmSet$system((String) reader.nextString());
                }
            } else if (name.equals("localeIdentifier")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$localeIdentifier(null);
                } else {
                    objProxy.realmSet$localeIdentifier((String) reader.nextString());
                }
            } else {
                // Unknown names have their whole value skipped, including nested objects and
                // arrays, so extra JSON keys are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check comes after endObject, so the whole object has been consumed even when the key
        // is missing.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
        }
        // The User written into the Realm is returned, not the unmanaged obj.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy by setting the thread-local context for the constructor
     * to read.
     */
    static com_selvara_petrol_service_models_UserRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not applied to proxies wrapping existing rows
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The false flag makes the constructor's field defaults be ignored, so the row's current
        // values survive.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.User.class), false, Collections.<String>emptyList());
        io.realm.com_selvara_petrol_service_models_UserRealmProxy obj = new io.realm.com_selvara_petrol_service_models_UserRealmProxy();
        // Clears the context so a later proxy on this thread cannot pick up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed User for the given object. A live proxy from this Realm file comes back as
     * it is. An object already handled in this operation comes from the cache. Otherwise, in
     * update mode, an existing row with the same identifier is updated, and in all other cases a
     * new row is copied in.
     */
    public static com.selvara.petrol.service.models.User copyOrUpdate(Realm realm, UserColumnInfo columnInfo, com.selvara.petrol.service.models.User object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip this shortcut and are always copied, so a frozen object never stands
        // in for a live one.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // Managed objects of a Realm on another thread are refused instead of being read
                // across threads.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file and same thread means it is already the wanted managed object, so no
                // copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies within one operation, so an object
        // reached twice is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.selvara.petrol.service.models.User) cachedRealmObject;
        }

        io.realm.com_selvara_petrol_service_models_UserRealmProxy realmObject = null;
        boolean canUpdate = update;
        // In update mode the identifier is searched for; if it is not found, canUpdate drops to
        // false and a fresh copy is made instead.
        if (canUpdate) {
            Table table = realm.getTable(com.selvara.petrol.service.models.User.class);
            final long pkColumnKey = columnInfo.identifierColKey;
            long rowKey = table.findFirstLong(pkColumnKey, ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$identifier());
            if (rowKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowKey), columnInfo, false, Collections.<String> emptyList());
                    // The proxy is cached before update runs, so any later lookup of the same
                    // source object in this operation finds it.
                    realmObject = new io.realm.com_selvara_petrol_service_models_UserRealmProxy();
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // update overwrites all six columns of the existing row; copy creates a row, and creation
        // fails if the identifier is already taken.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all six values of newObject and returns a proxy bound to it; a
     * source already in the cache returns its earlier copy.
     */
    public static com.selvara.petrol.service.models.User copy(Realm realm, UserColumnInfo columnInfo, com.selvara.petrol.service.models.User newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.selvara.petrol.service.models.User) cachedRealmObject;
        }

        com_selvara_petrol_service_models_UserRealmProxyInterface realmObjectSource = (com_selvara_petrol_service_models_UserRealmProxyInterface) newObject;

        // The builder collects values by column key and writes them in a single object creation,
        // with behavior depending on the import flags passed in.
        Table table = realm.getTable(com.selvara.petrol.service.models.User.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.identifierColKey, realmObjectSource.realmGet$identifier());
        // Null strings are passed on as they are, so the new row stores null for them.
        builder.addString(columnInfo.savingsColKey, realmObjectSource.realmGet$savings());
        builder.addString(columnInfo.userNameColKey, realmObjectSource.realmGet$userName());
        builder.addString(columnInfo.iconUrlStringColKey, realmObjectSource.realmGet$iconUrlString());
        builder.addString(columnInfo.systemColKey, realmObjectSource.realmGet$system());
        builder.addString(columnInfo.localeIdentifierColKey, realmObjectSource.realmGet$localeIdentifier());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // newProxyInstance sets and clears the thread-local context around the constructor.
        io.realm.com_selvara_petrol_service_models_UserRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching the result maps newObject to its managed copy for the rest of the operation.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes an object straight to the native table without building a proxy, and returns the
     * row's object key. An existing row with the same identifier is an error here, unlike
     * insertOrUpdate.
     */
    public static long insert(Realm realm, com.selvara.petrol.service.models.User object, Map<RealmModel,Long> cache) {
        // A live proxy already stored in this Realm file is not written again; its own key is
        // returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.selvara.petrol.service.models.User.class);
        long tableNativePtr = table.getNativePtr();
        UserColumnInfo columnInfo = (UserColumnInfo) realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.User.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long rowKey = Table.NO_MATCH;
        // The identifier comes back boxed as a Long from the getter.
        Object primaryKeyValue = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$identifier();
        if (primaryKeyValue != null) {
            rowKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$identifier());
        }
        // Only a missing identifier leads to a new row; a match raises the duplicate-key
        // exception.
        if (rowKey == Table.NO_MATCH) {
            rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$identifier());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the strings are written, so callers get the key even though the columns
        // are filled afterwards.
        cache.put(object, rowKey);
        String realmGet$savings = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$savings();
        // Null strings are not written, so those columns keep whatever the newly created row
        // holds.
        if (realmGet$savings != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.savingsColKey, rowKey, realmGet$savings, false);
        }
        String realmGet$userName = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$userName();
        if (realmGet$userName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userNameColKey, rowKey, realmGet$userName, false);
        }
        String realmGet$iconUrlString = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$iconUrlString();
        if (realmGet$iconUrlString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconUrlStringColKey, rowKey, realmGet$iconUrlString, false);
        }
        String realmGet$system = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$system();
        if (realmGet$system != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.systemColKey, rowKey, realmGet$system, false);
        }
        String realmGet$localeIdentifier = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$localeIdentifier();
        if (realmGet$localeIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localeIdentifierColKey, rowKey, realmGet$localeIdentifier, false);
        }
        return rowKey;
    }

    /**
     * Batch form of insert: table, pointer and column info are fetched once, then each object is
     * handled like the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.selvara.petrol.service.models.User.class);
        long tableNativePtr = table.getNativePtr();
        UserColumnInfo columnInfo = (UserColumnInfo) realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.User.class);
        long pkColumnKey = columnInfo.identifierColKey;
        com.selvara.petrol.service.models.User object = null;
        while (objects.hasNext()) {
            object = (com.selvara.petrol.service.models.User) objects.next();
            // Skips objects already inserted in this batch or an earlier step, which keeps a
            // repeated object from counting as a duplicate key.
            if(cache.containsKey(object)) {
                continue;
            }
            // Managed proxies of this Realm file are only recorded with their own key and not
            // written again.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowKey = Table.NO_MATCH;
            Object primaryKeyValue = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$identifier();
            if (primaryKeyValue != null) {
                rowKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$identifier());
            }
            // A new row only for an unseen identifier; a match throws and stops the batch partway
            // through.
            if (rowKey == Table.NO_MATCH) {
                rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$identifier());
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowKey);
            String realmGet$savings = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$savings();
            if (realmGet$savings != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.savingsColKey, rowKey, realmGet$savings, false);
            }
            String realmGet$userName = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$userName();
            if (realmGet$userName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userNameColKey, rowKey, realmGet$userName, false);
            }
            String realmGet$iconUrlString = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$iconUrlString();
            if (realmGet$iconUrlString != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.iconUrlStringColKey, rowKey, realmGet$iconUrlString, false);
            }
            String realmGet$system = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$system();
            if (realmGet$system != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.systemColKey, rowKey, realmGet$system, false);
            }
            String realmGet$localeIdentifier = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$localeIdentifier();
            if (realmGet$localeIdentifier != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.localeIdentifierColKey, rowKey, realmGet$localeIdentifier, false);
            }
        }
    }

    /**
     * Like insert, but a row with an existing identifier is reused and overwritten rather than
     * rejected.
     */
    public static long insertOrUpdate(Realm realm, com.selvara.petrol.service.models.User object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.selvara.petrol.service.models.User.class);
        long tableNativePtr = table.getNativePtr();
        UserColumnInfo columnInfo = (UserColumnInfo) realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.User.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long rowKey = Table.NO_MATCH;
        Object primaryKeyValue = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$identifier();
        if (primaryKeyValue != null) {
            rowKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$identifier());
        }
        // No duplicate check here: a found rowKey is kept and its columns are rewritten below.
        if (rowKey == Table.NO_MATCH) {
            rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$identifier());
        }
        // The key is cached before the columns are written, as in insert.
        cache.put(object, rowKey);
        String realmGet$savings = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$savings();
        if (realmGet$savings != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.savingsColKey, rowKey, realmGet$savings, false);
        } else {
            // Unlike insert, null is written explicitly, so an updated row loses its old value.
            // For example, a stored savings of "10" becomes null when the object's savings is
            // null.
            Table.nativeSetNull(tableNativePtr, columnInfo.savingsColKey, rowKey, false);
        }
        String realmGet$userName = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$userName();
        if (realmGet$userName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userNameColKey, rowKey, realmGet$userName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userNameColKey, rowKey, false);
        }
        String realmGet$iconUrlString = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$iconUrlString();
        if (realmGet$iconUrlString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconUrlStringColKey, rowKey, realmGet$iconUrlString, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconUrlStringColKey, rowKey, false);
        }
        String realmGet$system = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$system();
        if (realmGet$system != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.systemColKey, rowKey, realmGet$system, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.systemColKey, rowKey, false);
        }
        String realmGet$localeIdentifier = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$localeIdentifier();
        if (realmGet$localeIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localeIdentifierColKey, rowKey, realmGet$localeIdentifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.localeIdentifierColKey, rowKey, false);
        }
        return rowKey;
    }

    /**
     * Batch form of insertOrUpdate, sharing table lookups across objects and skipping any object
     * already in the cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.selvara.petrol.service.models.User.class);
        long tableNativePtr = table.getNativePtr();
        UserColumnInfo columnInfo = (UserColumnInfo) realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.User.class);
        long pkColumnKey = columnInfo.identifierColKey;
        com.selvara.petrol.service.models.User object = null;
        while (objects.hasNext()) {
            object = (com.selvara.petrol.service.models.User) objects.next();
            // Objects already written in this operation are not written twice.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowKey = Table.NO_MATCH;
            Object primaryKeyValue = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$identifier();
            if (primaryKeyValue != null) {
                rowKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$identifier());
            }
            // Reuses the row when the identifier exists, otherwise creates one; the strings below
            // are then written or nulled in every case.
            if (rowKey == Table.NO_MATCH) {
                rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$identifier());
            }
            cache.put(object, rowKey);
            String realmGet$savings = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$savings();
            if (realmGet$savings != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.savingsColKey, rowKey, realmGet$savings, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.savingsColKey, rowKey, false);
            }
            String realmGet$userName = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$userName();
            if (realmGet$userName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userNameColKey, rowKey, realmGet$userName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userNameColKey, rowKey, false);
            }
            String realmGet$iconUrlString = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$iconUrlString();
            if (realmGet$iconUrlString != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.iconUrlStringColKey, rowKey, realmGet$iconUrlString, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.iconUrlStringColKey, rowKey, false);
            }
            String realmGet$system = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$system();
            if (realmGet$system != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.systemColKey, rowKey, realmGet$system, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.systemColKey, rowKey, false);
            }
            String realmGet$localeIdentifier = ((com_selvara_petrol_service_models_UserRealmProxyInterface) object).realmGet$localeIdentifier();
            if (realmGet$localeIdentifier != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.localeIdentifierColKey, rowKey, realmGet$localeIdentifier, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.localeIdentifierColKey, rowKey, false);
            }
        }
    }

    /**
     * Copies a managed User into a new unmanaged User. It returns null when realmObject is null or
     * currentDepth is past maxDepth. The cache keeps one unmanaged copy per source object across a
     * single call tree.
     */
    public static com.selvara.petrol.service.models.User createDetachedCopy(com.selvara.petrol.service.models.User realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Each cache entry records the smallest depth at which its object has been copied so far.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.selvara.petrol.service.models.User unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.selvara.petrol.service.models.User();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at an equal or shallower depth is already at least as complete, so it is
            // returned unchanged. For example, minDepth 1 and currentDepth 2 returns the cached
            // copy.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.selvara.petrol.service.models.User) cachedObject.object;
            }
            // Reached from a shallower depth than before, such as first at 3 and now at 1: the
            // same unmanaged object is refilled and minDepth is lowered to 1.
            unmanagedObject = (com.selvara.petrol.service.models.User) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_selvara_petrol_service_models_UserRealmProxyInterface unmanagedCopy = (com_selvara_petrol_service_models_UserRealmProxyInterface) unmanagedObject;
        com_selvara_petrol_service_models_UserRealmProxyInterface realmSource = (com_selvara_petrol_service_models_UserRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Deep copy of identifier
        unmanagedCopy.realmSet$identifier(realmSource.realmGet$identifier());
        // Deep copy of savings
        unmanagedCopy.realmSet$savings(realmSource.realmGet$savings());
        // Deep copy of userName
        unmanagedCopy.realmSet$userName(realmSource.realmGet$userName());
        // Deep copy of iconUrlString
        unmanagedCopy.realmSet$iconUrlString(realmSource.realmGet$iconUrlString());
        // Deep copy of system
        unmanagedCopy.realmSet$system(realmSource.realmGet$system());
        // Deep copy of localeIdentifier
        unmanagedCopy.realmSet$localeIdentifier(realmSource.realmGet$localeIdentifier());
        // All six columns are plain values, so the copy keeps no link to the Realm.
        return unmanagedObject;
    }

    /**
     * Writes all six values of newObject over the existing row that realmObject is bound to; the
     * identifier is included and must match that row.
     */
    static com.selvara.petrol.service.models.User update(Realm realm, UserColumnInfo columnInfo, com.selvara.petrol.service.models.User realmObject, com.selvara.petrol.service.models.User newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_selvara_petrol_service_models_UserRealmProxyInterface realmObjectSource = (com_selvara_petrol_service_models_UserRealmProxyInterface) newObject;
        Table table = realm.getTable(com.selvara.petrol.service.models.User.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.identifierColKey, realmObjectSource.realmGet$identifier());
        // Null strings are passed on, so update clears columns that are null on newObject.
        builder.addString(columnInfo.savingsColKey, realmObjectSource.realmGet$savings());
        builder.addString(columnInfo.userNameColKey, realmObjectSource.realmGet$userName());
        builder.addString(columnInfo.iconUrlStringColKey, realmObjectSource.realmGet$iconUrlString());
        builder.addString(columnInfo.systemColKey, realmObjectSource.realmGet$system());
        builder.addString(columnInfo.localeIdentifierColKey, realmObjectSource.realmGet$localeIdentifier());

        // Applies the collected values to the row found by its primary key instead of creating a
        // new one.
        builder.updateExistingTopLevelObject();
        // Returns the managed proxy that is already bound to the updated row, not newObject.
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Deleted objects and proxies of a closed Realm print as "Invalid object" rather than
        // reading their columns.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like User = proxy[{identifier:7},{savings:null},...], with null columns
        // spelled out as "null".
        StringBuilder stringBuilder = new StringBuilder("User = proxy[");
        stringBuilder.append("{identifier:");
        stringBuilder.append(realmGet$identifier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{savings:");
        stringBuilder.append(realmGet$savings() != null ? realmGet$savings() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userName:");
        stringBuilder.append(realmGet$userName() != null ? realmGet$userName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconUrlString:");
        stringBuilder.append(realmGet$iconUrlString() != null ? realmGet$iconUrlString() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{system:");
        stringBuilder.append(realmGet$system() != null ? realmGet$system() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{localeIdentifier:");
        stringBuilder.append(realmGet$localeIdentifier() != null ? realmGet$localeIdentifier() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the realm and row binding that copyOrUpdate, insert and RealmObject helpers check on
     * other proxies.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity (file path, table name, object key), not its field values, so
     * edits to columns leave the hash as it is.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Standard 17/31 mixing over the three identity parts.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. For example, key 5 stays 5, while key 4294967297
        // gives 4294967297 ^ 1 = 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they point at the same row of the same table, in the same
     * file, in the same frozen state and at the same version.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass comparison means an unmanaged User never equals a proxy, even with identical
        // values.
        if (o == null || getClass() != o.getClass()) return false;

        com_selvara_petrol_service_models_UserRealmProxy aUser = (com_selvara_petrol_service_models_UserRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aUser.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // Null-aware comparison, so two null paths count as equal.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen and a live view of the same row are not equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies read at different transaction versions are not equal, even on the same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aUser.proxyState.getRow$realm().getTable().getName();
        // Table names are compared the same null-aware way as paths.
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Same table and file, so the object key alone identifies the row.
        if (proxyState.getRow$realm().getObjectKey() != aUser.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Model name used for the "User" table and its schema entry.
     */
    public static String getSimpleClassName() {
        return "User";
    }

    /**
     * Constant form of the same model name, for use where a compile-time string is needed.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "User";
    }

}
