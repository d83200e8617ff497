/*
 * Tests that DeveiceUtil and BatteryMonitor both expose the battery as a 0-to-1 level ratio and a
 * charging flag. The values set through GameHost.batteryState are read when BatteryMonitor
 * attaches, and later battery broadcasts update them once the main looper runs. A full battery
 * counts as not charging, and plug events that carry no battery extras leave the stored values as
 * they are.
 */
package org.obsatix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;

import com.obsatix.notifylib.GameActivity;
import com.obsatix.notifylib.GameHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Unity reads the battery's level and charging state, which follow the system's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class BatteryTest {
    @Rule
    public final GameHost host = new GameHost();


    @Test
    public void unityReadsTheBatteryAndItsChanges() {
        ActivityController<GameActivity> controller = GameHost.gameActivity();
        // The state is set before the activity starts and before Attach, so the values are already
        // there when the first reads happen.
        GameHost.batteryState(BatteryManager.BATTERY_STATUS_CHARGING, 45);
        GameActivity game = controller.setup().get();
        com.renbetor.vframework.platform.battery.BatteryMonitor.Attach(game);

        // A level of 45 reads as a ratio of 0.45 in both classes.
        assertEquals(0.45f, DeveiceUtil.GetBatteryLevelRatio(), 1e-6);
        assertTrue(DeveiceUtil.IsBatteryCharging());
        assertEquals(0.45f, com.renbetor.vframework.platform.battery.BatteryMonitor.GetBatteryLevelRatio(), 1e-6);
        assertTrue(com.renbetor.vframework.platform.battery.BatteryMonitor.IsBatteryCharging());

        // unplugged, and a full battery does not count as charging
        GameHost.batteryState(BatteryManager.BATTERY_STATUS_FULL, 100);
        // The new state arrives as a broadcast, so the looper must run before the receivers see
        // it.
        ShadowLooper.idleMainLooper();

        assertEquals(1f, DeveiceUtil.GetBatteryLevelRatio(), 1e-6);
        assertFalse(DeveiceUtil.IsBatteryCharging());
        assertEquals(1f, com.renbetor.vframework.platform.battery.BatteryMonitor.GetBatteryLevelRatio(), 1e-6);
        assertFalse(com.renbetor.vframework.platform.battery.BatteryMonitor.IsBatteryCharging());
    }

    @Test
    public void plugEventsWithoutBatteryExtrasKeepTheBatteryState() {
        GameActivity game = GameHost.startGame();
        com.renbetor.vframework.platform.battery.BatteryMonitor.Attach(game);
        GameHost.batteryState(BatteryManager.BATTERY_STATUS_CHARGING, 45);
        // ACTION_POWER_CONNECTED carries no level or status extras; the asserts show the earlier
        // 0.45 and charging state are kept rather than reset.
        game.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();

        assertEquals(0.45f, com.renbetor.vframework.platform.battery.BatteryMonitor.GetBatteryLevelRatio(), 1e-6);
        assertTrue(com.renbetor.vframework.platform.battery.BatteryMonitor.IsBatteryCharging());
    }
}
