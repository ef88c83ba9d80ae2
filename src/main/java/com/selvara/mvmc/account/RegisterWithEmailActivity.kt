/*
 * Runs an email sign-up screen. Text watchers copy the three inputs into a RegistrationForm on
 * every keystroke. The create button validates that form before any request is made. When the
 * input is valid, a tagged promise chain creates the account, logs out any current session, logs
 * in with the same credentials and hands the account and cart id to BootstrapActivity. Client-side
 * validation errors and HTTP 400 field errors from the server share four error labels, and each
 * label's visibility is recomputed from its text after every change.
 */
package com.selvara.mvmc.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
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
import com.selvara.mvmc.databinding.ActivityRegisterWithEmailBinding
import com.selvara.mvmc.service.LoginManager
import com.selvara.mvmc.service.LoginOptions
import com.selvara.mvmc.service.Registration
import com.selvara.mvmc.utils.OnTextChanged
import com.selvara.mvmc.utils.joinToString
import com.selvara.promises.Promise
import com.selvara.promises.rest3.HTTPError
import com.selvara.rest3.kotlin.then_
import com.selvara.rest3.kotlin.thenAsync_

class RegisterWithEmailActivity : AppCompatActivity() {
    companion object {
        /**
         * The same key serves as the intent extra and the saved-state key, so onCreate can read
         * either source with one constant.
         */
        private const val EXTRA_CART_ID = "com.selvara.mvmcextra_cart_id"
        /**
         * A nullable Long is boxed and stored as a Serializable extra, which is why onCreate reads
         * it back with getSerializableExtra instead of getLong.
         */
        fun newIntent(from: Context, cartId: Long?): Intent = Intent(from, RegisterWithEmailActivity::class.java)
                .putExtra(EXTRA_CART_ID, cartId)
    }


    /**
     * Stays null when no cart was passed in; it is forwarded as-is to BootstrapActivity.
     */
    private var cartId: Long? = null
    private lateinit var binding: ActivityRegisterWithEmailBinding
    private lateinit var registration: Registration
    private lateinit var loginManager: LoginManager

    /**
     * Built once per activity instance, so values typed into different fields build up in the same
     * form between submits.
     */
    private val form = RegistrationForm()

    private class RegistrationForm : AbstractForm() {
        enum class Field { EMAIL, PASSWORD, PASSWORD_2 }

        // Both password entries get the same strong rules, so each is checked on its own before
        // clean compares them.
        override val fields: Map<String, TextField> = mapOf(
                Field.EMAIL.name to EmailField(),
                Field.PASSWORD.name to PasswordField.strong,
                Field.PASSWORD_2.name to PasswordField.strong)

        fun put(field: Field, value: String) = put(field.name, Value.of(value))

        // Both password entries must be identical
        override fun clean() {
            super.clean()
            // Elvis binds tighter than !=, so an absent entry is compared as an empty string; two
            // absent entries match here and are left to the field rules.
            if (data[Field.PASSWORD.name] ?: "" != data[Field.PASSWORD_2.name] ?: "") throw PasswordField.Mismatch()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRegisterWithEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A saved state takes priority over the intent. The intent is read only on first creation,
        // and an extra stored as null leaves cartId null.
        savedInstanceState?.also {
            // Checked with containsKey because onSaveInstanceState writes the key only for a
            // non-null cartId, and getLong would otherwise return 0.
            if (it.containsKey(EXTRA_CART_ID)) cartId = it.getLong(EXTRA_CART_ID)
        } ?: run {
            if (intent.hasExtra(EXTRA_CART_ID)) {
                // The safe cast leaves cartId null if the extra holds anything other than a Long.
                cartId = intent.getSerializableExtra(RegisterWithEmailActivity.EXTRA_CART_ID) as? Long
            }
        }

        registration = Registration(this)
        loginManager = LoginManager(this)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // The progress bar is shown only while the request chain in createAccount is running.
        binding.progressBar.visibility = View.GONE
        binding.createAccountBtn.setOnClickListener { createAccount() }
        // Any keystroke clears every label, including server errors from an earlier attempt.
        binding.emailInput.addTextChangedListener(OnTextChanged { form.put(RegistrationForm.Field.EMAIL, it.toString()); dismissErrors() })
        binding.passwordInput.addTextChangedListener(OnTextChanged { form.put(RegistrationForm.Field.PASSWORD, it.toString()); dismissErrors() })
        binding.password2Input.addTextChangedListener(OnTextChanged { form.put(RegistrationForm.Field.PASSWORD_2, it.toString()); dismissErrors() })
        dismissErrors()
    }

