package com.dorvalin.sdk.freshdesk.core.stateManagement

import com.dorvalin.sdk.freshdesk.core.SDKScope
import com.dorvalin.sdk.freshdesk.extensions.logInfoForest
import com.dorvalin.sdk.freshdesk.extensions.logWarnForest
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/*
* Handles queueing operations based on the SDKStateMachine.
* Tasks run right away once the widget is loaded; from the WebView pending state on they are queued
* and run when the widget has loaded.
*
* */
@Singleton
class WidgetQueueManager @Inject constructor(
    private val sdkScope: SDKScope,
    private val sdkStateMachine: SDKStateMachine
) {
    // Queue to hold pending actions
    private val pendingTasks = ArrayDeque<() -> Unit>()

    /**
     * Starts as Uninitialized, so calls made before the first state is collected are dropped with
     * a warning, not queued.
     */
    private var state: SDKStateMachine.SDKState =
        SDKStateMachine.SDKState.Uninitialized

    /**
     * Collection begins at construction, so state follows the state machine for the object's whole
     * life.
     */
    init {
        startProcessing()
    }

    private fun startProcessing() {
        sdkScope.launch {
            sdkStateMachine.stateFlow.collect { newState ->
                state = newState
                if (newState is SDKStateMachine.SDKState.WidgetLoaded) {
                    Timber.logInfoForest("FreshdeskSDK", "Running pending tasks from list of ${pendingTasks.size}")
                    // Tasks run in the order they were enqueued. The queue is then cleared, so
                    // each task runs at most once.
                    pendingTasks.forEach { it() }
                    pendingTasks.clear()
                }
            }
        }
    }

    fun runOrEnqueue(block: () -> Unit) {
        if (state is SDKStateMachine.SDKState.WidgetLoaded) {
            block()
        } else if (state.isAtLeast(SDKStateMachine.SDKState.WebViewState.Pending)) {
            Timber.d("Enqueuing task, current state: $state")
            pendingTasks.addLast(block)
        } else {
            Timber.logWarnForest("FreshdeskSDK", "Task not enqueued: SDK must be at least in the WebView pending state, current state: $state")
        }
    }
}
