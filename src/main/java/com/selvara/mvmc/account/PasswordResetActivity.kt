/*
 * Screen that collects an email address, checks it with a one-field form, and asks the
 * registration service to send password-reset instructions. On recreation the email is read from
 * saved state; otherwise it comes from the launching intent. It is copied into the form and the
 * input, and each later edit updates the form and clears any shown errors. Pressing send validates
 * the form and starts a tagged request, showing a progress bar until it ends, then a success
 * dialog that closes the screen or an error dialog offering retry.
 */
package com.selvara.mvmc.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.selvara.forms2.AbstractForm
import com.selvara.forms2.EmailField
import com.selvara.forms2.Form
import com.selvara.forms2.ValidationError
import com.selvara.forms2.Value
import com.selvara.mvmc.R
import com.selvara.mvmc.databinding.ActivityPasswordResetBinding
import com.selvara.mvmc.service.Registration
import com.selvara.mvmc.utils.OnTextChanged
import com.selvara.promises.Promise

class PasswordResetActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPasswordResetBinding

    /**
     * The form holds the current email for validation and saved state; it is created with each
     * activity instance, so its contents survive recreation only through onSaveInstanceState.
     */
    private val form = PasswordResetForm()

    private lateinit var registration: Registration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registration = Registration(this)
        binding = ActivityPasswordResetBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        // Saved state takes priority over the intent, so an email edited before rotation is not
        // replaced by the launch value; a missing key in either case becomes an empty string.
        if (savedInstanceState != null) {
            // Restore info
            with(form)
            {
                val extraEmail = savedInstanceState.getString(EXTRA_EMAIL) ?: ""
                put(PasswordResetForm.Field.Email, extraEmail)
            }
        } else {
            // Initialize form
            with(form)
            {

                val extraEmail = intent?.getStringExtra(EXTRA_EMAIL) ?: ""
                put(PasswordResetForm.Field.Email, extraEmail)
            }
        }

        // The input is filled before the text watcher is attached below, so this initial fill does
        // not call put or dismissErrors.
        val email = form.data[PasswordResetForm.Field.Email.name]?.string
        if (email != null) {
            binding.emailInput.setText(email, TextView.BufferType.EDITABLE)
        }
        // Setup toolbar
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.run {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // Setup send button
        binding.progressBar.visibility = View.GONE
        binding.sendEmailButton.setOnClickListener { sendPasswordResetEmail() }
        binding.emailInput.addTextChangedListener(OnTextChanged {
            form.put(PasswordResetForm.Field.Email, it.toString())
            dismissErrors()
        })
    }

    override fun onStop() {
        super.onStop()
        // Cancels any reset request tagged with this activity once it stops; the request is not
        // restarted when the screen returns.
        Promise.cancelTag(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This can store null if the form holds no email, which onCreate turns back into an empty
        // string.
        outState.putString(EXTRA_EMAIL, form.data[PasswordResetForm.Field.Email.name]?.string)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    private fun sendPasswordResetEmail() {
        if (form.isValid()) {
            // error() throws IllegalStateException if cleanedData lacks the email even though
            // validation passed.
            val email = form.cleanedData[PasswordResetForm.Field.Email.name]?.string
                ?: error("we expect to have an email at this point")
            binding.progressBar.visibility = View.VISIBLE
            registration.resetPassword(email)
                .tag(this)
                .then {
                    onPasswordResetInstructionSent()
                }
                .error(::onAPIError)
                .always {
                    // Runs after either success or failure, so the progress bar is hidden in both
                    // cases.
                    binding.progressBar.visibility = View.GONE
                }
        } else {
            // Invalid input shows the first error for each field and never calls the service.
            showErrors(form.errors)
        }
    }

    private fun showErrors(errors: Map<String, List<ValidationError>>) {
        // Only the Email and Form.nonField keys are displayed, and a label whose key is absent
        // from errors keeps its current text.
        for ((key, value) in errors) {
            when (key) {
                PasswordResetForm.Field.Email.name -> {
                    binding.emailErrorTextView.text = value.firstOrNull()?.localizedMessage
                }
                Form.nonField -> {
                    binding.nonFieldErrorTextView.text = value.firstOrNull()?.localizedMessage
                }
            }
        }
        updateErrorLabelVisibility()
    }

    private fun dismissErrors() {
        binding.emailErrorTextView.text = null
        binding.nonFieldErrorTextView.text = null
        updateErrorLabelVisibility()
    }

    private fun updateErrorLabelVisibility() {
        listOf(binding.emailErrorTextView, binding.nonFieldErrorTextView).forEach {
            // Empty labels are GONE, so they take up no layout space.
            it.visibility = if (it.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun onAPIError(error: Throwable) {
        AlertDialog.Builder(this, R.style.PetrolDialogStyle)
            .setTitle(R.string.login_failed)
            .setMessage(error.localizedMessage)
            .setPositiveButton(R.string.mvmc_retry) { _, _ -> sendPasswordResetEmail() }
            .setNegativeButton(R.string.mvmc_cancel) { _, _ -> }
            .create()
            .show()
        // Inline labels are cleared because the failure is shown in the dialog.
        dismissErrors()
    }

    private fun onPasswordResetInstructionSent() {
        // Pressing OK finishes the activity and returns to the previous screen.
        AlertDialog.Builder(this, R.style.PetrolDialogStyle)
            .setTitle(R.string.mvmc_email_sent)
            .setMessage(R.string.mvmc_password_reset_instructions)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                finish()
            }
            .create()
            .show()
    }

    private class PasswordResetForm : AbstractForm() {

        enum class Field {
            Email
        }

        /**
         * The map key is the enum name, the same key used to read data, cleanedData and errors.
         */
        override val fields: Map<String, EmailField> = mapOf(
            Field.Email.name to EmailField(),
        )

        fun put(field: Field, value: String) {
            put(field.name, Value.of(value))
        }
    }

    companion object Factory {

        /**
         * The same key is used for the intent extra and the saved-state bundle.
         */
        private const val EXTRA_EMAIL = "email"

        /**
         * A null email is stored as an empty string in the extra.
         */
        fun newIntent(from: Context, email: String?): Intent {
            return Intent(from, PasswordResetActivity::class.java)
                .putExtra(EXTRA_EMAIL, email ?: "")
        }
    }
}
