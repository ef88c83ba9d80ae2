/*
 * Keeps account credentials (token key and secret) in a Realm database, one store per name held in
 * a static registry. A Builder gathers the name, storage mode, encryption key and per-type account
 * factories, and build replaces any store already registered under that name. Each thread gets its
 * own Realm instance and its own cache of AccountType objects, both created lazily. Reads turn
 * AccountData rows into Account objects through the type and delete rows that no longer convert.
 * checkAccount removes an account whose token check fails with HTTP 401.
 */
package com.selvara.accountmanagement;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build.VERSION;

import com.selvara.accountmanagement.AccountData.Fields;
import com.selvara.accountmanagement.AccountType.Factory;
import com.selvara.promises.Promise;
import com.selvara.promises.Promise.Recover;
import com.selvara.promises.Promise.Then;
import com.selvara.promises.rest3.HTTPError;

import io.realm.Realm;
import io.realm.Realm.Transaction;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.exceptions.RealmFileException;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AccountStore {
    private static final String DEFAULT_STORE_NAME = "Default";
    private static final Logger logger = LoggerFactory.getLogger(AccountStore.class);
    /**
     * The map is synchronized, and build and getInstance also lock AccountStore.class, so a lookup
     * followed by creation cannot interleave with another thread doing the same.
     */
    private static final Map<String, AccountStore> registry = Collections.synchronizedMap(new HashMap());
    /**
     * Per-thread cache keyed by type identifier, so each thread builds and keeps its own
     * AccountType instances from the factories.
     */
    private ThreadLocal<Map<String, AccountType>> accountTypes = new ThreadLocal<>();
    private RealmConfiguration realmConfiguration;
    private final Map<String, Factory> factories;
    private final byte[] encryptionKey;
    private final boolean inMemory;
    private final String name;
    /**
     * Realm instances are confined to the thread that opened them, so realm() opens one per thread
     * and keeps it here.
     */
    private final ThreadLocal<Realm> realm = new ThreadLocal<>();

    public static final class Builder {
        private static final int keyLength = 512;
        // Salt for the PBKDF2 key derivation
        private static final byte[] salt = new byte[]{0, 0, 0, 0};
        /**
         * Changing the count changes the derived key, so a store encrypted under the old count no
         * longer opens with the same password and can fall into realm()'s delete-and-reopen path.
         */
        private static int iterations = VERSION.SDK_INT >= 23 ? 1000 : 100;
        private byte[] encryptionKey;
        private final Map<String, Factory> factories = new HashMap();
        private boolean inMemory = false;
        private String name = AccountStore.DEFAULT_STORE_NAME;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder inMemory() {
            this.inMemory = true;
            return this;
        }

        public Builder toDisk() {
            this.inMemory = false;
            return this;
        }

        public Builder encryptionPassword(String password) throws NoSuchAlgorithmException, InvalidKeySpecException {
            // Derives a 512-bit key, which is 64 bytes, the length Realm requires for
            // encryptionKey. The same password and parameters always yield the same key, which is
            // what lets the store be reopened.
            SecretKey secretKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(password.toCharArray(), salt, iterations, 512));
            this.encryptionKey = secretKey.getEncoded();
            return this;
        }

        /**
         * When PBKDF2 is unavailable the store is built unencrypted; this also discards any key
         * set earlier on the builder.
         */
        public Builder encryptionPasswordOnSupportedPlatforms(String password) {
            try {
                encryptionPassword(password);
            } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
                this.encryptionKey = null;
            }
            return this;
        }

        public Builder encryptionKey(byte[] encryptionKey) {
            this.encryptionKey = encryptionKey;
            return this;
        }

        public Builder noEncryption() {
            this.encryptionKey = null;
            return this;
        }

        public Builder addFactory(String identifier, Factory factory) {
            if (this.factories.containsKey(identifier)) {
                throw new IllegalStateException(String.format("Factory for account type with identifier '%s' already registered", new Object[]{identifier}));
            }
            this.factories.put(identifier, factory);
            return this;
        }

        /**
         * Replacing rather than reusing means callers still holding the old instance keep it,
         * while later getInstance calls return the new one.
         */
        public AccountStore build() {
            AccountStore accountStore;
            synchronized (AccountStore.class) {
                if (AccountStore.registry.containsKey(this.name)) {
                    AccountStore.registry.remove(this.name);
                }
                accountStore = new AccountStore(this.name, this.inMemory, this.encryptionKey, this.factories);
                AccountStore.registry.put(this.name, accountStore);
            }
            return accountStore;
        }
    }

    private AccountStore(String name, boolean inMemory, byte[] encryptionKey, Map<String, Factory> map) {
        this.name = name;
        this.inMemory = inMemory;
        this.factories = Collections.unmodifiableMap(map);
        this.encryptionKey = encryptionKey;
    }

    /**
     * Returns the registered store, or builds and registers one with the builder defaults: on
     * disk, unencrypted and with no factories.
     */
    public static AccountStore getInstance(String name) {
        AccountStore accountStore;
        synchronized (AccountStore.class) {
            accountStore = (AccountStore) registry.get(name);
            if (accountStore == null) {
                accountStore = new Builder().name(name).build();
            }
        }
        return accountStore;
    }

    public static AccountStore getInstance() {
        return getInstance(DEFAULT_STORE_NAME);
    }

    public String getName() {
        return this.name;
    }

    /**
     * The first call for an identifier on a thread makes the type through its factory, and later
     * calls on that thread return the cached instance. An identifier with no factory throws
     * IllegalStateException.
     */
    public AccountType getAccountType(String identifier, Context context) {
        Map<String, AccountType> types = this.accountTypes.get();
        if (types == null) {
            types = new HashMap<>();
            this.accountTypes.set(types);
        }
        AccountType accountType = (AccountType) types.get(identifier);
        if (accountType == null) {
            if (this.factories.containsKey(identifier)) {
                accountType = ((Factory) this.factories.get(identifier)).make(context, this);
                types.put(identifier, accountType);
            } else {
                throw new IllegalStateException(String.format("No registered factory for account type '%s'", new Object[]{identifier}));
            }
        }
        return accountType;
    }

    /**
     * Runs on the calling thread's Realm. A null from makeAccount marks a row as invalid. Such
     * rows are collected during iteration and deleted afterwards in one write transaction, because
     * Realm writes must run inside a transaction.
     */
    public List<Account> getAccounts(final AccountType accountType) {
        RealmQuery query = realm().where(AccountData.class);
        query.equalTo(Fields.accountTypeIdentifier, accountType.getIdentifier());
        ArrayList<Account> accounts = new ArrayList<>();
        final ArrayList<AccountData> invalid = new ArrayList<>();
        Iterator it = query.findAll().iterator();
        while (it.hasNext()) {
            AccountData accountData = (AccountData) it.next();
            Account account = accountType.makeAccount(accountData);
            if (account != null) {
                accounts.add(account);
            } else {
                invalid.add(accountData);
            }
        }
        // Stored entries that no longer yield an account are removed
        if (!invalid.isEmpty()) {
            realm().executeTransaction(new Transaction() {
                public void execute(Realm realm) {
                    for (AccountData data : invalid) {
                        data.deleteFromRealm();
                    }
                }
            });
        }
        return accounts;
    }

    /**
     * Resolves the type through getAccountType, so it throws if the account's type has no factory.
     * It deletes every row matching both the type and the account identifier, which may be none or
     * several.
     */
    public void removeAccount(final Account account, final Context context) {
        final AccountType accountType = getAccountType(account.getAccountTypeIdentifier(), context);
        realm().executeTransaction(new Transaction() {
            public void execute(Realm realm) {
                RealmResults results = realm.where(AccountData.class).equalTo(Fields.accountTypeIdentifier, accountType.getIdentifier()).equalTo(Fields.identifier, account.getIdentifier()).findAll();
                AccountStore.logger.debug("deleted {} entries", Integer.valueOf(results.size()));
                results.deleteAllFromRealm();
            }
        });
    }

    /**
     * Once the type's token request resolves, refresh moves this thread's Realm to the latest
     * version so rows written elsewhere become visible; the account is passed through unchanged.
     */
    public Promise<Account> requestAccessToken(AccountType accountType, ContentValues contentValues) {
        return accountType.requestAccessToken(contentValues).then(new Then<Account, Account>() {
            public Account transform(Account account) throws Exception {
                AccountStore.this.realm().refresh();
                return account;
            }
        });
    }

    /**
     * Resolves with the type's check result. A rejection with an HTTPError of status 401 deletes
     * the account's rows and resolves false; any other error, including other HTTP statuses, keeps
     * the promise rejected.
     */
    public Promise<Boolean> checkAccount(final Account account, final Context context) {
        return getAccountType(account.getAccountTypeIdentifier(), context).checkAccessToken(account).recover(new Recover<Boolean>() {
            public Boolean onReject(Throwable error) throws Throwable {
                // Only an unauthorized response removes the account
                if (!(error instanceof HTTPError) || ((HTTPError) error).statusCode() != 401) {
                    throw error;
                }
                AccountStore.this.removeAccount(account, context);
                return Boolean.valueOf(false);
            }
        });
    }

    private void registerAccountType(String identifier, Factory factory) {
        this.factories.put(identifier, factory);
    }

    /**
     * Deletes every AccountData row in this store, whatever its type, in one transaction.
     */
    public void clear() {
        realm().executeTransaction(new Transaction() {
            public void execute(Realm realm) {
                realm.where(AccountData.class).findAll().deleteAllFromRealm();
            }
        });
    }

    Realm realm() {
        if (this.realm.get() == null) {
            RealmConfiguration realmConfiguration = realmConfiguration();
            try {
                this.realm.set(Realm.getInstance(realmConfiguration));
            } catch (RealmFileException | IllegalArgumentException e) {
                // An unreadable or wrongly keyed database is deleted and opened again
                boolean deleted = false;
                String path;
                // A RealmFileException always qualifies. An IllegalArgumentException qualifies
                // only when its message contains "Wrong key", which covers a file encrypted under
                // a different key; recovery then loses all stored accounts.
                if ((e instanceof RealmFileException || e.getMessage().contains("Wrong key"))
                        && (path = realmConfiguration.getPath()) != null) {
                    // Realm deletes the database file and its auxiliary files. The Realm is
                    // reopened only if the deletion succeeded; otherwise the original exception
                    // is rethrown.
                    deleted = Realm.deleteRealm(realmConfiguration);
                    if (deleted) {
                        this.realm.set(Realm.getInstance(realmConfiguration));
                    }
                }
                if (!deleted) {
                    throw e;
                }
            }
        }
        return this.realm.get();
    }

    /**
     * Synchronized so that threads opening their Realm at the same time share one configuration
     * object. For example, name "Default" with a key gives the file name "Default-encrypted", and
     * without a key gives "Default". Encrypted and plain stores of the same name therefore never
     * open each other's file.
     */
    private synchronized RealmConfiguration realmConfiguration() {
        if (this.realmConfiguration != null) {
            return this.realmConfiguration;
        }
        // Writes on the UI thread are allowed because the transactions in this class run on
        // whichever thread calls them, and the schema is limited to the classes of
        // AccountManagementModule.
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder().allowWritesOnUiThread(true).modules(new AccountManagementModule());
        if (this.name != null) {
            String realmName;
            if (this.encryptionKey != null) {
                StringBuilder nameBuilder = new StringBuilder();
                nameBuilder.append(this.name);
                nameBuilder.append("-encrypted");
                realmName = nameBuilder.toString();
            } else {
                realmName = this.name;
            }
            builder = builder.name(realmName);
        }
        // An in-memory Realm keeps its data only while an instance of it stays open, so nothing
        // persists after all instances close.
        if (this.inMemory) {
            builder = builder.inMemory();
        }
        if (this.encryptionKey != null) {
            builder.encryptionKey(this.encryptionKey);
        }
        this.realmConfiguration = builder.build();
        return this.realmConfiguration;
    }

    /**
     * Returns a Builder preloaded with this store's name, storage mode, key and factories. Calling
     * build on it replaces this store in the registry under the same name. Copying the factories
     * through addFactory cannot hit its duplicate check, since the source map has unique keys.
     */
    public Builder buildUpon() {
        Builder configured;
        Builder builder = new Builder().name(this.name);
        if (this.encryptionKey != null) {
            builder.encryptionKey(this.encryptionKey);
        } else {
            builder.noEncryption();
        }
        if (this.inMemory) {
            configured = builder.inMemory();
        } else {
            configured = builder.toDisk();
        }
        for (Entry entry : this.factories.entrySet()) {
            configured = configured.addFactory((String) entry.getKey(), (Factory) entry.getValue());
        }
        return configured;
    }
}
