/*
 * Tests the foreground service that GameActivity uses to keep the network alive. Robolectric
 * records the app's startService and stopService calls, and systemStarts acts as the system by
 * building the recorded service and delivering onStartCommand. The tests check the foreground
 * notification's id, channel and text, the self-stop after 150 seconds of main-looper time, the
 * stop that comes when the game activity resumes, and a stop requested before the service ever
 * ran.
 */
package org.obsatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.obsatix.notifylib.GameActivity;
import com.obsatix.notifylib.GameHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Unity keeps the network alive in the background with a foreground service that stops itself. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundNetworkServiceTest {
    @Rule
    public final GameHost host = new GameHost();


    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** The system's part: it creates the service that the app asked for and hands it the start. */
    private static ServiceController<FWForegroundNetworkService> systemStarts(Intent intent) {
        // startCommand(0, 1) delivers the start with flags 0 and startId 1, after create, in the
        // order the system uses.
        return Robolectric.buildService(FWForegroundNetworkService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void theServiceShowsItsNotificationAndStopsItselfAfter150Seconds() {
        GameHost.startGame();

        GameActivity.StartForegroundNetworkService();
        ShadowLooper.idleMainLooper();
        // The service is built from the very intent the app passed to startService.
        ServiceController<FWForegroundNetworkService> service = systemStarts(app().getNextStartedService());

        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(9527, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals("fw_network_keep_alive", notification.getChannelId());
        assertEquals("Staying connected", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Keeping the game's network connection open.", notification.extras.getString(Notification.EXTRA_TEXT));

        // Idling 149 seconds leaves the service running; one more second reaches the 150-second
        // mark, where it stops itself and leaves the foreground.
        ShadowLooper.idleMainLooper(149, TimeUnit.SECONDS);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        service.destroy();
    }

    @Test
    public void returningToTheGameStopsIt() {
        ActivityController<GameActivity> game = GameHost.gameActivity().setup();
        GameActivity.StartForegroundNetworkService();
        ShadowLooper.idleMainLooper();
        ServiceController<FWForegroundNetworkService> service = systemStarts(app().getNextStartedService());

        // Pausing then resuming stands for the player coming back; the resume makes the app call
        // stopService, which Robolectric records.
        game.pause().resume();
        ShadowLooper.idleMainLooper();

        assertEquals(FWForegroundNetworkService.class.getName(), app().getNextStoppedService().getComponent().getClassName());
        service.destroy();
    }

    @Test
    public void aStopBeforeTheServiceRunsStopsItOnceInTheForeground() {
        GameHost.startGame();
        GameActivity.StartForegroundNetworkService();
        // The stop arrives right after the start, before the system has created the service.
        GameActivity.StopForegroundNetworkService();
        ShadowLooper.idleMainLooper();
        // No stopService is recorded yet, because there is no running service to stop.
        assertNull(app().getNextStoppedService());

        ServiceController<FWForegroundNetworkService> service = systemStarts(app().getNextStartedService());

        assertEquals(9527, shadowOf(service.get()).getLastForegroundNotificationId());
        // Once it is created, the service still posts its notification and goes foreground, then
        // stops itself at once, because the earlier stop request is applied after startForeground.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }
}
