/*
 * Builds the SDK's public API on a Dagger graph that initialize creates and injects into this
 * object. After initialize, coroutines on sdkScope watch the state machine and the remote config
 * flow. On every Ready state they reload the widget user and pass it to the backend session, and
 * on every available config they update the log session. The public methods check the current
 * SDKState, update the JWT held in widgetConfigProvider.sdkConfig and backendConfigProvider
 * together, and then send commands through widgetJs. Every injected field stays unset until
 * initialize has run, so initialize must come before any other call.
 */
package com.dorvalin.sdk.freshdesk.core

import android.content.Context
import com.dorvalin.logging.sampling.Logger
import com.dorvalin.sdk.freshdesk.BuildConfig
import com.dorvalin.sdk.freshdesk.FreshdeskSDK
import com.dorvalin.sdk.freshdesk.HostPlatform
import com.dorvalin.sdk.freshdesk.R
import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig
import com.dorvalin.sdk.freshdesk.backend.model.User
import com.dorvalin.sdk.freshdesk.backend.model.UserResponse
import com.dorvalin.sdk.freshdesk.backend.network.BackendConfigProvider
import com.dorvalin.sdk.freshdesk.backend.repository.FreshdeskRepository
import com.dorvalin.sdk.freshdesk.core.auth.JWTHelper
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine.SDKState
import com.dorvalin.sdk.freshdesk.core.stateManagement.WidgetQueueManager
import com.dorvalin.sdk.freshdesk.data.JwtTokenWrapper
import com.dorvalin.sdk.freshdesk.data.SDKConfig
import com.dorvalin.sdk.freshdesk.data.WidgetConfigProvider
import com.dorvalin.sdk.freshdesk.data.content.ContentConfiguration
import com.dorvalin.sdk.freshdesk.di.DaggerSDKComponent
import com.dorvalin.sdk.freshdesk.di.SDKComponent
import com.dorvalin.sdk.freshdesk.di.WidgetComponent
import com.dorvalin.sdk.freshdesk.events.Event
import com.dorvalin.sdk.freshdesk.events.UserState
import com.dorvalin.sdk.freshdesk.extensions.logDebugForest
import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import com.dorvalin.sdk.freshdesk.extensions.logInfoForest
import com.dorvalin.sdk.freshdesk.extensions.logWarnForest
import com.dorvalin.sdk.freshdesk.extensions.startWebViewActivity
import com.dorvalin.sdk.freshdesk.handlers.FreshDeskSDKLinkHandler
import com.dorvalin.sdk.freshdesk.handlers.FreshdeskUserInteractionListener
import com.dorvalin.sdk.freshdesk.logging.ConsoleLogTree
import com.dorvalin.sdk.freshdesk.logging.DeviceSampleEvaluator
import com.dorvalin.sdk.freshdesk.logging.LogSessionMetaUtils
import com.dorvalin.sdk.freshdesk.logging.ProductionLogTree
import com.dorvalin.sdk.freshdesk.notification.NotificationConfig
import com.dorvalin.sdk.freshdesk.notification.NotificationManager
import com.dorvalin.sdk.freshdesk.storage.Preferences
import com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity
import com.dorvalin.sdk.freshdesk.utils.DeviceInfoUtils
import com.dorvalin.sdk.test.annotations.CoverageArea
import com.dorvalin.sdk.test.annotations.CoversArea
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

@CoversArea(CoverageArea.CORE_API, CoverageArea.NAVIGATION, CoverageArea.USER)
class SDKCore @Inject constructor() : SDKPublicAPI {
    companion object {
        const val PREFERENCES_NAME = "com.dorvalin.sdk.freshdesk.preferences"
        const val NOT_INITIALIZED_MESSAGE =
            "SDK is not initialized. Call FreshdeskSDK.initialize(context, sdkConfig, initCallback)"
        const val OPEN_TICKET_FORM_ACTION = "open_ticket_form"
        const val PREFILL_TICKET_FORM_ACTION = "prefill_ticket_form"
        const val DISABLE_FIELDS_KEY = "disable_fields"
        const val HIDE_FIELDS_KEY = "hide_fields"
        const val HIDE_CHOICES_FIELDS_KEY = "hide_choices_fields"
        const val CLEAR_TICKET_FORM_ACTION = "clear_ticket_form"
        const val FORM_ID_KEY = "formId"
        const val FIELDS_KEY = "fields"
    }
    @Inject lateinit var jwtHelper: JWTHelper
    @Inject lateinit var webViewBootstrap: SDKWebViewBootstrap
    @Inject lateinit var webViewStartupManager: WebViewStartupManager
    @Inject lateinit var backendConfigProvider: BackendConfigProvider

