/*
 * Posts blocks to the main looper's queue, returning before they run, even on the main thread.
 */
package com.dorvalin.sdk.freshdesk.extensions

import android.os.Handler
import android.os.Looper

private val mainHandler = Handler(Looper.getMainLooper())

internal fun runOnMainThread(block: () -> Unit) {
    mainHandler.post { block() }
}
