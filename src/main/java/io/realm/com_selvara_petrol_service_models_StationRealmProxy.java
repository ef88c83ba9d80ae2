/*
 * Maps the Station model onto a Realm table. The proxy subclass's getters and setters read and
 * write the current row through ProxyState instead of Java fields, and static helpers create,
 * copy, insert, import from JSON and detach Station objects. StationColumnInfo resolves each
 * property name to its column key once per schema, and every accessor and helper finds columns
 * through it. A proxy takes its Realm, row, column info and construction flags from the
 * thread-local BaseRealm.objectContext, so each caller sets that context before constructing a
 * proxy and clears it afterwards. The two link lists, gasPriceSet and shortageSet, pass their
 * items to the GasPrice and GasShortage proxies, and a per-call cache map keeps each source object
 * from being copied or inserted twice.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.selvara.petrol.service.models.GasPrice;
import com.selvara.petrol.service.models.GasShortage;
import com.selvara.petrol.service.models.Station;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed view of a Station. Every overridden realmGet$ and realmSet$ accessor goes to the row
 * held in proxyState, so values live in the Realm file rather than in the inherited fields.
 * Instances are made only by the static helpers below, each under a prepared object context, never
 * by plain construction from outside code.
 */
@SuppressWarnings("all")
public class com_selvara_petrol_service_models_StationRealmProxy extends Station
    implements RealmObjectProxy {

    /**
     * Holds the native column key of each of the 19 Station properties. The keys are looked up by
     * name in the schema at runtime rather than fixed, so they follow the column layout of
     * whichever Realm file is open. The field set here must stay in step with the capacity passed
     * to super, with copy(rawSrc, rawDst) and with the properties declared in
     * createExpectedObjectSchemaInfo.
     */
    static final class StationColumnInfo extends ColumnInfo {
        /**
         * Key of the primary key column; the JSON import, copyOrUpdate, insert and insertOrUpdate
         * all search this column to find an existing row for an identifier.
         */
        long identifierColKey;
        long addressColKey;
        long brandColKey;
        long brandIconUrlStringColKey;
        long cityColKey;
        long enabledColKey;
        /**
         * Key of the column stored under the name _isFeatured, underscore included, as registered
         * in the constructor below.
         */
        long _isFeaturedColKey;
        long highwayColKey;
        long latitudeColKey;
        long longitudeColKey;
        /**
         * Keys of the double columns named x and y, registered and copied like every other scalar
         * key.
         */
        long xColKey;
        long yColKey;
        long nameColKey;
        long servicesColKey;
        /**
         * Key of the long column holding updateTimestampMillis, a required integer column in the
         * expected schema.
         */
        long updateTimestampMillisColKey;
        long countryCodeColKey;
        long localeIdentifierColKey;
        /**
         * Keys of the two link-list columns. They are read with getModelList or wrapped in OsList,
         * never with the scalar getters used for the other keys.
         */
        long gasPriceSetColKey;
        long shortageSetColKey;

        /**
         * Resolves every column against the object schema registered under the name Station. Each
         * addColumnDetails call passes the same name twice because the Java field name and the
         * stored column name are identical for every property here.
         */
        StationColumnInfo(OsSchemaInfo schemaInfo) {
            // 19 is the number of columns registered below, so adding or removing a property means
            // changing this count as well.
            super(19);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Station");
            this.identifierColKey = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this.addressColKey = addColumnDetails("address", "address", objectSchemaInfo);
            this.brandColKey = addColumnDetails("brand", "brand", objectSchemaInfo);
            this.brandIconUrlStringColKey = addColumnDetails("brandIconUrlString", "brandIconUrlString", objectSchemaInfo);
            this.cityColKey = addColumnDetails("city", "city", objectSchemaInfo);
            this.enabledColKey = addColumnDetails("enabled", "enabled", objectSchemaInfo);
            this._isFeaturedColKey = addColumnDetails("_isFeatured", "_isFeatured", objectSchemaInfo);
            this.highwayColKey = addColumnDetails("highway", "highway", objectSchemaInfo);
            this.latitudeColKey = addColumnDetails("latitude", "latitude", objectSchemaInfo);
            this.longitudeColKey = addColumnDetails("longitude", "longitude", objectSchemaInfo);
            this.xColKey = addColumnDetails("x", "x", objectSchemaInfo);
            this.yColKey = addColumnDetails("y", "y", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.servicesColKey = addColumnDetails("services", "services", objectSchemaInfo);
            this.updateTimestampMillisColKey = addColumnDetails("updateTimestampMillis", "updateTimestampMillis", objectSchemaInfo);
            this.countryCodeColKey = addColumnDetails("countryCode", "countryCode", objectSchemaInfo);
            this.localeIdentifierColKey = addColumnDetails("localeIdentifier", "localeIdentifier", objectSchemaInfo);
            this.gasPriceSetColKey = addColumnDetails("gasPriceSet", "gasPriceSet", objectSchemaInfo);
            this.shortageSetColKey = addColumnDetails("shortageSet", "shortageSet", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base class copies its own state first, then
         * copy(src, this) moves the 19 keys across, so both copy paths rely on the same field
         * list.
         */
        StationColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new StationColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final StationColumnInfo src = (StationColumnInfo) rawSrc;
            final StationColumnInfo dst = (StationColumnInfo) rawDst;
            dst.identifierColKey = src.identifierColKey;
            dst.addressColKey = src.addressColKey;
            dst.brandColKey = src.brandColKey;
            dst.brandIconUrlStringColKey = src.brandIconUrlStringColKey;
            dst.cityColKey = src.cityColKey;
            dst.enabledColKey = src.enabledColKey;
            dst._isFeaturedColKey = src._isFeaturedColKey;
            dst.highwayColKey = src.highwayColKey;
            dst.latitudeColKey = src.latitudeColKey;
            dst.longitudeColKey = src.longitudeColKey;
            dst.xColKey = src.xColKey;
            dst.yColKey = src.yColKey;
            dst.nameColKey = src.nameColKey;
            dst.servicesColKey = src.servicesColKey;
            dst.updateTimestampMillisColKey = src.updateTimestampMillisColKey;
            dst.countryCodeColKey = src.countryCodeColKey;
            dst.localeIdentifierColKey = src.localeIdentifierColKey;
            dst.gasPriceSetColKey = src.gasPriceSetColKey;
            dst.shortageSetColKey = src.shortageSetColKey;
        }
    }

    /**
     * Column keys for the Realm this proxy belongs to, taken from the object context in
     * realm$injectObjectContext and used by every accessor.
     */
    private StationColumnInfo columnInfo;
    /**
     * Per-instance link to the Realm, the row and the construction flags. It stays null until
     * realm$injectObjectContext runs, and being non-null is what marks the proxy as already bound.
     */
    private ProxyState<Station> proxyState;
    /**
     * Lazily built list wrappers, kept so that repeated getter calls on this proxy return the same
     * RealmList instance instead of a new wrapper each time.
     */
    private RealmList<GasPrice> gasPriceSetRealmList;
    private RealmList<GasShortage> shortageSetRealmList;

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is loaded and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Marks construction as finished, so later setter calls count as real writes. While
     * isUnderConstruction() is true the setters follow their default-value branches instead. The
     * body dereferences proxyState, so realm$injectObjectContext must already have filled it from
     * a prepared object context.
     */
    com_selvara_petrol_service_models_StationRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was set with the Station column info; every call site in
        // this class passes getColumnInfo(Station.class) or a StationColumnInfo.
        this.columnInfo = (StationColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Station>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$identifier() {
        proxyState.getRealm$realm().checkIfValid();
        // The row returns the primary key as a long; the cast to long changes nothing but matches
        // the declared return type.
        return (long) proxyState.getRow$realm().getLong(columnInfo.identifierColKey);
    }

    @Override
    public void realmSet$identifier(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is the primary key of the schema, and we can't mutate it if the object is already managed.
        proxyState.getRealm$realm().checkIfValid();

        throw new RealmException("Primary key field 'identifier' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$address() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.addressColKey);
    }

    @Override
    public void realmSet$address(String value) {
        if (proxyState.isUnderConstruction()) {
            // acceptDefaultValue is false for proxies made over existing rows, since
            // newProxyInstance, copyOrUpdate and the JSON update path all pass false, so initial
            // values set during construction cannot overwrite stored data.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null value becomes a stored null rather than an empty string; address is
                // declared nullable in the expected schema, so this write is allowed.
                row.getTable().setNull(columnInfo.addressColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.addressColKey, row.getObjectKey(), value, true);
            return;
        }
        // Validity is checked only on the non-construction path; during construction the Realm and
        // row have just been supplied by the object context.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.addressColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.addressColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$brand() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.brandColKey);
    }

    @Override
    public void realmSet$brand(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.brandColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.brandColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.brandColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.brandColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$brandIconUrlString() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.brandIconUrlStringColKey);
    }

    @Override
    public void realmSet$brandIconUrlString(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.brandIconUrlStringColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.brandIconUrlStringColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.brandIconUrlStringColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.brandIconUrlStringColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$city() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.cityColKey);
    }

    @Override
    public void realmSet$city(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cityColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.cityColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cityColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.cityColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$enabled() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enabledColKey);
    }

    @Override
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

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$_isFeatured() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo._isFeaturedColKey);
    }

    @Override
    public void realmSet$_isFeatured(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo._isFeaturedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo._isFeaturedColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$highway() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.highwayColKey);
    }

    @Override
    public void realmSet$highway(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.highwayColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.highwayColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$latitude() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.latitudeColKey);
    }

    @Override
    public void realmSet$latitude(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.latitudeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.latitudeColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$longitude() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.longitudeColKey);
    }

    @Override
    public void realmSet$longitude(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.longitudeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.longitudeColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$x() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.xColKey);
    }

    @Override
    public void realmSet$x(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.xColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.xColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$y() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.yColKey);
    }

    @Override
    public void realmSet$y(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.yColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.yColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // The null check comes after checkIfValid, so on a closed Realm that error is reported
        // before the bad argument.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$services() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.servicesColKey);
    }

    @Override
    public void realmSet$services(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.servicesColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.servicesColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.servicesColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.servicesColKey, value);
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
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.updateTimestampMillisColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$countryCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.countryCodeColKey);
    }

    @Override
    public void realmSet$countryCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'countryCode' to null.");
            }
            row.getTable().setString(columnInfo.countryCodeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'countryCode' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.countryCodeColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$localeIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.localeIdentifierColKey);
    }

    @Override
    public void realmSet$localeIdentifier(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'localeIdentifier' to null.");
            }
            row.getTable().setString(columnInfo.localeIdentifierColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'localeIdentifier' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.localeIdentifierColKey, value);
    }

    @Override
    public RealmList<GasPrice> realmGet$gasPriceSet() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (gasPriceSetRealmList != null) {
            return gasPriceSetRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.gasPriceSetColKey);
            gasPriceSetRealmList = new RealmList<GasPrice>(GasPrice.class, osList, proxyState.getRealm$realm());
            return gasPriceSetRealmList;
        }
    }

    @Override
    public void realmSet$gasPriceSet(RealmList<GasPrice> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("gasPriceSet")) {
                return;
            }
            // The caller's list is left untouched; a fresh RealmList receives the managed
            // counterparts in the original order, and value is pointed at it.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<GasPrice> original = value;
                value = new RealmList<GasPrice>();
                for (GasPrice item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                            value.add(item);
                    } else {
                            value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.gasPriceSetColKey);
        long objectCount = links.size();
        // Example: with 3 stored links and a 3-item value, indexes 0 to 2 are overwritten in
        // place. With a 2-item value or with null, the list is emptied first and then refilled
        // with 2 links or left empty.
        if (value != null && value.size() == objectCount) {
            // For lists of equal lengths, we need to set each element directly.
            int objectIndex = 0;
            for (GasPrice linkedObject : value) {
                // Each item is validated against this proxy's state before its object key is read,
                // and each must be a RealmObjectProxy, or the cast that follows throws
                // ClassCastException.
                proxyState.checkValidObject(linkedObject);
                links.setRow(objectIndex++, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // removeAll runs before the null check, so passing null clears the stored links
            // instead of leaving them.
            links.removeAll();
            if (value == null) {
                return;
            }
            for (GasPrice linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public RealmList<GasShortage> realmGet$shortageSet() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (shortageSetRealmList != null) {
            return shortageSetRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.shortageSetColKey);
            shortageSetRealmList = new RealmList<GasShortage>(GasShortage.class, osList, proxyState.getRealm$realm());
            return shortageSetRealmList;
        }
    }

    @Override
    public void realmSet$shortageSet(RealmList<GasShortage> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("shortageSet")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<GasShortage> original = value;
                value = new RealmList<GasShortage>();
                for (GasShortage item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                            value.add(item);
                    } else {
                            value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.shortageSetColKey);
        long objectCount = links.size();
        if (value != null && value.size() == objectCount) {
            // For lists of equal lengths, we need to set each element directly.
            int objectIndex = 0;
            for (GasShortage linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                links.setRow(objectIndex++, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // As with gasPriceSet, clearing happens first, so null leaves the shortageSet list
            // empty.
            links.removeAll();
            if (value == null) {
                return;
            }
            for (GasShortage linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the table this proxy expects: the class name Station, not embedded, with 19
     * persisted and 0 computed properties. In each addPersistedProperty call the three booleans
     * mean primary key, indexed and required. identifier is the only primary key, nothing is
     * indexed, and among the strings only name, countryCode and localeIdentifier are required,
     * which is why only their setters reject null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Station", false, 19, 0);
        // The primary key column is also marked required, so a Station row always carries an
        // identifier.
        builder.addPersistedProperty("", "identifier", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty("", "address", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "brand", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "brandIconUrlString", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "city", RealmFieldType.STRING, false, false, false);
        // Booleans, doubles and the timestamp are primitives in Java and are all declared
        // required, matching setters that have no null branch.
        builder.addPersistedProperty("", "enabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "_isFeatured", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "highway", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "latitude", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "longitude", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "x", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "y", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "services", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "updateTimestampMillis", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "countryCode", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "localeIdentifier", RealmFieldType.STRING, false, false, true);
        // Each link list names its target class, GasPrice or GasShortage, instead of a column type
        // for the items.
        builder.addPersistedLinkProperty("", "gasPriceSet", RealmFieldType.LIST, "GasPrice");
        builder.addPersistedLinkProperty("", "shortageSet", RealmFieldType.LIST, "GasShortage");
        return builder.build();
    }

    /**
     * Returns the single instance built when the class was loaded rather than rebuilding the
     * schema on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call resolves column keys against the given schema, so it returns a separate
     * StationColumnInfo for each schema passed.
     */
    public static StationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StationColumnInfo(schemaInfo);
    }

    /**
     * Matches the class name given to the schema builder and to getObjectSchemaInfo in
     * StationColumnInfo.
     */
    public static String getSimpleClassName() {
        return "Station";
    }

    /**
     * Makes the same internal class name available as a constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Station";
    }

    /**
     * Imports one Station from a JSONObject. With update set, an existing row whose identifier
     * matches is wrapped in a proxy that refuses default values; otherwise a new object is created
     * with the JSON identifier as its key. Each property present in the JSON is then written
     * through the proxy setters, so absent keys leave the stored or default value as it was. List
     * items are converted by the GasPrice and GasShortage proxies with the same update flag.
     */
    public static Station createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 2 fits the two list fields that can end up excluded.
        final List<String> excludeFields = new ArrayList<String>(2);
        com_selvara_petrol_service_models_StationRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Station.class);
            long pkColumnKey = ((StationColumnInfo) realm.getSchema().getColumnInfo(Station.class)).identifierColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json isNull also returns true for an absent key, so JSON without an identifier
            // skips the search and falls through to the creation branch, which then throws.
            if (!json.isNull("identifier")) {
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("identifier"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Default values are refused here, so constructing the proxy cannot change the
                    // stored row. The finally block clears the thread's context even if
                    // construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Station.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_selvara_petrol_service_models_StationRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // obj is still null when update was false or no row matched, and only then is a new object
        // created.
        if (obj == null) {
            // List fields present in the JSON are excluded from default handling at creation,
            // because the code below fills them from the JSON and clears the list first anyway.
            if (json.has("gasPriceSet")) {
                excludeFields.add("gasPriceSet");
            }
            if (json.has("shortageSet")) {
                excludeFields.add("shortageSet");
            }
            if (json.has("identifier")) {
                // A JSON null identifier is passed to createObjectInternal as a null key rather
                // than being rejected here.
                if (json.isNull("identifier")) {
                    obj = (io.realm.com_selvara_petrol_service_models_StationRealmProxy) realm.createObjectInternal(Station.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_selvara_petrol_service_models_StationRealmProxy) realm.createObjectInternal(Station.class, json.getLong("identifier"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
            }
        }
        // Nullable string fields accept JSON null and store it as null through the setter.
        if (json.has("address")) {
            if (json.isNull("address")) {
                obj.realmSet$address(null);
            } else {
                obj.realmSet$address((String) json.getString("address"));
            }
        }
        if (json.has("brand")) {
            if (json.isNull("brand")) {
                obj.realmSet$brand(null);
            } else {
                obj.realmSet$brand((String) json.getString("brand"));
            }
        }
        if (json.has("brandIconUrlString")) {
            if (json.isNull("brandIconUrlString")) {
                obj.realmSet$brandIconUrlString(null);
            } else {
                obj.realmSet$brandIconUrlString((String) json.getString("brandIconUrlString"));
            }
        }
        if (json.has("city")) {
            if (json.isNull("city")) {
                obj.realmSet$city(null);
            } else {
                obj.realmSet$city((String) json.getString("city"));
            }
        }
        // Primitive fields reject JSON null here, before any setter, because the setters take
        // primitives and cannot receive null.
        if (json.has("enabled")) {
            if (json.isNull("enabled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'enabled' to null.");
            } else {
                obj.realmSet$enabled((boolean) json.getBoolean("enabled"));
            }
        }
        if (json.has("_isFeatured")) {
            if (json.isNull("_isFeatured")) {
                throw new IllegalArgumentException("Trying to set non-nullable field '_isFeatured' to null.");
            } else {
                obj.realmSet$_isFeatured((boolean) json.getBoolean("_isFeatured"));
            }
        }
        if (json.has("highway")) {
            if (json.isNull("highway")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'highway' to null.");
            } else {
                obj.realmSet$highway((boolean) json.getBoolean("highway"));
            }
        }
        if (json.has("latitude")) {
            if (json.isNull("latitude")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'latitude' to null.");
            } else {
                obj.realmSet$latitude((double) json.getDouble("latitude"));
            }
        }
        if (json.has("longitude")) {
            if (json.isNull("longitude")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'longitude' to null.");
            } else {
                obj.realmSet$longitude((double) json.getDouble("longitude"));
            }
        }
        if (json.has("x")) {
            if (json.isNull("x")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'x' to null.");
            } else {
                obj.realmSet$x((double) json.getDouble("x"));
            }
        }
        if (json.has("y")) {
            if (json.isNull("y")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'y' to null.");
            } else {
                obj.realmSet$y((double) json.getDouble("y"));
            }
        }
        // A JSON null for name reaches realmSet$name(null), which throws IllegalArgumentException
        // because name is required. countryCode and localeIdentifier below behave the same way.
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("services")) {
            if (json.isNull("services")) {
                obj.realmSet$services(null);
            } else {
                obj.realmSet$services((String) json.getString("services"));
            }
        }
        if (json.has("updateTimestampMillis")) {
            if (json.isNull("updateTimestampMillis")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updateTimestampMillis' to null.");
            } else {
                obj.realmSet$updateTimestampMillis((long) json.getLong("updateTimestampMillis"));
            }
        }
        if (json.has("countryCode")) {
            if (json.isNull("countryCode")) {
                obj.realmSet$countryCode(null);
            } else {
                obj.realmSet$countryCode((String) json.getString("countryCode"));
            }
        }
        if (json.has("localeIdentifier")) {
            if (json.isNull("localeIdentifier")) {
                obj.realmSet$localeIdentifier(null);
            } else {
                obj.realmSet$localeIdentifier((String) json.getString("localeIdentifier"));
            }
        }
        // A JSON null empties the list through realmSet$gasPriceSet(null). An array replaces the
        // contents: the managed list is cleared, then each element is imported and appended in
        // array order. Example: a 2-element array over a stored list of 5 leaves exactly those 2
        // links.
        if (json.has("gasPriceSet")) {
            if (json.isNull("gasPriceSet")) {
                obj.realmSet$gasPriceSet(null);
            } else {
                // The getter returns the cached live wrapper, so every call inside the loop
                // appends to the same list.
                obj.realmGet$gasPriceSet().clear();
                JSONArray array = json.getJSONArray("gasPriceSet");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // Each array element must be a JSON object; getJSONObject throws JSONException
                    // for any other element type.
                    GasPrice realmObject = io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    obj.realmGet$gasPriceSet().add(realmObject);
                }
            }
        }
        // Same handling as gasPriceSet: null clears the list, and an array replaces it item by
        // item through the GasShortage proxy.
        if (json.has("shortageSet")) {
            if (json.isNull("shortageSet")) {
                obj.realmSet$shortageSet(null);
            } else {
                obj.realmGet$shortageSet().clear();
                JSONArray array = json.getJSONArray("shortageSet");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    GasShortage realmObject = io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    obj.realmGet$shortageSet().add(realmObject);
                }
            }
        }
        // The returned object is the managed proxy, whether it wraps an existing row or a new one.
        return obj;
    }

    /**
     * Streams one Station. Fields are gathered into an unmanaged Station in whatever order they
     * appear, unknown names are skipped, and only after the whole object has been read is it
     * copied in with copyToRealmOrUpdate. Because the object is built first, the identifier may
     * come anywhere in the stream, but a missing identifier is found only after endObject.
     */
    public static Station createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        Station obj = new Station();
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the exception, leaving the reader past
                    // this value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'identifier' to null.");
                } else {
                    obj.realmSet$identifier((long) reader.nextLong());
                }
                // Set only after a non-null identifier has been read; the null case has already
                // thrown.
                jsonHasPrimaryKey = true;
            } else if (name.equals("address")) {
                // Nullable strings take JSON null as a stored null; required primitives below
                // throw instead.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$address(null);
                } else {
                    obj.realmSet$address((String) reader.nextString());
                }
            } else if (name.equals("brand")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$brand(null);
                } else {
                    obj.realmSet$brand((String) reader.nextString());
                }
            } else if (name.equals("brandIconUrlString")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$brandIconUrlString(null);
                } else {
                    obj.realmSet$brandIconUrlString((String) reader.nextString());
                }
            } else if (name.equals("city")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$city(null);
                } else {
                    obj.realmSet$city((String) reader.nextString());
                }
            } else if (name.equals("enabled")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'enabled' to null.");
                } else {
                    obj.realmSet$enabled((boolean) reader.nextBoolean());
                }
            } else if (name.equals("_isFeatured")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field '_isFeatured' to null.");
                } else {
                    obj.realmSet$_isFeatured((boolean) reader.nextBoolean());
                }
            } else if (name.equals("highway")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'highway' to null.");
                } else {
                    obj.realmSet$highway((boolean) reader.nextBoolean());
                }
            } else if (name.equals("latitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'latitude' to null.");
                } else {
                    obj.realmSet$latitude((double) reader.nextDouble());
                }
            } else if (name.equals("longitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'longitude' to null.");
                } else {
                    obj.realmSet$longitude((double) reader.nextDouble());
                }
            } else if (name.equals("x")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'x' to null.");
                } else {
                    obj.realmSet$x((double) reader.nextDouble());
                }
            } else if (name.equals("y")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'y' to null.");
                } else {
                    obj.realmSet$y((double) reader.nextDouble());
                }
            } else if (name.equals("name")) {
                // Unlike the JSON object import, a null name is passed to the unmanaged Station's
                // own setter here rather than to a proxy setter.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$name(null);
                } else {
                    obj.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("services")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$services(null);
                } else {
                    obj.realmSet$services((String) reader.nextString());
                }
            } else if (name.equals("updateTimestampMillis")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'updateTimestampMillis' to null.");
                } else {
                    obj.realmSet$updateTimestampMillis((long) reader.nextLong());
                }
            } else if (name.equals("countryCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$countryCode(null);
                } else {
                    obj.realmSet$countryCode((String) reader.nextString());
                }
            } else if (name.equals("localeIdentifier")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$localeIdentifier(null);
                } else {
                    obj.realmSet$localeIdentifier((String) reader.nextString());
                }
            } else if (name.equals("gasPriceSet")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$gasPriceSet(null);
                } else {
                    // A fresh unmanaged list is set first, so the following realmGet$gasPriceSet
                    // calls have a list to append to. Each array element is read as a full
                    // GasPrice object by its proxy, which advances the reader past that element.
                    obj.realmSet$gasPriceSet(new RealmList<GasPrice>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        GasPrice item = io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$gasPriceSet().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("shortageSet")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$shortageSet(null);
                } else {
                    // Same as gasPriceSet: set an empty list, then read each array element as a
                    // GasShortage through its proxy.
                    obj.realmSet$shortageSet(new RealmList<GasShortage>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        GasShortage item = io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.createUsingJsonStream(realm, reader);
                        obj.realmGet$shortageSet().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown property names are skipped together with their whole value, however
                // deeply nested.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check comes after endObject, so the reader has consumed the whole object even when
        // the identifier is missing.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
        }
        // copyToRealmOrUpdate either overwrites the row with the same identifier or creates one,
        // so a streamed Station never raises a duplicate key error.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy. The thread's object context is filled first, because the
     * proxy reads it through realm$injectObjectContext, and it is cleared right after so the next
     * proxy creation starts from an empty context.
     */
    static com_selvara_petrol_service_models_StationRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Station.class), false, Collections.<String>emptyList());
        io.realm.com_selvara_petrol_service_models_StationRealmProxy obj = new io.realm.com_selvara_petrol_service_models_StationRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Entry point for bringing a Station into this Realm. A live proxy from a Realm on another
     * thread is refused, and one already in a Realm with the same path is returned unchanged;
     * frozen objects skip both checks and are copied. The cache is consulted next, so an object
     * met twice in one graph maps to one copy. With update set and a row of the same identifier
     * present, that row is wrapped and overwritten by update; otherwise copy creates a new row.
     */
    public static Station copyOrUpdate(Realm realm, StationColumnInfo columnInfo, Station object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // Comparing thread ids refuses live objects from other threads before anything is
                // read from them.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same path means the object already lives in this Realm file, so no copy is
                // needed.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by the caller's instances, so both the Station and its list items are
        // looked up by the objects passed in.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Station) cachedRealmObject;
        }

        com_selvara_petrol_service_models_StationRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Station.class);
            long pkColumnKey = columnInfo.identifierColKey;
            long rowIndex = table.findFirstLong(pkColumnKey, object.realmGet$identifier());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_selvara_petrol_service_models_StationRealmProxy();
                    // The proxy is cached before update runs, so any later reference to the same
                    // source object during this copy resolves to this proxy instead of being
                    // copied again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // canUpdate ends false when no row matched, so update is reached only with a real row
        // behind realmObject.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject. Scalar columns are collected in an OsObjectBuilder, the
     * row is created in one step, and a proxy over it is cached before the two link lists are
     * filled item by item.
     */
    public static Station copy(Realm realm, StationColumnInfo columnInfo, Station newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checked again here because copy is public and may be called without the cache check in
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Station) cachedRealmObject;
        }

        Table table = realm.getTable(Station.class);
        // flags go to the builder and to every nested copyOrUpdate, so the same import options
        // apply to the whole object graph.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.identifierColKey, ((long) newObject.realmGet$identifier()));
        builder.addString(columnInfo.addressColKey, newObject.realmGet$address());
        builder.addString(columnInfo.brandColKey, newObject.realmGet$brand());
        builder.addString(columnInfo.brandIconUrlStringColKey, newObject.realmGet$brandIconUrlString());
        builder.addString(columnInfo.cityColKey, newObject.realmGet$city());
        builder.addBoolean(columnInfo.enabledColKey, newObject.realmGet$enabled());
        builder.addBoolean(columnInfo._isFeaturedColKey, newObject.realmGet$_isFeatured());
        builder.addBoolean(columnInfo.highwayColKey, newObject.realmGet$highway());
        builder.addDouble(columnInfo.latitudeColKey, newObject.realmGet$latitude());
        builder.addDouble(columnInfo.longitudeColKey, newObject.realmGet$longitude());
        builder.addDouble(columnInfo.xColKey, newObject.realmGet$x());
        builder.addDouble(columnInfo.yColKey, newObject.realmGet$y());
        builder.addString(columnInfo.nameColKey, newObject.realmGet$name());
        builder.addString(columnInfo.servicesColKey, newObject.realmGet$services());
        builder.addInteger(columnInfo.updateTimestampMillisColKey, ((long) newObject.realmGet$updateTimestampMillis()));
        builder.addString(columnInfo.countryCodeColKey, newObject.realmGet$countryCode());
        builder.addString(columnInfo.localeIdentifierColKey, newObject.realmGet$localeIdentifier());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        io.realm.com_selvara_petrol_service_models_StationRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<GasPrice> gasPriceSetList = newObject.realmGet$gasPriceSet();
        // A null list on the source leaves the new row's list as created; only a non-null list is
        // copied.
        if (gasPriceSetList != null) {
            RealmList<GasPrice> gasPriceSetManagedList = realmObjectCopy.realmGet$gasPriceSet();
            // The new row's list is cleared before items are added, so only newObject's items end
            // up in it.
            gasPriceSetManagedList.clear();
            for (int i = 0; i < gasPriceSetList.size(); i++) {
                GasPrice gasPriceSetItem = gasPriceSetList.get(i);
                // Items already copied in this call reuse their cached proxy; others go to the
                // GasPrice proxy's copyOrUpdate with the same update flag and cache.
                GasPrice cachegasPriceSet = (GasPrice) cache.get(gasPriceSetItem);
                if (cachegasPriceSet != null) {
                    gasPriceSetManagedList.add(cachegasPriceSet);
                } else {
                    gasPriceSetManagedList.add(io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.copyOrUpdate(realm, (com_selvara_petrol_service_models_GasPriceRealmProxy.GasPriceColumnInfo) realm.getSchema().getColumnInfo(GasPrice.class), gasPriceSetItem, update, cache, flags));
                }
            }
        }

        RealmList<GasShortage> shortageSetList = newObject.realmGet$shortageSet();
        if (shortageSetList != null) {
            // Same steps as gasPriceSet for the shortageSet list, using the GasShortage proxy.
            RealmList<GasShortage> shortageSetManagedList = realmObjectCopy.realmGet$shortageSet();
            shortageSetManagedList.clear();
            for (int i = 0; i < shortageSetList.size(); i++) {
                GasShortage shortageSetItem = shortageSetList.get(i);
                GasShortage cacheshortageSet = (GasShortage) cache.get(shortageSetItem);
                if (cacheshortageSet != null) {
                    shortageSetManagedList.add(cacheshortageSet);
                } else {
                    shortageSetManagedList.add(io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.copyOrUpdate(realm, (com_selvara_petrol_service_models_GasShortageRealmProxy.GasShortageColumnInfo) realm.getSchema().getColumnInfo(GasShortage.class), shortageSetItem, update, cache, flags));
                }
            }
        }

        // Returns the new proxy, not newObject, so the caller receives the managed instance.
        return realmObjectCopy;
    }

    /**
     * Writes one Station straight through native table calls without creating proxies and returns
     * its row key. An object already managed by a Realm with the same path is not written again;
     * its existing key is returned. A stored row with the same identifier makes
     * throwDuplicatePrimaryKeyException report the clash, so insert never overwrites;
     * insertOrUpdate is the variant that does.
     */
    public static long insert(Realm realm, Station object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Station.class);
        long tableNativePtr = table.getNativePtr();
        // Column keys are taken from the Realm's schema rather than from a proxy, because the
        // object may be a plain unmanaged Station.
        StationColumnInfo columnInfo = (StationColumnInfo) realm.getSchema().getColumnInfo(Station.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = object.realmGet$identifier();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row key is cached before the link lists are written, so the same source object met
        // again during this insert maps to this row instead of being inserted twice.
        cache.put(object, rowIndex);
        String realmGet$address = object.realmGet$address();
        // Null strings are skipped rather than written, leaving the new row's column at the value
        // a freshly created row holds.
        if (realmGet$address != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.addressColKey, rowIndex, realmGet$address, false);
        }
        String realmGet$brand = object.realmGet$brand();
        if (realmGet$brand != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.brandColKey, rowIndex, realmGet$brand, false);
        }
        String realmGet$brandIconUrlString = object.realmGet$brandIconUrlString();
        if (realmGet$brandIconUrlString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.brandIconUrlStringColKey, rowIndex, realmGet$brandIconUrlString, false);
        }
        String realmGet$city = object.realmGet$city();
        if (realmGet$city != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cityColKey, rowIndex, realmGet$city, false);
        }
        // Primitive columns are always written, with no null check needed.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, object.realmGet$enabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo._isFeaturedColKey, rowIndex, object.realmGet$_isFeatured(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.highwayColKey, rowIndex, object.realmGet$highway(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, rowIndex, object.realmGet$latitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, rowIndex, object.realmGet$longitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.xColKey, rowIndex, object.realmGet$x(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.yColKey, rowIndex, object.realmGet$y(), false);
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$services = object.realmGet$services();
        if (realmGet$services != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.servicesColKey, rowIndex, realmGet$services, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.updateTimestampMillisColKey, rowIndex, object.realmGet$updateTimestampMillis(), false);
        String realmGet$countryCode = object.realmGet$countryCode();
        if (realmGet$countryCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryCodeColKey, rowIndex, realmGet$countryCode, false);
        }
        String realmGet$localeIdentifier = object.realmGet$localeIdentifier();
        if (realmGet$localeIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localeIdentifierColKey, rowIndex, realmGet$localeIdentifier, false);
        }

        RealmList<GasPrice> gasPriceSetList = object.realmGet$gasPriceSet();
        if (gasPriceSetList != null) {
            // The list is opened on the new row and only appended to; the row was just created, so
            // there are no earlier links to remove.
            OsList gasPriceSetOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.gasPriceSetColKey);
            for (GasPrice gasPriceSetItem : gasPriceSetList) {
                // Items already inserted in this call reuse their cached key; others are inserted
                // through the GasPrice proxy, and the returned key is linked.
                Long cacheItemIndexgasPriceSet = cache.get(gasPriceSetItem);
                if (cacheItemIndexgasPriceSet == null) {
                    cacheItemIndexgasPriceSet = io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.insert(realm, gasPriceSetItem, cache);
                }
                gasPriceSetOsList.addRow(cacheItemIndexgasPriceSet);
            }
        }

        RealmList<GasShortage> shortageSetList = object.realmGet$shortageSet();
        if (shortageSetList != null) {
            // Same steps for shortageSet, inserting missing items through the GasShortage proxy.
            OsList shortageSetOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.shortageSetColKey);
            for (GasShortage shortageSetItem : shortageSetList) {
                Long cacheItemIndexshortageSet = cache.get(shortageSetItem);
                if (cacheItemIndexshortageSet == null) {
                    cacheItemIndexshortageSet = io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.insert(realm, shortageSetItem, cache);
                }
                shortageSetOsList.addRow(cacheItemIndexshortageSet);
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, column info and key column are resolved once, then the
     * single-object steps are applied to each Station in the iterator. Objects already in the
     * cache are skipped, and objects already managed by a Realm with the same path are only
     * recorded in the cache with their existing key. Every item must be a Station, or the cast
     * throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Station.class);
        long tableNativePtr = table.getNativePtr();
        StationColumnInfo columnInfo = (StationColumnInfo) realm.getSchema().getColumnInfo(Station.class);
        long pkColumnKey = columnInfo.identifierColKey;
        Station object = null;
        while (objects.hasNext()) {
            object = (Station) objects.next();
            // The cache spans the whole batch, so a Station that was already written as an earlier
            // item or as a linked object is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        // continue skips all writes for this object once its existing key is
                        // recorded.
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Long primaryKeyValue = object.realmGet$identifier();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
                } else {
                    // A duplicate identifier aborts the batch at that object; rows written for
                    // earlier objects are not removed here.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$address = object.realmGet$address();
                if (realmGet$address != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.addressColKey, rowIndex, realmGet$address, false);
                }
                String realmGet$brand = object.realmGet$brand();
                if (realmGet$brand != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.brandColKey, rowIndex, realmGet$brand, false);
                }
                String realmGet$brandIconUrlString = object.realmGet$brandIconUrlString();
                if (realmGet$brandIconUrlString != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.brandIconUrlStringColKey, rowIndex, realmGet$brandIconUrlString, false);
                }
                String realmGet$city = object.realmGet$city();
                if (realmGet$city != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cityColKey, rowIndex, realmGet$city, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, object.realmGet$enabled(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo._isFeaturedColKey, rowIndex, object.realmGet$_isFeatured(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.highwayColKey, rowIndex, object.realmGet$highway(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, rowIndex, object.realmGet$latitude(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, rowIndex, object.realmGet$longitude(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.xColKey, rowIndex, object.realmGet$x(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.yColKey, rowIndex, object.realmGet$y(), false);
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                String realmGet$services = object.realmGet$services();
                if (realmGet$services != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.servicesColKey, rowIndex, realmGet$services, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.updateTimestampMillisColKey, rowIndex, object.realmGet$updateTimestampMillis(), false);
                String realmGet$countryCode = object.realmGet$countryCode();
                if (realmGet$countryCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countryCodeColKey, rowIndex, realmGet$countryCode, false);
                }
                String realmGet$localeIdentifier = object.realmGet$localeIdentifier();
                if (realmGet$localeIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.localeIdentifierColKey, rowIndex, realmGet$localeIdentifier, false);
                }

                RealmList<GasPrice> gasPriceSetList = object.realmGet$gasPriceSet();
                if (gasPriceSetList != null) {
                    // The list is opened on the new row and appended to, exactly as in the
                    // single-object insert.
                    OsList gasPriceSetOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.gasPriceSetColKey);
                    for (GasPrice gasPriceSetItem : gasPriceSetList) {
                        Long cacheItemIndexgasPriceSet = cache.get(gasPriceSetItem);
                        if (cacheItemIndexgasPriceSet == null) {
                            cacheItemIndexgasPriceSet = io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.insert(realm, gasPriceSetItem, cache);
                        }
                        gasPriceSetOsList.addRow(cacheItemIndexgasPriceSet);
                    }
                }

                RealmList<GasShortage> shortageSetList = object.realmGet$shortageSet();
                if (shortageSetList != null) {
                    OsList shortageSetOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.shortageSetColKey);
                    for (GasShortage shortageSetItem : shortageSetList) {
                        Long cacheItemIndexshortageSet = cache.get(shortageSetItem);
                        if (cacheItemIndexshortageSet == null) {
                            cacheItemIndexshortageSet = io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.insert(realm, shortageSetItem, cache);
                        }
                        shortageSetOsList.addRow(cacheItemIndexshortageSet);
                    }
                }

            }
        }
    }

    /**
     * Like insert, except that a row with the same identifier is reused and overwritten instead of
     * raising an error. Every scalar column is written, and null strings are stored as nulls, so
     * values from an earlier save do not survive when the new object lacks them. Both link lists
     * are fully replaced, with their items passed through the GasPrice and GasShortage
     * insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, Station object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Station.class);
        long tableNativePtr = table.getNativePtr();
        StationColumnInfo columnInfo = (StationColumnInfo) realm.getSchema().getColumnInfo(Station.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = object.realmGet$identifier();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        // No duplicate check: a found row is simply overwritten by the writes below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        }
        cache.put(object, rowIndex);
        String realmGet$address = object.realmGet$address();
        if (realmGet$address != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.addressColKey, rowIndex, realmGet$address, false);
        } else {
            // Writing null explicitly is what clears an old value on an updated row; insert can
            // skip this step because its rows are new.
            Table.nativeSetNull(tableNativePtr, columnInfo.addressColKey, rowIndex, false);
        }
        String realmGet$brand = object.realmGet$brand();
        if (realmGet$brand != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.brandColKey, rowIndex, realmGet$brand, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.brandColKey, rowIndex, false);
        }
        String realmGet$brandIconUrlString = object.realmGet$brandIconUrlString();
        if (realmGet$brandIconUrlString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.brandIconUrlStringColKey, rowIndex, realmGet$brandIconUrlString, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.brandIconUrlStringColKey, rowIndex, false);
        }
        String realmGet$city = object.realmGet$city();
        if (realmGet$city != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cityColKey, rowIndex, realmGet$city, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cityColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, object.realmGet$enabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo._isFeaturedColKey, rowIndex, object.realmGet$_isFeatured(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.highwayColKey, rowIndex, object.realmGet$highway(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, rowIndex, object.realmGet$latitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, rowIndex, object.realmGet$longitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.xColKey, rowIndex, object.realmGet$x(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.yColKey, rowIndex, object.realmGet$y(), false);
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$services = object.realmGet$services();
        if (realmGet$services != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.servicesColKey, rowIndex, realmGet$services, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.servicesColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.updateTimestampMillisColKey, rowIndex, object.realmGet$updateTimestampMillis(), false);
        String realmGet$countryCode = object.realmGet$countryCode();
        if (realmGet$countryCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryCodeColKey, rowIndex, realmGet$countryCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countryCodeColKey, rowIndex, false);
        }
        String realmGet$localeIdentifier = object.realmGet$localeIdentifier();
        if (realmGet$localeIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localeIdentifierColKey, rowIndex, realmGet$localeIdentifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.localeIdentifierColKey, rowIndex, false);
        }

        // Unlike insert, the list may already hold links from an earlier save. Example: 3 stored
        // links and 3 new items are set in place at indexes 0, 1 and 2; 4 new items or null mean
        // removeAll, then append 4 or nothing.
        OsList gasPriceSetOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.gasPriceSetColKey);
        RealmList<GasPrice> gasPriceSetList = object.realmGet$gasPriceSet();
        if (gasPriceSetList != null && gasPriceSetList.size() == gasPriceSetOsList.size()) {
            // For lists of equal lengths, we need to set each element directly.
            int objects = gasPriceSetList.size();
            for (int i = 0; i < objects; i++) {
                GasPrice gasPriceSetItem = gasPriceSetList.get(i);
                Long cacheItemIndexgasPriceSet = cache.get(gasPriceSetItem);
                if (cacheItemIndexgasPriceSet == null) {
                    // Linked items are upserted too, so a GasPrice with a known key is overwritten
                    // rather than rejected.
                    cacheItemIndexgasPriceSet = io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.insertOrUpdate(realm, gasPriceSetItem, cache);
                }
                gasPriceSetOsList.setRow(i, cacheItemIndexgasPriceSet);
            }
        } else {
            gasPriceSetOsList.removeAll();
            if (gasPriceSetList != null) {
                for (GasPrice gasPriceSetItem : gasPriceSetList) {
                    Long cacheItemIndexgasPriceSet = cache.get(gasPriceSetItem);
                    if (cacheItemIndexgasPriceSet == null) {
                        cacheItemIndexgasPriceSet = io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.insertOrUpdate(realm, gasPriceSetItem, cache);
                    }
                    gasPriceSetOsList.addRow(cacheItemIndexgasPriceSet);
                }
            }
        }

        // Same replacement rule for shortageSet, with items upserted through the GasShortage
        // proxy.
        OsList shortageSetOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.shortageSetColKey);
        RealmList<GasShortage> shortageSetList = object.realmGet$shortageSet();
        if (shortageSetList != null && shortageSetList.size() == shortageSetOsList.size()) {
            // For lists of equal lengths, we need to set each element directly.
            int objects = shortageSetList.size();
            for (int i = 0; i < objects; i++) {
                GasShortage shortageSetItem = shortageSetList.get(i);
                Long cacheItemIndexshortageSet = cache.get(shortageSetItem);
                if (cacheItemIndexshortageSet == null) {
                    cacheItemIndexshortageSet = io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.insertOrUpdate(realm, shortageSetItem, cache);
                }
                shortageSetOsList.setRow(i, cacheItemIndexshortageSet);
            }
        } else {
            shortageSetOsList.removeAll();
            if (shortageSetList != null) {
                for (GasShortage shortageSetItem : shortageSetList) {
                    Long cacheItemIndexshortageSet = cache.get(shortageSetItem);
                    if (cacheItemIndexshortageSet == null) {
                        cacheItemIndexshortageSet = io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.insertOrUpdate(realm, shortageSetItem, cache);
                    }
                    shortageSetOsList.addRow(cacheItemIndexshortageSet);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the table, column info and key column resolved once.
     * Cached objects and objects already managed in a Realm with the same path are handled as in
     * the bulk insert, and every other Station is upserted with the same column and list rules as
     * the single-object version.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Station.class);
        long tableNativePtr = table.getNativePtr();
        StationColumnInfo columnInfo = (StationColumnInfo) realm.getSchema().getColumnInfo(Station.class);
        long pkColumnKey = columnInfo.identifierColKey;
        Station object = null;
        while (objects.hasNext()) {
            object = (Station) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Long primaryKeyValue = object.realmGet$identifier();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
                }
                // A matching row is reused as is, so nothing here throws for an existing
                // identifier.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
                }
                cache.put(object, rowIndex);
                String realmGet$address = object.realmGet$address();
                if (realmGet$address != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.addressColKey, rowIndex, realmGet$address, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.addressColKey, rowIndex, false);
                }
                String realmGet$brand = object.realmGet$brand();
                if (realmGet$brand != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.brandColKey, rowIndex, realmGet$brand, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.brandColKey, rowIndex, false);
                }
                String realmGet$brandIconUrlString = object.realmGet$brandIconUrlString();
                if (realmGet$brandIconUrlString != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.brandIconUrlStringColKey, rowIndex, realmGet$brandIconUrlString, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.brandIconUrlStringColKey, rowIndex, false);
                }
                String realmGet$city = object.realmGet$city();
                if (realmGet$city != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cityColKey, rowIndex, realmGet$city, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cityColKey, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, object.realmGet$enabled(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo._isFeaturedColKey, rowIndex, object.realmGet$_isFeatured(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.highwayColKey, rowIndex, object.realmGet$highway(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, rowIndex, object.realmGet$latitude(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, rowIndex, object.realmGet$longitude(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.xColKey, rowIndex, object.realmGet$x(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.yColKey, rowIndex, object.realmGet$y(), false);
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
                String realmGet$services = object.realmGet$services();
                if (realmGet$services != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.servicesColKey, rowIndex, realmGet$services, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.servicesColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.updateTimestampMillisColKey, rowIndex, object.realmGet$updateTimestampMillis(), false);
                String realmGet$countryCode = object.realmGet$countryCode();
                if (realmGet$countryCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countryCodeColKey, rowIndex, realmGet$countryCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.countryCodeColKey, rowIndex, false);
                }
                String realmGet$localeIdentifier = object.realmGet$localeIdentifier();
                if (realmGet$localeIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.localeIdentifierColKey, rowIndex, realmGet$localeIdentifier, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.localeIdentifierColKey, rowIndex, false);
                }

                // Same equal-length rule as the single-object version: overwrite by index when
                // sizes match, otherwise clear and append.
                OsList gasPriceSetOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.gasPriceSetColKey);
                RealmList<GasPrice> gasPriceSetList = object.realmGet$gasPriceSet();
                if (gasPriceSetList != null && gasPriceSetList.size() == gasPriceSetOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly.
                    int objectCount = gasPriceSetList.size();
                    for (int i = 0; i < objectCount; i++) {
                        GasPrice gasPriceSetItem = gasPriceSetList.get(i);
                        Long cacheItemIndexgasPriceSet = cache.get(gasPriceSetItem);
                        if (cacheItemIndexgasPriceSet == null) {
                            cacheItemIndexgasPriceSet = io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.insertOrUpdate(realm, gasPriceSetItem, cache);
                        }
                        gasPriceSetOsList.setRow(i, cacheItemIndexgasPriceSet);
                    }
                } else {
                    gasPriceSetOsList.removeAll();
                    if (gasPriceSetList != null) {
                        for (GasPrice gasPriceSetItem : gasPriceSetList) {
                            Long cacheItemIndexgasPriceSet = cache.get(gasPriceSetItem);
                            if (cacheItemIndexgasPriceSet == null) {
                                cacheItemIndexgasPriceSet = io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.insertOrUpdate(realm, gasPriceSetItem, cache);
                            }
                            gasPriceSetOsList.addRow(cacheItemIndexgasPriceSet);
                        }
                    }
                }

                // Same replacement rule for shortageSet within the batch.
                OsList shortageSetOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.shortageSetColKey);
                RealmList<GasShortage> shortageSetList = object.realmGet$shortageSet();
                if (shortageSetList != null && shortageSetList.size() == shortageSetOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly.
                    int objectCount = shortageSetList.size();
                    for (int i = 0; i < objectCount; i++) {
                        GasShortage shortageSetItem = shortageSetList.get(i);
                        Long cacheItemIndexshortageSet = cache.get(shortageSetItem);
                        if (cacheItemIndexshortageSet == null) {
                            cacheItemIndexshortageSet = io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.insertOrUpdate(realm, shortageSetItem, cache);
                        }
                        shortageSetOsList.setRow(i, cacheItemIndexshortageSet);
                    }
                } else {
                    shortageSetOsList.removeAll();
                    if (shortageSetList != null) {
                        for (GasShortage shortageSetItem : shortageSetList) {
                            Long cacheItemIndexshortageSet = cache.get(shortageSetItem);
                            if (cacheItemIndexshortageSet == null) {
                                cacheItemIndexshortageSet = io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.insertOrUpdate(realm, shortageSetItem, cache);
                            }
                            shortageSetOsList.addRow(cacheItemIndexshortageSet);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds an unmanaged Station from a managed one, following links down to maxDepth. It returns
     * null past maxDepth or for a null input. The cache holds each detached copy with the smallest
     * depth at which it was filled. Meeting an object again at the same or a deeper level reuses
     * that copy, while meeting it at a shallower level refills the same instance so its lists can
     * reach further.
     */
    public static Station createDetachedCopy(Station realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        Station unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Station();
            cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
        } else {
            // Example: with maxDepth 2, a Station first met at depth 2 gets null lists. If it is
            // later met at depth 1, minDepth drops to 1 and its lists are copied down to depth 2.
            if (currentDepth >= cachedObject.minDepth) {
                return (Station)cachedObject.object;
            }
            unmanagedObject = (Station)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm();
        // Each scalar is read from the managed row and passed to the unmanaged object's setter,
        // one column at a time.
        unmanagedObject.realmSet$identifier(realmObject.realmGet$identifier());
        unmanagedObject.realmSet$address(realmObject.realmGet$address());
        unmanagedObject.realmSet$brand(realmObject.realmGet$brand());
        unmanagedObject.realmSet$brandIconUrlString(realmObject.realmGet$brandIconUrlString());
        unmanagedObject.realmSet$city(realmObject.realmGet$city());
        unmanagedObject.realmSet$enabled(realmObject.realmGet$enabled());
        unmanagedObject.realmSet$_isFeatured(realmObject.realmGet$_isFeatured());
        unmanagedObject.realmSet$highway(realmObject.realmGet$highway());
        unmanagedObject.realmSet$latitude(realmObject.realmGet$latitude());
        unmanagedObject.realmSet$longitude(realmObject.realmGet$longitude());
        unmanagedObject.realmSet$x(realmObject.realmGet$x());
        unmanagedObject.realmSet$y(realmObject.realmGet$y());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$services(realmObject.realmGet$services());
        unmanagedObject.realmSet$updateTimestampMillis(realmObject.realmGet$updateTimestampMillis());
        unmanagedObject.realmSet$countryCode(realmObject.realmGet$countryCode());
        unmanagedObject.realmSet$localeIdentifier(realmObject.realmGet$localeIdentifier());
        // At maxDepth the lists are set to null rather than empty, so a cut-off link can be told
        // apart from an empty list.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$gasPriceSet(null);
        } else {
            RealmList<GasPrice> managedgasPriceSetList = realmObject.realmGet$gasPriceSet();
            RealmList<GasPrice> unmanagedgasPriceSetList = new RealmList();
            // The new list is attached before it is filled, and each item is detached one level
            // deeper using the shared cache.
            unmanagedObject.realmSet$gasPriceSet(unmanagedgasPriceSetList);
            int nextDepth = currentDepth + 1;
            int size = managedgasPriceSetList.size();
            for (int i = 0; i < size; i++) {
                GasPrice item = managedgasPriceSetList.get(i);
                GasPrice gasPrice = io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
                unmanagedgasPriceSetList.add(gasPrice);
            }
        }
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$shortageSet(null);
        } else {
            RealmList<GasShortage> managedshortageSetList = realmObject.realmGet$shortageSet();
            RealmList<GasShortage> unmanagedshortageSetList = new RealmList();
            // Same steps for shortageSet, with items detached through the GasShortage proxy at the
            // next depth.
            unmanagedObject.realmSet$shortageSet(unmanagedshortageSetList);
            int nextDepth = currentDepth + 1;
            int size = managedshortageSetList.size();
            for (int i = 0; i < size; i++) {
                GasShortage item = managedshortageSetList.get(i);
                GasShortage gasShortage = io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.createDetachedCopy(item, nextDepth, maxDepth, cache);
                unmanagedshortageSetList.add(gasShortage);
            }
        }
        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with newObject's values. All scalar columns and both
     * link lists are collected in one OsObjectBuilder and applied together by
     * updateExistingTopLevelObject. A null list in newObject is written as an empty list, so it
     * clears the stored links. List items come from the cache or are copied with update forced to
     * true, whatever the caller passed.
     */
    static Station update(Realm realm, StationColumnInfo columnInfo, Station realmObject, Station newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(Station.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.identifierColKey, newObject.realmGet$identifier());
        builder.addString(columnInfo.addressColKey, newObject.realmGet$address());
        builder.addString(columnInfo.brandColKey, newObject.realmGet$brand());
        builder.addString(columnInfo.brandIconUrlStringColKey, newObject.realmGet$brandIconUrlString());
        builder.addString(columnInfo.cityColKey, newObject.realmGet$city());
        builder.addBoolean(columnInfo.enabledColKey, newObject.realmGet$enabled());
        builder.addBoolean(columnInfo._isFeaturedColKey, newObject.realmGet$_isFeatured());
        builder.addBoolean(columnInfo.highwayColKey, newObject.realmGet$highway());
        builder.addDouble(columnInfo.latitudeColKey, newObject.realmGet$latitude());
        builder.addDouble(columnInfo.longitudeColKey, newObject.realmGet$longitude());
        builder.addDouble(columnInfo.xColKey, newObject.realmGet$x());
        builder.addDouble(columnInfo.yColKey, newObject.realmGet$y());
        builder.addString(columnInfo.nameColKey, newObject.realmGet$name());
        builder.addString(columnInfo.servicesColKey, newObject.realmGet$services());
        builder.addInteger(columnInfo.updateTimestampMillisColKey, newObject.realmGet$updateTimestampMillis());
        builder.addString(columnInfo.countryCodeColKey, newObject.realmGet$countryCode());
        builder.addString(columnInfo.localeIdentifierColKey, newObject.realmGet$localeIdentifier());

        RealmList<GasPrice> gasPriceSetList = newObject.realmGet$gasPriceSet();
        if (gasPriceSetList != null) {
            // A new unmanaged list collects the managed counterparts, and the builder writes it as
            // the complete link list.
            RealmList<GasPrice> gasPriceSetManagedCopy = new RealmList<GasPrice>();
            for (int i = 0; i < gasPriceSetList.size(); i++) {
                GasPrice gasPriceSetItem = gasPriceSetList.get(i);
                GasPrice cachegasPriceSet = (GasPrice) cache.get(gasPriceSetItem);
                if (cachegasPriceSet != null) {
                    gasPriceSetManagedCopy.add(cachegasPriceSet);
                } else {
                    gasPriceSetManagedCopy.add(io.realm.com_selvara_petrol_service_models_GasPriceRealmProxy.copyOrUpdate(realm, (com_selvara_petrol_service_models_GasPriceRealmProxy.GasPriceColumnInfo) realm.getSchema().getColumnInfo(GasPrice.class), gasPriceSetItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.gasPriceSetColKey, gasPriceSetManagedCopy);
        } else {
            // An empty list in place of null means update always replaces the stored links, never
            // leaves them as they were.
            builder.addObjectList(columnInfo.gasPriceSetColKey, new RealmList<GasPrice>());
        }

        RealmList<GasShortage> shortageSetList = newObject.realmGet$shortageSet();
        if (shortageSetList != null) {
            RealmList<GasShortage> shortageSetManagedCopy = new RealmList<GasShortage>();
            for (int i = 0; i < shortageSetList.size(); i++) {
                GasShortage shortageSetItem = shortageSetList.get(i);
                GasShortage cacheshortageSet = (GasShortage) cache.get(shortageSetItem);
                if (cacheshortageSet != null) {
                    shortageSetManagedCopy.add(cacheshortageSet);
                } else {
                    shortageSetManagedCopy.add(io.realm.com_selvara_petrol_service_models_GasShortageRealmProxy.copyOrUpdate(realm, (com_selvara_petrol_service_models_GasShortageRealmProxy.GasShortageColumnInfo) realm.getSchema().getColumnInfo(GasShortage.class), shortageSetItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.shortageSetColKey, shortageSetManagedCopy);
        } else {
            builder.addObjectList(columnInfo.shortageSetColKey, new RealmList<GasShortage>());
        }

        // Writes all collected values onto the existing object in one step; before this call
        // nothing in the row has changed.
        builder.updateExistingTopLevelObject();
        // Returns the proxy passed in, which already points at the row just updated.
        return realmObject;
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

        // 17 and 31 are the usual seed and multiplier for combining several field hashes into one.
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

        com_selvara_petrol_service_models_StationRealmProxy aStation = (com_selvara_petrol_service_models_StationRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aStation.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Comparing versions keeps objects read at different points in time apart even when they
        // share a file and a row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aStation.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Object keys identify the row within its table, so matching keys at this point means the
        // same stored Station.
        return proxyState.getRow$realm().getObjectKey() == aStation.proxyState.getRow$realm().getObjectKey();
    }
}
