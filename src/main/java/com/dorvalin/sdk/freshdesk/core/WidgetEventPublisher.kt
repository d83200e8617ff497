/*
 * Turns widget messages arriving through WidgetToNativeBridge into one StateFlow of WidgetEvent
 * that holds only the latest status. The init block registers handlers once. Each handler maps an
 * event name to a fixed WidgetEvent, or, for frame and user state changes, maps the reported state
 * string. setLoading lets native code mark the widget as loading before any bridge event arrives.
 */
package com.dorvalin.sdk.freshdesk.core

import com.dorvalin.sdk.freshdesk.events.Event
import com.dorvalin.sdk.freshdesk.events.FrameState
import com.dorvalin.sdk.freshdesk.events.UserState
import com.dorvalin.sdk.freshdesk.events.WidgetEvent
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class WidgetEventPublisher
    @Inject
    constructor(
        private val bridge: WidgetToNativeBridge,
    ) {
        // Starts as NotLoaded. StateFlow keeps only the newest value and does not re-emit a value
        // equal to the current one.
        private val _state = MutableStateFlow<WidgetEvent>(WidgetEvent.NotLoaded)
        val state: StateFlow<WidgetEvent> = _state

        init {
            subscribeEvents()
        }

        fun setLoading() {
            _state.value = WidgetEvent.Loading
        }

        private fun subscribeEvents() {
            bridge.on("widget:loaded") { data, _ -> onWidgetLoaded(data) }
            bridge.on("widget:closed") { data, _ -> onWidgetClosed(data) }
            bridge.on("widget:opened") { data, _ -> onWidgetOpened(data) }
            // These casts assume the bridge delivers FrameState and UserState payloads for these
            // names. Any other type throws ClassCastException inside the handler.
            bridge.on("frame:statechange") { data, _ -> onFrameStateChanged(data as FrameState) }
            bridge.on("user:statechange") { data, _ -> onUserStateChanged(data as UserState) }
        }

        private fun onWidgetLoaded(
            data: Event,
        ) {
            _state.value = WidgetEvent.Loaded
        }

        private fun onWidgetClosed(
            data: Event,
        ) {
            _state.value = WidgetEvent.Closed
        }

        private fun onWidgetOpened(
            data: Event,
        ) {
            _state.value = WidgetEvent.Opened
        }

        private fun onFrameStateChanged(
            data: FrameState,
        ) {
            // For example, "jwt_not_present" becomes AuthFailed("jwt_not_present"). Any state not
            // listed leaves the current value unchanged.
            when (data.state) {
                "authenticated" -> {
                    _state.value = WidgetEvent.AuthSuccess
                }

                "not_authenticated", "jwt_not_present" -> {
                    _state.value = WidgetEvent.AuthFailed(data.state)
                }
            }
        }

        private fun onUserStateChanged(
            data: UserState,
        ) {
            // Only user state changes can produce AuthExpired, and unlisted strings are ignored
            // here as well.
            when (data.state) {
                "auth_expired" -> _state.value = WidgetEvent.AuthExpired
                "not_authenticated" -> _state.value = WidgetEvent.AuthFailed(data.state)
                "authenticated" -> _state.value = WidgetEvent.AuthSuccess
            }
        }
    }
