/*
 * Shows one auto-wash delivery: the product, its redemption code or token, expiry or consumed
 * state, order price, and the wash site's brand, address and opening hours. It also lets the user
 * mark the delivery consumed or navigate to the site. newIntent passes a Document plus a URI for
 * the delivery in that document's realm, onCreate resolves it, and onSaveInstanceState writes the
 * same three keys back so recreation takes the same path. Each onResume draws the locally held
 * delivery first, then refresh asks the service for it and redraws on success. Up, back and a
 * successful consume all end in done, whose behaviour depends on Mode.
 */
package com.selvara.mvmc.autowash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.selvara.crm.CRMAgent
import com.selvara.crm.analytics.Analytics
import com.selvara.mvmc.BootstrapActivity
import com.selvara.mvmc.R
import com.selvara.mvmc.databinding.ActivityAutoWashDeliveryBinding
import com.selvara.mvmc.models.autowash.AutoWashDelivery
import com.selvara.mvmc.models.autowash.AutoWashProduct
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.utils.autowashConsumed
import com.selvara.mvmc.utils.onAPIError
import com.selvara.mvmc.utils.visible
import com.selvara.promises.Promise
import com.selvara.rest3.realm.UriUtils
import com.squareup.picasso.Picasso
import hirondelle.date4j.DateTime
import java.text.DateFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.TimeZone

class AutoWashDeliveryActivity : AppCompatActivity() {

    /*
     * Extras
     */

    companion object {

        /**
         * These keys serve both as intent extras and as saved-state keys, which lets onCreate read
         * either bundle with one set of lookups.
         */
        private const val EXTRA_DOCUMENT = "com.selvara.mvmcextra_document"
        private const val EXTRA_DELIVERY_URI = "com.selvara.mvmcextra_delivery_uri"
        private const val EXTRA_MODE = "com.selvara.mvmcextra_mode"

        /**
         * The delivery travels as a URI built from document.realm rather than as the object, so
         * onCreate can only resolve it against that same document's realm. The mode is stored by
         * name, so renaming a Mode constant breaks intents and saved states that hold the old
         * name.
         */
        fun newIntent(from: Context, document: Document, delivery: AutoWashDelivery, mode: Mode = Mode.NORMAL) =
                Intent(from, AutoWashDeliveryActivity::class.java)
                        .putExtra(EXTRA_DOCUMENT, document)
                        .putExtra(EXTRA_DELIVERY_URI, UriUtils.makeUri(document.realm, delivery))
                        .putExtra(EXTRA_MODE, mode.name)
    }

    /*
     * AutoWashDeliveryActivity
     */

    private enum class AvailabilityHoursState(@DrawableRes val btnResId: Int) {
        /**
         * Each state carries the icon the toggle button shows while in that state.
         */
        COLLAPSED(R.drawable.btn_arrow_drop_down_24x24),
        EXPANDED(R.drawable.btn_arrow_drop_up_24x24)
    }

    /**
     * NORMAL closes this screen in done; CHECKOUT opens BootstrapActivity for the document's
     * account instead.
     */
    enum class Mode {
        NORMAL, CHECKOUT
    }

    /*
     * Accessors
     */

    private lateinit var binding: ActivityAutoWashDeliveryBinding

    private lateinit var document: Document
    private lateinit var delivery: AutoWashDelivery
    private lateinit var mode: Mode

    /*
     * Internal state
     */

    private val dateFormatter = DateFormat.getDateInstance()
    /**
     * Filled lazily in reloadData, one formatter per currency seen, so repeated redraws reuse
     * them; entries are never removed.
     */
    private val priceFormatterMap = mutableMapOf<Currency, NumberFormat>()
    private var availabilityHoursState = AvailabilityHoursState.COLLAPSED

