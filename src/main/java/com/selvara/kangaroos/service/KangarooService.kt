/*
 * Turns the REST calls of KangarooApi into promises of Kangaroo objects resolved through the
 * document's realm. The Retrofit client and the realm both come from the one KangarooDocument
 * passed in.
 */
package com.selvara.kangaroos.service

import com.selvara.kangaroos.model.Kangaroo
import com.selvara.kangaroos.service.api.KangarooApi
import com.selvara.kangaroos.service.document.KangarooDocument
import com.selvara.kangaroos.utils.realmObject
import com.selvara.kangaroos.utils.realmObjects
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.getPromise

internal class KangarooService(private val kangarooDocument: KangarooDocument) {
    /**
     * Built once per service from the document's Retrofit instance.
     */
    private val api: KangarooApi = kangarooDocument.retrofit.create(KangarooApi::class.java)

    fun getKangaroo(slug: String): Promise<Kangaroo> =
        api.getKangaroo(slug).getPromise().realmObject<Kangaroo>(kangarooDocument.realm)

    fun listKangaroos(): Promise<List<Kangaroo>> =
        api.listKangaroos().getPromise().realmObjects<Kangaroo>(kangarooDocument.realm)

}
