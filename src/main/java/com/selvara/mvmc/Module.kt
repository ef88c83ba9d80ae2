/*
 * Contract a pluggable service fulfils: it supplies Realm modules, a theme and its provided
 * services, adds its setup to a Retrofit builder, registers entity mappers with a MapperFactory
 * and is activated against an MVMCAgent.
 */
package com.selvara.mvmc

import android.content.Context
import com.selvara.mvmc.service.MVMCAgent
import com.selvara.petrolsupport.Service
import com.selvara.petrolsupport.Theme
import com.selvara.rest3.MapperFactory
import retrofit2.Retrofit

/**
 * A service that plugs into the MVMC agent (COVID test drives, tires): its Realm modules, the
 * mappers of its resources, its Retrofit converters and its look in the services bar.
 */
interface Module {
    val realmModules: List<Any>
    val theme: Theme
    val providedServices: Set<Service>

    fun configureRetrofit(retrofit: Retrofit.Builder, context: Context)

    fun activate(agent: MVMCAgent)

    fun registerEntityMappers(mapper: MapperFactory)
}
