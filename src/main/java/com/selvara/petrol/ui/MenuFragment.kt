/*
 * Builds and drives a navigation-drawer menu, shown as an expandable list under a user header, for
 * petrol features and, when configured, car-wash features. During the fragment's lifecycle it
 * reads a BriefCase of services, connects a location client, and asks the services for the current
 * users, the nearby-user count and car-wash deliveries. Each completed request calls reloadData,
 * which rebuilds the whole tree of MenuEntry groups and children and hands it to the inner
 * Adapter. The Adapter builds group rows itself and lets each child entry inflate its own row,
 * while the list's click listeners look up the entry and run its onClick lambda. Requests and most
 * image loads are tagged with the fragment, so the pause, resume and stop callbacks can act on
 * them by that tag.
 */
package com.selvara.petrol.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.snackbar.Snackbar
import com.selvara.idfr.RippleIdentifier
import com.selvara.mvmc.account.AccountActivity
import com.selvara.mvmc.account.LoginAlternativesActivity
import com.selvara.mvmc.autowash.AutoWashDeliveryActivity
import com.selvara.mvmc.gdpr.GdprConsentActivity
import com.selvara.mvmc.models.accounts.MVMCUser
import com.selvara.mvmc.models.autowash.AutoWash
import com.selvara.mvmc.models.autowash.AutoWashDelivery
import com.selvara.mvmc.models.autowash.AutoWashProduct
import com.selvara.mvmc.models.gdpr.GdprConsent
import com.selvara.petrol.service.BriefCase
import com.selvara.petrol.service.Configuration
import com.selvara.petrol.service.models.User
import com.selvara.petrol.ui.databinding.FragmentMenuBinding
import com.selvara.petrol.ui.savings.SavingsActivity
import com.selvara.petrol.ui.station.create.CreateStationActivity
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.thenAsync_
import com.squareup.picasso.Picasso

import io.realm.OrderedRealmCollection

import java.lang.ref.WeakReference
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.slf4j.LoggerFactory

