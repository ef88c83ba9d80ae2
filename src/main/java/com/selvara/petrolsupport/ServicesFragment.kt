/*
 * Shows a bar with one button per registered service, highlights the service this fragment was
 * created for, and passes clicks to the shared ServicesManager. `onAttach` obtains the manager and
 * `onCreate` reads the service from the arguments. `onViewCreated` colours the background with
 * that service's theme. `onStart` draws the current services, subscribes to changes and colours
 * the status bar, and `onStop` unsubscribes. While subscribed, every change rebuilds the buttons,
 * and the whole bar is hidden when there is nothing to choose between.
 */
package com.selvara.petrolsupport

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.selvara.petrolsupport.databinding.FragmentServicesBinding

class ServicesFragment : Fragment(), ServicesManager.Observer {
    private lateinit var manager: ServicesManager
    private lateinit var service: Service
    private var services: List<Service> = listOf()
    /**
     * Sort key for button order, lowest first: COVID, PENURIE, GAS_PRICES, TIRES, AUTOWASH,
     * RECOVERY.
     */
    fun rank(service: Service): Int = when(service) {
        Service.GAS_PRICES-> 3
        Service.PENURIE-> 2
        Service.AUTOWASH-> 6
        Service.TIRES-> 4
        Service.RECOVERY-> 7
        Service.COVID-> 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The fragment must be built through `newInstance`. A missing or non-Service argument
            // throws here.
            service = (it.getSerializable(SERVICE_KEY) as? Service) ?: throw RuntimeException("missing service key")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_services, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `theme()` throws if this fragment's service is not registered with the manager.
        activity?.let { view.setBackgroundColor(ContextCompat.getColor(it, manager.theme(service).mainColor)) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The manager is obtained here, before `onCreate` and the view callbacks that use it.
        manager = ServicesManager.getInstance(context)
    }

    override fun onStart() {
        super.onStart()
        // Draws once before subscribing, so registrations made while the fragment was stopped are
        // shown.
        onServicesChanged(manager.services)
        manager.addObserver(this)
        val theme = manager.theme(service)
        activity?.let {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Setting `statusBarColor` requires API 21.
                it.window.statusBarColor = ContextCompat.getColor(it, theme.mainColor)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Unsubscribing here means `onServicesChanged` runs only between `onStart` and `onStop`,
        // while `requireView()` has a view.
        manager.removeObserver(this)
    }

    override fun onServicesChanged(to: Set<Service>) {
        // Example: the set {TIRES, COVID} sorts by rank (4, 1) into [COVID, TIRES].
        services = to.sortedBy(this::rank)
        val binding = FragmentServicesBinding.bind(requireView())
        // The buttons are rebuilt from scratch on every change.
        binding.svcContainer.removeAllViews()
        for(service in services) {
            val cell = layoutInflater.inflate(R.layout.svc_cell, binding.svcContainer, false)
            (cell.findViewById(R.id.svc_button) as Button).apply {
                text = manager.name(service)
                setCompoundDrawablesWithIntrinsicBounds(null, manager.icon(service), null, null)
                setOnClickListener {
                    manager.selectService(service)
                }
                // Only the button for this fragment's own service is selected. `this@` is needed
                // because the loop variable shadows the property.
                isSelected = service == this@ServicesFragment.service
            }
            binding.svcContainer.addView(cell)
        }
        // With zero or one service there is no choice to offer, so the whole bar is hidden.
        if(services.size > 1) {
            view?.visibility = View.VISIBLE
        } else {
            view?.visibility = View.GONE
        }
    }
    companion object {
        private const val SERVICE_KEY: String = "com.rm.service"

            /**
             * The service goes into the arguments, so it is available again when the fragment is
             * recreated from saved state.
             */
            internal fun newInstance(service: Service): Fragment {
                return ServicesFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(SERVICE_KEY, service)
                    }
                }
            }
    }
}
