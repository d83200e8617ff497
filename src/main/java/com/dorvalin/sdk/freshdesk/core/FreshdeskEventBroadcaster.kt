/*
 * Forwards widget events received through WidgetToNativeBridge to the app as local broadcasts.
 * Construction registers one handler per event name. Each handler builds an Intent whose action is
 * the event name, adds the event's value as an extra under that same name where there is one, and
 * sends it through LocalBroadcastManager. The handlers sit in the companion and get the
 * broadcaster passed in, which lets them reach its private context, gson and notificationManager.
 */
package com.dorvalin.sdk.freshdesk.core

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dorvalin.sdk.freshdesk.backend.model.User
import com.dorvalin.sdk.freshdesk.events.Event
import com.dorvalin.sdk.freshdesk.events.FrameState
import com.dorvalin.sdk.freshdesk.events.FreshdeskEvent
import com.dorvalin.sdk.freshdesk.events.UserState
import com.dorvalin.sdk.freshdesk.notification.NotificationManager
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class FreshdeskEventBroadcaster @Inject constructor(
  private val context: Context,
  private val notificationManager: NotificationManager,
  private val gson: Gson,
  private val widgetToNativeBridge: WidgetToNativeBridge
) {

  /**
   * Handlers are registered during construction, so the bridge must be usable as soon as it is
   * injected.
   */
  init {
    registerHandlers()
  }

  private fun registerHandlers() {
    registerUnreadHandler()
    registerUserHandlers()
    registerStateHandlers()
    registerMessageHandlers()
    registerDownloadAndCsatHandlers()
  }

  private fun registerDownloadAndCsatHandlers() {
    // Inside these lambdas this is the enclosing broadcaster, which each handler uses to send its
    // intent.
    widgetToNativeBridge.on("download:file") { event, js -> downloadFileHandler(this, event, js) }
    widgetToNativeBridge.on("csat:received") { event, js -> csatReceivedHandler(this, event, js) }
    widgetToNativeBridge.on("csat:updated") { event, js -> csatUpdatedHandler(this, event, js) }
  }

  private fun registerStateHandlers() {
    widgetToNativeBridge.on("frame:statechange") { event, js -> frameStateHandler(this, event, js) }
    widgetToNativeBridge.on("user:statechange") { event, js -> userStateHandler(this, event, js) }
  }

  private fun registerUnreadHandler() =
    widgetToNativeBridge.on("unreadCount:notify") { event, js -> unreadCountHandler(this, event, js) }

  private fun registerUserHandlers() {
    widgetToNativeBridge.on("user:created") { event, js -> userCreatedHandler(this, event, js) }
    widgetToNativeBridge.on("user:cleared") { event, js -> userClearedHandler(this, event, js) }
  }

  private fun registerMessageHandlers() {
    widgetToNativeBridge.on("message:sent") { event, js -> messageSentHandler(this, event, js) }
    widgetToNativeBridge.on("message:received") { event, js -> messageReceivedHandler(this, event, js) }
  }

  /**
   * LocalBroadcastManager delivers only inside this process, to receivers registered for the
   * matching action.
   */
  private fun broadcast(intent: Intent) {
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
  }

  companion object {

    private fun unreadCountHandler(broadcaster: FreshdeskEventBroadcaster, data: Event, js: String?) {
      // The cast throws ClassCastException if the bridge delivers another Event type for this
      // name; after it, data is smart-cast so count can be read.
      data as FreshdeskEvent.UnreadCount
      broadcaster.broadcast(Intent(data.name()).apply { putExtra(data.name(), data.count) })
    }

    private fun messageReceivedHandler(broadcaster: FreshdeskEventBroadcaster, data: Event, js: String?) {
      data as FreshdeskEvent.MessageReceived
      // The message is put into the extra as its toString text.
      broadcaster.broadcast(Intent(data.name()).apply { putExtra(data.name(), data.message.toString()) })
    }

    private fun frameStateHandler(broadcaster: FreshdeskEventBroadcaster, data: Event, js: String?) {
      data as FrameState
      Timber.d("Frame state: ${data.state}")
      // The states initialized and loaded are only logged; any other state string is broadcast.
      if (data.state == "initialized" || data.state == "loaded") {
        return
      }
      broadcaster.broadcast(Intent(data.name()).apply { putExtra(data.name(), data.state) })
    }

    /**
     * Unlike frame state, every user state is broadcast.
     */
    private fun userStateHandler(broadcaster: FreshdeskEventBroadcaster, data: Event, js: String?) {
      data as UserState
      Timber.d("User state: ${data.state}")
      broadcaster.broadcast(Intent(data.name()).apply { putExtra(data.name(), data.state) })
    }

    /**
     * No cast and no extra here, so receivers get only the action, whatever Event type arrives.
     */
    private fun csatUpdatedHandler(broadcaster: FreshdeskEventBroadcaster, data: Event, js: String?) {
      broadcaster.broadcast(Intent(data.name()))
    }

    private fun messageSentHandler(broadcaster: FreshdeskEventBroadcaster, data: Event, js: String?) {
      data as FreshdeskEvent.MessageSent
      broadcaster.broadcast(Intent(data.name()).apply { putExtra(data.name(), data.message.toString()) })
    }

    private fun csatReceivedHandler(broadcaster: FreshdeskEventBroadcaster, data: Event, js: String?) {
      broadcaster.broadcast(Intent(data.name()))
    }

    /**
     * With null or empty js, the intent carries no extras. Otherwise Gson parses js into a User
     * stored as a Parcelable, and malformed JSON throws JsonSyntaxException, which is not caught
     * here.
     */
    private fun userCreatedHandler(broadcaster: FreshdeskEventBroadcaster, event: Event, js: String?) {
      val intent = Intent(event.name())
      if (!js.isNullOrEmpty()) {
        intent.putExtras(Bundle().apply {
          putParcelable(event.name(), broadcaster.gson.fromJson(js, User::class.java))
        })
      }
      broadcaster.broadcast(intent)
    }

    private fun userClearedHandler(broadcaster: FreshdeskEventBroadcaster, event: Event, js: String?) {
      // Notifications are cancelled before the broadcast is sent.
      broadcaster.notificationManager.cancelAllNotifications()
      broadcaster.broadcast(Intent(event.name()))
    }

    private fun downloadFileHandler(broadcaster: FreshdeskEventBroadcaster, data: Event, js: String?) {
      data as FreshdeskEvent.DownloadFile
      // The extra holds the event's url value as it arrived.
      broadcaster.broadcast(Intent(data.name()).apply { putExtra(data.name(), data.url) })
    }
  }
}
