/*
 * Shows one COVID test-drive site from a Realm-backed document: icon, name, address, phone
 * actions, a map route, access instructions and opening hours. newIntent passes the document and a
 * URI for the test drive. onCreate reads both back from the saved state or the intent, resolves
 * the test drive in the document's realm, fills the views and logs an opened event.
 * onSaveInstanceState writes the same two keys, so a recreated activity follows the same path.
 * Opening hours switch between a one-day view and a whole-week view, and the toggle button's tag
 * holds the current state.
 */
package com.selvara.mvmc.covid.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.selvara.crm.CRMAgent
import com.selvara.crm.analytics.Analytics
import com.selvara.mvmc.covid.R
import com.selvara.mvmc.covid.databinding.ActivityCovidTestDriveBinding
import com.selvara.mvmc.covid.models.TestDrive
import com.selvara.mvmc.covid.utils.covidTestDriveClicToCall
import com.selvara.mvmc.covid.utils.covidTestDriveOpened
import com.selvara.mvmc.service.Document
import com.selvara.rest3.realm.UriUtils
import com.squareup.picasso.Picasso
import hirondelle.date4j.DateTime
import java.util.TimeZone

class CovidTestDriveActivity: AppCompatActivity() {
    private lateinit var binding: ActivityCovidTestDriveBinding
    private lateinit var testDrive: TestDrive
    private lateinit var document: Document