    /*
     * Activity callbacks
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAutoWashDeliveryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Retrieve parameters
        val args = savedInstanceState ?: intent.extras ?: throw requireNotNull(null)
        document = args.getParcelable(EXTRA_DOCUMENT) ?: throw requireNotNull(null)
        // Needs document assigned first, because the lookup runs in document.realm.
        delivery = UriUtils.getRealmObject(document.realm, args.getParcelable(EXTRA_DELIVERY_URI))
        // Mode.valueOf also throws for a name that matches no constant.
        mode = Mode.valueOf(args.getString(EXTRA_MODE) ?: throw requireNotNull(null))
        // Bind back actions
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // Bind expanded/collapsed actions
        binding.expandCollapseImage.setImageResource(availabilityHoursState.btnResId)
        binding.expandCollapseButton.setOnClickListener {
            availabilityHoursState = when (availabilityHoursState) {
                AvailabilityHoursState.EXPANDED -> AvailabilityHoursState.COLLAPSED
                AvailabilityHoursState.COLLAPSED -> AvailabilityHoursState.EXPANDED
            }
            onAvailabilityHoursStateChanged(availabilityHoursState)
        }
        binding.autoWashConsumedButton.setOnClickListener { markAutoWashAsConsumed() }
        // Bind open details action
        binding.openAutoWashDetailsButton.setOnClickListener {
            // With no autoWash attached the button does nothing.
            delivery.autoWash?.let {
                startActivity(AutoWashDetailsActivity.Factory.newIntent(this, document, it))
                overridePendingTransition(R.anim.open_next, R.anim.close_previous)
            }
        }
        // Bind route action
        binding.routeToAutoWashButton.setOnClickListener { routeToAutoWash() }
    }

    override fun onResume() {
        super.onResume()
        // Drawing the stored delivery first fills the screen while the request started by refresh
        // is still running.
        reloadData()
        refresh()
        // Resume tasks
        Picasso.get().resumeTag(this)
    }

    override fun onPause() {
        super.onPause()
        Picasso.get().pauseTag(this)
    }

    override fun onStop() {
        super.onStop()
        // Cancels the image loads and the refresh and consume requests tagged with this activity,
        // so none of them carries on after the screen is stopped.
        Picasso.get().cancelTag(this)
        Promise.cancelTag(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The document is disposed here, so it must not be used after onDestroy.
        document.dispose()
    }

    /*
     * State handling
     */

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_DOCUMENT, document)
        outState.putParcelable(EXTRA_DELIVERY_URI, UriUtils.makeUri(document.realm, delivery))
        outState.putString(EXTRA_MODE, mode.name)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up and back both go through done, so in CHECKOUT mode neither one simply
                // finishes back to the previous screen.
                done()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        done()
    }

    /*
     * Supplied data
     */

    private fun reloadData() {
        // Items
        binding.productNameTextView.text = delivery.product?.name
        // DropOff is labelled with the premium string; a missing product or any other category
        // leaves the text empty.
        binding.productCategoryTextView.text = when (delivery.product?.category) {
            is AutoWashProduct.Category.Brush -> getString(R.string.mvmc_autowash_type_brush)
            is AutoWashProduct.Category.HighPressure -> getString(R.string.mvmc_autowash_type_high_pressure)
            is AutoWashProduct.Category.DropOff -> getString(R.string.mvmc_autowash_type_premium)
            else -> null
        }
        binding.productDescriptionTextView.text = delivery.product?.description
        // Delivery code/token
        when (val type = delivery.type) {
            is AutoWashDelivery.Type.Code -> {
                // Code and Token differ only in the instruction text; any other type hides the
                // code and asks the user to contact support.
                binding.deliveryTypeInstructionsTextView.text = getString(R.string.mvmc_redeem_at_dispenser)
                binding.codeTextView.visibility = View.VISIBLE
                binding.codeTextView.text = type.value
            }
            is AutoWashDelivery.Type.Token -> {
                binding.deliveryTypeInstructionsTextView.text = getString(R.string.mvmc_redeem_at_carwash_attendant)
                binding.codeTextView.visibility = View.VISIBLE
                binding.codeTextView.text = type.value
            }
            else -> {
                binding.deliveryTypeInstructionsTextView.text = getString(R.string.mvmc_contact_support)
                binding.codeTextView.visibility = View.GONE
                binding.codeTextView.text = null
            }
        }
        // Expiration
        when (delivery.state) {
            // AVAILABLE and EXPIRED show a date only when expirationDate is set. The ?: run branch
            // runs only for a null date, since the let block yields Unit.
            AutoWashDelivery.State.AVAILABLE -> {
                delivery.expirationDate?.let {
                    binding.expirationTimeTextView.visibility = View.VISIBLE
                    binding.expirationTimeTextView.text = getString(R.string.mvmc_expires_on, dateFormatter.format(it))
                } ?: run {
                    binding.expirationTimeTextView.visibility = View.GONE
                }
            }
            AutoWashDelivery.State.EXPIRED -> {
                delivery.expirationDate?.let {
                    binding.expirationTimeTextView.visibility = View.VISIBLE
                    binding.expirationTimeTextView.text = getString(R.string.mvmc_expired_on, dateFormatter.format(it))
                } ?: run {
                    binding.expirationTimeTextView.visibility = View.GONE
                }
            }
            // A consumed delivery always shows the consumed label and never a date.
            AutoWashDelivery.State.CONSUMED -> {
                binding.expirationTimeTextView.visibility = View.VISIBLE
                binding.expirationTimeTextView.text = getString(R.string.mvmc_autowash_consumed)
            }
            else -> {
                binding.expirationTimeTextView.visibility = View.GONE
                binding.expirationTimeTextView.text = null
            }
        }
        // Only an available delivery can be marked consumed.
        binding.autoWashConsumedButton.visibility = when (delivery.state) {
            AutoWashDelivery.State.AVAILABLE -> View.VISIBLE
            else -> View.GONE
        }
        // Price
        delivery.order?.let { order ->
            val priceFormatter = priceFormatterMap[order.currency] ?: run {
                NumberFormat.getCurrencyInstance(Locale.getDefault()).apply { currency = order.currency }
                        .also { priceFormatterMap[order.currency] = it }
            }
            binding.priceTextView.text = priceFormatter.format(order.totalAmount)
        } ?: run {
            binding.priceTextView.text = null
        }
        // AutoWash
        val autoWash = delivery.autoWash
        // A null brandIcon leaves the placeholder in the image view; the tag lets the lifecycle
        // callbacks pause, resume and cancel this load.
        Picasso.get()
                .load(autoWash?.brandIcon)
                .placeholder(R.drawable.icn_autowash_default_40x40)
                .tag(this)
                .into(binding.brandImageView)
        binding.brandTextView.text = autoWash?.brand
        binding.autoWashNameTextView.text = autoWash?.name
        binding.addressTextView.text = autoWash?.address
        // Hours are redrawn too, because fresh data may change them.
        onAvailabilityHoursStateChanged(availabilityHoursState)
    }

    fun refresh() {
        // The block gets hide, which the always handler calls after success or failure alike.
        binding.progressBar.visible { hide ->
            document.autowash.getDelivery(delivery.identifier).tag(this).then {
                reloadData()
            }.error { throwable ->
                onAPIError(throwable) { refresh() }
            }.always { hide() }
        }
    }

    private fun onAvailabilityHoursStateChanged(availabilityHoursState: AvailabilityHoursState) {
        binding.expandCollapseImage.setImageResource(availabilityHoursState.btnResId)
        // Hours set on the delivery take priority over the site's general opening hours.
        val availabilityHours = delivery.availabilityHours ?: delivery.autoWash?.openingHours
        when (availabilityHoursState) {
            AvailabilityHoursState.COLLAPSED -> {
                // Collapsed shows the day of the slot that contains the current time, taken in the
                // site's time zone or the device's when the site has none. If no slot contains
                // that time, it shows no info even when other hours exist.
                val activeSlot = availabilityHours?.let {
                    val timezone = delivery.autoWash?.timeZone ?: TimeZone.getDefault()
                    it.find(DateTime.now(timezone))
                }
                if (activeSlot == null || availabilityHours == null) {
                    binding.openingHoursLine1.text = getString(R.string.mvmc_no_info)
                    binding.openingHoursLine2.text = null
                } else {
                    binding.openingHoursLine1.text = activeSlot.startTime.day.localizedString
                    binding.openingHoursLine2.text = availabilityHours.find(activeSlot.startTime.day).joinToString(" ") {
                        "${it.startTime.formatted}-${it.endTime.formatted}"
                    }
                }
            }
            AvailabilityHoursState.EXPANDED -> {
                if (availabilityHours == null) {
                    binding.openingHoursLine1.text = getString(R.string.mvmc_no_info)
                    binding.openingHoursLine2.text = null
                } else {
                    val dayMap = availabilityHours.slots.groupBy { it.startTime.day }
                    binding.openingHoursLine1.text = dayMap.keys.sorted().joinToString("\n") { day ->
                        day.localizedString + "\n" + dayMap[day]!!.sorted().joinToString(" ") { slot ->
                            "${slot.startTime.formatted}-${slot.endTime.formatted}"
                        }
                    }
                    binding.openingHoursLine2.text = null
                }
            }
        }
        binding.openingHoursLine1.isVisible = !TextUtils.isEmpty(binding.openingHoursLine1.text)
        binding.openingHoursLine2.isVisible = !TextUtils.isEmpty(binding.openingHoursLine2.text)
    }

    fun markAutoWashAsConsumed(confirmed: Boolean = false) {
        // The first call only asks for confirmation. Confirm calls back with true, and cancel does
        // nothing.
        if (!confirmed) {
            AlertDialog
                    .Builder(this, R.style.PetrolDialogStyle)
                    .setMessage(R.string.mvmc_mark_autowash_as_consumed_confirmation_message)
                    .setPositiveButton(R.string.mvmc_confirm) { _, _ ->
                        markAutoWashAsConsumed(true)
                    }.setNegativeButton(R.string.mvmc_cancel) { _, _ ->

                    }
                    .show()
        } else {
            // Logged before the request, so the event is recorded even if consuming fails, and
            // again on every retry.
            CRMAgent.instance.analytics.logEvent(Analytics.Event.autowashConsumed(delivery))
            binding.progressBar.visible { hide ->
                document.autowash.consume(delivery).tag(this).then {
                    done()
                }.error { throwable ->
                    onAPIError(throwable) { markAutoWashAsConsumed(true) }
                }.always { hide() }
            }
        }
    }

    private fun routeToAutoWash() {
        delivery.autoWash?.location?.let {
            // Asks for driving directions to the site's coordinates; nothing happens when the site
            // has no location.
            val uri = Uri.parse("google.navigation:q=${it.latitude},${it.longitude}&mode=d")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage("com.google.android.apps.maps")
            // The intent is restricted to the Google Maps package, so this check keeps
            // startActivity from failing when Maps is missing; in that case the tap does nothing.
            val resolved = packageManager.queryIntentActivities(intent, 0)
            if (resolved.isNotEmpty()) {
                startActivity(intent)
            }
        }
    }

    private fun done() {
        when (mode) {
            Mode.NORMAL -> finish()
            // Starts BootstrapActivity without calling finish on this activity.
            Mode.CHECKOUT -> startActivity(BootstrapActivity.newIntent(this, document.account))
        }
    }
}
