/*
 * Maps the TireOffer model onto a Realm table: each overridden realmGet$/realmSet$ accessor reads
 * or writes one column of the bound row, using column keys held in TireOfferColumnInfo. A proxy
 * learns its realm, row, column info, default-value policy and excluded fields from the thread's
 * BaseRealm.objectContext, so callers set that context before the constructor runs and clear it
 * afterwards. Static helpers bring data in from org.json objects, JsonReader streams, unmanaged
 * objects (copyOrUpdate, copy, update) or direct native inserts, and createDetachedCopy brings
 * data back out. The one link property, tire, is handed to the Tire proxy's matching helper with
 * the same cache map, so each source object is written once and cycles resolve. The integer
 * primary key identifier cannot change once the row exists.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.selvara.mvmc.tires.models.Tire;
import com.selvara.mvmc.tires.models.TireOffer;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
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

public class com_selvara_mvmc_tires_models_TireOfferRealmProxy extends TireOffer
    implements RealmObjectProxy {

    /**
     * Holds one column key per persisted TireOffer property, looked up by name in the schema. The
     * 8 passed to super matches the eight key fields, so adding a property means changing the
     * count, both constructors' field lists and copy(ColumnInfo, ColumnInfo) together.
     */
    static final class TireOfferColumnInfo extends ColumnInfo {
        long identifierColKey;
        long tireColKey;
        long _categoryColKey;
        long _priceColKey;
        long priceCurrencyColKey;
        long _sourceColKey;
        long sourceIdentifierColKey;
        long _uriColKey;

        /**
         * Resolves every key from the "TireOffer" object schema; each addColumnDetails call
         * records the Java field name and the internal column name, identical here, and returns
         * that column's key.
         */
        TireOfferColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TireOffer");
            this.identifierColKey = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this.tireColKey = addColumnDetails("tire", "tire", objectSchemaInfo);
            this._categoryColKey = addColumnDetails("_category", "_category", objectSchemaInfo);
            this._priceColKey = addColumnDetails("_price", "_price", objectSchemaInfo);
            this.priceCurrencyColKey = addColumnDetails("priceCurrency", "priceCurrency", objectSchemaInfo);
            this._sourceColKey = addColumnDetails("_source", "_source", objectSchemaInfo);
            this.sourceIdentifierColKey = addColumnDetails("sourceIdentifier", "sourceIdentifier", objectSchemaInfo);
            this._uriColKey = addColumnDetails("_uri", "_uri", objectSchemaInfo);
        }

        /**
         * Builds a copy of src with the requested mutability: super(src, mutable) copies base
         * state, then copy(src, this) duplicates the eight keys.
         */
        TireOfferColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class produce a copy of the right subtype without knowing its fields.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TireOfferColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to TireOfferColumnInfo, so passing column info of another model
         * throws ClassCastException rather than copying wrong keys.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TireOfferColumnInfo src = (TireOfferColumnInfo) rawSrc;
            final TireOfferColumnInfo dst = (TireOfferColumnInfo) rawDst;
            dst.identifierColKey = src.identifierColKey;
            dst.tireColKey = src.tireColKey;
            dst._categoryColKey = src._categoryColKey;
            dst._priceColKey = src._priceColKey;
            dst.priceCurrencyColKey = src.priceCurrencyColKey;
            dst._sourceColKey = src._sourceColKey;
            dst.sourceIdentifierColKey = src.sourceIdentifierColKey;
            dst._uriColKey = src._uriColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialized and handed out unchanged by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs; no accessor checks them for
     * null, so a proxy used before injection throws NullPointerException.
     */
    private TireOfferColumnInfo columnInfo;
    private ProxyState<TireOffer> proxyState;

    /**
     * proxyState must already be non-null here, and realm$injectObjectContext is the only code
     * that sets it, so injection has to happen while the superclass is being constructed. Setter
     * calls made before this line take the under-construction branches, which apply or skip
     * default values.
     */
    com_selvara_mvmc_tires_models_TireOfferRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TireOfferColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<TireOffer>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$identifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.identifierColKey);
    }

    @Override
    public void realmSet$identifier(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must not be used for setting.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'identifier' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public Tire realmGet$tire() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.tireColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Tire.class, proxyState.getRow$realm().getLink(columnInfo.tireColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$tire(Tire value) {
        // The cast assumes the proxy belongs to a Realm instance; copyToRealmOrUpdate below needs
        // that type.
        Realm realm = (Realm) proxyState.getRealm$realm();

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("tire")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.tireColKey);
            } else {
                proxyState.checkValidObject(value);
                // The linked object's key is read through its proxy state, which is why the value
                // has to be managed by this point; the final true marks the write as a default
                // value.
                row.getTable().setLink(columnInfo.tireColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.tireColKey);
        } else {
            proxyState.checkValidObject(value);
            // Outside construction the link is written directly on the row, after checkValidObject
            // has checked the Tire.
            proxyState.getRow$realm().setLink(columnInfo.tireColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$_category() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._categoryColKey);
    }

    @Override
    public void realmSet$_category(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._categoryColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo._categoryColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._categoryColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo._categoryColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$_price() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._priceColKey);
    }

    @Override
    public void realmSet$_price(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._priceColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo._priceColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._priceColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo._priceColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$priceCurrency() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.priceCurrencyColKey);
    }

    @Override
    public void realmSet$priceCurrency(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.priceCurrencyColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.priceCurrencyColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.priceCurrencyColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.priceCurrencyColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$_source() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._sourceColKey);
    }

    @Override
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

    @Override
    @SuppressWarnings("cast")
    public String realmGet$sourceIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sourceIdentifierColKey);
    }

    @Override
    public void realmSet$sourceIdentifier(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sourceIdentifierColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.sourceIdentifierColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sourceIdentifierColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sourceIdentifierColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$_uri() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._uriColKey);
    }

    @Override
    public void realmSet$_uri(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._uriColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo._uriColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._uriColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo._uriColKey, value);
        }
    }

    /**
     * Describes the expected table: eight persisted properties and no computed ones, which must
     * match the number of add calls. identifier is a required, non-indexed INTEGER primary key,
     * tire is an OBJECT link to the "Tire" class, and the six remaining properties are optional
     * strings.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "TireOffer", false, 8, 0);
        builder.addPersistedProperty(NO_ALIAS, "identifier", RealmFieldType.INTEGER, Property.PRIMARY_KEY, Property.NOT_INDEXED, Property.REQUIRED);
        builder.addPersistedLinkProperty(NO_ALIAS, "tire", RealmFieldType.OBJECT, "Tire");
        builder.addPersistedProperty(NO_ALIAS, "_category", RealmFieldType.STRING, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.NOT_REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "_price", RealmFieldType.STRING, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.NOT_REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "priceCurrency", RealmFieldType.STRING, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.NOT_REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "_source", RealmFieldType.STRING, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.NOT_REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "sourceIdentifier", RealmFieldType.STRING, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.NOT_REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "_uri", RealmFieldType.STRING, Property.NOT_PRIMARY_KEY, Property.NOT_INDEXED, Property.NOT_REQUIRED);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class initialization; no new schema object is created
     * per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * The given schema must contain a "TireOffer" object schema, since the constructor looks up
     * each column by name in it.
     */
    public static TireOfferColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TireOfferColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "TireOffer";
    }

    /**
     * Holds the same internal table name that getSimpleClassName returns, as a compile-time
     * constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "TireOffer";
    }

    /**
     * Applies a JSON object to a managed TireOffer. With update true, a row whose identifier
     * matches is reused; otherwise a new row is created, which requires an "identifier" key. Only
     * keys present in the JSON are written, so for {"identifier":7,"_price":"10"} with row 7
     * existing, only _price changes. An explicit JSON null clears the column.
     */
    @SuppressWarnings("cast")
    public static TireOffer createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        TireOffer obj = null;
        if (update) {
            Table table = realm.getTable(TireOffer.class);
            TireOfferColumnInfo columnInfo = (TireOfferColumnInfo) realm.getSchema().getColumnInfo(TireOffer.class);
            long pkColumnKey = columnInfo.identifierColKey;
            long objKey = Table.NO_MATCH;
            // org.json's isNull is true both for a missing key and for an explicit null, so either
            // case skips the lookup and leaves objKey at NO_MATCH.
            if (!json.isNull("identifier")) {
                objKey = table.findFirstLong(pkColumnKey, json.getLong("identifier"));
            }
            if (objKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Defaults are turned off so the model's field initializers do not overwrite
                    // values already stored in the found row; the finally block clears the context
                    // even if construction throws, so it cannot leak into the next proxy built on
                    // this thread.
                    objectContext.set(realm, table.getUncheckedRow(objKey), realm.getSchema().getColumnInfo(TireOffer.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_selvara_mvmc_tires_models_TireOfferRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Marking tire as excluded keeps construction from writing a default link that the
            // JSON value would then replace.
            if (json.has("tire")) {
                excludeFields.add("tire");
            }
            if (json.has("identifier")) {
                if (json.isNull("identifier")) {
                    // A JSON null identifier is passed on as a null primary key; accepting
                    // defaults (true) lets field initializers fill properties the JSON leaves out.
                    obj = (io.realm.com_selvara_mvmc_tires_models_TireOfferRealmProxy) realm.createObjectInternal(TireOffer.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_selvara_mvmc_tires_models_TireOfferRealmProxy) realm.createObjectInternal(TireOffer.class, json.getLong("identifier"), true, excludeFields);
                }
            } else {
                // Without the key there is no way to create the row, so the whole import fails
                // before any field is written.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
            }
        }
        if (json.has("tire")) {
            if (json.isNull("tire")) {
                obj.realmSet$tire(null);
            } else {
                // The nested object is created or updated recursively with the same update flag;
                // obj is no longer under construction, so the setter links the returned managed
                // Tire directly.
                Tire tireObj = com_selvara_mvmc_tires_models_TireRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("tire"), update);
                obj.realmSet$tire(tireObj);
            }
        }
        if (json.has("_category")) {
            if (json.isNull("_category")) {
                obj.realmSet$_category(null);
            } else {
                obj.realmSet$_category(json.getString("_category"));
            }
        }
        if (json.has("_price")) {
            if (json.isNull("_price")) {
                obj.realmSet$_price(null);
            } else {
                obj.realmSet$_price(json.getString("_price"));
            }
        }
        if (json.has("priceCurrency")) {
            if (json.isNull("priceCurrency")) {
                obj.realmSet$priceCurrency(null);
            } else {
                obj.realmSet$priceCurrency(json.getString("priceCurrency"));
            }
        }
        if (json.has("_source")) {
            if (json.isNull("_source")) {
                obj.realmSet$_source(null);
            } else {
                obj.realmSet$_source(json.getString("_source"));
            }
        }
        if (json.has("sourceIdentifier")) {
            if (json.isNull("sourceIdentifier")) {
                obj.realmSet$sourceIdentifier(null);
            } else {
                obj.realmSet$sourceIdentifier(json.getString("sourceIdentifier"));
            }
        }
        if (json.has("_uri")) {
            if (json.isNull("_uri")) {
                obj.realmSet$_uri(null);
            } else {
                obj.realmSet$_uri(json.getString("_uri"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token into an unmanaged TireOffer, then hands it to
     * copyToRealmOrUpdate, so a row with the same identifier is updated rather than duplicated.
     * Unknown keys are skipped; a null identifier throws after its token is consumed, and a
     * missing identifier throws only after the whole object has been read.
     */
    @SuppressWarnings("cast")
    public static TireOffer createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        TireOffer obj = new TireOffer();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'identifier' to null.");
                } else {
                    // jsonHasPrimaryKey is set after the value is taken, so its position among the
                    // other keys does not matter.
                    obj.realmSet$identifier((long) reader.nextLong());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("tire")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$tire(null);
                } else {
                    // The nested tire object is parsed from the same reader, which advances past
                    // it before the next key is read.
                    Tire tireObj = com_selvara_mvmc_tires_models_TireRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$tire(tireObj);
                }
            } else if (name.equals("_category")) {
                // Every string field follows this pattern: a JSON null is consumed with skipValue
                // and stored as null, anything else is read with nextString.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$_category(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$_category(null);
                }
            } else if (name.equals("_price")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$_price(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$_price(null);
                }
            } else if (name.equals("priceCurrency")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$priceCurrency(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$priceCurrency(null);
                }
            } else if (name.equals("_source")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$_source(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$_source(null);
                }
            } else if (name.equals("sourceIdentifier")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$sourceIdentifier(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$sourceIdentifier(null);
                }
            } else if (name.equals("_uri")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$_uri(reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$_uri(null);
                }
            } else {
                // Unrecognized keys are skipped, value included, so extra JSON fields do not break
                // the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
        }
        // Only here is the parsed object written to the realm; if the checks above throw, nothing
        // has been stored.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Builds a proxy on an existing row. The context is set before the constructor because the
     * constructor reads it through realm$injectObjectContext, and cleared afterwards so the next
     * proxy built on this thread does not pick up this row.
     */
    static com_selvara_mvmc_tires_models_TireOfferRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(TireOffer.class), false, Collections.<String>emptyList());
        io.realm.com_selvara_mvmc_tires_models_TireOfferRealmProxy obj = new io.realm.com_selvara_mvmc_tires_models_TireOfferRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed TireOffer for object. A non-frozen proxy from the same realm file on the
     * same thread comes back unchanged; one from another thread throws; frozen proxies are copied
     * like unmanaged objects. With update true and an existing row for the key, the values are
     * merged in by update; otherwise copy inserts a new row. Example: update true and identifier 5
     * absent makes canUpdate false, so copy inserts a row with key 5.
     */
    public static TireOffer copyOrUpdate(Realm realm, TireOfferColumnInfo columnInfo, TireOffer object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A same-thread proxy from a different realm file falls through and is copied into
                // this realm.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit means this object was already handled earlier in the same operation, for
        // example through a link cycle, so the earlier result is reused.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TireOffer) cachedRealmObject;
        }

        com_selvara_mvmc_tires_models_TireOfferRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(TireOffer.class);
            long pkColumnKey = columnInfo.identifierColKey;
            long objKey = table.findFirstLong(pkColumnKey, object.realmGet$identifier());
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_selvara_mvmc_tires_models_TireOfferRealmProxy();
                    // Caching before update runs lets a nested Tire that links back to this object
                    // find this proxy instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Inserts newObject as a new row. Scalar columns go through an OsObjectBuilder in one step;
     * the tire link is set afterwards because the Tire copy may need this row to exist already.
     */
    public static TireOffer copy(Realm realm, TireOfferColumnInfo columnInfo, TireOffer newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TireOffer) cachedRealmObject;
        }

        // The import flags are passed through to the builder unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(TireOffer.class), flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.identifierColKey, newObject.realmGet$identifier());
        builder.addString(columnInfo._categoryColKey, newObject.realmGet$_category());
        builder.addString(columnInfo._priceColKey, newObject.realmGet$_price());
        builder.addString(columnInfo.priceCurrencyColKey, newObject.realmGet$priceCurrency());
        builder.addString(columnInfo._sourceColKey, newObject.realmGet$_source());
        builder.addString(columnInfo.sourceIdentifierColKey, newObject.realmGet$sourceIdentifier());
        builder.addString(columnInfo._uriColKey, newObject.realmGet$_uri());

        // Create the underlying object and cache it before setting any object references,
        // so that cyclic references resolve to this copy.
        com_selvara_mvmc_tires_models_TireOfferRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects
        Tire tireObj = newObject.realmGet$tire();
        if (tireObj == null) {
            realmObjectCopy.realmSet$tire(null);
        } else {
            // The cache maps source objects to managed proxies, so a Tire met earlier in this
            // operation is linked, not copied again.
            Tire cachetire = (Tire) cache.get(tireObj);
            if (cachetire != null) {
                realmObjectCopy.realmSet$tire(cachetire);
            } else {
                // The nested Tire is copied or updated with the same update flag as this call.
                realmObjectCopy.realmSet$tire(com_selvara_mvmc_tires_models_TireRealmProxy.copyOrUpdate(realm, (com_selvara_mvmc_tires_models_TireRealmProxy.TireColumnInfo) realm.getSchema().getColumnInfo(Tire.class), tireObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object straight through the native table API without creating proxies, and
     * returns its object key. A managed non-frozen object from the same realm file returns its
     * existing key with no writes. Insert never overwrites: an existing row with the same
     * identifier triggers the duplicate-primary-key exception.
     */
    public static long insert(Realm realm, TireOffer object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(TireOffer.class);
        long tableNativePtr = table.getNativePtr();
        TireOfferColumnInfo columnInfo = (TireOfferColumnInfo) realm.getSchema().getColumnInfo(TireOffer.class);
        long pkColumnKey = columnInfo.identifierColKey;
        Number primaryKeyValue = object.realmGet$identifier();
        long objKey = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        if (objKey == Table.NO_MATCH) {
            // The row is created with its primary key set, so only the remaining columns are
            // written below.
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Caching the key before handling tire means a Tire that links back to this object
        // resolves to this row rather than inserting it again.
        cache.put(object, objKey);

        Tire tireObj = object.realmGet$tire();
        if (tireObj != null) {
            Long cachetire = cache.get(tireObj);
            if (cachetire == null) {
                // A Tire not yet seen in this operation is inserted recursively, and its new key
                // is used for the link.
                cachetire = com_selvara_mvmc_tires_models_TireRealmProxy.insert(realm, tireObj, cache);
            }
            // The false flag writes the link as a normal value, not a default.
            Table.nativeSetLink(tableNativePtr, columnInfo.tireColKey, objKey, cachetire, false);
        }
        String real_categoryStr = object.realmGet$_category();
        // Null fields are skipped, so the new row keeps whatever value the column already has for
        // them.
        if (real_categoryStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._categoryColKey, objKey, real_categoryStr, false);
        }
        String real_priceStr = object.realmGet$_price();
        if (real_priceStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._priceColKey, objKey, real_priceStr, false);
        }
        String priceCurrencyStr = object.realmGet$priceCurrency();
        if (priceCurrencyStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.priceCurrencyColKey, objKey, priceCurrencyStr, false);
        }
        String real_sourceStr = object.realmGet$_source();
        if (real_sourceStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._sourceColKey, objKey, real_sourceStr, false);
        }
        String sourceIdentifierStr = object.realmGet$sourceIdentifier();
        if (sourceIdentifierStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceIdentifierColKey, objKey, sourceIdentifierStr, false);
        }
        String real_uriStr = object.realmGet$_uri();
        if (real_uriStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._uriColKey, objKey, real_uriStr, false);
        }
        return objKey;
    }

    /**
     * Bulk form of insert: table, pointer and column info are fetched once for all objects.
     * Objects already in the cache are skipped, so an object repeated in the iterator is written
     * once; managed objects from the same realm file are only recorded with their existing key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(TireOffer.class);
        long tableNativePtr = table.getNativePtr();
        TireOfferColumnInfo columnInfo = (TireOfferColumnInfo) realm.getSchema().getColumnInfo(TireOffer.class);
        long pkColumnKey = columnInfo.identifierColKey;
        TireOffer object = null;
        while (objects.hasNext()) {
            object = (TireOffer) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                Number primaryKeyValue = object.realmGet$identifier();
                long objKey = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
                }
                if (objKey == Table.NO_MATCH) {
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
                } else {
                    // As in the single insert, a key that already exists throws instead of being
                    // overwritten.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before the link is handled so that cycles through Tire resolve to this
                // row.
                cache.put(object, objKey);
                Tire tireObj = object.realmGet$tire();
                if (tireObj != null) {
                    Long cachetire = cache.get(tireObj);
                    if (cachetire == null) {
                        cachetire = com_selvara_mvmc_tires_models_TireRealmProxy.insert(realm, tireObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.tireColKey, objKey, cachetire, false);
                }
                String real_categoryStr = object.realmGet$_category();
                if (real_categoryStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._categoryColKey, objKey, real_categoryStr, false);
                }
                String real_priceStr = object.realmGet$_price();
                if (real_priceStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._priceColKey, objKey, real_priceStr, false);
                }
                String priceCurrencyStr = object.realmGet$priceCurrency();
                if (priceCurrencyStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.priceCurrencyColKey, objKey, priceCurrencyStr, false);
                }
                String real_sourceStr = object.realmGet$_source();
                if (real_sourceStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._sourceColKey, objKey, real_sourceStr, false);
                }
                String sourceIdentifierStr = object.realmGet$sourceIdentifier();
                if (sourceIdentifierStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sourceIdentifierColKey, objKey, sourceIdentifierStr, false);
                }
                String real_uriStr = object.realmGet$_uri();
                if (real_uriStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._uriColKey, objKey, real_uriStr, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same identifier is reused and overwritten instead
     * of raising an error. Every column is written, nulls included, so the row ends up matching
     * the object exactly: if row 3 holds _uri "x" and the object's _uri is null, the column is set
     * to null.
     */
    public static long insertOrUpdate(Realm realm, TireOffer object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(TireOffer.class);
        long tableNativePtr = table.getNativePtr();
        TireOfferColumnInfo columnInfo = (TireOfferColumnInfo) realm.getSchema().getColumnInfo(TireOffer.class);
        long pkColumnKey = columnInfo.identifierColKey;
        Number primaryKeyValue = object.realmGet$identifier();
        long objKey = primaryKeyValue == null ? Table.NO_MATCH : Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        }
        cache.put(object, objKey);

        Tire tireObj = object.realmGet$tire();
        if (tireObj != null) {
            Long cachetire = cache.get(tireObj);
            if (cachetire == null) {
                // The nested Tire is also inserted or updated, not plain inserted, so an existing
                // Tire row is refreshed too.
                cachetire = com_selvara_mvmc_tires_models_TireRealmProxy.insertOrUpdate(realm, tireObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.tireColKey, objKey, cachetire, false);
        } else {
            // A null tire clears the link on an updated row instead of leaving the old one.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.tireColKey, objKey);
        }
        String real_categoryStr = object.realmGet$_category();
        if (real_categoryStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._categoryColKey, objKey, real_categoryStr, false);
        } else {
            // Clearing the column here is what makes a null field overwrite the stored value.
            Table.nativeSetNull(tableNativePtr, columnInfo._categoryColKey, objKey, false);
        }
        String real_priceStr = object.realmGet$_price();
        if (real_priceStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._priceColKey, objKey, real_priceStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._priceColKey, objKey, false);
        }
        String priceCurrencyStr = object.realmGet$priceCurrency();
        if (priceCurrencyStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.priceCurrencyColKey, objKey, priceCurrencyStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.priceCurrencyColKey, objKey, false);
        }
        String real_sourceStr = object.realmGet$_source();
        if (real_sourceStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._sourceColKey, objKey, real_sourceStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._sourceColKey, objKey, false);
        }
        String sourceIdentifierStr = object.realmGet$sourceIdentifier();
        if (sourceIdentifierStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceIdentifierColKey, objKey, sourceIdentifierStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sourceIdentifierColKey, objKey, false);
        }
        String real_uriStr = object.realmGet$_uri();
        if (real_uriStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._uriColKey, objKey, real_uriStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._uriColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Bulk form of insertOrUpdate, sharing one table lookup across the iterator. Cached objects
     * are skipped and same-realm managed objects only record their key; each other object is
     * written with all columns, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(TireOffer.class);
        long tableNativePtr = table.getNativePtr();
        TireOfferColumnInfo columnInfo = (TireOfferColumnInfo) realm.getSchema().getColumnInfo(TireOffer.class);
        long pkColumnKey = columnInfo.identifierColKey;
        TireOffer object = null;
        while (objects.hasNext()) {
            object = (TireOffer) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                Number primaryKeyValue = object.realmGet$identifier();
                long objKey = primaryKeyValue == null ? Table.NO_MATCH : Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
                if (objKey == Table.NO_MATCH) {
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
                }
                cache.put(object, objKey);

                Tire tireObj = object.realmGet$tire();
                if (tireObj != null) {
                    Long cachetire = cache.get(tireObj);
                    if (cachetire == null) {
                        cachetire = com_selvara_mvmc_tires_models_TireRealmProxy.insertOrUpdate(realm, tireObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.tireColKey, objKey, cachetire, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.tireColKey, objKey);
                }
                String real_categoryStr = object.realmGet$_category();
                if (real_categoryStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._categoryColKey, objKey, real_categoryStr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._categoryColKey, objKey, false);
                }
                String real_priceStr = object.realmGet$_price();
                if (real_priceStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._priceColKey, objKey, real_priceStr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._priceColKey, objKey, false);
                }
                String priceCurrencyStr = object.realmGet$priceCurrency();
                if (priceCurrencyStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.priceCurrencyColKey, objKey, priceCurrencyStr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.priceCurrencyColKey, objKey, false);
                }
                String real_sourceStr = object.realmGet$_source();
                if (real_sourceStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._sourceColKey, objKey, real_sourceStr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._sourceColKey, objKey, false);
                }
                String sourceIdentifierStr = object.realmGet$sourceIdentifier();
                if (sourceIdentifierStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sourceIdentifierColKey, objKey, sourceIdentifierStr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sourceIdentifierColKey, objKey, false);
                }
                String real_uriStr = object.realmGet$_uri();
                if (real_uriStr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._uriColKey, objKey, real_uriStr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._uriColKey, objKey, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed TireOffer, following links up to maxDepth. Past that
     * depth, or for a null input, it returns null. The cache keeps one copy per managed object and
     * the smallest depth it was reached at. Example: maxDepth 1 copies this object at depth 0 and
     * its tire at depth 1, while the tire's own links, at depth 2, come back null.
     */
    public static TireOffer createDetachedCopy(TireOffer realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TireOffer unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new TireOffer();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at this depth or shallower is reused as is; one made deeper is refilled
            // from this shallower depth so its links can reach further.
            if (currentDepth >= cachedObject.minDepth) {
                return (TireOffer) cachedObject.object;
            }
            unmanagedObject = (TireOffer) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // The unmanaged model's setter is used, so the primary-key restriction of the proxy setter
        // does not apply here.
        unmanagedObject.realmSet$identifier(realmObject.realmGet$identifier());

        // Deep copy of tire
        unmanagedObject.realmSet$tire(com_selvara_mvmc_tires_models_TireRealmProxy.createDetachedCopy(realmObject.realmGet$tire(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$_category(realmObject.realmGet$_category());
        unmanagedObject.realmSet$_price(realmObject.realmGet$_price());
        unmanagedObject.realmSet$priceCurrency(realmObject.realmGet$priceCurrency());
        unmanagedObject.realmSet$_source(realmObject.realmGet$_source());
        unmanagedObject.realmSet$sourceIdentifier(realmObject.realmGet$sourceIdentifier());
        unmanagedObject.realmSet$_uri(realmObject.realmGet$_uri());

        return unmanagedObject;
    }

    /**
     * Overwrites an existing row with newObject's values and returns the proxy copyOrUpdate
     * created for it. Unlike copy, the link is resolved before anything is written because the row
     * already exists; a Tire not in the cache is copied or updated with update fixed to true. All
     * columns are passed, so null fields clear the stored values.
     */
    static TireOffer update(Realm realm, TireOfferColumnInfo columnInfo, TireOffer realmObject, TireOffer newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(TireOffer.class), flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.identifierColKey, newObject.realmGet$identifier());

        // Add all object references and merge their properties into the objects below.
        Tire tireObj = newObject.realmGet$tire();
        if (tireObj == null) {
            builder.addNull(columnInfo.tireColKey);
        } else {
              Tire cachetire = (Tire) cache.get(tireObj);
              if (cachetire != null) {
                  builder.addObject(columnInfo.tireColKey, cachetire);
              } else {
                  builder.addObject(columnInfo.tireColKey, com_selvara_mvmc_tires_models_TireRealmProxy.copyOrUpdate(realm, (com_selvara_mvmc_tires_models_TireRealmProxy.TireColumnInfo) realm.getSchema().getColumnInfo(Tire.class), tireObj, true, cache, flags));
              }
        }
        builder.addString(columnInfo._categoryColKey, newObject.realmGet$_category());
        builder.addString(columnInfo._priceColKey, newObject.realmGet$_price());
        builder.addString(columnInfo.priceCurrencyColKey, newObject.realmGet$priceCurrency());
        builder.addString(columnInfo._sourceColKey, newObject.realmGet$_source());
        builder.addString(columnInfo.sourceIdentifierColKey, newObject.realmGet$sourceIdentifier());
        builder.addString(columnInfo._uriColKey, newObject.realmGet$_uri());

        // Writes all collected values to the existing row in one step.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Lists each field as {name:value}; a null field prints "null".
     */
    @Override
    public String toString() {
        // Reading fields of an invalid object would throw, so a fixed string is returned instead.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TireOffer = proxy[");
        stringBuilder.append("{identifier:");
        stringBuilder.append(realmGet$identifier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tire:");
        // Only "Tire" or "null" is printed, never the Tire's own text, so a Tire that links back
        // cannot cause endless recursion.
        stringBuilder.append(realmGet$tire() != null ? "Tire" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_category:");
        stringBuilder.append(realmGet$_category() != null ? realmGet$_category() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_price:");
        stringBuilder.append(realmGet$_price() != null ? realmGet$_price() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{priceCurrency:");
        stringBuilder.append(realmGet$priceCurrency() != null ? realmGet$priceCurrency() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_source:");
        stringBuilder.append(realmGet$_source() != null ? realmGet$_source() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sourceIdentifier:");
        stringBuilder.append(realmGet$sourceIdentifier() != null ? realmGet$sourceIdentifier() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_uri:");
        stringBuilder.append(realmGet$_uri() != null ? realmGet$_uri() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Derived only from the realm file path, table name and object key, so two proxies of the same
     * row hash alike and changing a field does not change the hash. The key is folded to 32 bits
     * by XOR-ing its halves: 0x100000002 gives 1 ^ 2 = 3.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they share class, realm path, frozen state, realm version,
     * table name and object key. An unmanaged TireOffer is a different class and never equals a
     * proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_selvara_mvmc_tires_models_TireOfferRealmProxy otherOffer = (com_selvara_mvmc_tires_models_TireOfferRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = otherOffer.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies for the same row at different versions, such as frozen snapshots taken at
        // different times, compare unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = otherOffer.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key is compared last, after the checks that give it meaning: same file,
        // version and table.
        if (proxyState.getRow$realm().getObjectKey() != otherOffer.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
