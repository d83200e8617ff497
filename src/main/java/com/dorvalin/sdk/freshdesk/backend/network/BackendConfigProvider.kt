package com.dorvalin.sdk.freshdesk.backend.network

import com.dorvalin.sdk.freshdesk.backend.model.BackendConfig
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class BackendConfigProvider @Inject constructor(
    backendConfig: BackendConfig
) {
    var backendConfig: BackendConfig = backendConfig

    /**
     * Synchronized so two concurrent updates can't copy the same old config and lose one change.
     */
    @Synchronized
    fun updateUserSession(userId: String, sessionToken: String) {
        backendConfig = backendConfig.copy(userId = userId, sessionToken = sessionToken)
    }

    @Synchronized
    fun updateJwt(jwt: String) {
        backendConfig = backendConfig.copy(jwt = jwt)
    }
}
