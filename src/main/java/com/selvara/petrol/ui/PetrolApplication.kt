package com.selvara.petrol.ui

import android.app.Application
import android.net.Uri
import com.selvara.crm.CRMAgent
import com.selvara.forms2.Form
import com.selvara.locate.LocateAgent
import com.selvara.mvmc.BootstrapActivity
import com.selvara.mvmc.service.MVMCAgent
import com.selvara.petrol.service.Configuration
import com.selvara.rest3.Rest3
import io.realm.Realm

/**
 * The phone app's set-up of the agents and entry points that its screens use. Servers and keys
 * are settings (res/values/settings.xml); a system property of the same name overrides one.
 */
class PetrolApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Realm.init(this)
        Rest3.setContext(this)
        Form.init(this)
        PetrolUiEntryPoint.getInstance().init(this)
        Configuration.getCurrent().buildUpon()
            .enableFeature(Configuration.Feature.PENURIE_MAP)
            .build().setCurrent()
        CRMAgent.Builder(setting(R.string.crm_api_key), setting(R.string.crm_api_secret)).build()
        MVMCAgent.Current.instance = MVMCAgent(MVMCAgent.Config(Uri.parse(setting(R.string.mvmc_host)),
            setting(R.string.mvmc_api_key), setting(R.string.mvmc_api_secret), null, emptyList(), R.drawable.ic_launcher))
        if (Configuration.getCurrent().hasFeature(Configuration.Feature.LOCATE)) LocateAgent.init()
        BootstrapActivity.listener = MvmcToPetrolBrigde()
    }

    private fun setting(id: Int): String = System.getProperty(resources.getResourceEntryName(id)) ?: getString(id)
}
