/*
 * A coroutine scope seen by the SDK: all three launching calls take the same block type and hand
 * back a Job.
 */
package com.dorvalin.sdk.freshdesk.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Each launching call returns a Job. cancel() acts on the scope as a whole, not on one Job.
 */
interface Scope {

    fun launch(block: suspend CoroutineScope.() -> Unit): Job

    fun async(block: suspend CoroutineScope.() -> Unit): Job

    fun withContext(block: suspend CoroutineScope.() -> Unit): Job

    fun cancel()
}
