/*
 * Maps Checkout model objects onto rows of the "Checkout" table in a Realm database and turns
 * plain Checkout objects into rows by several paths. The static schema declares seven columns: a
 * required integer primary key "identifier", five nullable strings, and "_cart", a link to the
 * Cart table. CheckoutColumnInfo resolves the column keys that every getter, setter, importer and
 * writer uses. A managed instance reads its realm, row and column info from a thread-local object
 * context, and every place here that builds one sets that context first and clears it afterwards.
 * Data comes in through copyOrUpdate/copy/update, through insert/insertOrUpdate, or through JSON
 * import, and goes out through createDetachedCopy. The Cart link is always handed to the Cart
 * proxy together with the same cache, so a source object reached twice ends up as one row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.selvara.mvmc.models.ecommerce.Cart;
import com.selvara.mvmc.models.ecommerce.Checkout;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses Checkout so that each model accessor is replaced by a realmGet$/realmSet$ pair
 * working on the backing row instead of Java fields; columnInfo and proxyState are only usable
 * once realm$injectObjectContext has run.
 */
public class com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy extends Checkout
    implements RealmObjectProxy {

    /**
     * Holds the native column key for each of the seven Checkout columns, looked up by name in the
     * live schema, so accessors can address cells without looking the name up again on each call.
     */
    static final class CheckoutColumnInfo extends ColumnInfo {
        long identifierColKey;
        long _stateColKey;
        long _modeColKey;
        long deferredURLColKey;
        long _cartColKey;
        long _missingUserInfoColKey;
        long _requiredUserInfoColKey;

        CheckoutColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity 7 matches the seven addColumnDetails calls below and the seven
            // persisted properties declared in createExpectedObjectSchemaInfo; a new column must
            // be added in all three places.
            super(7);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Checkout");
            // Each column is registered under the same name for the Java field and the stored
            // column, since no property here uses a different stored name.
            this.identifierColKey = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this._stateColKey = addColumnDetails("_state", "_state", objectSchemaInfo);
            this._modeColKey = addColumnDetails("_mode", "_mode", objectSchemaInfo);
            this.deferredURLColKey = addColumnDetails("deferredURL", "deferredURL", objectSchemaInfo);
            this._cartColKey = addColumnDetails("_cart", "_cart", objectSchemaInfo);
            this._missingUserInfoColKey = addColumnDetails("_missingUserInfo", "_missingUserInfo", objectSchemaInfo);
            this._requiredUserInfoColKey = addColumnDetails("_requiredUserInfo", "_requiredUserInfo", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean): the base class receives src and the mutable flag,
         * and the key fields declared in this subclass are then filled from src by the
         * two-argument copy.
         */
        CheckoutColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CheckoutColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must really be CheckoutColumnInfo, otherwise these casts throw
            // ClassCastException; only the seven key fields are copied.
            final CheckoutColumnInfo src = (CheckoutColumnInfo) rawSrc;
            final CheckoutColumnInfo dst = (CheckoutColumnInfo) rawDst;
            dst.identifierColKey = src.identifierColKey;
            dst._stateColKey = src._stateColKey;
            dst._modeColKey = src._modeColKey;
            dst.deferredURLColKey = src.deferredURLColKey;
            dst._cartColKey = src._cartColKey;
            dst._missingUserInfoColKey = src._missingUserInfoColKey;
            dst._requiredUserInfoColKey = src._requiredUserInfoColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo; its
     * property names must stay the same as the names CheckoutColumnInfo looks up, or the key
     * lookup would not find the columns.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Resolved column keys for the realm this proxy belongs to; set only by
     * realm$injectObjectContext.
     */
    private CheckoutColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; afterwards it holds the realm, row, default-value
     * flag and excluded fields this proxy works with.
     */
    private ProxyState<Checkout> proxyState;

    /**
     * Calls setConstructionFinished on proxyState without a null check, so proxyState must already
     * be in place by this point; in this file each construction happens while the thread-local
     * object context is set, which is where realm$injectObjectContext gets its values.
     */
    com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes injection run only once, so a second call cannot switch an existing proxy to
        // another row or realm.
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread and is filled by whoever builds the proxy; if it were empty
        // here, the proxy would be tied to whatever row that thread last set.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CheckoutColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Checkout>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Every context set in this file passes false here, so setters that run while the object
        // is under construction write nothing into a row that already holds data.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$identifier() {
        // Fails before the row is read when the realm cannot be used from here, so access from a
        // closed or wrong-thread realm throws instead of reading native memory.
        proxyState.getRealm$realm().checkIfValid();
        // Reads the primary key; the column is declared required, so a value is always present.
        return (long) proxyState.getRow$realm().getLong(columnInfo.identifierColKey);
    }

    @Override
    public void realmSet$identifier(long value) {
        // While under construction the call is ignored, so a default key set on the model cannot
        // overwrite the key the row was created with; after construction every call ends in an
        // exception.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must not be used here
            return;
        }
        // The validity check comes first, so a call on a closed realm reports that problem rather
        // than the primary-key error.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'identifier' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$_state() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._stateColKey);
    }

    @Override
    public void realmSet$_state(String value) {
        // Two modes: while under construction the value is written only if defaults are accepted,
        // through the table with the trailing true flag; otherwise it goes through the row after a
        // validity check. Null becomes setNull because the column is declared nullable.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                // Writes go through the table by object key because the row proxy is still being
                // set up; the trailing true marks the write as a default value.
                row$realm.getTable().setNull(columnInfo._stateColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo._stateColKey, row$realm.getObjectKey(), value, true);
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
    public String realmGet$_mode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._modeColKey);
    }

    @Override
    public void realmSet$_mode(String value) {
        // Same two-mode pattern as the _state setter, applied to the _mode column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo._modeColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo._modeColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._modeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo._modeColKey, value);
        }
    }

    @Override
    public String realmGet$deferredURL() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deferredURLColKey);
    }

    @Override
    public void realmSet$deferredURL(String value) {
        // Same two-mode pattern as the _state setter, applied to the deferredURL column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.deferredURLColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.deferredURLColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deferredURLColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.deferredURLColKey, value);
        }
    }

    @Override
    public Cart realmGet$_cart() {
        proxyState.getRealm$realm().checkIfValid();
        // An empty link gives null instead of a proxy on a missing row.
        if (proxyState.getRow$realm().isNullLink(columnInfo._cartColKey)) {
            return null;
        }
        // Each call builds a new Cart proxy on the linked row, with defaults off and no excluded
        // fields, so two calls return different objects for the same row.
        return proxyState.getRealm$realm().get(Cart.class, proxyState.getRow$realm().getLink(columnInfo._cartColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$_cart(Cart value) {
        // The cast to Realm is needed for copyToRealmOrUpdate, so this setter assumes the typed
        // Realm and not another BaseRealm subclass.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // JSON import puts "_cart" in the excluded fields when the JSON carries that key, so a
            // default value set during construction is skipped here and the import's own value is
            // written later.
            if (proxyState.getExcludeFields$realm().contains("_cart")) {
                return;
            }
            // Only during construction is an unmanaged Cart copied into the realm first, because a
            // link can only point at an existing row; copyToRealmOrUpdate may update a matching
            // Cart instead of adding one.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.nullifyLink(columnInfo._cartColKey);
            } else {
                // Rejects a Cart that cannot be linked from this row before its object key is read
                // through the cast to RealmObjectProxy.
                proxyState.checkValidObject(value);
                row$realm.getTable().setLink(columnInfo._cartColKey, row$realm.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo._cartColKey);
        } else {
            // Outside construction no copy is made, so value goes straight to checkValidObject and
            // must already be a usable Cart of this realm; its object key becomes the link target.
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo._cartColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @Override
    public String realmGet$_missingUserInfo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._missingUserInfoColKey);
    }

    @Override
    public void realmSet$_missingUserInfo(String value) {
        // Same two-mode pattern as the _state setter, applied to the _missingUserInfo column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo._missingUserInfoColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo._missingUserInfoColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._missingUserInfoColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo._missingUserInfoColKey, value);
        }
    }

    @Override
    public String realmGet$_requiredUserInfo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._requiredUserInfoColKey);
    }

    @Override
    public void realmSet$_requiredUserInfo(String value) {
        // Same two-mode pattern as the _state setter, applied to the _requiredUserInfo column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo._requiredUserInfoColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo._requiredUserInfoColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._requiredUserInfoColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo._requiredUserInfoColKey, value);
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the class "Checkout" with seven persisted and zero computed properties; these
        // counts must match the calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "Checkout", false, 7, 0);
        // The three flags mark identifier as primary key, not indexed, and required; that is why
        // the stream importer rejects a null identifier.
        builder.addPersistedProperty(NO_ALIAS, "identifier", RealmFieldType.INTEGER, true, false, true);
        // Declared neither primary, indexed nor required, so each string column accepts null,
        // matching the setNull branches in the setters.
        builder.addPersistedProperty(NO_ALIAS, "_state", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_mode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "deferredURL", RealmFieldType.STRING, false, false, false);
        // Object link to the Cart table; the link can be empty, which realmGet$_cart reports as
        // null.
        builder.addPersistedLinkProperty(NO_ALIAS, "_cart", RealmFieldType.OBJECT, "Cart");
        builder.addPersistedProperty(NO_ALIAS, "_missingUserInfo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_requiredUserInfo", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Gives the schema built at class load; the same instance is returned on every call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds column info against a concrete schema, so the keys fit the file that schema came
     * from.
     */
    public static CheckoutColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CheckoutColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "Checkout";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Checkout";
    }

    /**
     * Imports one JSONObject. With update set, an existing row with the same identifier is
     * wrapped; otherwise a new object is created. After that only the keys present in the JSON are
     * applied. Example: {"identifier":5,"_mode":null} with update and row 5 present sets just
     * _mode to null and leaves the other columns as they were.
     */
    public static Checkout createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 1 because "_cart" is the only field this import may exclude from construction
        // defaults.
        final List<String> excludeFields = new ArrayList<String>(1);
        Checkout obj = null;
        if (update) {
            Table table = realm.getTable(Checkout.class);
            final CheckoutColumnInfo columnInfo = (CheckoutColumnInfo) realm.getSchema().getColumnInfo(Checkout.class);
            long pkColumnKey = columnInfo.identifierColKey;
            long rowKey = Table.NO_MATCH;
            // A null or missing identifier skips the lookup, so rowKey stays NO_MATCH and creation
            // below decides what happens.
            if (!(json.isNull("identifier"))) {
                rowKey = table.findFirstLong(pkColumnKey, json.getLong("identifier"));
            }
            if (rowKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Wraps the found row with defaults off and no excluded fields, so building
                    // the proxy does not change the stored row.
                    objectContext.set(realm, table.getUncheckedRow(rowKey), realm.getSchema().getColumnInfo(Checkout.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy();
                } finally {
                    // Clearing inside finally means a failed construction leaves no stale row in
                    // the thread's context for the next proxy.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Excluding "_cart" stops the construction-time default from writing a Cart link that
            // the JSON value would replace right away.
            if (json.has("_cart")) {
                excludeFields.add("_cart");
            }
            if (json.has("identifier")) {
                if (json.isNull("identifier")) {
                    // A JSON null identifier is passed on as a null key; the cast assumes
                    // createObjectInternal returns this proxy type.
                    obj = (io.realm.com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy) realm.createObjectInternal(Checkout.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy) realm.createObjectInternal(Checkout.class, json.getLong("identifier"), true, excludeFields);
                }
            } else {
                // Thrown only when no row matched and the key is missing entirely, so nothing has
                // been created yet.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
            }
        }

        // A missing key leaves the column untouched, while an explicit JSON null clears it; this
        // is what makes partial updates possible.
        if (json.has("_state")) {
            if (json.isNull("_state")) {
                obj.realmSet$_state(null);
            } else {
                obj.realmSet$_state((String) json.getString("_state"));
            }
        }
        if (json.has("_mode")) {
            if (json.isNull("_mode")) {
                obj.realmSet$_mode(null);
            } else {
                obj.realmSet$_mode((String) json.getString("_mode"));
            }
        }
        if (json.has("deferredURL")) {
            if (json.isNull("deferredURL")) {
                obj.realmSet$deferredURL(null);
            } else {
                obj.realmSet$deferredURL((String) json.getString("deferredURL"));
            }
        }
        if (json.has("_cart")) {
            if (json.isNull("_cart")) {
                obj.realmSet$_cart(null);
            } else {
                // The nested Cart is imported with the same update flag and then linked; the cast
                // in realmSet$_cart means the returned Cart must be a proxy.
                Cart _cartObj = com_selvara_mvmc_models_ecommerce_CartRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("_cart"), update);
                obj.realmSet$_cart(_cartObj);
            }
        }
        if (json.has("_missingUserInfo")) {
            if (json.isNull("_missingUserInfo")) {
                obj.realmSet$_missingUserInfo(null);
            } else {
                obj.realmSet$_missingUserInfo((String) json.getString("_missingUserInfo"));
            }
        }
        if (json.has("_requiredUserInfo")) {
            if (json.isNull("_requiredUserInfo")) {
                obj.realmSet$_requiredUserInfo(null);
            } else {
                obj.realmSet$_requiredUserInfo((String) json.getString("_requiredUserInfo"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static Checkout createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        Checkout obj = new Checkout();
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                // The null token is consumed before throwing, so the reader is past the value when
                // the exception leaves.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'identifier' to null.");
                } else {
                    // obj is not a proxy, so nothing touches a row until the final
                    // copyToRealmOrUpdate.
                    obj.realmSet$identifier((long) reader.nextLong());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("_state")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$_state(null);
                } else {
                    obj.realmSet$_state((String) reader.nextString());
                }
            } else if (name.equals("_mode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$_mode(null);
                } else {
                    obj.realmSet$_mode((String) reader.nextString());
                }
            } else if (name.equals("deferredURL")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$deferredURL(null);
                } else {
                    obj.realmSet$deferredURL((String) reader.nextString());
                }
            } else if (name.equals("_cart")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$_cart(null);
                } else {
                    // The nested object is read from the same reader by the Cart proxy, which
                    // leaves the reader at the next name of this object.
                    Cart _cartObj = com_selvara_mvmc_models_ecommerce_CartRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$_cart(_cartObj);
                }
            } else if (name.equals("_missingUserInfo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$_missingUserInfo(null);
                } else {
                    obj.realmSet$_missingUserInfo((String) reader.nextString());
                }
            } else if (name.equals("_requiredUserInfo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$_requiredUserInfo(null);
                } else {
                    obj.realmSet$_requiredUserInfo((String) reader.nextString());
                }
            } else {
                // Names not in the schema are skipped, so extra JSON keys are ignored instead of
                // failing the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so a stream without an identifier is fully consumed before
        // the error.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy on the current thread; the context is set just for this
     * constructor call and cleared right after.
     */
    static com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Checkout.class), false, Collections.<String>emptyList());
        io.realm.com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy obj = new io.realm.com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Gives a managed Checkout for object. A live proxy from the same realm file is returned as it
     * is, and one from another thread is rejected. A cache hit returns the earlier copy. With
     * update and a row whose identifier matches, that row is overwritten by update; in every other
     * case copy adds a new row.
     */
    public static Checkout copyOrUpdate(Realm realm, CheckoutColumnInfo columnInfo, Checkout object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut, so they are copied like unmanaged ones even when they
        // come from the same file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = ((RealmObjectProxy)object);
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A proxy from a different realm file fails this path check and goes on to be
                // copied as data.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its result, so an object reached twice in one graph
        // gives one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Checkout) cachedRealmObject;
        }

        Checkout realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Checkout.class);
            long pkColumnKey = columnInfo.identifierColKey;
            // Example: update set and identifier 42 already stored gives that row's key, and the
            // row is wrapped and updated; with no row 42, canUpdate becomes false and copy adds a
            // new row keyed 42.
            long rowKey = table.findFirstLong(pkColumnKey, object.realmGet$identifier());
            if (rowKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy();
                    // Caching before update lets a Cart graph that points back to this Checkout
                    // resolve to this proxy instead of looping.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Adds a new row from an unmanaged Checkout: all scalar columns are gathered in the builder,
     * the row is created in one call, the proxy is cached, and only then is the Cart link set.
     */
    public static Checkout copy(Realm realm, CheckoutColumnInfo columnInfo, Checkout newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Checkout) cachedRealmObject;
        }

        final Table table = realm.getTable(Checkout.class);
        // The import flags go to the builder, which applies them while writing the row.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.identifierColKey, newObject.realmGet$identifier());
        builder.addString(columnInfo._stateColKey, newObject.realmGet$_state());
        builder.addString(columnInfo._modeColKey, newObject.realmGet$_mode());
        builder.addString(columnInfo.deferredURLColKey, newObject.realmGet$deferredURL());
        builder.addString(columnInfo._missingUserInfoColKey, newObject.realmGet$_missingUserInfo());
        builder.addString(columnInfo._requiredUserInfoColKey, newObject.realmGet$_requiredUserInfo());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        io.realm.com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Keyed by the source object, so later lookups of the same object, including circular ones
        // through Cart, return this proxy.
        cache.put(newObject, realmObjectCopy);

        Cart _cartObj = newObject.realmGet$_cart();
        if (_cartObj == null) {
            realmObjectCopy.realmSet$_cart(null);
        } else {
            // A Cart already handled earlier in this copy is linked directly and not copied again.
            Cart cache_cart = (Cart) cache.get(_cartObj);
            if (cache_cart != null) {
                realmObjectCopy.realmSet$_cart(cache_cart);
            } else {
                // An uncached Cart is copied or updated with the same update flag, cache and
                // flags, and the result becomes the link target.
                realmObjectCopy.realmSet$_cart(com_selvara_mvmc_models_ecommerce_CartRealmProxy.copyOrUpdate(realm, (com_selvara_mvmc_models_ecommerce_CartRealmProxy.CartColumnInfo) realm.getSchema().getColumnInfo(Cart.class), _cartObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one Checkout straight into the native table without building a proxy and returns the
     * row key. A proxy already in this realm file just returns its own key. A new row is added for
     * the identifier, and a stored identifier throws, so insert never overwrites. Null strings are
     * skipped because the row is new.
     */
    public static long insert(Realm realm, Checkout object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = ((RealmObjectProxy)object);
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(Checkout.class);
        long tableNativePtr = table.getNativePtr();
        CheckoutColumnInfo columnInfo = (CheckoutColumnInfo) realm.getSchema().getColumnInfo(Checkout.class);
        long pkColumnKey = columnInfo.identifierColKey;
        Long primaryKeyValue = object.realmGet$identifier();
        long rowKey = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        if (rowKey == Table.NO_MATCH) {
            rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        } else {
            // An existing row with this identifier means a duplicate key, so the insert fails
            // instead of overwriting the row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row key is cached before the Cart is written, so a Cart that links back here reuses
        // this row.
        cache.put(object, rowKey);
        String realmGet$_state = object.realmGet$_state();
        if (realmGet$_state != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._stateColKey, rowKey, realmGet$_state, false);
        }
        String realmGet$_mode = object.realmGet$_mode();
        if (realmGet$_mode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._modeColKey, rowKey, realmGet$_mode, false);
        }
        String realmGet$deferredURL = object.realmGet$deferredURL();
        if (realmGet$deferredURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deferredURLColKey, rowKey, realmGet$deferredURL, false);
        }

        Cart _cartObj = object.realmGet$_cart();
        if (_cartObj != null) {
            // A Cart already written in this call reuses its row key; otherwise it is inserted
            // with the same cache and its key becomes the link target.
            Long cache_cart = cache.get(_cartObj);
            if (cache_cart == null) {
                cache_cart = com_selvara_mvmc_models_ecommerce_CartRealmProxy.insert(realm, _cartObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo._cartColKey, rowKey, cache_cart, false);
        }
        String realmGet$_missingUserInfo = object.realmGet$_missingUserInfo();
        if (realmGet$_missingUserInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._missingUserInfoColKey, rowKey, realmGet$_missingUserInfo, false);
        }
        String realmGet$_requiredUserInfo = object.realmGet$_requiredUserInfo();
        if (realmGet$_requiredUserInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._requiredUserInfoColKey, rowKey, realmGet$_requiredUserInfo, false);
        }
        return rowKey;
    }

    /**
     * Batch form of insert over an iterator of Checkout objects, sharing one table handle, one
     * column lookup and one cache; any element that is not a Checkout makes the cast throw.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Checkout.class);
        long tableNativePtr = table.getNativePtr();
        CheckoutColumnInfo columnInfo = (CheckoutColumnInfo) realm.getSchema().getColumnInfo(Checkout.class);
        long pkColumnKey = columnInfo.identifierColKey;
        Checkout object = null;
        while (objects.hasNext()) {
            object = (Checkout) objects.next();
            // Objects already in the cache, from earlier in the batch or reached through a link,
            // are not written again.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                final RealmObjectProxy cachedRealmObject = ((RealmObjectProxy)object);
                if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                    final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        // Unlike the single insert, a managed object of this file is recorded in
                        // the cache with its own key before being skipped, so later links to it
                        // resolve.
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
            }
            Long primaryKeyValue = object.realmGet$identifier();
            long rowKey = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
            }
            if (rowKey == Table.NO_MATCH) {
                rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
            } else {
                // As in the single insert, a stored identifier stops the whole batch with a
                // duplicate-key exception, and rows already written by this loop stay in place.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowKey);
            String realmGet$_state = object.realmGet$_state();
            if (realmGet$_state != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._stateColKey, rowKey, realmGet$_state, false);
            }
            String realmGet$_mode = object.realmGet$_mode();
            if (realmGet$_mode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._modeColKey, rowKey, realmGet$_mode, false);
            }
            String realmGet$deferredURL = object.realmGet$deferredURL();
            if (realmGet$deferredURL != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deferredURLColKey, rowKey, realmGet$deferredURL, false);
            }

            Cart _cartObj = object.realmGet$_cart();
            if (_cartObj != null) {
                Long cache_cart = cache.get(_cartObj);
                if (cache_cart == null) {
                    cache_cart = com_selvara_mvmc_models_ecommerce_CartRealmProxy.insert(realm, _cartObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo._cartColKey, rowKey, cache_cart, false);
            }
            String realmGet$_missingUserInfo = object.realmGet$_missingUserInfo();
            if (realmGet$_missingUserInfo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._missingUserInfoColKey, rowKey, realmGet$_missingUserInfo, false);
            }
            String realmGet$_requiredUserInfo = object.realmGet$_requiredUserInfo();
            if (realmGet$_requiredUserInfo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._requiredUserInfoColKey, rowKey, realmGet$_requiredUserInfo, false);
            }
        }
    }

    /**
     * Like insert, but a row with the same identifier is reused instead of raising an error, and
     * every column is then written, with nulls written explicitly and an empty Cart unlinking the
     * row. Example: stored row 7 has _mode "x" and the object's _mode is null, so _mode becomes
     * null.
     */
    public static long insertOrUpdate(Realm realm, Checkout object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = ((RealmObjectProxy)object);
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(Checkout.class);
        long tableNativePtr = table.getNativePtr();
        CheckoutColumnInfo columnInfo = (CheckoutColumnInfo) realm.getSchema().getColumnInfo(Checkout.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long rowKey = Table.NO_MATCH;
        Long primaryKeyValue = object.realmGet$identifier();
        if (primaryKeyValue != null) {
            rowKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        if (rowKey == Table.NO_MATCH) {
            // Only when no row matches is a new one added, so repeated calls with the same
            // identifier all land on one row.
            rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        }
        cache.put(object, rowKey);
        String realmGet$_state = object.realmGet$_state();
        if (realmGet$_state != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._stateColKey, rowKey, realmGet$_state, false);
        } else {
            // An explicit null is needed because a reused row may still hold an old value that
            // plain skipping would keep.
            Table.nativeSetNull(tableNativePtr, columnInfo._stateColKey, rowKey, false);
        }
        String realmGet$_mode = object.realmGet$_mode();
        if (realmGet$_mode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._modeColKey, rowKey, realmGet$_mode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._modeColKey, rowKey, false);
        }
        String realmGet$deferredURL = object.realmGet$deferredURL();
        if (realmGet$deferredURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deferredURLColKey, rowKey, realmGet$deferredURL, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deferredURLColKey, rowKey, false);
        }

        Cart _cartObj = object.realmGet$_cart();
        if (_cartObj != null) {
            Long cache_cart = cache.get(_cartObj);
            if (cache_cart == null) {
                // A nested Cart is also inserted or updated rather than inserted, so an existing
                // Cart row is reused in the same way.
                cache_cart = com_selvara_mvmc_models_ecommerce_CartRealmProxy.insertOrUpdate(realm, _cartObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo._cartColKey, rowKey, cache_cart, false);
        } else {
            // Clears any earlier link, so the stored row ends up with no Cart when the object has
            // none.
            Table.nativeNullifyLink(tableNativePtr, columnInfo._cartColKey, rowKey);
        }
        String realmGet$_missingUserInfo = object.realmGet$_missingUserInfo();
        if (realmGet$_missingUserInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._missingUserInfoColKey, rowKey, realmGet$_missingUserInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._missingUserInfoColKey, rowKey, false);
        }
        String realmGet$_requiredUserInfo = object.realmGet$_requiredUserInfo();
        if (realmGet$_requiredUserInfo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._requiredUserInfoColKey, rowKey, realmGet$_requiredUserInfo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._requiredUserInfoColKey, rowKey, false);
        }
        return rowKey;
    }

    /**
     * Batch form of insertOrUpdate with the same cache and same-file shortcuts as the batch
     * insert; each element gets the full overwrite of the single-object form.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Checkout.class);
        long tableNativePtr = table.getNativePtr();
        CheckoutColumnInfo columnInfo = (CheckoutColumnInfo) realm.getSchema().getColumnInfo(Checkout.class);
        long pkColumnKey = columnInfo.identifierColKey;
        Checkout object = null;
        while (objects.hasNext()) {
            object = (Checkout) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                final RealmObjectProxy cachedRealmObject = ((RealmObjectProxy)object);
                if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                    final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
            }
            long rowKey = Table.NO_MATCH;
            Long primaryKeyValue = object.realmGet$identifier();
            if (primaryKeyValue != null) {
                rowKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
            }
            if (rowKey == Table.NO_MATCH) {
                rowKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
            }
            cache.put(object, rowKey);
            String realmGet$_state = object.realmGet$_state();
            if (realmGet$_state != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._stateColKey, rowKey, realmGet$_state, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._stateColKey, rowKey, false);
            }
            String realmGet$_mode = object.realmGet$_mode();
            if (realmGet$_mode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._modeColKey, rowKey, realmGet$_mode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._modeColKey, rowKey, false);
            }
            String realmGet$deferredURL = object.realmGet$deferredURL();
            if (realmGet$deferredURL != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.deferredURLColKey, rowKey, realmGet$deferredURL, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.deferredURLColKey, rowKey, false);
            }

            Cart _cartObj = object.realmGet$_cart();
            if (_cartObj != null) {
                Long cache_cart = cache.get(_cartObj);
                if (cache_cart == null) {
                    cache_cart = com_selvara_mvmc_models_ecommerce_CartRealmProxy.insertOrUpdate(realm, _cartObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo._cartColKey, rowKey, cache_cart, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo._cartColKey, rowKey);
            }
            String realmGet$_missingUserInfo = object.realmGet$_missingUserInfo();
            if (realmGet$_missingUserInfo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._missingUserInfoColKey, rowKey, realmGet$_missingUserInfo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._missingUserInfoColKey, rowKey, false);
            }
            String realmGet$_requiredUserInfo = object.realmGet$_requiredUserInfo();
            if (realmGet$_requiredUserInfo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._requiredUserInfoColKey, rowKey, realmGet$_requiredUserInfo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._requiredUserInfoColKey, rowKey, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed Checkout down to maxDepth link levels. The cache maps
     * each source to its copy and the lowest depth it was seen at, so shared or circular
     * references give one copy. The Cart is copied at currentDepth + 1.
     */
    public static Checkout createDetachedCopy(Checkout realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A depth past the limit, or a null source, gives null; a parent then stores null in its
        // link field.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Checkout unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Checkout();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy made at the same or a lower depth already holds at least as much of the
                // graph, so it is reused as it is.
                return (Checkout) cachedObject.object;
            }
            unmanagedObject = (Checkout) cachedObject.object;
            // Seen now at a lower depth than before, so the cached copy is filled again with more
            // room below it. Example: with maxDepth 2, first seen at depth 2, its Cart at depth 3
            // was left out; seen again at depth 1, it is refilled and the Cart at depth 2 is
            // copied.
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // unmanagedObject is a plain Checkout, so setting the key here does not hit this proxy's
        // primary-key guard.
        unmanagedObject.realmSet$identifier(realmObject.realmGet$identifier());
        unmanagedObject.realmSet$_state(realmObject.realmGet$_state());
        unmanagedObject.realmSet$_mode(realmObject.realmGet$_mode());
        unmanagedObject.realmSet$deferredURL(realmObject.realmGet$deferredURL());

        // Deep copy of _cart
        unmanagedObject.realmSet$_cart(com_selvara_mvmc_models_ecommerce_CartRealmProxy.createDetachedCopy(realmObject.realmGet$_cart(), currentDepth + 1, maxDepth, cache));

        unmanagedObject.realmSet$_missingUserInfo(realmObject.realmGet$_missingUserInfo());
        unmanagedObject.realmSet$_requiredUserInfo(realmObject.realmGet$_requiredUserInfo());

        return unmanagedObject;
    }

    /**
     * Overwrites every column of an existing row with values from newObject and returns
     * realmObject, the proxy on that row. The identifier is written with the value the row was
     * found by, so the key does not change.
     */
    static Checkout update(Realm realm, CheckoutColumnInfo columnInfo, Checkout realmObject, Checkout newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(Checkout.class), flags);
        builder.addInteger(columnInfo.identifierColKey, newObject.realmGet$identifier());
        builder.addString(columnInfo._stateColKey, newObject.realmGet$_state());
        builder.addString(columnInfo._modeColKey, newObject.realmGet$_mode());
        builder.addString(columnInfo.deferredURLColKey, newObject.realmGet$deferredURL());

        Cart _cartObj = newObject.realmGet$_cart();
        if (_cartObj == null) {
            builder.addNull(columnInfo._cartColKey);
        } else {
            // A Cart already in the cache is linked as it is; otherwise it goes through
            // copyOrUpdate with update fixed to true, so a matching Cart row is overwritten too.
            Cart cache_cart = (Cart) cache.get(_cartObj);
            if (cache_cart != null) {
                builder.addObject(columnInfo._cartColKey, cache_cart);
            } else {
                builder.addObject(columnInfo._cartColKey, com_selvara_mvmc_models_ecommerce_CartRealmProxy.copyOrUpdate(realm, (com_selvara_mvmc_models_ecommerce_CartRealmProxy.CartColumnInfo) realm.getSchema().getColumnInfo(Cart.class), _cartObj, true, cache, flags));
            }
        }
        builder.addString(columnInfo._missingUserInfoColKey, newObject.realmGet$_missingUserInfo());
        builder.addString(columnInfo._requiredUserInfoColKey, newObject.realmGet$_requiredUserInfo());

        // All values are gathered first and written to the row in this single call, so nothing is
        // written until the builder is complete.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @SuppressWarnings("ArrayToString")
    @Override
    public String toString() {
        // A deleted row or closed realm gives this text instead of throwing from the getters
        // below.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Checkout = proxy[");
        stringBuilder.append("{identifier:");
        stringBuilder.append(realmGet$identifier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_state:");
        stringBuilder.append(realmGet$_state() != null ? realmGet$_state() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_mode:");
        stringBuilder.append(realmGet$_mode() != null ? realmGet$_mode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deferredURL:");
        stringBuilder.append(realmGet$deferredURL() != null ? realmGet$deferredURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_cart:");
        // Only the type name is printed for a set link, so printing does not descend into the Cart
        // graph.
        stringBuilder.append(realmGet$_cart() != null ? "Cart" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_missingUserInfo:");
        stringBuilder.append(realmGet$_missingUserInfo() != null ? realmGet$_missingUserInfo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_requiredUserInfo:");
        stringBuilder.append(realmGet$_requiredUserInfo() != null ? realmGet$_requiredUserInfo() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives the framework this proxy's realm and row, for example for the same-file checks in
     * copyOrUpdate and insert.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash comes from the realm path, table name and object key. equals compares these
        // three and more, so equal proxies always hash the same.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. Example: key 0x100000002 has high word 1 and low word
        // 2, and 1 xor 2 gives 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Identity is checked first and returns true without touching the realm.
        if (this == o) return true;
        // Requires this exact proxy class, so a plain Checkout or another subclass is never equal.
        if (o == null || getClass() != o.getClass()) return false;

        com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy aCheckout = (com_selvara_mvmc_models_ecommerce_CheckoutRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aCheckout.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Proxies from different realm files are unequal even when their rows have the same key.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen snapshot and a live object for the same row are not equal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Two snapshots at different versions of the same file are not equal, even for the same
        // row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCheckout.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With file, state, version and table all matching, the object key decides.
        if (proxyState.getRow$realm().getObjectKey() != aCheckout.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
