/*
 * Checks ChatInputBoundary, which Unity starts with a receiver name and a session number. It sends
 * OnNativeInputBoundary once as "name:session|status|fraction". Status 1 carries the editor's top
 * as a fraction of the player height in millionths. Status -1 with fraction 0 means no editor
 * appeared within two seconds.
 */
package com.renbetor.chat;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;

import com.obsatix.notifylib.GameHost;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

/** Unity asks where the engine's soft-input editor stands over the game, and hears it once. */
@RunWith(RobolectricTestRunner.class)
public class ChatInputBoundaryTest {
    @Rule
    public final GameHost host = new GameHost();

    private UnityPlayer player;

    @Before
    public void startGame() {
        // GameHost.startGame returns the game activity; its private mUnityPlayer is the player
        // whose soft input the test opens.
        player = ReflectionHelpers.getField(GameHost.startGame(), "mUnityPlayer");
        // Messages from starting the game are dropped, so each test sees only its own.
        UnityPlayer.sentMessages.clear();
    }

    @Test
    public void theEditorsTopIsSentOnceItStandsStill() {
        player.showSoftInput("hello");
        ChatInputBoundary.begin("ChatPanel", 7);

        ShadowLooper.idleMainLooper(400, MILLISECONDS);
        assertEquals(Collections.emptyList(), GameHost.sent("OnNativeInputBoundary"));
        // Nothing is sent at 400 ms. By 3.4 s in all the message has gone, its last field 16 / 470
        // in millionths, 34042.55, given as 34043.
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);

        // the editor's top stands 16 px (the dialog's padding) down the 470 px player: 16 / 470 = 0.034043
        assertEquals(Arrays.asList("ChatPanel:7|1|34043"), GameHost.sent("OnNativeInputBoundary"));
    }

    @Test
    public void withoutAnEditorItFailsAfterTwoSeconds() {
        ChatInputBoundary.begin("ChatPanel", 8);

        ShadowLooper.idleMainLooper(1900, MILLISECONDS);
        assertEquals(Collections.emptyList(), GameHost.sent("OnNativeInputBoundary"));
        // 1.9 s is still inside the two-second wait; 200 ms more passes it, and the failure is
        // sent.
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        assertEquals(Arrays.asList("ChatPanel:8|-1|0"), GameHost.sent("OnNativeInputBoundary"));
    }

    @Test
    public void endStopsOnlyItsOwnSession() {
        ChatInputBoundary.begin("ChatPanel", 9);
        ChatInputBoundary.end(8);
        ChatInputBoundary.begin("ChatPanel", 10);
        ChatInputBoundary.end(10);

        ShadowLooper.idleMainLooper(3000, MILLISECONDS);

        // 9 was replaced by 10, which its own end stopped: nothing is sent
        assertEquals(Collections.emptyList(), GameHost.sent("OnNativeInputBoundary"));
    }
}
