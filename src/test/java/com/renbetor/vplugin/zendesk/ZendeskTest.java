/*
 * Tests drive PluginZendesk's static entry points the way the game engine does, using a
 * Robolectric activity, and check the results in three places: log lines under PluginZendesk.TAG,
 * the message of the latest alert dialog (which the messaging screen fills with its tags and
 * fields), and strings recorded by a callback registered with UnityMessageCenter. setUp resets the
 * plugin's static init flag and JWT and installs a Zendesk instance built reflectively around a
 * Messaging, so no state carries over between tests. Plugin calls post their work to the main
 * looper, so each call is followed by idleMainLooper before any assertion.
 */
package com.renbetor.vplugin.zendesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.messaging.RemoteMessage;
import com.renbetor.vframework.platform.message.IMessageCallback;
import com.renbetor.vframework.platform.message.UnityMessageCenter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obsatix.notifies.fcm.HGFirebaseMessagingService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import zendesk.android.Zendesk;
import zendesk.messaging.android.Messaging;

/** Unity drives the Zendesk plugin through its statics; page events come back through UnityMessageCenter. */
@RunWith(RobolectricTestRunner.class)
public class ZendeskTest {
    private final List<String> toUnity = new ArrayList<>();
    /**
     * Records every message to Unity in order as id(arg1,payload); arg2 is dropped, so the
     * assertions never see it.
     */
    private final IMessageCallback unity = (id, arg1, arg2, payload) -> toUnity.add(id + "(" + arg1 + "," + payload + ")");
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // each test starts from an app that has not initialized the SDK yet
        setStatic(PluginZendesk.class, "sInitialized", false);
        setStatic(PluginZendesk.class, "sJwtToken", null);
        // The private constructor is called reflectively so each test gets its own Zendesk
        // singleton instead of one left over from a previous test.
        setStatic(Zendesk.class, "instance", newInstance(new Messaging(null)));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered here and removed in tearDown, so callbacks from one test never land in a
        // later test's list.
        UnityMessageCenter.RegisterMessageCallback(unity);
    }

    @After
    public void tearDown() {
        UnityMessageCenter.UnregisterMessageCallback(unity);
    }

    @Test
    public void loginBeforeInitIsReplayedOnceInitSucceeds() {
        PluginZendesk.DebugMode = true;
        // The JWT payload segment is URL-safe base64 with no padding or wrapping, the form a JWT
        // uses; its external_id, player-42, is what the replayed login is expected to log.
        String jwt = "eyJhbGciOiJIUzI1NiJ9." + Base64.encodeToString("{\"external_id\":\"player-42\"}".getBytes(),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".sig";
        // At this point the plugin is not initialized, so it only logs that; the next asserts show
        // the token is kept and used after InitSdk succeeds.
        PluginZendesk.LoginUser(jwt);
        ShadowLooper.idleMainLooper();
        assertTrue(logged("LoginUser:Zendesk is not initialized"));

        PluginZendesk.InitSdk(activity, "channel-key", true);
        ShadowLooper.idleMainLooper();
        assertTrue(logged("initSdk Success"));
        // The logged externalId comes from decoding the JWT payload, since no id is passed
        // separately.
        assertTrue(logged(",externalId:player-42,type:JWT"));
    }

    @Test
    public void showMessageSetsTheConversationsTagsAndFields() {
        initialized();
        // vip appears twice and both field objects set f1; the expected [vip, pay] and {f1=b,
        // f2=c} show that duplicate tags are dropped in first-seen order and later fields
        // overwrite earlier keys.
        PluginZendesk.ShowMessage("{\"tags\":[\"vip\",\"pay\",\"vip\"],\"fields\":[{\"f1\":\"a\"},{\"f1\":\"b\",\"f2\":\"c\"}]}");
        ShadowLooper.idleMainLooper();
        assertEquals("tags: [vip, pay]\nfields: {f1=b, f2=c}", messagingShown());

        // Clearing the latest dialog lets the null check prove that the truncated JSON showed
        // nothing, instead of finding the earlier dialog.
        ShadowAlertDialog.reset();
        PluginZendesk.ShowMessage("{\"tags\":");
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void faqDialogReportsPageEventsToUnityAndItsButtonsWork() {
        initialized();
        String url = "https://help.example.com/faq";
        PluginZendesk.ShowFaq(url, "{\"tags\":[\"faq\"]}");
        ShadowLooper.idleMainLooper();
        FaqWebViewDialog dialog = (FaqWebViewDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView webView = dialog.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // the page's part: it loads, then a resource answers 404
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The client callbacks are called directly, as the WebView would call them; each one
        // reaches Unity at once, with no looper idle.
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
        client.onReceivedHttpError(webView, request(url + "/missing"),
                new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        // Page start and finish send arg1 0 with the URL as payload; the HTTP error sends the
        // status code as arg1 and HttpError as payload, without the failing URL.
        assertEquals(List.of("OnPageStarted(0," + url + ")", "OnPageFinished(0," + url + ")",
                "OnPageFailed(404,HttpError)"), toUnity);

        View back = dialog.findViewById(R.id.btn_goback);
        assertEquals(View.GONE, back.getVisibility());
        // Two history entries make canGoBack true, but the button only updates when
        // doUpdateVisitedHistory runs.
        shadowOf(webView).pushEntryToHistory(url);
        shadowOf(webView).pushEntryToHistory(url + "/topic");
        client.doUpdateVisitedHistory(webView, url + "/topic", false);
        assertEquals(View.VISIBLE, back.getVisibility());
        // One goBack call returns to the first entry, so canGoBack is false and the button is
        // hidden again.
        back.performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(View.GONE, back.getVisibility());

        dialog.findViewById(R.id.contact_us).performClick();
        ShadowLooper.idleMainLooper();
        // Contact us opens messaging with the FAQ's own tags plus Faq-ContactUs appended, and no
        // fields.
        assertEquals("tags: [faq, Faq-ContactUs]\nfields: {}", messagingShown());

        // Earlier page events are cleared so that only the close report is compared.
        toUnity.clear();
        dialog.findViewById(R.id.btn_close).performClick();
        assertEquals(List.of("OnPageClosed(0,ClickClose)"), toUnity);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void messagingPushReachingTheAppIsShownUnderTheIconThePluginSet() {
        initialized();
        // The icon is set on the plugin after init and before the push arrives.
        PluginZendesk.SetNotificationSmallIconId(android.R.drawable.stat_notify_chat);
        NotificationManager manager = activity.getSystemService(NotificationManager.class);

        // A push whose data has origin zendesk goes through the app's shared messaging service and
        // is posted on the zendesk_messaging channel with the plugin's icon and the body as its
        // text.
        Robolectric.buildService(HGFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage("m2", Map.of("origin", "zendesk", "title", "Support", "body", "Reply"), null));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("zendesk_messaging", posted.get(0).getChannelId());
        assertEquals(android.R.drawable.stat_notify_chat, posted.get(0).getSmallIcon().getResId());
        assertEquals("Reply", shadowOf(posted.get(0)).getContentText());
    }

    @Test
    public void setLanguageChangesTheDefaultAndTheActivitysLocale() {
        initialized();
        // One call changes both the JVM default locale and the activity's resource configuration.
        PluginZendesk.SetLanguage("ja");
        assertEquals("ja", Locale.getDefault().getLanguage());
        assertEquals("ja", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    private void initialized() {
        // Init with the flag false; idling runs the posted init work so later calls see the SDK
        // initialized.
        PluginZendesk.InitSdk(activity, "channel-key", false);
        ShadowLooper.idleMainLooper();
    }

    private static String messagingShown() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static boolean logged(String text) {
        // Matches a substring of any log entry under the plugin's tag, so the prefixes and
        // suffixes in a line don't matter.
        return ShadowLog.getLogsForTag(PluginZendesk.TAG).stream().anyMatch(l -> l.msg.contains(text));
    }

    private static WebResourceRequest request(String url) {
        // Only the URL is read by the error path; the other members return fixed values for a GET
        // subresource.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    private static Zendesk newInstance(Messaging messaging) throws Exception {
        java.lang.reflect.Constructor<Zendesk> c = Zendesk.class.getDeclaredConstructor(Messaging.class);
        c.setAccessible(true);
        return c.newInstance(messaging);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        // setAccessible is needed because the fields are private; the null receiver works because
        // they are static.
        f.setAccessible(true);
        f.set(null, value);
    }
}
