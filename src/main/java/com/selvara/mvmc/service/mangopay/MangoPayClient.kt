/*
 * Sends raw card details to a card registration endpoint and returns the response text through a
 * promise. tokenize builds a form from the CardRegistration and the Card, then posts it with this
 * instance's OkHttp client. If the body has the form errorCode=<code>, the then_ step throws
 * TokenizeError; any other body is passed on unchanged. TokenizeError maps the known codes to
 * localized messages taken from the Rest3 context.
 */
package com.selvara.mvmc.service.mangopay

import com.selvara.kleen.CardRegistration
import com.selvara.mvmc.R
import com.selvara.promises.Promise
import com.selvara.promises.rest3.OkHttpPromise
import com.selvara.rest3.Rest3
import com.selvara.rest3.kotlin.then_
import com.selvara.rest3.okhttp3.UserAgentInterceptor
import java.util.Locale
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import org.slf4j.LoggerFactory

class MangoPayClient {
    companion object {
        private val logger = LoggerFactory.getLogger(MangoPayClient::class.java)
    }

    /**
     * BASIC logging sends only the request and response lines to the logger, not headers or
     * bodies.
     */
    private val httpClient = OkHttpClient.Builder()
        .addInterceptor(UserAgentInterceptor(Rest3.getContext()))
        .addInterceptor(
            HttpLoggingInterceptor { logger.info(it) }
                .setLevel(HttpLoggingInterceptor.Level.BASIC)
        )
        .build()

    class TokenizeError(val code: String): Exception() {
        companion object {
            const val INVALID_CARD_NUMBER = "02625"
            const val INVALID_EXPIRY_DATE = "02626"
            const val INVALID_CCV         = "02627"
            const val CARD_EXPIRED        = "02624"
            const val CARD_NOT_ACTIVE     = "01902"
        }

        // The message is built from string resources on each call. A code not listed here falls
        // through to the generic message, with the code inserted into it.
        override fun getLocalizedMessage(): String {
            val context = Rest3.getContext()
            return when (code) {
                INVALID_CARD_NUMBER -> context.getString(R.string.mvmc_mp_invalid_card_number)
                INVALID_CCV         -> context.getString(R.string.mvmc_mp_invalid_ccv)
                INVALID_EXPIRY_DATE -> context.getString(R.string.mvmc_mp_invalid_expiry_date)
                CARD_EXPIRED -> context.getString(R.string.mvmc_mp_card_expired)
                CARD_NOT_ACTIVE -> context.getString(R.string.mvmc_mp_card_not_active)
                else -> context.getString(R.string.mvmc_mp_unknown_error, code)
            }
        }
    }

    fun tokenize(card: Card, registration: CardRegistration): Promise<String> {
        // The expiry becomes MMYY using US digits, so month 3 and year 2027 give 0327.
        val form = FormBody.Builder()
            .add("accessKeyRef",  registration.accessKey)
            .add("data", registration.preregistrationData)
            .add("cardNumber", card.number)
            .add("cardExpirationDate", String.format(locale = Locale.US, "%02d%02d", card.expiry.month, card.expiry.year % 100))
            .add("cardCvx", card.ccv)

        val request = Request.Builder()
            .url(registration.registrationUri.toString())
            .post(form.build())
            .build()

        // A missing response or body yields an empty string, which the error check below passes
        // through unchanged.
        val promise: Promise<String> = OkHttpPromise.Builder<String> { response -> response?.body?.string().orEmpty() }
            .call(httpClient.newCall(request))
            .build()

        // A response of the form "errorCode=<code>" means the registration failed
        return promise.then_ {
            // The whole body must start with errorCode=; for example, errorCode=02625 gives code
            // 02625, which is INVALID_CARD_NUMBER.
            val match = Regex("^errorCode=(.*)$").find(it) ?: return@then_ it
            val code = match.groups[1]?.value ?: throw IllegalStateException("should match at least 1 group")
            throw TokenizeError(code)
        }
    }
}
