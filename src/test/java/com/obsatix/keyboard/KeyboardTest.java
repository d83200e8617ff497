/*
 * Checks that the soft keyboard opening and closing over the game view reach Unity. The keyboard
 * is played by shrinking the display height and laying out the decor view again. A shrink of 200
 * of 470 sends OnOpenKeyboard with the height, and the return to full height sends OnCloseKeyboard
 * with an empty payload. A shrink of 100 counts as no keyboard, and startup alone sends one close
 * message.
 */
package com.obsatix.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.obsatix.notifylib.GameActivity;
import com.obsatix.notifylib.GameHost;
import com.unity3d.player.UnityPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The soft keyboard opens over the Unity view and closes again; Unity hears both. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    @Rule
    public final GameHost host = new GameHost();


    /**
     * The system's part: Robolectric gives a view's visible window frame as the display's size, so the keyboard
     * is played by shortening that frame by its height, and the window lays out again.
     */
    private static void keyboard(View decor, int height) {
        // 470 is the test screen's height, so the display becomes 470 minus the keyboard height.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(470 - height);
        decor.requestLayout();
        // Runs the layout pass, and any listener it triggers, before the test checks the messages.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void keyboardOpenAndCloseReachUnity() {
        GameActivity game = GameHost.startGame();
        View decor = game.getWindow().getDecorView();
        // Startup already reports a closed keyboard once, so the list is cleared before the real
        // checks.
        assertEquals(Arrays.asList("Main:"), GameHost.sent("OnCloseKeyboard"));
        UnityPlayer.sentMessages.clear();

        keyboard(decor, 200);
        keyboard(decor, 0);

        // The open payload is the keyboard height in pixels.
        assertEquals(Arrays.asList("Main:200"), GameHost.sent("OnOpenKeyboard"));
        assertEquals(Arrays.asList("Main:"), GameHost.sent("OnCloseKeyboard"));
    }

    @Test
    public void aSmallInsetIsNoKeyboard() {
        GameActivity game = GameHost.startGame();
        UnityPlayer.sentMessages.clear();

        // a strip up to a quarter of the window, such as a suggestion bar alone, counts as closed
        keyboard(game.getWindow().getDecorView(), 100);

        // 100 of 470 is about 0.21 of the window, below the quarter, so no open is sent and a
        // close is sent instead.
        assertEquals(Arrays.asList(), GameHost.sent("OnOpenKeyboard"));
        assertEquals(Arrays.asList("Main:"), GameHost.sent("OnCloseKeyboard"));
    }
}
