/*
 * Sets up and imitates the host and the widget page for the help-desk tests. setUp resets the
 * plugin's and network manager's statics, gives the shadow connectivity manager a validated Wi-Fi
 * network, starts a local backend and registers a Unity callback; tearDown undoes the callback and
 * stops the backend. The RecordingWebView shadow keeps every evaluated script. waitFor loops the
 * main looper while answerPromises settles the promises those scripts open, so the SDK's
 * asynchronous steps can finish. WidgetScript runs the real widget script in a JavaScript engine
 * when a test needs the page's own logic.
 */
package com.renbetor.vplugin.freshdesk

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import com.dorvalin.sdk.freshdesk.FreshdeskSDK
import com.dorvalin.sdk.freshdesk.backend.network.NetworkManager
import com.dorvalin.sdk.freshdesk.core.JSPromiseCallback
import com.dorvalin.sdk.freshdesk.core.WidgetToNativeBridge
import com.renbetor.vframework.platform.message.IMessageCallback
import com.renbetor.vframework.platform.message.UnityMessageCenter
import helpdesk.HelpDeskBackend
import java.util.Collections
import org.junit.Assert.fail
import org.mozilla.javascript.Context
import org.mozilla.javascript.ScriptableObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWebView

/**
 * The host's and the widget page's part in the help-desk tests: a validated network, the local
 * backend, Unity's message callback, and the page's answers to the scripts the SDK evaluates
 * (Robolectric's WebView runs no JavaScript).
 */
object HelpDeskPage {
    const val SDK_ID = "sdk1"
    const val TOKEN = "token1"
    /**
     * The alias and visitor token are what both answerPromises and WidgetScript's storage hand
     * out, so tests can compare against them.
     */
    const val ALIAS = "visitor-1"
    const val VISITOR_TOKEN = "vtoken-1"

    /**
     * lateinit: reading it before setUp throws, and tearDown assumes setUp has run.
     */
    lateinit var backend: HelpDeskBackend
    val unity: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * Entries take the form "id payload", which is the text HelpDeskInitTest searches for.
     */
    private val unityCallback = IMessageCallback { id, _, _, payload -> unity.add("$id $payload") }
    /**
     * Index of the next recorded script that answerPromises has not looked at. setUp resets it
     * together with the script list, so the two stay in step.
     */
    private var answered = 0

    /** Records every script evaluated in a web view, as the page would receive them. */
    @Implements(WebView::class)
    class RecordingWebView : ShadowWebView() {
        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            // Kept in a companion list so the record outlives any single web view; a re-init's new
            // page appends to the same list.
            scripts.add(script)
            super.evaluateJavascript(script, callback)
        }

