package com.dorvalin.sdk.freshdesk.core

import com.dorvalin.sdk.freshdesk.core.stateManagement.WidgetQueueManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Every widget call, including those made through the user and ticket objects, goes through
 * runOrEnqueue instead of reaching the superclass directly.
 */
@Singleton
class WidgetJS @Inject constructor(
    jsEvaluator: SDKJSEvaluator,
    widgetQueueManager: WidgetQueueManager
) : FDWidgetInterfaceImpl(jsEvaluator) {
    private val queueManager = widgetQueueManager

    /**
     * Inside this object expression super means UserImpl, so each override calls the base
     * implementation from within the queued block.
     */
    override val user = object : UserImpl() {
        override fun setUserProperty(payload: String, callback: (Result<Any?>) -> Unit) {
            queueManager.runOrEnqueue {
                super.setUserProperty(payload, callback)
            }
        }

        override fun getUserInfo(callback: (Result<Any?>) -> Unit) {
            queueManager.runOrEnqueue {
                super.getUserInfo(callback)
            }
        }

        override fun identify(callback: (Result<Any?>) -> Unit) {
            queueManager.runOrEnqueue {
                super.identify(callback)
            }
        }
    }

    override val ticket = object : TicketImpl() {
        override fun submit(payload: String) {
            queueManager.runOrEnqueue {
                super.submit(payload)
            }
        }
    }


    override fun track(userState: String) {
        queueManager.runOrEnqueue {
            super.track(userState)
        }
    }

    override fun show(command: String) {
        queueManager.runOrEnqueue {
            super.show(command)
        }
    }

    override fun close() {
        queueManager.runOrEnqueue {
            super.close()
        }
    }

    override fun navigate(config: String) {
        queueManager.runOrEnqueue {
            super.navigate(config)
        }
    }

    override fun setProperty(command: String, payload: String) {
        queueManager.runOrEnqueue {
            super.setProperty(command, payload)
        }
    }

    override fun sendMessageWithType(eventName: String, eventPayload: String) {
        queueManager.runOrEnqueue {
            super.sendMessageWithType(eventName, eventPayload)
        }
    }

    override fun openWithOptions(topicPayload: String) {
        queueManager.runOrEnqueue {
            super.openWithOptions(topicPayload)
        }
    }

    override fun sendMessage(articleRef: String) {
        queueManager.runOrEnqueue {
            super.sendMessage(articleRef)
        }
    }

    override fun hide() {
        queueManager.runOrEnqueue {
            super.hide()
        }
    }

    override fun setCallback(callback: (Result<Any?>) -> Unit) {
        queueManager.runOrEnqueue {
            super.setCallback(callback)
        }
    }
}
