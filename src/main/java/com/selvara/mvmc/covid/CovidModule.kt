/*
 * Plugs the COVID test-drive feature into the app's module system. It supplies a Realm schema
 * holding TestDrive, a PetrolTheme and the COVID service, and it registers the mapper that builds
 * TestDrive entities. Retrofit configuration and activation are left empty.
 */
package com.selvara.mvmc.covid

import android.content.Context
import com.selvara.mvmc.Module
import com.selvara.mvmc.covid.models.MVMCCovidRealmModule
import com.selvara.mvmc.covid.models.TestDrive
import com.selvara.mvmc.service.MVMCAgent
import com.selvara.petrolsupport.Service
import com.selvara.petrolsupport.Theme
import com.selvara.rest3.MapperFactory
import retrofit2.Retrofit

class CovidModule : Module {

    override val realmModules: List<MVMCCovidRealmModule> = listOf(MVMCCovidRealmModule())

    override val theme: Theme = PetrolTheme()

    override val providedServices: Set<Service> = setOf(Service.COVID)

    override fun configureRetrofit(retrofit: Retrofit.Builder, context: Context) {
    }

    override fun activate(agent: MVMCAgent) {
    }

    override fun registerEntityMappers(mapper: MapperFactory) {
        // The mapper is registered under this type string, so it has to match the type name the
        // server uses for test-drive resources.
        mapper.register("mvmc.covid.testdrive", TestDrive.Mapper())
    }

}
