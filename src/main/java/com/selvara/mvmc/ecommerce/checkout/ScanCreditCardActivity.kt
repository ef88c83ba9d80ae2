/*
 * Scans a payment card and registers it for the current user through a fixed sequence. A card
 * registration is fetched from the Kleen service, then card.io is launched to scan the card. The
 * scanned card is tokenized with MangoPay against that registration, the token is sent back to
 * Kleen, and the activity finishes with RESULT_OK. The document, cart id and registration are
 * saved in instance state, so a recreated activity reuses the registration instead of fetching a
 * new one. Each network failure shows a dialog whose retry action restarts the relevant step.
 */
package com.selvara.mvmc.ecommerce.checkout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.selvara.kleen.CardRegistration
import com.selvara.kleen.KleenClient
import com.selvara.mvmc.R
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.service.mangopay.Card
import com.selvara.mvmc.service.mangopay.MangoPayClient
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.thenAsync_
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard

class ScanCreditCardActivity : AppCompatActivity() {
    private lateinit var document : Document
    private var cartId : Long? = null
    private lateinit var kleenClient: KleenClient
    private lateinit var mangoPay : MangoPayClient
    internal var cardRegistration : CardRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_credit_card)
        // Saved state wins over launch extras; requireNotNull throws if neither is present.
        val bundle = requireNotNull(savedInstanceState ?: intent.extras)
        document = requireNotNull(bundle.getParcelable<Parcelable>(EXTRA_DOCUMENT)) as Document
        // The containsKey guard is needed because getLong returns 0 for a missing key, which would
        // hide the absence; without it, cartId stays null.
        if (bundle.containsKey(EXTRA_CART_ID))
            cartId = bundle.getLong(EXTRA_CART_ID)
        if (bundle.containsKey(EXTRA_CARD_REGISTRATION))
            cardRegistration = bundle.getParcelable(EXTRA_CARD_REGISTRATION)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // onCreate throws if the current user has no kleen account, so the activity cannot start
        // without one.
        kleenClient = document.accounts.currentUser?.kleenAccount?.let{ KleenClient(it)} ?: throw IllegalStateException("a kleen account is expected at this point")
        mangoPay = MangoPayClient()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, including the return from the scanner, but
        // requestCardRegistration does nothing while a registration is held.
        requestCardRegistration()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_DOCUMENT, document)
        cartId?.let{outState.putLong(EXTRA_CART_ID, it) }
        cardRegistration?.let{outState.putParcelable(EXTRA_CARD_REGISTRATION, it) }
    }

    override fun onStop() {
        super.onStop()
        // Promises tagged with this activity are cancelled, so their callbacks do not run against
        // a stopped activity.
        Promise.cancelTag(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        document.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {finish() ; return true}
        return super.onOptionsItemSelected(item)
    }

    private fun onCardRegistration(cardRegistration : CardRegistration) {
        // The registration is stored before the scanner starts, so onSaveInstanceState keeps it if
        // the activity is recreated meanwhile.
        this.cardRegistration = cardRegistration
        val scanIntent =  Intent( this, CardIOActivity::class.java)

        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true)
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true)
        startActivityForResult(scanIntent, SCAN_REQUEST_CODE)
   }

    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        super.onActivityResult(requestCode, resultCode, result)
        if (requestCode == SCAN_REQUEST_CODE) {
            // The result code is ignored; any missing scan result, such as from backing out,
            // counts as a cancellation.
            val scanResult : CreditCard? = result?.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT)
            if (scanResult != null)
                onScanResult(scanResult)
            else
                onScanCancelled()
        }
    }

    private fun onScanResult(card : CreditCard) {
        val card = Card(card.cardNumber, card.cvv, Card.Expiry(card.expiryMonth,card.expiryYear))
        // The registration set in onCardRegistration must still be held here; otherwise this
        // throws.
        val registration = (cardRegistration ?: throw IllegalStateException("should have a card registration"))
        // The steps run in order: tokenize, update the registration, read its status, reload the
        // user. The first failure skips to error.
        mangoPay.tokenize(card, registration).tag(this).thenAsync_ { token -> kleenClient.updateCardRegistration(token) }
            .thenAsync_ { kleenClient.cardRegistrationStatus }
            .thenAsync_ { kleenClient.currentUser }
            .then{
                setResult(Activity.RESULT_OK)
                finish() }
            .error {
                onAPIError(it) {
                    // A failed chain discards the registration, so requestCardRegistration fetches
                    // a fresh one instead of reusing it.
                    cardRegistration = null  /* force a new registration */
                    requestCardRegistration()
                }
            }
    }

    /**
     * A request is made only when no registration is held. On error, the retry calls this again.
     */
    internal fun requestCardRegistration() {
        if (cardRegistration == null)
            kleenClient.requestCardRegistration().tag(this)
            .then{ onCardRegistration(it) }
            .error { onAPIError(it) { requestCardRegistration() } }
    }

    private fun onScanCancelled() {
        AlertDialog.Builder(this, R.style.PetrolDialogStyle)
            .setTitle(R.string.mvmc_scan_cancelled)
            .setMessage(R.string.mvmc_scan_cancelled_message)
            .setPositiveButton(R.string.mvmc_retry) {
                // Retrying after a cancelled scan also discards the registration, forcing a new
                // request and a new scan.
                _, _ -> cardRegistration = null
                        requestCardRegistration() }
            .setNegativeButton(R.string.mvmc_cancel) {
                _, _ -> finish() }
            .create()
            .show()
    }

    /**
     * By default, retry does nothing. Cancel only closes the dialog and leaves the activity open.
     */
    private fun onAPIError(e: Throwable, retry : () -> Unit = {}) {
        AlertDialog.Builder(this, R.style.PetrolDialogStyle)
            .setTitle(R.string.login_failed)
            .setMessage(e.localizedMessage)
            .setPositiveButton(R.string.mvmc_retry) {
                _, _ -> retry() }
            .setNegativeButton(R.string.mvmc_cancel) { _, _ -> }
            .create()
            .show()
    }

    companion object {
        private const val EXTRA_CART_ID = "com.selvara.mvmcextra_cart_id"
        private const val EXTRA_DOCUMENT = "com.selvara.mvmcextra_document"
        private const val EXTRA_CARD_REGISTRATION = "com.selvara.mvmcextra_card_registration"
        /**
         * onActivityResult matches this code to tell the scanner's result apart from other
         * results.
         */
        private const val SCAN_REQUEST_CODE = 54321
        /**
         * The intent always carries a cart id; a card registration comes only from saved instance
         * state.
         */
        fun newIntent(from : Context, document : Document, cartId: Long) =
            Intent(from, ScanCreditCardActivity::class.java)
                .putExtra(EXTRA_DOCUMENT, document)
                .putExtra(EXTRA_CART_ID, cartId)
    }
}
