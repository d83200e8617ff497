/*
 * Sends JavaScript evaluation and interface registration to the bootstrap's web view. Interfaces
 * are kept in a list guarded by a lock, so registerAllInterfaces can replay each of them onto a
 * web view later. addJavascriptInterface injects an interface straight away only when the
 * bootstrap already reports a web view.
 */
package com.dorvalin.sdk.freshdesk.core

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LazySDKJSEvaluator @Inject constructor(
    private val bootstrap: SDKWebViewBootstrap
) : SDKJSEvaluator {

    data class RegisteredInterface(
        val promiseInterface: JSPromiseCallback,
        val interfaceName: String
    )

    private val lock = Any()
    private val registeredInterfaces = mutableListOf<RegisteredInterface>()

    override fun evaluateJavascript(javascript: String, callback: ((String) -> Unit)?) {
        bootstrap.getWebView().evaluateJavascript(javascript, callback)
    }

    override fun addJavascriptInterface(promiseInterface: JSPromiseCallback, interfaceName: String) {
        val entry = RegisteredInterface(promiseInterface, interfaceName)
        // The entry is recorded even when it is also injected at once, so a later
        // registerAllInterfaces registers it again.
        synchronized(lock) { registeredInterfaces.add(entry) }
        if (bootstrap.hasWebView()) {
            injectInterface(entry)
        }
    }

    fun registerAllInterfaces() {
        // Copying under the lock lets registration run without holding it while other threads keep
        // adding.
        val interfaces = synchronized(lock) { registeredInterfaces.toList() }
        val webView = bootstrap.getWebView()
        for (iface in interfaces) {
            webView.registerJavascriptInterface(iface.promiseInterface, iface.interfaceName)
        }
    }

    private fun injectInterface(iface: RegisteredInterface) {
        bootstrap.getWebView().registerJavascriptInterface(iface.promiseInterface, iface.interfaceName)
    }
}
