/*
 * Shows one auto wash offer (product, brand, address, price and opening hours) and lets the user
 * order it through a checkout coordinator dialog. The document, the offer's realm URI, a "came
 * from wash details" flag and a resume mode travel in the launch intent or the saved state, and
 * onCreate reads them before anything else uses them. onStart first draws the stored offer, then
 * fetches it again and redraws when the fetch succeeds. onStop cancels the tagged requests and
 * image loads, and onDestroy disposes the document. Ordering creates a cart, adds the offer to it
 * and opens the coordinator dialog. On first creation, a resume mode can open that dialog straight
 * away.
 */
package com.selvara.mvmc.autowash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.selvara.crm.CRMAgent
import com.selvara.crm.analytics.Analytics
import com.selvara.mvmc.R
import com.selvara.mvmc.databinding.ActivityAutoWashOfferDetailsBinding
import com.selvara.mvmc.ecommerce.checkout.CheckoutServerCoordinatorFragment
import com.selvara.rest3.kotlin.isHttp
import com.selvara.mvmc.models.autowash.AutoWashOffer
import com.selvara.mvmc.models.autowash.AutoWashProduct
import com.selvara.mvmc.models.autowash.AvailabilityHours
import com.selvara.mvmc.models.autowash.Capabilities
import com.selvara.mvmc.models.ecommerce.CartItem
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.service.Ecommerce
import com.selvara.mvmc.utils.beginCheckout
import com.selvara.mvmc.utils.onAPIError
import com.selvara.mvmc.utils.presentOffer
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.thenAsync_
import com.selvara.rest3.realm.UriUtils
import com.squareup.picasso.Picasso
import hirondelle.date4j.DateTime
import java.text.NumberFormat
import java.util.Currency
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone

class AutoWashOfferDetailsActivity : AppCompatActivity() {
	companion object Factory {
		private const val CHECKOUT_SERVER_COORDINATOR_FRAGMENT_TAG =
			"checkout_server_coordinator_fragment_tag"
		private const val EXTRA_DOCUMENT =
			"com.selvara.mvmcextra_document"
		private const val EXTRA_AUTO_WASH_OFFER_URI =
			"com.selvara.mvmcextra_auto_wash_offer_uri"
		private const val EXTRA_PRESENTED_FROM_AUTO_WASH_DETAILS =
			"com.selvara.mvmcextra_presented_from_auto_wash_details"
		private const val EXTRA_RESUME_MODE =
			"com.selvara.mvmcextra_resume_mode"

		/**
		 * The offer is passed as a URI built from the document's realm, and onCreate turns it back
		 * into an object with UriUtils.getRealmObject. The flag is true only when the caller is an
		 * AutoWashDetailsActivity, and onCreate then hides the button that would open those
		 * details again.
		 */
		fun newIntent(from: Context, document: Document, offer: AutoWashOffer, offerResumeMode: OfferResumeMode = OfferResumeMode.None): Intent {
			val intent = Intent(from, AutoWashOfferDetailsActivity::class.java)
			intent.putExtra(EXTRA_DOCUMENT, document)
			intent.putExtra(EXTRA_RESUME_MODE, offerResumeMode)
			intent.putExtra(EXTRA_AUTO_WASH_OFFER_URI, UriUtils.makeUri(document.realm, offer))
			intent.putExtra(
				EXTRA_PRESENTED_FROM_AUTO_WASH_DETAILS,
				from is AutoWashDetailsActivity
			)
			return intent
		}
	}

	private lateinit var binding: ActivityAutoWashOfferDetailsBinding

	private lateinit var document: Document
	private var checkoutServerCoordinator: CheckoutServerCoordinatorFragment? = null

	private var presentedFromAutoWashDetails = false
	private lateinit var offerResumeMode: OfferResumeMode
	private lateinit var offer: AutoWashOffer

	/**
	 * Holds one currency formatter per Currency, built lazily in reloadData with the default
	 * locale and reused on every later redraw.
	 */
	private val priceFormatterMap = LinkedHashMap<Currency, NumberFormat>()

