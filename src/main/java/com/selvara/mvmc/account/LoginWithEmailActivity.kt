/*
 * Registers a new account from an email and password, then signs in with the same credentials and
 * hands the resulting account to BootstrapActivity. Text watchers copy each keystroke into a
 * LoginForm. attemptLogin either shows validation errors or starts a promise chain tagged with the
 * activity, which onStop cancels. The document and optional cart id come from the launching
 * intent, or from the saved bundle after recreation. The document is disposed in onDestroy.
 */
package com.selvara.mvmc.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.selvara.accountmanagement.Account
import com.selvara.crm.CRMAgent
import com.selvara.crm.analytics.Analytics
import com.selvara.forms2.AbstractForm
import com.selvara.forms2.EmailField
import com.selvara.forms2.Form
import com.selvara.forms2.PasswordField
import com.selvara.forms2.TextField
import com.selvara.forms2.ValidationError
import com.selvara.forms2.Value
import com.selvara.mvmc.BootstrapActivity
import com.selvara.mvmc.R
import com.selvara.mvmc.databinding.ActivityLoginWithEmailBinding
import com.selvara.rest3.kotlin.isHttp
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.service.LoginManager
import com.selvara.mvmc.service.LoginOptions
import com.selvara.mvmc.service.Registration
import com.selvara.mvmc.utils.OnTextChanged
import com.selvara.mvmc.utils.onAPIError
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.then_
import com.selvara.rest3.kotlin.thenAsync_

class LoginWithEmailActivity : AppCompatActivity() {

    companion object Factory {

        /**
         * Bundle and intent keys; the code below repeats these same literals instead of referring
         * to the constants.
         */
        const val EXTRA_DOCUMENT = "com.selvara.mvmcextra_document"
        const val EXTRA_CART_ID = "com.selvara.mvmcextra_cart_id"

        /**
         * The document extra is always put, even when null. The cart id is put only when non-null,
         * so onCreate can use hasExtra to tell "no cart" apart from any real id.
         */
        fun newIntent(
            from: Context,
            document: Document?,
            cartId: Long?
        ): Intent = Intent(from, LoginWithEmailActivity::class.java)
            .putExtra("com.selvara.mvmcextra_document", document)
            .apply { if (cartId != null) putExtra("com.selvara.mvmcextra_cart_id", cartId) }
    }

    private lateinit var binding: ActivityLoginWithEmailBinding

    /**
     * Holds the raw field values that isValid and cleanedData are computed from; the text watchers
     * are its only writers.
     */
    private val form = LoginForm()

    private var document: Document? = null

    private var cartId: Long? = null

    private lateinit var loginManager: LoginManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginWithEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A non-null savedInstanceState means the activity was recreated, so the values written by
        // onSaveInstanceState take precedence over the original intent.
        if (savedInstanceState != null) {

            this.document = savedInstanceState.getParcelable("com.selvara.mvmcextra_document")

            if (savedInstanceState.containsKey("com.selvara.mvmcextra_cart_id")) {
                this.cartId = savedInstanceState.getLong(("com.selvara.mvmcextra_cart_id"))
            }

        } else {

            this.document = intent.getParcelableExtra("com.selvara.mvmcextra_document")

            if (intent.hasExtra("com.selvara.mvmcextra_cart_id")) {
                // The 0L default is never returned, because hasExtra was checked first; cartId
                // otherwise stays null.
                this.cartId = intent.getLongExtra("com.selvara.mvmcextra_cart_id", 0L)
            }
        }

