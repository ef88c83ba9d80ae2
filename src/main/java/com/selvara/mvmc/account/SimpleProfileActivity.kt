/*
 * Lets the signed-in user enter an email address and saves it to their account profile. onCreate
 * restores a Document and an optional cart id, either from saved state or from the launching
 * intent, pre-fills the email field from the current user, and keeps the form in step with each
 * edit. The save button validates the form and derives name parts from the email's local part. It
 * then fetches the user, sends an update that fills only empty profile fields, and finishes with
 * RESULT_OK. onStop cancels promises registered under this activity's tag, and onDestroy disposes
 * the document.
 */
package com.selvara.mvmc.account

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.selvara.forms2.AbstractForm
import com.selvara.forms2.EmailField
import com.selvara.forms2.Form
import com.selvara.forms2.ValidationError
import com.selvara.forms2.Value
import com.selvara.mvmc.R
import com.selvara.mvmc.databinding.ActivitySimpleProfileBinding
import com.selvara.mvmc.service.Accounts
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.utils.FormHandler
import com.selvara.mvmc.utils.OnTextChanged
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.thenAsync_

class SimpleProfileActivity : AppCompatActivity(), FormHandler {

    // region Nested class
    private class SimpleProfileForm : AbstractForm() {

        enum class Field {
            EMAIL
        }

        /**
         * There is one field, keyed by the enum constant's name. Validation errors and cleanedData
         * use the same string keys, which is what onFormValidationError and updateProfile match
         * against.
         */
        override val fields: Map<String, EmailField> = mapOf(
                Field.EMAIL.name to EmailField()
        )

        /**
         * Wraps the raw string, which may be null, in a Value stored under the enum name.
         */
        fun put(field: Field, value: String?) {
            put(field.name, Value.of(value))
        }
    }
    // endregion

    // region Fields
    private lateinit var binding: ActivitySimpleProfileBinding

    private val form:SimpleProfileForm = SimpleProfileForm()

    private lateinit var document : Document
    /**
     * Stays null when no cart id was supplied, and is written to saved state only when it is
     * non-null.
     */
    private var cartId: Long? = null

    // endregion

    // region Factory
    companion object Factory {
        private const val EXTRA_DOCUMENT = "com.selvara.mvmcextra_document"
        private const val EXTRA_CART_ID = "com.selvara.mvmcextra_cart_id"

        /**
         * Always sets both extras, so an activity started this way takes the hasExtra branch for
         * the cart id.
         */
        fun newIntent(from: Context, document: Document, cartId: Long): Intent {
            return Intent(from, SimpleProfileActivity::class.java)
                    .putExtra(EXTRA_DOCUMENT, document)
                    .putExtra(EXTRA_CART_ID, cartId)
        }
    }
    // endregion

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySimpleProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On recreation, the keys written by onSaveInstanceState take precedence over the intent.
        // requireNotNull throws IllegalArgumentException if the document is missing.
        if (savedInstanceState != null) {
            document = requireNotNull(savedInstanceState.getParcelable(EXTRA_DOCUMENT))
            if (savedInstanceState.containsKey(EXTRA_CART_ID)) {
                cartId = savedInstanceState.getLong(EXTRA_CART_ID)
            }
        } else {
            document = requireNotNull(intent.getParcelableExtra(EXTRA_DOCUMENT))
            if (intent.hasExtra(EXTRA_CART_ID)) {
                cartId = intent.getLongExtra(EXTRA_CART_ID, 0)
            }
        }

        //style
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        binding.progressBar.visibility = View.GONE
        
        //setup
        binding.saveButton.setOnClickListener { updateProfile() }

        // A null current user or email leaves the field empty.
        binding.emailInput.setText(document.accounts.currentUser?.email, TextView.BufferType.EDITABLE)
        // Seeds the form directly, because the text listener is only attached below and so never
        // sees this initial setText.
        form.put(SimpleProfileForm.Field.EMAIL, document.accounts.currentUser?.email)