    /**
     * isInitialized checks whether this property has been assigned. It is replaced with a new
     * component on every initialize call.
     */
    lateinit var sdkComponent: SDKComponent
    lateinit var widgetComponent: WidgetComponent

    /**
     * Both listeners are held weakly, so the SDK does not keep host objects alive. Their getters
     * return null once the referent is collected or when null was set.
     */
    private var linkHandlerRef: WeakReference<FreshDeskSDKLinkHandler>? = null
    private var userInteractionListenerRef: WeakReference<FreshdeskUserInteractionListener>? = null

    /**
     * Holds the default handler that was in place when installCrashHandler ran. It is passed to
     * SDKCrashHandler as its delegate and set back to null by clearCrashHandler.
     */
    private var previousCrashHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * Runs the observer and callback coroutines started by initialize. A repeated initialize calls
     * cancel on the old instance before injection replaces it.
     */
    @Inject lateinit var sdkScope: Scope
    @Inject lateinit var widgetJs: WidgetJS
    @Inject lateinit var widgetToNativeBridge: WidgetToNativeBridge
    @Inject lateinit var freshdeskEventBroadcaster: FreshdeskEventBroadcaster
    @Inject lateinit var preferences: Preferences
    @Inject lateinit var freshdeskRepository: FreshdeskRepository
    @Inject lateinit var notificationManager: NotificationManager
    @Inject lateinit var sdkContext: Context
    @Inject lateinit var productionLogTree: ProductionLogTree
    @Inject lateinit var consoleLogTree: ConsoleLogTree
    @Inject lateinit var sdkLogger: Logger
    @Inject lateinit var remoteConfigManager: RemoteConfigManager

    @Inject lateinit var sdkStateMachine: SDKStateMachine
    @Inject lateinit var widgetConfigProvider: WidgetConfigProvider
    @Inject lateinit var widgetQueueManager: WidgetQueueManager

    /**
     * Parses user and token JSON returned by the widget, and serializes property maps and options
     * before they are sent to the widget.
     */
    private val gson: Gson = Gson()

    val linkHandler: FreshDeskSDKLinkHandler?
        get() = linkHandlerRef?.get()

    /**
     * `true` once DI is wired ([initialize] has run at least once).
     */
    val isInitialized: Boolean
        get() = ::sdkComponent.isInitialized

    /**
     * Prose describing why the SDK isn't [SDKStateMachine.SDKState.WidgetLoaded.Ready] yet, derived
     * from the current [SDKStateMachine.SDKState].
     */
    private fun describeNotReadyState(): String =
        when (sdkStateMachine.state) {
            is SDKState.WidgetLoaded.Ready -> error("Checked caller: widget is ready")
            // Uninitialized here means remote config has not finished. The remote config state
            // tells apart a failure from a start that is still in progress.
            SDKState.Uninitialized -> {
                describeInitFailure()
            }
            is SDKState.RCPending, is SDKState.WebViewState -> {
                "The Freshdesk widget is still loading. Wait until initialization completes, then try again."
            }
            is SDKState.WidgetLoaded.InitFailed -> {
                "The Freshdesk widget failed to initialize (for example an invalid JWT on a secured widget). Correct the configuration, then call FreshdeskSDK.initialize(context, sdkConfig, initCallback) again."
            }
            is SDKState.WidgetLoaded.JWTExpired -> {
                "The Freshdesk SDK session has expired. Refresh the JWT (for example with authenticateAndUpdate), then try again."
            }
        }

