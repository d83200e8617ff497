/*
 * Logging helpers in two layers. Tagged Timber.Forest extensions all go through logAtPriority,
 * which sets the tag and picks the Timber call from an android.util.Log priority; the inline
 * wrappers supply the default SDK tag and evaluate their message lambda before calling them.
 * logError bypasses Timber, and the Lazy variants call Timber directly without a tag.
 */
package com.dorvalin.sdk.freshdesk.extensions

import android.annotation.SuppressLint
import android.util.Log
import timber.log.Timber

/**
 * Writes straight to android.util.Log, so this appears even when no Timber tree is planted.
 */
@SuppressLint("LogNotTimber")
internal inline fun logError(
    tag: String = "FreshdeskSDK",
    message: () -> String,
) {
    // The lambda is inlined and invoked here, so the message is built on every call whatever the
    // log level.
    Log.e(tag, message())
}

/**
 * The tagged variants go through logAtPriority, so an empty message is written as the placeholder.
 */
internal inline fun logDebug(
    tag: String = "FreshdeskSDK",
    message: () -> String,
) {
    // Inlined into the caller, so the lambda needs no object, but the message is still built
    // before Timber sees it.
    Timber.logDebugForest(tag, message())
}

internal inline fun logErrorTimber(
    tag: String = "FreshdeskSDK",
    message: () -> String,
) {
    Timber.logErrorForest(tag, message())
}

internal inline fun logInfoTimber(
    tag: String = "FreshdeskSDK",
    message: () -> String,
) {
    Timber.logInfoForest(tag, message())
}

internal inline fun logWarnTimber(
    tag: String = "FreshdeskSDK",
    message: () -> String,
) {
    Timber.logWarnForest(tag, message())
}

/**
 * With the default t of null the message is logged without a throwable.
 */
internal fun Timber.Forest.logDebugForest(
    tag: String,
    message: String,
    t: Throwable? = null,
) = logAtPriority(Log.DEBUG, tag, message, t)

internal fun Timber.Forest.logErrorForest(
    tag: String,
    message: String,
    t: Throwable? = null,
) = logAtPriority(Log.ERROR, tag, message, t)

internal fun Timber.Forest.logInfoForest(
    tag: String,
    message: String,
    t: Throwable? = null,
) = logAtPriority(Log.INFO, tag, message, t)

internal fun Timber.Forest.logWarnForest(
    tag: String,
    message: String,
    t: Throwable? = null,
) = logAtPriority(Log.WARN, tag, message, t)

/**
 * Debug log under the given tag, as Timber's own d() but tagged.
 */
internal fun Timber.Forest.d(
    tag: String,
    message: String,
) = logDebugForest(tag, message)

/**
 * Log.ASSERT maps to Timber's wtf, the highest priority.
 */
internal fun Timber.Forest.logWtfForest(
    tag: String,
    message: String,
    t: Throwable? = null,
) = logAtPriority(Log.ASSERT, tag, message, t)

// Tags the next log and writes it at the given android.util.Log priority; empty messages get a placeholder.
internal fun Timber.Forest.logAtPriority(
    priority: Int,
    tag: String,
    message: String,
    t: Throwable? = null,
) {
    // Timber's tag applies only to the next log call on this thread, so it is set immediately
    // before writing.
    this.tag(tag)
    // Only a zero-length message is replaced; one made of spaces is logged unchanged.
    val actualMessage = message.ifEmpty { "<Empty Log>" }
    // Any priority other than VERBOSE through ASSERT throws IllegalStateException instead of
    // logging.
    when (priority) {
        Log.VERBOSE -> v(t, actualMessage)
        // This d is Timber's member taking a Throwable first, not the tagged d extension above,
        // since its first argument is a Throwable?.
        Log.DEBUG -> d(t, actualMessage)
        Log.INFO -> i(t, actualMessage)
        Log.WARN -> w(t, actualMessage)
        Log.ERROR -> e(t, actualMessage)
        Log.ASSERT -> wtf(t, actualMessage)
        else -> error("Unknown priority level")
    }
}

/**
 * The untagged variants use Timber's default tag. The message is built on every call, before
 * Timber checks for trees.
 */
internal inline fun logErrorLazy(message: () -> String) {
    Timber.e(message())
}

internal inline fun logInfoLazy(message: () -> String) {
    Timber.i(message())
}

internal inline fun logVerboseLazy(message: () -> String) {
    Timber.v(message())
}

internal inline fun logWarnLazy(message: () -> String) {
    Timber.w(message())
}

internal inline fun logDebugLazy(message: () -> String) {
    Timber.d(message())
}
