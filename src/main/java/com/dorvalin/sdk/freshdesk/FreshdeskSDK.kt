package com.dorvalin.sdk.freshdesk

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.dorvalin.sdk.freshdesk.core.FreshdeskWebviewListener
import com.dorvalin.sdk.freshdesk.core.SDKCore
import com.dorvalin.sdk.freshdesk.core.SDKPublicAPI
import com.dorvalin.sdk.freshdesk.data.SDKConfig
import com.dorvalin.sdk.freshdesk.data.content.ContentConfiguration
import com.dorvalin.sdk.freshdesk.handlers.FreshDeskSDKLinkHandler
import com.dorvalin.sdk.freshdesk.handlers.FreshdeskUserInteractionListener
import com.dorvalin.sdk.freshdesk.notification.NotificationConfig
import com.dorvalin.sdk.freshdesk.utils.checkNetworkAndRun
import com.dorvalin.sdk.test.annotations.CoverageArea
import com.dorvalin.sdk.test.annotations.CoversArea
import java.lang.ref.WeakReference

/**
 * FreshdeskSDK is the main interface of Freshdesk SDK.
 * Use this class to interact with the SDK, setup User and present the Knowledge Base
 */
@SuppressLint("StaticFieldLeak")
@CoversArea(CoverageArea.CORE_API, CoverageArea.NAVIGATION, CoverageArea.USER, CoverageArea.NOTIFICATION, CoverageArea.CONTENT_CONFIGURATION)
public object FreshdeskSDK : SDKPublicAPI {

    internal const val TAG = "FreshdeskSDK"
    internal const val TAG_JS = "FreshdeskSDKJS"

    internal var sdkCore: SDKCore =
        SDKCore()

    /**
     * The SDK object lives for the whole process, so a strong reference would keep the listener
     * alive. get() yields null once the listener is collected.
     */
    private var webViewListenerReference: WeakReference<FreshdeskWebviewListener>? = null

    /**
     * Initializes the SDK with the given parameters.
     *
     * @param context The context to use.
     * @param sdkConfig The configuration for the SDK.
     * @param initCallback The callback to invoke once the initialization is complete.
     */
    public fun initialize(
        context: Context,
        sdkConfig: SDKConfig,
        initCallback: (() -> Unit)?
    ) {
        sdkCore.initialize(
            context,
            sdkConfig,
            initCallback
        )
    }

    /** Performs a preflight check to ensure that the SDK is initialized and network is available
     * before running the given function.
     * @param [showToast] Passed on to the network check.
     * @param [onError] The function to be called when an error occurs.
     * @param [task] The function to be run if the preflight check passes.
     */
    private inline fun <R> runWithSdkPreflight(
        showToast: Boolean = false,
        noinline onError: (String) -> Unit = SdkPreflightLogger,
        crossinline task: SDKCore.() -> R,
    ) {
        // Checks run in a fixed order: initialization, then network, then RC availability, and
        // only then the task. Every failure goes to onError and the task is skipped.
        if (!sdkCore.isInitialized) {
            // With the default onError this message is logged twice: here, and again through
            // SdkPreflightLogger.
            Log.e(
                TAG,
                "SDK is not initialized. Call FreshdeskSDK.initialize(context, sdkConfig, initCallback)"
            )
            onError(
                "SDK is not initialized. Call FreshdeskSDK.initialize(context, sdkConfig, initCallback)"
            )
            return
        }
        // The task runs only when checkNetworkAndRun calls its block, and then only when
        // runWhenRcAvailable calls its own block.
        sdkCore.sdkContext.checkNetworkAndRun(showToast, onError) {
            sdkCore.runWhenRcAvailable({
                sdkCore.task()
            }, onError)
        }
    }

    override fun isFreshdeskSDKNotification(messageData: Map<String, String>): Boolean {
        // No preflight here because a result is returned right away. An uninitialized SDK answers
        // false without any network check.
        if (!sdkCore.isInitialized) {
            Log.e(
                TAG,
                "SDK is not initialized. Call FreshdeskSDK.initialize(context, sdkConfig, initCallback)"
            )
            return false
        }
        return sdkCore.isFreshdeskSDKNotification(messageData = messageData)
    }

    /**
     * Handles the received Freshdesk SDK notification received via Firebase Cloud Messaging (FCM).
     * @param messageData message data received via Firebase Cloud Messaging (FCM)
     */
    override fun handleFCMNotification(messageData: Map<String, String>) {
        runWithSdkPreflight {
            handleFCMNotification(messageData = messageData)
        }
    }

    /**
     * Registers the given listener for Freshdesk web views; it is held by a weak reference.
     * @param webViewListener The listener to register.
     */
    public fun setWebViewListener(webViewListener: FreshdeskWebviewListener) {
        // Replaces any listener registered earlier.
        webViewListenerReference = WeakReference(webViewListener)
    }

