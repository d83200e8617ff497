/*
 * Builds Android notifications from remote JSON payloads or prepared intents.
 * showRemoteNotification copies the JSON fields into intent extras under fixed keys. It clears
 * existing notifications and hands the intent to showNotification on the "hg-remote" channel.
 * showNotification reads those same extras back, so the key strings on both sides must match.
 * Nothing is posted while GameActivity reports the app in the foreground. On API 26+, the
 * constructor registers the channel group and the "hg-remote" and "hg-local" channels that
 * showNotification refers to by ID.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.obsatix.notifylib.GameActivity;
import com.obsatix.notifylib.R;
import com.obsatix.utils.ZZDEUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHelper {
    /**
     * These keys are produced by ZZDEUtil.de once, when the class loads, and are shared by the
     * JSON lookups and the intent extras.
     */
    public static final String alertKey = ZZDEUtil.de("");
    public static final String extraKey = ZZDEUtil.de("");
    public static final String timestampKey = ZZDEUtil.de("");
    public static final String subtitleKey = ZZDEUtil.de("");
    private NotificationManager notificationManager;
    private int priority = 5;

    /**
     * Inits notificationManager and creates the channels on Android O or later.
     */
    public NotificationHelper(Context context) {
        // The application context is used for the system service lookup.
        notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels only exist from API 26, so older devices skip creating them.
        if (Build.VERSION.SDK_INT >= 26) {
            createChannels(context);
        }
    }

    /**
     * Extracts notification ID or returns a default placeholder
     * @param idStr The string containing the ID
     * @return The parsed id.
     */
    private int parseIdOrDefault(String idStr) {
        // Example: "42" gives 42. Null, "" or "abc" give 680321068, so all such notifications
        // share one ID and each replaces the previous one.
        int id;
        if (!TextUtils.isEmpty(idStr)) {
            try {
                id = Integer.parseInt(idStr);
            } catch (Exception ex) {
                id = 680321068;
            }
        } else {
            id = 680321068;
        }
        return id;
    }

    /**
     * Get the Activity name who launches the application
     * @return The name of Activity who launches the application, or GameActivity if none is found.
     */
    public static String getLauncherActivityName(Context context) {
        try {
            String packageName = context.getPackageName();
            Intent launchIntent = new Intent(Intent.ACTION_MAIN, null);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.setPackage(packageName);
            // If no launcher activity matches, next() throws. The catch below then returns the
            // fixed GameActivity name.
            ResolveInfo resolveInfo = context.getPackageManager().queryIntentActivities(launchIntent, 0).iterator().next();
            if (resolveInfo != null) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                return activityInfo.name;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return "com.obsatix.notifylib.GameActivity";
    }

    /**
     * The alert text is required. If neither alertKey nor "alert" is present, getString throws
     * JSONException and nothing is shown. The other fields default to "" when absent.
     */
    public static void showRemoteNotification(Context context, String category, JSONObject notificationJson) {
        Intent notificationIntent = new Intent();
        // Parse the JSON payload
        try {
            String notificationText = "";
            // Extract alert, extra value and sound plus locate the correct notification id
            if (notificationJson.has(alertKey)) {
                notificationText = notificationJson.getString(alertKey);
            } else {
                notificationText = notificationJson.getString("alert");
            }
            String extraText = notificationJson.has(extraKey) ? notificationJson.getString(extraKey) : "";
            String soundKey = "NOTIF_SOUND_KEY";
            String soundName = notificationJson.has(soundKey) ? notificationJson.getString(soundKey) : "";
            String appName = NotificationScheduler.getAppName(context);
            String notificationCode = "";
            // The code key takes precedence over "notificationID"; if neither is present, the code
            // stays empty.
            if (notificationJson.has("com.hts.ams.notificationCodeKey")) {
                notificationCode = notificationJson.getString("com.hts.ams.notificationCodeKey");
            } else if (notificationJson.has("notificationID")) {
                notificationCode = notificationJson.getString("notificationID");
            }

            // Populate the intent with the extracted values
            notificationIntent.putExtra("com.hts.ams.notificationCodeKey", notificationCode);
            notificationIntent.putExtra("NOTIF_BODY", notificationText);
            notificationIntent.putExtra(extraKey, extraText);
            // The timestamp is stored as a string of epoch milliseconds at the time the payload is
            // handled.
            notificationIntent.putExtra(timestampKey, String.valueOf(System.currentTimeMillis()));
            notificationIntent.putExtra("NOTIF_TITLE", appName);
            notificationIntent.putExtra("NOTIF_TICKER", notificationText);
            notificationIntent.putExtra("NOTIF_ICON_RESOURCE", R.drawable.ic_notification2);
            // Setting NOTIF_HAS_ACTION makes showNotification point the tap intent at the launcher
            // activity resolved above.
            notificationIntent.putExtra("NOTIF_HAS_ACTION", true);
            notificationIntent.putExtra("NOTIF_SOUND_KEY", soundName);
            String activityClassName = getLauncherActivityName(context);
            notificationIntent.putExtra("com.obsatix.notifylib.GameActivity.mainActivityClassNameKey", activityClassName);
            notificationIntent.setAction(context.getPackageName() + ".action.IF");
        } catch (JSONException ex) {
            ex.getMessage();
            return;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // All of the app's notifications are cleared first, so only the newly posted remote
        // notification remains.
        manager.cancelAll();
        // A fresh helper runs the constructor, which re-registers the channels on API 26+ before
        // posting.
        NotificationHelper helper = new NotificationHelper(context);
        String channelId = "hg-remote";
        helper.showNotification(context, notificationIntent, channelId);
    }

    /**
     * Both channels use high importance, green lights and the "AMS" group. Only the remote channel
     * shows a badge.
     */
    private void createChannels(Context context) {
        // Create the notification group
        notificationManager.createNotificationChannelGroup(new NotificationChannelGroup("AMS", "AMS"));
        // Create the primary remote channel
        String remoteChannelId = "hg-remote";
        // "hg-remote" must match the channel ID passed in showRemoteNotification.
        NotificationChannel remoteChannel = new NotificationChannel(remoteChannelId, "Remote", NotificationManager.IMPORTANCE_HIGH);
        remoteChannel.enableLights(true);
        remoteChannel.setLightColor(Color.GREEN);
        remoteChannel.setShowBadge(true);
        remoteChannel.setGroup("AMS");
        notificationManager.createNotificationChannel(remoteChannel);
        // Create a second channel for local notifications
        String localChannelId = "hg-local";
        NotificationChannel localChannel = new NotificationChannel(localChannelId, "Local", NotificationManager.IMPORTANCE_HIGH);
        localChannel.enableLights(true);
        localChannel.setLightColor(Color.GREEN);
        localChannel.setGroup("AMS");
        notificationManager.createNotificationChannel(localChannel);
    }

    public static boolean isAppInForeground(Context context) {
        // With no GameActivity instance, the app counts as background, so notifications are
        // posted.
        if (GameActivity.getInstance() != null) {
            return GameActivity.getInstance().isAppInForeground();
        }
        return false;
    }

    /**
     * Makes the notification ongoing (non-dismissable) if indicated in given intent.
     *
     * @param intent  Notification intent
     * @param builder Notification builder
     */
    private void applyOngoing(Intent intent, NotificationCompat.Builder builder) {
        // getBoolean returns false for a missing key, so notifications are dismissable unless
        // NOTIF_ONGOING is explicitly true.
        boolean ongoing = intent.getExtras().getBoolean("NOTIF_ONGOING");
        if (ongoing) {
            builder.setOngoing(ongoing);
        }
    }


    /**
     * This method assembles the final {@link android.app.Notification} from the provided {@link Intent} data
     * and notifies it, unless the app is in the foreground or the body is empty.
     */
    public void showNotification(Context context, Intent intent, String channelId) {
        // While the app is in the foreground, the method does nothing.
        if (!isAppInForeground(context)) {
            // Parse notification data
            BaseBundle dataBundle = intent.getExtras();
            // These extras are the ones written by showRemoteNotification, or equivalent keys set
            // by other callers.
            boolean hasAction = dataBundle.getBoolean("NOTIF_HAS_ACTION");
            String notificationTicker = dataBundle.getString("NOTIF_TICKER");
            String notificationTitle = dataBundle.getString("NOTIF_TITLE");
            String notificationBody = dataBundle.getString("NOTIF_BODY");

            // Fall back to the app name if the title is empty
            if (TextUtils.isEmpty(notificationTitle)) {
                notificationTitle = NotificationScheduler.getAppName(context);
            }

            // Return if body is empty
            if (notificationBody.isEmpty()) {
                // An empty body stops the method before any builder or PendingIntent is created.
                return;
            }

            // Convert bitmap resource to usable bitmap
            Bitmap appIconBitmap = null;
            try {
                // If decoding fails or yields null, the large icon is simply omitted below.
                appIconBitmap = BitmapFactory.decodeResource(context.getResources(), NotificationScheduler.getAppIconResId(context));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Assemble the final notification
            NotificationCompat.Builder builder = (Build.VERSION.SDK_INT >= 26) ? new NotificationCompat.Builder(context, channelId) : new NotificationCompat.Builder(context);
            // Set the accent color to use
            int accentColor = context.getResources().getColor(R.color.ic_notify_color);
            // Auto-cancel removes the notification once it is tapped.
            builder.setSmallIcon(R.drawable.ic_notification2).setColor(accentColor).setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS).setAutoCancel(true).setTicker(notificationTicker);
            if (appIconBitmap != null) {
                builder.setLargeIcon(appIconBitmap);
            }
            // BigTextStyle lets long bodies expand beyond one line, with the same title.
            builder.setContentTitle(notificationTitle).setContentText(notificationBody).setStyle(new NotificationCompat.BigTextStyle().bigText(notificationBody).setBigContentTitle(notificationTitle));
            applyOngoing(intent, builder);
            Intent launchIntent = new Intent();
            launchIntent.putExtra("HG_Notice", "");
            String notificationCode = dataBundle.getString("com.hts.ams.notificationCodeKey");

            // The same ID serves as the notify ID and the PendingIntent request code, so a
            // repeated code replaces both.
            int notificationId = parseIdOrDefault(notificationCode);

            // Attach the intent to a pending intent in order to open the app on notification interaction
            if (hasAction) {
                String activityClassName = dataBundle.getString("com.obsatix.notifylib.GameActivity.mainActivityClassNameKey");
                launchIntent.setClassName(context, activityClassName);
                launchIntent.putExtra("com.obsatix.notifylib.GameActivity.mainActivityClassNameKey", activityClassName);
                launchIntent.putExtra("com.hts.ams.notificationCodeKey", notificationCode);
            }

            // Attach the final intent to provide data to launched activity
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pendingIntent);

            // Fire notification
            try {
                // A SecurityException from notify, for example when posting isn't permitted, is
                // only logged.
                NotificationManagerCompat.from(context).notify(notificationId, builder.build());
            } catch (SecurityException ex) {
                ex.printStackTrace();
            }
        }


    }
}
