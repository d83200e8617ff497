/*
 * Declares the SDK's public surface: user identity and custom fields, event tracking, opening the
 * support, knowledge base and topic screens, push token and FCM message handling, view and link
 * configuration, and version reporting. Implementations supply all behaviour; the interface fixes
 * the signatures and two default arguments.
 */
package com.dorvalin.sdk.freshdesk.core

import android.content.Context
import com.dorvalin.sdk.freshdesk.data.content.ContentConfiguration
import com.dorvalin.sdk.freshdesk.handlers.FreshDeskSDKLinkHandler
import com.dorvalin.sdk.freshdesk.handlers.FreshdeskUserInteractionListener
import com.dorvalin.sdk.freshdesk.notification.NotificationConfig

interface SDKPublicAPI {
    fun authenticateAndUpdate(jwt: String)
    fun setUserProperties(customFields: Map<String, Any?>)
    fun setTicketProperties(customFields: Map<String, Any?>)
    /**
     * Because properties has a default, callers may pass only the event name.
     */
    fun trackEvent(eventName: String, properties: Map<String, Any?> = mutableMapOf())
    fun openSupport(context: Context)
    fun openKnowledgeBase(context: Context)
    fun openTopic(context: Context, topicID: String?, title: String?)
    /**
     * Both callbacks take a String, one for success and one for failure.
     */
    fun resetUser(onSuccess: (String) -> Unit, onError: (String) -> Unit)
    /**
     * onFailure may be left out as null, but the user callback must always be passed.
     */
    fun getUser(onFailure: ((Any) -> Unit)? = null, userCallback: (Any) -> Unit)
    /**
     * Takes the FCM data payload as string pairs, the same type that handleFCMNotification
     * accepts.
     */
    fun isFreshdeskSDKNotification(messageData: Map<String, String>): Boolean
    fun handleFCMNotification(messageData: Map<String, String>)
    fun setPushRegistrationToken(token: String)
    fun dismissFreshdeskViews()
    /**
     * This setter accepts null, as do setContentConfiguration and
     * setFreshdeskUserInteractionListener.
     */
    fun setLinkHandler(linkHandler: FreshDeskSDKLinkHandler?)
    fun setContentConfiguration(contentConfiguration: ContentConfiguration?)
    fun setNotificationConfig(notificationConfig: NotificationConfig)
    fun getSDKVersionName(): String
    fun getSDKVersionCode(): Int
    fun getSDKBuildID(): String
    fun getFreshdeskUserInteractionListener(): FreshdeskUserInteractionListener?
    fun setFreshdeskUserInteractionListener(listener: FreshdeskUserInteractionListener?)
}
