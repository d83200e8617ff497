/*
 * Keeps static state about how the app was launched: whether a notification started it, that
 * notification's id, and any deep-link URI serialized as JSON. onCreate reads both from the launch
 * intent, while onResume rechecks only the deep link. Callers read the state through the getters,
 * then reset it with clear for the notification fields or ResetDeepLinkURL for the link.
 * SetLaunchByNotification lets other code set the notification state directly.
 */
package com.obsatix.notifylib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchWayHelper {

    private static String TAG = "GameLaunch";

    /**
     * -1 means no id is known, and clear restores it.
     */
    private static int sLaunchNotificationId = -1;
    private static boolean sLaunchByNotification = false;
    private static String DeepLinkURL = "";

    public static boolean IsLaunchByNotification() {
        return sLaunchByNotification;
    }

    public static String GetDeepLinkURL() {
        return DeepLinkURL;
    }

    public static void ResetDeepLinkURL() {
        DeepLinkURL = "";
    }

    public static void SetLaunchByNotification(String code) {
        sLaunchByNotification = true;
        if (!TextUtils.isEmpty(code)) {
            // Numeric codes within the int range are parsed and other codes are hashed. Example:
            // "42" gives 42, "abc" gives "abc".hashCode(). A null or empty code sets the flag but
            // keeps the previous id.
            if (code.matches("-?\\d+")) {
                // The pattern also accepts digit strings too large for an int, such as
                // "99999999999"; parseInt then throws and the hash is used.
                try {
                    sLaunchNotificationId = Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    sLaunchNotificationId = code.hashCode();
                }
            } else {
                sLaunchNotificationId = code.hashCode();
            }
        }
    }

    public static int getLaunchNotificationId() {
        return sLaunchNotificationId;
    }

    public static void onCreate(Activity activity, Intent intent) {
        if (intent != null) {
            checkLaunchWay(intent);
            checkDeeplinkUrl(activity, intent);

        }
    }

    public static void onResume(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            checkDeeplinkUrl(activity, intent);
        }
    }

    public static void clear() {
        sLaunchByNotification = false;
        sLaunchNotificationId = -1;
    }

    private static void checkLaunchWay(Intent intent) {

        // This extra alone marks a notification launch but supplies no id.
        if (intent.hasExtra("HG_Notice")) {
            sLaunchByNotification = true;
        }

        if (intent.hasExtra("com.hts.ams.notificationCodeKey")) {
            sLaunchByNotification = true;
            String code = intent.getStringExtra("com.hts.ams.notificationCodeKey");

            // Unlike SetLaunchByNotification, a non-numeric or overflowing code is ignored here,
            // leaving the id at its previous value, -1 unless set earlier.
            try {
                if (!TextUtils.isEmpty(code)) {
                    sLaunchNotificationId = Integer.parseInt(code);
                }
            } catch (NumberFormatException e) {

            }
        }
    }

    private static void checkDeeplinkUrl(Activity activity, Intent intent) {
        try {
            Uri uri = intent.getData();

            if (uri == null) {
                return;
            }

            // Clearing the activity's intent makes onResume find no intent, so the stored URL is
            // kept rather than parsed again and each link is handled once.
            activity.setIntent(null);

            String fullURL = uri.toString();

            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            String query = uri.getQuery();

            Log.e(TAG, "fullURL = " + fullURL + ",scheme = " + scheme + ", host = " + host +
                    ", path = " + path + ", query = " + query);

            try {
                JSONObject json = new JSONObject();
                json.put("fullURL", fullURL);
                json.put("scheme", scheme);
                json.put("host", host);
                json.put("path", path);
                json.put("query", query);
                DeepLinkURL = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
