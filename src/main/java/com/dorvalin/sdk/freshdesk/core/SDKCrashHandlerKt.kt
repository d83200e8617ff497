@file:JvmName("SDKCrashHandlerKt")

package com.dorvalin.sdk.freshdesk.core

internal const val MAX_CAUSE_DEPTH = 8

/**
 * Walks the throwable and its causes (at most [MAX_CAUSE_DEPTH] causes deep) and returns true if
 * any stack frame's class name contains [packagePrefix].
 */
internal fun Throwable.hasStackTraceFrom(
    packagePrefix: String,
    depth: Int = 0
): Boolean {
    var current: Throwable? = this
    var steps = depth
    while (current != null) {
        for (e in current.stackTrace) {
            if (e.className.contains(packagePrefix)) return true
        }
        // A cause that is itself, or the depth cap, ends the walk. From depth 0 this checks the
        // throwable plus 8 causes.
        current = current.cause.takeIf { it !== current && steps < MAX_CAUSE_DEPTH }
        steps++
    }
    return false
}
