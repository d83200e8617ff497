/*
 * Exercises the help-desk plugin's Unity-facing calls once the SDK is ready. These include opening
 * the support screen on home, the knowledge base or a topic; push-token registration across
 * re-init and JWT login; and ticket properties and content texts handed to the widget. It also
 * covers network checks, push notifications, and widget events re-sent as local broadcasts. Most
 * checks look at the scripts the RecordingWebView shadow recorded or at the devices stored by the
 * local backend. Every test starts from HelpDeskPage.setUp, and most call initToReady first,
 * because these calls assume a loaded widget.
 */
package com.renbetor.vplugin.freshdesk

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.webkit.ValueCallback
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dorvalin.sdk.freshdesk.FreshdeskSDK
import com.dorvalin.sdk.freshdesk.R
import com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HelpDeskPage.RecordingWebView::class])
class HelpDeskTest {
    /**
     * A getter, so the application is read from the environment of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = HelpDeskPage.setUp()
    }

    @After
    fun tearDown() = HelpDeskPage.tearDown()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Matches any recorded script that contains the text, not only a whole script.
     */
    private fun evaluated(part: String) = HelpDeskPage.scripts().any { part in it }

    private fun startedActivity(): Intent {
        // getNextStartedActivity also removes the intent it returns, so each call sees the next
        // started activity in turn.
        val intent = shadowOf(app).nextStartedActivity
        // Fails unless the started activity is the SDK's web-view screen.
        assertEquals(SDKWebViewActivity::class.java.name, intent.component?.className)
        return intent
    }

