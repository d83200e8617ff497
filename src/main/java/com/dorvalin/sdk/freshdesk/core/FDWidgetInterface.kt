package com.dorvalin.sdk.freshdesk.core

/**
 * Native calls into the widget page (window.fdWidget). Callbacks receive the settled promise as a
 * Result: success holds the JSON text of the resolved value.
 */
interface FDWidgetInterface {

    fun setCallback(callback: (Result<Any?>) -> Unit)

    fun show(command: String)

    /** Opens the widget's home. */
    fun open()

    fun openWithOptions(topicPayload: String)

    fun navigateBack()

    fun close()

    fun setProperty(command: String, payload: String)

    fun navigate(config: String)

    fun sendMessageWithType(eventName: String, eventPayload: String)

    fun sendMessage(articleRef: String)

    fun track(userState: String)

    fun hide()

    interface Ticket {
        fun submit(payload: String)
    }

    interface User {
        fun setUserProperty(payload: String, callback: (Result<Any?>) -> Unit)

        fun identify(callback: (Result<Any?>) -> Unit)

        fun getUserInfo(callback: (Result<Any?>) -> Unit)
    }
}