class MenuFragment : Fragment(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    companion object Factory
    {
        private val logger = LoggerFactory.getLogger(MenuFragment::class.java)

        // Constants
        private const val EXTRA_BRIEFCASE = "document"

        // Static constructor
        fun newInstance(briefCase: BriefCase): MenuFragment
        {
            // Stores the briefcase in the arguments under EXTRA_BRIEFCASE, the same key that
            // onCreate reads and onSaveInstanceState writes; a fragment created without this
            // factory has no such argument and fails in onCreate.
            val fragment = MenuFragment()
            val arguments = Bundle()
            arguments.putParcelable(EXTRA_BRIEFCASE, briefCase)
            fragment.arguments = arguments
            return fragment;
        }
    }

    // One row of the menu: a Group is a top-level row and a Child sits under one, with icon, text
    // and textColor holding resource ids. _id is the local number passed at construction, while id
    // is the value the Adapter reports to the list; each subclass decides how id is derived.
    private abstract class MenuEntry private constructor(
        val _id: Long,
        val icon: Int,
        val text: Int,
        val textColor: Int
    )
    {
        /**
         * Runs when the row is clicked, and its Boolean becomes the list listener's result, where
         * true marks the click as handled; a null onClick makes the listener return false.
         */
        var onClick : (() -> Boolean)? = null

        abstract val id: Long

        /**
         * A group reports its constructor id unchanged; reloadData builds groups with ids 1, 2, 3,
         * 5 and 6.
         */
        class Group(override val id: Long, icon: Int, text: Int, textColor: Int)
            : MenuEntry(id, icon, text, textColor)
        {
            /**
             * Children are held strongly here, while each child points back through a weak
             * reference, so the pair forms no strong cycle.
             */
            private val _children = ArrayList<MenuEntry>()
            val children : List<MenuEntry>
                get() = _children

            fun addChild(child: Child)
            {
                // The parent link must be set before the child's id is read, because Child.id
                // shifts the parent's id into its value.
                child._parent = WeakReference(this)
                _children.add(child)
            }

            fun addChildren(children: List<Child>)
            {
                children.forEach { addChild(it) }
            }

            /**
             * Returns the group itself so the listener can be attached inside the expression that
             * builds the group.
             */
            fun setOnClickListener(listener: () -> Boolean) : Group
            {
                this.onClick = listener
                return this
            }

            override fun getChildView(activity: Activity, isExpanded: Boolean, convertView: View?, parent: ViewGroup) : View
            {
                TODO()
            }
        }

        open class Child(id: Long, icon: Int, text: Int)
            : MenuEntry(id, icon, text, R.color.mvmc_account_dark_gray)
        {
            var _parent: WeakReference<MenuEntry>? = null
            override val id: Long
                get() {
                    val group = _parent?.get()
                    // The parent id goes in the bits above the low eight: a child with _id 3 under
                    // group 1 gives (1 shl 8) + 3 = 259, and child 1 under group 2 gives 513.
                    // Without a live parent the id is just _id, and a local id of 256 or more
                    // reaches into the parent's bits.
                    val id = (group?.id ?: 0L) shl 8
                    return id + this._id
                }

            fun getParent() : MenuEntry?
            {
                return _parent?.get()
            }

            fun setOnClickListener(listener: () -> Boolean) : Child
            {
                this.onClick = listener
                return this
            }

            override fun getChildView(activity: Activity, isExpanded: Boolean, convertView: View?, parent: ViewGroup) : View
            {
                // Inflates a fresh row on every call; convertView and isExpanded are not read, and
                // textColor is a color resource resolved against the activity.
                val view = activity.layoutInflater.inflate(R.layout.cell_menu_entry, parent, false)
                val iconImageView = view.findViewById<View>(R.id.icon_image_view) as ImageView
                val titleTextView = view.findViewById<View>(R.id.title_text_view) as TextView

                iconImageView.setImageResource(icon)
                titleTextView.setText(text)
                titleTextView.setTextColor(ContextCompat.getColor(activity, textColor))

                return view
            }
        }

        /**
         * Child row for one car-wash delivery. Icon and text are 0 because its own row reads
         * everything from the delivery. Its local id is the delivery identifier plus 0x10000, so
         * under group 2 a delivery with identifier 5 gets (2 shl 8) + 65541 = 66053, far from the
         * small id of the search child.
         */
        class AutoWashDeliveryChild(val delivery: AutoWashDelivery)
            : Child((delivery.identifier + 0x10000).toLong(), 0, 0)
        {
            override fun getChildView(activity: Activity, isExpanded: Boolean, convertView: View?, parent: ViewGroup) : View
            {
                val view = activity.layoutInflater.inflate(R.layout.cell_autowash_delivery, parent, false)
                val brandImageView = view.findViewById<View>(R.id.brand_image_view) as ImageView
                val programTextView = view.findViewById<View>(R.id.programTextView) as TextView
                val autoWashNameTextView = view.findViewById<View>(R.id.autoWashNameTextView) as TextView
                val codeTextView = view.findViewById<View>(R.id.codeTextView) as TextView
                val expirationDaysTextView = view.findViewById<View>(R.id.expirationDaysTextView) as TextView

                // Brand icon
                val autoWash : AutoWash? = delivery.autoWash
                // The brand icon loads asynchronously behind a default placeholder, which also
                // stays when autoWash or its icon is null. This load is tagged with the activity
                // rather than the fragment, so the fragment's pauseTag, resumeTag and cancelTag
                // calls do not reach it.
                Picasso.get()
                    .load(autoWash?.brandIcon)
                    .placeholder(R.drawable.icn_autowash_default_40x40)
                    .tag(activity)
                    .into(brandImageView)

                // Product and wash names
                val product : AutoWashProduct? = delivery.product
                programTextView.text = product?.name
                autoWashNameTextView.text = delivery.autoWash?.name

                // Code or token, hidden otherwise
                when (val type = delivery.type)
                {
                    is AutoWashDelivery.Type.Code -> {
                        codeTextView.text = type.value
                        codeTextView.visibility = View.VISIBLE
                    }
                    is AutoWashDelivery.Type.Token -> {
                        codeTextView.text = type.value
                        codeTextView.visibility = View.VISIBLE
                    }
                    else -> {
                        codeTextView.text = null
                        codeTextView.visibility = View.GONE
                    }
                }

                // Remaining days before expiration
                val expirationDate = delivery.expirationDate
                if (expirationDate == null)
                {
                    expirationDaysTextView.visibility = View.GONE
                }
                else
                {
                    // Remaining time in milliseconds, which is negative once the date has passed.
                    val remaining = expirationDate.time - Date().time
                    // The conversion truncates toward zero and then adds one, so any part of a day
                    // counts as a full day. With 36 hours left it shows 1 + 1 = 2, with 12 hours
                    // left 0 + 1 = 1, and 12 hours after expiry still 1; it drops to 0 only a full
                    // day after expiry.
                    val days = TimeUnit.DAYS.convert(remaining, TimeUnit.MILLISECONDS) + 1L
                    expirationDaysTextView.text = activity.getString(R.string.mvmc_autowash_n_days, days)
                    expirationDaysTextView.visibility = View.VISIBLE
                }

                return view
            }
        }

        /**
         * Builds this entry's row as a list child; the Adapter supplies the fragment's activity
         * and the list's parent view.
         */
        abstract fun getChildView(activity: Activity, isExpanded: Boolean, convertView: View?, parent: ViewGroup) : View;
    }

    // Orchestration
    private lateinit var document : BriefCase
    // Built in onActivityCreated, connected in onStart and disconnected in onStop; being lateinit,
    // it must not be used before onActivityCreated.
    private lateinit var apiClient : GoogleApiClient
    // Created in onCreate so it exists before onViewCreated attaches it; reloadData replaces the
    // adapter's entries, never the adapter itself.
    private lateinit var adapter : Adapter

    // User Interface
    private lateinit var avatarImageView : ImageView
    // The three header views are assigned in onViewCreated and read by reloadData, so reloadData
    // must not run before that point.
    private lateinit var userNameButton: AppCompatButton
    private lateinit var nearbyUsersTextView : TextView

    // Data
    private var mvmcUser : MVMCUser? = null
    // Both users start from the services' cached values in onResume and are replaced when the
    // matching request returns.
    private var petrolUser : User? = null
    // Stays null until a refresh with a known location returns; while it is null, the header
    // description is cleared.
    private var nearbyUsersCount : Int? = null

    /////////////////////////////////////////////////////////////////////////////////////
    // New Orchestration
    /////////////////////////////////////////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // By priority [1] restore state [2] look at arguments [3] fail miserably
        (savedInstanceState ?: arguments ?: throw RuntimeException("a bundle is expected")).let {
            // Saved state takes priority over the arguments because onSaveInstanceState writes the
            // same key. With neither bundle, or with a bundle that lacks the briefcase, creation
            // fails with a RuntimeException.
            document = it.getParcelable<BriefCase>(EXTRA_BRIEFCASE) ?: throw RuntimeException("a document is expected")
        }

        // Create the adapter
        adapter = Adapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View
    {
        return inflater.inflate(R.layout.fragment_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        FragmentMenuBinding.bind(view).apply {
            // The header is inflated against the list for its layout params but not attached;
            // addHeaderView attaches it, and that call comes before setAdapter below.
            val header : View = layoutInflater.inflate(R.layout.fragment_menu_header, listView, false)

            avatarImageView = header.findViewById(R.id.menu_header_avatar_image_view)
            userNameButton = header.findViewById(R.id.user_name_btn)
            nearbyUsersTextView = header.findViewById(R.id.menu_header_nearby_users_description_textview)

            // The name button and the whole header both open the account or login screen.
            userNameButton.setOnClickListener {
                showLoginScreen()
            }
            header.setOnClickListener {
                showLoginScreen()
            }

            // Add header
            listView.addHeaderView(header)

            // Load the data
            reloadData()

            // Adapt the view
            listView.setAdapter(adapter)

            // Open all groups by default
            for (i in 0 until adapter.groupCount)
            {
                // reloadData already ran above, before the adapter was attached, so groupCount
                // covers every group here; the header row is not a group. Groups added by later
                // reloads are not expanded by this loop.
                listView.expandGroup(i)
            }

            // Click listener for groups
            listView.setOnGroupClickListener { _, _, groupPosition, _ ->
                val group = adapter.getMenuEntry(groupPosition)
                val onClick = group.onClick
                // Returning true consumes the click and stops the group from toggling. A group
                // without onClick, such as the petrol and car-wash groups, yields false, so the
                // list expands or collapses it instead.
                onClick?.invoke() ?: false
            }

            // Click listener for children
            listView.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
                val group = adapter.getMenuEntry(groupPosition, childPosition)
                // The entry fetched here is a child despite the variable's name; every child built
                // in reloadData sets onClick, and a null onClick would return false as it does for
                // groups.
                val onClick = group.onClick
                onClick?.invoke() ?: false
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        // The client is built here so that it exists before onStart connects it; the fragment
        // itself receives both the connection callbacks and the failure callback.
        super.onActivityCreated(savedInstanceState)

        // Make sure we have an activity
        val activity = activity ?: throw RuntimeException("An activity is expected at this point")

        // Build the API Client
        apiClient = GoogleApiClient.Builder(activity)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()
    }

    override fun onStart()
    {
        // Connecting is asynchronous: onConnected or onConnectionFailed reports the outcome later.
        super.onStart()

        // Connect to Google Play
        apiClient.connect()
    }

    override fun onResume()
    {
        super.onResume()

        // Resume image loading tag
        Picasso.get().resumeTag(this)

        // Get current user
        mvmcUser = document.mvmc.accounts.currentUser
        // Cached users let the header show something at once. The two requests below can finish in
        // either order, and each one reloads the whole menu, as does refresh afterwards.
        petrolUser = document.petrol.currentUser

        // Fetch the MVMC user
        document.mvmc.accounts.me().tag(this).then { result ->
            mvmcUser = result
            reloadData()
        }

        // Fetch the petrol user
        document.petrol.readMe().tag(this).then { result ->
            petrolUser = result
            reloadData()
        }

        // Reload data
        reloadData()

        // Refresh data
        refresh()
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        // Writes the briefcase under the same key that onCreate reads first.
        super.onSaveInstanceState(outState)

        // Save the document
        outState.putParcelable(EXTRA_BRIEFCASE, document)
    }

    override fun onPause()
    {
        super.onPause()

        // Pause image loading tag
        Picasso.get().pauseTag(this)
    }

    override fun onStop()
    {
        super.onStop()

        // Cancel pending requests
        Picasso.get().cancelTag(this)
        // Pending promises were tagged with this fragment in onResume and refresh; this call
        // cancels them by that same tag.
        Promise.cancelTag(this)

        // Disconnect from Google Play
        apiClient.disconnect()
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // Navigation
    /////////////////////////////////////////////////////////////////////////////////////
    private fun showGasPrices()
    {
        // find may return null, in which case nothing happens; each call looks up the activity
        // separately.
        MaterialDesignHomeActivity.find(this)?.presentPetrolContent()
        MaterialDesignHomeActivity.find(this)?.closeDrawers()
    }

    private fun showSavings()
    {
        // Make sure we have an activity
        val activity = activity ?: throw RuntimeException("An activity is expected at this point")

        // Start the activity
        startActivity(SavingsActivity.newIntent(activity, document.petrol))
    }

    private fun createStation()
    {
        // Make sure we have an activity
        val activity = activity ?: throw RuntimeException("An activity is expected at this point")

        // Start the activity
        startActivity(CreateStationActivity.newIntent(activity, document.petrol))
    }

    // Returns true itself because it serves directly as the car-wash search child's onClick.
    private fun showAutoWashNearby() : Boolean
    {
        MaterialDesignHomeActivity.find(this)?.presentAutoWashContent(false)
        MaterialDesignHomeActivity.find(this)?.closeDrawers()

        return true
    }

    private fun sendSupportEmail()
    {
        // Make sure we have an activity
        val activity = activity ?: throw RuntimeException("An activity is expected at this point")

        // Build the email
        val intent = Intent(Intent.ACTION_SENDTO)
        // ACTION_SENDTO with a bare mailto: URI narrows the handlers to email apps; recipient,
        // subject and body go in the extras below.
        intent.data = Uri.parse("mailto:")

        // Body
        val builder = StringBuilder()

        // The body is the support text, two blank lines, a --- separator and a label. After that
        // comes one line each for device identifier, device model, package and version, locale
        // and, when a user is known, the user id.
        val bodyText = resources.getString(R.string.support_email_body)
        builder.append(bodyText).append("\n")
        builder.append("\n")
        builder.append("\n")

        val bottomBar = resources.getString(R.string.support_email_body_user_info)
        builder.append("---\n").append(bottomBar).append("\n")

        // Device information
        val deviseIdentifier = String.format("Device Identifier : %s\n", RippleIdentifier.getUdid(activity.applicationContext))
        builder.append(deviseIdentifier)
        val deviseModel = String.format("Device Model : %s %s\n", Build.MANUFACTURER, Build.MODEL)
        builder.append(deviseModel)

        // Package information
        val packageName : String = activity.applicationContext.packageName
        try {
            // If either exception caught below is thrown, only the package line is skipped and the
            // rest of the body is still built.
            val packageInformation = String.format("Package : %s %s\n", packageName, activity.applicationContext.packageManager.getPackageInfo(packageName, 0).versionName)
            builder.append(packageInformation)
        }

        catch(e: PackageManager.NameNotFoundException) {
            // Never should happen, we are ensured that we use a valid package name
        }
        catch (e: IllegalStateException) {
        }

        // Device locale
        val localeInformation = String.format("Locale : %s\n", Locale.getDefault().toString())
        builder.append(localeInformation)

        // User
        mvmcUser?.let { user ->
            // User information
            val mvmcUserInformation = String.format("user_id: %s\n", user.identifier)
            builder.append(mvmcUserInformation)
        }

        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(resources.getString(R.string.support_email_address)))
        intent.putExtra(Intent.EXTRA_TEXT, builder.toString())
        // If no app resolves the intent, the method returns without telling the user anything.
        intent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.support_email_subject))

        // Start only if there is an application to handle it
        if (intent.resolveActivity(activity.packageManager) != null)
        {
            // Start the activity
            startActivity(intent)
        }
    }

    private fun showGdprConsentActivity()
    {
        val activity = activity ?: throw RuntimeException("An activity is expected at this point")

        // The first stored consent record, or null when none exists, is passed on unchanged.
        val consent = document.mvmc.realm.where(GdprConsent::class.java).findFirst()

        startActivity(GdprConsentActivity.newIntent(activity, document.mvmc, consent))

    }

    private fun showSettings()
    {
        // Make sure we have an activity
        val activity = activity ?: throw RuntimeException("An activity is expected at this point")

        // Open the settings activity
        startActivity(AppSettingsActivity.newIntent(activity))
    }

    private fun showLoginScreen()
    {
        // Must have an activity
        val activity = activity ?: throw RuntimeException("An activity is expected at this point")

        val loginType = mvmcUser?.loginType

        // Only a loginType whose isRegistered is true counts; a null user or a null loginType
        // leads to the login alternatives screen.
        val isRegistered : Boolean = loginType?.isRegistered == true

        // Start the adapted activity
        if (isRegistered) {
            startActivity(AccountActivity.newIntent(activity, document.mvmc))
        }
        else {
            startActivity(LoginAlternativesActivity.newIntent(activity))
        }

        // Applies the transition to the activity that was just started.
        activity.overridePendingTransition(R.anim.open_next, R.anim.close_previous)
    }

    private fun showAutoWashDelivery(delivery : AutoWashDelivery)
    {
        // Make sure we have an activity
        val activity = activity ?: throw RuntimeException("An activity is expected at this point")
        startActivity(AutoWashDeliveryActivity.newIntent(activity, document.mvmc, delivery))
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // Data Management
    /////////////////////////////////////////////////////////////////////////////////////
    private fun reloadData()
    {
        // User login
        val isRegistered : Boolean = mvmcUser?.loginType?.isRegistered == true
        // The name falls back from fullName to email to the anonymous label. An unregistered user
        // always sees the anonymous label, even when a name is known.
        val connect = if (isRegistered) {
            mvmcUser?.fullName ?: mvmcUser?.email ?: getString(R.string.connect_anonymous)
        } else {
            getString(R.string.connect_anonymous)
        }

        // Change the name of the connect button
        userNameButton.text = connect

        // Change avatar
        petrolUser?.let {
            // The avatar changes only when a URI is present; otherwise the previous image stays,
            // and no placeholder is set.
            if (it.iconUri != null)
            {
                Picasso.get()
                    .load(it.iconUri)
                    .tag(this)
                    .into(avatarImageView)
            }
        }

        // Change Description
        nearbyUsersCount?.let {
            // The count serves as both the plural selector and the format argument, so a count of
            // 3 picks the matching plural form and fills in 3.
            nearbyUsersTextView.text = resources.getQuantityString(R.plurals.users_around_me_label_menu_header, it, it)
        } ?: run {
            nearbyUsersTextView.text = null
        }

        // First group
        val petrolGroup = MenuEntry
            .Group(1, R.drawable.icn_settings_petrol_32x32, R.string.menu_petrol,

                R.color.mvmc_orange)
        // Every call builds a fresh tree from fixed numbers, so the ids stay the same across
        // rebuilds; child local ids 1, 3 and 4 give ids 257, 259 and 260 under group 1.
        petrolGroup.addChildren(listOf(
                MenuEntry.Child(1, R.drawable.icn_settings_list_normal_24x24, R.string.search_gas).setOnClickListener {
                    showGasPrices()
                    true
                },
                MenuEntry.Child(3, R.drawable.icn_settings_economy_normal_24x24, R.string.savings).setOnClickListener {
                    showSavings()
                    true
                },
                MenuEntry.Child(4, R.drawable.icn_settings_create_station_normal_24x24, R.string.create_gas_station).setOnClickListener {
                    createStation()
                    true
                }
            ))

        // Groups without children act as plain rows: their onClick returns true, so a click runs
        // the action instead of toggling the group.
        val gdprGroup = MenuEntry.Group(3, R.drawable.icn_settings_terms_of_use_32_x_32, R.string.menu_gdpr, R.color.mvmc_account_dark_gray).setOnClickListener {
            showGdprConsentActivity()
            true
        }

        val supportGroup = MenuEntry.Group(5, R.drawable.icn_settings_need_help_32x32, R.string.help_needed, R.color.mvmc_account_dark_gray)
            .setOnClickListener {
                sendSupportEmail()
                true
            }

        val settingsGroup = MenuEntry.Group(6, R.drawable.icn_settings_settings_32x32, R.string.settings, R.color.mvmc_account_dark_gray)
            .setOnClickListener {
                showSettings()
                true
            }

        // First entry
        val entries : MutableList<MenuEntry.Group> = mutableListOf(petrolGroup)

        // AutoWash
        if (Configuration.getCurrent().hasFeature(Configuration.Feature.CAR_WASH))
        {
            // The car-wash group, id 2, exists only when the configuration enables the feature;
            // without it, no delivery rows are shown either.
            val autoWashGroup = MenuEntry.Group(2, R.drawable.icn_settings_carwash_32x32, R.string.menu_carwash, R.color.mvmc_autowash_blue)
            autoWashGroup.addChildren(listOf(
                    MenuEntry.Child(1, R.drawable.icn_settings_carwash_search_24x24, R.string.menu_search_carwash).setOnClickListener {
                        showAutoWashNearby()
                    }
                ))

            // Add to the list
            entries.add(autoWashGroup)

            // Deliveries are read from the local realm and sorted by identifier, so rows keep the
            // same order across rebuilds.
            val autoWashDeliveryList : OrderedRealmCollection<AutoWashDelivery> = AutoWashDelivery.findAvailable(document.mvmc.realm).findAll().sort("identifier")

            // Build the item
            for (item in autoWashDeliveryList)
            {
                // Build a delivery child
                val delivery = MenuEntry.AutoWashDeliveryChild(item).setOnClickListener {
                    // Captures item so that each row opens its own delivery.
                    showAutoWashDelivery(item)
                    true
                }

                // Add it to the group
                autoWashGroup.addChild(delivery)
            }
        }

        // Other entries
        entries.add(gdprGroup)
        entries.add(supportGroup)
        // The final order is petrol, car wash when enabled, GDPR, support and settings; the
        // separator rule in getGroupView depends on this order.
        entries.add(settingsGroup)

        // Change the data list
        adapter.setEntries(entries)
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // Google Play Integration
    /////////////////////////////////////////////////////////////////////////////////////
    override fun onConnected(connectionHint: Bundle?)
    {
        // We must have an activity before any of those clients use GPS
        if (activity != null)
        {
            // Location may now be readable, so refresh runs again.
            refresh()
        }
    }

    override fun onConnectionSuspended(i: Int)
    {
        TODO("not implemented")
    }

    // Only reports the failure; refresh keeps working without a position.
    override fun onConnectionFailed(connectionResult: ConnectionResult)
    {
        // Tell the user
        view?.let { Snackbar.make(it, R.string.cant_connect_to_gms, Snackbar.LENGTH_SHORT).show() }

        // Tell the logger
        logger.error("can't connect to GMS, location will not work")
    }

    // Called from onResume and onConnected. Because connect() in onStart completes asynchronously,
    // the call from onResume may find the client not yet connected and take the path without a
    // position; onConnected then calls it again.
    private fun refresh()
    {
        // Current position
        var currentPosition: Location? = null

        // Get the current location
        if (apiClient.isConnected)
        {
            try
            {
                // The last known location can be null even while connected, which also leads to
                // the path without a position.
                currentPosition = LocationServices.FusedLocationApi.getLastLocation(apiClient)
            }
            catch (exception: SecurityException)
            {
                // Without location permission, refresh takes the path without a position.
                logger.warn("location permission missing", exception)
            }
        }

        // Fetch locations
        currentPosition?.let {
            // With a position, the nearby count is fetched first, then the delivery list, then a
            // single reload; the count is stored before reloadData reads it. Without a position,
            // only deliveries are fetched, and nearbyUsersCount keeps its previous value.
            document.petrol.getNearbyUsersCount(it).tag(this).then { result ->
                this.nearbyUsersCount = result
            }.thenAsync_ {
                document.mvmc.autowash.listDeliveries().tag(this)
            }.then {
                reloadData()
            }
        } ?: run {
            document.mvmc.autowash.listDeliveries().tag(this).then {
                reloadData()
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // Data model
    /////////////////////////////////////////////////////////////////////////////////////
    private inner class Adapter : BaseExpandableListAdapter()
    {
        /**
         * Holds only groups; children are reached through each group's own list.
         */
        private val entries = ArrayList<MenuEntry.Group>()

        fun setEntries(entries: List<MenuEntry.Group>)
        {
            // Clear and add all items
            this.entries.clear()
            // Copies into the adapter's own list, so later changes to the caller's list have no
            // effect here; notifyDataSetChanged then makes the list redraw.
            this.entries.addAll(entries)

            // Reload data
            notifyDataSetChanged()
        }

        override fun getGroupCount(): Int
        {
            return entries.size
        }

        override fun getChildrenCount(groupPosition: Int): Int
        {
            return entries[groupPosition].children.count()
        }

        override fun getGroup(groupPosition: Int): MenuEntry.Group
        {
            return getMenuEntry(groupPosition)
        }

        override fun getChild(groupPosition: Int, childPosition: Int): MenuEntry
        {
            return getMenuEntry(groupPosition, childPosition)
        }

        fun getMenuEntry(groupPosition: Int): MenuEntry.Group
        {
            return entries[groupPosition]
        }

        fun getMenuEntry(groupPosition: Int, childPosition: Int): MenuEntry
        {
            return entries[groupPosition].children[childPosition]
        }

        override fun getGroupId(groupPosition: Int): Long
        {
            return entries[groupPosition].id
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long
        {
            return entries[groupPosition].children[childPosition].id
        }

        /**
         * True rests on MenuEntry ids being built from fixed numbers rather than list positions.
         */
        override fun hasStableIds(): Boolean
        {
            return true
        }

        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View
        {
            // Always create a new one
            val activity = activity ?: throw RuntimeException("An activity is expected at this point")
            // convertView is ignored, and a new row is inflated on every call.
            val headerView = activity.layoutInflater.inflate(R.layout.cell_menu_group, parent, false)
            val iconImageView = headerView.findViewById<ImageView>(R.id.icon_image_view)
            val titleTextView = headerView.findViewById<TextView>(R.id.title_text_view)
            val toggleImageView = headerView.findViewById<ImageView>(R.id.toggle_collapse_image_view)
            val separator = headerView.findViewById<View>(R.id.separator)

            val group = entries[groupPosition]
            iconImageView.setImageResource(group.icon)
            titleTextView.setText(group.text)
            titleTextView.setTextColor(ContextCompat.getColor(activity, group.textColor))

            // Bold marks groups that have children and can therefore expand.
            if (group.children.isEmpty())
            {
                titleTextView.setTypeface(titleTextView.typeface, Typeface.NORMAL)
            }
            else
            {
                titleTextView.setTypeface(titleTextView.typeface, Typeface.BOLD)
            }

            // Toggle
            toggleImageView.visibility = if (group.children.isEmpty()) { View.GONE } else { View.VISIBLE }
            // The arrow shows the expand state. The separator after it is hidden when the previous
            // group has no children, so in the usual order support and settings hide theirs, while
            // GDPR, which follows a group with children, shows it; position 0 always shows it.
            toggleImageView.setImageResource(if (isExpanded) R.drawable.btn_arrow_drop_up_24x24 else R.drawable.btn_arrow_drop_down_24x24)

            // Separator, hidden after a group without children
            separator.visibility = if (groupPosition > 0 && getGroup(groupPosition - 1).children.isEmpty()) { View.GONE } else { View.VISIBLE }

            // Return the view
            return headerView
        }

        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View
        {
            val entry = entries[groupPosition].children[childPosition]
            val activity = activity ?: throw RuntimeException("An activity is expected at this point")

            // isLastChild is passed in the isExpanded slot; the child views built here do not read
            // it.
            return entry.getChildView(activity, isLastChild, convertView, parent)
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean
        {
            return true
        }

        override fun areAllItemsEnabled(): Boolean
        {
            return true
        }
    }
}
