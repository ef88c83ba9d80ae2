/*
 * Holds the per-host realm and Retrofit client that the kangaroo service and UI share, and travels
 * between components as a Parcelable. Only the agent is written to a parcel. The realm and
 * Retrofit client are rebuilt from the agent whenever an instance is constructed, including on
 * unparcelling.
 */
package com.selvara.kangaroos.service.document

import android.os.Parcel
import android.os.Parcelable
import com.selvara.kangaroos.KangarooAgent
import com.selvara.kangaroos.model.Kangaroo
import com.selvara.kangaroos.model.KangaroosModule
import com.selvara.kangaroos.service.KangarooService
import com.selvara.rest3.DecoderFactory
import com.selvara.rest3.MapperFactory
import com.selvara.rest3.Rest3
import com.selvara.rest3.Stack
import com.selvara.rest3.converter.Rest3ConverterFactory
import com.selvara.rest3.okhttp3.ResponseFactory
import com.selvara.rest3.okhttp3.UserAgentInterceptor
import com.selvara.rest3.realm.MergerFactory
import io.realm.Realm
import io.realm.RealmConfiguration
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Parcelize
class KangarooDocument(private val agent: KangarooAgent) : Parcelable {
    /**
     * Opened in the constructor and named kg. plus the agent's host, so each host keeps a separate
     * realm file. A schema change deletes the file instead of migrating it.
     */
    @IgnoredOnParcel
    internal val realm: Realm =
        Realm.getInstance(
            RealmConfiguration.Builder()
                .modules(KangaroosModule())
                .deleteRealmIfMigrationNeeded()
                .name("kg.${agent.config.host.host}")
                .allowWritesOnUiThread(true)
                .build()
        )

    /**
     * Must stay declared after realm, because its converter stack reads realm.configuration while
     * initializing. The stack decodes responses, maps crm.kangaroo entries with Kangaroo.Mapper
     * and merges them into that realm.
     */
    @IgnoredOnParcel
    internal val retrofit: Retrofit = Retrofit.Builder().apply {
        baseUrl(agent.config.host.toString())
        addConverterFactory(
            Rest3ConverterFactory(
                Stack.Builder.with(ResponseFactory())
                    .add(DecoderFactory())
                    .add(MapperFactory().register("crm.kangaroo", Kangaroo.Mapper()))
                    .add(MergerFactory(realm.configuration))
                    .build()
            )
        )
        client(
            OkHttpClient.Builder()
                .addInterceptor(UserAgentInterceptor(Rest3.getContext()))
                .build()
        )
    }.build()

    /**
     * Each access builds a new KangarooService, and with it a new API proxy.
     */
    internal val kangarooService: KangarooService
        get() = KangarooService(this)


    // Static
    internal companion object : Parceler<KangarooDocument> {
        override fun create(parcel: Parcel): KangarooDocument {
            val agent: KangarooAgent =
                parcel.readParcelable(KangarooAgent::class.java.classLoader)!!
            return KangarooDocument(agent)
        }

        override fun KangarooDocument.write(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(this.agent, flags)
        }
    }
}
