/*
 * Starts a single remote config fetch on the SDK scope as soon as it is constructed, then keeps
 * the result and publishes the fetch progress as a state flow. The state starts at FETCHING and
 * moves once to AVAILABLE or FAILED; nothing here starts another fetch.
 */
package com.dorvalin.sdk.freshdesk.core

import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig
import com.dorvalin.sdk.freshdesk.backend.repository.FreshdeskRepository
import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import com.dorvalin.sdk.freshdesk.extensions.logInfoForest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

/**
 * Fetches the remote config of the SDK's account once, when it is built, and holds it.
 */
@Singleton
class RemoteConfigManager @Inject constructor(
    sdkScope: SDKScope,
    private val freshdeskRepository: FreshdeskRepository,
) {
    enum class RCState { FETCHING, AVAILABLE, FAILED }

    private val rcState = MutableStateFlow(RCState.FETCHING)

    @Volatile
    private var remoteConfig: RemoteConfig? = null

    init {
        sdkScope.launch {
            freshdeskRepository.fetchConfig()
                .onSuccess {
                    // Stored before the state turns AVAILABLE, and the field is volatile, so a
                    // collector reacting to AVAILABLE already finds the config through
                    // getRemoteConfig.
                    remoteConfig = it
                    Timber.logInfoForest("FreshdeskSDK", "Remote config fetched")
                    rcState.value = RCState.AVAILABLE
                }
                .onFailure {
                    Timber.logErrorForest("FreshdeskSDK", "Remote config fetch failed: ${it.message}")
                    rcState.value = RCState.FAILED
                }
        }
    }

    fun rcStateFlow(): StateFlow<RCState> = rcState

    /**
     * null until the fetch has succeeded.
     */
    fun getRemoteConfig(): RemoteConfig? = remoteConfig
}
