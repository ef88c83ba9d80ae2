/*
 * Links the signed-in user to a Petrol account, either by creating one or by migrating a legacy
 * account held in the device account store. Each path ends by re-reading the user through
 * document.accounts.me() and returning its petrolAccount. migrate falls back to getOrCreateAccount
 * when there is no API key or no stored account.
 */
package com.selvara.mvmc.service

import com.selvara.accountmanagement.AccountStore
import com.selvara.rest3.kotlin.isHttp
import com.selvara.mvmc.models.accounts.MVMCUser
import com.selvara.mvmc.service.api.PetrolService
import com.selvara.promises.Promise
import com.selvara.rest3.Rest3
import com.selvara.rest3.kotlin.getPromise
import com.selvara.rest3.kotlin.recoverAsync_
import com.selvara.rest3.kotlin.then_
import com.selvara.rest3.kotlin.thenAsync_
import java.util.Locale
import org.slf4j.LoggerFactory

class Petrol(private val document: Document) {
    private val service = document.retrofit.create(PetrolService::class.java)

    fun createAccount(): Promise<MVMCUser.PetrolAccount> {
        val locale = Locale.getDefault().toString()

        // The create response itself is ignored: the account is read back from the refreshed user
        // profile, and a missing one fails the promise with IllegalStateException.
        return service.createAccount(locale).getPromise().thenAsync_ {
            document.accounts.me()
        }.then_ {
            it.petrolAccount ?: throw IllegalStateException()
        }
    }

    val alreadyMigrated: Boolean
        get() {
            // When no user is signed in, this counts as not migrated.
            val user = document.accounts.currentUser ?: return false
            return user.petrolAccount != null
        }

    // Restores a locally stored legacy Petrol account on the server, then removes it from the local store.
    fun migrate(): Promise<MVMCUser.PetrolAccount> =
        MVMCAgent.Current.instance.config.petrolApiKey?.let { petrolApiKey ->

            AccountStore.getInstance().let { accountTool ->
                val type = accountTool.getAccountType("com.selvara.petrol", Rest3.getContext())
                accountTool.getAccounts(type).let { accounts ->
                    if (accounts.isEmpty()) {
                        getOrCreateAccount()
                    } else {
                        // Only the first stored account is restored in this call.
                        accounts.first().let { petrolAccount ->
                            service.restoreAccount(
                                petrolApiKey,
                                petrolAccount.tokenKey,
                                petrolAccount.tokenSecret
                            ).getPromise()
                                .error { logger.error("can't restore account: ", it) }
                                .thenAsync_ { getOrCreateAccount() }
                                .then_ {
                                    // The local account is removed only after the server side
                                    // succeeds, so a failed restore leaves it in place for a later
                                    // attempt.
                                    accountTool.removeAccount(petrolAccount, Rest3.getContext())
                                    it
                                }
                                .recoverAsync_ {
                                    // A 400 from any step drops the stored account and runs
                                    // migrate again, so the next call sees one fewer account and
                                    // reaches getOrCreateAccount once none remain; other errors
                                    // keep the account and propagate.
                                    if (it.isHttp(400)) {
                                        accountTool.removeAccount(petrolAccount, Rest3.getContext())
                                        migrate()
                                    } else {
                                        throw it
                                    }
                                }
                        }
                    }
                }
            }
        } ?: getOrCreateAccount()

    /**
     * Reuses the user's existing petrolAccount and calls createAccount only when it is null.
     */
    private fun getOrCreateAccount(): Promise<MVMCUser.PetrolAccount> = document.accounts.me().thenAsync_ {
        it.petrolAccount?.let { Promise(it) } ?: createAccount()
    }

    companion object {
        private val logger = LoggerFactory.getLogger(Petrol::class.java)
    }
}
