/*
 * Lets the host react when the SDK's web view changes the locale.
 */
package com.dorvalin.sdk.freshdesk.core

/**
 * Host callback for events of the SDK's web view.
 */
interface FreshdeskWebviewListener {
    fun onLocaleChangedByWebView()
}
