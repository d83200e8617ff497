/*
 * Checks the help-desk plugin's start-up against a local backend: the config fetch, the wrapper
 * page loaded into the WebView, and the widget load events that complete init. It also covers a
 * failed fetch, a crash inside the SDK, and calls made before the widget is ready. Each test gets
 * its network, backend and Unity callback from HelpDeskPage.setUp. It drives the main looper
 * through HelpDeskPage.waitFor, because the SDK mixes main-thread posts with background work.
 */
package com.renbetor.vplugin.freshdesk

import android.os.Looper
import com.dorvalin.logging.log.LogEntry
import com.dorvalin.logging.log.LogSession
import com.dorvalin.sdk.freshdesk.FreshdeskSDK
import com.dorvalin.sdk.freshdesk.core.RemoteConfigManager
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine.SDKState
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HelpDeskPage.RecordingWebView::class])
class HelpDeskInitTest {
    /**
     * A getter, so each test reads the SDK core as it is after setUp and any re-init, rather than
     * a reference captured once.
     */
    private val core get() = FreshdeskSDK.sdkCore

    @After
    fun tearDown() = HelpDeskPage.tearDown()

    @Test
    fun initSdkReachesReadyAgainstTheLocalBackend() {
        val activity = HelpDeskPage.setUp()
        HelpDeskPage.initSdk(activity)
        HelpDeskPage.waitFor("the web view") { core.isInitialized && core.webViewBootstrap.hasWebView() }
        assertTrue(HelpDeskPage.backend.requests.contains("GET /webchat/v1/sdk/sdk1/config"))
        // Having the web view is not enough: the plugin reports initialized only after the
        // widget's load events arrive.
        assertFalse(PluginFreshdesk.IsInitialized())
        // The page: the wrapper with the widget script in it.
        val page = shadowOf(HelpDeskPage.webView()).lastLoadDataWithBaseURL.data
        assertTrue(page.contains("<div id=\"fd-widget\"></div>") && page.contains("window.fdWidget = {"))

        // loadWidget returns the config the bridge hands the page, which names the widget and the
        // local backend's host.
        val config = JSONObject(HelpDeskPage.loadWidget())
        assertEquals("wc-sdk1", config.getString("widgetId"))
        assertEquals(HelpDeskPage.backend.host(), config.getString("host"))
        HelpDeskPage.waitFor("the init callback") { PluginFreshdesk.IsInitialized() }

        assertEquals(SDKState.WidgetLoaded.Ready, core.sdkStateMachine.state)
        assertTrue(HelpDeskPage.unity.contains("TrackEventUnicorn {\"name\":\"Freshdesk\",\"type\":\"Success\",\"msg\":\"SdkInitialized\"}"))
    }

    @Test
    fun aCrashInTheSdkIsLoggedOnceWithItsOwnTraceAfterAReInit() {
        val activity = HelpDeskPage.setUp()
        HelpDeskPage.initSdk(activity)
        // Initialized twice, so the test covers a crash being logged once even after the SDK was
        // set up again.
        HelpDeskPage.initSdk(activity)
        val logged = mutableListOf<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged.add(message) }
        }
        Timber.plant(tree)
        val crash = IllegalStateException("boom")
        // A hand-set stack frame lets the log line be checked for the frame in Class.method form.
        crash.stackTrace = arrayOf(StackTraceElement("com.dorvalin.sdk.freshdesk.core.WidgetJS", "open", "WidgetJS.kt", 7))
        // runCatching keeps anything the handler chain rethrows or passes on from ending the test.
        runCatching { Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash) }
        Timber.uproot(tree)
        // single fails if the crash was logged zero times or more than once.
        val line = logged.single { "SDKCrash" in it }
        assertTrue(line, "IllegalStateException: boom" in line && "WidgetJS.open" in line)
    }

    @Test
    fun aConfigFetchThatFailsLeavesTheSdkUninitialized() {
        // The backend knows SDK_ID only with this other token, while initSdk always sends TOKEN,
        // so the config fetch fails.
        val activity = HelpDeskPage.setUp(token = "another account's token")
        HelpDeskPage.initSdk(activity)
        HelpDeskPage.waitFor("the failed fetch") {
            // isInitialized alone can already hold after a failed fetch, so the wait also requires
            // the FAILED state.
            core.isInitialized && core.remoteConfigManager.rcStateFlow().value == RemoteConfigManager.RCState.FAILED
        }
        assertEquals(SDKState.Uninitialized, core.sdkStateMachine.state)
        assertFalse(core.webViewBootstrap.hasWebView())
        assertFalse(PluginFreshdesk.IsInitialized())
    }

    @Test
    fun aWidgetCallMadeBeforeReadyIsQueuedAndRunsAfterIt() {
        val activity = HelpDeskPage.setUp()
        HelpDeskPage.initSdk(activity)
        HelpDeskPage.waitFor("the web view") { core.isInitialized && core.webViewBootstrap.hasWebView() }
        // Made after the web view exists but before the widget loaded; after idling, no such
        // script has reached the page.
        FreshdeskSDK.setTicketProperties(mapOf("cf_custom_tags" to "vip"))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(HelpDeskPage.scripts().any { "ticket.setProperties" in it })

        HelpDeskPage.loadWidget()
        // The queued call is released once loadWidget sends the load events.
        HelpDeskPage.waitFor("the queued call") { HelpDeskPage.scripts().any { "ticket.setProperties" in it } }
        assertTrue(HelpDeskPage.scripts().any { "cf_custom_tags" in it && "vip" in it })
    }

    @Test
    fun theLogStoresUploadsGoToTheAccountsLogEndpoint() {
        HelpDeskPage.initToReady(HelpDeskPage.setUp())
        // Uploads need the visitor alias, which arrives through the user promise that waitFor
        // answers.
        HelpDeskPage.waitFor("the visitor") { core.backendConfigProvider.backendConfig.visitorAlias != null }
        val repository = core.freshdeskRepository
        runBlocking {
            // Both uploads must report true. The backend then holds the log batch first and the
            // session second, which the destructuring below relies on.
            assertEquals(true, repository.uploadLogs(listOf(LogEntry(1, 5L, "session-1", "ERROR", "boom"))))
            assertEquals(true, repository.uploadSessions(listOf(LogSession("session-1", "FreshdeskSDK", 5L, mapOf("account_id" to "1")))))
        }
        val (logs, session) = HelpDeskPage.backend.logs.map { it.asJsonObject }
        assertEquals("boom", logs.getAsJsonArray("events")[0].asJsonObject["message"].asString)
        // The session's account_id reaches the backend as meta.acc_id, and the visitor alias is
        // added as meta.user_id.
        assertEquals("1", session.getAsJsonObject("meta")["acc_id"].asString)
        assertEquals(HelpDeskPage.ALIAS, session.getAsJsonObject("meta")["user_id"].asString)
    }
}
