package com.dorvalin.sdk.freshdesk.ui

import android.content.Context
import com.dorvalin.sdk.freshdesk.core.WidgetToNativeBridge
import com.dorvalin.sdk.freshdesk.data.SDKConfig
import com.dorvalin.sdk.freshdesk.utils.ScriptLoader
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Provides a new instance of [SDKWebView].
 */
@Singleton
class SDKWebViewFactory @Inject constructor(
    private val context: Context,
    private val sdkConfig: SDKConfig,
    private val widgetToNativeBridge: WidgetToNativeBridge,
    private val scriptLoader: ScriptLoader,
) {
    /**
     * Builds a fresh SDKWebView on every call, separate from the injected singleton; each one
     * again clears all cookies.
     */
    fun createWebView(): SDKWebView {
        return SDKWebView(
            context = context,
            sdkConfig = sdkConfig,
            widgetToNativeBridge = widgetToNativeBridge,
            scriptLoader = scriptLoader,
        )
    }

}
