/*
 * Tests how HGFirebaseMessagingService routes what Firebase delivers. A new token is stored in
 * DeveiceUtil and sent to Unity. Data messages are posted on the hg-remote channel, from the JSON
 * message first and from body otherwise, with the notification payload used when the data routes
 * nowhere. Pushes with origin helpshift go only to HelpshiftUnity, and help desk content goes to
 * the Freshdesk help desk once it is initialized. Each test gets a real service instance, and its
 * NotificationManager shadow is read for posted notifications.
 */
package org.obsatix.notifies.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;

import com.google.firebase.messaging.RemoteMessage;
import com.helpshift.unityproxy.HelpshiftUnity;
import com.renbetor.vframework.platform.message.IMessageCallback;
import com.renbetor.vframework.platform.message.UnityMessageCenter;
import com.renbetor.vplugin.freshdesk.HelpDeskPage;
import com.renbetor.vplugin.freshdesk.PluginFreshdesk;

import unnamed.NotificationHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obsatix.notifies.LocalNotificationManager;
import org.obsatix.utils.DeveiceUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

/** Firebase hands push messages and tokens to HGFirebaseMessagingService, which routes them. */
@RunWith(RobolectricTestRunner.class)
public class RemotePushTest {
    private final List<String> toUnity = new ArrayList<>();
    /**
     * Records only the message id and payload.
     */
    private final IMessageCallback unity = (id, arg1, arg2, payload) -> toUnity.add(id + "(" + payload + ")");
    private HGFirebaseMessagingService service;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        // handledPushes is static, so it would collect pushes from earlier tests without this
        // clear.
        HelpshiftUnity.handledPushes.clear();
        UnityMessageCenter.RegisterMessageCallback(unity);
        service = Robolectric.buildService(HGFirebaseMessagingService.class).create().get();
        notifications = shadowOf(service.getSystemService(NotificationManager.class));
    }

    @After
    public void tearDown() {
        UnityMessageCenter.UnregisterMessageCallback(unity);
    }

    @Test
    public void newTokenIsKeptAndSentToUnity() {
        service.onNewToken("token-1");
        // The token is both stored for later reads and sent to Unity under
        // OnReceivedTokenFromAndroid.
        assertEquals("token-1", DeveiceUtil.GetDeviceToken());
        assertEquals(List.of("OnReceivedTokenFromAndroid(token-1)"), toUnity);
    }

    @Test
    public void dataMessageJsonIsPostedOnTheRemoteChannelElseItsBody() {
        // When message is JSON, alert becomes the text and notificationID 7 becomes the
        // notification id.
        service.onMessageReceived(new RemoteMessage("m1",
                Map.of("message", "{\"alert\":\"Raid starts\",\"notificationID\":\"7\"}"), null));
        assertEquals("Raid starts", posted(7));

        // a "message" that is no JSON falls through to "body"
        service.onMessageReceived(new RemoteMessage("m2", Map.of("message", "Raid", "body", "Raid at nine", "title", "Raid"), null));
        assertEquals(1, notifications.size());
        assertEquals("Raid at nine", posted(680321068));
    }

    @Test
    public void notificationPayloadIsPostedWhenTheDataRoutesNowhere() {
        // campaign is not a key the data routing uses, so the notification payload's body is
        // posted.
        service.onMessageReceived(new RemoteMessage("m3", Map.of("campaign", "spring"),
                new RemoteMessage.Notification("Sale", "Spring sale")));
        assertEquals("Spring sale", posted(680321068));

        // With empty data the same fallback applies, under the same fixed id, so the earlier
        // notification is replaced.
        service.onMessageReceived(new RemoteMessage("m4", Map.of(), new RemoteMessage.Notification("News", "Patch notes")));
        assertEquals("Patch notes", posted(680321068));
    }

    @Test
    public void aPayloadWithoutItsTextPostsNothing() throws Exception {
        // An id with no alert text.
        JSONObject noText = new JSONObject().put("notificationID", "8");
        // Both helpers are called directly with empty text, and neither one posts anything.
        NotificationHelper.showRemoteNotification(service, "", noText);
        LocalNotificationManager.handlePush(service, "", noText);
        assertTrue(notifications.getAllNotifications().isEmpty());
    }

    @Test
    public void helpshiftPushIsHandedToHelpshiftAlone() {
        Map<String, String> data = Map.of("origin", "helpshift", "body", "Agent replied");
        service.onMessageReceived(new RemoteMessage("m5", data, new RemoteMessage.Notification("Help", "Agent replied")));
        // The whole data map reaches Helpshift exactly once, and no app notification is posted,
        // even though a notification payload was present.
        assertEquals(List.of(data), HelpshiftUnity.handledPushes);
        assertTrue(notifications.getAllNotifications().isEmpty());
    }

    @Test
    @Config(shadows = HelpDeskPage.RecordingWebView.class)
    public void helpDeskMessageGoesToTheHelpDeskOnceItIsReady() {
        Map<String, String> data = Map.of("content", "{\"source\":\"freshdesk_user\",\"topic_id\":\"12\"}");
        RemoteMessage message = new RemoteMessage("m6", data, new RemoteMessage.Notification("Support", "Agent replied"));
        HelpDeskPage page = HelpDeskPage.INSTANCE;
        Activity activity = page.setUp(false, HelpDeskPage.TOKEN);
        try {
            // before the help desk is ready, the app shows the message itself
            service.onMessageReceived(message);
            assertEquals("Agent replied", posted(680321068));

            // Clearing here means the later check only sees what the second delivery posts.
            service.getSystemService(NotificationManager.class).cancelAll();
            page.initSdk(activity);
            // bridge() throws IllegalArgumentException until the widget page exists, and that is
            // treated as not ready yet.
            page.waitFor("the widget page", () -> {
                try {
                    return page.bridge() != null;
                } catch (IllegalArgumentException notYet) {
                    return false;
                }
            });
            page.loadWidget();
            page.waitFor("the init callback", PluginFreshdesk::IsInitialized);
            service.onMessageReceived(message);
            // After init the same message goes to the help desk, so nothing is posted on the
            // remote channel.
            assertTrue(notifications.getAllNotifications().stream().noneMatch(n -> "hg-remote".equals(n.getChannelId())));
        } finally {
            // tearDown runs in finally so the shared HelpDeskPage is reset even when an assertion
            // fails.
            page.tearDown();
        }
    }

    /** The text of the notification posted under that id on the remote channel. */
    private String posted(int id) {
        Notification notification = notifications.getNotification(id);
        // The channel is checked before the text is read, so a notification on another channel
        // fails here.
        assertEquals("hg-remote", notification.getChannelId());
        return shadowOf(notification).getContentText().toString();
    }
}
