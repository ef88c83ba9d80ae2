/*
 * A non-cancellable waiting dialog moves between three display states while refresh and onCheckout
 * loop. refresh fetches the checkout, onCheckout picks a step's activity from the server state,
 * open starts that activity for a result, and onActivityResult either refreshes or cancels. The
 * mode, step, display state and waiting flag are saved, so a recreated dialog resumes the same
 * checkout without creating another. Every request is tagged with the fragment and every poll goes
 * through one handler; both are cleared in onDestroy.
 */
package com.selvara.mvmc.ecommerce.checkout

import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.selvara.crm.CRMAgent
import com.selvara.crm.analytics.Analytics
import com.selvara.mvmc.R
import com.selvara.mvmc.account.LoginAlternativesActivity
import com.selvara.mvmc.account.ProfileActivity
import com.selvara.mvmc.account.SimpleProfileActivity
import com.selvara.mvmc.autowash.AutoWashPurchaseActivity
import com.selvara.mvmc.autowash.CheckoutCoordinatorMode
import com.selvara.mvmc.autowash.PurchaseResumeMode
import com.selvara.mvmc.databinding.DialogFragmentCheckoutOrderServerWaitingBinding
import com.selvara.mvmc.models.accounts.MVMCUser
import com.selvara.mvmc.models.ecommerce.Checkout
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.utils.cancelCheckout
import com.selvara.promises.Promise

/**
 * Drives a cart to a checkout that is ready to be paid: creates the checkout (or takes the one of
 * the mode), then, as long as the server says that something is missing, opens the step's screen
 * for a result and asks the checkout again. A ready checkout opens the payment screen. An
 * anonymous user is asked to sign in or to go on without an account.
 */
class CheckoutServerCoordinatorFragment : DialogFragment() {

    /** The screens of a checkout, in the order the server asks for them. */
    enum class Step { LOGIN, USER_INFO, EMAIL_VERIFICATION, POLICIES, PAYMENT_INFO, PURCHASE }

    /**
     * Each display state shows its own set of buttons in updateViews. States are saved by name and
     * read back with valueOf.
     */
    private enum class State { LOADING, LOGIN, ERROR }

