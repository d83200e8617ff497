/*
 * Timber tree that accepts only the "FreshdeskSDK" tag and passes each message to the sampling
 * Logger, which supplies a LogEntry. The entry is given a level name and a payload flattened to a
 * single line and capped in length.
 */
package com.dorvalin.sdk.freshdesk.logging

import android.annotation.SuppressLint
import android.util.Log

import com.dorvalin.logging.log.LogEntry
import com.dorvalin.logging.sampling.Logger

import javax.inject.Inject

import timber.log.Timber

/**
 * Tree that forwards log messages to the sampling logger.
 */
@SuppressLint("LogNotTimber")
class ProductionLogTree @Inject constructor(
    private val sdkLogger: Logger
) : Timber.Tree() {

    @Suppress("MagicNumber", "SpreadOperator")
    private fun toPriorityName(priority: Int): String {
        // Maps Android log priorities to names; any other value makes error() throw
        // IllegalStateException.
        return when (priority) {
            Log.VERBOSE -> "VERBOSE"
            Log.DEBUG -> "DEBUG"
            Log.INFO -> "INFO"
            Log.WARN -> "WARN"
            Log.ERROR -> "ERROR"
            Log.ASSERT -> "ASSERT"
            else -> error("Unknown Priority : $priority")
        }
    }

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return tag == "FreshdeskSDK"
    }

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        // The entry is filled inside the lambda passed to sample, and the throwable t is not
        // recorded.
        sdkLogger.sample {
            populateEntry(
                this@ProductionLogTree,
                priority = priority,
                message = message,
                entry = it
            )
        }
    }

    @Suppress("MagicNumber")
    private fun populateEntry(
        tree: ProductionLogTree,
        priority: Int,
        message: String,
        entry: LogEntry
    ) {
        // An unknown priority throws here before the payload is set; a message such as "  a\nb  "
        // is stored as "ab".
        entry.level = tree.toPriorityName(priority)
        // Single line, trimmed and capped at 4096 characters
        entry.payload = message
            .replace("\n", "")
            .trim()
            .take(4096)
    }
}
