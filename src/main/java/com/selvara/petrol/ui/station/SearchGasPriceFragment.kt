/*
 * Hosts a bottom navigation that swaps among four child fragments: a nearby station list and three
 * path views for home, work and custom. Each newly built child gets a default KNN query that is
 * related either to the default bounding-box query or to a named path query. onCreate restores the
 * document and builds a location permission helper. onStart asks for permission each time, and a
 * grant starts the gas type repository and rebuilds the selected child. Children are looked up by
 * tag in the child fragment manager, which is how selectedQuery reaches the query of the visible
 * child.
 */
package com.selvara.petrol.ui.station

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.selvara.locate.LocateAgent
import com.selvara.mvmc.utils.PermissionsHelper
import com.selvara.petrol.locale.ApplicationLocaleManager
import com.selvara.petrol.query.BBoxQuery
import com.selvara.petrol.query.Query
import com.selvara.petrol.query.QueryManager
import com.selvara.petrol.service.Configuration
import com.selvara.petrol.service.models.GasTypeFamily
import com.selvara.petrol.service.models.PetrolDocument
import com.selvara.petrol.ui.MaterialDesignHomeActivity
import com.selvara.petrol.ui.PetrolTheme
import com.selvara.petrol.ui.R
import com.selvara.petrol.ui.databinding.FragmentSearchGasPriceBinding
import com.selvara.petrol.ui.station.list.StationListFragment
import com.selvara.petrol.ui.station.path.PathFragment
import com.selvara.petrol.ui.utils.BottomNavigationViewHelper
import com.selvara.petrol.ui.utils.QueryUtils
import com.selvara.petrolsupport.Service
import com.selvara.petrolsupport.ServicesHeader
import com.selvara.petrolsupport.ServicesManager
import com.selvara.petrolsupport.Theme

/**
 * The hosting activity must implement SearchGasPriceListener, because onAttach casts the context
 * to it and fails otherwise.
 */
class SearchGasPriceFragment : Fragment() {
    interface SearchGasPriceListener {
        fun onMapBtnClicked()
    }

    /**
     * Nav item id to child fragment tag; the same tag is used for lookup and replace, so an item
     * always finds the child it created earlier.
     */
    private lateinit var navItemFragmentTags: MutableMap<Int, String>
    private lateinit var navItemSelectedIcons: MutableMap<Int, Int>
    private lateinit var navItemUnselectedIcons: MutableMap<Int, Int>

    /**
     * Starts on the nearby item and changes only inside showNavItemFragment.
     */
    private var selectedNavItemId = R.id.nav_item_nearby

    private var listener: SearchGasPriceListener? = null

    private lateinit var document: PetrolDocument

    private lateinit var boundaryBoxQuery: BBoxQuery

    /**
     * Themes the toolbar once the view exists, in onViewCreated.
     */
    private val header = ServicesHeader(Service.GAS_PRICES)

    private lateinit var permissions: PermissionsHelper

    /**
     * Null when no child is registered under the selected tag yet (for example before permission
     * is granted), or when that child is not a Query.Container.
     */
    val selectedQuery: Query?
        get() {
            val tag = navItemFragmentTags[selectedNavItemId]
            val fragment = childFragmentManager.findFragmentByTag(tag)

            if (fragment is Query.Container) return (fragment as Query.Container).getQuery()

            return null
        }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // The saved-state bundle wins over the arguments because onSaveInstanceState writes the
        // document back under the same key; with neither present the fragment cannot work and
        // throws.
        val arguments = bundle ?: arguments ?: throw RuntimeException("a bundle is expected")
        document = arguments.getParcelable(ARG_DOCUMENT) ?: throw RuntimeException("a document is expected")

        // On denial a non-cancelable dialog leaves only two ways out: finish the activity, or
        // retry the request. This means the screen cannot stay open without location permission.
        permissions = PermissionsHelper.Builder(this)
            .requestLocationPermission()
            .onPermissionsDenied { _ ->
                activity?.let { activity ->
                    AlertDialog.Builder(activity, R.style.DialogStyle)
                        .setTitle(R.string.location_permission_denied_title)
                        .setMessage(R.string.location_permission_denied)
                        .setNegativeButton(R.string.location_permission_denied_cancel) { dialog, _ -> activity.finish() }
                        .setPositiveButton(R.string.location_permission_denied_retry) { _, _ -> requestLocationPermissions() }
                        .setCancelable(false)
                        .create()
                        .show()
                } ?: throw RuntimeException("An activity is expected at this point")
            }
            .onPermissionsGranted { onLocationPermissionGranted() }
            .build()

