/*
 * Backs the Route model with a row in a Realm table: each realmGet$/realmSet$ pair reads or writes
 * one column through the ProxyState's Row, using column keys cached in RouteColumnInfo. The static
 * schema description declares thirteen persisted properties, with identifier as the string primary
 * key, and createColumnInfo resolves their keys against a live schema. Rows are filled from a
 * JSONObject, from a JsonReader stream, from other Route instances via copyOrUpdate, copy and
 * update, or through the insert and insertOrUpdate methods that write by native table pointer.
 * Proxies are constructed only after the thread-local BaseRealm.objectContext is filled, because
 * realm$injectObjectContext reads the realm, row and column info from it.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.selvara.petrol.service.models.Route;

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
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm proxy for {@link Route}.
 */
@SuppressWarnings("all")
public class com_selvara_petrol_service_models_RouteRealmProxy extends Route
    implements RealmObjectProxy {

    /**
     * Used as the first argument to the OsObjectSchemaInfo.Builder constructor and to every
     * addPersistedProperty call in createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and then handed out unchanged by
     * getExpectedObjectSchemaInfo, so every caller shares one schema description instead of
     * rebuilding it per call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Maps each Route property to the column key resolved from an opened Realm's schema; every
     * accessor and every static writer in this class reads its key from an instance of this type
     * rather than looking columns up by name.
     */
    @SuppressWarnings("unused")
    static final class RouteColumnInfo extends ColumnInfo {
        /**
         * Keys are opaque longs returned by addColumnDetails and are only meaningful for the
         * schema they were resolved against; the copy methods below carry them over one field at a
         * time.
         */
        long identifierColKey;
        long sourceGeoHashColKey;
        long targetGeoHashColKey;
        long nameColKey;
        long distanceColKey;
        long expectedTravelTimeColKey;
        long transportTypeColKey;
        long srcLngColKey;
        long srcLatColKey;
        long trgLngColKey;
        long trgLatColKey;
        long polylineColKey;
        long updateTimestampMillisColKey;

        /**
         * Resolves all thirteen keys from the "Route" entry of the given schema, so that schema
         * must already contain the class. The 13 passed to super equals the number of
         * addColumnDetails calls that follow; adding a property means raising both.
         */
        RouteColumnInfo(OsSchemaInfo schemaInfo) {
            super(13);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Route");
            // Both name arguments are the same string for every property here, and each returned
            // key is stored in the field named after that property.
            this.identifierColKey = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this.sourceGeoHashColKey = addColumnDetails("sourceGeoHash", "sourceGeoHash", objectSchemaInfo);
            this.targetGeoHashColKey = addColumnDetails("targetGeoHash", "targetGeoHash", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.distanceColKey = addColumnDetails("distance", "distance", objectSchemaInfo);
            this.expectedTravelTimeColKey = addColumnDetails("expectedTravelTime", "expectedTravelTime", objectSchemaInfo);
            this.transportTypeColKey = addColumnDetails("transportType", "transportType", objectSchemaInfo);
            this.srcLngColKey = addColumnDetails("srcLng", "srcLng", objectSchemaInfo);
            this.srcLatColKey = addColumnDetails("srcLat", "srcLat", objectSchemaInfo);
            this.trgLngColKey = addColumnDetails("trgLng", "trgLng", objectSchemaInfo);
            this.trgLatColKey = addColumnDetails("trgLat", "trgLat", objectSchemaInfo);
            this.polylineColKey = addColumnDetails("polyline", "polyline", objectSchemaInfo);
            this.updateTimestampMillisColKey = addColumnDetails("updateTimestampMillis", "updateTimestampMillis", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): super handles whatever the base ColumnInfo holds, then copy(src,
         * this) transfers the thirteen Route-specific keys, which live only in this subclass.
         */
        RouteColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RouteColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RouteColumnInfo src = (RouteColumnInfo) rawSrc;
            final RouteColumnInfo dst = (RouteColumnInfo) rawDst;
            dst.identifierColKey = src.identifierColKey;
            dst.sourceGeoHashColKey = src.sourceGeoHashColKey;
            dst.targetGeoHashColKey = src.targetGeoHashColKey;
            dst.nameColKey = src.nameColKey;
            dst.distanceColKey = src.distanceColKey;
            dst.expectedTravelTimeColKey = src.expectedTravelTimeColKey;
            dst.transportTypeColKey = src.transportTypeColKey;
            dst.srcLngColKey = src.srcLngColKey;
            dst.srcLatColKey = src.srcLatColKey;
            dst.trgLngColKey = src.trgLngColKey;
            dst.trgLatColKey = src.trgLatColKey;
            dst.polylineColKey = src.polylineColKey;
            dst.updateTimestampMillisColKey = src.updateTimestampMillisColKey;
        }
    }

    /**
     * Both start null and are filled by realm$injectObjectContext; the constructor and every
     * accessor dereference them, so a proxy whose context was never injected fails on first use.
     */
    private RouteColumnInfo columnInfo;
    private ProxyState<Route> proxyState;

    /**
     * Dereferences proxyState directly, so realm$injectObjectContext must already have populated
     * it from the thread's object context before this body runs; every creation site in this class
     * fills BaseRealm.objectContext before calling new. Marking construction finished switches
     * each setter from its construction branch to its checked branch.
     */
    com_selvara_petrol_service_models_RouteRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is read per thread with get(), so only a context set on the constructing
        // thread is seen here.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RouteColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Route>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$identifier() {
        // Every getter follows this pattern: checkIfValid on the owning Realm first, then a read
        // from the live row, so values reflect the row at the moment of the call rather than a
        // copy taken earlier.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.identifierColKey);
    }

    /**
     * During construction the call is a no-op. After construction any call throws RealmException,
     * even when value equals the stored key; checkIfValid runs first, so an unusable Realm reports
     * that error instead.
     */
    public void realmSet$identifier(String value) {
        if (proxyState.isUnderConstruction()) {
            // the primary key is already set when the row is created
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'identifier' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$sourceGeoHash() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sourceGeoHashColKey);
    }

    /**
     * While under construction it writes only if the context accepts default values, using the
     * Table-level setter on the row's object key; after construction it validates the Realm and
     * writes through the row. Null is rejected in both branches because sourceGeoHash is declared
     * REQUIRED in the schema.
     */
    public void realmSet$sourceGeoHash(String value) {
        if (proxyState.isUnderConstruction()) {
            // When the context does not accept default values, any write made during construction
            // is discarded and the column keeps the value it had when the row was created or
            // bound.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = proxyState.getRow$realm();
            // The null check sits after the default-value gate, so a null during construction is
            // silently dropped when defaults are not accepted but throws when they are.
            if (value == null) {
                throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'sourceGeoHash' to null.");
            }
            row.getTable().setString(columnInfo.sourceGeoHashColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'sourceGeoHash' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.sourceGeoHashColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$targetGeoHash() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.targetGeoHashColKey);
    }

    /**
     * Same construction gating and null rejection as sourceGeoHash; targetGeoHash is also a
     * REQUIRED string column.
     */
    public void realmSet$targetGeoHash(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'targetGeoHash' to null.");
            }
            row.getTable().setString(columnInfo.targetGeoHashColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'targetGeoHash' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.targetGeoHashColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * name is declared optional, so null is stored as a null column value through setNull instead
     * of being rejected, both during construction and afterwards; the early return keeps setString
     * from running with null.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.nameColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
        }
    }

    /**
     * A required double column has no null state, so the getter needs no null path and returns the
     * stored value directly.
     */
    public double realmGet$distance() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.distanceColKey);
    }

    /**
     * Primitive setters cannot receive null, so the only checks are the construction default-value
     * gate and, afterwards, the Realm validity check.
     */
    public void realmSet$distance(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.distanceColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.distanceColKey, value);
        }
    }

    /**
     * Reads expectedTravelTime the same way as distance, from its own column key.
     */
    public double realmGet$expectedTravelTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.expectedTravelTimeColKey);
    }

    /**
     * Same required-double pattern as realmSet$distance; using the wrong key here would silently
     * write into another column.
     */
    public void realmSet$expectedTravelTime(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.expectedTravelTimeColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.expectedTravelTimeColKey, value);
        }
    }

    /**
     * transportType is optional, so this getter can return null, unlike the geohash and polyline
     * getters.
     */
    @SuppressWarnings("cast")
    public String realmGet$transportType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.transportTypeColKey);
    }

    /**
     * Like realmSet$name: null clears the column through setNull in both branches instead of
     * throwing.
     */
    public void realmSet$transportType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.transportTypeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.transportTypeColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.transportTypeColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.transportTypeColKey, value);
        }
    }

    /**
     * srcLng, srcLat, trgLng and trgLat all follow the distance pattern; each has its own column
     * key, so swapping keys between them would transpose stored values without any error.
     */
    public double realmGet$srcLng() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.srcLngColKey);
    }

    /**
     * Writes srcLng; during construction the write happens only when default values are accepted.
     */
    public void realmSet$srcLng(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.srcLngColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.srcLngColKey, value);
        }
    }

    public double realmGet$srcLat() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.srcLatColKey);
    }

    /**
     * Writes srcLat with the same construction gate and validity check as the other double
     * setters.
     */
    public void realmSet$srcLat(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.srcLatColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.srcLatColKey, value);
        }
    }

    public double realmGet$trgLng() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.trgLngColKey);
    }

    /**
     * Writes trgLng; the Table-level call in the construction branch addresses the row by its
     * object key.
     */
    public void realmSet$trgLng(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.trgLngColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.trgLngColKey, value);
        }
    }

    public double realmGet$trgLat() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.trgLatColKey);
    }

    /**
     * Writes trgLat; after construction the Realm is validated before the row is changed.
     */
    public void realmSet$trgLat(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.trgLatColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.trgLatColKey, value);
        }
    }

    /**
     * polyline is REQUIRED, so reads return a string rather than null for a row stored through
     * these setters.
     */
    @SuppressWarnings("cast")
    public String realmGet$polyline() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.polylineColKey);
    }

    /**
     * Rejects null in both branches, like the geohash setters, because the schema marks polyline
     * REQUIRED.
     */
    public void realmSet$polyline(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'polyline' to null.");
            }
            row.getTable().setString(columnInfo.polylineColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'polyline' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.polylineColKey, value);
        }
    }

    /**
     * Stored in an INTEGER column and read with getLong, so the full long range round-trips
     * without loss.
     */
    public long realmGet$updateTimestampMillis() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.updateTimestampMillisColKey);
    }

    /**
     * Writes the long through setLong; the construction branch uses the Table-level form with the
     * row's object key, like the other setters.
     */
    public void realmSet$updateTimestampMillis(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            io.realm.internal.Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.updateTimestampMillisColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.updateTimestampMillisColKey, value);
        }
    }

    /**
     * Describes the class as this code expects it under the name "Route"; the 13 equals the number
     * of addPersistedProperty calls below. None of the properties is INDEXED apart from whatever
     * the primary-key flag implies.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "Route", false, 13, 0);
        // identifier is the primary key and is not marked REQUIRED, so the schema admits a null
        // key; that is why every lookup in this class searches with findFirstNull when the key is
        // null.
        builder.addPersistedProperty(NO_ALIAS, "identifier", RealmFieldType.STRING, Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "sourceGeoHash", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "targetGeoHash", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        // name and the later transportType are the only non-key properties left optional; every
        // other non-key property is REQUIRED, which is why their setters and JSON readers reject
        // null.
        builder.addPersistedProperty(NO_ALIAS, "name", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "distance", RealmFieldType.DOUBLE, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "expectedTravelTime", RealmFieldType.DOUBLE, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "transportType", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "srcLng", RealmFieldType.DOUBLE, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "srcLat", RealmFieldType.DOUBLE, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "trgLng", RealmFieldType.DOUBLE, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "trgLat", RealmFieldType.DOUBLE, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "polyline", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        // The long timestamp maps to RealmFieldType.INTEGER, matching the getLong and setLong
        // calls used by its accessors.
        builder.addPersistedProperty(NO_ALIAS, "updateTimestampMillis", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        return builder.build();
    }

    /**
     * Returns the single instance built at class initialisation.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Expects a live schema that already contains "Route"; RouteColumnInfo's constructor resolves
     * every key from that entry.
     */
    public static RouteColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RouteColumnInfo(schemaInfo);
    }

    /**
     * Builds or refreshes a managed Route from a JSONObject. With update true it first looks for a
     * row whose identifier matches the JSON value and wraps that row in a proxy; otherwise, or
     * when no row matches, it creates a new row keyed by the JSON identifier. Afterwards only keys
     * present in the JSON are written, so absent keys leave the row's current values in place.
     */
    public static Route createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Handed to createObjectInternal below; an empty list means no property is excluded when
        // the new row is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        com_selvara_petrol_service_models_RouteRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Route.class);
            RouteColumnInfo columnInfo = (RouteColumnInfo) realm.getSchema().getColumnInfo(Route.class);
            long pkColumnKey = columnInfo.identifierColKey;
            // colKey receives the found row's object key from the search below; Table.NO_MATCH
            // means no row has this identifier.
            long colKey = Table.NO_MATCH;
            // org.json's isNull is true both for an explicit null and for a missing key, so a JSON
            // object without identifier searches here for the row whose key is null; if such a row
            // exists it is updated without the missing-key exception below.
            if (json.isNull("identifier")) {
                colKey = table.findFirstNull(pkColumnKey);
            } else {
                colKey = table.findFirstString(pkColumnKey, json.getString("identifier"));
            }
            if (colKey != Table.NO_MATCH) {
                // The context is filled only for the proxy constructor, which reads it through
                // realm$injectObjectContext; the finally block clears it even if construction
                // throws, so a later proxy on this thread cannot pick up this row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(colKey), realm.getSchema().getColumnInfo(Route.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_selvara_petrol_service_models_RouteRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. A present-but-null identifier creates a
        // row with a null key, which the optional key column allows; a missing identifier key
        // throws IllegalArgumentException.
        if (obj == null) {
            if (json.has("identifier")) {
                if (json.isNull("identifier")) {
                    obj = (io.realm.com_selvara_petrol_service_models_RouteRealmProxy) realm.createObjectInternal(Route.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_selvara_petrol_service_models_RouteRealmProxy) realm.createObjectInternal(Route.class, json.getString("identifier"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
            }
        }
        // From here each field is applied only if its key is present. For required strings an
        // explicit JSON null goes to the setter, which throws IllegalArgumentException; for
        // required numbers the throw happens directly here, since a primitive setter cannot take
        // null.
        if (json.has("sourceGeoHash")) {
            if (json.isNull("sourceGeoHash")) {
                obj.realmSet$sourceGeoHash(null);
            } else {
                obj.realmSet$sourceGeoHash((String) json.getString("sourceGeoHash"));
            }
        }
        if (json.has("targetGeoHash")) {
            if (json.isNull("targetGeoHash")) {
                obj.realmSet$targetGeoHash(null);
            } else {
                obj.realmSet$targetGeoHash((String) json.getString("targetGeoHash"));
            }
        }
        // name accepts an explicit JSON null, which the setter turns into a null column value.
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name((String) json.getString("name"));
            }
        }
        // getDouble accepts a JSON number or a numeric string; any other value makes org.json
        // throw JSONException rather than IllegalArgumentException.
        if (json.has("distance")) {
            if (json.isNull("distance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'distance' to null.");
            } else {
                obj.realmSet$distance((double) json.getDouble("distance"));
            }
        }
        // Same null rejection and numeric conversion as distance; a failure here leaves the fields
        // set above already written to the row.
        if (json.has("expectedTravelTime")) {
            if (json.isNull("expectedTravelTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'expectedTravelTime' to null.");
            } else {
                obj.realmSet$expectedTravelTime((double) json.getDouble("expectedTravelTime"));
            }
        }
        // transportType, like name, stores an explicit JSON null as a null column value.
        if (json.has("transportType")) {
            if (json.isNull("transportType")) {
                obj.realmSet$transportType(null);
            } else {
                obj.realmSet$transportType((String) json.getString("transportType"));
            }
        }
        // The four double fields below each throw on an explicit JSON null and are skipped
        // entirely when their key is absent.
        if (json.has("srcLng")) {
            if (json.isNull("srcLng")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'srcLng' to null.");
            } else {
                obj.realmSet$srcLng((double) json.getDouble("srcLng"));
            }
        }
        if (json.has("srcLat")) {
            if (json.isNull("srcLat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'srcLat' to null.");
            } else {
                obj.realmSet$srcLat((double) json.getDouble("srcLat"));
            }
        }
        if (json.has("trgLng")) {
            if (json.isNull("trgLng")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'trgLng' to null.");
            } else {
                obj.realmSet$trgLng((double) json.getDouble("trgLng"));
            }
        }
        if (json.has("trgLat")) {
            if (json.isNull("trgLat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'trgLat' to null.");
            } else {
                obj.realmSet$trgLat((double) json.getDouble("trgLat"));
            }
        }
        // An explicit JSON null reaches realmSet$polyline, which throws because polyline is
        // REQUIRED.
        if (json.has("polyline")) {
            if (json.isNull("polyline")) {
                obj.realmSet$polyline(null);
            } else {
                obj.realmSet$polyline((String) json.getString("polyline"));
            }
        }
        // getLong truncates fractional JSON numbers, so 12.9 is stored as 12; a null is rejected
        // here before the setter is called.
        if (json.has("updateTimestampMillis")) {
            if (json.isNull("updateTimestampMillis")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updateTimestampMillis' to null.");
            } else {
                obj.realmSet$updateTimestampMillis((long) json.getLong("updateTimestampMillis"));
            }
        }
        // Returns the managed proxy itself, so later reads on it go to the row.
        return obj;
    }

    @SuppressWarnings("cast")
    public static Route createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        Route obj = new Route();
        // Set even when identifier is JSON null, because the check after the loop tests whether
        // the key appeared, not whether it had a value.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                // A JSON null must be consumed with skipValue before moving on; otherwise the next
                // nextName call would hit the unread value.
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$identifier((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$identifier(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("sourceGeoHash")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$sourceGeoHash((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$sourceGeoHash(null);
                }
            } else if (name.equals("targetGeoHash")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$targetGeoHash((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$targetGeoHash(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$name(null);
                }
            } else if (name.equals("distance")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$distance((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    // The null token is consumed before the throw, but the exception leaves the
                    // reader positioned inside the object.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'distance' to null.");
                }
            } else if (name.equals("expectedTravelTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$expectedTravelTime((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'expectedTravelTime' to null.");
                }
            } else if (name.equals("transportType")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$transportType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$transportType(null);
                }
            } else if (name.equals("srcLng")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$srcLng((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'srcLng' to null.");
                }
            } else if (name.equals("srcLat")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$srcLat((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'srcLat' to null.");
                }
            } else if (name.equals("trgLng")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$trgLng((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'trgLng' to null.");
                }
            } else if (name.equals("trgLat")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$trgLat((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'trgLat' to null.");
                }
            } else if (name.equals("polyline")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$polyline((String) reader.nextString());
                } else {
                    reader.skipValue();
                    obj.realmSet$polyline(null);
                }
            } else if (name.equals("updateTimestampMillis")) {
                if (reader.peek() != JsonToken.NULL) {
                    obj.realmSet$updateTimestampMillis((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'updateTimestampMillis' to null.");
                }
            } else {
                // Unknown keys are skipped whole by skipValue, including nested objects and
                // arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Runs after endObject, so an object lacking identifier is fully consumed before the
        // exception; an identifier given as null passes this check.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
        }
        // The only Realm write in this method; all values were gathered on the unmanaged object
        // first.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy by filling the thread-local context just around the
     * constructor and clearing it straight afterwards, so later proxies on this thread cannot
     * inherit this row.
     */
    static com_selvara_petrol_service_models_RouteRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Route.class), false, Collections.<String>emptyList());
        io.realm.com_selvara_petrol_service_models_RouteRealmProxy obj = new io.realm.com_selvara_petrol_service_models_RouteRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the input itself when it is already a live proxy of the same Realm file, rejects
     * proxies from a Realm on another thread, and returns a cached result when the object was
     * handled earlier in the same operation. With update true it looks up the identifier: a hit
     * wraps the existing row and goes to update, a miss falls back to copy.
     */
    public static Route copyOrUpdate(Realm realm, RouteColumnInfo columnInfo, Route object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are copied like unmanaged ones, even when they
        // come from the same file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Checked before the path comparison, so a proxy from another thread is rejected
                // even when it belongs to the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A matching path means the object is already stored in this file, so no copy is
                // made; a different path falls through and the values are copied into this Realm.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        Route result = null;
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result for the whole operation, so a
        // source reached twice yields a single proxy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Route) cachedRealmObject;
        }
        if (update) {
            Table table = realm.getTable(Route.class);
            long pkColumnKey = columnInfo.identifierColKey;
            long colKey = Table.NO_MATCH;
            String value = object.realmGet$identifier();
            if (value == null) {
                colKey = table.findFirstNull(pkColumnKey);
            } else {
                colKey = table.findFirstString(pkColumnKey, value);
            }
            if (colKey != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(colKey), columnInfo, false, Collections.<String> emptyList());
                    result = new io.realm.com_selvara_petrol_service_models_RouteRealmProxy();
                    // The cache entry is added before update writes any field, so a later lookup
                    // of the same source during this operation returns this proxy.
                    cache.put(object, (RealmObjectProxy) result);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row has this key, so the request continues as an insert through copy.
                update = false;
            }
        }

        if (update) {
            return update(realm, columnInfo, result, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Gathers all thirteen values from newObject into an OsObjectBuilder, creates the row with
     * createNewObject, binds it to a fresh proxy through newProxyInstance and caches it under the
     * source. The source getters are called on newObject as given, so it may be an unmanaged Route
     * or a proxy from another Realm file.
     */
    public static Route copy(Realm realm, RouteColumnInfo columnInfo, Route newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Route) cachedRealmObject;
        }

        Table table = realm.getTable(Route.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.identifierColKey, newObject.realmGet$identifier());
        builder.addString(columnInfo.sourceGeoHashColKey, newObject.realmGet$sourceGeoHash());
        builder.addString(columnInfo.targetGeoHashColKey, newObject.realmGet$targetGeoHash());
        builder.addString(columnInfo.nameColKey, newObject.realmGet$name());
        builder.addDouble(columnInfo.distanceColKey, newObject.realmGet$distance());
        builder.addDouble(columnInfo.expectedTravelTimeColKey, newObject.realmGet$expectedTravelTime());
        builder.addString(columnInfo.transportTypeColKey, newObject.realmGet$transportType());
        builder.addDouble(columnInfo.srcLngColKey, newObject.realmGet$srcLng());
        builder.addDouble(columnInfo.srcLatColKey, newObject.realmGet$srcLat());
        builder.addDouble(columnInfo.trgLngColKey, newObject.realmGet$trgLng());
        builder.addDouble(columnInfo.trgLatColKey, newObject.realmGet$trgLat());
        builder.addString(columnInfo.polylineColKey, newObject.realmGet$polyline());
        builder.addInteger(columnInfo.updateTimestampMillisColKey, newObject.realmGet$updateTimestampMillis());

        // createNewObject returns the new row, which newProxyInstance binds to a new proxy under
        // the thread-local context.
        com_selvara_petrol_service_models_RouteRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Writes one object through native table calls without building a proxy and returns the row's
     * object key. A proxy already managed by this same file returns its existing key untouched. A
     * new row is created for the identifier; when a row with that key already exists,
     * throwDuplicatePrimaryKeyException is called instead.
     */
    public static long insert(Realm realm, Route object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Route.class);
        long tableNativePtr = table.getNativePtr();
        RouteColumnInfo columnInfo = (RouteColumnInfo) realm.getSchema().getColumnInfo(Route.class);
        long pkColumnKey = columnInfo.identifierColKey;
        String primaryKeyValue = object.realmGet$identifier();
        // rowIndex holds an object key rather than a position; Table.NO_MATCH means the identifier
        // is not yet in use.
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // Reached only when a row with this identifier already exists.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the fields are written, so a later lookup of this object in the same
        // operation finds its key.
        cache.put(object, rowIndex);
        // Null strings are skipped rather than written, so a freshly created row keeps whatever
        // the column held on creation; insertOrUpdate differs by writing null explicitly.
        String realmGet$sourceGeoHash = object.realmGet$sourceGeoHash();
        if (realmGet$sourceGeoHash != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceGeoHashColKey, rowIndex, realmGet$sourceGeoHash, false);
        }
        String realmGet$targetGeoHash = object.realmGet$targetGeoHash();
        if (realmGet$targetGeoHash != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.targetGeoHashColKey, rowIndex, realmGet$targetGeoHash, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        // Primitive fields have no null case and are written unconditionally; every native setter
        // here passes false as its last argument, whereas the construction branches of the
        // instance setters pass true.
        Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, object.realmGet$distance(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.expectedTravelTimeColKey, rowIndex, object.realmGet$expectedTravelTime(), false);
        String realmGet$transportType = object.realmGet$transportType();
        if (realmGet$transportType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.transportTypeColKey, rowIndex, realmGet$transportType, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.srcLngColKey, rowIndex, object.realmGet$srcLng(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.srcLatColKey, rowIndex, object.realmGet$srcLat(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.trgLngColKey, rowIndex, object.realmGet$trgLng(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.trgLatColKey, rowIndex, object.realmGet$trgLat(), false);
        String realmGet$polyline = object.realmGet$polyline();
        if (realmGet$polyline != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.polylineColKey, rowIndex, realmGet$polyline, false);
        }
        // The timestamp is written last; nothing in this method depends on the order of the native
        // writes, since each targets its own column key.
        Table.nativeSetLong(tableNativePtr, columnInfo.updateTimestampMillisColKey, rowIndex, object.realmGet$updateTimestampMillis(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, native pointer, column info and key column are fetched once
     * for the whole iterator. Objects already in cache are skipped, so repeated references to the
     * same object are written once, and managed proxies of this file only record their existing
     * key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Route.class);
        long tableNativePtr = table.getNativePtr();
        RouteColumnInfo columnInfo = (RouteColumnInfo) realm.getSchema().getColumnInfo(Route.class);
        long pkColumnKey = columnInfo.identifierColKey;
        Route object = null;
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields a model of another class.
            object = (Route) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object,  proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = object.realmGet$identifier();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // A duplicate identifier inside the batch, held by a different object, reaches
                    // throwDuplicatePrimaryKeyException just like a duplicate already in the
                    // table.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$sourceGeoHash = object.realmGet$sourceGeoHash();
                if (realmGet$sourceGeoHash != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sourceGeoHashColKey, rowIndex, realmGet$sourceGeoHash, false);
                }
                String realmGet$targetGeoHash = object.realmGet$targetGeoHash();
                if (realmGet$targetGeoHash != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.targetGeoHashColKey, rowIndex, realmGet$targetGeoHash, false);
                }
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, object.realmGet$distance(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.expectedTravelTimeColKey, rowIndex, object.realmGet$expectedTravelTime(), false);
                String realmGet$transportType = object.realmGet$transportType();
                if (realmGet$transportType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.transportTypeColKey, rowIndex, realmGet$transportType, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.srcLngColKey, rowIndex, object.realmGet$srcLng(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.srcLatColKey, rowIndex, object.realmGet$srcLat(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.trgLngColKey, rowIndex, object.realmGet$trgLng(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.trgLatColKey, rowIndex, object.realmGet$trgLat(), false);
                String realmGet$polyline = object.realmGet$polyline();
                if (realmGet$polyline != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.polylineColKey, rowIndex, realmGet$polyline, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.updateTimestampMillisColKey, rowIndex, object.realmGet$updateTimestampMillis(), false);
            }
        }
    }

    /**
     * Differs from insert in two ways: an existing row with the same identifier is reused instead
     * of raising a duplicate error, and every string field is written, with null values cleared
     * through nativeSetNull so old values do not survive. Example: an existing row with name "A",
     * written from an object whose name is null, ends with a null name.
     */
    public static long insertOrUpdate(Realm realm, Route object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(Route.class);
        long tableNativePtr = table.getNativePtr();
        RouteColumnInfo columnInfo = (RouteColumnInfo) realm.getSchema().getColumnInfo(Route.class);
        long pkColumnKey = columnInfo.identifierColKey;
        String primaryKeyValue = object.realmGet$identifier();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Only a missing row is created; a found row is overwritten in place with the values
        // below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // Each string is either written or nulled, so the row ends up mirroring the source object
        // field for field.
        String realmGet$sourceGeoHash = object.realmGet$sourceGeoHash();
        if (realmGet$sourceGeoHash != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceGeoHashColKey, rowIndex, realmGet$sourceGeoHash, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sourceGeoHashColKey, rowIndex, false);
        }
        String realmGet$targetGeoHash = object.realmGet$targetGeoHash();
        if (realmGet$targetGeoHash != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.targetGeoHashColKey, rowIndex, realmGet$targetGeoHash, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.targetGeoHashColKey, rowIndex, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        // Doubles and the long are written unconditionally, just as in insert.
        Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, object.realmGet$distance(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.expectedTravelTimeColKey, rowIndex, object.realmGet$expectedTravelTime(), false);
        String realmGet$transportType = object.realmGet$transportType();
        if (realmGet$transportType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.transportTypeColKey, rowIndex, realmGet$transportType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.transportTypeColKey, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.srcLngColKey, rowIndex, object.realmGet$srcLng(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.srcLatColKey, rowIndex, object.realmGet$srcLat(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.trgLngColKey, rowIndex, object.realmGet$trgLng(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.trgLatColKey, rowIndex, object.realmGet$trgLat(), false);
        String realmGet$polyline = object.realmGet$polyline();
        if (realmGet$polyline != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.polylineColKey, rowIndex, realmGet$polyline, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.polylineColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.updateTimestampMillisColKey, rowIndex, object.realmGet$updateTimestampMillis(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: setup is hoisted out of the loop, objects already in cache are
     * skipped, same-file proxies just record their key, and every other object creates or
     * overwrites its row with all fields, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Route.class);
        long tableNativePtr = table.getNativePtr();
        RouteColumnInfo columnInfo = (RouteColumnInfo) realm.getSchema().getColumnInfo(Route.class);
        long pkColumnKey = columnInfo.identifierColKey;
        Route object = null;
        while (objects.hasNext()) {
            object = (Route) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy)object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object,  proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                String primaryKeyValue = object.realmGet$identifier();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                // No duplicate check here, so two different objects with the same identifier in
                // one batch write the same row, and the later one's values win.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$sourceGeoHash = object.realmGet$sourceGeoHash();
                if (realmGet$sourceGeoHash != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sourceGeoHashColKey, rowIndex, realmGet$sourceGeoHash, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sourceGeoHashColKey, rowIndex, false);
                }
                String realmGet$targetGeoHash = object.realmGet$targetGeoHash();
                if (realmGet$targetGeoHash != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.targetGeoHashColKey, rowIndex, realmGet$targetGeoHash, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.targetGeoHashColKey, rowIndex, false);
                }
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.distanceColKey, rowIndex, object.realmGet$distance(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.expectedTravelTimeColKey, rowIndex, object.realmGet$expectedTravelTime(), false);
                String realmGet$transportType = object.realmGet$transportType();
                if (realmGet$transportType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.transportTypeColKey, rowIndex, realmGet$transportType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.transportTypeColKey, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.srcLngColKey, rowIndex, object.realmGet$srcLng(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.srcLatColKey, rowIndex, object.realmGet$srcLat(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.trgLngColKey, rowIndex, object.realmGet$trgLng(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.trgLatColKey, rowIndex, object.realmGet$trgLat(), false);
                String realmGet$polyline = object.realmGet$polyline();
                if (realmGet$polyline != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.polylineColKey, rowIndex, realmGet$polyline, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.polylineColKey, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.updateTimestampMillisColKey, rowIndex, object.realmGet$updateTimestampMillis(), false);
            }
        }
    }

    /**
     * Makes an unmanaged Route holding the managed object's current values, or null when
     * currentDepth exceeds maxDepth or the input is null. The cache, keyed by the managed object,
     * keeps the copy and the smallest depth it was reached at. Example: reached first at depth 3
     * and then at depth 1, the same instance is refilled and minDepth becomes 1; a later visit at
     * depth 2 returns it unchanged.
     */
    public static Route createDetachedCopy(Route realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        Route unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Route();
            // The new entry is cached before its fields are filled, so any later lookup of the
            // same managed object during this copy gets this instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached copy; if it is now reached at a lower depth, refill it.
            if (currentDepth >= cachedObject.minDepth) {
                return (Route)cachedObject.object;
            }
            unmanagedObject = (Route)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Route unmanagedCopy = unmanagedObject;
        Route realmSource = realmObject;
        // The cast requires realmObject to be a proxy; an unmanaged Route passed here throws
        // ClassCastException.
        Realm baseRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each getter reads the managed row, so the copy holds the values as of this call and does
        // not follow later changes to the row.
        unmanagedCopy.realmSet$identifier(realmSource.realmGet$identifier());
        unmanagedCopy.realmSet$sourceGeoHash(realmSource.realmGet$sourceGeoHash());
        unmanagedCopy.realmSet$targetGeoHash(realmSource.realmGet$targetGeoHash());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$distance(realmSource.realmGet$distance());
        unmanagedCopy.realmSet$expectedTravelTime(realmSource.realmGet$expectedTravelTime());
        unmanagedCopy.realmSet$transportType(realmSource.realmGet$transportType());
        unmanagedCopy.realmSet$srcLng(realmSource.realmGet$srcLng());
        unmanagedCopy.realmSet$srcLat(realmSource.realmGet$srcLat());
        unmanagedCopy.realmSet$trgLng(realmSource.realmGet$trgLng());
        unmanagedCopy.realmSet$trgLat(realmSource.realmGet$trgLat());
        unmanagedCopy.realmSet$polyline(realmSource.realmGet$polyline());
        unmanagedCopy.realmSet$updateTimestampMillis(realmSource.realmGet$updateTimestampMillis());

        return unmanagedObject;
    }

    /**
     * Rewrites every column of the already-located row from newObject in one builder pass and
     * returns the existing proxy realmObject rather than a new one. Because all thirteen values
     * are added, fields still at their defaults in newObject overwrite whatever the row held.
     */
    static Route update(Realm realm, RouteColumnInfo columnInfo, Route realmObject, Route newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Route realmObjectSource = newObject;
        Table table = realm.getTable(Route.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The identifier is added with the other values even though it equals the key of the row
        // being updated.
        builder.addString(columnInfo.identifierColKey, realmObjectSource.realmGet$identifier());
        builder.addString(columnInfo.sourceGeoHashColKey, realmObjectSource.realmGet$sourceGeoHash());
        builder.addString(columnInfo.targetGeoHashColKey, realmObjectSource.realmGet$targetGeoHash());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addDouble(columnInfo.distanceColKey, realmObjectSource.realmGet$distance());
        builder.addDouble(columnInfo.expectedTravelTimeColKey, realmObjectSource.realmGet$expectedTravelTime());
        builder.addString(columnInfo.transportTypeColKey, realmObjectSource.realmGet$transportType());
        builder.addDouble(columnInfo.srcLngColKey, realmObjectSource.realmGet$srcLng());
        builder.addDouble(columnInfo.srcLatColKey, realmObjectSource.realmGet$srcLat());
        builder.addDouble(columnInfo.trgLngColKey, realmObjectSource.realmGet$trgLng());
        builder.addDouble(columnInfo.trgLatColKey, realmObjectSource.realmGet$trgLat());
        builder.addString(columnInfo.polylineColKey, realmObjectSource.realmGet$polyline());
        builder.addInteger(columnInfo.updateTimestampMillisColKey, realmObjectSource.realmGet$updateTimestampMillis());

        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Returns "Invalid object" for a proxy whose row or Realm can no longer be read, instead of
     * letting a getter throw. Optional fields print the literal null; required ones are appended
     * directly. Output looks like Route =
     * proxy[{identifier:r1},{sourceGeoHash:abc},...,{updateTimestampMillis:42}].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Route = proxy[");
        stringBuilder.append("{identifier:");
        // The optional getters run twice, once for the null test and once for the value, so each
        // of these fields reads the row twice.
        stringBuilder.append(realmGet$identifier() != null ? realmGet$identifier() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sourceGeoHash:");
        stringBuilder.append(realmGet$sourceGeoHash());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{targetGeoHash:");
        stringBuilder.append(realmGet$targetGeoHash());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{distance:");
        stringBuilder.append(realmGet$distance());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expectedTravelTime:");
        stringBuilder.append(realmGet$expectedTravelTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{transportType:");
        stringBuilder.append(realmGet$transportType() != null ? realmGet$transportType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{srcLng:");
        stringBuilder.append(realmGet$srcLng());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{srcLat:");
        stringBuilder.append(realmGet$srcLat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trgLng:");
        stringBuilder.append(realmGet$trgLng());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trgLat:");
        stringBuilder.append(realmGet$trgLat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{polyline:");
        stringBuilder.append(realmGet$polyline());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updateTimestampMillis:");
        stringBuilder.append(realmGet$updateTimestampMillis());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objectKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an unmanaged Route never equals a proxy, even with
        // identical values.
        if (o == null || getClass() != o.getClass()) return false;
        com_selvara_petrol_service_models_RouteRealmProxy aRoute = (com_selvara_petrol_service_models_RouteRealmProxy)o;

        BaseRealm otherRealm = aRoute.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String otherRealmPath = otherRealm.getPath();
        String realmPath = thisRealm.getPath();
        if (realmPath != null ? !realmPath.equals(otherRealmPath) : otherRealmPath != null) return false;

        if (otherRealm.isFrozen() != thisRealm.isFrozen()) return false;
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRoute.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aRoute.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Returns the same "Route" literal used in createExpectedObjectSchemaInfo and in
     * RouteColumnInfo's schema lookup.
     */
    public static String getSimpleClassName() {
        return "Route";
    }

    /**
     * Holds that same class name as a compile-time constant, matching getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Route";
    }
}
