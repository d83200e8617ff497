/*
 * Schedules delayed local notifications as WorkManager jobs and, on API 33 and later, asks for the
 * notification permission along the way. showNotification and showNotificationWithDelay fill in a
 * missing title and pass to sendNotificationInternal. That method decides whether to queue through
 * enqueueNotificationWork and whether to prompt through maybeRequestPermission.
 * checkNotificationStatus is the explicit path: it reports the state, makes a first request or
 * opens the settings screen. The static flags permissionBlocked, permissionRequesting and
 * permissionAttempts gate every request, and attachContext must run before any instance method
 * because all of them read its context.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.obsatix.notifylib.R;

import org.obsatix.notifies.NotificationWorker;

/**
 * Process-wide singleton. attachContext supplies the Context that every instance method reads.
 * Permission state is static, so it is shared by all instances.
 */
public class NotificationScheduler {
    private static NotificationScheduler instance;
    /**
     * The request always covers this one permission, so the callback's result is about
     * POST_NOTIFICATIONS alone.
     */
    private final static String[] notificationPermissions = {Manifest.permission.POST_NOTIFICATIONS};
    /**
     * Null until attachContext runs. areNotificationsEnabled then returns false through its catch,
     * and both permission paths skip because null is not an Activity.
     */
    private Context context;

    /**
     * blocked means no further request is made, and requesting means a request is pending.
     * attempts is counted only in onAllowed and capped at 2 by maybeRequestPermission.
     */
    private static volatile boolean permissionBlocked = false;
    private static volatile boolean permissionRequesting = false;
    private static volatile int permissionAttempts = 0;
    /**
     * enabled is set through setEnabled. It decides whether sendNotificationInternal prompts for
     * the permission and whether it queues while notifications are off. debug only governs the
     * t.toString calls in openNotificationSettings.
     */
    private static volatile boolean enabled = true;
    public static boolean debug = false;

    private void requestNotificationPermission() {
        try {
            // Set before the request so that overlapping calls are skipped. It is cleared by
            // either callback, or when the request throws, including for a context that is not an
            // Activity.
            permissionRequesting = true;
            PermissionPrefs.requestPermissions((Activity) context,
                    notificationPermissions, 109999, new PermissionCallback() {
                        @Override
                        public void onAllowed() {
                            // This runs only when the permission was missing as the request was
                            // sent, so a request for an already granted permission adds no
                            // attempt.
                            permissionAttempts++;
                            permissionRequesting = false;
                        }

                        @Override
                        public void onResult(boolean result) {
                            permissionRequesting = false;

                            // Records that a request was made, whatever the result.
                            // maybeRequestPermission and checkNotificationStatus read this flag.
                            PermissionPrefs.setFlag(context, Manifest.permission.POST_NOTIFICATIONS);

                            // false means the permission was refused. From then on
                            // maybeRequestPermission returns at once, and sendNotificationInternal
                            // queues only while notifications stay enabled.
                            if (!result) {
                                permissionBlocked = true;
                                // Persisted so that attachContext can restore the block in a new
                                // process.
                                PermissionPrefs.setFlag(context, "POST_NOTIFICATIONS_Denied");
                            }
                        }
                    });
        } catch (Exception ignored) {
            permissionRequesting = false;
        }
    }

