/*
 * A static adapter that forwards requests, rationale checks and flag reads and writes to
 * RequsetPermissionHelper, and turns its result into PermissionCallback calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obsatix.notifylib.RequsetPermissionHelper;

/**
 * NotificationScheduler's side of RequsetPermissionHelper: the request, its result (delivered through
 * GameActivity.onRequestPermissionsResult) and the recorded flags.
 */
public final class PermissionPrefs {
    private PermissionPrefs() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode, PermissionCallback callback) {
        // granted is read before the request, so onAllowed fires only when something was missing
        // then, and only after requestPermission has returned. An already granted set therefore
        // adds no attempt in NotificationScheduler.
        boolean granted = RequsetPermissionHelper.hasPermission(activity, permissions);
        RequsetPermissionHelper.requestPermission(activity, permissions, requestCode, callback::onResult);
        if (!granted) {
            callback.onAllowed();
        }
    }

    public static void setFlag(Context context, String key) {
        // Flags are the helper's request-log entries, stored under any string key.
        RequsetPermissionHelper.RecordRequestPermissionLog(context, key);
    }

    public static boolean getFlag(Context context, String key) {
        return RequsetPermissionHelper.HasRequestPermissionLog(context, key);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return RequsetPermissionHelper.shouldShowRequestPermissionRationale(activity, permission);
    }
}
