package com.selvara.mvmc.service

import android.net.Uri
import com.selvara.mvmc.Module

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
        lateinit var instance: MVMCAgent
    }

    init {
        MVMCAccountType.register()
        PetrolAccountType.register()
        config.modules.forEach { it.activate(this) }
    }
}
