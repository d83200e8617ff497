/*
 * Gates work on the remote config's user-authentication enforcement state: when it is off a block
 * runs at once, otherwise the block is dropped and an optional error is logged.
 */
package com.dorvalin.sdk.freshdesk.core.auth

import com.dorvalin.sdk.freshdesk.backend.model.UserAuthEnforcement
import com.dorvalin.sdk.freshdesk.core.RemoteConfigManager
import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import com.dorvalin.sdk.test.annotations.CoverageArea
import com.dorvalin.sdk.test.annotations.CoversArea
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@CoversArea(CoverageArea.AUTH, CoverageArea.USER)
@Singleton
class JWTHelper @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager
) {

    /**
     * Runs the block on the caller's thread; when enforced it never runs.
     */
    fun runUnlessAuthEnforced(errorMsg: String? = null, block: () -> Unit) {
        if (!isUserAuthEnforced()) {
            block()
            return
        }
        // A null message drops the block silently.
        if (errorMsg != null) {
            Timber.logErrorForest("FreshdeskSDK", errorMsg)
        }
    }

    private fun isUserAuthEnforced(): Boolean {
        val config = remoteConfigManager.getRemoteConfig()
        return UserAuthEnforcement.isEnabled(config?.webChatConfig?.userAuthenticationEnforcedState)
    }
}
