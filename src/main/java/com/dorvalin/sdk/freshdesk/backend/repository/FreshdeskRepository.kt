package com.dorvalin.sdk.freshdesk.backend.repository

import com.dorvalin.logging.LogUploader
import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig

/**
 * The help-desk backend as the SDK uses it; each call reports its outcome as a Result.
 * sendEvent registers a push token and yields the device id; fetchSolutions deregisters a device
 * id.
 */
interface FreshdeskRepository : LogUploader {
    suspend fun fetchSolutions(query: String): Result<String>

    suspend fun fetchConfig(): Result<RemoteConfig>

    suspend fun sendEvent(eventName: String): Result<String>
}
