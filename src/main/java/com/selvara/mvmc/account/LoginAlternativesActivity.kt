/*
 * Shows a sign-in screen that offers Facebook, Google and email login, and passes the cart id and
 * document it received on to whichever screen comes next. Facebook and Google results come back
 * through onActivityResult and both end in createAccountAndLogin. That method runs a promise
 * chain: it registers the user, clears the stored accounts of the app's type, requests an access
 * token, then opens BootstrapActivity and finishes. The chain is tagged with this activity, and
 * the lifecycle callbacks pause, resume and cancel it by that tag.
 */
package com.selvara.mvmc.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.selvara.accountmanagement.Account
import com.selvara.accountmanagement.AccountStore
import com.selvara.crm.CRMAgent
import com.selvara.crm.analytics.Analytics
import com.selvara.mvmc.BootstrapActivity
import com.selvara.mvmc.R
import com.selvara.mvmc.databinding.ActivityLoginAlternativesBinding
import com.selvara.mvmc.models.ecommerce.Cart
import com.selvara.mvmc.service.Document
import com.selvara.mvmc.service.LoginOptions
import com.selvara.mvmc.service.MVMCAccountType
import com.selvara.mvmc.service.Registration
import com.selvara.promises.Promise
import com.selvara.rest3.kotlin.then_
import com.selvara.rest3.kotlin.thenAsync_
import org.slf4j.LoggerFactory

class LoginAlternativesActivity : AppCompatActivity(), GoogleApiClient.OnConnectionFailedListener {
    companion object Factory {
        private val logger = LoggerFactory.getLogger(LoginAlternativesActivity::class.java)
        /**
         * Request code for the Google sign-in intent; onActivityResult sends only results with
         * this code to handleSignInResult.
         */
        const val RC_SIGN_IN = 0x1234
        private const val EXTRA_CART_ID = "com.selvara.mvmcextra_cart_id"
        private const val EXTRA_DOCUMENT = "com.selvara.mvmcextra_document"

        fun newIntent(from:Context): Intent {
            return Intent(from, LoginAlternativesActivity::class.java)
        }

        /**
         * Stores the cart identifier and the parcelable document as extras, and onCreate reads
         * them back under the same keys.
         */
        fun newIntent(from: Context, document: Document, cart: Cart): Intent {
            return newIntent(from).apply {
                putExtra(EXTRA_CART_ID, cart.identifier)
                putExtra(EXTRA_DOCUMENT, document)
            }
        }
    }

