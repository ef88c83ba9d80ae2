/*
 * Runs on the service's worker thread and takes the first account of the MVMC account type back to
 * an unfinished purchase. It first requires that account's GDPR consent to be ACCEPTED. It then
 * looks for orders needing user interaction, and failing that for open checkouts. resumeOrder or
 * resumeCheckout loads the matching offer and auto-wash and starts the bootstrap screen with a
 * purchase or offer-details screen on top. When a lookup throws and the intent came from the
 * checkout flow, sendNotification posts a notification that opens the bootstrap screen instead.
 * Each request is read with get() before the next step starts.
 */
package com.selvara.mvmc.ecommerce

import android.app.IntentService
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.annotation.StringRes
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.selvara.accountmanagement.Account
import com.selvara.accountmanagement.AccountStore
import com.selvara.mvmc.BootstrapActivity
import com.selvara.mvmc.R
import com.selvara.mvmc.autowash.AutoWashOfferDetailsActivity
import com.selvara.mvmc.autowash.AutoWashPurchaseActivity
import com.selvara.mvmc.autowash.OfferResumeMode
import com.selvara.mvmc.autowash.PurchaseResumeMode
import com.selvara.mvmc.models.ecommerce.Cart
import com.selvara.mvmc.models.ecommerce.Checkout
import com.selvara.mvmc.models.ecommerce.Order
import com.selvara.mvmc.models.gdpr.GdprConsent
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.service.Ecommerce
import com.selvara.mvmc.service.MVMCAccountType
import com.selvara.mvmc.service.MVMCAgent
import com.selvara.rest3.kotlin.get

import org.slf4j.LoggerFactory

class RestoreOrderIntentService : IntentService(RestoreOrderIntentService::class.simpleName) {

    companion object {
        private val logger = LoggerFactory.getLogger(RestoreOrderIntentService::class.java)
        /**
         * Key of the boolean that makeIntent writes and onHandleIntent reads; an absent extra
         * counts as false.
         */
        private val FROM_CHECKOUT_FLOW_EXTRA = "com.selvara.mvmcextra_from_checkout_flow"

        /**
         * A true flag turns an error while listing orders or checkouts into a notification and an
         * early return; with false, the service moves on to the next lookup.
         */
        fun makeIntent(from: Context, fromCheckoutFlow: Boolean): Intent {
            val intent = Intent(from, RestoreOrderIntentService::class.java)
            intent.putExtra(FROM_CHECKOUT_FLOW_EXTRA, fromCheckoutFlow)
            return intent
        }
    }

    /**
     * Passing a checkout selects the checkout flow, and leaving it null selects the cart flow.
     * Only the offer of the cart's first item is used, and any missing step ends the call with
     * just a debug log.
     */
    private fun resumeCheckout(document: Document, cart: Cart, checkout: Checkout? = null) {
        // Without a bootstrap listener no root intent can be built, so nothing is restored and
        // nothing is logged.
        val bootstrap = BootstrapActivity.listener ?: return
        val offerIdentifier = cart.items.firstOrNull()?.offerIdentifier
        if (offerIdentifier == null) {
            logger.debug("Can't restore checkout without offer identifier")
            return
        }
        val offer = document.autowash.getOffer(offerIdentifier).get()

        val washIdentifier = offer.autoWash?.identifier

        if (washIdentifier == null) {
            logger.debug("Can't restore checkout without autowash identifier")
            return
        }
        // The fetched auto-wash is not kept; the call only has to finish before the screens are
        // built.
        document.autowash.getAutoWash(washIdentifier).get()

        val bootIntent = (bootstrap.onDocumentReady(this, document)).get()
        // Activities started from a service context have no task of their own, so Android requires
        // NEW_TASK here.
        bootIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val target = if (checkout == null) {
            OfferResumeMode.CartFlow(document, cart)
        } else {
            OfferResumeMode.CheckoutFlow(document, cart, checkout)
        }

        // Kotlin's setOf keeps insertion order, so the bootstrap intent sits at the bottom of the
        // started stack and the offer details sit on top.
        startActivities(setOf(
                bootIntent,
                AutoWashOfferDetailsActivity.Factory.newIntent(
                        this,
                        document,
                        offer,
                        target
                )
        ).toTypedArray())
        logger.debug("Restore Cart id ${cart.identifier}")

    }