        loginManager = LoginManager(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // The progress bar stays hidden until attemptLogin starts the network chain.
        binding.progressBar.visibility = View.GONE

        binding.loginButton.setOnClickListener { attemptLogin() }

        // Each edit is stored immediately so validation sees the latest text, and any shown error
        // is cleared as soon as the user types.
        binding.emailInput.addTextChangedListener(OnTextChanged {
            form.put(LoginForm.Field.EMAIL, it.toString())
            dismissErrors()
        })

        binding.passwordInput.addTextChangedListener(OnTextChanged {
            form.put(LoginForm.Field.PASSWORD, it.toString())
            dismissErrors()
        })

        // Passes the raw email typed so far, which is null if the email field was never edited.
        binding.passwordResetButton.setOnClickListener {
            startActivity(
                PasswordResetActivity.newIntent(
                    this,
                    this.form.data[LoginForm.Field.EMAIL.name]?.string
                )
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("com.selvara.mvmcextra_document", document)
        // The cart id is written only when present, matching the containsKey check in onCreate.
        this.cartId?.let { outState.putLong("com.selvara.mvmcextra_cart_id", it) }
    }

    override fun onStop() {
        super.onStop()
        // Cancels promises tagged with this activity in attemptLogin, so a pending login chain
        // does not continue after the screen stops.
        Promise.cancelTag(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.document?.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    private fun attemptLogin() {

        // Invalid input never reaches the network; the form's errors are shown and the method
        // returns.
        if (!form.isValid()) {

            this.showErrors(form.errors)

            return
        }

        this.dismissErrors()

        binding.progressBar.visibility = View.VISIBLE

        // isValid returned true, so cleanedData is expected to hold both fields; a missing value
        // here throws instead of sending an empty credential.
        val email = this.form.cleanedData[LoginForm.Field.EMAIL.name]?.string
            ?: throw IllegalStateException("should contain email at this point")

        val password = this.form.cleanedData[LoginForm.Field.PASSWORD.name]?.string
            ?: throw IllegalStateException("should contain password at this point")

        // the account is first created, then logged in with the same credentials

        Registration(this)
            .create(Registration.Options.Email(email, password))
            .tag(this)
            // log the signup event
            .then {
                // Runs only after registration succeeds, so a failed signup is not logged.
                CRMAgent.instance.analytics.logEvent(Analytics.Event.signup())
            }
            // ensure no previous account remains before logging in
            .then_ { loginManager.logout() }
            // login with the same credentials
            .thenAsync_ { loginManager.login(LoginOptions.Email(email, password)) }
            // propagate account to initiator
            .then_ { account: Account -> onLoginSucceed(account) }
            // register to analytics (only when successfull)
            .then { CRMAgent.instance.analytics.logEvent(Analytics.Event.login("email")) }
            // handle an error from any step
            .error { error: Throwable -> onLoginError(error) }
            // hide progress once done
            .always { binding.progressBar.visibility = View.GONE }
    }

    /**
     * Only the first error for each key is displayed. Keys other than the two fields and the
     * non-field key are ignored.
     */
    private fun showErrors(errors: Map<String, List<ValidationError>>) {

        errors.forEach { entry ->

            if (entry.key == LoginForm.Field.EMAIL.name) {
                val error = entry.value.firstOrNull()
                binding.emailErrorTextView.text = error?.localizedMessage
            } else if (entry.key == LoginForm.Field.PASSWORD.name) {
                val error = entry.value.firstOrNull()
                binding.passwordErrorTextView.text = error?.localizedMessage
            } else if (entry.key == Form.Factory.nonField) {
                val error = entry.value.firstOrNull()
                binding.nonFieldErrorTextView.text = error?.localizedMessage
            }
        }

        this.updateErrorLabelVisibility()
    }

    private fun dismissErrors() {
        this.binding.emailErrorTextView.text = null
        this.binding.passwordErrorTextView.text = null
        this.binding.nonFieldErrorTextView.text = null
        this.updateErrorLabelVisibility()
    }

    /**
     * Each label's visibility follows its text. For example, after dismissErrors sets all three
     * texts to null, all three labels become GONE.
     */
    private fun updateErrorLabelVisibility() {

        this.binding.run {

            listOf<TextView>(
                emailErrorTextView,
                passwordErrorTextView,
                nonFieldErrorTextView
            )
                .forEach {
                    it.visibility = if (TextUtils.isEmpty(it.text)) View.GONE else View.VISIBLE
                }
        }
    }

    /**
     * Runs at the end of the successful chain; the account comes from loginManager.login.
     */
    private fun onLoginSucceed(account: Account) {

        CRMAgent.instance.analytics.logEvent(Analytics.Event.login("email"))

        startActivity(
            BootstrapActivity.newIntent(
                this,
                account,
                this.cartId
            )
        )

        // Replaces the default activity transition with a cross-fade between this screen and
        // BootstrapActivity.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        // Finishing removes this screen from the back stack, so pressing back in BootstrapActivity
        // does not return here.
        finish()
    }

    private fun onLoginError(error: Throwable) {

        // A 401 from any step, including registration, shows the invalid-password dialog. Retry
        // reruns attemptLogin, which starts again at registration.
        if (error.isHttp(401))
            AlertDialog.Builder(this, R.style.PetrolDialogStyle)
                .setTitle(R.string.login_failed)
                .setMessage(R.string.mvmc_invalid_password)
                .setPositiveButton(R.string.mvmc_retry) { _, _ -> this.attemptLogin() }
                .setNegativeButton(R.string.mvmc_cancel) { _, _ -> }
                .create()
                .show()
        else

            onAPIError(error) { attemptLogin() }

        // Clears field labels after any API error, so only the dialog or onAPIError's handling
        // remains visible.
        this.dismissErrors()
    }

    /**
     * Fields are keyed by the enum constant names; put, data and cleanedData are all read with
     * Field.X.name.
     */
    private class LoginForm : AbstractForm() {

        enum class Field {

            EMAIL,
            PASSWORD
        }

        /**
         * Email gets EmailField and password gets PasswordField; the validation each applies is
         * defined by those classes.
         */
        override val fields : Map<String, TextField> = mapOf(
            Pair(Field.EMAIL.name, EmailField()),
            Pair(Field.PASSWORD.name, PasswordField())
        )

        /**
         * Wraps the plain string in a Value and stores it under the field's enum name.
         */
        fun put(
            field: Field,
            value: String
        ) = this.put(field.name, Value.of(value))
    }
}
