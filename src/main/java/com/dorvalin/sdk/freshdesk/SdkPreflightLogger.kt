package com.dorvalin.sdk.freshdesk

import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import timber.log.Timber

/**
 * Default error handler of the SDK preflight check; logs the message.
 */
object SdkPreflightLogger : (String) -> Unit {
    private fun logMessage(message: String) {
        // Messages are tagged with FreshdeskSDK.TAG.
        Timber.Forest.logErrorForest(
            tag = FreshdeskSDK.TAG,
            message = message
        )
    }

    /**
     * Implementing invoke lets this object act as the (String) -> Unit default for onError.
     */
    override fun invoke(message: String) {
        logMessage(message)
    }
}