    override fun onStop() {
        super.onStop()
        // This pairs with .tag(this) in createAccount, so the request chain is cancelled by that
        // tag when the screen stops.
        Promise.cancelTag(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null cartId is simply not written, which keeps the restore path's containsKey check
        // accurate.
        cartId?.let { outState.putLong(EXTRA_CART_ID, it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun createAccount() {
        // Invalid input never reaches the network; it only fills the labels through showErrors.
        if (form.isValid()) {
            dismissErrors()
            binding.progressBar.visibility = View.VISIBLE
            val email = form.cleanedData[RegistrationForm.Field.EMAIL.name]?.string
                    ?: throw IllegalStateException("should contain email at this point")
            val password = form.cleanedData[RegistrationForm.Field.PASSWORD.name]?.string
                    ?: throw IllegalStateException("should contain password at this point")
            // Steps run in order: create, signup event, logout, login, navigation, login event.
            // Logging out first replaces any session that was already signed in. Failures go to
            // onLoginError, and always hides the progress bar either way.
            registration
                    .create(Registration.Options.Email(email, password))
                    .tag(this)
                    .then { CRMAgent.instance.analytics.logEvent(Analytics.Event.signup()) }
                    .then_ { loginManager.logout() }
                    .thenAsync_ {
                        loginManager.login(LoginOptions.Email(
                                email = email,
                                password = password))
                    }
                    .then_ { this.onLoginSucceed(it) }
                    .then { CRMAgent.instance.analytics.logEvent(Analytics.Event.login("email")) }
                    .error { this.onLoginError(it) }
                    .always { binding.progressBar.visibility = View.GONE }
        } else {
            showErrors(form.errors)
        }
    }

    private fun showErrors(errors: Map<String, List<ValidationError>>) {
        // Only the first message per field is shown. Labels for fields missing from the map keep
        // their current text.
        errors.forEach { (field, error) ->
            when (field) {
                RegistrationForm.Field.EMAIL.name -> binding.emailErrorTextView.text = error.firstOrNull()?.localizedMessage
                RegistrationForm.Field.PASSWORD.name -> binding.passwordErrorTextView.text = error.firstOrNull()?.localizedMessage
                RegistrationForm.Field.PASSWORD_2.name -> binding.password2ErrorTextView.text = error.firstOrNull()?.localizedMessage
                Form.nonField -> binding.nonFieldErrorTextView.text = error.firstOrNull()?.localizedMessage
            }
        }
        updateErrorLabelVisibility()
    }

    private fun onLoginSucceed(account: Account) {
        // The cart id travels on to the bootstrap flow. finish removes this screen from the back
        // stack after the fade transition.
        startActivity(BootstrapActivity.newIntent(this, account, cartId))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    /**
     * A dialog appears for every failure. Retry reruns createAccount with whatever the form
     * currently holds.
     */
    private fun onLoginError(error: Throwable) {
        AlertDialog.Builder(this, R.style.PetrolDialogStyle)
                .setTitle(R.string.login_failed)
                .setMessage(error.localizedMessage)
                .setPositiveButton(R.string.mvmc_retry) { _, _ -> createAccount() }
                .setNegativeButton(R.string.mvmc_cancel) { _, _ -> }
                .create()
                .show()
        // Clearing first keeps client-side messages from mixing with server messages. The server
        // never fills the second password label.
        dismissErrors()
        // Only a 400 response is read for field errors; other failures show just the dialog.
        if (error is HTTPError && error.statusCode() == 400) {
            val jsonError = error.responseAsJSONObject()
            val loginError = jsonError?.optJSONArray(Registration.CreateErrorFields.LOGIN.field)?.joinToString()
            val emailError = jsonError?.optJSONArray(Registration.CreateErrorFields.EMAIL.field)?.joinToString()
            // Login and email messages share the email label. For example, texts A and B become
            // "A, B"; if neither exists, the empty result hides the label.
            listOfNotNull(loginError, emailError)
                    .also { binding.emailErrorTextView.text = it.joinToString(", ") }
            binding.passwordErrorTextView.text = jsonError?.optJSONArray(Registration.CreateErrorFields.PASSWORD.field)?.joinToString()
            binding.nonFieldErrorTextView.text = jsonError?.optJSONArray(Registration.CreateErrorFields.NON_FIELD.field)?.joinToString()
            updateErrorLabelVisibility()
        }
    }

    private fun dismissErrors() {
        binding.emailErrorTextView.text = null
        binding.passwordErrorTextView.text = null
        binding.password2ErrorTextView.text = null
        binding.nonFieldErrorTextView.text = null
        updateErrorLabelVisibility()
    }

    /**
     * Visibility depends only on the text: a null or empty label is GONE, any other text makes it
     * VISIBLE.
     */
    private fun updateErrorLabelVisibility() = listOf(
            binding.emailErrorTextView,
            binding.passwordErrorTextView,
            binding.password2ErrorTextView,
            binding.nonFieldErrorTextView)
            .forEach { it.visibility = if (TextUtils.isEmpty(it.text)) View.GONE else View.VISIBLE }

}
