/*
 * Schedules local notifications through GameActivity's static calls and checks each stage: the
 * WorkManager work tagged with the notice id, the notification that work posts once its delay is
 * met, and the launcher intent its tap opens. The synchronous test executor runs released work on
 * the calling thread, so results can be asserted right after runDue. Posting depends on where the
 * game stands, so tests move it to the background first. The receiver and intent-service paths
 * also need the process marked as not foreground.
 */
package com.obsatix.notifylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.canhub.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obsatix.notifies.LocalNotificationIntentService;
import org.obsatix.notifies.LocalNotificationReceiver;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Collections;
import java.util.List;

/** Local notifications scheduled by Unity through GameActivity's statics, shown by NotificationWorker. */
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
    private Context app;
    private NotificationManager notifications;
    private ActivityController<GameActivity> game;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
        // The test WorkManager must exist before any notice is scheduled. With the synchronous
        // executor, work released by the test driver finishes before runDue returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder()
                .setMinimumLoggingLevel(Log.DEBUG).setExecutor(new SynchronousExecutor()).build());
        AppStartTest.deviceBatteryState();
        // As the launcher starts the game: LaunchActivity stops only once the game is on screen.
        ActivityController<LaunchActivity> launcher = Robolectric.buildActivity(LaunchActivity.class).setup();
        // GameActivity is built from the intent LaunchActivity started, so it comes up as a normal
        // launch brings it.
        game = Robolectric.buildActivity(GameActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        launcher.pause().stop().destroy();
    }

    private List<WorkInfo> work(int id) throws Exception {
        // Work is looked up by tag, and the tag is the notice id as a string, so 7 becomes "7".
        // Finished and cancelled work stays in the list, as the SUCCEEDED and CANCELLED checks
        // below rely on.
        return WorkManager.getInstance(app).getWorkInfosByTag(Integer.toString(id)).get();
    }

    /** Runs the notice's scheduled work as if its delay had passed; returns the work's id. */
    private void runDue(int id) throws Exception {
        // Only the first ENQUEUED item is released. A repeating notice can leave both a finished
        // item and a new enqueued one under the same tag.
        for (WorkInfo info : work(id)) {
            if (info.getState() == WorkInfo.State.ENQUEUED) {
                WorkManagerTestInitHelper.getTestDriver(app).setInitialDelayMet(info.getId());
                return;
            }
        }
        throw new AssertionError("no scheduled work for " + id);
    }

    private void toBackground() {
        // Pause and stop take the game off screen. Without this, the scheduled work posts nothing,
        // as the foreground test shows.
        game.pause().stop();
    }

    @Test
    public void aScheduledNoticeIsPostedInTheBackgroundAndItsTapOpensTheLauncher() throws Exception {
        toBackground();
        GameActivity.PushNotification(7, 600, "Energy full", "Come back and play", "");
        List<WorkInfo> scheduled = work(7);
        assertEquals(1, scheduled.size());
        assertEquals(WorkInfo.State.ENQUEUED, scheduled.get(0).getState());

        runDue(7);

        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notice = posted.get(0);
        assertEquals("hg-local", notice.getChannelId());
        assertEquals("Energy full", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back and play", notice.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_notification2, notice.getSmallIcon().getResId());
        ShadowPendingIntent tap = shadowOf(notice.contentIntent);
        assertTrue(tap.isActivityIntent());
        // The tap intent carries the same two extras as the notification tap in LaunchWayTest,
        // with the id as a string, so LaunchActivity can report a launch from notice 7.
        Intent opens = tap.getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("7", opens.getStringExtra("com.hts.ams.notificationCodeKey"));
        assertTrue(opens.hasExtra("HG_Notice"));
        assertEquals(WorkInfo.State.SUCCEEDED, work(7).get(0).getState());
    }

    @Test
    public void aRepeatingNoticeSchedulesItsNextOne() throws Exception {
        toBackground();
        GameActivity.RepeatNotification(8, 60, "Daily", "Your reward is ready", "", 86400);
        runDue(8);

        assertEquals(1, shadowOf(notifications).size());
        // After the first showing, exactly one new item under tag 8 is waiting: the next
        // repetition.
        long next = work(8).stream().filter(w -> w.getState() == WorkInfo.State.ENQUEUED).count();
        assertEquals(1, next);
    }

    @Test
    public void nothingIsPostedWhileTheGameIsInTheForeground() throws Exception {
        GameActivity.PushNotification(9, 5, "Title", "Body", "");
        // The game is still resumed here, so the work runs but posts nothing.
        runDue(9);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void nothingIsPostedWhileAnotherOfTheAppsScreensIsOverTheGame() throws Exception {
        // Another of the app's activities is started before the game is stopped. Even with the
        // game off screen, the work posts nothing while that screen is up.
        Robolectric.buildActivity(CropImageActivity.class).setup();
        toBackground();
        GameActivity.PushNotification(13, 5, "Title", "Body", "");
        runDue(13);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void cancelRemovesTheScheduledWork() throws Exception {
        GameActivity.PushNotification(10, 600, "A", "a", "");
        GameActivity.PushNotification(11, 600, "B", "b", "");
        // Cancelling is per id: only tag 10's work ends, and 11 stays enqueued until
        // CancelAllNotification.
        GameActivity.CancelNotification(10);
        assertEquals(WorkInfo.State.CANCELLED, work(10).get(0).getState());
        assertEquals(WorkInfo.State.ENQUEUED, work(11).get(0).getState());

        GameActivity.CancelAllNotification();
        assertEquals(WorkInfo.State.CANCELLED, work(11).get(0).getState());
    }

    /** The system's part: the app's process no longer counts as foreground. */
    private void processInBackground() {
        // IMPORTANCE_CACHED marks the process as far from foreground. The shadow ActivityManager
        // then reports this one process as all that is running.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
    }

    @Test
    public void theReceiverPostsTheBroadcastNoticeInTheBackground() {
        toBackground();
        processInBackground();
        Intent broadcast = new Intent(app, LocalNotificationReceiver.class)
                .putExtra("NOTIF_TITLE", "Event")
                .putExtra("NOTIF_BODY", "The event starts now")
                .putExtra("com.hts.ams.notificationCodeKey", "12");
        // onReceive is called directly, with the title, body and code in the extras the receiver
        // reads.
        new LocalNotificationReceiver().onReceive(app, broadcast);

        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("The event starts now", notice.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void theIntentServiceRelaunchesTheLauncherWithTheNoticeExtras() {
        toBackground();
        processInBackground();
        Robolectric.buildIntentService(LocalNotificationIntentService.class,
                new Intent().putExtra("NOTIF_TITLE", "Event")).handleIntent();

        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), relaunch.getComponent().getClassName());
        assertEquals("Event", relaunch.getStringExtra("NOTIF_TITLE"));
        // The incoming intent had no code, so the relaunch carries "0" as the notice code; the
        // title extra passes through unchanged.
        assertEquals("0", relaunch.getStringExtra("com.hts.ams.notificationCodeKey"));
        assertTrue(relaunch.hasExtra("HG_Notice"));
    }
}