    @Test
    fun showHomeOpensTheSupportScreenOnTheWidgetsHome() {
        HelpDeskPage.initToReady(activity)
        PluginFreshdesk.ShowHome()
        idle()
        val intent = startedActivity()
        // The expected text holds the escaped JSON that the SDK embeds inside JSON.parse('...').
        assertTrue(evaluated("window.fdWidget.open(JSON.parse('{\\\"home\\\": true}'))"))

        val screen = Robolectric.buildActivity(SDKWebViewActivity::class.java, intent).setup().get()
        idle()
        // The screen shows the very WebView instance the SDK built, not a new one.
        assertSame(HelpDeskPage.webView(), screen.findViewById(R.id.fd_sdk_webview))
        // The page says it was closed: the screen goes.
        HelpDeskPage.bridge().onWidgetEvent("widget:closed", "{}")
        idle()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aFilePickWhileNoScreenIsOpenIsLeftToTheWebView() {
        HelpDeskPage.initToReady(activity)
        val view = HelpDeskPage.webView()
        // false leaves the file pick to the web view's own handling, because no support screen is
        // open to take it.
        assertFalse(view.webChromeClient!!.onShowFileChooser(view, ValueCallback { }, null))
    }

    @Test
    fun showKnowledgeBaseAndShowTopicTellTheWidgetWhatToOpen() {
        HelpDeskPage.initToReady(activity)
        PluginFreshdesk.ShowKnowledgeBase()
        idle()
        startedActivity()
        assertTrue(evaluated("window.fdWidget.openKb();"))

        PluginFreshdesk.ShowTopic("42", "Billing")
        idle()
        startedActivity()
        // The topic's name comes before its id in the JSON the widget receives.
        assertTrue(evaluated("window.fdWidget.open(JSON.parse('{\\\"name\\\":\\\"Billing\\\",\\\"id\\\":\\\"42\\\"}'))"))
    }

    @Test
    fun aPushTokenHeldUntilInitIsRegisteredAndReInitDeregistersIt() {
        // Registered before init: the test expects the plugin to hold the token and register it
        // once the visitor is known.
        PluginFreshdesk.RegisterPushToken("fcm-1")
        HelpDeskPage.initToReady(activity)
        val preferences = app.getSharedPreferences("com.dorvalin.sdk.freshdesk.preferences", Context.MODE_PRIVATE)
        HelpDeskPage.waitFor("the token's registration") { preferences.getString("pref_key_device_id", null) != null }
        // The device id the SDK stores in its preferences is the key under which the backend filed
        // the device.
        val device = HelpDeskPage.backend.devices.getValue(preferences.getString("pref_key_device_id", null)!!)
        assertEquals("fcm-1", device.deviceToken)
        assertEquals(HelpDeskPage.ALIAS, device.visitorAlias)

        // Re-init removes the device from the backend and clears the widget's user before the SDK
        // starts again.
        PluginFreshdesk.ReInitSdk(activity, HelpDeskPage.TOKEN, HelpDeskPage.backend.host(), HelpDeskPage.SDK_ID, "en", "", false)
        HelpDeskPage.waitFor("the reset") { !PluginFreshdesk.IsInitialized() }
        assertTrue(HelpDeskPage.backend.devices.isEmpty())
        assertTrue(evaluated("window.fdWidget.user.clear()"))
        // Initialized again, on a new page.
        HelpDeskPage.waitFor("the new web view") { FreshdeskSDK.sdkCore.webViewBootstrap.hasWebView() }
        HelpDeskPage.loadWidget()
        HelpDeskPage.waitFor("the new init callback") { PluginFreshdesk.IsInitialized() }
    }

    @Test
    fun afterAJwtTheWidgetPageAuthenticatesTheVisitorAndItsPushTokenIsRegisteredAgain() {
        PluginFreshdesk.RegisterPushToken("fcm-1")
        HelpDeskPage.initToReady(activity)
        HelpDeskPage.waitFor("the token's registration") { HelpDeskPage.backend.devices.isNotEmpty() }
        // Runs the real widget script, so the page's response to a JWT is exercised rather than
        // answered by hand.
        val page = HelpDeskPage.WidgetScript(HelpDeskPage.bridge())
        try {
            // Feeding it the SDK's user:statechange listener sets up how the page reacts once the
            // user's state changes.
            page.run(HelpDeskPage.scripts().last { "fdWidget.on(\"user:statechange\"" in it })
            PluginFreshdesk.AuthenticateAndUpdate("jwt-1")
            // After this call the JWT is stored, the device is deregistered, and a reInit script
            // carrying the token is evaluated.
            HelpDeskPage.waitFor("the widget's re-init") { evaluated("window.fdWidget.reInit(") && evaluated("jwt-1") }
            assertEquals("jwt-1", FreshdeskSDK.sdkCore.backendConfigProvider.backendConfig.jwtToken)
            assertTrue(HelpDeskPage.backend.devices.isEmpty())

            // Running that reInit script in the page lets it report back through the bridge, and
            // that report leads to the token being registered again.
            page.run(HelpDeskPage.scripts().last { "window.fdWidget.reInit(" in it })
            HelpDeskPage.waitFor("the new registration") { HelpDeskPage.backend.devices.isNotEmpty() }
            assertEquals("fcm-1", HelpDeskPage.backend.devices.values.single().deviceToken)
        } finally {
            // Exits the engine's context even when an assertion has failed.
            page.close()
        }
    }

    @Test
    fun setTicketPropertyJoinsTheTagsIntoACustomField() {
        HelpDeskPage.initToReady(activity)
        // Empty tags are dropped and duplicates kept once, in first-seen order, so [a, "", b, a]
        // becomes "a,b" in cf_custom_tags, next to the given fields.
        PluginFreshdesk.SetTicketProperty("{\"tags\":[\"a\",\"\",\"b\",\"a\"],\"fields\":[{\"cf_level\":\"7\"}]}")
        idle()
        val script = HelpDeskPage.scripts().single { "ticket.setProperties" in it }
        assertTrue(script, "\\\"cf_custom_tags\\\":\\\"a,b\\\"" in script && "\\\"cf_level\\\":\\\"7\\\"" in script)
    }

    @Test
    fun ticketPropertiesAreRefusedWhileUserAuthIsEnforced() {
        // The default setUp already ran in @Before, so it is torn down and replaced by one whose
        // remote config enforces user auth.
        HelpDeskPage.tearDown()
        activity = HelpDeskPage.setUp(userAuthEnforced = true)
        HelpDeskPage.initToReady(activity)
        PluginFreshdesk.SetTicketProperty("{\"fields\":[{\"cf_level\":\"7\"}]}")
        idle()
        // The refusal is silent: no setProperties script is evaluated at all.
        assertFalse(evaluated("ticket.setProperties"))
    }

    @Test
    fun setContentConfigurationHandsTheTextsToTheWidget() {
        HelpDeskPage.initToReady(activity)
        PluginFreshdesk.SetContentConfiguration("Welcome!", "Chat with us", "FAQ", "Search here", "Reply here")
        idle()
        // The texts reach the widget in a reInit script; the welcome message is checked under its
        // JSON key.
        val script = HelpDeskPage.scripts().last { "window.fdWidget.reInit(" in it }
        for (text in listOf("Chat with us", "FAQ", "Search here", "Reply here", "\\\"welcomeMessage\\\":\\\"Welcome!\\\"")) {
            assertTrue(text, text in script)
        }
    }

    @Test
    fun networkAvailabilityNeedsAValidatedNetwork() {
        HelpDeskPage.initToReady(activity)
        assertTrue(PluginFreshdesk.IsNetworkAvailableForFreshdesk())
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val unvalidated = ShadowNetworkCapabilities.newInstance()
        shadowOf(unvalidated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Replacing the active network's capabilities with internet but without validated turns
        // the check false.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, unvalidated)
        assertFalse(PluginFreshdesk.IsNetworkAvailableForFreshdesk())
    }

    @Test
    fun losingWifiWhileCellularStaysKeepsTheBackendReachable() {
        HelpDeskPage.initToReady(activity)
        val wifi = ShadowNetwork.newInstance(1)
        val cellular = ShadowNetwork.newInstance(2)
        // Every registered network callback sees Wi-Fi and cellular come up and then Wi-Fi go. The
        // registration still reaching the backend shows that this was not treated as going
        // offline.
        for (callback in shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks) {
            callback.onAvailable(wifi)
            callback.onAvailable(cellular)
            callback.onLost(wifi)
        }
        PluginFreshdesk.RegisterPushToken("fcm-1")
        HelpDeskPage.waitFor("the token's registration") { HelpDeskPage.backend.devices.isNotEmpty() }
    }

    @Test
    fun aHelpDeskPushPostsANotificationThatOpensItsTopic() {
        HelpDeskPage.initToReady(activity)
        val other = RemoteMessage("m0", mapOf("message" to "{}"), null)
        // A message without a content field is not handled by the plugin: the call returns false
        // and posts nothing.
        assertFalse(PluginFreshdesk.HandleRemoteMessage(app, other))

        val content = "{\"source\":\"freshdesk_user\",\"topic_name\":\"Billing\",\"topic_id\":\"42\",\"body\":\"We replied\"}"
        // Content with this source value becomes a notification titled with the topic name and
        // showing the body.
        assertTrue(PluginFreshdesk.HandleRemoteMessage(app, RemoteMessage("m1", mapOf("content" to content), null)))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Billing", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("We replied", notification.extras.getString(Notification.EXTRA_TEXT))

        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SDKWebViewActivity::class.java.name, intent.component?.className)
        Robolectric.buildActivity(SDKWebViewActivity::class.java, intent).setup()
        // idleFor runs every task the screen posted to run within 600 ms, after which the topic's
        // open script is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(evaluated("window.fdWidget.open(JSON.parse('{\\\"name\\\":\\\"Billing\\\",\\\"id\\\":\\\"42\\\"}'))"))
    }

    @Test
    fun widgetEventsReachTheHostAsLocalBroadcasts() {
        HelpDeskPage.initToReady(activity)
        val received = mutableListOf<Intent>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received.add(intent)
            }
        }
        val filter = IntentFilter().apply {
            addAction("com.freshdesk.sdk.FDUnreadCount")
            addAction("com.freshdesk.sdk.FDMessageReceived")
            addAction("com.freshdesk.sdk.FDUserStateChange")
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter)
        // Each event becomes a local broadcast whose extra has the action's own name. The message
        // extra keeps only the inner message object, and the state change keeps only userState;
        // they arrive in the order sent.
        HelpDeskPage.bridge().onFreshdeskEvent("unreadCount:notify", "{\"count\":3}")
        HelpDeskPage.bridge().onFreshdeskEvent("message:received", "{\"message\":{\"text\":\"Hi\"}}")
        HelpDeskPage.bridge().onFreshdeskEvent("user:statechange", "{\"data\":{\"userState\":\"authenticated\"}}")
        idle()

        assertEquals(3, received[0].getIntExtra("com.freshdesk.sdk.FDUnreadCount", 0))
        assertEquals("{\"text\":\"Hi\"}", received[1].getStringExtra("com.freshdesk.sdk.FDMessageReceived"))
        assertEquals("authenticated", received[2].getStringExtra("com.freshdesk.sdk.FDUserStateChange"))
    }
}
