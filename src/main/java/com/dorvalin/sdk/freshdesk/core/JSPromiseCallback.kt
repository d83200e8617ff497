package com.dorvalin.sdk.freshdesk.core

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import java.util.HashMap

/**
 * This implementation of JSPromiseCallback allows successful Promise resolution/failure
 * from the embedded web page to signal native code.
 */
class JSPromiseCallback {

    /**
     * An entry lives until the page settles its promise. A promise that never settles leaves its
     * callback here.
     */
    private val asyncCallbacks = HashMap<String, (Result<Any?>) -> Unit>()
    private val handler = Handler(Looper.getMainLooper())

    fun addMapping(key: String, callback: (Result<Any?>) -> Unit) {
        asyncCallbacks[key] = callback
    }

    /*
        Run on the main thread as part of the Handler. The web page
        has only been loaded on the main thread and so interactions with it
        must be done on the main thread.
     */
    @JavascriptInterface
    fun onPromiseError(key: String, error: String) {
        handler.post {
            // remove makes each callback run at most once. A repeated or unknown key is ignored.
            val func = asyncCallbacks.remove(key)
            // The callback receives a Result; failure wraps the page's stringified error in a
            // Throwable.
            func?.invoke(Result.failure(Throwable(error)))
        }
    }

    @JavascriptInterface
    fun onPromiseSuccess(key: String, payload: String) {
        handler.post {
            val func = asyncCallbacks.remove(key)
            // payload is the JSON.stringify text of the resolved value, not a parsed object.
            func?.invoke(Result.success(payload))
        }
    }

    companion object {
        const val INTERFACE_NAME = "_promise_callback_"
    }
}