    /**
     * Follows the same steps as resumeCheckout, but reaches the offer through the order's cart,
     * which may be null and then ends the call.
     */
    private fun resumeOrder(document: Document, order: Order) {
        val bootstrap = BootstrapActivity.listener ?: return

        val offerIdentifier = order.cart?.items?.firstOrNull()?.offerIdentifier
        if (offerIdentifier == null) {
            logger.debug("Can't restore order without offer identifier")
            return
        }
        val offer = document.autowash.getOffer(offerIdentifier).get()

        val washIdentifier = offer.autoWash?.identifier
        if (washIdentifier == null) {
            logger.debug("Can't restore cart without autowash identifier")
            return
        }
        document.autowash.getAutoWash(washIdentifier).get()
        val bootIntent = (bootstrap.onDocumentReady(this, document)).get()
        bootIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val target = PurchaseResumeMode.OrderFlow(document, offer, order)

        startActivities(setOf(
                bootIntent,
                AutoWashPurchaseActivity.newIntent(
                        this,
                        document,
                        target
                )
        ).toTypedArray())
        logger.debug("Restore Order id ${order.identifier}")

    }

    /**
     * Each try block returns once it has resumed something. If an order is resumed, checkouts are
     * never listed.
     */
    override fun onHandleIntent(intent: Intent?) {
        logger.debug("onHandleIntent...")
        val fromCheckoutFlow = intent?.extras?.getBoolean(FROM_CHECKOUT_FLOW_EXTRA, false) ?: false

        val current = AccountStore.getInstance()
        val accounts = current.getAccounts(current.getAccountType(MVMCAccountType.Identifier, applicationContext))
        // With no account of this type the service ends without logging anything further.
        if (accounts.isNotEmpty()) {
            logger.debug("account found")
            val account = accounts.first()
            val document = Document(account)

            // A failure while reading consent ends the work with a log entry, and no notification
            // is sent even from the checkout flow.
            try {
                val consent = document.gdpr.getGdprConsent().get()
                if (consent.state != GdprConsent.State.ACCEPTED) {
                    logger.debug("account is not GDPR consent")
                    return
                }
            } catch (exception: Exception) {
                logger.error(exception.localizedMessage)
                return
            }

            try {
                val result = document.ecommerce.listOrders(Ecommerce.ListMode.UserInteractionRequired).get()
                if (result.isNotEmpty()) {
                    val first = result.first()
                    logger.debug("Restore Order id ${first.identifier}")
                    resumeOrder(document, first)
                    return
                }
            } catch (exception: Exception) {
                logger.error("RestoreOrder error : ${exception.localizedMessage}")
                if (fromCheckoutFlow) {
                    sendNotification(account, R.string.mvmc_resume_order_ticker, R.string.mvmc_resume_order_title, R.string.mvmc_resume_order_message)
                    return
                }
            }

            try {
                val result = document.ecommerce.listCheckouts().get()
                if (result.isNotEmpty()) {
                    val first = result.first()
                    // Only the first checkout is resumed; the others are cancelled
                    for (checkout in result.listIterator(1)) {
                        logger.debug("Canceling Checkout id ${checkout.identifier}")
                        // A failed cancel jumps to the catch below, so the first checkout is then
                        // not resumed.
                        document.ecommerce.cancelCheckout(checkout.identifier).get()
                    }
                    logger.debug("Restore Checkout id ${first.identifier}")
                    resumeCheckout(document, first.cart, first)
                    return
                }
            } catch (exception: Exception) {
                logger.error("RestoreOrder error : ${exception.localizedMessage}")
                if (fromCheckoutFlow) {
                    sendNotification(account, R.string.mvmc_resume_checkout_ticker, R.string.mvmc_resume_checkout_title, R.string.mvmc_resume_checkout_message)
                    return
                }
            }

            // Reached when both lists are empty, or when errors were swallowed outside the
            // checkout flow.
            logger.debug("Nothing to restore")
        }

    }

    private fun sendNotification(
            account: Account,
            @StringRes ticker: Int,
            @StringRes title: Int,
            @StringRes message: Int
    ) {
        val intent = BootstrapActivity.newIntent(this, account)
        // With request code 0 and FLAG_UPDATE_CURRENT, a matching pending intent that already
        // exists gets its extras replaced rather than a second one being created.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                flags
        )

        // From Android 8 the system drops a notification that names no channel.
        val channel = NotificationChannelCompat.Builder("mvmc_resume_order", NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(getString(title))
                .build()
        // The channel id is fixed, so the channel is created once and later calls only update its
        // name. Its name follows the title of the latest notification.
        NotificationManagerCompat.from(this).createNotificationChannel(channel)
        val builder = NotificationCompat.Builder(this, channel.id)
        builder
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(MVMCAgent.Current.instance.config.notificationResourceId)
                .setTicker(this.getString(ticker))
                .setContentTitle(getString(title))
                .setContentText(getString(message))
                .setDefaults(Notification.DEFAULT_LIGHTS or Notification.DEFAULT_SOUND)
                .setContentIntent(pendingIntent)
                .setContentInfo(getString(message))

        // The notification id is fixed, so a later order or checkout notification replaces the one
        // already shown.
        NotificationManagerCompat.from(this).notify(1, builder.build())
    }
}