    companion object {
        private const val EXTRA_DOCUMENT = "com.selvara.mvmc.extra.DOCUMENT"
        private const val EXTRA_COORDINATOR_MODE = "com.selvara.mvmc.extra.COORDINATOR_MODE"
        private const val EXTRA_STEP = "com.selvara.mvmc.extra.STEP"
        private const val EXTRA_STATE = "com.selvara.mvmc.extra.STATE"
        private const val EXTRA_AWAITING_RESULT = "com.selvara.mvmc.extra.AWAITING_RESULT"

        /**
         * The mode in the arguments is only the starting one. Once a checkout exists, the saved
         * state carries the updated mode instead.
         */
        fun newInstance(document: Document, mode: CheckoutCoordinatorMode) = CheckoutServerCoordinatorFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_DOCUMENT, document)
                putParcelable(EXTRA_COORDINATOR_MODE, mode)
            }
        }
    }

    private lateinit var document: Document
    private lateinit var mode: CheckoutCoordinatorMode
    private var step: Step? = null
    /**
     * Carries only the one-second PENDING polls.
     */
    private val handler = Handler()
    /**
     * True while a step's activity is open for a result, so that a recreated dialog waits for that
     * result instead of loading again.
     */
    private var awaitingResult = false

    /**
     * Every change redraws at once. Before the view exists, updateViews does nothing and
     * onViewCreated draws the views instead.
     */
    private var state = State.LOADING
        set(value) {
            field = value
            updateViews()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the arguments because refresh replaces a ProcessCart mode with
        // ProcessCheckout. Reading the arguments again would create a second checkout.
        val bundle = savedInstanceState ?: requireArguments()
        document = requireNotNull(bundle.getParcelable(EXTRA_DOCUMENT))
        mode = requireNotNull(bundle.getParcelable(EXTRA_COORDINATOR_MODE))
        step = savedInstanceState?.getString(EXTRA_STEP)?.let { Step.valueOf(it) }
        savedInstanceState?.getString(EXTRA_STATE)?.let { state = State.valueOf(it) }
        awaitingResult = savedInstanceState?.getBoolean(EXTRA_AWAITING_RESULT) ?: false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back presses and outside taps don't close the dialog. It ends only through its buttons,
        // a step's result or the purchase screen.
        isCancelable = false
        return inflater.inflate(R.layout.dialog_fragment_checkout_order_server_waiting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DialogFragmentCheckoutOrderServerWaitingBinding.bind(view)
        binding.checkoutOrderServerWaitingCancelButton.setOnClickListener { cancel() }
        binding.checkoutOrderServerWaitingCancelBisButton.setOnClickListener { cancel() }
        binding.checkoutOrderServerWaitingCloseButton.setOnClickListener { dismiss() }
        binding.checkoutOrderServerWaitingRetryButton.setOnClickListener { refresh() }
        binding.checkoutOrderServerWaitingLogInButton.setOnClickListener {
            // The sign-in screen is not started for a result: it receives the document and the
            // cart itself, and this dialog ends here.
            startActivity(LoginAlternativesActivity.newIntent(requireActivity(), document, mode.cart))
            dismiss()
        }
        binding.checkoutOrderServerWaitingWithoutAccountButton.setOnClickListener {
            open(Step.USER_INFO, SimpleProfileActivity.newIntent(requireActivity(), document, mode.cart.identifier))
        }
        updateViews()
        // A restored dialog in LOGIN or ERROR keeps its buttons. One in LOADING with no open step
        // had its request cancelled in onDestroy, so it loads again. One awaiting a result waits
        // for onActivityResult.
        if (savedInstanceState == null || (state == State.LOADING && !awaitingResult)) refresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_DOCUMENT, document)
        outState.putParcelable(EXTRA_COORDINATOR_MODE, mode)
        step?.let { outState.putString(EXTRA_STEP, it.name) }
        outState.putString(EXTRA_STATE, state.name)
        outState.putBoolean(EXTRA_AWAITING_RESULT, awaitingResult)
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        // Drops the answers of every request tagged in refresh, onCheckout and withKleenAccount,
        // so that none lands on a destroyed fragment.
        Promise.cancelTag(this)
    }

    /** A step's screen has answered: on success the checkout is asked again, else it is left. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        awaitingResult = false
        // The request code is not read. Any result other than RESULT_OK, including RESULT_CANCELED
        // from a back press out of the step, goes through cancel.
        if (resultCode == RESULT_OK) refresh() else cancel()
    }

    /** Creates the checkout of the cart, or reads again the one that the mode holds. */
    private fun refresh() {
        state = State.LOADING
        when (val mode = mode) {
            is CheckoutCoordinatorMode.ProcessCart -> document.ecommerce.createCheckout(mode.cart.identifier)
            is CheckoutCoordinatorMode.ProcessCheckout -> document.ecommerce.getCheckout(mode.checkout.identifier)
        }.tag(this).then { checkout ->
            if (checkout == null) {
                state = State.ERROR
            } else {
                // From here on, refresh reads this checkout by its identifier, so retries, polls
                // and returns from steps never create another one.
                mode = CheckoutCoordinatorMode.ProcessCheckout(document, mode.cart, checkout)
                onCheckout(checkout)
            }
        }.error {
            state = State.ERROR
        }
    }

    private fun onCheckout(checkout: Checkout) {
        val activity = activity ?: return
        val cartId = mode.cart.identifier
        when (checkout.state) {
            Checkout.State.MISSING_USER_INFO -> document.accounts.me().tag(this).then { user ->
                when {
                    // A null login type also counts as unregistered, since only a true
                    // isRegistered passes. Such a user gets the sign-in choice instead of a
                    // profile screen.
                    user.loginType?.isRegistered != true -> {
                        step = Step.LOGIN
                        state = State.LOGIN
                    }
                    // Only a list that is exactly [EMAIL] takes the short profile screen. EMAIL
                    // together with any other field, or a list without EMAIL, takes the full one.
                    checkout.missingUserInfo == listOf(Checkout.UserInfo.EMAIL) ->
                        open(Step.USER_INFO, SimpleProfileActivity.newIntent(activity, document, cartId))
                    else -> open(Step.USER_INFO, ProfileActivity.newIntent(activity, document, cartId))
                }
            }.error { state = State.ERROR }
            Checkout.State.VERIFIED_EMAIL_REQUIRED ->
                open(Step.EMAIL_VERIFICATION, EmailVerificationWhileCheckoutActivity.newIntent(activity, cartId, document))
            Checkout.State.EULA_VALIDATION_REQUIRED -> withKleenAccount {
                open(Step.POLICIES, AcceptKleenCGUActivity.newIntent(activity, document))
            }
            Checkout.State.MISSING_PAYMENT_INFO -> withKleenAccount {
                open(Step.PAYMENT_INFO, ScanCreditCardActivity.newIntent(activity, document, cartId))
            }
            Checkout.State.READY -> {
                step = Step.PURCHASE
                // The purchase screen is started without a result and the dialog closes, so the
                // coordinator's work ends with a ready checkout.
                startActivity(AutoWashPurchaseActivity.newIntent(activity, document, PurchaseResumeMode.None(document, checkout)))
                activity.overridePendingTransition(R.anim.open_next, R.anim.close_previous)
                dismiss()
            }
            // The server is still working on it: asked again a second later
            Checkout.State.PENDING -> handler.postDelayed({ refresh() }, 1000L)
            else -> state = State.ERROR
        }
    }

    /** The Kleen terms and card screens work on the user's Kleen account: made first when missing. */
    private fun withKleenAccount(next: () -> Unit) {
        // An existing account is wrapped in a fulfilled promise, so both branches go through the
        // same tag and error handling. When there is no current user, an account is created as
        // well. If creation fails, next never runs and the dialog shows its error.
        val account: MVMCUser.KleenAccount? = document.accounts.currentUser?.kleenAccount
        (if (account != null) Promise(account) else document.kleen.createAccount())
            .tag(this)
            .then { next() }
            .error { state = State.ERROR }
    }

    private fun open(step: Step, intent: Intent) {
        // The step is set before starting, so a cancel after the result logs where the user
        // stopped.
        this.step = step
        state = State.LOADING
        awaitingResult = true
        // The step's position is the request code; for example, POLICIES is 3. It only needs to be
        // unique, since onActivityResult ignores it.
        startActivityForResult(intent, step.ordinal)
        activity?.overridePendingTransition(R.anim.open_next, R.anim.close_previous)
    }

    /** Leaves the checkout where it is (it can be resumed later) and closes the dialog. */
    private fun cancel() {
        val mode = mode
        val step = step
        // Local copies allow the smart casts. Nothing is logged before a checkout exists or a step
        // is reached, for example on a cancel during the first creation.
        if (mode is CheckoutCoordinatorMode.ProcessCheckout && step != null) {
            CRMAgent.instance.analytics.logEvent(Analytics.Event.cancelCheckout(mode.checkout, step))
        }
        dismiss()
    }

    private fun updateViews() {
        // Binds the view afresh on each call rather than keeping a binding, and returns quietly
        // while the fragment has no view.
        val binding = view?.let { DialogFragmentCheckoutOrderServerWaitingBinding.bind(it) } ?: return
        binding.checkoutOrderServerWaitingDescription.setText(when (state) {
            State.LOADING -> R.string.checkout_coordinator_loading
            State.LOGIN -> R.string.checkout_coordinator_login
            State.ERROR -> R.string.order_coordinator_error
        })
        // LOADING shows the loader with the cancel button. LOGIN shows the sign-in, no-account and
        // second cancel buttons. ERROR shows retry and close, and close dismisses without going
        // through cancel.
        binding.checkoutOrderServerWaitingLoader.visibility = if (state == State.LOADING) View.VISIBLE else View.GONE
        binding.checkoutOrderServerWaitingCancelButton.visibility = if (state == State.LOADING) View.VISIBLE else View.GONE
        val login = if (state == State.LOGIN) View.VISIBLE else View.GONE
        binding.checkoutOrderServerWaitingLogInButton.visibility = login
        binding.checkoutOrderServerWaitingWithoutAccountButton.visibility = login
        binding.checkoutOrderServerWaitingCancelBisButton.visibility = login
        val error = if (state == State.ERROR) View.VISIBLE else View.GONE
        binding.checkoutOrderServerWaitingRetryButton.visibility = error
        binding.checkoutOrderServerWaitingCloseButton.visibility = error
    }
}
