/*
 * Adds a token-based account type to the shared account store. register() adds a factory under
 * IDENTIFIER, and the store creates instances through that factory. requestAccessToken then turns
 * an options bundle into an account. Options.fromMVMC writes the user id, token key and token
 * secret under the same three keys that the legacy path reads back, so both sides must change
 * together.
 */
package com.selvara.mvmc.service;

import android.content.ContentValues;
import android.content.Context;

import com.selvara.accountmanagement.Account;
import com.selvara.accountmanagement.AccountStore;
import com.selvara.accountmanagement.AccountType;
import com.selvara.mvmc.models.accounts.MVMCUser;
import com.selvara.promises.Promise;

class PetrolAccountType
        extends AccountType {
    /**
     * This is the same string that getIdentifier() returns as a literal, so the two must stay
     * equal.
     */
    public static final String IDENTIFIER = "com.selvara.petrol";

    /**
     * The constructor is private, so the factory in register() is the only way to create an
     * instance.
     */
    private PetrolAccountType(Context context, AccountStore accountStore) {
        super(context, accountStore);
    }

    @Override
    public Promise<Account> requestAccessToken(ContentValues options) {
        return this.requestAccessTokenLegacy(options);
    }

    private Promise<Account> requestAccessTokenLegacy(ContentValues options) {
        // ContentValues.getAsString returns null for a missing key, so any absent option reaches
        // createAccount as null.
        return new Promise<>(this.createAccount(options.getAsString("user_id"), options.getAsString("token_key"), options.getAsString("token_secret")));
    }

    @Override
    public Promise<Boolean> checkAccessToken(Account account) {
        // Every call throws IllegalStateException, because this type does not support checking a
        // token.
        throw new IllegalStateException("should not be called");
    }

    public static void register() {
        AccountStore.getInstance().buildUpon().addFactory(PetrolAccountType.IDENTIFIER, new Factory() {
            @Override
            public AccountType make(Context context, AccountStore accountStore) {
                return new PetrolAccountType(context, accountStore);
            }
        }).build();
    }

    @Override
    public String getIdentifier() {
        return "com.selvara.petrol";
    }

    static class Options {
        /**
         * Copies the stored account's credentials under the "token_key", "token_secret" and
         * "user_id" keys that requestAccessTokenLegacy expects.
         */
        static ContentValues fromMVMC(MVMCUser.PetrolAccount mvmcAccount) {
            ContentValues options = new ContentValues();
            options.put("token_key", mvmcAccount.getTokenKey());
            options.put("token_secret", mvmcAccount.getTokenSecret());
            options.put("user_id", mvmcAccount.getUserId());
            return options;
        }
    }
}