        // Taken once and reused; every newly built nearby list is related to this same
        // bounding-box query.
        val boundaryBoxQuery = QueryManager.getInstance().defaultBBoxQuery
        this.boundaryBoxQuery = boundaryBoxQuery

        // LinkedHashMap keeps the insertion order of the four items.
        navItemFragmentTags = LinkedHashMap()
        navItemFragmentTags[R.id.nav_item_nearby] = NEARBY_FRAGMENT_TAG
        navItemFragmentTags[R.id.nav_item_to_home] = HOME_FRAGMENT_TAG
        navItemFragmentTags[R.id.nav_item_to_work] = WORK_FRAGMENT_TAG
        navItemFragmentTags[R.id.nav_item_to_custom] = CUSTOM_FRAGMENT_TAG

        navItemUnselectedIcons = LinkedHashMap()
        navItemUnselectedIcons[R.id.nav_item_nearby] = R.drawable.btn_nearby_normal_32x32
        navItemUnselectedIcons[R.id.nav_item_to_home] = R.drawable.btn_to_home_normal_32x32
        navItemUnselectedIcons[R.id.nav_item_to_work] = R.drawable.btn_to_work_normal_32x32
        navItemUnselectedIcons[R.id.nav_item_to_custom] = R.drawable.btn_to_itinerary_normal_32x32

