/*
 * Lets the user edit a profile (first and last name, email, birth date, nationality, residence
 * country) and sends it with document.accounts.update. onCreate reads a Document and an optional
 * cart id from the saved state or the intent extras. It wires every input so that edits flow into
 * the ProfileForm, then fills the form from the cached current user or from a me() request.
 * onUpdateFormUserInterface copies form data back into the views. saveProfile validates and either
 * submits or shows per-field errors. Requests are tagged with the activity, and onStop calls
 * Promise.cancelTag(this); userLoadStopped lets onStart restart a user load that was interrupted.
 */
package com.selvara.mvmc.account

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.SimpleAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.selvara.forms2.AbstractForm
import com.selvara.forms2.ChoiceField
import com.selvara.forms2.CountryValue
import com.selvara.forms2.DateField
import com.selvara.forms2.EmailField
import com.selvara.forms2.Form
import com.selvara.forms2.TextField
import com.selvara.forms2.ValidationError
import com.selvara.forms2.Value
import com.selvara.mvmc.R
import com.selvara.mvmc.databinding.ActivityProfileBinding
import com.selvara.mvmc.models.accounts.MVMCUser
import com.selvara.mvmc.service.Accounts
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.utils.FormHandler
import com.selvara.mvmc.utils.OnTextChanged
import com.selvara.promises.Promise
import hirondelle.date4j.DateTime
import java.util.Locale
import java.util.TimeZone

class ProfileActivity : AppCompatActivity(), FormHandler {

    companion object Factory {

        /**
         * The same keys are written by newIntent and by onSaveInstanceState, so onCreate can read
         * the document and cart id from either bundle.
         */
        private const val EXTRA_DOCUMENT = "com.selvara.mvmc" + "extra_document"
        private const val EXTRA_CART_ID = "com.selvara.mvmc" + "extra_cart_id"

        // Null entry first, then every ISO country sorted by label
        private val countries = listOf(Value.Null) + Locale.getISOCountries().map {
            CountryValue.of(
                it
            )
        }.sortedBy { it.label }
        /**
         * Used by reloadData when the user's stored country code yields Value.Null, so both
         * country spinners start on this entry instead of the empty one.
         */
        private val defaultCountry = CountryValue.of("FR")

        /**
         * Opens the screen without a cart id, so a successful save finishes without setting
         * RESULT_OK.
         */
        fun newIntent(context: Context, document: Document): Intent {
            return Intent(context, ProfileActivity::class.java)
                .putExtra(EXTRA_DOCUMENT, document)
        }

        /**
         * Adding the cart id makes saveProfile set RESULT_OK before finishing, which lets the
         * caller tell that the profile was saved.
         */
        fun newIntent(context: Context, document: Document, cartId: Long): Intent {
            return newIntent(context, document)
                .putExtra(EXTRA_CART_ID, cartId)
        }

    }

    /**
     * The fields map is keyed by the Field enum names, and errorTextViews uses the same keys. Both
     * choice fields list every country except the Value.Null entry that sits at index 0 of
     * countries. The form's data therefore holds Value.Null when the empty spinner row is chosen,
     * but that value is not among the allowed choices.
     */
    class ProfileForm : AbstractForm() {

        enum class Field {
            FIRST_NAME,
            LAST_NAME,
            EMAIL,
            BIRTH_DATE,
            NATIONALITY,
            RESIDENCE_COUNTRY
        }

        override val fields: Map<String, com.selvara.forms2.Field> = mapOf(
            Field.FIRST_NAME.name to
                TextField(
                    maxLength = 30
                ),
            Field.LAST_NAME.name to
                TextField(
                    maxLength = 30
                ),
            Field.EMAIL.name to
                EmailField(),
            Field.BIRTH_DATE.name to
                DateField(),
            Field.NATIONALITY.name to
                ChoiceField(
                    choices = countries.filter { it != Value.Null }.toHashSet()
                ),
            Field.RESIDENCE_COUNTRY.name to
                ChoiceField(
                    choices = countries.filter { it != Value.Null }.toHashSet()
                )
        )

