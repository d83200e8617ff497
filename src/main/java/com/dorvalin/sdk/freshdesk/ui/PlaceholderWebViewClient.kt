/*
 * Intercepts the first navigation of a blank new window, hands the address on and destroys the
 * window.
 */
package com.dorvalin.sdk.freshdesk.ui

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dorvalin.sdk.freshdesk.FreshdeskSDK
import com.dorvalin.sdk.freshdesk.utils.openUrl

/**
 * Client of the throw-away web view given to a new-window request: the first address the window
 * loads goes to the host's link handler, or opens outside the app, and is never loaded here.
 */
class PlaceholderWebViewClient(private val placeholder: WebView) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        // openUrl runs when linkHandler is null or when handleLink itself returns null.
        FreshdeskSDK.sdkCore.linkHandler?.handleLink(url) ?: placeholder.context.openUrl(url)
        placeholder.destroy()
        // true tells the WebView not to load the address itself.
        return true
    }
}
