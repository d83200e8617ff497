/*
 * Holds the current SDKState in a StateFlow and changes it only through moveTo, which logs each
 * transition. Two collectors started in the constructor feed it remote config states and widget
 * events; the web view bootstrap reports its outcome through send(). Each transition first reads
 * the current state to decide whether it applies.
 */
package com.dorvalin.sdk.freshdesk.core.stateManagement

import com.dorvalin.sdk.freshdesk.core.RemoteConfigManager
import com.dorvalin.sdk.freshdesk.core.SDKScope
import com.dorvalin.sdk.freshdesk.core.WidgetEventPublisher
import com.dorvalin.sdk.freshdesk.events.WidgetEvent
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The SDK's life cycle, in order: no remote config yet (or its fetch failed), remote config
 * available, the web view wanted and then created, and finally the widget loaded, as Ready or as
 * one of its auth outcomes. Driven by the remote config state, the web view bootstrap's events
 * and the widget's own events.
 */
@Singleton
class SDKStateMachine @Inject constructor(
    private val remoteConfigManager: RemoteConfigManager,
    private val widgetEventPublisher: WidgetEventPublisher,
    private val sdkScope: SDKScope,
) {
    /**
     * order ranks states for isAtLeast. For example, WidgetLoaded.Ready against
     * WebViewState.Pending is 4 >= 2, true, while RCPending against Pending is 1 >= 2, false; the
     * three WidgetLoaded outcomes share 4, so each counts as at least the others.
     */
    sealed class SDKState(private val order: Int) {
        fun isAtLeast(other: SDKState): Boolean = order >= other.order

        data object Uninitialized : SDKState(0)

        data object RCPending : SDKState(1)

        sealed class WebViewState(order: Int) : SDKState(order) {
            data object Pending : WebViewState(2)

            data object Ready : WebViewState(3)
        }

        sealed class WidgetLoaded : SDKState(4) {
            data object Ready : WidgetLoaded()

            data object InitFailed : WidgetLoaded()

            data object JWTExpired : WidgetLoaded()
        }
    }

    sealed interface Event {
        data object OnWebViewCreated : Event

        data object OnWebViewCreationFailed : Event
    }

    private val mutableState = MutableStateFlow<SDKState>(SDKState.Uninitialized)
    val stateFlow: StateFlow<SDKState> = mutableState

    val state: SDKState
        get() = mutableState.value

    init {
        // Both collectors are children of one coroutine, so they run side by side; collecting a
        // StateFlow never completes, so neither would let the other start if they were sequential.
        sdkScope.async {
            launch {
                remoteConfigManager.rcStateFlow().collect { rcState ->
                    when (rcState) {
                        // Only an Uninitialized machine advances, so an AVAILABLE seen after the
                        // machine has moved on leaves the state alone.
                        RemoteConfigManager.RCState.AVAILABLE -> if (state == SDKState.Uninitialized) {
                            moveTo(SDKState.RCPending)
                            // The web view needs the remote config (its page reads the widget id).
                            moveTo(SDKState.WebViewState.Pending)
                        }
                        // Resets to Uninitialized from any state, including the widget states.
                        RemoteConfigManager.RCState.FAILED -> moveTo(SDKState.Uninitialized)
                        else -> Unit
                    }
                }
            }
            launch {
                widgetEventPublisher.state.collect { onWidgetEvent(it) }
            }
        }
    }

    fun send(event: Event) {
        when (event) {
            // Any other current state ignores the event, so only a machine waiting at Pending
            // reaches Ready.
            Event.OnWebViewCreated -> if (state == SDKState.WebViewState.Pending) {
                moveTo(SDKState.WebViewState.Ready)
            }
            // Back to waiting: the bootstrap can try again on the next Pending.
            Event.OnWebViewCreationFailed -> moveTo(SDKState.RCPending)
        }
    }

    private fun onWidgetEvent(event: WidgetEvent) {
        // Widget events only count once a web view has been asked for.
        if (!state.isAtLeast(SDKState.WebViewState.Pending)) return
        // Loaded and AuthSuccess both end at Ready; a later AuthExpired can still move Ready to
        // JWTExpired, since the guard only needs Pending or beyond.
        when (event) {
            WidgetEvent.Loaded, WidgetEvent.AuthSuccess -> moveTo(SDKState.WidgetLoaded.Ready)
            is WidgetEvent.AuthFailed -> moveTo(SDKState.WidgetLoaded.InitFailed)
            WidgetEvent.AuthExpired -> moveTo(SDKState.WidgetLoaded.JWTExpired)
            else -> Unit
        }
    }

    /**
     * Assigns even when newState equals the current state; the StateFlow then emits nothing,
     * because equal values are conflated, though the log line is still written.
     */
    private fun moveTo(newState: SDKState) {
        Timber.d("SDK state: $state -> $newState")
        mutableState.value = newState
    }
}