	/**
	 * Each state carries the arrow icon shown for it. COLLAPSED lists the hours of the day of the
	 * current slot, while EXPANDED lists every day.
	 */
	private enum class AvailabilityHoursState(@DrawableRes val btnResId: Int) {
		COLLAPSED(R.drawable.btn_arrow_drop_down_24x24),
		EXPANDED(R.drawable.btn_arrow_drop_up_24x24)
	}

	/**
	 * This state is not written in onSaveInstanceState, so a recreated activity starts collapsed
	 * again.
	 */
	private var availabilityHoursState = AvailabilityHoursState.COLLAPSED

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityAutoWashOfferDetailsBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
		supportActionBar?.setDisplayShowTitleEnabled(true)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setHomeButtonEnabled(true)
		// Saved state wins over the intent extras. Both use the same keys because
		// onSaveInstanceState mirrors newIntent, and requireNotNull throws when neither bundle
		// exists.
		val extras = requireNotNull(savedInstanceState ?: intent.extras)
		document = requireNotNull(extras.getParcelable<Document>(EXTRA_DOCUMENT))
		offer =
			UriUtils.getRealmObject(document.realm, extras.getParcelable<Uri>(EXTRA_AUTO_WASH_OFFER_URI))
		presentedFromAutoWashDetails =
			extras.getBoolean(EXTRA_PRESENTED_FROM_AUTO_WASH_DETAILS, false)
		// newIntent always writes this extra, defaulting to None, so a launch that skips newIntent
		// fails here.
		offerResumeMode = requireNotNull(extras.getParcelable<OfferResumeMode>(EXTRA_RESUME_MODE))

		binding.swipeRefreshLayout.setOnRefreshListener {
			refresh()
		}
		binding.openAutoWashDetailsButton.visibility =
			if (presentedFromAutoWashDetails) View.GONE else View.VISIBLE
		binding.openAutoWashDetailsButton.setOnClickListener {
			openAutoWashDetails()
		}
		binding.expandCollapseImage.setImageResource(availabilityHoursState.btnResId)
		binding.expandCollapseButton.setOnClickListener {
			availabilityHoursState = when (availabilityHoursState) {
				AvailabilityHoursState.EXPANDED -> AvailabilityHoursState.COLLAPSED
				AvailabilityHoursState.COLLAPSED -> AvailabilityHoursState.EXPANDED
			}
			onAvailabilityHoursStateChanged(availabilityHoursState)
		}

		// These two lines keep exactly one of the order button and the drive-to text visible:
		// read-only offers can't be ordered.
		binding.orderButton.visibility = if (offer.requiredCapabilities == Capabilities.readOnly) View.GONE else View.VISIBLE
		binding.driveToAutoWashTextView.visibility = if (offer.requiredCapabilities != Capabilities.readOnly) View.GONE else View.VISIBLE
		binding.orderButton.setOnClickListener {
			// The spinner shows and the button stays disabled until the chain ends, so repeated
			// taps don't create several carts.
			binding.progressBar.visibility = View.VISIBLE
			it.isEnabled = false
			CRMAgent.instance.analytics.logEvent(Analytics.Event.beginCheckout(offer, "autowashofferdetails"))
			// Any other offer source throws a RuntimeException from inside the click listener.
			if (offer.source is AutoWashOffer.Source.Kleen) {
				document.ecommerce.createCart()
					.thenAsync_ {
						val offer =
							Ecommerce.Offer(offer.identifier.toString(), CartItem.OfferType.AUTO_WASH_KLEEN.value)
						document.ecommerce.addCartItem(it.identifier, offer)
					}
					.then {
						// The value the chain resolves with is handed to the coordinator as the
						// cart to process.
						val mode = CheckoutCoordinatorMode.ProcessCart(document, it)
						createAndShowCoordinatorDialog(document, mode)
					}
					.error {
						onAPIError(it)
					}
					.always {
						binding.progressBar.visibility = View.INVISIBLE
						it.isEnabled = true
					}
			} else {
				throw RuntimeException("Only kleen auto wash offer can be purchased")
			}
		}

