/*
 * Checks the clipboard bridge: text set through it reads back unchanged, and a clip with an HTML
 * MIME type reads back as an empty string, even though it carries a plain-text form.
 */
package com.obsatix.keyboard;

import static org.junit.Assert.assertEquals;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.obsatix.notifylib.GameActivity;
import com.obsatix.notifylib.GameHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Unity copies text to the clipboard and pastes it back. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
    @Rule
    public final GameHost host = new GameHost();


    @Test
    public void textTheGameCopiesIsPastedBack() {
        GameHost.startGame();

        Clipboard.setText("room 42");
        // Runs any work setText posts to the main thread before the read.
        ShadowLooper.idleMainLooper();

        assertEquals("room 42", Clipboard.getText());
    }

    @Test
    public void aClipThatIsNotTextPastesNothing() {
        GameActivity game = GameHost.startGame();
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newHtmlText("page", "room 42", "<b>room 42</b>"));

        // The clip holds the text room 42, yet its HTML type makes getText return an empty string,
        // not null.
        assertEquals("", Clipboard.getText());
    }
}