    /**
     * Prose describing why the SDK hasn't finished Remote Config init (i.e. is at
     * [SDKStateMachine.SDKState.Uninitialized]), derived from the RC state.
     */
    private fun describeInitFailure(): String =
        when (remoteConfigManager.rcStateFlow().value) {
            // Only FAILED gets the retry message. Every other remote config state falls through to
            // the "still starting" text.
            RemoteConfigManager.RCState.FAILED ->
                "Freshdesk SDK failed to initialize. Check network connectivity and that your SDK configuration is valid, then call FreshdeskSDK.initialize(context, sdkConfig, initCallback) again."
            else -> "The Freshdesk SDK is still starting. Defer this call until after initialization completes"
        }

    /**
     * Throws [IllegalStateException] with [NOT_INITIALIZED_MESSAGE] if [initialize] has not run yet.
     */
    private fun ensureInitialized() {
        // runWhenRcAvailable and runWhenReady call this first. Without it they would read
        // sdkStateMachine before injection and fail with a less helpful exception.
        check(isInitialized) { NOT_INITIALIZED_MESSAGE }
    }

    private fun setupLogSessionAccountMetadata() {
        sdkScope.async {
            launch {
                // The collector keeps running for the life of sdkScope and handles every emission.
                // Each AVAILABLE state that has a non-null config rebuilds the web chat metadata
                // and replaces the logger session data. All other states are skipped.
                remoteConfigManager.rcStateFlow().collect { state ->
                    if (state != RemoteConfigManager.RCState.AVAILABLE) return@collect
                    val remoteConfig = remoteConfigManager.getRemoteConfig() ?: return@collect
                    val accountData = LogSessionMetaUtils.buildWebChatMeta(remoteConfig)
                    sdkLogger.updateSession(accountData)
                }
            }
        }
    }

