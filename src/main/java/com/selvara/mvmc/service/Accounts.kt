/*
 * Keeps track of the signed-in user for one document and talks to the accounts API through a
 * Retrofit service. The current user's URI is saved in a private preferences file named after the
 * account's token key, and `currentUser` turns that URI into a Realm object from the document's
 * realm. `me()` is what fills and refreshes that stored URI, so `currentUser` stays null until a
 * call to `me()` succeeds. `update()` sends its changes and then calls `me()` again, and
 * `sendIdentifiers()` builds a JSON payload and adds the advertising id, which it fetches on a
 * background task.
 */
package com.selvara.mvmc.service

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.AsyncTask
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.selvara.crm.CRMAgent
import com.selvara.crm.utils.AppInstallDateManager
import com.selvara.idfr.RippleIdentifier
import com.selvara.locate.LocateAgent
import com.selvara.mvmc.models.accounts.MVMCUser
import com.selvara.mvmc.models.accounts.MVMCUser.Gender
import com.selvara.mvmc.service.api.AccountsService
import com.selvara.promises.Promise
import com.selvara.promises.realmObject
import com.selvara.rest3.Rest3
import com.selvara.rest3.kotlin.asUnit
import com.selvara.rest3.kotlin.isHttp
import com.selvara.rest3.kotlin.promise
import com.selvara.rest3.kotlin.recover_
import com.selvara.rest3.kotlin.then_
import com.selvara.rest3.kotlin.thenAsync_
import com.selvara.rest3.realm.UriUtils
import org.json.JSONObject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * A document level service for user account actions: identify, update, send identifiers etc...
 */
class Accounts internal constructor(private val document: Document) {
    /**
     * The token key is part of the file name, so each account keeps its own current-user entry;
     * for example, a token key "abc" gives the file "mvmc_current_user_abc".
     */
    private val currentUserPreferenceName: String =
        "mvmc_current_user_" + document.account.tokenKey
    /**
     * Retrofit builds the AccountsService implementation from the document's own Retrofit
     * instance, so requests use that document's client setup.
     */
    private val service: AccountsService = document.retrofit.create(
        AccountsService::class.java
    )

    /**
     * Passing null removes the key, so currentUserUri then reads back null; any other value is
     * stored as its string form. apply() updates the in-memory preferences at once and writes to
     * disk later.
     */
    private fun setCurrentUserUri(uri: Uri?) {
        if (uri == null) Rest3.getContext()
            .getSharedPreferences(currentUserPreferenceName, Context.MODE_PRIVATE)
            .edit()
            .remove(CURRENT_USER_KEY)
            .apply() else Rest3.getContext()
            .getSharedPreferences(currentUserPreferenceName, Context.MODE_PRIVATE)
            .edit()
            .putString(CURRENT_USER_KEY, uri.toString())
            .apply()
    }

    /**
     * Reads the preferences on every access with no caching, and parses the stored string back
     * with Uri.parse.
     */
    private val currentUserUri: Uri?
        get() {
            val uri: String? = Rest3.getContext()
                .getSharedPreferences(currentUserPreferenceName, Context.MODE_PRIVATE)
                .getString(CURRENT_USER_KEY, null)
            return if (uri != null) Uri.parse(uri) else null
        }

    /**
     * Looks up the stored URI in this document's realm through UriUtils; the nullable cast gives
     * null if that lookup returns null.
     */
    val currentUser: MVMCUser?
        /**
         * Retrieves the current user, or null if no current user is stored.
         * @return A Realm user object (backed by the realm associated with this document) or null if no current user is stored.
         */
        get() = if (currentUserUri != null) UriUtils.getRealmObject(
            document.realm,
            currentUserUri
        ) as MVMCUser? else null

