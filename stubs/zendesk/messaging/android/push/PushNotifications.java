/*
 * Stand-in for the Zendesk messaging SDK's push support (a help-desk service, not part of this app). A push
 * message is messaging's when its data has "origin" = "zendesk"; it is shown as a notification with the data's
 * "title" and "body", under the small icon that the app set (else the app's icon). The token is kept for the service.
 */
package zendesk.messaging.android.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import java.util.Map;

public final class PushNotifications {
    private static final String CHANNEL_ID = "zendesk_messaging";
    private static String pushToken;
    private static int smallIconId;

    private PushNotifications() {}

    public static void updatePushNotificationToken(String token) {
        pushToken = token;
    }

    public static void setNotificationSmallIconId(int iconId) {
        smallIconId = iconId;
    }

    public static PushResponsibility shouldBeDisplayed(Map<String, String> data) {
        return "zendesk".equals(data.get("origin")) ? PushResponsibility.MESSAGING_SHOULD_DISPLAY
                : PushResponsibility.NOT_FROM_MESSAGING;
    }

    public static void displayNotification(Context context, Map<String, String> data) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messaging", NotificationManager.IMPORTANCE_HIGH));
        // No tap action is set, so tapping does not open messaging as it does in the real SDK.
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIconId != 0 ? smallIconId : context.getApplicationInfo().icon)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("body"))
                .setAutoCancel(true)
                .build();
        manager.notify(CHANNEL_ID.hashCode(), notification);
    }
}
