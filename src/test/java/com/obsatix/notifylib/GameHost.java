/*
 * A JUnit rule and helpers shared by the game tests. Each start resets the app's statics to their
 * cold-process values and sends the battery broadcast, then returns a controller for the game
 * activity built from an explicit intent. Tests call setup() or create() on that controller, or
 * use startGame. After each test, the rule clears the game's static instance. sent filters the
 * recorded Unity messages by method name and formats each one as object, colon, payload.
 */
package com.obsatix.notifylib;

import android.content.Intent;
import android.os.BatteryManager;

import com.obsatix.displaymode.DisplayModeHelper;
import com.unity3d.player.UnityPlayer;

import org.OpenUDID.OpenUDID_manager;
import org.obsatix.FWForegroundNetworkService;
import org.obsatix.utils.BatteryMonitor;
import org.junit.rules.ExternalResource;
import org.obsatix.utils.DeveiceUtil;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part in tests: a new process, the device's battery broadcast, and GameActivity started as the launcher
 * starts it. As a rule, it leaves no game in the foreground for the tests that follow.
 */
public final class GameHost extends ExternalResource {
    @Override
    protected void after() {
        // Without this reset, a later test could reach this test's destroyed activity through the
        // static instance.
        ReflectionHelpers.setStaticField(GameActivity.class, "instance", null);
    }

    /** The battery service's sticky broadcast, which a phone always has. */
    public static void batteryState(int status, int level) {
        // The scale is fixed at 100, so the level reads as a percentage.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** A new process has the app's statics unset; Robolectric keeps them from one test to the next. */
    public static void newProcess() {
        ReflectionHelpers.setStaticField(DisplayModeHelper.class, "sTargetActivity", null);
        ReflectionHelpers.setStaticField(GameActivity.class, "sInitilzePiP", false);
        ReflectionHelpers.setStaticField(BatteryMonitor.class, "sMonitor", null);
        ReflectionHelpers.setStaticField(com.renbetor.vframework.platform.battery.BatteryMonitor.class, "sMonitor", null);
        ReflectionHelpers.setStaticField(DeveiceUtil.class, "deviceIdCache", null);
        // A public field, so it is set directly rather than by reflection.
        DeveiceUtil.isNewInstallDevice = false;
        ReflectionHelpers.setStaticField(OpenUDID_manager.class, "sOpenUDID", null);
        // The nested state enum is loaded by its binary name, and its STOPPED constant is read
        // reflectively to put the service back to stopped.
        ReflectionHelpers.setStaticField(FWForegroundNetworkService.class, "sState",
                ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(GameHost.class.getClassLoader(),
                        "org.obsatix.FWForegroundNetworkService$ServiceState"), "STOPPED"));
        // Cleared last, so sent never returns messages from an earlier test.
        UnityPlayer.sentMessages.clear();
    }

    public static ActivityController<GameActivity> gameActivity() {
        // Order matters: statics are reset and the broadcast is sent before the activity is built,
        // so startup reads fresh state.
        newProcess();
        batteryState(BatteryManager.BATTERY_STATUS_DISCHARGING, 80);
        // The controller is returned unstarted, so a test can run create() alone or the full
        // setup().
        return Robolectric.buildActivity(GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameActivity.class));
    }

    public static GameActivity startGame() {
        return gameActivity().setup().get();
    }

    /** The messages that reached the Unity stand-in for this method, in order. */
    public static List<String> sent(String method) {
        List<String> found = new ArrayList<>();
        // Synchronized on the list itself, so any writer that locks the same list cannot change it
        // in the middle of the iteration.
        synchronized (UnityPlayer.sentMessages) {
            for (String[] message : UnityPlayer.sentMessages) {
                // message[1] is the method name. A method with no messages gives an empty list.
                if (message[1].equals(method)) {
                    found.add(message[0] + ":" + message[2]);
                }
            }
        }
        return found;
    }
}