    /**
     * Updates the current user, and sets it to be associated with this document and its realm.
     * @return A Realm user object (backed by the realm associated with this document).
     */
    fun me(): Promise<MVMCUser> {
        // Stores the first returned URI, or null if the list is empty, which clears the current
        // user. It then resolves that URI to a Realm user and sends the identity to other agents.
        // A 401 error clears the stored URI; other errors leave it as it is. The identity is host
        // plus identifier, so host "h" and identifier "42" give "h/42".
        return service.me().promise
            .then { uris: List<Uri?> -> setCurrentUserUri(uris.getOrNull(0)) }
            .realmObject<MVMCUser>(document.realm)
            .then_ { mvmcUser: MVMCUser ->
                val newId: String =
                    "${MVMCAgent.Current.instance.config.hostName.host}/${mvmcUser.identifier}"
                // The CRM identity is set every time; the Locate identity is set only when
                // LocateAgent has been initialized.
                CRMAgent.getInstance().setIdentity(newId)
                if (LocateAgent.isInitialized) LocateAgent.getInstance()
                    .setIdentity(newId, Rest3.getContext())
                // Overwrites the recorded app install date with the user's dateJoined.
                AppInstallDateManager.getInstance(Rest3.getContext())
                    .appInstallDate = mvmcUser.dateJoined
                // Returns the user so the promise resolves with the Realm object.
                mvmcUser
            }
            .error { exception: Throwable ->
                if (exception.isHttp(401)) setCurrentUserUri(null)
            }
    }

    /**
     * Requests an email verification for the current user.
     */
    fun requestEmailVerification(): Promise<Unit> {
        // "me" selects the current user in the request path.
        return service.requestEmailVerification("me").promise
    }

    /**
     * Deletes the current user account.
     */
    fun deleteAccount(): Promise<com.selvara.promises.Unit> {
        // Turns the response into the promises library's own Unit type rather than Kotlin's Unit.
        return service.deleteAccount().promise.asVoid()
    }

    /**
     * Updates the current user profile.
     *
     * @param userUpdate user data to update.
     * @return A promise to be resolved with the up to date realm user object
     */
    fun update(userUpdate: UserUpdate): Promise<MVMCUser> {
        // Throws away the update response and calls me() to fetch the user again. The returned
        // object therefore reflects the server's state, and the stored URI is refreshed as well.
        return service.update(userUpdate.json).promise.asUnit()
            .thenAsync_ { me() }
    }

    /**
     * Sends user identifiers (ripple_id, IAB consent if present, advertising id when tracking is allowed)
     */
    fun sendIdentifiers(): Promise<Unit> {
        // This payload is filled in later inside the promise chain; the send step comes after the
        // gaid step, so gaid is already added when it applies.
        val payload = JSONObject()

        /**
         * basic user identifier
         */
        val udid: String = RippleIdentifier.getUdid(Rest3.getContext())
        // The ripple_id entry is added on every call.
        payload.put("ripple_id", udid)

        /**
         * adding IAB if present
         */
        val prefs: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(Rest3.getContext())
        // Reads the consent string from the app's default preferences, not from the per-account
        // file.
        val iabConsentString: String? = prefs.getString(IAB_CONSENT_STRING_KEY, null)
        if (iabConsentString != null) payload.put("iab_consent", iabConsentString)
        // If fetching the advertising id fails, the chain recovers and still sends the payload,
        // just without gaid. When the id is found, gaid is added only if limit-ad-tracking is off.
        return getAid()
            .then_ { aid: AdvertisingIdClient.Info ->
                if (!aid.isLimitAdTrackingEnabled()) payload.put(
                    "gaid",
                    aid.getId()
                )
            }
            .recover_ { _: Throwable ->
                logger.info("recovering after failure while retrieving advertiser id")
            }
            .thenAsync_ { service.sendIdentifiers(payload).promise }
            .asUnit()
    }

