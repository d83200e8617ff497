/*
 * Checks picture-in-picture from Unity's side. With the device feature on, enabling PiP lets the
 * game enter it, the helper reports the mode, and the system's enter and exit callbacks each send
 * one message to Unity's Main object. Without the feature, the game stays out of PiP. The aspect
 * ratio passed to PiP is clamped into the range PiP accepts.
 */
package com.obsatix.displaymode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.util.Rational;

import com.obsatix.notifylib.GameActivity;
import com.obsatix.notifylib.GameHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Unity turns PiP on; the game enters and leaves PiP, and Unity hears it. */
@RunWith(RobolectricTestRunner.class)
public class PiPTest {
    @Rule
    public final GameHost host = new GameHost();


    /**
     * The feature must be set before the game starts, so each test calls this first.
     */
    private static void deviceSupportsPiP(boolean supported) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, supported);
    }

    @Test
    public void unityEnablesPiPAndHearsEnterAndExit() {
        deviceSupportsPiP(true);
        GameActivity game = GameHost.startGame();

        DisplayModeHelper.EnablePiPInAndroid(true);
        game.enterPictureInPictureMode();
        assertTrue(DisplayModeHelper.IsInPictureInPictureMode());
        // the system tells the activity, as it does after entering and leaving PiP
        game.onPictureInPictureModeChanged(true, game.getResources().getConfiguration());
        game.onPictureInPictureModeChanged(false, game.getResources().getConfiguration());

        // Each callback reaches Unity exactly once, with an empty payload.
        assertEquals(Arrays.asList("Main:"), GameHost.sent("OnEnterPiP"));
        assertEquals(Arrays.asList("Main:"), GameHost.sent("OnExitPiP"));
    }

    @Test
    public void aDeviceWithoutPiPNeverEntersIt() {
        deviceSupportsPiP(false);
        GameActivity game = GameHost.startGame();

        DisplayModeHelper.EnablePiPInAndroid(true);
        game.enterPictureInPictureMode();

        assertFalse(DisplayModeHelper.IsInPictureInPictureMode());
    }

    @Test
    public void aspectRatioIsClampedToWhatPiPAccepts() {
        // 1920 by 720 is about 2.67, wider than allowed, so it is clamped to 239/100. 720 by 1920
        // is 0.375, clamped to 42/100. 1920 by 1080 lies inside the range and is kept as given.
        assertEquals(new Rational(239, 100), PiPHelper.getAspectRatio(1920, 720));
        assertEquals(new Rational(42, 100), PiPHelper.getAspectRatio(720, 1920));
        assertEquals(new Rational(1920, 1080), PiPHelper.getAspectRatio(1920, 1080));
    }
}