        /**
         * Wraps raw text from the inputs and from the user model with Value.of, so callers never
         * build Value objects for text fields.
         */
        fun put(field: Field, value: String) {
            put(field.name, Value.of(value))
        }

        fun put(field: Field, value: Value) {
            put(field.name, value)
        }

        /**
         * Reads cleanedData, so it is only called after isValid() succeeds in saveProfile. Any
         * field missing from cleanedData, or with a null string, is sent as an empty string.
         */
        fun asUserUpdate(): Accounts.UserUpdate {

            return Accounts.UserUpdate(
                firstName = cleanedData.get(Field.FIRST_NAME.name)?.string ?: "",
                lastName = cleanedData.get(Field.LAST_NAME.name)?.string ?: "",
                email = cleanedData.get(Field.EMAIL.name)?.string ?: "",
                birthday = cleanedData.get(Field.BIRTH_DATE.name)?.string ?: "",
                nationalityCountryCode = cleanedData.get(Field.NATIONALITY.name)?.string ?: "",
                homeCountryCode = cleanedData.get(Field.RESIDENCE_COUNTRY.name)?.string ?: ""
            )
        }

    }

    // region View

    private lateinit var binding: ActivityProfileBinding

    private lateinit var document: Document
    /**
     * Stays null unless a cart id extra was supplied; only its presence matters, when saveProfile
     * decides whether to set a result.
     */
    private var cartId: Long? = null

    // endregion

    // region Model

    private var user: MVMCUser? = null

    /**
     * Set in onStop only when no user has arrived yet, so onStart knows a load was cut off and
     * must be started again.
     */
    private var userLoadStopped = false

    // endregion

    // region Controller

    private lateinit var nationalityAdapter: SimpleAdapter
    private lateinit var homeCountryAdapter: SimpleAdapter

    /**
     * Maps each form field name, plus Form.nonField, to the TextView that shows its errors; the
     * clear, show and visibility passes all walk this map.
     */
    private lateinit var errorTextViews: Map<String, TextView>

    private val form = ProfileForm()

    // endregion

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Saved state wins over the intent, so a recreated activity keeps the values stored in
        // onSaveInstanceState. If neither bundle exists, or the document is missing,
        // requireNotNull throws IllegalArgumentException.
        val extras = requireNotNull(savedInstanceState ?: intent.extras)
        document = requireNotNull(extras.getParcelable<Parcelable>(EXTRA_DOCUMENT)) as Document

        // getLong returns 0 for a missing key, so the key is checked first to keep cartId null
        // rather than 0.
        if (extras.containsKey(EXTRA_CART_ID))
            cartId = extras.getLong(EXTRA_CART_ID)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // Hidden until a load or save starts.
        binding.progressBar.visibility = View.GONE

