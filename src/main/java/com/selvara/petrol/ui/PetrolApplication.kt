/*
 * Sets up, once per process and before any activity starts, every library and agent the phone
 * app's screens rely on. Order matters where one step reads another. Realm and the REST3 context
 * come before anything that opens a database or registers account types. The CRM agent is built
 * before its remote config is used, and the MVMC agent is made current after the other servers are
 * set up.
 */
package com.selvara.petrol.ui

import android.app.Application
import android.net.Uri
import androidx.work.Configuration as WorkConfiguration
import com.lorveria.device.DeviceConfig
import com.selvara.ads.RippleAdAgent
import com.selvara.crm.CRMAgent
import com.selvara.crm.remoteconfig.RemoteValue
import com.selvara.crm.utils.AppInstallDateManager
import com.selvara.forms2.Form
import com.selvara.kangaroos.KangarooAgent
import com.selvara.locate.LocateAgent
import com.selvara.mvmc.BootstrapActivity
import com.selvara.mvmc.covid.CovidModule
import com.selvara.mvmc.service.MVMCAgent
import com.selvara.mvmc.tires.TiresModule
import com.selvara.newskit2.NewsKit
import com.selvara.petrol.service.Configuration
import com.selvara.petrol.ui.newskit.DetailsActivity
import com.selvara.rest3.Rest3
import com.squareup.picasso.Picasso
import io.brilebex.cmp.BrilebexConsent
import io.realm.Realm

/**
 * The phone app's set-up of the agents and entry points that its screens use. Servers and keys
 * are settings (res/values/settings.xml); a system property of the same name overrides one.
 */
class PetrolApplication : Application(), WorkConfiguration.Provider {
    override fun onCreate() {
        super.onCreate()
        // This must come before any Realm is opened, such as a PetrolDocument's.
        Realm.init(this)
        // MVMCAgent's registration check reads this context, so it must be set before the agent is
        // made below.
        Rest3.setContext(this)
        Form.init(this)
        BrilebexConsent.setApplication(this)
        DeviceConfig.baseUrl = setting(R.string.lorveria_host)
        DeviceConfig.apiKey = setting(R.string.lorveria_api_key)
        // Picasso.get() takes its context from Picasso's provider, which no manifest merge brings
        // here: the app hands it over (once per process).
        runCatching { Picasso.setSingletonInstance(Picasso.Builder(this).build()) }
        PetrolUiEntryPoint.getInstance().init(this)
        // Starts from the current configuration and adds four features. LOCATE isn't added here,
        // so the locate agent below starts only if the configuration already had it.
        Configuration.getCurrent().buildUpon()
            .enableFeature(Configuration.Feature.PENURIE_MAP)
            .enableFeature(Configuration.Feature.TIRES)
            .enableFeature(Configuration.Feature.COVID)
            .enableFeature(Configuration.Feature.CAR_WASH)
            .build().setCurrent()
        CRMAgent.Builder(setting(R.string.crm_api_key), setting(R.string.crm_api_secret))
            .setEnvironment(CRMAgent.Environment(Uri.parse(setting(R.string.crm_host)))).build()
        // The kangaroos that the remote config names for the home services: none unless it says.
        CRMAgent.instance.remoteConfig.register(mapOf("kg_home_petrol" to RemoteValue.Null, "kg_home_autowash" to RemoteValue.Null))
        RippleAdAgent.Builder(this)
            .setInstallAppDateTime(AppInstallDateManager.getInstance(this).appInstallDate)
            .setEndpoint(RippleAdAgent.Endpoint(Uri.parse(setting(R.string.ads_host)))).build()
        // One kangaroo agent per process (Robolectric runs several applications in one).
        if (runCatching { KangarooAgent.instance }.isFailure) {
            KangarooAgent.Builder().setEnvironment(KangarooAgent.Environment(Uri.parse(setting(R.string.kangaroos_host)))).build()
        }
        NewsKit.Configuration(Uri.parse(setting(R.string.newskit_host))).buildUpon()
            .setApiKey(setting(R.string.newskit_api_key), setting(R.string.newskit_api_secret))
            .setNotificationResourceId(R.drawable.ic_launcher).build().setCurrent()
        // A push's notification opens its news.
        NewsKit.getInstance().setShowNewsIntentFactory { context, id -> DetailsActivity.newIntent(context, id, true) }
        NewsKit.getInstance().connect()
        // No petrol API key is given here, and only the tires and COVID modules are activated.
        MVMCAgent.Current.instance = MVMCAgent(MVMCAgent.Config(Uri.parse(setting(R.string.mvmc_host)),
            setting(R.string.mvmc_api_key), setting(R.string.mvmc_api_secret), null, listOf(TiresModule(), CovidModule()), R.drawable.ic_launcher))
        if (Configuration.getCurrent().hasFeature(Configuration.Feature.LOCATE)) LocateAgent.init()
        BootstrapActivity.listener = MvmcToPetrolBrigde()
    }

    /** The CRM analytics upload (UploadService) runs on WorkManager, set up on first use. */
    override fun getWorkManagerConfiguration() = WorkConfiguration.Builder().build()

    /**
     * A system property named after the resource entry wins: for R.string.crm_host, a crm_host
     * property replaces the resource string.
     */
    private fun setting(id: Int): String = System.getProperty(resources.getResourceEntryName(id)) ?: getString(id)
}
