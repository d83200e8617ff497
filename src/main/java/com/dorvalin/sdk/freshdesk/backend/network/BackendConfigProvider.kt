/*
 * Holds one shared, replaceable BackendConfig that session and token updates swap for modified
 * copies, so readers see whichever whole instance was assigned last.
 */
package com.dorvalin.sdk.freshdesk.backend.network

import com.dorvalin.sdk.freshdesk.backend.model.BackendConfig
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BackendConfigProvider @Inject constructor(
    backendConfig: BackendConfig
) {
    var backendConfig: BackendConfig = backendConfig

    @Synchronized
    fun updateUserSession(alias: String, visitorToken: String) {
        // Alias and token change in one assignment, never one without the other.
        backendConfig = backendConfig.copy(visitorAlias = alias, visitorToken = visitorToken)
    }

    @Synchronized
    fun updateJwt(jsonWebToken: String) {
        backendConfig = backendConfig.copy(jwtToken = jsonWebToken)
    }
}
