/*
 * Shows one auto wash offer with its price, brand and payment card, lets the user apply or remove
 * a promo code, and starts or resumes the purchase. onCreate reads a Document and a
 * PurchaseResumeMode, from the saved bundle or else the intent extras, and works out the offer
 * from them. onStart loads the current user and, when they have a kleen account, that account's
 * user; reloadData then redraws every view from offer, promoCode and kleenUser. Both the purchase
 * button and order-flow resume go through createAndShowOrderServerCoordinatorFragment. Promises
 * and Picasso loads are tagged with the activity, so onStop cancels them.
 */
package com.selvara.mvmc.autowash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.selvara.kleen.PromoCode
import com.selvara.kleen.User
import com.selvara.mvmc.R
import com.selvara.mvmc.databinding.ActivityAutoWashPurchaseBinding
import com.selvara.mvmc.ecommerce.order.OrderServerCoordinatorFragment
import com.selvara.mvmc.models.accounts.MVMCUser
import com.selvara.mvmc.models.autowash.AutoWashOffer
import com.selvara.mvmc.models.autowash.AutoWashProduct
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.service.Ecommerce
import com.selvara.mvmc.utils.CartUtils
import com.selvara.mvmc.utils.onAPIError
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.asUnit
import com.selvara.rest3.kotlin.thenAsync_
import com.squareup.picasso.Picasso
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