    private fun setupStateObserver() {
        sdkScope.async {
            launch {
                // Each emission of Ready reloads the user, not just the first one. Getting back to
                // Ready later, for example after a reInit, fetches the user again.
                sdkStateMachine.stateFlow.collect { state ->
                    when (state) {
                        is SDKState.WidgetLoaded.Ready -> {
                            reloadUser()
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Fetches the current user from the widget and registers it with the logger and the
     * backend session.
     */
    private fun reloadUser() {
        // The value passed to the callback is cast to User before it is registered.
        getUser { user -> registerUserEvaluator(user as User) }
    }

    /**
     * Registers [user] as a log evaluator and stores the visitor token received from the widget.
     */
    private fun registerUserEvaluator(user: User) {
        // The user is added as a log evaluator before the token request, so it is registered even
        // if no visitor token comes back.
        sdkLogger.addEvaluator(user)
        widgetJs.getToken { result ->
            val tokenJson = result.getOrNull() as String?
            if (tokenJson != null) {
                // The token response is expected in the shape {"data":{"token":"abc"}}, which
                // yields the visitor token "abc".
                val jsonObject = gson.fromJson(tokenJson, JsonObject::class.java)
                val visitorToken =
                    jsonObject.getAsJsonObject("data").get("token").asString

                // The backend session gets the alias and visitor token first. Next the configured
                // JWT, if any, is sent again. Last the push token is uploaded, so the upload runs
                // after the session is populated.
                backendConfigProvider.updateUserSession(
                    alias = user.alias,
                    visitorToken = visitorToken,
                )
                val jwt = widgetConfigProvider.sdkConfig.jwt
                if (jwt != null) {
                    backendConfigProvider.updateJwt(jsonWebToken = jwt)
                }
                notificationManager.uploadPushTokenToServer()
            } else {
                // When there is no token, nothing is updated or uploaded, and only an error is
                // logged.
                Timber.e("Visitor token is null")
            }
        }
    }

    override fun authenticateAndUpdate(jwt: String) {
        // An empty JWT is rejected with a log entry, and neither the config nor the widget is
        // touched.
        if (jwt.isEmpty()) {
            Timber.logErrorForest("FreshdeskSDK", "JWT cannot be null or empty!")
            return
        }
        val currentJwt = widgetConfigProvider.getWidgetConfig().jwtAuthToken
        // No JWT configured yet: unregister from notifications, then re-initialize the widget with the JWT.
        if (currentJwt.isNullOrEmpty()) {
            // This path runs when the widget config has no JWT. Inside the unregister callback,
            // whatever value it receives, the JWT is saved into sdkConfig and the backend, and
            // then the widget is re-initialized with the new config JSON.
            notificationManager.unRegisterFromNotifications { wasPushUnregistered ->
                var freshConfig = widgetConfigProvider.sdkConfig
                freshConfig = freshConfig.copy(jwt = jwt)
                widgetConfigProvider.updateSdkConfig(freshConfig)
                backendConfigProvider.updateJwt(jsonWebToken = jwt)
                widgetJs.reInit(widgetConfigProvider.getWidgetConfig().toJson())
            }
            return
        }
        // Widget is already secured with a JWT token
        when (sdkStateMachine.state) {
            is SDKState.WidgetLoaded.InitFailed -> {
                val config = widgetConfigProvider.sdkConfig
                widgetConfigProvider.updateSdkConfig(config.copy(jwt = jwt))
                backendConfigProvider.updateJwt(jsonWebToken = jwt)
                widgetJs.reInit(widgetConfigProvider.getWidgetConfig().toJson())
            }

            is SDKState.WidgetLoaded.JWTExpired -> {
                widgetJs.user.setUserProperty(JwtTokenWrapper(jwt).toJson()) {
                    logJwtUpdateResult(it)
                }
            }

            is SDKState.WidgetLoaded.Ready -> {
                widgetJs.user.setUserProperty(JwtTokenWrapper(jwt).toJson()) {
                    logJwtUpdateResult(it)
                }
            }

            else -> {
                Timber.d("Current SDK State(${sdkStateMachine.state}). Cannot invoke this method now!")
            }
        }
    }

    override fun dismissFreshdeskViews() {
        // Outside the Ready state this call does nothing.
        if (sdkStateMachine.stateFlow.value is SDKState.WidgetLoaded.Ready) {
            widgetJs.close()
        }
    }

    override fun getFreshdeskUserInteractionListener(): FreshdeskUserInteractionListener? =
        userInteractionListenerRef?.get()

    override fun getSDKBuildID(): String = BuildConfig.GIT_VERSION_TAG

    override fun getSDKVersionCode(): Int = BuildConfig.VERSION_CODE

    override fun getSDKVersionName(): String = BuildConfig.VERSION_NAME

    /**
     * There are three failure outcomes. A successful response with a null "data" reports "User is
     * empty". A failure that carries an exception passes that exception on. Any other case, such
     * as success with a null payload, reports "Unable to get user!". Because onFailure is
     * nullable, a null value means failures are not reported at all.
     */
    override fun getUser(onFailure: ((Any) -> Unit)?, userCallback: (Any) -> Unit) {
        widgetJs.user.getUserInfo { result ->
            val userRes = result.getOrNull() as String?
            val err = result.exceptionOrNull()
            if (result.isSuccess && userRes != null) {
                Timber.d("User retrieved")
                val user = gson.fromJson(userRes, UserResponse::class.java).data
                if (user == null) {
                    onFailure?.invoke(Throwable("User is empty"))
                } else {
                    userCallback.invoke(user)
                }
            } else if (result.isFailure && err != null) {
                onFailure?.invoke(err)
            } else {
                onFailure?.invoke(Throwable("Unable to get user!"))
            }
        }
    }

    override fun handleFCMNotification(messageData: Map<String, String>) {
        // While SDKWebViewActivity reports that it has started, incoming messages are not shown as
        // notifications.
        if (!SDKWebViewActivity.isActivityStarted) {
            notificationManager.showNotification(messageData)
        }
    }

    override fun isFreshdeskSDKNotification(
        messageData: Map<String, String>
    ): Boolean = notificationManager.isFreshdeskUserMessage(messageData)

    override fun openKnowledgeBase(context: Context) {
        // Each open method starts the web view activity and then sends the widget command. None of
        // them checks isInitialized or the SDK state.
        context.startWebViewActivity()
        widgetJs.openKb()
    }

    override fun openSupport(context: Context) {
        context.startWebViewActivity()
        widgetJs.open()
    }

    override fun openTopic(context: Context, topicID: String?, title: String?) {
        context.startWebViewActivity()
        // Only non-null arguments are included. For example title = "Billing" and topicID = null
        // give {"name":"Billing"}, and both null give {}.
        val options = mutableMapOf<String, String>()
        title?.let { options["name"] = it }
        topicID?.let { options["id"] = it }
        widgetJs.openWithOptions(gson.toJson(options))
    }

    override fun resetUser(onSuccess: (String) -> Unit, onFailure: (String) -> Unit) {
        // The order is to unregister push first, then drop the JWT, then clear the widget user.
        // The JWT is removed only if one is set: the config gets null and the backend gets an
        // empty string.
        notificationManager.unRegisterFromNotifications { wasPushUnregistered ->
            if (!widgetConfigProvider.sdkConfig.jwt.isNullOrEmpty()) {
                widgetConfigProvider.updateSdkConfig(
                    widgetConfigProvider.sdkConfig.copy(jwt = null)
                )
                backendConfigProvider.updateJwt(jsonWebToken = "")
            }
            widgetJs.user.clear { result ->
                sdkScope.async {
                    if (result.isSuccess) {
                        Timber.logDebugForest("FreshdeskSDK", "User reset was successful")
                        onSuccess.invoke(sdkContext.getString(R.string.reset_user_success))
                    } else {
                        Timber.logDebugForest("FreshdeskSDK", "User reset failed")
                        Timber.d(result.exceptionOrNull()?.stackTraceToString().toString())
                        onFailure.invoke(
                            result.exceptionOrNull()?.localizedMessage ?: "Reset user failed!"
                        )
                    }
                }
            }
        }
    }

    override fun setContentConfiguration(configuration: ContentConfiguration?) {
        // The new value is saved before the state check, so it is kept even when reInit is skipped
        // or throws.
        val current = widgetConfigProvider.sdkConfig
        widgetConfigProvider.updateSdkConfig(current.copy(contentConfiguration = configuration))

        when (val state = sdkStateMachine.state) {
            is SDKState.WidgetLoaded.Ready,
            is SDKState.WidgetLoaded.InitFailed -> {
                try {
                    // Ready and InitFailed apply the change at once with a reInit. A failure here
                    // is only logged.
                    widgetJs.reInit(widgetConfigProvider.getWidgetConfig().toJson())
                } catch (e: Exception) {
                    Timber.logErrorForest("FreshdeskSDK", "setContentConfiguration: reInit failed: ${e.message}")
                }
            }
            // Pre-widget-load: the new value is already saved, so init picks it up.
            else -> Timber.logDebugForest("FreshdeskSDK", "setContentConfiguration: applied; widget will pick up on next load (state=$state)")
        }
    }

    override fun setFreshdeskUserInteractionListener(
        listener: FreshdeskUserInteractionListener?
    ) {
        // The old reference is cleared before it is replaced. Passing null leaves a reference
        // whose get returns null.
        userInteractionListenerRef?.clear()
        userInteractionListenerRef = WeakReference(listener)
    }

    override fun setLinkHandler(handler: FreshDeskSDKLinkHandler?) {
        linkHandlerRef?.clear()
        linkHandlerRef = WeakReference(handler)
    }

    override fun setNotificationConfig(config: NotificationConfig) {
        // The config is applied to the manager and also persisted under "pref_key_notif_config".
        notificationManager.setConfig(config)
        preferences.putObject("pref_key_notif_config", config)
    }

    override fun setPushRegistrationToken(deviceToken: String) {
        preferences.setPushToken(deviceToken)
    }

    override fun setTicketProperties(properties: Map<String, Any?>) {
        // The block and a localized error string go to jwtHelper.runUnlessAuthEnforced, and that
        // helper decides whether the block runs. setUserProperties below follows the same pattern.
        jwtHelper.runUnlessAuthEnforced(
            sdkContext.getString(R.string.properties_update_jwt_enforced_error)
        ) {
            val jsonProperties = gson.toJson(properties)
            widgetJs.ticket.setProperties(jsonProperties)
        }
    }

    override fun setUserProperties(properties: Map<String, Any?>) {
        jwtHelper.runUnlessAuthEnforced(
            sdkContext.getString(R.string.properties_update_jwt_enforced_error)
        ) {
            widgetJs.user.setUserProperty(gson.toJson(properties)) {
                logUserPropertiesResult(it)
            }
        }
    }

    override fun trackEvent(eventName: String, eventData: Map<String, Any?>) {
        // A map always serializes to a JSON object, so asJsonObject works here. For example,
        // {"plan" to "pro"} is sent as {"plan":"pro"}.
        val eventProperties = gson.toJsonTree(eventData).asJsonObject
        widgetJs.track(eventName, eventProperties.toString())
    }

    /**
     * Wires up DI, logging and crash handling. [callback] is invoked once the widget is ready.
     * On repeated calls the previous scope, bootstrap, warmup and crash handler are reset first.
     */
    fun initialize(context: Context, sdkConfig: SDKConfig, callback: (() -> Unit)?) {
        // The host platform is set before anything else, on first and repeated calls alike.
        HostPlatform.set(sdkConfig.hostPlatform)

        // The old coroutines are stopped and the WebView bootstrap and warmup are reset. The crash
        // handler is restored before a new one is installed, so installCrashHandler does not
        // record the old SDKCrashHandler as the previous handler.
        if (isInitialized) {
            Timber.logWarnForest("FreshdeskSDK", "SDK was previously initialized. Reinitializing...")
            sdkScope.cancel()
            webViewBootstrap.reset()
            webViewStartupManager.resetWarmup()
            clearCrashHandler()
        }

        // Each call builds a new graph on the application context. The remote config provider
        // lambda runs getRemoteConfigOrThrow only when the graph asks for it, and it throws if
        // remote config has not loaded by then.
        sdkComponent = DaggerSDKComponent.builder()
            .context(context.applicationContext)
            .sdkConfig(sdkConfig)
            .sdkCore(FreshdeskSDK.sdkCore)
            .remoteConfigProvider { getRemoteConfigOrThrow() }
            .build()

        widgetComponent = sdkComponent.widgetComponentBuilder().build()

        sdkComponent.inject(this)

        // uprootAll removes every planted Timber tree, including trees the host app planted,
        // before the SDK's two trees are added.
        Timber.uprootAll()
        Timber.plant(consoleLogTree)
        Timber.plant(productionLogTree)

        // The logger is set up in this order: default rule, device and config evaluators, sampling
        // with the device metadata, then the upload schedule. The user evaluator and the account
        // metadata are added later, once the widget and remote config provide them.
        sdkLogger.applyDefaultRule()
        val deviceMeta = LogSessionMetaUtils.buildDeviceMeta(context, sdkConfig)

        sdkLogger.addEvaluator(DeviceSampleEvaluator(deviceInfo = DeviceInfoUtils.getDeviceInfo(context)))
        sdkLogger.addEvaluator(sdkConfig)
        sdkLogger.startSampling(sessionMeta = deviceMeta)
        sdkLogger.scheduleUpload(context)

        // The crash handler and the widget listeners go in before the observers start. The event
        // handlers are then registered before any state change could trigger reloadUser.
        installCrashHandler()
        registerNativeListeners()

        setupInitializeCallback(callback)
        setupStateObserver()
        setupLogSessionAccountMetadata()
    }

    /**
     * Invokes [callback] once the SDK state reaches [SDKStateMachine.SDKState.WidgetLoaded.Ready].
     */
    private fun setupInitializeCallback(callback: (() -> Unit)?) {
        // With a null callback, no waiting coroutine is started.
        if (callback == null) return

        var callbackCopy: (() -> Unit)? = callback
        sdkScope.async {
            launch {
                try {
                    // first suspends until Ready is emitted. A cancellation of sdkScope by a later
                    // initialize is an Exception too, so it is caught and logged by this catch
                    // block.
                    sdkStateMachine.stateFlow.first { it is SDKState.WidgetLoaded.Ready }
                    Timber.logDebugForest("FreshdeskSDK", "SDK is initialized and ready to use.")
                    callbackCopy?.invoke()
                } catch (ex: Exception) {
                    Timber.logErrorForest(
                        "FreshdeskSDK", "SDK initialization failed with error: ${ex.message}"
                    )
                } finally {
                    // The reference is dropped whatever the outcome, so the callback can run at
                    // most once and is not retained afterwards.
                    callbackCopy = null
                }
            }
        }
    }

    private fun installCrashHandler() {
        // The handler that was current is captured so SDKCrashHandler can receive it as its
        // delegate and clearCrashHandler can put it back.
        previousCrashHandler = Thread.getDefaultUncaughtExceptionHandler()
        // SDKCrashHandler receives the SDK package prefix, a hook that calls logCrash, and the
        // previous handler.
        val crashHandler = SDKCrashHandler(
            packagePrefix = "com.dorvalin.sdk.freshdesk",
            onSdkCrash = { t, e -> logCrash(t, e) },
            delegate = previousCrashHandler
        )
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)
    }

    /**
     * The previous handler is restored only while an SDKCrashHandler is still the default. If the
     * host installed its own handler since then, that handler is left in place. Where there was
     * none before, none is restored. previousCrashHandler is always null afterwards.
     */
    private fun clearCrashHandler() {
        if (Thread.getDefaultUncaughtExceptionHandler() is SDKCrashHandler) {
            previousCrashHandler.let { previous ->
                Thread.setDefaultUncaughtExceptionHandler(previous)
                Timber.logDebugForest("FreshdeskSDK", "Crash handler cleaned up and previous handler restored")
            }
        }
        previousCrashHandler = null
    }

    private fun logJwtUpdateResult(result: Result<Any?>) {
        // The log records the result of sending a new JWT as a user property.
        if (result.isSuccess) {
            Timber.d("User updated with new JWT successfully!")
        } else {
            Timber.e(
                message = "Failed to update user with new JWT! ${result.exceptionOrNull()}"
            )
        }
    }

    private fun logUserPropertiesResult(result: Result<Any?>) {
        if (result.isFailure) {
            Timber.logErrorForest(
                "FreshdeskSDK", "Failed to set user properties : ${result.exceptionOrNull()}"
            )
        } else {
            Timber.logDebugForest("FreshdeskSDK", "User properties set successfully!")
        }
    }

    private fun logCrash(thread: Thread, ex: Throwable) {
        Timber.logErrorForest(
            "FreshdeskSDK",
            "SDKCrash:Thread:${thread.name}, Trace: ${ex.stackTraceToString()}"
        )
        // After logging the thread name and stack trace, the logger is flushed synchronously while
        // the crash is still being handled.
        sdkLogger.flushBlocking(1000)
    }

    /**
     * Returns the loaded remote config. Throws if it is not available.
     */
    private fun getRemoteConfigOrThrow(): RemoteConfig {
        // This is reached through the remoteConfigProvider lambda given to the Dagger builder, not
        // called directly.
        return remoteConfigManager.getRemoteConfig()
            ?: throw IllegalStateException("SDK cannot be initialized. Required conditions not met.")
    }

    fun runWhenRcAvailable(
        block: () -> Unit, onError : (String) -> Unit = {}
    ) {
        ensureInitialized()
        // The block runs in RCPending or any state that isAtLeast orders after it. Below that,
        // onError gets the remote config status text. By default that text is discarded.
        if (sdkStateMachine.state.isAtLeast(SDKState.RCPending)) {
            block.invoke()
        } else {
            onError.invoke(describeInitFailure())
        }
    }

    fun runWhenReady(
        block: () -> Unit, onError : (String) -> Unit
    ) {
        ensureInitialized()
        // Only Ready runs the block. Every other state gets a message from describeNotReadyState,
        // which makes that method's Ready branch unreachable from here.
        if (sdkStateMachine.state is SDKState.WidgetLoaded.Ready) {
            block.invoke()
        } else {
            onError.invoke(describeNotReadyState())
        }
    }

    /**
     * Registers handlers for widget-to-native events.
     */
    private fun registerNativeListeners() {
        // A newly created widget user causes the user and backend session to be loaded again.
        widgetToNativeBridge.on("user:created") { _: Event, _: String? ->
            Timber.d("User create event received")
            reloadUser()
        }

        widgetToNativeBridge.on("user:statechange") { event: Event, _: String? ->
            event as UserState
            when (event.state) {
                "authenticated" -> reloadUser()
            }
        }

        // This runs on every script load, including loads after a reInit. The native listeners are
        // registered again and the user and ticket handlers are reset.
        widgetToNativeBridge.on("widget:scriptLoaded") { _, _ ->
            Timber.logInfoForest("FreshdeskSDK", "Setting up listeners...")
            widgetJs.registerEventListeners()

            // Reset the user and ticket JS handlers after the widget script loads
            widgetJs.user.reset()
            widgetJs.ticket.reset()
        }
    }
}