        // Form
        nationalityAdapter = SimpleAdapter(
            this,
            countries.map { mapOf("label" to it.label) },
            android.R.layout.simple_spinner_item,
            arrayOf("label"),
            intArrayOf(android.R.id.text1)
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        binding.nationalitySpinner.adapter = nationalityAdapter
        binding.nationalitySpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The adapter was built from countries in the same order, so position indexes
                    // that list directly; position 0 stores Value.Null.
                    form.put(ProfileForm.Field.NATIONALITY, countries[position])
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    form.put(ProfileForm.Field.NATIONALITY, Value.Null)
                }
            }

        homeCountryAdapter = SimpleAdapter(
            this,
            countries.map { mapOf("label" to it.label) },
            android.R.layout.simple_spinner_item,
            arrayOf("label"),
            intArrayOf(android.R.id.text1)
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        binding.residenceCcSpinner.adapter = homeCountryAdapter
        binding.residenceCcSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    form.put(ProfileForm.Field.RESIDENCE_COUNTRY, countries[position])
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    form.put(ProfileForm.Field.RESIDENCE_COUNTRY, Value.Null)
                }
            }

        // Each edit is pushed into the form and clears all shown errors. The setText calls in
        // onUpdateFormUserInterface also fire these listeners, rewriting the same values.
        binding.firstNameInput.addTextChangedListener(OnTextChanged {
            form.put(ProfileForm.Field.FIRST_NAME, it.toString())
            onClearErrors()
        })
        binding.lastNameInput.addTextChangedListener(OnTextChanged {
            form.put(ProfileForm.Field.LAST_NAME, it.toString())
            onClearErrors()
        })
        binding.emailInput.addTextChangedListener(OnTextChanged {
            form.put(ProfileForm.Field.EMAIL, it.toString())
            onClearErrors()
        })

        errorTextViews = mapOf(
            ProfileForm.Field.FIRST_NAME.name to binding.firstNameErrorTextView,
            ProfileForm.Field.LAST_NAME.name to binding.lastNameErrorTextView,
            ProfileForm.Field.EMAIL.name to binding.emailErrorTextView,
            ProfileForm.Field.BIRTH_DATE.name to binding.birthDateErrorTextView,
            ProfileForm.Field.NATIONALITY.name to binding.nationalityErrorTextView,
            ProfileForm.Field.RESIDENCE_COUNTRY.name to binding.residenceCcErrorTextView,
            Form.nonField to binding.nonFieldErrorTextView
        )

        binding.saveButton.setOnClickListener {
            saveProfile()
        }

        binding.birthDateTextView.setOnClickListener {
            showDatePicker()
        }

        // Hides every error view before any data is shown.
        onClearErrors()

        // A user already cached on the document skips the network request.
        user = document.accounts.currentUser
        if (user == null) {
            loadUser()
        } else {
            this.reloadData()
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Mirrors the keys read in onCreate so that recreation restores the same document and cart
        // id.
        outState.putParcelable(EXTRA_DOCUMENT, document)

        cartId?.let {
            outState.putLong(EXTRA_CART_ID, it)
        }
    }

    override fun onStart() {
        super.onStart()

        // Restarts only a load that onStop interrupted while no user was known; the flag is reset
        // in every case.
        if (userLoadStopped && user == null) {
            loadUser()
        }
        userLoadStopped = false
    }

    override fun onStop() {
        super.onStop()

        if (user == null) {
            userLoadStopped = true
        }

        Promise.cancelTag(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The activity disposes of the Document it was given when it is destroyed.
        document.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow simply closes the screen; no unsaved edits are kept.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    // endregion

    // region Data management

    private fun loadUser() {
        // The spinner shows while me() runs; always() hides it on both success and failure, and
        // then() stores the user and refreshes the form.
        binding.progressBar.visibility = View.VISIBLE
        document.accounts.me().tag(this).then {
            user = it
            this.reloadData()
        }.always {
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * Copies the user into the form, turning null names and email into empty strings and a null
     * birthday into Value.Null. A country code that CountryValue.of maps to Value.Null falls back
     * to defaultCountry, so a user with no nationality shows FR. The UI is refreshed even when
     * user is null.
     */
    private fun reloadData() {
        user?.let {
            form.put(ProfileForm.Field.FIRST_NAME, it.firstName ?: "")
            form.put(ProfileForm.Field.LAST_NAME, it.lastName ?: "")
            form.put(ProfileForm.Field.EMAIL, it.email ?: "")

            val birthday = it.birthday
            form.put(
                ProfileForm.Field.BIRTH_DATE,
                if (birthday == null) Value.Null
                else Value.ofDate(birthday)
            )

            form.put(
                ProfileForm.Field.NATIONALITY,
                CountryValue.of(it.nationalityCountryCode).let { value ->
                    if (value == Value.Null) defaultCountry else value
                }
            )
            form.put(
                ProfileForm.Field.RESIDENCE_COUNTRY,
                CountryValue.of(it.homeCountryCode).let { value ->
                    if (value == Value.Null) defaultCountry else value
                }
            )
        }

        onUpdateFormUserInterface()
    }

    // endregion

    // region Form management

    override fun onUpdateFormUserInterface() {

        binding.firstNameInput.setText(
            form.data.get(ProfileForm.Field.FIRST_NAME.name)?.string,
            TextView.BufferType.NORMAL
        )
        binding.lastNameInput.setText(
            form.data.get(ProfileForm.Field.LAST_NAME.name)?.string,
            TextView.BufferType.NORMAL
        )
        binding.emailInput.setText(
            form.data.get(ProfileForm.Field.EMAIL.name)?.string,
            TextView.BufferType.NORMAL
        )
        // The selection is the index of the stored value in countries, the same list both adapters
        // display.
        val nationality = form.data.get(ProfileForm.Field.NATIONALITY.name) ?: Value.Null
        binding.nationalitySpinner.setSelection(
            countries.indexOf(nationality)
        )
        val residenceCc =
            form.data.get(ProfileForm.Field.RESIDENCE_COUNTRY.name) ?: Value.Null
        binding.residenceCcSpinner.setSelection(
            countries.indexOf(residenceCc)
        )

        // Shows the date's label rather than its raw string; Value.Null leaves the view blank.
        binding.birthDateTextView.text = form.data.get(ProfileForm.Field.BIRTH_DATE.name)?.label
    }

    override fun onClearErrors() {
        for (item in errorTextViews.values) {
            item.text = null
        }

        // Clearing the text alone is not enough, because visibility is derived from the text in a
        // separate pass.
        onUpdateErrorVisibility()
    }

    override fun onUpdateErrorVisibility() {

        for (item in errorTextViews.values) {
            // Empty or null text hides the view; any message shows it.
            item.visibility = if (item.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun onFormValidationError(errors: Map<String, List<ValidationError>>) {
        for ((field, item) in errorTextViews) {
            // Several messages for one field are joined with commas, so "Required" and "Too long"
            // become "Required,Too long". Fields absent from errors get null text and are hidden.
            item.text = errors.get(field)?.joinToString(",") {
                it.localizedMessage ?: ""
            }
        }

        onUpdateErrorVisibility()
    }

    override fun onAPIError(error: Throwable) {
        // Retry calls saveProfile again, which revalidates the form before sending; Cancel only
        // closes the dialog.
        AlertDialog.Builder(this, R.style.PetrolDialogStyle)
            .setTitle(R.string.login_failed)
            .setMessage(error.localizedMessage)
            .setPositiveButton(R.string.mvmc_retry) { dialog, which ->
                saveProfile()
            }
            .setNegativeButton(R.string.mvmc_cancel) { dialog, which ->
                // do nothing
            }.create()
            .show()

        // A server failure replaces any field messages; the dialog alone reports it.
        onClearErrors()
    }

    // endregion

    // region Profile management

    private fun saveProfile() {
        // Validation runs locally first, so invalid data never reaches the server.
        if (form.isValid()) {
            binding.progressBar.visibility = View.VISIBLE
            document.accounts.update(form.asUserUpdate())
                .tag(this)
                .then {
                    // Only a caller that passed a cart id gets RESULT_OK; otherwise the activity
                    // finishes with the default result.
                    if (cartId != null)
                        this.setResult(Activity.RESULT_OK)

                    finish()
                }
                .error { onAPIError(it) }
                .always {
                    binding.progressBar.visibility = View.GONE
                }
        } else {
            // Shows form.errors, which isValid() has just filled.
            onFormValidationError(form.errors)
        }
    }

    private fun showDatePicker() {

        // With no birth date stored, the picker opens on a fixed default date that DateTime parses
        // from its year-month-day string.
        val dateString = form.data.get(ProfileForm.Field.BIRTH_DATE.name)?.string ?: "1987-06-15"
        val dateTime = DateTime(dateString)
        DatePickerDialog(
            this,
            android.R.style.Theme_Holo_Light_Dialog_MinWidth,
            DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                val date = DateTime(year, month + 1, dayOfMonth, 0, 0, 0, 0)

                // Birth dates in the future are rejected by reopening the picker
                if (date.isInTheFuture(TimeZone.getDefault())) {
                    // Opening a new picker makes the user choose again; the future date is never
                    // put into the form.
                    showDatePicker()
                    return@OnDateSetListener
                }

                val value = Value.ofDate(date)
                // Updates the form and the label directly, because onUpdateFormUserInterface is
                // not called here.
                form.put(ProfileForm.Field.BIRTH_DATE, value)
                binding.birthDateTextView.text = value.label
                onClearErrors()

            },
            dateTime.year,
            dateTime.month - 1,
            dateTime.day
        ).show()

    }

    // endregion

}
