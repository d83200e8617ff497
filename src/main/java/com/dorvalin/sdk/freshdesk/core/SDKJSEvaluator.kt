/*
 * Pairs each JSEvaluator method with a method of this interface, each defaulting to call the
 * other.
 */
package com.dorvalin.sdk.freshdesk.core

/**
 * The widget page's JavaScript side as the SDK reaches it: [SDKWebView] is the page itself,
 * [LazySDKJSEvaluator] reaches it once the bootstrap has created it. Each implements the half it
 * has; the other half is routed to it.
 */
interface SDKJSEvaluator : JSEvaluator {

    fun evaluateJavascript(javascript: String, callback: ((String) -> Unit)?)

    /**
     * An implementation has to override at least one method of each pair; with neither overridden,
     * the two defaults call each other without end.
     */
    fun registerJavascriptInterface(promiseInterface: JSPromiseCallback, interfaceName: String) {
        addJavascriptInterface(promiseInterface, interfaceName)
    }

    override fun addJavascriptInterface(promiseInterface: JSPromiseCallback, interfaceName: String) {
        registerJavascriptInterface(promiseInterface, interfaceName)
    }

    override fun evaluateJS(js: String, callback: ((String) -> Unit)?) = evaluateJavascript(js, callback)
}
