/*
 * Creates a Kleen account on the server, then reloads the current user and resolves with that
 * user's kleenAccount.
 */
package com.selvara.mvmc.service

import com.selvara.mvmc.models.accounts.MVMCUser
import com.selvara.mvmc.service.api.KleenService
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.getPromise
import com.selvara.rest3.kotlin.then_
import com.selvara.rest3.kotlin.thenAsync_
import retrofit2.create

class Kleen internal constructor(private val document: Document) {

    private val service = document.retrofit.create<KleenService>()

    /**
     * The creation response is ignored; if the reloaded user still has no kleenAccount, an
     * IllegalStateException is thrown inside the chain.
     */
    fun createAccount(): Promise<MVMCUser.KleenAccount> = service.createAccount()
            .getPromise()
            .thenAsync_ { document.accounts.me() }
            .then_ { it.kleenAccount ?: throw IllegalStateException() }

}