    /**
     * Retrieves the registered web view listener.
     * @return The web view listener; `null` if no web view listener is registered.
     */
    public fun getWebViewListener(): FreshdeskWebviewListener? {
        return webViewListenerReference?.get()
    }

    /**
     * Opens the support view.
     *
     * @param context       The context in which the view is being opened.
     */
    override fun openSupport(context: Context) {
        // Only the open* calls pass showToast = true to the network check.
        runWithSdkPreflight(showToast = true) {
            openSupport(context = context)
        }
    }

    override fun openKnowledgeBase(context: Context) {
        runWithSdkPreflight(showToast = true) {
            openKnowledgeBase(context = context)
        }
    }

    override fun openTopic(context: Context, topicId: String?, title: String?) {
        runWithSdkPreflight(showToast = true) {
            openTopic(context = context, topicID = topicId, title = title)
        }
    }

    /**
     * Dismisses all views created and displayed by the Freshdesk SDK.
     */
    override fun dismissFreshdeskViews() {
        runWithSdkPreflight {
            dismissFreshdeskViews()
        }
    }

    override fun setPushRegistrationToken(deviceToken: String) {
        runWithSdkPreflight {
            setPushRegistrationToken(deviceToken = deviceToken)
        }
    }

    /**
     * Runs the preflight check with [onFailure] as error handler and resets the user
     * once runWhenReady() lets it through.
     */
    override fun resetUser(onSuccess: (String) -> Unit, onFailure: (String) -> Unit) {
        // This repeats the preflight by hand because resetUser needs an extra runWhenReady gate.
        // It also sends failures from every stage to the caller's onFailure, not to the default
        // logger.
        if (!sdkCore.isInitialized) {
            Log.e(
                TAG,
                "SDK is not initialized. Call FreshdeskSDK.initialize(context, sdkConfig, initCallback)"
            )
            onFailure(
                "SDK is not initialized. Call FreshdeskSDK.initialize(context, sdkConfig, initCallback)",
            )
            return
        }
        sdkCore.sdkContext.checkNetworkAndRun(false, onFailure) {
            sdkCore.runWhenRcAvailable({
                // Only resetUser waits on runWhenReady. Every other API call runs as soon as RC is
                // available.
                sdkCore.runWhenReady({
                    sdkCore.resetUser(onSuccess, onFailure)
                }, onFailure)
            }, onFailure)
        }
    }

    override fun authenticateAndUpdate(jwt: String) {
        runWithSdkPreflight {
            authenticateAndUpdate(jwt = jwt)
        }
    }

    /**
     * Preflight failures here go to SdkPreflightLogger. onFailure is only passed on to
     * SDKCore.getUser.
     */
    override fun getUser(onFailure: ((Any) -> Unit)?, userCallback: (Any) -> Unit) {
        runWithSdkPreflight {
            getUser(onFailure, userCallback)
        }
    }

    override fun setNotificationConfig(config: NotificationConfig) {
        runWithSdkPreflight {
            setNotificationConfig(config)
        }
    }

    override fun setUserProperties(properties: Map<String, Any?>) {
        runWithSdkPreflight {
            setUserProperties(properties)
        }
    }

    override fun setTicketProperties(properties: Map<String, Any?>) {
        runWithSdkPreflight {
            setTicketProperties(properties)
        }
    }

    /**
     * The version getters skip the preflight and work before initialize.
     */
    override fun getSDKVersionName(): String {
        return sdkCore.getSDKVersionName()
    }

    override fun getSDKVersionCode(): Int {
        return sdkCore.getSDKVersionCode()
    }

    override fun getSDKBuildID(): String {
        return sdkCore.getSDKBuildID()
    }

    /**
     * Sets the content configuration; `null` is passed on as is.
     */
    override fun setContentConfiguration(configuration: ContentConfiguration?) {
        runWithSdkPreflight {
            setContentConfiguration(configuration)
        }
    }

    /**
     * Use this method to track an event with the given data.
     */
    override fun trackEvent(eventName: String, eventData: Map<String, Any?>) {
        runWithSdkPreflight {
            trackEvent(eventName, eventData)
        }
    }

    /**
     * Sets the Freshdesk user interaction listener
     */
    override fun setFreshdeskUserInteractionListener(listener: FreshdeskUserInteractionListener?) {
        // The listener is set directly, with no preflight, so it can be set before initialize or
        // while offline.
        sdkCore.setFreshdeskUserInteractionListener(listener)
    }

    override fun getFreshdeskUserInteractionListener(): FreshdeskUserInteractionListener? {
        return sdkCore.getFreshdeskUserInteractionListener()
    }

    /**
     * Unlike the interaction listener, the link handler goes through the full preflight and is
     * dropped if a check fails.
     */
    override fun setLinkHandler(handler: FreshDeskSDKLinkHandler?) {
        runWithSdkPreflight {
            setLinkHandler(handler)
        }
    }
}
