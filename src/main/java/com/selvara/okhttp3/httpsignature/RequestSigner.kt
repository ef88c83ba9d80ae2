/*
 * Adds an HTTP Signature style Authorization header to a copy of an OkHttp request. For each
 * configured header name, in list order, it builds a "name: value" line and joins the lines with
 * newlines. It computes an HMAC of that string with the secret and Base64-encodes the result. A
 * Date value that is generated here is added to the same builder that receives the Authorization
 * header, so the date that was signed is the date that gets sent.
 */
package com.selvara.okhttp3.httpsignature

import android.util.Base64

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import okhttp3.Request

internal const val RFC_1123_DATE_TIME = "EEE, dd MMM yyyy HH:mm:ss z"

class RequestSigner(
    private val key: String,
    private val secret: String,
    private val algorithm: String,
    private val headers: List<String>
) {

    companion object {
        /**
         * SimpleDateFormat is not thread-safe and this instance is shared by every signer, so
         * computeHeaderValue formats it inside synchronized.
         */
        val dateFormat =
            SimpleDateFormat(RFC_1123_DATE_TIME, Locale.US)
                .apply { timeZone = TimeZone.getTimeZone("GMT") }
    }

    fun sign(request: Request): Request {

        val builder = request.newBuilder()

        // Signing-string names are lowercased, but the headers= parameter below keeps the original
        // case and the same order. For example, ["(request-target)", "Date"] gives
        // "(request-target): get /a?b=1\ndate: <date>".
        val signingString = headers.map { header ->
            val name = header.lowercase(Locale.ROOT)
            val value = computeHeaderValue(request, name, header, builder)
            "${name}: $value"
        }.joinToString("\n")

        val mac = Mac.getInstance(algorithm)
        // Kotlin's toByteArray uses UTF-8, so the key bytes are the UTF-8 encoding of the secret.
        val keySpec = SecretKeySpec(secret.toByteArray(), mac.algorithm)
        mac.init(keySpec)
        val signature =
            Base64.encodeToString(mac.doFinal(signingString.toByteArray()), Base64.NO_WRAP)

        val headersStr = headers.joinToString(" ")

        builder.addHeader(
            "Authorization",
            "Signature keyId=\"$key\",algorithm=\"$algorithm\",signature=\"$signature\",headers=\"$headersStr\""
        )
        return builder.build()
    }

    /**
     * For a POST to /v1/items?x=2, the request target is "post /v1/items?x=2", and the "?" is
     * added only when a query exists. Any header other than the pseudo-headers is read by its
     * configured name and throws if the request lacks it.
     */
    private fun computeHeaderValue(
        request: Request, headerName: String, originalHeaderName: String,
        builder: Request.Builder
    ): String =
        when (headerName.lowercase(Locale.ROOT)) {
            "(request-target)", "(request-line)" -> "${request.method.lowercase(Locale.ROOT)} ${
                request.url.encodedPath
            }${
                request.url.encodedQuery?.let { "?$it" } ?: ""
            }"
            "date" -> request.header("Date") ?: (synchronized(dateFormat) { dateFormat.format(Date()) }.apply {
                // The date is added only when the request had none, so the signed value is the
                // value that goes out.
                builder.addHeader("Date", this)
            })
            "x-nonce" -> TODO("not implemented")
            else -> request.header(originalHeaderName)
                ?: throw Exception("missing header $originalHeaderName")
        }
}
