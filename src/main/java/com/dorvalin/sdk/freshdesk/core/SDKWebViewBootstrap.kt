/*
 * Creates the SDK's WebView once the state machine reaches the WebView Pending state, waiting
 * first for WebViewStartupManager to finish its warmup. The collector started in init calls
 * ensureWebView on each Pending state. ensureWebView creates the WebView at once if warmup is
 * done; otherwise it registers callbacks with the startup manager one time. createWebView runs on
 * sdkScope, checks again, builds the view through the factory, registers the JS interfaces, loads
 * the page and reports OnWebViewCreated or OnWebViewCreationFailed. Three volatile fields guard
 * against creating the view twice, and reset clears them so a later Pending state starts over.
 */
package com.dorvalin.sdk.freshdesk.core

import android.content.Context
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine
import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import com.dorvalin.sdk.freshdesk.ui.SDKWebView
import com.dorvalin.sdk.freshdesk.ui.SDKWebViewFactory
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.launch
import timber.log.Timber

@Singleton
class SDKWebViewBootstrap
    @Inject
    constructor(
        private val context: Context,
        private val startupManager: WebViewStartupManager,
        private val factory: SDKWebViewFactory,
        private val sdkScope: SDKScope,
        private val sdkStateMachine: SDKStateMachine,
        private val lazyJSEvaluator: Provider<LazySDKJSEvaluator>,
    ) {
        // Set only after the factory returns a view, and cleared by reset and by
        // handleCreationFailure.
        @Volatile
        private var webView: SDKWebView? = null

        // Stops repeated Pending emissions from queuing more warmup callbacks. Reset and failure
        // clear it, so a later Pending state can ask for warmup again.
        @Volatile
        private var webViewWarmupRequested = false

        @Volatile
        private var creatingWebView = false

        init {
            // Create the WebView whenever the state machine asks for one.
            sdkScope
                .async {
                    launch {
                        sdkStateMachine.stateFlow.collect {
                            if (it is SDKStateMachine.SDKState.WebViewState.Pending) {
                                ensureWebView()
                            }
                        }
                    }
                }
        }

        private fun ensureWebView() {
            if (webView != null || creatingWebView) {
                return
            }
            if (startupManager.isWarmedUp()) {
                createWebView()
                return
            }

            if (!webViewWarmupRequested) {
                webViewWarmupRequested = true
                startupManager.whenWarmedUp(context, onSuccess = { createWebView() }, onFailure = {
                    handleCreationFailure("WebView creation aborted because Chromium warmup failed.")
                })
            }
        }

        fun getWebView(): SDKWebView {
            val currentWebView = webView
            // require throws IllegalArgumentException when no view exists, so callers should check
            // hasWebView or wait for OnWebViewCreated.
            require(currentWebView != null) { "SDK WebView is not created yet. Wait for initialization to complete." }
            return currentWebView
        }

        fun hasWebView(): Boolean = webView != null

        fun reset() {
            val existingWebView = webView
            webView = null
            webViewWarmupRequested = false
            creatingWebView = false
            // The fields are cleared before the old view is destroyed on sdkScope, so hasWebView
            // already returns false while the destroy is pending.
            existingWebView?.let { sdkScope.async { existingWebView.destroy() } }
        }

        private fun createWebView() {
            sdkScope.async {
                // The warmup callback can arrive well after ensureWebView ran, so both guards are
                // checked again here.
                if (webView != null || creatingWebView) {
                    return@async
                }

                // If the state machine has left Pending by the time this runs, no view is built.
                if (sdkStateMachine.state !is SDKStateMachine.SDKState.WebViewState.Pending) {
                    return@async
                }

                creatingWebView = true
                try {
                    val createdWebView = factory.createWebView()
                    // The view is assigned before the interfaces are registered and the page is
                    // loaded. If either of those steps throws, handleCreationFailure sets webView
                    // back to null.
                    webView = createdWebView
                    lazyJSEvaluator.get().registerAllInterfaces()
                    createdWebView.loadSdkPage()
                    sdkStateMachine.send(SDKStateMachine.Event.OnWebViewCreated)
                } catch (throwable: Exception) {
                    handleCreationFailure("WebView creation failed.", throwable)
                } finally {
                    creatingWebView = false
                }
            }
        }

        private fun handleCreationFailure(
            message: String,
            exception: Throwable? = null,
        ) {
            Timber.logErrorForest("FreshdeskSDK", message, exception)
            webView = null
            webViewWarmupRequested = false
            // The failure event goes to the state machine, so a later Pending state can start a
            // new attempt.
            sdkStateMachine.send(SDKStateMachine.Event.OnWebViewCreationFailed)
        }
    }
