/*
 * Binds the TestDrive model to a row of the "TestDrive" table in a Realm database, so every read
 * and write on a managed object goes straight to the stored row. TestDriveColumnInfo resolves each
 * of the fifteen field names to a column key once per schema, and all getters, setters and bulk
 * routines address columns through those keys. A proxy takes its realm, row and column keys from
 * the per-thread BaseRealm.objectContext, so callers set that context, construct the proxy, then
 * clear it. The static routines move data in from org.json objects, from an Android JsonReader
 * stream, or from unmanaged TestDrive instances (copy, update, insert, insertOrUpdate), and
 * createDetachedCopy moves it back out. The integer identifier is the primary key: lookups by it
 * decide whether a row is created, reused or rejected, and it cannot change once the row exists.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.selvara.mvmc.covid.models.TestDrive;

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
 * Subclasses TestDrive so a managed object can be passed wherever the model type is expected,
 * while each realmGet$/realmSet$ override reads or writes the underlying row instead of a Java
 * field.
 */
public class com_selvara_mvmc_covid_models_TestDriveRealmProxy extends TestDrive
    implements RealmObjectProxy {

    /**
     * Holds one column key per persisted field, resolved by name against the "TestDrive" object
     * schema. The key fields here, the super(15) count, the copy method and
     * createExpectedObjectSchemaInfo all list the same fifteen properties; a property added to one
     * and not the others leaves a key unresolved or stale.
     */
    static final class TestDriveColumnInfo extends ColumnInfo {
        long identifierColKey;
        long nameColKey;
        long organizationColKey;
        long iconURLColKey;
        long phoneNumberColKey;
        long accessInstructionsColKey;
        long streetAddressColKey;
        long zipCodeColKey;
        long cityColKey;
        long countryColKey;
        long _latitudeColKey;
        long _longitudeColKey;
        long _xColKey;
        long _yColKey;
        long _openingHoursColKey;

        TestDriveColumnInfo(OsSchemaInfo schemaInfo) {
            // Fifteen matches the number of addColumnDetails calls that follow, one per persisted
            // property.
            super(15);
            // Every key below is looked up in this one object schema; each addColumnDetails call
            // passes the Java field name and the stored column name, which are the same for every
            // property here.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TestDrive");
            // The returned key is what getters, setters and the bulk routines pass to Row, Table
            // and OsObjectBuilder to address the identifier column.
            this.identifierColKey = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.organizationColKey = addColumnDetails("organization", "organization", objectSchemaInfo);
            this.iconURLColKey = addColumnDetails("iconURL", "iconURL", objectSchemaInfo);
            this.phoneNumberColKey = addColumnDetails("phoneNumber", "phoneNumber", objectSchemaInfo);
            this.accessInstructionsColKey = addColumnDetails("accessInstructions", "accessInstructions", objectSchemaInfo);
            this.streetAddressColKey = addColumnDetails("streetAddress", "streetAddress", objectSchemaInfo);
            this.zipCodeColKey = addColumnDetails("zipCode", "zipCode", objectSchemaInfo);
            this.cityColKey = addColumnDetails("city", "city", objectSchemaInfo);
            this.countryColKey = addColumnDetails("country", "country", objectSchemaInfo);
            this._latitudeColKey = addColumnDetails("_latitude", "_latitude", objectSchemaInfo);
            this._longitudeColKey = addColumnDetails("_longitude", "_longitude", objectSchemaInfo);
            this._xColKey = addColumnDetails("_x", "_x", objectSchemaInfo);
            this._yColKey = addColumnDetails("_y", "_y", objectSchemaInfo);
            this._openingHoursColKey = addColumnDetails("_openingHours", "_openingHours", objectSchemaInfo);
        }

        /**
         * Builds a copy of another TestDriveColumnInfo, mutable or not as asked; the base
         * constructor handles the shared state and copy(src, this) then fills the fifteen key
         * fields.
         */
        TestDriveColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TestDriveColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TestDriveColumnInfo src = (TestDriveColumnInfo) rawSrc;
            final TestDriveColumnInfo dst = (TestDriveColumnInfo) rawDst;
            dst.identifierColKey = src.identifierColKey;
            dst.nameColKey = src.nameColKey;
            dst.organizationColKey = src.organizationColKey;
            dst.iconURLColKey = src.iconURLColKey;
            dst.phoneNumberColKey = src.phoneNumberColKey;
            dst.accessInstructionsColKey = src.accessInstructionsColKey;
            dst.streetAddressColKey = src.streetAddressColKey;
            dst.zipCodeColKey = src.zipCodeColKey;
            dst.cityColKey = src.cityColKey;
            dst.countryColKey = src.countryColKey;
            dst._latitudeColKey = src._latitudeColKey;
            dst._longitudeColKey = src._longitudeColKey;
            dst._xColKey = src._xColKey;
            dst._yColKey = src._yColKey;
            dst._openingHoursColKey = src._openingHoursColKey;
        }
    }

    /**
     * Passed as the public-name argument wherever the schema builder below takes one.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class initializes and then shared by every caller of
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext from the context's column info; every getter and
     * setter reads its column keys through this field.
     */
    private TestDriveColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; afterwards it carries this proxy's realm, row,
     * default-value flag and excluded fields, and tracks whether construction has finished.
     */
    private ProxyState<TestDrive> proxyState;

    /**
     * Every construction in this class happens right after BaseRealm.objectContext has been set
     * for the current thread, and that context is cleared straight after.
     */
    com_selvara_mvmc_covid_models_TestDriveRealmProxy() {
        // proxyState must already have been set by realm$injectObjectContext when this line runs,
        // or it throws NullPointerException. Once construction is marked finished, setters stop
        // treating writes as default values and realmSet$identifier starts rejecting changes.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes the call idempotent: a second call keeps the first realm and row rather than
        // picking up whatever context happens to be current at that moment.
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread, so this reads the realm, row and column info the calling
        // routine set just before constructing the proxy; the column info must be a
        // TestDriveColumnInfo or the cast on the next line throws.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TestDriveColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<TestDrive>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Every value the proxy needs comes from the context now, which is why callers may clear
        // the context as soon as the constructor returns.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$identifier() {
        // The realm is checked before each read, so a realm that can no longer be used fails here
        // instead of inside the row access.
        proxyState.getRealm$realm().checkIfValid();
        // identifier is a required column, so it is read as a plain long with no null check,
        // unlike the Double getters below.
        return (long) proxyState.getRow$realm().getLong(columnInfo.identifierColKey);
    }

    @Override
    public void realmSet$identifier(long value) {
        // While the object is still being built the call is ignored, so the row keeps the primary
        // key it was created with; no default value is ever written to this column.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        }
        // After construction any call fails: the realm is checked first, so an invalid realm
        // reports that problem before the primary-key error is raised.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'identifier' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        // May return null, because name is stored as an optional string column.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    @Override
    public void realmSet$name(String value) {
        // While the object is being built, a default value from the model is written only if the
        // context allowed defaults; with acceptDefaultValue false (as every proxy built here sets
        // it) the call is dropped and the row keeps what the creating routine wrote.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            // Writes go through the table with the row's object key and a trailing true that marks
            // them as default values, unlike the plain row setters used once construction is done.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        // Past construction, writes need a usable realm; the row setters below then apply the
        // change straight to the stored object.
        proxyState.getRealm$realm().checkIfValid();
        // A null value clears the column rather than storing an empty string; the column is
        // optional so this is accepted.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$organization() {
        proxyState.getRealm$realm().checkIfValid();
        // Same read path as realmGet$name, addressed through the organization column key.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.organizationColKey);
    }

    @Override
    public void realmSet$organization(String value) {
        // Same construction-time rule as realmSet$name: the value is dropped unless the context
        // accepts defaults, and if accepted it is stored as a default write.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.organizationColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.organizationColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Null clears the organization column; any other value replaces what the row held.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.organizationColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.organizationColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$iconURL() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns null when iconURL was never set or was cleared.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.iconURLColKey);
    }

    @Override
    public void realmSet$iconURL(String value) {
        // During construction, writes are default writes or nothing at all, depending on the
        // context's acceptDefaultValue flag.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.iconURLColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.iconURLColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Null maps to setNull, which is the only way to empty this optional column.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.iconURLColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.iconURLColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$phoneNumber() {
        proxyState.getRealm$realm().checkIfValid();
        // The getString result is returned as stored, null included.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.phoneNumberColKey);
    }

    @Override
    public void realmSet$phoneNumber(String value) {
        // A phoneNumber default from the model reaches the row only when the context accepts
        // defaults.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.phoneNumberColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.phoneNumberColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // A null phoneNumber clears the column instead of throwing, since the schema marks it
        // optional.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.phoneNumberColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.phoneNumberColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$accessInstructions() {
        proxyState.getRealm$realm().checkIfValid();
        // Read the same way as the other string columns, keyed by accessInstructionsColKey.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.accessInstructionsColKey);
    }

    @Override
    public void realmSet$accessInstructions(String value) {
        // Default-value handling is identical to realmSet$name; only the column key differs.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.accessInstructionsColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.accessInstructionsColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Clearing is done with setNull rather than by writing a string.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.accessInstructionsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.accessInstructionsColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$streetAddress() {
        proxyState.getRealm$realm().checkIfValid();
        // Null is returned for an unset streetAddress.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.streetAddressColKey);
    }

    @Override
    public void realmSet$streetAddress(String value) {
        // Writes made during construction are dropped unless defaults are accepted.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.streetAddressColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.streetAddressColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Null empties the optional streetAddress column.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.streetAddressColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.streetAddressColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$zipCode() {
        proxyState.getRealm$realm().checkIfValid();
        // zipCode is stored as text, so any leading characters such as zeros are returned exactly
        // as written.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.zipCodeColKey);
    }

    @Override
    public void realmSet$zipCode(String value) {
        // The construction-time branch writes through the table with the default flag set, never
        // through the row setters.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.zipCodeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.zipCodeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Null clears zipCode; the string overload is used for everything else.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.zipCodeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.zipCodeColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$city() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns the stored city or null.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.cityColKey);
    }

    @Override
    public void realmSet$city(String value) {
        // Same construction-time branch as the other string setters, aimed at cityColKey.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cityColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.cityColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Null is stored as a null column value, not as an empty string.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cityColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.cityColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$country() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns the stored country or null.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.countryColKey);
    }

    @Override
    public void realmSet$country(String value) {
        // During construction, the value is only written if acceptDefaultValue is true.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.countryColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.countryColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Null clears country; the check runs after the realm validity check.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.countryColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.countryColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Double realmGet$_latitude() {
        proxyState.getRealm$realm().checkIfValid();
        // getDouble cannot express an absent value, so the null test comes first; a row whose
        // _latitude was never set returns null rather than 0.0.
        if (proxyState.getRow$realm().isNull(columnInfo._latitudeColKey)) {
            return null;
        }
        // The primitive result is boxed to Double on return.
        return (double) proxyState.getRow$realm().getDouble(columnInfo._latitudeColKey);
    }

    @Override
    public void realmSet$_latitude(Double value) {
        // Construction-time writes follow the string setters' rule, using setDouble instead of
        // setString.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._latitudeColKey, row.getObjectKey(), true);
            } else {
                // value is non-null in this branch, so unboxing it for setDouble cannot throw.
                row.getTable().setDouble(columnInfo._latitudeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Null is handled first so that the unboxing cast further down never sees a null Double.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._latitudeColKey);
            return;
        }
        // The explicit cast unboxes the Double; null was already handled above.
        proxyState.getRow$realm().setDouble(columnInfo._latitudeColKey, (double) value);
    }

    @Override
    @SuppressWarnings("cast")
    public Double realmGet$_longitude() {
        proxyState.getRealm$realm().checkIfValid();
        // The null test prevents an absent longitude from being reported as 0.0.
        if (proxyState.getRow$realm().isNull(columnInfo._longitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo._longitudeColKey);
    }

    @Override
    public void realmSet$_longitude(Double value) {
        // Same construction-time handling as realmSet$_latitude, for the _longitude column.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._longitudeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo._longitudeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // A null _longitude clears the column instead of storing a number.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._longitudeColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo._longitudeColKey, (double) value);
    }

    @Override
    @SuppressWarnings("cast")
    public Double realmGet$_x() {
        proxyState.getRealm$realm().checkIfValid();
        // Absent _x comes back as null; stored values come back boxed.
        if (proxyState.getRow$realm().isNull(columnInfo._xColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo._xColKey);
    }

    @Override
    public void realmSet$_x(Double value) {
        // Defaults for _x are written only when the context accepts them.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._xColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo._xColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Null clears _x; otherwise the unboxed value is stored.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._xColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo._xColKey, (double) value);
    }

    @Override
    @SuppressWarnings("cast")
    public Double realmGet$_y() {
        proxyState.getRealm$realm().checkIfValid();
        // Same null-first read as the other Double getters, using _yColKey.
        if (proxyState.getRow$realm().isNull(columnInfo._yColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo._yColKey);
    }

    @Override
    public void realmSet$_y(Double value) {
        // During construction the write is either a default write or nothing.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._yColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo._yColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Null clears _y before any unboxing happens.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._yColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo._yColKey, (double) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$_openingHours() {
        proxyState.getRealm$realm().checkIfValid();
        // _openingHours is a single optional string column, read like the other strings.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._openingHoursColKey);
    }

    @Override
    public void realmSet$_openingHours(String value) {
        // Construction-time writes of _openingHours follow the same acceptDefaultValue rule as
        // every other optional field.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) return;
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._openingHoursColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo._openingHoursColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Null clears _openingHours; non-null text replaces the stored value.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._openingHoursColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo._openingHoursColKey, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Describes the table this proxy expects; the 15 matches the fifteen addPersistedProperty
        // calls below, and the names must match those resolved in TestDriveColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "TestDrive", false, 15, 0);
        // identifier is the only primary key and the only required property, which is why its
        // setter refuses changes, its getter skips the null check and the JSON routines demand it.
        builder.addPersistedProperty(NO_ALIAS, "identifier", RealmFieldType.INTEGER, Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        // This and the remaining thirteen properties are neither primary key, indexed nor
        // required, so their setters accept null and the bulk routines may store null in them.
        builder.addPersistedProperty(NO_ALIAS, "name", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "organization", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "iconURL", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "phoneNumber", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "accessInstructions", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "streetAddress", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "zipCode", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "city", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "country", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // The four Double properties are declared DOUBLE and optional, matching the null-first
        // getters and the setNull branches of their setters.
        builder.addPersistedProperty(NO_ALIAS, "_latitude", RealmFieldType.DOUBLE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "_longitude", RealmFieldType.DOUBLE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "_x", RealmFieldType.DOUBLE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "_y", RealmFieldType.DOUBLE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty(NO_ALIAS, "_openingHours", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        return builder.build();
    }

    /**
     * Returns the shared schema built at class load; no new object is made per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the given schema; each call builds a new TestDriveColumnInfo.
     */
    public static TestDriveColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TestDriveColumnInfo(schemaInfo);
    }

    /**
     * The name returned here, the schema name and INTERNAL_CLASS_NAME are the same string, so the
     * schema lookups in this class all refer to one table.
     */
    public static String getSimpleClassName() {
        return "TestDrive";
    }

    public static final class ClassNameHelper {
        /**
         * Must equal the class name used in createExpectedObjectSchemaInfo and in the
         * TestDriveColumnInfo schema lookup.
         */
        public static final String INTERNAL_CLASS_NAME = "TestDrive";
    }

    @SuppressWarnings("cast")
    public static TestDrive createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Empty list: when a new object is created, no fields are excluded.
        final List<String> excludeFields = Collections.<String> emptyList();
        TestDrive obj = null;
        // With update true, an existing row whose identifier equals the JSON value is reused
        // instead of a new one being created.
        if (update) {
            Table table = realm.getTable(TestDrive.class);
            TestDriveColumnInfo columnInfo = (TestDriveColumnInfo) realm.getSchema().getColumnInfo(TestDrive.class);
            long pkColumnKey = columnInfo.identifierColKey;
            long colKey = Table.NO_MATCH;
            // org.json's isNull is also true when the key is absent, so a missing or null
            // identifier skips the lookup and colKey stays NO_MATCH.
            if (!json.isNull("identifier")) {
                // colKey receives the key of the first row whose identifier equals the JSON value,
                // or NO_MATCH if none does.
                colKey = table.findFirstLong(pkColumnKey, json.getLong("identifier"));
            }
            if (colKey != Table.NO_MATCH) {
                // The context must be set before constructing the proxy, because the constructor
                // reads it through realm$injectObjectContext to bind to the found row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false here, so any model defaults applied while the
                    // proxy is built are dropped and the existing row's values survive.
                    objectContext.set(realm, table.getUncheckedRow(colKey), realm.getSchema().getColumnInfo(TestDrive.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_selvara_mvmc_covid_models_TestDriveRealmProxy();
                } finally {
                    // Clearing in finally means a failure while building the proxy does not leave
                    // this row in the context for the next proxy made on this thread.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row matched the JSON identifier.
        if (obj == null) {
            // The key must be present even if its value is null; for example {"name":"x"} with no
            // identifier throws IllegalArgumentException before anything is created.
            if (!json.has("identifier")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
            }
            if (json.isNull("identifier")) {
                // A JSON null identifier is passed on as a null primary key.
                obj = realm.createObjectInternal(TestDrive.class, null, true, excludeFields);
            } else {
                // The row is created with the JSON identifier as its primary key; getLong throws
                // JSONException if the value cannot be read as a number.
                obj = realm.createObjectInternal(TestDrive.class, json.getLong("identifier"), true, excludeFields);
            }
        }
        // Each field follows one pattern: an absent key leaves the current value, JSON null stores
        // null, anything else is written. Updating row 3 with {"identifier":3,"city":null} clears
        // city and leaves name as it was.
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                // By now obj is a managed proxy, so these setters write straight to the row rather
                // than to Java fields.
                obj.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("organization")) {
            if (json.isNull("organization")) {
                obj.realmSet$organization(null);
            } else {
                obj.realmSet$organization((String) json.getString("organization"));
            }
        }
        if (json.has("iconURL")) {
            if (json.isNull("iconURL")) {
                obj.realmSet$iconURL(null);
            } else {
                obj.realmSet$iconURL((String) json.getString("iconURL"));
            }
        }
        if (json.has("phoneNumber")) {
            if (json.isNull("phoneNumber")) {
                obj.realmSet$phoneNumber(null);
            } else {
                obj.realmSet$phoneNumber((String) json.getString("phoneNumber"));
            }
        }
        if (json.has("accessInstructions")) {
            if (json.isNull("accessInstructions")) {
                obj.realmSet$accessInstructions(null);
            } else {
                obj.realmSet$accessInstructions((String) json.getString("accessInstructions"));
            }
        }
        if (json.has("streetAddress")) {
            if (json.isNull("streetAddress")) {
                obj.realmSet$streetAddress(null);
            } else {
                obj.realmSet$streetAddress((String) json.getString("streetAddress"));
            }
        }
        if (json.has("zipCode")) {
            if (json.isNull("zipCode")) {
                obj.realmSet$zipCode(null);
            } else {
                obj.realmSet$zipCode((String) json.getString("zipCode"));
            }
        }
        if (json.has("city")) {
            if (json.isNull("city")) {
                obj.realmSet$city(null);
            } else {
                obj.realmSet$city((String) json.getString("city"));
            }
        }
        if (json.has("country")) {
            if (json.isNull("country")) {
                obj.realmSet$country(null);
            } else {
                obj.realmSet$country((String) json.getString("country"));
            }
        }
        // Double fields use getDouble, which throws JSONException if the value cannot be read as a
        // number.
        if (json.has("_latitude")) {
            if (json.isNull("_latitude")) {
                obj.realmSet$_latitude(null);
            } else {
                // The cast yields a primitive that is boxed back to Double for the setter.
                obj.realmSet$_latitude((double) json.getDouble("_latitude"));
            }
        }
        if (json.has("_longitude")) {
            if (json.isNull("_longitude")) {
                obj.realmSet$_longitude(null);
            } else {
                obj.realmSet$_longitude((double) json.getDouble("_longitude"));
            }
        }
        if (json.has("_x")) {
            if (json.isNull("_x")) {
                obj.realmSet$_x(null);
            } else {
                obj.realmSet$_x((double) json.getDouble("_x"));
            }
        }
        if (json.has("_y")) {
            if (json.isNull("_y")) {
                obj.realmSet$_y(null);
            } else {
                obj.realmSet$_y((double) json.getDouble("_y"));
            }
        }
        if (json.has("_openingHours")) {
            if (json.isNull("_openingHours")) {
                obj.realmSet$_openingHours(null);
            } else {
                obj.realmSet$_openingHours((String) json.getString("_openingHours"));
            }
        }
        // Returns the managed proxy, either bound to the existing row or newly created.
        return obj;
    }

    @SuppressWarnings("cast")
    public static TestDrive createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Values are gathered in an unmanaged TestDrive and stored only after the whole object has
        // been read, so a bad or missing identifier throws before anything reaches the realm.
        TestDrive obj = new TestDrive();
        reader.beginObject();
        // Tracks whether an identifier key was read; checked once the object has been fully
        // consumed.
        boolean hasIdentifier = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                // A null identifier is consumed first and then rejected, since the primary key is
                // required.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'identifier' to null.");
                } else {
                    // nextLong throws if the value cannot be read as a long.
                    obj.realmSet$identifier((long) reader.nextLong());
                }
                // Only reached after a non-null identifier was read, because the null branch
                // throws.
                hasIdentifier = true;
            } else if (name.equals("name")) {
                // For each optional field, a JSON null is consumed with skipValue and then stored
                // as null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$name(null);
                } else {
                    obj.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("organization")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$organization(null);
                } else {
                    obj.realmSet$organization((String) reader.nextString());
                }
            } else if (name.equals("iconURL")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$iconURL(null);
                } else {
                    obj.realmSet$iconURL((String) reader.nextString());
                }
            } else if (name.equals("phoneNumber")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$phoneNumber(null);
                } else {
                    obj.realmSet$phoneNumber((String) reader.nextString());
                }
            } else if (name.equals("accessInstructions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$accessInstructions(null);
                } else {
                    obj.realmSet$accessInstructions((String) reader.nextString());
                }
            } else if (name.equals("streetAddress")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$streetAddress(null);
                } else {
                    obj.realmSet$streetAddress((String) reader.nextString());
                }
            } else if (name.equals("zipCode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$zipCode(null);
                } else {
                    obj.realmSet$zipCode((String) reader.nextString());
                }
            } else if (name.equals("city")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$city(null);
                } else {
                    obj.realmSet$city((String) reader.nextString());
                }
            } else if (name.equals("country")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$country(null);
                } else {
                    obj.realmSet$country((String) reader.nextString());
                }
            } else if (name.equals("_latitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$_latitude(null);
                } else {
                    // nextDouble reads numbers, and the cast keeps the primitive that is boxed for
                    // the Double setter.
                    obj.realmSet$_latitude((double) reader.nextDouble());
                }
            } else if (name.equals("_longitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$_longitude(null);
                } else {
                    obj.realmSet$_longitude((double) reader.nextDouble());
                }
            } else if (name.equals("_x")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$_x(null);
                } else {
                    obj.realmSet$_x((double) reader.nextDouble());
                }
            } else if (name.equals("_y")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$_y(null);
                } else {
                    obj.realmSet$_y((double) reader.nextDouble());
                }
            } else if (name.equals("_openingHours")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$_openingHours(null);
                } else {
                    obj.realmSet$_openingHours((String) reader.nextString());
                }
            } else {
                // Any unknown name has its value skipped, nested objects and arrays included, so
                // extra keys in the stream are ignored.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the reader is left positioned after this object.
        reader.endObject();
        // Checked only after the whole object has been read; an object with no identifier key at
        // all is rejected here.
        if (!hasIdentifier) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
        }
        // Realm's copyToRealmOrUpdate updates the stored object with the same primary key, or
        // creates one if none exists, and returns the managed result.
        return realm.copyToRealmOrUpdate(obj);
    }

    static com_selvara_mvmc_covid_models_TestDriveRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Binds a new proxy to an existing row: set the thread's context, construct (the
        // constructor reads the context), then clear it so later proxies do not inherit this row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // acceptDefaultValue false, so construction cannot overwrite any of the row's current
        // values with model defaults.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(TestDrive.class), false, Collections.<String>emptyList());
        io.realm.com_selvara_mvmc_covid_models_TestDriveRealmProxy obj = new io.realm.com_selvara_mvmc_covid_models_TestDriveRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static TestDrive copyOrUpdate(Realm realm, TestDriveColumnInfo columnInfo, TestDrive object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip these checks and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objProxy = (RealmObjectProxy) object;
            // A proxy with no realm is treated as unmanaged and falls through to the copy logic.
            if (objProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = objProxy.realmGet$proxyState().getRealm$realm();
                // Objects from a realm opened on another thread are rejected with
                // IllegalArgumentException instead of being copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path means the object already lives in this realm, so it is returned
                // as is, with no copy and no cache entry.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies for one operation, so an object
        // reached twice is stored once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TestDrive) cachedRealmObject;
        }

        TestDrive realmObject = null;
        // canUpdate starts as update and drops to false when no row matches, so update=true with a
        // new identifier still ends up in copy and creates a row.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(TestDrive.class);
            long pkColumnKey = columnInfo.identifierColKey;
            // The lookup uses the source object's identifier against the primary-key column.
            long objKey = table.findFirstLong(pkColumnKey, object.realmGet$identifier());
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Proxy for the matched row is built under a temporary context, as in
                    // newProxyInstance, with defaults refused.
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_selvara_mvmc_covid_models_TestDriveRealmProxy();
                    // The matched proxy is cached before update runs, so the source object maps to
                    // the existing row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Either overwrite the matched row through update, or build a new row through copy.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static TestDrive copy(Realm realm, TestDriveColumnInfo columnInfo, TestDrive newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checked again because copy is public and may be called without copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TestDrive) cachedRealmObject;
        }

        Table table = realm.getTable(TestDrive.class);
        // All fifteen values are gathered first, then the row is created in one step by
        // createNewObject.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The identifier goes into the builder with the other values, so the new row is created
        // with it as its primary key.
        builder.addInteger(columnInfo.identifierColKey, newObject.realmGet$identifier());
        builder.addString(columnInfo.nameColKey, newObject.realmGet$name());
        builder.addString(columnInfo.organizationColKey, newObject.realmGet$organization());
        builder.addString(columnInfo.iconURLColKey, newObject.realmGet$iconURL());
        builder.addString(columnInfo.phoneNumberColKey, newObject.realmGet$phoneNumber());
        builder.addString(columnInfo.accessInstructionsColKey, newObject.realmGet$accessInstructions());
        builder.addString(columnInfo.streetAddressColKey, newObject.realmGet$streetAddress());
        builder.addString(columnInfo.zipCodeColKey, newObject.realmGet$zipCode());
        builder.addString(columnInfo.cityColKey, newObject.realmGet$city());
        builder.addString(columnInfo.countryColKey, newObject.realmGet$country());
        // Double values are passed boxed, so a null Double reaches the builder as null.
        builder.addDouble(columnInfo._latitudeColKey, newObject.realmGet$_latitude());
        builder.addDouble(columnInfo._longitudeColKey, newObject.realmGet$_longitude());
        builder.addDouble(columnInfo._xColKey, newObject.realmGet$_x());
        builder.addDouble(columnInfo._yColKey, newObject.realmGet$_y());
        builder.addString(columnInfo._openingHoursColKey, newObject.realmGet$_openingHours());

        // createNewObject makes the row, and newProxyInstance wraps it in a proxy bound to that
        // row.
        com_selvara_mvmc_covid_models_TestDriveRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached so that later visits to the same source object return this managed copy.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    public static long insert(Realm realm, TestDrive object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            // An object already managed by this same realm is not written again; its existing
            // object key is returned.
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(TestDrive.class);
        long tableNativePtr = table.getNativePtr();
        // Column info comes from the realm's schema, not from a caller, so this overload looks it
        // up itself.
        TestDriveColumnInfo columnInfo = (TestDriveColumnInfo) realm.getSchema().getColumnInfo(TestDrive.class);
        long pkColumnKey = columnInfo.identifierColKey;
        Long primaryKeyValue = object.realmGet$identifier();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            // Looks for an existing row with the same identifier.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        // insert never overwrites: if the identifier is already stored, the duplicate-primary-key
        // exception is raised. Inserting two objects with identifier 7 creates the row for the
        // first and throws on the second.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the field writes, recording the row key for this source object.
        cache.put(object, rowIndex);
        String realmGet$name = object.realmGet$name();
        // Only non-null values are written; null fields stay as the freshly created row holds
        // them.
        if (realmGet$name != null) {
            // The trailing false, the opposite of the true used by construction-time setters,
            // marks this as an ordinary write rather than a default.
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$organization = object.realmGet$organization();
        if (realmGet$organization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.organizationColKey, rowIndex, realmGet$organization, false);
        }
        String realmGet$iconURL = object.realmGet$iconURL();
        if (realmGet$iconURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconURLColKey, rowIndex, realmGet$iconURL, false);
        }
        String realmGet$phoneNumber = object.realmGet$phoneNumber();
        if (realmGet$phoneNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phoneNumberColKey, rowIndex, realmGet$phoneNumber, false);
        }
        String realmGet$accessInstructions = object.realmGet$accessInstructions();
        if (realmGet$accessInstructions != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accessInstructionsColKey, rowIndex, realmGet$accessInstructions, false);
        }
        String realmGet$streetAddress = object.realmGet$streetAddress();
        if (realmGet$streetAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.streetAddressColKey, rowIndex, realmGet$streetAddress, false);
        }
        String realmGet$zipCode = object.realmGet$zipCode();
        if (realmGet$zipCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.zipCodeColKey, rowIndex, realmGet$zipCode, false);
        }
        String realmGet$city = object.realmGet$city();
        if (realmGet$city != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cityColKey, rowIndex, realmGet$city, false);
        }
        String realmGet$country = object.realmGet$country();
        if (realmGet$country != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryColKey, rowIndex, realmGet$country, false);
        }
        Double realmGet$_latitude = object.realmGet$_latitude();
        if (realmGet$_latitude != null) {
            // The boxed Double is unboxed for the native call; it is non-null in this branch.
            Table.nativeSetDouble(tableNativePtr, columnInfo._latitudeColKey, rowIndex, realmGet$_latitude, false);
        }
        Double realmGet$_longitude = object.realmGet$_longitude();
        if (realmGet$_longitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo._longitudeColKey, rowIndex, realmGet$_longitude, false);
        }
        Double realmGet$_x = object.realmGet$_x();
        if (realmGet$_x != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo._xColKey, rowIndex, realmGet$_x, false);
        }
        Double realmGet$_y = object.realmGet$_y();
        if (realmGet$_y != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo._yColKey, rowIndex, realmGet$_y, false);
        }
        String realmGet$_openingHours = object.realmGet$_openingHours();
        if (realmGet$_openingHours != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._openingHoursColKey, rowIndex, realmGet$_openingHours, false);
        }
        // Returns the key of the newly created row.
        return rowIndex;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // Table, native pointer, column info and primary-key column are fetched once and reused
        // for every object in the iterator.
        Table table = realm.getTable(TestDrive.class);
        long tableNativePtr = table.getNativePtr();
        TestDriveColumnInfo columnInfo = (TestDriveColumnInfo) realm.getSchema().getColumnInfo(TestDrive.class);
        long pkColumnKey = columnInfo.identifierColKey;
        TestDrive writableObject;
        while (objects.hasNext()) {
            // Every item must be a TestDrive, or the cast throws ClassCastException.
            writableObject = (TestDrive) objects.next();
            // Objects already cached are skipped, so the same instance appearing twice is inserted
            // once.
            if(cache.containsKey(writableObject)) {
                continue;
            }
            if (writableObject instanceof RealmObjectProxy && !RealmObject.isFrozen(writableObject)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) writableObject;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects from this same realm are recorded with their own key and not
                    // rewritten.
                    cache.put(writableObject, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
        Long primaryKeyValue = writableObject.realmGet$identifier();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            // Finds whether a row with this identifier is already stored.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, writableObject.realmGet$identifier());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, writableObject.realmGet$identifier());
        } else {
            // A different object whose identifier is already stored, including one inserted
            // earlier in this loop, raises the duplicate-primary-key exception.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
                // The new row key is cached before its fields are written, as in the single-object
                // insert.
                cache.put(writableObject, rowIndex);
                String realmGet$name = writableObject.realmGet$name();
                // As in the single-object insert, null fields are left untouched on the new row.
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                String realmGet$organization = writableObject.realmGet$organization();
                if (realmGet$organization != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.organizationColKey, rowIndex, realmGet$organization, false);
                }
                String realmGet$iconURL = writableObject.realmGet$iconURL();
                if (realmGet$iconURL != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconURLColKey, rowIndex, realmGet$iconURL, false);
                }
                String realmGet$phoneNumber = writableObject.realmGet$phoneNumber();
                if (realmGet$phoneNumber != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.phoneNumberColKey, rowIndex, realmGet$phoneNumber, false);
                }
                String realmGet$accessInstructions = writableObject.realmGet$accessInstructions();
                if (realmGet$accessInstructions != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accessInstructionsColKey, rowIndex, realmGet$accessInstructions, false);
                }
                String realmGet$streetAddress = writableObject.realmGet$streetAddress();
                if (realmGet$streetAddress != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.streetAddressColKey, rowIndex, realmGet$streetAddress, false);
                }
                String realmGet$zipCode = writableObject.realmGet$zipCode();
                if (realmGet$zipCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.zipCodeColKey, rowIndex, realmGet$zipCode, false);
                }
                String realmGet$city = writableObject.realmGet$city();
                if (realmGet$city != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cityColKey, rowIndex, realmGet$city, false);
                }
                String realmGet$country = writableObject.realmGet$country();
                if (realmGet$country != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countryColKey, rowIndex, realmGet$country, false);
                }
                Double realmGet$_latitude = writableObject.realmGet$_latitude();
                if (realmGet$_latitude != null) {
                    // Double fields are unboxed for the native call only when non-null.
                    Table.nativeSetDouble(tableNativePtr, columnInfo._latitudeColKey, rowIndex, realmGet$_latitude, false);
                }
                Double realmGet$_longitude = writableObject.realmGet$_longitude();
                if (realmGet$_longitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo._longitudeColKey, rowIndex, realmGet$_longitude, false);
                }
                Double realmGet$_x = writableObject.realmGet$_x();
                if (realmGet$_x != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo._xColKey, rowIndex, realmGet$_x, false);
                }
                Double realmGet$_y = writableObject.realmGet$_y();
                if (realmGet$_y != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo._yColKey, rowIndex, realmGet$_y, false);
                }
                String realmGet$_openingHours = writableObject.realmGet$_openingHours();
                if (realmGet$_openingHours != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._openingHoursColKey, rowIndex, realmGet$_openingHours, false);
                }
            }
    }

    public static long insertOrUpdate(Realm realm, TestDrive object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            // Objects already managed by this realm are returned by key without any writes.
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(TestDrive.class);
        long tableNativePtr = table.getNativePtr();
        TestDriveColumnInfo columnInfo = (TestDriveColumnInfo) realm.getSchema().getColumnInfo(TestDrive.class);
        long pkColumnKey = columnInfo.identifierColKey;
        // Read from the source object; the lookup below decides whether the row already exists.
        Long primaryKeyValue = object.realmGet$identifier();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        // insertOrUpdate creates a row only when none matches; an existing row with the same
        // identifier is reused and overwritten instead of raising an error.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        }
        // Cached before the field writes, same as insert.
        cache.put(object, rowIndex);
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            // Unlike insert, null values are written explicitly, so a field that is null on the
            // object clears what the stored row held. Row 7 with city "A" becomes null after
            // inserting an object with identifier 7 and no city.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$organization = object.realmGet$organization();
        if (realmGet$organization != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.organizationColKey, rowIndex, realmGet$organization, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.organizationColKey, rowIndex, false);
        }
        String realmGet$iconURL = object.realmGet$iconURL();
        if (realmGet$iconURL != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconURLColKey, rowIndex, realmGet$iconURL, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconURLColKey, rowIndex, false);
        }
        String realmGet$phoneNumber = object.realmGet$phoneNumber();
        if (realmGet$phoneNumber != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phoneNumberColKey, rowIndex, realmGet$phoneNumber, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.phoneNumberColKey, rowIndex, false);
        }
        String realmGet$accessInstructions = object.realmGet$accessInstructions();
        if (realmGet$accessInstructions != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accessInstructionsColKey, rowIndex, realmGet$accessInstructions, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.accessInstructionsColKey, rowIndex, false);
        }
        String realmGet$streetAddress = object.realmGet$streetAddress();
        if (realmGet$streetAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.streetAddressColKey, rowIndex, realmGet$streetAddress, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.streetAddressColKey, rowIndex, false);
        }
        String realmGet$zipCode = object.realmGet$zipCode();
        if (realmGet$zipCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.zipCodeColKey, rowIndex, realmGet$zipCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.zipCodeColKey, rowIndex, false);
        }
        String realmGet$city = object.realmGet$city();
        if (realmGet$city != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cityColKey, rowIndex, realmGet$city, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cityColKey, rowIndex, false);
        }
        String realmGet$country = object.realmGet$country();
        if (realmGet$country != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryColKey, rowIndex, realmGet$country, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countryColKey, rowIndex, false);
        }
        Double realmGet$_latitude = object.realmGet$_latitude();
        if (realmGet$_latitude != null) {
            // Non-null doubles overwrite; null doubles clear, so the stored row always ends up
            // matching the object.
            Table.nativeSetDouble(tableNativePtr, columnInfo._latitudeColKey, rowIndex, realmGet$_latitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._latitudeColKey, rowIndex, false);
        }
        Double realmGet$_longitude = object.realmGet$_longitude();
        if (realmGet$_longitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo._longitudeColKey, rowIndex, realmGet$_longitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._longitudeColKey, rowIndex, false);
        }
        Double realmGet$_x = object.realmGet$_x();
        if (realmGet$_x != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo._xColKey, rowIndex, realmGet$_x, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._xColKey, rowIndex, false);
        }
        Double realmGet$_y = object.realmGet$_y();
        if (realmGet$_y != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo._yColKey, rowIndex, realmGet$_y, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._yColKey, rowIndex, false);
        }
        String realmGet$_openingHours = object.realmGet$_openingHours();
        if (realmGet$_openingHours != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._openingHoursColKey, rowIndex, realmGet$_openingHours, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._openingHoursColKey, rowIndex, false);
        }
        // Returns the key of the created or reused row.
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // Shared lookups are done once for the whole batch, as in the batch insert.
        Table table = realm.getTable(TestDrive.class);
        long tableNativePtr = table.getNativePtr();
        TestDriveColumnInfo columnInfo = (TestDriveColumnInfo) realm.getSchema().getColumnInfo(TestDrive.class);
        long pkColumnKey = columnInfo.identifierColKey;
        TestDrive writableObject;
        while (objects.hasNext()) {
            writableObject = (TestDrive) objects.next();
            // Already-cached objects are skipped, so duplicates in the iterator are processed
            // once.
            if(cache.containsKey(writableObject)) {
                continue;
            }
            if (writableObject instanceof RealmObjectProxy && !RealmObject.isFrozen(writableObject)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) writableObject;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects from this realm are only recorded in the cache.
                    cache.put(writableObject, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            if (Long.valueOf(writableObject.realmGet$identifier()) != null) {
                // Finds the stored row for this identifier, if any.
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, writableObject.realmGet$identifier());
            }
            // A new row is created only when no match exists; otherwise the matched row is
            // overwritten below.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, writableObject.realmGet$identifier());
            }
            // The row key is cached before writes, whether the row is new or reused.
            cache.put(writableObject, rowIndex);
            String realmGet$name = writableObject.realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            } else {
                // Null clears the column on reused rows, so the row's previous value does not
                // survive.
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
            }
            String realmGet$organization = writableObject.realmGet$organization();
            if (realmGet$organization != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.organizationColKey, rowIndex, realmGet$organization, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.organizationColKey, rowIndex, false);
            }
            String realmGet$iconURL = writableObject.realmGet$iconURL();
            if (realmGet$iconURL != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.iconURLColKey, rowIndex, realmGet$iconURL, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.iconURLColKey, rowIndex, false);
            }
            String realmGet$phoneNumber = writableObject.realmGet$phoneNumber();
            if (realmGet$phoneNumber != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.phoneNumberColKey, rowIndex, realmGet$phoneNumber, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.phoneNumberColKey, rowIndex, false);
            }
            String realmGet$accessInstructions = writableObject.realmGet$accessInstructions();
            if (realmGet$accessInstructions != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accessInstructionsColKey, rowIndex, realmGet$accessInstructions, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.accessInstructionsColKey, rowIndex, false);
            }
            String realmGet$streetAddress = writableObject.realmGet$streetAddress();
            if (realmGet$streetAddress != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.streetAddressColKey, rowIndex, realmGet$streetAddress, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.streetAddressColKey, rowIndex, false);
            }
            String realmGet$zipCode = writableObject.realmGet$zipCode();
            if (realmGet$zipCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.zipCodeColKey, rowIndex, realmGet$zipCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.zipCodeColKey, rowIndex, false);
            }
            String realmGet$city = writableObject.realmGet$city();
            if (realmGet$city != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cityColKey, rowIndex, realmGet$city, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.cityColKey, rowIndex, false);
            }
            String realmGet$country = writableObject.realmGet$country();
            if (realmGet$country != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.countryColKey, rowIndex, realmGet$country, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.countryColKey, rowIndex, false);
            }
            Double realmGet$_latitude = writableObject.realmGet$_latitude();
            if (realmGet$_latitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo._latitudeColKey, rowIndex, realmGet$_latitude, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._latitudeColKey, rowIndex, false);
            }
            Double realmGet$_longitude = writableObject.realmGet$_longitude();
            if (realmGet$_longitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo._longitudeColKey, rowIndex, realmGet$_longitude, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._longitudeColKey, rowIndex, false);
            }
            Double realmGet$_x = writableObject.realmGet$_x();
            if (realmGet$_x != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo._xColKey, rowIndex, realmGet$_x, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._xColKey, rowIndex, false);
            }
            Double realmGet$_y = writableObject.realmGet$_y();
            if (realmGet$_y != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo._yColKey, rowIndex, realmGet$_y, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._yColKey, rowIndex, false);
            }
            String realmGet$_openingHours = writableObject.realmGet$_openingHours();
            if (realmGet$_openingHours != null) {
                Table.nativeSetString(tableNativePtr, columnInfo._openingHoursColKey, rowIndex, realmGet$_openingHours, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo._openingHoursColKey, rowIndex, false);
            }
        }
    }

    public static TestDrive createDetachedCopy(TestDrive realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null past the depth limit or for null input; with maxDepth 0 the top call at
        // depth 0 copies and any call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the managed object and records the shallowest depth at which it
        // has been copied.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TestDrive unmanagedObject;
        if (cachedObject == null) {
            // On the first visit, a new unmanaged object is registered before its fields are
            // copied, so later visits to the same source reuse it.
            unmanagedObject = new TestDrive();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Already copied at this depth or shallower: reused as is. Cached at minDepth 2, a
            // call at depth 3 returns it unchanged, while a call at depth 1 falls through, refills
            // it and lowers minDepth to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (TestDrive) cachedObject.object;
            }
            unmanagedObject = (TestDrive) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Deep copy of identifier
        unmanagedObject.realmSet$identifier(realmObject.realmGet$identifier());
        // Deep copy of name
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        // Deep copy of organization
        unmanagedObject.realmSet$organization(realmObject.realmGet$organization());
        // Deep copy of iconURL
        unmanagedObject.realmSet$iconURL(realmObject.realmGet$iconURL());
        // Deep copy of phoneNumber
        unmanagedObject.realmSet$phoneNumber(realmObject.realmGet$phoneNumber());
        // Deep copy of accessInstructions
        unmanagedObject.realmSet$accessInstructions(realmObject.realmGet$accessInstructions());
        // Deep copy of streetAddress
        unmanagedObject.realmSet$streetAddress(realmObject.realmGet$streetAddress());
        // Deep copy of zipCode
        unmanagedObject.realmSet$zipCode(realmObject.realmGet$zipCode());
        // Deep copy of city
        unmanagedObject.realmSet$city(realmObject.realmGet$city());
        // Deep copy of country
        unmanagedObject.realmSet$country(realmObject.realmGet$country());
        // Deep copy of _latitude
        unmanagedObject.realmSet$_latitude(realmObject.realmGet$_latitude());
        // Deep copy of _longitude
        unmanagedObject.realmSet$_longitude(realmObject.realmGet$_longitude());
        // Deep copy of _x
        unmanagedObject.realmSet$_x(realmObject.realmGet$_x());
        // Deep copy of _y
        unmanagedObject.realmSet$_y(realmObject.realmGet$_y());
        // Deep copy of _openingHours
        unmanagedObject.realmSet$_openingHours(realmObject.realmGet$_openingHours());

        // The result is the unmanaged copy, whose fields no longer track the stored row.
        return unmanagedObject;
    }

    static TestDrive update(Realm realm, TestDriveColumnInfo columnInfo, TestDrive realmObject, TestDrive newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Every field of newObject, nulls included, is placed in the builder, so every column of
        // the matched row is replaced.
        Table table = realm.getTable(TestDrive.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The identifier is passed with the other values; it equals the matched row's key, since
        // copyOrUpdate found the row by it.
        builder.addInteger(columnInfo.identifierColKey, newObject.realmGet$identifier());
        builder.addString(columnInfo.nameColKey, newObject.realmGet$name());
        builder.addString(columnInfo.organizationColKey, newObject.realmGet$organization());
        builder.addString(columnInfo.iconURLColKey, newObject.realmGet$iconURL());
        builder.addString(columnInfo.phoneNumberColKey, newObject.realmGet$phoneNumber());
        builder.addString(columnInfo.accessInstructionsColKey, newObject.realmGet$accessInstructions());
        builder.addString(columnInfo.streetAddressColKey, newObject.realmGet$streetAddress());
        builder.addString(columnInfo.zipCodeColKey, newObject.realmGet$zipCode());
        builder.addString(columnInfo.cityColKey, newObject.realmGet$city());
        builder.addString(columnInfo.countryColKey, newObject.realmGet$country());
        builder.addDouble(columnInfo._latitudeColKey, newObject.realmGet$_latitude());
        builder.addDouble(columnInfo._longitudeColKey, newObject.realmGet$_longitude());
        builder.addDouble(columnInfo._xColKey, newObject.realmGet$_x());
        builder.addDouble(columnInfo._yColKey, newObject.realmGet$_y());
        builder.addString(columnInfo._openingHoursColKey, newObject.realmGet$_openingHours());
        // Applies the gathered values to the existing object rather than creating a new one.
        builder.updateExistingTopLevelObject();
        // Returns the proxy the caller already bound to the matched row; no new proxy is made
        // here.
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object gives "Invalid object" without reading the row, since reading it would
        // fail.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like TestDrive =
        // proxy[{identifier:7},{name:Clinic},...,{_openingHours:null}], one brace pair per field
        // in schema order.
        StringBuilder stringBuilder = new StringBuilder("TestDrive = proxy[");
        stringBuilder.append("{identifier:");
        stringBuilder.append(realmGet$identifier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        // Null fields print as the text null.
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{organization:");
        stringBuilder.append(realmGet$organization() != null ? realmGet$organization() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconURL:");
        stringBuilder.append(realmGet$iconURL() != null ? realmGet$iconURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phoneNumber:");
        stringBuilder.append(realmGet$phoneNumber() != null ? realmGet$phoneNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accessInstructions:");
        stringBuilder.append(realmGet$accessInstructions() != null ? realmGet$accessInstructions() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{streetAddress:");
        stringBuilder.append(realmGet$streetAddress() != null ? realmGet$streetAddress() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{zipCode:");
        stringBuilder.append(realmGet$zipCode() != null ? realmGet$zipCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{city:");
        stringBuilder.append(realmGet$city() != null ? realmGet$city() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{country:");
        stringBuilder.append(realmGet$country() != null ? realmGet$country() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_latitude:");
        // Double values print with Java's default double formatting, e.g. 48.5.
        stringBuilder.append(realmGet$_latitude() != null ? realmGet$_latitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_longitude:");
        stringBuilder.append(realmGet$_longitude() != null ? realmGet$_longitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_x:");
        stringBuilder.append(realmGet$_x() != null ? realmGet$_x() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_y:");
        stringBuilder.append(realmGet$_y() != null ? realmGet$_y() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_openingHours:");
        stringBuilder.append(realmGet$_openingHours() != null ? realmGet$_openingHours() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Null until realm$injectObjectContext has run for this proxy.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Hash uses the realm path, table name and object key, all of which equals also compares,
        // so equal proxies get equal hashes.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Standard 17/31 mixing; a null path or table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high 32 bits into the low before the int cast: key 4294967299 (2^32+3) XOR 1
        // gives 4294967298, which casts to 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a plain TestDrive never equals a proxy even with
        // matching fields.
        if (o == null || getClass() != o.getClass()) return false;

        com_selvara_mvmc_covid_models_TestDriveRealmProxy aTestDrive = (com_selvara_mvmc_covid_models_TestDriveRealmProxy)o;

        BaseRealm otherRealm = aTestDrive.proxyState.getRealm$realm();
        BaseRealm thisRealm = this.proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        // Paths are compared with null handled: two null paths match, one null does not.
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        // A frozen and a live view of the same row are not equal, nor are views at different
        // versions.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTestDrive.proxyState.getRow$realm().getTable().getName();
        // Table names are compared the same null-tolerant way as paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Finally the object keys must match; all earlier checks passing means both proxies point
        // at the same stored row.
        if (proxyState.getRow$realm().getObjectKey() != aTestDrive.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
