/*
 * Talks to the backend API for the account's remote config, push device registration and log
 * uploads, reading the SDK id, visitor alias and account token from the current backend config on
 * each request. Config and device calls go through call(), which turns a CommonResponse into a
 * Result and fails on a null response, a non-success status or any thrown exception. Log and
 * session uploads go through upload(), which posts a HaystackPayload and reduces the outcome to a
 * Boolean, with any exception counting as false.
 */
package com.dorvalin.sdk.freshdesk.backend.repository

import android.content.Context
import com.dorvalin.logging.log.LogEntry
import com.dorvalin.logging.log.LogSession
import com.dorvalin.sdk.freshdesk.BuildConfig
import com.dorvalin.sdk.freshdesk.HostPlatform
import com.dorvalin.sdk.freshdesk.backend.api.FreshdeskBackendApi
import com.dorvalin.sdk.freshdesk.backend.model.CommonResponse
import com.dorvalin.sdk.freshdesk.backend.model.RegisterDevicePayload
import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig
import com.dorvalin.sdk.freshdesk.backend.model.UnRegisterDevicePayload
import com.dorvalin.sdk.freshdesk.backend.network.BackendConfigProvider
import com.dorvalin.sdk.freshdesk.logging.HaystackPayload
import com.dorvalin.sdk.freshdesk.logging.LogSessionMetaUtils
import com.dorvalin.sdk.freshdesk.utils.DeviceInfoUtils
import java.io.IOException
import javax.inject.Inject

/**
 * The repository over [FreshdeskBackendApi]: the account's config, the visitor's push
 * registration, and the log store's uploads.
 */
class FreshdeskRepositoryImpl @Inject constructor(
    private val backendConfigProvider: BackendConfigProvider,
    private val freshdeskBackendApi: FreshdeskBackendApi,
    private val context: Context,
) : FreshdeskRepository {

    /**
     * A getter rather than a stored value, so each request reads whatever the provider holds at
     * that moment.
     */
    private val config get() = backendConfigProvider.backendConfig

    override suspend fun fetchConfig(): Result<RemoteConfig> =
        call { freshdeskBackendApi.fetchRemoteConfig(config.sdkId) }

    override suspend fun registerDevice(pushToken: String): Result<String> =
        call { freshdeskBackendApi.registerDevice(config.sdkId, visitorAlias(), RegisterDevicePayload(pushToken)) }
            .map { it.deviceId }

    override suspend fun unregisterDevice(deviceId: String): Result<String> =
        call { freshdeskBackendApi.unregisterDevice(config.sdkId, visitorAlias(), UnRegisterDevicePayload(deviceId)) }

    override suspend fun uploadLogs(sessionWithLogs: List<LogEntry>): Boolean = upload(
        HaystackPayload(
            events = sessionWithLogs.map {
                HaystackPayload.Event(timestamp = it.timeStamp, message = it.payload, errorType = it.level)
            },
        ),
    )

    /**
     * all stops at the first session whose upload returns false, so later sessions are not sent;
     * an empty list returns true without any request.
     */
    override suspend fun uploadSessions(sessions: List<LogSession>): Boolean = sessions.all { session ->
        val meta = session.metadata
        upload(
            HaystackPayload(
                meta = HaystackPayload.Meta(
                    userAgentName = "FreshdeskSDK",
                    userAgentVersion = BuildConfig.VERSION_NAME,
                    userAgentOS = meta[DeviceInfoUtils.KEY_OS],
                    userAgentOSVersion = meta[DeviceInfoUtils.KEY_OS_VERSION],
                    accountId = meta[LogSessionMetaUtils.ACCOUNT_ID_KEY],
                    appType = HostPlatform.get().value,
                    appVersion = meta[DeviceInfoUtils.KEY_APP_VERSION],
                    userId = config.visitorAlias,
                ),
                events = emptyList(),
            ),
        )
    }

    /**
     * Logs go to the account's log endpoint, authorised by the account token.
     */
    private suspend fun upload(payload: HaystackPayload): Boolean = runCatching {
        freshdeskBackendApi.uploadLogs("webchat/v1/sdk/${config.sdkId}/logs", config.accountToken, payload)
            ?.isSuccessful == true
    }.getOrDefault(false)

    /**
     * Called inside call()'s block, so a missing alias is caught by runCatching and becomes a
     * failed Result rather than escaping to the caller.
     */
    private fun visitorAlias(): String =
        config.visitorAlias ?: throw IllegalStateException("No visitor yet: the widget has not loaded its user")

    /**
     * A response whose status is not "success" is a failure carrying the backend's message.
     */
    private suspend fun <T> call(block: suspend () -> CommonResponse<T>?): Result<T> = runCatching {
        // A null response becomes an IllegalStateException here, which runCatching records as the
        // failure.
        val response = checkNotNull(block())
        if (response.status != FreshdeskRepositoryImplKt.SUCCESS) {
            throw IOException("Backend answered ${response.status}: ${response.message}")
        }
        response.data
    }
}
