/*
 * One Robolectric test of AccountStore for the petrol account type. Realm, Rest3 and the current
 * MVMCAgent are set up before the store is used. It requests an access token twice for the same
 * user_id and then removes the account. Each request's promise settles on the main looper, so the
 * looper is idled before any result is read. The second request, with a new token_key, has to
 * replace the stored account instead of adding one, and removing the account from the first
 * request has to leave the type empty.
 */
package com.selvara.mvmc.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.selvara.accountmanagement.Account;
import com.selvara.accountmanagement.AccountStore;
import com.selvara.accountmanagement.AccountType;
import com.selvara.mvmc.Module;
import com.selvara.promises.Promise;
import com.selvara.rest3.Rest3;

import io.realm.Realm;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

    @Test
    public void aRequestedTokenIsStoredAsTheAccountOfItsTypeUntilRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        Realm.init(context);
        Rest3.setContext(context);
        MVMCAgent.Current.INSTANCE.setInstance(new MVMCAgent(new MVMCAgent.Config(Uri.parse("http://localhost/"), "key", "secret", null, Collections.<Module>emptyList(), 0)));
        AccountStore store = AccountStore.getInstance();
        // clear removes any accounts left in the shared store, so the counts below start from
        // zero.
        store.clear();
        AccountType type = store.getAccountType(PetrolAccountType.IDENTIFIER, context);

        ContentValues options = new ContentValues();
        options.put("user_id", "user://petrol/12");
        options.put("token_key", "key-1");
        options.put("token_secret", "secret-1");
        // Java's anonymous classes can capture only effectively final locals, so the result is
        // passed out through this holder.
        final AtomicReference<Account> account = new AtomicReference<>();
        store.requestAccessToken(type, options).then(new Promise.OnResult<Account>() {
            @Override
            public void onResult(Account result) {
                account.set(result);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("key-1", account.get().getTokenKey());

        // Only token_key changes in the reused options; user_id stays, so this is a request for
        // the same account.
        options.put("token_key", "key-2");
        store.requestAccessToken(type, options);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, store.getAccounts(type).size());
        assertEquals("key-2", store.getAccounts(type).get(0).getTokenKey());
        assertEquals("user://petrol/12", store.getAccounts(type).get(0).getIdentifier());

        // The Account from the first request, which still holds key-1, is passed to removeAccount,
        // yet the count must drop to zero.
        store.removeAccount(account.get(), context);
        assertEquals(0, store.getAccounts(type).size());
    }
}
