/*
 * Implements the bootstrap listener, turning a ready Document into the Intent to start. It first
 * resolves the user, falling back to the cached currentUser if the me() request fails, and creates
 * a petrol account when none is linked. Next comes the GDPR consent. Both results are then joined
 * to pick the screen.
 */
package com.selvara.petrol.ui

import android.content.Context
import android.content.Intent
import com.selvara.mvmc.BootstrapActivity
import com.selvara.mvmc.gdpr.GdprConsentActivity
import com.selvara.mvmc.models.gdpr.GdprConsent
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.utils.PromiseUtils
import com.selvara.petrol.service.BriefCase
import com.selvara.petrol.service.models.PetrolDocument
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.recover_
import com.selvara.rest3.kotlin.then_
import com.selvara.rest3.kotlin.thenAsync_

class MvmcToPetrolBrigde : BootstrapActivity.Listener {
    override fun onDocumentReady(context: Context, document: Document): Promise<Intent> {
        // Synchronize accounts
        val accountsP = document.accounts.me().recover_ { error ->
            document.accounts.currentUser ?: throw error
        }.thenAsync_ { user ->
            return@thenAsync_ when (user.petrolAccount != null) {
                true -> Promise(user.petrolAccount!!)
                else -> document.petrol.createAccount()
            }
        }

        // Get GDPR Consent
        val consentP = accountsP.thenAsync_ {
            // A consent already stored in Realm is returned directly, so document.gdpr is asked
            // only when none is stored.
            document.realm.where(GdprConsent::class.java).findFirst()?.let {
                return@thenAsync_ Promise<GdprConsent>(it)
            }
            return@thenAsync_ document.gdpr.getGdprConsent()
        }

        // Create BriefCase and dispatch
        return PromiseUtils.when_(accountsP, consentP).then_ { couple ->
            when (couple.second.state) {
                // Only ACCEPTED opens the home screen. Every other state goes to the consent
                // screen with the current consent.
                GdprConsent.State.ACCEPTED -> launchHomeActivity(context, BriefCase(PetrolDocument(couple.first), document))
                else -> GdprConsentActivity.newIntent(context, document, couple.second)
            }
        }
    }

    private fun launchHomeActivity(context: Context, bc: BriefCase): Intent {
        return MaterialDesignHomeActivity.createIntent(context, bc).apply {
            // Clears the stack when bootstrapping
            addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME)
            // CLEAR_TOP closes any activities above an existing home activity in the task, so the
            // stack is reset when bootstrapping ends.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }    }
}
