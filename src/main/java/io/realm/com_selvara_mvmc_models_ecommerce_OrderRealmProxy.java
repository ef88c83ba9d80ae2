/*
 * Maps the Order model onto a Realm table row. Each proxy instance is bound to one stored row, and
 * its getters and setters read and write that row's columns through the column keys held in
 * OrderColumnInfo. Static helpers import data from a JSONObject, a streaming JsonReader or a plain
 * unmanaged Order, and createDetachedCopy turns a row back into a plain Order. All import paths
 * share a cache keyed by the source object, so a cart reached twice, or a cycle back to an order,
 * is written once and its proxy or row key is reused. The cart link is always handed to the
 * matching method of the Cart proxy. Proxies are only built while the thread's object context
 * holds the target row, because realm$injectObjectContext reads that context.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.selvara.mvmc.models.ecommerce.Cart;
import com.selvara.mvmc.models.ecommerce.Order;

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
 * Subclass of Order whose accessors go to the database row instead of Java fields. A proxy has two
 * phases. While under construction, setter calls come from object creation and are filtered by the
 * context's accept-default flag and exclude list. After the constructor finishes, setters check
 * that the Realm is valid and write straight to the row. The static methods below are the entry
 * points that the rest of Realm uses to create, copy, insert and detach Order objects.
 */
