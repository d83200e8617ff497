/*
 * Checks how GameActivity's static permission calls act on the running game.
 * RequestOrOpenNotificationSetting returns 0 when notifications are on, 1 when it asks for the
 * permission, and 2 when it opens the notification settings after a denial.
 * RequsetPermissionHelper logs denials and reports each result to a callback, and
 * DeveiceUtil.OpenSetting picks a settings screen from its argument.
 */
package com.obsatix.notifylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obsatix.utils.DeveiceUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Unity asks for the notification permission, or opens the settings. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPermissionTest {
    private Context app;
    private GameActivity game;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppStartTest.deviceBatteryState();
        // The static calls act on this activity, so permission requests and started settings
        // screens are read from its shadow.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private void notificationsOff() {
        // Switches notifications off in the shadow NotificationManager. HasPermissions(2) reads
        // false after this and true without it.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
    }

    @Test
    public void enabledNotificationsNeedNothing() {
        assertEquals(0, GameActivity.RequestOrOpenNotificationSetting());
        assertTrue(DeveiceUtil.HasPermissions(2));
        assertEquals(null, shadowOf(game).getLastRequestedPermission());
    }

    @Test
    public void theFirstAskRequestsThePermissionAndAfterADenialTheSettingsOpen() {
        notificationsOff();
        assertFalse(DeveiceUtil.HasPermissions(2));

        assertEquals(1, GameActivity.RequestOrOpenNotificationSetting());
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        // The request code is fixed at 109999. The denial below must be reported under the same
        // code to reach the helper.
        assertEquals(109999, request.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);

        game.onRequestPermissionsResult(109999, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // Once the denial is logged, the same call returns 2 and opens the notification settings
        // instead of asking again.
        assertTrue(RequsetPermissionHelper.HasRequestPermissionLog(game, "POST_NOTIFICATIONS_Denied"));

        assertEquals(2, GameActivity.RequestOrOpenNotificationSetting());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
    }

    @Test
    public void aRequestTheSystemInterruptsIsNotAGrant() {
        // A one-slot array lets the lambda record its argument; null means the callback never ran.
        Boolean[] granted = {null};
        RequsetPermissionHelper.requestPermission(game, new String[] {Manifest.permission.POST_NOTIFICATIONS}, 7,
                allGranted -> granted[0] = allGranted);

        // the system's part: the dialog was interrupted, and the result arrays are empty
        game.onRequestPermissionsResult(7, new String[0], new int[0]);

        // Empty result arrays count as not granted: the callback runs with FALSE, rather than TRUE
        // or not at all.
        assertEquals(Boolean.FALSE, granted[0]);
    }

    @Test
    public void openSettingPicksTheScreen() {
        DeveiceUtil.OpenSetting(1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
        DeveiceUtil.OpenSetting(2);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
        DeveiceUtil.OpenSetting(0);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
    }

    @Test
    public void withAutoRequestOffNothingIsQueuedWhileNotificationsAreOff() throws Exception {
        // This test schedules a notice, so it needs the test WorkManager that the other tests here
        // do without.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder()
                .setMinimumLoggingLevel(Log.DEBUG).setExecutor(new SynchronousExecutor()).build());
        notificationsOff();
        // With automatic requests off, a notice scheduled while notifications are off is dropped:
        // no work under tag 21 and no permission dialog.
        GameActivity.SetAutoRequestPushPermission(false);
        try {
            GameActivity.PushNotification(21, 60, "Title", "Body", "");
            assertTrue(WorkManager.getInstance(app).getWorkInfosByTag("21").get().isEmpty());
            assertEquals(null, shadowOf(game).getLastRequestedPermission());
        } finally {
            // Put back in finally, so the switch is on again even when an assertion above fails.
            GameActivity.SetAutoRequestPushPermission(true);
        }
    }
}
