/*
 * Hosts the fuel-shortage map screen: onCreateView inflates its layout, onCreate attaches a shared
 * services header and onViewCreated themes that header's toolbar. Insertion must come before
 * theming, and the fragment lifecycle guarantees that by calling onCreate before onViewCreated.
 * The companion's register call adds the PENURIE service to the home activity's ServicesManager.
 * Choosing that service asks the activity to present this map.
 */
package com.selvara.petrol.ui.penurie

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.selvara.petrol.ui.MaterialDesignHomeActivity
import com.selvara.petrol.ui.PetrolTheme
import com.selvara.petrol.ui.R
import com.selvara.petrolsupport.Service
import com.selvara.petrolsupport.ServicesHeader
import com.selvara.petrolsupport.ServicesManager
import com.selvara.petrolsupport.Theme

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class PenurieMapFragment : androidx.fragment.app.Fragment() {

    /**
     * One header per fragment instance, so the object inserted in onCreate is the same one themed
     * in onViewCreated.
     */
    private val header : ServicesHeader = ServicesHeader(Service.PENURIE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_penurie_map, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Runs before any view of this fragment exists, targeting the services_header_container
        // id.
        header.insertInto(this, savedInstanceState, R.id.services_header_container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreate, so the header being themed has already been inserted.
        header.themeToolbar(this, savedInstanceState)
    }

    companion object {

        private val logger: Logger = LoggerFactory.getLogger(PenurieMapFragment::class.java)

        fun newInstance(): PenurieMapFragment {
            val fragment = PenurieMapFragment()
            // The arguments bundle is empty but non-null, so later reads of arguments get a Bundle
            // rather than null.
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun register(activity: MaterialDesignHomeActivity) {
            ServicesManager.getInstance(activity).register(Service.PENURIE, object : ServicesManager.Registration {

                // Created once per registration, so every theme read returns the same instance.
                override val theme: Theme = PetrolTheme()

                override fun onServiceSelected(service: Service) {
                    activity.presentPenurieMap(true)
                }

                override fun name(context: Context): String {
                    return context.getString(R.string.menu_gilets_jaunes)
                }

                override fun icon(context: Context): Drawable {
                    // The !! throws if the drawable cannot be resolved, instead of returning a
                    // null icon.
                    return ContextCompat.getDrawable(context, R.drawable.btn_service_penurie_50x50)!!
                }
            })
        }

    }
}
