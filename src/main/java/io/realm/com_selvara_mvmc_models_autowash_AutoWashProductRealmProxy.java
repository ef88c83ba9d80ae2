/*
 * Binds the AutoWashProduct model to a Realm table: a proxy subclass whose getters and setters
 * read and write the current row directly, plus static helpers that create, copy, insert, update
 * and detach these records. Column keys are resolved per schema into AutoWashProductColumnInfo and
 * shared by every accessor and helper, and records are matched by the long primary key identifier.
 * Creation goes through a thread-local object context: a caller loads realm, row and column info
 * into BaseRealm.objectContext, constructs the proxy, and clears the context, and
 * realm$injectObjectContext copies what that context holds into the proxy's ProxyState. Managed
 * accessors check the owning Realm on every call, while setters take a separate path during
 * construction that writes only when default values are accepted.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.selvara.mvmc.models.autowash.AutoWashProduct;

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
 * Managed view of one AutoWashProduct row: it keeps no field values of its own, and each
 * realmGet$/realmSet$ override forwards to the row held in proxyState using the column keys in
 * columnInfo. Two proxies count as equal when they point at the same row of the same Realm file at
 * the same version.
 */
@SuppressWarnings("all")
public class com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy extends AutoWashProduct
    implements RealmObjectProxy {

    /**
     * Caches the native column key of each of the ten AutoWashProduct properties, looked up by
     * property name, so accessors never resolve columns by name at call time. Instances are
     * reached through realm.getSchema().getColumnInfo(AutoWashProduct.class) in the helpers below.
     */
    static final class AutoWashProductColumnInfo extends ColumnInfo {
        /**
         * One key per persisted property; each is assigned in the schema constructor and carried
         * across by copy, so a property added to the schema needs a field here, a line in both the
         * constructor and copy, and a matching addPersistedProperty call.
         */
        long identifierColKey;
        long _sourceColKey;
        long sourceIdColKey;
        long skuColKey;
        long _categoryColKey;
        long nameColKey;
        long descriptionColKey;
        long _priceColKey;
        long _currencyColKey;
        long enabledColKey;

        AutoWashProductColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 10 matches the ten addColumnDetails calls below; the name passed to
            // getObjectSchemaInfo must match the class name used in
            // createExpectedObjectSchemaInfo.
            super(10);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AutoWashProduct");
            // Each call records the column under its Java field name and its stored name,
            // identical here, and returns the key that the accessors later pass to the Row.
            this.identifierColKey = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this._sourceColKey = addColumnDetails("_source", "_source", objectSchemaInfo);
            this.sourceIdColKey = addColumnDetails("sourceId", "sourceId", objectSchemaInfo);
            this.skuColKey = addColumnDetails("sku", "sku", objectSchemaInfo);
            this._categoryColKey = addColumnDetails("_category", "_category", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.descriptionColKey = addColumnDetails("description", "description", objectSchemaInfo);
            this._priceColKey = addColumnDetails("_price", "_price", objectSchemaInfo);
            this._currencyColKey = addColumnDetails("_currency", "_currency", objectSchemaInfo);
            this.enabledColKey = addColumnDetails("enabled", "enabled", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base constructor copies its own state, then copy(src, this)
         * transfers the ten keys, which the base class does not know about.
         */
        AutoWashProductColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new AutoWashProductColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AutoWashProductColumnInfo src = (AutoWashProductColumnInfo) rawSrc;
            final AutoWashProductColumnInfo dst = (AutoWashProductColumnInfo) rawDst;
            dst.identifierColKey = src.identifierColKey;
            dst._sourceColKey = src._sourceColKey;
            dst.sourceIdColKey = src.sourceIdColKey;
            dst.skuColKey = src.skuColKey;
            dst._categoryColKey = src._categoryColKey;
            dst.nameColKey = src.nameColKey;
            dst.descriptionColKey = src.descriptionColKey;
            dst._priceColKey = src._priceColKey;
            dst._currencyColKey = src._currencyColKey;
            dst.enabledColKey = src.enabledColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and shared by every call to getExpectedObjectSchemaInfo; it
     * describes the table layout this proxy expects to find.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only in realm$injectObjectContext; every accessor dereferences it, so it must be in
     * place before any getter or setter runs.
     */
    private AutoWashProductColumnInfo columnInfo;
    /**
     * Holds the realm, row, default-value flag and excluded fields for this proxy; a non-null
     * value also marks the context as already injected.
     */
    private ProxyState<AutoWashProduct> proxyState;

    /**
     * Marks construction finished, so setter calls from here on take the managed path that
     * validates the Realm instead of the under-construction branch; proxyState must already be
     * populated when this runs.
     */
    com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early if already injected, so a repeated call cannot swap the row or realm of a
        // proxy in use.
        if (this.proxyState != null) {
            return;
        }

        // Reads the per-thread context that creators such as newProxyInstance fill with
        // objectContext.set just before constructing a proxy and clear right after; the values
        // taken are whatever that context holds at the moment of the call.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (AutoWashProductColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<AutoWashProduct>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setters called while under construction write to the
        // row; newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject all pass false, so
        // such writes are dropped for their proxies.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public long realmGet$identifier() {
        // checkIfValid runs before every read and write so that use of a closed Realm, or one
        // owned by another thread, fails with an exception before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        // The identifier column is a required integer, so getLong is read without a null check;
        // the cast changes nothing.
        return (long) proxyState.getRow$realm().getLong(columnInfo.identifierColKey);
    }

    @Override
    public void realmSet$identifier(long value) {
        // While under construction the call is ignored, because the primary key value is supplied
        // when the row is created, not through this setter.
        if (proxyState.isUnderConstruction()) {
            // default value is not needed because of @PrimaryKey.
            return;
        }
        // Outside construction the setter always throws, after confirming the Realm is usable; a
        // different identifier therefore needs a new object created with that key.
        proxyState.getRealm$realm().checkIfValid();
        // cannot change a primary key after the object is created.
        throw new RealmException("Primary key field 'identifier' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$_source() {
        proxyState.getRealm$realm().checkIfValid();
        // Nullable string column; a stored null comes back as null with no substitution.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._sourceColKey);
    }

    @Override
    public void realmSet$_source(String value) {
        // The setters share one shape: under construction they write only if default values are
        // accepted, going through the Table with the trailing flag true, which records the write
        // as a default value; once constructed they validate the Realm and write through the Row.
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false the value assigned during construction is discarded
            // and the column keeps what the creator wrote.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The write goes to the Table by object key because that form takes the extra default
            // flag, which the Row setters used further down do not.
            final Row row = proxyState.getRow$realm();
            // Null is accepted because the column is declared nullable in
            // createExpectedObjectSchemaInfo.
            if (value == null) {
                row.getTable().setNull(columnInfo._sourceColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo._sourceColKey, row.getObjectKey(), value, true);
            return;
        }
        // Managed path: confirm the Realm is still usable, then store null or the string directly
        // in the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._sourceColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo._sourceColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$sourceId() {
        proxyState.getRealm$realm().checkIfValid();
        // Same read pattern as _source: validate the Realm, then return the stored string or null.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sourceIdColKey);
    }

    @Override
    public void realmSet$sourceId(String value) {
        // Same two-path contract as realmSet$_source, applied to the sourceId column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sourceIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.sourceIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sourceIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sourceIdColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$sku() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns the stored sku text unchanged; no trimming or case handling happens here.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.skuColKey);
    }

    @Override
    public void realmSet$sku(String value) {
        // Same contract as realmSet$_source; for example setting sku to null on a managed proxy
        // runs setNull, so a later realmGet$sku returns null.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.skuColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.skuColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.skuColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.skuColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$_category() {
        proxyState.getRealm$realm().checkIfValid();
        // The category is kept as plain text in its own column; nothing here restricts it to a set
        // of values.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._categoryColKey);
    }

    @Override
    public void realmSet$_category(String value) {
        // Same two-path contract as realmSet$_source, applied to the _category column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._categoryColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo._categoryColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._categoryColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo._categoryColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads the name column; a product created without a name returns null here rather than an
        // empty string.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    @Override
    public void realmSet$name(String value) {
        // Same two-path contract as realmSet$_source, applied to the name column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$description() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads the description column, returning null when nothing was stored.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descriptionColKey);
    }

    @Override
    public void realmSet$description(String value) {
        // Same two-path contract as realmSet$_source, applied to the description column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.descriptionColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.descriptionColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.descriptionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.descriptionColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$_price() {
        proxyState.getRealm$realm().checkIfValid();
        // The price is a string column, not a number, so the text comes back exactly as written
        // with no parsing or rounding; for example "9.50" reads back as "9.50", never as 9.5.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._priceColKey);
    }

    @Override
    public void realmSet$_price(String value) {
        // Same two-path contract as realmSet$_source; because the column is text, any string is
        // accepted, numeric or not.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._priceColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo._priceColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._priceColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo._priceColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$_currency() {
        proxyState.getRealm$realm().checkIfValid();
        // Stored as free text next to _price; nothing here checks it against any list of
        // currencies.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._currencyColKey);
    }

    @Override
    public void realmSet$_currency(String value) {
        // Same two-path contract as realmSet$_source, applied to the _currency column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._currencyColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo._currencyColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._currencyColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo._currencyColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$enabled() {
        proxyState.getRealm$realm().checkIfValid();
        // Unlike the string getters, getBoolean yields a primitive that cannot express null, so
        // isNull is checked first to return null for an unset value.
        if (proxyState.getRow$realm().isNull(columnInfo.enabledColKey)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.enabledColKey);
    }

    @Override
    public void realmSet$enabled(Boolean value) {
        // Same two-path shape as the string setters, using setBoolean; the Boolean is unboxed only
        // after the null branch, so null never reaches setBoolean.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.enabledColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.enabledColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.enabledColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.enabledColKey, value);
    }

    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The schema is named AutoWashProduct and sized for ten persisted properties and no
        // computed ones; this name must match the one used in AutoWashProductColumnInfo,
        // getSimpleClassName and ClassNameHelper.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "AutoWashProduct", false, 10, 0);
        // flags: isPrimaryKey, isIndexed, isRequired
        builder.addPersistedProperty("", "identifier", RealmFieldType.INTEGER, true, false, true);
        // Every remaining property is optional and neither primary nor indexed, so any of them may
        // hold null; identifier alone is the required primary-key integer.
        builder.addPersistedProperty("", "_source", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "sourceId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "sku", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "_category", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "description", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "_price", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "_currency", RealmFieldType.STRING, false, false, false);
        // enabled is the only boolean column, matching the nullable Boolean accessors above.
        builder.addPersistedProperty("", "enabled", RealmFieldType.BOOLEAN, false, false, false);
        return builder.build();
    }

    /**
     * Returns the same prebuilt instance on every call instead of building a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new AutoWashProductColumnInfo from the given schema on each call, so the keys
     * reflect that schema's table layout.
     */
    public static AutoWashProductColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AutoWashProductColumnInfo(schemaInfo);
    }

    /**
     * Creates or updates a managed AutoWashProduct from a JSONObject. With update true, an
     * existing row with the same identifier is wrapped in a proxy and only keys present in the
     * JSON are written, so absent keys keep their stored values while JSON nulls clear them.
     * Otherwise, or when no row matches, a new object is created with the identifier as primary
     * key. For example, update on stored row 7 with {"identifier":7,"sku":null} clears sku and
     * leaves name untouched.
     */
    @SuppressWarnings("cast")
    public static AutoWashProduct createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
                                                                boolean update)
        throws JSONException {
        // No fields are excluded when creating objects from JSON.
        final List<String> excludeFields = Collections.<String> emptyList();
        AutoWashProduct obj = null;
        if (update) {
            Table table = realm.getTable(AutoWashProduct.class);
            AutoWashProductColumnInfo columnInfo = (AutoWashProductColumnInfo) realm.getSchema().getColumnInfo(AutoWashProduct.class);
            long pkColumnKey = columnInfo.identifierColKey;
            long rowIndex = Table.NO_MATCH;
            // isNull is true both for an explicit null and for a missing key, so in either case no
            // lookup runs and rowIndex stays NO_MATCH.
            if (!json.isNull("identifier")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("identifier"));
            }
            // On a match the proxy is built on the existing row with acceptDefaultValue false; the
            // finally block clears the thread-local context even if construction throws.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(AutoWashProduct.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; the identifier key must be present here,
        // though it may be null.
        if (obj == null) {
            // A missing identifier fails here; for example {"name":"x"} with update true finds no
            // row above and then throws this exception.
            if (!json.has("identifier")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
            }
            // An explicit JSON null is passed on to createObjectInternal as a null primary key.
            if (json.isNull("identifier")) {
                obj = (com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy) realm.createObjectInternal(AutoWashProduct.class, null, true, excludeFields);
            } else {
                // getLong reads the JSON value as a long and throws JSONException when it cannot
                // be read as a number.
                obj = (com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy) realm.createObjectInternal(AutoWashProduct.class, json.getLong("identifier"), true, excludeFields);
            }
        }
        // Each property is written only when its key is present, so a partial JSON document
        // touches just those columns and leaves the rest as they were.
        if (json.has("_source")) {
            if (json.isNull("_source")) {
                ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$_source(null);
            } else {
                ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$_source((String) json.getString("_source"));
            }
        }
        if (json.has("sourceId")) {
            if (json.isNull("sourceId")) {
                ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$sourceId(null);
            } else {
                ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$sourceId((String) json.getString("sourceId"));
            }
        }
        if (json.has("sku")) {
            if (json.isNull("sku")) {
                ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$sku(null);
            } else {
                ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$sku((String) json.getString("sku"));
            }
        }
        if (json.has("_category")) {
            if (json.isNull("_category")) {
                ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$_category(null);
            } else {
                ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$_category((String) json.getString("_category"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$description(null);
            } else {
                ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$description((String) json.getString("description"));
            }
        }
        if (json.has("_price")) {
            if (json.isNull("_price")) {
                ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$_price(null);
            } else {
                ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$_price((String) json.getString("_price"));
            }
        }
        if (json.has("_currency")) {
            if (json.isNull("_currency")) {
                ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$_currency(null);
            } else {
                ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$_currency((String) json.getString("_currency"));
            }
        }
        // getBoolean takes a JSON boolean or the strings "true" and "false" in any case; any other
        // value throws JSONException.
        if (json.has("enabled")) {
            if (json.isNull("enabled")) {
                ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$enabled(null);
            } else {
                ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$enabled((boolean) json.getBoolean("enabled"));
            }
        }
        return obj;
    }

    /**
     * Parses one JSON object from the stream into an unmanaged AutoWashProduct, then hands it to
     * copyToRealmOrUpdate, so a stored row with the same identifier is updated rather than
     * duplicated. Unlike the JSONObject path, fields missing from the stream are copied with
     * whatever values a new AutoWashProduct starts with, and the identifier must be present and
     * non-null.
     */
    @SuppressWarnings("cast")
    public static AutoWashProduct createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        AutoWashProduct obj = new AutoWashProduct();
        // Records whether identifier appeared at all; it is checked only after the whole object
        // has been consumed.
        boolean jsonHasPrimaryKey = false;
        // beginObject requires the next token to open an object; the loop below reads names until
        // its matching end.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                // The null token is consumed before throwing so the reader has moved past the
                // value; the exception still ends the whole parse.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'identifier' to null.");
                } else {
                    ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$identifier((long) reader.nextLong());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("_source")) {
                // For each nullable field a JSON null is consumed with skipValue and stored as
                // null; any other token is read with nextString, which also returns numbers as
                // text and throws on objects or arrays.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$_source((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$_source(null);
                }
            } else if (name.equals("sourceId")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$sourceId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$sourceId(null);
                }
            } else if (name.equals("sku")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$sku((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$sku(null);
                }
            } else if (name.equals("_category")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$_category((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$_category(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$name(null);
                }
            } else if (name.equals("description")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$description((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$description(null);
                }
            } else if (name.equals("_price")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$_price((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$_price(null);
                }
            } else if (name.equals("_currency")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$_currency((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$_currency(null);
                }
            } else if (name.equals("enabled")) {
                // nextBoolean accepts only a boolean token; a quoted "true" makes it throw
                // IllegalStateException.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$enabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) obj).realmSet$enabled(null);
                }
            } else {
                // Unknown keys, including nested objects or arrays, are skipped whole so the loop
                // continues with the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject, so a document lacking identifier is fully read before the error
        // is raised.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
        }
        // copyToRealmOrUpdate chooses between insert and update by identifier; the managed object
        // it returns is what callers get, not obj itself.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing native row in a proxy by loading the thread-local context with that row
     * and acceptDefaultValue false, constructing the proxy, and clearing the context; copy uses it
     * on the row returned by createNewObject.
     */
    static com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(AutoWashProduct.class), false, Collections.<String> emptyList());
        io.realm.com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy obj = new io.realm.com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy();
        // Clearing right after construction keeps this row from being picked up by the next proxy
        // created on this thread.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the managed counterpart of object. A live proxy from a Realm with the same path
     * comes back unchanged, and one owned by a Realm on another thread is rejected. Otherwise the
     * cache is consulted, and with update true a row holding the same identifier is wrapped and
     * overwritten through update; with no match, or update false, copy creates a new row.
     */
    public static AutoWashProduct copyOrUpdate(Realm realm, AutoWashProductColumnInfo columnInfo, AutoWashProduct object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip these checks and fall through to the cache and copy steps, so their
        // values are written as a new or updated row.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check runs before the path check, so an object from the same file but
                // a Realm on another thread throws instead of being returned.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file on the same thread means the object already lives here, so it is
                // returned as is and nothing is written.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies within one call chain, so an
        // object met twice is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AutoWashProduct) cachedRealmObject;
        }

        AutoWashProduct realmObject = null;
        // canUpdate starts as update and drops to false when no row holds the identifier, turning
        // the call into a plain copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(AutoWashProduct.class);
            long pkColumnKey = columnInfo.identifierColKey;
            // The lookup uses the source object's identifier; for example identifier 42 with a
            // stored row 42 selects the update path, and without one falls back to copy.
            long rowIndex = table.findFirstLong(pkColumnKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$identifier());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy();
                    // The wrapper is cached before update runs, so this source object met again in
                    // the same chain maps to this row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the matched row and returns the wrapper created above; copy builds a
        // brand-new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all ten values of newObject and returns a proxy for it, unless a
     * proxy for newObject is already cached, in which case that one is returned and nothing is
     * written. The values are gathered into an OsObjectBuilder and written in one createNewObject
     * call.
     */
    public static AutoWashProduct copy(Realm realm, AutoWashProductColumnInfo columnInfo, AutoWashProduct newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AutoWashProduct) cachedRealmObject;
        }

        Table table = realm.getTable(AutoWashProduct.class);
        // flags come from the caller and are handed to the builder unchanged; this method does not
        // inspect them.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The identifier is added with the other values, so the new row receives its primary key
        // in the same createNewObject call.
        builder.addInteger(columnInfo.identifierColKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) newObject).realmGet$identifier());
        builder.addString(columnInfo._sourceColKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) newObject).realmGet$_source());
        builder.addString(columnInfo.sourceIdColKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) newObject).realmGet$sourceId());
        builder.addString(columnInfo.skuColKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) newObject).realmGet$sku());
        builder.addString(columnInfo._categoryColKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) newObject).realmGet$_category());
        builder.addString(columnInfo.nameColKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) newObject).realmGet$name());
        builder.addString(columnInfo.descriptionColKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) newObject).realmGet$description());
        builder.addString(columnInfo._priceColKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) newObject).realmGet$_price());
        builder.addString(columnInfo._currencyColKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) newObject).realmGet$_currency());
        // addBoolean takes the boxed Boolean, so a null enabled is passed through as null rather
        // than converted to false here.
        builder.addBoolean(columnInfo.enabledColKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) newObject).realmGet$enabled());

        // Create the underlying object and cache it.
        com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Caching newObject against the new proxy lets later references to the same object in this
        // chain resolve to this row instead of creating another.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Inserts object as a new row and returns its object key, writing only the non-null fields. A
     * proxy already managed by a Realm with the same path returns its existing key with nothing
     * written. An existing row with the same identifier raises a duplicate primary key exception
     * instead of being overwritten, which is what separates this from insertOrUpdate.
     */
    public static long insert(Realm realm, AutoWashProduct object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(AutoWashProduct.class);
        // The native table pointer is fetched once and reused by every nativeSetString and
        // nativeSetBoolean call below.
        long tableNativePtr = table.getNativePtr();
        AutoWashProductColumnInfo columnInfo = (AutoWashProductColumnInfo) realm.getSchema().getColumnInfo(AutoWashProduct.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long rowIndex = Table.NO_MATCH;
        // The long identifier is boxed into an Object, the form later handed to
        // throwDuplicatePrimaryKeyException.
        Object primaryKeyValue = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$identifier();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$identifier());
        }
        // For example identifier 7 with no stored 7 creates a row whose key is then returned; if 7
        // is already stored, the else branch throws.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$identifier());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The object is mapped to its row key before the fields are written, so callers sharing
        // this cache can find it.
        cache.put(object, rowIndex);
        // Only non-null values are written, leaving other columns as the new row holds them; the
        // final false marks each write as an ordinary value, not a default.
        String realmGet$_source = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$_source();
        if (realmGet$_source != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._sourceColKey, rowIndex, realmGet$_source, false);
        }
        String realmGet$sourceId = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$sourceId();
        if (realmGet$sourceId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceIdColKey, rowIndex, realmGet$sourceId, false);
        }
        String realmGet$sku = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$sku();
        if (realmGet$sku != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.skuColKey, rowIndex, realmGet$sku, false);
        }
        String realmGet$_category = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$_category();
        if (realmGet$_category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._categoryColKey, rowIndex, realmGet$_category, false);
        }
        String realmGet$name = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$description = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
        }
        String realmGet$_price = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$_price();
        if (realmGet$_price != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._priceColKey, rowIndex, realmGet$_price, false);
        }
        String realmGet$_currency = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$_currency();
        if (realmGet$_currency != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._currencyColKey, rowIndex, realmGet$_currency, false);
        }
        Boolean realmGet$enabled = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$enabled();
        if (realmGet$enabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, realmGet$enabled, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: resolves the table, native pointer and column info once, then handles
     * each object in turn. Objects already in the cache are skipped, so the same instance repeated
     * in the iterator is inserted once, while two distinct objects sharing an identifier make the
     * second throw a duplicate primary key exception.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(AutoWashProduct.class);
        long tableNativePtr = table.getNativePtr();
        AutoWashProductColumnInfo columnInfo = (AutoWashProductColumnInfo) realm.getSchema().getColumnInfo(AutoWashProduct.class);
        long pkColumnKey = columnInfo.identifierColKey;
        AutoWashProduct object = null;
        while (objects.hasNext()) {
            object = (AutoWashProduct) objects.next();
            // Skips objects handled earlier in this batch or by a caller sharing the cache.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A proxy already in a Realm with this path is recorded under its existing
                        // key and nothing is written for it.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$identifier();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$identifier());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$identifier());
                } else {
                    // Throws and ends the batch; rows for earlier objects in the iterator have
                    // already been written by this point.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$_source = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$_source();
                if (realmGet$_source != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._sourceColKey, rowIndex, realmGet$_source, false);
                }
                String realmGet$sourceId = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$sourceId();
                if (realmGet$sourceId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sourceIdColKey, rowIndex, realmGet$sourceId, false);
                }
                String realmGet$sku = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$sku();
                if (realmGet$sku != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.skuColKey, rowIndex, realmGet$sku, false);
                }
                String realmGet$_category = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$_category();
                if (realmGet$_category != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._categoryColKey, rowIndex, realmGet$_category, false);
                }
                String realmGet$name = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                String realmGet$description = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
                }
                String realmGet$_price = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$_price();
                if (realmGet$_price != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._priceColKey, rowIndex, realmGet$_price, false);
                }
                String realmGet$_currency = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$_currency();
                if (realmGet$_currency != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._currencyColKey, rowIndex, realmGet$_currency, false);
                }
                Boolean realmGet$enabled = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$enabled();
                if (realmGet$enabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, realmGet$enabled, false);
                }
            }
        }
    }

    /**
     * Inserts or overwrites the row for object's identifier and returns its key. Unlike insert, an
     * existing row is reused, and every column is written, with null for null fields, so the
     * stored row ends up matching object. For example, a stored row 7 with name "A", given an
     * object with identifier 7 and a null name, has a null name afterwards.
     */
    public static long insertOrUpdate(Realm realm, AutoWashProduct object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(AutoWashProduct.class);
        long tableNativePtr = table.getNativePtr();
        AutoWashProductColumnInfo columnInfo = (AutoWashProductColumnInfo) realm.getSchema().getColumnInfo(AutoWashProduct.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$identifier();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$identifier());
        }
        // A row is created only when the identifier is not stored yet; an existing one is reused
        // without error.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$identifier());
        }
        cache.put(object, rowIndex);
        String realmGet$_source = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$_source();
        if (realmGet$_source != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._sourceColKey, rowIndex, realmGet$_source, false);
        } else {
            // Null is written explicitly so a value left in a reused row is cleared rather than
            // kept.
            Table.nativeSetNull(tableNativePtr, columnInfo._sourceColKey, rowIndex, false);
        }
        String realmGet$sourceId = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$sourceId();
        if (realmGet$sourceId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceIdColKey, rowIndex, realmGet$sourceId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sourceIdColKey, rowIndex, false);
        }
        String realmGet$sku = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$sku();
        if (realmGet$sku != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.skuColKey, rowIndex, realmGet$sku, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.skuColKey, rowIndex, false);
        }
        String realmGet$_category = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$_category();
        if (realmGet$_category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._categoryColKey, rowIndex, realmGet$_category, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._categoryColKey, rowIndex, false);
        }
        String realmGet$name = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$description = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionColKey, rowIndex, false);
        }
        String realmGet$_price = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$_price();
        if (realmGet$_price != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._priceColKey, rowIndex, realmGet$_price, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._priceColKey, rowIndex, false);
        }
        String realmGet$_currency = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$_currency();
        if (realmGet$_currency != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._currencyColKey, rowIndex, realmGet$_currency, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._currencyColKey, rowIndex, false);
        }
        Boolean realmGet$enabled = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$enabled();
        if (realmGet$enabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, realmGet$enabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.enabledColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same per-object rules, skipping objects already in the
     * cache and recording managed proxies of a Realm with this path under their existing keys. Two
     * distinct objects with the same identifier both write to one row, so the later one's values
     * remain.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(AutoWashProduct.class);
        long tableNativePtr = table.getNativePtr();
        AutoWashProductColumnInfo columnInfo = (AutoWashProductColumnInfo) realm.getSchema().getColumnInfo(AutoWashProduct.class);
        long pkColumnKey = columnInfo.identifierColKey;
        AutoWashProduct object = null;
        while (objects.hasNext()) {
            object = (AutoWashProduct) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$identifier();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$identifier());
                }
                // A new row is created only for an unseen identifier; otherwise the existing row
                // is overwritten in place below.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$identifier());
                }
                cache.put(object, rowIndex);
                String realmGet$_source = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$_source();
                if (realmGet$_source != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._sourceColKey, rowIndex, realmGet$_source, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._sourceColKey, rowIndex, false);
                }
                String realmGet$sourceId = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$sourceId();
                if (realmGet$sourceId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sourceIdColKey, rowIndex, realmGet$sourceId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sourceIdColKey, rowIndex, false);
                }
                String realmGet$sku = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$sku();
                if (realmGet$sku != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.skuColKey, rowIndex, realmGet$sku, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.skuColKey, rowIndex, false);
                }
                String realmGet$_category = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$_category();
                if (realmGet$_category != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._categoryColKey, rowIndex, realmGet$_category, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._categoryColKey, rowIndex, false);
                }
                String realmGet$name = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
                String realmGet$description = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descriptionColKey, rowIndex, false);
                }
                String realmGet$_price = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$_price();
                if (realmGet$_price != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._priceColKey, rowIndex, realmGet$_price, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._priceColKey, rowIndex, false);
                }
                String realmGet$_currency = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$_currency();
                if (realmGet$_currency != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._currencyColKey, rowIndex, realmGet$_currency, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._currencyColKey, rowIndex, false);
                }
                Boolean realmGet$enabled = ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) object).realmGet$enabled();
                if (realmGet$enabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, realmGet$enabled, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.enabledColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed object's fields into a plain, unmanaged AutoWashProduct. currentDepth and
     * maxDepth bound the copy, and a null input or a depth beyond maxDepth returns null. The
     * cache, keyed by the managed object, holds each copy together with the shallowest depth at
     * which it was met.
     */
    public static AutoWashProduct createDetachedCopy(AutoWashProduct realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AutoWashProduct unmanagedObject;
        // First visit: the new copy is cached before its fields are filled, so a later lookup of
        // this object in the same pass finds it.
        if (cachedObject == null) {
            unmanagedObject = new AutoWashProduct();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (AutoWashProduct)cachedObject.object;
            }
            // Met at a shallower depth than before: for example, cached at minDepth 2 and now at
            // depth 1, the same instance is refilled and minDepth drops to 1; met at depth 3 it
            // would have been returned above.
            unmanagedObject = (AutoWashProduct)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each realmGet$ on the managed object reads its row after validating the Realm, so
        // detaching from a closed Realm fails on this first field.
        unmanagedObject.realmSet$identifier(((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) realmObject).realmGet$identifier());
        unmanagedObject.realmSet$_source(((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) realmObject).realmGet$_source());
        unmanagedObject.realmSet$sourceId(((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) realmObject).realmGet$sourceId());
        unmanagedObject.realmSet$sku(((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) realmObject).realmGet$sku());
        unmanagedObject.realmSet$_category(((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) realmObject).realmGet$_category());
        unmanagedObject.realmSet$name(((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) realmObject).realmGet$name());
        unmanagedObject.realmSet$description(((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) realmObject).realmGet$description());
        unmanagedObject.realmSet$_price(((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) realmObject).realmGet$_price());
        unmanagedObject.realmSet$_currency(((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) realmObject).realmGet$_currency());
        unmanagedObject.realmSet$enabled(((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) realmObject).realmGet$enabled());
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with all ten values of newObject, the
     * identifier included, gathered into an OsObjectBuilder and written by
     * updateExistingTopLevelObject.
     */
    static AutoWashProduct update(Realm realm, AutoWashProductColumnInfo columnInfo, AutoWashProduct realmObject, AutoWashProduct newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(AutoWashProduct.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.identifierColKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) newObject).realmGet$identifier());
        builder.addString(columnInfo._sourceColKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) newObject).realmGet$_source());
        builder.addString(columnInfo.sourceIdColKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) newObject).realmGet$sourceId());
        builder.addString(columnInfo.skuColKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) newObject).realmGet$sku());
        builder.addString(columnInfo._categoryColKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) newObject).realmGet$_category());
        builder.addString(columnInfo.nameColKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) newObject).realmGet$name());
        builder.addString(columnInfo.descriptionColKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) newObject).realmGet$description());
        builder.addString(columnInfo._priceColKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) newObject).realmGet$_price());
        builder.addString(columnInfo._currencyColKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) newObject).realmGet$_currency());
        builder.addBoolean(columnInfo.enabledColKey, ((com_selvara_mvmc_models_autowash_AutoWashProductRealmProxyInterface) newObject).realmGet$enabled());
        // Nothing is written until this call; the add calls above only collect values.
        builder.updateExistingTopLevelObject();
        // Returns the proxy passed in rather than a new one, so the cache entry made in
        // copyOrUpdate keeps pointing at the updated row.
        return realmObject;
    }

    /**
     * Builds a readable dump of all ten fields, or "Invalid object" when the proxy is not valid,
     * checked first so no getter runs on it. For example identifier 7 with only name "Basic" set
     * yields AutoWashProduct =
     * proxy[{identifier:7},{_source:null},...,{name:Basic},...,{enabled:null}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AutoWashProduct = proxy[");
        stringBuilder.append("{identifier:");
        stringBuilder.append(realmGet$identifier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_source:");
        // Each string field is read twice, once for the null test and once to append, and null
        // prints as the text null.
        stringBuilder.append(realmGet$_source() != null ? realmGet$_source() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sourceId:");
        stringBuilder.append(realmGet$sourceId() != null ? realmGet$sourceId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sku:");
        stringBuilder.append(realmGet$sku() != null ? realmGet$sku() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_category:");
        stringBuilder.append(realmGet$_category() != null ? realmGet$_category() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_price:");
        stringBuilder.append(realmGet$_price() != null ? realmGet$_price() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_currency:");
        stringBuilder.append(realmGet$_currency() != null ? realmGet$_currency() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enabled:");
        stringBuilder.append(realmGet$enabled() != null ? realmGet$enabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns the state set by realm$injectObjectContext, which the static helpers read to
        // find this proxy's Realm and row.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Hashes the Realm file path, table name and row key, so the value depends on where the
        // object is stored, not on its field values.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Starting from 17 and multiplying by 31 per part mixes the three values; with both
        // strings null and key 0 the result is 31 * 31 * 31 * 17 = 506447.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits: for key 5 the term is 5, while for 4294967297 (2^32 +
        // 1) the shift gives 1, the XOR gives 4294967296, and the int cast leaves 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share the Realm file path, frozen state, version, table name
     * and row key; field values are never compared. A live and a frozen proxy of the same row are
     * therefore unequal, as are proxies read at different versions.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison rejects plain AutoWashProduct instances and other subclasses,
        // even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;
        com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy aAutoWashProduct = (com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy)o;

        BaseRealm otherRealm = aAutoWashProduct.proxyState.getRealm$realm();
        BaseRealm realm = proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies of the same row seen at different Realm versions compare unequal here.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAutoWashProduct.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The object key is the last test; the same table and key mean the same stored object.
        if (proxyState.getRow$realm().getObjectKey() != aAutoWashProduct.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Returns the same name as the schema and ClassNameHelper; all three must stay in step with
     * the name passed to getObjectSchemaInfo.
     */
    public static String getSimpleClassName() {
        return "AutoWashProduct";
    }

    /**
     * Holds the internal class name as a compile-time constant, identical to the schema name used
     * above.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "AutoWashProduct";
    }
}
