/*
 * Routes every widget command, including those on the user and ticket objects, through
 * WidgetQueueManager.runOrEnqueue. Each one is wrapped as a lambda that calls the inherited
 * FDWidgetInterfaceImpl, UserImpl or TicketImpl implementation. The overrides add no logic of
 * their own, so the queue manager alone decides when each call reaches the SDKJSEvaluator-backed
 * base code. Methods that take a callback pass the caller's callback through unchanged, so a
 * result arrives only when the queue manager runs the wrapped call.
 */
package com.dorvalin.sdk.freshdesk.core

import com.dorvalin.sdk.freshdesk.core.stateManagement.WidgetQueueManager
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WidgetJS @Inject constructor(
    jsEvaluator: SDKJSEvaluator,
    private val queueManager: WidgetQueueManager
) : FDWidgetInterfaceImpl(jsEvaluator) {

    /**
     * This replaces the inherited user object. Inside these lambdas, super refers to UserImpl, not
     * to WidgetJS.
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

        override fun clear(callback: (Result<Any?>) -> Unit) {
            queueManager.runOrEnqueue {
                super.clear(callback)
            }
        }
    }

    /**
     * Only setProperties is wrapped here, so any other TicketImpl member runs directly without
     * going through the queue manager.
     */
    override val ticket = object : TicketImpl() {
        override fun setProperties(payload: String) {
            queueManager.runOrEnqueue {
                super.setProperties(payload)
            }
        }
    }


    /**
     * Commands that return no value give the caller no sign of whether they ran at once or were
     * held by the queue manager.
     */
    override fun onUserStateEvent(userState: String) {
        queueManager.runOrEnqueue {
            super.onUserStateEvent(userState)
        }
    }

    override fun openTicket(ticketId: String) {
        queueManager.runOrEnqueue {
            super.openTicket(ticketId)
        }
    }

    override fun close() {
        queueManager.runOrEnqueue {
            super.close()
        }
    }

    override fun reInit(config: String) {
        queueManager.runOrEnqueue {
            super.reInit(config)
        }
    }

    override fun ticketWithPayload(command: String, payload: String) {
        queueManager.runOrEnqueue {
            super.ticketWithPayload(command, payload)
        }
    }

    override fun track(eventName: String, eventPayload: String) {
        queueManager.runOrEnqueue {
            super.track(eventName, eventPayload)
        }
    }

    override fun openWithOptions(topicPayload: String) {
        queueManager.runOrEnqueue {
            super.openWithOptions(topicPayload)
        }
    }

    override fun openArticle(articleId: String) {
        queueManager.runOrEnqueue {
            super.openArticle(articleId)
        }
    }

    override fun openKb() {
        queueManager.runOrEnqueue {
            super.openKb()
        }
    }

    /**
     * The token reaches the caller only through the callback, once the queue manager lets the
     * wrapped call run.
     */
    override fun getToken(callback: (Result<Any?>) -> Unit) {
        queueManager.runOrEnqueue {
            super.getToken(callback)
        }
    }
}