internal class AutoWashPurchaseActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAutoWashPurchaseBinding

    private lateinit var document: Document
    private lateinit var purchaseResumeMode: PurchaseResumeMode

    private lateinit var offer: AutoWashOffer
    private var kleenUser: User? = null
    private var orderServerCoordinatorFragment: OrderServerCoordinatorFragment? = null
    /**
     * One NumberFormat per currency, created on first use in reloadData and reused on later
     * redraws.
     */
    private val priceFormatters = mutableMapOf<Currency, NumberFormat>()

    /**
     * Set by the promo code dialog's callback and cleared by the remove button; reloadData
     * subtracts its amount from the offer price.
     */
    internal var promoCode: PromoCode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAutoWashPurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A saved bundle takes priority over the extras, and both use the same keys. If neither
        // exists, requireNotNull throws IllegalArgumentException.
        val savedStateOrExtras = requireNotNull(savedInstanceState ?: intent.extras)
        document = requireNotNull(savedStateOrExtras.getParcelable<Document>(EXTRA_DOCUMENT))
        purchaseResumeMode = requireNotNull(savedStateOrExtras.getParcelable<PurchaseResumeMode>(EXTRA_RESUME_MODE))

        // In None mode the offer is the first auto wash offer in the checkout's cart, and a cart
        // without one throws. OrderFlow mode carries its offer directly.
        offer = when (val resumeMode = purchaseResumeMode) {
            is PurchaseResumeMode.None -> {
                val checkout = resumeMode.checkout
                CartUtils.getFirstAutoWashKleenOffer(document, checkout.cart.identifier)
                        ?: throw RuntimeException("No auto wash kleen offer found into the cart ${checkout.cart.identifier}")
            }
            is PurchaseResumeMode.OrderFlow -> {
                resumeMode.offer
            }
        }

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        binding.addPromocodeButton.setOnClickListener {
            // Disabling the button stops a second dialog while the kleen account is being fetched;
            // always re-enables it on success or failure.
            binding.addPromocodeButton.isEnabled = false
            showPromoCodeFragment().always { binding.addPromocodeButton.isEnabled = true }
        }
        binding.removePromocodeButton.setOnClickListener {
            // Clearing the code and redrawing restores the full price and the plain add-promo-code
            // button.
            promoCode = null
            reloadData()
        }
        binding.tosButton.setOnClickListener {
            startActivity(AutoWashCGVActivity.newIntent(this, document, offer))
            overridePendingTransition(R.anim.open_next, R.anim.close_previous)
        }
        binding.purchaseButton.setOnClickListener {
            onPurchaseButtonClicked(it)
        }

        // An OrderFlow resume starts processing the order at once; after recreation the existing
        // fragment is found by tag, so no second one is shown.
        if (purchaseResumeMode is PurchaseResumeMode.OrderFlow) {
            createAndShowOrderServerCoordinatorFragment(OrderCoordinatorMode.ProcessOrder(document, (purchaseResumeMode as PurchaseResumeMode.OrderFlow).order))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the same keys onCreate reads, so a recreated activity gets back the same document
        // and mode.
        outState.putParcelable(EXTRA_DOCUMENT, document)
        outState.putParcelable(EXTRA_RESUME_MODE, purchaseResumeMode)
    }

    override fun onStart() {
        super.onStart()
        // Draws the offer right away with whatever kleenUser is already held; the chain below
        // redraws once the user is loaded.
        reloadData()
        binding.progressBar.visibility = View.VISIBLE
        // If the user has no kleen account the chain resolves with Unit and kleenUser stays as it
        // was; otherwise the account's current user is stored before reloadData runs.
        document.accounts.me()
                .tag(this)
                .thenAsync_ { user ->
                    val kleenAccount = user.kleenAccount
                    if (kleenAccount == null) {
                        Promise(Unit)
                    } else {
                        kleenAccount.client.currentUser
                                .then { kleenUser = it }
                                .asUnit()
                    }
                }
                .then {
                    reloadData()
                }
                .error {
                    onAPIError(it)
                }
                .always {
                    // Runs after success or error, so the spinner never stays visible.
                    binding.progressBar.visibility = View.INVISIBLE
                }
    }

    override fun onStop() {
        super.onStop()
        // Pending requests and image loads stop while the screen is hidden; onStart starts them
        // again.
        Promise.cancelTag(this)
        Picasso.get().cancelTag(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The document is disposed with the activity, so nothing here should use it after
        // onDestroy.
        document.dispose()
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    internal fun reloadData() {
        binding.contentView.visibility = View.VISIBLE

        val product = offer.product
        binding.productNameTextView.text = product?.name
        binding.productCategoryTextView.text = when (product?.category) {
            is AutoWashProduct.Category.Brush -> getString(R.string.mvmc_autowash_type_brush)
            is AutoWashProduct.Category.HighPressure -> getString(R.string.mvmc_autowash_type_high_pressure)
            is AutoWashProduct.Category.DropOff -> getString(R.string.mvmc_autowash_type_premium)
            else -> null
        }
        binding.productDescriptionTextView.text = product?.description
        // On a cache miss, a currency formatter for the default locale is built, given the offer's
        // currency and stored. Later calls reuse it.
        val formatter = priceFormatters.getOrElse(offer.currency) {
            NumberFormat.getCurrencyInstance(Locale.getDefault()).also {
                it.currency = offer.currency
                priceFormatters[offer.currency] = it
            }
        }
        // The promo amount is subtracted and the result is clamped at zero. For example, a price
        // of 10.00 with a promo of 12.00 gives -2.00, which becomes 0.00. Without a promo code,
        // the offer price is shown unchanged.
        val actualPrice = promoCode?.let {
            val productPrice = offer.price
            productPrice.subtract(it.amount).max(BigDecimal.ZERO)
        } ?: offer.price
        binding.actualPriceTextView.text = formatter.format(actualPrice)
        val listPrice = offer.product?.price
        // The struck list price is hidden when the product has none or it equals the actual price.
        // BigDecimal equality also compares scale, so 10.0 and 10.00 count as different.
        if (listPrice == null || actualPrice == listPrice) {
            binding.listPriceTextView.visibility = View.GONE
        } else {
            binding.listPriceTextView.visibility = View.VISIBLE
            binding.listPriceTextView.text = getString(R.string.mvmc_list_price, formatter.format(listPrice))
        }

        val autoWash = offer.autoWash
        Picasso.get()
                .load(autoWash?.brandIcon)
                .placeholder(R.drawable.icn_autowash_default_40x40)
                .tag(this@AutoWashPurchaseActivity)
                .into(binding.brandImageView)
        binding.brandTextView.text = autoWash?.brand
        binding.autoWashNameTextView.text = autoWash?.name

        if (promoCode != null) {
            // The button shows the code and the negated amount. For example, a promo of 5 is
            // formatted as minus 5 in the offer currency.
            binding.addPromocodeButton.text = getString(R.string.mvmc_promo_code_in_checkout, promoCode?.code, formatter.format(promoCode?.amount?.negate()))
            binding.removePromocodeButton.visibility = View.VISIBLE
        } else {
            binding.addPromocodeButton.text = getString(R.string.mvmc_add_promo_code)
            binding.removePromocodeButton.visibility = View.GONE
        }

        // Both fields stay empty until onStart has loaded a kleen user.
        binding.cardTypeTextView.text = kleenUser?.mangopayUser?.cardType
        binding.cardAliasTextView.text = kleenUser?.mangopayUser?.cardAlias
    }

    private fun onPurchaseButtonClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // A checkout completion is only built when a promo code with a code is present.
        val promoCodeCompletion = promoCode?.code?.let { Ecommerce.CheckoutCompletion.PromoCode(it) }
        val resumeMode = purchaseResumeMode
        // Only None mode holds a checkout; OrderFlow mode is processed from onCreate instead.
        if (resumeMode !is PurchaseResumeMode.None) {
            throw AssertionError("Should not be here")
        }
        val checkout = resumeMode.checkout
        createAndShowOrderServerCoordinatorFragment(OrderCoordinatorMode.ProcessCheckout(document, checkout, promoCodeCompletion))
    }

    private fun createAndShowOrderServerCoordinatorFragment(mode: OrderCoordinatorMode) {
        // An existing fragment under the tag is reused, and the mode passed in is then not applied
        // to it. Only when none exists is a new one created and shown.
        orderServerCoordinatorFragment = supportFragmentManager
                .findFragmentByTag(ORDER_SERVER_COORDINATOR_FRAGMENT_TAG)
                as? OrderServerCoordinatorFragment
        if (orderServerCoordinatorFragment == null) {
            orderServerCoordinatorFragment = OrderServerCoordinatorFragment
                    .newInstance(document, mode)
            orderServerCoordinatorFragment?.show(supportFragmentManager, ORDER_SERVER_COORDINATOR_FRAGMENT_TAG)
        }
    }

    /**
     * Uses the current user's cached kleen account if there is one; otherwise asks document.kleen
     * to create one.
     */
    private fun retrieveKleenAccount(): Promise<MVMCUser.KleenAccount> =
            document.accounts.currentUser?.kleenAccount?.let { Promise(it) }
                    ?: document.kleen.createAccount()

    private fun showPromoCodeFragment(): Promise<Unit> {
        return retrieveKleenAccount()
                .then { account ->
                    val dialogTag = PromoCodeDialogFragment::class.java.simpleName
                    // The transaction removes any dialog already shown under the same tag before
                    // the new one is added. The transaction is added to the back stack.
                    val tx = supportFragmentManager.beginTransaction().apply {
                        val previous = supportFragmentManager.findFragmentByTag(dialogTag)
                        previous?.let { remove(it) }
                        addToBackStack(null)
                    }
                    val fragment = PromoCodeDialogFragment.newInstance(account, promoCode)
                    // After the dialog checks a code, it is stored and the price and buttons are
                    // redrawn.
                    fragment.onPromoCodeChecked = {
                        promoCode = it
                        reloadData()
                    }
                    fragment.show(tx, dialogTag)
                }
                .asUnit()
    }

    companion object {
        private const val EXTRA_DOCUMENT = "com.selvara.mvmcextra_document"
        private const val EXTRA_RESUME_MODE = "com.selvara.mvmcextra_resume_mode"
        private const val ORDER_SERVER_COORDINATOR_FRAGMENT_TAG = "order_server_coordinator_fragment_tag"

        /**
         * Puts extras under the same keys onCreate reads back.
         */
        internal fun newIntent(from: Context, document: Document, purchaseResumeMode: PurchaseResumeMode) =
                Intent(from, AutoWashPurchaseActivity::class.java)
                        .putExtra(EXTRA_DOCUMENT, document)
                        .putExtra(EXTRA_RESUME_MODE, purchaseResumeMode)
    }
}
