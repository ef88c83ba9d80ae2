/*
 * Base of each account kind. A subclass supplies its identifier, its token request and its token
 * check. createAccount stores a token pair in the store's Realm, and makeAccount turns stored data
 * back into an Account. Both are keyed by the type identifier, so one store can hold several
 * types.
 */
package com.selvara.accountmanagement;

import android.content.ContentValues;
import android.content.Context;

import com.selvara.promises.Promise;

import io.realm.Realm;

/**
 * A kind of account: how to get an access token for it and how to check one. The accounts it
 * creates are stored in its {@link AccountStore}.
 */
public abstract class AccountType {

    /** Makes the account type of a store; registered in the store under the type's identifier. */
    public interface Factory {
        /**
         * Receives the store that the new type will write its accounts to.
         */
        AccountType make(Context context, AccountStore accountStore);
    }

    private final AccountStore accountStore;

    protected AccountType(Context context, AccountStore accountStore) {
        this.accountStore = accountStore;
    }

    public abstract String getIdentifier();

    public abstract Promise<Account> requestAccessToken(ContentValues options);

    public abstract Promise<Boolean> checkAccessToken(Account account);

    /**
     * Stores the account without a user name, which stays null.
     */
    protected Account createAccount(String identifier, String tokenKey, String tokenSecret) {
        return createAccount(identifier, tokenKey, tokenSecret, null);
    }

    /** Stores the account, in place of the one of this type with the same identifier if any. */
    protected Account createAccount(final String identifier, final String tokenKey, final String tokenSecret, final String userName) {
        // Filled outside the transaction as an unmanaged object; copyToRealm stores a managed
        // copy, while the returned Account is built from this object.
        final AccountData data = new AccountData();
        data.realmSet$accountTypeIdentifier(getIdentifier());
        data.realmSet$identifier(identifier);
        data.realmSet$tokenKey(tokenKey);
        data.realmSet$tokenSecret(tokenSecret);
        data.realmSet$userName(userName);
        accountStore.realm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deleting matches first keeps at most one account per type identifier and account
                // identifier, e.g. a second createAccount for "u1" replaces the first one's token.
                // If the transaction throws, Realm rolls both steps back and rethrows.
                realm.where(AccountData.class)
                        .equalTo(AccountData.Fields.accountTypeIdentifier, getIdentifier())
                        .equalTo(AccountData.Fields.identifier, identifier)
                        .findAll().deleteAllFromRealm();
                realm.copyToRealm(data);
            }
        });
        return makeAccount(data);
    }

    /** The account of stored data; null when the data is not of this type or lacks its token. */
    Account makeAccount(AccountData data) {
        // The type check keeps another type's data from becoming this type's Account; userName is
        // the only field allowed to be null.
        if (!getIdentifier().equals(data.realmGet$accountTypeIdentifier())
                || data.realmGet$identifier() == null || data.realmGet$tokenKey() == null || data.realmGet$tokenSecret() == null) {
            return null;
        }
        return new Account(data.realmGet$accountTypeIdentifier(), data.realmGet$identifier(),
                data.realmGet$tokenKey(), data.realmGet$tokenSecret(), data.realmGet$userName());
    }
}