		// This runs only on first creation, so recreating the activity does not open a second
		// coordinator dialog for the same pending flow.
		if (savedInstanceState == null) {
			// Resume a pending cart or checkout flow
			when (offerResumeMode) {
				is OfferResumeMode.CartFlow -> {
					// Explicit casts are needed because offerResumeMode is a mutable lateinit
					// property, which Kotlin won't smart-cast.
					val mode = CheckoutCoordinatorMode.ProcessCart(document, (offerResumeMode as OfferResumeMode.CartFlow).cart)
					createAndShowCoordinatorDialog(document, mode)
				}
				is OfferResumeMode.CheckoutFlow -> {
					val mode = CheckoutCoordinatorMode.ProcessCheckout(document, (offerResumeMode as OfferResumeMode.CheckoutFlow).cart, (offerResumeMode as OfferResumeMode.CheckoutFlow).checkout)
					createAndShowCoordinatorDialog(document, mode)
				}
				is OfferResumeMode.None -> {
				}
			}
		}
	}

	/**
	 * The stored offer is drawn at once and then refreshed from the server. The analytics event
	 * fires on every start, including a return from another screen.
	 */
	override fun onStart() {
		super.onStart()
		reloadData()
		refresh()

		CRMAgent.instance.analytics.logEvent(Analytics.Event.presentOffer(offer))
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putParcelable(EXTRA_DOCUMENT, document)
		outState.putParcelable(EXTRA_AUTO_WASH_OFFER_URI, UriUtils.makeUri(document.realm, offer))
		outState.putBoolean(
			EXTRA_PRESENTED_FROM_AUTO_WASH_DETAILS,
			presentedFromAutoWashDetails
		)
		outState.putParcelable(EXTRA_RESUME_MODE, offerResumeMode)
	}

	override fun onStop() {
		super.onStop()
		// Both cancellations match the tag(this) calls in refresh and reloadData. The order chain
		// carries no tag, so it is not cancelled here.
		Promise.cancelTag(this)
		Picasso.get().cancelTag(this)
	}

	override fun onDestroy() {
		super.onDestroy()
		// The document belongs to this activity instance and is released only when the activity is
		// destroyed.
		document.dispose()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			android.R.id.home -> {
				finish()
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	/**
	 * Keeps a reference to the new fragment and shows it under the fixed tag.
	 */
	private fun createAndShowCoordinatorDialog(document: Document, mode: CheckoutCoordinatorMode) {
		checkoutServerCoordinator =
			CheckoutServerCoordinatorFragment.newInstance(
				document,
				mode
			)
		checkoutServerCoordinator?.show(supportFragmentManager, CHECKOUT_SERVER_COORDINATOR_FRAGMENT_TAG)
	}

	private fun reloadData() {
		supportActionBar?.title = offer.product?.name
		// A product category other than these three, or a missing product, leaves the text null.
		binding.productCategoryTextView.text =
			when (offer.product?.category) {
				is AutoWashProduct.Category.Brush -> getString(R.string.mvmc_autowash_type_brush)
				is AutoWashProduct.Category.HighPressure -> getString(R.string.mvmc_autowash_type_high_pressure)
				is AutoWashProduct.Category.DropOff -> getString(R.string.mvmc_autowash_type_premium)
				else -> null
			}
		binding.productDescriptionTextView.text = offer.product?.description
		Picasso
			.get()
			.load(offer.autoWash?.brandIcon)
			.placeholder(R.drawable.icn_autowash_default_40x40)
			.tag(this)
			.into(binding.brandImageView)
		binding.brandTextView.text = offer.autoWash?.brand
		binding.autoWashNameTextView.text = offer.autoWash?.name
		binding.addressTextView.text = offer.autoWash?.address
		// The first offer priced in a given currency builds and caches a formatter, and later
		// redraws in that currency reuse it.
		val formatter = priceFormatterMap.getOrPut(offer.currency) {
			NumberFormat.getCurrencyInstance(Locale.getDefault()).also {
				it.currency = offer.currency
			}
		}
		binding.priceTextView.text = formatter.format(offer.price)
		val nonDiscountedPrice = offer.product?.price
		// The list price appears only when the product price is known and differs from the offer
		// price.
		if (nonDiscountedPrice != null && offer.price != nonDiscountedPrice) {
			binding.nonDiscountedPriceTextView.visibility = View.VISIBLE
			binding.nonDiscountedPriceTextView.text =
				getString(R.string.mvmc_list_price, formatter.format(nonDiscountedPrice))
		} else {
			binding.nonDiscountedPriceTextView.visibility = View.GONE
		}
		// The offer may have changed, so the hours are redrawn in the current state.
		onAvailabilityHoursStateChanged(availabilityHoursState)
	}

	/**
	 * A 404 means the offer no longer exists and closes the screen, but the toast is still shown.
	 */
	private fun refresh() {
		binding.swipeRefreshLayout.isRefreshing = true
		document.autowash.getOffer(offer.identifier)
			.tag(this)
			.then {
				reloadData()
			}
			.error {
				if (it.isHttp(404)) {
					finish()
				}
				Toast.makeText(this, it.localizedMessage, Toast.LENGTH_LONG).show()
			}
			.always {
				binding.swipeRefreshLayout.isRefreshing = false
			}
	}

	private fun openAutoWashDetails() {
		// Does nothing when the offer has no auto wash.
		offer.autoWash?.let {
			startActivity(
				AutoWashDetailsActivity.newIntent(
					this,
					document,
					it
				)
			)
			overridePendingTransition(R.anim.open_next, R.anim.close_previous)
		}
	}

	private fun onAvailabilityHoursStateChanged(state: AvailabilityHoursState) {
		binding.expandCollapseImage.setImageResource(state.btnResId)
		// Hours set on the offer take priority over the wash's general opening hours.
		val availabilityHours = offer.availabilityHours ?: offer.autoWash?.openingHours
		when (state) {
			AvailabilityHoursState.COLLAPSED -> {
				val slot = availabilityHours
					?.find(DateTime.now(offer.autoWash?.timeZone ?: TimeZone.getDefault()))
				if (slot == null) {
					binding.openingHoursLine1.text = getString(R.string.mvmc_no_info)
					binding.openingHoursLine2.text = null
				} else {
					binding.openingHoursLine1.text = slot.startTime.day.localizedString
					// A slot was found, so the availability hours are present
					binding.openingHoursLine2.text = availabilityHours!!
						.find(slot.startTime.day)
						.joinToString(" ") { "${it.startTime.formatted}-${it.endTime.formatted}" }
				}
			}
			AvailabilityHoursState.EXPANDED -> {
				if (availabilityHours == null) {
					binding.openingHoursLine1.text = getString(R.string.mvmc_no_info)
					binding.openingHoursLine2.text = null
				} else {
					val slotsByDays = LinkedHashMap<AvailabilityHours.Day, MutableList<AvailabilityHours.Slot>>()
					for (slot in availabilityHours.slots) {
						val day = slot.startTime.day
						slotsByDays.getOrPut(day) {
							ArrayList()
						}.add(slot)
					}
					binding.openingHoursLine1.text = slotsByDays.keys.sorted()
						.joinToString("\n") { day ->
							"${day.localizedString}\n${
								slotsByDays[day]!!
									.sorted()
									.joinToString(" ") {
										"${it.startTime.formatted}-${it.endTime.formatted}"
									}
							}"
						}
					binding.openingHoursLine2.text = null
				}
			}
		}
		// A line left empty or null is hidden so it takes no space.
		binding.openingHoursLine1.visibility =
			if (TextUtils.isEmpty(binding.openingHoursLine1.text)) View.GONE else View.VISIBLE
		binding.openingHoursLine2.visibility =
			if (TextUtils.isEmpty(binding.openingHoursLine2.text)) View.GONE else View.VISIBLE
	}
}
