package com.dorvalin.sdk.freshdesk.core

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class SDKScope @Inject constructor() : Scope {

    /**
     * One Job per dispatcher lets cancel() stop all three scopes together.
     */
    private val ioJob = Job()
    private val mainJob = Job()
    private val defaultJob = Job()

    private val ioScope = CoroutineScope(Dispatchers.IO + ioJob)
    private val mainScope = CoroutineScope(Dispatchers.Main + mainJob)
    private val defaultScope = CoroutineScope(Dispatchers.Default + defaultJob)

    override fun dispatchIo(block: suspend CoroutineScope.() -> Unit): Job {
        return ioScope.launch { block() }
    }

    override fun dispatchMain(block: suspend CoroutineScope.() -> Unit): Job {
        return mainScope.launch { block() }
    }

    override fun dispatchDefault(block: suspend CoroutineScope.() -> Unit): Job {
        return defaultScope.launch { block() }
    }

    /**
     * Cancelling is final because the Jobs are never replaced. Later dispatch calls launch into a
     * cancelled scope and their blocks do not run.
     */
    override fun cancel() {
        ioJob.cancel()
        mainJob.cancel()
        defaultJob.cancel()
    }
}
