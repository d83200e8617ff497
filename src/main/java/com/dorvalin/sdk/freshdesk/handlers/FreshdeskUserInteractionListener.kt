/*
 * Implemented by the host to follow user activity inside the SDK's screens.
 */
package com.dorvalin.sdk.freshdesk.handlers

/**
 * Host callback for every touch or key interaction on the SDK's screens.
 */
interface FreshdeskUserInteractionListener {
    fun onUserInteraction()
}
