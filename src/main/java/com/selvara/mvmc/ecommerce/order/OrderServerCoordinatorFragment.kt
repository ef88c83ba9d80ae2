/*
 * Shows a non-cancelable waiting dialog that drives an order through the server until it is
 * delivered, then opens the delivery screen. The dialog either completes a checkout to obtain an
 * order or polls an existing order. The fragment owns a parcelable Coordinator that makes the
 * network calls and posts polling tasks on its own Handler. The Coordinator reaches back through a
 * weak reference to set `state`, whose setter redraws the text and buttons. The coordinator is
 * saved with the instance state and resumed after restore, while onDestroy drops its pending tasks
 * and tagged promises. A 3DS check runs in a separate activity for result, and each URL verified
 * there is kept in default shared preferences so it is not shown again.
 */
package com.selvara.mvmc.ecommerce.order

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.selvara.crm.CRMAgent
import com.selvara.crm.analytics.Analytics
import com.selvara.mvmc.R
import com.selvara.mvmc.autowash.AutoWashDeliveryActivity
import com.selvara.mvmc.autowash.OrderCoordinatorMode
import com.selvara.mvmc.databinding.DialogFragmentCheckoutOrderServerWaitingBinding
import com.selvara.mvmc.models.ecommerce.Order
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.utils.ecommercePurchase
import com.selvara.promises.Promise
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import org.slf4j.LoggerFactory

class OrderServerCoordinatorFragment : DialogFragment() {
    companion object {
        private val logger = LoggerFactory.getLogger(OrderServerCoordinatorFragment::class.java)

        private const val EXTRA_DOCUMENT = "com.selvara.mvmc.extra.DOCUMENT"
        private const val EXTRA_COORDINATOR_MODE = "com.selvara.mvmc.extra.COORDINATOR_MODE"
        private const val EXTRA_COORDINATOR = "com.selvara.mvmc.extra.COORDINATOR"
        private const val REQUEST_CODE_3DS = 1111

        /**
         * onCreate reads the document and mode back under these same keys, so an instance without
         * these arguments fails in onCreate.
         */
        fun newInstance(
            document: Document,
            coordinatorMode: OrderCoordinatorMode
        ) = OrderServerCoordinatorFragment()
            .apply {
                arguments = Bundle()
                    .apply {
                        putParcelable(EXTRA_DOCUMENT, document)
                        putParcelable(EXTRA_COORDINATOR_MODE, coordinatorMode)
                    }
            }
    }

    /**
     * Data
     */
    private lateinit var document: Document
    /**
     * The coordinator overwrites this after each fetched order, so the text, the visibility rules
     * and onActivityResult read the latest order, and the latest mode is what gets saved.
     */
    private lateinit var coordinatorMode: OrderCoordinatorMode
    private lateinit var coordinator: Coordinator
    /**
     * This handler is used only to delay the cancel-button reveal; the coordinator polls on its
     * own handler, so onStop clearing this one does not stop polling.
     */
    private val handler = Handler()
    /**
     * Each assignment re-renders the text and the buttons; before the view exists, both helpers
     * return early, so only the value is stored.
     */
    private var state: State = State.LOADING
        set(value) {
            field = value
            updateStateDescriptionText()
            updateViewsVisibility(field)
        }

    /**
     * This works only in ProcessOrder mode; callers reach it only for ORDERING, which handleOrder
     * sets after the mode has become ProcessOrder.
     */
    private fun getOrder(): Order = coordinatorMode.let { coordinatorMode ->
        when (coordinatorMode) {
            is OrderCoordinatorMode.ProcessOrder -> coordinatorMode.order
            is OrderCoordinatorMode.ProcessCheckout -> throw RuntimeException("Should be in mode order and not checkout")
        }
    }

    private enum class State {
        LOADING, ORDERING, DELIVERED, CANCELLING, ERROR
    }

