/*
 * Follows the real launch path. The application class from the manifest is in use, and the
 * package's launch intent resolves to the launch activity, which starts the game activity and
 * finishes. Built from that same intent, the game activity must reach the resumed stage, be
 * returned as the static instance, hold the Unity player as the first child of the content view,
 * and be Unity's current activity.
 */
package com.obsatix.notifylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.view.ViewGroup;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.obsatix.application.AppApplication;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app from the manifest starts LaunchActivity, which starts GameActivity, which shows the Unity player. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The device's part: the battery service's sticky broadcast, which a phone always has. */
    static void deviceBatteryState() {
        // Discharging, level 80 of scale 100. It is sent before any activity starts, so a sticky
        // read at startup finds it.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    @Test
    public void launcherStartsGameActivityWithTheUnityPlayer() {
        deviceBatteryState();
        // Robolectric creates the application named in the manifest, so this checks that the
        // manifest names AppApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start and resume; during it the launch activity asks for the game
        // and finishes.
        ActivityController<LaunchActivity> launcher = Robolectric.buildActivity(LaunchActivity.class, launch).setup();

        // Robolectric records the started intent without starting anything, so the game is built
        // next from that recorded intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());

        GameActivity game = Robolectric.buildActivity(GameActivity.class, started).setup().get();
        Stage stage = ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(game);
        System.out.println("GameActivity " + stage);
        // The lifecycle monitor records each activity's stage; RESUMED shows that startup neither
        // stalled nor finished the game.
        assertEquals(Stage.RESUMED, stage);
        // getInstance must return this very activity, the static set during startup.
        assertSame(game, GameActivity.getInstance());
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(game, UnityPlayer.currentActivity);
    }
}