        companion object {
            /**
             * Shared by all shadow instances and cleared only in setUp. Readers copy it through
             * scripts(), under its lock.
             */
            val scripts: MutableList<String> = Collections.synchronizedList(mutableListOf())
        }
    }

    fun setUp(userAuthEnforced: Boolean = false, token: String = TOKEN): Activity {
        // Only sInitialized is a boolean; the other two fields are set to null, so each test
        // starts as if the plugin had never run.
        for (field in listOf("sInitialized", "mPushToken", "sActivity")) {
            PluginFreshdesk::class.java.getDeclaredField(field).apply { isAccessible = true }
                .set(null, if (field == "sInitialized") false else null)
        }
        // The network manager singleton is dropped so its next use builds it again against this
        // test's network and backend.
        NetworkManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val context = RuntimeEnvironment.getApplication()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // Internet plus validated capabilities is what IsNetworkAvailableForFreshdesk needs, as
        // HelpDeskTest shows; Wi-Fi is set as the active network's transport.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

        // The backend accepts only this token for SDK_ID, so passing a different token makes the
        // config fetch fail.
        backend = HelpDeskBackend().addAccount(SDK_ID, token, HelpDeskBackend.remoteConfig(SDK_ID, userAuthEnforced)).start()
        backend.trustInThisProcess()
        // Unity messages, scripts and the answered index are reset together, because
        // answerPromises indexes into the script list.
        unity.clear()
        UnityMessageCenter.RegisterMessageCallback(unityCallback)
        RecordingWebView.scripts.clear()
        answered = 0
        return Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    fun tearDown() {
        UnityMessageCenter.UnregisterMessageCallback(unityCallback)
        backend.stop()
    }

    /**
     * Always sends TOKEN, whatever token the backend was set up with.
     */
    fun initSdk(activity: Activity) =
        PluginFreshdesk.InitSdk(activity, TOKEN, backend.host(), SDK_ID, "en", "", false)

    /** InitSdk, with the page loaded, until the plugin is initialized. */
    fun initToReady(activity: Activity) {
        initSdk(activity)
        waitFor("the web view") { FreshdeskSDK.sdkCore.isInitialized && FreshdeskSDK.sdkCore.webViewBootstrap.hasWebView() }
        loadWidget()
        waitFor("the init callback") { PluginFreshdesk.IsInitialized() }
    }

    /** Runs the main thread, answering the page's promises, until [done] holds. */
    fun waitFor(what: String, done: () -> Boolean) {
        // Up to 1000 rounds with a 10 ms sleep each, so roughly ten seconds plus the work itself,
        // before failing with the name of what was awaited.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            // Answering after each idle lets a promise opened during that idle be settled before
            // done is checked.
            answerPromises()
            if (done()) return
            // The sleep gives background threads, such as calls to the local backend, time to post
            // their results to the main looper.
            Thread.sleep(10)
        }
        fail("Timed out waiting for $what")
    }

    fun webView(): WebView = FreshdeskSDK.sdkCore.webViewBootstrap.getWebView()

    /**
     * Reads the object the SDK registered under WidgetGlobalInterface; the cast fails if something
     * else is registered there.
     */
    fun bridge() = shadowOf(webView()).getJavascriptInterface("WidgetGlobalInterface") as WidgetToNativeBridge

    /** The widget script's start: it reads its config, says it is loaded, and then that the widget is. */
    fun loadWidget(): String {
        val config = bridge().config
        bridge().onWidgetEvent("widget:scriptLoaded", "{}")
        // Sends the loaded event only once the SDK has evaluated its listener for it, as the page
        // would have registered that listener by then.
        waitFor("the widget's listeners") { scripts().any { "fdWidget.on(\"widget:loaded\"" in it } }
        bridge().onWidgetEvent("widget:loaded", "{}")
        return config
    }

    /**
     * The app's widget script (assets/js/widget-mobile.js) run in a JavaScript engine on this thread, with the SDK's
     * bridge and the page's storage, which holds the visitor that [answerPromises] names; [run] hands it a script that
     * the SDK evaluated in the web view.
     */
    class WidgetScript(bridge: WidgetToNativeBridge) {
        /**
         * Context.enter ties the context to this thread, so run and close must be called on the
         * thread that built the object. Java primitives come back as JS values, not wrapped
         * objects.
         */
        private val js = Context.enter().apply { languageVersion = Context.VERSION_ES6; wrapFactory.isJavaPrimitiveWrap = false }
        private val scope = js.initStandardObjects()

        init {
            ScriptableObject.putProperty(scope, "bridge", Context.javaToJS(bridge, scope))
            // Provides the globals the widget script reads: window, a localStorage that already
            // holds the user and token, and a document that finds no elements.
            run("""var window = this; window.WidgetGlobalInterface = bridge;
                var store = { 'fd-user': '{"alias":"$ALIAS","meta":{}}', 'fd-token': '$VISITOR_TOKEN' };
                var localStorage = { getItem: function (k) { return k in store ? store[k] : null; },
                    setItem: function (k, v) { store[k] = String(v); }, removeItem: function (k) { delete store[k]; } };
                var document = { getElementById: function () { return null; } };""")
            // Loaded after the globals so the script runs against them.
            run(RuntimeEnvironment.getApplication().assets.open("js/widget-mobile.js").reader().readText())
        }

        fun run(script: String) {
            // The source name shows up in script errors, and line numbers count from 1.
            js.evaluateString(scope, script, "widget page", 1, null)
        }

        /**
         * Context.exit releases this thread's context; the object can't run scripts after it.
         */
        fun close() = Context.exit()
    }

    /**
     * Copies under the list's own lock, because iterating a synchronized list needs that lock
     * held.
     */
    fun scripts(): List<String> = synchronized(RecordingWebView.scripts) { RecordingWebView.scripts.toList() }

    /** Settles each wrapped promise as the widget would: its user, its token, a cleared user. */
    private fun answerPromises() {
        val all = scripts()
        // Visits each new script exactly once, and advances answered even past scripts that open
        // no promise.
        while (answered < all.size) {
            val script = all[answered++]
            // Scripts without an onPromiseSuccess('token' call are skipped. The captured token is
            // what the SDK matches the answer to.
            val token = Regex("onPromiseSuccess\\('([^']+)'").find(script)?.groupValues?.get(1) ?: continue
            // user.get and user.clear both answer with the stored user, getToken answers with the
            // visitor token, and every other promise gets empty data.
            val answer = when {
                "fdWidget.user.get()" in script || "fdWidget.user.clear()" in script ->
                    "{\"data\":{\"alias\":\"$ALIAS\",\"meta\":{}}}"
                "fdWidget.getToken()" in script -> "{\"data\":{\"token\":\"$VISITOR_TOKEN\"}}"
                else -> "{\"data\":{}}"
            }
            // Answers go through the SDK's own promise interface, looked up on the current web
            // view each time because a re-init replaces it.
            val promises = shadowOf(webView()).getJavascriptInterface(JSPromiseCallback.INTERFACE_NAME) as JSPromiseCallback
            promises.onPromiseSuccess(token, answer)
        }
    }
}
