/*
 * Binds the GasPrice model to a Realm table with nine columns. Each instance wraps one table row
 * through a ProxyState, and its realmGet$/realmSet$ accessors read and write that row using column
 * keys held in GasPriceColumnInfo. Static methods move data in from JSON objects, JSON streams and
 * unmanaged GasPrice instances (copyOrUpdate, copy, update, insert, insertOrUpdate), and each
 * locates or creates the row by the long primary key identifier before filling columns. Every
 * proxy creation first loads the thread's BaseRealm.objectContext with a realm, row and column
 * info, constructs the proxy, then clears the context, because realm$injectObjectContext reads it.
 * The updatedBy link is handed to the User proxy's matching static method, and the cache maps
 * passed between calls let shared or cyclic references resolve to one row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.selvara.petrol.service.models.GasPrice;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the GasPrice accessors so that reads and writes go to the row held in proxyState. An
 * instance is usable only after realm$injectObjectContext has bound it to a realm and a row.
 */
@SuppressWarnings("all")
public class com_selvara_petrol_service_models_GasPriceRealmProxy extends GasPrice
        implements RealmObjectProxy {

    /**
     * Holds one column key per persisted field, looked up by name in the schema. All accessors and
     * static writers address columns only through these keys. A field added to the model therefore
     * needs a key here, a line in both copy paths and an entry in the schema builder.
     */
    static final class GasPriceColumnInfo extends ColumnInfo {
        long identifierColKey;
        long dateColKey;
        long gasTypeColKey;
        long priceColKey;
        long updateTimestampMillisColKey;
        long referenceCurrencyCodeColKey;
        long referencePriceColKey;
        long stationIdentifierColKey;
        long updatedByColKey;

        GasPriceColumnInfo(OsSchemaInfo schemaInfo) {
            // The nine passed to super matches the nine addColumnDetails calls below.
            super(9);
            // "GasPrice" is the same internal class name used by createExpectedObjectSchemaInfo,
            // getSimpleClassName and ClassNameHelper.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("GasPrice");
            // Each call passes the Java field name and the column name, identical here, and stores
            // the column key it returns.
            this.identifierColKey = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this.dateColKey = addColumnDetails("date", "date", objectSchemaInfo);
            this.gasTypeColKey = addColumnDetails("gasType", "gasType", objectSchemaInfo);
            this.priceColKey = addColumnDetails("price", "price", objectSchemaInfo);
            this.updateTimestampMillisColKey = addColumnDetails("updateTimestampMillis", "updateTimestampMillis", objectSchemaInfo);
            this.referenceCurrencyCodeColKey = addColumnDetails("referenceCurrencyCode", "referenceCurrencyCode", objectSchemaInfo);
            this.referencePriceColKey = addColumnDetails("referencePrice", "referencePrice", objectSchemaInfo);
            this.stationIdentifierColKey = addColumnDetails("stationIdentifier", "stationIdentifier", objectSchemaInfo);
            this.updatedByColKey = addColumnDetails("updatedBy", "updatedBy", objectSchemaInfo);
        }

        /**
         * Builds a copy of another GasPriceColumnInfo with the given mutability; copy(src, this)
         * then moves over the nine keys.
         */
        GasPriceColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Produces a snapshot of these column keys by delegating to the copy constructor.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new GasPriceColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to GasPriceColumnInfo, so passing the column info of another
         * model fails with ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final GasPriceColumnInfo src = (GasPriceColumnInfo) rawSrc;
            final GasPriceColumnInfo dst = (GasPriceColumnInfo) rawDst;
            dst.identifierColKey = src.identifierColKey;
            dst.dateColKey = src.dateColKey;
            dst.gasTypeColKey = src.gasTypeColKey;
            dst.priceColKey = src.priceColKey;
            dst.updateTimestampMillisColKey = src.updateTimestampMillisColKey;
            dst.referenceCurrencyCodeColKey = src.referenceCurrencyCodeColKey;
            dst.referencePriceColKey = src.referencePriceColKey;
            dst.stationIdentifierColKey = src.stationIdentifierColKey;
            dst.updatedByColKey = src.updatedByColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads, so getExpectedObjectSchemaInfo hands every caller the same
     * schema object.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set together with proxyState in realm$injectObjectContext and read by every accessor to find
     * its column.
     */
    private GasPriceColumnInfo columnInfo;
    /**
     * Bundles the realm, row, default-value flag and excluded fields for this instance. Its
     * isUnderConstruction flag splits every setter into a construction path and a normal path.
     */
    private ProxyState<GasPrice> proxyState;

    /**
     * proxyState has no initializer, so this line needs realm$injectObjectContext to have run on
     * this instance before the constructor body. Every creation path in this class first loads the
     * thread's object context with objectContext.set, which gives that method a row and column
     * info to copy.
     */
    com_selvara_petrol_service_models_GasPriceRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread's current object context into this proxy. The early return makes a second
     * call a no-op, so the first realm and row are kept. Callers set the context before
     * constructing a proxy and clear it afterwards (see newProxyInstance).
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (GasPriceColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<GasPrice>(this);
        // The realm and row stay fixed for the life of the proxy. The setters consult
        // acceptDefaultValue and excludeFields only while the proxy is under construction.
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public long realmGet$identifier() {
        // checkIfValid fails fast when the realm is closed or used from the wrong thread, before
        // the row is touched. Every getter and every non-construction setter starts with it.
        proxyState.getRealm$realm().checkIfValid();
        // The primary key column is required, so it is read as a plain long with no null check.
        return (long) proxyState.getRow$realm().getLong(columnInfo.identifierColKey);
    }

    @Override
    public void realmSet$identifier(long value) {
        // Outside construction the key is fixed: the method validates the realm and then always
        // throws RealmException, even when the new value equals the stored one.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must not be used here.
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'identifier' cannot be changed after object was created.");
    }

    @Override
    public java.util.Date realmGet$date() {
        proxyState.getRealm$realm().checkIfValid();
        // date is an optional column, so isNull is tested first and an empty cell yields null.
        if (proxyState.getRow$realm().isNull(columnInfo.dateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.dateColKey);
    }

    @Override
    public void realmSet$date(java.util.Date value) {
        // Construction path: defaults are written only when acceptDefaultValue is set. Proxies
        // built for existing rows (newProxyInstance and the update paths) pass false, so the
        // model's defaults cannot overwrite stored data.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                // During construction writes go through the Table with the object key, and the
                // trailing true marks them as default values.
                row$realm.getTable().setNull(columnInfo.dateColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setDate(columnInfo.dateColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }
        // Normal path: the value is written straight to the row, and null maps to setNull because
        // date is nullable.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.dateColKey, (java.util.Date) value);
        }
    }

    @Override
    public java.lang.String realmGet$gasType() {
        proxyState.getRealm$realm().checkIfValid();
        // gasType is a required column, so it is read without a null check.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gasTypeColKey);
    }

    @Override
    public void realmSet$gasType(java.lang.String value) {
        // Null is refused on both paths because gasType is required. On the construction path the
        // throw happens only when defaults are accepted, since the early return comes first.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'gasType' to null.");
            }
            row$realm.getTable().setString(columnInfo.gasTypeColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'gasType' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.gasTypeColKey, (java.lang.String) value);
    }

    @Override
    public java.lang.String realmGet$price() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.priceColKey);
    }

    /**
     * price, like referenceCurrencyCode and referencePrice, is an optional String, so its setter
     * maps null to setNull instead of throwing.
     */
    @Override
    public void realmSet$price(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.priceColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.priceColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.priceColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.priceColKey, (java.lang.String) value);
        }
    }

    @Override
    public long realmGet$updateTimestampMillis() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.updateTimestampMillisColKey);
    }

    /**
     * This is a required long column. A primitive long cannot be null, so the setter has no null
     * branch and differs from the String setters only in using setLong.
     */
    @Override
    public void realmSet$updateTimestampMillis(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.updateTimestampMillisColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.updateTimestampMillisColKey, (long) value);
    }

    @Override
    public java.lang.String realmGet$referenceCurrencyCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.referenceCurrencyCodeColKey);
    }

    @Override
    public void realmSet$referenceCurrencyCode(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.referenceCurrencyCodeColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.referenceCurrencyCodeColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.referenceCurrencyCodeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.referenceCurrencyCodeColKey, (java.lang.String) value);
        }
    }

    @Override
    public java.lang.String realmGet$referencePrice() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.referencePriceColKey);
    }

    @Override
    public void realmSet$referencePrice(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.referencePriceColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo.referencePriceColKey, row$realm.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.referencePriceColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.referencePriceColKey, (java.lang.String) value);
        }
    }

    @Override
    public long realmGet$stationIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.stationIdentifierColKey);
    }

    /**
     * Same rules as updateTimestampMillis: a required long, written as a default only while
     * constructing with defaults accepted.
     */
    @Override
    public void realmSet$stationIdentifier(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.stationIdentifierColKey, row$realm.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.stationIdentifierColKey, (long) value);
    }

    @Override
    public com.selvara.petrol.service.models.User realmGet$updatedBy() {
        proxyState.getRealm$realm().checkIfValid();
        // isNullLink separates an empty link from a set one.
        if (proxyState.getRow$realm().isNullLink(columnInfo.updatedByColKey)) {
            return null;
        }
        // The linked User is resolved from the stored object key through realm.get, with
        // acceptDefaultValue false and no excluded fields, so the User's defaults do not overwrite
        // its stored row.
        return (com.selvara.petrol.service.models.User) proxyState.getRealm$realm().get(com.selvara.petrol.service.models.User.class, proxyState.getRow$realm().getLink(columnInfo.updatedByColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$updatedBy(com.selvara.petrol.service.models.User value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A field listed in excludeFields keeps its default from being written, because the
            // caller sets it afterwards. createOrUpdateUsingJsonObject adds updatedBy here when
            // the JSON carries it.
            if (proxyState.getExcludeFields$realm().contains("updatedBy")) {
                return;
            }
            // A link can only point at a row of the same realm. An unmanaged default User is
            // therefore stored first with copyToRealmOrUpdate, and the managed copy it returns is
            // the one linked.
            if (value != null) {
                final boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealmOrUpdate(value);
                }
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.nullifyLink(columnInfo.updatedByColKey);
            } else {
                // checkValidObject rejects anything that is not a valid managed object of this
                // realm before its object key is read.
                proxyState.checkValidObject(value);
                row$realm.getTable().setLink(columnInfo.updatedByColKey, row$realm.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Normal path: null clears the link. Any other value must already be managed by this
        // realm, since no copy is made on this path.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.updatedByColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.updatedByColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Declares the table layout this proxy expects. The three flags after the type mark primary
     * key, indexed and required. identifier is the required primary key; gasType,
     * updateTimestampMillis and stationIdentifier are required; date, price and the two reference
     * Strings are optional; updatedBy links to the User class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The builder gets capacity for nine persisted properties and no computed ones, matching
        // the nine add calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "GasPrice", false, 9, 0);
        builder.addPersistedProperty("", "identifier", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "date", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "gasType", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "price", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "updateTimestampMillis", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "referenceCurrencyCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "referencePrice", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "stationIdentifier", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("", "updatedBy", RealmFieldType.OBJECT, "User");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column keys from the schema of an opened realm through the schema-reading
     * GasPriceColumnInfo constructor.
     */
    public static GasPriceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new GasPriceColumnInfo(schemaInfo);
    }

    /**
     * Both this method and ClassNameHelper give the internal class name, which matches the name
     * used in the schema builder and the column info lookup.
     */
    public static String getSimpleClassName() {
        return "GasPrice";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "GasPrice";
    }

    /**
     * Applies one JSON object to the GasPrice table and returns a managed object. With update true
     * and a non-null identifier that matches a row, that row is reused; otherwise a new row is
     * created with the JSON identifier. Only keys present in the JSON are written, so absent keys
     * keep their existing or default values. A present null clears optional fields and throws for
     * required ones.
     */
    @SuppressWarnings("cast")
    public static GasPrice createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        // Excluding updatedBy when the JSON has it stops the model's default User from being
        // stored during object creation, since the JSON value replaces it below.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("updatedBy")) {
            excludeFields.add("updatedBy");
        }
        com.selvara.petrol.service.models.GasPrice obj = null;
        if (update) {
            Table table = realm.getTable(com.selvara.petrol.service.models.GasPrice.class);
            long pkColumnKey = ((GasPriceColumnInfo) realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.GasPrice.class)).identifierColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is absent. A missing identifier
            // therefore skips the lookup and reaches the has check below, which throws.
            if (!json.isNull("identifier")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("identifier"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The proxy for the existing row is built with acceptDefaultValue false, so
                    // constructing it cannot overwrite stored columns. The finally block clears
                    // the context even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.GasPrice.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // This point is reached when update is false or no row matched. For example, update
            // true with identifier 42 not yet stored creates a new row keyed 42.
            if (!json.has("identifier")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
            }
            if (json.isNull("identifier")) {
                obj = (io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy) realm.createObjectInternal(com.selvara.petrol.service.models.GasPrice.class, null, true, excludeFields);
            } else {
                obj = (io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy) realm.createObjectInternal(com.selvara.petrol.service.models.GasPrice.class, json.getLong("identifier"), true, excludeFields);
            }
        }
        if (json.has("date")) {
            if (json.isNull("date")) {
                obj.realmSet$date(null);
            } else {
                // A String value is parsed by JsonUtils.stringToDate; anything else is read as
                // epoch milliseconds, so "date": 0 gives the epoch instant.
                Object timestamp = json.get("date");
                if (timestamp instanceof String) {
                    obj.realmSet$date(JsonUtils.stringToDate((String) timestamp));
                } else {
                    obj.realmSet$date(new Date(json.getLong("date")));
                }
            }
        }
        if (json.has("gasType")) {
            if (json.isNull("gasType")) {
                obj.realmSet$gasType(null);
            } else {
                obj.realmSet$gasType((String) json.getString("gasType"));
            }
        }
        if (json.has("price")) {
            if (json.isNull("price")) {
                obj.realmSet$price(null);
            } else {
                obj.realmSet$price((String) json.getString("price"));
            }
        }
        if (json.has("updateTimestampMillis")) {
            if (json.isNull("updateTimestampMillis")) {
                // updateTimestampMillis and stationIdentifier are required longs, so an explicit
                // null throws instead of clearing the column.
                throw new IllegalArgumentException("Trying to set non-nullable field 'updateTimestampMillis' to null.");
            } else {
                obj.realmSet$updateTimestampMillis((long) json.getLong("updateTimestampMillis"));
            }
        }
        if (json.has("referenceCurrencyCode")) {
            if (json.isNull("referenceCurrencyCode")) {
                obj.realmSet$referenceCurrencyCode(null);
            } else {
                obj.realmSet$referenceCurrencyCode((String) json.getString("referenceCurrencyCode"));
            }
        }
        if (json.has("referencePrice")) {
            if (json.isNull("referencePrice")) {
                obj.realmSet$referencePrice(null);
            } else {
                obj.realmSet$referencePrice((String) json.getString("referencePrice"));
            }
        }
        if (json.has("stationIdentifier")) {
            if (json.isNull("stationIdentifier")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'stationIdentifier' to null.");
            } else {
                obj.realmSet$stationIdentifier((long) json.getLong("stationIdentifier"));
            }
        }
        if (json.has("updatedBy")) {
            if (json.isNull("updatedBy")) {
                obj.realmSet$updatedBy(null);
            } else {
                // The nested object is created or updated recursively with the same update flag
                // and then linked. The User method returns a managed object, which the normal-path
                // setter requires.
                com.selvara.petrol.service.models.User updatedByObj = com_selvara_petrol_service_models_UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("updatedBy"), update);
                obj.realmSet$updatedBy(updatedByObj);
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged GasPrice, then stores it with
     * copyToRealmOrUpdate, so a stored row with the same identifier is updated rather than
     * duplicated. Unlike the JSONObject path, nothing touches the realm until the whole object has
     * been read.
     */
    @SuppressWarnings("cast")
    public static GasPrice createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        GasPrice obj = new GasPrice();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                // skipValue consumes the null token before throwing, which leaves the reader past
                // the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'identifier' to null.");
                } else {
                    obj.realmSet$identifier((long) reader.nextLong());
                }
                // Records that the primary key was seen; its absence is detected only after
                // endObject.
                jsonHasPrimaryKey = true;
            } else if (name.equals("date")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$date(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp>-1) {
                       obj.realmSet$date(new Date(timestamp));
                    }
                } else {
                    // Any other token is read with nextString and parsed by
                    // JsonUtils.stringToDate.
                    obj.realmSet$date(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("gasType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$gasType(null);
                } else {
                    obj.realmSet$gasType((String) reader.nextString());
                }
            } else if (name.equals("price")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$price(null);
                } else {
                    obj.realmSet$price((String) reader.nextString());
                }
            } else if (name.equals("updateTimestampMillis")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'updateTimestampMillis' to null.");
                } else {
                    obj.realmSet$updateTimestampMillis((long) reader.nextLong());
                }
            } else if (name.equals("referenceCurrencyCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$referenceCurrencyCode(null);
                } else {
                    obj.realmSet$referenceCurrencyCode((String) reader.nextString());
                }
            } else if (name.equals("referencePrice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$referencePrice(null);
                } else {
                    obj.realmSet$referencePrice((String) reader.nextString());
                }
            } else if (name.equals("stationIdentifier")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'stationIdentifier' to null.");
                } else {
                    obj.realmSet$stationIdentifier((long) reader.nextLong());
                }
            } else if (name.equals("updatedBy")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$updatedBy(null);
                } else {
                    // The nested User is read from the same reader, which advances past the nested
                    // object before the loop continues.
                    com.selvara.petrol.service.models.User updatedByObj = com_selvara_petrol_service_models_UserRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$updatedBy(updatedByObj);
                }
            } else {
                // Keys the model does not know are skipped, so extra fields do not stop parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
        }
        // copyToRealmOrUpdate writes the unmanaged object, including its updatedBy, and returns
        // the managed copy.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The context is loaded with acceptDefaultValue false
     * and no excluded fields, construction picks it up, and clear() leaves the thread context
     * empty for the next creation.
     */
    static com_selvara_petrol_service_models_GasPriceRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted for the new proxy
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(GasPrice.class), false, Collections.<String>emptyList());
        com_selvara_petrol_service_models_GasPriceRealmProxy obj = new com_selvara_petrol_service_models_GasPriceRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed GasPrice for object. Results are memoized in cache, keyed by the source
     * object, so the same source reached twice in one operation maps to one row.
     */
    public static GasPrice copyOrUpdate(Realm realm, GasPriceColumnInfo columnInfo, GasPrice object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live managed object from a realm at the same path is returned as is, and one from a
        // realm on another thread throws. Frozen objects and objects from a realm at another path
        // are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        // objectContext is fetched up front but set only when an existing row must be wrapped.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (GasPrice) cachedRealmObject;
        }

        GasPrice realmObject = null;
        boolean canUpdate = update;
        // With update set, the identifier picks the row. A match leads to update over that row; no
        // match turns canUpdate off, so copy creates a new row. For example, with identifier 7
        // already stored, row 7 is updated; with identifier 8 absent, a new row is created.
        if (canUpdate) {
            Table table = realm.getTable(GasPrice.class);
            long pkColumnKey = columnInfo.identifierColKey;
            long rowIndex = table.findFirstLong(pkColumnKey, object.realmGet$identifier());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy();
                    // The proxy is cached before update runs, so a recursive copy that reaches
                    // this object again gets this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from all scalar fields in one OsObjectBuilder call, then sets the link
     * through the proxy.
     */
    public static GasPrice copy(Realm realm, GasPriceColumnInfo columnInfo, GasPrice newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (GasPrice) cachedRealmObject;
        }

        Table table = realm.getTable(GasPrice.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.identifierColKey, newObject.realmGet$identifier());
        builder.addDate(columnInfo.dateColKey, newObject.realmGet$date());
        builder.addString(columnInfo.gasTypeColKey, newObject.realmGet$gasType());
        builder.addString(columnInfo.priceColKey, newObject.realmGet$price());
        builder.addInteger(columnInfo.updateTimestampMillisColKey, newObject.realmGet$updateTimestampMillis());
        builder.addString(columnInfo.referenceCurrencyCodeColKey, newObject.realmGet$referenceCurrencyCode());
        builder.addString(columnInfo.referencePriceColKey, newObject.realmGet$referencePrice());
        builder.addInteger(columnInfo.stationIdentifierColKey, newObject.realmGet$stationIdentifier());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // newProxyInstance builds the proxy without accepting defaults, so the row values just
        // written stay unchanged.
        com_selvara_petrol_service_models_GasPriceRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        com.selvara.petrol.service.models.User updatedByObj = newObject.realmGet$updatedBy();
        if (updatedByObj == null) {
            realmObjectCopy.realmSet$updatedBy(null);
        } else {
            // A User already copied in this operation is reused from the cache; otherwise it is
            // copied or updated with the same update flag as this object.
            com.selvara.petrol.service.models.User cacheupdatedBy = (com.selvara.petrol.service.models.User) cache.get(updatedByObj);
            if (cacheupdatedBy != null) {
                realmObjectCopy.realmSet$updatedBy(cacheupdatedBy);
            } else {
                realmObjectCopy.realmSet$updatedBy(com_selvara_petrol_service_models_UserRealmProxy.copyOrUpdate(realm, (com_selvara_petrol_service_models_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.User.class), updatedByObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object as a new row without creating proxies and returns its object key. A managed,
     * non-frozen object already in a realm at this path returns its own key. An existing row with
     * the same identifier makes throwDuplicatePrimaryKeyException throw, so insert never
     * overwrites a row.
     */
    public static long insert(Realm realm, GasPrice object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(GasPrice.class);
        // The native table pointer lets the code below write columns directly, without proxies or
        // Row objects.
        long tableNativePtr = table.getNativePtr();
        GasPriceColumnInfo columnInfo = (GasPriceColumnInfo) realm.getSchema().getColumnInfo(GasPrice.class);
        long pkColumnKey = columnInfo.identifierColKey;
        Long primaryKeyValue = object.realmGet$identifier();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        if (rowIndex == Table.NO_MATCH) {
            // createRowWithPrimaryKey makes the row with identifier already set. The value kept in
            // rowIndex is that row's key, and it feeds the native setters and the return value.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Caching before the link is written lets a User graph that leads back to this object
        // reuse this key instead of inserting again.
        cache.put(object, rowIndex);

        // The row is new, so a null optional value is simply not written and the column stays as
        // created. The two required longs are always written.
        java.util.Date realmGet$date = object.realmGet$date();
        if (realmGet$date != null) {
            // Dates are stored as the epoch milliseconds from getTime; for example, new Date(1500)
            // is written as 1500.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateColKey, rowIndex, realmGet$date.getTime(), false);
        }
        java.lang.String realmGet$gasType = object.realmGet$gasType();
        if (realmGet$gasType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gasTypeColKey, rowIndex, realmGet$gasType, false);
        }
        java.lang.String realmGet$price = object.realmGet$price();
        if (realmGet$price != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.priceColKey, rowIndex, realmGet$price, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.updateTimestampMillisColKey, rowIndex, object.realmGet$updateTimestampMillis(), false);
        java.lang.String realmGet$referenceCurrencyCode = object.realmGet$referenceCurrencyCode();
        if (realmGet$referenceCurrencyCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.referenceCurrencyCodeColKey, rowIndex, realmGet$referenceCurrencyCode, false);
        }
        java.lang.String realmGet$referencePrice = object.realmGet$referencePrice();
        if (realmGet$referencePrice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.referencePriceColKey, rowIndex, realmGet$referencePrice, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.stationIdentifierColKey, rowIndex, object.realmGet$stationIdentifier(), false);

        com.selvara.petrol.service.models.User updatedByObj = object.realmGet$updatedBy();
        if (updatedByObj != null) {
            // The User's key comes from the cache when the User was inserted earlier in this
            // operation; otherwise it comes from a recursive insert that also adds it to the
            // cache.
            Long cacheupdatedBy = cache.get(updatedByObj);
            if (cacheupdatedBy == null) {
                cacheupdatedBy = com_selvara_petrol_service_models_UserRealmProxy.insert(realm, updatedByObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.updatedByColKey, rowIndex, cacheupdatedBy, false);
        }
        return rowIndex;
    }

    /**
     * Runs the single insert's steps for each object, sharing one table, column info and cache
     * across the iterator. An instance already in the cache is skipped, so the same GasPrice
     * listed twice is written once. Two distinct instances with the same identifier still hit the
     * duplicate-key check.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(GasPrice.class);
        long tableNativePtr = table.getNativePtr();
        GasPriceColumnInfo columnInfo = (GasPriceColumnInfo) realm.getSchema().getColumnInfo(GasPrice.class);
        long pkColumnKey = columnInfo.identifierColKey;
        GasPrice object = null;
        while (objects.hasNext()) {
            object = (GasPrice) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects of this realm are recorded with their own key, so later
                    // links to them resolve without a write.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            Long primaryKeyValue = object.realmGet$identifier();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
            } else {
                // An identifier that is already stored, whether from before this call or from
                // earlier in this batch, throws here.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            java.util.Date realmGet$date = object.realmGet$date();
            if (realmGet$date != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateColKey, rowIndex, realmGet$date.getTime(), false);
            }
            java.lang.String realmGet$gasType = object.realmGet$gasType();
            if (realmGet$gasType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.gasTypeColKey, rowIndex, realmGet$gasType, false);
            }
            java.lang.String realmGet$price = object.realmGet$price();
            if (realmGet$price != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.priceColKey, rowIndex, realmGet$price, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.updateTimestampMillisColKey, rowIndex, object.realmGet$updateTimestampMillis(), false);
            java.lang.String realmGet$referenceCurrencyCode = object.realmGet$referenceCurrencyCode();
            if (realmGet$referenceCurrencyCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.referenceCurrencyCodeColKey, rowIndex, realmGet$referenceCurrencyCode, false);
            }
            java.lang.String realmGet$referencePrice = object.realmGet$referencePrice();
            if (realmGet$referencePrice != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.referencePriceColKey, rowIndex, realmGet$referencePrice, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.stationIdentifierColKey, rowIndex, object.realmGet$stationIdentifier(), false);

            com.selvara.petrol.service.models.User updatedByObj = object.realmGet$updatedBy();
            if (updatedByObj != null) {
                Long cacheupdatedBy = cache.get(updatedByObj);
                if (cacheupdatedBy == null) {
                    cacheupdatedBy = com_selvara_petrol_service_models_UserRealmProxy.insert(realm, updatedByObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.updatedByColKey, rowIndex, cacheupdatedBy, false);
            }
        }
    }

    /**
     * Works like insert, except that a row with the same identifier is reused instead of rejected.
     * Every column is written, nulls included, so stale values in a reused row are overwritten.
     */
    public static long insertOrUpdate(Realm realm, GasPrice object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(GasPrice.class);
        long tableNativePtr = table.getNativePtr();
        GasPriceColumnInfo columnInfo = (GasPriceColumnInfo) realm.getSchema().getColumnInfo(GasPrice.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long rowIndex = Table.NO_MATCH;
        Long pkIdentifierValue = object.realmGet$identifier();
        if (pkIdentifierValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        }
        cache.put(object, rowIndex);
        java.util.Date realmGet$date = object.realmGet$date();
        if (realmGet$date != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateColKey, rowIndex, realmGet$date.getTime(), false);
        } else {
            // nativeSetNull clears a value the reused row may still hold from before.
            Table.nativeSetNull(tableNativePtr, columnInfo.dateColKey, rowIndex, false);
        }
        java.lang.String realmGet$gasType = object.realmGet$gasType();
        if (realmGet$gasType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gasTypeColKey, rowIndex, realmGet$gasType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gasTypeColKey, rowIndex, false);
        }
        java.lang.String realmGet$price = object.realmGet$price();
        if (realmGet$price != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.priceColKey, rowIndex, realmGet$price, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.priceColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.updateTimestampMillisColKey, rowIndex, object.realmGet$updateTimestampMillis(), false);
        java.lang.String realmGet$referenceCurrencyCode = object.realmGet$referenceCurrencyCode();
        if (realmGet$referenceCurrencyCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.referenceCurrencyCodeColKey, rowIndex, realmGet$referenceCurrencyCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.referenceCurrencyCodeColKey, rowIndex, false);
        }
        java.lang.String realmGet$referencePrice = object.realmGet$referencePrice();
        if (realmGet$referencePrice != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.referencePriceColKey, rowIndex, realmGet$referencePrice, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.referencePriceColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.stationIdentifierColKey, rowIndex, object.realmGet$stationIdentifier(), false);

        com.selvara.petrol.service.models.User updatedByObj = object.realmGet$updatedBy();
        if (updatedByObj != null) {
            Long cacheupdatedBy = cache.get(updatedByObj);
            if (cacheupdatedBy == null) {
                // The linked User is inserted or updated the same way, which keeps the whole graph
                // in upsert mode.
                cacheupdatedBy = com_selvara_petrol_service_models_UserRealmProxy.insertOrUpdate(realm, updatedByObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.updatedByColKey, rowIndex, cacheupdatedBy, false);
        } else {
            // A null updatedBy removes any link the reused row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.updatedByColKey, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate that shares the cache across the iterator. Distinct instances
     * with the same identifier overwrite the same row in turn, so the last one in the iterator
     * wins.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(GasPrice.class);
        long tableNativePtr = table.getNativePtr();
        GasPriceColumnInfo columnInfo = (GasPriceColumnInfo) realm.getSchema().getColumnInfo(GasPrice.class);
        long pkColumnKey = columnInfo.identifierColKey;
        GasPrice object = null;
        while (objects.hasNext()) {
            object = (GasPrice) objects.next();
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
            Long pkIdentifierValue = object.realmGet$identifier();
            if (pkIdentifierValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
            }
            cache.put(object, rowIndex);
            java.util.Date realmGet$date = object.realmGet$date();
            if (realmGet$date != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateColKey, rowIndex, realmGet$date.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dateColKey, rowIndex, false);
            }
            java.lang.String realmGet$gasType = object.realmGet$gasType();
            if (realmGet$gasType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.gasTypeColKey, rowIndex, realmGet$gasType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.gasTypeColKey, rowIndex, false);
            }
            java.lang.String realmGet$price = object.realmGet$price();
            if (realmGet$price != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.priceColKey, rowIndex, realmGet$price, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.priceColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.updateTimestampMillisColKey, rowIndex, object.realmGet$updateTimestampMillis(), false);
            java.lang.String realmGet$referenceCurrencyCode = object.realmGet$referenceCurrencyCode();
            if (realmGet$referenceCurrencyCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.referenceCurrencyCodeColKey, rowIndex, realmGet$referenceCurrencyCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.referenceCurrencyCodeColKey, rowIndex, false);
            }
            java.lang.String realmGet$referencePrice = object.realmGet$referencePrice();
            if (realmGet$referencePrice != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.referencePriceColKey, rowIndex, realmGet$referencePrice, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.referencePriceColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.stationIdentifierColKey, rowIndex, object.realmGet$stationIdentifier(), false);

            com.selvara.petrol.service.models.User updatedByObj = object.realmGet$updatedBy();
            if (updatedByObj != null) {
                Long cacheupdatedBy = cache.get(updatedByObj);
                if (cacheupdatedBy == null) {
                    cacheupdatedBy = com_selvara_petrol_service_models_UserRealmProxy.insertOrUpdate(realm, updatedByObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.updatedByColKey, rowIndex, cacheupdatedBy, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.updatedByColKey, rowIndex);
            }
        }
    }

    /**
     * Builds an unmanaged copy that follows links at most maxDepth levels deep; past that depth,
     * and for a null input, it returns null. With maxDepth 0, the GasPrice itself is copied at
     * depth 0, but the User call at depth 1 returns null, so updatedBy stays null.
     */
    public static GasPrice createDetachedCopy(GasPrice realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache stores the shallowest depth at which each object was copied. A later visit at
        // the same or a greater depth reuses that copy. A visit at a smaller depth refills it,
        // because a shallower copy may reach deeper links; for example, an object first copied at
        // depth 2 and met again at depth 1 is refilled and its minDepth set to 1.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        GasPrice unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new GasPrice();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (GasPrice)cachedObject.object;
            }
            unmanagedObject = (GasPrice)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // Scalar fields are copied through the model setters, so the copy holds plain values
        // detached from the row.
        unmanagedObject.realmSet$identifier(realmObject.realmGet$identifier());
        unmanagedObject.realmSet$date(realmObject.realmGet$date());
        unmanagedObject.realmSet$gasType(realmObject.realmGet$gasType());
        unmanagedObject.realmSet$price(realmObject.realmGet$price());
        unmanagedObject.realmSet$updateTimestampMillis(realmObject.realmGet$updateTimestampMillis());
        unmanagedObject.realmSet$referenceCurrencyCode(realmObject.realmGet$referenceCurrencyCode());
        unmanagedObject.realmSet$referencePrice(realmObject.realmGet$referencePrice());
        unmanagedObject.realmSet$stationIdentifier(realmObject.realmGet$stationIdentifier());

        // Deep copy of updatedBy
        unmanagedObject.realmSet$updatedBy(com_selvara_petrol_service_models_UserRealmProxy.createDetachedCopy(realmObject.realmGet$updatedBy(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row that matches newObject's identifier with every field of
     * newObject, links included, in one builder write. It returns the proxy that copyOrUpdate made
     * for that row.
     */
    static GasPrice update(Realm realm, GasPriceColumnInfo columnInfo, GasPrice realmObject, GasPrice newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(GasPrice.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.identifierColKey, newObject.realmGet$identifier());
        builder.addDate(columnInfo.dateColKey, newObject.realmGet$date());
        builder.addString(columnInfo.gasTypeColKey, newObject.realmGet$gasType());
        builder.addString(columnInfo.priceColKey, newObject.realmGet$price());
        builder.addInteger(columnInfo.updateTimestampMillisColKey, newObject.realmGet$updateTimestampMillis());
        builder.addString(columnInfo.referenceCurrencyCodeColKey, newObject.realmGet$referenceCurrencyCode());
        builder.addString(columnInfo.referencePriceColKey, newObject.realmGet$referencePrice());
        builder.addInteger(columnInfo.stationIdentifierColKey, newObject.realmGet$stationIdentifier());

        // Add all remaining "object reference" fields
        com.selvara.petrol.service.models.User updatedByObj = newObject.realmGet$updatedBy();
        if (updatedByObj == null) {
            builder.addNull(columnInfo.updatedByColKey);
        } else {
            com.selvara.petrol.service.models.User cacheupdatedBy = (com.selvara.petrol.service.models.User) cache.get(updatedByObj);
            if (cacheupdatedBy != null) {
                builder.addObject(columnInfo.updatedByColKey, cacheupdatedBy);
            } else {
                // A linked User is always copied with update true here, because the parent is
                // being updated.
                builder.addObject(columnInfo.updatedByColKey, com_selvara_petrol_service_models_UserRealmProxy.copyOrUpdate(realm, (com_selvara_petrol_service_models_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(com.selvara.petrol.service.models.User.class), updatedByObj, true, cache, flags));
            }
        }

        // The collected values, including the identifier added first, are written to the existing
        // row in one step.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @SuppressWarnings("ArrayToString")
    @Override
    public String toString() {
        // An invalid proxy, for example one whose row was deleted or whose realm was closed,
        // prints "Invalid object" instead of reading columns.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GasPrice = proxy[");
        stringBuilder.append("{identifier:");
        stringBuilder.append(realmGet$identifier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gasType:");
        stringBuilder.append(realmGet$gasType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        stringBuilder.append(realmGet$price() != null ? realmGet$price() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updateTimestampMillis:");
        stringBuilder.append(realmGet$updateTimestampMillis());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{referenceCurrencyCode:");
        stringBuilder.append(realmGet$referenceCurrencyCode() != null ? realmGet$referenceCurrencyCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{referencePrice:");
        stringBuilder.append(realmGet$referencePrice() != null ? realmGet$referencePrice() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stationIdentifier:");
        stringBuilder.append(realmGet$stationIdentifier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedBy:");
        // The link is shown only as "User" or "null", so printing never walks into the linked
        // object. A full result looks like GasPrice =
        // proxy[{identifier:7},{date:null},…,{updatedBy:User}].
        stringBuilder.append(realmGet$updatedBy() != null ? "User" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Identity here is realm path, table name and object key, all of which equals also compares.
     * Version and frozen state are left out, so equal proxies still get equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long key is folded into an int by XORing its two halves. Key 5 gives 5; key
        // 4294967299 (2^32 + 3) gives 4294967298 after the XOR, which the int cast cuts to 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when both are of this class and point to the same object key in
     * the same table, in realms with the same path, frozen state and version. For instance, the
     * same row seen through a live realm and through a frozen copy is not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison excludes plain GasPrice instances, so a managed proxy never
        // equals an unmanaged object with the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        com_selvara_petrol_service_models_GasPriceRealmProxy aGasPrice = (com_selvara_petrol_service_models_GasPriceRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aGasPrice.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Comparing version IDs makes proxies from different snapshots of the same file unequal,
        // even when they address the same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aGasPrice.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aGasPrice.proxyState.getRow$realm().getObjectKey()) return false;

      return true;
    }

}
