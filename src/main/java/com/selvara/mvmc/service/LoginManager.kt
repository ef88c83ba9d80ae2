/*
 * Obtains, creates and removes MVMC accounts in the shared AccountStore, and from a logged-in
 * account resolves the user's petrol account. mvmcAccount reuses the first stored account or logs
 * in with the device's udid. petrolAccount builds on mvmcAccount, then reads or fetches the user
 * and migrates when no petrol account exists. The context is held weakly, so these calls depend on
 * it still being alive.
 */
package com.selvara.mvmc.service

import android.content.Context
import com.selvara.accountmanagement.Account
import com.selvara.accountmanagement.AccountStore
import com.selvara.idfr.RippleIdentifier
import com.selvara.mvmc.models.accounts.MVMCUser
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.thenAsync_
import java.lang.ref.WeakReference

class LoginManager(context: Context) {

    private val contextRef = WeakReference(context)
    private val store = AccountStore.getInstance()

    fun mvmcAccount(): Promise<Account> {
        // The !! throws NullPointerException if the context has been garbage collected; logout
        // below does nothing in that case instead.
        val context = contextRef.get()!!
        val type = store.getAccountType(MVMCAccountType.Identifier, context)
        val accounts = store.getAccounts(type)
        // With no stored account a device login is made from the udid; with several stored
        // accounts, the first one returned is used.
        return if (accounts.isEmpty()) {
            val udid = RippleIdentifier.getUdid(context)
            login(LoginOptions.Device(udid))
        } else {
            Promise(accounts.first())
        }
    }

    fun login(options: LoginOptions): Promise<Account> {
        val context = contextRef.get()!!
        val type = store.getAccountType(MVMCAccountType.Identifier, context)
        return store.requestAccessToken(type, options.asOptions())
    }

    fun petrolAccount(): Promise<MVMCUser.PetrolAccount> = mvmcAccount().thenAsync_ { account ->
        val document = Document(account)
        // A new Document is built on each call; a cached currentUser skips the network, otherwise
        // me() fetches the user.
        val currentUser = document.accounts.currentUser
        (if (currentUser == null) document.accounts.me() else Promise(currentUser)).thenAsync_ { user ->
            val petrol = user.petrolAccount
            // A user without a petrol account gets one through petrol.migrate(), whose result
            // becomes this promise's value.
            if (petrol != null) {
                Promise(petrol)
            } else {
                document.petrol.migrate()
            }
        }
    }

    fun logout() {
        contextRef.get()?.let { context ->
            val type = store.getAccountType(MVMCAccountType.Identifier, context)
            // Removes every account of the MVMC type, not only the one mvmcAccount would return.
            store.getAccounts(type).forEach { account ->
                store.removeAccount(account, context)
            }
        }
    }

}