    companion object {
        /**
         * These keys are shared by newIntent, onCreate and onSaveInstanceState, so renaming one in
         * a single place breaks the launch or the restore.
         */
        private const val EXTRA_DOCUMENT = "com.selvara.mvmcextra_document"
        private const val EXTRA_TEST_DRIVE_URI = "com.selvara.mvmcextra_test_drive_uri"

        /**
         * The test drive travels as a URI, not as the object itself. onCreate resolves it against
         * document.realm, so it must belong to that document's realm.
         */
        internal fun newIntent(context: Context, document: Document, testDrive: TestDrive): Intent {
            return Intent(context, CovidTestDriveActivity::class.java).also {
                it.putExtra(EXTRA_DOCUMENT, document)
                it.putExtra(EXTRA_TEST_DRIVE_URI, UriUtils.makeUri(document.realm, testDrive))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCovidTestDriveBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Saved state is read first because onSaveInstanceState writes the same keys. If neither
        // the saved state nor the intent extras exist, this throws IllegalArgumentException.
        val extras = requireNotNull(savedInstanceState ?: intent.extras)
        document = requireNotNull(extras.getParcelable<Document>(EXTRA_DOCUMENT))
        val testDriveUri = requireNotNull(extras.getParcelable<Uri>(EXTRA_TEST_DRIVE_URI))
        // If the URI resolves to another object type, this cast throws ClassCastException.
        testDrive = UriUtils.getRealmObject(document.realm, testDriveUri) as TestDrive

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setUpUI()

        // This runs on every onCreate, so recreation (for example after a rotation) logs the event
        // again.
        CRMAgent.instance.analytics.logEvent(
            Analytics.Event.covidTestDriveOpened(
                testDriveId = testDrive.identifier,
            )
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_DOCUMENT, document)
        outState.putParcelable(EXTRA_TEST_DRIVE_URI, UriUtils.makeUri(document.realm, testDrive))
    }

    /**
     * The up arrow finishes this activity instead of navigating to a declared parent.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    private fun setUpUI() {
        // A null or empty URL leaves the icon view as inflated.
        testDrive.iconURL?.let { iconUrl ->
            if (iconUrl.isNotEmpty()) {
                Picasso.get()
                    .load(iconUrl)
                    .fit()
                    .centerInside()
                    .into(binding.covidTestDriveIcon)
            }
        }

        binding.covidTestDriveName.text = testDrive.name ?: "-"
        binding.covidTestDriveAddress.text = testDrive.fullAddress ?: getString(R.string.unknown_address)

        val phoneNumber = testDrive.phoneNumber
        // This button and the phone-number button both hide for a null or empty number, so
        // onPhoneNumberClick only ever gets a non-empty string.
        binding.covidTestDriveMakeAppointmentButton.let { button ->
            if (phoneNumber.isNullOrEmpty()) {
                button.visibility = View.GONE
            } else {
                button.setOnClickListener { onPhoneNumberClick(phoneNumber) }
                button.visibility = View.VISIBLE
            }
        }
        binding.covidTestDrivePhoneNumberButton.let { button ->
            if (phoneNumber.isNullOrEmpty()) {
                button.visibility = View.GONE
            } else {
                button.text = phoneNumber
                button.setOnClickListener { onPhoneNumberClick(phoneNumber) }
                button.visibility = View.VISIBLE
            }
        }
        // This copies the phone button's visibility, so it must run after that button is set up.
        binding.covidTestDrivePhoneNumberDivider.visibility = binding.covidTestDrivePhoneNumberButton.visibility

        binding.covidTestDriveRouteButton.setOnClickListener {
            // The location is read when the button is clicked, not when the screen is set up.
            val latLng = testDrive.location
            val uri = Uri.parse("google.navigation:q=${latLng.latitude},${latLng.longitude}")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Limiting the intent to the Maps package means resolveActivity returns null when that
            // app is missing, and the dialog is shown instead.
            intent.setPackage("com.google.android.apps.maps")
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                AlertDialog.Builder(this)
                    .setMessage(R.string.google_maps_not_found_for_navigation)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show()
            }
        }

        testDrive.accessInstructions.let { instructions ->
            binding.covidTestDriveInfo.let { tv ->
                if (instructions.isNullOrEmpty()) {
                    tv.visibility = View.GONE
                } else {
                    tv.text = instructions
                    tv.visibility = View.VISIBLE
                }
            }
            // The label and the divider copy the info view's visibility, so both hide when there
            // are no instructions.
            binding.covidTestDriveInfoLabel.visibility = binding.covidTestDriveInfo.visibility
            binding.covidTestDriveInfoDivider.visibility = binding.covidTestDriveInfo.visibility
        }

        // The view opens collapsed on each creation. The toggle state is not saved in the bundle.
        val openingHoursViewState = OpeningHoursViewState.COLLAPSED

        binding.covidTestDriveOpeningHoursExpandCollapseButton.let { button ->
            button.tag = openingHoursViewState
            // Each click reads the state from the tag, applies the next state and then writes it
            // back, so the tag always matches what is on screen.
            button.setOnClickListener {
                val nextState = (requireNotNull(it.tag) as OpeningHoursViewState).nextState()
                setOpeningHoursViewState(nextState)
                button.tag = nextState
            }
        }

        // This applies the initial collapsed text and rotation before any click happens.
        setOpeningHoursViewState(openingHoursViewState)
    }

    private fun onPhoneNumberClick(phoneNumber: String) {
        require(phoneNumber.isNotEmpty())
        // ACTION_DIAL only opens the dialer with the number filled in. It does not place the call.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
        CRMAgent.instance.analytics.logEvent(
            Analytics.Event.covidTestDriveClicToCall(
                phoneNumber = phoneNumber,
                testDriveId = testDrive.identifier,
            )
        )
    }

    private enum class OpeningHoursViewState {
        COLLAPSED,
        EXPANDED;

        fun nextState(): OpeningHoursViewState =
            when (this) {
                COLLAPSED -> EXPANDED
                EXPANDED -> COLLAPSED
            }
    }

    private fun setOpeningHoursViewState(openingHoursViewState: OpeningHoursViewState) {
        val openingHours = testDrive.openingHours
        when (openingHoursViewState) {
            OpeningHoursViewState.EXPANDED -> {
                // Slots are grouped by their start day, and the days are sorted. Each day becomes
                // its name on one line, then its sorted slots as start-end pairs separated by
                // spaces. Example: Monday with two slots gives the name line, then both ranges on
                // the next line. Null hours show no_info, but an empty slot list gives an empty
                // string.
                val text = openingHours?.slots
                    ?.groupBy { slot -> slot.startTime.day }
                    ?.let { byDay ->
                        byDay.keys
                            .sorted()
                            .joinToString(separator = "\n") { day ->
                                val slots = requireNotNull(byDay[day])
                                    .sorted()
                                    .joinToString(separator = " ") { slot -> slot.startTime.formatted + "-" + slot.endTime.formatted }
                                day.localizedString + "\n" + slots
                            }
                    }
                    ?: getString(R.string.no_info)
                binding.covidTestDriveOpeningHours.text = text
                // The toggle is rotated 180 degrees while expanded and reset to 0 when collapsed.
                binding.covidTestDriveOpeningHoursExpandCollapseButton.rotation = 180f
            }
            OpeningHoursViewState.COLLAPSED -> {
                // The slot matching the current time is looked up in the device's default time
                // zone. When no slot matches, the text shows no_info.
                val slot = openingHours?.find(DateTime.now(TimeZone.getDefault()))
                val text = when {
                    openingHours == null -> getString(R.string.no_info)
                    slot == null -> getString(R.string.no_info)
                    else -> {
                        // This shows the matched slot's day, then every slot that find returns for
                        // that day. Unlike the expanded view, these slots are not sorted here.
                        slot.startTime.day.localizedString + "\n" +
                                openingHours.find(slot.startTime.day)
                                    .joinToString(separator = " ") { slot -> slot.startTime.formatted + "-" + slot.endTime.formatted }
                    }
                }
                binding.covidTestDriveOpeningHours.text = text
                binding.covidTestDriveOpeningHoursExpandCollapseButton.rotation = 0f
            }
        }
    }
}
