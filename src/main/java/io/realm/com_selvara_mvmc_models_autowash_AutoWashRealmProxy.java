/*
 * Binds an AutoWash model object to one row of the "AutoWash" Realm table and moves its 27
 * properties between that row, JSON input, detached plain copies and bulk native inserts. Column
 * keys are resolved once per schema into AutoWashColumnInfo. Each proxy takes its Realm, row,
 * column info and default-value flag from a thread-local object context in
 * realm$injectObjectContext, so callers fill that context just before constructing a proxy and
 * clear it right after. Getters and setters go straight to the row, and setters behave differently
 * while construction is still under way. The static helpers key rows by the long "identifier"
 * primary key, recurse into the AutoWashOffer proxy for the "_offers" link list, and share a cache
 * map so an object met twice within one call maps to one row or one copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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

public class com_selvara_mvmc_models_autowash_AutoWashRealmProxy extends com.selvara.mvmc.models.autowash.AutoWash
    implements RealmObjectProxy {

    /**
     * Holds the native column key of every AutoWash property, looked up by name from the schema.
     * The accessors and static helpers index the row with these keys. A property added to the
     * schema needs a field here, a lookup in the constructor and a line in copy; otherwise its key
     * keeps the Java default of 0.
     */
    static final class AutoWashColumnInfo extends ColumnInfo {
        /**
         * Key of the long primary-key column. findFirstLong and nativeFindFirstInt search this
         * column to decide between reusing an existing row and creating a new one.
         */
        long identifierColKey;
        long addressColKey;
        long brandColKey;
        long _brandIconColKey;
        long acceptedCurrencyColKey;
        long descriptionColKey;
        long enabledColKey;
        long _latitudeColKey;
        long _longitudeColKey;
        long _xColKey;
        long _yColKey;
        long nameColKey;
        long _openingHoursColKey;
        long petrolIdentifierColKey;
        long _pictureColKey;
        long sourceColKey;
        long sourceIdentifierColKey;
        long phoneColKey;
        long _websiteColKey;
        long featuredColKey;
        long featuredTitleColKey;
        long featuredSubtitleColKey;
        /**
         * Key of the link-list column that points at AutoWashOffer rows. It is opened with
         * getModelList or wrapped in an OsList, never read with the scalar getters.
         */
        long _offersColKey;
        long isInitializedWithIdentifierColKey;
        long _requiredCapabilitiesColKey;
        long _callToActionTitleColKey;
        long _callToActionUrlColKey;

        /**
         * Looks up each property by name in the "AutoWash" object schema and stores the returned
         * key. The 27 passed to the base class equals the number of addColumnDetails calls below,
         * one per property. Every property is given the same name twice.
         */
        AutoWashColumnInfo(OsSchemaInfo schemaInfo) {
            super(27);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AutoWash");
            this.identifierColKey = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this.addressColKey = addColumnDetails("address", "address", objectSchemaInfo);
            this.brandColKey = addColumnDetails("brand", "brand", objectSchemaInfo);
            this._brandIconColKey = addColumnDetails("_brandIcon", "_brandIcon", objectSchemaInfo);
            this.acceptedCurrencyColKey = addColumnDetails("acceptedCurrency", "acceptedCurrency", objectSchemaInfo);
            this.descriptionColKey = addColumnDetails("description", "description", objectSchemaInfo);
            this.enabledColKey = addColumnDetails("enabled", "enabled", objectSchemaInfo);
            this._latitudeColKey = addColumnDetails("_latitude", "_latitude", objectSchemaInfo);
            this._longitudeColKey = addColumnDetails("_longitude", "_longitude", objectSchemaInfo);
            this._xColKey = addColumnDetails("_x", "_x", objectSchemaInfo);
            this._yColKey = addColumnDetails("_y", "_y", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this._openingHoursColKey = addColumnDetails("_openingHours", "_openingHours", objectSchemaInfo);
            this.petrolIdentifierColKey = addColumnDetails("petrolIdentifier", "petrolIdentifier", objectSchemaInfo);
            this._pictureColKey = addColumnDetails("_picture", "_picture", objectSchemaInfo);
            this.sourceColKey = addColumnDetails("source", "source", objectSchemaInfo);
            this.sourceIdentifierColKey = addColumnDetails("sourceIdentifier", "sourceIdentifier", objectSchemaInfo);
            this.phoneColKey = addColumnDetails("phone", "phone", objectSchemaInfo);
            this._websiteColKey = addColumnDetails("_website", "_website", objectSchemaInfo);
            this.featuredColKey = addColumnDetails("featured", "featured", objectSchemaInfo);
            this.featuredTitleColKey = addColumnDetails("featuredTitle", "featuredTitle", objectSchemaInfo);
            this.featuredSubtitleColKey = addColumnDetails("featuredSubtitle", "featuredSubtitle", objectSchemaInfo);
            this._offersColKey = addColumnDetails("_offers", "_offers", objectSchemaInfo);
            this.isInitializedWithIdentifierColKey = addColumnDetails("isInitializedWithIdentifier", "isInitializedWithIdentifier", objectSchemaInfo);
            this._requiredCapabilitiesColKey = addColumnDetails("_requiredCapabilities", "_requiredCapabilities", objectSchemaInfo);
            this._callToActionTitleColKey = addColumnDetails("_callToActionTitle", "_callToActionTitle", objectSchemaInfo);
            this._callToActionUrlColKey = addColumnDetails("_callToActionUrl", "_callToActionUrl", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base class receives src and the mutable
         * flag, then copy(src, this) transfers all 27 keys so the new holder addresses the same
         * columns as src.
         */
        AutoWashColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new AutoWashColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AutoWashColumnInfo src = (AutoWashColumnInfo) rawSrc;
            final AutoWashColumnInfo dst = (AutoWashColumnInfo) rawDst;
            dst.identifierColKey = src.identifierColKey;
            dst.addressColKey = src.addressColKey;
            dst.brandColKey = src.brandColKey;
            dst._brandIconColKey = src._brandIconColKey;
            dst.acceptedCurrencyColKey = src.acceptedCurrencyColKey;
            dst.descriptionColKey = src.descriptionColKey;
            dst.enabledColKey = src.enabledColKey;
            dst._latitudeColKey = src._latitudeColKey;
            dst._longitudeColKey = src._longitudeColKey;
            dst._xColKey = src._xColKey;
            dst._yColKey = src._yColKey;
            dst.nameColKey = src.nameColKey;
            dst._openingHoursColKey = src._openingHoursColKey;
            dst.petrolIdentifierColKey = src.petrolIdentifierColKey;
            dst._pictureColKey = src._pictureColKey;
            dst.sourceColKey = src.sourceColKey;
            dst.sourceIdentifierColKey = src.sourceIdentifierColKey;
            dst.phoneColKey = src.phoneColKey;
            dst._websiteColKey = src._websiteColKey;
            dst.featuredColKey = src.featuredColKey;
            dst.featuredTitleColKey = src.featuredTitleColKey;
            dst.featuredSubtitleColKey = src.featuredSubtitleColKey;
            dst._offersColKey = src._offersColKey;
            dst.isInitializedWithIdentifierColKey = src.isInitializedWithIdentifierColKey;
            dst._requiredCapabilitiesColKey = src._requiredCapabilitiesColKey;
            dst._callToActionTitleColKey = src._callToActionTitleColKey;
            dst._callToActionUrlColKey = src._callToActionUrlColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once during class initialisation and then handed out by getExpectedObjectSchemaInfo,
     * so every caller shares one schema description. NO_ALIAS is a compile-time constant, so it is
     * already usable while this initialiser runs.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in realm$injectObjectContext. Every accessor reads its column key from here,
     * so a proxy used before injection fails with NullPointerException.
     */
    private AutoWashColumnInfo columnInfo;
    /**
     * Links this proxy to its Realm, row, default-value flag and excluded field names. It stays
     * null until realm$injectObjectContext runs, and the early return there depends on that.
     */
    private ProxyState<com.selvara.mvmc.models.autowash.AutoWash> proxyState;
    /**
     * Lazily created wrapper around the row's _offers link list, kept so that repeated
     * realmGet$_offers calls return the same RealmList instance.
     */
    private RealmList<com.selvara.mvmc.models.autowash.AutoWashOffer> _offersRealmList;

    /**
     * proxyState has no initialiser, so a value assigned while the superclass constructor runs
     * survives into this body. Marking construction finished switches every setter from the
     * default-value path to the normal write path. If injection never happened on this thread,
     * proxyState is null and this line throws.
     */
    com_selvara_mvmc_models_autowash_AutoWashRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast needs the context to carry AutoWashColumnInfo. Callers in this class pass
        // either realm.getSchema().getColumnInfo(AutoWash.class) or the columnInfo argument they
        // were given.
        this.columnInfo = (AutoWashColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.selvara.mvmc.models.autowash.AutoWash>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Controls whether setter calls made before construction finishes reach the row. Every
        // object-context setup in this class passes false, so for proxies bound here those early
        // calls are dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // The excluded names come from whoever filled the context. realmSet$_offers is the only
        // setter here that consults them; it skips writing while construction is unfinished when
        // "_offers" is listed.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$identifier() {
        // checkIfValid runs before the row is touched, so a closed Realm or use of this Realm from
        // another thread is reported here rather than inside the native read.
        proxyState.getRealm$realm().checkIfValid();
        // The primary-key column is declared required, so it is read as a primitive with no isNull
        // check and can never return null.
        return (long) proxyState.getRow$realm().getLong(columnInfo.identifierColKey);
    }

    @Override
    public void realmSet$identifier(long value) {
        // Whatever value arrives while construction is unfinished is ignored, so the key the row
        // was created with stays.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must not be used here.
            return;
        }

        // The Realm is validated before the exception, so a closed Realm reports that error
        // instead of the primary-key one. After construction any call throws, even one that passes
        // the current value.
        proxyState.getRealm$realm().checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'identifier' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$address() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.addressColKey);
    }

    @Override
    public void realmSet$address(String value) {
        if (proxyState.isUnderConstruction()) {
            // With defaults refused, which is how every context set in this class is configured, a
            // value assigned before construction finishes is discarded. A freshly bound proxy
            // therefore keeps the values already stored in its row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.addressColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.addressColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.addressColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.addressColKey, value);
    }

    @Override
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
    public String realmGet$_brandIcon() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._brandIconColKey);
    }

    @Override
    public void realmSet$_brandIcon(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._brandIconColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo._brandIconColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._brandIconColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo._brandIconColKey, value);
    }

    @Override
    public String realmGet$acceptedCurrency() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.acceptedCurrencyColKey);
    }

    @Override
    public void realmSet$acceptedCurrency(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.acceptedCurrencyColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.acceptedCurrencyColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.acceptedCurrencyColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.acceptedCurrencyColKey, value);
    }

    @Override
    public String realmGet$description() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descriptionColKey);
    }

    @Override
    public void realmSet$description(String value) {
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

    @Override
    public Boolean realmGet$enabled() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.enabledColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enabledColKey);
    }

    @Override
    public void realmSet$enabled(Boolean value) {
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

    @Override
    public Double realmGet$_latitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo._latitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo._latitudeColKey);
    }

    @Override
    public void realmSet$_latitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._latitudeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo._latitudeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._latitudeColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo._latitudeColKey, value);
    }

    @Override
    public Double realmGet$_longitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo._longitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo._longitudeColKey);
    }

    @Override
    public void realmSet$_longitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._longitudeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo._longitudeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._longitudeColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo._longitudeColKey, value);
    }

    @Override
    public Double realmGet$_x() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo._xColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo._xColKey);
    }

    @Override
    public void realmSet$_x(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._xColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo._xColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._xColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo._xColKey, value);
    }

    @Override
    public Double realmGet$_y() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo._yColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo._yColKey);
    }

    @Override
    public void realmSet$_y(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._yColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo._yColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._yColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo._yColKey, value);
    }

    @Override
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

    @Override
    public String realmGet$_openingHours() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._openingHoursColKey);
    }

    @Override
    public void realmSet$_openingHours(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._openingHoursColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo._openingHoursColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._openingHoursColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo._openingHoursColKey, value);
    }

    @Override
    public Long realmGet$petrolIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.petrolIdentifierColKey)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.petrolIdentifierColKey);
    }

    @Override
    public void realmSet$petrolIdentifier(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.petrolIdentifierColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.petrolIdentifierColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.petrolIdentifierColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.petrolIdentifierColKey, value);
    }

    @Override
    public String realmGet$_picture() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._pictureColKey);
    }

    @Override
    public void realmSet$_picture(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._pictureColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo._pictureColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._pictureColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo._pictureColKey, value);
    }

    @Override
    public String realmGet$source() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sourceColKey);
    }

    @Override
    public void realmSet$source(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sourceColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.sourceColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sourceColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sourceColKey, value);
    }

    @Override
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
                return;
            }
            row.getTable().setString(columnInfo.sourceIdentifierColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sourceIdentifierColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sourceIdentifierColKey, value);
    }

    @Override
    public String realmGet$phone() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.phoneColKey);
    }

    @Override
    public void realmSet$phone(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.phoneColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.phoneColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.phoneColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.phoneColKey, value);
    }

    @Override
    public String realmGet$_website() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._websiteColKey);
    }

    @Override
    public void realmSet$_website(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._websiteColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo._websiteColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._websiteColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo._websiteColKey, value);
    }

    @Override
    public boolean realmGet$featured() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.featuredColKey);
    }

    @Override
    public void realmSet$featured(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.featuredColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.featuredColKey, value);
    }

    @Override
    public String realmGet$featuredTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.featuredTitleColKey);
    }

    @Override
    public void realmSet$featuredTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.featuredTitleColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.featuredTitleColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.featuredTitleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.featuredTitleColKey, value);
    }

    @Override
    public String realmGet$featuredSubtitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.featuredSubtitleColKey);
    }

    @Override
    public void realmSet$featuredSubtitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.featuredSubtitleColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.featuredSubtitleColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.featuredSubtitleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.featuredSubtitleColKey, value);
    }

    @Override
    public RealmList<com.selvara.mvmc.models.autowash.AutoWashOffer> realmGet$_offers() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (_offersRealmList != null) {
            return _offersRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo._offersColKey);
            _offersRealmList = new RealmList<com.selvara.mvmc.models.autowash.AutoWashOffer>(com.selvara.mvmc.models.autowash.AutoWashOffer.class, osList, proxyState.getRealm$realm());
            return _offersRealmList;
        }
    }

    @Override
    public void realmSet$_offers(RealmList<com.selvara.mvmc.models.autowash.AutoWashOffer> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("_offers")) {
                return;
            }
            // Only an unmanaged list is rebuilt; a list that is already managed is used as it is.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.selvara.mvmc.models.autowash.AutoWashOffer> original = value;
                value = new RealmList<com.selvara.mvmc.models.autowash.AutoWashOffer>();
                for (com.selvara.mvmc.models.autowash.AutoWashOffer item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        // copyToRealmOrUpdate turns each plain offer into a managed one, which
                        // checkValidObject below requires; an offer whose key already exists is
                        // updated rather than duplicated.
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo._offersColKey);
        // A null list counts as zero items. Because of the value != null test it always goes to
        // the clearing branch, even when the stored list is also empty.
        int objects = (value == null) ? 0 : value.size();
        // Example: with 3 stored links and a new list of 3, each position is overwritten with
        // setRow. With a new list of 2, all 3 links are removed and 2 are appended.
        if ((value != null) && (objects == osList.size())) {
            // For lists of equal lengths we're able to just replace its elements
            com.selvara.mvmc.models.autowash.AutoWashOffer linkedObject;
            for (int i = 0; i < objects; i++) {
                RealmModel linkedModel = (RealmModel) value.get(i);
                // Each item must be a valid managed object of this Realm, or checkValidObject
                // throws. A failure part-way leaves the earlier positions already overwritten.
                proxyState.checkValidObject(linkedModel);
                linkedObject = (com.selvara.mvmc.models.autowash.AutoWashOffer) linkedModel;
                // Links are stored by object key, so the list refers to the offers' own rows
                // rather than holding copies of them.
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Otherwise we first clear the link list and then add to it.
            osList.removeAll();
            // After removeAll has run, a null value leaves the list empty rather than unset.
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedModel = (RealmModel) value.get(i);
                proxyState.checkValidObject(linkedModel);
                com.selvara.mvmc.models.autowash.AutoWashOffer linkedObject = (com.selvara.mvmc.models.autowash.AutoWashOffer) linkedModel;
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public Boolean realmGet$isInitializedWithIdentifier() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isInitializedWithIdentifierColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isInitializedWithIdentifierColKey);
    }

    @Override
    public void realmSet$isInitializedWithIdentifier(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isInitializedWithIdentifierColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.isInitializedWithIdentifierColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isInitializedWithIdentifierColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.isInitializedWithIdentifierColKey, value);
    }

    @Override
    public Integer realmGet$_requiredCapabilities() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo._requiredCapabilitiesColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo._requiredCapabilitiesColKey);
    }

    @Override
    public void realmSet$_requiredCapabilities(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._requiredCapabilitiesColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo._requiredCapabilitiesColKey, row.getObjectKey(), (long) value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._requiredCapabilitiesColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo._requiredCapabilitiesColKey, (long) value);
    }

    @Override
    public String realmGet$_callToActionTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._callToActionTitleColKey);
    }

    @Override
    public void realmSet$_callToActionTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._callToActionTitleColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo._callToActionTitleColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._callToActionTitleColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo._callToActionTitleColKey, value);
    }

    @Override
    public String realmGet$_callToActionUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._callToActionUrlColKey);
    }

    @Override
    public void realmSet$_callToActionUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo._callToActionUrlColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo._callToActionUrlColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo._callToActionUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo._callToActionUrlColKey, value);
    }

    /**
     * Describes the table this proxy expects: 27 persisted properties and no computed ones, which
     * matches the counts given to the builder. For addPersistedProperty the three flags are
     * primary key, indexed and required. Only identifier is the primary key, and only identifier
     * and featured are required, so every other scalar column accepts null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "AutoWash", false, 27, 0);
        builder.addPersistedProperty(NO_ALIAS, "identifier", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty(NO_ALIAS, "address", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "brand", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_brandIcon", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "acceptedCurrency", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "description", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "enabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_latitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_longitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_x", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_y", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_openingHours", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "petrolIdentifier", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_picture", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "source", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "sourceIdentifier", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "phone", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_website", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "featured", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "featuredTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "featuredSubtitle", RealmFieldType.STRING, false, false, false);
        // _offers is a LIST link to the "AutoWashOffer" table; this call takes only the type and
        // target table, with no key, index or required flags.
        builder.addPersistedLinkProperty(NO_ALIAS, "_offers", RealmFieldType.LIST, "AutoWashOffer");
        builder.addPersistedProperty(NO_ALIAS, "isInitializedWithIdentifier", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_requiredCapabilities", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_callToActionTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_callToActionUrl", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema built during class initialisation; every call returns the same instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column keys against the given schema. That schema must contain an "AutoWash"
     * object, because the constructor looks it up by that name.
     */
    public static AutoWashColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AutoWashColumnInfo(schemaInfo);
    }

    /**
     * Returns the same table name used in the schema description and in ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "AutoWash";
    }

    /**
     * Exposes the table name as a compile-time constant for code that needs one.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "AutoWash";
    }

    @SuppressWarnings("cast")
    public static com.selvara.mvmc.models.autowash.AutoWash createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 1 because _offers is the only field that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(1);
        com.selvara.mvmc.models.autowash.AutoWash obj = null;
        if (update) {
            Table table = realm.getTable(com.selvara.mvmc.models.autowash.AutoWash.class);
            AutoWashColumnInfo columnInfo = (AutoWashColumnInfo) realm.getSchema().getColumnInfo(com.selvara.mvmc.models.autowash.AutoWash.class);
            long pkColumnKey = columnInfo.identifierColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is missing. A JSON object without
            // identifier therefore skips the lookup and later fails in the create branch.
            if (!json.isNull("identifier")) {
                // getLong accepts a JSON number or a numeric string; a value that cannot be read
                // as a long throws JSONException.
                rowIndex = table.findFirstLong(pkColumnKey, json.getLong("identifier"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Binding with acceptDefaultValue false means any value assigned while the
                    // proxy is constructed leaves the existing row as it was. The finally block
                    // clears the thread-local context even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.selvara.mvmc.models.autowash.AutoWash.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_selvara_mvmc_models_autowash_AutoWashRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Excluding _offers keeps any list assigned while the new object is constructed out of
            // the new row; the JSON array is written further down instead.
            if (json.has("_offers")) {
                excludeFields.add("_offers");
            }
            if (json.has("identifier")) {
                // A JSON null identifier is handed to createObjectInternal as a null key rather
                // than being rejected here.
                if (json.isNull("identifier")) {
                    obj = realm.createObjectInternal(com.selvara.mvmc.models.autowash.AutoWash.class, null, true, excludeFields);
                } else {
                    obj = realm.createObjectInternal(com.selvara.mvmc.models.autowash.AutoWash.class, json.getLong("identifier"), true, excludeFields);
                }
            } else {
                // A missing identifier key always ends here, whether update was true or false.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
            }
        }

        // From here on every known key is handled alike: present and null clears the column,
        // present with a value sets it, and absent leaves the column alone. Keys this class does
        // not know are ignored, because only known names are queried.
        final com.selvara.mvmc.models.autowash.AutoWash objProxy = obj;
        if (json.has("address")) {
            if (json.isNull("address")) {
                objProxy.realmSet$address(null);
            } else {
                objProxy.realmSet$address((String) json.getString("address"));
            }
        }
        if (json.has("brand")) {
            if (json.isNull("brand")) {
                objProxy.realmSet$brand(null);
            } else {
                objProxy.realmSet$brand((String) json.getString("brand"));
            }
        }
        if (json.has("_brandIcon")) {
            if (json.isNull("_brandIcon")) {
                objProxy.realmSet$_brandIcon(null);
            } else {
                objProxy.realmSet$_brandIcon((String) json.getString("_brandIcon"));
            }
        }
        if (json.has("acceptedCurrency")) {
            if (json.isNull("acceptedCurrency")) {
                objProxy.realmSet$acceptedCurrency(null);
            } else {
                objProxy.realmSet$acceptedCurrency((String) json.getString("acceptedCurrency"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                objProxy.realmSet$description(null);
            } else {
                objProxy.realmSet$description((String) json.getString("description"));
            }
        }
        if (json.has("enabled")) {
            if (json.isNull("enabled")) {
                objProxy.realmSet$enabled(null);
            } else {
                // The value goes through realmSet$enabled, so on a proxy that is fully constructed
                // it is written at once.
                objProxy.realmSet$enabled((boolean) json.getBoolean("enabled"));
            }
        }
        if (json.has("_latitude")) {
            if (json.isNull("_latitude")) {
                objProxy.realmSet$_latitude(null);
            } else {
                // getDouble also accepts whole JSON numbers, so 48 is stored as 48.0.
                objProxy.realmSet$_latitude((double) json.getDouble("_latitude"));
            }
        }
        if (json.has("_longitude")) {
            if (json.isNull("_longitude")) {
                objProxy.realmSet$_longitude(null);
            } else {
                objProxy.realmSet$_longitude((double) json.getDouble("_longitude"));
            }
        }
        if (json.has("_x")) {
            if (json.isNull("_x")) {
                objProxy.realmSet$_x(null);
            } else {
                objProxy.realmSet$_x((double) json.getDouble("_x"));
            }
        }
        if (json.has("_y")) {
            if (json.isNull("_y")) {
                objProxy.realmSet$_y(null);
            } else {
                objProxy.realmSet$_y((double) json.getDouble("_y"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("_openingHours")) {
            if (json.isNull("_openingHours")) {
                objProxy.realmSet$_openingHours(null);
            } else {
                objProxy.realmSet$_openingHours((String) json.getString("_openingHours"));
            }
        }
        if (json.has("petrolIdentifier")) {
            if (json.isNull("petrolIdentifier")) {
                objProxy.realmSet$petrolIdentifier(null);
            } else {
                // The null case was handled just above, so the long passed here is always boxed
                // from a real JSON value.
                objProxy.realmSet$petrolIdentifier((long) json.getLong("petrolIdentifier"));
            }
        }
        if (json.has("_picture")) {
            if (json.isNull("_picture")) {
                objProxy.realmSet$_picture(null);
            } else {
                objProxy.realmSet$_picture((String) json.getString("_picture"));
            }
        }
        if (json.has("source")) {
            if (json.isNull("source")) {
                objProxy.realmSet$source(null);
            } else {
                objProxy.realmSet$source((String) json.getString("source"));
            }
        }
        if (json.has("sourceIdentifier")) {
            if (json.isNull("sourceIdentifier")) {
                objProxy.realmSet$sourceIdentifier(null);
            } else {
                objProxy.realmSet$sourceIdentifier((String) json.getString("sourceIdentifier"));
            }
        }
        if (json.has("phone")) {
            if (json.isNull("phone")) {
                objProxy.realmSet$phone(null);
            } else {
                objProxy.realmSet$phone((String) json.getString("phone"));
            }
        }
        if (json.has("_website")) {
            if (json.isNull("_website")) {
                objProxy.realmSet$_website(null);
            } else {
                objProxy.realmSet$_website((String) json.getString("_website"));
            }
        }
        if (json.has("featured")) {
            if (json.isNull("featured")) {
                // featured is required, so an explicit JSON null is rejected rather than stored,
                // while a missing featured key leaves the column as it was. Fields set before this
                // point in the same call are already written when the exception is thrown.
                throw new IllegalArgumentException("Trying to set non-nullable field 'featured' to null.");
            } else {
                objProxy.realmSet$featured((boolean) json.getBoolean("featured"));
            }
        }
        if (json.has("featuredTitle")) {
            if (json.isNull("featuredTitle")) {
                objProxy.realmSet$featuredTitle(null);
            } else {
                objProxy.realmSet$featuredTitle((String) json.getString("featuredTitle"));
            }
        }
        if (json.has("featuredSubtitle")) {
            if (json.isNull("featuredSubtitle")) {
                objProxy.realmSet$featuredSubtitle(null);
            } else {
                objProxy.realmSet$featuredSubtitle((String) json.getString("featuredSubtitle"));
            }
        }
        if (json.has("_offers")) {
            if (json.isNull("_offers")) {
                // A JSON null reaches realmSet$_offers(null), which empties the stored link list.
                objProxy.realmSet$_offers(null);
            } else {
                // The existing links are dropped before the array is read, so the stored list ends
                // up holding exactly the array's items in array order. On update this replaces the
                // earlier offers rather than merging with them.
                objProxy.realmGet$_offers().clear();
                JSONArray array = json.getJSONArray("_offers");
                for (int i = 0; i < array.length(); i++) {
                    // Each element must be a JSON object, or getJSONObject throws. It is imported
                    // by the offer proxy with the same update flag and appended in array order.
                    com.selvara.mvmc.models.autowash.AutoWashOffer item = com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$_offers().add(item);
                }
            }
        }
        if (json.has("isInitializedWithIdentifier")) {
            if (json.isNull("isInitializedWithIdentifier")) {
                objProxy.realmSet$isInitializedWithIdentifier(null);
            } else {
                objProxy.realmSet$isInitializedWithIdentifier((boolean) json.getBoolean("isInitializedWithIdentifier"));
            }
        }
        if (json.has("_requiredCapabilities")) {
            if (json.isNull("_requiredCapabilities")) {
                objProxy.realmSet$_requiredCapabilities(null);
            } else {
                // getInt truncates a fractional number, so 3.7 is stored as 3.
                objProxy.realmSet$_requiredCapabilities((int) json.getInt("_requiredCapabilities"));
            }
        }
        if (json.has("_callToActionTitle")) {
            if (json.isNull("_callToActionTitle")) {
                objProxy.realmSet$_callToActionTitle(null);
            } else {
                objProxy.realmSet$_callToActionTitle((String) json.getString("_callToActionTitle"));
            }
        }
        if (json.has("_callToActionUrl")) {
            if (json.isNull("_callToActionUrl")) {
                objProxy.realmSet$_callToActionUrl(null);
            } else {
                objProxy.realmSet$_callToActionUrl((String) json.getString("_callToActionUrl"));
            }
        }
        // With update true this may be a row that existed before the call, now carrying the JSON
        // values on top of its old ones.
        return obj;
    }

    @SuppressWarnings("cast")
    public static com.selvara.mvmc.models.autowash.AutoWash createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.selvara.mvmc.models.autowash.AutoWash obj = new com.selvara.mvmc.models.autowash.AutoWash();
        final com.selvara.mvmc.models.autowash.AutoWash objProxy = obj;
        // Set only after an identifier value was read. The check after the loop turns a missing
        // key into IllegalArgumentException, once the whole object has been consumed.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, though the exception still ends
                    // the import.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'identifier' to null.");
                } else {
                    // The key is only placed on the plain object here; the row is found or created
                    // later by copyToRealmOrUpdate.
                    objProxy.realmSet$identifier((long) reader.nextLong());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("address")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$address(null);
                } else {
                    objProxy.realmSet$address((String) reader.nextString());
                }
            } else if (name.equals("brand")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$brand(null);
                } else {
                    objProxy.realmSet$brand((String) reader.nextString());
                }
            } else if (name.equals("_brandIcon")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$_brandIcon(null);
                } else {
                    objProxy.realmSet$_brandIcon((String) reader.nextString());
                }
            } else if (name.equals("acceptedCurrency")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$acceptedCurrency(null);
                } else {
                    objProxy.realmSet$acceptedCurrency((String) reader.nextString());
                }
            } else if (name.equals("description")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$description(null);
                } else {
                    objProxy.realmSet$description((String) reader.nextString());
                }
            } else if (name.equals("enabled")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$enabled(null);
                } else {
                    objProxy.realmSet$enabled((boolean) reader.nextBoolean());
                }
            } else if (name.equals("_latitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$_latitude(null);
                } else {
                    objProxy.realmSet$_latitude((double) reader.nextDouble());
                }
            } else if (name.equals("_longitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$_longitude(null);
                } else {
                    objProxy.realmSet$_longitude((double) reader.nextDouble());
                }
            } else if (name.equals("_x")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$_x(null);
                } else {
                    objProxy.realmSet$_x((double) reader.nextDouble());
                }
            } else if (name.equals("_y")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$_y(null);
                } else {
                    objProxy.realmSet$_y((double) reader.nextDouble());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("_openingHours")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$_openingHours(null);
                } else {
                    objProxy.realmSet$_openingHours((String) reader.nextString());
                }
            } else if (name.equals("petrolIdentifier")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$petrolIdentifier(null);
                } else {
                    objProxy.realmSet$petrolIdentifier((long) reader.nextLong());
                }
            } else if (name.equals("_picture")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$_picture(null);
                } else {
                    objProxy.realmSet$_picture((String) reader.nextString());
                }
            } else if (name.equals("source")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$source(null);
                } else {
                    objProxy.realmSet$source((String) reader.nextString());
                }
            } else if (name.equals("sourceIdentifier")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sourceIdentifier(null);
                } else {
                    objProxy.realmSet$sourceIdentifier((String) reader.nextString());
                }
            } else if (name.equals("phone")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$phone(null);
                } else {
                    objProxy.realmSet$phone((String) reader.nextString());
                }
            } else if (name.equals("_website")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$_website(null);
                } else {
                    objProxy.realmSet$_website((String) reader.nextString());
                }
            } else if (name.equals("featured")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // featured is required, so a null token is rejected just as in
                    // createOrUpdateUsingJsonObject; an absent featured key leaves the plain
                    // object's own value.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'featured' to null.");
                } else {
                    objProxy.realmSet$featured((boolean) reader.nextBoolean());
                }
            } else if (name.equals("featuredTitle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$featuredTitle(null);
                } else {
                    objProxy.realmSet$featuredTitle((String) reader.nextString());
                }
            } else if (name.equals("featuredSubtitle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$featuredSubtitle(null);
                } else {
                    objProxy.realmSet$featuredSubtitle((String) reader.nextString());
                }
            } else if (name.equals("_offers")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$_offers(null);
                } else {
                    // The plain object gets a fresh empty list, and each array element is parsed
                    // by the offer proxy and appended in order. beginArray throws if the value is
                    // not an array.
                    objProxy.realmSet$_offers(new RealmList<com.selvara.mvmc.models.autowash.AutoWashOffer>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.selvara.mvmc.models.autowash.AutoWashOffer item = com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$_offers().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("isInitializedWithIdentifier")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$isInitializedWithIdentifier(null);
                } else {
                    objProxy.realmSet$isInitializedWithIdentifier((boolean) reader.nextBoolean());
                }
            } else if (name.equals("_requiredCapabilities")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$_requiredCapabilities(null);
                } else {
                    // nextInt throws if the token cannot be read as an int, for example 3.7,
                    // instead of truncating it as getInt does in the JSONObject path.
                    objProxy.realmSet$_requiredCapabilities((int) reader.nextInt());
                }
            } else if (name.equals("_callToActionTitle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$_callToActionTitle(null);
                } else {
                    objProxy.realmSet$_callToActionTitle((String) reader.nextString());
                }
            } else if (name.equals("_callToActionUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$_callToActionUrl(null);
                } else {
                    objProxy.realmSet$_callToActionUrl((String) reader.nextString());
                }
            } else {
                // The value of an unknown name is skipped, including nested objects or arrays, so
                // extra JSON fields do not break the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
        }
        // Unlike createOrUpdateUsingJsonObject there is no update flag here: copyToRealmOrUpdate
        // decides from the identifier alone whether to overwrite or create.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Construction reads the thread-local context (see realm$injectObjectContext), so set must
     * come before new and clear after it. Clearing keeps a later construction on this thread from
     * picking up this row. Defaults are refused, so the row keeps its stored values.
     */
    static com_selvara_mvmc_models_autowash_AutoWashRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
        // Binds a new proxy to the given row through the shared object context.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(com.selvara.mvmc.models.autowash.AutoWash.class), false, Collections.<String> emptyList());
        io.realm.com_selvara_mvmc_models_autowash_AutoWashRealmProxy obj = new io.realm.com_selvara_mvmc_models_autowash_AutoWashRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed AutoWash for object in realm. An object already managed by a live Realm at
     * the same path is returned unchanged, and one whose Realm runs on another thread is rejected.
     * Otherwise, with update true and an existing row for the identifier, that row is overwritten
     * by update; in every other case a new row is created by copy.
     */
    public static com.selvara.mvmc.models.autowash.AutoWash copyOrUpdate(Realm realm, AutoWashColumnInfo columnInfo, com.selvara.mvmc.models.autowash.AutoWash object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are copied like unmanaged ones, even when they
        // come from the same file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path on the same thread means the object already lives in this Realm,
                // so nothing is copied. An object from another file on this thread falls through
                // and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results within one top-level call, so an
        // object reached twice, for example through a cycle of links, is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.selvara.mvmc.models.autowash.AutoWash) cachedRealmObject;
        } else {
            com.selvara.mvmc.models.autowash.AutoWash realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(com.selvara.mvmc.models.autowash.AutoWash.class);
                long pkColumnKey = columnInfo.identifierColKey;
                // realmGet$identifier returns a primitive long, so the lookup always runs;
                // NO_MATCH switches to creating a new row.
                long rowIndex = table.findFirstLong(pkColumnKey, object.realmGet$identifier());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.com_selvara_mvmc_models_autowash_AutoWashRealmProxy();
                        // The proxy is cached before update runs, so links that lead back to this
                        // source during the update resolve to this proxy instead of a second copy.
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
    }

    /**
     * Creates a new row in one step: the scalar values are collected in an OsObjectBuilder,
     * written by createNewObject, and then the _offers links are filled in. A source that is
     * already in the cache returns its earlier copy. The update flag is only passed on to the
     * offers, so offers may be updated while this AutoWash row is always new.
     */
    public static com.selvara.mvmc.models.autowash.AutoWash copy(Realm realm, AutoWashColumnInfo columnInfo, com.selvara.mvmc.models.autowash.AutoWash newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.selvara.mvmc.models.autowash.AutoWash) cachedRealmObject;
        } else {
            Table table = realm.getTable(com.selvara.mvmc.models.autowash.AutoWash.class);
            // The caller's import flags go to the builder, which applies them when it writes the
            // row.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Add all non-"object reference" fields
            com.selvara.mvmc.models.autowash.AutoWash realmObjectSource = newObject;
            // The identifier is written along with the other values; createNewObject creates the
            // row already carrying this key.
            builder.addInteger(columnInfo.identifierColKey, realmObjectSource.realmGet$identifier());
            builder.addString(columnInfo.addressColKey, realmObjectSource.realmGet$address());
            builder.addString(columnInfo.brandColKey, realmObjectSource.realmGet$brand());
            builder.addString(columnInfo._brandIconColKey, realmObjectSource.realmGet$_brandIcon());
            builder.addString(columnInfo.acceptedCurrencyColKey, realmObjectSource.realmGet$acceptedCurrency());
            builder.addString(columnInfo.descriptionColKey, realmObjectSource.realmGet$description());
            builder.addBoolean(columnInfo.enabledColKey, realmObjectSource.realmGet$enabled());
            builder.addDouble(columnInfo._latitudeColKey, realmObjectSource.realmGet$_latitude());
            builder.addDouble(columnInfo._longitudeColKey, realmObjectSource.realmGet$_longitude());
            builder.addDouble(columnInfo._xColKey, realmObjectSource.realmGet$_x());
            builder.addDouble(columnInfo._yColKey, realmObjectSource.realmGet$_y());
            builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
            builder.addString(columnInfo._openingHoursColKey, realmObjectSource.realmGet$_openingHours());
            builder.addInteger(columnInfo.petrolIdentifierColKey, realmObjectSource.realmGet$petrolIdentifier());
            builder.addString(columnInfo._pictureColKey, realmObjectSource.realmGet$_picture());
            builder.addString(columnInfo.sourceColKey, realmObjectSource.realmGet$source());
            builder.addString(columnInfo.sourceIdentifierColKey, realmObjectSource.realmGet$sourceIdentifier());
            builder.addString(columnInfo.phoneColKey, realmObjectSource.realmGet$phone());
            builder.addString(columnInfo._websiteColKey, realmObjectSource.realmGet$_website());
            builder.addBoolean(columnInfo.featuredColKey, realmObjectSource.realmGet$featured());
            builder.addString(columnInfo.featuredTitleColKey, realmObjectSource.realmGet$featuredTitle());
            builder.addString(columnInfo.featuredSubtitleColKey, realmObjectSource.realmGet$featuredSubtitle());
            builder.addBoolean(columnInfo.isInitializedWithIdentifierColKey, realmObjectSource.realmGet$isInitializedWithIdentifier());
            builder.addInteger(columnInfo._requiredCapabilitiesColKey, realmObjectSource.realmGet$_requiredCapabilities());
            builder.addString(columnInfo._callToActionTitleColKey, realmObjectSource.realmGet$_callToActionTitle());
            builder.addString(columnInfo._callToActionUrlColKey, realmObjectSource.realmGet$_callToActionUrl());

            // newProxyInstance binds a proxy to the row that createNewObject returns.
            io.realm.com_selvara_mvmc_models_autowash_AutoWashRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
            // The copy is cached before the offers are processed, so any later path in this call
            // that reaches the same source reuses this copy instead of creating a second row.
            cache.put(newObject, realmObjectCopy);

            // A null source list leaves the new row's list as it was created. A non-null list is
            // cleared and refilled item by item in source order.
            RealmList<com.selvara.mvmc.models.autowash.AutoWashOffer> _offersList = newObject.realmGet$_offers();
            if (_offersList != null) {
                RealmList<com.selvara.mvmc.models.autowash.AutoWashOffer> _offersRealmList = realmObjectCopy.realmGet$_offers();
                _offersRealmList.clear();
                for (int i = 0; i < _offersList.size(); i++) {
                    com.selvara.mvmc.models.autowash.AutoWashOffer _offersItem = _offersList.get(i);
                    // Offers already handled in this call are reused from the cache; the others go
                    // through the offer proxy's copyOrUpdate with the same update flag.
                    com.selvara.mvmc.models.autowash.AutoWashOffer cache_offers = (com.selvara.mvmc.models.autowash.AutoWashOffer) cache.get(_offersItem);
                    if (cache_offers != null) {
                        _offersRealmList.add(cache_offers);
                    } else {
                        _offersRealmList.add(com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.copyOrUpdate(realm, (com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.AutoWashOfferColumnInfo) realm.getSchema().getColumnInfo(com.selvara.mvmc.models.autowash.AutoWashOffer.class), _offersItem, update, cache, flags));
                    }
                }
            }

            return realmObjectCopy;
        }
    }

    /**
     * Writes object into a new row through direct native calls and returns its object key. A live
     * object already managed by this Realm's file is not written again; its existing key is
     * returned. An identifier that already exists is reported through
     * Table.throwDuplicatePrimaryKeyException instead of reusing that row.
     */
    public static long insert(Realm realm, com.selvara.mvmc.models.autowash.AutoWash object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.selvara.mvmc.models.autowash.AutoWash.class);
        // The native table pointer is fetched once and reused by every nativeSet call below.
        long tableNativePtr = table.getNativePtr();
        AutoWashColumnInfo columnInfo = (AutoWashColumnInfo) realm.getSchema().getColumnInfo(com.selvara.mvmc.models.autowash.AutoWash.class);
        long pkColumnKey = columnInfo.identifierColKey;
        com.selvara.mvmc.models.autowash.AutoWash objProxy = object;
        long rowIndex = Table.NO_MATCH;
        // primaryKeyValue is boxed from a primitive long, so it is never null and the lookup below
        // always runs.
        Long primaryKeyValue = null;
        primaryKeyValue = objProxy.realmGet$identifier();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, objProxy.realmGet$identifier());
        }
        if (rowIndex == Table.NO_MATCH) {
            // createRowWithPrimaryKey creates the row already holding the identifier, so the key
            // column is not written again below. The returned value is an object key, like the one
            // returned by the managed shortcut above.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, objProxy.realmGet$identifier());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is recorded before the offers are processed, so a later reference to this same
        // object within the call resolves to this row instead of a second insert.
        cache.put(object, rowIndex);
        // Null values are skipped rather than written, leaving those columns as the new row was
        // created. insertOrUpdate differs by writing nulls explicitly.
        String realmGet$address = objProxy.realmGet$address();
        if (realmGet$address != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.addressColKey, rowIndex, realmGet$address, false);
        }
        String realmGet$brand = objProxy.realmGet$brand();
        if (realmGet$brand != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.brandColKey, rowIndex, realmGet$brand, false);
        }
        String realmGet$_brandIcon = objProxy.realmGet$_brandIcon();
        if (realmGet$_brandIcon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._brandIconColKey, rowIndex, realmGet$_brandIcon, false);
        }
        String realmGet$acceptedCurrency = objProxy.realmGet$acceptedCurrency();
        if (realmGet$acceptedCurrency != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.acceptedCurrencyColKey, rowIndex, realmGet$acceptedCurrency, false);
        }
        String realmGet$description = objProxy.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
        }
        Boolean realmGet$enabled = objProxy.realmGet$enabled();
        if (realmGet$enabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, realmGet$enabled, false);
        }
        Double realmGet$_latitude = objProxy.realmGet$_latitude();
        if (realmGet$_latitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo._latitudeColKey, rowIndex, realmGet$_latitude, false);
        }
        Double realmGet$_longitude = objProxy.realmGet$_longitude();
        if (realmGet$_longitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo._longitudeColKey, rowIndex, realmGet$_longitude, false);
        }
        Double realmGet$_x = objProxy.realmGet$_x();
        if (realmGet$_x != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo._xColKey, rowIndex, realmGet$_x, false);
        }
        Double realmGet$_y = objProxy.realmGet$_y();
        if (realmGet$_y != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo._yColKey, rowIndex, realmGet$_y, false);
        }
        String realmGet$name = objProxy.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$_openingHours = objProxy.realmGet$_openingHours();
        if (realmGet$_openingHours != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._openingHoursColKey, rowIndex, realmGet$_openingHours, false);
        }
        // Typed as Number so that longValue() can feed nativeSetLong; the null check keeps
        // unboxing away from a missing value.
        Number realmGet$petrolIdentifier = objProxy.realmGet$petrolIdentifier();
        if (realmGet$petrolIdentifier != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.petrolIdentifierColKey, rowIndex, realmGet$petrolIdentifier.longValue(), false);
        }
        String realmGet$_picture = objProxy.realmGet$_picture();
        if (realmGet$_picture != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._pictureColKey, rowIndex, realmGet$_picture, false);
        }
        String realmGet$source = objProxy.realmGet$source();
        if (realmGet$source != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceColKey, rowIndex, realmGet$source, false);
        }
        String realmGet$sourceIdentifier = objProxy.realmGet$sourceIdentifier();
        if (realmGet$sourceIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceIdentifierColKey, rowIndex, realmGet$sourceIdentifier, false);
        }
        String realmGet$phone = objProxy.realmGet$phone();
        if (realmGet$phone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phoneColKey, rowIndex, realmGet$phone, false);
        }
        String realmGet$_website = objProxy.realmGet$_website();
        if (realmGet$_website != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._websiteColKey, rowIndex, realmGet$_website, false);
        }
        // featured is a primitive, so it is always written, false included.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.featuredColKey, rowIndex, objProxy.realmGet$featured(), false);
        String realmGet$featuredTitle = objProxy.realmGet$featuredTitle();
        if (realmGet$featuredTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.featuredTitleColKey, rowIndex, realmGet$featuredTitle, false);
        }
        String realmGet$featuredSubtitle = objProxy.realmGet$featuredSubtitle();
        if (realmGet$featuredSubtitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.featuredSubtitleColKey, rowIndex, realmGet$featuredSubtitle, false);
        }
        RealmList<com.selvara.mvmc.models.autowash.AutoWashOffer> realmGet$_offers = objProxy.realmGet$_offers();
        if (realmGet$_offers != null) {
            // The OsList wraps the new row's link column. Each offer is appended by object key,
            // taken from the cache or obtained by inserting the offer now. The same offer listed
            // twice is inserted once and linked twice.
            OsList _offersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo._offersColKey);
            for (com.selvara.mvmc.models.autowash.AutoWashOffer _offersItem : realmGet$_offers) {
                Long cacheItemIndex__offers = cache.get(_offersItem);
                if (cacheItemIndex__offers == null) {
                    cacheItemIndex__offers = com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.insert(realm, _offersItem, cache);
                }
                _offersOsList.addRow(cacheItemIndex__offers);
            }
        }
        Boolean realmGet$isInitializedWithIdentifier = objProxy.realmGet$isInitializedWithIdentifier();
        if (realmGet$isInitializedWithIdentifier != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isInitializedWithIdentifierColKey, rowIndex, realmGet$isInitializedWithIdentifier, false);
        }
        Number realmGet$_requiredCapabilities = objProxy.realmGet$_requiredCapabilities();
        if (realmGet$_requiredCapabilities != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo._requiredCapabilitiesColKey, rowIndex, realmGet$_requiredCapabilities.longValue(), false);
        }
        String realmGet$_callToActionTitle = objProxy.realmGet$_callToActionTitle();
        if (realmGet$_callToActionTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._callToActionTitleColKey, rowIndex, realmGet$_callToActionTitle, false);
        }
        String realmGet$_callToActionUrl = objProxy.realmGet$_callToActionUrl();
        if (realmGet$_callToActionUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._callToActionUrlColKey, rowIndex, realmGet$_callToActionUrl, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table pointer, column info and primary-key column are looked up
     * once for all objects. Objects already in the cache are skipped, so one that appears twice in
     * the iterator is written once, and each remaining object goes through the same steps as the
     * single-object insert. Every element must be an AutoWash, or the cast throws
     * ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.selvara.mvmc.models.autowash.AutoWash.class);
        long tableNativePtr = table.getNativePtr();
        AutoWashColumnInfo columnInfo = (AutoWashColumnInfo) realm.getSchema().getColumnInfo(com.selvara.mvmc.models.autowash.AutoWash.class);
        long pkColumnKey = columnInfo.identifierColKey;
        com.selvara.mvmc.models.autowash.AutoWash object = null;
        while (objects.hasNext()) {
            object = (com.selvara.mvmc.models.autowash.AutoWash) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A live object already managed by this file is only recorded under its
                        // existing key, so cache lookups later in the call find that row.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Long primaryKeyValue = null;
                com.selvara.mvmc.models.autowash.AutoWash objProxy = object;
                primaryKeyValue = objProxy.realmGet$identifier();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, objProxy.realmGet$identifier());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, objProxy.realmGet$identifier());
                } else {
                    // A duplicate identifier is reported here; objects earlier in the iterator
                    // have already been written by then.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$address = objProxy.realmGet$address();
                if (realmGet$address != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.addressColKey, rowIndex, realmGet$address, false);
                }
                String realmGet$brand = objProxy.realmGet$brand();
                if (realmGet$brand != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.brandColKey, rowIndex, realmGet$brand, false);
                }
                String realmGet$_brandIcon = objProxy.realmGet$_brandIcon();
                if (realmGet$_brandIcon != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._brandIconColKey, rowIndex, realmGet$_brandIcon, false);
                }
                String realmGet$acceptedCurrency = objProxy.realmGet$acceptedCurrency();
                if (realmGet$acceptedCurrency != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.acceptedCurrencyColKey, rowIndex, realmGet$acceptedCurrency, false);
                }
                String realmGet$description = objProxy.realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
                }
                Boolean realmGet$enabled = objProxy.realmGet$enabled();
                if (realmGet$enabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, realmGet$enabled, false);
                }
                Double realmGet$_latitude = objProxy.realmGet$_latitude();
                if (realmGet$_latitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo._latitudeColKey, rowIndex, realmGet$_latitude, false);
                }
                Double realmGet$_longitude = objProxy.realmGet$_longitude();
                if (realmGet$_longitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo._longitudeColKey, rowIndex, realmGet$_longitude, false);
                }
                Double realmGet$_x = objProxy.realmGet$_x();
                if (realmGet$_x != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo._xColKey, rowIndex, realmGet$_x, false);
                }
                Double realmGet$_y = objProxy.realmGet$_y();
                if (realmGet$_y != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo._yColKey, rowIndex, realmGet$_y, false);
                }
                String realmGet$name = objProxy.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
                String realmGet$_openingHours = objProxy.realmGet$_openingHours();
                if (realmGet$_openingHours != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._openingHoursColKey, rowIndex, realmGet$_openingHours, false);
                }
                Number realmGet$petrolIdentifier = objProxy.realmGet$petrolIdentifier();
                if (realmGet$petrolIdentifier != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.petrolIdentifierColKey, rowIndex, realmGet$petrolIdentifier.longValue(), false);
                }
                String realmGet$_picture = objProxy.realmGet$_picture();
                if (realmGet$_picture != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._pictureColKey, rowIndex, realmGet$_picture, false);
                }
                String realmGet$source = objProxy.realmGet$source();
                if (realmGet$source != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sourceColKey, rowIndex, realmGet$source, false);
                }
                String realmGet$sourceIdentifier = objProxy.realmGet$sourceIdentifier();
                if (realmGet$sourceIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sourceIdentifierColKey, rowIndex, realmGet$sourceIdentifier, false);
                }
                String realmGet$phone = objProxy.realmGet$phone();
                if (realmGet$phone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.phoneColKey, rowIndex, realmGet$phone, false);
                }
                String realmGet$_website = objProxy.realmGet$_website();
                if (realmGet$_website != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._websiteColKey, rowIndex, realmGet$_website, false);
                }
                // featured is written on every row, false included, because it is a required
                // primitive.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.featuredColKey, rowIndex, objProxy.realmGet$featured(), false);
                String realmGet$featuredTitle = objProxy.realmGet$featuredTitle();
                if (realmGet$featuredTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.featuredTitleColKey, rowIndex, realmGet$featuredTitle, false);
                }
                String realmGet$featuredSubtitle = objProxy.realmGet$featuredSubtitle();
                if (realmGet$featuredSubtitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.featuredSubtitleColKey, rowIndex, realmGet$featuredSubtitle, false);
                }
                RealmList<com.selvara.mvmc.models.autowash.AutoWashOffer> realmGet$_offers = objProxy.realmGet$_offers();
                if (realmGet$_offers != null) {
                    // Offers are linked in iteration order; an offer already in the cache, whether
                    // from this object or an earlier one in the batch, is linked without a second
                    // insert.
                    OsList _offersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo._offersColKey);
                    for (com.selvara.mvmc.models.autowash.AutoWashOffer _offersItem : realmGet$_offers) {
                        Long cacheItemIndex__offers = cache.get(_offersItem);
                        if (cacheItemIndex__offers == null) {
                            cacheItemIndex__offers = com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.insert(realm, _offersItem, cache);
                        }
                        _offersOsList.addRow(cacheItemIndex__offers);
                    }
                }
                Boolean realmGet$isInitializedWithIdentifier = objProxy.realmGet$isInitializedWithIdentifier();
                if (realmGet$isInitializedWithIdentifier != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isInitializedWithIdentifierColKey, rowIndex, realmGet$isInitializedWithIdentifier, false);
                }
                Number realmGet$_requiredCapabilities = objProxy.realmGet$_requiredCapabilities();
                if (realmGet$_requiredCapabilities != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo._requiredCapabilitiesColKey, rowIndex, realmGet$_requiredCapabilities.longValue(), false);
                }
                String realmGet$_callToActionTitle = objProxy.realmGet$_callToActionTitle();
                if (realmGet$_callToActionTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._callToActionTitleColKey, rowIndex, realmGet$_callToActionTitle, false);
                }
                String realmGet$_callToActionUrl = objProxy.realmGet$_callToActionUrl();
                if (realmGet$_callToActionUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._callToActionUrlColKey, rowIndex, realmGet$_callToActionUrl, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row with the same identifier is reused instead of being reported as a
     * duplicate. Every column is rewritten, and a null source value stores null, so the row ends
     * up mirroring the object. Returns the object key of the row written.
     */
    public static long insertOrUpdate(Realm realm, com.selvara.mvmc.models.autowash.AutoWash object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.selvara.mvmc.models.autowash.AutoWash.class);
        long tableNativePtr = table.getNativePtr();
        AutoWashColumnInfo columnInfo = (AutoWashColumnInfo) realm.getSchema().getColumnInfo(com.selvara.mvmc.models.autowash.AutoWash.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long rowIndex = Table.NO_MATCH;
        com.selvara.mvmc.models.autowash.AutoWash objProxy = object;
        // Long.valueOf of a primitive is never null, so the lookup always runs.
        if (Long.valueOf(objProxy.realmGet$identifier()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, objProxy.realmGet$identifier());
        }
        if (rowIndex == Table.NO_MATCH) {
            // A new row is created only when no row has this identifier; otherwise the found row
            // is overwritten in place.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, objProxy.realmGet$identifier());
        }
        cache.put(object, rowIndex);
        String realmGet$address = objProxy.realmGet$address();
        if (realmGet$address != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.addressColKey, rowIndex, realmGet$address, false);
        } else {
            // Writing null explicitly is what lets an update clear a value that was set before.
            Table.nativeSetNull(tableNativePtr, columnInfo.addressColKey, rowIndex, false);
        }
        String realmGet$brand = objProxy.realmGet$brand();
        if (realmGet$brand != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.brandColKey, rowIndex, realmGet$brand, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.brandColKey, rowIndex, false);
        }
        String realmGet$_brandIcon = objProxy.realmGet$_brandIcon();
        if (realmGet$_brandIcon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._brandIconColKey, rowIndex, realmGet$_brandIcon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._brandIconColKey, rowIndex, false);
        }
        String realmGet$acceptedCurrency = objProxy.realmGet$acceptedCurrency();
        if (realmGet$acceptedCurrency != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.acceptedCurrencyColKey, rowIndex, realmGet$acceptedCurrency, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.acceptedCurrencyColKey, rowIndex, false);
        }
        String realmGet$description = objProxy.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionColKey, rowIndex, false);
        }
        Boolean realmGet$enabled = objProxy.realmGet$enabled();
        if (realmGet$enabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, realmGet$enabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.enabledColKey, rowIndex, false);
        }
        Double realmGet$_latitude = objProxy.realmGet$_latitude();
        if (realmGet$_latitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo._latitudeColKey, rowIndex, realmGet$_latitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._latitudeColKey, rowIndex, false);
        }
        Double realmGet$_longitude = objProxy.realmGet$_longitude();
        if (realmGet$_longitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo._longitudeColKey, rowIndex, realmGet$_longitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._longitudeColKey, rowIndex, false);
        }
        Double realmGet$_x = objProxy.realmGet$_x();
        if (realmGet$_x != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo._xColKey, rowIndex, realmGet$_x, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._xColKey, rowIndex, false);
        }
        Double realmGet$_y = objProxy.realmGet$_y();
        if (realmGet$_y != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo._yColKey, rowIndex, realmGet$_y, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._yColKey, rowIndex, false);
        }
        String realmGet$name = objProxy.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$_openingHours = objProxy.realmGet$_openingHours();
        if (realmGet$_openingHours != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._openingHoursColKey, rowIndex, realmGet$_openingHours, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._openingHoursColKey, rowIndex, false);
        }
        Number realmGet$petrolIdentifier = objProxy.realmGet$petrolIdentifier();
        if (realmGet$petrolIdentifier != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.petrolIdentifierColKey, rowIndex, realmGet$petrolIdentifier.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.petrolIdentifierColKey, rowIndex, false);
        }
        String realmGet$_picture = objProxy.realmGet$_picture();
        if (realmGet$_picture != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._pictureColKey, rowIndex, realmGet$_picture, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._pictureColKey, rowIndex, false);
        }
        String realmGet$source = objProxy.realmGet$source();
        if (realmGet$source != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceColKey, rowIndex, realmGet$source, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sourceColKey, rowIndex, false);
        }
        String realmGet$sourceIdentifier = objProxy.realmGet$sourceIdentifier();
        if (realmGet$sourceIdentifier != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceIdentifierColKey, rowIndex, realmGet$sourceIdentifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sourceIdentifierColKey, rowIndex, false);
        }
        String realmGet$phone = objProxy.realmGet$phone();
        if (realmGet$phone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phoneColKey, rowIndex, realmGet$phone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.phoneColKey, rowIndex, false);
        }
        String realmGet$_website = objProxy.realmGet$_website();
        if (realmGet$_website != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._websiteColKey, rowIndex, realmGet$_website, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._websiteColKey, rowIndex, false);
        }
        // featured is a primitive, so it is always written, which overwrites the stored flag even
        // when the object holds false.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.featuredColKey, rowIndex, objProxy.realmGet$featured(), false);
        String realmGet$featuredTitle = objProxy.realmGet$featuredTitle();
        if (realmGet$featuredTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.featuredTitleColKey, rowIndex, realmGet$featuredTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.featuredTitleColKey, rowIndex, false);
        }
        String realmGet$featuredSubtitle = objProxy.realmGet$featuredSubtitle();
        if (realmGet$featuredSubtitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.featuredSubtitleColKey, rowIndex, realmGet$featuredSubtitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.featuredSubtitleColKey, rowIndex, false);
        }
        // The stored list is brought in line with the object's list. Example: 4 stored links and 4
        // new items give 4 setRow calls at positions 0 to 3; 4 stored and 2 new give removeAll and
        // 2 addRow calls; a null list empties it. Offers come from the cache or from the offer
        // proxy's insertOrUpdate.
        OsList _offersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo._offersColKey);
        RealmList<com.selvara.mvmc.models.autowash.AutoWashOffer> realmGet$_offers = objProxy.realmGet$_offers();
        if (realmGet$_offers != null && realmGet$_offers.size() == _offersOsList.size()) {
            // For lists of equal lengths we're able to just replace its elements
            int objects = realmGet$_offers.size();
            for (int i = 0; i < objects; i++) {
                com.selvara.mvmc.models.autowash.AutoWashOffer _offersItem = realmGet$_offers.get(i);
                Long cacheItemIndex__offers = cache.get(_offersItem);
                if (cacheItemIndex__offers == null) {
                    cacheItemIndex__offers = com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.insertOrUpdate(realm, _offersItem, cache);
                }
                _offersOsList.setRow(i, cacheItemIndex__offers);
            }
        } else {
            // Otherwise we first clear the link list and then add each item again.
            _offersOsList.removeAll();
            if (realmGet$_offers != null) {
                for (com.selvara.mvmc.models.autowash.AutoWashOffer _offersItem : realmGet$_offers) {
                    Long cacheItemIndex__offers = cache.get(_offersItem);
                    if (cacheItemIndex__offers == null) {
                        cacheItemIndex__offers = com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.insertOrUpdate(realm, _offersItem, cache);
                    }
                    _offersOsList.addRow(cacheItemIndex__offers);
                }
            }
        }
        Boolean realmGet$isInitializedWithIdentifier = objProxy.realmGet$isInitializedWithIdentifier();
        if (realmGet$isInitializedWithIdentifier != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isInitializedWithIdentifierColKey, rowIndex, realmGet$isInitializedWithIdentifier, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isInitializedWithIdentifierColKey, rowIndex, false);
        }
        Number realmGet$_requiredCapabilities = objProxy.realmGet$_requiredCapabilities();
        if (realmGet$_requiredCapabilities != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo._requiredCapabilitiesColKey, rowIndex, realmGet$_requiredCapabilities.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._requiredCapabilitiesColKey, rowIndex, false);
        }
        String realmGet$_callToActionTitle = objProxy.realmGet$_callToActionTitle();
        if (realmGet$_callToActionTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._callToActionTitleColKey, rowIndex, realmGet$_callToActionTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._callToActionTitleColKey, rowIndex, false);
        }
        String realmGet$_callToActionUrl = objProxy.realmGet$_callToActionUrl();
        if (realmGet$_callToActionUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._callToActionUrlColKey, rowIndex, realmGet$_callToActionUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._callToActionUrlColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: lookups are done once, objects already cached are skipped, and
     * each remaining one is upserted by identifier with every column rewritten, nulls included.
     * Every element must be an AutoWash, or the cast throws ClassCastException.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.selvara.mvmc.models.autowash.AutoWash.class);
        long tableNativePtr = table.getNativePtr();
        AutoWashColumnInfo columnInfo = (AutoWashColumnInfo) realm.getSchema().getColumnInfo(com.selvara.mvmc.models.autowash.AutoWash.class);
        long pkColumnKey = columnInfo.identifierColKey;
        com.selvara.mvmc.models.autowash.AutoWash object = null;
        while (objects.hasNext()) {
            object = (com.selvara.mvmc.models.autowash.AutoWash) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // Objects already managed by this file are not rewritten; only their key
                        // is recorded.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                com.selvara.mvmc.models.autowash.AutoWash objProxy = object;
                if (Long.valueOf(objProxy.realmGet$identifier()) != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, objProxy.realmGet$identifier());
                }
                if (rowIndex == Table.NO_MATCH) {
                    // Only a missing identifier creates a row; a match is overwritten in place
                    // without any duplicate error.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, objProxy.realmGet$identifier());
                }
                cache.put(object, rowIndex);
                String realmGet$address = objProxy.realmGet$address();
                if (realmGet$address != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.addressColKey, rowIndex, realmGet$address, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.addressColKey, rowIndex, false);
                }
                String realmGet$brand = objProxy.realmGet$brand();
                if (realmGet$brand != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.brandColKey, rowIndex, realmGet$brand, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.brandColKey, rowIndex, false);
                }
                String realmGet$_brandIcon = objProxy.realmGet$_brandIcon();
                if (realmGet$_brandIcon != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._brandIconColKey, rowIndex, realmGet$_brandIcon, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._brandIconColKey, rowIndex, false);
                }
                String realmGet$acceptedCurrency = objProxy.realmGet$acceptedCurrency();
                if (realmGet$acceptedCurrency != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.acceptedCurrencyColKey, rowIndex, realmGet$acceptedCurrency, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.acceptedCurrencyColKey, rowIndex, false);
                }
                String realmGet$description = objProxy.realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionColKey, rowIndex, realmGet$description, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descriptionColKey, rowIndex, false);
                }
                Boolean realmGet$enabled = objProxy.realmGet$enabled();
                if (realmGet$enabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, rowIndex, realmGet$enabled, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.enabledColKey, rowIndex, false);
                }
                Double realmGet$_latitude = objProxy.realmGet$_latitude();
                if (realmGet$_latitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo._latitudeColKey, rowIndex, realmGet$_latitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._latitudeColKey, rowIndex, false);
                }
                Double realmGet$_longitude = objProxy.realmGet$_longitude();
                if (realmGet$_longitude != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo._longitudeColKey, rowIndex, realmGet$_longitude, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._longitudeColKey, rowIndex, false);
                }
                Double realmGet$_x = objProxy.realmGet$_x();
                if (realmGet$_x != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo._xColKey, rowIndex, realmGet$_x, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._xColKey, rowIndex, false);
                }
                Double realmGet$_y = objProxy.realmGet$_y();
                if (realmGet$_y != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo._yColKey, rowIndex, realmGet$_y, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._yColKey, rowIndex, false);
                }
                String realmGet$name = objProxy.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
                String realmGet$_openingHours = objProxy.realmGet$_openingHours();
                if (realmGet$_openingHours != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._openingHoursColKey, rowIndex, realmGet$_openingHours, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._openingHoursColKey, rowIndex, false);
                }
                Number realmGet$petrolIdentifier = objProxy.realmGet$petrolIdentifier();
                if (realmGet$petrolIdentifier != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.petrolIdentifierColKey, rowIndex, realmGet$petrolIdentifier.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.petrolIdentifierColKey, rowIndex, false);
                }
                String realmGet$_picture = objProxy.realmGet$_picture();
                if (realmGet$_picture != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._pictureColKey, rowIndex, realmGet$_picture, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._pictureColKey, rowIndex, false);
                }
                String realmGet$source = objProxy.realmGet$source();
                if (realmGet$source != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sourceColKey, rowIndex, realmGet$source, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sourceColKey, rowIndex, false);
                }
                String realmGet$sourceIdentifier = objProxy.realmGet$sourceIdentifier();
                if (realmGet$sourceIdentifier != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sourceIdentifierColKey, rowIndex, realmGet$sourceIdentifier, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sourceIdentifierColKey, rowIndex, false);
                }
                String realmGet$phone = objProxy.realmGet$phone();
                if (realmGet$phone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.phoneColKey, rowIndex, realmGet$phone, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.phoneColKey, rowIndex, false);
                }
                String realmGet$_website = objProxy.realmGet$_website();
                if (realmGet$_website != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._websiteColKey, rowIndex, realmGet$_website, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._websiteColKey, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.featuredColKey, rowIndex, objProxy.realmGet$featured(), false);
                String realmGet$featuredTitle = objProxy.realmGet$featuredTitle();
                if (realmGet$featuredTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.featuredTitleColKey, rowIndex, realmGet$featuredTitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.featuredTitleColKey, rowIndex, false);
                }
                String realmGet$featuredSubtitle = objProxy.realmGet$featuredSubtitle();
                if (realmGet$featuredSubtitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.featuredSubtitleColKey, rowIndex, realmGet$featuredSubtitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.featuredSubtitleColKey, rowIndex, false);
                }
                // Same reconciliation as in the single-object insertOrUpdate: equal lengths are
                // overwritten position by position, other lengths are cleared and rebuilt, and a
                // null list leaves the stored list empty.
                OsList _offersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo._offersColKey);
                RealmList<com.selvara.mvmc.models.autowash.AutoWashOffer> realmGet$_offers = objProxy.realmGet$_offers();
                if (realmGet$_offers != null && realmGet$_offers.size() == _offersOsList.size()) {
                    // For lists of equal lengths we're able to just replace its elements
                    int objectCount = realmGet$_offers.size();
                    for (int i = 0; i < objectCount; i++) {
                        com.selvara.mvmc.models.autowash.AutoWashOffer _offersItem = realmGet$_offers.get(i);
                        Long cacheItemIndex__offers = cache.get(_offersItem);
                        if (cacheItemIndex__offers == null) {
                            cacheItemIndex__offers = com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.insertOrUpdate(realm, _offersItem, cache);
                        }
                        _offersOsList.setRow(i, cacheItemIndex__offers);
                    }
                } else {
                    // Otherwise we first clear the link list and then add each item again.
                    _offersOsList.removeAll();
                    if (realmGet$_offers != null) {
                        for (com.selvara.mvmc.models.autowash.AutoWashOffer _offersItem : realmGet$_offers) {
                            Long cacheItemIndex__offers = cache.get(_offersItem);
                            if (cacheItemIndex__offers == null) {
                                cacheItemIndex__offers = com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.insertOrUpdate(realm, _offersItem, cache);
                            }
                            _offersOsList.addRow(cacheItemIndex__offers);
                        }
                    }
                }
                Boolean realmGet$isInitializedWithIdentifier = objProxy.realmGet$isInitializedWithIdentifier();
                if (realmGet$isInitializedWithIdentifier != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isInitializedWithIdentifierColKey, rowIndex, realmGet$isInitializedWithIdentifier, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isInitializedWithIdentifierColKey, rowIndex, false);
                }
                Number realmGet$_requiredCapabilities = objProxy.realmGet$_requiredCapabilities();
                if (realmGet$_requiredCapabilities != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo._requiredCapabilitiesColKey, rowIndex, realmGet$_requiredCapabilities.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._requiredCapabilitiesColKey, rowIndex, false);
                }
                String realmGet$_callToActionTitle = objProxy.realmGet$_callToActionTitle();
                if (realmGet$_callToActionTitle != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._callToActionTitleColKey, rowIndex, realmGet$_callToActionTitle, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._callToActionTitleColKey, rowIndex, false);
                }
                String realmGet$_callToActionUrl = objProxy.realmGet$_callToActionUrl();
                if (realmGet$_callToActionUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._callToActionUrlColKey, rowIndex, realmGet$_callToActionUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._callToActionUrlColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed AutoWash, following _offers links down to maxDepth.
     * The cache maps each managed object to its copy and the shallowest depth at which it was
     * copied, so shared or cyclic references produce one copy each. Returns null when realmObject
     * is null or currentDepth already exceeds maxDepth.
     */
    public static com.selvara.mvmc.models.autowash.AutoWash createDetachedCopy(com.selvara.mvmc.models.autowash.AutoWash realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.selvara.mvmc.models.autowash.AutoWash unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.selvara.mvmc.models.autowash.AutoWash();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a shallower depth already holds at least as many link
            // levels, so it is returned as is. A copy first made deeper is refilled from this
            // shallower depth, with minDepth lowered, so its offers can now be followed further.
            // Example: first reached at depth 2 with maxDepth 2, its offers were set to null;
            // reached again at depth 0, it is refilled and its offers are copied.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.selvara.mvmc.models.autowash.AutoWash) cachedObject.object;
            }
            unmanagedObject = (com.selvara.mvmc.models.autowash.AutoWash) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com.selvara.mvmc.models.autowash.AutoWash unmanagedRealmObject = unmanagedObject;
        com.selvara.mvmc.models.autowash.AutoWash realmSource = realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Scalars are copied field by field into the plain object, so the copy no longer reads
        // from the Realm afterwards.
        unmanagedRealmObject.realmSet$identifier(realmSource.realmGet$identifier());
        unmanagedRealmObject.realmSet$address(realmSource.realmGet$address());
        unmanagedRealmObject.realmSet$brand(realmSource.realmGet$brand());
        unmanagedRealmObject.realmSet$_brandIcon(realmSource.realmGet$_brandIcon());
        unmanagedRealmObject.realmSet$acceptedCurrency(realmSource.realmGet$acceptedCurrency());
        unmanagedRealmObject.realmSet$description(realmSource.realmGet$description());
        unmanagedRealmObject.realmSet$enabled(realmSource.realmGet$enabled());
        unmanagedRealmObject.realmSet$_latitude(realmSource.realmGet$_latitude());
        unmanagedRealmObject.realmSet$_longitude(realmSource.realmGet$_longitude());
        unmanagedRealmObject.realmSet$_x(realmSource.realmGet$_x());
        unmanagedRealmObject.realmSet$_y(realmSource.realmGet$_y());
        unmanagedRealmObject.realmSet$name(realmSource.realmGet$name());
        unmanagedRealmObject.realmSet$_openingHours(realmSource.realmGet$_openingHours());
        unmanagedRealmObject.realmSet$petrolIdentifier(realmSource.realmGet$petrolIdentifier());
        unmanagedRealmObject.realmSet$_picture(realmSource.realmGet$_picture());
        unmanagedRealmObject.realmSet$source(realmSource.realmGet$source());
        unmanagedRealmObject.realmSet$sourceIdentifier(realmSource.realmGet$sourceIdentifier());
        unmanagedRealmObject.realmSet$phone(realmSource.realmGet$phone());
        unmanagedRealmObject.realmSet$_website(realmSource.realmGet$_website());
        unmanagedRealmObject.realmSet$featured(realmSource.realmGet$featured());
        unmanagedRealmObject.realmSet$featuredTitle(realmSource.realmGet$featuredTitle());
        unmanagedRealmObject.realmSet$featuredSubtitle(realmSource.realmGet$featuredSubtitle());
        // At the depth limit the list is set to null rather than emptied, which keeps an uncopied
        // list distinct from an empty one. Example: with maxDepth 0 the top object gets a null
        // _offers; with maxDepth 1 each offer is copied at depth 1.
        if (currentDepth == maxDepth) {
            unmanagedRealmObject.realmSet$_offers(null);
        } else {
            RealmList<com.selvara.mvmc.models.autowash.AutoWashOffer> manage_offers = realmSource.realmGet$_offers();
            RealmList<com.selvara.mvmc.models.autowash.AutoWashOffer> unmanaged_offers = new RealmList<com.selvara.mvmc.models.autowash.AutoWashOffer>();
            // The list is attached first and filled afterwards; since it is the same instance, the
            // items added below appear in the copy's list.
            unmanagedRealmObject.realmSet$_offers(unmanaged_offers);
            int nextDepth = currentDepth + 1;
            int size = manage_offers.size();
            for (int i = 0; i < size; i++) {
                // Offer copies are made one level deeper and share the same cache, so an offer
                // linked from several AutoWash objects becomes a single plain object.
                com.selvara.mvmc.models.autowash.AutoWashOffer item = com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.createDetachedCopy(manage_offers.get(i), nextDepth, maxDepth, cache);
                unmanaged_offers.add(item);
            }
        }
        unmanagedRealmObject.realmSet$isInitializedWithIdentifier(realmSource.realmGet$isInitializedWithIdentifier());
        unmanagedRealmObject.realmSet$_requiredCapabilities(realmSource.realmGet$_requiredCapabilities());
        unmanagedRealmObject.realmSet$_callToActionTitle(realmSource.realmGet$_callToActionTitle());
        unmanagedRealmObject.realmSet$_callToActionUrl(realmSource.realmGet$_callToActionUrl());

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row for newObject's identifier with every value of newObject in one
     * OsObjectBuilder write, then returns realmObject, the proxy already bound to that row. Unlike
     * copy, the offer list is built before the write and offers are always processed with update
     * true. A null source list writes an empty list, so the old links are removed.
     */
    static com.selvara.mvmc.models.autowash.AutoWash update(Realm realm, AutoWashColumnInfo columnInfo, com.selvara.mvmc.models.autowash.AutoWash realmObject, com.selvara.mvmc.models.autowash.AutoWash newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com.selvara.mvmc.models.autowash.AutoWash realmObjectSource = newObject;
        Table table = realm.getTable(com.selvara.mvmc.models.autowash.AutoWash.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The identifier goes into the builder like every other column; it equals the key of the
        // row being updated, since copyOrUpdate found that row by this value.
        builder.addInteger(columnInfo.identifierColKey, realmObjectSource.realmGet$identifier());
        builder.addString(columnInfo.addressColKey, realmObjectSource.realmGet$address());
        builder.addString(columnInfo.brandColKey, realmObjectSource.realmGet$brand());
        builder.addString(columnInfo._brandIconColKey, realmObjectSource.realmGet$_brandIcon());
        builder.addString(columnInfo.acceptedCurrencyColKey, realmObjectSource.realmGet$acceptedCurrency());
        builder.addString(columnInfo.descriptionColKey, realmObjectSource.realmGet$description());
        builder.addBoolean(columnInfo.enabledColKey, realmObjectSource.realmGet$enabled());
        builder.addDouble(columnInfo._latitudeColKey, realmObjectSource.realmGet$_latitude());
        builder.addDouble(columnInfo._longitudeColKey, realmObjectSource.realmGet$_longitude());
        builder.addDouble(columnInfo._xColKey, realmObjectSource.realmGet$_x());
        builder.addDouble(columnInfo._yColKey, realmObjectSource.realmGet$_y());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo._openingHoursColKey, realmObjectSource.realmGet$_openingHours());
        builder.addInteger(columnInfo.petrolIdentifierColKey, realmObjectSource.realmGet$petrolIdentifier());
        builder.addString(columnInfo._pictureColKey, realmObjectSource.realmGet$_picture());
        builder.addString(columnInfo.sourceColKey, realmObjectSource.realmGet$source());
        builder.addString(columnInfo.sourceIdentifierColKey, realmObjectSource.realmGet$sourceIdentifier());
        builder.addString(columnInfo.phoneColKey, realmObjectSource.realmGet$phone());
        builder.addString(columnInfo._websiteColKey, realmObjectSource.realmGet$_website());
        builder.addBoolean(columnInfo.featuredColKey, realmObjectSource.realmGet$featured());
        builder.addString(columnInfo.featuredTitleColKey, realmObjectSource.realmGet$featuredTitle());
        builder.addString(columnInfo.featuredSubtitleColKey, realmObjectSource.realmGet$featuredSubtitle());
        RealmList<com.selvara.mvmc.models.autowash.AutoWashOffer> _offersList = realmObjectSource.realmGet$_offers();
        if (_offersList != null) {
            RealmList<com.selvara.mvmc.models.autowash.AutoWashOffer> _offersRealmList = new RealmList<com.selvara.mvmc.models.autowash.AutoWashOffer>();
            for (int i = 0; i < _offersList.size(); i++) {
                com.selvara.mvmc.models.autowash.AutoWashOffer _offersItem = _offersList.get(i);
                com.selvara.mvmc.models.autowash.AutoWashOffer cache_offers = (com.selvara.mvmc.models.autowash.AutoWashOffer) cache.get(_offersItem);
                if (cache_offers != null) {
                    _offersRealmList.add(cache_offers);
                } else {
                    _offersRealmList.add(com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.copyOrUpdate(realm, (com_selvara_mvmc_models_autowash_AutoWashOfferRealmProxy.AutoWashOfferColumnInfo) realm.getSchema().getColumnInfo(com.selvara.mvmc.models.autowash.AutoWashOffer.class), _offersItem, true, cache, flags));
                }
            }
            // The whole list is passed in one piece, so the stored links are replaced by exactly
            // these items in source order.
            builder.addObjectList(columnInfo._offersColKey, _offersRealmList);
        } else {
            builder.addObjectList(columnInfo._offersColKey, new RealmList<com.selvara.mvmc.models.autowash.AutoWashOffer>());
        }
        builder.addBoolean(columnInfo.isInitializedWithIdentifierColKey, realmObjectSource.realmGet$isInitializedWithIdentifier());
        builder.addInteger(columnInfo._requiredCapabilitiesColKey, realmObjectSource.realmGet$_requiredCapabilities());
        builder.addString(columnInfo._callToActionTitleColKey, realmObjectSource.realmGet$_callToActionTitle());
        builder.addString(columnInfo._callToActionUrlColKey, realmObjectSource.realmGet$_callToActionUrl());

        // Nothing reaches the row before this call; all collected values are written here in one
        // step.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("AutoWash = proxy[");
        stringBuilder.append("{identifier:");
        // identifier and featured are primitives, so they are appended without a null check.
        stringBuilder.append(realmGet$identifier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{address:");
        stringBuilder.append(realmGet$address() != null ? realmGet$address() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{brand:");
        stringBuilder.append(realmGet$brand() != null ? realmGet$brand() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_brandIcon:");
        stringBuilder.append(realmGet$_brandIcon() != null ? realmGet$_brandIcon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{acceptedCurrency:");
        stringBuilder.append(realmGet$acceptedCurrency() != null ? realmGet$acceptedCurrency() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enabled:");
        stringBuilder.append(realmGet$enabled() != null ? realmGet$enabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_latitude:");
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
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_openingHours:");
        stringBuilder.append(realmGet$_openingHours() != null ? realmGet$_openingHours() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{petrolIdentifier:");
        stringBuilder.append(realmGet$petrolIdentifier() != null ? realmGet$petrolIdentifier() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_picture:");
        stringBuilder.append(realmGet$_picture() != null ? realmGet$_picture() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{source:");
        stringBuilder.append(realmGet$source() != null ? realmGet$source() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sourceIdentifier:");
        stringBuilder.append(realmGet$sourceIdentifier() != null ? realmGet$sourceIdentifier() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phone:");
        stringBuilder.append(realmGet$phone() != null ? realmGet$phone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_website:");
        stringBuilder.append(realmGet$_website() != null ? realmGet$_website() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{featured:");
        stringBuilder.append(realmGet$featured());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{featuredTitle:");
        stringBuilder.append(realmGet$featuredTitle() != null ? realmGet$featuredTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{featuredSubtitle:");
        stringBuilder.append(realmGet$featuredSubtitle() != null ? realmGet$featuredSubtitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_offers:");
        // Only the size is printed, so toString never walks into the linked offers.
        stringBuilder.append("RealmList<AutoWashOffer>[").append(realmGet$_offers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isInitializedWithIdentifier:");
        stringBuilder.append(realmGet$isInitializedWithIdentifier() != null ? realmGet$isInitializedWithIdentifier() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_requiredCapabilities:");
        stringBuilder.append(realmGet$_requiredCapabilities() != null ? realmGet$_requiredCapabilities() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_callToActionTitle:");
        stringBuilder.append(realmGet$_callToActionTitle() != null ? realmGet$_callToActionTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_callToActionUrl:");
        stringBuilder.append(realmGet$_callToActionUrl() != null ? realmGet$_callToActionUrl() : "null");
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
        long rowIndex = proxyState.getRow$realm().getObjectKey();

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

        com_selvara_mvmc_models_autowash_AutoWashRealmProxy aAutoWash = (com_selvara_mvmc_models_autowash_AutoWashRealmProxy)o;

        BaseRealm otherRealm = aAutoWash.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;

        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // The version check means a proxy held across a Realm refresh can stop equalling a newly
        // fetched proxy of the same row until both are at the same version.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aAutoWash.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Object keys are compared last, after path, state, version and table have matched,
        // because the same key may exist in another table or file.
        if (proxyState.getRow$realm().getObjectKey() != aAutoWash.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