    /**
     * Reads the icon resource id from the app's own ApplicationInfo. If the lookup throws, the
     * library's app_icon drawable is returned instead.
     */
    public static int getAppIconResId(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.applicationInfo.icon;
        } catch (Exception e) {
            e.printStackTrace();
            return R.drawable.app_icon;
        }
    }

    /**
     * Returns the empty string whenever any step throws, and showNotificationWithDelay then sends
     * that empty string as the title.
     */
    public static String getAppName(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int labelRes = pInfo.applicationInfo.labelRes;

            // labelRes is 0 when the label is not a resource, and getString then throws into the
            // catch. Text from the first colon on is cut, so "App: Free" becomes "App".
            String label = context.getResources().getString(labelRes);
            int colonIndex = label.indexOf(":");
            if (colonIndex != -1) {
                label = label.substring(0, colonIndex);
            }
            return label;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The instance is created on the first call and shared after that. It has no context until
     * attachContext is called on it.
     */
    public static NotificationScheduler getInstance() {
        if (instance == null) {
            instance = new NotificationScheduler();
        }
        return instance;
    }

    /**
     * Returns null when the scheduler cannot be obtained, and both callers check for that.
     */
    private WorkManager getWorkManager() {
        try {
            // WorkManager.getInstance throws IllegalStateException when WorkManager has not been
            // initialized, and only that exception becomes the null result.
            return WorkManager.getInstance(context);
        } catch (IllegalStateException ignored) {
        }
        return null;
    }

    /**
     * Looks through the running processes for this package's main process in the foreground state.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        // The system may return null, which counts as not in the foreground.
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the process named exactly as the package counts, and only at
            // IMPORTANCE_FOREGROUND.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean openNotificationSettings(Context context) {
        // A null context fails at once, without trying either screen.
        if (context == null) return false;

        try {
            Intent intent = new Intent();
            // API 26 and later take the package under the platform's EXTRA_APP_PACKAGE. Older
            // releases get the package and the uid under plain string keys.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            // NEW_TASK lets a non-Activity context start the screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Throwable t) {
            if (debug) {
                t.toString();
            }
        }

        // Falls back to the app details page. The method returns false only if both launches
        // throw.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Throwable t) {
            if (debug) {
                t.toString();
            }
        }
        return false;
    }

    private void maybeRequestPermission() {
        // The POST_NOTIFICATIONS runtime permission applies only from API 33 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            return;

        // Each of these guards skips the prompt: the request is blocked or already pending, two
        // attempts were counted, no Activity can host the dialog, or notifications already show.
        if (permissionBlocked || permissionRequesting || permissionAttempts >= 2 || !(context instanceof Activity) || areNotificationsEnabled())
            return;

        try {
            // Anything but DENIED, that is a granted permission, ends here.
            if (context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_DENIED) {
                return;
            }

            // On a first request the flag is unset, so the request goes out. A refusal then sets
            // the block in onResult, so this check matters when the flag is set without a recorded
            // refusal, as after a grant later withdrawn. In that case rationale true still allows
            // a request, and false sets the block.
            boolean rationale = PermissionPrefs.shouldShowRationale((Activity) context, Manifest.permission.POST_NOTIFICATIONS);

            // An earlier recorded request with no rationale is treated as a lasting denial. This
            // block is kept only in memory, and attachContext resets it from the persisted flag.
            if (!rationale && PermissionPrefs.getFlag(context, Manifest.permission.POST_NOTIFICATIONS)) {
                permissionBlocked = true;
                return;
            }
            requestNotificationPermission();

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The flag is static, so this changes the behaviour for every caller of the shared instance.
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Work is still queued when enabled is false, as long as the system allows notifications.
     * enabled only governs the permission prompt.
     */
    private void sendNotificationInternal(String title, String body, int timeDelay, String code, String subtitle, int intervalSeconds) {
        // Both guards also need notifications to be off: when the system shows them, the work is
        // queued even with a block or with enabled false. For example, with permissionBlocked true
        // and notifications on, the work is queued, and maybeRequestPermission then returns at its
        // blocked check.
        if (permissionBlocked && !areNotificationsEnabled())
            return;

        if (!enabled && !areNotificationsEnabled())
            return;

        enqueueNotificationWork(title, body, timeDelay, code, subtitle, intervalSeconds);

        // The prompt comes after queueing, so a refused or failing request never stops this
        // notification from being queued.
        if (enabled) {
            maybeRequestPermission();
        }
    }

    /**
     * Returns false on any failure, including a null context.
     */
    public boolean areNotificationsEnabled() {
        try {
            // On API 33 and later this is false while POST_NOTIFICATIONS is not granted, as well
            // as when the user turns the app's notifications off.
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            return nm.areNotificationsEnabled();
        } catch (Throwable ignored) {
        }
        return false;
    }

    public void cancelAll() {
        // "-1" cancels all work in the scheduler, not only notifications, and cancel(-1) does the
        // same.
        NotificationScheduler.getInstance().cancelNotification("-1");
    }

    /**
     * The id becomes the same text tag that enqueueNotificationWork adds, so cancel(5) removes
     * every request queued with id 5.
     */
    public void cancel(int id) {
        cancelNotification(Integer.toString(id));
    }

    private void cancelNotification(final String code) {
        // Only OutOfMemoryError is caught here; other exceptions from WorkManager reach the
        // caller.
        try {
            WorkManager workManager = getWorkManager();
            if (workManager != null) {
                if ("-1".equals(code)) {
                    workManager.cancelAllWork();
                } else {
                    workManager.cancelAllWorkByTag(code);
                }
            }
        } catch (OutOfMemoryError ignored) {
        }
    }

    private void enqueueNotificationWork(String title, String body,
                                         int timeDelay, String code, String subtitle,
                                         int intervalSeconds) {
        try {
            // Vibration is always requested. intervalSeconds is passed on unchanged, and it is -1
            // when the call came through showNotification.
            Data inputData = new Data.Builder()
                    .putString("com.hts.ams.notificationCodeKey", code)
                    .putString("NOTIF_TITLE", title)
                    .putString("NOTIF_BODY", body)
                    .putString(NotificationHelper.subtitleKey, subtitle)
                    .putBoolean("NOTIF_VIBRATE", true)
                    .putInt("intervalSeconds", intervalSeconds)
                    .build();

            // The tag is the id as text, which is what cancel(id) matches. The delay is in
            // seconds, and retries back off exponentially from 10 seconds.
            OneTimeWorkRequest notificationRequest = new OneTimeWorkRequest.Builder(NotificationWorker.class)
                    .setInitialDelay(timeDelay, TimeUnit.SECONDS)
                    .setInputData(inputData)
                    .setBackoffCriteria(
                            BackoffPolicy.EXPONENTIAL,
                            WorkRequest.MIN_BACKOFF_MILLIS,
                            TimeUnit.MILLISECONDS)
                    .addTag(code)
                    .build();

            // The lookup comes after the request is built, and a null WorkManager drops the
            // request without a log entry.
            WorkManager workManager = getWorkManager();
            if (workManager != null) {
                workManager.enqueue(notificationRequest);
            }
        } catch (Throwable t) {
            // Failures are logged and swallowed, so callers cannot tell whether anything was
            // queued.
            Log.e("HGPush", "SendNotifyException", t);
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * The same as showNotificationWithDelay with intervalSeconds -1.
     */
    public void showNotification(int id, int timeDelay,
                                 String title,
                                 String body, String subtitle) {
        showNotificationWithDelay(id, timeDelay, title, body, subtitle, -1);
    }

    /**
     * For id 7 and timeDelay 60, the work is tagged "7" and runs no sooner than 60 seconds later.
     */
    public void showNotificationWithDelay(int id, int timeDelay,
                                          String title,
                                          String body, String subtitle,
                                          int intervalSeconds) {
        // A null or empty title falls back to the app name.
        if (title == null || title.isEmpty())
            title = getAppName(getContext());

        sendNotificationInternal(title, body, timeDelay,
                Integer.toString(id), subtitle, intervalSeconds);
    }

    /**
     * Returns 0 if notifications are on, 1 if a first permission request started, 2 if a settings
     * screen opened, and -1 otherwise. Exceptions fall through to the settings attempt.
     */
    public int checkNotificationStatus() {
        // Take API 33 with the permission denied: the first call requests and returns 1. Once a
        // result is recorded, the flag shuts that branch, so the next call opens settings and
        // returns 2, or -1 if both screens fail to open.
        try {
            if (areNotificationsEnabled()) {
                return 0;
            }

            // Only a first request is made here: one with no attempts yet and no earlier request
            // recorded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && !permissionRequesting && (context instanceof Activity) &&
                    context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED &&
                    !PermissionPrefs.getFlag(context, Manifest.permission.POST_NOTIFICATIONS) &&
                    permissionAttempts == 0) {

                requestNotificationPermission();
                return 1;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // With a null context this returns false, so the method gives -1.
        if (NotificationScheduler.openNotificationSettings(context))
            return 2;

        return -1;
    }

    /**
     * Calling it again swaps the context and reloads the block, so a later call with an Activity
     * makes prompting possible. With an application context, notifications still queue, but no
     * request is made, since both request paths need an Activity.
     */
    public void attachContext(Context context) {
        this.context = context;

        // Overwrites any in-memory block with the persisted denial flag.
        NotificationScheduler.permissionBlocked = PermissionPrefs.getFlag(context, "POST_NOTIFICATIONS_Denied");
    }
}