@SuppressWarnings("all")
public class com_selvara_mvmc_models_ecommerce_OrderRealmProxy extends Order
    implements RealmObjectProxy {

    /**
     * Holds one native column key per persisted Order field. Accessors use these keys instead of
     * looking up columns by name on every call. The keys are resolved by name against the "Order"
     * object schema. A field added to the model therefore needs a new key field here, a line in
     * the schema constructor, a line in copy, and a property in createExpectedObjectSchemaInfo, or
     * its key stays zero.
     */
    static final class OrderColumnInfo extends ColumnInfo {
        long identifierColKey;
        long _creationDateColKey;
        long _amountColKey;
        long _totalAmountColKey;
        long _vatAmountColKey;
        long _currencyColKey;
        long _deliveryUrlColKey;
        long _offerTypeColKey;
        long _deliveryIdentifiersColKey;
        long _stateColKey;
        long _payment3dsColKey;
        long _errorColKey;
        long cartColKey;

        /**
         * Resolves every key from the live schema. The 13 passed to super is the number of columns
         * registered and matches the thirteen addColumnDetails calls below. Keep that count in
         * step when columns change.
         */
        OrderColumnInfo(OsSchemaInfo schemaInfo) {
            super(13);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Order");
            this.identifierColKey = addColumnDetails("identifier", "identifier", objectSchemaInfo);
            this._creationDateColKey = addColumnDetails("_creationDate", "_creationDate", objectSchemaInfo);
            this._amountColKey = addColumnDetails("_amount", "_amount", objectSchemaInfo);
            this._totalAmountColKey = addColumnDetails("_totalAmount", "_totalAmount", objectSchemaInfo);
            this._vatAmountColKey = addColumnDetails("_vatAmount", "_vatAmount", objectSchemaInfo);
            this._currencyColKey = addColumnDetails("_currency", "_currency", objectSchemaInfo);
            this._deliveryUrlColKey = addColumnDetails("_deliveryUrl", "_deliveryUrl", objectSchemaInfo);
            this._offerTypeColKey = addColumnDetails("_offerType", "_offerType", objectSchemaInfo);
            this._deliveryIdentifiersColKey = addColumnDetails("_deliveryIdentifiers", "_deliveryIdentifiers", objectSchemaInfo);
            this._stateColKey = addColumnDetails("_state", "_state", objectSchemaInfo);
            this._payment3dsColKey = addColumnDetails("_payment3ds", "_payment3ds", objectSchemaInfo);
            this._errorColKey = addColumnDetails("_error", "_error", objectSchemaInfo);
            this.cartColKey = addColumnDetails("cart", "cart", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base class copies its own state and the
         * mutable flag, then copy(src, this) transfers the thirteen key fields, which the base
         * class does not know about.
         */
        OrderColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new OrderColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to OrderColumnInfo, so passing column info of another model
         * fails with ClassCastException instead of silently copying the wrong keys.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final OrderColumnInfo src = (OrderColumnInfo) rawSrc;
            final OrderColumnInfo dst = (OrderColumnInfo) rawDst;
            dst.identifierColKey = src.identifierColKey;
            dst._creationDateColKey = src._creationDateColKey;
            dst._amountColKey = src._amountColKey;
            dst._totalAmountColKey = src._totalAmountColKey;
            dst._vatAmountColKey = src._vatAmountColKey;
            dst._currencyColKey = src._currencyColKey;
            dst._deliveryUrlColKey = src._deliveryUrlColKey;
            dst._offerTypeColKey = src._offerTypeColKey;
            dst._deliveryIdentifiersColKey = src._deliveryIdentifiersColKey;
            dst._stateColKey = src._stateColKey;
            dst._payment3dsColKey = src._payment3dsColKey;
            dst._errorColKey = src._errorColKey;
            dst.cartColKey = src.cartColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and then shared. getExpectedObjectSchemaInfo hands
     * out this same instance rather than rebuilding it.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs. Every accessor below
     * dereferences them without a check, so a proxy created outside a set object context cannot be
     * used.
     */
    private OrderColumnInfo columnInfo;
    private ProxyState<Order> proxyState;

    /**
     * Runs after realm$injectObjectContext has already filled proxyState, and would fail on a null
     * proxyState otherwise. Marking construction finished switches every setter from the
     * under-construction branch to the checked write-to-row branch.
     */
    com_selvara_mvmc_models_ecommerce_OrderRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row, column info, accept-default flag and exclude list that
     * the caller stored in the thread-local object context just before constructing it. The early
     * return makes a second call a no-op, so a proxy can never be rebound to another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (OrderColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Order>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$identifier() {
        // checkIfValid runs before every read, so using a proxy from a closed Realm fails at this
        // point instead of inside native code.
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.identifierColKey);
    }

    @Override
    public void realmSet$identifier(long value) {
        // Any call made during construction is ignored, whatever the accept-default flag says. The
        // key written when the row was created, by createObjectInternal or the row builder, stays
        // in place. Any later call throws after the validity check, even if the value equals the
        // current key.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // This field is not writable via setter because it is a primary key.
            throw new RealmException("Primary key field 'identifier' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$_creationDate() {
        proxyState.getRealm$realm().checkIfValid();
        // The null test runs first so that a stored null becomes a Java null instead of being read
        // as a long. For example, an order imported with "_creationDate": null returns null here,
        // not 0.
        if (proxyState.getRow$realm().isNull(columnInfo._creationDateColKey)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo._creationDateColKey);
    }

    @Override
    public void realmSet$_creationDate(Long value) {
        // During construction the write happens only when the context accepts default values. It
        // goes through the Table with row key and a final true flag. After construction the Realm
        // is validated and the value is written through the Row. A null value clears the column in
        // either branch, so the field can be reset after being set.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo._creationDateColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setLong(columnInfo._creationDateColKey, row$realm.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo._creationDateColKey);
            } else {
                proxyState.getRow$realm().setLong(columnInfo._creationDateColKey, (long) value);
            }
        }
    }

    @Override
    public String realmGet$_amount() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo._amountColKey);
    }

    @Override
    public void realmSet$_amount(String value) {
        // Follows the same two-phase pattern as the _creationDate setter. The string setters below
        // for _totalAmount through _error repeat it field for field, so a change to this behaviour
        // must be made in all ten.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo._amountColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo._amountColKey, row$realm.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo._amountColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo._amountColKey, value);
            }
        }
    }

    @Override
    public String realmGet$_totalAmount() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo._totalAmountColKey);
    }

    @Override
    public void realmSet$_totalAmount(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo._totalAmountColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo._totalAmountColKey, row$realm.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo._totalAmountColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo._totalAmountColKey, value);
            }
        }
    }

    @Override
    public String realmGet$_vatAmount() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo._vatAmountColKey);
    }

    @Override
    public void realmSet$_vatAmount(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo._vatAmountColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo._vatAmountColKey, row$realm.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo._vatAmountColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo._vatAmountColKey, value);
            }
        }
    }

    @Override
    public String realmGet$_currency() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo._currencyColKey);
    }

    @Override
    public void realmSet$_currency(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo._currencyColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo._currencyColKey, row$realm.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo._currencyColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo._currencyColKey, value);
            }
        }
    }

    @Override
    public String realmGet$_deliveryUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo._deliveryUrlColKey);
    }

    @Override
    public void realmSet$_deliveryUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo._deliveryUrlColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo._deliveryUrlColKey, row$realm.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo._deliveryUrlColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo._deliveryUrlColKey, value);
            }
        }
    }

    @Override
    public String realmGet$_offerType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo._offerTypeColKey);
    }

    @Override
    public void realmSet$_offerType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo._offerTypeColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo._offerTypeColKey, row$realm.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo._offerTypeColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo._offerTypeColKey, value);
            }
        }
    }

    @Override
    public String realmGet$_deliveryIdentifiers() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo._deliveryIdentifiersColKey);
    }

    @Override
    public void realmSet$_deliveryIdentifiers(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo._deliveryIdentifiersColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo._deliveryIdentifiersColKey, row$realm.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo._deliveryIdentifiersColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo._deliveryIdentifiersColKey, value);
            }
        }
    }

    @Override
    public String realmGet$_state() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo._stateColKey);
    }

    @Override
    public void realmSet$_state(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo._stateColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo._stateColKey, row$realm.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo._stateColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo._stateColKey, value);
            }
        }
    }

    @Override
    public String realmGet$_payment3ds() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo._payment3dsColKey);
    }

    @Override
    public void realmSet$_payment3ds(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo._payment3dsColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo._payment3dsColKey, row$realm.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo._payment3dsColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo._payment3dsColKey, value);
            }
        }
    }

    @Override
    public String realmGet$_error() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo._errorColKey);
    }

    @Override
    public void realmSet$_error(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = this.proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo._errorColKey, row$realm.getObjectKey(), true);
            } else {
                row$realm.getTable().setString(columnInfo._errorColKey, row$realm.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo._errorColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo._errorColKey, value);
            }
        }
    }

    @Override
    public Cart realmGet$cart() {
        // An unset link returns null. Otherwise the Cart is fetched from the same Realm by the
        // object key stored in the link column, with no excluded fields.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.cartColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Cart.class, proxyState.getRow$realm().getLink(columnInfo.cartColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$cart(Cart value) {
        // The cast to Realm is needed for copyToRealmOrUpdate below. It runs before the
        // construction check, so it applies to both branches.
        Realm realm = (Realm) proxyState.getRealm$realm();

        if (proxyState.isUnderConstruction()) {
            // "cart" in the exclude list means the caller will set this link itself after
            // construction. createOrUpdateUsingJsonObject adds it when the JSON carries a cart, so
            // any default cart value is not written first and then overwritten.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("cart")) {
                return;
            }
            // Only during construction is an unmanaged Cart copied into the Realm first. The copy
            // replaces value, so the link points at the managed copy and not at the caller's
            // object.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.nullifyLink(columnInfo.cartColKey);
            } else {
                proxyState.checkValidObject(value);
                // The link stores the target's object key, read through its proxy state. That is
                // why value must be a managed proxy by this point.
                row$realm.getTable().setLink(columnInfo.cartColKey, row$realm.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            // Outside construction an unmanaged Cart is not copied in. It goes straight to
            // checkValidObject, and its proxy state is then read for the row key.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.cartColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.cartColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Declares the table layout Realm compares against the stored file: 13 persisted properties
     * and 0 computed ones. identifier is the only property with the first and last boolean
     * arguments set true, which matches its use as the non-nullable primary key enforced by the
     * identifier setter and the JSON readers. cart is declared separately as an OBJECT link to the
     * Cart table.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "Order", false, 13, 0);
        builder.addPersistedProperty(NO_ALIAS, "identifier", RealmFieldType.INTEGER, true, false, true);
        builder.addPersistedProperty(NO_ALIAS, "_creationDate", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_amount", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_totalAmount", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_vatAmount", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_currency", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_deliveryUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_offerType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_deliveryIdentifiers", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_state", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_payment3ds", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "_error", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty(NO_ALIAS, "cart", RealmFieldType.OBJECT, "Cart");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a fresh OrderColumnInfo whose keys are resolved against the given schema. It is not
     * cached here, so each call yields its own instance.
     */
    public static OrderColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new OrderColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "Order";
    }

    /**
     * Exposes the table name as a compile-time constant so that other code can reference it
     * without touching the proxy class itself.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Order";
    }

    /**
     * Writes a JSONObject into the Realm and returns the managed Order. With update true, an
     * existing row whose identifier matches is reused. Otherwise a new row is created and a
     * duplicate key surfaces from createObjectInternal. Only keys present in the JSON are applied,
     * so absent fields keep their current values. Example: row 5 exists, update is true and the
     * JSON is {"identifier":5,"_state":"PAID"}: only _state changes and the cart link is left as
     * it was.
     */
    public static Order createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 1 because cart is the only field that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(1);
        Order obj = null;
        if (update) {
            Table table = realm.getTable(Order.class);
            OrderColumnInfo columnInfo = (OrderColumnInfo) realm.getSchema().getColumnInfo(Order.class);
            long pkColumnKey = columnInfo.identifierColKey;
            long colKey = Table.NO_MATCH;
            // org.json's isNull is also true when the key is missing, so an absent identifier
            // skips the lookup. It then reaches the missing-key exception below instead of failing
            // in getLong.
            if (!json.isNull("identifier")) {
                colKey = table.findFirstLong(pkColumnKey, json.getLong("identifier"));
            }
            if (colKey != Table.NO_MATCH) {
                // The context is cleared in finally so that a failure while constructing the proxy
                // cannot leave this row bound for the next proxy built on this thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(colKey), realm.getSchema().getColumnInfo(Order.class), false, Collections.<String> emptyList());
                    obj = new com_selvara_mvmc_models_ecommerce_OrderRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Excluding cart here stops the
        // construction-time setter from touching the link before the JSON value is applied further
        // down.
        if (obj == null) {
            if (json.has("cart")) {
                excludeFields.add("cart");
            }
            if (json.has("identifier")) {
                if (json.isNull("identifier")) {
                    // A JSON null identifier is passed on as a null key. The JSON-null case is
                    // handled separately from the numeric one, so getLong is never called on null.
                    obj = (com_selvara_mvmc_models_ecommerce_OrderRealmProxy) realm.createObjectInternal(Order.class, null, true, excludeFields);
                } else {
                    obj = (com_selvara_mvmc_models_ecommerce_OrderRealmProxy) realm.createObjectInternal(Order.class, json.getLong("identifier"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
            }
        }
        // From here obj is always a managed proxy, so every setter call below takes the
        // after-construction branch and writes directly to the row.
        final Order objProxy = obj;
        if (json.has("_creationDate")) {
            if (json.isNull("_creationDate")) {
                objProxy.realmSet$_creationDate(null);
            } else {
                // getLong coerces numeric strings and doubles the way org.json does. A value that
                // cannot be read as a number throws JSONException with the row already created.
                objProxy.realmSet$_creationDate((long) json.getLong("_creationDate"));
            }
        }
        if (json.has("_amount")) {
            if (json.isNull("_amount")) {
                objProxy.realmSet$_amount(null);
            } else {
                objProxy.realmSet$_amount((String) json.getString("_amount"));
            }
        }
        if (json.has("_totalAmount")) {
            if (json.isNull("_totalAmount")) {
                objProxy.realmSet$_totalAmount(null);
            } else {
                objProxy.realmSet$_totalAmount((String) json.getString("_totalAmount"));
            }
        }
        if (json.has("_vatAmount")) {
            if (json.isNull("_vatAmount")) {
                objProxy.realmSet$_vatAmount(null);
            } else {
                objProxy.realmSet$_vatAmount((String) json.getString("_vatAmount"));
            }
        }
        if (json.has("_currency")) {
            if (json.isNull("_currency")) {
                objProxy.realmSet$_currency(null);
            } else {
                objProxy.realmSet$_currency((String) json.getString("_currency"));
            }
        }
        if (json.has("_deliveryUrl")) {
            if (json.isNull("_deliveryUrl")) {
                objProxy.realmSet$_deliveryUrl(null);
            } else {
                objProxy.realmSet$_deliveryUrl((String) json.getString("_deliveryUrl"));
            }
        }
        if (json.has("_offerType")) {
            if (json.isNull("_offerType")) {
                objProxy.realmSet$_offerType(null);
            } else {
                objProxy.realmSet$_offerType((String) json.getString("_offerType"));
            }
        }
        if (json.has("_deliveryIdentifiers")) {
            if (json.isNull("_deliveryIdentifiers")) {
                objProxy.realmSet$_deliveryIdentifiers(null);
            } else {
                objProxy.realmSet$_deliveryIdentifiers((String) json.getString("_deliveryIdentifiers"));
            }
        }
        if (json.has("_state")) {
            if (json.isNull("_state")) {
                objProxy.realmSet$_state(null);
            } else {
                objProxy.realmSet$_state((String) json.getString("_state"));
            }
        }
        if (json.has("_payment3ds")) {
            if (json.isNull("_payment3ds")) {
                objProxy.realmSet$_payment3ds(null);
            } else {
                objProxy.realmSet$_payment3ds((String) json.getString("_payment3ds"));
            }
        }
        if (json.has("_error")) {
            if (json.isNull("_error")) {
                objProxy.realmSet$_error(null);
            } else {
                objProxy.realmSet$_error((String) json.getString("_error"));
            }
        }
        // A null cart clears the link. A nested object is imported recursively by the Cart proxy
        // with the same update flag, so a matching cart row is reused or a new one is created
        // before it is linked here.
        if (json.has("cart")) {
            if (json.isNull("cart")) {
                objProxy.realmSet$cart(null);
            } else {
                Cart cartObj = com_selvara_mvmc_models_ecommerce_CartRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("cart"), update);
                objProxy.realmSet$cart(cartObj);
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token into a plain unmanaged Order, then copies it into the
     * Realm with copyToRealmOrUpdate. Unlike the JSONObject path this always updates: an existing
     * row with the same identifier is overwritten by the parsed values. Keys missing from the
     * stream keep the Order's own defaults instead of the stored values.
     */
    @SuppressWarnings("cast")
    public static Order createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The object is built unmanaged, so the setters below are Order's own field setters and
        // are not checked against any Realm.
        final Order obj = new Order();
        final Order objProxy = obj;
        boolean hasIdentifier = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("identifier")) {
                // The null token is consumed before the exception is thrown, which leaves the
                // reader positioned past the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'identifier' to null.");
                } else {
                    objProxy.realmSet$identifier((long) reader.nextLong());
                }
                // The flag is set only after a non-null value has been read. A null identifier
                // never reaches it because it throws first.
                hasIdentifier = true;
            } else if (name.equals("_creationDate")) {
                // Nullable fields use peek so a JSON null is consumed with skipValue and mapped to
                // a Java null, instead of calling nextLong or nextString on a null token, which
                // would throw.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$_creationDate((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$_creationDate(null);
                }
            } else if (name.equals("_amount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$_amount((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$_amount(null);
                }
            } else if (name.equals("_totalAmount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$_totalAmount((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$_totalAmount(null);
                }
            } else if (name.equals("_vatAmount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$_vatAmount((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$_vatAmount(null);
                }
            } else if (name.equals("_currency")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$_currency((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$_currency(null);
                }
            } else if (name.equals("_deliveryUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$_deliveryUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$_deliveryUrl(null);
                }
            } else if (name.equals("_offerType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$_offerType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$_offerType(null);
                }
            } else if (name.equals("_deliveryIdentifiers")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$_deliveryIdentifiers((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$_deliveryIdentifiers(null);
                }
            } else if (name.equals("_state")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$_state((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$_state(null);
                }
            } else if (name.equals("_payment3ds")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$_payment3ds((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$_payment3ds(null);
                }
            } else if (name.equals("_error")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$_error((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$_error(null);
                }
            } else if (name.equals("cart")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$cart(null);
                } else {
                    // The Cart proxy consumes the nested object from the same reader, so when it
                    // returns the reader is back at this object's next name.
                    Cart cartObj = com_selvara_mvmc_models_ecommerce_CartRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$cart(cartObj);
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects
                // included, so extra JSON fields do not stop the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The primary-key check runs only after the closing brace is read, because identifier may
        // appear anywhere among the keys.
        if (!hasIdentifier) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy: it fills the thread's object context, constructs the proxy
     * and clears the context. Default values are rejected and no fields are excluded, so
     * construction cannot write anything to the row.
     */
    static com_selvara_mvmc_models_ecommerce_OrderRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Order.class), false, Collections.<String>emptyList());
        com_selvara_mvmc_models_ecommerce_OrderRealmProxy obj = new com_selvara_mvmc_models_ecommerce_OrderRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the managed Order for object. A non-frozen proxy already attached to a Realm with
     * the same path is returned unchanged. One attached on a different thread throws. One from
     * another path on the same thread, a frozen object or an unmanaged object falls through to be
     * copied. A source already in the cache returns its earlier result, which keeps cycles from
     * recursing forever.
     */
    public static Order copyOrUpdate(Realm realm, OrderColumnInfo columnInfo, Order object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy)cachedRealmObject).realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Order) cachedRealmObject;
        }

        com_selvara_mvmc_models_ecommerce_OrderRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Order.class);
            long pkColumnKey = columnInfo.identifierColKey;
            // The lookup uses the source object's identifier. Example: update is true and the
            // object has identifier 42. A row with key 42 sends control to update; no such row
            // turns canUpdate off, and copy creates one.
            long colKey = table.findFirstLong(pkColumnKey, object.realmGet$identifier());
            if (colKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(colKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_selvara_mvmc_models_ecommerce_OrderRealmProxy();
                    // The proxy is cached before update runs, so a cart that leads back to this
                    // same order resolves to this proxy instead of starting a second update.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // canUpdate is true only when update was requested and a matching row exists. In every
        // other case a new row is created.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged or foreign Order. Scalar fields go into an
     * OsObjectBuilder that writes them all when the row is created. Links are set afterwards on
     * the resulting proxy, because the target may itself refer back to this order.
     */
    public static Order copy(Realm realm, OrderColumnInfo columnInfo, Order newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Order) cachedRealmObject;
        }

        Table table = realm.getTable(Order.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.identifierColKey, newObject.realmGet$identifier());
        // addInteger receives the nullable Long, so a null creation date is stored as null rather
        // than 0.
        builder.addInteger(columnInfo._creationDateColKey, newObject.realmGet$_creationDate());
        builder.addString(columnInfo._amountColKey, newObject.realmGet$_amount());
        builder.addString(columnInfo._totalAmountColKey, newObject.realmGet$_totalAmount());
        builder.addString(columnInfo._vatAmountColKey, newObject.realmGet$_vatAmount());
        builder.addString(columnInfo._currencyColKey, newObject.realmGet$_currency());
        builder.addString(columnInfo._deliveryUrlColKey, newObject.realmGet$_deliveryUrl());
        builder.addString(columnInfo._offerTypeColKey, newObject.realmGet$_offerType());
        builder.addString(columnInfo._deliveryIdentifiersColKey, newObject.realmGet$_deliveryIdentifiers());
        builder.addString(columnInfo._stateColKey, newObject.realmGet$_state());
        builder.addString(columnInfo._payment3dsColKey, newObject.realmGet$_payment3ds());
        builder.addString(columnInfo._errorColKey, newObject.realmGet$_error());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy is cached at once, so any recursion through the cart back to newObject returns
        // this copy instead of creating a second row.
        com_selvara_mvmc_models_ecommerce_OrderRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        Cart cartObj = newObject.realmGet$cart();
        // A null cart explicitly clears the link. A cart already copied in this call is reused.
        // Any other cart is copied or updated through the Cart proxy with the caller's update
        // flag.
        if (cartObj == null) {
            realmObjectCopy.realmSet$cart(null);
        } else {
            Cart cachecart = (Cart) cache.get(cartObj);
            if (cachecart != null) {
                realmObjectCopy.realmSet$cart(cachecart);
            } else {
                realmObjectCopy.realmSet$cart(com_selvara_mvmc_models_ecommerce_CartRealmProxy.copyOrUpdate(realm, (com_selvara_mvmc_models_ecommerce_CartRealmProxy.CartColumnInfo) realm.getSchema().getColumnInfo(Cart.class), cartObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Fast bulk insert that returns only the row key and builds no proxy. An object already
     * managed by this Realm path returns its existing key. Otherwise a row is created with the
     * identifier, and an existing row with that key throws a duplicate-primary-key exception
     * instead of being overwritten. Null fields are skipped, not written, so they keep whatever
     * value a fresh row starts with.
     */
    public static long insert(Realm realm, Order object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(Order.class);
        long tableNativePtr = table.getNativePtr();
        OrderColumnInfo columnInfo = (OrderColumnInfo) realm.getSchema().getColumnInfo(Order.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long objKey = Table.NO_MATCH;
        // The identifier is boxed here so it can be passed to the duplicate-key exception below.
        Long primaryKeyValue = object.realmGet$identifier();
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the cart is handled, so a cart that leads back to this order
        // links to the row just created instead of inserting it again.
        cache.put(object, objKey);
        Number realmGet$_creationDate = object.realmGet$_creationDate();
        if (realmGet$_creationDate != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo._creationDateColKey, objKey, realmGet$_creationDate.longValue(), false);
        }
        String realmGet$_amount = object.realmGet$_amount();
        if (realmGet$_amount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._amountColKey, objKey, realmGet$_amount, false);
        }
        String realmGet$_totalAmount = object.realmGet$_totalAmount();
        if (realmGet$_totalAmount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._totalAmountColKey, objKey, realmGet$_totalAmount, false);
        }
        String realmGet$_vatAmount = object.realmGet$_vatAmount();
        if (realmGet$_vatAmount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._vatAmountColKey, objKey, realmGet$_vatAmount, false);
        }
        String realmGet$_currency = object.realmGet$_currency();
        if (realmGet$_currency != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._currencyColKey, objKey, realmGet$_currency, false);
        }
        String realmGet$_deliveryUrl = object.realmGet$_deliveryUrl();
        if (realmGet$_deliveryUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._deliveryUrlColKey, objKey, realmGet$_deliveryUrl, false);
        }
        String realmGet$_offerType = object.realmGet$_offerType();
        if (realmGet$_offerType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._offerTypeColKey, objKey, realmGet$_offerType, false);
        }
        String realmGet$_deliveryIdentifiers = object.realmGet$_deliveryIdentifiers();
        if (realmGet$_deliveryIdentifiers != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._deliveryIdentifiersColKey, objKey, realmGet$_deliveryIdentifiers, false);
        }
        String realmGet$_state = object.realmGet$_state();
        if (realmGet$_state != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._stateColKey, objKey, realmGet$_state, false);
        }
        String realmGet$_payment3ds = object.realmGet$_payment3ds();
        if (realmGet$_payment3ds != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._payment3dsColKey, objKey, realmGet$_payment3ds, false);
        }
        String realmGet$_error = object.realmGet$_error();
        if (realmGet$_error != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._errorColKey, objKey, realmGet$_error, false);
        }

        // The cart row key comes from the cache when that cart was already inserted in this batch.
        // Otherwise the Cart proxy inserts it and returns the new key. A null cart writes nothing,
        // so the link stays unset.
        Cart cartObj = object.realmGet$cart();
        if (cartObj != null) {
            Long cachecart = cache.get(cartObj);
            if (cachecart == null) {
                cachecart = com_selvara_mvmc_models_ecommerce_CartRealmProxy.insert(realm, cartObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.cartColKey, objKey, cachecart, false);
        }
        return objKey;
    }

    /**
     * Batch form of insert with the same per-object rules. The table pointer and column keys are
     * resolved once outside the loop. Objects already in the cache are skipped, so an Order that
     * appears twice, or was reached earlier through another object's link, is written only once.
     * Nothing is returned; callers read the new keys from the cache. Every element is cast to
     * Order, so a mixed iterator fails on the first other model.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Order.class);
        long tableNativePtr = table.getNativePtr();
        OrderColumnInfo columnInfo = (OrderColumnInfo) realm.getSchema().getColumnInfo(Order.class);
        long pkColumnKey = columnInfo.identifierColKey;
        Order object = null;
        while (objects.hasNext()) {
            object = (Order) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object from the same Realm path is only recorded by its existing
                    // key. None of its fields are rewritten.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                long objKey = Table.NO_MATCH;
                Long primaryKeyValue = object.realmGet$identifier();
                if (primaryKeyValue != null) {
                    objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
                }
                if (objKey == Table.NO_MATCH) {
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
                } else {
                    // Throws and aborts the whole batch if any Order's identifier already exists
                    // in the table. Rows written earlier in the loop are not undone here.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, objKey);
                Number realmGet$_creationDate = object.realmGet$_creationDate();
                if (realmGet$_creationDate != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo._creationDateColKey, objKey, realmGet$_creationDate.longValue(), false);
                }
                String realmGet$_amount = object.realmGet$_amount();
                if (realmGet$_amount != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._amountColKey, objKey, realmGet$_amount, false);
                }
                String realmGet$_totalAmount = object.realmGet$_totalAmount();
                if (realmGet$_totalAmount != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._totalAmountColKey, objKey, realmGet$_totalAmount, false);
                }
                String realmGet$_vatAmount = object.realmGet$_vatAmount();
                if (realmGet$_vatAmount != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._vatAmountColKey, objKey, realmGet$_vatAmount, false);
                }
                String realmGet$_currency = object.realmGet$_currency();
                if (realmGet$_currency != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._currencyColKey, objKey, realmGet$_currency, false);
                }
                String realmGet$_deliveryUrl = object.realmGet$_deliveryUrl();
                if (realmGet$_deliveryUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._deliveryUrlColKey, objKey, realmGet$_deliveryUrl, false);
                }
                String realmGet$_offerType = object.realmGet$_offerType();
                if (realmGet$_offerType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._offerTypeColKey, objKey, realmGet$_offerType, false);
                }
                String realmGet$_deliveryIdentifiers = object.realmGet$_deliveryIdentifiers();
                if (realmGet$_deliveryIdentifiers != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._deliveryIdentifiersColKey, objKey, realmGet$_deliveryIdentifiers, false);
                }
                String realmGet$_state = object.realmGet$_state();
                if (realmGet$_state != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._stateColKey, objKey, realmGet$_state, false);
                }
                String realmGet$_payment3ds = object.realmGet$_payment3ds();
                if (realmGet$_payment3ds != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._payment3dsColKey, objKey, realmGet$_payment3ds, false);
                }
                String realmGet$_error = object.realmGet$_error();
                if (realmGet$_error != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._errorColKey, objKey, realmGet$_error, false);
                }

                Cart cartObj = object.realmGet$cart();
                if (cartObj != null) {
                    Long cachecart = cache.get(cartObj);
                    if (cachecart == null) {
                        cachecart = com_selvara_mvmc_models_ecommerce_CartRealmProxy.insert(realm, cartObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.cartColKey, objKey, cachecart, false);
                }
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same identifier is reused instead of
     * raising a duplicate error. Every nullable field is written, with explicit nulls, so the row
     * ends up mirroring the object. Example: row 7 holds _error "timeout" and the object has
     * identifier 7 with _error null, so _error is cleared. insert would have thrown instead.
     */
    public static long insertOrUpdate(Realm realm, Order object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(Order.class);
        long tableNativePtr = table.getNativePtr();
        OrderColumnInfo columnInfo = (OrderColumnInfo) realm.getSchema().getColumnInfo(Order.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long objKey = Table.NO_MATCH;
        Long primaryKeyValue = object.realmGet$identifier();
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        if (objKey == Table.NO_MATCH) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        }
        cache.put(object, objKey);
        Number realmGet$_creationDate = object.realmGet$_creationDate();
        if (realmGet$_creationDate != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo._creationDateColKey, objKey, realmGet$_creationDate.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._creationDateColKey, objKey, false);
        }
        String realmGet$_amount = object.realmGet$_amount();
        if (realmGet$_amount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._amountColKey, objKey, realmGet$_amount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._amountColKey, objKey, false);
        }
        String realmGet$_totalAmount = object.realmGet$_totalAmount();
        if (realmGet$_totalAmount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._totalAmountColKey, objKey, realmGet$_totalAmount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._totalAmountColKey, objKey, false);
        }
        String realmGet$_vatAmount = object.realmGet$_vatAmount();
        if (realmGet$_vatAmount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._vatAmountColKey, objKey, realmGet$_vatAmount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._vatAmountColKey, objKey, false);
        }
        String realmGet$_currency = object.realmGet$_currency();
        if (realmGet$_currency != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._currencyColKey, objKey, realmGet$_currency, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._currencyColKey, objKey, false);
        }
        String realmGet$_deliveryUrl = object.realmGet$_deliveryUrl();
        if (realmGet$_deliveryUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._deliveryUrlColKey, objKey, realmGet$_deliveryUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._deliveryUrlColKey, objKey, false);
        }
        String realmGet$_offerType = object.realmGet$_offerType();
        if (realmGet$_offerType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._offerTypeColKey, objKey, realmGet$_offerType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._offerTypeColKey, objKey, false);
        }
        String realmGet$_deliveryIdentifiers = object.realmGet$_deliveryIdentifiers();
        if (realmGet$_deliveryIdentifiers != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._deliveryIdentifiersColKey, objKey, realmGet$_deliveryIdentifiers, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._deliveryIdentifiersColKey, objKey, false);
        }
        String realmGet$_state = object.realmGet$_state();
        if (realmGet$_state != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._stateColKey, objKey, realmGet$_state, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._stateColKey, objKey, false);
        }
        String realmGet$_payment3ds = object.realmGet$_payment3ds();
        if (realmGet$_payment3ds != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._payment3dsColKey, objKey, realmGet$_payment3ds, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._payment3dsColKey, objKey, false);
        }
        String realmGet$_error = object.realmGet$_error();
        if (realmGet$_error != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._errorColKey, objKey, realmGet$_error, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._errorColKey, objKey, false);
        }

        // The cart is inserted or updated recursively through the Cart proxy, so a cart row is
        // also overwritten, not duplicated. A null cart nullifies an existing link instead of
        // leaving it in place.
        Cart cartObj = object.realmGet$cart();
        if (cartObj != null) {
            Long cachecart = cache.get(cartObj);
            if (cachecart == null) {
                cachecart = com_selvara_mvmc_models_ecommerce_CartRealmProxy.insertOrUpdate(realm, cartObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.cartColKey, objKey, cachecart, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.cartColKey, objKey);
        }
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate, with the same skip-if-cached and same-Realm shortcuts as the
     * batch insert. Because matching rows are reused, no duplicate-key exception can stop the
     * loop.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Order.class);
        long tableNativePtr = table.getNativePtr();
        OrderColumnInfo columnInfo = (OrderColumnInfo) realm.getSchema().getColumnInfo(Order.class);
        long pkColumnKey = columnInfo.identifierColKey;
        Order object = null;
        while (objects.hasNext()) {
            object = (Order) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                long objKey = Table.NO_MATCH;
                Long primaryKeyValue = object.realmGet$identifier();
                if (primaryKeyValue != null) {
                    objKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
                }
                if (objKey == Table.NO_MATCH) {
                    objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
                }
                cache.put(object, objKey);
                Number realmGet$_creationDate = object.realmGet$_creationDate();
                if (realmGet$_creationDate != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo._creationDateColKey, objKey, realmGet$_creationDate.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._creationDateColKey, objKey, false);
                }
                String realmGet$_amount = object.realmGet$_amount();
                if (realmGet$_amount != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._amountColKey, objKey, realmGet$_amount, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._amountColKey, objKey, false);
                }
                String realmGet$_totalAmount = object.realmGet$_totalAmount();
                if (realmGet$_totalAmount != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._totalAmountColKey, objKey, realmGet$_totalAmount, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._totalAmountColKey, objKey, false);
                }
                String realmGet$_vatAmount = object.realmGet$_vatAmount();
                if (realmGet$_vatAmount != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._vatAmountColKey, objKey, realmGet$_vatAmount, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._vatAmountColKey, objKey, false);
                }
                String realmGet$_currency = object.realmGet$_currency();
                if (realmGet$_currency != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._currencyColKey, objKey, realmGet$_currency, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._currencyColKey, objKey, false);
                }
                String realmGet$_deliveryUrl = object.realmGet$_deliveryUrl();
                if (realmGet$_deliveryUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._deliveryUrlColKey, objKey, realmGet$_deliveryUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._deliveryUrlColKey, objKey, false);
                }
                String realmGet$_offerType = object.realmGet$_offerType();
                if (realmGet$_offerType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._offerTypeColKey, objKey, realmGet$_offerType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._offerTypeColKey, objKey, false);
                }
                String realmGet$_deliveryIdentifiers = object.realmGet$_deliveryIdentifiers();
                if (realmGet$_deliveryIdentifiers != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._deliveryIdentifiersColKey, objKey, realmGet$_deliveryIdentifiers, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._deliveryIdentifiersColKey, objKey, false);
                }
                String realmGet$_state = object.realmGet$_state();
                if (realmGet$_state != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._stateColKey, objKey, realmGet$_state, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._stateColKey, objKey, false);
                }
                String realmGet$_payment3ds = object.realmGet$_payment3ds();
                if (realmGet$_payment3ds != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._payment3dsColKey, objKey, realmGet$_payment3ds, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._payment3dsColKey, objKey, false);
                }
                String realmGet$_error = object.realmGet$_error();
                if (realmGet$_error != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._errorColKey, objKey, realmGet$_error, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._errorColKey, objKey, false);
                }

                Cart cartObj = object.realmGet$cart();
                if (cartObj != null) {
                    Long cachecart = cache.get(cartObj);
                    if (cachecart == null) {
                        cachecart = com_selvara_mvmc_models_ecommerce_CartRealmProxy.insertOrUpdate(realm, cartObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.cartColKey, objKey, cachecart, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.cartColKey, objKey);
                }
            }
        }
    }

    /**
     * Builds an unmanaged Order from a managed one, copying links only down to maxDepth. Example:
     * with maxDepth 1 the order at depth 0 and its cart at depth 1 are copied, and whatever the
     * cart links to at depth 2 comes back null. A null source, or a call deeper than maxDepth,
     * returns null.
     */
    public static Order createDetachedCopy(Order realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Order unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Order();
            // The new object is cached before its fields are filled, so a cart that links back to
            // this order gets this same instance instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A cached copy made at the same or a shallower depth is already complete enough to
            // return. If this call is shallower, for example first seen at depth 2 and now at
            // depth 1, the same object is filled again with the lower minDepth so its cart is
            // copied one level further.
            if (currentDepth >= cachedObject.minDepth) {
                return (Order) cachedObject.object;
            }
            unmanagedObject = (Order) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm realm$realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedObject.realmSet$identifier(realmObject.realmGet$identifier());
        unmanagedObject.realmSet$_creationDate(realmObject.realmGet$_creationDate());
        unmanagedObject.realmSet$_amount(realmObject.realmGet$_amount());
        unmanagedObject.realmSet$_totalAmount(realmObject.realmGet$_totalAmount());
        unmanagedObject.realmSet$_vatAmount(realmObject.realmGet$_vatAmount());
        unmanagedObject.realmSet$_currency(realmObject.realmGet$_currency());
        unmanagedObject.realmSet$_deliveryUrl(realmObject.realmGet$_deliveryUrl());
        unmanagedObject.realmSet$_offerType(realmObject.realmGet$_offerType());
        unmanagedObject.realmSet$_deliveryIdentifiers(realmObject.realmGet$_deliveryIdentifiers());
        unmanagedObject.realmSet$_state(realmObject.realmGet$_state());
        unmanagedObject.realmSet$_payment3ds(realmObject.realmGet$_payment3ds());
        unmanagedObject.realmSet$_error(realmObject.realmGet$_error());

        // Deep copy of cart
        unmanagedObject.realmSet$cart(com_selvara_mvmc_models_ecommerce_CartRealmProxy.createDetachedCopy(realmObject.realmGet$cart(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row that realmObject is bound to with every field of newObject and
     * returns realmObject. copyOrUpdate has already found the row by identifier and cached the
     * proxy. Unlike copy, scalars and the cart link go through one builder and are applied
     * together by updateExistingTopLevelObject, and nulls are written as nulls.
     */
    static Order update(Realm realm, OrderColumnInfo columnInfo, Order realmObject, Order newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Order realmObjectSource = newObject;
        Table table = realm.getTable(Order.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // identifier is written again with the same value that located the row, so the key column
        // does not change.
        builder.addInteger(columnInfo.identifierColKey, realmObjectSource.realmGet$identifier());
        builder.addInteger(columnInfo._creationDateColKey, realmObjectSource.realmGet$_creationDate());
        builder.addString(columnInfo._amountColKey, realmObjectSource.realmGet$_amount());
        builder.addString(columnInfo._totalAmountColKey, realmObjectSource.realmGet$_totalAmount());
        builder.addString(columnInfo._vatAmountColKey, realmObjectSource.realmGet$_vatAmount());
        builder.addString(columnInfo._currencyColKey, realmObjectSource.realmGet$_currency());
        builder.addString(columnInfo._deliveryUrlColKey, realmObjectSource.realmGet$_deliveryUrl());
        builder.addString(columnInfo._offerTypeColKey, realmObjectSource.realmGet$_offerType());
        builder.addString(columnInfo._deliveryIdentifiersColKey, realmObjectSource.realmGet$_deliveryIdentifiers());
        builder.addString(columnInfo._stateColKey, realmObjectSource.realmGet$_state());
        builder.addString(columnInfo._payment3dsColKey, realmObjectSource.realmGet$_payment3ds());
        builder.addString(columnInfo._errorColKey, realmObjectSource.realmGet$_error());

        Cart cartObj = realmObjectSource.realmGet$cart();
        // A cart not yet in the cache is copied with update forced to true, unlike copy, which
        // passes on the caller's flag. An existing cart row with the same key is therefore
        // refreshed rather than duplicated.
        if (cartObj == null) {
            builder.addNull(columnInfo.cartColKey);
        } else {
            Cart cachecart = (Cart) cache.get(cartObj);
            if (cachecart != null) {
                builder.addObject(columnInfo.cartColKey, cachecart);
            } else {
                builder.addObject(columnInfo.cartColKey, com_selvara_mvmc_models_ecommerce_CartRealmProxy.copyOrUpdate(realm, (com_selvara_mvmc_models_ecommerce_CartRealmProxy.CartColumnInfo) realm.getSchema().getColumnInfo(Cart.class), cartObj, true, cache, flags));
            }
        }

        // Nothing reaches the row until this call. All the values added above are applied here in
        // one step.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Renders every field, with nulls as the text "null" and the cart as the word "Cart" only, so
     * no linked object's fields are read. Example: "Order =
     * proxy[{identifier:5},{_creationDate:null},…,{cart:null}]". A deleted or closed object prints
     * "Invalid object" instead of throwing.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Order = proxy[");
        stringBuilder.append("{identifier:");
        stringBuilder.append(realmGet$identifier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_creationDate:");
        stringBuilder.append(realmGet$_creationDate() != null ? realmGet$_creationDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_amount:");
        stringBuilder.append(realmGet$_amount() != null ? realmGet$_amount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_totalAmount:");
        stringBuilder.append(realmGet$_totalAmount() != null ? realmGet$_totalAmount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_vatAmount:");
        stringBuilder.append(realmGet$_vatAmount() != null ? realmGet$_vatAmount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_currency:");
        stringBuilder.append(realmGet$_currency() != null ? realmGet$_currency() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_deliveryUrl:");
        stringBuilder.append(realmGet$_deliveryUrl() != null ? realmGet$_deliveryUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_offerType:");
        stringBuilder.append(realmGet$_offerType() != null ? realmGet$_offerType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_deliveryIdentifiers:");
        stringBuilder.append(realmGet$_deliveryIdentifiers() != null ? realmGet$_deliveryIdentifiers() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_state:");
        stringBuilder.append(realmGet$_state() != null ? realmGet$_state() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_payment3ds:");
        stringBuilder.append(realmGet$_payment3ds() != null ? realmGet$_payment3ds() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_error:");
        stringBuilder.append(realmGet$_error() != null ? realmGet$_error() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cart:");
        stringBuilder.append(realmGet$cart() != null ? "Cart" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash comes from row identity, not field values: the Realm path, the table name and the
     * object key. Two proxies for the same row therefore hash alike even after a field changes.
     * The 64-bit key is folded to int by XORing its halves; a key of 5 contributes 5.
     */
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

    /**
     * Two proxies are equal only when they are the same class and point at the same Realm path,
     * the same frozen state, the same Realm version, the same table and the same object key. The
     * fields in the hash are a subset of these checks, so equal objects always have equal hashes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_selvara_mvmc_models_ecommerce_OrderRealmProxy aOrder = (com_selvara_mvmc_models_ecommerce_OrderRealmProxy)o;

        BaseRealm otherRealm = ((RealmObjectProxy)aOrder).realmGet$proxyState().getRealm$realm();
        String path = proxyState.getRealm$realm().getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (otherRealm.isFrozen() != proxyState.getRealm$realm().isFrozen()) return false;
        // Comparing versions means two proxies for one row taken from Realms at different
        // transaction versions count as different, even though they share a path, a table and a
        // key.
        if (!otherRealm.sharedRealm.getVersionID().equals(proxyState.getRealm$realm().sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = ((RealmObjectProxy)aOrder).realmGet$proxyState().getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != ((RealmObjectProxy)aOrder).realmGet$proxyState().getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }

}
