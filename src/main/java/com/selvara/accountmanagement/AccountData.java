/*
 * Realm-persisted record of one stored account: the account type it belongs to, its identifier
 * within that type, a token key and secret, and an optional user name. The realmGet$ and realmSet$
 * accessors implement the Realm proxy interface by reading or writing the plain fields.
 * AccountStore queries these records by type and identifier through the names in Fields.
 */
package com.selvara.accountmanagement;

import io.realm.RealmObject;
import io.realm.annotations.Required;
import io.realm.com_selvara_accountmanagement_AccountDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class AccountData extends RealmObject
        implements com_selvara_accountmanagement_AccountDataRealmProxyInterface {
    @Required
    String accountTypeIdentifier;
    @Required
    String identifier;
    @Required
    String tokenKey;
    @Required
    String tokenSecret;
    String userName;

    public String realmGet$accountTypeIdentifier() {
        return this.accountTypeIdentifier;
    }

    public String realmGet$identifier() {
        return this.identifier;
    }

    public String realmGet$tokenKey() {
        return this.tokenKey;
    }

    public String realmGet$tokenSecret() {
        return this.tokenSecret;
    }

    public String realmGet$userName() {
        return this.userName;
    }

    public void realmSet$accountTypeIdentifier(String accountTypeIdentifier) {
        this.accountTypeIdentifier = accountTypeIdentifier;
    }

    public void realmSet$identifier(String identifier) {
        this.identifier = identifier;
    }

    public void realmSet$tokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    public void realmSet$tokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    public void realmSet$userName(String userName) {
        this.userName = userName;
    }

    /**
     * Column names used in queries; each value must equal its field name exactly, since Realm
     * resolves query fields by name at run time.
     */
    static final class Fields {
        public static final String accountTypeIdentifier = "accountTypeIdentifier";
        public static final String identifier = "identifier";
        public static final String tokenKey = "tokenKey";
        public static final String tokenSecret = "tokenSecret";
        public static final String userName = "userName";
    }

    /**
     * When Realm creates a generated proxy subclass, this attaches the object context to the new
     * instance; a plain AccountData made with new skips the step.
     */
    public AccountData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
}
