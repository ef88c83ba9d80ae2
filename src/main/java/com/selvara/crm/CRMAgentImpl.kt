/*
 * Tracks one CRM sign-in as a three-state machine (logged out, logging on, logged in) and keeps it
 * in step with the accounts held in AccountStore. The first setIdentity or logout call runs
 * prepare once, which restores a stored account and logs in again if its token check fails.
 * setIdentity then starts, restarts or keeps a login depending on the current state. Entering
 * LoggedIn starts remote config and analytics synchronization, tagged with this agent, the same
 * tag logout passes to Promise.cancelTag.
 */
package com.selvara.crm

import com.selvara.accountmanagement.Account
import com.selvara.accountmanagement.AccountStore
import com.selvara.crm.analytics.Analytics
import com.selvara.crm.analytics.AnalyticsImpl
import com.selvara.crm.remoteconfig.RemoteConfig
import com.selvara.crm.remoteconfig.RemoteConfigImpl
import com.selvara.promises.Promise
import com.selvara.rest3.Rest3
import com.selvara.rest3.kotlin.then_
import kotlin.properties.Delegates

internal class CRMAgentImpl(config: Config): CRMAgent(config) {
    private sealed class State {
        object LoggedOut: State()
        data class LoggingOn(val identity: String): State()
        data class LoggedIn(val account: Account): State()
    }

    private var prepared = false
    /**
     * The observer runs on every assignment, so each time state is set to LoggedIn (from prepare
     * or login) onLoggedIn runs again.
     */
    private var state: State by Delegates.observable(State.LoggedOut as State) {
        _, _, newState -> if (newState is State.LoggedIn) { onLoggedIn(newState.account) }
    }

    /**
     * Non-null only while a token request is pending; the always handler in login clears it.
     */
    private var loginPromise: com.selvara.promises.Promise<Unit>? = null

    private val _remoteConfig by lazy { RemoteConfigImpl(this@CRMAgentImpl, Rest3.getContext()) }
    override val remoteConfig: RemoteConfig
        get() = _remoteConfig

    fun onLoggedIn(account: Account) {
        _remoteConfig.synchronize(account).tag(this)
        _analytics.synchronize(account).tag(this)
    }

    private val _analytics by lazy { AnalyticsImpl(Rest3.getContext(), this@CRMAgentImpl) }
    override val analytics: Analytics
        get() = _analytics

    override fun setIdentity(identity: String) {
        prepare()
        // The same identity while logging on or logged in changes nothing; a different one ends
        // the current session first, e.g. logged in as "a", setIdentity("b") runs logout then
        // login("b").
        when (val s = state) {
            is State.LoggedOut -> {
                login(identity)
            }
            is State.LoggingOn -> {
                if (s.identity != identity) {
                    cancelLogin()
                    login(identity)
                }
            }
            is State.LoggedIn -> {
                if (identity != s.account.userName) {
                    logout()
                    login(identity)
                }
            }
        }
    }

    private fun prepare() {
        // Lets setIdentity and logout both call this while the account restore runs only once per
        // instance.
        if (this.prepared) {
            return
        }

        this.prepared = true

        val accountStore = AccountStore.getInstance()
        val accountType = accountStore.getAccountType(CRMAccountType.identifier, Rest3.getContext())
        val accounts = accountStore.getAccounts(accountType)
        val account = accounts.firstOrNull()
        if (account == null) {
            this.state = State.LoggedOut
        } else {
            this.state = State.LoggedIn(account)

            // Log in again when the stored access token is no longer valid
            accountType.checkAccessToken(account).tag(this).then_ {
                // The state check matters because the token check finishes later, and by then the
                // user may have switched identity or logged out.
                if (!it && state is State.LoggedIn) {
                    logout()
                    login(account.userName)
                }
            }
        }
    }

    override fun logout() {
        prepare()

        cancelLogin()

        val accountStore = AccountStore.getInstance()
        val accountType = accountStore.getAccountType(CRMAccountType.identifier, Rest3.getContext())
        val accounts = accountStore.getAccounts(accountType)

        // Removes every stored account of this type, not just the signed-in one.
        for (account in accounts) {
            accountStore.removeAccount(account, Rest3.getContext())
        }

        Promise.cancelTag(this)
    }

    private fun cancelLogin() {
        loginPromise?.cancel()
        loginPromise = null
        // Sets LoggedOut even when no login was pending, so logout from LoggedIn also ends here.
        state = State.LoggedOut
    }

    override fun login(userId: String): com.selvara.promises.Promise<Unit> {
        // A repeat call while a request is pending returns that promise even for a different
        // userId, which is why setIdentity cancels first.
        if (loginPromise != null) {
            return loginPromise!!
        }

        this.state = State.LoggingOn(userId)

        val accountStore = AccountStore.getInstance()
        val accountType = accountStore.getAccountType(CRMAccountType.identifier, Rest3.getContext())

        val promise = accountType
            .requestAccessToken(
                CRMAccountType.Options(userId).asValues()
            ) ?: throw RuntimeException("a promise is expected")

        val thenPromise = promise.then_ {
            val s = this.state
            // A late result is dropped if the identity changed or the login was cancelled.
            if (s is State.LoggingOn && s.identity == userId) {
                this.state = State.LoggedIn(it)
            }
        }

        loginPromise = thenPromise
        // Runs on success or failure; if the request ended without reaching LoggedIn, state falls
        // back to LoggedOut.
        loginPromise?.always {
            this.loginPromise = null
            val s = this.state
            if (s is State.LoggingOn && s.identity == userId) {
                this.state = State.LoggedOut
            }
        }
        return thenPromise
    }
}