    private lateinit var binding : ActivityLoginAlternativesBinding
    private lateinit var apiClient : GoogleApiClient
    /**
     * Created once per activity instance; onActivityResult forwards results to it, and it passes
     * Facebook outcomes to the callback registered in onCreate.
     */
    private val callbackManager = CallbackManager.Factory.create()
    /**
     * Stays null when no cart id was supplied, so "no cart" is kept apart from an id of 0.
     */
    private var cartId : Long ?= null
    private var document : Document ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is preferred over the intent so values survive recreation; the cart id is
        // read only when its key exists, because getLong would otherwise yield 0.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(EXTRA_CART_ID)) {
                cartId = savedInstanceState.getLong(EXTRA_CART_ID)
            }

            document = savedInstanceState.getParcelable(EXTRA_DOCUMENT)
        } else {
            if (intent.hasExtra(EXTRA_CART_ID)) {
                cartId = intent.getLongExtra(EXTRA_CART_ID, 0L)
            }

            document = intent.getParcelableExtra(EXTRA_DOCUMENT)
        }

        binding = ActivityLoginAlternativesBinding.inflate(layoutInflater)

        setContentView(binding.root)

        this.binding.facebookBtn.setOnClickListener {
            this.loginWithFB()
        }

        this.binding.googlePlusBtn.setOnClickListener {
            this.loginWithGooglePlus()
        }

        this.binding.emailBtn.setOnClickListener {
            startActivity(LoginWithEmailActivity.newIntent(this, this.document, this.cartId))
        }

        // Hidden until createAccountAndLogin starts a request; the always step of that chain hides
        // it again.
        binding.progressBar.visibility = View.GONE

        // This registration is removed in onDestroy through the same callbackManager.
        LoginManager.getInstance().registerCallback(this.callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                this@LoginAlternativesActivity.onFacebookLoginSuccess(result)
            }

            override fun onCancel() {
                logger.info("dismissed facebook login")
            }

            override fun onError(error: FacebookException) {
                this@LoginAlternativesActivity.present(error)
            }
        })

        // The id token is required because handleSignInResult reads only signInAccount.idToken; if
        // no token comes back, login is reported as failed.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestProfile()
            .requestIdToken(getString(R.string.google_server_id))
            .build()

        // enableAutoManage binds the client's connection to this activity's lifecycle and reports
        // connection failures to this activity.
        this.apiClient = GoogleApiClient.Builder(this).enableAutoManage(this, this)
            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
            .build()

        this.binding.createAccountBtn.setOnClickListener {
            startActivity(RegisterWithEmailActivity.newIntent(this, this.cartId))
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        LoginManager.getInstance().unregisterCallback(callbackManager)

        // The document is disposed here, so it is not used after destruction; it may be null when
        // no extra was given.
        this.document?.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // A null document is saved as null, and onCreate then restores null.
        outState.putParcelable(EXTRA_DOCUMENT, this.document)

        // The cart id is written only when present, which matches the containsKey check in
        // onCreate.
        this.cartId?.let {
            outState.putLong(EXTRA_CART_ID, it)
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels promises tagged with this activity, such as the login chain built in
        // createAccountAndLogin.
        Promise.cancelTag(this)
    }

    override fun onPause() {
        super.onPause()
        Promise.pauseTag(this)
    }

    override fun onResume() {
        super.onResume()
        Promise.resumeTag(this)
    }

    private fun loginWithFB() {
        val manager = LoginManager.getInstance()

        // Logging out first clears any earlier Facebook session, so each tap asks for a fresh
        // login with email and public_profile permissions.
        manager.logOut()

        manager.logInWithReadPermissions(this, listOf("email", "public_profile"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result is forwarded to the Facebook callback manager; a result is treated as a
        // Google sign-in only when its code is RC_SIGN_IN.
        this.callbackManager.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RC_SIGN_IN) {
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)

            handleSignInResult(result)
        }
    }

    /**
     * e is null when Google returns no token, and the dialog then shows only the "login failed"
     * title.
     */
    private fun present(e: Throwable?) {
        AlertDialog.Builder(this, R.style.PetrolDialogStyle)
            .setTitle(R.string.login_failed)
            .setMessage(e?.localizedMessage)
            .setPositiveButton(android.R.string.ok) { _, _ -> }
            .create()
            .show()
    }

    private fun onFacebookLoginSuccess(result: LoginResult) {

        // Facebook login reaches this method only through the onSuccess callback registered in
        // onCreate.
        Toast.makeText(this, R.string.login_in_progress, Toast.LENGTH_LONG).show()

        createAccountAndLogin(
                Registration.Options.Facebook(result.accessToken.token),
                LoginOptions.Facebook(result.accessToken)
        )
    }

    private fun onLoginError(e: Throwable) {
        present(e)
    }

    private fun onLoginSucceed(account: Account) {
        // The cart id travels on to the bootstrap screen; finish takes this screen off the back
        // stack.
        startActivity(BootstrapActivity.newIntent(this, account, this.cartId))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

        finish()
    }

    private fun loginWithGooglePlus() {
        val signInIntent = Auth.GoogleSignInApi.getSignInIntent(this.apiClient)

        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    override fun onConnectionFailed(p0: ConnectionResult) {
        TODO("not implemented")
    }

    private fun handleSignInResult(result: GoogleSignInResult) {
        // A failed or cancelled sign-in leaves signInAccount null, so the token is null and the
        // else branch shows an error.
        val account = result.signInAccount?.idToken

        if (account != null) {
            createAccountAndLogin(
                Registration.Options.GooglePlus(account),
                LoginOptions.GooglePlus(account)
            )
        } else {
            logger.error("no token with google+ signing response")
            present(null)
        }
    }

    /**
     * registers an account on the backend, removes the locally stored accounts
     * of this type, then requests an access token with the given login options
     */
    private fun createAccountAndLogin(registrationOptions: Registration.Options, loginOptions: LoginOptions): Promise<Unit> {
        // The toast and progress bar appear before any network call starts.
        Toast.makeText(this, R.string.login_in_progress, Toast.LENGTH_LONG).show()

        val registration = Registration(this)

        val store = AccountStore.getInstance()

        val accountType = store.getAccountType(MVMCAccountType.Identifier, this)

        binding.progressBar.visibility = View.VISIBLE

        // Order: create the account, clear local accounts, request a token with the login options,
        // then navigate; errors show the dialog, and the progress bar is hidden in either case.
        val promise =
            registration.create(registrationOptions)
            .tag(this)
            .then_ {
                // if the creation succeed, we need to clean up the account store
                val accounts = store.getAccounts(accountType)
                // Every stored account of this type is removed, not only one that matches the new
                // login.
                for (account in accounts) { store.removeAccount(account, this) }
            }
            .thenAsync_ { store.requestAccessToken(accountType, loginOptions.asOptions()) }
            .then_ { onLoginSucceed(it) }
            .error { onLoginError(it) }
            .always { binding.progressBar.visibility = View.GONE }
            .then {
                // The when covers all three option types and maps each to the method name sent
                // with the analytics login event.
                val method = when (registrationOptions) {
                    is Registration.Options.Facebook -> "facebook"
                    is Registration.Options.GooglePlus -> "googleplus"
                    is Registration.Options.Email -> "email"
                }
                CRMAgent.instance.analytics.logEvent(
                        Analytics.Event.login(method)
                )
            }

        return promise
    }
}
