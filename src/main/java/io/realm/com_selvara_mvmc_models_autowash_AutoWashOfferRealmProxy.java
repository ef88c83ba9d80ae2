/*
 * Maps AutoWashOffer model objects onto rows of a Realm table named "AutoWashOffer": each
 * realmGet$ and realmSet$ override reads or writes one column of the row held in proxyState, using
 * the column keys that AutoWashOfferColumnInfo resolves from the schema. Proxy instances are made
 * while the thread-local BaseRealm.objectContext holds a realm, row and column info, which
 * realm$injectObjectContext copies into the new instance. The static methods move data into the
 * realm from JSON objects and streams, from object graphs through copyOrUpdate, copy and update,
 * and in bulk through native table calls in insert and insertOrUpdate; createDetachedCopy moves
 * data back out into unmanaged objects. Links to AutoWashProduct and AutoWash are handed to those
 * classes' own proxy methods, together with an identity cache that keeps shared or cyclic objects
 * from being stored twice.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.selvara.mvmc.models.autowash.AutoWash;
import com.selvara.mvmc.models.autowash.AutoWashOffer;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extending the model lets callers hold a managed object as an AutoWashOffer, while these
 * overrides send each field access to the database row instead of the inherited fields.
 */
public class com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy
    extends AutoWashOffer
    implements RealmObjectProxy {

    /**
     * Passed as the first argument of every schema-builder call in createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";

    /**
     * Built once during class initialisation and handed out unchanged by
     * getExpectedObjectSchemaInfo; it describes the 14 properties the stored table is expected to
     * have.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned in realm$injectObjectContext; every accessor takes its column key from here, so it
     * must be set before any accessor runs.
     */
    private AutoWashOfferColumnInfo columnInfo;
    /**
     * Holds the owning realm, the backing row, the acceptDefaultValue flag and the excluded field
     * names; it stays null until realm$injectObjectContext runs, and the setters branch on its
     * under-construction flag.
     */
    private ProxyState<AutoWashOffer> proxyState;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have filled it
     * from the thread-local context; marking construction finished switches the setters from their
     * construction path to direct row writes.
     */
    com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Keeps one native column key per persisted property, 14 in total; the counts passed to super
     * and to the schema builder must stay equal to the number of key fields here.
     */
    static final class AutoWashOfferColumnInfo extends ColumnInfo {
        long identifierColKey;
        long enabledColKey;
        long productColKey;
        long autoWashColKey;
        long autoWashIdColKey;
        long _sourceColKey;
        long sourceIdColKey;
        long skuColKey;
        long _priceStringColKey;
        long _priceColKey;
        long _currencyColKey;
        long _priceValidityColKey;
        long _availabilityHoursColKey;
        long _requiredCapabilitiesColKey;

        AutoWashOfferColumnInfo(OsSchemaInfo schemaInfo) {
            // Sizes the base column map for the 14 properties registered below.
            super(14);
            // Looks the table up by the class name string, the same one used by ClassNameHelper,
            // getSimpleClassName and the schema builder.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AutoWashOffer");
            // The Java field name and the stored column name are identical for every property, so
            // no field is renamed in the database.
            this.identifierColKey = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this.enabledColKey = addColumnDetails("enabled", "enabled", objectSchemaInfo);
            this.productColKey = addColumnDetails("product", "product", objectSchemaInfo);
            this.autoWashColKey = addColumnDetails("autoWash", "autoWash", objectSchemaInfo);
            this.autoWashIdColKey = addColumnDetails("autoWashId", "autoWashId", objectSchemaInfo);
            this._sourceColKey = addColumnDetails("_source", "_source", objectSchemaInfo);
            this.sourceIdColKey = addColumnDetails("sourceId", "sourceId", objectSchemaInfo);
            this.skuColKey = addColumnDetails("sku", "sku", objectSchemaInfo);
            this._priceStringColKey = addColumnDetails("_priceString", "_priceString", objectSchemaInfo);
            this._priceColKey = addColumnDetails("_price", "_price", objectSchemaInfo);
            this._currencyColKey = addColumnDetails("_currency", "_currency", objectSchemaInfo);
            this._priceValidityColKey = addColumnDetails("_priceValidity", "_priceValidity", objectSchemaInfo);
            this._availabilityHoursColKey = addColumnDetails("_availabilityHours", "_availabilityHours", objectSchemaInfo);
            this._requiredCapabilitiesColKey = addColumnDetails("_requiredCapabilities", "_requiredCapabilities", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info with the mutability flag handed to the base class;
         * copy(src, this) then carries over all 14 keys.
         */
        AutoWashOfferColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new AutoWashOfferColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AutoWashOfferColumnInfo src = (AutoWashOfferColumnInfo) rawSrc;
            final AutoWashOfferColumnInfo dst = (AutoWashOfferColumnInfo) rawDst;
            dst.identifierColKey = src.identifierColKey;
            dst.enabledColKey = src.enabledColKey;
            dst.productColKey = src.productColKey;
            dst.autoWashColKey = src.autoWashColKey;
            dst.autoWashIdColKey = src.autoWashIdColKey;
            dst._sourceColKey = src._sourceColKey;
            dst.sourceIdColKey = src.sourceIdColKey;
            dst.skuColKey = src.skuColKey;
            dst._priceStringColKey = src._priceStringColKey;
            dst._priceColKey = src._priceColKey;
            dst._currencyColKey = src._currencyColKey;
            dst._priceValidityColKey = src._priceValidityColKey;
            dst._availabilityHoursColKey = src._availabilityHoursColKey;
            dst._requiredCapabilitiesColKey = src._requiredCapabilitiesColKey;
        }
    }

    /**
     * The builder receives the class name and capacities of 14 persisted and 0 computed
     * properties. Only identifier and enabled are marked required; the other scalar columns pass
     * false for every flag and are nullable, which is why their accessors use boxed types.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "AutoWashOffer", false, 14, 0);
        // flags: primary key, indexed, required
        builder.addPersistedProperty(NO_ALIAS, "identifier", RealmFieldType.INTEGER, true, false, true);
        // Required boolean, matching the primitive boolean accessors; both JSON import methods
        // therefore refuse a JSON null for it.
        builder.addPersistedProperty(NO_ALIAS, "enabled", RealmFieldType.BOOLEAN, false, false, true);
        // Link columns name their target table by class name; a single object link may be empty,
        // which realmGet$product reports as null.
        builder.addPersistedLinkProperty(NO_ALIAS, "product", RealmFieldType.OBJECT, "AutoWashProduct");
        builder.addPersistedLinkProperty(NO_ALIAS, "autoWash", RealmFieldType.OBJECT, "AutoWash");
        builder.addPersistedProperty(NO_ALIAS, "autoWashId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_source", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "sourceId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "sku", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_priceString", RealmFieldType.STRING, false, false, false);
        // Nullable double column; realmGet$_price checks isNull before reading because getDouble
        // returns a primitive.
        builder.addPersistedProperty(NO_ALIAS, "_price", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_currency", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_priceValidity", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_availabilityHours", RealmFieldType.STRING, false, false, false);
        // Stored as a 64-bit integer column although the model exposes Integer; values are
        // narrowed to int on read.
        builder.addPersistedProperty(NO_ALIAS, "_requiredCapabilities", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    /**
     * Returns the expected object schema information.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Returns an instance of {@link ColumnInfo} holding the native column keys of the underlying Realm.
     */
    public static AutoWashOfferColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // A new column info is built on each call, with keys resolved against the schema passed
        // in.
        return new AutoWashOfferColumnInfo(schemaInfo);
    }

    /**
     * Returns the simple name of the modeled Java class.
     */
    public static String getSimpleClassName() {
        return "AutoWashOffer";
    }

    /**
     * Exposes the table name as a constant; it must match the strings passed to the column info
     * lookup and the schema builder.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "AutoWashOffer";
    }

    /**
     * Copies the thread-local context into this proxy the first time it runs; later calls return
     * early, so an injected proxy keeps its realm and row.
     */
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread and is filled by the static factory methods just before they
        // construct a proxy and cleared just after, so the values read here are the ones the
        // caller set on this thread.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (AutoWashOfferColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<AutoWashOffer>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // When false, setters called while construction is still in progress leave the row
        // untouched; newProxyInstance and the two lookups of existing rows in
        // createOrUpdateUsingJsonObject and copyOrUpdate all pass false.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // The link setters consult this list while construction is in progress;
        // createOrUpdateUsingJsonObject hands createObjectInternal a list of the links its JSON
        // supplies later.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public long realmGet$identifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.identifierColKey);
    }

    /**
     * The primary key stays fixed: during construction the value is dropped, and afterwards any
     * call, even with the current value, ends in RealmException once the realm check passes. A
     * different identifier needs a new object.
     */
    public void realmSet$identifier(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must not be used here.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // The realm check runs first, so an invalid realm reports that problem rather than the
        // primary-key message.
        throw new RealmException("Primary key field 'identifier' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public boolean realmGet$enabled() {
        proxyState.getRealm$realm().checkIfValid();
        // Required column, so no isNull check is needed before the primitive read.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enabledColKey);
    }

    /**
     * Two write paths. While constructing, the value is written only when acceptDefaultValue is
     * set, and through the table with the trailing flag true so it is recorded as a default; once
     * construction is finished it goes straight to the row.
     */
    public void realmSet$enabled(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.enabledColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.enabledColKey, value);
    }

    /**
     * An empty link gives null; otherwise the stored object key is wrapped in a managed
     * AutoWashProduct by realm.get, with default values off and no excluded fields.
     */
    public AutoWashProduct realmGet$product() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.productColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(AutoWashProduct.class, proxyState.getRow$realm().getLink(columnInfo.productColKey), false, Collections.<String>emptyList());
    }

    /**
     * The owning realm is cast to Realm, which the copyToRealmOrUpdate call below needs.
     */
    public void realmSet$product(AutoWashProduct value) {
        Realm realm = (Realm) proxyState.getRealm$realm();

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject excludes "product" when its JSON carries that key, so
            // no construction-time value is stored here only to be replaced by the object built
            // from the JSON.
            if (proxyState.getExcludeFields$realm().contains("product")) {
                return;
            }
            // An unmanaged product is first stored with copyToRealmOrUpdate so that the link has a
            // row key to point at.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                // An empty link is written instead of an object key.
                row.nullifyLink(columnInfo.productColKey);
            } else {
                // checkValidObject vets the target before its object key is written into the link
                // column; the trailing true marks the write as a default value.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.productColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction, null clears the link; a non-null value is cast to RealmObjectProxy,
        // so it has to be a managed proxy, and unlike the construction path it is not copied into
        // the realm first.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.productColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.productColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Same lookup as realmGet$product, for the autoWash link column and the AutoWash table.
     */
    public AutoWash realmGet$autoWash() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.autoWashColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(AutoWash.class, proxyState.getRow$realm().getLink(columnInfo.autoWashColKey), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$product for the autoWash column, including the exclusion check for
     * "autoWash" and the copy of unmanaged values during construction.
     */
    public void realmSet$autoWash(AutoWash value) {
        Realm realm = (Realm) proxyState.getRealm$realm();

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("autoWash")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();

            if (value == null) {
                row.nullifyLink(columnInfo.autoWashColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.autoWashColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.autoWashColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.autoWashColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$autoWashId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.autoWashIdColKey)) {
            return null;
        }
        // The cast only turns the primitive into the boxed Long return value.
        return (long) proxyState.getRow$realm().getLong(columnInfo.autoWashIdColKey);
    }

    /**
     * A null argument writes a null cell rather than zero, both during construction and
     * afterwards, so absence stays distinct from the value 0.
     */
    public void realmSet$autoWashId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.autoWashIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.autoWashIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.autoWashIdColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.autoWashIdColKey, value);
        }
    }

    /**
     * No isNull check here: a null string cell comes back from getString as null.
     */
    public String realmGet$_source() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo._sourceColKey);
    }

    /**
     * Same two-path pattern as the other nullable setters: construction-time writes go through the
     * table flagged as default and only when acceptDefaultValue is set; later writes go to the
     * row, with null stored as a null cell.
     */
    public void realmSet$_source(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._sourceColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo._sourceColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._sourceColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo._sourceColKey, value);
        }
    }

    /**
     * Nullable string read, handled like _source.
     */
    public String realmGet$sourceId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.sourceIdColKey);
    }

    /**
     * Same pattern as realmSet$_source, for the sourceId column.
     */
    public void realmSet$sourceId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sourceIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.sourceIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sourceIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sourceIdColKey, value);
        }
    }

    public String realmGet$sku() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.skuColKey);
    }

    public void realmSet$sku(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.skuColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.skuColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.skuColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.skuColKey, value);
        }
    }

    /**
     * Returns the stored text as written; nothing in this class derives it from the numeric _price
     * column, which is set separately.
     */
    public String realmGet$_priceString() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo._priceStringColKey);
    }

    public void realmSet$_priceString(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._priceStringColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo._priceStringColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._priceStringColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo._priceStringColKey, value);
        }
    }

    /**
     * getDouble yields a primitive, so a null cell is detected by isNull and returned as null
     * instead of 0.0.
     */
    public Double realmGet$_price() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo._priceColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo._priceColKey);
    }

    /**
     * A null Double stores a null cell; a non-null one is unboxed into setDouble.
     */
    public void realmSet$_price(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._priceColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo._priceColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._priceColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo._priceColKey, value);
        }
    }

    public String realmGet$_currency() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo._currencyColKey);
    }

    public void realmSet$_currency(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._currencyColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo._currencyColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._currencyColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo._currencyColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$_priceValidity() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo._priceValidityColKey)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo._priceValidityColKey);
    }

    public void realmSet$_priceValidity(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._priceValidityColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo._priceValidityColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._priceValidityColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo._priceValidityColKey, value);
        }
    }

    /**
     * Returned as stored text; nothing here parses it.
     */
    public String realmGet$_availabilityHours() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo._availabilityHoursColKey);
    }

    public void realmSet$_availabilityHours(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._availabilityHoursColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo._availabilityHoursColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._availabilityHoursColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo._availabilityHoursColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Integer realmGet$_requiredCapabilities() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo._requiredCapabilitiesColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo._requiredCapabilitiesColKey);
    }

    /**
     * The Integer is widened to long for the integer column; null becomes a null cell.
     */
    public void realmSet$_requiredCapabilities(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._requiredCapabilitiesColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo._requiredCapabilitiesColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._requiredCapabilitiesColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo._requiredCapabilitiesColKey, value);
        }
    }

    /**
     * Builds or updates a managed offer from a JSON object. With update true it first looks for a
     * row whose identifier matches; otherwise, or if none is found, it creates one with that key.
     * Then each key present in the JSON is applied through the setters: absent keys leave the
     * column as it is, explicit nulls clear nullable columns, and a null enabled throws.
     */
    @SuppressWarnings("cast")
    public static AutoWashOffer createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Room for the two link names that may be excluded.
        final List<String> excludeFields = new ArrayList<String>(2);
        com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(AutoWashOffer.class);
            AutoWashOfferColumnInfo columnInfo = (AutoWashOfferColumnInfo) realm.getSchema().getColumnInfo(AutoWashOffer.class);
            long pkColumnKey = columnInfo.identifierColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is missing, so both a missing and a null
            // identifier skip the lookup and leave rowIndex at NO_MATCH.
            if (!json.isNull("identifier")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("identifier"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The thread-local context is set only around the constructor call and cleared
                    // in finally, so an exception while constructing does not leave this row in
                    // the context for the next proxy made on the thread; default values are off
                    // because the row already holds data.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(AutoWashOffer.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; a missing identifier key throws below,
        // while an explicit JSON null is passed to createObjectInternal as a null key.
        if (obj == null) {
            // Links present in the JSON are excluded from construction-time defaults because they
            // are set from the JSON further down.
            if (json.has("product")) {
                excludeFields.add("product");
            }
            if (json.has("autoWash")) {
                excludeFields.add("autoWash");
            }
            if (json.has("identifier")) {
                if (json.isNull("identifier")) {
                    obj = (io.realm.com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy) realm.createObjectInternal(AutoWashOffer.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy) realm.createObjectInternal(AutoWashOffer.class, json.getLong("identifier"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
            }
        }
        // A missing key leaves enabled as it is; an explicit null is refused because the column is
        // required.
        if (json.has("enabled")) {
            if (json.isNull("enabled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'enabled' to null.");
            } else {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$enabled((boolean) json.getBoolean("enabled"));
            }
        }
        if (json.has("product")) {
            if (json.isNull("product")) {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$product(null);
            } else {
                // The nested object goes through AutoWashProduct's own JSON import with the same
                // update flag, and the result is then linked, so the product is handled before the
                // link is written.
                AutoWashProduct productObj = com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("product"), update);
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$product(productObj);
            }
        }
        if (json.has("autoWash")) {
            if (json.isNull("autoWash")) {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$autoWash(null);
            } else {
                // Same for the autoWash object, imported through AutoWash's own JSON method with
                // the same update flag.
                AutoWash autoWashObj = com_selvara_mvmc_models_autowash_AutoWashRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("autoWash"), update);
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$autoWash(autoWashObj);
            }
        }
        // A present null clears the column; a number is read with getLong.
        if (json.has("autoWashId")) {
            if (json.isNull("autoWashId")) {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$autoWashId(null);
            } else {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$autoWashId((long) json.getLong("autoWashId"));
            }
        }
        if (json.has("_source")) {
            if (json.isNull("_source")) {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_source(null);
            } else {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_source((String) json.getString("_source"));
            }
        }
        if (json.has("sourceId")) {
            if (json.isNull("sourceId")) {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$sourceId(null);
            } else {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$sourceId((String) json.getString("sourceId"));
            }
        }
        if (json.has("sku")) {
            if (json.isNull("sku")) {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$sku(null);
            } else {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$sku((String) json.getString("sku"));
            }
        }
        if (json.has("_priceString")) {
            if (json.isNull("_priceString")) {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_priceString(null);
            } else {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_priceString((String) json.getString("_priceString"));
            }
        }
        if (json.has("_price")) {
            if (json.isNull("_price")) {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_price(null);
            } else {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_price((double) json.getDouble("_price"));
            }
        }
        if (json.has("_currency")) {
            if (json.isNull("_currency")) {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_currency(null);
            } else {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_currency((String) json.getString("_currency"));
            }
        }
        if (json.has("_priceValidity")) {
            if (json.isNull("_priceValidity")) {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_priceValidity(null);
            } else {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_priceValidity((long) json.getLong("_priceValidity"));
            }
        }
        if (json.has("_availabilityHours")) {
            if (json.isNull("_availabilityHours")) {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_availabilityHours(null);
            } else {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_availabilityHours((String) json.getString("_availabilityHours"));
            }
        }
        // The value is read with getInt and widened to long by the setter when stored.
        if (json.has("_requiredCapabilities")) {
            if (json.isNull("_requiredCapabilities")) {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_requiredCapabilities(null);
            } else {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_requiredCapabilities((int) json.getInt("_requiredCapabilities"));
            }
        }
        // The proxy built above, bound either to the matched row or to the newly created one.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain unmanaged AutoWashOffer and then stores
     * it with copyToRealmOrUpdate, so an existing row with the same identifier is overwritten
     * rather than refused. Unknown names are skipped, and linked objects are read by the linked
     * classes' own stream methods as they appear in the stream.
     */
    @SuppressWarnings("cast")
    public static AutoWashOffer createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set when an identifier value is read; the check waits until the whole object is
        // consumed, because keys may arrive in any order.
        boolean jsonHasPrimaryKey = false;
        // A plain model instance, not a proxy, so the construction and primary-key rules of this
        // class's setters do not apply to it; the interface casts below require AutoWashOffer to
        // implement the proxy interface.
        final AutoWashOffer obj = new AutoWashOffer();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                // skipValue consumes the null token before the exception is raised, leaving the
                // reader past this value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'identifier' to null.");
                } else {
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$identifier((long) reader.nextLong());
                    jsonHasPrimaryKey = true;
                }
            } else if (name.equals("enabled")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'enabled' to null.");
                } else {
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$enabled((boolean) reader.nextBoolean());
                }
            } else if (name.equals("product")) {
                // A null link consumes the token and clears the field; any other token is handed
                // to the AutoWashProduct stream reader.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$product(null);
                } else {
                    AutoWashProduct productObj = com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.createUsingJsonStream(realm, reader);
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$product(productObj);
                }
            } else if (name.equals("autoWash")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$autoWash(null);
                } else {
                    AutoWash autoWashObj = com_selvara_mvmc_models_autowash_AutoWashRealmProxy.createUsingJsonStream(realm, reader);
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$autoWash(autoWashObj);
                }
            } else if (name.equals("autoWashId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$autoWashId(null);
                } else {
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$autoWashId((long) reader.nextLong());
                }
            } else if (name.equals("_source")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_source(null);
                } else {
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_source((String) reader.nextString());
                }
            } else if (name.equals("sourceId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$sourceId(null);
                } else {
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$sourceId((String) reader.nextString());
                }
            } else if (name.equals("sku")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$sku(null);
                } else {
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$sku((String) reader.nextString());
                }
            } else if (name.equals("_priceString")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_priceString(null);
                } else {
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_priceString((String) reader.nextString());
                }
            } else if (name.equals("_price")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_price(null);
                } else {
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_price((double) reader.nextDouble());
                }
            } else if (name.equals("_currency")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_currency(null);
                } else {
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_currency((String) reader.nextString());
                }
            } else if (name.equals("_priceValidity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_priceValidity(null);
                } else {
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_priceValidity((long) reader.nextLong());
                }
            } else if (name.equals("_availabilityHours")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_availabilityHours(null);
                } else {
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_availabilityHours((String) reader.nextString());
                }
            } else if (name.equals("_requiredCapabilities")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_requiredCapabilities(null);
                } else {
                    ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) obj).realmSet$_requiredCapabilities((int) reader.nextInt());
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects
                // included, so extra JSON keys do not fail the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        // An object without identifier fails here, before copyToRealmOrUpdate is reached for this
        // offer.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
        }
        // Upsert by primary key: an object with identifier 7 replaces the fields of a stored offer
        // 7 instead of throwing.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy; copy uses it right after creating the row.
     */
    static com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Column info comes from the realm's schema, and the context is cleared right after
        // construction so it does not carry over to the next proxy built on this thread.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(AutoWashOffer.class), false, Collections.<String>emptyList());
        io.realm.com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy obj = new io.realm.com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed offer for the given object. A managed, non-frozen object from a realm with
     * the same path comes back unchanged, and one from another thread throws. Otherwise the cache,
     * keyed by source object, answers repeat visits. With update true, an existing row with the
     * same identifier is updated in place; when none exists, or update is false, a new row is
     * created by copy.
     */
    public static AutoWashOffer copyOrUpdate(Realm realm, AutoWashOfferColumnInfo columnInfo, AutoWashOffer object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects and objects from a realm with a different path fall through to copying,
        // so their data can be moved between realm files.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // Thread ids are compared before paths, so even a same-path object from another thread
            // is refused.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to proxies already produced in this run; a hit returns
        // that proxy, which keeps shared and cyclic references from being copied twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (AutoWashOffer) cachedRealmObject;
        }

        io.realm.com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(AutoWashOffer.class);
            long pkColumnKey = columnInfo.identifierColKey;
            // Primary-key lookup; the identifier is a primitive long, so there is always a value
            // to search for.
            long rowIndex = table.findFirstLong(pkColumnKey, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$identifier());
            // Update was requested but no row has this identifier, so the object is created by
            // copy instead, which still passes the original update flag on to linked objects.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections
                            .<String> emptyList());
                    realmObject = new io.realm.com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy();
                    // The proxy is cached before update runs, so a link back to this offer met
                    // while updating linked objects resolves to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from the object's values. Scalars are collected into an OsObjectBuilder
     * and written in one createNewObject call; then a proxy for the row is cached, and only after
     * that are the two links resolved, each from the cache or by a recursive copyOrUpdate that
     * receives the same update flag.
     */
    public static AutoWashOffer copy(Realm realm, AutoWashOfferColumnInfo columnInfo, AutoWashOffer newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (AutoWashOffer) cachedRealmObject;
        }

        Table table = realm.getTable(AutoWashOffer.class);
        // The import flags go to the builder, which uses them when it writes the row.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.identifierColKey, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) newObject).realmGet$identifier());
        // Link columns are left out of the builder; they are set through the proxy's setters once
        // the row exists.
        builder.addBoolean(columnInfo.enabledColKey, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) newObject).realmGet$enabled());
        builder.addInteger(columnInfo.autoWashIdColKey, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) newObject).realmGet$autoWashId());
        builder.addString(columnInfo._sourceColKey, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) newObject).realmGet$_source());
        builder.addString(columnInfo.sourceIdColKey, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) newObject).realmGet$sourceId());
        builder.addString(columnInfo.skuColKey, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) newObject).realmGet$sku());
        builder.addString(columnInfo._priceStringColKey, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) newObject).realmGet$_priceString());
        builder.addDouble(columnInfo._priceColKey, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) newObject).realmGet$_price());
        builder.addString(columnInfo._currencyColKey, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) newObject).realmGet$_currency());
        builder.addInteger(columnInfo._priceValidityColKey, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) newObject).realmGet$_priceValidity());
        builder.addString(columnInfo._availabilityHoursColKey, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) newObject).realmGet$_availabilityHours());
        builder.addInteger(columnInfo._requiredCapabilitiesColKey, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) newObject).realmGet$_requiredCapabilities());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy is built with construction finished, so the link setters below write straight
        // to the row.
        io.realm.com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        AutoWashProduct productObj = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) newObject).realmGet$product();
        // A null link in the source is written as an empty link on the new row.
        if (productObj == null) {
            ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) realmObjectCopy).realmSet$product(null);
        } else {
            // A product already handled in this run reuses its proxy, so two offers sharing one
            // product end up linked to a single row.
            AutoWashProduct cacheproduct = (AutoWashProduct) cache.get(productObj);
            if (cacheproduct != null) {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) realmObjectCopy).realmSet$product(cacheproduct);
            } else {
                AutoWashProduct productRealmList = com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.copyOrUpdate(realm, (com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.AutoWashProductColumnInfo) realm.getSchema().getColumnInfo(AutoWashProduct.class), productObj, update, cache, flags);
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) realmObjectCopy).realmSet$product(productRealmList);
            }
        }

        AutoWash autoWashObj = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) newObject).realmGet$autoWash();
        if (autoWashObj == null) {
            ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) realmObjectCopy).realmSet$autoWash(null);
        } else {
            AutoWash cacheautoWash = (AutoWash) cache.get(autoWashObj);
            if (cacheautoWash != null) {
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) realmObjectCopy).realmSet$autoWash(cacheautoWash);
            } else {
                AutoWash autoWashRealmList = com_selvara_mvmc_models_autowash_AutoWashRealmProxy.copyOrUpdate(realm, (com_selvara_mvmc_models_autowash_AutoWashRealmProxy.AutoWashColumnInfo) realm.getSchema().getColumnInfo(AutoWash.class), autoWashObj, update, cache, flags);
                ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) realmObjectCopy).realmSet$autoWash(autoWashRealmList);
            }
        }
        return realmObjectCopy;
    }

    /**
     * Stores one object with native table calls and returns its object key. A managed object from
     * the same realm path returns its existing key. Otherwise a row is created for the identifier,
     * and an identifier already present throws through throwDuplicatePrimaryKeyException. Scalars
     * are written only when non-null, and links are stored by key, with linked objects inserted
     * first through their own insert when the cache has no key for them.
     */
    public static long insert(Realm realm, AutoWashOffer object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(AutoWashOffer.class);
        long tableNativePtr = table.getNativePtr();
        AutoWashOfferColumnInfo columnInfo = (AutoWashOfferColumnInfo) realm.getSchema().getColumnInfo(AutoWashOffer.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long rowIndex = Table.NO_MATCH;
        // Boxed copy of the key, passed to throwDuplicatePrimaryKeyException for its message.
        Object primaryKeyValue = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$identifier();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$identifier());
        }
        if (rowIndex == Table.NO_MATCH) {
            // No row holds this identifier, so one is created with the key already set.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$identifier());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before links are written, so a cycle that leads back to this object
        // finds its key instead of inserting it again.
        cache.put(object, rowIndex);
        // The trailing false on these native writes marks them as ordinary values, not defaults.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$enabled(), false);
        AutoWashProduct productObj = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$product();
        if (productObj != null) {
            // A cached key means the product was already inserted in this run; otherwise it is
            // inserted now and its returned key is used.
            Long cacheproduct = cache.get(productObj);
            if (cacheproduct == null) {
                cacheproduct = com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.insert(realm, productObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.productColKey, rowIndex, cacheproduct, false);
        }
        AutoWash autoWashObj = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$autoWash();
        if (autoWashObj != null) {
            Long cacheautoWash = cache.get(autoWashObj);
            if (cacheautoWash == null) {
                cacheautoWash = com_selvara_mvmc_models_autowash_AutoWashRealmProxy.insert(realm, autoWashObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.autoWashColKey, rowIndex, cacheautoWash, false);
        }
        Long autoWashIdValue = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$autoWashId();
        // Null values are skipped, so only non-null fields of the object are written to the new
        // row.
        if (autoWashIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.autoWashIdColKey, rowIndex, autoWashIdValue, false);
        }
        String realmGet$_source = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_source();
        if (realmGet$_source != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._sourceColKey, rowIndex, realmGet$_source, false);
        }
        String realmGet$sourceId = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$sourceId();
        if (realmGet$sourceId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceIdColKey, rowIndex, realmGet$sourceId, false);
        }
        String realmGet$sku = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$sku();
        if (realmGet$sku != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.skuColKey, rowIndex, realmGet$sku, false);
        }
        String realmGet$_priceString = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_priceString();
        if (realmGet$_priceString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._priceStringColKey, rowIndex, realmGet$_priceString, false);
        }
        Double realmGet$_price = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_price();
        if (realmGet$_price != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo._priceColKey, rowIndex, realmGet$_price, false);
        }
        String realmGet$_currency = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_currency();
        if (realmGet$_currency != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._currencyColKey, rowIndex, realmGet$_currency, false);
        }
        Long realmGet$_priceValidity = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_priceValidity();
        if (realmGet$_priceValidity != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo._priceValidityColKey, rowIndex, realmGet$_priceValidity, false);
        }
        String realmGet$_availabilityHours = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_availabilityHours();
        if (realmGet$_availabilityHours != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._availabilityHoursColKey, rowIndex, realmGet$_availabilityHours, false);
        }
        Integer realmGet$_requiredCapabilities = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_requiredCapabilities();
        if (realmGet$_requiredCapabilities != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo._requiredCapabilitiesColKey, rowIndex, realmGet$_requiredCapabilities, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, native pointer and column info are looked up once for the
     * whole iterator. An object already in the cache is skipped, so repeated instances are written
     * once; a managed same-path object only records its key; the rest follow the single-object
     * steps, throwing on a duplicate identifier.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AutoWashOffer.class);
        long tableNativePtr = table.getNativePtr();
        AutoWashOfferColumnInfo columnInfo = (AutoWashOfferColumnInfo) realm.getSchema().getColumnInfo(AutoWashOffer.class);
        long pkColumnKey = columnInfo.identifierColKey;
        AutoWashOffer object = null;
        while (objects.hasNext()) {
            object = (AutoWashOffer) objects.next();
            // For example, an iterator yielding the same unmanaged offer twice writes it once,
            // since the first pass put it into the cache.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // Recording the key lets later links to this managed object reuse its row.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$identifier();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$identifier());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$identifier());
            } else {
                // An identifier that already exists stops the whole loop with the exception.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$enabled(), false);
            AutoWashProduct productObj = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$product();
            if (productObj != null) {
                Long cacheproduct = cache.get(productObj);
                if (cacheproduct == null) {
                    // Linked objects go through the single-object insert of their own class,
                    // sharing this cache.
                    cacheproduct = com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.insert(realm, productObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.productColKey, rowIndex, cacheproduct, false);
            }
            AutoWash autoWashObj = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$autoWash();
            if (autoWashObj != null) {
                Long cacheautoWash = cache.get(autoWashObj);
                if (cacheautoWash == null) {
                    cacheautoWash = com_selvara_mvmc_models_autowash_AutoWashRealmProxy.insert(realm, autoWashObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.autoWashColKey, rowIndex, cacheautoWash, false);
            }
            Long autoWashIdValue = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$autoWashId();
            if (autoWashIdValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.autoWashIdColKey, rowIndex, autoWashIdValue, false);
            }
            String realmGet$_source = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_source();
            if (realmGet$_source != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._sourceColKey, rowIndex, realmGet$_source, false);
            }
            String realmGet$sourceId = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$sourceId();
            if (realmGet$sourceId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sourceIdColKey, rowIndex, realmGet$sourceId, false);
            }
            String realmGet$sku = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$sku();
            if (realmGet$sku != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.skuColKey, rowIndex, realmGet$sku, false);
            }
            String realmGet$_priceString = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_priceString();
            if (realmGet$_priceString != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._priceStringColKey, rowIndex, realmGet$_priceString, false);
            }
            Double realmGet$_price = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_price();
            if (realmGet$_price != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo._priceColKey, rowIndex, realmGet$_price, false);
            }
            String realmGet$_currency = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_currency();
            if (realmGet$_currency != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._currencyColKey, rowIndex, realmGet$_currency, false);
            }
            Long realmGet$_priceValidity = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_priceValidity();
            if (realmGet$_priceValidity != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo._priceValidityColKey, rowIndex, realmGet$_priceValidity, false);
            }
            String realmGet$_availabilityHours = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_availabilityHours();
            if (realmGet$_availabilityHours != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._availabilityHoursColKey, rowIndex, realmGet$_availabilityHours, false);
            }
            Integer realmGet$_requiredCapabilities = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_requiredCapabilities();
            if (realmGet$_requiredCapabilities != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo._requiredCapabilitiesColKey, rowIndex, realmGet$_requiredCapabilities, false);
            }
        }
    }

    /**
     * Like insert, but a stored row with the same identifier is reused instead of refused, and
     * every column is written, null values and empty links included, so the row ends up matching
     * the object. For example, a stored offer whose sku is "A", written again from an object with
     * sku null, ends with a null sku.
     */
    public static long insertOrUpdate(Realm realm, AutoWashOffer object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(AutoWashOffer.class);
        long tableNativePtr = table.getNativePtr();
        AutoWashOfferColumnInfo columnInfo = (AutoWashOfferColumnInfo) realm.getSchema().getColumnInfo(AutoWashOffer.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$identifier();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$identifier());
        }
        // No duplicate check here: a found row is overwritten field by field.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$identifier());
        }
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$enabled(), false);
        AutoWashProduct productObj = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$product();
        if (productObj != null) {
            Long cacheproduct = cache.get(productObj);
            if (cacheproduct == null) {
                // Linked objects are upserted through their own insertOrUpdate, so existing linked
                // rows are updated as well rather than refused.
                cacheproduct = com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.insertOrUpdate(realm, productObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.productColKey, rowIndex, cacheproduct, false);
        } else {
            // A null product clears any link the stored row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.productColKey, rowIndex);
        }
        AutoWash autoWashObj = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$autoWash();
        if (autoWashObj != null) {
            Long cacheautoWash = cache.get(autoWashObj);
            if (cacheautoWash == null) {
                cacheautoWash = com_selvara_mvmc_models_autowash_AutoWashRealmProxy.insertOrUpdate(realm, autoWashObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.autoWashColKey, rowIndex, cacheautoWash, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.autoWashColKey, rowIndex);
        }
        Long autoWashIdValue = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$autoWashId();
        if (autoWashIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.autoWashIdColKey, rowIndex, autoWashIdValue, false);
        } else {
            // A null value clears the stored cell, unlike insert, which leaves such a column
            // unwritten.
            Table.nativeSetNull(tableNativePtr, columnInfo.autoWashIdColKey, rowIndex, false);
        }
        String realmGet$_source = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_source();
        if (realmGet$_source != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._sourceColKey, rowIndex, realmGet$_source, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._sourceColKey, rowIndex, false);
        }
        String realmGet$sourceId = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$sourceId();
        if (realmGet$sourceId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceIdColKey, rowIndex, realmGet$sourceId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sourceIdColKey, rowIndex, false);
        }
        String realmGet$sku = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$sku();
        if (realmGet$sku != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.skuColKey, rowIndex, realmGet$sku, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.skuColKey, rowIndex, false);
        }
        String realmGet$_priceString = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_priceString();
        if (realmGet$_priceString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._priceStringColKey, rowIndex, realmGet$_priceString, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._priceStringColKey, rowIndex, false);
        }
        Double realmGet$_price = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_price();
        if (realmGet$_price != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo._priceColKey, rowIndex, realmGet$_price, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._priceColKey, rowIndex, false);
        }
        String realmGet$_currency = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_currency();
        if (realmGet$_currency != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._currencyColKey, rowIndex, realmGet$_currency, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._currencyColKey, rowIndex, false);
        }
        Long realmGet$_priceValidity = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_priceValidity();
        if (realmGet$_priceValidity != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo._priceValidityColKey, rowIndex, realmGet$_priceValidity, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._priceValidityColKey, rowIndex, false);
        }
        String realmGet$_availabilityHours = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_availabilityHours();
        if (realmGet$_availabilityHours != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._availabilityHoursColKey, rowIndex, realmGet$_availabilityHours, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._availabilityHoursColKey, rowIndex, false);
        }
        Integer realmGet$_requiredCapabilities = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_requiredCapabilities();
        if (realmGet$_requiredCapabilities != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo._requiredCapabilitiesColKey, rowIndex, realmGet$_requiredCapabilities, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._requiredCapabilitiesColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the table and column info fetched once; cached objects are
     * skipped and managed same-path objects only record their keys before the same per-object
     * upsert steps.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(AutoWashOffer.class);
        long tableNativePtr = table.getNativePtr();
        AutoWashOfferColumnInfo columnInfo = (AutoWashOfferColumnInfo) realm.getSchema().getColumnInfo(AutoWashOffer.class);
        long pkColumnKey = columnInfo.identifierColKey;
        AutoWashOffer object = null;
        while (objects.hasNext()) {
            object = (AutoWashOffer) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$identifier();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$identifier());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$identifier());
            }
            // Cached before the links so a cycle back to this object reuses this key.
            cache.put(object, rowIndex);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$enabled(), false);
            AutoWashProduct productObj = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$product();
            if (productObj != null) {
                Long cacheproduct = cache.get(productObj);
                if (cacheproduct == null) {
                    cacheproduct = com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.insertOrUpdate(realm, productObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.productColKey, rowIndex, cacheproduct, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.productColKey, rowIndex);
            }
            AutoWash autoWashObj = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$autoWash();
            if (autoWashObj != null) {
                Long cacheautoWash = cache.get(autoWashObj);
                if (cacheautoWash == null) {
                    cacheautoWash = com_selvara_mvmc_models_autowash_AutoWashRealmProxy.insertOrUpdate(realm, autoWashObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.autoWashColKey, rowIndex, cacheautoWash, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.autoWashColKey, rowIndex);
            }
            Long autoWashIdValue = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$autoWashId();
            if (autoWashIdValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.autoWashIdColKey, rowIndex, autoWashIdValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.autoWashIdColKey, rowIndex, false);
            }
            String realmGet$_source = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_source();
            if (realmGet$_source != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._sourceColKey, rowIndex, realmGet$_source, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._sourceColKey, rowIndex, false);
            }
            String realmGet$sourceId = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$sourceId();
            if (realmGet$sourceId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sourceIdColKey, rowIndex, realmGet$sourceId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sourceIdColKey, rowIndex, false);
            }
            String realmGet$sku = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$sku();
            if (realmGet$sku != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.skuColKey, rowIndex, realmGet$sku, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.skuColKey, rowIndex, false);
            }
            String realmGet$_priceString = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_priceString();
            if (realmGet$_priceString != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._priceStringColKey, rowIndex, realmGet$_priceString, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._priceStringColKey, rowIndex, false);
            }
            Double realmGet$_price = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_price();
            if (realmGet$_price != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo._priceColKey, rowIndex, realmGet$_price, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._priceColKey, rowIndex, false);
            }
            String realmGet$_currency = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_currency();
            if (realmGet$_currency != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._currencyColKey, rowIndex, realmGet$_currency, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._currencyColKey, rowIndex, false);
            }
            Long realmGet$_priceValidity = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_priceValidity();
            if (realmGet$_priceValidity != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo._priceValidityColKey, rowIndex, realmGet$_priceValidity, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._priceValidityColKey, rowIndex, false);
            }
            String realmGet$_availabilityHours = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_availabilityHours();
            if (realmGet$_availabilityHours != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._availabilityHoursColKey, rowIndex, realmGet$_availabilityHours, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._availabilityHoursColKey, rowIndex, false);
            }
            Integer realmGet$_requiredCapabilities = ((com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) object).realmGet$_requiredCapabilities();
            if (realmGet$_requiredCapabilities != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo._requiredCapabilitiesColKey, rowIndex, realmGet$_requiredCapabilities, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._requiredCapabilitiesColKey, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed offer, following links while currentDepth stays within
     * maxDepth; each link adds one to the depth, and past the limit links become null. For
     * example, called at depth 0 with maxDepth 0, the offer's scalars are copied but product and
     * autoWash are null; with maxDepth 1 the linked objects are copied at depth 1. The cache
     * records the shallowest depth at which each source was copied.
     */
    public static AutoWashOffer createDetachedCopy(AutoWashOffer realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This also ends the recursion: a link reached at depth maxDepth + 1 comes back as null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AutoWashOffer unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new AutoWashOffer();
            // The new copy is cached before its links are followed, so a cycle back to this offer
            // returns the same unmanaged instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // For example, a copy cached at minDepth 1 and met again at depth 2 is returned as
                // it is; met at depth 0 it is refilled below, so its links can reach one level
                // deeper.
                return (AutoWashOffer)cachedObject.object;
            } else {
                unmanagedObject = (AutoWashOffer) cachedObject.object;
                // The lower depth is recorded before refilling, so later visits compare against
                // it.
                cachedObject.minDepth = currentDepth;
            }
        }
        com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface unmanagedCopy = (com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) unmanagedObject;
        com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface realmSource = (com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Copied as a plain value: the unmanaged object is not a proxy, so the primary-key rule of
        // realmSet$identifier here does not apply to it.
        unmanagedCopy.realmSet$identifier(realmSource.realmGet$identifier());
        unmanagedCopy.realmSet$enabled(realmSource.realmGet$enabled());

        // Deep copy of product
        unmanagedCopy.realmSet$product(com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.createDetachedCopy(realmSource.realmGet$product(), currentDepth + 1, maxDepth, cache));

        // Deep copy of autoWash
        unmanagedCopy.realmSet$autoWash(com_selvara_mvmc_models_autowash_AutoWashRealmProxy.createDetachedCopy(realmSource.realmGet$autoWash(), currentDepth + 1, maxDepth, cache));
        // Remaining fields are copied as values; boxed nulls stay null in the copy.
        unmanagedCopy.realmSet$autoWashId(realmSource.realmGet$autoWashId());
        unmanagedCopy.realmSet$_source(realmSource.realmGet$_source());
        unmanagedCopy.realmSet$sourceId(realmSource.realmGet$sourceId());
        unmanagedCopy.realmSet$sku(realmSource.realmGet$sku());
        unmanagedCopy.realmSet$_priceString(realmSource.realmGet$_priceString());
        unmanagedCopy.realmSet$_price(realmSource.realmGet$_price());
        unmanagedCopy.realmSet$_currency(realmSource.realmGet$_currency());
        unmanagedCopy.realmSet$_priceValidity(realmSource.realmGet$_priceValidity());
        unmanagedCopy.realmSet$_availabilityHours(realmSource.realmGet$_availabilityHours());
        unmanagedCopy.realmSet$_requiredCapabilities(realmSource.realmGet$_requiredCapabilities());
        return unmanagedObject;
    }

    /**
     * Overwrites an existing row with the values of newObject. Every field, nulls included, goes
     * into an OsObjectBuilder, and updateExistingTopLevelObject writes them in one step; the proxy
     * passed in is returned, still bound to that row.
     */
    static AutoWashOffer update(Realm realm, AutoWashOfferColumnInfo columnInfo, AutoWashOffer realmObject, AutoWashOffer newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface realmObjectTarget = (com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) realmObject;
        com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface realmObjectSource = (com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxyInterface) newObject;
        Table table = realm.getTable(AutoWashOffer.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.identifierColKey, realmObjectSource.realmGet$identifier());
        // The identifier added just before is the same one copyOrUpdate used to find this row.
        builder.addBoolean(columnInfo.enabledColKey, realmObjectSource.realmGet$enabled());

        // Add "product" field
        AutoWashProduct productObj = realmObjectSource.realmGet$product();
        if (productObj == null) {
            // A null link is stored as an explicit null so an old link on the row is cleared.
            builder.addNull(columnInfo.productColKey);
        } else {
            AutoWashProduct cacheproduct = (AutoWashProduct) cache.get(productObj);
            if (cacheproduct != null) {
                builder.addObject(columnInfo.productColKey, cacheproduct);
            } else {
                // Linked objects not yet cached are upserted with update forced to true, whereas
                // copy passes the caller's flag on.
                builder.addObject(columnInfo.productColKey, com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.copyOrUpdate(realm, (com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.AutoWashProductColumnInfo) realm.getSchema().getColumnInfo(AutoWashProduct.class), productObj, true, cache, flags));
            }
        }

        // Add "autoWash" field
        AutoWash autoWashObj = realmObjectSource.realmGet$autoWash();
        if (autoWashObj == null) {
            builder.addNull(columnInfo.autoWashColKey);
        } else {
            AutoWash cacheautoWash = (AutoWash) cache.get(autoWashObj);
            if (cacheautoWash != null) {
                builder.addObject(columnInfo.autoWashColKey, cacheautoWash);
            } else {
                builder.addObject(columnInfo.autoWashColKey, com_selvara_mvmc_models_autowash_AutoWashRealmProxy.copyOrUpdate(realm, (com_selvara_mvmc_models_autowash_AutoWashRealmProxy.AutoWashColumnInfo) realm.getSchema().getColumnInfo(AutoWash.class), autoWashObj, true, cache, flags));
            }
        }
        // Nullable scalars are handed over even when null, so stale stored values are replaced.
        builder.addInteger(columnInfo.autoWashIdColKey, realmObjectSource.realmGet$autoWashId());
        builder.addString(columnInfo._sourceColKey, realmObjectSource.realmGet$_source());
        builder.addString(columnInfo.sourceIdColKey, realmObjectSource.realmGet$sourceId());
        builder.addString(columnInfo.skuColKey, realmObjectSource.realmGet$sku());
        builder.addString(columnInfo._priceStringColKey, realmObjectSource.realmGet$_priceString());
        builder.addDouble(columnInfo._priceColKey, realmObjectSource.realmGet$_price());
        builder.addString(columnInfo._currencyColKey, realmObjectSource.realmGet$_currency());
        builder.addInteger(columnInfo._priceValidityColKey, realmObjectSource.realmGet$_priceValidity());
        builder.addString(columnInfo._availabilityHoursColKey, realmObjectSource.realmGet$_availabilityHours());
        builder.addInteger(columnInfo._requiredCapabilitiesColKey, realmObjectSource.realmGet$_requiredCapabilities());
        // Writes everything collected above to the existing row in one step.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A proxy whose object is no longer valid, for example after its row was deleted or its
        // realm closed, yields "Invalid object" without reading the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AutoWashOffer = proxy[");
        stringBuilder.append("{identifier:");
        stringBuilder.append(realmGet$identifier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enabled:");
        stringBuilder.append(realmGet$enabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{product:");
        // Links print only their class name or "null", so the text does not recurse into linked
        // objects and a cycle cannot loop.
        stringBuilder.append(realmGet$product() != null ? "AutoWashProduct" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{autoWash:");
        stringBuilder.append(realmGet$autoWash() != null ? "AutoWash" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{autoWashId:");
        // Nullable getters are called twice, once for the null test and once for the value.
        stringBuilder.append(realmGet$autoWashId() != null ? realmGet$autoWashId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_source:");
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
        stringBuilder.append("{_priceString:");
        stringBuilder.append(realmGet$_priceString() != null ? realmGet$_priceString() : "null");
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
        stringBuilder.append("{_priceValidity:");
        stringBuilder.append(realmGet$_priceValidity() != null ? realmGet$_priceValidity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_availabilityHours:");
        stringBuilder.append(realmGet$_availabilityHours() != null ? realmGet$_availabilityHours() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_requiredCapabilities:");
        stringBuilder.append(realmGet$_requiredCapabilities() != null ? realmGet$_requiredCapabilities() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns the state set during injection; the static helpers use it to reach another
        // object's realm and row.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Needs a managed proxy with proxyState set; an object key is unique only within its
        // table, hence the path and table name in the hash.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Hash built from realm path, table name and object key only, not field values, so two
        // proxies of one row hash alike even across snapshot versions; with both names null and
        // key 0 the steps give 17, 527, 16337 and then 506447.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded to 32 bits: key 5 adds 5, key 4294967296 adds 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass comparison, so subclasses and plain model objects are rejected.
        if (o == null || getClass() != o.getClass()) return false;
        com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy aAutoWashOffer = (com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy)o;

        BaseRealm otherRealm = aAutoWashOffer.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Two proxies of one row read at different versions are unequal here while hashCode still
        // matches, which the equals and hashCode contract allows.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aAutoWashOffer.proxyState.getRow$realm().getTable().getName();
        if (tableName1 == null ? tableName2 != null : !tableName1.equals(tableName2)) return false;

        // Last check: the same object key within the already matched table.
        if (proxyState.getRow$realm().getObjectKey() != aAutoWashOffer.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