    /**
     * A syntactic sugar class for updating the user profile. Use the various sub functions to put the correct data.
     */
    data class UserUpdate(
        private var gender: Gender? = null,
        private var firstName: String? = null,
        private var lastName: String? = null,
        private var email: String? = null,
        private var phoneNUmber: String? = null,
        private var homeCountryCode: String? = null,
        private var nationalityCountryCode: String? = null,
        private var birthday: String? = null,
        private var address: String? = null
    ) {
        /**
         * Each setter returns this so calls can be chained, and passing null leaves the field out
         * of json. For example, UserUpdate().firstName("A").email(null) produces
         * {"first_name":"A"}.
         */
        fun firstName(firstName: String?): UserUpdate {
            this.firstName = firstName
            return this
        }

        fun lastName(lastName: String?): UserUpdate {
            this.lastName = lastName
            return this
        }

        fun email(email: String?): UserUpdate {
            this.email = email
            return this
        }

        fun gender(gender: Gender?): UserUpdate {
            this.gender = gender
            return this
        }

        fun phoneNUmber(phoneNUmber: String?): UserUpdate {
            this.phoneNUmber = phoneNUmber
            return this
        }

        fun homeCountryCode(homeCountryCode: String?): UserUpdate {
            this.homeCountryCode = homeCountryCode
            return this
        }

        fun nationalityCountryCode(nationalityCountryCode: String?): UserUpdate {
            this.nationalityCountryCode = nationalityCountryCode
            return this
        }

        fun birthday(birthday: String?): UserUpdate {
            this.birthday = birthday
            return this
        }

        fun address(address: String?): UserUpdate {
            this.address = address
            return this
        }

        /**
         * True only when no field would be written. Any set gender counts as a field, even an
         * Other with a null value, because that writes an empty string.
         */
        val isEmpty: Boolean
            get() = json.length() == 0

        /**
         * Built fresh on each access from the non-null fields only. Some JSON keys differ from the
         * field names: home_country, nationality and phone_number.
         */
        val json: JSONObject
            get() {
                val data = JSONObject()
                val currentGender = gender
                if (currentGender != null) {
                    // Male becomes "m", Female becomes "f", and Other uses its own value, or an
                    // empty string if that value is null.
                    val genderString = when (currentGender) {
                        is Gender.Male -> "m"
                        is Gender.Female -> "f"
                        is Gender.Other -> currentGender.value ?: ""
                    }
                    data.put("gender", genderString)
                }
                if (firstName != null) data.put("first_name", firstName)
                if (lastName != null) data.put("last_name", lastName)
                if (phoneNUmber != null) data.put("phone_number", phoneNUmber)
                if (homeCountryCode != null) data.put("home_country", homeCountryCode)
                if (nationalityCountryCode != null) data.put(
                    "nationality",
                    nationalityCountryCode
                )
                if (email != null) data.put("email", email)
                if (birthday != null) data.put("birthday", birthday)
                if (address != null) data.put("address", address)
                return data
            }
    }

    /**
     * Runs the advertising-id lookup on an AsyncTask because the Play services call blocks and
     * must not run on the main thread. The result is then settled into the promise in
     * onPostExecute.
     */
    private fun getAid(): Promise<AdvertisingIdClient.Info> {
        return Promise<AdvertisingIdClient.Info> { handle ->
            object : AsyncTask<Unit, Unit, AdvertisingIdClient.Info?>() {
                override fun doInBackground(vararg params: Unit): AdvertisingIdClient.Info? {
                    try {
                        // Any exception is logged here and turned into null, which onPostExecute
                        // then rejects with a generic error.
                        return AdvertisingIdClient.getAdvertisingIdInfo(Rest3.getContext())
                    } catch (e: Exception) {
                        logger.error("failed to get advertising id: ", e)
                        return null
                    }
                }

                override fun onPostExecute(aid: AdvertisingIdClient.Info?) {
                    super.onPostExecute(aid)
                    if (aid == null) {
                        handle.reject(Exception("unspecified error"))
                    } else {
                        handle.fulfill(aid)
                    }
                }

                // Rejects on cancellation so the promise still settles.
                override fun onCancelled() {
                    super.onCancelled()
                    handle.reject(Exception("cancelled"))
                }
            }.execute()
        }
    }

    companion object {
        /**
         * A single logger shared by the service and its background task.
         */
        internal val logger: Logger = LoggerFactory.getLogger(Accounts::class.java)
        /**
         * The key used inside each account's current-user preferences file.
         */
        private const val CURRENT_USER_KEY = "current_user_uri_key"
        /**
         * The consent key that sendIdentifiers reads from the default shared preferences.
         */
        const val IAB_CONSENT_STRING_KEY = "IABConsent_ConsentString"
    }
}
