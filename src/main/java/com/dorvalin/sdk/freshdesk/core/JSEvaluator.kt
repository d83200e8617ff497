package com.dorvalin.sdk.freshdesk.core

/**
 * Runs scripts in the widget page and exposes promise callbacks to it.
 */
interface JSEvaluator {

    fun evaluateJS(js: String, callback: ((String) -> Unit)? = null)

    fun addJavascriptInterface(promiseInterface: JSPromiseCallback, interfaceName: String)
}
