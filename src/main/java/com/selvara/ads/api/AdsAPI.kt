/*
 * Fetches the media list for one placement over HTTP and returns it as Realm objects. Each
 * response passes through the Rest3 stack, whose merger writes into the shared in-memory Realm.
 * The call itself yields only URIs, which listMedia then resolves against this instance's Realm.
 * The HTTP client, stack and service are built once per instance in init.
 */
package com.selvara.ads.api

import com.selvara.ads.RippleAdAgent
import com.selvara.promises.Promise
import com.selvara.rest3.DecoderFactory
import com.selvara.rest3.MapperFactory
import com.selvara.rest3.Rest3
import com.selvara.rest3.Stack
import com.selvara.rest3.converter.Rest3ConverterFactory
import com.selvara.rest3.kotlin.UnitConverterFactory
import com.selvara.rest3.kotlin.promise
import com.selvara.rest3.okhttp3.ResponseFactory
import com.selvara.rest3.okhttp3.UserAgentInterceptor
import com.selvara.rest3.realm.MergerFactory
import io.realm.Realm
import io.realm.RealmConfiguration
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import retrofit2.Retrofit
import java.util.Locale
import java.util.UUID

class AdsAPI(
    private val placementId: UUID
) {
    companion object {

        /**
         * This configuration is shared by every instance and by the merger below, so the data
         * written and the data read meet in one in-memory store. Realm discards that store once no
         * instance holds it open.
         */
        private val realmConfiguration = RealmConfiguration.Builder()
            .inMemory()
            .name("RippleAds")
            .modules(AdsModule())
            .allowWritesOnUiThread(true)
            .build()

        private val logger: Logger = LoggerFactory.getLogger(AdsAPI::class.java)
    }

    private val realm = Realm.getInstance(realmConfiguration)
    private val service: AdsAPIService

    init {

        val httpLoggingInterceptor = HttpLoggingInterceptor { logger.info(it) }.setLevel(HttpLoggingInterceptor.Level.BASIC)
        val httpClientBuilder = OkHttpClient.Builder()

            .addInterceptor(UserAgentInterceptor(Rest3.getContext()))
            .addInterceptor(httpLoggingInterceptor)

        val stack = Stack.Builder.with(ResponseFactory())
            .add(DecoderFactory())
            .add(createMapper())
            .add(MergerFactory(realmConfiguration))
            .build()

        // Retrofit tries converter factories in the order they were added, so the Rest3 stack gets
        // the first chance at each response. Paths in AdsAPIService resolve relative to this base
        // URL.
        service = Retrofit.Builder()
            .baseUrl(RippleAdAgent.instance.endpoint.host.toString())
            .addConverterFactory(Rest3ConverterFactory(stack))
            .addConverterFactory(UnitConverterFactory.create())
            .client(httpClientBuilder.build())
            .build()
            .create(AdsAPIService::class.java)
    }

    fun listMedia(): Promise<List<Media>> {
        return service.listMedia(placementId.toString().toLowerCase(Locale.ROOT)).promise.realmObjects(realm)
    }

    private fun createMapper(): MapperFactory {
        // Resources registered under this name are turned into Media entities by Media.Mapper.
        return MapperFactory().register("ads.media", Media.Mapper())
    }
}
