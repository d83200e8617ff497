package com.dorvalin.sdk.freshdesk.events

import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import com.google.gson.JsonElement
import timber.log.Timber

/**
 * Describe various events that need to be dispatched to the subscribers.
 */
sealed interface FreshdeskEvent : Event {
    /**
     * [UserState] describes the user Login/Error state and can take states such as:
     * * [UserState.INITIALIZED]
     * * [UserState.LOADED]
     * * [UserState.AUTHENTICATED]
     * * [UserState.NOT_AUTHENTICATED]
     * * [UserState.UNDEFINED]
     *
     */
    /**
     * Emitted when a new message is sent from the user.
     */
    data class MessageSent(val message: JsonElement) : FreshdeskEvent {
        override fun name(): String {
            return "com.freshdesk.sdk.FDMessageSent"
        }
    }

    /**
     * Emitted when a new message is received by the user.
     */
    data class MessageReceived(val message: JsonElement) : FreshdeskEvent {
        override fun name(): String {
            return "com.freshdesk.sdk.FDMessageReceived"
        }
    }

    /**
     * Emitted when a new unread message count is received by the user.
     */
    data class UnreadCount(val count: Int) : FreshdeskEvent {
        override fun name(): String {
            return "com.freshdesk.sdk.FDUnreadCount"
        }
    }

    /**
     * Emitted when a user is created.
     */
    data object UserCreated : FreshdeskEvent {
        override fun name(): String {
            return "com.freshdesk.sdk.FDUserCreated"
        }
    }

    /**
     * Emitted when the user is cleared.
     */
    data object UserCleared : FreshdeskEvent {
        override fun name(): String {
            return "com.freshdesk.sdk.FDUserCleared"
        }
    }
    /**
     * Emitted when a file download is received.
     */
    data class DownloadFile(val url: String) : FreshdeskEvent {
        override fun name(): String {
            return "com.freshdesk.sdk.FDDownloadFile"
        }
    }

    /**
     * Other Events
     */
    data object UndefinedEvent : FreshdeskEvent {
        override fun name(): String {
            return "com.freshdesk.sdk.FDUndefined"
        }
    }

    companion object {
        /**
         * Maps an event name and its JSON payload to an event; any parse failure is logged and
         * returns UndefinedEvent instead of throwing.
         */
        fun from(
            eventName: String,
            data: String? = null,
        ): FreshdeskEvent = try {
            when (eventName) {
                "message:sent" -> gson.fromJson(data, MessageSent::class.java)!!
                "message:received" -> gson.fromJson(data, MessageReceived::class.java)!!
                "unreadCount:notify" -> gson.fromJson(data, UnreadCount::class.java)!!
                "download:file" -> DownloadFile(data.orEmpty())
                else -> userEvents(eventName, data)
            }
        } catch (exception: Exception) {
            Timber.logErrorForest(
                tag = "FreshdeskSDK",
                message = "Unable to parse FreshdeskEvent ${exception.message}",
            )
            UndefinedEvent
        }
    }
}
