/*
 * Checks what the game tells Unity about the screen. On start it sends the safe area as JSON, with
 * zero insets on the 320 by 470 screen, and hides the navigation bar. Cutout insets dispatched to
 * the decor view change the top and bottom safe insets and their ratios to screen height; the
 * bottom depends on whether the navigation bar is shown. Rotation sends the swapped size, and a
 * declared device feature gives cutout insets during create alone.
 */
package com.obsatix.displaymode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.obsatix.notifylib.GameActivity;
import com.obsatix.notifylib.GameHost;
import com.unity3d.player.UnityPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

/** The game's safe area, navigation bar and rotation, sent to Unity. */
@RunWith(RobolectricTestRunner.class)
public class SafeAreaTest {
    @Rule
    public final GameHost host = new GameHost();


    /** The window manager's part: insets that tell of a notch of these heights at the top and bottom. */
    private static void notch(View decor, int top, int bottom) {
        // The bounding rects are 120 px wide, from x 100 to 220, at the top edge and at the bottom
        // edge of the 470 px screen; the bottom one runs from 470 minus its height to 470.
        DisplayCutout cutout = new DisplayCutout(Insets.of(0, top, 0, bottom),
                null, new Rect(100, 0, 220, top), null, new Rect(100, 470 - bottom, 220, 470));
        // Dispatched on the decor view, so listeners the game set on its window receive it as they
        // would from the window manager.
        decor.dispatchApplyWindowInsets(new WindowInsets.Builder().setDisplayCutout(cutout).build());
    }

    @Test
    public void startSendsTheSafeAreaAndHidesTheNavigationBar() {
        GameActivity game = GameHost.startGame();

        // Main is the target object. safeTop and safeBottom are insets in pixels, and screenW and
        // screenH are the screen size.
        assertEquals(Arrays.asList("Main:{\"safeTop\":0,\"safeBottom\":0,\"screenW\":320,\"screenH\":470}"),
                GameHost.sent("OnScreenDisplayChanged"));
        assertFalse(game.getWindow().getDecorView().getRootWindowInsets().isVisible(WindowInsets.Type.navigationBars()));
        assertEquals(0f, DisplayModeHelper.GetSafeInsetTopHeightRatio(), 0f);
    }

    @Test
    public void aNotchGivesTheSafeInsetsAndTheirRatios() {
        GameActivity game = GameHost.startGame();
        View decor = game.getWindow().getDecorView();
        UnityPlayer.sentMessages.clear();

        // with the navigation bar shown, the bottom of the cutout is left to the bar (target SDK below 35);
        // each ratio is of the screen's height
        DisplayModeHelper.SetNavigationBarVisible(true);
        notch(decor, 90, 30);
        // Runs any work the insets change posted to the main thread before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(decor.getRootWindowInsets().isVisible(WindowInsets.Type.navigationBars()));
        // 90 of a 470 screen gives 90/470, about 0.191.
        assertEquals(90f / 470, DisplayModeHelper.GetSafeInsetTopHeightRatio(), 1e-6);
        assertEquals(0f, DisplayModeHelper.GetSafeInsetBottomHeightRatio(), 0f);

        DisplayModeHelper.SetNavigationBarVisible(false);
        notch(decor, 90, 30);
        // With the bar hidden, the 30 px bottom now counts: 30/470, about 0.064.
        assertEquals(30f / 470, DisplayModeHelper.GetSafeInsetBottomHeightRatio(), 1e-6);

        // One message for each change. The first has safeBottom 0 because the bar was shown.
        assertEquals(Arrays.asList(
                "Main:{\"safeTop\":90,\"safeBottom\":0,\"screenW\":320,\"screenH\":470}",
                "Main:{\"safeTop\":90,\"safeBottom\":30,\"screenW\":320,\"screenH\":470}"),
                GameHost.sent("OnScreenDisplayChanged"));
    }

    @Test
    public void rotationSendsTheNewSizeAndSafeArea() {
        ActivityController<GameActivity> game = GameHost.gameActivity().setup();
        UnityPlayer.sentMessages.clear();

        // Switching the qualifiers to landscape swaps the 320 by 470 screen to 470 by 320.
        RuntimeEnvironment.setQualifiers("+land");
        // Passes a copy of the new configuration, as the system does on rotation.
        game.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        ShadowLooper.idleMainLooper();

        // Exactly one of each message is sent, carrying the swapped width and height.
        assertEquals(Arrays.asList("Main:{\"w\":470,\"h\":320}"), GameHost.sent("OnConfigurationChanged"));
        assertEquals(Collections.singletonList("Main:{\"safeTop\":0,\"safeBottom\":0,\"screenW\":470,\"screenH\":320}"),
                GameHost.sent("OnScreenDisplayChanged"));
    }

    @Test
    public void anOppoNotchIsReportedFromItsFeatureAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("com.oppo.feature.screen.heteromorphism", true);

        // Only create() runs, with no resume and no inset dispatch, so the safe-area message must
        // be sent during create.
        GameHost.gameActivity().create();

        assertEquals(Arrays.asList("Main:{\"safeTop\":80,\"safeBottom\":20,\"screenW\":320,\"screenH\":470}"),
                GameHost.sent("OnScreenDisplayChanged"));
    }
}
