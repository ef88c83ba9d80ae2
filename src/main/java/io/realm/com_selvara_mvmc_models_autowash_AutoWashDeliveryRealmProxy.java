/*
 * Maps the AutoWashDelivery model onto a Realm table, using a proxy subclass whose accessors read
 * and write one native row through column keys held in AutoWashDeliveryColumnInfo. Static helpers
 * create, copy, insert, update and detach these objects. Each proxy takes its realm, row, column
 * keys and default-value settings from the thread-local BaseRealm.objectContext, so every
 * construction site in this file sets that context just before calling the constructor and clears
 * it just after. The helpers pass caches keyed by source object so that linked AutoWashProduct,
 * AutoWash and Order objects, cycles included, are handled once and then reused. The integer
 * identifier is the primary key, and a lookup by it decides whether a row is created, updated or
 * rejected as a duplicate.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.selvara.mvmc.models.autowash.AutoWash;
import com.selvara.mvmc.models.autowash.AutoWashDelivery;
import com.selvara.mvmc.models.autowash.AutoWashProduct;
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
 * Managed view of one AutoWashDelivery row: every overridden accessor goes to the row instead of
 * the superclass fields, and equality and hashing depend on row identity, not field values.
 */
public class com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy extends AutoWashDelivery
    implements RealmObjectProxy {

  /**
   * Native column keys for the ten persisted fields, resolved by name once per schema so that
   * accessors can use a numeric key instead of looking a column up by name on every call.
   */
  static final class AutoWashDeliveryColumnInfo extends ColumnInfo {
    long identifierColKey;
    long codeColKey;
    long _typeColKey;
    long _stateColKey;
    long _purchaseDateColKey;
    long _expirationDateColKey;
    long productColKey;
    long autoWashColKey;
    long orderColKey;
    long _availabilityHoursColKey;

    /**
     * super(10) reserves room for exactly the ten addColumnDetails calls below; each call resolves
     * a key from the "AutoWashDelivery" object schema, and the Java field name and the column name
     * are the same string.
     */
    AutoWashDeliveryColumnInfo(OsSchemaInfo schemaInfo) {
      super(10);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AutoWashDelivery");
      this.identifierColKey = addColumnDetails("identifier", "identifier", objectSchemaInfo);
      this.codeColKey = addColumnDetails("code", "code", objectSchemaInfo);
      this._typeColKey = addColumnDetails("_type", "_type", objectSchemaInfo);
      this._stateColKey = addColumnDetails("_state", "_state", objectSchemaInfo);
      this._purchaseDateColKey = addColumnDetails("_purchaseDate", "_purchaseDate", objectSchemaInfo);
      this._expirationDateColKey = addColumnDetails("_expirationDate", "_expirationDate", objectSchemaInfo);
      this.productColKey = addColumnDetails("product", "product", objectSchemaInfo);
      this.autoWashColKey = addColumnDetails("autoWash", "autoWash", objectSchemaInfo);
      this.orderColKey = addColumnDetails("order", "order", objectSchemaInfo);
      this._availabilityHoursColKey = addColumnDetails("_availabilityHours", "_availabilityHours", objectSchemaInfo);
    }

    /**
     * Copy constructor: the superclass records whether the copy is mutable, then copy(src, this)
     * moves every column key across.
     */
    AutoWashDeliveryColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new AutoWashDeliveryColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final AutoWashDeliveryColumnInfo src = (AutoWashDeliveryColumnInfo) rawSrc;
      final AutoWashDeliveryColumnInfo dst = (AutoWashDeliveryColumnInfo) rawDst;
      dst.identifierColKey = src.identifierColKey;
      dst.codeColKey = src.codeColKey;
      dst._typeColKey = src._typeColKey;
      dst._stateColKey = src._stateColKey;
      dst._purchaseDateColKey = src._purchaseDateColKey;
      dst._expirationDateColKey = src._expirationDateColKey;
      dst.productColKey = src.productColKey;
      dst.autoWashColKey = src.autoWashColKey;
      dst.orderColKey = src.orderColKey;
      dst._availabilityHoursColKey = src._availabilityHoursColKey;
    }
  }

  private static final String NO_ALIAS = "";
  /**
   * Built once when the class loads; getExpectedObjectSchemaInfo hands back this same instance on
   * every call.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Null until realm$injectObjectContext runs; every accessor reads column keys from here.
   */
  private AutoWashDeliveryColumnInfo columnInfo;
  /**
   * Null until realm$injectObjectContext runs, and that method uses the null check to decide
   * whether injection has happened yet.
   */
  private ProxyState<AutoWashDelivery> proxyState;

  /**
   * The body needs proxyState to be set already, which realm$injectObjectContext does from the
   * thread's object context; if a proxy is built with no context set, the constructor fails.
   * Marking construction finished switches every setter from its default-value mode to its normal
   * checked write path.
   */
  com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (AutoWashDeliveryColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<AutoWashDelivery>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @Override
  public long realmGet$identifier() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getLong(columnInfo.identifierColKey);
  }

  @Override
  public void realmSet$identifier(long value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key field cannot be changed.
      return;
    } else {
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'identifier' cannot be changed after object was created.");
    }
  }

  @Override
  public String realmGet$code() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.codeColKey);
  }

  @Override
  public void realmSet$code(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      // A null value clears the nullable column; it is not turned into some other value.
      if (value == null) {
        row.getTable().setNull(columnInfo.codeColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.codeColKey, row.getObjectKey(), value, true);
      return;
    }
    // From here on this is an ordinary user write, so the realm is checked before the row changes.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.codeColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.codeColKey, value);
  }

  @Override
  public String realmGet$_type() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo._typeColKey);
  }

  @Override
  public void realmSet$_type(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo._typeColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo._typeColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo._typeColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo._typeColKey, value);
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
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo._stateColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo._stateColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo._stateColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo._stateColKey, value);
  }

  @Override
  public String realmGet$_purchaseDate() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo._purchaseDateColKey);
  }

  @Override
  public void realmSet$_purchaseDate(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo._purchaseDateColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo._purchaseDateColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo._purchaseDateColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo._purchaseDateColKey, value);
  }

  @Override
  public String realmGet$_expirationDate() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo._expirationDateColKey);
  }

  @Override
  public void realmSet$_expirationDate(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo._expirationDateColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo._expirationDateColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo._expirationDateColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo._expirationDateColKey, value);
  }

  @Override
  public AutoWashProduct realmGet$product() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.productColKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(AutoWashProduct.class, proxyState.getRow$realm().getLink(columnInfo.productColKey), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$product(AutoWashProduct value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // createOrUpdateUsingJsonObject lists a link field here when its JSON carries that key, so a
      // link from the model's field initializer is not created only to be replaced by the JSON
      // value.
      boolean isDefaultValue = proxyState.getExcludeFields$realm().contains("product");
      if (isDefaultValue) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        // copyToRealmOrUpdate returns the managed counterpart, and later steps need a proxy with a
        // row to read an object key from.
        value = realm.copyToRealmOrUpdate(value);
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.productColKey);
        return;
      }
      // Validated first, and then the cast to RealmObjectProxy needs a proxy, because the link
      // stores the target row's object key, not the Java object.
      proxyState.checkValidObject(value);
      row.getTable().setLink(columnInfo.productColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      // Clearing the link leaves the AutoWashProduct row itself in place.
      proxyState.getRow$realm().nullifyLink(columnInfo.productColKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.productColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  @Override
  public AutoWash realmGet$autoWash() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.autoWashColKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(AutoWash.class, proxyState.getRow$realm().getLink(columnInfo.autoWashColKey), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$autoWash(AutoWash value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      boolean isDefaultValue = proxyState.getExcludeFields$realm().contains("autoWash");
      if (isDefaultValue) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        // Copying an unmanaged AutoWash here can also create or update its row in the same realm
        // as this delivery.
        value = realm.copyToRealmOrUpdate(value);
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.autoWashColKey);
        return;
      }
      proxyState.checkValidObject(value);
      row.getTable().setLink(columnInfo.autoWashColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.autoWashColKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.autoWashColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  @Override
  public Order realmGet$order() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.orderColKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(Order.class, proxyState.getRow$realm().getLink(columnInfo.orderColKey), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$order(Order value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      boolean isDefaultValue = proxyState.getExcludeFields$realm().contains("order");
      if (isDefaultValue) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        // copyToRealmOrUpdate uses Order's own primary key rules, so an Order with an existing key
        // can update that row instead of adding one.
        value = realm.copyToRealmOrUpdate(value);
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.orderColKey);
        return;
      }
      proxyState.checkValidObject(value);
      row.getTable().setLink(columnInfo.orderColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.orderColKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.orderColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  @Override
  public String realmGet$_availabilityHours() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo._availabilityHoursColKey);
  }

  @Override
  public void realmSet$_availabilityHours(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo._availabilityHoursColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo._availabilityHoursColKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo._availabilityHoursColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo._availabilityHoursColKey, value);
  }

  /**
   * Describes the table this proxy expects: ten properties in this order, with identifier an
   * INTEGER primary key and every string column nullable. The three OBJECT links name their target
   * class. The names must match those resolved in AutoWashDeliveryColumnInfo, or the column
   * lookups there would not find them.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "AutoWashDelivery", false, 10, 0);
    // The three booleans mark identifier as primary key, not separately indexed and required, so
    // it can never hold null in the table.
    builder.addPersistedProperty(NO_ALIAS, "identifier", RealmFieldType.INTEGER, true, false, true);
    builder.addPersistedProperty(NO_ALIAS, "code", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "_type", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "_state", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "_purchaseDate", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "_expirationDate", RealmFieldType.STRING, false, false, false);
    // A single-object link to AutoWashProduct, with no list; only one target row key is stored per
    // delivery.
    builder.addPersistedLinkProperty(NO_ALIAS, "product", RealmFieldType.OBJECT, "AutoWashProduct");
    builder.addPersistedLinkProperty(NO_ALIAS, "autoWash", RealmFieldType.OBJECT, "AutoWash");
    builder.addPersistedLinkProperty(NO_ALIAS, "order", RealmFieldType.OBJECT, "Order");
    builder.addPersistedProperty(NO_ALIAS, "_availabilityHours", RealmFieldType.STRING, false, false, false);
    return builder.build();
  }

  /**
   * Returns the shared instance built at class load instead of building a new one.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Resolves fresh column keys for the given schema; each schema gets its own holder because keys
   * depend on the file's layout.
   */
  public static AutoWashDeliveryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new AutoWashDeliveryColumnInfo(schemaInfo);
  }

  /**
   * Fixed class name used for the table, matching the name given to the schema builder.
   */
  public static String getSimpleClassName() {
    return "AutoWashDelivery";
  }

  /**
   * Exposes the same table name as a compile-time constant.
   */
  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "AutoWashDelivery";
  }

  /**
   * Builds or updates an object from a JSONObject. With update set, an existing row matching the
   * JSON identifier is wrapped; otherwise a new object is created with that identifier. Only keys
   * present in the JSON are written, and nested link objects go through their own class's same
   * method with the same update flag.
   */
  public static AutoWashDelivery createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update)
      throws JSONException {
    // Capacity 3 fits the three link field names that may be added below.
    final List<String> excludeFields = new ArrayList<String>(3);
    AutoWashDelivery obj = null;
    if (update) {
      Table table = realm.getTable(AutoWashDelivery.class);
      long pkColumnKey = ((AutoWashDeliveryColumnInfo) realm.getSchema().getColumnInfo(AutoWashDelivery.class)).identifierColKey;
      long rowIndex = Table.NO_MATCH;
      // A JSON null identifier skips the lookup, so rowIndex stays NO_MATCH and the code falls
      // through to creating a new object.
      if (!json.isNull("identifier")) {
        rowIndex = table.findFirstLong(pkColumnKey, json.getLong("identifier"));
      }
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // Passing false for accepting defaults keeps the model's field initializers from
          // overwriting the existing row while the proxy is built; the finally block clears the
          // context even if the constructor throws.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(AutoWashDelivery.class), false, Collections.<String> emptyList());
          obj = new com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // Reached when update is false or no row matched; link keys present in the JSON are excluded
    // so their default values are not created first.
    if (obj == null) {
      if (json.has("product")) {
        excludeFields.add("product");
      }
      if (json.has("autoWash")) {
        excludeFields.add("autoWash");
      }
      if (json.has("order")) {
        excludeFields.add("order");
      }
      if (json.has("identifier")) {
        // A JSON null identifier is passed to createObjectInternal as a null primary key rather
        // than being rejected here.
        if (json.isNull("identifier")) {
          obj = (com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy) realm.createObjectInternal(AutoWashDelivery.class, null, true, excludeFields);
        } else {
          obj = (com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy) realm.createObjectInternal(AutoWashDelivery.class, json.getLong("identifier"), true, excludeFields);
        }
      } else {
        // A JSON object without an identifier key cannot be created, even though it could have
        // been looked up for an update.
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
      }
    }

    // Absent keys leave the row as it was. With update true, row 5 existing and JSON
    // {"identifier":5,"code":null}, only code is cleared, and _type and the links keep their
    // stored values.
    if (json.has("code")) {
      if (json.isNull("code")) {
        obj.realmSet$code(null);
      } else {
        obj.realmSet$code(json.getString("code"));
      }
    }
    if (json.has("_type")) {
      if (json.isNull("_type")) {
        obj.realmSet$_type(null);
      } else {
        obj.realmSet$_type(json.getString("_type"));
      }
    }
    if (json.has("_state")) {
      if (json.isNull("_state")) {
        obj.realmSet$_state(null);
      } else {
        obj.realmSet$_state(json.getString("_state"));
      }
    }
    if (json.has("_purchaseDate")) {
      if (json.isNull("_purchaseDate")) {
        obj.realmSet$_purchaseDate(null);
      } else {
        obj.realmSet$_purchaseDate(json.getString("_purchaseDate"));
      }
    }
    if (json.has("_expirationDate")) {
      if (json.isNull("_expirationDate")) {
        obj.realmSet$_expirationDate(null);
      } else {
        obj.realmSet$_expirationDate(json.getString("_expirationDate"));
      }
    }
    // A non-null product object is created or updated recursively with the same update flag, then
    // linked, so nested JSON with an existing product key updates that product's row.
    if (json.has("product")) {
      if (json.isNull("product")) {
        obj.realmSet$product(null);
      } else {
        AutoWashProduct productObj = com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("product"), update);
        obj.realmSet$product(productObj);
      }
    }
    if (json.has("autoWash")) {
      if (json.isNull("autoWash")) {
        obj.realmSet$autoWash(null);
      } else {
        // The nested AutoWash JSON is handled by its own proxy class with the same update flag
        // before being linked.
        AutoWash autoWashObj = com_selvara_mvmc_models_autowash_AutoWashRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("autoWash"), update);
        obj.realmSet$autoWash(autoWashObj);
      }
    }
    if (json.has("order")) {
      if (json.isNull("order")) {
        obj.realmSet$order(null);
      } else {
        // Nested Order JSON follows the same recursive create-or-update path before being linked.
        Order orderObj = com_selvara_mvmc_models_ecommerce_OrderRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("order"), update);
        obj.realmSet$order(orderObj);
      }
    }
    if (json.has("_availabilityHours")) {
      if (json.isNull("_availabilityHours")) {
        obj.realmSet$_availabilityHours(null);
      } else {
        obj.realmSet$_availabilityHours(json.getString("_availabilityHours"));
      }
    }
    // On the update path this is the proxy of the existing row; otherwise it is the newly created
    // managed object.
    return obj;
  }

  /**
   * Reads a streaming JSON object into an unmanaged AutoWashDelivery, then copies it into the
   * realm with copyToRealmOrUpdate, so an existing row with the same identifier is updated.
   * Unknown names are skipped, and the identifier is required and must not be null.
   */
  public static AutoWashDelivery createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    AutoWashDelivery obj = new AutoWashDelivery();
    boolean jsonHasPrimaryKey = false;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("identifier")) {
        // The null token is consumed before throwing so that the reader is left after the value.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'identifier' to null.");
        } else {
          obj.realmSet$identifier(reader.nextLong());
          // Records that a key was seen; the check happens only after the whole object has been
          // read.
          jsonHasPrimaryKey = true;
        }
      } else if (name.equals("code")) {
        // JSON null becomes a null column; any other token is read with nextString.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$code(null);
        } else {
          obj.realmSet$code(reader.nextString());
        }
      } else if (name.equals("_type")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$_type(null);
        } else {
          obj.realmSet$_type(reader.nextString());
        }
      } else if (name.equals("_state")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$_state(null);
        } else {
          obj.realmSet$_state(reader.nextString());
        }
      } else if (name.equals("_purchaseDate")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$_purchaseDate(null);
        } else {
          obj.realmSet$_purchaseDate(reader.nextString());
        }
      } else if (name.equals("_expirationDate")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$_expirationDate(null);
        } else {
          obj.realmSet$_expirationDate(reader.nextString());
        }
      } else if (name.equals("product")) {
        // Link fields accept null or a nested object; the nested reader call consumes that whole
        // nested object from the same stream.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$product(null);
        } else {
          AutoWashProduct productObj = com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.createUsingJsonStream(realm, reader);
          obj.realmSet$product(productObj);
        }
      } else if (name.equals("autoWash")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$autoWash(null);
        } else {
          AutoWash autoWashObj = com_selvara_mvmc_models_autowash_AutoWashRealmProxy.createUsingJsonStream(realm, reader);
          obj.realmSet$autoWash(autoWashObj);
        }
      } else if (name.equals("order")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$order(null);
        } else {
          Order orderObj = com_selvara_mvmc_models_ecommerce_OrderRealmProxy.createUsingJsonStream(realm, reader);
          obj.realmSet$order(orderObj);
        }
      } else if (name.equals("_availabilityHours")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$_availabilityHours(null);
        } else {
          obj.realmSet$_availabilityHours(reader.nextString());
        }
      } else {
        // Unrecognised names have their values skipped, including nested objects and arrays, so
        // extra JSON keys are ignored rather than rejected.
        reader.skipValue();
      }
    }
    reader.endObject();
    // Checked after endObject, so a missing identifier fails only once the full object has been
    // consumed.
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
    }
    // Reassigned to the managed copy; the unmanaged instance built above is not returned.
    obj = realm.copyToRealmOrUpdate(obj);
    return obj;
  }

  static com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The object context is cleared right after construction so that later constructions on this
    // thread do not bind to this row by mistake.
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(AutoWashDelivery.class), false, Collections.<String>emptyList());
    com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy obj = new com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy();
    objectContext.clear();
    return obj;
  }

  /**
   * Returns a managed equivalent of the object. A live proxy from another thread throws; one
   * already in this realm's file is returned unchanged. A proxy from another file, a frozen object
   * or an unmanaged object is looked up by identifier when update is set, then either updated in
   * place or copied as a new row.
   */
  public static AutoWashDelivery copyOrUpdate(Realm realm, AutoWashDeliveryColumnInfo columnInfo,
      AutoWashDelivery object, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null) {
        BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
        // Objects bound to another thread's realm instance cannot be read here, so this is
        // rejected before any field is touched.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same file path means the object already lives in this realm, so nothing is copied and
        // the same instance comes back.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to results already produced in this operation, so an object
    // reached twice through links is converted only once.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (AutoWashDelivery) cachedRealmObject;
    }

    AutoWashDelivery realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(AutoWashDelivery.class);
      long pkColumnKey = columnInfo.identifierColKey;
      // Only the primary key is compared; the other fields of a matching row are about to be
      // overwritten by update.
      long rowIndex = table.findFirstLong(pkColumnKey, object.realmGet$identifier());
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy();
          // Cached before update runs so that nested links pointing back to this object resolve to
          // this proxy instead of recursing forever.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    // With update true and identifier 7 already stored, this returns the updated proxy for that
    // row. If 7 is not stored, it copies instead, still passing update so nested objects may
    // update their own rows.
    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Inserts the unmanaged object as a new row: scalar columns go through one OsObjectBuilder, the
   * row is created and cached, and then each link is set on the new proxy. A row with the same
   * identifier makes createNewObject fail, so copyOrUpdate looks the key up first when update is
   * set.
   */
  public static AutoWashDelivery copy(Realm realm, AutoWashDeliveryColumnInfo columnInfo,
      AutoWashDelivery newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // A repeat visit in the same operation returns the earlier result without creating another
    // row.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (AutoWashDelivery) cachedRealmObject;
    }

    Table table = realm.getTable(AutoWashDelivery.class);
    // The flags passed by the caller reach the builder, which applies them when the row is
    // written.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addInteger(columnInfo.identifierColKey, newObject.realmGet$identifier());
    builder.addString(columnInfo.codeColKey, newObject.realmGet$code());
    builder.addString(columnInfo._typeColKey, newObject.realmGet$_type());
    builder.addString(columnInfo._stateColKey, newObject.realmGet$_state());
    builder.addString(columnInfo._purchaseDateColKey, newObject.realmGet$_purchaseDate());
    builder.addString(columnInfo._expirationDateColKey, newObject.realmGet$_expirationDate());
    builder.addString(columnInfo._availabilityHoursColKey, newObject.realmGet$_availabilityHours());

    // Create the underlying object and cache it before setting any object/objectlist references
    // This will allow us to break any circular dependencies by using the object cache.
    Row row = builder.createNewObject();
    com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy realmObject = newProxyInstance(realm, row);
    cache.put(newObject, realmObject);

    // Finally add all fields that reference other Realm Objects, either directly or through a list
    AutoWashProduct productObj = newObject.realmGet$product();
    // A null source link is written as an explicit null on the new row.
    if (productObj == null) {
      realmObject.realmSet$product(null);
    } else {
      // Reusing a cached target keeps one row per source object when several deliveries share a
      // product.
      AutoWashProduct cacheproduct = (AutoWashProduct) cache.get(productObj);
      if (cacheproduct != null) {
        realmObject.realmSet$product(cacheproduct);
      } else {
        // An uncached product is copied or updated with the same update flag and cache, then
        // linked.
        realmObject.realmSet$product(com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.copyOrUpdate(realm, (com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.AutoWashProductColumnInfo) realm.getSchema().getColumnInfo(AutoWashProduct.class), productObj, update, cache, flags));
      }
    }

    AutoWash autoWashObj = newObject.realmGet$autoWash();
    if (autoWashObj == null) {
      realmObject.realmSet$autoWash(null);
    } else {
      AutoWash cacheautoWash = (AutoWash) cache.get(autoWashObj);
      if (cacheautoWash != null) {
        realmObject.realmSet$autoWash(cacheautoWash);
      } else {
        // Same cache-or-recurse step for the autoWash link, through AutoWash's own copyOrUpdate.
        realmObject.realmSet$autoWash(com_selvara_mvmc_models_autowash_AutoWashRealmProxy.copyOrUpdate(realm, (com_selvara_mvmc_models_autowash_AutoWashRealmProxy.AutoWashColumnInfo) realm.getSchema().getColumnInfo(AutoWash.class), autoWashObj, update, cache, flags));
      }
    }

    Order orderObj = newObject.realmGet$order();
    if (orderObj == null) {
      realmObject.realmSet$order(null);
    } else {
      Order cacheorder = (Order) cache.get(orderObj);
      if (cacheorder != null) {
        realmObject.realmSet$order(cacheorder);
      } else {
        // Same cache-or-recurse step for the order link, through Order's copyOrUpdate.
        realmObject.realmSet$order(com_selvara_mvmc_models_ecommerce_OrderRealmProxy.copyOrUpdate(realm, (com_selvara_mvmc_models_ecommerce_OrderRealmProxy.OrderColumnInfo) realm.getSchema().getColumnInfo(Order.class), orderObj, update, cache, flags));
      }
    }

    return realmObject;
  }

  /**
   * Inserts one object without creating a proxy and returns the new row's object key. An
   * identifier that already exists is an error, not an update, and linked objects are inserted
   * recursively with the shared cache.
   */
  public static long insert(Realm realm, AutoWashDelivery object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      // An object already managed in this realm's file is not written again; its existing key is
      // returned.
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(AutoWashDelivery.class);
    long tableNativePtr = table.getNativePtr();
    AutoWashDeliveryColumnInfo columnInfo = (AutoWashDeliveryColumnInfo) realm.getSchema().getColumnInfo(AutoWashDelivery.class);
    long pkColumnKey = columnInfo.identifierColKey;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = object.realmGet$identifier();
    // Boxing the primitive long always gives a non-null value, so the lookup by identifier always
    // runs.
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
    } else {
      // Insert does not overwrite rows: a matching identifier raises the duplicate primary key
      // error.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Cached before links are written so that a cycle back to this object finds its key instead of
    // inserting it again.
    cache.put(object, rowIndex);
    String realmGet$code = object.realmGet$code();
    // Null strings are skipped because the row was just created, so its nullable columns have no
    // earlier values to clear.
    if (realmGet$code != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
    }
    String realmGet$_type = object.realmGet$_type();
    if (realmGet$_type != null) {
      Table.nativeSetString(tableNativePtr, columnInfo._typeColKey, rowIndex, realmGet$_type, false);
    }
    String realmGet$_state = object.realmGet$_state();
    if (realmGet$_state != null) {
      Table.nativeSetString(tableNativePtr, columnInfo._stateColKey, rowIndex, realmGet$_state, false);
    }
    String realmGet$_purchaseDate = object.realmGet$_purchaseDate();
    if (realmGet$_purchaseDate != null) {
      Table.nativeSetString(tableNativePtr, columnInfo._purchaseDateColKey, rowIndex, realmGet$_purchaseDate, false);
    }
    String realmGet$_expirationDate = object.realmGet$_expirationDate();
    if (realmGet$_expirationDate != null) {
      Table.nativeSetString(tableNativePtr, columnInfo._expirationDateColKey, rowIndex, realmGet$_expirationDate, false);
    }

    AutoWashProduct productObj = object.realmGet$product();
    if (productObj != null) {
      // The target key comes from the cache when the linked object was already inserted in this
      // call; otherwise that class's insert creates it first.
      Long cacheproduct = cache.get(productObj);
      if (cacheproduct == null) {
        cacheproduct = com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.insert(realm, productObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.productColKey, rowIndex, cacheproduct, false);
    }

    AutoWash autoWashObj = object.realmGet$autoWash();
    if (autoWashObj != null) {
      Long cacheautoWash = cache.get(autoWashObj);
      if (cacheautoWash == null) {
        cacheautoWash = com_selvara_mvmc_models_autowash_AutoWashRealmProxy.insert(realm, autoWashObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.autoWashColKey, rowIndex, cacheautoWash, false);
    }

    Order orderObj = object.realmGet$order();
    if (orderObj != null) {
      Long cacheorder = cache.get(orderObj);
      if (cacheorder == null) {
        cacheorder = com_selvara_mvmc_models_ecommerce_OrderRealmProxy.insert(realm, orderObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.orderColKey, rowIndex, cacheorder, false);
    }

    String realmGet$_availabilityHours = object.realmGet$_availabilityHours();
    if (realmGet$_availabilityHours != null) {
      Table.nativeSetString(tableNativePtr, columnInfo._availabilityHoursColKey, rowIndex, realmGet$_availabilityHours, false);
    }
    // The object key of the new row, which callers store as a link target.
    return rowIndex;
  }

  /**
   * Bulk form of insert that reads the table, native pointer and column keys once for all objects.
   * Each object not yet cached gets the same treatment as the single-object insert.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(AutoWashDelivery.class);
    long tableNativePtr = table.getNativePtr();
    AutoWashDeliveryColumnInfo columnInfo = (AutoWashDeliveryColumnInfo) realm.getSchema().getColumnInfo(AutoWashDelivery.class);
    long pkColumnKey = columnInfo.identifierColKey;
    AutoWashDelivery object = null;
    while (objects.hasNext()) {
      object = (AutoWashDelivery) objects.next();
      // Objects already in the cache are skipped, whether they appear twice in the iterator or
      // were inserted earlier as someone's link.
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          RealmObjectProxy proxy = (RealmObjectProxy) object;
          if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // Managed objects from this file just record their key so that later links can point
            // at them.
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
        } else {
          // A second object in the same batch with an identifier already stored also hits this
          // error.
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$code = object.realmGet$code();
        if (realmGet$code != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
        }
        String realmGet$_type = object.realmGet$_type();
        if (realmGet$_type != null) {
          Table.nativeSetString(tableNativePtr, columnInfo._typeColKey, rowIndex, realmGet$_type, false);
        }
        String realmGet$_state = object.realmGet$_state();
        if (realmGet$_state != null) {
          Table.nativeSetString(tableNativePtr, columnInfo._stateColKey, rowIndex, realmGet$_state, false);
        }
        String realmGet$_purchaseDate = object.realmGet$_purchaseDate();
        if (realmGet$_purchaseDate != null) {
          Table.nativeSetString(tableNativePtr, columnInfo._purchaseDateColKey, rowIndex, realmGet$_purchaseDate, false);
        }
        String realmGet$_expirationDate = object.realmGet$_expirationDate();
        if (realmGet$_expirationDate != null) {
          Table.nativeSetString(tableNativePtr, columnInfo._expirationDateColKey, rowIndex, realmGet$_expirationDate, false);
        }

        AutoWashProduct productObj = object.realmGet$product();
        if (productObj != null) {
          Long cacheproduct = cache.get(productObj);
          if (cacheproduct == null) {
            cacheproduct = com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.insert(realm, productObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.productColKey, rowIndex, cacheproduct, false);
        }

        AutoWash autoWashObj = object.realmGet$autoWash();
        if (autoWashObj != null) {
          Long cacheautoWash = cache.get(autoWashObj);
          if (cacheautoWash == null) {
            cacheautoWash = com_selvara_mvmc_models_autowash_AutoWashRealmProxy.insert(realm, autoWashObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.autoWashColKey, rowIndex, cacheautoWash, false);
        }

        Order orderObj = object.realmGet$order();
        if (orderObj != null) {
          Long cacheorder = cache.get(orderObj);
          if (cacheorder == null) {
            cacheorder = com_selvara_mvmc_models_ecommerce_OrderRealmProxy.insert(realm, orderObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.orderColKey, rowIndex, cacheorder, false);
        }

        String realmGet$_availabilityHours = object.realmGet$_availabilityHours();
        if (realmGet$_availabilityHours != null) {
          Table.nativeSetString(tableNativePtr, columnInfo._availabilityHoursColKey, rowIndex, realmGet$_availabilityHours, false);
        }
      }
    }
  }

  /**
   * Like insert, but a row with the same identifier is reused and every column is rewritten. Nulls
   * are written as nulls and missing links are cleared, so the row ends up matching the object
   * exactly.
   */
  public static long insertOrUpdate(Realm realm, AutoWashDelivery object,
      Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(AutoWashDelivery.class);
    long tableNativePtr = table.getNativePtr();
    AutoWashDeliveryColumnInfo columnInfo = (AutoWashDeliveryColumnInfo) realm.getSchema().getColumnInfo(AutoWashDelivery.class);
    long pkColumnKey = columnInfo.identifierColKey;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = object.realmGet$identifier();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
    }
    // There is no duplicate error here: an existing row's key is kept and its columns are
    // overwritten below.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
    }
    cache.put(object, rowIndex);
    String realmGet$code = object.realmGet$code();
    if (realmGet$code != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.codeColKey, rowIndex, false);
    }
    String realmGet$_type = object.realmGet$_type();
    if (realmGet$_type != null) {
      Table.nativeSetString(tableNativePtr, columnInfo._typeColKey, rowIndex, realmGet$_type, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo._typeColKey, rowIndex, false);
    }
    String realmGet$_state = object.realmGet$_state();
    if (realmGet$_state != null) {
      Table.nativeSetString(tableNativePtr, columnInfo._stateColKey, rowIndex, realmGet$_state, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo._stateColKey, rowIndex, false);
    }
    String realmGet$_purchaseDate = object.realmGet$_purchaseDate();
    if (realmGet$_purchaseDate != null) {
      Table.nativeSetString(tableNativePtr, columnInfo._purchaseDateColKey, rowIndex, realmGet$_purchaseDate, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo._purchaseDateColKey, rowIndex, false);
    }
    String realmGet$_expirationDate = object.realmGet$_expirationDate();
    if (realmGet$_expirationDate != null) {
      Table.nativeSetString(tableNativePtr, columnInfo._expirationDateColKey, rowIndex, realmGet$_expirationDate, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo._expirationDateColKey, rowIndex, false);
    }

    AutoWashProduct productObj = object.realmGet$product();
    if (productObj != null) {
      Long cacheproduct = cache.get(productObj);
      if (cacheproduct == null) {
        // Linked objects are also inserted or updated, so a nested product with an existing key
        // updates that product row.
        cacheproduct = com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.insertOrUpdate(realm, productObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.productColKey, rowIndex, cacheproduct, false);
    } else {
      // A null link removes any link the existing row had, instead of keeping the old target.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.productColKey, rowIndex);
    }

    AutoWash autoWashObj = object.realmGet$autoWash();
    if (autoWashObj != null) {
      Long cacheautoWash = cache.get(autoWashObj);
      if (cacheautoWash == null) {
        cacheautoWash = com_selvara_mvmc_models_autowash_AutoWashRealmProxy.insertOrUpdate(realm, autoWashObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.autoWashColKey, rowIndex, cacheautoWash, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.autoWashColKey, rowIndex);
    }

    Order orderObj = object.realmGet$order();
    if (orderObj != null) {
      Long cacheorder = cache.get(orderObj);
      if (cacheorder == null) {
        cacheorder = com_selvara_mvmc_models_ecommerce_OrderRealmProxy.insertOrUpdate(realm, orderObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.orderColKey, rowIndex, cacheorder, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.orderColKey, rowIndex);
    }

    String realmGet$_availabilityHours = object.realmGet$_availabilityHours();
    if (realmGet$_availabilityHours != null) {
      Table.nativeSetString(tableNativePtr, columnInfo._availabilityHoursColKey, rowIndex, realmGet$_availabilityHours, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo._availabilityHoursColKey, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Batch version of insertOrUpdate that resolves the table and keys once. Each uncached object is
   * written in full onto a new or existing row.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(AutoWashDelivery.class);
    long tableNativePtr = table.getNativePtr();
    AutoWashDeliveryColumnInfo columnInfo = (AutoWashDeliveryColumnInfo) realm.getSchema().getColumnInfo(AutoWashDelivery.class);
    long pkColumnKey = columnInfo.identifierColKey;
    AutoWashDelivery object = null;
    while (objects.hasNext()) {
      object = (AutoWashDelivery) objects.next();
      // Skipping cached objects means an object listed twice is written once, with the state it
      // had on the first visit.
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
        // An existing row found by identifier is reused, unlike in the batch insert, which throws.
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        }
        cache.put(object, rowIndex);
        String realmGet$code = object.realmGet$code();
        if (realmGet$code != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.codeColKey, rowIndex, false);
        }
        String realmGet$_type = object.realmGet$_type();
        if (realmGet$_type != null) {
          Table.nativeSetString(tableNativePtr, columnInfo._typeColKey, rowIndex, realmGet$_type, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo._typeColKey, rowIndex, false);
        }
        String realmGet$_state = object.realmGet$_state();
        if (realmGet$_state != null) {
          Table.nativeSetString(tableNativePtr, columnInfo._stateColKey, rowIndex, realmGet$_state, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo._stateColKey, rowIndex, false);
        }
        String realmGet$_purchaseDate = object.realmGet$_purchaseDate();
        if (realmGet$_purchaseDate != null) {
          Table.nativeSetString(tableNativePtr, columnInfo._purchaseDateColKey, rowIndex, realmGet$_purchaseDate, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo._purchaseDateColKey, rowIndex, false);
        }
        String realmGet$_expirationDate = object.realmGet$_expirationDate();
        if (realmGet$_expirationDate != null) {
          Table.nativeSetString(tableNativePtr, columnInfo._expirationDateColKey, rowIndex, realmGet$_expirationDate, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo._expirationDateColKey, rowIndex, false);
        }

        AutoWashProduct productObj = object.realmGet$product();
        if (productObj != null) {
          Long cacheproduct = cache.get(productObj);
          if (cacheproduct == null) {
            cacheproduct = com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.insertOrUpdate(realm, productObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.productColKey, rowIndex, cacheproduct, false);
        } else {
          // Clears the product link of a reused row when the object has none.
          Table.nativeNullifyLink(tableNativePtr, columnInfo.productColKey, rowIndex);
        }

        AutoWash autoWashObj = object.realmGet$autoWash();
        if (autoWashObj != null) {
          Long cacheautoWash = cache.get(autoWashObj);
          if (cacheautoWash == null) {
            cacheautoWash = com_selvara_mvmc_models_autowash_AutoWashRealmProxy.insertOrUpdate(realm, autoWashObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.autoWashColKey, rowIndex, cacheautoWash, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.autoWashColKey, rowIndex);
        }

        Order orderObj = object.realmGet$order();
        if (orderObj != null) {
          Long cacheorder = cache.get(orderObj);
          if (cacheorder == null) {
            cacheorder = com_selvara_mvmc_models_ecommerce_OrderRealmProxy.insertOrUpdate(realm, orderObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.orderColKey, rowIndex, cacheorder, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.orderColKey, rowIndex);
        }

        String realmGet$_availabilityHours = object.realmGet$_availabilityHours();
        if (realmGet$_availabilityHours != null) {
          Table.nativeSetString(tableNativePtr, columnInfo._availabilityHoursColKey, rowIndex, realmGet$_availabilityHours, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo._availabilityHoursColKey, rowIndex, false);
        }
      }
    }
  }

  /**
   * Builds an unmanaged copy, following links only down to maxDepth. With maxDepth 1, this object
   * at depth 0 and its product at depth 1 are copied, but the product's own links at depth 2 come
   * back null. The cache keeps one copy per managed object.
   */
  public static AutoWashDelivery createDetachedCopy(AutoWashDelivery realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
    // Depth past the limit, or a null link, gives null, which is what the parent stores for that
    // link.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    AutoWashDelivery unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new AutoWashDelivery();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (AutoWashDelivery)cachedObject.object;
      }
      // Reached now at a shallower depth: the same unmanaged instance is filled again so that its
      // links can go deeper, and every earlier reference to it sees the result.
      unmanagedObject = (AutoWashDelivery)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    // Field values are read from the managed row and set on the plain instance.
    unmanagedObject.realmSet$identifier(realmObject.realmGet$identifier());
    unmanagedObject.realmSet$code(realmObject.realmGet$code());
    unmanagedObject.realmSet$_type(realmObject.realmGet$_type());
    unmanagedObject.realmSet$_state(realmObject.realmGet$_state());
    unmanagedObject.realmSet$_purchaseDate(realmObject.realmGet$_purchaseDate());
    unmanagedObject.realmSet$_expirationDate(realmObject.realmGet$_expirationDate());

    // Deep copy of product
    unmanagedObject.realmSet$product(com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.createDetachedCopy(realmObject.realmGet$product(), currentDepth + 1, maxDepth, cache));

    // Deep copy of autoWash
    unmanagedObject.realmSet$autoWash(com_selvara_mvmc_models_autowash_AutoWashRealmProxy.createDetachedCopy(realmObject.realmGet$autoWash(), currentDepth + 1, maxDepth, cache));

    // Deep copy of order
    unmanagedObject.realmSet$order(com_selvara_mvmc_models_ecommerce_OrderRealmProxy.createDetachedCopy(realmObject.realmGet$order(), currentDepth + 1, maxDepth, cache));
    // Copied after the links; the order of these sets does not change the result.
    unmanagedObject.realmSet$_availabilityHours(realmObject.realmGet$_availabilityHours());
    return unmanagedObject;
  }

  /**
   * Overwrites the existing row of realmObject with all values from newObject through one builder.
   * Links are resolved first from the cache and otherwise by copyOrUpdate with update forced to
   * true, so nested objects with existing keys are updated as well.
   */
  static AutoWashDelivery update(Realm realm, AutoWashDeliveryColumnInfo columnInfo,
      AutoWashDelivery realmObject, AutoWashDelivery newObject, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    Table table = realm.getTable(AutoWashDelivery.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    // The identifier is written again with the value the row was just found by, so the primary key
    // itself does not change.
    builder.addInteger(columnInfo.identifierColKey, newObject.realmGet$identifier());
    builder.addString(columnInfo.codeColKey, newObject.realmGet$code());
    builder.addString(columnInfo._typeColKey, newObject.realmGet$_type());
    builder.addString(columnInfo._stateColKey, newObject.realmGet$_state());
    builder.addString(columnInfo._purchaseDateColKey, newObject.realmGet$_purchaseDate());
    builder.addString(columnInfo._expirationDateColKey, newObject.realmGet$_expirationDate());

    AutoWashProduct productObj = newObject.realmGet$product();
    if (productObj == null) {
      // A null link on the source clears the link on the existing row.
      builder.addNull(columnInfo.productColKey);
    } else {
      AutoWashProduct cacheproduct = (AutoWashProduct) cache.get(productObj);
      if (cacheproduct != null) {
        builder.addObject(columnInfo.productColKey, cacheproduct);
      } else {
        // update is always true here, whatever the top-level caller passed, because this method
        // runs only on the update path.
        builder.addObject(columnInfo.productColKey, com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.copyOrUpdate(realm, (com_selvara_mvmc_models_autowash_AutoWashProductRealmProxy.AutoWashProductColumnInfo) realm.getSchema().getColumnInfo(AutoWashProduct.class), productObj, true, cache, flags));
      }
    }

    AutoWash autoWashObj = newObject.realmGet$autoWash();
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

    Order orderObj = newObject.realmGet$order();
    if (orderObj == null) {
      builder.addNull(columnInfo.orderColKey);
    } else {
      Order cacheorder = (Order) cache.get(orderObj);
      if (cacheorder != null) {
        builder.addObject(columnInfo.orderColKey, cacheorder);
      } else {
        builder.addObject(columnInfo.orderColKey, com_selvara_mvmc_models_ecommerce_OrderRealmProxy.copyOrUpdate(realm, (com_selvara_mvmc_models_ecommerce_OrderRealmProxy.OrderColumnInfo) realm.getSchema().getColumnInfo(Order.class), orderObj, true, cache, flags));
      }
    }
    builder.addString(columnInfo._availabilityHoursColKey, newObject.realmGet$_availabilityHours());
    // Writes every collected value onto the existing row with the same primary key; until this
    // call no column has changed.
    builder.updateExistingTopLevelObject();
    // The returned proxy is the one made for the existing row, so its accessors already show the
    // new values.
    return realmObject;
  }

  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("AutoWashDelivery = proxy[");
    stringBuilder.append("{identifier:");
    stringBuilder.append(realmGet$identifier());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{code:");
    stringBuilder.append(realmGet$code() != null ? realmGet$code() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{_type:");
    stringBuilder.append(realmGet$_type() != null ? realmGet$_type() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{_state:");
    stringBuilder.append(realmGet$_state() != null ? realmGet$_state() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{_purchaseDate:");
    stringBuilder.append(realmGet$_purchaseDate() != null ? realmGet$_purchaseDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{_expirationDate:");
    stringBuilder.append(realmGet$_expirationDate() != null ? realmGet$_expirationDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{product:");
    // Links show only the target type name or null, which avoids recursing into linked objects and
    // looping on cycles.
    stringBuilder.append(realmGet$product() != null ? "AutoWashProduct" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{autoWash:");
    stringBuilder.append(realmGet$autoWash() != null ? "AutoWash" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{order:");
    stringBuilder.append(realmGet$order() != null ? "Order" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{_availabilityHours:");
    stringBuilder.append(realmGet$_availabilityHours() != null ? realmGet$_availabilityHours() : "null");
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
    // Folds the 64-bit key to 32 bits; key 5 gives 5 ^ 0 = 5, and higher bits of a large key are
    // mixed into the low half.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy aAutoWashDelivery = (com_selvara_mvmc_models_autowash_AutoWashDeliveryRealmProxy)o;

    BaseRealm realm = proxyState.getRealm$realm();
    BaseRealm otherRealm = aAutoWashDelivery.proxyState.getRealm$realm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    // A frozen proxy and a live proxy of the same row count as different.
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    // Different realm versions mean the row may hold different data, so such proxies are treated
    // as unequal.
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aAutoWashDelivery.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Keys are compared last, after the checks that make them comparable within one table.
    if (proxyState.getRow$realm().getObjectKey() != aAutoWashDelivery.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }
}
