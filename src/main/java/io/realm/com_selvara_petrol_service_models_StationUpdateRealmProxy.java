/*
 * Backs the StationUpdate model with a Realm table row. Getters and setters read and write five
 * columns through the column keys held in StationUpdateColumnInfo: an integer primary key, a
 * timestamp, an update-type string, and links to a Station and a User. The static methods move
 * data into and out of that table: JSON import, copying or updating unmanaged objects, bulk insert
 * and insertOrUpdate through native table calls, and detached copies. Each place here that builds
 * a proxy first fills the thread-local BaseRealm.objectContext, then constructs the proxy, then
 * clears the context. Linked Station and User objects are passed to their own proxy classes
 * together with the same cache map, so an object reached twice in one operation resolves to one
 * row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.selvara.petrol.service.models.Station;
import com.selvara.petrol.service.models.StationUpdate;
import com.selvara.petrol.service.models.User;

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
 * Instances are always managed. They stay unusable until realm$injectObjectContext has set
 * columnInfo and proxyState from the thread-local context.
 */
public class com_selvara_petrol_service_models_StationUpdateRealmProxy extends StationUpdate
    implements RealmObjectProxy {

    /**
     * Holds the native column key of each persisted field of the StationUpdate table, so accessors
     * can address a column by key and not by name.
     */
    static final class StationUpdateColumnInfo extends ColumnInfo {
        long identifierColKey;
        long creationTimestampMillisColKey;
        long updateTypeColKey;
        long stationColKey;
        long updatedByColKey;

        StationUpdateColumnInfo(OsSchemaInfo schemaInfo) {
            // Five is the number of columns registered below, matching the five persisted
            // properties declared in createExpectedObjectSchemaInfo.
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("StationUpdate");
            // Each call looks up the named property in the schema read from the file and records
            // its column key under the Java field name. Here both names are the same.
            this.identifierColKey = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this.creationTimestampMillisColKey = addColumnDetails("creationTimestampMillis", "creationTimestampMillis", objectSchemaInfo);
            this.updateTypeColKey = addColumnDetails("updateType", "updateType", objectSchemaInfo);
            this.stationColKey = addColumnDetails("station", "station", objectSchemaInfo);
            this.updatedByColKey = addColumnDetails("updatedBy", "updatedBy", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info with the chosen mutability, then copies the five
         * keys across with the copy method below.
         */
        StationUpdateColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new StationUpdateColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final StationUpdateColumnInfo src = (StationUpdateColumnInfo) rawSrc;
            final StationUpdateColumnInfo dst = (StationUpdateColumnInfo) rawDst;
            dst.identifierColKey = src.identifierColKey;
            dst.creationTimestampMillisColKey = src.creationTimestampMillisColKey;
            dst.updateTypeColKey = src.updateTypeColKey;
            dst.stationColKey = src.stationColKey;
            dst.updatedByColKey = src.updatedByColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and returned by getExpectedObjectSchemaInfo, so every caller
     * sees the same schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields are null until realm$injectObjectContext runs. After that they are fixed for the
     * life of the proxy, and every accessor dereferences them.
     */
    private StationUpdateColumnInfo columnInfo;
    private ProxyState<StationUpdate> proxyState;

    /**
     * The body dereferences proxyState, so it relies on realm$injectObjectContext having run
     * first. Marking construction finished makes later setter calls take their normal write branch
     * instead of the under-construction default-value branch.
     */
    com_selvara_petrol_service_models_StationUpdateRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Runs at most once per instance. A second call keeps the realm and row bound first, even
        // if the thread-local context has since changed.
        if (this.proxyState != null) {
            return;
        }

        // The context must have been filled by the caller just before construction, as
        // newProxyInstance and copyOrUpdate do. Otherwise the realm, row and column info read here
        // would be whatever that thread last stored.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (StationUpdateColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<StationUpdate>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public long realmGet$identifier() {
        // checkIfValid runs before every read, so a closed realm or a wrong thread fails here
        // instead of reading the native row.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.identifierColKey);
    }

    public void realmSet$identifier(long value) {
        // While the object is being built, the primary key has already been written by whoever
        // created the row, so any value passed here is dropped.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed after they have been set.
        proxyState.getRealm$realm().checkIfValid();
        // Outside construction this call always throws. The validity check runs first, so a closed
        // realm reports that condition instead of the key error.
        throw new RealmException("Primary key field 'identifier' cannot be changed after object was created.");
    }

    public Long realmGet$creationTimestampMillis() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is required, so the long read from the row is boxed and this getter never
        // returns null for a managed object.
        return (long) proxyState.getRow$realm().getLong(columnInfo.creationTimestampMillisColKey);
    }

    public void realmSet$creationTimestampMillis(Long value) {
        if (proxyState.isUnderConstruction()) {
            // During construction, values are written only if the context allowed defaults. With
            // acceptDefault false, the constructor's default assignments leave the row untouched.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'creationTimestampMillis' to null.");
            } else {
                // The final true marks the write as a default value. It goes through the table
                // with the row's object key, since the row accessor is not used during
                // construction.
                row.getTable().setLong(columnInfo.creationTimestampMillisColKey, row.getObjectKey(), value, true);
            }
        } else {
            // After construction, a null value is rejected because the column is required, and any
            // other value is written straight to the row.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'creationTimestampMillis' to null.");
            } else {
                proxyState.getRow$realm().setLong(columnInfo.creationTimestampMillisColKey, value);
            }
        }
    }

    public String realmGet$updateType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.updateTypeColKey);
    }

    public void realmSet$updateType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updateType' to null.");
            } else {
                row.getTable().setString(columnInfo.updateTypeColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'updateType' to null.");
            } else {
                proxyState.getRow$realm().setString(columnInfo.updateTypeColKey, value);
            }
        }
    }

    public Station realmGet$station() {
        proxyState.getRealm$realm().checkIfValid();
        // A row with no link target yields null without touching the Station table.
        if (proxyState.getRow$realm().isNullLink(columnInfo.stationColKey)) {
            return null;
        }
        // Wraps the linked object key in a fresh Station proxy each time, so two reads return
        // distinct but equal instances.
        return proxyState.getRealm$realm().get(Station.class, proxyState.getRow$realm().getLink(columnInfo.stationColKey), false, Collections.<String>emptyList());
    }

    public void realmSet$station(Station value) {
        // The cast assumes this proxy belongs to a Realm, since copyToRealmOrUpdate below needs
        // one. A proxy bound to another BaseRealm type would fail here.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // if the field is in the excluded ones, nothing more to do.
            if (proxyState.getExcludeFields$realm().contains("station")) {
                return;
            }
            // An unmanaged Station is first stored, or merged by primary key, so that there is an
            // object key to link to. A managed one is linked as given.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.stationColKey);
            } else {
                // checkValidObject throws if the Station is not managed by this same realm.
                // Without it, the link could take an object key from another file.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.stationColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.stationColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.stationColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    public User realmGet$updatedBy() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.updatedByColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(User.class, proxyState.getRow$realm().getLink(columnInfo.updatedByColKey), false, Collections.<String>emptyList());
    }

    public void realmSet$updatedBy(User value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // if the field is in the excluded ones, nothing more to do.
            if (proxyState.getExcludeFields$realm().contains("updatedBy")) {
                return;
            }
            // Same as the station setter: an unmanaged User is stored, or merged by primary key,
            // before its object key is linked.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.updatedByColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.updatedByColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.updatedByColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.updatedByColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the table under its internal name with five persisted properties and no
        // computed ones. Name and counts must match StationUpdateColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "StationUpdate", false, 5, 0);
        // flags: primary key, indexed, required
        builder.addPersistedProperty(NO_ALIAS, "identifier", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty(NO_ALIAS, "creationTimestampMillis", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "updateType", RealmFieldType.STRING, false, false, true);
        // Link properties name their target table. Linking to Station and User requires those
        // tables in the same schema.
        builder.addPersistedLinkProperty(NO_ALIAS, "station", RealmFieldType.OBJECT, "Station");
        builder.addPersistedLinkProperty(NO_ALIAS, "updatedBy", RealmFieldType.OBJECT, "User");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static StationUpdateColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StationUpdateColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "StationUpdate";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "StationUpdate";
    }

    /**
     * With update true, an existing row whose identifier matches is wrapped and its fields are
     * overwritten. Otherwise a new row is created with the JSON identifier. Only keys present in
     * the JSON are written: a missing key leaves the column as it was, while an explicit null
     * passes null to the setter. Linked objects are imported recursively with the same update
     * flag.
     */
    @SuppressWarnings("cast")
    public static StationUpdate createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects link fields the JSON will set, so that row creation skips their defaults and
        // the values are applied once, below.
        final List<String> excludeFields = new ArrayList<String>(2);
        com_selvara_petrol_service_models_StationUpdateRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(StationUpdate.class);
            final long identifierColKey = ((StationUpdateColumnInfo) realm.getSchema().getColumnInfo(StationUpdate.class)).identifierColKey;
            long rowIndex = Table.NO_MATCH;
            // When identifier is JSON null, rowIndex stays NO_MATCH and the method falls through
            // to creating a new object.
            if (!json.isNull("identifier")) {
                rowIndex = table.findFirstLong(identifierColKey, json.getLong("identifier"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefault is false, so during construction the setters ignore values.
                    // The context is cleared in finally even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(StationUpdate.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_selvara_petrol_service_models_StationUpdateRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Only the presence of the key matters here. An explicit null link still lands in
            // excludeFields and is then nullified below.
            if (json.has("station")) {
                excludeFields.add("station");
            }
            if (json.has("updatedBy")) {
                excludeFields.add("updatedBy");
            }
            if (json.has("identifier")) {
                if (json.isNull("identifier")) {
                    // Passes a null primary key to createObjectInternal when the JSON holds
                    // identifier: null.
                    obj = (io.realm.com_selvara_petrol_service_models_StationUpdateRealmProxy) realm.createObjectInternal(StationUpdate.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_selvara_petrol_service_models_StationUpdateRealmProxy) realm.createObjectInternal(StationUpdate.class, json.getLong("identifier"), true, excludeFields);
                }
            } else {
                // A JSON object with no identifier key is rejected whenever no existing row was
                // matched, including update mode with no key present.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
            }
        }
        // This and the following blocks run for both new and matched rows. The proxy has finished
        // construction, so each setter writes directly to the row.
        if (json.has("creationTimestampMillis")) {
            if (json.isNull("creationTimestampMillis")) {
                obj.realmSet$creationTimestampMillis(null);
            } else {
                obj.realmSet$creationTimestampMillis((long) json.getLong("creationTimestampMillis"));
            }
        }
        if (json.has("updateType")) {
            if (json.isNull("updateType")) {
                obj.realmSet$updateType(null);
            } else {
                obj.realmSet$updateType((String) json.getString("updateType"));
            }
        }
        if (json.has("station")) {
            if (json.isNull("station")) {
                obj.realmSet$station(null);
            } else {
                // Example: JSON {"identifier":7,"station":{...}} with update true imports the
                // nested station by its own key first, then links row 7 to it.
                Station stationObj = com_selvara_petrol_service_models_StationRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("station"), update);
                obj.realmSet$station(stationObj);
            }
        }
        if (json.has("updatedBy")) {
            if (json.isNull("updatedBy")) {
                obj.realmSet$updatedBy(null);
            } else {
                User updatedByObj = com_selvara_petrol_service_models_UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("updatedBy"), update);
                obj.realmSet$updatedBy(updatedByObj);
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static StationUpdate createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain unmanaged instance. The realmSet$ calls below act on it as ordinary fields, not
        // on a row.
        StationUpdate obj = new StationUpdate();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                // The null token is consumed before throwing, leaving the reader positioned past
                // the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'identifier' to null.");
                } else {
                    obj.realmSet$identifier((long) reader.nextLong());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("creationTimestampMillis")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$creationTimestampMillis(null);
                } else {
                    obj.realmSet$creationTimestampMillis((long) reader.nextLong());
                }
            } else if (name.equals("updateType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$updateType(null);
                } else {
                    obj.realmSet$updateType((String) reader.nextString());
                }
            } else if (name.equals("station")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$station(null);
                } else {
                    // Delegation consumes the whole nested object from the same reader, so reading
                    // continues at the next field name afterward.
                    Station stationObj = com_selvara_petrol_service_models_StationRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$station(stationObj);
                }
            } else if (name.equals("updatedBy")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$updatedBy(null);
                } else {
                    User updatedByObj = com_selvara_petrol_service_models_UserRealmProxy.createUsingJsonStream(realm, reader);
                    obj.realmSet$updatedBy(updatedByObj);
                }
            } else {
                // Unknown field names are skipped with their whole value, including nested objects
                // and arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The identifier check comes only after the whole object has been consumed, so the reader
        // is positioned past it even on failure.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    // Wraps an existing row in a new proxy instance.
    static com_selvara_petrol_service_models_StationUpdateRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Unlike the JSON and copyOrUpdate paths, clear is not in a finally block. If construction
        // throws, the context keeps this realm and row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(StationUpdate.class), false, Collections.<String>emptyList());
        com_selvara_petrol_service_models_StationUpdateRealmProxy obj = new com_selvara_petrol_service_models_StationUpdateRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed StationUpdate for the given object. If it is already managed by this realm
     * it is returned unchanged. If it is already in the cache, the cached proxy is returned. With
     * update true and a row with the same identifier, that row is overwritten through update. In
     * every other case a new row is created through copy.
     */
    public static StationUpdate copyOrUpdate(Realm realm, StationUpdateColumnInfo columnInfo, StationUpdate object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects and unmanaged ones skip this block and are always copied, even when they
        // come from the same file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same file and same thread means the object is already in this realm, so nothing is
            // copied.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by the source object, so an object seen earlier in the same
        // operation, for example through a cycle of links, maps to the proxy already made.
        Object cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (StationUpdate) cachedRealmObject;
        }

        StationUpdate realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(StationUpdate.class);
            long pkColumnKey = columnInfo.identifierColKey;
            long rowIndex = Table.NO_MATCH;
            // Looks up the identifier in the primary key column. NO_MATCH turns the update into a
            // plain copy, so copyOrUpdate with update true inserts missing keys.
            rowIndex = table.findFirstLong(pkColumnKey, object.realmGet$identifier());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_selvara_petrol_service_models_StationUpdateRealmProxy();
                    // Caching before update runs lets nested links that point back to this object
                    // resolve to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // The update flag is still passed to copy, so linked objects reached from a new row may
        // themselves be updated in place.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from the object's scalar fields, then sets each link. A link is set from
     * the cache if the target was already handled, else through the target's copyOrUpdate.
     */
    public static StationUpdate copy(Realm realm, StationUpdateColumnInfo columnInfo, StationUpdate newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Object cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (StationUpdate) cachedRealmObject;
        }

        Table table = realm.getTable(StationUpdate.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Includes the primary key in the builder. A row with the same identifier already in the
        // table makes createNewObject fail rather than merge.
        builder.addInteger(columnInfo.identifierColKey, Long.valueOf(newObject.realmGet$identifier()));
        builder.addInteger(columnInfo.creationTimestampMillisColKey, newObject.realmGet$creationTimestampMillis());
        builder.addString(columnInfo.updateTypeColKey, newObject.realmGet$updateType());

        // The proxy has finished construction by now, so the link setters below take their normal
        // branch and write to the row immediately.
        com_selvara_petrol_service_models_StationUpdateRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        // Cached before links are followed so that a linked object pointing back here reuses this
        // proxy instead of creating a second row.
        cache.put(newObject, realmObject);

        Station stationObj = newObject.realmGet$station();
        if (stationObj == null) {
            realmObject.realmSet$station(null);
        } else {
            Station cachestation = (Station) cache.get(stationObj);
            if (cachestation != null) {
                realmObject.realmSet$station(cachestation);
            } else {
                // Column info for Station is looked up from the schema on each call. The update
                // flag is passed on unchanged.
                realmObject.realmSet$station(com_selvara_petrol_service_models_StationRealmProxy.copyOrUpdate(realm, (com_selvara_petrol_service_models_StationRealmProxy.StationColumnInfo) realm.getSchema().getColumnInfo(Station.class), stationObj, update, cache, flags));
            }
        }

        User updatedByObj = newObject.realmGet$updatedBy();
        if (updatedByObj == null) {
            realmObject.realmSet$updatedBy(null);
        } else {
            User cacheupdatedBy = (User) cache.get(updatedByObj);
            if (cacheupdatedBy != null) {
                realmObject.realmSet$updatedBy(cacheupdatedBy);
            } else {
                realmObject.realmSet$updatedBy(com_selvara_petrol_service_models_UserRealmProxy.copyOrUpdate(realm, (com_selvara_petrol_service_models_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(User.class), updatedByObj, update, cache, flags));
            }
        }
        return realmObject;
    }

    /**
     * Writes one object with native table calls and returns its object key. Unlike insertOrUpdate,
     * an existing row with the same identifier raises a duplicate primary key error. Null scalars
     * and null links are simply not written.
     */
    public static long insert(Realm realm, StationUpdate object, Map<RealmModel,Long> cache) {
        // A managed, unfrozen object from this same file already has a row, whose key is returned
        // with nothing written.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(StationUpdate.class);
        long tableNativePtr = table.getNativePtr();
        StationUpdateColumnInfo columnInfo = (StationUpdateColumnInfo) realm.getSchema().getColumnInfo(StationUpdate.class);
        long pkColumnKey = columnInfo.identifierColKey;
        // identifier is a primitive long, so the boxed value here is always non-null and the
        // lookup always runs.
        Long primaryKeyValue = object.realmGet$identifier();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        } else {
            // Reached when the identifier already exists. This call throws, so the field writes
            // below never run for a duplicate.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before links are followed. Recursive inserts that reach this object
        // again therefore reuse the row.
        cache.put(object, rowIndex);
        Number realmGet$creationTimestampMillis = object.realmGet$creationTimestampMillis();
        // A null timestamp leaves the new row's column at whatever value it was created with.
        if (realmGet$creationTimestampMillis != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.creationTimestampMillisColKey, rowIndex, realmGet$creationTimestampMillis.longValue(), false);
        }
        String realmGet$updateType = object.realmGet$updateType();
        if (realmGet$updateType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updateTypeColKey, rowIndex, realmGet$updateType, false);
        }

        Station stationObj = object.realmGet$station();
        if (stationObj != null) {
            // A cache hit means the Station was already written in this operation, and its key is
            // reused without another insert.
            Long cachestation = cache.get(stationObj);
            if (cachestation == null) {
                cachestation = com_selvara_petrol_service_models_StationRealmProxy.insert(realm, stationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.stationColKey, rowIndex, cachestation, false);
        }

        User updatedByObj = object.realmGet$updatedBy();
        if (updatedByObj != null) {
            Long cacheupdatedBy = cache.get(updatedByObj);
            if (cacheupdatedBy == null) {
                cacheupdatedBy = com_selvara_petrol_service_models_UserRealmProxy.insert(realm, updatedByObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.updatedByColKey, rowIndex, cacheupdatedBy, false);
        }
        return rowIndex;
    }

    /**
     * Bulk variant of insert: column info and table pointer are looked up once for the whole
     * iterator. Each element goes through the same steps, and every element is assumed to be a
     * StationUpdate.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(StationUpdate.class);
        long tableNativePtr = table.getNativePtr();
        StationUpdateColumnInfo columnInfo = (StationUpdateColumnInfo) realm.getSchema().getColumnInfo(StationUpdate.class);
        long pkColumnKey = columnInfo.identifierColKey;
        StationUpdate object = null;
        while (objects.hasNext()) {
            object = (StationUpdate) objects.next();
            // Objects already in the cache, including those reached earlier as links, are skipped
            // entirely.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object from this file is recorded with its existing key and
                        // not rewritten.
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
                    // A duplicate identifier throws in the middle of the loop. Rows written for
                    // earlier elements stay in the table.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Number realmGet$creationTimestampMillis = object.realmGet$creationTimestampMillis();
                if (realmGet$creationTimestampMillis != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.creationTimestampMillisColKey, rowIndex, realmGet$creationTimestampMillis.longValue(), false);
                }
                String realmGet$updateType = object.realmGet$updateType();
                if (realmGet$updateType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.updateTypeColKey, rowIndex, realmGet$updateType, false);
                }

                Station stationObj = object.realmGet$station();
                if (stationObj != null) {
                    Long cachestation = cache.get(stationObj);
                    if (cachestation == null) {
                        cachestation = com_selvara_petrol_service_models_StationRealmProxy.insert(realm, stationObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.stationColKey, rowIndex, cachestation, false);
                }

                User updatedByObj = object.realmGet$updatedBy();
                if (updatedByObj != null) {
                    Long cacheupdatedBy = cache.get(updatedByObj);
                    if (cacheupdatedBy == null) {
                        cacheupdatedBy = com_selvara_petrol_service_models_UserRealmProxy.insert(realm, updatedByObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.updatedByColKey, rowIndex, cacheupdatedBy, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row with a matching identifier is reused and every column is overwritten.
     * Null scalars are written as null and null links are cleared, so the row ends up reflecting
     * the object exactly.
     */
    public static long insertOrUpdate(Realm realm, StationUpdate object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(StationUpdate.class);
        long tableNativePtr = table.getNativePtr();
        StationUpdateColumnInfo columnInfo = (StationUpdateColumnInfo) realm.getSchema().getColumnInfo(StationUpdate.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = object.realmGet$identifier();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        // Only a missing identifier creates a row. A match is updated in place, without the
        // duplicate error that insert raises.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        }
        cache.put(object, rowIndex);
        Number realmGet$creationTimestampMillis = object.realmGet$creationTimestampMillis();
        if (realmGet$creationTimestampMillis != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.creationTimestampMillisColKey, rowIndex, realmGet$creationTimestampMillis.longValue(), false);
        } else {
            // A null value is written explicitly so that an updated row does not keep its old
            // value.
            Table.nativeSetNull(tableNativePtr, columnInfo.creationTimestampMillisColKey, rowIndex, false);
        }
        String realmGet$updateType = object.realmGet$updateType();
        if (realmGet$updateType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updateTypeColKey, rowIndex, realmGet$updateType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.updateTypeColKey, rowIndex, false);
        }

        Station stationObj = object.realmGet$station();
        if (stationObj != null) {
            Long cachestation = cache.get(stationObj);
            if (cachestation == null) {
                cachestation = com_selvara_petrol_service_models_StationRealmProxy.insertOrUpdate(realm, stationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.stationColKey, rowIndex, cachestation, false);
        } else {
            // A null link is cleared explicitly so that an updated row drops a link it had before.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.stationColKey, rowIndex);
        }

        User updatedByObj = object.realmGet$updatedBy();
        if (updatedByObj != null) {
            Long cacheupdatedBy = cache.get(updatedByObj);
            if (cacheupdatedBy == null) {
                cacheupdatedBy = com_selvara_petrol_service_models_UserRealmProxy.insertOrUpdate(realm, updatedByObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.updatedByColKey, rowIndex, cacheupdatedBy, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.updatedByColKey, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk variant of insertOrUpdate. It looks up the table once, skips cached objects, and
     * records managed objects from this file with their existing keys.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(StationUpdate.class);
        long tableNativePtr = table.getNativePtr();
        StationUpdateColumnInfo columnInfo = (StationUpdateColumnInfo) realm.getSchema().getColumnInfo(StationUpdate.class);
        long pkColumnKey = columnInfo.identifierColKey;
        StationUpdate object = null;
        while (objects.hasNext()) {
            object = (StationUpdate) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = object.realmGet$identifier();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
                }
                cache.put(object, rowIndex);
                Number realmGet$creationTimestampMillis = object.realmGet$creationTimestampMillis();
                if (realmGet$creationTimestampMillis != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.creationTimestampMillisColKey, rowIndex, realmGet$creationTimestampMillis.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.creationTimestampMillisColKey, rowIndex, false);
                }
                String realmGet$updateType = object.realmGet$updateType();
                if (realmGet$updateType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.updateTypeColKey, rowIndex, realmGet$updateType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.updateTypeColKey, rowIndex, false);
                }

                Station stationObj = object.realmGet$station();
                if (stationObj != null) {
                    Long cachestation = cache.get(stationObj);
                    if (cachestation == null) {
                        cachestation = com_selvara_petrol_service_models_StationRealmProxy.insertOrUpdate(realm, stationObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.stationColKey, rowIndex, cachestation, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.stationColKey, rowIndex);
                }

                User updatedByObj = object.realmGet$updatedBy();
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
    }

    /**
     * Builds an unmanaged copy of a managed object, following links up to maxDepth. Links beyond
     * that depth become null. Example: with maxDepth 1, station and updatedBy are copied at depth
     * 1, and their own links at depth 2 come back null. The shared cache makes an object met again
     * at the same or greater depth reuse its copy.
     */
    public static StationUpdate createDetachedCopy(StationUpdate realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null input or a depth past the limit both yield null, which the caller stores as the
        // link value.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        StationUpdate unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new StationUpdate();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (StationUpdate)cachedObject.object;
            }
            // A copy made at a deeper level is refilled here at the shallower depth, so links that
            // were cut off before can now be followed.
            unmanagedObject = (StationUpdate)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // The realm is read but not used by the steps below.
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        unmanagedObject.realmSet$identifier(realmObject.realmGet$identifier());
        unmanagedObject.realmSet$creationTimestampMillis(realmObject.realmGet$creationTimestampMillis());
        unmanagedObject.realmSet$updateType(realmObject.realmGet$updateType());

        // Deep copy of station
        unmanagedObject.realmSet$station(com_selvara_petrol_service_models_StationRealmProxy.createDetachedCopy(realmObject.realmGet$station(), currentDepth + 1, maxDepth, cache));

        // Deep copy of updatedBy
        unmanagedObject.realmSet$updatedBy(com_selvara_petrol_service_models_UserRealmProxy.createDetachedCopy(realmObject.realmGet$updatedBy(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every field of newObject, links
     * included. Linked objects are resolved from the cache or through copyOrUpdate with update
     * forced true, so linked rows with matching keys are overwritten too.
     */
    static StationUpdate update(Realm realm, StationUpdateColumnInfo columnInfo, StationUpdate realmObject, StationUpdate newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(StationUpdate.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addInteger(columnInfo.identifierColKey, Long.valueOf(newObject.realmGet$identifier()));
        builder.addInteger(columnInfo.creationTimestampMillisColKey, newObject.realmGet$creationTimestampMillis());
        builder.addString(columnInfo.updateTypeColKey, newObject.realmGet$updateType());

        Station stationObj = newObject.realmGet$station();
        if (stationObj == null) {
            // A null link is added explicitly so that the update clears any link the row had.
            builder.addNull(columnInfo.stationColKey);
        } else {
            Station cachestation = (Station) cache.get(stationObj);
            if (cachestation != null) {
                builder.addObject(columnInfo.stationColKey, cachestation);
            } else {
                builder.addObject(columnInfo.stationColKey, com_selvara_petrol_service_models_StationRealmProxy.copyOrUpdate(realm, (com_selvara_petrol_service_models_StationRealmProxy.StationColumnInfo) realm.getSchema().getColumnInfo(Station.class), stationObj, true, cache, flags));
            }
        }

        User updatedByObj = newObject.realmGet$updatedBy();
        if (updatedByObj == null) {
            builder.addNull(columnInfo.updatedByColKey);
        } else {
            User cacheupdatedBy = (User) cache.get(updatedByObj);
            if (cacheupdatedBy != null) {
                builder.addObject(columnInfo.updatedByColKey, cacheupdatedBy);
            } else {
                builder.addObject(columnInfo.updatedByColKey, com_selvara_petrol_service_models_UserRealmProxy.copyOrUpdate(realm, (com_selvara_petrol_service_models_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(User.class), updatedByObj, true, cache, flags));
            }
        }

        // Writes all the collected values to the row matched by primary key in one step. The
        // returned proxy is the one created in copyOrUpdate.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object, such as one whose row was deleted or whose realm was closed, is
        // reported without any read that would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("StationUpdate = proxy[");
        stringBuilder.append("{identifier:");
        stringBuilder.append(realmGet$identifier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{creationTimestampMillis:");
        stringBuilder.append(realmGet$creationTimestampMillis());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updateType:");
        stringBuilder.append(realmGet$updateType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{station:");
        // Linked objects are shown only as their type name or null, so printing never recurses
        // into Station or User.
        stringBuilder.append(realmGet$station() != null ? "Station" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedBy:");
        stringBuilder.append(realmGet$updatedBy() != null ? "User" : "null");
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
        // Combines realm path, table name and object key with the 17/31 scheme, matching the
        // fields equals compares. The 64-bit key is folded to an int by XOR with its upper half.
        // For example, key 5 contributes 5.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Frozen state and version are not part of the hash, so objects that equals tells apart
        // can still share a hash code.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact proxy class. An unmanaged StationUpdate is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        com_selvara_petrol_service_models_StationUpdateRealmProxy aStationUpdate = (com_selvara_petrol_service_models_StationUpdateRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aStationUpdate.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // Two proxies on the same row are unequal if one is frozen, or if they sit at different
        // versions of the realm.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aStationUpdate.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Object keys are compared last, after path, state, version and table already match.
        if (proxyState.getRow$realm().getObjectKey() != aStationUpdate.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