        navItemSelectedIcons = LinkedHashMap()
        navItemSelectedIcons[R.id.nav_item_nearby] = R.drawable.btn_nearby_selected_32x32
        navItemSelectedIcons[R.id.nav_item_to_home] = R.drawable.btn_to_home_selected_32x32
        navItemSelectedIcons[R.id.nav_item_to_work] = R.drawable.btn_to_work_selected_32x32
        navItemSelectedIcons[R.id.nav_item_to_custom] = R.drawable.btn_to_itinerary_selected_32x32
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        ApplicationLocaleManager.with(activity).loadDefaultLocale()
        activity?.let { activity ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val window = activity.window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = ContextCompat.getColor(activity, android.R.color.white)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = activity.window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = ContextCompat.getColor(activity, R.color.petrol_orange)
            }
        } ?: throw RuntimeException("An activity is expected at this point")

        // Records the work and home path queries in analytics each time the host activity is
        // created.
        QueryUtils.recordInAnalytics(QueryManager.getInstance().getPathQuery("work"))
        QueryUtils.recordInAnalytics(QueryManager.getInstance().getPathQuery("home"))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A failed cast is rethrown with a message naming the context, so the missing
            // interface is clear.
            listener = context as SearchGasPriceListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement SearchGasPriceListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching; onViewCreated binds the generated binding to this view.
        return inflater.inflate(R.layout.fragment_search_gas_price, container, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val binding = FragmentSearchGasPriceBinding.bind(view)
        BottomNavigationViewHelper.removeShiftMode(binding.bottomNavigationView)
        binding.bottomNavigationView.setOnNavigationItemSelectedListener OnNavigationItemSelectedListener@ { item ->
            val selectedItemId = item.itemId
            // Reselecting the current item returns true so it stays highlighted, without
            // rebuilding or replacing its child.
            if (selectedItemId == selectedNavItemId) {
                // Already selected: keep the current fragment
                return@OnNavigationItemSelectedListener true
            }
            showNavItemFragment(selectedItemId)
            true
        }
        header.themeToolbar(this, bundle)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so a grant after returning to the screen recreates the selected
        // child through onLocationPermissionGranted.
        requestLocationPermissions()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Makes the document available to onCreate when the fragment is recreated from saved
        // state.
        outState.putParcelable(ARG_DOCUMENT, document)
    }

    /**
     * Reuses the child already registered under the item's tag unless forceCreation is set. A new
     * child gets a fresh default KNN query. Example: the first tap on "to work" finds nothing
     * under work-fragment-tag, relates the KNN query to path query "work", and shows a
     * PathFragment built from that path query. An id with no branch throws.
     */
    private fun showNavItemFragment(selectedItemId: Int, forceCreation: Boolean = false) {
        val fragmentTag = navItemFragmentTags[selectedItemId]
        var fragment = childFragmentManager.findFragmentByTag(fragmentTag)

        if (fragment == null || forceCreation) {
            val query = QueryManager.getInstance().defaultKNNQuery
            when (selectedItemId) {
                R.id.nav_item_nearby -> {
                    QueryManager.getInstance().addRelation(query, boundaryBoxQuery)
                    fragment = StationListFragment.newInstance(query, document)
                }
                R.id.nav_item_to_home -> {
                    val pathQuery = QueryManager.getInstance().getPathQuery("home")
                    QueryManager.getInstance().addRelation(query, pathQuery)
                    fragment = PathFragment.newInstance(pathQuery, document)
                }
                R.id.nav_item_to_work -> {
                    val pathQuery = QueryManager.getInstance().getPathQuery("work")
                    QueryManager.getInstance().addRelation(query, pathQuery)
                    fragment = PathFragment.newInstance(pathQuery, document)
                }
                R.id.nav_item_to_custom -> {
                    val pathQuery = QueryManager.getInstance().getPathQuery("custom")
                    QueryManager.getInstance().addRelation(query, pathQuery)
                    fragment = PathFragment.newInstance(pathQuery, document)
                }
                else -> throw RuntimeException(java.lang.String.format("Bottom navigation item id %s is unknown", selectedItemId.toString()))
            }
        }

        // The tag passed to replace is what later lookups and selectedQuery use to find this
        // child. commitAllowingStateLoss lets the swap go through even if the fragment state has
        // already been saved, at the cost of possibly losing that transaction on restore.
        fragment?.let {
            childFragmentManager
                .beginTransaction()
                .replace(R.id.fragmentContainer, it, fragmentTag)
                .commitAllowingStateLoss()
        }

        // Updated on every call, including when an existing child was reused.
        selectedNavItemId = selectedItemId
    }

    private fun requestLocationPermissions() {
        permissions.requestPermissions()
    }

    private fun onLocationPermissionGranted() {
        // The gas type repository is started before the child is rebuilt.
        GasTypeFamily.Repository.getInstance().start()
        // Recreate the selected fragment even if it already exists
        showNavItemFragment(selectedNavItemId, true)
    }

    /**
     * The parameter named permissions shadows the helper field, hence this.permissions. The result
     * goes to the helper, which fires the grant or denial callbacks. When the LOCATE feature is on
     * and an activity is present, the result also goes to LocateAgent.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val activity = activity
        this.permissions.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (Configuration.getCurrent().hasFeature(Configuration.Feature.LOCATE)) {
            if (activity != null) LocateAgent.getInstance().updatePermission(activity, permissions)
        }
    }

    companion object {
        private const val ARG_DOCUMENT = "arg_document"

        private const val NEARBY_FRAGMENT_TAG = "nearby-fragment-tag"
        private const val HOME_FRAGMENT_TAG = "home-fragment-tag"
        private const val WORK_FRAGMENT_TAG = "work-fragment-tag"
        private const val CUSTOM_FRAGMENT_TAG = "custom-fragment-tag"

        /**
         * Stores the document in the arguments, the fallback source onCreate reads on first
         * creation.
         */
        fun newInstance(document: PetrolDocument): Fragment =
                SearchGasPriceFragment().apply {
                    arguments = Bundle().apply { putParcelable(ARG_DOCUMENT, document) }
                }

        @JvmStatic
        fun register(activity: MaterialDesignHomeActivity) {
            // Registers the gas price service; selecting it calls presentPetrolContent on the
            // given activity.
            ServicesManager.getInstance(activity)
                    .register(Service.GAS_PRICES, object : ServicesManager.Registration {
                        // One theme instance is created per registration and is returned on every
                        // theme read.
                        override val theme: Theme = PetrolTheme()
                        // Resolved with the caller's context on each call, so the name follows
                        // that context's locale.
                        override fun name(context: Context): String = context.getString(R.string.menu_petrol)
                        override fun onServiceSelected(service: Service) = activity.presentPetrolContent()
                        // getDrawable returns a nullable value; the !! throws if the icon cannot
                        // be loaded.
                        override fun icon(context: Context): Drawable = ContextCompat.getDrawable(context, R.drawable.btn_service_gas_50x50)!!
                    })
        }
    }
}
