/*
 * Shows a consent screen where the user ticks a checkbox to accept or reject a consent, then
 * continues to the bootstrap screen. onCreate reads the Document and an optional consent Uri from
 * saved state or the launching Intent, and resolves the consent from document.realm. onResume
 * fetches the current consent again, and each user change to the checkbox posts a new state
 * through document.gdpr. Every result goes through the gdprConsent setter, which keeps the
 * checkbox and the validate button in step with the stored consent.
 */
package com.selvara.mvmc.gdpr

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.selvara.mvmc.BootstrapActivity
import com.selvara.mvmc.R
import com.selvara.mvmc.databinding.ActivityGdprConsentBinding
import com.selvara.mvmc.models.gdpr.GdprConsent
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.service.Gdpr
import com.selvara.mvmc.utils.PetrolFontUtils
import com.selvara.rest3.realm.UriUtils

class GdprConsentActivity : AppCompatActivity() {
    private lateinit var binding: ActivityGdprConsentBinding

    private lateinit var document: Document
    /**
     * Uri.EMPTY marks "no consent supplied"; it stays so when neither the Intent nor the saved
     * state carries EXTRA_GDPR_CONSENT_URI.
     */
    private var gdprConsentUri: Uri? = Uri.EMPTY
    /**
     * True only while the setter changes the checkbox in code, so the change listener can tell
     * those changes apart from the user's taps and does not post them.
     */
    private var syncingCheckbox = false
    private var gdprConsent: GdprConsent? = null
        set(value) {
            field = value
            syncingCheckbox = true
            binding.gdprConsentAcceptCheckbox.isChecked = value != null && value.state == GdprConsent.State.ACCEPTED
            syncingCheckbox = false
            binding.gdprConsentValidateButton.isEnabled = binding.gdprConsentAcceptCheckbox.isChecked
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGdprConsentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A restored Bundle takes priority over the Intent; a missing document throws in either
        // case.
        if (savedInstanceState != null) {
            document = savedInstanceState.getParcelable(EXTRA_DOCUMENT) ?: throw IllegalArgumentException("Required value was null.")
            if (savedInstanceState.containsKey(EXTRA_GDPR_CONSENT_URI)) {
                gdprConsentUri = savedInstanceState.getParcelable(EXTRA_GDPR_CONSENT_URI)
            }
        } else {
            document = intent.getParcelableExtra(EXTRA_DOCUMENT) ?: throw IllegalArgumentException("Required value was null.")
            if (intent.hasExtra(EXTRA_GDPR_CONSENT_URI)) {
                gdprConsentUri = intent.getParcelableExtra(EXTRA_GDPR_CONSENT_URI)
            }
        }

        // This runs before the checkbox listener is attached, so the initial sync cannot trigger a
        // post.
        gdprConsent = if (gdprConsentUri == Uri.EMPTY) null else UriUtils.getRealmObject(document.realm, gdprConsentUri)

        // From API 23 a white bar gets dark icons via SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; on 21–22
        // that flag is unavailable, so the bar stays orange.
        with(Build.VERSION.SDK_INT){
            if (this >= Build.VERSION_CODES.M) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = ContextCompat.getColor(this@GdprConsentActivity, android.R.color.white)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else if (this >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = ContextCompat.getColor(this@GdprConsentActivity, R.color.mvmc_orange)
            }
        }

        binding.gdprConsentTitle.typeface = PetrolFontUtils.getRobotoMediumTypeface(this)

        binding.gdprConsentDescription.typeface = PetrolFontUtils.getRobotoRegularTypeface(this)

        binding.gdprConsentEulaLink.typeface = PetrolFontUtils.getRobotoRegularTypeface(this)
        binding.gdprConsentEulaLink.setOnClickListener { launchEulaActivity(gdprConsent) }

        binding.gdprConsentAcceptCheckbox.typeface = PetrolFontUtils.getRobotoRegularTypeface(this)
        binding.gdprConsentAcceptCheckbox.setOnCheckedChangeListener {
            _, isChecked ->
            if (!syncingCheckbox) postGdprConsent(if(isChecked) Gdpr.State.ACCEPTED  else Gdpr.State.REJECTED)
        }

        // Finishing removes this screen from the back stack after the bootstrap screen starts.
        binding.gdprConsentValidateButton.setOnClickListener { launchBootstrapActivity()
            finish()
        }

        binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.mvmc_orange))

    }

    override fun onResume() {
        super.onResume()
        binding.gdprContentLoader.visibility = View.VISIBLE
        // Runs on every resume, including a return from the EULA screen; a fetched result goes
        // through the setter and resyncs the checkbox.
        document.gdpr.getGdprConsent()
                .then {
                    result -> gdprConsent = result
                }
                .always {
                    binding.gdprContentLoader.visibility = View.INVISIBLE
                }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_DOCUMENT, document)
        // Stores whatever Uri onCreate held, so a restore sees the same consent reference.
        outState.putParcelable(EXTRA_GDPR_CONSENT_URI, gdprConsentUri)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            // Clears only the light-status-bar bit and keeps the other visibility flags.
            decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    private fun postGdprConsent(state: Gdpr.State) {
        binding.gdprContentLoader.visibility = View.VISIBLE
        // The loader stays visible until always runs, which happens after either then or error.
        document.gdpr.postGdprConsent("com.selvara.android.EssenceLite", state)
                .then {
                    gdprConsent = it
                }
                .error {
                    // Retry calls postGdprConsent again with the same state; Cancel only closes
                    // the dialog.
                    AlertDialog.Builder(this@GdprConsentActivity, R.style.PetrolDialogStyle)
                            .setTitle(R.string.connection_failed)
                            .setMessage(it.localizedMessage)
                            .setPositiveButton(R.string.mvmc_retry) { _, _ -> postGdprConsent(state) }
                            .setNegativeButton(R.string.mvmc_cancel) { _, _ -> }
                            .create()
                            .show()
                }
                .always {
                    binding.gdprContentLoader.visibility = View.INVISIBLE
                }
    }

    private fun launchBootstrapActivity() {
        this.startActivity(BootstrapActivity.newIntent(this))
    }

    private fun launchEulaActivity(gdprContent: GdprConsent?) {
        this.startActivity(EulaActivity.newIntent(this, document, gdprContent))
    }

    // Back navigation is ignored on this screen
    override fun onBackPressed() {

    }

    companion object {
        const val EXTRA_DOCUMENT = "extra_document"
        const val EXTRA_GDPR_CONSENT_URI = "extra_gdpr_consent_uri"

        /**
         * A consent is passed as a Uri from UriUtils.makeUri, so the Intent carries it as a
         * Parcelable. Leaving it out makes the screen start with Uri.EMPTY and no consent.
         */
        fun newIntent(context: Context, document: Document, gdprConsent: GdprConsent? = null): Intent
                = Intent(context, GdprConsentActivity::class.java).apply {
            this.putExtra(EXTRA_DOCUMENT, document)
            if (gdprConsent != null) {
                this.putExtra(EXTRA_GDPR_CONSENT_URI, UriUtils.makeUri(document.realm, gdprConsent))
            }
        }
    }
}
