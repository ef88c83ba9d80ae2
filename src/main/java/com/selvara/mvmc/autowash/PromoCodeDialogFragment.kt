/*
 * Shows a dialog where the user types a promo code, looks the code up through a `KleenClient` as
 * the text changes, and displays the discount. When the check button is pressed, it passes the
 * found code to `onPromoCodeChecked`. The account and current code come from the arguments on
 * first creation and from saved state after that, under the same keys. Each edit clears the
 * current code, cancels the previous lookup and starts a new one. The result lands in
 * `onPromoCodeFetched`, which redraws through `reloadData`. Lookups are tagged with the fragment
 * so that `onStop` can cancel them.
 */
package com.selvara.mvmc.autowash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.selvara.kleen.KleenClient
import com.selvara.kleen.PromoCode
import com.selvara.mvmc.R
import com.selvara.mvmc.databinding.FragmentPromoCodeDialogBinding
import com.selvara.mvmc.models.accounts.MVMCUser
import com.selvara.mvmc.utils.OnTextChanged
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.asUnit
import com.selvara.rest3.kotlin.then_
import java.text.NumberFormat

class PromoCodeDialogFragment : DialogFragment() {
    /**
     * Set in `onCreate` before `kleen` is built from it.
     */
    private lateinit var account: MVMCUser.KleenAccount

    /**
     * Null means no valid code. `reloadData` uses it to decide what is visible and whether the
     * check button is enabled.
     */
    private var promoCode: PromoCode? = null
    private lateinit var kleen: KleenClient
    /**
     * Latest lookup, kept so the next keystroke can cancel it. It is cleared once the lookup
     * settles.
     */
    private var pendingFetch: Promise<Unit>? = null
    /**
     * Set by the caller and dropped in `onDestroy`.
     */
    var onPromoCodeChecked: ((PromoCode) -> Unit)? = null

    companion object {
        private const val ARG_ACCOUNT = "arg_account"
        private const val ARG_PROMO_CODE = "arg_promo_code"

        fun newInstance(account: MVMCUser.KleenAccount, promoCode: PromoCode? = null): PromoCodeDialogFragment {
            val args = Bundle()
            args.putParcelable(ARG_ACCOUNT, account)
            args.putParcelable(ARG_PROMO_CODE, promoCode)
            val fragment = PromoCodeDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState).run {
        // Saved state takes priority because `onSaveInstanceState` writes the same keys, so a code
        // fetched after launch survives recreation.
        val bundle = savedInstanceState ?: arguments ?: throw RuntimeException("a bundle is expected")
        account = requireNotNull(bundle.getParcelable<MVMCUser.KleenAccount>(ARG_ACCOUNT))
        promoCode = bundle.getParcelable(ARG_PROMO_CODE)
        kleen = KleenClient(account)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_promo_code_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(FragmentPromoCodeDialogBinding.bind(view)) {
            checkButton.setOnClickListener {
                // Reports only a found code. `reloadData` disables the button when there is none,
                // and the dialog is dismissed either way.
                promoCode?.also { onPromoCodeChecked?.invoke(it) }
                dismiss()
            }
            // The prefill is set before the listener is added, so it does not start a lookup.
            codeTextInput.setText(promoCode?.code)
            codeTextInput.addTextChangedListener(OnTextChanged { code ->
                fetchPromoCodeDetails(code.toString())
            })
        }
    }


    override fun onStart() = super.onStart().also {
        // Runs once the view exists, so a code restored from state is drawn on every start.
        reloadData()
        FragmentPromoCodeDialogBinding.bind(requireView()).codeTextInput.requestFocus()
    }

    override fun onStop() {
        super.onStop()
        // Cancels any lookup tagged with this fragment in `fetchPromoCodeDetails`.
        Promise.cancelTag(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_ACCOUNT, account)
        outState.putParcelable(ARG_PROMO_CODE, promoCode)
    }

    override fun onDestroy() {
        super.onDestroy()
        onPromoCodeChecked = null
    }

    private fun reloadData() {
        with(FragmentPromoCodeDialogBinding.bind(requireView())) {
            if (promoCode != null) {
                validPromoCodeImageView.visibility = View.VISIBLE
                discountTextView.visibility = View.VISIBLE

                // The amount is negated so it reads as a deduction. For example, an amount of 5 in
                // USD in a US locale shows as -$5.00.
                discountTextView.text = NumberFormat.getCurrencyInstance().apply {
                    currency = promoCode!!.currency
                }.format(promoCode!!.amount.negate())

                checkButton.isEnabled = true
            } else {
                validPromoCodeImageView.visibility = View.GONE
                discountTextView.visibility = View.GONE

                checkButton.isEnabled = false
            }
        }
    }

    private fun fetchPromoCodeDetails(code: String) {
        with(FragmentPromoCodeDialogBinding.bind(requireView())) {
            // Cancels the previous lookup so an older result cannot overwrite the code for the new
            // text.
            pendingFetch?.cancel()
            // The text changed, so any code fetched for the previous text no longer applies.
            this@PromoCodeDialogFragment.promoCode = null
            reloadData()
            // Only look up codes of at least three characters
            if (code.length >= 3) {
                progressBar.visibility = View.VISIBLE
                pendingFetch = kleen.getPromoCode(code)
                    .tag(this@PromoCodeDialogFragment)
                    .then_ { onPromoCodeFetched(it) }
                    .always { progressBar.visibility = View.INVISIBLE }
                    .asUnit()
                // Attached after the assignment so that it clears the field only when this lookup
                // has settled.
                pendingFetch?.always { pendingFetch = null }
            }
        }
    }

    /**
     * Storing the code and redrawing shows the discount and enables the check button.
     */
    private fun onPromoCodeFetched(promoCode: PromoCode) {
        this.promoCode = promoCode
        reloadData()

    }
}
