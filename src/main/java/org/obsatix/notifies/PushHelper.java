/*
 * Schedules local notifications through WorkManager and tracks the notification permission in
 * static flags that every call shares. setAppContext has to run first, with an Activity, because
 * the permission checks and requests cast the stored context to Activity. pushNotification then
 * checks or requests the permission and, once granted, enqueues a one-time NotificationWorker job
 * tagged with the notification code and delayed by frontTime seconds. Cancelling works on those
 * tags, or on all of the app's work for code "-1". The static helpers supply the app label and
 * icon that LocalNotificationManager uses for titles and large icons.
 */
package org.obsatix.notifies;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.obsatix.notifylib.R;
import com.obsatix.notifylib.RequsetPermissionHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PushHelper {
    public static boolean DEBUG;
    /**
     * Passing this id to cancel drops all of the app's WorkManager work, not only notification
     * jobs.
     */
    public final static String CANCEL_ALL_NOTICE = "-1";
    /**
     * The default intervalSeconds, handed to the worker as input data.
     */
    public final static int NOTICE_ONLY_ONCE = -1;
    public static final String TAG = "HGPush";
    private static final String[] PushPermissions = new String[]
            {Manifest.permission.POST_NOTIFICATIONS};
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 109999;
    /**
     * Static flags shared by every instance: once granted, all checks are skipped, and once
     * denied, no more requests are made. setAppContext restores the denied flag from the stored
     * permission log.
     */
    private static boolean sIsGrantedPushPermissions = false;
    private static boolean sIsAlreadyDenied = false;
    private static PushHelper instance;
    private Context mAppContext;
    private static LocalNotificationManager manager;

    /**
     * This is a method named like the class, not a constructor, so the class keeps its implicit
     * public constructor.
     */
    private void PushHelper() {
    }

    /**
     * Asks for POST_NOTIFICATIONS. The callback sets the granted flag or records the denial in the
     * log so later sessions start as denied. The request is logged at once, and
     * reuestPushPermissions reads that log to avoid asking again without a rationale.
     */
    private void RequestPushPermission() {
        try {
            RequsetPermissionHelper.requestPermission((Activity) mAppContext, PushPermissions, REQUEST_CODE_ASK_PERMISSIONS, isAgree -> {
                if (isAgree) {
                    sIsGrantedPushPermissions = true;
                } else {
                    sIsAlreadyDenied = true;
                    RequsetPermissionHelper.RecordRequestPermissionLog(mAppContext, "POST_NOTIFICATIONS_Denied");
                }
            });
            RequsetPermissionHelper.RecordRequestPermissionLog(mAppContext, "POST_NOTIFICATIONS");
        } catch (Exception ex) {

        }
    }

    /**
     * Schedules only with permission. A stored denial returns at once; otherwise the permission is
     * checked or requested, and scheduling goes ahead only if the granted flag is set when that
     * call returns.
     */
    private void SendNotifyByWorkManager(String title, String body, int frontTime, String code, String type, int intervalSeconds) {
        if (!sIsGrantedPushPermissions) {
            if (sIsAlreadyDenied) {
                return;
            }
            reuestPushPermissions();
            if (!sIsGrantedPushPermissions) {
                return;
            }
        }
        doSendNotifyByWorkManager(title, body, frontTime, code, type,intervalSeconds);
    }

    /**
     * Jobs are tagged with the notification code, so cancelling by tag removes every pending job
     * for that code. Without an initialized WorkManager nothing happens.
     */
    private void cancel(String id) {
        try {
            WorkManager workManager = getWorkManager();
            if (workManager == null)
                return;

            if (CANCEL_ALL_NOTICE.equals(id)) {
                workManager.cancelAllWork();
            } else {
                workManager.cancelAllWorkByTag(id);
            }
        } catch (OutOfMemoryError e) {
            // 不能解决，忽略
        }
    }

    /**
     * Packs the notification fields into worker input data under the keys LocalNotificationManager
     * defines. It then enqueues a job that runs after frontTime seconds (60 gives a one-minute
     * delay), with exponential retry backoff starting at WorkManager's minimum. Any failure is
     * logged and nothing is scheduled.
     */
    private void doSendNotifyByWorkManager(String title, String body, int frontTime, String code, String type, int intervalSeconds) {
        try {

            Data inputData = new Data.Builder()
                    .putString(LocalNotificationManager.NOTIFICATION_CODE_KEY, code)
                    .putString(LocalNotificationManager.TITLE, title)
                    .putString(LocalNotificationManager.BODY, body)
                    .putString(LocalNotificationManager.NOTIFY_TYPE, type)
                    .putBoolean(LocalNotificationManager.VIBRATE, true)
                    .putInt(LocalNotificationManager.INTERVAL_SECONDES,intervalSeconds)
                    .build();

            OneTimeWorkRequest workerRequest = new OneTimeWorkRequest.Builder(NotificationWorker.class)
                    .setInitialDelay(frontTime, TimeUnit.SECONDS)
                    .setInputData(inputData)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
                    .addTag(code)
                    .build();
            WorkManager workManager = getWorkManager();
            if (workManager == null)
                return;

            workManager.enqueue(workerRequest);
        } catch (Throwable e) {
            Log.e(TAG, "SendNotifyException", e);
        }
    }

    /**
     * Returns the application's icon resource id; if the package lookup fails, the library's
     * app_icon drawable is used instead.
     */
    public static int getAppIcon(Context context) {
        int icon = 0;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = null;

            ai = pm.getPackageInfo(context.getPackageName(), 0).applicationInfo;

            icon = ai.icon;
        } catch (Exception e) {
            e.printStackTrace();
            icon = R.drawable.app_icon;
        }
        return icon;
    }

    /**
     * Reads the app label resource and cuts it at the first colon, so "Game:Beta" gives "Game". A
     * failed lookup, including a label with no resource id, yields an empty string.
     */
    public static String getAppName(Context context) {
        String appName = "";
        try {

            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = null;

            ai = pm.getPackageInfo(context.getPackageName(), 0).applicationInfo;

            int labelRes = ai.labelRes;
            appName = context.getResources().getString(labelRes);
            int index = appName.indexOf(":");
            if (index != -1) {
                appName = appName.substring(0, index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Creates one shared instance on the first call and returns it after that.
     */
    public static PushHelper getInstance() {
        if (instance == null)
            instance = new PushHelper();

        return instance;
    }

    /**
     * Builds the shared LocalNotificationManager from the stored context, so setAppContext must
     * have run first.
     */
    private LocalNotificationManager getManager() {
        if (manager == null)
            manager = new LocalNotificationManager(getAppContext());

        return manager;
    }

    /**
     * WorkManager.getInstance throws IllegalStateException when WorkManager is not initialized;
     * callers then get null and skip their work.
     */
    private WorkManager getWorkManager() {
        WorkManager ret = null;
        try {
            ret = WorkManager.getInstance(mAppContext);
        } catch (IllegalStateException e) {
            // WorkManager is not initialized
        }

        return ret;
    }

    /**
     * Scans the running processes for one named like the package with foreground importance; a
     * null list counts as background.
     */
    public static boolean isAppOnForeground(Context context) {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    /**
     * Enabled notifications or a granted permission set the granted flag. A denied permission is
     * requested again if a rationale should be shown or no earlier request was logged; otherwise
     * it is marked as finally denied. Any error, such as a non-Activity context, leaves both flags
     * unchanged.
     */
    private void reuestPushPermissions() {
        try {
            NotificationManager notificationManager = (NotificationManager) mAppContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager.areNotificationsEnabled()) {
                sIsGrantedPushPermissions = true;
                return;
            }
            int result = mAppContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS);
            if (result == PackageManager.PERMISSION_DENIED) {
                if (RequsetPermissionHelper.shouldShowRequestPermissionRationale((Activity) mAppContext, Manifest.permission.POST_NOTIFICATIONS)) {
                    RequestPushPermission();
                } else if (!RequsetPermissionHelper.HasRequestPermissionLog(mAppContext,
                        Manifest.permission.POST_NOTIFICATIONS)) {
                    RequestPushPermission();
                } else {
                    sIsAlreadyDenied = true;
                }
            } else {
                sIsGrantedPushPermissions = true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Never requests the permission and never changes the flags. The cached flags answer first,
     * then the system notification setting and the permission state.
     */
    public boolean IsGrantedPushPermissions() {
        if (sIsGrantedPushPermissions) {
            return true;
        }
        if (sIsAlreadyDenied) {
            return false;
        }
        boolean ret = false;
        try {
            NotificationManager notificationManager = (NotificationManager) mAppContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager.areNotificationsEnabled()) {
                return true;
            }
            int result = mAppContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS);
            ret = result == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable t) {
            // treated as not granted
        }
        return ret;
    }

    public void cancelAll() {
        getInstance().cancel(CANCEL_ALL_NOTICE);
    }

    /**
     * Uses the decimal code as the tag, matching the tag pushNotification set, so code 7 cancels
     * the jobs tagged "7".
     */
    public void cancelNotification(final int id) {
        cancel(Integer.toString(id));
    }

    public Context getAppContext() {
        return mAppContext;
    }

    public void pushNotification(int notificationCode, int frontTime, String title, String body, String type) {
        pushNotification(notificationCode, frontTime, title, body, type, NOTICE_ONLY_ONCE);
    }

    /**
     * A null or empty title is replaced by the app label before scheduling; frontTime is the delay
     * in seconds.
     */
    public void pushNotification(int notificationCode, int frontTime, String title, String body, String type, int intervalSeconds)  {
        if(title==null || title.isEmpty()) {
            title = getAppName(getAppContext());
        }
        SendNotifyByWorkManager(title, body, frontTime, Integer.toString(notificationCode), type,intervalSeconds);
    }

    /**
     * Stores the context used for permission checks and WorkManager, and restores a denial
     * recorded in an earlier session.
     */
    public void setAppContext(Context context) {
        mAppContext = context;
        sIsAlreadyDenied = RequsetPermissionHelper.HasRequestPermissionLog(context,"POST_NOTIFICATIONS_Denied");
    }
}
