/*
 * Receives config reads and events from the widget's JavaScript through @JavascriptInterface
 * methods and fans the events out to native listeners registered by event name. on() stores each
 * listener in a per-name list and returns it as a Disposable that removes it. Both event entry
 * points look up listeners by the raw name and invoke each one inside a block passed to
 * sdkScope.async. A one-off listener disposes itself only after a call that does not throw
 * IllegalArgumentException.
 */
package com.dorvalin.sdk.freshdesk.core

import android.webkit.JavascriptInterface
import com.dorvalin.sdk.freshdesk.data.WidgetConfigProvider
import com.dorvalin.sdk.freshdesk.events.Event
import com.dorvalin.sdk.freshdesk.events.FreshdeskEvent
import com.dorvalin.sdk.freshdesk.events.WidgetEvent
import com.dorvalin.sdk.freshdesk.extensions.logInfoForest
import com.dorvalin.sdk.freshdesk.extensions.logWarnForest
import com.dorvalin.sdk.freshdesk.utils.Disposable
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class WidgetToNativeBridge @Inject constructor(
    private val sdkScope: SDKScope,
    private val widgetConfigProvider: WidgetConfigProvider
) : IWidgetToNativeBridge {
    /**
     * This field is set by injection after construction, so reading config before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var gson: Gson
    /**
     * Holds listeners in registration order. A list is created only by on(), on the first
     * registration of its name.
     */
    private val listenersMap = ConcurrentHashMap<String, ArrayList<EventListener>>()

    override val config: String
        /**
         * The config is serialized again on every read, so JavaScript always sees the provider's
         * current config.
         */
        @JavascriptInterface get() = gson.toJson(widgetConfigProvider.getWidgetConfig())

    @Synchronized
    fun on(event: String, oneOff: Boolean = false, callback: (Event, String?) -> Unit): Disposable {
        val listener = object : EventListener {
            override fun getListener(): (Event, String?) -> Unit = callback
            override fun isOneOff(): Boolean = oneOff

            override fun dispose() {
                listenersMap[event]?.remove(this)
            }
        }
        // For example, calling on("x") twice creates the list once and leaves two listeners in it.
        var newList = listenersMap[event]
        if (listenersMap[event] == null) {
            newList = ArrayList<EventListener>()
            listenersMap[event] = newList
        }
        newList?.run {
            add(listener)
        }
        return listener
    }

    @JavascriptInterface
    override fun onFreshdeskEvent(eventName: String, eventPayload: String?) {
        // The event is converted once, before dispatch, so every listener receives the same Event
        // object.
        val unifiedEvent = FreshdeskEvent.from(eventName, eventPayload)
        sdkScope.async {
            // Walk a snapshot, since one-off listeners remove themselves from the list
            listenersMap[eventName]?.toList()?.forEach {
                try {
                    it.listener(unifiedEvent, eventPayload)
                    // If the listener throws, this line is skipped, so a failed one-off listener
                    // stays registered for the next event.
                    if (it.isOneOff) it.dispose()
                } catch (e: IllegalArgumentException) {
                    Timber.logWarnForest("FreshdeskSDK", "Freshdesk event: ${e.message}")
                }
            }
        }
    }

    @JavascriptInterface
    override fun onWidgetEvent(eventName: String, eventPayload: String) {
        // The name is logged before any listener lookup, so names with no listeners still appear
        // in the log.
        Timber.logInfoForest("FreshdeskSDK", "Event name : $eventName")
        sdkScope.async {
            // Walk a snapshot, since one-off listeners remove themselves from the list
            listenersMap[eventName]?.toList()?.forEach {
                try {
                    // WidgetEvent.fromName runs inside the try, so an IllegalArgumentException
                    // from it is logged once per listener.
                    it.listener(WidgetEvent.fromName(eventName), null)
                    if (it.isOneOff) it.dispose()
                } catch (e: IllegalArgumentException) {
                    Timber.logWarnForest("FreshdeskSDK", "Widget event: ${e.message}")
                }
            }
        }
    }
}
