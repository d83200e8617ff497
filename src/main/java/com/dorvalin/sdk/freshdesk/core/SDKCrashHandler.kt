package com.dorvalin.sdk.freshdesk.core

/**
 * [Thread.UncaughtExceptionHandler] that calls onSdkCrash when a crash has a stack frame from
 * classes matching [packagePrefix], then passes every crash on to the previously installed handler.
 */
class SDKCrashHandler(
    private val packagePrefix: String,
    private val onSdkCrash: (thread: Thread, throwable: Throwable) -> Unit,
    private val delegate: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        if (throwable.hasStackTraceFrom(packagePrefix)) {
            // runCatching stops an exception from onSdkCrash from replacing the original crash or
            // skipping the delegate.
            runCatching { onSdkCrash(thread, throwable) }
        }
        // Hand the crash to the previous handler; rethrow when there is none (or it is this one).
        if (delegate != null && delegate !== this) {
            delegate.uncaughtException(thread, throwable)
        } else {
            throw throwable
        }
    }
}