    /**
     * Only the document and the mode are parceled, so after restore the listener, the pending
     * tasks and the handler are new, and resume() restarts the work.
     */
    private class Coordinator(
        private val document: Document,
        private var mode: OrderCoordinatorMode
    ) : Parcelable {

        /**
         * The reference is empty until onCreate calls setFragmentListener; every callback goes
         * through get(), so once the fragment is collected its updates are silently skipped.
         */
        private var fragmentListenerRef: WeakReference<OrderServerCoordinatorFragment?> = WeakReference(null)

        /**
         * One runnable is reused, so handleOrder can remove a pending post of it before reposting
         * and at most one dispatch stays queued.
         */
        private var handleStateTask: Runnable? = null

        /**
         * A single fixed instance lets removeCallbacks find and drop a pending poll.
         */
        private val retrieveOrderTask = Runnable {
            retrieveOrder()
        }

        private val handler = Handler()

        private fun getOrder(): Order = mode.let { coordinatorMode ->
            when (coordinatorMode) {
                is OrderCoordinatorMode.ProcessOrder -> coordinatorMode.order
                is OrderCoordinatorMode.ProcessCheckout -> throw RuntimeException("Should be in mode order and not checkout")
            }
        }

        fun setFragmentListener(fragment: OrderServerCoordinatorFragment) {
            this.fragmentListenerRef = WeakReference(fragment)
        }

        /**
         * On first run, ProcessOrder dispatches the order it was given, while ProcessCheckout
         * first asks the server to complete the checkout.
         */
        fun start() {
            when (mode) {
                is OrderCoordinatorMode.ProcessOrder -> {
                    val order = (mode as OrderCoordinatorMode.ProcessOrder).order
                    handleOrder(order)
                }
                is OrderCoordinatorMode.ProcessCheckout -> {
                    completeCheckout((mode as OrderCoordinatorMode.ProcessCheckout))
                }
            }
        }

        /**
         * Used after restore, by the retry button and after a successful 3DS check; unlike start,
         * ProcessOrder fetches the order again because the stored copy may be stale.
         */
        fun resume() {
            fragmentListenerRef.get()?.state = State.LOADING
            when (mode) {
                is OrderCoordinatorMode.ProcessOrder -> {
                    retrieveOrder()
                }
                is OrderCoordinatorMode.ProcessCheckout -> {
                    completeCheckout((mode as OrderCoordinatorMode.ProcessCheckout))
                }
            }
        }

        /**
         * Drops a queued poll and any tagged fetch, then finishes the host activity rather than
         * just the dialog.
         */
        fun cancel() {
            logger.debug("Cancelling order...")
            handler.removeCallbacks(retrieveOrderTask)
            Promise.cancelTag(this@Coordinator)
            fragmentListenerRef.get()?.activity?.finish()
            logger.debug("Order cancelled")
        }

        /**
         * Drops all pending tasks and tagged promises without finishing the host activity.
         */
        fun release() {
            // A null token removes every callback and message on this handler, including the
            // queued state dispatch.
            handler.removeCallbacksAndMessages(null)
            Promise.cancelTag(this@Coordinator)
        }

        /**
         * The order argument is only logged; the runnable reads getOrder() when it fires, 900 ms
         * later. For PAYMENT_DUE the cycle runs dispatch, then a 1000 ms wait, then a fetch, then
         * handleOrder again, so polls come about 1.9 s apart plus network time.
         */
        private fun handleOrder(order: Order) {
            fragmentListenerRef.get()?.state = State.ORDERING
            logger.debug("State ${order.state.name}")
            val handleStateTaskLocal = handleStateTask
            val handleStateTask = if (handleStateTaskLocal == null) {
                Runnable {
                    when (getOrder().state) {
                        Order.State.PAYMENT_DUE -> handleStatePaymentDue()
                        Order.State.PROCESSING -> handleStateProcessing()
                        Order.State.IN_TRANSIT -> handleStateInTransit()
                        Order.State.DELIVERED -> handleStateDelivered()
                        Order.State.PROBLEM -> handleStateProblem()
                        Order.State.OTHER -> handleStateOther()
                    }
                }
            } else {
                handler.removeCallbacks(handleStateTaskLocal)
                handleStateTaskLocal
            }
            this.handleStateTask = handleStateTask
            handler.postDelayed(handleStateTask, 900L)
        }

        /**
         * This call is not tagged, so cancel and release do not cancel it. The mode must switch to
         * ProcessOrder before handleOrder, because the dispatch runnable and the fragment's
         * getOrder throw in checkout mode.
         */
        private fun completeCheckout(checkout: OrderCoordinatorMode.ProcessCheckout) {
            document
                .ecommerce
                .completeCheckout(
                    checkoutId = checkout.checkout.identifier,
                    completion = checkout.options
                )
                .then {
                    this.mode = OrderCoordinatorMode.ProcessOrder(document, it)
                    fragmentListenerRef.get()?.coordinatorMode = mode
                    handleOrder(it)
                }
                .error {
                    fragmentListenerRef.get()?.state = State.ERROR
                }
        }

        /**
         * The tag lets cancel and release drop this fetch through Promise.cancelTag; getOrder()
         * throws if this runs while still in checkout mode.
         */
        private fun retrieveOrder() {
            document
                .ecommerce
                .getOrder(getOrder().identifier)
                .tag(this@Coordinator)
                .then {
                    this.mode = OrderCoordinatorMode.ProcessOrder(document, it)
                    fragmentListenerRef.get()?.coordinatorMode = mode
                    handleOrder(it)
                }
                .error {
                    fragmentListenerRef.get()?.state = State.ERROR
                }
        }

        /**
         * Removing before posting keeps a single queued fetch even when this is called repeatedly.
         */
        private fun runRetrieveOrderTask() {
            handler.removeCallbacks(retrieveOrderTask)
            handler.postDelayed(retrieveOrderTask, 1000L)
        }

        /**
         * Payment still due: keep polling until the server moves the order on.
         */
        private fun handleStatePaymentDue() {
            runRetrieveOrderTask()
        }

        private fun handleStateInTransit() {
            runRetrieveOrderTask()
        }

        /**
         * Polling ends here because nothing reposts the fetch; a missing delivery id throws, and
         * with no activity the delivery is fetched but neither the state nor the screen changes.
         */
        private fun handleStateDelivered() {
            CRMAgent.instance.analytics.logEvent(Analytics.Event.ecommercePurchase(getOrder()))
            val id = getOrder().deliveryIdentifier ?: throw RuntimeException("Should have a delivery id at this point")
            document
                .autowash
                .getDelivery(id)
                .then {
                    fragmentListenerRef.get()?.activity?.let { activity ->
                        val intent = AutoWashDeliveryActivity.newIntent(
                            activity,
                            document,
                            it,
                            AutoWashDeliveryActivity.Mode.CHECKOUT
                        )
                        // DELIVERED hides the loader and the cancel, retry and close buttons
                        // before the next screen opens.
                        fragmentListenerRef.get()?.state = State.DELIVERED
                        fragmentListenerRef.get()?.startActivity(intent)
                        fragmentListenerRef.get()?.dismiss()
                    }
                }
                .error {
                    fragmentListenerRef.get()?.state = State.ERROR
                }
        }

        /**
         * When 3DS verification is required and its URL has not been recorded yet, the
         * verification activity is launched and polling stops until onActivityResult resumes or
         * dismisses. If the fragment or activity is gone, this returns without polling as well.
         */
        private fun handleStateProcessing() {
            getOrder().payment3DS?.let { payment ->
                if (payment.verificationRequired) {
                    logger.debug("Payment 3DS verification required")
                    // A null uri becomes the string "null"; onActivityResult builds the key the
                    // same way, so the saved and checked strings match.
                    val url = getOrder().payment3DS?.uri.toString()
                    val fragment = fragmentListenerRef.get() ?: return

                    (fragment.activity ?: return).let { activity ->
                        val order = getOrder()
                        // A 3DS url already verified is not shown again; polling continues instead
                        if (!OrderSharedPreferences.getInstance(activity).get3dsUsedUrls().contains(url)) {
                            val intent = DigitalSecureVerificationActivity.newIntent(activity, document, order)
                            fragmentListenerRef.get()?.startActivityForResult(
                                intent,
                                REQUEST_CODE_3DS
                            )
                            return
                        }
                    }
                }
            }
            runRetrieveOrderTask()
        }

        /**
         * Nothing is scheduled, so polling stops; the fragment treats PROBLEM as an order problem
         * and shows the retry and close buttons, and retry fetches again through resume().
         */
        private fun handleStateProblem() {
        }

        /**
         * Like PROBLEM, OTHER stops polling and leaves retry and close to the user.
         */
        private fun handleStateOther() {
        }

        override fun describeContents(): Int = 0

        /**
         * createFromParcel reads these back in the same order: document first, then mode.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(document, flags)
            parcel.writeParcelable(mode, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Coordinator> = object : Parcelable.Creator<Coordinator> {
                override fun createFromParcel(parcel: Parcel): Coordinator = Coordinator(
                    requireNotNull(parcel.readParcelable(Document::class.java.classLoader)),
                    requireNotNull(parcel.readParcelable(OrderCoordinatorMode::class.java.classLoader))
                )

                override fun newArray(size: Int): Array<Coordinator?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Fragment lifecycle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved state is preferred over the arguments because it holds the latest mode, which
        // may have switched from checkout to order.
        val bundle = savedInstanceState ?: arguments ?: throw RuntimeException("An activity is expected at this point")
        document = requireNotNull(bundle.getParcelable(EXTRA_DOCUMENT))
        coordinatorMode = requireNotNull(bundle.getParcelable(EXTRA_COORDINATOR_MODE))
        coordinator = if (savedInstanceState == null) {
            Coordinator(document, coordinatorMode)
        } else {
            requireNotNull(savedInstanceState.getParcelable(EXTRA_COORDINATOR))
        }
        // A coordinator restored from the parcel is a new object, so the back-reference must be
        // set again on every creation.
        coordinator.setFragmentListener(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The transparent window background leaves only the layout's own drawing visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.dialog_fragment_checkout_order_server_waiting, container, false)
        // Back presses and outside taps do not dismiss the dialog, so it closes only through the
        // buttons or the coordinator.
        isCancelable = false
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DialogFragmentCheckoutOrderServerWaitingBinding.bind(view)
        binding.checkoutOrderServerWaitingCancelButton.setOnClickListener {
            // Cancel finishes the whole activity, whereas close only dismisses the dialog.
            coordinator.cancel()
        }
        binding.checkoutOrderServerWaitingRetryButton.setOnClickListener {
            coordinator.resume()
        }
        binding.checkoutOrderServerWaitingCloseButton.setOnClickListener {
            dismiss()
        }
        // The coordinator starts on first creation and resumes after restore.
        if (savedInstanceState == null) {
            // Setting the state after the view exists lets the setter render the text and start
            // the 30-second cancel-button timer.
            state = State.LOADING
            coordinator.start()
        } else {
            coordinator.resume()
        }
    }

    override fun onStop() {
        super.onStop()
        handler.removeCallbacks(showCancelButtonTask)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release also runs on configuration changes; the restored coordinator restarts through
        // resume() in onViewCreated.
        coordinator.release()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_DOCUMENT, document)
        outState.putParcelable(EXTRA_COORDINATOR_MODE, coordinatorMode)
        // Saving the coordinator writes the document and the mode, which are enough to rebuild it.
        outState.putParcelable(EXTRA_COORDINATOR, coordinator)
    }

    /**
     * On success the URL is recorded so handleStateProcessing skips it next time, and the order is
     * fetched again; any other result closes the dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_3DS -> {
                if (resultCode == RESULT_OK) {
                    val url = getOrder().payment3DS?.uri.toString()
                    OrderSharedPreferences.getInstance(context ?: throw RuntimeException("missing context"))
                        .save3dsUrl(url)
                    coordinator.resume()
                } else {
                    dismiss()
                }
            }
        }
    }

    /**
     * Instances are cached per context in a WeakHashMap whose keys are weak, and each holds its
     * context weakly, so both methods throw once the context is collected.
     */
    private class OrderSharedPreferences private constructor(context: Context) {

        companion object {
            private val instances = WeakHashMap<Context, OrderSharedPreferences>()

            fun getInstance(context: Context): OrderSharedPreferences {
                var instance = instances[context]
                if (instance == null) {
                    instance = OrderSharedPreferences(context)
                    instances[context] = instance
                }
                return instance
            }

            private const val DDDS_USED_URLS = "ddds_used_urls"
        }

        private val contextRef: WeakReference<Context> = WeakReference(context)

        fun save3dsUrl(url: String) {
            val context = contextRef.get() ?: throw RuntimeException("Context should not be null")
            // The set returned by getStringSet must not be changed in place, so it is copied
            // before the URL is added; adding a URL twice leaves one entry.
            val set = (PreferenceManager.getDefaultSharedPreferences(context).getStringSet(DDDS_USED_URLS, setOf())
                as Set<String>?)?.toMutableSet()
                ?: mutableSetOf()
            set += url
            // apply() writes asynchronously, but later reads through the same preferences object
            // see the new set at once.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet(DDDS_USED_URLS, set.toSet()).apply()
        }

        fun get3dsUsedUrls(): Set<String> {
            val context = contextRef.get() ?: throw RuntimeException("Context should not be null")
            return (PreferenceManager.getDefaultSharedPreferences(context).getStringSet(DDDS_USED_URLS, setOf())
                ?: setOf())
        }
    }

    /**
     * The binding is made again from the current view on each call, and the call does nothing
     * without a view.
     */
    private fun updateStateDescriptionText() {
        val binding = view?.let { DialogFragmentCheckoutOrderServerWaitingBinding.bind(it) } ?: return
        binding.checkoutOrderServerWaitingDescription.text = getString(
            when (state) {
                State.LOADING -> R.string.order_coordinator_loading
                // Inside with(getOrder()), `state` resolves to the order's state, not the
                // fragment's, because the order is the innermost receiver.
                State.ORDERING -> with(getOrder()) {
                    when (state) {
                        Order.State.PAYMENT_DUE -> R.string.order_payment_due
                        Order.State.PROCESSING -> R.string.order_processing
                        Order.State.IN_TRANSIT -> R.string.order_in_transit
                        Order.State.DELIVERED -> R.string.order_delivered
                        Order.State.PROBLEM -> R.string.order_problem
                        Order.State.OTHER -> R.string.order_other
                    }
                }
                State.DELIVERED -> R.string.order_coordinator_delivered
                State.CANCELLING -> R.string.order_coordinator_cancelling
                State.ERROR -> R.string.order_coordinator_error
            }
        )
    }

    /**
     * An order problem means ORDERING with PROBLEM or OTHER. The loader is hidden on a problem,
     * DELIVERED or ERROR, and the retry and close buttons show only on a problem or ERROR. For
     * example, ORDERING with PROBLEM shows retry and close, hides the loader and cancel, and posts
     * no timer.
     */
    private fun updateViewsVisibility(state: State) {
        val binding = view?.let { DialogFragmentCheckoutOrderServerWaitingBinding.bind(it) } ?: return

        val orderProblem = when (state) {
            State.ORDERING -> when (getOrder().state) {
                Order.State.PROBLEM -> true
                Order.State.OTHER -> true
                else -> false
            }
            else -> false
        }

        binding.checkoutOrderServerWaitingLoader.visibility = when {
            orderProblem -> View.GONE
            state == State.DELIVERED -> View.GONE
            state == State.ERROR -> View.GONE
            else -> View.VISIBLE
        }
        binding.checkoutOrderServerWaitingRetryButton.visibility = when {
            orderProblem -> View.VISIBLE
            state == State.ERROR -> View.VISIBLE
            else -> View.GONE
        }

        // Each state change restarts the 30-second countdown. LOADING at 0 s then ORDERING at 1 s
        // shows cancel at 31 s, and a button already visible stays visible.
        handler.removeCallbacks(showCancelButtonTask)
        when (state) {
            State.ORDERING -> when (orderProblem) {
                true -> binding.checkoutOrderServerWaitingCancelButton.visibility = View.GONE
                else -> postShowCancelButtonTask()
            }
            State.DELIVERED -> binding.checkoutOrderServerWaitingCancelButton.visibility = View.GONE
            State.CANCELLING -> binding.checkoutOrderServerWaitingCancelButton.visibility = View.GONE
            State.ERROR -> binding.checkoutOrderServerWaitingCancelButton.visibility = View.GONE
            else -> postShowCancelButtonTask()
        }

        binding.checkoutOrderServerWaitingCloseButton.visibility = when {
            orderProblem -> View.VISIBLE
            state == State.ERROR -> View.VISIBLE
            else -> View.GONE
        }
    }

    // Reveals the cancel button when the order takes too long
    private val showCancelButtonTask = Runnable {
        val binding = view?.let { DialogFragmentCheckoutOrderServerWaitingBinding.bind(it) } ?: return@Runnable
        binding.checkoutOrderServerWaitingCancelButton.visibility = View.VISIBLE
    }

    /**
     * The delay is 30 s, converted to milliseconds for postDelayed.
     */
    private fun postShowCancelButtonTask(): Boolean = handler
        .postDelayed(showCancelButtonTask, TimeUnit.SECONDS.toMillis(30))
}
