/*
 * Holds the MVMC server set-up. When an agent is made, it registers the MVMC and petrol account
 * types with the account store unless an earlier agent already did, then activates each configured
 * module with itself.
 */
package com.selvara.mvmc.service

import android.net.Uri
import com.selvara.accountmanagement.AccountStore
import com.selvara.mvmc.Module
import com.selvara.rest3.Rest3

/**
 * The MVMC server's client set-up: its host, the app's API key and secret, the modules, and the
 * legacy petrol API key. Making the agent registers the account types it signs in with and
 * activates the modules; the Application makes it current.
 */
class MVMCAgent(val config: Config) {

    class Config(
        val hostName: Uri,
        val apiKey: String,
        val apiSecret: String,
        val petrolApiKey: String?,
        val modules: List<Module>,
        val notificationResourceId: Int
    )

    object Current {
        /**
         * The account types read this at request time; reading it before the application sets it
         * throws UninitializedPropertyAccessException.
         */
        lateinit var instance: MVMCAgent
    }

    init {
        if (!registered(MVMCAccountType.Identifier)) MVMCAccountType.register()
        if (!registered(PetrolAccountType.IDENTIFIER)) PetrolAccountType.register()
        // Runs after both registrations, in the modules' list order.
        config.modules.forEach { it.activate(this) }
    }

    /** Whether the account store can already make that account type (an agent made before). */
    private fun registered(identifier: String) = try {
        AccountStore.getInstance().getAccountType(identifier, Rest3.getContext())
        true
    } catch (e: IllegalStateException) {
        false
    }
}
