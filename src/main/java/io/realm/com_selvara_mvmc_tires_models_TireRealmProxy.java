/*
 * Backs a Tire with a row in the Realm table "Tire": each realmGet$/realmSet$ method reads or
 * writes one column through a Row, using column keys cached in TireColumnInfo. The static helpers
 * build the expected schema, create or update rows from a JSONObject or a JsonReader stream, copy
 * unmanaged Tire objects into a realm (copyOrUpdate picks update or copy), write rows directly
 * through native table calls (insert, insertOrUpdate), and build detached unmanaged copies. A
 * proxy is built only while the per-thread BaseRealm.objectContext holds the realm, row and column
 * info, and that context is cleared right after construction. The identifier column is the primary
 * key and cannot be changed once an object exists.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.selvara.mvmc.tires.models.Tire;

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
public class com_selvara_mvmc_tires_models_TireRealmProxy extends Tire
    implements RealmObjectProxy, com_selvara_mvmc_tires_models_TireRealmProxyInterface {

    /**
     * Holds the column key for each Tire property in the opened schema, so getters, setters and
     * the static writers look columns up by a stored long instead of by name. Every key field must
     * be filled both by the schema constructor and by copy(ColumnInfo, ColumnInfo); a key left out
     * of either would keep Java's default of 0 in the copies.
     */
    static final class TireColumnInfo extends ColumnInfo {
        long identifierColKey;
        long nameColKey;
        long isRunFlatColKey;
        long isReinforcedColKey;
        long _brandNameColKey;
        long _brandImageURLColKey;
        long _brandImageTierColKey;
        long _imageURLColKey;
        long _seasonColKey;
        long _vehicleTypeColKey;

        /**
         * Resolves the ten column keys from the "Tire" object schema; super(10) sizes the base
         * info for exactly the ten addColumnDetails calls below. Each call gets the same string
         * for the Java field name and the column name, and returns the key stored in the matching
         * field.
         */
        TireColumnInfo(OsSchemaInfo schemaInfo) {
            super(10);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Tire");
            this.identifierColKey = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.isRunFlatColKey = addColumnDetails("isRunFlat", "isRunFlat", objectSchemaInfo);
            this.isReinforcedColKey = addColumnDetails("isReinforced", "isReinforced", objectSchemaInfo);
            this._brandNameColKey = addColumnDetails("_brandName", "_brandName", objectSchemaInfo);
            this._brandImageURLColKey = addColumnDetails("_brandImageURL", "_brandImageURL", objectSchemaInfo);
            this._brandImageTierColKey = addColumnDetails("_brandImageTier", "_brandImageTier", objectSchemaInfo);
            this._imageURLColKey = addColumnDetails("_imageURL", "_imageURL", objectSchemaInfo);
            this._seasonColKey = addColumnDetails("_season", "_season", objectSchemaInfo);
            this._vehicleTypeColKey = addColumnDetails("_vehicleType", "_vehicleType", objectSchemaInfo);
        }

        /**
         * Builds a copy of an existing column info; the base constructor copies its shared state
         * and copy(src, this) then copies the ten Tire-specific keys, which the base class does
         * not know about.
         */
        TireColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class produce a mutable or immutable duplicate while keeping the
         * TireColumnInfo subtype, so the casts made elsewhere in this class still succeed on the
         * copy.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TireColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to TireColumnInfo, so passing column info of any other class
         * fails with a ClassCastException before any key is copied.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TireColumnInfo src = (TireColumnInfo) rawSrc;
            final TireColumnInfo dst = (TireColumnInfo) rawDst;
            dst.identifierColKey = src.identifierColKey;
            dst.nameColKey = src.nameColKey;
            dst.isRunFlatColKey = src.isRunFlatColKey;
            dst.isReinforcedColKey = src.isReinforcedColKey;
            dst._brandNameColKey = src._brandNameColKey;
            dst._brandImageURLColKey = src._brandImageURLColKey;
            dst._brandImageTierColKey = src._brandImageTierColKey;
            dst._imageURLColKey = src._imageURLColKey;
            dst._seasonColKey = src._seasonColKey;
            dst._vehicleTypeColKey = src._vehicleTypeColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and then handed out by getExpectedObjectSchemaInfo,
     * so every caller gets the same schema object rather than a newly built one.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs; every getter and setter
     * dereferences them, so no field access works on a proxy before that.
     */
    private TireColumnInfo columnInfo;
    private ProxyState<Tire> proxyState;

    /**
     * proxyState must already be non-null here; realm$injectObjectContext is the only code in this
     * class that assigns it. Marking construction finished switches the setters from their
     * under-construction branch, which may silently ignore or default-write values, to their
     * normal branch, which validates the realm and writes the row.
     */
    com_selvara_mvmc_tires_models_TireRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, default-value switch and excluded field list out of the
     * per-thread object context into a new ProxyState. The early return makes a second call a
     * no-op, so a proxy keeps the row it was first bound to even if the context has changed since.
     * The context must be set by the caller beforehand, as newProxyInstance, copyOrUpdate and
     * createOrUpdateUsingJsonObject do.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TireColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Tire>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Validates the owning realm first, then reads the primary key as a long from the bound row;
     * the column is declared required, so there is no null case to handle.
     */
    @SuppressWarnings("cast")
    public long realmGet$identifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.identifierColKey);
    }

    /**
     * During construction the call is ignored, because the primary key is supplied when the row is
     * created rather than through this setter. After construction it validates the realm and then
     * throws in every case, so a stored identifier cannot be changed through a proxy.
     */
    public void realmSet$identifier(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Primary Key
        throw new RealmException("Primary key field 'identifier' cannot be changed after object was created.");
    }

    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Has two modes. While the proxy is under construction, a value is written only if the context
     * accepted default values, and it goes through the Table with the trailing true flag on the
     * row's object key. After construction the realm is validated and the write goes through the
     * Row. In both modes null clears the column through setNull, which the schema allows because
     * name is not required.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    public boolean realmGet$isRunFlat() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isRunFlatColKey);
    }

    /**
     * A boolean has no null branch; under construction the value is written through the Table only
     * when defaults are accepted, otherwise the realm is validated and the Row is written
     * directly.
     */
    public void realmSet$isRunFlat(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isRunFlatColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isRunFlatColKey, value);
    }

    /**
     * Reads the required boolean column, after the same realm validation as every other getter
     * here.
     */
    public boolean realmGet$isReinforced() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isReinforcedColKey);
    }

    /**
     * Follows the same two-mode pattern as realmSet$isRunFlat, targeting the isReinforced column.
     */
    public void realmSet$isReinforced(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isReinforcedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isReinforcedColKey, value);
    }

    /**
     * Returns null when the column holds null; _brandName is declared nullable in the expected
     * schema.
     */
    public String realmGet$_brandName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._brandNameColKey);
    }

    /**
     * Same construction and post-construction handling as realmSet$name, targeting the _brandName
     * column; null clears the column in both modes.
     */
    public void realmSet$_brandName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._brandNameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo._brandNameColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._brandNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo._brandNameColKey, value);
    }

    /**
     * Reads the nullable _brandImageURL string from the bound row after realm validation.
     */
    public String realmGet$_brandImageURL() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._brandImageURLColKey);
    }

    /**
     * Same pattern as realmSet$name for the _brandImageURL column: under construction it writes
     * only when defaults are accepted, afterwards it validates the realm and writes through the
     * Row.
     */
    public void realmSet$_brandImageURL(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._brandImageURLColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo._brandImageURLColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._brandImageURLColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo._brandImageURLColKey, value);
    }

    /**
     * Reads the nullable _brandImageTier string from the bound row.
     */
    public String realmGet$_brandImageTier() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._brandImageTierColKey);
    }

    /**
     * Same two-mode write as the other string setters, targeting _brandImageTier; null is stored
     * as a null column value.
     */
    public void realmSet$_brandImageTier(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._brandImageTierColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo._brandImageTierColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._brandImageTierColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo._brandImageTierColKey, value);
    }

    /**
     * Reads the nullable _imageURL string from the bound row.
     */
    public String realmGet$_imageURL() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._imageURLColKey);
    }

    /**
     * Same two-mode write as the other string setters, targeting _imageURL.
     */
    public void realmSet$_imageURL(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._imageURLColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo._imageURLColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._imageURLColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo._imageURLColKey, value);
    }

    /**
     * Reads the nullable _season string from the bound row.
     */
    public String realmGet$_season() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._seasonColKey);
    }

    /**
     * Same two-mode write as the other string setters, targeting _season.
     */
    public void realmSet$_season(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._seasonColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo._seasonColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._seasonColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo._seasonColKey, value);
    }

    /**
     * Reads the nullable _vehicleType string from the bound row.
     */
    public String realmGet$_vehicleType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._vehicleTypeColKey);
    }

    /**
     * Same two-mode write as the other string setters, targeting _vehicleType.
     */
    public void realmSet$_vehicleType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._vehicleTypeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo._vehicleTypeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._vehicleTypeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo._vehicleTypeColKey, value);
    }

    /**
     * Describes the table this proxy expects: the capacity of 10 matches the ten
     * addPersistedProperty calls below. Per the flag order noted below, identifier is the primary
     * key and required, the two booleans are required, and the seven strings are neither indexed
     * nor required, which is why their setters accept null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Tire", false, 10, 0);
        // flags: primary key, indexed, required
        builder.addPersistedProperty("", "identifier", RealmFieldType.INTEGER, true, false, true);
        // Strings are declared not required, so every string setter and writer in this class has a
        // null branch.
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
        // Booleans are declared required, which is why the JSON readers throw when one of them is
        // given a null value.
        builder.addPersistedProperty("", "isRunFlat", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isReinforced", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "_brandName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "_brandImageURL", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "_brandImageTier", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "_imageURL", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "_season", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "_vehicleType", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema built once at class initialisation rather than building a new one on each
     * call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh TireColumnInfo each time, resolving the ten column keys against the given
     * schema.
     */
    public static TireColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TireColumnInfo(schemaInfo);
    }

    /**
     * With update set, looks for an existing row whose identifier equals the JSON value and binds
     * a proxy to it; otherwise creates a new object with that primary key. Only keys present in
     * the JSON are applied afterwards, so absent keys leave the row as it is. For example, update
     * true, JSON {"identifier":5,"name":null} and an existing row 5: the existing proxy is used,
     * name becomes null, and the other nine columns are left unchanged.
     */
    public static Tire createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        com_selvara_mvmc_tires_models_TireRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Tire.class);
            TireColumnInfo columnInfo = (TireColumnInfo) realm.getSchema().getColumnInfo(Tire.class);
            long pkColumnKey = columnInfo.identifierColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for a missing key and for an explicit null, so in
            // either case rowIndex stays NO_MATCH and control falls through to the creation branch
            // below.
            if (!json.isNull("identifier")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("identifier"));
            }
            // A match means the object already exists, so the proxy is bound to that row with
            // default values turned off; the later setters then overwrite only the fields present
            // in the JSON.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context must be set before the proxy constructor runs, because
                    // construction reads it; the finally clears it even if construction throws, so
                    // a stale row is never left on the thread for the next proxy.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Tire.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_selvara_mvmc_tires_models_TireRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached when update is false or no row matched. A new object needs a primary key, so
            // a JSON object without the identifier key is rejected before anything is created.
            if (!json.has("identifier")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
            }
            // An explicit JSON null for identifier is passed on as a null primary key value; a
            // number is read with getLong and used as the key of the new object.
            if (json.isNull("identifier")) {
                obj = (io.realm.com_selvara_mvmc_tires_models_TireRealmProxy) realm.createObjectInternal(Tire.class, null, true, excludeFields);
            } else {
                obj = (io.realm.com_selvara_mvmc_tires_models_TireRealmProxy) realm.createObjectInternal(Tire.class, json.getLong("identifier"), true, excludeFields);
            }
        }

        // String fields follow one rule: a missing key leaves the field alone, a JSON null clears
        // it, and any other value is read with getString.
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        // A null for this required boolean throws, but the object has already been created or
        // bound and earlier fields may already be written; what happens to those writes depends on
        // the caller's transaction.
        if (json.has("isRunFlat")) {
            if (json.isNull("isRunFlat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isRunFlat' to null.");
            } else {
                ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$isRunFlat((boolean) json.getBoolean("isRunFlat"));
            }
        }
        // Same handling as isRunFlat: absent is skipped, null throws, and anything else is read
        // with getBoolean.
        if (json.has("isReinforced")) {
            if (json.isNull("isReinforced")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isReinforced' to null.");
            } else {
                ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$isReinforced((boolean) json.getBoolean("isReinforced"));
            }
        }
        // Same rule as name for the _brandName key: missing is skipped, null clears, a value is
        // set.
        if (json.has("_brandName")) {
            if (json.isNull("_brandName")) {
                ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_brandName(null);
            } else {
                ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_brandName((String) json.getString("_brandName"));
            }
        }
        // Same rule as name for the _brandImageURL key.
        if (json.has("_brandImageURL")) {
            if (json.isNull("_brandImageURL")) {
                ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_brandImageURL(null);
            } else {
                ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_brandImageURL((String) json.getString("_brandImageURL"));
            }
        }
        // Same rule as name for the _brandImageTier key.
        if (json.has("_brandImageTier")) {
            if (json.isNull("_brandImageTier")) {
                ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_brandImageTier(null);
            } else {
                ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_brandImageTier((String) json.getString("_brandImageTier"));
            }
        }
        // Same rule as name for the _imageURL key.
        if (json.has("_imageURL")) {
            if (json.isNull("_imageURL")) {
                ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_imageURL(null);
            } else {
                ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_imageURL((String) json.getString("_imageURL"));
            }
        }
        // Same rule as name for the _season key.
        if (json.has("_season")) {
            if (json.isNull("_season")) {
                ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_season(null);
            } else {
                ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_season((String) json.getString("_season"));
            }
        }
        // Same rule as name for the _vehicleType key; this is the last field applied before the
        // object is returned.
        if (json.has("_vehicleType")) {
            if (json.isNull("_vehicleType")) {
                ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_vehicleType(null);
            } else {
                ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_vehicleType((String) json.getString("_vehicleType"));
            }
        }
        // The result is the proxy that was found or created, now carrying the JSON values.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain Tire, then hands it to
     * copyToRealmOrUpdate, so a row with the same identifier is overwritten and otherwise a new
     * row is created. Fields absent from the stream go into the copy with whatever values the new
     * Tire already holds. Example: {"identifier":7,"extra":1} skips "extra", sets identifier 7,
     * and copies a row whose other fields keep the plain Tire's values.
     */
    @SuppressWarnings("cast")
    public static Tire createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Tire obj = new Tire();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                // A null identifier is consumed with skipValue before throwing, so the reader is
                // positioned past the value when the exception leaves.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'identifier' to null.");
                } else {
                    ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$identifier((long) reader.nextLong());
                }
                // Set only after a non-null identifier was read; the check after endObject relies
                // on this flag, since a primitive long cannot show whether a value arrived.
                jsonHasPrimaryKey = true;
            } else if (name.equals("name")) {
                // A null token is consumed and stored as null; any other token is read with
                // nextString, which fails if the token is not a string or number.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$name(null);
                } else {
                    ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("isRunFlat")) {
                // The required boolean rejects null after consuming the token; other tokens are
                // read with nextBoolean.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isRunFlat' to null.");
                } else {
                    ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$isRunFlat((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isReinforced")) {
                // Same null rejection and nextBoolean read as isRunFlat.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isReinforced' to null.");
                } else {
                    ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$isReinforced((boolean) reader.nextBoolean());
                }
            } else if (name.equals("_brandName")) {
                // The remaining string keys follow the same null-or-nextString handling as name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_brandName(null);
                } else {
                    ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_brandName((String) reader.nextString());
                }
            } else if (name.equals("_brandImageURL")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_brandImageURL(null);
                } else {
                    ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_brandImageURL((String) reader.nextString());
                }
            } else if (name.equals("_brandImageTier")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_brandImageTier(null);
                } else {
                    ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_brandImageTier((String) reader.nextString());
                }
            } else if (name.equals("_imageURL")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_imageURL(null);
                } else {
                    ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_imageURL((String) reader.nextString());
                }
            } else if (name.equals("_season")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_season(null);
                } else {
                    ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_season((String) reader.nextString());
                }
            } else if (name.equals("_vehicleType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_vehicleType(null);
                } else {
                    ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) obj).realmSet$_vehicleType((String) reader.nextString());
                }
            } else {
                // Unknown keys, including nested objects or arrays under them, are skipped whole,
                // so extra JSON properties do not stop parsing.
                reader.skipValue();
            }
        }
        // The whole object, including the closing brace, is consumed before the primary key check,
        // so on failure the stream is already positioned after this object.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
        }
        // Returns the managed object produced by copyToRealmOrUpdate, not the plain Tire that was
        // filled in above.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Binds a new proxy to an existing row. Default values are turned off, so construction cannot
     * overwrite the row's stored values, and the context is cleared right after so the next proxy
     * built on this thread starts from a clean state.
     */
    static com_selvara_mvmc_tires_models_TireRealmProxy newProxyInstance(BaseRealm realm,
            Row row) {
        // Ignore default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Tire.class), false, Collections.<String> emptyList());
        io.realm.com_selvara_mvmc_tires_models_TireRealmProxy obj = new io.realm.com_selvara_mvmc_tires_models_TireRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * A non-frozen proxy from another thread is rejected, and one already in the same realm (same
     * path) is returned unchanged. Frozen objects, objects of another realm and unmanaged objects
     * fall through to copying. The cache returns a copy already made for the same object during
     * this call tree. When update is set and a row with the same identifier exists, that row is
     * updated; otherwise a new row is copied in.
     */
    public static Tire copyOrUpdate(Realm realm, TireColumnInfo columnInfo,
            Tire object, boolean update, Map<RealmModel,RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (!RealmObject.isFrozen(object)) {
                if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                    final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                    // A live object bound to another thread's realm cannot be read here, so the
                    // copy is refused instead of reading its row from the wrong thread.
                    if (otherRealm.threadId != realm.threadId) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // Same file path means the object already lives in this realm, so no copy or
                    // update is needed.
                    if (otherRealm.getPath().equals(realm.getPath())) {
                        return object;
                    }
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Looks the object up by identity in the per-operation cache, so an object reached twice
        // while copying one object graph yields one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Tire) cachedRealmObject;
        } else {
            Tire realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(Tire.class);
                long pkColumnKey = columnInfo.identifierColKey;
                // Finds the row whose primary key equals the source object's identifier; for
                // example, identifier 42 with no such row sets canUpdate to false and the object
                // goes to copy.
                long rowIndex = table.findFirstLong(pkColumnKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$identifier());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // The proxy for the found row is built with default values off; the
                        // finally clears the per-thread context even if construction fails.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.com_selvara_mvmc_tires_models_TireRealmProxy();
                        // Cached before update runs, so later references to the same source object
                        // resolve to this proxy instead of a second lookup.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            if (canUpdate) {
                return update(realm, columnInfo, realmObject, object, cache, flags);
            } else {
                // Also reached when update was requested but no row matched; the update flag is
                // still passed on to copy.
                return copy(realm, columnInfo, object, update, cache, flags);
            }
        }
    }

    /**
     * Gathers all ten values from newObject into an OsObjectBuilder, creates the row in one
     * createNewObject call, and binds a new proxy to it. A cache hit returns the earlier copy
     * instead of creating a second row for the same source object.
     */
    public static Tire copy(Realm realm, TireColumnInfo columnInfo,
            Tire newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Tire) cachedRealmObject;
        } else {
            Table table = realm.getTable(Tire.class);
            // The import flags are handed to the builder and control how it writes the collected
            // values.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.addInteger(columnInfo.identifierColKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) newObject).realmGet$identifier());
            builder.addString(columnInfo.nameColKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) newObject).realmGet$name());
            builder.addBoolean(columnInfo.isRunFlatColKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) newObject).realmGet$isRunFlat());
            builder.addBoolean(columnInfo.isReinforcedColKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) newObject).realmGet$isReinforced());
            builder.addString(columnInfo._brandNameColKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) newObject).realmGet$_brandName());
            builder.addString(columnInfo._brandImageURLColKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) newObject).realmGet$_brandImageURL());
            builder.addString(columnInfo._brandImageTierColKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) newObject).realmGet$_brandImageTier());
            builder.addString(columnInfo._imageURLColKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) newObject).realmGet$_imageURL());
            builder.addString(columnInfo._seasonColKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) newObject).realmGet$_season());
            builder.addString(columnInfo._vehicleTypeColKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) newObject).realmGet$_vehicleType());

            // Create the underlying object and cache it
            com_selvara_mvmc_tires_models_TireRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
            // Recorded before returning so any later reference to newObject in the same operation
            // resolves to this copy.
            cache.put(newObject, realmObjectCopy);

            return realmObjectCopy;
        }
    }

    /**
     * Writes an object straight into the table without building a proxy and returns the row key.
     * An object already managed by this realm (non-frozen, same path) is not written at all; its
     * existing key is returned. A primary key that already exists raises the duplicate-key
     * exception instead of overwriting.
     */
    public static long insert(Realm realm, Tire object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
            && !RealmObject.isFrozen(object)
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        // Table, native pointer and column info are resolved once and reused for every column
        // write below.
        Table table = realm.getTable(Tire.class);
        long tableNativePtr = table.getNativePtr();
        TireColumnInfo columnInfo = (TireColumnInfo) realm.getSchema().getColumnInfo(Tire.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long rowIndex = Table.NO_MATCH;
        // The long identifier is boxed here; the boxed value is what the duplicate-key exception
        // reports.
        Long primaryKeyValue = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$identifier();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$identifier());
        }
        // No existing row: a new row is created carrying the primary key, and its key becomes
        // rowIndex for all later column writes.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$identifier());
        } else {
            // An existing row with this identifier is an error for a plain insert; use
            // insertOrUpdate to overwrite instead.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row key is cached before the columns are written, keyed by the source object.
        cache.put(object, rowIndex);
        // Null strings are skipped rather than written, so a fresh row keeps whatever value the
        // column was created with.
        String realmGet$name = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        // The two required booleans are written unconditionally, since a primitive boolean has no
        // null case.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isRunFlatColKey, rowIndex, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$isRunFlat(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isReinforcedColKey, rowIndex, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$isReinforced(), false);
        String realmGet$_brandName = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_brandName();
        if (realmGet$_brandName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._brandNameColKey, rowIndex, realmGet$_brandName, false);
        }
        String realmGet$_brandImageURL = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_brandImageURL();
        if (realmGet$_brandImageURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._brandImageURLColKey, rowIndex, realmGet$_brandImageURL, false);
        }
        String realmGet$_brandImageTier = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_brandImageTier();
        if (realmGet$_brandImageTier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._brandImageTierColKey, rowIndex, realmGet$_brandImageTier, false);
        }
        String realmGet$_imageURL = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_imageURL();
        if (realmGet$_imageURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._imageURLColKey, rowIndex, realmGet$_imageURL, false);
        }
        String realmGet$_season = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_season();
        if (realmGet$_season != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._seasonColKey, rowIndex, realmGet$_season, false);
        }
        String realmGet$_vehicleType = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_vehicleType();
        if (realmGet$_vehicleType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._vehicleTypeColKey, rowIndex, realmGet$_vehicleType, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: table, native pointer and column info are fetched once, then each
     * object is written with the same rules. The cache check skips objects already handled with
     * this cache, so a duplicate in the iterator is not inserted twice and does not trip the
     * duplicate-key check.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Tire.class);
        long tableNativePtr = table.getNativePtr();
        TireColumnInfo columnInfo = (TireColumnInfo) realm.getSchema().getColumnInfo(Tire.class);
        long pkColumnKey = columnInfo.identifierColKey;
        Tire object = null;
        while (objects.hasNext()) {
            object = (Tire) objects.next();
            // An object already present in the cache is skipped; its row key was recorded when it
            // was first handled.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // Already managed by this realm: its existing row key is recorded and nothing is
                // written.
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Long primaryKeyValue = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$identifier();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$identifier());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$identifier());
            } else {
                // As in the single insert, an identifier that already has a row raises the
                // duplicate-key exception, which stops the loop partway through the iterator.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // Cached right after the row exists and before its columns are filled.
            cache.put(object, rowIndex);
            // Null strings are left unwritten, as in the single insert.
            String realmGet$name = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            }
            // Required booleans are written for every object without a null check.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isRunFlatColKey, rowIndex, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$isRunFlat(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isReinforcedColKey, rowIndex, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$isReinforced(), false);
            String realmGet$_brandName = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_brandName();
            if (realmGet$_brandName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._brandNameColKey, rowIndex, realmGet$_brandName, false);
            }
            String realmGet$_brandImageURL = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_brandImageURL();
            if (realmGet$_brandImageURL != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._brandImageURLColKey, rowIndex, realmGet$_brandImageURL, false);
            }
            String realmGet$_brandImageTier = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_brandImageTier();
            if (realmGet$_brandImageTier != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._brandImageTierColKey, rowIndex, realmGet$_brandImageTier, false);
            }
            String realmGet$_imageURL = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_imageURL();
            if (realmGet$_imageURL != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._imageURLColKey, rowIndex, realmGet$_imageURL, false);
            }
            String realmGet$_season = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_season();
            if (realmGet$_season != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._seasonColKey, rowIndex, realmGet$_season, false);
            }
            String realmGet$_vehicleType = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_vehicleType();
            if (realmGet$_vehicleType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._vehicleTypeColKey, rowIndex, realmGet$_vehicleType, false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same identifier is reused instead of raising an
     * error. Every column is written, and null strings are set to null explicitly, so old values
     * do not survive. Example: row with identifier 3 holds name "A"; inserting an object with
     * identifier 3 and name null finds that row and clears its name.
     */
    public static long insertOrUpdate(Realm realm, Tire object,
            Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
            && !RealmObject.isFrozen(object)
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(Tire.class);
        long tableNativePtr = table.getNativePtr();
        TireColumnInfo columnInfo = (TireColumnInfo) realm.getSchema().getColumnInfo(Tire.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$identifier();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$identifier());
        }
        // Only a missing row leads to creation; a found row is kept and overwritten column by
        // column below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$identifier());
        }
        // Cached before the column writes, as in insert.
        cache.put(object, rowIndex);
        String realmGet$name = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            // The explicit null write is what makes an update clear a stored string, unlike
            // insert, which skips nulls.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        // Booleans are overwritten unconditionally, the same as on a fresh row.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isRunFlatColKey, rowIndex, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$isRunFlat(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isReinforcedColKey, rowIndex, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$isReinforced(), false);
        String realmGet$_brandName = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_brandName();
        if (realmGet$_brandName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._brandNameColKey, rowIndex, realmGet$_brandName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._brandNameColKey, rowIndex, false);
        }
        String realmGet$_brandImageURL = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_brandImageURL();
        if (realmGet$_brandImageURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._brandImageURLColKey, rowIndex, realmGet$_brandImageURL, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._brandImageURLColKey, rowIndex, false);
        }
        String realmGet$_brandImageTier = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_brandImageTier();
        if (realmGet$_brandImageTier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._brandImageTierColKey, rowIndex, realmGet$_brandImageTier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._brandImageTierColKey, rowIndex, false);
        }
        String realmGet$_imageURL = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_imageURL();
        if (realmGet$_imageURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._imageURLColKey, rowIndex, realmGet$_imageURL, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._imageURLColKey, rowIndex, false);
        }
        String realmGet$_season = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_season();
        if (realmGet$_season != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._seasonColKey, rowIndex, realmGet$_season, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._seasonColKey, rowIndex, false);
        }
        String realmGet$_vehicleType = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_vehicleType();
        if (realmGet$_vehicleType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._vehicleTypeColKey, rowIndex, realmGet$_vehicleType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._vehicleTypeColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same cache skip and same-realm shortcut as the bulk
     * insert. Existing rows are overwritten, not rejected.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Tire.class);
        long tableNativePtr = table.getNativePtr();
        TireColumnInfo columnInfo = (TireColumnInfo) realm.getSchema().getColumnInfo(Tire.class);
        long pkColumnKey = columnInfo.identifierColKey;
        Tire object = null;
        while (objects.hasNext()) {
            object = (Tire) objects.next();
            // Skips objects already written or recorded with this cache, so an object repeated in
            // the iterator is written once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // A managed object of this realm only has its row key recorded; its row is not
                // rewritten.
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Long primaryKeyValue = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$identifier();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$identifier());
            }
            // Creates the row only when no row has this identifier; otherwise the found row is
            // reused.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$identifier());
            }
            cache.put(object, rowIndex);
            String realmGet$name = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            } else {
                // Nulls are written explicitly so stale string values in a reused row are cleared.
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isRunFlatColKey, rowIndex, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$isRunFlat(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isReinforcedColKey, rowIndex, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$isReinforced(), false);
            String realmGet$_brandName = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_brandName();
            if (realmGet$_brandName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._brandNameColKey, rowIndex, realmGet$_brandName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._brandNameColKey, rowIndex, false);
            }
            String realmGet$_brandImageURL = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_brandImageURL();
            if (realmGet$_brandImageURL != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._brandImageURLColKey, rowIndex, realmGet$_brandImageURL, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._brandImageURLColKey, rowIndex, false);
            }
            String realmGet$_brandImageTier = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_brandImageTier();
            if (realmGet$_brandImageTier != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._brandImageTierColKey, rowIndex, realmGet$_brandImageTier, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._brandImageTierColKey, rowIndex, false);
            }
            String realmGet$_imageURL = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_imageURL();
            if (realmGet$_imageURL != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._imageURLColKey, rowIndex, realmGet$_imageURL, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._imageURLColKey, rowIndex, false);
            }
            String realmGet$_season = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_season();
            if (realmGet$_season != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._seasonColKey, rowIndex, realmGet$_season, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._seasonColKey, rowIndex, false);
            }
            String realmGet$_vehicleType = ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) object).realmGet$_vehicleType();
            if (realmGet$_vehicleType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._vehicleTypeColKey, rowIndex, realmGet$_vehicleType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._vehicleTypeColKey, rowIndex, false);
            }
        }
    }

    /**
     * Returns null once currentDepth exceeds maxDepth or the input is null. The cache maps each
     * managed object to its unmanaged copy and the smallest depth at which it was reached.
     * Reaching it again at the same or a greater depth returns the cached copy; reaching it at a
     * smaller depth refills that same copy and lowers minDepth. Example: first reached at depth 2,
     * later at depth 1: since 1 < 2 the copy is refilled and minDepth becomes 1.
     */
    public static Tire createDetachedCopy(Tire realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Tire unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Tire();
            // Cached before the fields are copied, so a cycle back to this object during copying
            // returns the same unmanaged instance instead of recursing.
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (Tire) cachedObject.object;
            }
            unmanagedObject = (Tire) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm baseRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each value is read through the managed object's getter and stored in the unmanaged Tire
        // through its setter; Tire has no link fields here, so depth only affects the caching
        // above.
        unmanagedObject.realmSet$identifier(((com_selvara_mvmc_tires_models_TireRealmProxyInterface) realmObject).realmGet$identifier());
        unmanagedObject.realmSet$name(((com_selvara_mvmc_tires_models_TireRealmProxyInterface) realmObject).realmGet$name());
        unmanagedObject.realmSet$isRunFlat(((com_selvara_mvmc_tires_models_TireRealmProxyInterface) realmObject).realmGet$isRunFlat());
        unmanagedObject.realmSet$isReinforced(((com_selvara_mvmc_tires_models_TireRealmProxyInterface) realmObject).realmGet$isReinforced());
        unmanagedObject.realmSet$_brandName(((com_selvara_mvmc_tires_models_TireRealmProxyInterface) realmObject).realmGet$_brandName());
        unmanagedObject.realmSet$_brandImageURL(((com_selvara_mvmc_tires_models_TireRealmProxyInterface) realmObject).realmGet$_brandImageURL());
        unmanagedObject.realmSet$_brandImageTier(((com_selvara_mvmc_tires_models_TireRealmProxyInterface) realmObject).realmGet$_brandImageTier());
        unmanagedObject.realmSet$_imageURL(((com_selvara_mvmc_tires_models_TireRealmProxyInterface) realmObject).realmGet$_imageURL());
        unmanagedObject.realmSet$_season(((com_selvara_mvmc_tires_models_TireRealmProxyInterface) realmObject).realmGet$_season());
        unmanagedObject.realmSet$_vehicleType(((com_selvara_mvmc_tires_models_TireRealmProxyInterface) realmObject).realmGet$_vehicleType());
        return unmanagedObject;
    }

    /**
     * Gathers all ten values of newObject, including those equal to the stored ones, and writes
     * them onto the existing row through updateExistingTopLevelObject. Returns the proxy already
     * bound to that row, which copyOrUpdate created and cached.
     */
    static Tire update(Realm realm, TireColumnInfo columnInfo, Tire realmObject,
            Tire newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(Tire.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.identifierColKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) newObject).realmGet$identifier());
        builder.addString(columnInfo.nameColKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) newObject).realmGet$name());
        builder.addBoolean(columnInfo.isRunFlatColKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) newObject).realmGet$isRunFlat());
        builder.addBoolean(columnInfo.isReinforcedColKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) newObject).realmGet$isReinforced());
        builder.addString(columnInfo._brandNameColKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) newObject).realmGet$_brandName());
        builder.addString(columnInfo._brandImageURLColKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) newObject).realmGet$_brandImageURL());
        builder.addString(columnInfo._brandImageTierColKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) newObject).realmGet$_brandImageTier());
        builder.addString(columnInfo._imageURLColKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) newObject).realmGet$_imageURL());
        builder.addString(columnInfo._seasonColKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) newObject).realmGet$_season());
        builder.addString(columnInfo._vehicleTypeColKey, ((com_selvara_mvmc_tires_models_TireRealmProxyInterface) newObject).realmGet$_vehicleType());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * An invalid object returns "Invalid object" before any getter runs, since the getters
     * validate the realm first. Otherwise the output looks like Tire =
     * proxy[{identifier:5},{name:null},{isRunFlat:false},...] with null strings printed as the
     * text null.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Tire = proxy[");
        stringBuilder.append("{identifier:");
        stringBuilder.append(realmGet$identifier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isRunFlat:");
        stringBuilder.append(realmGet$isRunFlat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isReinforced:");
        stringBuilder.append(realmGet$isReinforced());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_brandName:");
        stringBuilder.append(realmGet$_brandName() != null ? realmGet$_brandName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_brandImageURL:");
        stringBuilder.append(realmGet$_brandImageURL() != null ? realmGet$_brandImageURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_brandImageTier:");
        stringBuilder.append(realmGet$_brandImageTier() != null ? realmGet$_brandImageTier() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_imageURL:");
        stringBuilder.append(realmGet$_imageURL() != null ? realmGet$_imageURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_season:");
        stringBuilder.append(realmGet$_season() != null ? realmGet$_season() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_vehicleType:");
        stringBuilder.append(realmGet$_vehicleType() != null ? realmGet$_vehicleType() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy's realm and row binding; the static helpers use it to see which realm and
     * row a managed object belongs to.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity (realm path, table name, object key) rather than field values, so
     * it agrees with equals for proxies of the same row. The object key is folded from 64 to 32
     * bits with (int)(objKey ^ (objKey >>> 32)); for objKey 1 this gives 1.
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
     * Two proxies are equal only if they share the class, realm path, frozen state, realm version,
     * table name and object key. Two proxies of one row read at different versions, or one frozen
     * and one live, are therefore not equal even if their fields match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_selvara_mvmc_tires_models_TireRealmProxy aTire = (com_selvara_mvmc_tires_models_TireRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aTire.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Comparing version IDs means a live proxy and one from an older snapshot of the same row
        // are not equal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTire.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Object keys are compared last, after the path, frozen state, version and table checks
        // have passed.
        if (proxyState.getRow$realm().getObjectKey() != aTire.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Returns the same name that the schema and column info use to look up the table.
     */
    public static String getSimpleClassName() {
        return "Tire";
    }

    /**
     * Exposes the table's internal class name as a constant, matching the name used in the
     * expected schema.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Tire";
    }
}
