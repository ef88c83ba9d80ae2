/*
 * Plugs the tires feature into the host's module system. It advertises the TIRES service and
 * contributes its Realm schema module. It registers the mappers that turn mvmc.tires.tire and
 * mvmc.tires.offer resources into entities, and adds a Retrofit converter for tire dimension data.
 * Activation does nothing, and the theme paints toolbars in the tires colour.
 */
package com.selvara.mvmc.tires

import android.content.Context

import com.selvara.mvmc.service.MVMCAgent
import com.selvara.mvmc.tires.models.MVMCTiresRealmModule
import com.selvara.mvmc.tires.models.Tire
import com.selvara.mvmc.tires.models.TireOffer
import com.selvara.mvmc.tires.service.TireDimensionDatabaseConverterFactory
import com.selvara.petrolsupport.Service
import com.selvara.rest3.MapperFactory

import retrofit2.Retrofit

class TiresModule: com.selvara.mvmc.Module {
    override val providedServices: Set<Service>
    override val realmModules: List<MVMCTiresRealmModule>

    /**
     * Both values are fixed at construction and cannot be reassigned.
     */
    init {
        providedServices = setOf(Service.TIRES)
        realmModules = listOf(MVMCTiresRealmModule())
    }

    override fun registerEntityMappers(mapper: MapperFactory) {
        mapper.register("mvmc.tires.tire", Tire.Mapper())
        mapper.register("mvmc.tires.offer", TireOffer.Mapper())
    }

    override fun configureRetrofit(retrofit: Retrofit.Builder, context: Context) {
        retrofit.addConverterFactory(TireDimensionDatabaseConverterFactory())
    }

    override fun activate(agent: MVMCAgent) = Unit

    override val theme: com.selvara.petrolsupport.Theme = Theme()
}
