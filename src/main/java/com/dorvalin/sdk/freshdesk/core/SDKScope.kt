package com.dorvalin.sdk.freshdesk.core

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SDKScope @Inject constructor() : Scope {

    /**
     * One Job per dispatcher lets cancel() stop both scopes together.
     */
    private val ioJob = Job()
    private val mainJob = Job()

    private val ioScope = CoroutineScope(Dispatchers.IO + ioJob)
    private val mainScope = CoroutineScope(Dispatchers.Main + mainJob)

    // launch and async run on the main thread: their blocks build and move the web view and
    // update the activity's views.
    override fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        return mainScope.launch { block() }
    }

    override fun async(block: suspend CoroutineScope.() -> Unit): Job {
        return mainScope.launch { block() }
    }

    override fun withContext(block: suspend CoroutineScope.() -> Unit): Job {
        return ioScope.launch { block() }
    }

    /**
     * Cancelling is final because the Jobs are never replaced. Later calls launch into a
     * cancelled scope and their blocks do not run.
     */
    override fun cancel() {
        ioJob.cancel()
        mainJob.cancel()
    }
}
