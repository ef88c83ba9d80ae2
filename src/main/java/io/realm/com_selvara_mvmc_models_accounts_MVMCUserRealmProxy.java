/*
 * Binds the MVMCUser model to a Realm table. An instance of this subclass reads and writes one
 * stored row, and the static helpers create, copy, insert, update and detach such objects. Each
 * managed accessor first checks that the owning Realm is still usable, then reads or writes the
 * row using column keys that MVMCUserColumnInfo resolves once per schema. A proxy must be built
 * while BaseRealm.objectContext holds the realm, row and column info, because
 * realm$injectObjectContext takes its state from that thread-local; callers set the context,
 * construct the proxy, then clear it. The int identifier is the primary key, and the JSON, copy
 * and insert paths look it up to decide whether to reuse an existing row or create a new one.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.selvara.mvmc.models.accounts.MVMCUser;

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

/** RealmProxy for {@link com.selvara.mvmc.models.accounts.MVMCUser} */
@SuppressWarnings("all")
public class com_selvara_mvmc_models_accounts_MVMCUserRealmProxy
  extends com.selvara.mvmc.models.accounts.MVMCUser
  implements RealmObjectProxy
{
  /**
   * Passed as the alias argument for the class and for each property when the expected schema is
   * built below.
   */
  private static final String NO_ALIAS = "";
  /**
   * Computed once during class initialization by createExpectedObjectSchemaInfo and returned
   * unchanged by getExpectedObjectSchemaInfo, so every caller sees the same sixteen-property
   * description of the table.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Column keys for this object's table, taken from the thread-local object context at injection;
   * each accessor addresses its cell as the bound row plus one of these keys.
   */
  private MVMCUserColumnInfo columnInfo;
  /**
   * Null until realm$injectObjectContext runs. Afterwards it holds the owning realm, the bound
   * row, whether construction may write default values, and the list of excluded fields.
   */
  private ProxyState<com.selvara.mvmc.models.accounts.MVMCUser> proxyState;

  /**
   * Package-private, so instances come from the helpers here, which first fill
   * BaseRealm.objectContext. proxyState must already be set by injection when this body runs, or
   * the call below hits a null reference.
   */
  com_selvara_mvmc_models_accounts_MVMCUserRealmProxy()
  {
    // Ends the construction phase. Until here proxyState reports isUnderConstruction, so every
    // setter takes its default-value branch instead of the normal write path.
    proxyState.setConstructionFinished();
  }

  /**
   * Copies realm, row, column info and construction flags from the thread-local context, which the
   * caller filled just before creating the proxy. Reading it after the caller has cleared it would
   * bind the proxy to nothing useful.
   */
  @Override
  public void realm$injectObjectContext()
  {
    // A second call keeps the first binding rather than replacing it with whatever the context now
    // holds.
    if (this.proxyState != null)
    {
      return;
    }

    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // The cast relies on the context holding this class's column info, which each call site in
    // this class supplies.
    this.columnInfo = (MVMCUserColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<com.selvara.mvmc.models.accounts.MVMCUser>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    // Decides whether initial field values applied during construction reach the row. The lookup
    // and proxy-creation paths here pass false, so binding to an existing row leaves its stored
    // values alone.
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * Reads the primary key cell as a 64-bit value and narrows it to int, after confirming that the
   * Realm is still usable.
   */
  @SuppressWarnings("cast")
  public int realmGet$identifier()
  {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.identifierColKey);
  }

  /**
   * After construction, every call ends in a RealmException, because the lookups in this class
   * find rows by this key; to use a different identifier, create a new object.
   */
  public void realmSet$identifier(int value)
  {
    if (proxyState.isUnderConstruction())
    {
      // default value of the primary key is always ignored.
      return;
    }

    // Checked first, so a closed or wrong-thread Realm reports that problem instead of the primary
    // key error.
    proxyState.getRealm$realm().checkIfValid();
    throw new io.realm.exceptions.RealmException("Primary key field 'identifier' cannot be changed after object was created.");
  }

  /**
   * Returns null when the cell is null, since the address column is optional in the expected
   * schema.
   */
  public String realmGet$address()
  {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.addressColKey);
  }

  /**
   * During construction the value is dropped unless default values are accepted. When they are
   * accepted, the value is written straight through the table using the row's object key, and the
   * final true flags it as a default. After construction the write goes through the row, and null
   * maps to setNull. Example: realmSet$address(null) on a live object clears the cell;
   * realmSet$address("x") stores x.
   */
  public void realmSet$address(String value)
  {
    if (proxyState.isUnderConstruction())
    {
      // Binding to an existing row sets this flag to false, so the model's initial field values
      // never overwrite stored data.
      if (!proxyState.getAcceptDefaultValue$realm())
      {
        return;
      }
      final Row row = proxyState.getRow$realm();
      // The column is nullable, so null becomes an explicit null cell instead of being rejected.
      if (value == null)
      {
        row.getTable().setNull(columnInfo.addressColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.addressColKey, row.getObjectKey(), value, true);
      return;
    }

    // Reached only after construction; a write through a closed Realm or from another thread is
    // refused here.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null)
    {
      proxyState.getRow$realm().setNull(columnInfo.addressColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.addressColKey, value);
  }

  /**
   * Same validity check and nullable string read as the address getter, for the
   * discoverableServices_ column.
   */
  public String realmGet$discoverableServices_()
  {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.discoverableServices_ColKey);
  }

  /**
   * Follows the address setter exactly. During construction the value is dropped unless defaults
   * are accepted, and is written as a default otherwise; after construction, null clears the cell.
   */
  public void realmSet$discoverableServices_(String value)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm())
      {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null)
      {
        row.getTable().setNull(columnInfo.discoverableServices_ColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.discoverableServices_ColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null)
    {
      proxyState.getRow$realm().setNull(columnInfo.discoverableServices_ColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.discoverableServices_ColKey, value);
  }

  /**
   * Nullable string read of the email column, guarded by the same validity check.
   */
  public String realmGet$email()
  {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.emailColKey);
  }

  /**
   * Same construction and null handling as the other optional string setters, applied to the email
   * column.
   */
  public void realmSet$email(String value)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm())
      {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null)
      {
        row.getTable().setNull(columnInfo.emailColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.emailColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null)
    {
      proxyState.getRow$realm().setNull(columnInfo.emailColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.emailColKey, value);
  }

  /**
   * The column is required, so the cell always holds a boolean and is returned without a null
   * check.
   */
  public boolean realmGet$emailHasBeenVerified()
  {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.emailHasBeenVerifiedColKey);
  }

  /**
   * No null branch, because the parameter is primitive and the column is required. During
   * construction the value is written, flagged as a default, only when defaults are accepted.
   */
  public void realmSet$emailHasBeenVerified(boolean value)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm())
      {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.emailHasBeenVerifiedColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.emailHasBeenVerifiedColKey, value);
  }

  /**
   * Nullable string read of the firstName column.
   */
  public String realmGet$firstName()
  {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.firstNameColKey);
  }

  /**
   * Optional string setter for firstName, with the same default-value and null handling as
   * realmSet$address.
   */
  public void realmSet$firstName(String value)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm())
      {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null)
      {
        row.getTable().setNull(columnInfo.firstNameColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.firstNameColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null)
    {
      proxyState.getRow$realm().setNull(columnInfo.firstNameColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.firstNameColKey, value);
  }

  /**
   * Nullable string read of the gender_ column, returned as stored with no mapping.
   */
  public String realmGet$gender_()
  {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gender_ColKey);
  }

  /**
   * Optional string setter for gender_; during construction it writes only when defaults are
   * accepted.
   */
  public void realmSet$gender_(String value)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm())
      {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null)
      {
        row.getTable().setNull(columnInfo.gender_ColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.gender_ColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null)
    {
      proxyState.getRow$realm().setNull(columnInfo.gender_ColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.gender_ColKey, value);
  }

  /**
   * Nullable string read of the homeCountryCode column, returned as stored without validation.
   */
  public String realmGet$homeCountryCode()
  {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.homeCountryCodeColKey);
  }

  /**
   * Stores any string, or null, for homeCountryCode; nothing here checks its length or format.
   */
  public void realmSet$homeCountryCode(String value)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm())
      {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null)
      {
        row.getTable().setNull(columnInfo.homeCountryCodeColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.homeCountryCodeColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null)
    {
      proxyState.getRow$realm().setNull(columnInfo.homeCountryCodeColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.homeCountryCodeColKey, value);
  }

  /**
   * Nullable string read of the lastName column.
   */
  public String realmGet$lastName()
  {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lastNameColKey);
  }

  /**
   * Optional string setter for lastName, identical in flow to the other string setters.
   */
  public void realmSet$lastName(String value)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm())
      {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null)
      {
        row.getTable().setNull(columnInfo.lastNameColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.lastNameColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null)
    {
      proxyState.getRow$realm().setNull(columnInfo.lastNameColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.lastNameColKey, value);
  }

  /**
   * Nullable string read of the nationalityCountryCode column.
   */
  public String realmGet$nationalityCountryCode()
  {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nationalityCountryCodeColKey);
  }

  /**
   * Optional string setter for nationalityCountryCode; after construction, null clears the cell.
   */
  public void realmSet$nationalityCountryCode(String value)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm())
      {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null)
      {
        row.getTable().setNull(columnInfo.nationalityCountryCodeColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.nationalityCountryCodeColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null)
    {
      proxyState.getRow$realm().setNull(columnInfo.nationalityCountryCodeColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.nationalityCountryCodeColKey, value);
  }

  /**
   * Nullable string read of phoneNumber. The value is kept as text, so no numeric conversion
   * happens here.
   */
  public String realmGet$phoneNumber()
  {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.phoneNumberColKey);
  }

  /**
   * Optional string setter for phoneNumber, following the shared construction and null rules.
   */
  public void realmSet$phoneNumber(String value)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm())
      {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null)
      {
        row.getTable().setNull(columnInfo.phoneNumberColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.phoneNumberColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null)
    {
      proxyState.getRow$realm().setNull(columnInfo.phoneNumberColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.phoneNumberColKey, value);
  }

  /**
   * Nullable string read of the loginType_ column.
   */
  public String realmGet$loginType_()
  {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.loginType_ColKey);
  }

  /**
   * Optional string setter for loginType_; values are stored verbatim.
   */
  public void realmSet$loginType_(String value)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm())
      {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null)
      {
        row.getTable().setNull(columnInfo.loginType_ColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.loginType_ColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null)
    {
      proxyState.getRow$realm().setNull(columnInfo.loginType_ColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.loginType_ColKey, value);
  }

  /**
   * Nullable string read of birthday_. The column is a string, so no date parsing takes place.
   */
  public String realmGet$birthday_()
  {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.birthday_ColKey);
  }

  /**
   * Optional string setter for birthday_, following the shared construction and null rules.
   */
  public void realmSet$birthday_(String value)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm())
      {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null)
      {
        row.getTable().setNull(columnInfo.birthday_ColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.birthday_ColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null)
    {
      proxyState.getRow$realm().setNull(columnInfo.birthday_ColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.birthday_ColKey, value);
  }

  /**
   * Unlike identifier, the _dateJoined integer column is optional, so the getter returns a boxed
   * Long and tests for null first.
   */
  public Long realmGet$_dateJoined()
  {
    proxyState.getRealm$realm().checkIfValid();
    // Testing first lets a null cell come back as null instead of going through getLong, so
    // callers can tell an unset value from a stored number.
    if (proxyState.getRow$realm().isNull(columnInfo._dateJoinedColKey))
    {
      return null;
    }
    return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo._dateJoinedColKey);
  }

  /**
   * Null maps to a null cell, and a non-null Long is unboxed for setLong. During construction the
   * write happens, flagged as a default, only when defaults are accepted.
   */
  public void realmSet$_dateJoined(Long value)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm())
      {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null)
      {
        row.getTable().setNull(columnInfo._dateJoinedColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setLong(columnInfo._dateJoinedColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null)
    {
      proxyState.getRow$realm().setNull(columnInfo._dateJoinedColKey);
      return;
    }
    proxyState.getRow$realm().setLong(columnInfo._dateJoinedColKey, value);
  }

  /**
   * Nullable string read of the petrolAccount_ column.
   */
  public String realmGet$petrolAccount_()
  {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.petrolAccount_ColKey);
  }

  /**
   * Optional string setter for petrolAccount_, following the shared pattern.
   */
  public void realmSet$petrolAccount_(String value)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm())
      {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null)
      {
        row.getTable().setNull(columnInfo.petrolAccount_ColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.petrolAccount_ColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null)
    {
      proxyState.getRow$realm().setNull(columnInfo.petrolAccount_ColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.petrolAccount_ColKey, value);
  }

  /**
   * Nullable string read of the kleenAccount_ column.
   */
  public String realmGet$kleenAccount_()
  {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.kleenAccount_ColKey);
  }

  /**
   * Optional string setter for kleenAccount_, the last of the sixteen persisted fields.
   */
  public void realmSet$kleenAccount_(String value)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm())
      {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null)
      {
        row.getTable().setNull(columnInfo.kleenAccount_ColKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.kleenAccount_ColKey, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null)
    {
      proxyState.getRow$realm().setNull(columnInfo.kleenAccount_ColKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.kleenAccount_ColKey, value);
  }

  /**
   * Builds the table description that the stored schema is checked against: class MVMCUser, with
   * room for 16 persisted and 0 computed properties, one per addPersistedProperty call below. Only
   * identifier is a primary key. Only identifier and emailHasBeenVerified are required, which is
   * why the stream reader rejects null for exactly those two.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo()
  {
    // arguments: alias, name, type, isPrimaryKey, isIndexed, isRequired
    final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "MVMCUser", false, 16, 0);
    // Primary key and required, not marked indexed here. Its int values drive every find-or-create
    // lookup in this class.
    builder.addPersistedProperty(NO_ALIAS, "identifier", RealmFieldType.INTEGER, true, false, true);
    builder.addPersistedProperty(NO_ALIAS, "address", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "discoverableServices_", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "email", RealmFieldType.STRING, false, false, false);
    // Required boolean, so no null cell can exist, which matches the primitive accessor pair.
    builder.addPersistedProperty(NO_ALIAS, "emailHasBeenVerified", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty(NO_ALIAS, "firstName", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "gender_", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "homeCountryCode", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "lastName", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "nationalityCountryCode", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "phoneNumber", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "loginType_", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "birthday_", RealmFieldType.STRING, false, false, false);
    // Integer column left optional, which is why its accessors use Long rather than long.
    builder.addPersistedProperty(NO_ALIAS, "_dateJoined", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "petrolAccount_", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty(NO_ALIAS, "kleenAccount_", RealmFieldType.STRING, false, false, false);
    return builder.build();
  }

  /**
   * Returns the shared description built at class initialization rather than building a new one
   * per call.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo()
  {
    return expectedObjectSchemaInfo;
  }

  /**
   * Resolves this table's column keys from the given schema. The proxies and static helpers index
   * rows with the result.
   */
  public static MVMCUserColumnInfo createColumnInfo(OsSchemaInfo schemaInfo)
  {
    return new MVMCUserColumnInfo(schemaInfo);
  }

  /**
   * The same literal names the class in the expected schema and in MVMCUserColumnInfo's lookup, so
   * these values have to agree.
   */
  public static String getSimpleClassName()
  {
    return "MVMCUser";
  }

  /**
   * Exposes the table's class name as a constant.
   */
  public static final class ClassNameHelper
  {
    public static final String INTERNAL_CLASS_NAME = "MVMCUser";
  }

  /**
   * Creates a new MVMCUser row from a JSONObject, or, with update true, reuses the row whose
   * identifier matches. It then writes only the keys present in the JSON through the proxy
   * setters. Absent keys leave the cell untouched; an explicit JSON null clears a nullable cell
   * and is refused for emailHasBeenVerified. Example: {"identifier":7,"email":null} with update
   * true and row 7 stored returns the proxy for row 7, with email cleared and every other field
   * unchanged.
   */
  @SuppressWarnings("cast")
  public static com.selvara.mvmc.models.accounts.MVMCUser createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException
  {
    // No fields are excluded when new objects are created below.
    final List<String> excludeFields = Collections.<String> emptyList();
    com_selvara_mvmc_models_accounts_MVMCUserRealmProxy obj = null;
    if (update) 
    {
      Table table = realm.getTable(com.selvara.mvmc.models.accounts.MVMCUser.class);
      final MVMCUserColumnInfo columnInfo = (MVMCUserColumnInfo) realm.getSchema().getColumnInfo(com.selvara.mvmc.models.accounts.MVMCUser.class);
      long pkColumnKey = columnInfo.identifierColKey;
      long rowIndex = Table.NO_MATCH;
      // JSONObject.isNull is true both for a JSON null and for a missing key. Either way the
      // lookup is skipped, and the creation branch deals with the key.
      if (!json.isNull("identifier")) 
      {
        rowIndex = table.findFirstLong(pkColumnKey, json.getLong("identifier"));
      }
      // A match binds a new proxy to the existing row. No match leaves obj null, so control falls
      // through to creation.
      if (rowIndex != Table.NO_MATCH)
      {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try
        {
          // Passing false for default values stops the model's initial field values from
          // overwriting the stored row while the proxy is constructed.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.selvara.mvmc.models.accounts.MVMCUser.class), false, Collections.<String> emptyList());
          obj = new io.realm.com_selvara_mvmc_models_accounts_MVMCUserRealmProxy();
        }
        finally
        {
          // Cleared in finally, so a failure during construction does not leave this row in the
          // thread-local context for the next proxy.
          objectContext.clear();
        }
      }
    }
    if (obj == null)
    {
      // Creation needs the key to be present, even if its value is null; a missing key is rejected
      // here before any row exists.
      if (!json.has("identifier"))
      {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
      }
      if (json.isNull("identifier"))
      {
        // A JSON null identifier is passed on as a null primary key value.
        obj = (io.realm.com_selvara_mvmc_models_accounts_MVMCUserRealmProxy) realm.createObjectInternal(com.selvara.mvmc.models.accounts.MVMCUser.class, null, true, excludeFields);
      }
      else
      {
        // true lets the new object's initial field values be written as defaults before the JSON
        // values below replace them.
        obj = (io.realm.com_selvara_mvmc_models_accounts_MVMCUserRealmProxy) realm.createObjectInternal(com.selvara.mvmc.models.accounts.MVMCUser.class, json.getInt("identifier"), true, excludeFields);
      }
    }
    // Each field block below runs only when its key exists, so a partial JSON object changes only
    // the fields it names.
    if (json.has("address"))
    {
      if (json.isNull("address"))
      {
        obj.realmSet$address(null);
      }
      else
      {
        obj.realmSet$address((String) json.getString("address"));
      }
    }
    if (json.has("discoverableServices_"))
    {
      if (json.isNull("discoverableServices_"))
      {
        obj.realmSet$discoverableServices_(null);
      }
      else
      {
        obj.realmSet$discoverableServices_((String) json.getString("discoverableServices_"));
      }
    }
    if (json.has("email"))
    {
      if (json.isNull("email"))
      {
        obj.realmSet$email(null);
      }
      else
      {
        obj.realmSet$email((String) json.getString("email"));
      }
    }
    // Required column. A JSON null here aborts with an exception, but the fields handled earlier
    // in this method have already been written by then.
    if (json.has("emailHasBeenVerified"))
    {
      if (json.isNull("emailHasBeenVerified"))
      {
        throw new IllegalArgumentException("Trying to set non-nullable field 'emailHasBeenVerified' to null.");
      }
      else
      {
        // getBoolean also accepts the strings true and false, in any case, besides JSON booleans.
        obj.realmSet$emailHasBeenVerified((boolean) json.getBoolean("emailHasBeenVerified"));
      }
    }
    if (json.has("firstName"))
    {
      if (json.isNull("firstName"))
      {
        obj.realmSet$firstName(null);
      }
      else
      {
        obj.realmSet$firstName((String) json.getString("firstName"));
      }
    }
    if (json.has("gender_"))
    {
      if (json.isNull("gender_"))
      {
        obj.realmSet$gender_(null);
      }
      else
      {
        obj.realmSet$gender_((String) json.getString("gender_"));
      }
    }
    if (json.has("homeCountryCode"))
    {
      if (json.isNull("homeCountryCode"))
      {
        obj.realmSet$homeCountryCode(null);
      }
      else
      {
        obj.realmSet$homeCountryCode((String) json.getString("homeCountryCode"));
      }
    }
    if (json.has("lastName"))
    {
      if (json.isNull("lastName"))
      {
        obj.realmSet$lastName(null);
      }
      else
      {
        obj.realmSet$lastName((String) json.getString("lastName"));
      }
    }
    if (json.has("nationalityCountryCode"))
    {
      if (json.isNull("nationalityCountryCode"))
      {
        obj.realmSet$nationalityCountryCode(null);
      }
      else
      {
        obj.realmSet$nationalityCountryCode((String) json.getString("nationalityCountryCode"));
      }
    }
    if (json.has("phoneNumber"))
    {
      if (json.isNull("phoneNumber"))
      {
        obj.realmSet$phoneNumber(null);
      }
      else
      {
        obj.realmSet$phoneNumber((String) json.getString("phoneNumber"));
      }
    }
    if (json.has("loginType_"))
    {
      if (json.isNull("loginType_"))
      {
        obj.realmSet$loginType_(null);
      }
      else
      {
        obj.realmSet$loginType_((String) json.getString("loginType_"));
      }
    }
    if (json.has("birthday_"))
    {
      if (json.isNull("birthday_"))
      {
        obj.realmSet$birthday_(null);
      }
      else
      {
        obj.realmSet$birthday_((String) json.getString("birthday_"));
      }
    }
    // _dateJoined is optional, so null clears it; a number is read with getLong and boxed for the
    // setter.
    if (json.has("_dateJoined"))
    {
      if (json.isNull("_dateJoined"))
      {
        obj.realmSet$_dateJoined(null);
      }
      else
      {
        obj.realmSet$_dateJoined((long) json.getLong("_dateJoined"));
      }
    }
    if (json.has("petrolAccount_"))
    {
      if (json.isNull("petrolAccount_"))
      {
        obj.realmSet$petrolAccount_(null);
      }
      else
      {
        obj.realmSet$petrolAccount_((String) json.getString("petrolAccount_"));
      }
    }
    if (json.has("kleenAccount_"))
    {
      if (json.isNull("kleenAccount_"))
      {
        obj.realmSet$kleenAccount_(null);
      }
      else
      {
        obj.realmSet$kleenAccount_((String) json.getString("kleenAccount_"));
      }
    }
    // obj is non-null here: it is either bound to an existing row or newly created.
    return obj;
  }

  /**
   * Reads one JSON object token by token into a new unmanaged MVMCUser, then stores it with
   * copyToRealmOrUpdate, which updates the row with a matching identifier or creates one. Unknown
   * names are skipped, and a null identifier or emailHasBeenVerified is refused. A missing
   * identifier is refused only after the whole object has been consumed. Example:
   * {"identifier":3,"extra":1} skips extra and stores user 3.
   */
  @SuppressWarnings("cast")
  public static com.selvara.mvmc.models.accounts.MVMCUser createUsingJsonStream(Realm realm, JsonReader reader) throws IOException
  {
    // Values collect on an unmanaged instance, so nothing touches the Realm until the final copy.
    final com.selvara.mvmc.models.accounts.MVMCUser obj = new com.selvara.mvmc.models.accounts.MVMCUser();
    boolean jsonHasPrimaryKey = false;
    reader.beginObject();
    while (reader.hasNext())
    {
      final String name = reader.nextName();
      if (name.equals("identifier"))
      {
        if (reader.peek() == JsonToken.NULL)
        {
          // Consumes the null token before throwing, which leaves the reader past the value.
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'identifier' to null.");
        }
        else
        {
          obj.realmSet$identifier((int) reader.nextInt());
        }
        // Recorded so the check after endObject can tell whether the key appeared at all.
        jsonHasPrimaryKey = true;
      }
      else if (name.equals("address"))
      {
        // Nullable field: a JSON null is consumed with skipValue and becomes a null field value;
        // any other token must be readable as a string.
        if (reader.peek() != JsonToken.NULL)
        {
          obj.realmSet$address((String) reader.nextString());
        }
        else
        {
          reader.skipValue();
          obj.realmSet$address(null);
        }
      }
      else if (name.equals("discoverableServices_"))
      {
        if (reader.peek() != JsonToken.NULL)
        {
          obj.realmSet$discoverableServices_((String) reader.nextString());
        }
        else
        {
          reader.skipValue();
          obj.realmSet$discoverableServices_(null);
        }
      }
      else if (name.equals("email"))
      {
        if (reader.peek() != JsonToken.NULL)
        {
          obj.realmSet$email((String) reader.nextString());
        }
        else
        {
          reader.skipValue();
          obj.realmSet$email(null);
        }
      }
      else if (name.equals("emailHasBeenVerified"))
      {
        // Required field, so a JSON null is rejected in the same way as a null identifier.
        if (reader.peek() == JsonToken.NULL)
        {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'emailHasBeenVerified' to null.");
        }
        else
        {
          obj.realmSet$emailHasBeenVerified((boolean) reader.nextBoolean());
        }
      }
      else if (name.equals("firstName"))
      {
        if (reader.peek() != JsonToken.NULL)
        {
          obj.realmSet$firstName((String) reader.nextString());
        }
        else
        {
          reader.skipValue();
          obj.realmSet$firstName(null);
        }
      }
      else if (name.equals("gender_"))
      {
        if (reader.peek() != JsonToken.NULL)
        {
          obj.realmSet$gender_((String) reader.nextString());
        }
        else
        {
          reader.skipValue();
          obj.realmSet$gender_(null);
        }
      }
      else if (name.equals("homeCountryCode"))
      {
        if (reader.peek() != JsonToken.NULL)
        {
          obj.realmSet$homeCountryCode((String) reader.nextString());
        }
        else
        {
          reader.skipValue();
          obj.realmSet$homeCountryCode(null);
        }
      }
      else if (name.equals("lastName"))
      {
        if (reader.peek() != JsonToken.NULL)
        {
          obj.realmSet$lastName((String) reader.nextString());
        }
        else
        {
          reader.skipValue();
          obj.realmSet$lastName(null);
        }
      }
      else if (name.equals("nationalityCountryCode"))
      {
        if (reader.peek() != JsonToken.NULL)
        {
          obj.realmSet$nationalityCountryCode((String) reader.nextString());
        }
        else
        {
          reader.skipValue();
          obj.realmSet$nationalityCountryCode(null);
        }
      }
      else if (name.equals("phoneNumber"))
      {
        if (reader.peek() != JsonToken.NULL)
        {
          obj.realmSet$phoneNumber((String) reader.nextString());
        }
        else
        {
          reader.skipValue();
          obj.realmSet$phoneNumber(null);
        }
      }
      else if (name.equals("loginType_"))
      {
        if (reader.peek() != JsonToken.NULL)
        {
          obj.realmSet$loginType_((String) reader.nextString());
        }
        else
        {
          reader.skipValue();
          obj.realmSet$loginType_(null);
        }
      }
      else if (name.equals("birthday_"))
      {
        if (reader.peek() != JsonToken.NULL)
        {
          obj.realmSet$birthday_((String) reader.nextString());
        }
        else
        {
          reader.skipValue();
          obj.realmSet$birthday_(null);
        }
      }
      else if (name.equals("_dateJoined"))
      {
        if (reader.peek() != JsonToken.NULL)
        {
          // nextLong reads the number, and the value is boxed as a Long for the optional column.
          obj.realmSet$_dateJoined((long) reader.nextLong());
        }
        else
        {
          reader.skipValue();
          obj.realmSet$_dateJoined(null);
        }
      }
      else if (name.equals("petrolAccount_"))
      {
        if (reader.peek() != JsonToken.NULL)
        {
          obj.realmSet$petrolAccount_((String) reader.nextString());
        }
        else
        {
          reader.skipValue();
          obj.realmSet$petrolAccount_(null);
        }
      }
      else if (name.equals("kleenAccount_"))
      {
        if (reader.peek() != JsonToken.NULL)
        {
          obj.realmSet$kleenAccount_((String) reader.nextString());
        }
        else
        {
          reader.skipValue();
          obj.realmSet$kleenAccount_(null);
        }
      }
      else
      {
        // Names this class does not map are consumed and ignored, including nested objects or
        // arrays.
        reader.skipValue();
      }
    }
    reader.endObject();
    // Checked only after endObject, so the whole object is read even when the key is missing.
    if (!jsonHasPrimaryKey)
    {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'identifier'.");
    }
    // The copy and update helpers in this class write all sixteen fields from the object they
    // receive. Fields absent from the stream therefore carry whatever the new MVMCUser held after
    // its constructor.
    return realm.copyToRealmOrUpdate(obj);
  }

  /**
   * Wraps an existing row in a proxy. The context is filled with the realm, the row and this
   * class's column info, construction picks these up through injection, and the context is then
   * cleared.
   */
  static com_selvara_mvmc_models_accounts_MVMCUserRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    // Ignore default values
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.selvara.mvmc.models.accounts.MVMCUser.class), false, Collections.<String>emptyList());
    io.realm.com_selvara_mvmc_models_accounts_MVMCUserRealmProxy obj = new io.realm.com_selvara_mvmc_models_accounts_MVMCUserRealmProxy();
    // Clearing right after construction keeps this row from leaking into a later proxy built on
    // the same thread.
    objectContext.clear();
    return obj;
  }

  /**
   * Returns a managed MVMCUser for object in realm. A live proxy from the same thread and the same
   * file is returned unchanged, one from another thread is refused, and otherwise a cache hit is
   * reused. With update true the identifier is looked up: a match is bound, cached and overwritten
   * by update, while no match, or update false, goes to copy. Example: with update true and
   * identifier 5 stored, the result is the proxy for row 5 holding object's values.
   */
  public static com.selvara.mvmc.models.accounts.MVMCUser copyOrUpdate(Realm realm, MVMCUserColumnInfo columnInfo, com.selvara.mvmc.models.accounts.MVMCUser object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Frozen proxies skip this block and are always copied, even when they come from the same
    // file.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final io.realm.internal.RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
      if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
        final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
        // Proxies are tied to their thread, so copying one across threads is refused before any of
        // its values are read.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same thread and same file means the object already lives in this Realm, so nothing is
        // copied. A different file falls through to a copy.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    io.realm.BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to managed copies made earlier in the same operation, so a
    // repeated reference yields one row rather than a second copy.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (com.selvara.mvmc.models.accounts.MVMCUser) cachedRealmObject;
    } else {
      com.selvara.mvmc.models.accounts.MVMCUser realmObject = null;
      boolean canUpdate = update;
      if (canUpdate) {
        Table table = realm.getTable(com.selvara.mvmc.models.accounts.MVMCUser.class);
        long pkColumnKey = columnInfo.identifierColKey;
        long rowIndex = table.findFirstLong(pkColumnKey, object.realmGet$identifier());
        if (rowIndex == Table.NO_MATCH) {
          canUpdate = false;
        } else {
          try {
            objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
            realmObject = new io.realm.com_selvara_mvmc_models_accounts_MVMCUserRealmProxy();
            // Cached before update runs, so later references to object within this operation
            // resolve to this same proxy.
            cache.put(object, (RealmObjectProxy) realmObject);
          } finally {
            // Cleared even if proxy construction fails, so the thread-local holds no row
            // afterwards.
            objectContext.clear();
          }
        }
      }
      // canUpdate stays true only when a row was found, so realmObject is non-null whenever update
      // is called here.
      return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }
  }

  /**
   * Creates a new row holding all sixteen values of newObject through an OsObjectBuilder, wraps it
   * with newProxyInstance and records it in the cache. A source already in the cache returns its
   * earlier copy, so copying the same unmanaged object twice in one operation yields one row.
   * flags are passed to the builder unchanged.
   */
  public static com.selvara.mvmc.models.accounts.MVMCUser copy(Realm realm, MVMCUserColumnInfo columnInfo, com.selvara.mvmc.models.accounts.MVMCUser newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (com.selvara.mvmc.models.accounts.MVMCUser) cachedRealmObject;
    } else {
      Table table = realm.getTable(com.selvara.mvmc.models.accounts.MVMCUser.class);
      OsObjectBuilder builder = new OsObjectBuilder(table, flags);

      // identifier is supplied to the builder together with the other fields rather than being set
      // afterwards.
      builder.addInteger(columnInfo.identifierColKey, newObject.realmGet$identifier());
      builder.addString(columnInfo.addressColKey, newObject.realmGet$address());
      builder.addString(columnInfo.discoverableServices_ColKey, newObject.realmGet$discoverableServices_());
      builder.addString(columnInfo.emailColKey, newObject.realmGet$email());
      builder.addBoolean(columnInfo.emailHasBeenVerifiedColKey, newObject.realmGet$emailHasBeenVerified());
      builder.addString(columnInfo.firstNameColKey, newObject.realmGet$firstName());
      builder.addString(columnInfo.gender_ColKey, newObject.realmGet$gender_());
      builder.addString(columnInfo.homeCountryCodeColKey, newObject.realmGet$homeCountryCode());
      builder.addString(columnInfo.lastNameColKey, newObject.realmGet$lastName());
      builder.addString(columnInfo.nationalityCountryCodeColKey, newObject.realmGet$nationalityCountryCode());
      builder.addString(columnInfo.phoneNumberColKey, newObject.realmGet$phoneNumber());
      builder.addString(columnInfo.loginType_ColKey, newObject.realmGet$loginType_());
      builder.addString(columnInfo.birthday_ColKey, newObject.realmGet$birthday_());
      // A null _dateJoined is passed through as a null integer, matching the optional column.
      builder.addInteger(columnInfo._dateJoinedColKey, newObject.realmGet$_dateJoined());
      builder.addString(columnInfo.petrolAccount_ColKey, newObject.realmGet$petrolAccount_());
      builder.addString(columnInfo.kleenAccount_ColKey, newObject.realmGet$kleenAccount_());

      // createNewObject creates the row, and newProxyInstance binds a proxy to it without applying
      // model defaults.
      io.realm.com_selvara_mvmc_models_accounts_MVMCUserRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
      // Recorded so that repeated references to newObject in the same operation reuse this copy.
      cache.put(newObject, managedCopy);
      return managedCopy;
    }
  }

  /**
   * Adds object's values as a new row with low-level table calls and returns its object key,
   * without creating a proxy. A live proxy already in this file is not written again; its existing
   * key is returned. An identifier that already has a row raises the duplicate primary key error
   * rather than overwriting it. Null strings and a null _dateJoined are skipped, so those cells
   * keep whatever the new row was created with. Example: inserting identifier 3 fails when row 3
   * exists.
   */
  public static long insert(Realm realm, com.selvara.mvmc.models.accounts.MVMCUser object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final io.realm.internal.RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
      // Matched on file path alone. A proxy from this file is reported by its current object key
      // and its row is left unchanged.
      if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(com.selvara.mvmc.models.accounts.MVMCUser.class);
    // The raw native pointer lets the setters below write cells directly, without Row objects.
    long tableNativePtr = table.getNativePtr();
    MVMCUserColumnInfo columnInfo = (MVMCUserColumnInfo) realm.getSchema().getColumnInfo(com.selvara.mvmc.models.accounts.MVMCUser.class);
    long pkColumnKey = columnInfo.identifierColKey;
    long rowIndex = Table.NO_MATCH;
    Integer primaryKeyValue = null;
    primaryKeyValue = object.realmGet$identifier();
    // A boxed int is never null, so the lookup runs for every object.
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
    }
    if (rowIndex == Table.NO_MATCH) {
      // Creates the row with its primary key already set, and returns the key that the cell writes
      // below address.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Recorded before the field writes, so the caller can map the source object to its row key.
    cache.put(object, rowIndex);
    String realmGet$address = object.realmGet$address();
    if (realmGet$address != null) {
      // The final false marks this as a normal write rather than a default value.
      Table.nativeSetString(tableNativePtr, columnInfo.addressColKey, rowIndex, realmGet$address, false);
    }
    String realmGet$discoverableServices_ = object.realmGet$discoverableServices_();
    if (realmGet$discoverableServices_ != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.discoverableServices_ColKey, rowIndex, realmGet$discoverableServices_, false);
    }
    String realmGet$email = object.realmGet$email();
    if (realmGet$email != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.emailColKey, rowIndex, realmGet$email, false);
    }
    // Written without a null test, because the getter returns a primitive and the column is
    // required.
    Table.nativeSetBoolean(tableNativePtr, columnInfo.emailHasBeenVerifiedColKey, rowIndex, object.realmGet$emailHasBeenVerified(), false);
    String realmGet$firstName = object.realmGet$firstName();
    if (realmGet$firstName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.firstNameColKey, rowIndex, realmGet$firstName, false);
    }
    String realmGet$gender_ = object.realmGet$gender_();
    if (realmGet$gender_ != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.gender_ColKey, rowIndex, realmGet$gender_, false);
    }
    String realmGet$homeCountryCode = object.realmGet$homeCountryCode();
    if (realmGet$homeCountryCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.homeCountryCodeColKey, rowIndex, realmGet$homeCountryCode, false);
    }
    String realmGet$lastName = object.realmGet$lastName();
    if (realmGet$lastName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.lastNameColKey, rowIndex, realmGet$lastName, false);
    }
    String realmGet$nationalityCountryCode = object.realmGet$nationalityCountryCode();
    if (realmGet$nationalityCountryCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nationalityCountryCodeColKey, rowIndex, realmGet$nationalityCountryCode, false);
    }
    String realmGet$phoneNumber = object.realmGet$phoneNumber();
    if (realmGet$phoneNumber != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.phoneNumberColKey, rowIndex, realmGet$phoneNumber, false);
    }
    String realmGet$loginType_ = object.realmGet$loginType_();
    if (realmGet$loginType_ != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.loginType_ColKey, rowIndex, realmGet$loginType_, false);
    }
    String realmGet$birthday_ = object.realmGet$birthday_();
    if (realmGet$birthday_ != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.birthday_ColKey, rowIndex, realmGet$birthday_, false);
    }
    Number realmGet$_dateJoined = object.realmGet$_dateJoined();
    if (realmGet$_dateJoined != null) {
      // longValue unboxes the optional number for the native setter.
      Table.nativeSetLong(tableNativePtr, columnInfo._dateJoinedColKey, rowIndex, realmGet$_dateJoined.longValue(), false);
    }
    String realmGet$petrolAccount_ = object.realmGet$petrolAccount_();
    if (realmGet$petrolAccount_ != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.petrolAccount_ColKey, rowIndex, realmGet$petrolAccount_, false);
    }
    String realmGet$kleenAccount_ = object.realmGet$kleenAccount_();
    if (realmGet$kleenAccount_ != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.kleenAccount_ColKey, rowIndex, realmGet$kleenAccount_, false);
    }
    // The same key that was stored in cache for object.
    return rowIndex;
  }

  /**
   * Bulk form of insert. The table pointer, column info and primary key column are fetched once
   * and reused for each object. Objects already in cache are skipped entirely, so a source that
   * appears twice is written once, and live proxies from this file are recorded under their
   * current key without a write. Each remaining object follows the single-insert rules, including
   * the duplicate primary key error.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.getTable(com.selvara.mvmc.models.accounts.MVMCUser.class);
    long tableNativePtr = table.getNativePtr();
    MVMCUserColumnInfo columnInfo = (MVMCUserColumnInfo) realm.getSchema().getColumnInfo(com.selvara.mvmc.models.accounts.MVMCUser.class);
    long pkColumnKey = columnInfo.identifierColKey;
    com.selvara.mvmc.models.accounts.MVMCUser object = null;
    while (objects.hasNext()) {
      object = (com.selvara.mvmc.models.accounts.MVMCUser) objects.next();
      // cache acts as the visited set, both across this loop and across earlier calls that share
      // the map.
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          final io.realm.internal.RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
          if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            // Recorded so the object counts as handled; the loop then moves on without touching
            // its row.
            cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
            continue;
          }
        }
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = null;
        primaryKeyValue = object.realmGet$identifier();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        } else {
          // An existing row with this identifier stops the loop here; rows for objects handled
          // earlier in this call have already been written by then.
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the field writes, as in the single insert.
        cache.put(object, rowIndex);
        String realmGet$address = object.realmGet$address();
        if (realmGet$address != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.addressColKey, rowIndex, realmGet$address, false);
        }
        String realmGet$discoverableServices_ = object.realmGet$discoverableServices_();
        if (realmGet$discoverableServices_ != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.discoverableServices_ColKey, rowIndex, realmGet$discoverableServices_, false);
        }
        String realmGet$email = object.realmGet$email();
        if (realmGet$email != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.emailColKey, rowIndex, realmGet$email, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.emailHasBeenVerifiedColKey, rowIndex, object.realmGet$emailHasBeenVerified(), false);
        String realmGet$firstName = object.realmGet$firstName();
        if (realmGet$firstName != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.firstNameColKey, rowIndex, realmGet$firstName, false);
        }
        String realmGet$gender_ = object.realmGet$gender_();
        if (realmGet$gender_ != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.gender_ColKey, rowIndex, realmGet$gender_, false);
        }
        String realmGet$homeCountryCode = object.realmGet$homeCountryCode();
        if (realmGet$homeCountryCode != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.homeCountryCodeColKey, rowIndex, realmGet$homeCountryCode, false);
        }
        String realmGet$lastName = object.realmGet$lastName();
        if (realmGet$lastName != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.lastNameColKey, rowIndex, realmGet$lastName, false);
        }
        String realmGet$nationalityCountryCode = object.realmGet$nationalityCountryCode();
        if (realmGet$nationalityCountryCode != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.nationalityCountryCodeColKey, rowIndex, realmGet$nationalityCountryCode, false);
        }
        String realmGet$phoneNumber = object.realmGet$phoneNumber();
        if (realmGet$phoneNumber != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.phoneNumberColKey, rowIndex, realmGet$phoneNumber, false);
        }
        String realmGet$loginType_ = object.realmGet$loginType_();
        if (realmGet$loginType_ != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.loginType_ColKey, rowIndex, realmGet$loginType_, false);
        }
        String realmGet$birthday_ = object.realmGet$birthday_();
        if (realmGet$birthday_ != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.birthday_ColKey, rowIndex, realmGet$birthday_, false);
        }
        Number realmGet$_dateJoined = object.realmGet$_dateJoined();
        if (realmGet$_dateJoined != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo._dateJoinedColKey, rowIndex, realmGet$_dateJoined.longValue(), false);
        }
        String realmGet$petrolAccount_ = object.realmGet$petrolAccount_();
        if (realmGet$petrolAccount_ != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.petrolAccount_ColKey, rowIndex, realmGet$petrolAccount_, false);
        }
        String realmGet$kleenAccount_ = object.realmGet$kleenAccount_();
        if (realmGet$kleenAccount_ != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.kleenAccount_ColKey, rowIndex, realmGet$kleenAccount_, false);
        }
      }
    }
  }

  /**
   * Like insert, except that an identifier that already has a row reuses that row instead of
   * failing, and each nullable field is written even when null, so the stored values end up
   * matching object. Example: row 4 holds email a@b; insertOrUpdate with identifier 4 and a null
   * email clears it, and every other column is overwritten from object as well. Returns the row's
   * object key.
   */
  public static long insertOrUpdate(Realm realm, com.selvara.mvmc.models.accounts.MVMCUser object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final io.realm.internal.RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
      if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(com.selvara.mvmc.models.accounts.MVMCUser.class);
    long tableNativePtr = table.getNativePtr();
    MVMCUserColumnInfo columnInfo = (MVMCUserColumnInfo) realm.getSchema().getColumnInfo(com.selvara.mvmc.models.accounts.MVMCUser.class);
    long pkColumnKey = columnInfo.identifierColKey;
    long rowIndex = Table.NO_MATCH;
    Integer primaryKeyValue = null;
    primaryKeyValue = object.realmGet$identifier();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
    }
    // Only an identifier with no row creates one; a found row is overwritten in place below.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
    }
    cache.put(object, rowIndex);
    String realmGet$address = object.realmGet$address();
    if (realmGet$address != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.addressColKey, rowIndex, realmGet$address, false);
    } else {
      // Null is written explicitly because a reused row may hold an older value. insert can skip
      // this step because its row is always new.
      Table.nativeSetNull(tableNativePtr, columnInfo.addressColKey, rowIndex, false);
    }
    String realmGet$discoverableServices_ = object.realmGet$discoverableServices_();
    if (realmGet$discoverableServices_ != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.discoverableServices_ColKey, rowIndex, realmGet$discoverableServices_, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.discoverableServices_ColKey, rowIndex, false);
    }
    String realmGet$email = object.realmGet$email();
    if (realmGet$email != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.emailColKey, rowIndex, realmGet$email, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.emailColKey, rowIndex, false);
    }
    // Written each time, since the column is required.
    Table.nativeSetBoolean(tableNativePtr, columnInfo.emailHasBeenVerifiedColKey, rowIndex, object.realmGet$emailHasBeenVerified(), false);
    String realmGet$firstName = object.realmGet$firstName();
    if (realmGet$firstName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.firstNameColKey, rowIndex, realmGet$firstName, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.firstNameColKey, rowIndex, false);
    }
    String realmGet$gender_ = object.realmGet$gender_();
    if (realmGet$gender_ != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.gender_ColKey, rowIndex, realmGet$gender_, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.gender_ColKey, rowIndex, false);
    }
    String realmGet$homeCountryCode = object.realmGet$homeCountryCode();
    if (realmGet$homeCountryCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.homeCountryCodeColKey, rowIndex, realmGet$homeCountryCode, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.homeCountryCodeColKey, rowIndex, false);
    }
    String realmGet$lastName = object.realmGet$lastName();
    if (realmGet$lastName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.lastNameColKey, rowIndex, realmGet$lastName, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.lastNameColKey, rowIndex, false);
    }
    String realmGet$nationalityCountryCode = object.realmGet$nationalityCountryCode();
    if (realmGet$nationalityCountryCode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nationalityCountryCodeColKey, rowIndex, realmGet$nationalityCountryCode, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nationalityCountryCodeColKey, rowIndex, false);
    }
    String realmGet$phoneNumber = object.realmGet$phoneNumber();
    if (realmGet$phoneNumber != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.phoneNumberColKey, rowIndex, realmGet$phoneNumber, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.phoneNumberColKey, rowIndex, false);
    }
    String realmGet$loginType_ = object.realmGet$loginType_();
    if (realmGet$loginType_ != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.loginType_ColKey, rowIndex, realmGet$loginType_, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.loginType_ColKey, rowIndex, false);
    }
    String realmGet$birthday_ = object.realmGet$birthday_();
    if (realmGet$birthday_ != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.birthday_ColKey, rowIndex, realmGet$birthday_, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.birthday_ColKey, rowIndex, false);
    }
    Number realmGet$_dateJoined = object.realmGet$_dateJoined();
    if (realmGet$_dateJoined != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo._dateJoinedColKey, rowIndex, realmGet$_dateJoined.longValue(), false);
    } else {
      // Clears any earlier value in the reused row when the object's value is null.
      Table.nativeSetNull(tableNativePtr, columnInfo._dateJoinedColKey, rowIndex, false);
    }
    String realmGet$petrolAccount_ = object.realmGet$petrolAccount_();
    if (realmGet$petrolAccount_ != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.petrolAccount_ColKey, rowIndex, realmGet$petrolAccount_, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.petrolAccount_ColKey, rowIndex, false);
    }
    String realmGet$kleenAccount_ = object.realmGet$kleenAccount_();
    if (realmGet$kleenAccount_ != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.kleenAccount_ColKey, rowIndex, realmGet$kleenAccount_, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.kleenAccount_ColKey, rowIndex, false);
    }
    // Either the existing row's key or the one just created.
    return rowIndex;
  }

  /**
   * Bulk form of insertOrUpdate, with the same skipping rules as the bulk insert: entries already
   * in cache and live proxies from this file are not rewritten. Each other object creates or
   * overwrites its row, including the explicit nulls.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.getTable(com.selvara.mvmc.models.accounts.MVMCUser.class);
    long tableNativePtr = table.getNativePtr();
    MVMCUserColumnInfo columnInfo = (MVMCUserColumnInfo) realm.getSchema().getColumnInfo(com.selvara.mvmc.models.accounts.MVMCUser.class);
    long pkColumnKey = columnInfo.identifierColKey;
    com.selvara.mvmc.models.accounts.MVMCUser object = null;
    while (objects.hasNext()) {
      object = (com.selvara.mvmc.models.accounts.MVMCUser) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          final io.realm.internal.RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
          if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
            continue;
          }
        }
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = null;
        primaryKeyValue = object.realmGet$identifier();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.realmGet$identifier());
        }
        // No duplicate error here; a matching identifier's row is reused.
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.realmGet$identifier());
        }
        cache.put(object, rowIndex);
        String realmGet$address = object.realmGet$address();
        if (realmGet$address != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.addressColKey, rowIndex, realmGet$address, false);
        } else {
          // Explicit null, so an overwritten row loses its old address.
          Table.nativeSetNull(tableNativePtr, columnInfo.addressColKey, rowIndex, false);
        }
        String realmGet$discoverableServices_ = object.realmGet$discoverableServices_();
        if (realmGet$discoverableServices_ != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.discoverableServices_ColKey, rowIndex, realmGet$discoverableServices_, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.discoverableServices_ColKey, rowIndex, false);
        }
        String realmGet$email = object.realmGet$email();
        if (realmGet$email != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.emailColKey, rowIndex, realmGet$email, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.emailColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.emailHasBeenVerifiedColKey, rowIndex, object.realmGet$emailHasBeenVerified(), false);
        String realmGet$firstName = object.realmGet$firstName();
        if (realmGet$firstName != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.firstNameColKey, rowIndex, realmGet$firstName, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.firstNameColKey, rowIndex, false);
        }
        String realmGet$gender_ = object.realmGet$gender_();
        if (realmGet$gender_ != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.gender_ColKey, rowIndex, realmGet$gender_, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.gender_ColKey, rowIndex, false);
        }
        String realmGet$homeCountryCode = object.realmGet$homeCountryCode();
        if (realmGet$homeCountryCode != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.homeCountryCodeColKey, rowIndex, realmGet$homeCountryCode, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.homeCountryCodeColKey, rowIndex, false);
        }
        String realmGet$lastName = object.realmGet$lastName();
        if (realmGet$lastName != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.lastNameColKey, rowIndex, realmGet$lastName, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.lastNameColKey, rowIndex, false);
        }
        String realmGet$nationalityCountryCode = object.realmGet$nationalityCountryCode();
        if (realmGet$nationalityCountryCode != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.nationalityCountryCodeColKey, rowIndex, realmGet$nationalityCountryCode, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.nationalityCountryCodeColKey, rowIndex, false);
        }
        String realmGet$phoneNumber = object.realmGet$phoneNumber();
        if (realmGet$phoneNumber != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.phoneNumberColKey, rowIndex, realmGet$phoneNumber, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.phoneNumberColKey, rowIndex, false);
        }
        String realmGet$loginType_ = object.realmGet$loginType_();
        if (realmGet$loginType_ != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.loginType_ColKey, rowIndex, realmGet$loginType_, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.loginType_ColKey, rowIndex, false);
        }
        String realmGet$birthday_ = object.realmGet$birthday_();
        if (realmGet$birthday_ != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.birthday_ColKey, rowIndex, realmGet$birthday_, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.birthday_ColKey, rowIndex, false);
        }
        Number realmGet$_dateJoined = object.realmGet$_dateJoined();
        if (realmGet$_dateJoined != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo._dateJoinedColKey, rowIndex, realmGet$_dateJoined.longValue(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo._dateJoinedColKey, rowIndex, false);
        }
        String realmGet$petrolAccount_ = object.realmGet$petrolAccount_();
        if (realmGet$petrolAccount_ != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.petrolAccount_ColKey, rowIndex, realmGet$petrolAccount_, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.petrolAccount_ColKey, rowIndex, false);
        }
        String realmGet$kleenAccount_ = object.realmGet$kleenAccount_();
        if (realmGet$kleenAccount_ != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.kleenAccount_ColKey, rowIndex, realmGet$kleenAccount_, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.kleenAccount_ColKey, rowIndex, false);
        }
      }
    }
  }

  /**
   * Makes an unmanaged MVMCUser holding realmObject's current values. Returns null for null input
   * or when currentDepth exceeds maxDepth. The cache keeps one standalone object per managed
   * source, together with the shallowest depth it was filled at. A later request at that depth or
   * deeper returns the cached object as is, while a shallower request refills the same object and
   * lowers the recorded depth. Example: filled first at depth 2 and requested again at depth 1,
   * the fields are copied again and minDepth becomes 1.
   */
  public static com.selvara.mvmc.models.accounts.MVMCUser createDetachedCopy(com.selvara.mvmc.models.accounts.MVMCUser realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    com.selvara.mvmc.models.accounts.MVMCUser standaloneObject;
    if (cachedObject == null) {
      standaloneObject = new com.selvara.mvmc.models.accounts.MVMCUser();
      // Registered before its fields are filled, so a reference back to realmObject met during the
      // copy would find this entry.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
    } else {
      if (currentDepth >= cachedObject.minDepth) {
        return (com.selvara.mvmc.models.accounts.MVMCUser) cachedObject.object;
      }
      standaloneObject = (com.selvara.mvmc.models.accounts.MVMCUser) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    // The cast requires realmObject to be a managed proxy, so passing a plain unmanaged MVMCUser
    // fails here with a ClassCastException.
    Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

    // Each getter call reads from the live row, so realmObject's Realm must stay usable until the
    // last field is copied.
    standaloneObject.realmSet$identifier(realmObject.realmGet$identifier());
    standaloneObject.realmSet$address(realmObject.realmGet$address());
    standaloneObject.realmSet$discoverableServices_(realmObject.realmGet$discoverableServices_());
    standaloneObject.realmSet$email(realmObject.realmGet$email());
    standaloneObject.realmSet$emailHasBeenVerified(realmObject.realmGet$emailHasBeenVerified());
    standaloneObject.realmSet$firstName(realmObject.realmGet$firstName());
    standaloneObject.realmSet$gender_(realmObject.realmGet$gender_());
    standaloneObject.realmSet$homeCountryCode(realmObject.realmGet$homeCountryCode());
    standaloneObject.realmSet$lastName(realmObject.realmGet$lastName());
    standaloneObject.realmSet$nationalityCountryCode(realmObject.realmGet$nationalityCountryCode());
    standaloneObject.realmSet$phoneNumber(realmObject.realmGet$phoneNumber());
    standaloneObject.realmSet$loginType_(realmObject.realmGet$loginType_());
    standaloneObject.realmSet$birthday_(realmObject.realmGet$birthday_());
    standaloneObject.realmSet$_dateJoined(realmObject.realmGet$_dateJoined());
    standaloneObject.realmSet$petrolAccount_(realmObject.realmGet$petrolAccount_());
    standaloneObject.realmSet$kleenAccount_(realmObject.realmGet$kleenAccount_());

    return standaloneObject;
  }

  /**
   * Overwrites the row that realmObject is bound to with all sixteen values from newObject, nulls
   * included, through updateExistingTopLevelObject. copyOrUpdate calls it only after finding a row
   * with the same identifier. realmObject itself is returned, so the caller gets a proxy that
   * reads the new values.
   */
  static com.selvara.mvmc.models.accounts.MVMCUser update(Realm realm, MVMCUserColumnInfo columnInfo, com.selvara.mvmc.models.accounts.MVMCUser realmObject, com.selvara.mvmc.models.accounts.MVMCUser newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.getTable(com.selvara.mvmc.models.accounts.MVMCUser.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addInteger(columnInfo.identifierColKey, newObject.realmGet$identifier());
    builder.addString(columnInfo.addressColKey, newObject.realmGet$address());
    builder.addString(columnInfo.discoverableServices_ColKey, newObject.realmGet$discoverableServices_());
    builder.addString(columnInfo.emailColKey, newObject.realmGet$email());
    builder.addBoolean(columnInfo.emailHasBeenVerifiedColKey, newObject.realmGet$emailHasBeenVerified());
    builder.addString(columnInfo.firstNameColKey, newObject.realmGet$firstName());
    builder.addString(columnInfo.gender_ColKey, newObject.realmGet$gender_());
    builder.addString(columnInfo.homeCountryCodeColKey, newObject.realmGet$homeCountryCode());
    builder.addString(columnInfo.lastNameColKey, newObject.realmGet$lastName());
    builder.addString(columnInfo.nationalityCountryCodeColKey, newObject.realmGet$nationalityCountryCode());
    builder.addString(columnInfo.phoneNumberColKey, newObject.realmGet$phoneNumber());
    builder.addString(columnInfo.loginType_ColKey, newObject.realmGet$loginType_());
    builder.addString(columnInfo.birthday_ColKey, newObject.realmGet$birthday_());
    builder.addInteger(columnInfo._dateJoinedColKey, newObject.realmGet$_dateJoined());
    builder.addString(columnInfo.petrolAccount_ColKey, newObject.realmGet$petrolAccount_());
    builder.addString(columnInfo.kleenAccount_ColKey, newObject.realmGet$kleenAccount_());

    // All values collected above are applied to the stored object in this one call rather than one
    // setter at a time.
    builder.updateExistingTopLevelObject();
    return realmObject;
  }

  /**
   * An invalid object gets a fixed text instead of a read from a row that can no longer be
   * accessed. Otherwise every field is listed in schema order, each in braces, with null printed
   * for absent values. For example, an object with identifier 1 and no address begins MVMCUser =
   * proxy[{identifier:1},{address:null},.
   */
  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("MVMCUser = proxy[");
    stringBuilder.append("{identifier:");
    stringBuilder.append(realmGet$identifier());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{address:");
    stringBuilder.append(realmGet$address() != null ? realmGet$address() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{discoverableServices_:");
    stringBuilder.append(realmGet$discoverableServices_() != null ? realmGet$discoverableServices_() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{email:");
    stringBuilder.append(realmGet$email() != null ? realmGet$email() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{emailHasBeenVerified:");
    stringBuilder.append(realmGet$emailHasBeenVerified());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{firstName:");
    stringBuilder.append(realmGet$firstName() != null ? realmGet$firstName() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{gender_:");
    stringBuilder.append(realmGet$gender_() != null ? realmGet$gender_() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{homeCountryCode:");
    stringBuilder.append(realmGet$homeCountryCode() != null ? realmGet$homeCountryCode() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{lastName:");
    stringBuilder.append(realmGet$lastName() != null ? realmGet$lastName() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{nationalityCountryCode:");
    stringBuilder.append(realmGet$nationalityCountryCode() != null ? realmGet$nationalityCountryCode() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{phoneNumber:");
    stringBuilder.append(realmGet$phoneNumber() != null ? realmGet$phoneNumber() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{loginType_:");
    stringBuilder.append(realmGet$loginType_() != null ? realmGet$loginType_() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{birthday_:");
    stringBuilder.append(realmGet$birthday_() != null ? realmGet$birthday_() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{_dateJoined:");
    stringBuilder.append(realmGet$_dateJoined() != null ? realmGet$_dateJoined() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{petrolAccount_:");
    stringBuilder.append(realmGet$petrolAccount_() != null ? realmGet$petrolAccount_() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{kleenAccount_:");
    stringBuilder.append(realmGet$kleenAccount_() != null ? realmGet$kleenAccount_() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Exposes this proxy's binding, so the static helpers can read its realm and row from outside.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Hashes the realm file path, table name and object key, the identity that equals compares.
   * Frozen state and version, which equals also checks, are left out, and equal objects still get
   * equal hashes. The 64-bit key is folded into an int by xoring its halves: a key of 5
   * contributes 5, because its upper half is 0.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long objKey = proxyState.getRow$realm().getObjectKey();

    // Starts at 17 and multiplies by 31 before adding each part, so swapping the path, table or
    // key parts changes the result.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (objKey ^ (objKey >>> 32));
    return result;
  }

  /**
   * Two proxies are equal only when they point at the same object key, in the same table of the
   * same file, are both frozen or both live, and are at the same Realm version. Example: two live
   * proxies for row 5 read at the same version are equal; if one side is at a later version, they
   * are not.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Uses getClass rather than instanceof, so a plain MVMCUser never equals a proxy.
    if (o == null || getClass() != o.getClass()) return false;
    com_selvara_mvmc_models_accounts_MVMCUserRealmProxy aMVMCUser = (com_selvara_mvmc_models_accounts_MVMCUserRealmProxy)o;

    BaseRealm realm = proxyState.getRealm$realm();
    BaseRealm otherRealm = aMVMCUser.proxyState.getRealm$realm();
    String path1 = realm.getPath();
    String path2 = otherRealm.getPath();
    if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    // The version IDs of the shared Realms must match, so snapshots of the same row at different
    // versions compare unequal.
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aMVMCUser.proxyState.getRow$realm().getTable().getName();
    if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

    // Compared last, once the file, frozen state, version and table all agree.
    if (proxyState.getRow$realm().getObjectKey() != aMVMCUser.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }

  /**
   * Holds the column key for each of the sixteen persisted fields, resolved by name from the
   * schema, so row reads and writes need no name lookups. Each key field also has to be listed in
   * copy(src, dst), or a copied instance would hold 0 for the missing key.
   */
  static final class MVMCUserColumnInfo extends ColumnInfo {
    long identifierColKey;
    long addressColKey;
    long discoverableServices_ColKey;
    long emailColKey;
    long emailHasBeenVerifiedColKey;
    long firstNameColKey;
    long gender_ColKey;
    long homeCountryCodeColKey;
    long lastNameColKey;
    long nationalityCountryCodeColKey;
    long phoneNumberColKey;
    long loginType_ColKey;
    long birthday_ColKey;
    long _dateJoinedColKey;
    long petrolAccount_ColKey;
    long kleenAccount_ColKey;

    MVMCUserColumnInfo(OsSchemaInfo schemaInfo) {
      // Capacity for the sixteen columns added below.
      super(16);
      // Looked up by the same class name that the expected schema uses; this constructor expects
      // that class to be present in schemaInfo.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MVMCUser");
      // addColumnDetails records the Java field name against the stored column name, which is
      // identical for every field here, and returns the column key.
      this.identifierColKey = addColumnDetails("identifier", "identifier", objectSchemaInfo);
      this.addressColKey = addColumnDetails("address", "address", objectSchemaInfo);
      this.discoverableServices_ColKey = addColumnDetails("discoverableServices_", "discoverableServices_", objectSchemaInfo);
      this.emailColKey = addColumnDetails("email", "email", objectSchemaInfo);
      this.emailHasBeenVerifiedColKey = addColumnDetails("emailHasBeenVerified", "emailHasBeenVerified", objectSchemaInfo);
      this.firstNameColKey = addColumnDetails("firstName", "firstName", objectSchemaInfo);
      this.gender_ColKey = addColumnDetails("gender_", "gender_", objectSchemaInfo);
      this.homeCountryCodeColKey = addColumnDetails("homeCountryCode", "homeCountryCode", objectSchemaInfo);
      this.lastNameColKey = addColumnDetails("lastName", "lastName", objectSchemaInfo);
      this.nationalityCountryCodeColKey = addColumnDetails("nationalityCountryCode", "nationalityCountryCode", objectSchemaInfo);
      this.phoneNumberColKey = addColumnDetails("phoneNumber", "phoneNumber", objectSchemaInfo);
      this.loginType_ColKey = addColumnDetails("loginType_", "loginType_", objectSchemaInfo);
      this.birthday_ColKey = addColumnDetails("birthday_", "birthday_", objectSchemaInfo);
      this._dateJoinedColKey = addColumnDetails("_dateJoined", "_dateJoined", objectSchemaInfo);
      this.petrolAccount_ColKey = addColumnDetails("petrolAccount_", "petrolAccount_", objectSchemaInfo);
      this.kleenAccount_ColKey = addColumnDetails("kleenAccount_", "kleenAccount_", objectSchemaInfo);
    }

    /**
     * Copy constructor: the base class copies its own state using the mutable flag, then copy(src,
     * this) fills in the key fields.
     */
    MVMCUserColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    /**
     * Produces the copy through the constructor above, so the result keeps this subclass type and
     * its keys.
     */
    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new MVMCUserColumnInfo(this, mutable);
    }

    /**
     * Copies each key field one by one. rawSrc and rawDst must both be MVMCUserColumnInfo, or the
     * casts throw ClassCastException.
     */
    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final MVMCUserColumnInfo src = (MVMCUserColumnInfo) rawSrc;
      final MVMCUserColumnInfo dst = (MVMCUserColumnInfo) rawDst;
      dst.identifierColKey = src.identifierColKey;
      dst.addressColKey = src.addressColKey;
      dst.discoverableServices_ColKey = src.discoverableServices_ColKey;
      dst.emailColKey = src.emailColKey;
      dst.emailHasBeenVerifiedColKey = src.emailHasBeenVerifiedColKey;
      dst.firstNameColKey = src.firstNameColKey;
      dst.gender_ColKey = src.gender_ColKey;
      dst.homeCountryCodeColKey = src.homeCountryCodeColKey;
      dst.lastNameColKey = src.lastNameColKey;
      dst.nationalityCountryCodeColKey = src.nationalityCountryCodeColKey;
      dst.phoneNumberColKey = src.phoneNumberColKey;
      dst.loginType_ColKey = src.loginType_ColKey;
      dst.birthday_ColKey = src.birthday_ColKey;
      dst._dateJoinedColKey = src._dateJoinedColKey;
      dst.petrolAccount_ColKey = src.petrolAccount_ColKey;
      dst.kleenAccount_ColKey = src.kleenAccount_ColKey;
    }
  }
}
