package com.dorvalin.sdk.freshdesk.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Message
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.dorvalin.sdk.freshdesk.FreshdeskSDK
import com.dorvalin.sdk.freshdesk.R
import com.dorvalin.sdk.freshdesk.core.JSPromiseCallback
import com.dorvalin.sdk.freshdesk.core.SDKJSEvaluator
import com.dorvalin.sdk.freshdesk.core.WidgetToNativeBridge
import com.dorvalin.sdk.freshdesk.data.SDKConfig
import com.dorvalin.sdk.freshdesk.extensions.logDebugForest
import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import com.dorvalin.sdk.freshdesk.extensions.logInfoForest
import com.dorvalin.sdk.freshdesk.extensions.logWarnForest
import com.dorvalin.sdk.freshdesk.extensions.runOnMainThread
import com.dorvalin.sdk.freshdesk.utils.ScriptLoader
import com.dorvalin.sdk.freshdesk.utils.openUrl
import com.dorvalin.sdk.test.annotations.CoverageArea
import com.dorvalin.sdk.test.annotations.CoversArea
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Hosts the widget page; WebView calls are posted through runOnMainThread, so callers may use any
 * thread.
 */
@CoversArea(CoverageArea.WIDGET_SURFACE)
@Singleton
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
class SDKWebView @Inject constructor(
    context: Context,
    private val sdkConfig: SDKConfig,
    widgetToNativeBridge: WidgetToNativeBridge,
    private val scriptLoader: ScriptLoader
) : WebView(context, null), SDKJSEvaluator {

    /**
     * Weak, so this singleton view never keeps the chooser's owner alive; file picks are dropped
     * once it is collected.
     */
    private var fileChooserRef = WeakReference<FileChooser?>(null)

    init {
        id = R.id.fd_sdk_webview
        // Remote debugging follows the host app's debuggable flag and applies to every WebView in
        // the process.
        setWebContentsDebuggingEnabled(
            0 != (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)
        )

        settings.apply {
            this.javaScriptEnabled = true
            this.useWideViewPort = false
            // New windows are routed through FWWebChromeClient.onCreateWindow.
            this.setSupportMultipleWindows(true)
            this.setSupportZoom(false)
            isHorizontalScrollBarEnabled = false
            overScrollMode = OVER_SCROLL_NEVER
            this.setDisplayZoomControls(false)
            this.javaScriptCanOpenWindowsAutomatically = true
            this.domStorageEnabled = true
            this.allowContentAccess = true
            this.allowFileAccess = false
        }

        // Page scripts reach the bridge only under this exact name.
        addJavascriptInterface(widgetToNativeBridge, "WidgetGlobalInterface")

        // Clears every cookie in the process each time an SDKWebView is built.
        CookieManager.getInstance().removeAllCookies(null)

        // Downloads are handed to the link handler, or opened externally when none is set.
        setDownloadListener { url, _, _, _, _ ->
            runOnMainThread {
                FreshdeskSDK.sdkCore.linkHandler?.handleLink(url) ?: context.openUrl(url)
            }
        }
    }

    /**
     * Rebuilds the widget page from its HTML instead of reloading the current URL.
     */
    override fun reload() {
        runOnMainThread {
            loadSdkPage()
        }
    }

    fun setFileChooser(chooser: FileChooser) {
        fileChooserRef = WeakReference(chooser)
    }

    /**
     * Loads the given [content] into the [SDKWebView] with a base URL derived from [sdkConfig].
     *
     * @param content The HTML or data content to load.
     * @param onFinished Optional callback invoked when the page has finished loading, receiving this [SDKWebView] instance.
     * @param onError Optional callback invoked when an error occurs during loading. Receives the error code as an [Int].
     */
    fun load(
        content: String,
        onFinished: ((SDKWebView) -> Unit)? = null,
        onError: ((Int) -> Unit)? = null,
    ) {
        runOnMainThread {
            // The host as base URL gives the page that origin and resolves its relative URLs
            // against it.
            loadDataWithBaseURL(sdkConfig.host, content, "text/html", null, "")

            // Replaced on every load, so only the latest load's callbacks fire.
            webViewClient = object : FWWebViewClient(context) {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    onFinished?.invoke(this@SDKWebView)
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    // Passes 0 when WebView supplies no error object.
                    onError?.invoke(error?.errorCode ?: 0)
                }
            }

            webChromeClient = FWWebChromeClient(context)
        }
    }

    override fun evaluateJavascript(javascript: String, callback: ((String) -> Unit)?) {
        runOnMainThread {
            // Adapts the Kotlin lambda to ValueCallback; the result arrives as a JSON-encoded
            // string.
            evaluateJavascript(
                javascript,
                if (callback != null) ValueCallback<String> { callback(it) } else null
            )
        }
    }

    override fun registerJavascriptInterface(promiseInterface: JSPromiseCallback, interfaceName: String) {
        runOnMainThread {
            // Interfaces added this way become visible to scripts only after the next page load.
            super<WebView>.addJavascriptInterface(promiseInterface, interfaceName)
        }
    }

    /**
     * The page's console is logged only in debug mode.
     */
    private fun shouldSuppressConsoleLogs(): Boolean = !sdkConfig.debugMode

    fun loadSdkPage() {
        load(
            scriptLoader.getWidgetHtml(),
            onError = {
                Timber.e("Error loading page : $it")
            },
            onFinished = {
                Timber.d("Web page loaded")
            }
        )
    }

    inner class FWWebChromeClient(val context: Context) : WebChromeClient() {

        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            val message = consoleMessage?.message()
            // Returning true while suppressed keeps messages out of every log, including the
            // default console.
            if (shouldSuppressConsoleLogs()) {
                return true
            }
            if (message != null) {
                when (consoleMessage?.messageLevel()) {
                    ConsoleMessage.MessageLevel.ERROR -> Timber.logErrorForest("FreshdeskSDKJS", message)
                    ConsoleMessage.MessageLevel.WARNING -> Timber.logWarnForest("FreshdeskSDKJS", message)
                    ConsoleMessage.MessageLevel.DEBUG -> Timber.logDebugForest("FreshdeskSDKJS", message)
                    ConsoleMessage.MessageLevel.LOG -> Timber.logInfoForest("FreshdeskSDKJS", message)
                    else -> {
                        Timber.d(message)
                    }
                }
            }

            return true
        }

        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {

            val extra = view.hitTestResult.extra
            // A tapped non-SVG link opens through the link handler or externally; SVG links and
            // taps without a link get a placeholder window.
            if (!extra.isNullOrEmpty() && extra?.contains(".svg") == false && extra?.startsWith("data:image/svg") == false) {
                FreshdeskSDK.sdkCore.linkHandler?.handleLink(extra) ?: context.openUrl(extra)
            } else {
                attachWebViewTransport(resultMsg)
            }
            return true
        }

        fun attachWebViewTransport(message: Message) {
            val placeHolderView = createPlaceHolderWebView()
            // Assigning a WebView to the transport and sending the message completes the
            // new-window request.
            val transport = message.obj as WebViewTransport
            transport.webView = placeHolderView
            message.sendToTarget()
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Without a chooser the request is not claimed, so the WebView answers it itself.
            val chooser = fileChooserRef.get() ?: return false
            chooser.setFilePathCallback(filePathCallback)
            chooser.launch()
            return true
        }

        fun createPlaceHolderWebView(): WebView {
            return WebView(context).apply {
                settings.javaScriptEnabled = true
                webViewClient = PlaceholderWebViewClient(this)
            }
        }
    }

    interface FileChooser {
        fun launch()
        fun setFilePathCallback(filePathCallback: ValueCallback<Array<Uri>>?)
    }

}
