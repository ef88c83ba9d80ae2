/*
 * Backs AccountData with rows of a Realm table named AccountData holding five string columns, four
 * required and userName optional. AccountDataColumnInfo resolves each column's key from the
 * runtime schema. Each proxy pairs that column info with a ProxyState holding its realm and row,
 * so every realmGet$ and realmSet$ call goes straight to the row. Static methods move data in and
 * out: JSON becomes managed objects, copy and insert paths write new rows, and createDetachedCopy
 * reads a row back into a plain AccountData. The import and copy paths take a caller-supplied
 * identity cache, so an object met twice maps to one row or copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.selvara.accountmanagement.AccountData;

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
 * Extends AccountData so a managed object can be passed wherever the model type is expected, while
 * every field accessor is overridden to read and write the row held in proxyState.
 */
@SuppressWarnings("all")
public class com_selvara_accountmanagement_AccountDataRealmProxy extends com.selvara.accountmanagement.AccountData
    implements RealmObjectProxy {

    /**
     * Holds the column key of each AccountData property as looked up in one particular schema; the
     * row and table calls below take these long keys instead of names, so an instance only fits
     * rows of the realm whose schema produced it.
     */
    static final class AccountDataColumnInfo extends ColumnInfo {
        /**
         * One key per property; the getters, setters, copy and insert methods all address columns
         * through these five fields, so a new property needs a field here, a line in the schema
         * constructor and a line in copy(ColumnInfo, ColumnInfo).
         */
        long accountTypeIdentifierColKey;
        long tokenKeyColKey;
        long tokenSecretColKey;
        long identifierColKey;
        long userNameColKey;

        AccountDataColumnInfo(OsSchemaInfo schemaInfo) {
            // The 5 is the number of columns registered below and matches the five
            // addColumnDetails calls.
            super(5);
            // The table is looked up by the same name used in createExpectedObjectSchemaInfo,
            // getSimpleClassName and ClassNameHelper; all of them must stay in step.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AccountData");
            // Each call takes the field name and the column name, identical here, and returns the
            // key stored in the matching field.
            this.accountTypeIdentifierColKey = addColumnDetails("accountTypeIdentifier", "accountTypeIdentifier", objectSchemaInfo);
            this.tokenKeyColKey = addColumnDetails("tokenKey", "tokenKey", objectSchemaInfo);
            this.tokenSecretColKey = addColumnDetails("tokenSecret", "tokenSecret", objectSchemaInfo);
            this.identifierColKey = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this.userNameColKey = addColumnDetails("userName", "userName", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the superclass constructor takes the shared state, then copy(src,
         * this) fills in the five keys without any schema lookup.
         */
        AccountDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a new instance carrying the same keys, with the mutability the caller asks
            // for.
            return new AccountDataColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if either argument is another ColumnInfo
            // subclass; the five keys are then copied field by field.
            final AccountDataColumnInfo src = (AccountDataColumnInfo) rawSrc;
            final AccountDataColumnInfo dst = (AccountDataColumnInfo) rawDst;
            dst.accountTypeIdentifierColKey = src.accountTypeIdentifierColKey;
            dst.tokenKeyColKey = src.tokenKeyColKey;
            dst.tokenSecretColKey = src.tokenSecretColKey;
            dst.identifierColKey = src.identifierColKey;
            dst.userNameColKey = src.userNameColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialized and then shared by every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs; every accessor dereferences them
     * without a null check.
     */
    private AccountDataColumnInfo columnInfo;
    private ProxyState<com.selvara.accountmanagement.AccountData> proxyState;

    /**
     * proxyState is only ever assigned in realm$injectObjectContext, so it must already be set
     * when this line runs, or it throws NullPointerException; newProxyInstance prepares the
     * per-thread context that method reads.
     */
    com_selvara_accountmanagement_AccountDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returning early keeps a proxy bound to the first realm and row it received; any later
        // call changes nothing.
        if (this.proxyState != null) {
            return;
        }

        // The context is a per-thread holder that newProxyInstance fills just before construction
        // and clears right after, so it carries the values for exactly one proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (AccountDataColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.selvara.accountmanagement.AccountData>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Both flags are copied here so the setters can decide, while isUnderConstruction is true,
        // whether initial values should reach the row and which fields to leave out.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$accountTypeIdentifier() {
        // checkIfValid runs before every read, so a problem with the realm is reported before the
        // row is touched.
        proxyState.getRealm$realm().checkIfValid();
        // The value comes straight from the current row at the resolved column key; the cast to
        // String has no effect.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.accountTypeIdentifierColKey);
    }

    @Override
    public void realmSet$accountTypeIdentifier(String value) {
        // While the object is still under construction, incoming values are initial field values;
        // they are written only if the context accepted default values and are otherwise silently
        // dropped.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used on object creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            // During construction the write goes through the table, addressed by the row's object
            // key, rather than through the row object.
            final Row row = proxyState.getRow$realm();
            if (value != null) {
                row.getTable().setString(columnInfo.accountTypeIdentifierColKey, row.getObjectKey(), value, true);
            } else {
                // accountTypeIdentifier is required, so null is rejected with
                // IllegalArgumentException both during construction and on a managed object; a
                // JSON null for this key ends the same way.
                throw new IllegalArgumentException("Trying to set non-nullable field 'accountTypeIdentifier' to null.");
            }
            return;
        }

        // this is the in Realm state
        proxyState.getRealm$realm().checkIfValid();
        // Outside construction the string goes to the live row after the same validity check the
        // getter uses.
        if (value != null) {
            proxyState.getRow$realm().setString(columnInfo.accountTypeIdentifierColKey, value);
        } else {
            throw new IllegalArgumentException("Trying to set non-nullable field 'accountTypeIdentifier' to null.");
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$tokenKey() {
        // Same read path as realmGet$accountTypeIdentifier, using the tokenKey column key.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tokenKeyColKey);
    }

    @Override
    public void realmSet$tokenKey(String value) {
        // Same rules as realmSet$accountTypeIdentifier: initial values are dropped unless
        // accepted, and null always throws because tokenKey is a required column.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used on object creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value != null) {
                row.getTable().setString(columnInfo.tokenKeyColKey, row.getObjectKey(), value, true);
            } else {
                throw new IllegalArgumentException("Trying to set non-nullable field 'tokenKey' to null.");
            }
            return;
        }

        // this is the in Realm state
        proxyState.getRealm$realm().checkIfValid();
        // Managed branch: validity check first, then a direct write to the row; null still throws.
        if (value != null) {
            proxyState.getRow$realm().setString(columnInfo.tokenKeyColKey, value);
        } else {
            throw new IllegalArgumentException("Trying to set non-nullable field 'tokenKey' to null.");
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$tokenSecret() {
        // Same read path as the other getters, using the tokenSecret column key.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tokenSecretColKey);
    }

    @Override
    public void realmSet$tokenSecret(String value) {
        // Same rules as the other required setters: initial values are dropped unless accepted,
        // and a null tokenSecret throws in both branches.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used on object creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value != null) {
                row.getTable().setString(columnInfo.tokenSecretColKey, row.getObjectKey(), value, true);
            } else {
                throw new IllegalArgumentException("Trying to set non-nullable field 'tokenSecret' to null.");
            }
            return;
        }

        // this is the in Realm state
        proxyState.getRealm$realm().checkIfValid();
        // The managed write happens only after checkIfValid passes, so nothing is written to an
        // invalid realm.
        if (value != null) {
            proxyState.getRow$realm().setString(columnInfo.tokenSecretColKey, value);
        } else {
            throw new IllegalArgumentException("Trying to set non-nullable field 'tokenSecret' to null.");
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$identifier() {
        // Same read path as the other getters, using the identifier column key.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.identifierColKey);
    }

    @Override
    public void realmSet$identifier(String value) {
        // Same rules as the other required setters: initial values are dropped unless accepted,
        // and a null identifier throws in both branches.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used on object creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value != null) {
                row.getTable().setString(columnInfo.identifierColKey, row.getObjectKey(), value, true);
            } else {
                throw new IllegalArgumentException("Trying to set non-nullable field 'identifier' to null.");
            }
            return;
        }

        // this is the in Realm state
        proxyState.getRealm$realm().checkIfValid();
        // Managed branch: a non-null value replaces the stored string; null is rejected.
        if (value != null) {
            proxyState.getRow$realm().setString(columnInfo.identifierColKey, value);
        } else {
            throw new IllegalArgumentException("Trying to set non-nullable field 'identifier' to null.");
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$userName() {
        // May return null, since userName is the only optional column in this table.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userNameColKey);
    }

    @Override
    public void realmSet$userName(String value) {
        // Unlike the four required setters, a null userName is stored as a null cell instead of
        // throwing, both during construction and on a managed object.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used on object creation.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            final Row row = proxyState.getRow$realm();
            if (value != null) {
                row.getTable().setString(columnInfo.userNameColKey, row.getObjectKey(), value, true);
            } else {
                // During construction the null goes through the table with the row's object key,
                // the same route as a non-null string.
                row.getTable().setNull(columnInfo.userNameColKey, row.getObjectKey(), true);
            }
            return;
        }

        // this is the in Realm state
        proxyState.getRealm$realm().checkIfValid();
        if (value != null) {
            proxyState.getRow$realm().setString(columnInfo.userNameColKey, value);
        } else {
            // On a managed object the cell is cleared to null through the row.
            proxyState.getRow$realm().setNull(columnInfo.userNameColKey);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 5 matches the five addPersistedProperty calls that follow.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "AccountData", false, 5, 0);
        // The last flag is true for the four required properties and false only for userName,
        // matching the setters, where only realmSet$userName accepts null.
        builder.addPersistedProperty(NO_ALIAS, "accountTypeIdentifier", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "tokenKey", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "tokenSecret", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "identifier", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "userName", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class initialization rather than a new one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the given schema, so the result is tied to that schema and to
     * realms that use it.
     */
    public static AccountDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AccountDataColumnInfo(schemaInfo);
    }

    /**
     * Must stay equal to the table name used in the schema lookups above.
     */
    public static String getSimpleClassName() {
        return "AccountData";
    }

    public static final class ClassNameHelper {
        /**
         * Same table name as getSimpleClassName, exposed as a constant.
         */
        public static final String INTERNAL_CLASS_NAME = "AccountData";
    }

    @SuppressWarnings("cast")
    public static com.selvara.accountmanagement.AccountData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // No fields are excluded, so every property belongs to the created object.
        final List<String> excludeFields = Collections.<String> emptyList();
        // The object is created in the realm first and filled in afterwards, so each setter below
        // writes straight to its row.
        com.selvara.accountmanagement.AccountData obj = realm.createObjectInternal(com.selvara.accountmanagement.AccountData.class, true, excludeFields);

        // An absent key leaves the field as created; a key present with JSON null calls the setter
        // with null, which throws for this required field. For example, {"tokenKey":"k"} sets only
        // tokenKey.
        if (json.has("accountTypeIdentifier")) {
            if (json.isNull("accountTypeIdentifier")) {
                ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) obj).realmSet$accountTypeIdentifier(null);
            } else {
                ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) obj).realmSet$accountTypeIdentifier((String) json.getString("accountTypeIdentifier"));
            }
        }
        // Same handling as accountTypeIdentifier: absent is left alone, a JSON null throws, any
        // other value is read with getString.
        if (json.has("tokenKey")) {
            if (json.isNull("tokenKey")) {
                ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) obj).realmSet$tokenKey(null);
            } else {
                ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) obj).realmSet$tokenKey((String) json.getString("tokenKey"));
            }
        }
        // Same handling for tokenSecret; getString also returns non-string JSON values in string
        // form.
        if (json.has("tokenSecret")) {
            if (json.isNull("tokenSecret")) {
                ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) obj).realmSet$tokenSecret(null);
            } else {
                ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) obj).realmSet$tokenSecret((String) json.getString("tokenSecret"));
            }
        }
        // Same handling for identifier; an explicit JSON null is rejected by the setter.
        if (json.has("identifier")) {
            if (json.isNull("identifier")) {
                ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) obj).realmSet$identifier(null);
            } else {
                ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) obj).realmSet$identifier((String) json.getString("identifier"));
            }
        }
        // userName is the only key where an explicit JSON null is stored as a null value rather
        // than rejected.
        if (json.has("userName")) {
            if (json.isNull("userName")) {
                ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) obj).realmSet$userName(null);
            } else {
                ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) obj).realmSet$userName((String) json.getString("userName"));
            }
        }
        // Returns the managed object created above, with only the fields present in the JSON
        // written.
        return obj;
    }

    @SuppressWarnings("cast")
    public static com.selvara.accountmanagement.AccountData createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Unlike the JSONObject path, values are gathered on a plain AccountData first, and the
        // object enters the realm only at the end through copyToRealm.
        com.selvara.accountmanagement.AccountData obj = new com.selvara.accountmanagement.AccountData();
        reader.beginObject();
        // Keys are matched by exact name in any order; a key that repeats calls its setter again.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("accountTypeIdentifier")) {
                // Peeking first lets a JSON null be consumed with skipValue, since nextString
                // rejects a null token; the setter is then called with null.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) obj).realmSet$accountTypeIdentifier((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) obj).realmSet$accountTypeIdentifier(null);
                }
            } else if (name.equals("tokenKey")) {
                // Same null handling for tokenKey: consume the null token, then pass null to the
                // setter.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) obj).realmSet$tokenKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) obj).realmSet$tokenKey(null);
                }
            } else if (name.equals("tokenSecret")) {
                // Same null handling for tokenSecret.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) obj).realmSet$tokenSecret((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) obj).realmSet$tokenSecret(null);
                }
            } else if (name.equals("identifier")) {
                // Same null handling for identifier.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) obj).realmSet$identifier((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) obj).realmSet$identifier(null);
                }
            } else if (name.equals("userName")) {
                // Same null handling for userName, the optional field.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) obj).realmSet$userName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) obj).realmSet$userName(null);
                }
            } else {
                // Unknown keys are skipped together with their value, nested objects or arrays
                // included, so extra JSON does not break parsing; for {"tokenKey":"k","x":[1]}
                // only tokenKey is set.
                reader.skipValue();
            }
        }
        // Must pair with the beginObject above; the reader is left just past this object.
        reader.endObject();
        // The caller receives the managed copy returned here, not obj.
        return realm.copyToRealm(obj);
    }

    static com_selvara_accountmanagement_AccountDataRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // realm$injectObjectContext reads the realm, row and column info from this per-thread
        // context, so they are set just before the constructor runs; no fields are excluded.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        context.set(realm, row, realm.getSchema().getColumnInfo(com.selvara.accountmanagement.AccountData.class), false, Collections.<String>emptyList());
        com_selvara_accountmanagement_AccountDataRealmProxy obj = new com_selvara_accountmanagement_AccountDataRealmProxy();
        // Clearing right after construction keeps a later construction on this thread from picking
        // up this realm and row.
        context.clear();
        return obj;
    }

    @SuppressWarnings("cast")
    public static com.selvara.accountmanagement.AccountData copyOrUpdate(Realm realm, AccountDataColumnInfo columnInfo, com.selvara.accountmanagement.AccountData object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are always copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A managed object whose realm lives on another thread is rejected outright,
                // before paths are compared.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A matching file path means the object already lives in this realm, so it is
                // returned as is, with no copy and no cache entry.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to copies already made in the same operation, so an object
        // reached twice yields a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.selvara.accountmanagement.AccountData) cachedRealmObject;
        } else {
            // update and flags are passed to copy unchanged.
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static com.selvara.accountmanagement.AccountData copy(Realm realm, AccountDataColumnInfo columnInfo, com.selvara.accountmanagement.AccountData newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checked again because copy is public and can be called without going through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.selvara.accountmanagement.AccountData) cachedRealmObject;
        }

        Table table = realm.getTable(com.selvara.accountmanagement.AccountData.class);
        // The builder collects all five values and writes them together when createNewObject runs.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.accountTypeIdentifierColKey, ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) newObject).realmGet$accountTypeIdentifier());
        // Values are read through the interface getters; on a proxy from another realm each read
        // goes to that proxy's row.
        builder.addString(columnInfo.tokenKeyColKey, ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) newObject).realmGet$tokenKey());
        builder.addString(columnInfo.tokenSecretColKey, ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) newObject).realmGet$tokenSecret());
        builder.addString(columnInfo.identifierColKey, ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) newObject).realmGet$identifier());
        builder.addString(columnInfo.userNameColKey, ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) newObject).realmGet$userName());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // The new row is wrapped in a proxy bound to this realm; callers get that proxy, not the
        // object they passed in.
        com_selvara_accountmanagement_AccountDataRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Keyed by the original object so later references to it reuse this copy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Returns the object key of the row used, either an existing row's key or that of a newly
     * created row.
     */
    public static long insert(Realm realm, com.selvara.accountmanagement.AccountData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Already managed by a realm at this path: nothing is written and the existing key is
            // returned without a cache entry.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.selvara.accountmanagement.AccountData.class);
        long tableNativePtr = table.getNativePtr();
        // Column info comes from the realm's schema here rather than from a parameter.
        AccountDataColumnInfo columnInfo = (AccountDataColumnInfo) realm.getSchema().getColumnInfo(com.selvara.accountmanagement.AccountData.class);
        // The row is created empty, and the cache entry is made before any field is written.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$accountTypeIdentifier = ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) object).realmGet$accountTypeIdentifier();
        // A null value is skipped, leaving that cell as the new row has it; unlike the setters, no
        // exception is raised here.
        if (realmGet$accountTypeIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountTypeIdentifierColKey, objKey, realmGet$accountTypeIdentifier, false);
        }
        String realmGet$tokenKey = ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) object).realmGet$tokenKey();
        if (realmGet$tokenKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tokenKeyColKey, objKey, realmGet$tokenKey, false);
        }
        String realmGet$tokenSecret = ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) object).realmGet$tokenSecret();
        if (realmGet$tokenSecret != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tokenSecretColKey, objKey, realmGet$tokenSecret, false);
        }
        String realmGet$identifier = ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) object).realmGet$identifier();
        if (realmGet$identifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.identifierColKey, objKey, realmGet$identifier, false);
        }
        String realmGet$userName = ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) object).realmGet$userName();
        if (realmGet$userName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userNameColKey, objKey, realmGet$userName, false);
        }
        // The key is the one created above and already stored in the cache.
        return objKey;
    }

    /**
     * Table, native pointer and column info are looked up once and reused for every object in the
     * loop.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.selvara.accountmanagement.AccountData.class);
        long tableNativePtr = table.getNativePtr();
        AccountDataColumnInfo columnInfo = (AccountDataColumnInfo) realm.getSchema().getColumnInfo(com.selvara.accountmanagement.AccountData.class);
        com.selvara.accountmanagement.AccountData object = null;
        while (objects.hasNext()) {
            object = (com.selvara.accountmanagement.AccountData) objects.next();
            // Objects already in the cache, including repeats within this iterator, are not
            // inserted again; for a, a, b only two rows are created.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of this realm is recorded with its existing key, so later
                    // duplicates of it are skipped as well.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // Same per-object steps as the single insert: create the row, cache its key, then
            // write the non-null values.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$accountTypeIdentifier = ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) object).realmGet$accountTypeIdentifier();
            if (realmGet$accountTypeIdentifier != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accountTypeIdentifierColKey, objKey, realmGet$accountTypeIdentifier, false);
            }
            String realmGet$tokenKey = ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) object).realmGet$tokenKey();
            if (realmGet$tokenKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tokenKeyColKey, objKey, realmGet$tokenKey, false);
            }
            String realmGet$tokenSecret = ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) object).realmGet$tokenSecret();
            if (realmGet$tokenSecret != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tokenSecretColKey, objKey, realmGet$tokenSecret, false);
            }
            String realmGet$identifier = ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) object).realmGet$identifier();
            if (realmGet$identifier != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.identifierColKey, objKey, realmGet$identifier, false);
            }
            String realmGet$userName = ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) object).realmGet$userName();
            if (realmGet$userName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userNameColKey, objKey, realmGet$userName, false);
            }
        }
    }

    /**
     * Same flow as the single insert, except that a null value is written as an explicit null
     * instead of being skipped. No existing row is looked up, so each object that is not already
     * managed here gets a new row.
     */
    public static long insertOrUpdate(Realm realm, com.selvara.accountmanagement.AccountData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.selvara.accountmanagement.AccountData.class);
        long tableNativePtr = table.getNativePtr();
        AccountDataColumnInfo columnInfo = (AccountDataColumnInfo) realm.getSchema().getColumnInfo(com.selvara.accountmanagement.AccountData.class);
        long objKey = OsObject.createRow(table);
        // Cached before the fields are written, as in insert.
        cache.put(object, objKey);
        String realmGet$accountTypeIdentifier = ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) object).realmGet$accountTypeIdentifier();
        // Each column is written either with the string or with an explicit null, so every cell of
        // the new row is set.
        if (realmGet$accountTypeIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accountTypeIdentifierColKey, objKey, realmGet$accountTypeIdentifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.accountTypeIdentifierColKey, objKey, false);
        }
        String realmGet$tokenKey = ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) object).realmGet$tokenKey();
        if (realmGet$tokenKey != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tokenKeyColKey, objKey, realmGet$tokenKey, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tokenKeyColKey, objKey, false);
        }
        String realmGet$tokenSecret = ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) object).realmGet$tokenSecret();
        if (realmGet$tokenSecret != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tokenSecretColKey, objKey, realmGet$tokenSecret, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tokenSecretColKey, objKey, false);
        }
        String realmGet$identifier = ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) object).realmGet$identifier();
        if (realmGet$identifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.identifierColKey, objKey, realmGet$identifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.identifierColKey, objKey, false);
        }
        String realmGet$userName = ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) object).realmGet$userName();
        if (realmGet$userName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userNameColKey, objKey, realmGet$userName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userNameColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate: the same cache and managed-object skipping as the batch
     * insert, with the explicit nulls of the single insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.selvara.accountmanagement.AccountData.class);
        long tableNativePtr = table.getNativePtr();
        AccountDataColumnInfo columnInfo = (AccountDataColumnInfo) realm.getSchema().getColumnInfo(com.selvara.accountmanagement.AccountData.class);
        com.selvara.accountmanagement.AccountData object = null;
        while (objects.hasNext()) {
            object = (com.selvara.accountmanagement.AccountData) objects.next();
            // Objects met earlier in this call or in the same cache are skipped, so repeats
            // produce one row.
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
            // A fresh row is created for every remaining object; its key is cached before its
            // fields are written.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$accountTypeIdentifier = ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) object).realmGet$accountTypeIdentifier();
            if (realmGet$accountTypeIdentifier != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accountTypeIdentifierColKey, objKey, realmGet$accountTypeIdentifier, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.accountTypeIdentifierColKey, objKey, false);
            }
            String realmGet$tokenKey = ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) object).realmGet$tokenKey();
            if (realmGet$tokenKey != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tokenKeyColKey, objKey, realmGet$tokenKey, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tokenKeyColKey, objKey, false);
            }
            String realmGet$tokenSecret = ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) object).realmGet$tokenSecret();
            if (realmGet$tokenSecret != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tokenSecretColKey, objKey, realmGet$tokenSecret, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tokenSecretColKey, objKey, false);
            }
            String realmGet$identifier = ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) object).realmGet$identifier();
            if (realmGet$identifier != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.identifierColKey, objKey, realmGet$identifier, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.identifierColKey, objKey, false);
            }
            String realmGet$userName = ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) object).realmGet$userName();
            if (realmGet$userName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userNameColKey, objKey, realmGet$userName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userNameColKey, objKey, false);
            }
        }
    }

    /**
     * Copies a managed object into a plain AccountData detached from any realm. currentDepth says
     * how far the caller has walked from the root; past maxDepth, or for a null input, null is
     * returned. With maxDepth 0, depth 0 copies and depth 1 returns null.
     */
    public static com.selvara.accountmanagement.AccountData createDetachedCopy(com.selvara.accountmanagement.AccountData realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the managed object and remembers the shallowest depth at which its
        // copy was made.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.selvara.accountmanagement.AccountData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.selvara.accountmanagement.AccountData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy already made at the same or a shallower depth is reused unchanged; cached
                // at minDepth 1 and met again at depth 2, the cached object is returned.
                return (com.selvara.accountmanagement.AccountData) cachedObject.object;
            }
            // Met at a shallower depth than before, say 0 after 2: the same unmanaged object is
            // refilled and minDepth lowered to 0 for later lookups.
            unmanagedObject = (com.selvara.accountmanagement.AccountData) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // The five values below are read through the managed getters, each of which runs
        // checkIfValid first, and written with the unmanaged object's setters.
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) unmanagedObject).realmSet$accountTypeIdentifier(((com_selvara_accountmanagement_AccountDataRealmProxyInterface) realmObject).realmGet$accountTypeIdentifier());
        ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) unmanagedObject).realmSet$tokenKey(((com_selvara_accountmanagement_AccountDataRealmProxyInterface) realmObject).realmGet$tokenKey());
        ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) unmanagedObject).realmSet$tokenSecret(((com_selvara_accountmanagement_AccountDataRealmProxyInterface) realmObject).realmGet$tokenSecret());
        ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) unmanagedObject).realmSet$identifier(((com_selvara_accountmanagement_AccountDataRealmProxyInterface) realmObject).realmGet$identifier());
        ((com_selvara_accountmanagement_AccountDataRealmProxyInterface) unmanagedObject).realmSet$userName(((com_selvara_accountmanagement_AccountDataRealmProxyInterface) realmObject).realmGet$userName());
        // Returns the refilled or newly created unmanaged object, which the cache also holds.
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Checked first so no column is read when the object is not valid.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output has the form AccountData =
        // proxy[{accountTypeIdentifier:a},{tokenKey:b},{tokenSecret:c},{identifier:d},{userName:null}]
        // for a row whose userName is null.
        StringBuilder stringBuilder = new StringBuilder("AccountData = proxy[");
        stringBuilder.append("{accountTypeIdentifier:");
        stringBuilder.append(realmGet$accountTypeIdentifier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tokenKey:");
        stringBuilder.append(realmGet$tokenKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tokenSecret:");
        stringBuilder.append(realmGet$tokenSecret());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{identifier:");
        stringBuilder.append(realmGet$identifier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userName:");
        // userName is the optional column, so a null value is printed as the text null.
        stringBuilder.append(realmGet$userName() != null ? realmGet$userName() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Null until realm$injectObjectContext has run.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash mixes realm path, table name and object key, all of which equals also compares,
        // so equal proxies hash alike; version and frozen state are left out.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        // Starts at 17 and multiplies by 31 before adding each component; a null path or table
        // name adds 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR of its high and low halves; key 0x100000002
        // becomes 0x100000003, which casts to 3.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires exactly this proxy class, so a plain AccountData never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_selvara_accountmanagement_AccountDataRealmProxy aAccountData = (com_selvara_accountmanagement_AccountDataRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aAccountData.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // Proxies match only when they share realm path, frozen state and realm version; the same
        // row seen from a frozen and a live realm, or at two versions, compares unequal.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAccountData.proxyState.getRow$realm().getTable().getName();
        // After the realm checks, table name and object key must both match as well.
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aAccountData.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
