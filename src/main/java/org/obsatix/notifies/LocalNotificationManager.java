/*
 * Turns push payloads into system notifications. handlePush copies a JSON object into the extras
 * of an Intent, clears the app's shown notifications, then builds a new manager and passes that
 * Intent to fireNotificationNew. fireNotificationNew reads the same extra keys back to build and
 * post the notification. The constructor creates the channel group and both channels on Android O
 * and later, so a manager must exist before anything is posted to either channel id. Nothing is
 * posted while the game activity reports itself in the foreground, and the code extra becomes both
 * the notification id and the tap intent's request code.
 */
package org.obsatix.notifies;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.Builder;
import androidx.core.app.NotificationManagerCompat;

import com.obsatix.notifylib.GameActivity;
import com.obsatix.notifylib.R;
import com.obsatix.utils.ZZDEUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class LocalNotificationManager {
    public static final String NOTICE_CHANNLE_REMOTE_1 = "hg-remote";
    public static final String NOTICE_CHANNLE_LOCAL_1 = "hg-local";
    public static final String SOUND_KEY = "NOTIF_SOUND_KEY";
    public static final String ICON_RESOURCE = "NOTIF_ICON_RESOURCE";
    public static final String ON_GOING = "NOTIF_ONGOING";
    public static final String TITLE = "NOTIF_TITLE";
    public static final String TICKER_TEXT = "NOTIF_TICKER";
    public static final String BODY = "NOTIF_BODY";
    public static final String ACTION_DATA_KEY = "com.hts.ams.actionDataKey";
    public static final String HAS_ACTION = "NOTIF_HAS_ACTION";
    public static final String VIBRATE = "NOTIF_VIBRATE";
    public static final String MAIN_ACTIVITY_CLASS_NAME = "com.obsatix.notifylib.GameActivity";
    /**
     * Made from the fallback activity name plus a suffix; under this key the intent carries the
     * activity class that a tap on the notification opens.
     */
    public static final String MAIN_ACTIVITY_CLASS_NAME_KEY = MAIN_ACTIVITY_CLASS_NAME + ".mainActivityClassNameKey";
    public static final String HG_PUSH_NOTICE = "HG_Notice";
    /**
     * The notification code travels under this key in intent extras, in JSON payloads, and in the
     * WorkManager input data built by PushHelper.
     */
    public static final String NOTIFICATION_CODE_KEY = "com.hts.ams.notificationCodeKey";
    /**
     * Decoded through ZZDEUtil when the class loads; handlePush looks up the message body under
     * this key before it tries "alert".
     */
    public static final String NOTIFY_MSG = ZZDEUtil.de("");
    public static final String NOTIFY_TYPE = ZZDEUtil.de("");
    public static final String NOTIFY_TIME = ZZDEUtil.de("");
    private static final String NOTIFY_CLICK_DATA = ZZDEUtil.de("");
    public static final String INTERVAL_SECONDES = "intervalSeconds";
    public static final String DEFAULT_NOTIFY_CODE_INT = "0";
    /**
     * Payload key for the notification code, used only when the JSON has no NOTIFICATION_CODE_KEY
     * entry.
     */
    private static final String REMOTE_NOTIFICATION_CODE_KEY = "notificationID";
    static final String TAG = "HGPush.Local";
    private NotificationManager notificationManager;
    /**
     * Starts at 5, and setMaxNotificationShow only accepts values from 1 through 5.
     */
    private int mMaxNotificationShow = 5;

    public LocalNotificationManager(Context context) {
        notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on; earlier versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initNotificationChannel(context);
        }
    }

    /**
     * Turns the code string into a notification id. "42" gives 42, while null, empty, non-numeric
     * or out-of-int-range text such as "abc" or "99999999999" gives the fixed id 680321068, so all
     * such notifications share one id and replace each other.
     */
    private int ensureGetNoticeId(String id) {
        int ret = 0;
        if (!TextUtils.isEmpty(id)) {
            try {
                ret = Integer.parseInt(id);
            } catch (Exception e) {
                ret = 680321068;
            }
        } else {
            ret = 680321068;
        }
        return ret;
    }

    /**
     * Asks the package manager for this package's launcher activities and returns the first one's
     * class name. An empty list makes next() throw, and the catch turns that, like any other
     * failure, into the fallback MAIN_ACTIVITY_CLASS_NAME.
     */
    public static String getLanuchActivityClassName(Context context) {
        try {
            String pkgName = context.getPackageName();
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(pkgName);

            List<ResolveInfo> list = context.getPackageManager()
                    .queryIntentActivities(intent, 0);
            ResolveInfo resolveInfo = list.iterator().next();
            if (resolveInfo != null) {
                return resolveInfo.activityInfo.name;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return MAIN_ACTIVITY_CLASS_NAME;
    }

    /**
     * The title is always the app label. If the chosen body key is missing, getString throws
     * JSONException and the method returns without clearing or posting anything.
     */
    public static void handlePush(Context context, String from, JSONObject data) {
        Intent activityIntent = new Intent();
        try {
            String msgkey = NOTIFY_MSG;
            // Falls back to the "alert" key when the payload has no NOTIFY_MSG entry.
            if (!data.has(NOTIFY_MSG)) {
                msgkey = "alert";
            }
            String body = data.getString(msgkey);
            String type = "";
            if (data.has(NOTIFY_TYPE)) {
                type = data.getString(NOTIFY_TYPE);
            }

            String sound = "";
            if (data.has(SOUND_KEY)) {
                sound = data.getString(SOUND_KEY);
            }
            String title = PushHelper.getAppName(context);
            String codekey = REMOTE_NOTIFICATION_CODE_KEY;
            String codeid = "";
            // NOTIFICATION_CODE_KEY wins when both code keys are present. With neither, the code
            // stays empty, and ensureGetNoticeId later maps it to the fixed fallback id.
            if (data.has(NOTIFICATION_CODE_KEY)) {
                codekey = NOTIFICATION_CODE_KEY;
                codeid = data.getString(codekey);
            } else if (data.has(REMOTE_NOTIFICATION_CODE_KEY)) {
                codeid = data.getString(codekey);
            }

            activityIntent.putExtra(NOTIFICATION_CODE_KEY, codeid);
            activityIntent.putExtra(BODY, body);
            activityIntent.putExtra(NOTIFY_TYPE, type);
            activityIntent.putExtra(NOTIFY_TIME, String.valueOf(System.currentTimeMillis()));
            activityIntent.putExtra(TITLE, title);
            activityIntent.putExtra(TICKER_TEXT, body);
            activityIntent.putExtra(ICON_RESOURCE, R.drawable.ic_notification2);
            // Setting HAS_ACTION to true makes fireNotificationNew aim the tap intent at the
            // launcher activity found just below.
            activityIntent.putExtra(HAS_ACTION, true);
            activityIntent.putExtra(SOUND_KEY, sound);
            activityIntent.putExtra(MAIN_ACTIVITY_CLASS_NAME_KEY, getLanuchActivityClassName(context));
            // The action only labels the intent; fireNotificationNew and setupMiscellaneous read
            // only its extras.
            String action = context.getPackageName() + ".action.IF";
            activityIntent.setAction(action);
        } catch (JSONException e) {
            return;
        }
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every notification this app shows is removed before the new one is posted, including
        // those from the local channel.
        manager.cancelAll();

        // Building a new manager here also creates the channels, so the remote channel exists
        // before posting on O and later.
        LocalNotificationManager notificationManager = new LocalNotificationManager(context);
        notificationManager.fireNotificationNew(context, activityIntent, NOTICE_CHANNLE_REMOTE_1);
    }

    /**
     * Both channels use high importance, green lights and the "AMS" group; only the remote one
     * sets badges explicitly. Creating a channel that already exists does not duplicate it, so
     * running this on every construction is harmless.
     */
    private void initNotificationChannel(Context context) {
        notificationManager.createNotificationChannelGroup(new NotificationChannelGroup("AMS", "AMS"));
        NotificationChannel notifyChannel = new NotificationChannel(NOTICE_CHANNLE_REMOTE_1, "Remote", NotificationManager.IMPORTANCE_HIGH);
        // 设置通知灯颜色
        notifyChannel.enableLights(true);
        notifyChannel.setLightColor(Color.GREEN);
        notifyChannel.setShowBadge(true);
        notifyChannel.setGroup("AMS");
        notificationManager.createNotificationChannel(notifyChannel);

        NotificationChannel notifyLocalChannel = new NotificationChannel(NOTICE_CHANNLE_LOCAL_1, "Local", NotificationManager.IMPORTANCE_HIGH);
        // 设置通知灯颜色
        notifyLocalChannel.enableLights(true);
        notifyLocalChannel.setLightColor(Color.GREEN);
        notifyLocalChannel.setGroup("AMS");
        notificationManager.createNotificationChannel(notifyLocalChannel);
    }

    /**
     * Relies on the GameActivity singleton. With no instance the app counts as background, so
     * notifications are shown.
     */
    public static boolean isAppInForeground(Context context) {
        if (GameActivity.getInstance() != null) {
            return GameActivity.getInstance().isAppInForeground();
        }
        return false;
    }

    /**
     * Only the ongoing flag is applied here; handlePush never sets ON_GOING, so remote pushes stay
     * dismissible and auto-cancel on tap.
     */
    private void setupMiscellaneous(Intent intent, final Builder notificationBuilder) {
        Bundle bundle = intent.getExtras();

        if (bundle.getBoolean(ON_GOING)) {
            notificationBuilder.setOngoing(true);
        }
    }

    /**
     * Builds and posts a notification from the extras that handlePush sets. It returns without
     * posting while the game is in the foreground or when the body is empty.
     */
    public void fireNotificationNew(Context context, Intent intent, String channelId) {
        if (isAppInForeground(context)) {
            return;
        }
        Bundle bundle = intent.getExtras();
        boolean hasAction = bundle.getBoolean(HAS_ACTION);

        // The app's icon is decoded as the large icon. A failed decode leaves the notification
        // without one, while the small icon is always the library drawable.
        int icon = PushHelper.getAppIcon(context);
        String tickerText = bundle.getString(TICKER_TEXT);
        String title = bundle.getString(TITLE);
        String body = bundle.getString(BODY);
        if (TextUtils.isEmpty(title)) {
            title = PushHelper.getAppName(context);
        }
        if (body.isEmpty()) {
            return;
        }

        Bitmap defIcon = null;
        try {
            defIcon = BitmapFactory.decodeResource(context.getResources(), icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Builder notificationBuilder;
        // The channel id is passed only on O and later, where a builder without a channel would
        // not be shown.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            notificationBuilder = new Builder(context,channelId);
        }else {
            notificationBuilder = new Builder(context);
        }
        int notiColor = context.getResources().getColor(R.color.ic_notify_color);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification2)
                .setColor(notiColor)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                .setAutoCancel(true)
                .setTicker(tickerText);
        if (defIcon != null) {
            notificationBuilder.setLargeIcon(defIcon);
        }
        notificationBuilder.setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body).setBigContentTitle(title));

        setupMiscellaneous(intent, notificationBuilder);

        // Apart from the marker extra, the tap intent gets a target activity and the code only
        // when HAS_ACTION is set.
        Intent launchIntent = new Intent();
        launchIntent.putExtra("HG_Notice", "");

        String hgnotice = bundle.getString(NOTIFICATION_CODE_KEY);

        // The same parsed code serves as the PendingIntent request code and the notification id. A
        // second notification with an equal code replaces the first, and FLAG_UPDATE_CURRENT
        // refreshes its tap intent's extras.
        int notificationCode = ensureGetNoticeId(hgnotice);

        if (hasAction) {
            String className = bundle.getString(MAIN_ACTIVITY_CLASS_NAME_KEY);
            launchIntent.setClassName(context, className);
            launchIntent.putExtra(MAIN_ACTIVITY_CLASS_NAME_KEY, className);
            launchIntent.putExtra(NOTIFICATION_CODE_KEY, hgnotice);
        }
        // Android 12 and later requires a mutability flag on PendingIntents; FLAG_IMMUTABLE
        // satisfies that.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationCode, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(contentIntent);
        // A SecurityException from posting is only logged, and the notification is dropped.
        try {
            NotificationManagerCompat.from(context).notify(notificationCode, notificationBuilder.build());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public int getMaxNotificationShow() {
        return mMaxNotificationShow;
    }

    /**
     * Values outside 1..5, such as 0 or 6, are ignored and the old limit stays.
     */
    public void setMaxNotificationShow(int maxNotificationShow) {
        if (maxNotificationShow > 0 && maxNotificationShow <= 5)
            mMaxNotificationShow = maxNotificationShow;
    }
}
