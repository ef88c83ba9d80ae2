/*
 * Schedules an analytics record for upload as background work, then performs that upload when the
 * work runs. upload() packs the OAuth credentials, API host, record and version into the work's
 * input data. startWork() unpacks them, builds or reuses an UploadClient, posts the record and
 * completes the work's future from the call's outcome. Calls in flight are tracked by uuid, so
 * onStopped() can cancel the one that belongs to this work.
 */
package com.selvara.crm.analytics

import android.content.Context

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.google.common.util.concurrent.ListenableFuture
import com.selvara.accountmanagement.Account
import com.selvara.crm.CRMAgent
import com.selvara.promises.rest3.HTTPError
import com.selvara.rest3.kotlin.getPromise

import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.TimeUnit

import org.json.JSONObject
import org.slf4j.LoggerFactory

import retrofit2.Call

internal class UploadService(context: Context, workerParams: WorkerParameters) : ListenableWorker(context.applicationContext, workerParams) {

    companion object {

        private val logger = LoggerFactory.getLogger(UploadService::class.java)

        private const val TOKEN_KEY = "token_key"
        private const val TOKEN_SECRET = "token_secret"
        private const val API_HOST = "api_host"
        private const val API_KEY = "api_key"
        private const val API_SECRET = "api_secret"
        private const val EVENT_DATA_KEY = "event_data"
        private const val UUID_KEY = "uuid"
        private const val VERSION_KEY = "version"

        internal fun upload(context: Context, record: JSONObject, version: String, account: Account, config: CRMAgent.Config) {
            val uuid = UUID.randomUUID().toString()
            // The name gets its own random UUID, so KEEP never finds existing work under it and
            // each call enqueues a separate request. The uuid above is used only for logging and
            // call tracking.
            val name  = "analytics-upload-${UUID.randomUUID()}"
            val dataBuilder = Data.Builder()
            listOf(
                    TOKEN_KEY to account.tokenKey,
                    TOKEN_SECRET to account.tokenSecret,
                    API_KEY to config.apiKey,
                    API_SECRET to config.apiSecret,
                    API_HOST to config.host.toString(),
                    EVENT_DATA_KEY to record.toString(),
                    UUID_KEY to uuid,
                    VERSION_KEY to version
            ).forEach { (k, v) -> dataBuilder.put(k, v) }
            val workRequest = OneTimeWorkRequestBuilder<UploadService>()
                    .addTag(name)
                    .setInputData(dataBuilder.build())
                    .setInitialDelay(60L, TimeUnit.SECONDS)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .build()
            WorkManager.getInstance(context).enqueueUniqueWork(name, ExistingWorkPolicy.KEEP, workRequest)
            logger.info("scheduled work with uuid $uuid")
        }
    }

    private val contextRef = WeakReference(context.applicationContext)
    private val pendingCalls = mutableMapOf<String, Call<Unit>>()
    /**
     * The cache is keyed by Credentials equality and lives on this worker instance only, so reuse
     * happens solely across calls on the same instance.
     */
    private val endpoints = mutableMapOf<UploadClient.Credentials, UploadClient>()

    private fun getEndpoint(credentials: UploadClient.Credentials) : UploadClient {
        val existing = endpoints[credentials]
        if (existing != null)
            return existing
        // Throws IllegalArgumentException if the application context has been collected.
        val context = requireNotNull(contextRef.get())
        return UploadClient(credentials, context).also { endpoints[credentials] = it }
    }

    override fun startWork(): ListenableFuture<Result> {
        // Any missing required input throws here, before a future is returned. Only the version
        // falls back to a default.
        val credentials = UploadClient.Credentials(
                inputData.getString(TOKEN_KEY) ?: throw RuntimeException("no TOKEN_KEY"),
                inputData.getString(TOKEN_SECRET) ?: throw RuntimeException("no TOKEN_SECRET"),
                inputData.getString(API_KEY) ?: throw RuntimeException("no API_KEY"),
                inputData.getString(API_SECRET) ?: throw RuntimeException("no API_SECRET"),
                inputData.getString(API_HOST) ?: throw RuntimeException("no API_HOST"))
        val data = inputData.getString(EVENT_DATA_KEY)?.let { JSONObject(it) } ?: throw RuntimeException("no data")
        val version = inputData.getString(VERSION_KEY) ?: "1.1"
        // The timestamp is set on each run, so a retried work sends the time of that attempt, not
        // the time of scheduling.
        data.put("upload_timestamp", System.currentTimeMillis())
        val uuid = inputData.getString(UUID_KEY) ?: throw RuntimeException("no uuid")
        logger.info("onStartJob with uuid $uuid")

        return CallbackToFutureAdapter.getFuture { completer ->

            val call = getEndpoint(credentials).api.postEvent(data, version)
            // Registered so that onStopped() can find and cancel this call by uuid.
            pendingCalls[uuid] = call
            call.getPromise().then {
                pendingCalls.remove(uuid)
                completer.set(Result.success())
                logger.info("work with uuid $uuid completed")
            }.error {
                pendingCalls.remove(uuid)
                // Server-side errors are retried; anything else fails the work.
                val retry = it is HTTPError && setOf(500, 502, 503, 504).contains(it.statusCode())
                logger.error("work with uuid $uuid failed. Rescheduled: $retry\n $it")
                if (retry) completer.set(Result.retry())
                else completer.setException(it)
            }
        }
    }

    override fun onStopped() {
        super.onStopped()
        val uuid = inputData.getString(UUID_KEY) ?: return
        logger.info("onStopJob with uuid $uuid")
        // There is nothing to cancel if the call already finished, since both outcomes remove it
        // from the map.
        val call = pendingCalls[uuid] ?: return
        call.cancel()
        pendingCalls.remove(uuid)
    }
}