        // Each edit overwrites the form value and clears any shown errors, so stale messages
        // vanish while typing.
        binding.emailInput.addTextChangedListener(OnTextChanged{
            form.put(SimpleProfileForm.Field.EMAIL, it.toString())
            onClearErrors()
        })
    }


    override fun onStop() {
        super.onStop()
        // Cancels every promise registered under this activity as its tag.
        Promise.cancelTag(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_DOCUMENT, document)
        cartId?.let { outState.putLong(EXTRA_CART_ID, it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow closes the screen without setting a result.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposes the document held by this activity; a recreated activity gets its own copy back
        // from the parcel.
        document.dispose()
    }
    // endregion

    // region API
    private fun updateProfile() {
        if (form.isValid()) {
            binding.progressBar.visibility = View.VISIBLE

            // After a successful validation, cleanedData is expected to hold the email; if it does
            // not, error throws IllegalStateException.
            val email = form.cleanedData[SimpleProfileForm.Field.EMAIL.name]?.string
                    ?: error("we expect to have an email at this point")

            //extract first/last names from email
            var firstName: String? = null
            var lastName: String? = null
            // For example, "a.b.c@host" gives the local part "a.b.c", split into ["a","b","c"], so
            // firstName is "a" and lastName is "b". "a@host" gives ["a"], so lastName is "a" and
            // firstName is "_".
            val parts = email.split('@').firstOrNull()?.split('.')
            when (parts?.size) {
                1 -> {
                    lastName = parts?.get(0)
                    firstName = "_"
                }
                in 2..Int.MAX_VALUE -> {
                    firstName = parts?.get(0)
                    lastName = parts?.get(1)
                }
                0 -> error("email should contain a '@' after form validation")
            }

            // Fetches the current user first, so that the update can depend on which fields are
            // already set.
            document.accounts.me().thenAsync_ { user ->

                val update = Accounts.UserUpdate(email = email)

                // Only fields that are empty on the user are filled. Missing birthday and country
                // codes are sent as empty strings, and the derived names are used only when the
                // user has none.
                if (TextUtils.isEmpty(user.firstName))
                    update.firstName(firstName)
                if (TextUtils.isEmpty(user.lastName))
                    update.lastName(lastName)
                if (user.birthday == null)
                    update.birthday("")
                if (TextUtils.isEmpty(user.homeCountryCode))
                    update.homeCountryCode("")
                if (TextUtils.isEmpty(user.nationalityCountryCode))
                    update.nationalityCountryCode("")

                document.accounts.update(update)

            }.then {
                // Runs only after the update succeeds.
                setResult(Activity.RESULT_OK)
                finish()
            }.error {
                onAPIError(it)
            }.always {
                // Hides the spinner after both success and failure.
                binding.progressBar.visibility = View.GONE
            }
        } else {
            onFormValidationError(form.errors)
        }
    }
    // endregion

    // region FormHandler
    override fun onFormValidationError(errors: Map<String, List<ValidationError>>) {

        // Shows only the first error for each key. Keys other than the email field and
        // Form.nonField are ignored.
        errors.forEach { entry ->
            val key = entry.key
            val value = entry.value

            when (key) {
                SimpleProfileForm.Field.EMAIL.name -> binding.emailErrorTextView.text = value.firstOrNull()?.getLocalizedMessage()
                Form.nonField -> binding.nonFieldErrorTextView.text = value.firstOrNull()?.localizedMessage
            }
        }

        onUpdateErrorVisibility()
    }

    /**
     * A view is shown exactly when its text is non-empty.
     */
    override fun onUpdateErrorVisibility() {
        listOf(
                binding.emailErrorTextView,
                binding.nonFieldErrorTextView
        ).forEach { it.visibility = if (TextUtils.isEmpty(it.text)) View.GONE else View.VISIBLE }
    }

    override fun onClearErrors() {
        listOf(
            binding.emailErrorTextView,
            binding.nonFieldErrorTextView
        ).forEach { it.text = null }

        onUpdateErrorVisibility()
    }

    override fun onAPIError(error: Throwable) {
        // Retry calls updateProfile again, which re-validates the form; Cancel just dismisses the
        // dialog.
        AlertDialog.Builder(this, R.style.PetrolDialogStyle)
                .setTitle(R.string.login_failed)
                .setMessage(error.localizedMessage)
                .setPositiveButton(R.string.mvmc_retry) { _, _ -> updateProfile() }
                .setNegativeButton(R.string.mvmc_cancel) { _, _ -> }
                .create().show()

        onClearErrors()
    }

    /**
     * Left empty; nothing in this screen needs refreshing.
     */
    override fun onUpdateFormUserInterface() {
    }

    // endregion

}
